/*
 * Sends an empty heartbeat package (message type 0, data length 0) every 2000 ms over the shared
 * TcpClient channel. It also watches TcpClient.lastHeartbeatTime, which ReceiveDataThread
 * refreshes on each complete packet. When no complete packet has arrived for over 4500 ms, or the
 * loop ends for any reason, it clears TcpClient.connected so that ClientThread reconnects.
 */
package com.android.thinkive.framework.push;

import com.android.jalvirex.framework.push.beans.BusinessPackHead;
import com.android.jalvirex.framework.push.beans.BusinessPackage;
import com.android.jalvirex.framework.push.utils.PriceProtocolUtil;

import java.nio.ByteBuffer;

public class HeartbeatRunnable implements Runnable {
    public static final int heartbeatIntervalMs = 2000;
    private static final int heartbeatTimeoutMs = 4500;
    BusinessPackHead head = new BusinessPackHead();
    BusinessPackage businessPackage;

    public HeartbeatRunnable() {
        head.setMsgType(0);
        head.setDataLen(0);
        businessPackage = new BusinessPackage();
        businessPackage.setHead(head);
    }

    @Override
    public void run() {
        try {
            while (!TcpClient.heartbeatThread.isInterrupted() && TcpClient.isConnected()) {
                ByteBuffer buffer = PriceProtocolUtil.packRequest(businessPackage);
                while (buffer.hasRemaining()) {
                    int written = TcpClient.writeBuffer(buffer);
                    if (written < 0) {
                        break;
                    }
                }

                //长时间未收到数据包则标记连接断开，由重连机制处理。
                if (System.currentTimeMillis() - TcpClient.lastHeartbeatTime > heartbeatTimeoutMs) {
                    TcpClient.connected = false;
                }
                // The 2000 ms pause sets the cycle, and the timeout check runs once per cycle, so
                // silence is noticed at the first check past 4500 ms, for example about 6000 ms
                // after the last packet.
                Thread.sleep(heartbeatIntervalMs);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        TcpClient.connected = false;
    }
}
