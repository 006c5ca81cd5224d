/*
 * Plugin 50042 stores value under key and replies with error_no "1". It uses StorageManager's
 * encrypted disk store when isEncrypt is "1" and DatabaseStorage otherwise; an empty key gets
 * error -5004201.
 */
package com.android.thinkive.framework.message.handler;

import android.content.Context;
import android.text.TextUtils;

import com.android.jalvirex.framework.message.AppMessage;
import com.android.thinkive.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;
import com.android.thinkive.framework.storage.DatabaseStorage;
import com.android.thinkive.framework.storage.StorageManager;

import org.json.JSONObject;

/**
 * 保存本地数据：key、value，isEncrypt 为 "1" 时加密后保存（读取见 50043）
 */
public class Message50042 implements IMessageHandler {

    @Override
    public String handlerMessage(Context context, AppMessage appMessage) {
        JSONObject content = appMessage.getContent();
        String key = content.optString("key");
        // optString returns "" for a missing field, so a missing value is stored as an empty
        // string.
        String value = content.optString("value");
        if (TextUtils.isEmpty(key)) {
            return MessageManager.getInstance(context).buildMessageReturn(-5004201, "key不能为空", null);
        }
        if ("1".equals(content.optString("isEncrypt"))) {
            StorageManager.getInstance().encrySaveToDisk(key, value);
        } else {
            new DatabaseStorage(context).saveData(key, value);
        }
        return MessageManager.getInstance(context).buildMessageReturn(1, null, null);
    }
}
