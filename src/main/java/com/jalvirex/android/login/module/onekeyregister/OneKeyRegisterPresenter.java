/*
 * Each of the three methods shows a loading state, calls one repository request, and subscribes
 * with an SSODisposableSubscriber. Both callbacks check isViewAttached before touching the view,
 * so answers that arrive after detach are dropped. The presenter keeps no state between steps: the
 * caller passes deviceId, the random key and the ticket back into oneKeyRegister.
 */
package com.jalvirex.android.login.module.onekeyregister;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.thinkive.framework.util.DeviceUtil;
import com.jalvirex.android.login.mvp.BasePresenter;
import com.jalvirex.android.loginlib.TKLogin;
import com.jalvirex.android.loginlib.data.net.SSODisposableSubscriber;
import com.jalvirex.android.rxandmvplib.rxnetwork.net.NetResultErrorException;
import com.jalvirex.framework.support.sim.SendSmsHelper;

import org.json.JSONObject;

/**
 * One-key register: 1071 gives the number to text, the ticket to send and its random key; the
 * user sends the SMS (the result comes back to the fragment with code -199), then 1072 registers
 * the phone that sent it, and the user info call logs it in.
 */
public class OneKeyRegisterPresenter extends BasePresenter<OneKeyRegisterContract.IView> implements OneKeyRegisterContract.IPresenter {

    @Override
    public void querySmsTicket() {
        // getView() is called here without an attached check, so each step has to be started while
        // the view is attached.
        getView().showLoading("", true);
        String deviceId = DeviceUtil.getDeviceId(JalvirexInitializer.getInstance().getContext());
        TKLogin.getInstance().getRepository().querySmsTicket(deviceId).subscribe(new SSODisposableSubscriber<JSONObject>() {
            @Override
            public void onFailed(NetResultErrorException e) {
                if (isViewAttached()) {
                    getView().closeLoading();
                    getView().showToast(e.getError_info());
                }
            }

            @Override
            public void onNext(JSONObject result) {
                if (isViewAttached()) {
                    getView().closeLoading();
                    // The SMS body is the ticket; the random key comes back as the extension.
                    SendSmsHelper.getInstance().systemSendSMSForResult(JalvirexInitializer.getInstance().getCurActivity(),
                            result.optString("mobile"), result.optString("ticket"), result.optString("random_key"));
                }
            }
        });
    }

    @Override
    public void oneKeyRegister(String deviceId, String randomKey, String ticket) {
        getView().showLoading("注册中...", true);
        TKLogin.getInstance().getRepository().oneKeyRegister(deviceId, randomKey, ticket).subscribe(new SSODisposableSubscriber<JSONObject>() {
            @Override
            public void onFailed(NetResultErrorException e) {
                if (isViewAttached()) {
                    getView().closeLoading();
                    // Any failure of the register request ends in the failure dialog, and its
                    // error info is not shown, unlike in the other two steps.
                    getView().showOneKeyRegFailedDialog();
                }
            }

            @Override
            public void onNext(JSONObject result) {
                if (isViewAttached()) {
                    getView().closeLoading();
                    // Success only shows the dialog; logging in is left to a separate
                    // oneKeyRegisterAfter call.
                    getView().showOneKeyRegSucceedDialog();
                }
            }
        });
    }

    @Override
    public void oneKeyRegisterAfter() {
        getView().showLoading("登录中...", true);
        TKLogin.getInstance().getRepository().oneKeyRegisterAfterLogin().subscribe(new SSODisposableSubscriber<JSONObject>() {
            @Override
            public void onFailed(NetResultErrorException e) {
                if (isViewAttached()) {
                    getView().closeLoading();
                    getView().showToast(e.getError_info());
                }
            }

            @Override
            public void onNext(JSONObject result) {
                if (isViewAttached()) {
                    getView().closeLoading();
                    // Only a successful login closes the screen. A failure leaves it open with the
                    // error toast.
                    getView().finish();
                }
            }
        });
    }
}
