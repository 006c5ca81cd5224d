/*
 * The presenter offers one synchronous getter returning the history accounts as a list of
 * AccountCacheBean. The view adds nothing beyond IBaseView, so the screen pulls the list itself.
 */
package com.jalvirex.android.login.module.personal.accountmanager.history;

import com.jalvirex.android.login.mvp.IBasePresenter;
import com.jalvirex.android.login.mvp.IBaseView;
import com.jalvirex.android.loginlib.data.database.AccountCacheBean;

import java.util.List;

public interface HistoryAccountContract {

    interface IPresenter extends IBasePresenter<IView> {
        List<AccountCacheBean> getAllHistoryList();
    }

    interface IView extends IBaseView<IPresenter> {
    }
}
