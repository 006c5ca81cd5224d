/*
 * Looks up the stored login record for one account type and network channel. It returns that
 * record to the caller as the single element of a JSON array, with code 1 from MessageManager.
 */
package com.jalvirex.android.login.handler;

import android.content.Context;

import com.android.jalvirex.framework.message.AppMessage;
import com.android.thinkive.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;
import com.jalvirex.android.loginlib.TKLogin;
import com.jalvirex.android.loginlib.data.bean.AccountLoginInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class Message99912 implements IMessageHandler {
    @Override
    public String handlerMessage(Context activity, AppMessage appMessage) {
        JSONObject params = appMessage.getContent();
        String loginType = params.optString("login_type");
        String accountType = params.optString("account_type");
        String netChannel = params.optString("net_channel");
        // The two type codes are joined into one key, so login_type "2" with account_type "C"
        // queries "2C".
        AccountLoginInfo accountLoginInfo = TKLogin.getInstance()
                .getCurrentAccountLoginInfo(loginType + accountType, netChannel);

        JSONArray array = new JSONArray();
        // With no record the element is the text "{}", so the array holds exactly one element in
        // both cases.
        array.put(accountLoginInfo != null ? accountLoginInfo.toJSON() : new JSONObject().toString());
        return MessageManager.getInstance(activity).buildMessageReturn(1, null, array);
    }
}
