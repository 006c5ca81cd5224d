/*
 * Binds the swipe refresh layout and the RecyclerView from the inflated layout into
 * HdDetailActivity, and clears both on unbind.
 */
package com.velbedex.harden_decode.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbedex.harden_decode.R;

public class HdDetailActivity_ViewBinding implements Unbinder {
  private HdDetailActivity target;

  @UiThread
  public HdDetailActivity_ViewBinding(HdDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks a view with that id or the view has another type; the
    // quoted field name goes into that error message.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HdDetailActivity target = this.target;
    // Unbinding twice throws, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
  }
}
