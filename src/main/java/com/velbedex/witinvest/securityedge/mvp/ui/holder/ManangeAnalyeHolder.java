/*
 * Renders one rated, charted row of the detail list. It casts the model to ManageAnalyzeModel,
 * fills a rating bar and four text views, then builds a line chart from the model's entries and
 * integer x labels. Two nested formatters turn chart numbers into text: DateAxisFormatter maps an
 * x index to a label through TimeHelper.getYYYYSlashMM, and PercentValueFormatter shows data
 * values as percentages. Most colors and drawables are resolved against the activity AppManager
 * reports as current, so one must be registered when a row binds. Each bind rebuilds the axes,
 * data set and data, then calls invalidate.
 */
package com.velbedex.witinvest.securityedge.mvp.ui.holder;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.jess.arms.base.BaseHolder;
import com.jess.arms.integration.AppManager;
import com.velbedex.witinvest.commonsdk.utils.MathUtils;
import com.velbedex.witinvest.commonsdk.utils.TimeHelper;
import com.velbedex.witinvest.securityedge.R;
import com.velbedex.witinvest.securityedge.R2;
import com.velbedex.witinvest.securityedge.mvp.model.entity.adapter.ManageAnalyzeModel;
import com.velbedex.witinvest.securityedge.mvp.model.entity.adapter.SeDetailAdapterModel;

import java.util.ArrayList;
import java.util.List;

public class ManangeAnalyeHolder extends BaseHolder<SeDetailAdapterModel> {
  public ManangeAnalyeHolder(View itemView) {
    super(itemView);
  }

  @BindView(R2.id.line_chart)
  LineChart chart;
  @BindView(R2.id.rating_bar)
  RatingBar ratingBar;
  @BindView(R2.id.tv_rate)
  TextView tvRate;
  @BindView(R2.id.tv_rank)
  TextView tvRank;
  @BindView(R2.id.tv_mean)
  TextView tvMean;
  @BindView(R2.id.tv_valuation)
  TextView tvValuation;
  @BindView(R2.id.iv_requestion)
  View ivRequestion;

  public void bindModel(SeDetailAdapterModel adapterModel, int position) {
    ManageAnalyzeModel model = (ManageAnalyzeModel) adapterModel;
    // The holder itself is registered as the click listener, so a tap on ivRequestion reaches the
    // holder's own onClick.
    ivRequestion.setOnClickListener(this);
    // Star count and rating take the same value, so every star shows filled: a progress of 3 gives
    // three stars, all three full.
    ratingBar.setNumStars(model.getSeekBarProgress());
    ratingBar.setRating(model.getSeekBarProgress());
    // Rate and valuation pass through MathUtils.scaleDoubeBy2 and become text by appending an
    // empty string.
    tvRate.setText(MathUtils.scaleDoubeBy2(model.getRate()) + "");
    tvRank.setText("行业排名：" + model.getRank());
    tvMean.setText("行业平均：" + model.getMean());
    tvValuation.setText(MathUtils.scaleDoubeBy2(model.getValuation()) + "");

    //图表
    chart.setNoDataText("当前没有数据");
    chart.setTouchEnabled(false);
    chart.setDrawGridBackground(true);
    chart.setGridBackgroundColor(
        ContextCompat.getColor(AppManager.getAppManager().getCurrentActivity(), R.color.public_F5F5F5));
    chart.setDrawBorders(false);

    List<Entry> entries = model.getEntries();
    ArrayList<Integer> xLabels = model.getxLabels();

    // 为每个数据点设置圆点图标
    Activity currentActivity = AppManager.getAppManager().getCurrentActivity();
    for (int i = 0; i < entries.size(); i++) {
      Drawable drawable =
          ContextCompat.getDrawable(currentActivity, R.drawable.public_shape_line_chart_circle);
      Entry entry = entries.get(i);
      entry.setIcon(drawable);
    }

    XAxis xAxis = chart.getXAxis();
    DateAxisFormatter dateAxisFormatter = new DateAxisFormatter(xLabels);
    xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    xAxis.setDrawGridLines(false);
    xAxis.setDrawLabels(true);
    // The range from -0.6 to 4.6 holds the five whole x indexes 0 through 4 with 0.6 units of
    // space at each end, so the first and last points are not drawn on the chart's edge.
    xAxis.setAxisMinimum(-0.6f);
    xAxis.setAxisMaximum(4.6f);
    // With force set to false, up to xLabels.size() labels are placed on whole x indexes.
    xAxis.setLabelCount(xLabels.size(), false);
    xAxis.setTextSize(10f);
    xAxis.setAxisLineWidth(2f);
    xAxis.setAxisLineColor(
        ContextCompat.getColor(AppManager.getAppManager().getCurrentActivity(), R.color.public_EBEBEB));
    xAxis.setTextColor(
        ContextCompat.getColor(AppManager.getAppManager().getCurrentActivity(), R.color.public_ff4a4a4a));
    xAxis.setValueFormatter(dateAxisFormatter);
    xAxis.setAvoidFirstLastClipping(true);
    // 最小值间隔
    xAxis.setGranularity(1.0f);

    YAxis axisRight = chart.getAxisRight();
    axisRight.setEnabled(false);

    YAxis axisLeft = chart.getAxisLeft();
    axisLeft.setValueFormatter(new PercentValueFormatter());
    axisLeft.setDrawGridLines(false);
    axisLeft.setAxisLineWidth(2f);
    axisLeft.setAxisLineColor(
        ContextCompat.getColor(AppManager.getAppManager().getCurrentActivity(), R.color.public_EBEBEB));

    // The set's label is not shown, because the legend is disabled further down.
    LineDataSet lineDataSet = new LineDataSet(entries, "333");
    lineDataSet.setLineWidth(2f);
    lineDataSet.setCircleColor(
        ContextCompat.getColor(AppManager.getAppManager().getCurrentActivity(), R.color.public_white));
    lineDataSet.setDrawValues(true);
    lineDataSet.setValueTextColor(
        ContextCompat.getColor(AppManager.getAppManager().getCurrentActivity(), R.color.public_FF7E00));
    // Line and value text share the public_FF7E00 color; here it is resolved from the row's own
    // context rather than the current activity.
    lineDataSet.setColor(ContextCompat.getColor(itemView.getContext(), R.color.public_FF7E00));
    lineDataSet.setValueTextSize(10f);
    lineDataSet.setValueFormatter(new PercentValueFormatter());

    Legend legend = chart.getLegend();
    legend.setEnabled(false);
    legend.setForm(Legend.LegendForm.DEFAULT);

    LineData lineData = new LineData(lineDataSet);
    lineData.setDrawValues(true);
    lineData.setValueTextSize(10f);

    Description description = new Description();
    description.setEnabled(false);

    chart.setDescription(description);
    chart.setData(lineData);
    // setData alone does not redraw; invalidate makes the chart draw the new data.
    chart.invalidate();
  }

  @Override public void setData(SeDetailAdapterModel data, int position) {
    bindModel(data, position);
  }

  public class DateAxisFormatter extends ValueFormatter {

    private List<Integer> xLabels;

    public DateAxisFormatter(List<Integer> xLabels) {
      this.xLabels = xLabels;
    }

    @Override public String getFormattedValue(float value) {
      Log.d(TAG, "----->getFormattedValue: " + value);
      // The cast truncates toward zero, so 2.0 and 2.9 both map to label index 2, and granularity
      // 1 keeps axis labels on whole indexes.
      int position = (int) value;
      // An index at or past the end of the label list, such as 4 with only three labels, gets an
      // empty label instead of an out-of-range lookup.
      if (xLabels.size() <= position) return "";

      return "" + TimeHelper.getYYYYSlashMM(xLabels.get(position));
    }
  }

  public class PercentValueFormatter extends ValueFormatter {
    @Override
    public String getFormattedValue(float value) {
      // A value of 0.25 becomes 25 after multiplying by 100, goes through scaleDoubeBy2, and is
      // shown with a percent sign appended.
      Double percent = MathUtils.scaleDoubeBy2(value * 100);
      return percent+"%";
    }

    @Override public String getAxisLabel(float value, AxisBase axis) {
      MathUtils.scaleDoubeBy2(value*100);
      return "";
    }
  }
}
