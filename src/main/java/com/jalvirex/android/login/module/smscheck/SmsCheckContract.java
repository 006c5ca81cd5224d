/*
 * Declares the SMS check MVP pair with two presenter actions, sendSms and submit. The view
 * supplies the phone number, SMS type and typed code, and offers hooks for the send label's text,
 * clickability and countdown, a tip, errors, toasts, and jumpNext, which receives an SMS log id.
 */
package com.jalvirex.android.login.module.smscheck;

import com.jalvirex.android.login.mvp.IBasePresenter;
import com.jalvirex.android.login.mvp.IBaseView;

public interface SmsCheckContract {

    interface IPresenter extends IBasePresenter<IView> {
        void sendSms();
        void submit();
    }

    interface IView extends IBaseView<IPresenter> {
        void releaseError();
        void showLoading();
        String getPhoneNum();
        String getSmsType();
        String getSmsTicket();
        void closeLoading();
        void showErrorInfo(String errorInfo);
        void jumpNext(String smsLogId);
        void setSendSmsClickable(boolean clickable);
        void setSendSmsText(String text);
        void startDownTimer();
        void setTip(String tip);
        void showToast(String message);
    }
}
