/*
 * Binds a ManangeAnalyeHolder to its row view: the constructor looks up the chart, rating bar,
 * four text views and the ivRequestion view by id and assigns them to the holder, and unbind nulls
 * all seven again.
 */
package com.velbedex.witinvest.securityedge.mvp.ui.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.velbedex.witinvest.securityedge.R;

public class ManangeAnalyeHolder_ViewBinding implements Unbinder {
  private ManangeAnalyeHolder target;

  @UiThread
  public ManangeAnalyeHolder_ViewBinding(ManangeAnalyeHolder target, View source) {
    this.target = target;

    target.chart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'chart'", LineChart.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'ratingBar'", RatingBar.class);
    target.tvRate = Utils.findRequiredViewAsType(source, R.id.tv_rate, "field 'tvRate'", TextView.class);
    target.tvRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tvRank'", TextView.class);
    target.tvMean = Utils.findRequiredViewAsType(source, R.id.tv_mean, "field 'tvMean'", TextView.class);
    target.tvValuation = Utils.findRequiredViewAsType(source, R.id.tv_valuation, "field 'tvValuation'", TextView.class);
    // The untyped lookup is used because the field is a plain View; it still throws if the id is
    // missing from the layout.
    target.ivRequestion = Utils.findRequiredView(source, R.id.iv_requestion, "field 'ivRequestion'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ManangeAnalyeHolder target = this.target;
    // Nulling target first makes a repeated unbind throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chart = null;
    target.ratingBar = null;
    target.tvRate = null;
    target.tvRank = null;
    target.tvMean = null;
    target.tvValuation = null;
    target.ivRequestion = null;
  }
}
