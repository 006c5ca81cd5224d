/*
 * Defines the two halves of the SMS verification screen. The view's send and confirm actions drive
 * the presenter through sendSms and submit. The view exposes the phone and code fields, the resend
 * control, the confirm button, error display, loading state and navigation for the presenter to
 * call.
 */
package com.jalvirex.android.login.module.smscheck.smschecknew;

import com.jalvirex.android.login.mvp.IBasePresenter;
import com.jalvirex.android.login.mvp.IBaseView;

public interface SmsCheckContractNew {

    interface IPresenter extends IBasePresenter<IView> {
        void sendSms(String pageType);

        void submit();
    }

    interface IView extends IBaseView<IPresenter> {
        String getPhoneNum();

        void setPhoneNum(String phone);

        String getSmsTicket();

        void setSmsTicket(String smsTicket);

        void startDownTimer();

        void setSendSmsClickable(boolean clickable);

        void setSendSmsText(String text);

        void updateComfirButtonStatus();

        void setComfirButtonText(String text);

        void closeKeyBoard();

        void showErrorInfo(String msg);

        void showPhoneErrorInfo(String mgs);

        void releasePhoneError();

        void jumpNext(String smsLogId);

        void showLoading();

        void closeLoading();

        void finish();

        String getSmsType();

        void updateSendBtnShow();
    }

}
