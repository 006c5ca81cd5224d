/*
 * Defines the two sides of the activation screen. The presenter side offers sending an SMS code
 * and submitting the login. The view side hands back the phone and ticket text, shows and clears
 * errors and loading, drives the send-code button and its countdown, and reports whether the user
 * protocol is accepted.
 */
package com.jalvirex.android.login.module.active;

import com.jalvirex.android.login.mvp.IBasePresenter;
import com.jalvirex.android.login.mvp.IBaseView;

public interface ActiveContract {

    interface IPresenter extends IBasePresenter<IView> {
        /**
         * The fragment calls this only after it has checked that the trimmed phone is non-empty
         * and exactly 11 characters long.
         */
        void sendSms();

        /**
         * Reached from the confirm button, which is enabled only while phone and ticket are
         * non-empty and the protocol box is checked.
         */
        void submitLogin();
    }

    interface IView extends IBaseView<IPresenter> {

        String getPhoneNum();

        String getTicket();

        void showLoading();

        void closeLoading();

        //设置登录按钮是否可点击
        void updateLoginButtonStatus();

        /**
         * @Desc: 设置手机号输入框的值
         */
        void setPhone(String phone);

        /**
         * @Desc: 跳转到验证码输入框
         */
        void nextTicketFocus();

        /**
         * @Desc: 显示手机号输入框错误信息
         */
        void showPhoneErrorInfo(String info);

        /**
         * @Desc: 清除手机号输入框错误信息
         */
        void clearPhoneErrorInfo();

        /**
         * @Desc: 显示验证码及其他错误的相关信息
         */
        void showTicketAndOtherErrorInfo(String errorInfo);

        /**
         * @Desc: 清除验证码及其他错误的相关信息
         */
        void clearTicketOrOtherErrorInfo();

        /**
         * @Desc: 设置获取验证码按钮可点击性
         */
        void setSendSmsClickable(boolean clickable);

        /**
         * @Desc: 设置获取验证码按钮文字
         */
        void setSendSmsText(String text);

        /**
         * @Desc: 关闭键盘
         */
        void closeKeyBoard();

        void finish();

        boolean isAgreeUserProtocol();

        /**
         * 开启发送验证码倒计时
         */
        void startDownTimer();
    }
}
