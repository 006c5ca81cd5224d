/*
 * Broadcast receiver for notification taps that takes the TKNotificationMessage parceled under the
 * MessageBean extra and hands it to the subclass's click handler.
 */
package com.jalvirex.im.push.oppopush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.jalvirex.im.push.TKNotificationMessage;
import com.jalvirex.im.push.tkpush.IPushMessageClickReceiver;

/**
 * oppo 点击通知栏广播接收器
 */

public abstract class OppoNotifyMsgReceive extends BroadcastReceiver implements IPushMessageClickReceiver {

    private static final String TAG = "OppoPushMsg";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "oppo收到广播");
        TKNotificationMessage msgBean = intent.getParcelableExtra("MessageBean");
        // A missing extra gives null, which is passed on as is.
        onNotificationMessageClicked(context, msgBean);
    }

    @Override
    public abstract void onNotificationMessageClicked(Context context, TKNotificationMessage message);
}
