/*
 * Answers a framework message asking whether one login channel is signed in. It reads login_type,
 * account_type and net_channel from the message content and asks TKLogin about that exact triple.
 * It returns, through MessageManager with code 1, a one-element JSON array whose object echoes the
 * three inputs beside login_status "1" or "0".
 */
package com.jalvirex.android.login.handler;

import android.content.Context;

import com.android.jalvirex.framework.message.AppMessage;
import com.android.thinkive.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;
import com.jalvirex.android.loginlib.TKLogin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Message99911 implements IMessageHandler {
    @Override
    public String handlerMessage(Context activity, AppMessage appMessage) {
        JSONObject params = appMessage.getContent();
        // optString yields an empty string for an absent key, so missing parameters reach isLogin
        // as "" rather than null.
        String loginType = params.optString("login_type");
        String accountType = params.optString("account_type");
        String netChannel = params.optString("net_channel");

        JSONObject data = new JSONObject();
        try {
            data.put("login_status", TKLogin.getInstance().isLogin(
                    loginType, accountType, netChannel) ? "1" : "0");
            data.put("login_type", loginType);
            data.put("account_type", accountType);
            data.put("net_channel", netChannel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONArray array = new JSONArray();
        array.put(data);
        return MessageManager.getInstance(activity).buildMessageReturn(1, null, array);
    }
}
