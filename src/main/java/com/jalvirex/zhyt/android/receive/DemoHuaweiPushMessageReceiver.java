/*
 * Handles notification clicks from the Huawei push channel. It logs the action ext, routes the
 * click through TKPushHandleUtils.jumpNotifyClick, and then reports the message as read with
 * markPushMsgRead, in the same order as the other vendor receivers.
 */
package com.jalvirex.zhyt.android.receive;

import android.content.Context;

import com.jalvirex.im.push.TKNotificationMessage;
import com.jalvirex.im.push.code.utils.LogUtils;
import com.jalvirex.im.push.huaweipush.HuaweiPushMessageReceiver;

public class DemoHuaweiPushMessageReceiver extends HuaweiPushMessageReceiver {
    private static final String TAG = "HuaweiPushReceiver";
    @Override
    public void onNotificationMessageClicked(Context context, TKNotificationMessage message) {
        LogUtils.d(TAG, "HuaWeiPush 通知栏点击: " + message.getStateActionExt());
        TKPushHandleUtils.jumpNotifyClick(context, message);
        TKPushHandleUtils.markPushMsgRead(context, message);
    }
}
