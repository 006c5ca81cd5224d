/*
 * Binds QuantityAnalyzeHolder's five TextViews by id under the item view and releases them in
 * unbind, which may run only once.
 */
package com.velbedex.harden_decode.mvp.ui.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbedex.harden_decode.R;

public class QuantityAnalyzeHolder_ViewBinding implements Unbinder {
  private QuantityAnalyzeHolder target;

  /**
   * Each findRequiredViewAsType call throws if its id is absent or the view is not a TextView, and
   * the quoted field name identifies which one in the error.
   */
  @UiThread
  public QuantityAnalyzeHolder_ViewBinding(QuantityAnalyzeHolder target, View source) {
    this.target = target;

    target.tvStockName = Utils.findRequiredViewAsType(source, R.id.tv_stock_name, "field 'tvStockName'", TextView.class);
    target.tvStockSymbol = Utils.findRequiredViewAsType(source, R.id.tv_stock_symbol, "field 'tvStockSymbol'", TextView.class);
    target.tvLabel1 = Utils.findRequiredViewAsType(source, R.id.tv_label1, "field 'tvLabel1'", TextView.class);
    target.tvLabel2 = Utils.findRequiredViewAsType(source, R.id.tv_label2, "field 'tvLabel2'", TextView.class);
    target.tvLabel3 = Utils.findRequiredViewAsType(source, R.id.tv_label3, "field 'tvLabel3'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is captured and nulled before the fields, so a second call sees null and throws
    // IllegalStateException.
    QuantityAnalyzeHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, calling bindQuantityAnalyze on the same holder would dereference null fields.
    target.tvStockName = null;
    target.tvStockSymbol = null;
    target.tvLabel1 = null;
    target.tvLabel2 = null;
    target.tvLabel3 = null;
  }
}
