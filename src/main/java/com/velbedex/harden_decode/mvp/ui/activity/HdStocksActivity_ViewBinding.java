/*
 * Binds tvDate from the inflated layout into HdStocksActivity and clears it on unbind.
 */
package com.velbedex.harden_decode.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbedex.harden_decode.R;

public class HdStocksActivity_ViewBinding implements Unbinder {
  private HdStocksActivity target;

  @UiThread
  public HdStocksActivity_ViewBinding(HdStocksActivity target, View source) {
    this.target = target;

    // Throws if the layout has no TextView with id tv_date.
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HdStocksActivity target = this.target;
    // A repeated unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
  }
}
