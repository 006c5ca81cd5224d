/*
 * Connects the five TextView fields of a SecurityEdgeViewHolder to views found by id in the row's
 * root view, and releases them in unbind. Every lookup fails with a message naming the field if
 * the view is missing or not a TextView. unbind may run only once after construction.
 */
package com.velbedex.witinvest.securityedge.mvp.ui.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbedex.witinvest.securityedge.R;

public class SecurityEdgeViewHolder_ViewBinding implements Unbinder {
  private SecurityEdgeViewHolder target;

  @UiThread
  public SecurityEdgeViewHolder_ViewBinding(SecurityEdgeViewHolder target, View source) {
    // Stored so unbind can clear the same holder's fields later.
    this.target = target;

    target.tvStockName = Utils.findRequiredViewAsType(source, R.id.tv_stock_name, "field 'tvStockName'", TextView.class);
    target.tvStockPrice = Utils.findRequiredViewAsType(source, R.id.tv_stock_price, "field 'tvStockPrice'", TextView.class);
    target.tvStockSymbol = Utils.findRequiredViewAsType(source, R.id.tv_stock_symbol, "field 'tvStockSymbol'", TextView.class);
    target.tvEdge = Utils.findRequiredViewAsType(source, R.id.tv_edge, "field 'tvEdge'", TextView.class);
    target.tvUpScope = Utils.findRequiredViewAsType(source, R.id.tv_up_scope, "field 'tvUpScope'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SecurityEdgeViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the holder without references to its row views.
    target.tvStockName = null;
    target.tvStockPrice = null;
    target.tvStockSymbol = null;
    target.tvEdge = null;
    target.tvUpScope = null;
  }
}
