/*
 * Wires HdBarChartHolder's seven TextView fields and its BarChart to views in the card it was
 * built from, looking each one up by id. unbind later drops the holder and nulls all eight fields.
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

public class HdBarChartHolder_ViewBinding implements Unbinder {
  private HdBarChartHolder target;

  @UiThread
  public HdBarChartHolder_ViewBinding(HdBarChartHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or the view has a different type.
    // The quoted field name appears in that error.
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
    target.tvHeightUpScope = Utils.findRequiredViewAsType(source, R.id.tv_height_up_scope, "field 'tvHeightUpScope'", TextView.class);
    target.tvLowUpScope = Utils.findRequiredViewAsType(source, R.id.tv_low_up_scope, "field 'tvLowUpScope'", TextView.class);
    target.tvMeanUpScope = Utils.findRequiredViewAsType(source, R.id.tv_mean_up_scope, "field 'tvMeanUpScope'", TextView.class);
    target.tvUpRato = Utils.findRequiredViewAsType(source, R.id.tv_up_rato, "field 'tvUpRato'", TextView.class);
    // The chart is checked against BarChart, so the layout must place a BarChart, or a subclass of
    // it, at bar_chart.
    target.chart = Utils.findRequiredViewAsType(source, R.id.bar_chart, "field 'chart'", BarChart.class);
    target.tvLegendLabel1 = Utils.findRequiredViewAsType(source, R.id.tv_legend_label1, "field 'tvLegendLabel1'", TextView.class);
    target.tvLegendLabel2 = Utils.findRequiredViewAsType(source, R.id.tv_legend_label2, "field 'tvLegendLabel2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HdBarChartHolder target = this.target;
    // Repeated unbind calls fail here, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the holder reference first means a second call hits the check above, even though
    // the fields are nulled afterward.
    this.target = null;

    target.tvLabel = null;
    target.tvHeightUpScope = null;
    target.tvLowUpScope = null;
    target.tvMeanUpScope = null;
    target.tvUpRato = null;
    target.chart = null;
    target.tvLegendLabel1 = null;
    target.tvLegendLabel2 = null;
  }
}
