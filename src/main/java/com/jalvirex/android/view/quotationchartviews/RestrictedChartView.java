/*
 * Shows margin-trading gross values as a filled bar chart inside a single QuotationChartView that
 * fills the layout. Construction builds the chart view and the histogram, and
 * setChartType(RESTRICTED_CHART) clears the chart view and attaches the histogram.
 * setMarginTradingLinesData turns each RestrictedChartBean into a bar and fills the shared bottoms
 * labels. Its returned list is then passed to setCoordinatesValues, which rounds the axis range to
 * multiples of 500 and pushes the left and bottom labels. showType (0 daily, anything else
 * monthly) must be set before both data calls, since each sizes its arrays from it.
 */
package com.jalvirex.android.view.quotationchartviews;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.view.chart.viewbeans.Histogram;
import com.jalvirex.android.view.chart.views.QuotationChartView;
import com.jalvirex.android.view.quotationchartviews.bean.RestrictedChartBean;

import java.util.ArrayList;
import java.util.List;

public class RestrictedChartView extends LinearLayout
{
    //主图表
    private QuotationChartView mainView = null;
    //融资或融券图表
    private Histogram restrictedHistogram = null;

    //图形类型
    private ChartType chartType = ChartType.RESTRICTED_CHART;

    //显示类型，0：日，1：月
    private int showType = 0;
    /**
     * Bottom-axis labels shared by the two data calls: setMarginTradingLinesData sizes and fills
     * them, and setCoordinatesValues hands them to the chart view, using a single empty label
     * while they are still null.
     */
    private String[] bottoms = null;

    public RestrictedChartView(Context context) {
        super(context);

        init(context);
    }

    public RestrictedChartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public RestrictedChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    //初始化控件
    private void init(Context context){

        //添加主图表view
        mainView = new QuotationChartView(context);
        mainView.setIsSubView(false);
        // MATCH_PARENT with weight 1 lets the chart view take the whole layout.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1.0f;
        mainView.setLayoutParams(layoutParams);
        addView(mainView, 0);

        //初始化融资融券控件
        initMarginTradeElements(context);
    }

    /**
     * 初始化融资融券控件
     */
    private void initMarginTradeElements(Context context){
        restrictedHistogram = new Histogram();
        restrictedHistogram.setFill(true);
        restrictedHistogram.setColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor),
                Color.parseColor(QuotationConfigUtils.sPricelowColor),
                Color.parseColor(QuotationConfigUtils.sPriceDownColor));
        // Starts at the enum's point count of 5; setMarginTradingLinesData later replaces it with
        // the real list size.
        restrictedHistogram.setDefaultShowNumbers(chartType.getPointNum());

    }

    /**
     * 设置图形类型
     * @param chartType
     */
    public void setChartType(ChartType chartType){
        switch (chartType){
            case RESTRICTED_CHART://融资融券图

                margin();

                break;
        }
    }

    //融资融券
    private void margin(){
        // Clearing first keeps repeated setChartType calls from attaching the same histogram more
        // than once.
        mainView.removeAllChildren();

        mainView.setCrossLineStyle(false,false,true);

        //添加融资或融券
        mainView.addChildren(restrictedHistogram);
        //设置数据显示窗口
        mainView.setChartShowType(24);
        //设置是否是横屏模式
        mainView.setIsHorizontal(true);
    }

    /**
     * 设置融资融券柱状图数据
     * @param list
     */
    public List<Histogram.HistogramBean> setMarginTradingLinesData(List<RestrictedChartBean> list){
        bottoms = null;

        List<Histogram.HistogramBean> listView = new ArrayList<>();

        // There are 5 label slots in daily mode and 12 otherwise. Each bar writes bottoms[i], so a
        // longer list throws ArrayIndexOutOfBoundsException, and a shorter list leaves the
        // remaining slots null.
        if (showType == 0) {
            bottoms = new String[5];
        } else {
            bottoms = new String[12];
        }


        int listSize = list.size();
        Histogram.HistogramBean histogramBean = null;
        for (int i = 0; i < listSize; i++){

            //每次都重新创建对象变量，保证listView中存储的不是同一个对象
            histogramBean =  new Histogram.HistogramBean();
            histogramBean.setIsUp(1);

            if (showType == 0) {
                histogramBean.setTurnover((float) list.get(i).getDayly_gross());
                if (!TextUtils.isEmpty(list.get(i).getDay())) {
                    // Takes characters 8 and 9, the day of month in a yyyy-MM-dd style string, so
                    // characters "15" there give "15日". A non-empty string shorter than 10
                    // characters throws StringIndexOutOfBoundsException.
                    bottoms[i] = list.get(i).getDay().substring(8, 10) + "日";
                } else {
                    bottoms[i] = "日";
                }
            } else {
                histogramBean.setTurnover((float) list.get(i).getMonthly_gross());
                // Monthly labels are the 1-based position, "1" to "12", and are not read from the
                // bean.
                bottoms[i] = (i+1) + "";
            }


            listView.add(histogramBean);
        }

        if (restrictedHistogram != null) {
            restrictedHistogram.setDataList(listView);
            // The default and visible counts both equal the bar count, and drawing starts at index
            // 0, so every bar is on screen at once.
            restrictedHistogram.setDefaultShowNumbers(listSize);
            restrictedHistogram.setShowNumbers(listSize);
            restrictedHistogram.setDrawIndex(0);
        }

        if (mainView != null) {
            mainView.setCrossLineShowNums(listSize);
        }

        // The caller passes this list to setCoordinatesValues to scale the axis.
        return listView;
    }

    /**
     * 设置主图表刻度信息
     * @param leftTexts
     * @param rightTexts
     * @param bottomTexts
     */
    private void setMainChartScale(String[] leftTexts, String[] rightTexts, String[] bottomTexts, Float[] position){
        mainView.setLeftScaleTextArray(leftTexts);
        mainView.setRightScaleTextArray(rightTexts);
        mainView.setBottomScaleTextArray(bottomTexts, position);
    }

    /**
     * 设置主图表坐标极值
     * @param max
     * @param min
     */
    private void setMainCoordinatesExtremum(float max, float min){
        try {
            mainView.setYMax(max);
            mainView.setYMin(min);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * 根据柱状图数据计算坐标极值
     * @param dataViewList
     */
    public void setCoordinatesValues(List<Histogram.HistogramBean> dataViewList){
        try {
            //计算坐标极值
            double max = 0;
            double min = 0;
            int size = dataViewList.size();
            // The first bar seeds both extremes. An empty list leaves max and min at 0, which
            // gives a 0-to-0 axis.
            for (int i = 0; i < size; i++){
                float price = dataViewList.get(i).getTurnover();
                if (i == 0){
                    max = price;
                    min = price;
                    continue;
                }

                //求Y轴的最大值及最小值
                if (!(min < price)){
                    min = price;
                }
                if (!(max > price)){
                    max = price;
                }
            }

            //坐标系临时极大值
            double max_temp = 0;
            //坐标系临时极小值
            double min_temp = 0;
            // Rounds up to a multiple of 500. Example: max 1234 gives 12.34, then 2.468, ceil 3,
            // so the axis max is 1500.
            max_temp = (max / 100) / 5d;
            max_temp = Math.ceil(max_temp);
            //计算坐标系极大值
            max = max_temp * 5 * 100;

            // The int cast truncates toward zero before the floor. For example, min 1234 gives 12,
            // then 2.4, floor 2, so the axis min is 1000. Min -1234 gives -12, then -2.4, floor
            // -3, so the axis min is -1500.
            min_temp = ((int)(min / 100)) / 5d;
            min_temp = Math.floor(min_temp);
            //计算坐标系极小值
            min = min_temp * 5 * 100;

            setMainCoordinatesExtremum((float)max, (float)min);

            // The three left labels run from top to bottom: axis max, midpoint and axis min. The
            // right side gets matching blanks.
            String[] left = {NumberUtils.formatToChinese(max, 0, true), NumberUtils.formatToChinese((max+min)/2, 0, true),NumberUtils.formatToChinese(min, 0, true)};
            String[] right = {"", "", ""};

            // This is null only when setMarginTradingLinesData has not run yet.
            if (bottoms == null) {
                bottoms = new String[]{""};
            }
            Float[] positions;
            // The position count follows showType, as the label array does. Changing showType
            // between the two data calls therefore leaves labels and positions with different
            // lengths.
            if (showType == 0) {
                positions = new Float[]{0f, 1f, 2f, 3f, 4f};
            } else {
                positions = new Float[]{0f, 1f, 2f, 3f, 4f, 5f, 6f, 7f, 8f, 9f, 10f, 11f};
            }

            setMainChartScale(left, right, bottoms, positions);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Redraws only the inner chart view; the LinearLayout's own invalidate is not called.
     */
    @Override
    public void invalidate() {

        mainView.invalidate();

    }

    public enum ChartType{
        RESTRICTED_CHART(5);//融资融券图表

        private int pointNum = 0;

        ChartType(int pointNum){
            this.pointNum = pointNum;
        }

        public int getPointNum(){
            return pointNum;
        }
    }

    public int getShowType() {
        return showType;
    }

    /**
     * 0 selects daily values and day labels, and any other value selects monthly ones. Set it
     * before setMarginTradingLinesData and setCoordinatesValues.
     */
    public void setShowType(int showType) {
        this.showType = showType;
    }
}
