/*
 * Declares the identity check MVP pair. The presenter is seeded with account info plus an id
 * number, submits, and exposes password check data as JSON; the view supplies the password and
 * offers loading, timeout by type, error, toast and closePage hooks.
 */
package com.jalvirex.android.login.module.thirdparty.face.strongidentity;

import com.jalvirex.android.login.mvp.IBasePresenter;
import com.jalvirex.android.login.mvp.IBaseView;
import org.json.JSONObject;

public interface FaceStrongIdentityContract {

    interface IPresenter extends IBasePresenter<IView> {
        void initAccountInfo(String accountType, String acctType, String acctValue, String idNo);
        void submit();
        JSONObject getPasswordCheckData();
    }

    interface IView extends IBaseView<IPresenter> {
        void releaseError();
        void showLoading(String message);
        void closeLoading();
        void showTimeout(int type);
        void showError(String message);
        String getPassword();
        void showToast(String message);
        void closePage();
    }
}
