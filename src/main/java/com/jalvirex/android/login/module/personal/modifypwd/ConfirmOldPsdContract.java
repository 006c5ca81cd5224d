/*
 * confirmOldPsd takes no argument, so the password comes from the view's getPsd. The view can show
 * an error or finish.
 */
package com.jalvirex.android.login.module.personal.modifypwd;

import com.jalvirex.android.login.mvp.IBasePresenter;
import com.jalvirex.android.login.mvp.IBaseView;

public interface ConfirmOldPsdContract {

    interface IPresenter extends IBasePresenter<IView> {
        void confirmOldPsd();
    }

    interface IView extends IBaseView<IPresenter> {
        String getPsd();
        void finish();
        void showErrorInfo(String error_info);
    }
}
