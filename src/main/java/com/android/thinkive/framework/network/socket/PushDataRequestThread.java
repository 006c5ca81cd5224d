/*
 * Writes queued push requests to the channel it was given. It polls TcpClient.pendingPackets,
 * packs each BusinessPackage with PriceProtocolUtil.packRequest and writes until the buffer
 * drains. It runs until interrupted through quit, which PushDataConnectManager.stopRequestThread
 * calls.
 */
package com.android.thinkive.framework.network.socket;

import com.android.thinkive.framework.push.TcpClient;
import com.android.jalvirex.framework.push.beans.BusinessPackage;
import com.android.jalvirex.framework.push.utils.PriceProtocolUtil;

import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;

/**
 * 行情推送请求写出线程
 */

public class PushDataRequestThread extends Thread{

    private ConnectManager connectManager;
    private SocketChannel channel;

    public PushDataRequestThread(ConnectManager connectManager , SocketChannel channel){
        this.connectManager = connectManager;
        this.channel = channel;
    }

    @Override
    public void run() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        // poll returns null at once on an empty queue, and the loop simply tries again.
        while (!isInterrupted()) {
            BusinessPackage businesspack = TcpClient.pendingPackets.poll();
            if (businesspack == null) {
                continue;
            }
            // A packet taken while not authenticated is dropped, not put back.
            if(!connectManager.isAuthed()){
                continue;
            }
            System.out.println("=======发送订阅数据=====");
            ByteBuffer buffer = PriceProtocolUtil.packRequest(businesspack);
            try {
                // The channel is non-blocking after connect, so a write may send 0 bytes. The loop
                // repeats until nothing remains.
                while (buffer.hasRemaining()) {
                    int write = writeBuffer(buffer);
                    if (write < 0) {
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A write error clears the whole queue, so all pending packets are discarded with
                // the failed one.
                TcpClient.pendingPackets.clear();
            }

        }
    }

    /**
     * The lock is this thread object, not the one PushDataConnectManager.writeBuffer takes.
     */
    private synchronized int writeBuffer(ByteBuffer buffer) throws Exception {
        return channel.write(buffer);
    }

    public void quit(){
        interrupt();
    }
}
