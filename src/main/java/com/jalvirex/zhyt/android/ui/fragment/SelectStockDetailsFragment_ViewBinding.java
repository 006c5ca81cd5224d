/*
 * Connects SelectStockDetailsFragment's view fields to its inflated layout and later clears them.
 * The constructor finds each view by id under the root view, checks its type and stores it in the
 * matching field. unbind nulls those fields and forgets the fragment, so one binding object can be
 * unbound only once.
 */
package com.jalvirex.zhyt.android.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvirex.zhyt.android.R;

public class SelectStockDetailsFragment_ViewBinding<T extends SelectStockDetailsFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SelectStockDetailsFragment_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a wrong view type makes the lookup throw with the field name, so layout ids
    // and field types must match.
    target.successRate = Utils.findRequiredViewAsType(source, R.id.success_rate, "field 'successRate'", TextView.class);
    target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'll1'", LinearLayout.class);
    target.avgProfit = Utils.findRequiredViewAsType(source, R.id.avg_profit, "field 'avgProfit'", TextView.class);
    target.briefIntroduction = Utils.findRequiredViewAsType(source, R.id.brief_introduction, "field 'briefIntroduction'", TextView.class);
    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'itemLayout'", LinearLayout.class);
    target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FrameLayout.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.moreStockSelection = Utils.findRequiredViewAsType(source, R.id.more_stock_selection, "field 'moreStockSelection'", LinearLayout.class);
    target.oneMonth = Utils.findRequiredViewAsType(source, R.id.one_month, "field 'oneMonth'", TextView.class);
    target.vagueLayout = Utils.findRequiredViewAsType(source, R.id.vague_layout, "field 'vagueLayout'", ScrollView.class);
    target.ivVague = Utils.findRequiredViewAsType(source, R.id.iv_vague, "field 'ivVague'", LinearLayout.class);
  }

  /**
   * Overrides must call this method so the fragment's view fields are released.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.successRate = null;
    target.ll1 = null;
    target.avgProfit = null;
    target.briefIntroduction = null;
    target.itemLayout = null;
    target.fl = null;
    target.time = null;
    target.moreStockSelection = null;
    target.oneMonth = null;
    target.vagueLayout = null;
    target.ivVague = null;

    this.target = null;
  }
}
