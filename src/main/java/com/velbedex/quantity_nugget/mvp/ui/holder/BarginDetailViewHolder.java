/*
 * A list row holder that shows three buy and three sell values as text, plus a horizontal bar
 * chart comparing buy and sell entries. setData casts to BaseDetail and delegates to bind, which
 * acts only on a BarginDetail. The chart is fully restyled on every bind: legend, description and
 * right axis off, x labels taken from the data, and value and left-axis text blanked by
 * EmptyValueFormatter. Bar colours are resolved through the current activity from AppManager.
 */
package com.velbedex.quantity_nugget.mvp.ui.holder;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.jess.arms.base.BaseHolder;
import com.jess.arms.integration.AppManager;
import com.velbedex.quantity_nugget.mvp.model.entity.adapter.BarginDetail;
import com.velbedex.quantity_nugget.mvp.model.entity.adapter.BaseDetail;
import com.velbedex.witinvest.quantitynugget.R;
import com.velbedex.witinvest.quantitynugget.R2;

import java.util.List;

/**
 * 功能描述：委比数据显示交易盘口信息holder
 */
public class BarginDetailViewHolder extends BaseHolder {

    @BindView(R2.id.tv_buy1)
    TextView tvBuy1;
    @BindView(R2.id.tv_buy2)
    TextView tvBuy2;
    @BindView(R2.id.tv_buy3)
    TextView tvBuy3;

    @BindView(R2.id.tv_sell1)
    TextView tvSell1;
    @BindView(R2.id.tv_sell2)
    TextView tvSell2;
    @BindView(R2.id.tv_sell3)
    TextView tvSell3;

    @BindView(R2.id.hb_chart)
    HorizontalBarChart chart;

    public BarginDetailViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * 绑定数据
     */
    public void bind(BaseDetail data, int position) {
        // Any other BaseDetail is ignored, so a reused holder keeps whatever it showed before.
        if (data instanceof BarginDetail) {
            BarginDetail barginDetail = (BarginDetail) data;
            tvBuy1.setText(barginDetail.getBuy1());
            tvBuy2.setText(barginDetail.getBuy2());
            tvBuy3.setText(barginDetail.getBuy3());

            tvSell1.setText(barginDetail.getSell1());
            tvSell2.setText(barginDetail.getSell2());
            tvSell3.setText(barginDetail.getSell3());

            // Every chart setting is applied again on each bind, since the holder and its chart
            // are reused across rows.
            chart.setNoDataText("当前没有数据");
            chart.setDrawGridBackground(false);
            chart.setGridBackgroundColor(Color.WHITE);
            chart.setDrawBorders(false);
            Legend legend = chart.getLegend();
            legend.setEnabled(false);
            Description description = chart.getDescription();
            description.setEnabled(false);
            YAxis axisRight = chart.getAxisRight();
            axisRight.setEnabled(false);
            List<BarEntry> entryBuy = barginDetail.getEntryBuy();
            List<BarEntry> entrySell = barginDetail.getEntrySell();

            XAxis xAxis = chart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setDrawAxisLine(false);
            xAxis.setDrawGridLines(false);
            xAxis.setAxisLineColor(Color.RED);
            xAxis.setLabelCount(7);
            xAxis.setGranularity(0.2f);
            // Labels come from the row's data. XLabelFormatter maps each axis value to one of them
            // by index.
            xAxis.setValueFormatter(new XLabelFormatter(barginDetail.getChartXLabel()));

            YAxis axisLeft = chart.getAxisLeft();
            // The left axis keeps its line, but every label is blank.
            axisLeft.setValueFormatter(new EmptyValueFormatter());
            axisLeft.setAxisLineColor(Color.WHITE);

            BarDataSet sellDataSet = new BarDataSet(entrySell, "卖出");
            // Looking up the colour needs a current activity from AppManager when bind runs.
            sellDataSet.setColor(ContextCompat.getColor(AppManager.getAppManager().getCurrentActivity(), R.color.public_stock_green));
            sellDataSet.setValueTextSize(12);
            sellDataSet.setValueFormatter(new EmptyValueFormatter());

            BarDataSet buyDataSet = new BarDataSet(entryBuy, "买入");
            buyDataSet.setColor(ContextCompat.getColor(AppManager.getAppManager().getCurrentActivity(), R.color.public_stock_red));
            buyDataSet.setValueTextSize(12);
            buyDataSet.setValueFormatter(new EmptyValueFormatter());

            // The sell set is added first, so data set 0 is sell and data set 1 is buy.
            BarData barData = new BarData(sellDataSet, buyDataSet);
            // Values are drawn, but both data sets use EmptyValueFormatter, so the text drawn is
            // empty.
            barData.setDrawValues(true);
            barData.setValueTextColor(Color.BLACK);
            barData.setValueTextSize(10);
            chart.setData(barData);
            // The bar width is set on the same BarData object the chart already holds, before
            // invalidate redraws it.
            barData.setBarWidth(0.5f);
            chart.setTouchEnabled(false);
            chart.invalidate();
        }
    }

    /**
     * 定制x轴显示
     */
    public class XLabelFormatter extends ValueFormatter {

        private List<String> labels;

        public XLabelFormatter(List<String> labels) {
            this.labels = labels;
        }

        @Override
        public String getFormattedValue(float value) {
            Log.d("MyXFormatter", "----->getFormattedValue: " + value);
            // The value is cut to an int and then wrapped by the list size. With 5 labels, 6.0
            // gives index 1 and 2.7 gives index 2. An empty list throws ArithmeticException, and a
            // negative value gives a negative index, which throws.
            return labels.get(((int) value) % labels.size());
        }
    }

    /**
     * 隐藏y轴以及bar数据
     */
    public class EmptyValueFormatter extends ValueFormatter {
        @Override
        public String getFormattedValue(float value) {
            // Returns "" for every bar value, so no numbers appear above the bars.
            return "";
        }

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            // Returns "" for every axis label. This is used on the left axis.
            return "";
        }

    }

    @Override
    public void setData(Object data, int position) {
        // Throws ClassCastException if the data is not a BaseDetail.
        bind((BaseDetail) data, position);
    }
}
