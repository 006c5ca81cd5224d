/*
 * Carries out the two network steps of the SMS check page: requesting a code and verifying the
 * code the user enters. Each method reads the phone number and SMS type from the view, plus the
 * ticket when verifying, then calls the shared repository and subscribes. Every callback first
 * checks isViewAttached, because the response can arrive after the fragment has detached the view.
 */
package com.jalvirex.android.login.module.smscheck;

import com.jalvirex.android.login.mvp.BasePresenter;
import com.jalvirex.android.loginlib.TKLogin;
import com.jalvirex.android.loginlib.data.bean.CheckSmsResultBean;
import com.jalvirex.android.loginlib.data.net.SSODisposableSubscriber;
import com.jalvirex.android.loginlib.data.source.SSOSource;
import com.jalvirex.android.rxandmvplib.jsonbean.BaseJsonbean;
import com.jalvirex.android.rxandmvplib.rxnetwork.net.NetResultErrorException;

import org.reactivestreams.Subscriber;

public class SmsCheckPresenter extends BasePresenter<SmsCheckContract.IView> implements
    SmsCheckContract.IPresenter {

    /**
     * Taken from the TKLogin singleton once, when the presenter is created.
     */
    private final SSOSource repository = TKLogin.getInstance().getRepository();

    @Override
    public void submit() {
        // The old error is cleared and the loader shown before the request; both result branches
        // close the loader again.
        getView().releaseError();
        getView().showLoading();
        repository.checkSMS(getView().getPhoneNum(), getView().getSmsType(), getView().getSmsTicket()).subscribe((Subscriber) new SSODisposableSubscriber<CheckSmsResultBean>() {
            @Override
            public void onFailed(NetResultErrorException error) {
                if (isViewAttached()) {
                    getView().closeLoading();
                    getView().showErrorInfo(error.getError_info());
                }
            }

            @Override
            public void onNext(CheckSmsResultBean resultBean) {
                if (isViewAttached()) {
                    getView().closeLoading();
                    getView().jumpNext(resultBean.getSms_log_id());
                }
            }
        });
    }

    @Override
    public void sendSms() {
        String phoneNum = getView().getPhoneNum();
        repository.sendSMS(phoneNum, getView().getSmsType()).subscribe((Subscriber) new SSODisposableSubscriber<BaseJsonbean>() {
            @Override
            public void onFailed(NetResultErrorException error) {
                if (isViewAttached()) {
                    getView().showErrorInfo(error.getError_info());
                    // On failure the send view is re-enabled at once, with no countdown. Success
                    // only starts the countdown, whose finish re-enables it.
                    getView().setSendSmsClickable(true);
                    getView().setSendSmsText("重新获取");
                }
            }

            @Override
            public void onNext(BaseJsonbean baseJsonbean) {
                if (isViewAttached()) {
                    getView().startDownTimer();
                }
            }
        });
    }
}
