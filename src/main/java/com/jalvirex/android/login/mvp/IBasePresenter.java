package com.jalvirex.android.login.mvp;

/**
 * A presenter of an MVP pair, attached to its view while the view exists.
 */
public interface IBasePresenter<V> {
    void attachView(V view);

    void resumeView();

    void pauseView();

    boolean isViewResume();

    V getView();

    boolean isViewAttached();

    void detachView();
}
