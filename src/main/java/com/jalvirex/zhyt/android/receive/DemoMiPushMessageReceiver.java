/*
 * Handles notification clicks from the Xiaomi push channel through the shared TKPushHandleUtils
 * path. It first routes the click by the message's state action, then reports the message as read
 * to the push service.
 */
package com.jalvirex.zhyt.android.receive;

import android.content.Context;

import com.jalvirex.im.push.TKNotificationMessage;
import com.jalvirex.im.push.code.utils.LogUtils;
import com.jalvirex.im.push.xiaomipush.MIPushMessageReceiver;

/**
 * Package: com.jalvirex.zhyt.android.receive
 * Title: XiaoMiPush 通知栏点击处理
 */
public class DemoMiPushMessageReceiver extends MIPushMessageReceiver {
    @Override
    public void onNotificationMessageClicked (Context context, TKNotificationMessage pushMessage){
        LogUtils.d("XiaoMiPush","通知栏被点击"+ pushMessage.getStateActionExt());
        TKPushHandleUtils.jumpNotifyClick(context, pushMessage);
        TKPushHandleUtils.markPushMsgRead(context, pushMessage);
    }

}
