/*
 * Checks the entered old password with the login repository and, on success, opens
 * ModifyPasswordActivity carrying that password before closing the current screen. Failures are
 * shown through the view's showErrorInfo. Both callbacks do nothing once the view has been
 * detached.
 */
package com.jalvirex.android.login.module.personal.modifypwd;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.thinkive.framework.JalvirexInitializer;
import com.jalvirex.android.login.mvp.BasePresenter;
import com.jalvirex.android.loginlib.TKLogin;
import com.jalvirex.android.loginlib.data.net.SSODisposableSubscriber;
import com.jalvirex.android.rxandmvplib.rxnetwork.net.NetResultErrorException;

import org.json.JSONObject;

/**
 * @Description: 确认旧密码界面presenter
 */

public class ConfirmOldPsdPresenter extends BasePresenter<ConfirmOldPsdContract.IView> implements ConfirmOldPsdContract.IPresenter {

    @Override
    public void confirmOldPsd() {
        // The password is read from the view when the request is sent; the subscriber's callbacks
        // are its only results.
        TKLogin.getInstance().getRepository().checkPassword(getView().getPsd()).subscribe(new SSODisposableSubscriber<JSONObject>() {
            @Override
            public void onNext(JSONObject jsonObject) {
                if (isViewAttached()) {
                    // The context comes from the initializer rather than the fragment's activity,
                    // and FLAG_ACTIVITY_NEW_TASK lets startActivity work from a context that is
                    // not an Activity.
                    Context currentActivity = JalvirexInitializer.getInstance().getContext();
                    Intent intent = new Intent(currentActivity, ModifyPasswordActivity.class);
                    Bundle bundle = new Bundle();
                    // The text is read from the field again when the response arrives and is
                    // passed under the key that ModifyPasswordActivity reads.
                    bundle.putString("page_old_password", getView().getPsd());
                    intent.putExtras(bundle);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    currentActivity.startActivity(intent);
                    // The confirm screen closes only after the next screen is started, so pressing
                    // back does not return to it.
                    getView().finish();
                }
            }

            @Override
            public void onFailed(NetResultErrorException e) {
                // The error text from the exception is shown unchanged; nothing else changes and
                // the user can retry.
                if (isViewAttached()) {
                    getView().showErrorInfo(e.getError_info());
                }
            }
        });
    }
}
