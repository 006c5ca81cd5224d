/*
 * Declares the MVP pair of the phone number input page. The presenter has one action, next, which
 * takes a page type. The view gives the presenter the typed number, a setter for it, and hooks for
 * loading, errors, login or register tips, toasts and moving to the next page.
 */
package com.jalvirex.android.login.module.phoneinput;

import com.jalvirex.android.login.mvp.IBasePresenter;
import com.jalvirex.android.login.mvp.IBaseView;

public interface PhoneInputContract {

    interface IPresenter extends IBasePresenter<IView> {
        void next(String pageType);
    }

    interface IView extends IBaseView<IPresenter> {
        void showLoading();
        String getPhoneNum();
        void closeLoading();
        void showErrorInfo(String error_info);
        void showLoginTip();
        void jumpNext();
        void releaseError();
        void setPhoneNum(String numStr);
        void showToast(String msg);
        void showRegisterTip();
    }
}
