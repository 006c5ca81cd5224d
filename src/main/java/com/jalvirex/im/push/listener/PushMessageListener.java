/*
 * Reacts to each arriving push message by asking TKPush to fetch the unread count again, tagging
 * the request with a message-arrival label; the message itself is only logged.
 */
package com.jalvirex.im.push.listener;

import com.jalvirex.im.push.TKMessageListener;
import com.jalvirex.im.push.TKNotificationMessage;
import com.jalvirex.im.push.TKPush;
import com.jalvirex.im.push.code.utils.LogUtils;

public class PushMessageListener implements TKMessageListener {

    private static final String TAG = "PushMessageListener";

    @Override
    public void onMessageReceived(TKNotificationMessage message) {
        LogUtils.d("devtag","PushMessageListener onMessageReceived" + message);
        TKPush.getInstance().getUnredaNum("消息到达");
    }
}
