/*
 * submit takes no arguments: the password and its repeat come from the view's getters. The view
 * offers an error line, releaseErrorInfo to clear it, and a loading state with a message.
 */
package com.jalvirex.android.login.module.personal.setpassword;

import com.jalvirex.android.login.mvp.IBasePresenter;
import com.jalvirex.android.login.mvp.IBaseView;

public interface PersonalSetPasswordContract {

    interface IPresenter extends IBasePresenter<IView> {
        void submit();
    }

    interface IView extends IBaseView<IPresenter> {
        String getPassword();

        String getPasswordAgain();

        void showErrorInfo(String msg);

        void releaseErrorInfo();

        void showLoading(String msg);

        void closeLoading();
    }
}
