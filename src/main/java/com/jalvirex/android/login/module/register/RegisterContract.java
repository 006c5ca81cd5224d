/*
 * Declares the register page's MVP pair. The presenter has one action, register; the view supplies
 * the phone number, both password entries and an SMS log id, and offers loading, toast, result and
 * finish hooks.
 */
package com.jalvirex.android.login.module.register;

import com.jalvirex.android.login.mvp.IBasePresenter;
import com.jalvirex.android.login.mvp.IBaseView;

public interface RegisterContract {

    interface IPresenter extends IBasePresenter<IView> {
        void register();
    }

    interface IView extends IBaseView<IPresenter> {
        void showLoading();
        String getPassword();
        void showToast(String string);
        String getPasswordAgain();
        String getPhoneNum();
        void finish();
        String getSmsLogId();
        void closeLoading();
        void setResult();
    }
}
