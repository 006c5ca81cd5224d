/*
 * Receives raw push messages, drops those with a null handle or body, and parses and forwards the
 * rest on a worker thread. Each message is turned into a TKNotificationMessage by MessageEncoder
 * and sent to TKMessageReceiverService in an Intent whose action comes from TKPush.
 */
package com.jalvirex.im.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jalvirex.im.push.code.utils.LogUtils;
import com.jalvirex.push.IReceivedMessageListener;
import com.jalvirex.push.TKPushMessage;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TKPushMessageListener implements IReceivedMessageListener {
    protected Context context;
    private final String logTag = "tkpushreceived";
    protected ExecutorService executor = null;

    public TKPushMessageListener(Context context){
        this.context = context;
        // A cached pool makes a thread for each message when none is idle, so callbacks are not
        // blocked by parsing.
        executor = Executors.newCachedThreadPool();
    }
    @Override
    public void onMessageReceived(final String clientHandle, final TKPushMessage message){
        if(clientHandle == null){
            LogUtils.d(logTag,"clientHandle is null, skip");
            return;
        }
        if(message == null){
            LogUtils.d(logTag,"push message is null, skip");
            return;
        }
        // handleMessage's boolean result is ignored here.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                handleMessage(clientHandle,message);
            }
        });

    }

    /**
     * Empty handle or content is only logged; parsing still goes ahead, and any exception from
     * parsing or dispatch returns false.
     */
    private boolean handleMessage(final String clientHandle, final TKPushMessage message){
        if(TextUtils.isEmpty(clientHandle)){
            LogUtils.d(logTag,"clientHandle is empty, skip");
        }

        if(TextUtils.isEmpty(message.getContent())){
            LogUtils.d(logTag,"message body is empty, skip");
        }

        try {
            TKNotificationMessage msg = MessageEncoder.parsePushMsg(message);

            dispatchToService(msg);
        } catch (Exception e) {
            LogUtils.e(logTag, e);
            return false;
        }
        return true;

    }

    private void dispatchToService(TKNotificationMessage tkNotificationMessage) {
        assert tkNotificationMessage!=null;

        Intent intent = new Intent(context, TKMessageReceiverService.class);
        intent.setAction(TKPush.getNewMessageBroadcastAction(context));
        // Sends the deprecated message string and the whole parcelable bean as two separate
        // extras.
        intent.putExtra("message",tkNotificationMessage.getMessage());
        intent.putExtra("messageBean", tkNotificationMessage);
        context.startService(intent);
        LogUtils.d(logTag,"send new message to activity :"+tkNotificationMessage);
    }


}
