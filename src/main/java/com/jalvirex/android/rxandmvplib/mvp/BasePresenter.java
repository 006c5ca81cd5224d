/*
 * Keeps a weak link to the view from attachView until detachView, so the presenter can check
 * whether the view is still there before using it.
 */
package com.jalvirex.android.rxandmvplib.mvp;

import java.lang.ref.WeakReference;

/**
 * Presenter base: holds its view weakly between attachView and detachView.
 */
public class BasePresenter<V extends IMvpView> {

  /**
   * A weak reference does not keep the view alive, so get() may return null even before detachView
   * is called.
   */
  private WeakReference<V> mvpView;

  public void attachView(V view) {
    mvpView = new WeakReference<>(view);
  }

  public void detachView() {
    if (mvpView != null) {
      mvpView.clear();
      mvpView = null;
    }
  }

  public boolean isViewAttached() {
    // Both checks are needed: the reference may be absent, or present but already cleared.
    return mvpView != null && mvpView.get() != null;
  }

  public V getMvpView() {
    return mvpView == null ? null : mvpView.get();
  }
}
