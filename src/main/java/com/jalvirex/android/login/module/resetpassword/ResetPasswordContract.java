/*
 * Declares the reset password MVP pair. The presenter has one action, resetPassword; the view
 * supplies the phone number, both password entries and an SMS log id, and offers loading, error
 * show and release, result, toast and finish hooks.
 */
package com.jalvirex.android.login.module.resetpassword;

import com.jalvirex.android.login.mvp.IBasePresenter;
import com.jalvirex.android.login.mvp.IBaseView;

public interface ResetPasswordContract {

    interface IPresenter extends IBasePresenter<IView> {
        void resetPassword();
    }

    interface IView extends IBaseView<IPresenter> {
        void showLoading();
        String getPhoneNum();
        String getPassword();
        String getSmsLogId();
        void closeLoading();
        void showErrorInfo(String message);
        void setDataResult();
        void showToast(String content);
        void finish();
        void releaseError();
        String getPasswordAgain();
    }
}
