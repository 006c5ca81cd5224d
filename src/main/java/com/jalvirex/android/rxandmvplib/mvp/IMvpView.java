package com.jalvirex.android.rxandmvplib.mvp;

/**
 * Marker of the views that a BasePresenter drives.
 */
public interface IMvpView {

    /** A request of the presenter failed. */
    void onFailure(Throwable e);
}
