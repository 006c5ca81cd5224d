/*
 * Connects a SecurityEdgeDetailActivity to its swipe-refresh layout and recycler view: the
 * constructor looks both views up by id in the source view and assigns them to the activity, and
 * unbind clears them again.
 */
package com.velbedex.witinvest.securityedge.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbedex.witinvest.securityedge.R;

public class SecurityEdgeDetailActivity_ViewBinding implements Unbinder {
  private SecurityEdgeDetailActivity target;

  @UiThread
  public SecurityEdgeDetailActivity_ViewBinding(SecurityEdgeDetailActivity target, View source) {
    this.target = target;

    // A missing view, or one of another type, makes the lookup throw with the field name in its
    // message.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SecurityEdgeDetailActivity target = this.target;
    // Clearing target before the fields means a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
  }
}
