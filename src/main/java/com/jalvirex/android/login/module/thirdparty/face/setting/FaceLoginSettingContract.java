/*
 * Declares the settings MVP pair. The presenter takes account info, queries a relation and changes
 * a mode through modifyFeaturePwdMode; the view reflects modes through initToggleStatus and
 * updateToggle, with loading and toasts.
 */
package com.jalvirex.android.login.module.thirdparty.face.setting;

import com.jalvirex.android.login.mvp.IBasePresenter;
import com.jalvirex.android.login.mvp.IBaseView;

public interface FaceLoginSettingContract {

    interface IPresenter extends IBasePresenter<IView> {
        void modifyFeaturePwdMode(int mode, int toggleMode);
        void initAccountInfo(String accountType, String acctType, String acctValue);
        void queryRelation();
    }

    interface IView extends IBaseView<IPresenter> {
        void showLoading(String msg);
        void showToast(String msg);
        void updateToggle(int mode);
        void closeLoading();
        void initToggleStatus(String acctValue);
    }
}
