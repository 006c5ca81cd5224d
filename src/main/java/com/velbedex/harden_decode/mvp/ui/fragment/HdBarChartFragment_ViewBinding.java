/*
 * ButterKnife binding for HdBarChartFragment: finds the single RecyclerView by id, stores it on
 * the fragment and nulls it on unbind.
 */
package com.velbedex.harden_decode.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbedex.harden_decode.R;

public class HdBarChartFragment_ViewBinding implements Unbinder {
  private HdBarChartFragment target;

  @UiThread
  public HdBarChartFragment_ViewBinding(HdBarChartFragment target, View source) {
    this.target = target;

    // Throws IllegalStateException if the layout lacks recycler_view or that view is not a
    // RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HdBarChartFragment target = this.target;
    // The target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
