/*
 * An empty MVP pair: neither side adds anything to the base presenter and view methods.
 */
package com.jalvirex.android.login.module.prepage;

import com.jalvirex.android.login.mvp.IBasePresenter;
import com.jalvirex.android.login.mvp.IBaseView;

public interface PrePageContract {

    interface IPresenter extends IBasePresenter<IView> {
    }

    interface IView extends IBaseView<IPresenter> {
    }
}
