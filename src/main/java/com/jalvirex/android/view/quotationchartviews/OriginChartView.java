/*
 * Hosts a VerticalChartView that fills this FrameLayout and equips it with a K-line layout. That
 * layout has a main render container with candles and five moving-average lines, a sub container
 * with a volume histogram and five volume average lines, and a cross-line container. The
 * constructor reads XML attributes, creates the chart view, builds and registers the renders, then
 * adds the chart view as a child. Afterwards callers push extremes, a data set, the chart type,
 * the stock type and cross-line callbacks through public setters, and then ask for a redraw. Each
 * setter forwards to whichever of main, sub, lineContainer and the chart view it concerns.
 */
package com.jalvirex.android.view.quotationchartviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.jalvirex.android.aqf.utils.ScreenUtils;
import com.jalvirex.android.chart.R;
import com.jalvirex.android.view.chart.data.LineChartDataSet;
import com.jalvirex.android.view.chart.data.TimeShareDataSet;
import com.jalvirex.android.view.chart.interfaces.CrossLineCallBack;
import com.jalvirex.android.view.chart.render.BaseRender;
import com.jalvirex.android.view.chart.render.BrokenLineRender;
import com.jalvirex.android.view.chart.render.CandleLineRender;
import com.jalvirex.android.view.chart.render.CrossLineContainer;
import com.jalvirex.android.view.chart.render.HistogramRender;
import com.jalvirex.android.view.chart.render.RenderContainer;
import com.jalvirex.android.view.chart.render.XAxisRender;
import com.jalvirex.android.view.chart.render.XAxisTimeShareRender;
import com.jalvirex.android.view.chart.render.YAxisRender;
import com.jalvirex.android.view.chart.render.YAxisTimeShareRender;
import com.jalvirex.android.view.chart.views.VerticalChartView;

public class OriginChartView extends FrameLayout {

    /**
     * sub render container size, default 1
     */
    int subRenderContainerSize;

    /**
     * chart view direction, default 1
     */
    int chartViewDirection = 1;

    /**
     * stock type
     */
    int stockType = 9;

    /**
     * main chart type
     */
    BaseRender.ChartType chartType = BaseRender.ChartType.CUSTOMIZE;

    /**
     * main
     */
    RenderContainer main;
    /**
     * sub
     */
    private RenderContainer sub;
    /**
     * base chart view
     */
    VerticalChartView verticalChartView;

    /**
     * Cross-line layer. Every public setter that changes extremes, data or stock type forwards to
     * it as well as to the containers, and iniKRenders gives it the same pixel paddings as the
     * renders.
     */
    CrossLineContainer lineContainer;

    public OriginChartView(@NonNull Context context) {
        this(context, null);
    }

    public OriginChartView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The order matters: init must create verticalChartView before initRenders registers
     * containers on it, and addView2Origin attaches it only once it is fully built. The two
     * shorter constructors delegate here with null attributes and style 0.
     */
    public OriginChartView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributeSet(context, attrs);
        init(context);
        initRenders(context);
        addView2Origin();
    }

    /**
     * With null attrs or unset attributes, both values default to 1. recycle returns the
     * TypedArray to the framework and must come after the last read.
     */
    void initAttributeSet(@NonNull Context context, @Nullable AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.OriginChartView);
        subRenderContainerSize = a.getInteger(R.styleable.OriginChartView_subRenderContainerSize, 1);
        chartViewDirection = a.getInt(R.styleable.OriginChartView_chartViewDirection, 1);
        a.recycle();
    }

    void init(@NonNull Context context) {
        verticalChartView = new VerticalChartView(context);
        // chartType still holds its declared CUSTOMIZE value here, because field initializers run
        // before the constructor body; setShowChartType replaces this count later.
        verticalChartView.setShowDefaultNumber(chartType.getPointShowNumber());
        verticalChartView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    void initRenders(@NonNull Context context) {
        // Only the K-line renders are built at construction.
        iniKRenders(context);
    }

    private void iniTimeRenders(@NonNull Context context) {
        main = new RenderContainer<TimeShareDataSet>(context, true, false, true);

        BrokenLineRender timePrice = new BrokenLineRender(context, BrokenLineRender.BrokenStyle.shadow, BaseRender.RenderStyle.TIME_SHARE_PRICE);
        timePrice.setLineDrawColor(-14518324);
        timePrice.setLineFillColor(-14518324, -14518324, 30);
        timePrice.setStockType(stockType);

        BrokenLineRender timeAverage = new BrokenLineRender(context, BrokenLineRender.BrokenStyle.normal, BaseRender.RenderStyle.TIME_SHARE_AVERAGE);
        timeAverage.setLineDrawColor(-2646507);
        timeAverage.setStockType(stockType);

        XAxisRender xAxisRender = new XAxisRender(context);

        XAxisTimeShareRender xAxisTimeShareRender = new XAxisTimeShareRender(context, true);
        xAxisTimeShareRender.setColors(-2208967, -12147923, -10066330);
        xAxisRender.addAxisRenderStyle(xAxisTimeShareRender);
        xAxisRender.setStockType(stockType);


        YAxisRender yAxisRender = new YAxisRender(context);
        YAxisTimeShareRender yAxisTimeShareRender = new YAxisTimeShareRender(context, true);
        yAxisTimeShareRender.setColor(-6710887, -6710887);
        yAxisRender.addAxisRenderStyle(yAxisTimeShareRender);

        xAxisRender.setStockType(stockType);

        main.addRender(timePrice);
        main.addRender(timeAverage);
        main.addRender(xAxisRender);
        main.addRender(yAxisRender);

        verticalChartView.addMainRenderContainer(main);

        sub = new RenderContainer<TimeShareDataSet>(context, false, false, false);

        HistogramRender timeShareVolRender = new HistogramRender(context);
        timeShareVolRender.setFall(false);
        timeShareVolRender.setPaddingTop(ScreenUtils.dp2px(context, 5.0F));

        XAxisRender subXAxisRender = new XAxisRender(context);

        XAxisTimeShareRender subXAxisTimeShareRender = new XAxisTimeShareRender(context, false);
        subXAxisTimeShareRender.setColors(-2208967, -12147923, -10066330);
        subXAxisRender.addAxisRenderStyle(subXAxisTimeShareRender);
        subXAxisRender.setStockType(stockType);

        YAxisRender subYAxisRender = new YAxisRender(context);
        YAxisTimeShareRender subYAxisTimeShareRender = new YAxisTimeShareRender(context, false);
        subYAxisTimeShareRender.setColor(-6710887, -6710887);
        subYAxisRender.addAxisRenderStyle(subYAxisTimeShareRender);

        subYAxisRender.setStockType(stockType);

        sub.addRender(timeShareVolRender);
        sub.addRender(subXAxisRender);
        sub.addRender(subYAxisRender);

        verticalChartView.addSubRenderContainer(sub);

        lineContainer = new CrossLineContainer<TimeShareDataSet>(context);

        verticalChartView.setCrossLineContainer(lineContainer);
    }

    /**
     * Builds the K-line layout. The paddings are 15 dp above and below the main area and 5 dp
     * above the sub area, each converted once to pixels. Every main render, every sub render and
     * lineContainer get these same values, so changing a padding means changing it everywhere it
     * is applied.
     */
    private void iniKRenders(@NonNull Context context) {
        /*
        set render padding
         */
        int paddingMainTop = 15;
        int paddingMainBottom = 15;
        int paddingSubTop = 5;
        float pixelsMainTop = ScreenUtils.dp2px(context, paddingMainTop);
        float pixelsMainBottom = ScreenUtils.dp2px(context, paddingMainBottom);

        float pixelsSubTop = ScreenUtils.dp2px(context, paddingSubTop);

        main = new RenderContainer<LineChartDataSet>(context, true, false, true);

        CandleLineRender candleRender = new CandleLineRender(context);
        candleRender.setFill(true);
        // The candles and the sub histogram use this same pair of colors.
        candleRender.setColor(-2208967, -12147923);
        candleRender.setStockType(stockType);
        candleRender.setPaddingTop(pixelsMainTop);
        candleRender.setPaddingBottom(pixelsMainBottom);
        main.addRender(candleRender);

        // The five average lines differ only in RenderStyle and color. Each sub average line below
        // reuses the color of the main line at the same position.
        BrokenLineRender brMA5Render = new BrokenLineRender(context, BrokenLineRender.BrokenStyle.normal, BaseRender.RenderStyle.STOCK_MA_FIR);
        brMA5Render.setLineDrawColor(-113819);
        brMA5Render.setPaddingTop(pixelsMainTop);
        brMA5Render.setPaddingBottom(pixelsMainBottom);
        main.addRender(brMA5Render);

        BrokenLineRender brMA10Render = new BrokenLineRender(context, BrokenLineRender.BrokenStyle.normal, BaseRender.RenderStyle.STOCK_MA_SEC);
        brMA10Render.setLineDrawColor(-14544);
        brMA10Render.setPaddingTop(pixelsMainTop);
        brMA10Render.setPaddingBottom(pixelsMainBottom);
        main.addRender(brMA10Render);

        BrokenLineRender brMA20Render = new BrokenLineRender(context, BrokenLineRender.BrokenStyle.normal, BaseRender.RenderStyle.STOCK_MA_THE);
        brMA20Render.setLineDrawColor(-16724742);
        brMA20Render.setPaddingTop(pixelsMainTop);
        brMA20Render.setPaddingBottom(pixelsMainBottom);
        main.addRender(brMA20Render);

        BrokenLineRender brMA30Render = new BrokenLineRender(context, BrokenLineRender.BrokenStyle.normal, BaseRender.RenderStyle.STOCK_MA_FOR);
        brMA30Render.setLineDrawColor(-2131465);
        brMA30Render.setPaddingTop(pixelsMainTop);
        brMA30Render.setPaddingBottom(pixelsMainBottom);
        main.addRender(brMA30Render);

        BrokenLineRender brMA60Render = new BrokenLineRender(context, BrokenLineRender.BrokenStyle.normal, BaseRender.RenderStyle.STOCK_MA_FIF);
        brMA60Render.setLineDrawColor(-7500403);
        brMA60Render.setPaddingTop(pixelsMainTop);
        brMA60Render.setPaddingBottom(pixelsMainBottom);
        main.addRender(brMA60Render);

        verticalChartView.addMainRenderContainer(main);

        // Sub renders only get a top padding; no bottom padding is set on them or on
        // lineContainer's sub area.
        sub = new RenderContainer<LineChartDataSet>(context, false, false, false);

        HistogramRender histogramRender = new HistogramRender(context);
        histogramRender.setFall(true);
        histogramRender.setDrawColor(-2208967, -12147923);
        histogramRender.setPaddingTop(pixelsSubTop);
        sub.addRender(histogramRender);

        BrokenLineRender subBrMA5Render = new BrokenLineRender(context, BrokenLineRender.BrokenStyle.normal, BaseRender.RenderStyle.STOCK_MA_FIR_VOLUME);
        subBrMA5Render.setLineDrawColor(-113819);
        subBrMA5Render.setPaddingTop(pixelsSubTop);
        sub.addRender(subBrMA5Render);

        BrokenLineRender subBrMA10Render = new BrokenLineRender(context, BrokenLineRender.BrokenStyle.normal, BaseRender.RenderStyle.STOCK_MA_SEC_VOLUME);
        subBrMA10Render.setLineDrawColor(-14544);
        subBrMA10Render.setPaddingTop(pixelsSubTop);
        sub.addRender(subBrMA10Render);

        BrokenLineRender subBrMA20Render = new BrokenLineRender(context, BrokenLineRender.BrokenStyle.normal, BaseRender.RenderStyle.STOCK_MA_THE_VOLUME);
        subBrMA20Render.setLineDrawColor(-16724742);
        subBrMA20Render.setPaddingTop(pixelsSubTop);
        sub.addRender(subBrMA20Render);

        BrokenLineRender subBrMA30Render = new BrokenLineRender(context, BrokenLineRender.BrokenStyle.normal, BaseRender.RenderStyle.STOCK_MA_FOR_VOLUME);
        subBrMA30Render.setLineDrawColor(-2131465);
        subBrMA30Render.setPaddingTop(pixelsSubTop);
        sub.addRender(subBrMA30Render);

        BrokenLineRender subBrMA60Render = new BrokenLineRender(context, BrokenLineRender.BrokenStyle.normal, BaseRender.RenderStyle.STOCK_MA_FIF_VOLUME);
        subBrMA60Render.setLineDrawColor(-7500403);
        subBrMA60Render.setPaddingTop(pixelsSubTop);
        sub.addRender(subBrMA60Render);

        verticalChartView.addSubRenderContainer(sub);

        // Its generic type matches the LineChartDataSet used by main and sub, and it receives the
        // pixel paddings computed above.
        lineContainer = new CrossLineContainer<LineChartDataSet>(context);
        lineContainer.setPaddingMainBottom(pixelsMainBottom);
        lineContainer.setPaddingMainTop(pixelsMainTop);
        lineContainer.setPaddingSubTop(pixelsSubTop);
        verticalChartView.setCrossLineContainer(lineContainer);
    }

    /**
     * Runs last in the constructor, so the chart view is attached with all containers already
     * registered.
     */
    void addView2Origin() {
        addView(verticalChartView);
    }

    /**
     * set main extreme
     *
     * @param min  线下限
     * @param max  线天花板
     */
    public void setMainExtremeValue(double min, double max) {
        // Pushes the range to the main container and to lineContainer, keeping the two in step.
        // Any pair is accepted; nothing checks that min is below max.
        if (main != null) {
            main.setMaxValue(max);
            main.setMinValue(min);
        }

        if (lineContainer != null) {
            lineContainer.setMainExtremeValue(min, max);
        }
    }

    /**
     * set sub extreme
     *
     * @param min 线下限
     * @param max 线天花板
     */
    public void setSubExtremeValue(double min, double max) {
        // Same pattern for the sub area: the range goes to sub and to lineContainer alike.
        if (sub != null) {
            sub.setMaxValue(max);
            sub.setMinValue(min);
        }

        if (lineContainer != null) {
            lineContainer.setSubExtremeValue(min, max);
        }
    }

    /**
     * set data set
     */
    public void setTimeShareDataSet(@NonNull TimeShareDataSet lineChartDataSet) {
        // One data set feeds main, sub and lineContainer, and its size goes to the chart view.
        // After construction all four references are non-null, so every branch runs.
        if (main != null)
            main.setDataValueSet(lineChartDataSet);
        if (sub != null) {
            sub.setDataValueSet(lineChartDataSet);
            sub.setDataValueSet(lineChartDataSet);
        }

        if (lineContainer != null) {
            lineContainer.setDataValueSet(lineChartDataSet);
        }
        if (verticalChartView != null)
            verticalChartView.setDataSize(lineChartDataSet.getDataSize());
    }

    /**
     * set data set
     */
    public void setLineChartDataSet(@NonNull LineChartDataSet lineChartDataSet) {
        // Same forwarding as setTimeShareDataSet, for K-line data.
        if (main != null)
            main.setDataValueSet(lineChartDataSet);
        if (sub != null) {
            sub.setDataValueSet(lineChartDataSet);
            sub.setDataValueSet(lineChartDataSet);
        }
        if (lineContainer != null)
            lineContainer.setDataValueSet(lineChartDataSet);
        if (verticalChartView != null)
            verticalChartView.setDataSize(lineChartDataSet.getDataSize());
    }

    /**
     * Stores the type and passes it on, then resets the default visible point count to the type's
     * own. This discards any value set earlier through setShowDefaultNumber.
     */
    public void setShowChartType(@NonNull BaseRender.ChartType chartType) {
        this.chartType = chartType;
        verticalChartView.setChartType(chartType);
        verticalChartView.setShowDefaultNumber(chartType.getPointShowNumber());
    }

    /**
     * set show default view number
     */
    public void setShowDefaultNumber(int showDefaultNumber) {
        // Overrides the count taken from the chart type until the next setShowChartType call.
        verticalChartView.setShowDefaultNumber(showDefaultNumber);
    }

    public void invalidateChild() {
        // invalidate must run on the UI thread; postInvalidateChild is the variant for other
        // threads.
        if (verticalChartView != null)
            verticalChartView.invalidate();
    }

    /**
     * Callbacks are registered only on lineContainer; this view keeps no list of its own.
     */
    public void addCrossLineCallBack(@NonNull CrossLineCallBack crossLineCallBack) {
        if (lineContainer != null)
            lineContainer.addCrossLineCallBack(crossLineCallBack);
    }

    /**
     * Forwards to the three containers only. The stockType field keeps 9, the value given to the
     * renders built at construction.
     */
    public void setStockType(int stockType) {
        if (main != null)
            main.setStockType(stockType);

        if (sub != null)
            sub.setStockType(stockType);

        if (lineContainer != null)
            lineContainer.setStockType(stockType);
    }

    public void postInvalidateChild() {
        if (verticalChartView != null)
            verticalChartView.postInvalidate();

    }

    /**
     * Same effect as invalidateChild.
     */
    public void InvalidateChild() {
        if (verticalChartView != null)
            verticalChartView.invalidate();
    }
}
