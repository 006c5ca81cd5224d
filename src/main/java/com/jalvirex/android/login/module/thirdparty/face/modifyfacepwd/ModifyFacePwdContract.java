/*
 * Declares the MVP pair for changing a password. The presenter is seeded by initAcctInfo and then
 * submits; the view supplies the password and offers loading, error and goFaceLogin hooks.
 */
package com.jalvirex.android.login.module.thirdparty.face.modifyfacepwd;

import com.jalvirex.android.login.mvp.IBasePresenter;
import com.jalvirex.android.login.mvp.IBaseView;

public interface ModifyFacePwdContract {

    interface IPresenter extends IBasePresenter<IView> {
        void initAcctInfo(String accountType, String acctType, String acctValue);
        void submit();
    }

    interface IView extends IBaseView<IPresenter> {
        void showLoading(String msg);
        void releaseError();
        String getPassword();
        void closeLoading();
        void showError(String error);
        void goFaceLogin();
    }
}
