/*
 * Binds the navigation RecyclerView field by id and clears it on unbind, which throws
 * IllegalStateException when called twice.
 */
package com.jalvirex.zhyt.android.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvirex.zhyt.android.R;

public class HomeNavigationFragment_ViewBinding<T extends HomeNavigationFragment> implements Unbinder {
  protected T target;

  @UiThread
  public HomeNavigationFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRvNavigation = Utils.findRequiredViewAsType(source, R.id.rv_navigation, "field 'mRvNavigation'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second call fail at the check above.
    this.target = null;

    target.mRvNavigation = null;
  }
}
