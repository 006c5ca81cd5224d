/*
 * Wires MoneyViewHolder's name, symbol, score and two label text views from source by id, and
 * clears them again in unbind. The constructor throws IllegalStateException if any id is absent or
 * its view is not a TextView. unbind sets target to null first, so a repeated call is caught by
 * the null check and throws instead of running twice.
 */
package com.velbedex.quantity_nugget.mvp.ui.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbedex.witinvest.quantitynugget.R;

public class MoneyViewHolder_ViewBinding implements Unbinder {
  private MoneyViewHolder target;

  @UiThread
  public MoneyViewHolder_ViewBinding(MoneyViewHolder target, View source) {
    this.target = target;

    target.tvStockName = Utils.findRequiredViewAsType(source, R.id.tv_stock_name, "field 'tvStockName'", TextView.class);
    target.tvStockSymbol = Utils.findRequiredViewAsType(source, R.id.tv_stock_symbol, "field 'tvStockSymbol'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.tvLabel1 = Utils.findRequiredViewAsType(source, R.id.tv_label1, "field 'tvLabel1'", TextView.class);
    target.tvLabel2 = Utils.findRequiredViewAsType(source, R.id.tv_label2, "field 'tvLabel2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoneyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here the holder no longer references its views, and a later bindStock would throw
    // NullPointerException.
    target.tvStockName = null;
    target.tvStockSymbol = null;
    target.tvScore = null;
    target.tvLabel1 = null;
    target.tvLabel2 = null;
  }
}
