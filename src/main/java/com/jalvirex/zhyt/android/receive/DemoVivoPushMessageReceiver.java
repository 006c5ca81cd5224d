/*
 * Handles notification clicks from the Vivo push channel. It logs the action ext, then calls
 * TKPushHandleUtils to route the click and to report the message read, in that order.
 */
package com.jalvirex.zhyt.android.receive;

import android.content.Context;

import com.jalvirex.im.push.TKNotificationMessage;
import com.jalvirex.im.push.code.utils.LogUtils;
import com.jalvirex.im.push.vivopush.VivoPushMessageReceiver;

public class DemoVivoPushMessageReceiver extends VivoPushMessageReceiver {

    @Override
    public void onNotificationMessageClicked (Context context, TKNotificationMessage pushMessage){
        LogUtils.d("vivopush","vivo通知栏被点击" + pushMessage.getStateActionExt());
        TKPushHandleUtils.jumpNotifyClick(context, pushMessage);
        TKPushHandleUtils.markPushMsgRead(context, pushMessage);
    }

}
