/*
 * Returns the mobile number from the social login info, but only when the fixed "2"/"C" login is
 * active and the request names that same pair. In every other case the single-element array
 * carries an empty object.
 */
package com.jalvirex.android.login.handler;

import android.content.Context;

import com.android.jalvirex.framework.message.AppMessage;
import com.android.thinkive.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;
import com.jalvirex.android.loginlib.TKLogin;
import com.jalvirex.android.loginlib.TKLoginManager;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description 获取手机号码
 */
public class Message99913 implements IMessageHandler {
    @Override
    public String handlerMessage(Context activity, AppMessage appMessage) {

        JSONObject params = appMessage.getContent();
        String loginType = params.optString("login_type", "2");
        String accountType = params.optString("account_type", "C");
        JSONObject data = new JSONObject();
        // The login check ignores the request and always tests "2" and "C". Absent keys default to
        // "2C" and pass the next test, while "1" with "C" gives "1C" and gets no mobile.
        boolean isLogin = TKLogin.getInstance().isLogin("2", "C");
        if (isLogin && "2C".equals(loginType + accountType)) {
            JSONObject userInfo = TKLoginManager.getInstance().getSocialInfo();
            // Any exception is swallowed here, leaving data empty but still returned.
            try {
                data.put("mobile", userInfo.optString("mobile"));
            } catch (Exception e) {

            }
        }
        JSONArray array = new JSONArray();
        array.put(data);
        return MessageManager.getInstance(activity).buildMessageReturn(1, null, array);
    }
}
