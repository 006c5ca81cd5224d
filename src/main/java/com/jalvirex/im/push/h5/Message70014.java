/*
 * Handles an H5 request to mark one message read: it checks msgId, asks the conversation manager
 * to mark it, and on success asks TKPush to refresh the unread count. The reply with code 1 is
 * built at once, before the mark completes, so the caller never hears of a later failure.
 */
package com.jalvirex.im.push.h5;

import android.content.Context;
import android.text.TextUtils;

import com.android.jalvirex.framework.message.AppMessage;
import com.android.thinkive.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;
import com.jalvirex.im.push.TKPush;
import com.jalvirex.im.push.code.utils.LogUtils;
import com.jalvirex.push.TKCallBack;

import org.json.JSONObject;

/**
 * 消息详情页告知消息已读: 参数 {msgId}, 标记已读后刷新未读数
 */
public class Message70014 implements IMessageHandler {

    private static final String TAG = "Message70014";

    @Override
    public String handlerMessage(Context context, AppMessage appMessage) {
        JSONObject content = appMessage.getContent();
        // optString gives "" for a missing key, so a missing content object or msgId both end in
        // error -7001401.
        String msgId = content != null ? content.optString("msgId") : null;
        if (TextUtils.isEmpty(msgId)) {
            return MessageManager.getInstance(context).buildMessageReturn(-7001401, "消息ID不能为空", null);
        }
        TKPush.getInstance().getConversationManager().markMessageRead(msgId, new TKCallBack() {
            @Override
            public void onSuccess() {
                // The refresh is requested only after the mark succeeds; on failure the error is
                // just logged.
                TKPush.getInstance().getUnredaNum("70014");
            }

            @Override
            public void onError(int errorCode, String message) {
                LogUtils.e(TAG, "mark read failed: " + message);
            }
        });
        return MessageManager.getInstance(context).buildMessageReturn(1, null, null);
    }
}
