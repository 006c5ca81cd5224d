/*
 * Single-method callback that receives a pushed TKPushMessage together with its clientHandle.
 */
package com.jalvirex.push;

/**
 * 连接收到推送消息时回调
 */
public interface IReceivedMessageListener {

    void onMessageReceived(String clientHandle, TKPushMessage message);
}
