/*
 * Retries the connection, sleeping a growing interval between passes, until the manager is
 * authenticated or connecting or the thread is interrupted. Without a configKey each online pass
 * connects directly. With one, the address config decides: lbMode "-1" connects once and leaves
 * the loop. Otherwise, with a router present, route strategy "1" connects directly, and any other
 * strategy starts a speed test whose listener connects to the first result on a new thread.
 * retryCount grows only on passes where the network is up, and it sets the sleep length.
 */
package com.android.thinkive.framework.network.socket;

import android.text.TextUtils;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.thinkive.framework.config.AddressConfigBean;
import com.android.thinkive.framework.config.ConfigManager;
import com.android.thinkive.framework.speed.SocketSpeedThread;
import com.android.thinkive.framework.speed.SpeedOptions;
import com.android.thinkive.framework.speed.SpeedResponseListener;
import com.android.thinkive.framework.util.FormatUtil;
import com.android.thinkive.framework.util.Log;
import com.android.jalvirex.framework.util.NetWorkUtil;

import java.util.List;

/**
 * 重连线程，用与在连接断开后的重新连接动作
 */

public class ReconnectionThread extends Thread {
    private ConnectManager connectManager;
    private int retryCount;
    private SpeedResponseListener speedListener;
    private String host;
    private int port;
    private String configKey;


    ReconnectionThread(ConnectManager connectManager,String host,int port,String configKey) {
        this.connectManager = connectManager;
        retryCount = 0;
        this.host = host;
        this.port = port;
        this.configKey = configKey;
        // An empty list or an error code in the first entry means no usable address, so no connect
        // is made.
        speedListener = new SpeedResponseListener() {
            @Override
            public void onResponseSpeedTime(List<SocketSpeedThread.SocketSpeedResponse> list) {
                if (list == null || list.size() == 0) {
                    Log.w("socket测速，断线重连！当前为无网状态，暂无可用连接地址，不进行重连操作！！");
                    return;
                }
                SocketSpeedThread.SocketSpeedResponse socketSpeedResponse = list.get(0);
                if (socketSpeedResponse.spentMillis == SocketSpeedThread.CODE_ERROR) {
                    Log.w("socket测速，断线重连！当前为无网状态，暂无可用连接地址，不进行重连操作！！");
                    return;
                }
                // A blank address keeps the previous host and port. Otherwise the fields are
                // overwritten for later passes too.
                if (!TextUtils.isEmpty(socketSpeedResponse.urlAddress)) {
                    ReconnectionThread.this.host = FormatUtil.formatUrlToHost(socketSpeedResponse.urlAddress);
                    ReconnectionThread.this.port = FormatUtil.formatUrlToPort(socketSpeedResponse.urlAddress);
                }

                Log.d("断线重连:断线重连的Socket测速完成回调了！开始真正重连！");
                //测速完成后进行真正的重连操作
                Log.w("===============开始-断线重连-2......");
                // connect is synchronized and may block, so it runs on a new thread. host and port
                // are this thread's fields, read when that thread runs.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        connectManager.connect(true, host, port);
                    }
                }).start();
            }
        };
    }

    @Override
    public void run() {
        try {
            // isConnecting turns true once a connect starts (PushDataConnectManager sets it in
            // openSocket), which ends this loop.
            while (!isInterrupted() && !connectManager.isAuthed() && !connectManager.isConnecting()) {
                Log.w("===============断线重连线程运行中......");
                if (NetWorkUtil.isNetworkConnected(JalvirexInitializer.getInstance().getContext())) {
                    if (!TextUtils.isEmpty(configKey)) {
                        AddressConfigBean socketAddressConfigBean = ConfigManager.getInstance().getSrcSocketAddressConfigBean(configKey);
                        // lbMode "-1" connects to the current host and port once and leaves the
                        // loop, whatever the outcome.
                        if (socketAddressConfigBean!=null&&"-1".equals(socketAddressConfigBean.getLbMode())){
                            connectManager.connect(true, host, port);

                            break;
                        }else if (socketAddressConfigBean != null && socketAddressConfigBean.getRouter() != null) {
                            if ("1".equals(socketAddressConfigBean.getRouteStrategy())) {
                                Log.w("===============开始-断线重连-3......");
                                connectManager.connect(true, host, port);
                            } else {
                                SpeedOptions socketSpeedOptions = SpeedOptions.getInstance();
                                socketSpeedOptions.skipCache = true;
                                // The speed-test result arrives later in speedListener. This pass
                                // does not wait for it and goes on to sleep.
                                socketAddressConfigBean.getRouter().addOptions(socketSpeedOptions).route(socketAddressConfigBean, speedListener);
                                Log.d("断线重连:断线重连前的Socket测速开始！");
                            }
                        }
                    } else {
                        Log.w("===============开始-断线重连-1......");
                        connectManager.connect(true, host, port);
                    }

                    // Counts every online pass, including those where the config bean or router is
                    // missing and nothing is attempted.
                    retryCount++;
                }



                // The sleep also runs while offline, with retryCount unchanged.
                Thread.sleep(nextRetryInterval() * 1000);

            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Seconds by retryCount: 0-7 gives 2, 8-13 gives 10, 14-20 gives 15, above 20 gives 20.
     * Example: count 9 fails the first two checks and is above 7, so it returns 10.
     */
    private int nextRetryInterval() {
        if (retryCount > 20) {
            return 20;
        }

        if (retryCount > 13) {
            return 15;
        }

        if (retryCount <= 7) {
            return 2;
        }

        return 10;
    }
}
