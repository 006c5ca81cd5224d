/*
 * Pairs a presenter whose single action is tradeLogin with a view that adds nothing beyond
 * IBaseView.
 */
package com.jalvirex.android.login.module.loginexception;

import com.jalvirex.android.login.mvp.IBasePresenter;
import com.jalvirex.android.login.mvp.IBaseView;

public interface LoginExceptionContract {

    interface IPresenter extends IBasePresenter<IView> {
        void tradeLogin();
    }

    interface IView extends IBaseView<IPresenter> {
    }
}
