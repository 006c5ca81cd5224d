/*
 * Renders an UpDownStatModel as a card with summary texts and an MPAndroidChart bar chart. setData
 * casts the item and calls bindStat, passing the adapter position as the title flag. bindStat
 * builds one color per bar by index. That same color list is shared by the bar fills, the value
 * texts above the bars and the x-axis label formatter, so each bar, its number and its label
 * match. The chart uses HardenXAxisRenderer for the x axis and has touch, legend, description and
 * both y axes turned off.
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
import com.velbedex.harden_decode.mvp.model.entity.adapter.UpDownStatModel;

import java.util.ArrayList;
import java.util.List;

public class HdBarChartHolder extends BaseHolder {
    @BindView(R.id.tv_label)
    TextView tvLabel;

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

    public HdBarChartHolder(View itemView) {
        super(itemView);
    }

    public void bindStat(UpDownStatModel stat, int flag) {
        // flag is the adapter position received from setData: position 0 picks the
        // open-distribution title, and every other position picks the close-distribution title.
        if (flag == 0) {
            tvLabel.setText(R.string.hd_today_open_distribution);
        } else {
            tvLabel.setText(R.string.hd_today_close_distribution);
        }
        tvHeightUpScope.setText(stat.getHighestUp());
        tvLowUpScope.setText(stat.getLowestDown());
        tvMeanUpScope.setText(stat.getMeanScope());
        tvUpRato.setText(stat.getUpRate());
        tvLegendLabel1.setText(stat.getUpCountLabel());
        tvLegendLabel2.setText(stat.getDownCountLabel());

        List<BarEntry> chartDatas = stat.getChartDatas();
        List<Integer> colors = new ArrayList<>();
        // Colors are assigned by bar index: indices 0 to 4 are red, index 5 is grey, and 6 onward
        // are green. For example, 11 bars give 5 red, 1 grey and 5 green. The list always has
        // exactly one entry per bar.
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
        // A new renderer instance is installed on every bind, replacing whatever renderer the
        // chart had before.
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
        // Values above bars are cast to int, which truncates toward zero, so 12.7 is shown as
        // "12".
        barDataSet.setValueFormatter(new IntValueFormatter());
        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(barDataSet);
        BarData data = new BarData(dataSets); // add the datasets

        // Reusing the colors list gives each value text the same color as its bar.
        data.setValueTextColors(colors);
        data.setBarWidth(0.9f);
        xAxis.setDrawLabels(true);
        // Passing true forces exactly as many x-axis labels as there are label strings, spread
        // evenly across the axis range.
        xAxis.setLabelCount(stat.getChartLabels().size(), true);
        xAxis.setTextSize(10f);
        // The formatter receives the same colors list, so the color of each axis label is tied to
        // the bar with the same index.
        xAxis.setValueFormatter(new LabelColorFormatter(stat.getChartLabels(), colors));
        xAxis.setAxisLineColor(Color.WHITE);

        chart.setData(data);
    }

    @Override
    public void setData(Object data, int position) {
        bindStat((UpDownStatModel) data, position);
    }

    /**
     * Colors each x-axis label by its axis value, used as an index, and names it by wrapping that
     * value around the labels list.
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
            // The axis text color is set before the text is produced, using the truncated value as
            // an index into colors. An axis value outside 0 to colors.size()-1 throws
            // IndexOutOfBoundsException.
            axis.setTextColor(colors.get((int) colorIndex));
            return super.getAxisLabel(colorIndex, axis);
        }


        @Override
        public String getFormattedValue(float value) {
            // The modulo wraps large values: with 6 labels, a value of 7 gives labels.get(1). An
            // empty labels list throws ArithmeticException from the division by zero.
            return labels.get(((int) value) % labels.size());
        }
    }

    /**
     * Formats bar values as whole numbers, dropping any fraction.
     */
    public class IntValueFormatter extends ValueFormatter {

        @Override
        public String getFormattedValue(float value) {
            return "" + (int) value;
        }
    }
}
