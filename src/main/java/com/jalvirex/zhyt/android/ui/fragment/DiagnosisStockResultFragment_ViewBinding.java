/*
 * Looks up 70 views by id under an inflated view and stores each one in a field of the fragment:
 * text labels, plain divider views, linear and frame layouts, two line-chart views and three
 * star-rating views. No listeners are attached, so binding only assigns references. The
 * constructor must run on the UI thread before the fragment reads any of these fields. unbind,
 * called once, sets every one of them back to null and forgets the fragment.
 */
package com.jalvirex.zhyt.android.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvirex.zhyt.android.R;
import com.jalvirex.zhyt.android.views.FiveStarsView;
import com.jalvirex.zhyt.android.views.StockBrokenLineView;

/**
 * T lets the same binding serve the fragment type or any subclass, since only fields declared on
 * the fragment type are assigned.
 */
public class DiagnosisStockResultFragment_ViewBinding<T extends DiagnosisStockResultFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind, and its null state is what makes a repeated unbind
   * throw.
   */
  protected T target;

  /**
   * Each lookup throws IllegalStateException naming the quoted field if its id is absent from
   * source or the view is not of the requested class, so one missing view aborts the whole binding
   * and leaves the fields assigned before it in place.
   */
  @UiThread
  public DiagnosisStockResultFragment_ViewBinding(T target, View source) {
    this.target = target;

    // No assignment reads another field, so reordering these lines changes only which missing view
    // is reported first.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvHigh = Utils.findRequiredViewAsType(source, R.id.tv_high, "field 'tvHigh'", TextView.class);
    target.tvLow = Utils.findRequiredViewAsType(source, R.id.tv_low, "field 'tvLow'", TextView.class);
    // Bound as a plain View with no cast, so any widget with this id is accepted; bar1, peTTMLine
    // and pbMRQLine are bound the same way.
    target.bar = Utils.findRequiredView(source, R.id.bar, "field 'bar'");
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
    // The twelve tvDia fields form a four-by-three grid whose id suffix gives row then column, so
    // tv_dia2_3 lands in tvDia23.
    target.tvDia11 = Utils.findRequiredViewAsType(source, R.id.tv_dia1_1, "field 'tvDia11'", TextView.class);
    target.tvDia12 = Utils.findRequiredViewAsType(source, R.id.tv_dia1_2, "field 'tvDia12'", TextView.class);
    target.tvDia13 = Utils.findRequiredViewAsType(source, R.id.tv_dia1_3, "field 'tvDia13'", TextView.class);
    target.tvDia21 = Utils.findRequiredViewAsType(source, R.id.tv_dia2_1, "field 'tvDia21'", TextView.class);
    target.tvDia22 = Utils.findRequiredViewAsType(source, R.id.tv_dia2_2, "field 'tvDia22'", TextView.class);
    target.tvDia23 = Utils.findRequiredViewAsType(source, R.id.tv_dia2_3, "field 'tvDia23'", TextView.class);
    target.tvDia31 = Utils.findRequiredViewAsType(source, R.id.tv_dia3_1, "field 'tvDia31'", TextView.class);
    target.tvDia32 = Utils.findRequiredViewAsType(source, R.id.tv_dia3_2, "field 'tvDia32'", TextView.class);
    target.tvDia33 = Utils.findRequiredViewAsType(source, R.id.tv_dia3_3, "field 'tvDia33'", TextView.class);
    target.tvDia41 = Utils.findRequiredViewAsType(source, R.id.tv_dia4_1, "field 'tvDia41'", TextView.class);
    target.tvDia42 = Utils.findRequiredViewAsType(source, R.id.tv_dia4_2, "field 'tvDia42'", TextView.class);
    target.tvDia43 = Utils.findRequiredViewAsType(source, R.id.tv_dia4_3, "field 'tvDia43'", TextView.class);
    target.bar1 = Utils.findRequiredView(source, R.id.bar1, "field 'bar1'");
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
    // Count and next-day labels come in pairs for six cases (up, up5, up3, down3, down5 and down),
    // and each pair is bound from ids sharing a prefix.
    target.upCount = Utils.findRequiredViewAsType(source, R.id.up_count, "field 'upCount'", TextView.class);
    target.upNextDay = Utils.findRequiredViewAsType(source, R.id.up_next_day, "field 'upNextDay'", TextView.class);
    target.up5Count = Utils.findRequiredViewAsType(source, R.id.up5_count, "field 'up5Count'", TextView.class);
    target.up5NextDay = Utils.findRequiredViewAsType(source, R.id.up5_next_day, "field 'up5NextDay'", TextView.class);
    target.up3Count = Utils.findRequiredViewAsType(source, R.id.up3_count, "field 'up3Count'", TextView.class);
    target.up3NextDay = Utils.findRequiredViewAsType(source, R.id.up3_next_day, "field 'up3NextDay'", TextView.class);
    target.down3Count = Utils.findRequiredViewAsType(source, R.id.down3_count, "field 'down3Count'", TextView.class);
    target.down3NextDay = Utils.findRequiredViewAsType(source, R.id.down3_next_day, "field 'down3NextDay'", TextView.class);
    target.down5Count = Utils.findRequiredViewAsType(source, R.id.down5_count, "field 'down5Count'", TextView.class);
    target.down5NextDay = Utils.findRequiredViewAsType(source, R.id.down5_next_day, "field 'down5NextDay'", TextView.class);
    target.downCount = Utils.findRequiredViewAsType(source, R.id.down_count, "field 'downCount'", TextView.class);
    target.downNextDay = Utils.findRequiredViewAsType(source, R.id.down_next_day, "field 'downNextDay'", TextView.class);
    // Three up labels and three down labels mirror each other by id and by field name.
    target.upChance = Utils.findRequiredViewAsType(source, R.id.up_chance, "field 'upChance'", TextView.class);
    target.upRunChance = Utils.findRequiredViewAsType(source, R.id.up_run_chance, "field 'upRunChance'", TextView.class);
    target.avgUpRunChance = Utils.findRequiredViewAsType(source, R.id.avg_up_run_chance, "field 'avgUpRunChance'", TextView.class);
    target.downChance = Utils.findRequiredViewAsType(source, R.id.down_chance, "field 'downChance'", TextView.class);
    target.downRunChance = Utils.findRequiredViewAsType(source, R.id.down_run_chance, "field 'downRunChance'", TextView.class);
    target.avgDownRunChance = Utils.findRequiredViewAsType(source, R.id.avg_down_run_chance, "field 'avgDownRunChance'", TextView.class);
    target.contentLl = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'contentLl'", LinearLayout.class);
    // The short and long evaluations are each bound as a triple of evaluate, grade and surpass
    // labels with parallel ids.
    target.shortEvaluate = Utils.findRequiredViewAsType(source, R.id.short_evaluate, "field 'shortEvaluate'", TextView.class);
    target.shortGrade = Utils.findRequiredViewAsType(source, R.id.short_grade, "field 'shortGrade'", TextView.class);
    target.shortSurpass = Utils.findRequiredViewAsType(source, R.id.short_surpass, "field 'shortSurpass'", TextView.class);
    target.longEvaluate = Utils.findRequiredViewAsType(source, R.id.long_evaluate, "field 'longEvaluate'", TextView.class);
    target.longGrade = Utils.findRequiredViewAsType(source, R.id.long_grade, "field 'longGrade'", TextView.class);
    target.longSurpass = Utils.findRequiredViewAsType(source, R.id.long_surpass, "field 'longSurpass'", TextView.class);
    // shortBtn and longBtn are bound only as TextViews and get no click listener from this class,
    // so any click handling has to be set up by the fragment itself.
    target.shortBtn = Utils.findRequiredViewAsType(source, R.id.short_btn, "field 'shortBtn'", TextView.class);
    target.longBtn = Utils.findRequiredViewAsType(source, R.id.long_btn, "field 'longBtn'", TextView.class);
    target.profitGrade = Utils.findRequiredViewAsType(source, R.id.profit_grade, "field 'profitGrade'", TextView.class);
    target.growthGrade = Utils.findRequiredViewAsType(source, R.id.growth_grade, "field 'growthGrade'", TextView.class);
    target.flowGrade = Utils.findRequiredViewAsType(source, R.id.flow_grade, "field 'flowGrade'", TextView.class);
    target.riskGrade = Utils.findRequiredViewAsType(source, R.id.risk_grade, "field 'riskGrade'", TextView.class);
    target.updateTime = Utils.findRequiredViewAsType(source, R.id.update_time, "field 'updateTime'", TextView.class);
    target.performanceLayout = Utils.findRequiredViewAsType(source, R.id.performance_layout, "field 'performanceLayout'", LinearLayout.class);
    // Each of the two valuation blocks, peTTM and pbMRQ, is bound as a label, a divider view and a
    // LinearLayout container.
    target.peTTMTv = Utils.findRequiredViewAsType(source, R.id.peTTM_tv, "field 'peTTMTv'", TextView.class);
    target.peTTMLine = Utils.findRequiredView(source, R.id.peTTM_line, "field 'peTTMLine'");
    target.peTTMLl = Utils.findRequiredViewAsType(source, R.id.peTTM_ll, "field 'peTTMLl'", LinearLayout.class);
    target.pbMRQTv = Utils.findRequiredViewAsType(source, R.id.pbMRQ_tv, "field 'pbMRQTv'", TextView.class);
    target.pbMRQLine = Utils.findRequiredView(source, R.id.pbMRQ_line, "field 'pbMRQLine'");
    target.pbMRQLl = Utils.findRequiredViewAsType(source, R.id.pbMRQ_ll, "field 'pbMRQLl'", LinearLayout.class);
    // The layout element with this id must be a StockBrokenLineView or a subclass of it, or the
    // type check throws; the MRQ chart and its FrameLayout below follow the same pattern.
    target.stockBrokenTtmLine = Utils.findRequiredViewAsType(source, R.id.stock_broken_ttm_line, "field 'stockBrokenTtmLine'", StockBrokenLineView.class);
    target.ttmFl = Utils.findRequiredViewAsType(source, R.id.ttm_fl, "field 'ttmFl'", FrameLayout.class);
    target.stockBrokenMrqLine = Utils.findRequiredViewAsType(source, R.id.stock_broken_mrq_line, "field 'stockBrokenMrqLine'", StockBrokenLineView.class);
    target.mrqFl = Utils.findRequiredViewAsType(source, R.id.mrq_fl, "field 'mrqFl'", FrameLayout.class);
    target.valuationContent = Utils.findRequiredViewAsType(source, R.id.valuation_content, "field 'valuationContent'", TextView.class);
    target.diaShortLineLl = Utils.findRequiredViewAsType(source, R.id.dia_short_line_ll, "field 'diaShortLineLl'", LinearLayout.class);
    target.diaLongLineLl = Utils.findRequiredViewAsType(source, R.id.dia_long_line_ll, "field 'diaLongLineLl'", LinearLayout.class);
    // As with the charts, a layout that puts another view class under these three ids fails at
    // bind time rather than on first use.
    target.stars1 = Utils.findRequiredViewAsType(source, R.id.stars1, "field 'stars1'", FiveStarsView.class);
    target.stars2 = Utils.findRequiredViewAsType(source, R.id.stars2, "field 'stars2'", FiveStarsView.class);
    target.stars3 = Utils.findRequiredViewAsType(source, R.id.stars3, "field 'stars3'", FiveStarsView.class);
  }

  /**
   * Releases every view reference taken in the constructor so the fragment stops holding the view
   * hierarchy, and the fragment must not read these fields afterwards.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind: after the first call target is null and this throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // All 70 fields bound above are nulled here, so a field added to the constructor needs a
    // matching line here, or its view stays referenced.
    target.tvName = null;
    target.tvCode = null;
    target.tvPrice = null;
    target.tvHigh = null;
    target.tvLow = null;
    target.bar = null;
    target.tvYear = null;
    target.tvDia11 = null;
    target.tvDia12 = null;
    target.tvDia13 = null;
    target.tvDia21 = null;
    target.tvDia22 = null;
    target.tvDia23 = null;
    target.tvDia31 = null;
    target.tvDia32 = null;
    target.tvDia33 = null;
    target.tvDia41 = null;
    target.tvDia42 = null;
    target.tvDia43 = null;
    target.bar1 = null;
    target.tvMonth = null;
    target.upCount = null;
    target.upNextDay = null;
    target.up5Count = null;
    target.up5NextDay = null;
    target.up3Count = null;
    target.up3NextDay = null;
    target.down3Count = null;
    target.down3NextDay = null;
    target.down5Count = null;
    target.down5NextDay = null;
    target.downCount = null;
    target.downNextDay = null;
    target.upChance = null;
    target.upRunChance = null;
    target.avgUpRunChance = null;
    target.downChance = null;
    target.downRunChance = null;
    target.avgDownRunChance = null;
    target.contentLl = null;
    target.shortEvaluate = null;
    target.shortGrade = null;
    target.shortSurpass = null;
    target.longEvaluate = null;
    target.longGrade = null;
    target.longSurpass = null;
    target.shortBtn = null;
    target.longBtn = null;
    target.profitGrade = null;
    target.growthGrade = null;
    target.flowGrade = null;
    target.riskGrade = null;
    target.updateTime = null;
    target.performanceLayout = null;
    target.peTTMTv = null;
    target.peTTMLine = null;
    target.peTTMLl = null;
    target.pbMRQTv = null;
    target.pbMRQLine = null;
    target.pbMRQLl = null;
    target.stockBrokenTtmLine = null;
    target.ttmFl = null;
    target.stockBrokenMrqLine = null;
    target.mrqFl = null;
    target.valuationContent = null;
    target.diaShortLineLl = null;
    target.diaLongLineLl = null;
    target.stars1 = null;
    target.stars2 = null;
    target.stars3 = null;

    // Dropping the target last both releases the fragment and arms the guard above against any
    // further call.
    this.target = null;
  }
}
