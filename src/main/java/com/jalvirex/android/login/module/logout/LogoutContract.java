/*
 * Defines the contract between the cancellation screen and its presenter. The view side exposes
 * the phone number and verification code, the two error lines, the loading dialog, the send-code
 * control and its countdown, and the agreement state. The presenter side offers the two user
 * actions: sending the code and submitting the cancellation.
 */
package com.jalvirex.android.login.module.logout;

import com.jalvirex.android.login.mvp.IBasePresenter;
import com.jalvirex.android.login.mvp.IBaseView;

public interface LogoutContract {

    /**
     * The fragment disables the send-code control before it calls IPresenter.sendSms, and there
     * only the countdown's finish turns it back on. An implementation therefore has to call
     * startDownTimer or setSendSmsClickable(true) once sending ends, or the control stays
     * disabled.
     */
    interface IView extends IBaseView<IPresenter> {
        /**
         * 获取手机号
         * @return val {String} 手机号
         */
        String getPhoneNum();

        /**
         * 获取ticket
         * @return val ticket
         */
        String getTicket();

        /**
         * toast 提示信息
         */
        void showToast(String toastMessage);

        /**
         * 显示加载动画
         */
        void showLoading();

        /**
         * 关闭加载动画
         */
        void closeLoading();

        /**
         * 设置注销按钮状态
         *
         * @param isEnable 是否可以点击注销按钮
         */
        void setLogoutButtonStatus(boolean isEnable);

        /**
         * 设置手机号
         * @param phoneNum 手机号
         */
        void setPhone(String phoneNum);

        /**
         * 显示手机号错误信息
         */
        void showPhoneErrorInfo(String info);

        /**
         * 清除手机号错误信息
         */
        void clearPhoneErrorInfo();

        /**
         * 显示ticket及其他错误信息
         */
        void showTicketAndOtherErrorInfo(String info);

        /**
         * 清除ticket及其他错误信息
         */
        void clearTicketOrOtherErrorInfo();

        /**
         * 设置获取验证码可点击
         */
        void setSendSmsClickable(boolean isEnable);

        /**
         * 设置验证码按钮文案
         */
        void setSendSmsText(String info);

        /**
         * 关闭 Fragment 所在的 Activity
         */
        void finish();

        /**
         * 是否同意用户协议
         */
        boolean isAgreeUserProtocol();

        /**
         * 计时器开始计时
         */
        void startDownTimer();

    }

    /**
     * LogoutFragment attaches the presenter in onCreateView and detaches it in onDestroyView, so
     * view calls from the presenter are only valid between those two points.
     */
    interface IPresenter extends IBasePresenter<IView> {
        /**
         * 提交注销
         */
        void submitLogout();
        /**
         * 点击获取验证码的操作
         */
        void sendSms();
    }
}
