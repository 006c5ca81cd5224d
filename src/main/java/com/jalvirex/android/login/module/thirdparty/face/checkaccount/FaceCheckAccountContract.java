/*
 * Declares the account check MVP pair, in which the presenter side is the source of account type
 * data. initAccountTypeInfo seeds it from three strings, getSupportAcctTypes and getAccountList
 * supply the choices, and updateAcctTypeData changes the entry that getCurAcctTypeInfo returns.
 * The view shows the type name, hint and account, and toggles two more indicators.
 */
package com.jalvirex.android.login.module.thirdparty.face.checkaccount;

import com.jalvirex.android.login.mvp.IBasePresenter;
import com.jalvirex.android.login.mvp.IBaseView;
import com.jalvirex.android.loginlib.option.PageOptions;
import java.util.List;

public interface FaceCheckAccountContract {

    interface IPresenter extends IBasePresenter<IView> {
        void initAccountTypeInfo(String accountType, String acctType, String account);
        List<PageOptions.AcctTypeOption.AcctTypeInfo> getSupportAcctTypes();
        void updateAcctTypeData(PageOptions.AcctTypeOption.AcctTypeInfo typeInfo);
        List<String> getAccountList();
        PageOptions.AcctTypeOption.AcctTypeInfo getCurAcctTypeInfo();
    }

    interface IView extends IBaseView<IPresenter> {
        void setAcctTypeMoreVisible(boolean visible);
        void setAcctTypeName(String acctTypeName);
        void setAcctTypeHint(String hint);
        void setAccount(String account);
        void setAccountMoreVisible(boolean visible);
        String getAccount();
    }
}
