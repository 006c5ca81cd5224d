/*
 * Turns a broadcast about a clicked notification into a call to the subclass's
 * onNotificationMessageClicked, passing along the message stored in the intent extra "message".
 */
package com.jalvirex.im.push.tkpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.jalvirex.im.push.TKNotificationMessage;

/**
 * 推送消息点击事件的接收器
 */
public abstract class TKPushNotificationClickReceiver extends BroadcastReceiver implements IPushMessageClickReceiver{

    private static final String TAG = "TKPushNotifReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "onReceive: 点击了通知栏");
        // getParcelableExtra returns null when the extra is missing, so implementations must
        // accept a null message.
        TKNotificationMessage notificationMessage = intent.getParcelableExtra("message");
        onNotificationMessageClicked(context, notificationMessage);
    }

    /**
     * 点击推送消息回调函数
     *
     * @param notificationMessage 消息内容
     */
    @Override
    public abstract void onNotificationMessageClicked(Context context, TKNotificationMessage notificationMessage);

}
