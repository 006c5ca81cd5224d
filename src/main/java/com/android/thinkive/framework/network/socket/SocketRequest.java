/*
 * Sends queued socket requests. It blocks on the manager's request queue, builds a packet with
 * RequestPacketFactory and stores the request under its flow number. It then writes the packet to
 * the manager's output stream and starts a timeout timer for it. Any failure removes the stored
 * request, when a packet was built, and reports a SocketException to the request's listener. The
 * thread ends only when quit sets the flag and interrupts it.
 */
package com.android.thinkive.framework.network.socket;

import com.android.thinkive.framework.network.NetWorkTipsManager;
import com.android.thinkive.framework.network.packet.IPacket;
import com.android.thinkive.framework.util.Log;
import com.android.thinkive.framework.util.logger.LogBuilder;

import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.BlockingQueue;

/**
 * Socket请求发送线程，从队列中取出请求并发送
 */

public class SocketRequest extends Thread {
    /**
     * The queue of requests to service.
     */
    private final BlockingQueue<SocketRequestBean> requestQueue;

    /**
     * volatile because quit sets it on another thread and run reads it after an interrupt.
     */
    private volatile boolean quitRequested = false;

    /**
     * Fetched again for every request, so a stream replaced after a reconnect is used.
     */
    private OutputStream outputStream;

    private ConnectManager connectManager;

    public SocketRequest(final ConnectManager connectManager) {
        this.requestQueue = connectManager.getRequestQueue();
        this.connectManager = connectManager;
    }

    @Override
    public void run() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        // lowId keeps the previous request's value until a new packet is built. That is why
        // removal is guarded by requestPacket != null.
        int lowId = 0;
        while (true) {
            SocketRequestBean socketRequestBean = null;
            SocketResponseListener listeners = null;
            IPacket requestPacket = null;
            try {
                // Blocks until a request arrives. An interrupt without quit is ignored and the
                // loop waits again.
                socketRequestBean = requestQueue.take();
                listeners = socketRequestBean.getListener();
            } catch (InterruptedException e) {
                if (quitRequested) {
                    return;
                }
                continue;
            }
            try {
                outputStream = connectManager.getOutputStream();
                requestPacket = RequestPacketFactory.createRequestPacket(connectManager,socketRequestBean);
                lowId = requestPacket.getFlowNo();

                if (Log.isDebug) {
                    LogBuilder logBuilder = new LogBuilder();
                    logBuilder.appendln("Network-Request | " + "开始请求：+ + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + + +");
                    logBuilder.appendln("Network-Request | " + "-------请求URL---------");
                    logBuilder.append("Network-Request | " + socketRequestBean.getUrlName());
                    logBuilder.append(":");
                    logBuilder.appendln(socketRequestBean.getUrlAddress());
                    logBuilder.appendln("Network-Request | " + "-------请求流水号-------");
                    logBuilder.appendln("Network-Request | flowNo:" + lowId);
                    logBuilder.appendln("Network-Request | " + "-------请求参数begin-------");
                    logBuilder.appendln("Network-Request | " + "请求头:");
                    logBuilder.appendln("Network-Request | " + socketRequestBean.getHeader());
                    logBuilder.appendln("Network-Request | " + "请求入参:");
                    logBuilder.appendln("Network-Request | " + socketRequestBean.getParam());
                    logBuilder.appendln("Network-Request | " + "-------请求参数end--------");
                    logBuilder.appendln("Network-Request | " + "结束请求：- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - ");
                    // Commas and braces in the log text become line breaks with the prefix, so
                    // header and params print one field per line.
                    Log.d(logBuilder.toString().trim().replace(",", "\n" + "Network-Request | ").replace("{", "{\n" + "Network-Request | ").replace("}", "\n" + "Network-Request | " + "}"));
                }

                // The request is stored under its flow number before any bytes are written.
                connectManager.putRequest(lowId, socketRequestBean);

                // Locking the stream keeps packets from senders that share it from interleaving.
                synchronized (outputStream) {
                    requestPacket.sendPacket(outputStream);
                }

                // The timer starts only after a successful send, from the current time.
                connectManager.putRequestTimer(lowId, System.currentTimeMillis(), socketRequestBean.getTimeOut());
            } catch (IOException e) {
                e.printStackTrace();
                // Without a listener the failure is only printed. An IOException is reported as a
                // network-type error, while other exceptions below carry the cause.
                if (listeners != null) {
                    Log.d("==========tk===SocketRequest 1");
                    if (requestPacket != null) {
                        connectManager.removeRequest(lowId);
                    }
                    listeners.onErrorResponse(new SocketException(NetWorkTipsManager.getInstance().getTip("-100000"), SocketException.ExceptionType.NETWORK));
                }

            } catch (Exception e){
                e.printStackTrace();
                if (listeners != null) {
                    Log.d("==========tk===SocketRequest 2");
                    if (requestPacket != null) {
                        connectManager.removeRequest(lowId);
                    }
                    listeners.onErrorResponse(new SocketException(NetWorkTipsManager.getInstance().getTip("-100000"), e));
                }
            }


        }
    }


    /**
     * The flag is set before the interrupt, so the InterruptedException handler sees it and
     * returns. If a send is in progress, the interrupt stays pending and the next take throws, so
     * the thread still stops.
     */
    public void quit() {
        quitRequested = true;
        interrupt();
    }
}
