package com.jalvirex.framework.support.mvp;

/**
 * Marker of the views that a TkMvpPresenter drives.
 */
public interface TkMvpBaseView {
}
