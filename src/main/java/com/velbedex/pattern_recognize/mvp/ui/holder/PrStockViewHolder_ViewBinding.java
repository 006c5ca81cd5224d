/*
 * Looks up the five TextViews of a PrStockViewHolder in its row by id and assigns them to its
 * fields. unbind sets them all back to null so the holder no longer references those views.
 */
package com.velbedex.pattern_recognize.mvp.ui.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbedex.pattern_recognize.R;

public class PrStockViewHolder_ViewBinding implements Unbinder {
  private PrStockViewHolder target;

  @UiThread
  public PrStockViewHolder_ViewBinding(PrStockViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the id or the view is not a TextView; the quoted
    // text names the field in that error.
    target.tvStockName = Utils.findRequiredViewAsType(source, R.id.tv_stock_name, "field 'tvStockName'", TextView.class);
    target.tvSymbol = Utils.findRequiredViewAsType(source, R.id.tv_stock_symbol, "field 'tvSymbol'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_pr_price, "field 'tvPrice'", TextView.class);
    target.tvUpDownRate = Utils.findRequiredViewAsType(source, R.id.tv_up_down_rate, "field 'tvUpDownRate'", TextView.class);
    target.tvPatternPeriod = Utils.findRequiredViewAsType(source, R.id.tv_pattern_period, "field 'tvPatternPeriod'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrStockViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields, so a second unbind throws at the check above.
    this.target = null;

    target.tvStockName = null;
    target.tvSymbol = null;
    target.tvPrice = null;
    target.tvUpDownRate = null;
    target.tvPatternPeriod = null;
  }
}
