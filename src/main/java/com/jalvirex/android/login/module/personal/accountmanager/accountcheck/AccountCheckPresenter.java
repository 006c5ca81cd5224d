/*
 * Holds the state behind the account-check screen and submits the new account. initAccountTypeInfo
 * loads the supported account types once and chooses the first as default. Each account-type
 * change looks up that type's acct types and chooses the first of them. Every choice is pushed to
 * the view as labels and hints, and selectors are hidden when there is nothing to choose.
 * relationAccount sends the acct type value together with the view's account and password to the
 * repository, then reports success or the error text back to the view if it is still attached.
 */
package com.jalvirex.android.login.module.personal.accountmanager.accountcheck;

import com.jalvirex.android.login.mvp.BasePresenter;
import com.jalvirex.android.loginlib.TKLogin;
import com.jalvirex.android.loginlib.config.AccountTypeItem;
import com.jalvirex.android.loginlib.data.net.SSODisposableSubscriber;
import com.jalvirex.android.loginlib.option.PageOptions;
import com.jalvirex.android.rxandmvplib.rxnetwork.net.NetResultErrorException;

import java.util.List;

public class AccountCheckPresenter extends BasePresenter<AccountCheckContract.IView> implements AccountCheckContract.IPresenter {

    /**
     * The current account type item and its value, the current acct type and its value, and the
     * supported list, which is loaded only in initAccountTypeInfo.
     */
    private AccountTypeItem curAccountTypeItem;
    private String accountTypeValue;
    private PageOptions.AcctTypeOption.AcctTypeInfo curAcctTypeInfo;
    private String acctTypeValue;
    private List<AccountTypeItem> supportAccountTypes;

    @Override
    public void relationAccount() {
        // A view must be attached here, because getView is used without a check. Only the async
        // callbacks below check isViewAttached.
        getView().showLoading("");
        String account = getView().getAccount();
        String password = getView().getPassword();
        // Sends the current acctTypeValue, the trimmed account and password, and the constant "1".
        TKLogin.getInstance().getRepository().addAccount(acctTypeValue, account, password, "1")
                .subscribe(new SSODisposableSubscriber<String>() {
                    @Override
                    public void onFailed(NetResultErrorException throwable) {
                        if (isViewAttached()) {
                            getView().closeLoading();
                            getView().showErrorInfo(throwable.getError_info());
                        }
                    }

                    @Override
                    public void onNext(String s) {
                        if (isViewAttached()) {
                            getView().closeLoading();
                            getView().onAddAccountSuccess();
                        }
                    }
                });
    }

    @Override
    public void initAccountTypeInfo() {
        supportAccountTypes = TKLogin.getInstance().getSupportAccountTypeList();
        if (supportAccountTypes != null && supportAccountTypes.size() > 0) {
            // The first supported type becomes the default. With only one type the account-type
            // selector is hidden, and nothing here shows it again.
            updateCurAccountType(supportAccountTypes.get(0));
            if (supportAccountTypes.size() <= 1) {
                getView().hideAccountTypeView();
            }
            List<PageOptions.AcctTypeOption.AcctTypeInfo> acctTypes = getAcctTypes();
            if (acctTypes != null && acctTypes.size() > 0) {
                updateCurAcctType(acctTypes.get(0));
                if (acctTypes.size() == 1) {
                    getView().hideAcctTypeView();
                } else {
                    getView().showAcctTypeView();
                }
            }
        }
    }

    @Override
    public void updateCurAccountType(AccountTypeItem accountTypeInfo) {
        // The argument must be non-null, since its methods are called without a check.
        this.curAccountTypeItem = accountTypeInfo;
        // Changing the account type resets the acct type to the first entry of the new list. If
        // that list is null or empty, the acct type and its value are cleared and its selector hidden.
        accountTypeValue = accountTypeInfo.getTypeValue();
        getView().setCurAccountType(accountTypeInfo.getTypeName());
        // accountTypeValue is set above before this call because getAcctTypes builds its lookup
        // key from it.
        List<PageOptions.AcctTypeOption.AcctTypeInfo> acctTypes = getAcctTypes();
        if (acctTypes != null && acctTypes.size() > 0) {
            updateCurAcctType(acctTypes.get(0));
            if (acctTypes.size() == 1) {
                getView().hideAcctTypeView();
            } else {
                getView().showAcctTypeView();
            }
        } else {
            curAcctTypeInfo = null;
            acctTypeValue = null;
            getView().hideAcctTypeView();
        }
    }

    @Override
    public List<AccountTypeItem> getSupportAccountTypes() {
        return supportAccountTypes;
    }

    @Override
    public List<PageOptions.AcctTypeOption.AcctTypeInfo> getAcctTypes() {
        // Not cached: each call asks TKLogin again. For example, account type value "A" gives the
        // key "1A".
        return TKLogin.getInstance().getSupportAcctTypes("1" + accountTypeValue);
    }

    @Override
    public void updateCurAcctType(PageOptions.AcctTypeOption.AcctTypeInfo acctTypeInfo) {
        // The argument must be non-null. Its description is used for the type label and for both
        // input hints.
        this.curAcctTypeInfo = acctTypeInfo;
        acctTypeValue = acctTypeInfo.getAcctType();
        getView().setCurAcctType(acctTypeInfo.getDescription());
        getView().setAccountHint(acctTypeInfo.getDescription());
        getView().setPasswordHint(acctTypeInfo.getDescription());
    }

    @Override
    public PageOptions.AcctTypeOption.AcctTypeInfo getCurAcctTypeInfo() {
        return curAcctTypeInfo;
    }

    @Override
    public AccountTypeItem getCurAccountTypeInfo() {
        return curAccountTypeItem;
    }
}
