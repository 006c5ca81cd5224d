package com.jalvirex.im.push;

/**
 * 收到推送消息的监听, 在通知过滤之前回调
 */
public interface TKMessageListener {

    void onMessageReceived(TKNotificationMessage message);
}
