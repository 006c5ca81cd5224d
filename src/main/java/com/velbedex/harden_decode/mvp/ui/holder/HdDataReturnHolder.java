/*
 * Renders an UpDownStatModel as a card with two data labels, three two-line metric cells, summary
 * texts and an MPAndroidChart bar chart. setData casts the item to DetailAdapterModel and calls
 * bindData, which then narrows it to UpDownStatModel. The chart setup matches the other bar-chart
 * holder. One per-index color list is shared by the bar fills, the value texts and the x-axis
 * label formatter, so each bar, its number and its label match. The x axis is drawn by
 * HardenXAxisRenderer, and touch, legend, description and both y axes are disabled.
 */
package com.velbedex.harden_decode.mvp.ui.holder;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.jess.arms.base.BaseHolder;
import com.jess.arms.integration.AppManager;
import com.velbedex.harden_decode.R;
import com.velbedex.harden_decode.chart.HardenXAxisRenderer;
import com.velbedex.harden_decode.mvp.model.entity.adapter.DetailAdapterModel;
import com.velbedex.harden_decode.mvp.model.entity.adapter.UpDownStatModel;

import java.util.ArrayList;
import java.util.List;

public class HdDataReturnHolder extends BaseHolder {
    @BindView(R.id.tv_data_re)
    TextView tvData;
    @BindView(R.id.tv_data2)
    TextView tvData2;
    @BindView(R.id.tv_bidding)
    TextView tvBidding;
    @BindView(R.id.tv_turnoverRate)
    TextView tvTurnoverRate;
    @BindView(R.id.tv_block_rate)
    TextView tvBlockRate;
    @BindView(R.id.tv_height_up_scope)
    TextView tvHeightUpScope;
    @BindView(R.id.tv_low_up_scope)
    TextView tvLowUpScope;
    @BindView(R.id.tv_mean_up_scope)
    TextView tvMeanUpScope;
    @BindView(R.id.tv_up_rato)
    TextView tvUpRato;
    @BindView(R.id.bar_chart)
    BarChart chart;
    @BindView(R.id.tv_legend_label1)
    TextView tvLegendLabel1;
    @BindView(R.id.tv_legend_label2)
    TextView tvLegendLabel2;

    public HdDataReturnHolder(View itemView) {
        super(itemView);
    }

    public void bindData(DetailAdapterModel model, int position) {
        // Every model passed in must be an UpDownStatModel; any other DetailAdapterModel throws
        // ClassCastException here.
        UpDownStatModel stat = (UpDownStatModel) model;
        tvData.setText(stat.getLabel1());
        tvData2.setText(stat.getLabel2());

        // Each metric cell shows a fixed caption on its first line and the model's value on its
        // second line, split by the newline.
        tvBidding.setText("竞价涨幅" + "\n" + stat.getBidding() );
        tvTurnoverRate.setText("换手率" + "\n" + stat.getTurnoverRate());
        tvBlockRate.setText("封单占比" + "\n" + stat.getBlockRate());
        tvHeightUpScope.setText(stat.getHighestUp());
        tvLowUpScope.setText(stat.getLowestDown());
        tvMeanUpScope.setText(stat.getMeanScope());
        tvUpRato.setText(stat.getUpRate());
        tvLegendLabel1.setText(stat.getUpCountLabel());
        tvLegendLabel2.setText(stat.getDownCountLabel());

        List<BarEntry> chartDatas = stat.getChartDatas();
        List<Integer> colors = new ArrayList<>();
        // Colors are assigned by bar index: indices 0 to 4 are red, index 5 is grey, and 6 onward
        // are green. With 8 bars, that gives 5 red, 1 grey and 2 green, one color per bar.
        for (int i = 0; i < chartDatas.size(); i++) {
            if (i < 5) {
                colors.add(ContextCompat.getColor(AppManager.getAppManager().getCurrentActivity(), R.color.public_stock_red));
            } else if (i == 5) {
                colors.add(ContextCompat.getColor(AppManager.getAppManager().getCurrentActivity(), R.color.public_stock_grey));
            } else {
                colors.add(ContextCompat.getColor(AppManager.getAppManager().getCurrentActivity(), R.color.public_stock_green));

            }
        }

        XAxis xAxis = chart.getXAxis();
        Transformer leftTransformer = chart.getTransformer(YAxis.AxisDependency.LEFT);
        // A new renderer is installed on every bind, replacing the chart's previous x-axis
        // renderer.
        chart.setXAxisRenderer(new HardenXAxisRenderer(chart.getViewPortHandler(), chart.getXAxis(), leftTransformer));

        YAxis leftAxis = chart.getAxisLeft();
        YAxis rightAxis = chart.getAxisRight();
        chart.setBackgroundColor(Color.WHITE);
        chart.setDrawGridBackground(false);
        chart.setDrawBarShadow(false);
        chart.setBorderColor(Color.WHITE);
        chart.setTouchEnabled(false);
        chart.setDrawBorders(false);

        chart.getDescription().setEnabled(false);
        chart.getLegend().setEnabled(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        // A granularity of 2 keeps the interval between x-axis label values at 2 or more.
        xAxis.setGranularity(2f);
        xAxis.setDrawGridLines(false);
        xAxis.setCenterAxisLabels(true);
        rightAxis.setEnabled(false);


        leftAxis.setEnabled(false);

        BarDataSet barDataSet = new BarDataSet(chartDatas, "");
        barDataSet.setColors(colors);
        barDataSet.setDrawValues(true);
        barDataSet.setValueTextSize(10f);
        // Bar values are truncated to int for display, so 3.9 shows as "3".
        barDataSet.setValueFormatter(new IntValueFormatter());
        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(barDataSet);
        BarData data = new BarData(dataSets); // add the datasets

        // Reusing the colors list keeps each value text the same color as its bar.
        data.setValueTextColors(colors);
        data.setBarWidth(0.9f);
        xAxis.setDrawLabels(true);
        // Passing true forces exactly one label per label string, evenly spaced across the axis.
        xAxis.setLabelCount(stat.getChartLabels().size(), true);
        xAxis.setTextSize(10f);
        // The same colors list lets the formatter color each axis label to match the bar at that
        // index.
        xAxis.setValueFormatter(new LabelColorFormatter(stat.getChartLabels(), colors));
        xAxis.setAxisLineColor(Color.WHITE);

        chart.setData(data);
    }

    /**
     * Colors each axis label using its value as an index into colors, and names it by wrapping
     * that value around labels.
     */
    public class LabelColorFormatter extends ValueFormatter {
        private List<String> labels;
        List<Integer> colors;

        public LabelColorFormatter(List<String> labels, List<Integer> colors) {
            this.colors = colors;
            this.labels = labels;
        }

        @Override
        public String getAxisLabel(float colorIndex, AxisBase axis) {
            // The truncated axis value must be a valid index into colors, otherwise
            // IndexOutOfBoundsException is thrown. The color is set on the axis just before the
            // label text is built.
            axis.setTextColor(colors.get((int) colorIndex));
            return super.getAxisLabel(colorIndex, axis);
        }


        @Override
        public String getFormattedValue(float value) {
            // The modulo wraps values past the end: with 4 labels, a value of 5 maps to
            // labels.get(1). An empty labels list throws ArithmeticException.
            return labels.get(((int) value) % labels.size());
        }
    }

    /**
     * Formats bar values as whole numbers by casting them to int.
     */
    public class IntValueFormatter extends ValueFormatter {

        @Override
        public String getFormattedValue(float value) {
            return "" + (int) value;
        }
    }

    @Override
    public void setData(Object data, int position) {
        // The adapter position is forwarded, and the item must be a DetailAdapterModel or this
        // cast throws.
        bindData((DetailAdapterModel) data, position);
    }
}
