/*
 * Client-side entry point for the push feed. connectService shares one PushDataConnectManager per
 * host:port key and connects it on a background thread. The subscribe methods file callbacks and
 * stock-code lists in PushMangerHelper under this instance's flow number, then send the helper's
 * subscription list through SubscribePrice. The flow number is generated on first use and then
 * reused, so later subscribe, cancel and callback calls all address the same entries.
 */
package com.android.thinkive.framework.push;

import com.android.jalvirex.framework.push.OnTkPushCallback;

import android.content.Context;

import com.android.thinkive.framework.network.socket.PushDataConnectManager;
import com.android.jalvirex.framework.push.utils.SubscribePrice;
import com.android.thinkive.framework.push.utils.manger.PushMangerHelper;
import com.android.thinkive.framework.util.FlowNoGenerater;

import java.util.ArrayList;

public class PushRequestService {

    /**
     * Stays -1 until first use, and also serves, as a string, as the PushMangerHelper key.
     */
    private int flowNo = -1;

    /**
     *
     * @Description: 连接数据推送服务
     * @param context
     */
    public void connectService(Context context) {
        String host = "203.0.113.10";
        int port = 10003;

        String uri = host + ":" + port;
        // Reuses an existing manager for the same host:port, so repeated calls share one
        // connection.
        PushDataConnectManager connectManager = PushDataConnectManager.instances.get(uri);
        if (connectManager == null) {
            connectManager = new PushDataConnectManager(context);
            PushDataConnectManager.instances.put(uri, connectManager);
        }

        connectManager.setUrlName("HQ_PUSH_SOCKET");
        if (!connectManager.isAuthed() && !connectManager.isConnecting()) {
            // The connect runs on a new thread, so this call returns without waiting for the
            // network.
            connectAsync(connectManager, host, port);
        }
    }

    private void connectAsync(final PushDataConnectManager manager, final String host, final int port) {
        final Thread NetConnect =new Thread(){
            @Override
            public void run() {
                manager.connect(false, host, port);
            }
        };
        NetConnect.start();
    }

    /**
     *
     * @Description: 发送订阅
     */
    public void sendSubRequest(ArrayList<String> subscribeStockCodes, OnTkPushCallback callback) {
        if (flowNo < 0) {
            flowNo = FlowNoGenerater.getInstance().generaterFlowNo();
        }
        PushMangerHelper.getInstance().register(flowNo+"", callback);
        PushMangerHelper.getInstance().putSubscribeList(flowNo+"", subscribeStockCodes);
        // What is sent is whatever getAllSubscribeList returns, not subscribeStockCodes itself;
        // nothing is sent when that list is null or empty.
        ArrayList<String> allList = PushMangerHelper.getInstance().getAllSubscribeList();
        if (allList != null && !allList.isEmpty()) {
            SubscribePrice.sendSubRequest(allList);
        }
    }

    public void sendSubQQQHRequest(ArrayList<String> subscribeStockCodes, OnTkPushCallback callback) {
        if (flowNo < 0) {
            flowNo = FlowNoGenerater.getInstance().generaterFlowNo();
        }
        setOnPushCallback(callback);
        PushMangerHelper.getInstance().putSubscribeList(flowNo+"", subscribeStockCodes);
        ArrayList<String> allList = PushMangerHelper.getInstance().getAllSubscribeList();
        if (allList != null && !allList.isEmpty()) {
            SubscribePrice.sendSubQQQHRequest(allList);
        }
    }

    /**
     *
     * @Description: 取消订阅
     */
    public void cancelSubscribe() {
        // The flow number is kept, so a later subscribe reuses the same key.
        cancelCallback();
        if (flowNo > 0) {
            PushMangerHelper.getInstance().removeSubscribeList(flowNo+"");
        }
        SubscribePrice.cancelRequest();
    }

    public void setOnPushCallback(OnTkPushCallback callback) {
        if (flowNo < 0) {
            flowNo = FlowNoGenerater.getInstance().generaterFlowNo();
        }
        PushMangerHelper.getInstance().register(flowNo+"", callback);
    }

    /**
     *
     * @Description: 取消回调
     */
    public void cancelCallback() {
        if (flowNo > 0) {
            PushMangerHelper.getInstance().unRegister(flowNo+"");
        }
    }
}
