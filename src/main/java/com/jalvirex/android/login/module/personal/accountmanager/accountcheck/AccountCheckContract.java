/*
 * Contract of the add-account check screen. The presenter keeps two current selections, an
 * AccountTypeItem and a PageOptions AcctTypeInfo, each with a list getter, an update method and a
 * current getter. relationAccount submits what the view's getAccount and getPassword return. The
 * view shows or hides the two type pickers, sets hints, errors and loading, and reports
 * onAddAccountSuccess.
 */
package com.jalvirex.android.login.module.personal.accountmanager.accountcheck;

import com.jalvirex.android.login.mvp.IBasePresenter;
import com.jalvirex.android.login.mvp.IBaseView;
import com.jalvirex.android.loginlib.config.AccountTypeItem;
import com.jalvirex.android.loginlib.option.PageOptions;
import java.util.List;

public interface AccountCheckContract {

    interface IPresenter extends IBasePresenter<IView> {
        void initAccountTypeInfo();
        List<PageOptions.AcctTypeOption.AcctTypeInfo> getAcctTypes();
        void updateCurAcctType(PageOptions.AcctTypeOption.AcctTypeInfo acctTypeInfo);
        List<AccountTypeItem> getSupportAccountTypes();
        void updateCurAccountType(AccountTypeItem accountTypeInfo);
        void relationAccount();
        AccountTypeItem getCurAccountTypeInfo();
        PageOptions.AcctTypeOption.AcctTypeInfo getCurAcctTypeInfo();
    }

    interface IView extends IBaseView<IPresenter> {
        void showLoading(String message);
        String getAccount();
        String getPassword();
        void closeLoading();
        void showErrorInfo(String errorInfo);
        void onAddAccountSuccess();
        void hideAccountTypeView();
        void hideAcctTypeView();
        void showAcctTypeView();
        void setCurAccountType(String accountTypeName);
        void setCurAcctType(String acctTypeName);
        void setAccountHint(String hint);
        void setPasswordHint(String hint);
        void releaseError();
        void finish();
    }
}
