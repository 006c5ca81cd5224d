/*
 * Plugin 50043 reads key through StorageManager.getDiskEncryData and replies with error_no "1" and
 * a one-element results array. An empty key returns error -5004301.
 */
package com.android.thinkive.framework.message.handler;

import android.content.Context;
import android.text.TextUtils;

import com.android.jalvirex.framework.message.AppMessage;
import com.android.thinkive.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;
import com.android.thinkive.framework.storage.StorageManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取本地数据：results 为 [{"value": 保存的值}]；以加密方式保存（50042 isEncrypt "1"）的值解密后返回，
 * 无此 key 时 value 为空
 */
public class Message50043 implements IMessageHandler {

    @Override
    public String handlerMessage(Context context, AppMessage appMessage) {
        // optString returns "" for a missing key, which leads to the empty-key error below.
        String key = appMessage.getContent().optString("key");
        if (TextUtils.isEmpty(key)) {
            return MessageManager.getInstance(context).buildMessageReturn(-5004301, "key不能为空", null);
        }
        String value = StorageManager.getInstance().getDiskEncryData(key);
        JSONArray results = new JSONArray();
        try {
            // A null from storage becomes "", so results holds one object either way.
            results.put(new JSONObject().put("value", value == null ? "" : value));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return MessageManager.getInstance(context).buildMessageReturn(1, null, results);
    }
}
