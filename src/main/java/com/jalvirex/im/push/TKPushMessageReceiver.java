/*
 * Base class for app receivers of push broadcasts: onReceive queues the intent with this receiver
 * as a job and starts TKMessageHandleService to work through it. Subclasses override the message,
 * command and click hooks, whose defaults do nothing but log a null message.
 */
package com.jalvirex.im.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalvirex.im.push.code.utils.LogUtils;
import com.jalvirex.im.push.tkpush.IPushMessageClickReceiver;

public abstract class TKPushMessageReceiver extends BroadcastReceiver implements IPushMessageClickReceiver {
    private static final String logTag = "PushMessageReceiver";

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The job is queued before the service starts, so it is waiting when the service begins
        // handling jobs.
        TKMessageHandleService.addJob(new TKMessageHandleService.HandleMsgJob(intent, this));
        Intent it = new Intent(context, TKMessageHandleService.class);
        try {
            context.startService(it);
        } catch (Exception e) {
            LogUtils.e(logTag, e);
        }
    }

    /**
     * Default hook: a null message is only logged, and a non-null one is ignored.
     */
    public void onMessageReceived(Context context, TKNotificationMessage message){
        if(message == null){
            LogUtils.d(logTag, "push message is null, 不显示通知栏");
        }
    }

    public void onCommandReceived(Context context, TKPushCommandMessage command){

    }

    @Override
    public void onNotificationMessageClicked(Context context, TKNotificationMessage message) {
    }



}
