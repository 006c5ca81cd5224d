/*
 * Keeps the account step's state: the supported account types for the login category, the current
 * type, its account list and a default account. initAccountTypeInfo picks the starting type, and
 * updateAcctTypeData, which the type picker also calls, reloads the accounts and pushes the label,
 * hint, account text and arrow visibility to the view. The getters hand these lists and the
 * current type back to the fragment for its pickers and its next step.
 */
package com.jalvirex.android.login.module.thirdparty.face.checkaccount;

import com.jalvirex.android.login.mvp.BasePresenter;
import com.jalvirex.android.loginlib.TKLogin;
import com.jalvirex.android.loginlib.TKLoginManager;
import com.jalvirex.android.loginlib.option.PageOptions;

import java.util.List;

public class FaceCheckAccountPresenter extends BasePresenter<FaceCheckAccountContract.IView> implements FaceCheckAccountContract.IPresenter {

    private String loginType;
    private String acctType;
    private String defaultAccount;
    private List<PageOptions.AcctTypeOption.AcctTypeInfo> supportAcctTypes;
    private List<String> accountList;
    private PageOptions.AcctTypeOption.AcctTypeInfo curAcctTypeInfo;

    @Override
    public void initAccountTypeInfo(String accountType, String acctType, String account) {
        // The category is prefixed with "1"; for example accountType "2" gives loginType "12",
        // which keys both the supported types and the history lookup.
        this.loginType = "1"+accountType;
        supportAcctTypes = TKLogin.getInstance().getSupportAcctTypes(loginType);
        defaultAccount = account;
        if (supportAcctTypes != null && supportAcctTypes.size() > 0) {
            if (supportAcctTypes.size() == 1) {
                getView().setAcctTypeMoreVisible(false);
            } else {
                getView().setAcctTypeMoreVisible(true);
            }
            PageOptions.AcctTypeOption.AcctTypeInfo typeInfo = supportAcctTypes.get(0);
            // The requested acctType wins if it matches a supported type; an empty, null or
            // unmatched value falls back to the first type.
            if (acctType == null || "".equals(acctType)) {
                updateAcctTypeData(typeInfo);
            } else {
                PageOptions.AcctTypeOption.AcctTypeInfo selectTypeInfo = null;
                for (int i = 0; i < supportAcctTypes.size(); i++) {
                    PageOptions.AcctTypeOption.AcctTypeInfo info = supportAcctTypes.get(i);
                    if (info.getAcctType().equals(acctType)) {
                        selectTypeInfo = info;
                        break;
                    }
                }
                if (selectTypeInfo != null) {
                    updateAcctTypeData(selectTypeInfo);
                } else {
                    updateAcctTypeData(typeInfo);
                }
            }
        } else {
            // With no supported types no type is selected, so curAcctTypeInfo stays null and the
            // account field is left as it was.
            getView().setAcctTypeMoreVisible(false);
        }

    }

    @Override
    public List<PageOptions.AcctTypeOption.AcctTypeInfo> getSupportAcctTypes() {
        return supportAcctTypes;
    }

    @Override
    public List<String> getAccountList() {
        return accountList;
    }

    @Override
    public void updateAcctTypeData(PageOptions.AcctTypeOption.AcctTypeInfo typeInfo) {
        this.curAcctTypeInfo = typeInfo;
        acctType = typeInfo.getAcctType();
        getView().setAcctTypeName(typeInfo.getDescription());
        getView().setAcctTypeHint(typeInfo.getDescription());
        this.accountList = TKLoginManager.getInstance().getHistoryAndRelationAccountList(loginType, acctType);
        if (accountList != null && accountList.size() > 0) {
            // defaultAccount is kept across type changes, so it fills the field for every type
            // whose list is non-empty, ahead of the list's first entry.
            if (defaultAccount != null && !"".equals(defaultAccount)) {
                getView().setAccount(defaultAccount);
            } else {
                getView().setAccount(accountList.get(0));
            }
            if (accountList.size() > 1) {
                getView().setAccountMoreVisible(true);
            } else {
                getView().setAccountMoreVisible(false);
            }
        } else {
            getView().setAccountMoreVisible(false);
            getView().setAccount("");
        }
    }

    @Override
    public PageOptions.AcctTypeOption.AcctTypeInfo getCurAcctTypeInfo() {
        return curAcctTypeInfo;
    }
}
