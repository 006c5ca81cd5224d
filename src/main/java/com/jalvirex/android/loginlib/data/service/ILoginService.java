package com.jalvirex.android.loginlib.data.service;

import com.jalvirex.android.rxandmvplib.rxnetwork.net.NetResultErrorException;

import org.json.JSONObject;

/**
 * What the login repository hands on to the app side after each login step (storage of the login
 * state, next pages, kick-out); StandardLoginServiceImpl is the implementation.
 */
public interface ILoginService {
    void doBeforPhoneLogin(String phoneNum, String clientId, boolean canSetPwd);

    void doAfterPhoneLogin(String phoneNum, boolean canApplySetPassword, boolean canSetPwd);

    void doAfterCreateToken(JSONObject jsonObject);

    void doAfterCheckSms(String mobile, String sms_logId);

    String getLastSmsLogId(String mobile);

    void releaseLastSmsLogId(String mobile);

    boolean compatibleHttpEnable();

    void doOnSSOLoginSuccess(JSONObject jsonObject, JSONObject tradeLoginBean, String acctType, String acctValue, String pwd, boolean isQuick) throws NetResultErrorException;

    void doOnTradeLoginSuccessNew(JSONObject jsonObject, String acctType, String acctValue, String pwd) throws NetResultErrorException;

    void doOnTradeLoginSuccess(JSONObject jsonObject, JSONObject tradeLoginBean, String acctType, String acctValue, String pwd, boolean isQuick);

    void updateSetPasswordStatus(boolean can_set_pwd);

    void saveMobileUserInfo(JSONObject jsonObject);

    void loginOnOtherDevice(String errorInfo);

    void removeAllPage();
}
