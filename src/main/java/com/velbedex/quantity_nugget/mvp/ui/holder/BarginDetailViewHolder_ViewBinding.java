/*
 * Attaches the three buy text views, the three sell text views and the horizontal bar chart to a
 * BarginDetailViewHolder by id. findRequiredViewAsType throws if any id is missing from the row
 * layout or has a different type, so the layout must provide all seven. unbind nulls all seven
 * fields and drops the holder reference. A second unbind throws instead of running twice, so the
 * holder must not use these views after unbinding.
 */
package com.velbedex.quantity_nugget.mvp.ui.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.velbedex.witinvest.quantitynugget.R;

public class BarginDetailViewHolder_ViewBinding implements Unbinder {
  private BarginDetailViewHolder target;

  @UiThread
  public BarginDetailViewHolder_ViewBinding(BarginDetailViewHolder target, View source) {
    this.target = target;

    target.tvBuy1 = Utils.findRequiredViewAsType(source, R.id.tv_buy1, "field 'tvBuy1'", TextView.class);
    target.tvBuy2 = Utils.findRequiredViewAsType(source, R.id.tv_buy2, "field 'tvBuy2'", TextView.class);
    target.tvBuy3 = Utils.findRequiredViewAsType(source, R.id.tv_buy3, "field 'tvBuy3'", TextView.class);
    target.tvSell1 = Utils.findRequiredViewAsType(source, R.id.tv_sell1, "field 'tvSell1'", TextView.class);
    target.tvSell2 = Utils.findRequiredViewAsType(source, R.id.tv_sell2, "field 'tvSell2'", TextView.class);
    target.tvSell3 = Utils.findRequiredViewAsType(source, R.id.tv_sell3, "field 'tvSell3'", TextView.class);
    target.chart = Utils.findRequiredViewAsType(source, R.id.hb_chart, "field 'chart'", HorizontalBarChart.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BarginDetailViewHolder target = this.target;
    // After the first unbind the target is null, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBuy1 = null;
    target.tvBuy2 = null;
    target.tvBuy3 = null;
    target.tvSell1 = null;
    target.tvSell2 = null;
    target.tvSell3 = null;
    target.chart = null;
  }
}
