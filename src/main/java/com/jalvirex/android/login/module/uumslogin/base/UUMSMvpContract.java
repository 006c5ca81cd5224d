/*
 * Declares two interfaces, each typed on the other through IBaseView and IBasePresenter. The view
 * side offers loading, keyboard and page closing, and callbacks for login success, binding,
 * unbinding and the fetched account list. It also offers getters for phone number, SMS type and
 * ticket, unionid and account type, plus error display and SMS send-button countdown control. The
 * presenter side offers login by user name and password, authorization by social code, fetching
 * the social account list, unbinding, sending an SMS and binding with or without an SMS check.
 */
package com.jalvirex.android.login.module.uumslogin.base;

import com.jalvirex.android.login.mvp.IBasePresenter;
import com.jalvirex.android.login.mvp.IBaseView;

import java.util.List;

import org.json.JSONObject;

public interface UUMSMvpContract {

    interface IView extends IBaseView<IPresenter> {

        void closeLoading();

        void showLoading();

        void closeKeyBoard();

        void closePage();

        void uumsLoginSucceed(String smsType);


        void onBeforeBinding(String openId, String phoneNum);

        void onBindingSucceed(JSONObject resultJson);

        void onUnbindingSucceed();


        String getPhoneNum();

        String getSmsType();

        String getSmsTicket();

        String getUnionid();

        String getAcctType();

        void showPhoneErrorInfo(String toastInfo);

        void releasePhoneError();

        void showErrorInfo(String toastInfo);


        void startDownTimer();

        void updateSendBtnShow();

        /**
         * 设置发送短信按钮处于倒计时中，或者恢复发送状态
         */
        void setSendSmsClickable(boolean downTimer);

        /**
         * 设置发送短信按钮的文字
         */
        void setSendSmsText(String text);

        void onGetAccountList(List<UUMSAccountStatusBean> list);



    }

    interface IPresenter extends IBasePresenter<IView> {

        void jalvirexLogin(String userName, String passwordPwd);


        void startAuthLogin(String socialCode, final boolean bindingFirst);

        void getUumsSocialList(List<UUMSAccountStatusBean> resultList);

        void unBinding(String thirdType);


        void sendSms(String phoneNum);

        void bindingCheckSms();

        void bindingNoCheckSms();

    }
}
