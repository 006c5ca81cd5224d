package com.jalvirex.android.login.module.phonelogin;

import com.jalvirex.android.login.mvp.IBasePresenter;
import com.jalvirex.android.login.mvp.IBaseView;

public interface PhoneLoginContract {

    interface IPresenter extends IBasePresenter<IView> {
        /** Logs in by SMS code or by password, as the page type says. */
        void submit();

        void sendSms();

        /** Fills the phone field from the login param or the active phone. */
        void filling();
    }

    interface IView extends IBaseView<IPresenter> {
        /** PhoneLoginActivity.TYPE_SMS_LOGIN or TYPE_PASSWORD_LOGIN. */
        int getLoginPageType();

        String getPhoneNum();

        void setPhoneNum(String phoneNum);

        String getSmsTicket();

        String getPassword();

        void showPhoneErrorInfo(String info);

        void releasePhoneError();

        void showSmsTicketErrorInfo(String info);

        void releaseSmsTicketError();

        void showPasswordErrorInfo(String info);

        void releasePasswordError();

        void showLocalErrorInfo(String info);

        void releaseLocalError();

        /** Shows or hides the picture captcha row. */
        void showLocalTicketLayout(boolean show);

        /** True when the typed captcha matches the picture. */
        boolean checkLocalTicket();

        void setLocalTicket(String ticket);

        /** Draws a new captcha picture. */
        void checkRefresh();

        void checkTicketLegal();

        void updateLoginButtonStatus();

        void setSendSmsText(String text);

        void setSendSmsClickable(boolean clickable);

        void startDownTimer();

        void closeKeyBoard();

        void showLoading();

        void closeLoading();

        void finish();
    }
}
