/*
 * Wraps a QuotationChartView, stretched to fill this LinearLayout, and draws one unfilled blue
 * broken line of margin-trading values on it. Construction builds the chart view and configures
 * the line. The line is only attached to the chart when setChartType(MARGIN_TRADE) runs, and that
 * call clears the chart's children first. Values arrive through setMarginTradingLinesData.
 * setCoordinatesValues scans a list of TodayRongBean entries to derive the Y range, the three left
 * labels and the first and last day labels. invalidate redraws only the inner chart.
 */
package com.jalvirex.android.view.quotationchartviews;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.jalvirex.android.aqf.utils.ScreenUtils;
import com.jalvirex.android.view.chart.viewbeans.BrokenLine;
import com.jalvirex.android.view.chart.views.QuotationChartView;
import com.jalvirex.android.view.quotationchartviews.bean.TodayRongBean;

import java.util.List;

public class MarginTradingChartView extends LinearLayout {

    /**
     * Inner chart that receives the line, the Y extremes and the scale labels; init creates it, so
     * it is non-null after any constructor.
     */
    private QuotationChartView mainView = null;

    /**
     * One line instance reused across setChartType calls: margin() clears mainView's children and
     * re-adds this same object.
     */
    private BrokenLine marginTradingLines = null;

    private ChartType chartType = ChartType.MARGIN_TRADE;

    public MarginTradingChartView(Context context) {
        super(context);
        init(context);
    }

    public MarginTradingChartView(final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MarginTradingChartView(final Context context, @Nullable final AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mainView = new QuotationChartView(context);
        mainView.setIsSubView(false);
        LayoutParams mainViewParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        // Weight 1 with MATCH_PARENT lets the chart take the layout's free space; it is inserted
        // at index 0, so any other children follow it.
        mainViewParams.weight = 1;
        mainView.setLayoutParams(mainViewParams);
        addView(mainView, 0);
        initMarginTradeElements(context);
    }

    private void initMarginTradeElements(Context ctx) {
        //融资融券曲线
        marginTradingLines = new BrokenLine();
        marginTradingLines.setFill(false);
        marginTradingLines.setLineColor(Color.parseColor("#3385ff"), ScreenUtils.dp2px(ctx, 1));
        // Starts at 242 points from ChartType; setMarginTradingLinesData later replaces this with
        // the data length.
        marginTradingLines.setDefaultShowNumbers(chartType.getPointNum());
        marginTradingLines.setCalculateDataExtremumber(false);
    }

    /**
     * Only MARGIN_TRADE does anything; any other value leaves the chart as it is. The line joins
     * mainView only through this call, so data set earlier sits on a line that is not yet
     * attached.
     */
    public void setChartType(ChartType type){
        switch (type) {
            case MARGIN_TRADE:
                margin();
                break;
            default:
                break;
        }
    }

    private void margin() {
        mainView.removeAllChildren();
        mainView.setCrossLineStyle(false, false, true);
        mainView.addChildren(marginTradingLines);
        mainView.setChartShowType(23);
        mainView.setIsHorizontal(true);
    }

    /**
     * Draws from index 0 and shows every point: for 120 values both the shown and the default
     * counts become 120, replacing the initial 242. The null check cannot fail after construction,
     * since every constructor runs init.
     */
    public void setMarginTradingLinesData(float[] datas) {
        if(null != marginTradingLines) {
            marginTradingLines.setDataListFloat(datas);
            marginTradingLines.setDrawIndex(0);
            marginTradingLines.setShowNumbers(datas.length);
            marginTradingLines.setDefaultShowNumbers(datas.length);
        }

    }

    private void setMainChartScale(String[] leftTextArray, String[] rightTextArray,
                                   String[] bottomTextArray, Float[] bottomScalePositionArray) {
        mainView.setLeftScaleTextArray(leftTextArray);
        mainView.setRightScaleTextArray(rightTextArray);
        mainView.setBottomScaleTextArray(bottomTextArray, bottomScalePositionArray);
    }

    /**
     * Any exception from the chart is printed and swallowed, so callers never see a failure here.
     */
    private void setMainCoordinatesExtremum(float yMax, float yMin) {
        try {
            mainView.setYMax(yMax);
            mainView.setYMin(yMin);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any exception, such as a parse failure or a null list, is printed and swallowed. With an
     * empty list the loop is skipped and the extremes 0 and 0 are applied. data.get(0) then
     * throws, so no labels are set.
     */
    public void setCoordinatesValues(List<TodayRongBean> data) {
        float maxDataValue = 0;
        float minDataValue = 0;
        try {
            for (int index = 0; index < data.size(); index++) {
                String ttl_val = data.get(index).getTtl_val();
                // Strips runs of CJK ideographs in the range U+4E00 to U+9FA5, so 1234.5 followed
                // by a unit word parses as 1234.5. Any other non-numeric text makes parseFloat
                // throw.
                ttl_val = ttl_val.replaceAll("[\u4e00-\u9fa5]+", "");
                float value = Float.parseFloat(ttl_val);
                // The first entry seeds both extremes, so data that is all negative or all above
                // zero is not pulled toward the 0 start values.
                if (index == 0) {
                    maxDataValue = value;
                    minDataValue = value;
                } else {
                    // Same as value >= max; a tie just reassigns the same number.
                    if (!(maxDataValue > value)) {
                        maxDataValue = value;
                    }
                    if (!(minDataValue < value)) {
                        minDataValue = value;
                    }
                }
            }
            // round the extremes outwards to multiples of 500
            float maxCoordinate = (float) Math.ceil((maxDataValue / 100) / 5.0) * 5 * 100;
            // Example: max 1234 -> 12.34 -> ceil(2.468) = 3 -> 1500; min 1234 -> (int)12.34 = 12 ->
            // floor(2.4) = 2 -> 1000. For the min the int cast truncates toward zero first.
            float minCoordinate = (float) Math.floor((int) (minDataValue / 100) / 5.0) * 5 * 100;

            // The cast applies to the sum before the integer division. Both bounds are multiples
            // of 500, so halving is exact: 1500 and 1000 give 1250.
            int avg = (int) (maxCoordinate + minCoordinate) / 2;

            setMainCoordinatesExtremum(maxCoordinate, minCoordinate);
            // Three left labels (top, middle, bottom) each carry a unit suffix; the right labels
            // are blank strings of the same count.
            String[] leftStr = new String[]{(int)maxCoordinate + "亿元", avg + "亿元", (int)minCoordinate +"亿元"};
            String[] rightStr = new String[]{"", "", ""};
            // The bottom labels are only the first and last entries' days, passed with an empty
            // position array.
            String[] bottomStr = new String[]{data.get(0).getDay(),data.get(data.size() - 1).getDay()};
            setMainChartScale(leftStr, rightStr, bottomStr, new Float[]{});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void invalidate() {
        // Redraws only the inner chart; super.invalidate() is not called, so this layout itself is
        // not marked dirty.
        mainView.invalidate();
    }

    /**
     * Each constant carries the default point count given to the line at construction;
     * MARGIN_TRADE uses 242.
     */
    public enum ChartType {
        MARGIN_TRADE(242);

        private int pointNum = 0;

        ChartType(int pointNum) {
            this.pointNum = pointNum;
        }

        public int getPointNum() {
            return pointNum;
        }
    }
}
