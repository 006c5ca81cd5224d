/*
 * Defines the two sides of the account login screen. The view exposes the typed account, password
 * and ticket, and accepts display updates, error texts, loading state and list contents. The
 * presenter holds account and account-type state, feeds the view and performs the login. Each side
 * is bound to the other through IBaseView and IBasePresenter.
 */
package com.jalvirex.android.login.module.accountlogin;

import com.jalvirex.android.login.mvp.IBasePresenter;
import com.jalvirex.android.login.mvp.IBaseView;
import com.jalvirex.android.loginlib.option.PageOptions;

import java.util.List;

public interface AccountLoginContract {

    /**
     * Calls the presenter can make on the screen. Only the three getters and checkTicket return
     * values; every other method is void.
     */
    interface IView extends IBaseView<IPresenter> {

        String getAccount();

        String getPassword();

        String getTicket();

        void setAccount(String account);

        void setTicket(String ticket);

        void updateAccountHint(String text);

        void updatePasswordHint(String text);

        void updateAccountList(List<String> accountList);

        void showPasswordErrorInfo(String text);

        void releasePasswordError();

        void showTicketErrorInfo(String text);

        void releaseTicketErrorInfo();

        /**
         * Unlike checkAccountLegal and checkTicketLegal, this check hands its outcome back to the
         * caller as a boolean.
         */
        boolean checkTicket();

        void checkAccountLegal();

        void checkTicketLegal();

        void updateAccountMoreIconVisible(boolean visible);

        void showVerifyLayout(boolean show);

        void hideSelectAcctTypeIcon();

        void setAcctTypeText(String text);

        void closeLoading();

        void showLoading(String loadingTextId);

        void refreshTicket();

        void updateAccountTypeList(List<PageOptions.AcctTypeOption.AcctTypeInfo> acctTypeList);

        void showToast(String infoStr);

        void updateAccountView(String account);

        void finish();

        void updateAccountTypeView(PageOptions.AcctTypeOption.AcctTypeInfo curAcctTypeInfo);

        void updateLoginButtonStatus();

        void closeKeyBoard();
    }

    /**
     * Offers three separate String getters, getCurUserType, getCurAcctType and getCurAccountType,
     * plus the list and current entry of AcctTypeInfo options that updateAccountTypeData replaces.
     */
    interface IPresenter extends IBasePresenter<IView> {

        void queryRelationAccount();

        List<String> getHistoryAccountList();

        void login();

        String getCurUserType();

        void initAccountInfo();

        String getCurAcctType();

        String getCurAccountType();

        void updateUserType(String userType);

        void updateAcctType(String acctType);

        List<PageOptions.AcctTypeOption.AcctTypeInfo> getCurAccountTypeList();

        PageOptions.AcctTypeOption.AcctTypeInfo getCurAcctTypeInfo();

        void updateAccountTypeData(PageOptions.AcctTypeOption.AcctTypeInfo curAcctTypeInfo);
    }
}
