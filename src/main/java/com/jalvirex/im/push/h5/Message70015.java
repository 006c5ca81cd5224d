/*
 * Answers an H5 query with a one-element array holding the push userId ("" when none) and the
 * red-dot count TKPush holds, then asks TKPush to refresh the unread count.
 */
package com.jalvirex.im.push.h5;

import android.content.Context;

import com.android.jalvirex.framework.message.AppMessage;
import com.android.thinkive.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;
import com.jalvirex.im.push.TKPush;
import com.jalvirex.im.push.code.utils.LogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * H5 查询推送账号与未读消息数: 返回 [{userId, unreadNum}], 并向服务端刷新未读数
 */
public class Message70015 implements IMessageHandler {

    private static final String TAG = "Message70015";

    @Override
    public String handlerMessage(Context context, AppMessage appMessage) {
        TKPush push = TKPush.getInstance();
        JSONArray results = new JSONArray();
        try {
            JSONObject result = new JSONObject();
            result.put("userId", push.getUserId() == null ? "" : push.getUserId());
            // The count is read before getUnredaNum is called below, so this reply never reflects
            // that refresh.
            result.put("unreadNum", push.getRedDot());
            results.put(result);
        } catch (JSONException e) {
            LogUtils.e(TAG, e);
        }
        push.getUnredaNum("70015");
        return MessageManager.getInstance(context).buildMessageReturn(1, null, results);
    }
}
