/*
 * Service built on the OPPO push SDK's PushService. It lets the base class handle app, command and
 * SptData messages, then logs each message's content. Nothing is parsed or forwarded here.
 */
package com.jalvirex.im.push.oppopush;

import android.content.Context;
import android.util.Log;

import com.heytap.mcssdk.PushService;
import com.heytap.mcssdk.mode.AppMessage;
import com.heytap.mcssdk.mode.CommandMessage;
import com.heytap.mcssdk.mode.SptDataMessage;

public class OppoPushMsgReceive extends PushService {

    private static final String TAG = "OppoPushMsg";
    @Override
    public void processMessage(Context context, AppMessage appMessage) {
        // The base class runs first in every overload, so logging always follows its handling.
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
