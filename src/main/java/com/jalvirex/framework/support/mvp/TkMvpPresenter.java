package com.jalvirex.framework.support.mvp;

import java.lang.ref.WeakReference;

/**
 * Presenter base: the view is held weakly from subscriber(view) until unSubscribe().
 */
public class TkMvpPresenter<V extends TkMvpBaseView> {

  private WeakReference<V> viewRef;

  public void subscriber(V view) {
    viewRef = new WeakReference<>(view);
  }

  public void unSubscribe() {
    if (viewRef != null) {
      viewRef.clear();
      viewRef = null;
    }
  }

  /**
   * True while a view is subscribed (and not yet collected).
   */
  public boolean hasViewSubscribers() {
    return getView() != null;
  }

  /**
   * The subscribed view, or null when none is.
   */
  public V getView() {
    return viewRef == null ? null : viewRef.get();
  }
}
