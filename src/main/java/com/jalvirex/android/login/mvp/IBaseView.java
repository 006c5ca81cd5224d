package com.jalvirex.android.login.mvp;

/**
 * A screen of an MVP pair; the host hands it its presenter before the view is created.
 */
public interface IBaseView<P> {
    void setPresenter(P presenter);
}
