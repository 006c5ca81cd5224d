/*
 * Sets out what the password page used without login and its presenter call on each other: the
 * view supplies both entries, the phone number and the SMS log id, and it offers loading, error,
 * toast, result and finish callbacks.
 */
package com.jalvirex.android.login.module.setpassword.withoutlogin;

import com.jalvirex.android.login.mvp.IBasePresenter;
import com.jalvirex.android.login.mvp.IBaseView;

public interface SetPasswordWithoutLoginContract {

    interface IPresenter extends IBasePresenter<IView> {
        void setPassword();

        /**
         * The page calls this instead of setPassword when its fragment tag is "page_type_reset".
         */
        void resetPassword();
    }

    interface IView extends IBaseView<IPresenter> {
        String getPassword();

        String getPasswordAgain();

        String getPhoneNum();

        void showToast(String content);

        void finish();

        String getSmsLogId();

        void showLoading();

        void closeLoading();

        void setResult();

        void showErrorInfo(String errorInfo);

        void releaseError();
    }
}
