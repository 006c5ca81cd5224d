package com.jalvirex.android.login.module.prepage;

import com.jalvirex.android.login.mvp.BasePresenter;

/**
 * The pre-condition page loads its list through TKLogin itself; the presenter only holds the view.
 */
public class PrePagePresenter extends BasePresenter<PrePageContract.IView> implements PrePageContract.IPresenter {
}
