/*
 * Holds one process-wide push connection in static state shared with the service, the heartbeat
 * and the receiver. configure records the context, host and port, and start runs ClientThread.
 * ClientThread calls reconnect to open the socket, perform the handshake and start
 * ReceiveDataThread, HeartbeatRunnable and an idle-watchdog timer. After that, every 500 ms it
 * sends one queued package and reconnects whenever connected has been cleared. stop interrupts the
 * client thread and releases the threads, timer, channel and selector.
 */
package com.android.thinkive.framework.push;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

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
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;

public class TcpClient {

    public final static String socketLogTag = "======socket=======";
    private final static int socketTimeoutMs = 2000;
    private static final int connectAttempts = 50;
    private static final int retryIntervalMs = 500;
    private static final int maxPacketDataLen = 1048576;
    private static final String appKey = "APP_KEY_PLACEHOLDER";
    private static final String appSecret = "APP_SECRET_PLACEHOLDER";
    /**
     * Packages waiting to be sent; ClientThread removes at most one per 500 ms cycle and clears
     * the queue after a failed write.
     */
    public static ConcurrentLinkedQueue<BusinessPackage> pendingPackets = new ConcurrentLinkedQueue<BusinessPackage>();
    /**
     * Starts true and is set true again by reconnect. HeartbeatRunnable, ReceiveDataThread, the
     * watchdog, ClientThread and PricePushService clear it to request a reconnect.
     */
    public static volatile boolean connected = true;
    static SocketChannel socketChannel;
    static Thread clientThread;
    static Thread receiveThread;
    static Timer reconnectTimer;//负责轮询检测连接状态。
    static Thread heartbeatThread;//负责发送心跳，触发间接重连机制
    static String host;
    static int port;
    static TcpClient instance = new TcpClient();
    private static Context appContext;
    private static ConnectivityManager connectivityManager;
    /**
     * Refreshed by ReceiveDataThread for every selected key; the watchdog resets it to 0 after
     * firing.
     */
    public static volatile long lastReceiveTime = 0;
    /**
     * Refreshed for every complete packet received and on reconnect; HeartbeatRunnable compares it
     * against its 4500 ms timeout.
     */
    public static volatile long lastHeartbeatTime = 0;
    /**
     * Keeps reconnect from running twice at once; stop resets it so a later start can connect
     * again.
     */
    private volatile boolean connecting = false;
    private Selector selector;

    private TcpClient() {
    }

    /**
     * Must be called before start, because connectSocket and isNetworkAvailable read the context,
     * host and port stored here.
     */
    static TcpClient configure(Context context, String host, int port) {
        appContext = context;
        TcpClient.host = host;
        TcpClient.port = port;
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return instance;
    }

    /**
     * Opens a fresh channel and selector each time, because closeResources first closes and nulls
     * the old ones. The channel stays in blocking mode through connect and the handshake. It is
     * switched to non-blocking only afterwards, which register requires. Returns false on a failed
     * handshake or any error, and an error also broadcasts PUSH_CONNECT_ERROR_ACTION.
     */
    private synchronized boolean connectSocket(Context context) {
        try {
            closeResources();

            InetSocketAddress addr = new InetSocketAddress(host, port);
            if (socketChannel == null) {
                socketChannel = SocketChannel.open();
            }
            if (selector == null) {
                selector = Selector.open();
            }

            socketChannel.connect(addr);
            int attemps = 0;
            // Allows up to 4 waits of 500 ms, about 2 seconds, for the connect to finish before
            // the final check below.
            while (!socketChannel.finishConnect()) {
                attemps++;
                if (attemps <= 4) {
                    Thread.sleep(retryIntervalMs);
                } else {
                    break;
                }
            }

            if (socketChannel.finishConnect() && performHandshake()) {
                socketChannel.configureBlocking(false);

                socketChannel.socket().setSoTimeout(socketTimeoutMs);
                socketChannel.socket().setReuseAddress(true);
                socketChannel.socket().setSoLinger(true, 10);
                socketChannel.socket().setTcpNoDelay(true);//true:关闭Nagle算法（禁止延迟），即每次发送数据都会即刻发送。

                socketChannel.register(selector, SelectionKey.OP_CONNECT);
                // Registering again with the same selector changes the existing key's interest
                // set, so the key ends up watching reads only.
                socketChannel.register(selector, SelectionKey.OP_READ);
                return true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            PriceProtocolUtil.sendPushConnectErrorBroadcast(appContext,"PUSH_CONNECT_ERROR_ACTION");
        }
        return false;
    }

    /**
     * Reads the server's 10-byte head and then its body as a key string, and answers with a
     * 38-byte packet. It then reads the reply and succeeds only when the reply body starts with
     * status 0. Each length comes from the int at offset 6 of its head and is rejected outside 0
     * to 1048576.
     */
    private boolean performHandshake() {
        ByteBuffer buffer = ByteBuffer.allocate(10);
        if (!PriceProtocolUtil.receiveFixedData(socketChannel, buffer, 10)) {
            return false;
        }

        buffer.position(6);
        int length = buffer.getInt();
        if (!isValidDataLen(length)) {
            return false;
        }
        buffer = ByteBuffer.allocate(length);
        if (!PriceProtocolUtil.receiveFixedData(socketChannel, buffer, length)) {
            return false;
        }
        String serverKey = new String(buffer.array());
        serverKey += appKey + appSecret;

        byte[] key = new byte[20];

        byte[] tmpkey = appKey.getBytes();
        // The key field is appKey's bytes, cut at 20 or zero-padded to 20.
        System.arraycopy(tmpkey, 0, key, 0, tmpkey.length < key.length ? tmpkey.length : key.length);

        // 38 bytes = 2 marker bytes + 4-byte code + 4-byte length + 20-byte key field + the cipher
        // bytes, which fill the remaining 8.
        ByteBuffer handShader = ByteBuffer.allocate(38);
        handShader.order(ByteOrder.LITTLE_ENDIAN);

        handShader.put((byte) 0x54);
        handShader.put((byte) 0x48);
        handShader.putInt(0x2);//code
        handShader.putInt(28);//length of appKey&cryptstr,fixed
        handShader.put(key);
        handShader.put(PriceProtocolUtil.getCipherKey(serverKey).getBytes());
        handShader.flip();

        writeQuietly(handShader);

        buffer = ByteBuffer.allocate(10);
        if (!PriceProtocolUtil.receiveFixedData(socketChannel, buffer, 10)) {
            return false;
        }
        buffer.position(6);
        length = buffer.getInt();
        if (!isValidDataLen(length)) {
            return false;
        }
        buffer = ByteBuffer.allocate(length);
        if (!PriceProtocolUtil.receiveFixedData(socketChannel, buffer, length)) {
            return false;
        }
        // A body shorter than 4 bytes makes this read throw, which connectSocket treats as a
        // failed connect.
        int status = buffer.getInt();
        return status == 0;
    }

    private static boolean isValidDataLen(int length) {
        return length >= 0 && length <= maxPacketDataLen;
    }

    /**
     * Nulls every field it releases, so the next connect starts from new objects.
     */
    protected void closeResources() {
        if (heartbeatThread != null && heartbeatThread.isAlive()) {
            try {
                heartbeatThread.interrupt();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                heartbeatThread = null;
            }
        }

        if (reconnectTimer != null) {
            try {
                reconnectTimer.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                reconnectTimer = null;
            }
        }

        if (receiveThread != null && receiveThread.isAlive()) {
            try {
                receiveThread.interrupt();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                receiveThread = null;
            }
        }

        if (socketChannel != null) {
            try {
                socketChannel.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                socketChannel = null;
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

    /**
     * Starts a client thread only when none is running, so repeated calls leave a single
     * ClientThread.
     */
    public void start() {
        try {
            if (clientThread == null || !clientThread.isAlive()) {
                clientThread = new Thread(new ClientThread());
                clientThread.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stop() {
        if (clientThread != null && clientThread.isAlive()) {
            try {
                clientThread.interrupt();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                clientThread = null;
            }
        }
        connecting = false;
        closeResources();
    }

    static boolean isClientStopped() {
        return clientThread == null || !clientThread.isAlive();
    }

    static boolean isConnected() {
        return connected && socketChannel != null && socketChannel.isConnected();
    }

    /**
     * Returns false at once when a reconnect is already underway. Otherwise it retries every 2000
     * ms, with no attempt limit, until the network is up and connectSocket succeeds.
     */
    private boolean reconnect() throws Exception {
        if (connecting) {
            return false;
        }
        connecting = true;

        for (; ; ) {
            if (isNetworkAvailable()) {
                if (connectSocket(appContext)) {
                    break;
                }
            }
            Thread.sleep(socketTimeoutMs);
        }

        // connected must be true before the receiver and heartbeat start, since both loops end as
        // soon as isConnected is false.
        connected = true;
        connecting = false;

        receiveThread = new Thread(new ReceiveDataThread(selector,appContext));
        receiveThread.start();

        heartbeatThread = new Thread(new HeartbeatRunnable());
        heartbeatThread.start();

        startIdleWatchdog();

        lastHeartbeatTime = System.currentTimeMillis();

        PriceProtocolUtil.sendPushConnectErrorBroadcast(appContext,"PUSH_CONNECT_SUCCESS_ACTION");
        // Sends the stored subscription codes again on each new connection.
        SubscribePrice.sendSubRequest(SubscribePrice.subscribedCodes);
        return true;
    }

    /**
     * Every 4000 ms after a 4000 ms delay, marks the link down when nothing has been received for
     * over 4000 ms. For example, with the last read at t = 0 the check at about 4000 may not yet
     * be over the limit, so it fires at about 8000. Zeroing lastReceiveTime makes it fire once,
     * until ReceiveDataThread sets that time again.
     */
    private void startIdleWatchdog() {
        TcpClient.lastReceiveTime = System.currentTimeMillis();

        if (reconnectTimer != null) {
            reconnectTimer.cancel();
            reconnectTimer = null;
        }
        reconnectTimer = new Timer();
        reconnectTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                long nowTime = System.currentTimeMillis();
                long timeInterval = nowTime - TcpClient.lastReceiveTime;
                Log.w("===============TcpClient-虚拟链路断开重连机制:时间间隔（大于10秒即可触发启动）: " + timeInterval + " ms ," + (timeInterval > 4000L ? "被触发" : "未触发"));
                if (TcpClient.lastReceiveTime != 0 && nowTime - TcpClient.lastReceiveTime > 4000L) {//假连接导致长时间收不到服务器下发包，认为是无效连接，触发重连。
                    TcpClient.lastReceiveTime = 0;
                    PriceProtocolUtil.sendPushConnectErrorBroadcast(TcpClient.appContext,"PUSH_CONNECT_ERROR_ACTION");
                    Log.w("===============TcpClient-准备启动-虚拟链路断开重连机制（因长时间未收到心跳包触发断线重连机制）=======");

                    TcpClient.connected = false;
                }
            }
        }, 4000L, 4000L);
    }

    /**
     * Runs until interrupted; a false from the first reconnect, meaning another connect is
     * underway, ends the thread.
     */
    private class ClientThread implements Runnable {

        @Override
        public void run() {
            try {
                if (!reconnect()) {
                    return;
                }

                while (!Thread.currentThread().isInterrupted()) {
                    if (isConnected()) {
                        if (!isNetworkAvailable()) {
                            connected = false;
                            // Skips the sleep, so the next pass goes straight to reconnect.
                            continue;
                        }
                        BusinessPackage pending = pendingPackets.poll();
                        if (pending != null) {
                            ByteBuffer buffer = PriceProtocolUtil.packRequest(pending);
                            try {
                                while (buffer.hasRemaining()) {
                                    int written = writeBuffer(buffer);
                                    if (written < 0) {
                                        break;
                                    }
                                }
                            } catch (Exception ionex) {
                                ionex.printStackTrace();
                                PriceProtocolUtil.sendPushConnectErrorBroadcast(appContext,"PUSH_CONNECT_ERROR_ACTION");

                                // Queued packages are dropped on a write failure rather than sent
                                // over the new connection.
                                pendingPackets.clear();
                                reconnect();
                            }
                        }
                    } else {
                        reconnect();
                    }

                    Thread.sleep(500);
                }
            } catch (InterruptedException stopped) {
                // stop() interrupted this thread (and cleared clientThread): the client ends here
            } catch (Exception e) {
                e.printStackTrace();
                PriceProtocolUtil.sendPushConnectErrorBroadcast(appContext,"PUSH_CONNECT_ERROR_ACTION");
                // Restarts from scratch: stop clears clientThread, so start creates a new
                // ClientThread.
                TcpClient.this.stop();
                TcpClient.this.start();
            }
        }
    }

    private void writeQuietly(ByteBuffer buffer) {
        try {
            writeBuffer(buffer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the ConnectivityManager from the stored context when configure has not set it, then
     * checks again. Returns false when there is no context or no active network.
     */
    private static boolean isNetworkAvailable() {
        if (connectivityManager != null) {
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (info != null) {
                return info.isAvailable();
            }
        } else if (appContext != null) {
            connectivityManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);

            return isNetworkAvailable();
        }

        return false;
    }

    // 所有线程共用同一通道写数据，需同步。
    static synchronized int writeBuffer(ByteBuffer buffer) throws Exception {
        // Returns the number of bytes written, which may be fewer than remain, so
        // HeartbeatRunnable and ClientThread loop until the buffer is drained. It throws once
        // closeResources has nulled the channel, and those callers catch the exception.
        return socketChannel.write(buffer);
    }
}
