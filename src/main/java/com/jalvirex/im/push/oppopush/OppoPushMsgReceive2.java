/*
 * Same pass-through as OppoPushMsgReceive but built on the SDK's AppPushService: each of the three
 * message types goes to the base class first, and its content is then logged.
 */
package com.jalvirex.im.push.oppopush;

import android.content.Context;
import android.util.Log;

import com.heytap.mcssdk.AppPushService;
import com.heytap.mcssdk.mode.AppMessage;
import com.heytap.mcssdk.mode.CommandMessage;
import com.heytap.mcssdk.mode.SptDataMessage;

public class OppoPushMsgReceive2 extends AppPushService {

    private static final String TAG = "OppoPushMsg";
    @Override
    public void processMessage(Context context, AppMessage appMessage) {
        // Nothing here turns these messages into TKNotificationMessage or calls a click handler.
        super.processMessage(context, appMessage);
        Log.d(TAG,"OppoReceive AppMessage:"+appMessage.getContent());
    }

    @Override
    public void processMessage(Context context, CommandMessage commandMessage) {
        super.processMessage(context, commandMessage);
        Log.d(TAG,"OppoReceive AppMessage:"+commandMessage.getContent());
    }

    @Override
    public void processMessage(Context context, SptDataMessage sptDataMessage) {
        super.processMessage(context, sptDataMessage);
        Log.d(TAG,"OppoReceive AppMessage:"+sptDataMessage.getContent());
    }

}
