/*
 * Subscribes a list of stock codes for TCP quote pushes and later cancels that subscription, with
 * each service instance identified by one flow number. sendSubRequest stores the list in
 * PushMangerHelper and the callback in SzyPushCallbackManger under that number, installs one
 * NetworkManager listener that forwards to the callback manager, and subscribes the combined list
 * of all flows. cancelSubscribe removes both entries, unsubscribes the codes that no other flow
 * still lists, and then clears the listener if nothing remains.
 */
package com.jalvirex.android.aqf.requests.push;

import com.android.thinkive.framework.push.utils.manger.PushMangerHelper;
import com.android.thinkive.framework.util.FlowNoGenerater;
import com.drateto.core.OrderQuantityItem;
import com.drateto.core.QuoteItem;
import com.drateto.core.network.NetworkManager;
import com.drateto.core.network.TCPManager;
import com.drateto.core.response.QuoteResponse;

import java.util.ArrayList;

public class SzyPushRequestService {
    /**
     * -1 marks that no flow number has been generated yet; once set, it is reused for every later
     * call on this instance.
     */
    private int flowNo = -1;

    public SzyPushRequestService() {

    }

    /**
     * 发送订阅请求
     * @param subscribeList
     * @param onSzyPushCallback
     */
    public void sendSubRequest(ArrayList<String> subscribeList, OnSzyPushCallback onSzyPushCallback) {
        //  生成流水号
        if (flowNo < 0) {
            // Generated only on the first call, so a second sendSubRequest on the same instance
            // reuses the same key and its callback entry replaces the earlier one.
            flowNo = FlowNoGenerater.getInstance().generaterFlowNo();
        }

        //  维护订阅数据及回调
        PushMangerHelper.getInstance().putSubscribeList("" + flowNo, subscribeList);
        SzyPushCallbackManger.getInstance().addSubscribeCallback("" +flowNo, onSzyPushCallback);

        //  设置推送回调并订阅个股推送
        ArrayList<String> allSubList = PushMangerHelper.getInstance().getAllSubscribeList();
        if (allSubList != null) {
            // Each call installs a fresh listener, replacing whichever was set before, but every
            // one routes to the shared callback manager, so all registered callbacks still receive
            // pushes.
            setOnPushCallback(new OnSzyPushCallback() {
                @Override
                public void push(QuoteItem quoteItem, ArrayList<OrderQuantityItem> buyList, ArrayList<OrderQuantityItem> sellList) {
                    SzyPushCallbackManger.getInstance().push(quoteItem, buyList, sellList);
                }

                @Override
                public void pushHttp(QuoteResponse quoteResponse) {
                    SzyPushCallbackManger.getInstance().pushHttp(quoteResponse);
                }
            });
            TCPManager.getInstance().subscribe(allSubList.toArray(new String[0]));
        }
    }

    /**
     * 取消订阅
     */
    public void cancelSubscribe() {
        //  取消个股订阅
        ArrayList<String> allSubList = PushMangerHelper.getInstance().getAllSubscribeList();
        // Copied before this flow's entries are removed so that removeAll below edits only this
        // local list; for example, with [A, B, C] before removal and [B, C] after, only A is
        // unsubscribed.
        ArrayList<String> unsubList = allSubList != null ? new ArrayList<String>(allSubList) : null;

        //  移除数据维护
        if (flowNo > 0) {
            PushMangerHelper.getInstance().removeSubscribeList("" + flowNo);
            SzyPushCallbackManger.getInstance().removeSubscribeCallback("" + flowNo);
        }
        // Unsubscribes only codes that no remaining flow number still needs.
        ArrayList<String> remainList = PushMangerHelper.getInstance().getAllSubscribeList();
        if (unsubList != null) {
            if (remainList != null) {
                unsubList.removeAll(remainList);
            }
            //  取消个股订阅
            TCPManager.getInstance().unsubscribe(unsubList.toArray(new String[0]));
        }
        //  取消回调
        cancelCallback();
    }

    /**
     * 设置将要接受数据的回调接口
     * @param onSzyPushCallback
     */
    public void setOnPushCallback(OnSzyPushCallback onSzyPushCallback) {
        NetworkManager.getInstance().setIPush(onSzyPushCallback);
    }

    /**
     * 取消已设置的回调接口
     */
    public void cancelCallback() {
        // The global listener serves all registered callbacks, so it is cleared only when no
        // subscription lists remain.
        ArrayList<String> allSubList = PushMangerHelper.getInstance().getAllSubscribeList();
        if (allSubList == null || allSubList.isEmpty()) {
            NetworkManager.getInstance().setIPush(null);
        }
    }
}
