package com.jalvirex.android.login;

import com.android.thinkive.framework.module.ModuleCallback;

import org.json.JSONObject;

/**
 * The login module's answers to the module messages (login, logout, status, account and user
 * info, password, account manager and switch, active info, face and fingerprint settings).
 */
public interface IMessageHandler {
    void triggerLogin(String loginType, JSONObject data);

    void triggerLogout(JSONObject data);

    void getLoginStatus(ModuleCallback callback, JSONObject data);

    void getAccountInfo(ModuleCallback callback, JSONObject data);

    void getUserInfo(ModuleCallback callback, JSONObject data);

    void openSetOrModifyPassword(JSONObject data);

    void openAccountManager(JSONObject data);

    void openAccountSwitch(String accountType, JSONObject data);

    void getActiveInfo(ModuleCallback callback, JSONObject data);

    void startFaceLoginSetting(JSONObject data);

    void getHistoryAndRelationAccountBeans(ModuleCallback callback, JSONObject data);

    void removeAccountbinding(ModuleCallback callback, JSONObject data);

    void getFingerprintInfo(ModuleCallback callback, JSONObject data);

    void openFingerprintLogin(JSONObject data);
}
