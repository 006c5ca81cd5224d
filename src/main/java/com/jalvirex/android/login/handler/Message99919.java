/*
 * Reads the client id and mobile number held in TKLoginManager's cornerstone info. It returns them
 * in a one-element JSON array with code 1; the request content is never read.
 */
package com.jalvirex.android.login.handler;

import android.content.Context;

import com.android.jalvirex.framework.message.AppMessage;
import com.android.thinkive.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;
import com.jalvirex.android.loginlib.TKLoginManager;
import com.jalvirex.android.loginlib.data.bean.CornerstoneInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Message99919 implements IMessageHandler {
    @Override
    public String handlerMessage(Context context, AppMessage appMessage) {
        CornerstoneInfo cornerstoneInfo = TKLoginManager.getInstance()
                .getCornerstoneInfo();
        JSONObject data = new JSONObject();
        try {
            data.put("client_id", cornerstoneInfo.getClient_id());
            // The mobile number is published under the key activePhone, not mobile.
            data.put("activePhone", cornerstoneInfo.getMobile());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONArray array = new JSONArray();
        array.put(data);
        return MessageManager.getInstance(context)
                .buildMessageReturn(1, null, array);
    }
}
