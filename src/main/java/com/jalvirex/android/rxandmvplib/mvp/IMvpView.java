package com.jalvirex.android.rxandmvplib.mvp;

/**
 * Marker of the views that a BasePresenter drives.
 */
public interface IMvpView {
}
