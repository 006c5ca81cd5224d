/*
 * Each method reads the phone, type and code from the dialog, fires one repository request, and
 * reports back through the dialog's methods. The callbacks check isViewAttached, so a dialog that
 * has been closed is not touched.
 */
package com.jalvirex.android.login.module.personal.accountmanager;

import com.jalvirex.android.login.mvp.BasePresenter;
import com.jalvirex.android.loginlib.TKLogin;
import com.jalvirex.android.loginlib.data.bean.CheckSmsResultBean;
import com.jalvirex.android.loginlib.data.net.SSODisposableSubscriber;
import com.jalvirex.android.rxandmvplib.jsonbean.BaseJsonbean;
import com.jalvirex.android.rxandmvplib.rxnetwork.net.NetResultErrorException;

/**
 * Sends (1110) and checks (1111) the code of the SMS check dialog.
 */
public class SmsCheckDialogPresenter extends BasePresenter<SmsCheckDialogFragment> {

    public void sendSms() {
        // Reads the view without an attached check, so it has to be called while the dialog is
        // attached, as the send button's click handler does.
        TKLogin.getInstance().getRepository().sendSMS(getView().getPhoneNum(), getView().getSmsType())
                .subscribe(new SSODisposableSubscriber<BaseJsonbean>() {
                    @Override
                    public void onFailed(NetResultErrorException e) {
                        if (isViewAttached()) {
                            getView().showErrorInfo(e.getError_info());
                            // A failed send restores the button so the user can retry at once,
                            // without waiting for a count-down.
                            getView().setSendSmsText("重新获取");
                            getView().setSendSmsClickable(true);
                        }
                    }

                    @Override
                    public void onNext(BaseJsonbean bean) {
                        if (isViewAttached()) {
                            // Only a successful send starts the count-down, and the button stays
                            // disabled until it finishes.
                            getView().startDownTimer();
                        }
                    }
                });
    }

    public void checkSms() {
        TKLogin.getInstance().getRepository().checkSMS(getView().getPhoneNum(), getView().getSmsType(), getView().getSmsTicket())
                .subscribe(new SSODisposableSubscriber<CheckSmsResultBean>() {
                    @Override
                    public void onFailed(NetResultErrorException e) {
                        if (isViewAttached()) {
                            // A wrong code only shows the server's error, and the dialog stays
                            // open for another try.
                            getView().showErrorInfo(e.getError_info());
                        }
                    }

                    @Override
                    public void onNext(CheckSmsResultBean bean) {
                        if (isViewAttached()) {
                            // The result bean itself is not read; reaching onNext is taken as
                            // success.
                            getView().onCheckSuccess();
                        }
                    }
                });
    }
}
