/*
 * Declares the dialogs and pages a login flow asks its host to show. These cover the registration
 * list, the login dialog, the loading indicator, logout cleanup, and navigation to the account,
 * phone, registration, activation and set-password pages.
 */
package com.jalvirex.android.loginlib.action;

import com.jalvirex.android.loginlib.LoginParam;
import com.jalvirex.android.loginlib.listener.Click;

import java.util.List;

/**
 * The implementation owns the UI. Callers pass only data such as type values, a click listener or
 * a LoginParam, and every method returns void.
 */
public interface IExhibitionPage {

    /**
     * 一键注册列表框
     *
     * @param typeValueList
     * @param oneKeyRegListener
     */
    void showOneKeyRegListDialog(List<String> typeValueList, Click.OnOneKeyRegDialogListener oneKeyRegListener);

    /**
     * 账号登录框
     *
     * @param loginParam
     */
    void showAccountLoginDialog(LoginParam loginParam);

    /**
     * 显示加载进度条
     * @param msg
     * @param isSelfToast   是否有自己的弹出框
     */
    void showLoading(String msg, boolean isSelfToast);

    /**
     * 销毁动画条和弹出框
     */
    void closeLoading();

    /**
     * 清除用户信息并提示UI
     */
    void goLogoutCleanPage();

    /**
     * 跳到登录页面
     */
    void goAccountLoginPage(LoginParam loginParam);

    /**
     * 跳到手机登录页面
     */
    void goPhoneLoginPage(LoginParam loginParam);

    /**
     * 跳到一键注册页面
     */
    void goOneKeyRegPage(LoginParam loginParam);

    /**
     * 跳到激活页面
     */
    void goActivePage(LoginParam loginParam);

    /**
     * 初次登录后设置密码
     */
    void goSetPasswordPage(LoginParam loginParam);


}
