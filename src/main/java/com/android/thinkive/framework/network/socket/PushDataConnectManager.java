/*
 * Manages the price-push TCP connection over an NIO SocketChannel. connect opens the socket, runs
 * a challenge-response handshake while the channel is still blocking, then makes it non-blocking
 * and registers it on a Selector for reads. It then starts a heartbeat thread, a
 * PushDataReceiveThread, the base route check timer and a PushDataRequestThread writer. The
 * handshake reads a 10-byte header whose length at offset 6 sizes the challenge, then answers with
 * a 38-byte register frame. Failures go through handlerException, which clears
 * TcpClient.pendingPackets, releases the channel and selector, and reconnects. After a reconnect,
 * saved subscriptions are sent again.
 */
package com.android.thinkive.framework.network.socket;

import android.content.Context;

import com.android.thinkive.framework.push.TcpClient;
import com.android.jalvirex.framework.push.beans.BusinessPackHead;
import com.android.jalvirex.framework.push.beans.BusinessPackage;
import com.android.jalvirex.framework.push.utils.PriceProtocolUtil;
import com.android.jalvirex.framework.push.utils.SubscribePrice;
import com.android.thinkive.framework.util.Log;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.HashMap;

/**
 * 行情推送使用的socket
 * push协议
 * 1.建立连接
 * 2.验证 & 心跳
 * 3.接收\请求
 */
public class PushDataConnectManager extends ConnectManager {

    private static final int DEFAULT_PORT = 4500;
    // 产品id固定占用8个字节
    private final String productId = "<app-id>";
    /**
     * Appended to the server's random challenge before the result is passed to
     * PriceProtocolUtil.getCipherKey.
     */
    private final String productKey = "<secret>";

    public static HashMap<String, PushDataConnectManager> instances = new HashMap<>();
    /**
     * channel and selector are opened lazily in openSocket and closed and nulled in
     * releaseConnection, so each connect after a release gets fresh ones.
     */
    private SocketChannel channel;
    private Selector selector;
    private Thread pushHeartThread;
    private PushDataRequestThread pushRequestThread;
    private Thread receiveThread;


    public PushDataConnectManager(Context context) {
        super(context, SocketType.A, "2");
    }

    /**
     * Base cleanup runs first. Each field is nulled in finally even when close throws, so the next
     * openSocket reopens both.
     */
    @Override
    protected void releaseConnection() {
        super.releaseConnection();
        if (channel != null) {
            try {
                channel.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                channel = null;
            }
        }
        if (selector != null) {
            try {
                selector.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                selector = null;
            }

        }
    }

    @Override
    public void handlerException(String desc) {
        // Queued push packets are dropped before the release, so nothing written for the old
        // channel is replayed; subscriptions come back through actionReConnect instead.
        TcpClient.pendingPackets.clear();
        releaseConnection();
        actionReConnect();
    }

    @Override
    public synchronized void actionReConnect(){
        super.actionReConnect();
        // Resends the stored subscribed codes after the base reconnect action.
        SubscribePrice.sendSubRequest(SubscribePrice.subscribedCodes);//重新发送订阅请求包
    }

    /**
     * 连接 & 验证 & 心跳 & 接收\请求
     */
    @Override
    public synchronized void connect(boolean isReconnect, String ip, int port){

        System.out.println("重新连接==============");
        // host and port are stored before the isConnecting check, so a later reconnect uses the
        // latest address even when this call does nothing more.
        host = ip;
        this.port = port;


        // openSocket raises connecting before any I/O, and this check reads it.
        if (!isConnecting()){

            boolean isOpen = openSocket(ip, port);
            boolean authed = false;
            if (isOpen) {
                // The handshake runs while the channel is still in its default blocking mode.
                authed = checkRequestTimeouts();
            }

            if (isOpen && authed){
                try {
                    // configureBlocking(false) must precede register, which throws
                    // IllegalBlockingModeException on a blocking channel.
                    channel.configureBlocking(false);
                    channel.socket().setSoTimeout(2 * 1000);
                    channel.socket().setReuseAddress(true);
                    channel.socket().setSoLinger(true, 10);
                    channel.socket().setTcpNoDelay(true);
                    channel.register(selector, SelectionKey.OP_CONNECT);

                    // Registering the same channel with the same selector again replaces the
                    // interest set, so the key ends up interested in OP_READ.
                    channel.register(selector, SelectionKey.OP_READ);
                    // Must be set before the threads start. The heartbeat and receive loops exit
                    // as soon as authed is false, and the writer skips packets while it is false.
                    setIsAuthed(true);
                    buildHeartThread();
                    buildReceiveThread();
                    buildRouteCheckTimer();
                    buildRequestThread();// 单个请求

                } catch (Throwable e) {
                    handlerException("TAG-1");
                }
            }else {
                // Covers both a socket that did not open and a handshake that was rejected or cut
                // short.
                handlerException("TAG-2");
            }
        }
    }

    /**
     * 连接
     */
    private boolean openSocket(String ip, int port) {

        this.connecting = true;
        boolean open = false;
        InetSocketAddress inetSocketAddress = new InetSocketAddress(ip, port);

        try {
            if (channel == null) {
                channel = SocketChannel.open();
            }
            if (selector == null){
                selector = Selector.open();
            }

            channel.connect(inetSocketAddress);


            // Polls finishConnect at most five times, with four 500 ms sleeps between them, about
            // 2 s in all. Any exception from open, connect or the sleep leaves open false.
            int times = 0;
            while (!channel.finishConnect()) {
                times++;
                if (times > 4) {
                    break;
                }
                Thread.sleep(500);
            }
            open = true;

        } catch (Throwable e) {

            open = false;
        }

        return open;
    }

    /**
     * 验证
     */
    private boolean checkRequestTimeouts() {

        // Returns false at the first short read, out-of-range length or non-zero result. Only a
        // server result of 0 returns true.
        boolean checked = false;
        /**
         * 1. 解析push server推送的数据
         */
        ByteBuffer headInfo = ByteBuffer.allocate(10);
        boolean received = PriceProtocolUtil.receiveFixedData(channel, headInfo, 10);
        if (!received) {
            return checked;
        }
        // Header as read here: bytes 0-1 are the marker and bytes 6-9 the data length. headInfo
        // keeps ByteBuffer's default big-endian order.
        headInfo.position(6);
        int dataLen = headInfo.getInt();
        // A negative length or one over 1 MiB rejects the handshake before anything is allocated.
        if (dataLen < 0 || dataLen > 1024 * 1024) {
            return checked;
        }
        ByteBuffer dataBuffer = ByteBuffer.allocate(dataLen);
        received = PriceProtocolUtil.receiveFixedData(channel, dataBuffer, dataLen);
        if (!received) {
            return checked;
        }

        /**
         * 2. 加密收到的随机串
         */
        String randomKey = new String(dataBuffer.array());
        // The challenge bytes are decoded with the platform default charset before the key is
        // appended.
        String key = randomKey + productKey;
        String cipher = PriceProtocolUtil.getCipherKey(key);
        /**
         * 3. 把productId和加密后的字符串放到协议的data区,提交校验
         */
        byte[] pid = new byte[20];
        // The 20-byte id field holds productId's first 8 bytes followed by 12 zero bytes.
        System.arraycopy(productId.getBytes(), 0, pid, 0, 8);
        // 38 = 2 marker bytes + 4-byte value 2 + 4-byte length 28 + 20-byte id + 8 cipher bytes.
        // The data area is 28 bytes only when the cipher encodes to exactly 8 bytes; a longer one
        // makes put throw BufferOverflowException.
        ByteBuffer registerBuffer = ByteBuffer.allocate(38);
        registerBuffer.order(ByteOrder.LITTLE_ENDIAN);
        registerBuffer.put((byte) 'T').put((byte) 'H');
        registerBuffer.putInt(2);
        registerBuffer.putInt(28);
        registerBuffer.put(pid);
        registerBuffer.put(cipher.getBytes());
        // flip limits the buffer to the bytes written, so only the frame is sent.
        registerBuffer.flip();

        // Write errors are swallowed here and surface as a failed read of the result header.
        sendBuffer(registerBuffer);
        /**
         * 4. 返回验证结果,0:成功
         */
        ByteBuffer resultBuffer = ByteBuffer.allocate(10);
        received = PriceProtocolUtil.receiveFixedData(channel, resultBuffer, 10);
        if (!received) {
            return checked;
        }
        resultBuffer.position(6);
        int resultDataLen = resultBuffer.getInt();
        // The result payload must hold at least the 4-byte result code.
        if (resultDataLen < 4 || resultDataLen > 1024 * 1024) {
            return checked;
        }
        ByteBuffer resultData = ByteBuffer.allocate(resultDataLen);
        received = PriceProtocolUtil.receiveFixedData(channel, resultData, resultDataLen);
        if (!received) {
            return checked;
        }
        int result = resultData.getInt();
        //成功
        if (result == 0) {
            checked = true;
        }

        return checked;
    }

    /**
     * Prints and drops any write exception; it is called only for the register frame.
     */
    private void sendBuffer(ByteBuffer buffer) {

        try {
            writeBuffer(buffer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Synchronized on this manager, so concurrent calls of this method, such as heartbeat writes,
     * do not interleave. PushDataRequestThread writes under its own lock.
     */
    private synchronized int writeBuffer(ByteBuffer buffer) throws Exception {
        return channel.write(buffer);
    }

    /**
     * The new receiver captures the current selector. A later connect builds another receiver for
     * the new selector.
     */
    @Override
    public void buildReceiveThread() {
        Log.w("===============启动-数据接收线程 mReceiveDataThread");
        this.receiveThread = new Thread(new PushDataReceiveThread(this,selector,context));
        this.receiveThread.start();
    }

    @Override
    public void buildHeartThread() {
        initConnectState();
    }


    @Override
    public void buildRequestThread() {
        Log.w("===============启动-数据请求线程 SocketRequest");
        this.pushRequestThread = new PushDataRequestThread(this,channel);
        this.pushRequestThread.start();
    }

    @Override
    public void buildRouteCheckTimer() {
        super.buildRouteCheckTimer();
    }


    /**
     * 心跳
     */
    private void initConnectState() {
        // One empty frame (type 0, length 0) is built once and packed again on every beat, every
        // heartTime ms. This continues until the thread is interrupted or authed turns false.
        pushHeartThread = new Thread(new Runnable() {
            @Override
            public void run() {
                //2.心跳
                BusinessPackHead head = new BusinessPackHead();
                head.setMsgType(0);
                head.setDataLen(0);
                BusinessPackage bp = new BusinessPackage();
                bp.setHead(head);
                try {
                    // 循环发送心跳包
                    while (!pushHeartThread.isInterrupted() && authed) {
                        // Sleeps before the first beat. An interrupt during the sleep throws, and
                        // the empty catch ends the thread.
                        Thread.sleep(heartTime);
                        ByteBuffer buffer = PriceProtocolUtil.packRequest(bp);
                        // A non-blocking write may send only part of the frame or nothing, so it
                        // repeats until the buffer drains.
                        while (buffer.hasRemaining()) {
                            int write = writeBuffer(buffer);
                            if (write < 0) {
                                break;
                            }
                        }
                        long curTime = System.currentTimeMillis();
                        long lastHeartbeatTime = TcpClient.lastHeartbeatTime;
                    }
                } catch (Exception e) {
                }
            }
        });
        pushHeartThread.start();
    }

    @Override
    protected void stopHeartThread() {
        // The interrupt ends the heartbeat at its next sleep or loop check. Nulling the field lets
        // the next buildHeartThread start a fresh thread.
        if (pushHeartThread != null){
            pushHeartThread.interrupt();
            pushHeartThread = null;
        }
    }

    @Override
    protected void stopRequestThread() {
        // quit only interrupts the writer, which then leaves its loop at the next check.
        if (pushRequestThread != null){
            pushRequestThread.quit();
            pushRequestThread = null;
        }
    }

    @Override
    protected void onRelease() {
        if (receiveThread != null){
            receiveThread.interrupt();
            receiveThread = null;

        }
    }


}
