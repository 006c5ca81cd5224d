package com.jalvirex.android.login.module.personal.accountmanager.history;

import com.jalvirex.android.login.mvp.BasePresenter;
import com.jalvirex.android.loginlib.TKLoginManager;
import com.jalvirex.android.loginlib.data.database.AccountCacheBean;

import java.util.List;

/**
 * Reads the accounts logged in on this device (the local account cache of the current user).
 */
public class HistoryAccountPresenter extends BasePresenter<HistoryAccountContract.IView> implements HistoryAccountContract.IPresenter {

    @Override
    public List<AccountCacheBean> getAllHistoryList() {
        return TKLoginManager.getInstance().getAllHistoryAccountList();
    }
}
