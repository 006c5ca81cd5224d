package com.jalvirex.android.loginlib.action;

import com.jalvirex.android.loginlib.listener.OnInterceptCallback;

import org.json.JSONObject;

/**
 * The app's answer to the login events (set with TKLogin.setLoginAction).
 */
public interface ITKLoginAction {
    void onAccountLoginSuccess(String fromMessage, JSONObject param);

    /**
     * Returns true when the app delivers the login later itself, by calling callback.onComplete().
     */
    boolean onOtherChannelLoginSuccessInterceptor(String channel, String account_type, JSONObject param, OnInterceptCallback callback);

    void onPhoneLoginSuccess(String fromMessage, JSONObject param);

    void onLogoutSuccess(String fromMessage, JSONObject param);

    void onOtherChannelLoginSuccess(String sourceModulName, String requestMsgNo, JSONObject param);

    void onSwitchAccountSuccess(String channel, JSONObject param);

    void onRemoveAccountSuccess(String fromMessage, JSONObject param);
}
