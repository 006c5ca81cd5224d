/*
 * Declares the MVP pair for setting a password. The presenter's single action is next; the view
 * supplies both password entries and offers loading, error show and release, and finish hooks.
 */
package com.jalvirex.android.login.module.setpassword.haslogin;

import com.jalvirex.android.login.mvp.IBasePresenter;
import com.jalvirex.android.login.mvp.IBaseView;

public interface SetPasswordContract {

    interface IPresenter extends IBasePresenter<IView> {
        void next();
    }

    interface IView extends IBaseView<IPresenter> {
        void releaseErrorInfo();
        void showLoading();
        String getPassword();
        void closeLoading();
        void showErrorInfo(String errorInfo);
        void finish();
        String getPasswordAgain();
    }
}
