/*
 * Contract between the one-key register screen and its presenter. The presenter runs three steps
 * (ticket query, register, then login), and the view shows loading, toasts, and the success or
 * failure dialog.
 */
package com.jalvirex.android.login.module.onekeyregister;

import com.jalvirex.android.login.mvp.IBasePresenter;
import com.jalvirex.android.login.mvp.IBaseView;

public interface OneKeyRegisterContract {

    interface IPresenter extends IBasePresenter<IView> {
        void querySmsTicket();

        void oneKeyRegister(String deviceId, String randomKey, String ticket);

        void oneKeyRegisterAfter();
    }

    interface IView extends IBaseView<IPresenter> {
        void finish();

        void showToast(String info);

        void showLoading(String msg, boolean isVisible);

        void closeLoading();

        void showOneKeyRegFailedDialog();

        void showOneKeyRegSucceedDialog();
    }
}
