/*
 * Wires HdDataReturnHolder's eleven TextView fields and its BarChart to views in the card it was
 * built from, finding each by id and requiring both presence and type. unbind detaches the holder
 * once and nulls the same twelve fields. Any field added to the holder with a binding annotation
 * needs a matching lookup here and a matching null assignment in unbind.
 */
package com.velbedex.harden_decode.mvp.ui.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.velbedex.harden_decode.R;

public class HdDataReturnHolder_ViewBinding implements Unbinder {
  private HdDataReturnHolder target;

  @UiThread
  public HdDataReturnHolder_ViewBinding(HdDataReturnHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is the wrong type; the quoted field name
    // identifies which one failed.
    target.tvData = Utils.findRequiredViewAsType(source, R.id.tv_data_re, "field 'tvData'", TextView.class);
    target.tvData2 = Utils.findRequiredViewAsType(source, R.id.tv_data2, "field 'tvData2'", TextView.class);
    target.tvBidding = Utils.findRequiredViewAsType(source, R.id.tv_bidding, "field 'tvBidding'", TextView.class);
    target.tvTurnoverRate = Utils.findRequiredViewAsType(source, R.id.tv_turnoverRate, "field 'tvTurnoverRate'", TextView.class);
    target.tvBlockRate = Utils.findRequiredViewAsType(source, R.id.tv_block_rate, "field 'tvBlockRate'", TextView.class);
    target.tvHeightUpScope = Utils.findRequiredViewAsType(source, R.id.tv_height_up_scope, "field 'tvHeightUpScope'", TextView.class);
    target.tvLowUpScope = Utils.findRequiredViewAsType(source, R.id.tv_low_up_scope, "field 'tvLowUpScope'", TextView.class);
    target.tvMeanUpScope = Utils.findRequiredViewAsType(source, R.id.tv_mean_up_scope, "field 'tvMeanUpScope'", TextView.class);
    target.tvUpRato = Utils.findRequiredViewAsType(source, R.id.tv_up_rato, "field 'tvUpRato'", TextView.class);
    // The bar_chart view must be a BarChart or one of its subclasses for this lookup to succeed.
    target.chart = Utils.findRequiredViewAsType(source, R.id.bar_chart, "field 'chart'", BarChart.class);
    target.tvLegendLabel1 = Utils.findRequiredViewAsType(source, R.id.tv_legend_label1, "field 'tvLegendLabel1'", TextView.class);
    target.tvLegendLabel2 = Utils.findRequiredViewAsType(source, R.id.tv_legend_label2, "field 'tvLegendLabel2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HdDataReturnHolder target = this.target;
    // A second unbind call throws here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the guard above catches any repeated call.
    this.target = null;

    // Nulling every bound field releases the holder's references to the views once it is unbound.
    target.tvData = null;
    target.tvData2 = null;
    target.tvBidding = null;
    target.tvTurnoverRate = null;
    target.tvBlockRate = null;
    target.tvHeightUpScope = null;
    target.tvLowUpScope = null;
    target.tvMeanUpScope = null;
    target.tvUpRato = null;
    target.chart = null;
    target.tvLegendLabel1 = null;
    target.tvLegendLabel2 = null;
  }
}
