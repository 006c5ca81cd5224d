/*
 * Declares the MVP pair that checks a password. The presenter is seeded by initAcctInfo and then
 * submits; the view supplies the password and reports a result through loading, error, has-opened,
 * and onCheckSuccess carrying a UserIdentityInfo.
 */
package com.jalvirex.android.login.module.thirdparty.face.checkpassword;

import com.jalvirex.android.login.mvp.IBasePresenter;
import com.jalvirex.android.login.mvp.IBaseView;
import com.jalvirex.android.loginlib.data.bean.UserIdentityInfo;

public interface FaceCheckPasswordContract {

    interface IPresenter extends IBasePresenter<IView> {
        void initAcctInfo(String accountType, String acctType, String acctValue);
        void submit();
    }

    interface IView extends IBaseView<IPresenter> {
        void showLoading(String msg);
        void releaseError();
        void closeLoading();
        void showHasOpenFace();
        String getPassword();
        void onCheckSuccess(UserIdentityInfo userIdentityInfo);
        void showError(String errorMsg);
    }
}
