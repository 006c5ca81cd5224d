/*
 * submit takes no arguments: the old, new and confirm passwords come from the view's getters. The
 * view answers with loading, an inline error, a toast, releaseError to clear the error, or finish.
 */
package com.jalvirex.android.login.module.personal.modifypwd;

import com.jalvirex.android.login.mvp.IBasePresenter;
import com.jalvirex.android.login.mvp.IBaseView;

public interface ModifyPasswordContract {

    interface IPresenter extends IBasePresenter<IView> {
        void submit();
    }

    interface IView extends IBaseView<IPresenter> {
        void showLoading();
        String getOldPassword();
        String getNewPassword();
        void closeLoading();
        void showErrorInfo(String error_info);
        void showToast(String error_info);
        void finish();
        void releaseError();
        String getConfirmPassword();
    }
}
