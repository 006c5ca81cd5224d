/*
 * Reports a notification message as read to the push server, for the user id saved in preferences.
 * It then asks TKPush to refresh the unread count whether the request succeeds or fails. The two
 * outcomes pass different tags, "msgRead" and "msgReadError", to getUnredaNum.
 */
package com.jalvirex.im.push.code.utils;

import android.content.Context;
import android.util.Log;

import com.android.jalvirex.framework.util.PreferencesUtil;
import com.jalvirex.im.push.TKNotificationMessage;
import com.jalvirex.im.push.TKPush;
import com.jalvirex.im.push.code.callback.ValueCallback;
import com.jalvirex.im.push.code.data.service.ServiceManager;
import com.jalvirex.im.push.code.data.service.impl.NetworkRequestServiceImp;

public class TKMsgUtils {

    private static final String TAG = "TKMsgUtils";

    /**
     * 消息已读
     */
    public static void markPushMsgRead(Context context, final TKNotificationMessage message) {
        NetworkRequestServiceImp serviceImp = ServiceManager.getInstance().createPushService(NetworkRequestServiceImp.class);
        String userId = PreferencesUtil.getString(context, "TKPush_user_id");
        Log.d(TAG, "消息user_id：" + userId + ",msdid:" + message.getMessageId());
        serviceImp.markMessageRead(userId, message.getMessageId(), new ValueCallback<String>() {
            @Override
            public void onSuccess(String code) {
                LogUtils.d(TAG, "消息已读成功 msgId: " + message.getMessageId());
                TKPush.getInstance().getUnredaNum("msgRead");
            }

            @Override
            public void onError(Throwable cause) {
                LogUtils.e(TAG, "消息已读失败 msgId: " + message.getMessageId() + "errorInfo: " + cause);
                // The count is requested again on failure as well, so it is refreshed after every
                // attempt.
                TKPush.getInstance().getUnredaNum("msgReadError");
            }
        });
    }
}
