package com.jalvirex.android.view.quotationchartviews;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.chart.R;
import com.jalvirex.android.view.chart.interfaces.DrawBeforeCallBack;
import com.jalvirex.android.view.chart.interfaces.IFlingAnimatorListener;
import com.jalvirex.android.view.chart.interfaces.IMoveInScreenRecoveListener;
import com.jalvirex.android.view.chart.interfaces.Swipe2LineInterface;
import com.jalvirex.android.view.chart.interfaces.ZoomStopCallBack;
import com.jalvirex.android.view.chart.viewbeans.Boll;
import com.jalvirex.android.view.chart.viewbeans.BrokenLine;
import com.jalvirex.android.view.chart.viewbeans.CandleLine;
import com.jalvirex.android.view.chart.viewbeans.Histogram;
import com.jalvirex.android.view.chart.viewbeans.MidHistogram;
import com.jalvirex.android.view.chart.viewbeans.RadarMap;
import com.jalvirex.android.view.chart.viewbeans.TrendInvestmentLawLine;
import com.jalvirex.android.view.chart.viewbeans.ViewContainer;
import com.jalvirex.android.view.chart.views.QuotationChartView;

/**
 * Builds the drawing elements for the time-share, K-line and indicator panels with fixed colors.
 * Every line it creates passes false to setCalculateDataExtremumber.
 */
public class SimpleChartView extends BaseChartView implements Swipe2LineInterface, ZoomStopCallBack{

    private Context mContext;

    /**
     * These are public, static and not final, so a new value takes effect only for index lines
     * built afterwards. Each must stay a string that Color.parseColor accepts, or building the
     * lines throws IllegalArgumentException.
     */
    public static   String  SH_INDEX_LINT_ELEMENT_COLOR  = "#8222cc";
    public static   String  SZ_INDEX_LINT_ELEMENT_COLOR  = "#cc227a";
    public static   String  CY_INDEX_LINT_ELEMENT_COLOR  = "#22aacc";
    // 主界面
    private QuotationChartView mainView = null;
    // 副图面
    private QuotationChartView sideView = null;
    // 加载提示弹窗
    private PopupWindow mLoadingPop = null;
    // 加载提示文字
    private TextView loadTv = null;

    /** 首页分时副界面内容**/
    //大盘指数
    private BrokenLine shIndexRatioElement     = null;
    private BrokenLine szIndexRatioElement     = null;
    private BrokenLine cyIndexRatioElement     = null;

    /** 首页分时主界面内容**/
    private RadarMap radarMap = null;
    // 均线
    private BrokenLine lxLineElement = null;
    // 主力流向显示
    private MidHistogram riseLineElement = null;
    // 分时价格
    private BrokenLine priceLineElement = null;
    // 平均价 - 黄色线条
    private BrokenLine averageLineElement = null;
    // 成交量 - 柱子
    private Histogram turnoverLineElement = null;

    /******** K线数据显示内容界面 *********/
    //分时成交量（首页K线面板）
    private Histogram turnoverLineKElement = null;
    //主力动向
    private Histogram mainTrendElement = null;
    // K线图
    private CandleLine kLineElement = null;
    // K线图均线
    private BrokenLine ma5 = null;
    private BrokenLine ma10 = null;
    private BrokenLine ma20 = null;
    private BrokenLine ma60 = null;
    private BrokenLine ma80 = null;
    // 成交量均线
    private BrokenLine volumeMa5 = null;
    private BrokenLine volumeMa10 = null;
    private BrokenLine volumeMa20 = null;
    private BrokenLine volumeMa60 = null;
    private BrokenLine volumeMa80 = null;

    //分时价与K线价切换
    private BrokenLine klineBroken = null;

    // 趋势投资线
    private TrendInvestmentLawLine trendInvestmentLawLine;

    // KDJ
    private BrokenLine k = null;
    private BrokenLine d = null;
    private BrokenLine j = null;

    // MACD
    private BrokenLine dif = null;
    private BrokenLine ema = null;
    private Histogram macdHistogram = null;

    // DMI
    private BrokenLine pdi = null;
    private BrokenLine mdi = null;
    private BrokenLine adx = null;
    private BrokenLine adxr = null;

    // WR
    private BrokenLine wr = null;
    // OBV
    private BrokenLine obv = null;

    // RSI
    private BrokenLine rsi6 = null;
    private BrokenLine rsi12 = null;
    private BrokenLine rsi24 = null;

    // BOLL
    private BrokenLine up = null;
    private BrokenLine middle = null;
    private BrokenLine down = null;
    private Boll boll = null;

    // ASI
    private BrokenLine asi = null;

    // ROC
    private BrokenLine roc = null;

    // CR
    private BrokenLine cr = null;

    // VR
    private BrokenLine vr = null;

    // BIAS
    private BrokenLine bias6 = null;
    private BrokenLine bias12 = null;
    private BrokenLine bias24 = null;

    //CCI
    private BrokenLine cci = null;

    // PSY
    private BrokenLine psy = null;

    private int maHeight = 0;

    /**
     * Builds the time-share panel elements and the three index ratio lines drawn with the SH, SZ
     * and CY colors.
     */
    private void initPriceElements(){
        radarMap = new RadarMap(mContext);
        radarMap.setDefaultShowNumbers(200);
        radarMap.setCalculateDataExtremumber(false);
        // The two-argument getColor that takes a theme exists only from API 23 (M). Older devices
        // fall back to the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            radarMap.setColor(mContext.getResources().getColor(R.color.tk_hq_theme_color_blue, mContext.getTheme()));
        } else {
            radarMap.setColor(mContext.getResources().getColor(R.color.tk_hq_theme_color_blue));
        }
        lxLineElement = new BrokenLine();
        lxLineElement.setFill(false);
        lxLineElement.setLineColor(Color.parseColor("#d79e15"), brokenLineWidth);
        // Every time-share element in this method uses the same default show count of 200.
        lxLineElement.setDefaultShowNumbers(200);
        lxLineElement.setCalculateDataExtremumber(false);
        riseLineElement = new MidHistogram();
        riseLineElement.setFill(true);
        // The middle color is a fixed literal, while up and down follow QuotationConfigUtils. The
        // same triple is used for turnoverLineElement and turnoverLineKElement.
        riseLineElement.setColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor),Color.parseColor("#fc4638"),Color.parseColor(QuotationConfigUtils.sPriceDownColor));
        riseLineElement.setDefaultShowNumbers(200);
        averageLineElement = new BrokenLine(BrokenLine.DrawBrokenType.AVERAGE);
        averageLineElement.setFill(false);
        averageLineElement.setLineColor(Color.parseColor("#d79e15"), brokenLineWidth);
        averageLineElement.setDefaultShowNumbers(200);
        averageLineElement.setCalculateDataExtremumber(false);
        priceLineElement = new BrokenLine();
        priceLineElement.setFill(true);
        priceLineElement.setLineColor(timeSharePriceLineColor, brokenLineWidth);
        priceLineElement.setDefaultShowNumbers(200);
        priceLineElement.setLineFillColor(timeSharePriceLineColor, timeSharePriceFillAlpha);
        priceLineElement.setCalculateDataExtremumber(false);
        mainTrendElement = new Histogram(true);
        mainTrendElement.setFill(true);
        // All three colors are the configured down color, so this histogram never shows an up or
        // middle color.
        mainTrendElement.setColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor),
                Color.parseColor(QuotationConfigUtils.sPriceDownColor), Color.parseColor(QuotationConfigUtils.sPriceDownColor));
        mainTrendElement.setDefaultShowNumbers(200);
        // maHeight is read here when the element is built. Changing the field later does not reach
        // elements that already exist, so it must be set before the init methods run.
        turnoverLineElement = new Histogram(false, maHeight);
        turnoverLineElement.setFill(true);
        turnoverLineElement.setColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor),Color.parseColor("#fc4638"),
                Color.parseColor(QuotationConfigUtils.sPriceDownColor));
        turnoverLineElement.setDefaultShowNumbers(200);

        shIndexRatioElement = new BrokenLine();
        shIndexRatioElement.setFill(false);
        shIndexRatioElement.setLineColor(Color.parseColor(SH_INDEX_LINT_ELEMENT_COLOR), brokenLineWidth);
        shIndexRatioElement.setDefaultShowNumbers(200);
        shIndexRatioElement.setCalculateDataExtremumber(false);
        szIndexRatioElement = new BrokenLine();
        szIndexRatioElement.setFill(false);
        szIndexRatioElement.setLineColor(Color.parseColor(SZ_INDEX_LINT_ELEMENT_COLOR), brokenLineWidth);
        szIndexRatioElement.setDefaultShowNumbers(200);
        szIndexRatioElement.setCalculateDataExtremumber(false);
        cyIndexRatioElement = new BrokenLine();
        cyIndexRatioElement.setFill(false);
        cyIndexRatioElement.setLineColor(Color.parseColor(CY_INDEX_LINT_ELEMENT_COLOR), brokenLineWidth);
        cyIndexRatioElement.setDefaultShowNumbers(200);
        cyIndexRatioElement.setCalculateDataExtremumber(false);
    }

    /**
     * k线图
     */
    private void initKElements() {
        // The loading popup wraps loadTv at its content size in both directions. setTextSize with
        // a single float is in sp.
        loadTv = new TextView(mContext);
        loadTv.setTextSize(12.0F);
        loadTv.setTextColor(Color.parseColor("#999999"));
        loadTv.setText("\u52a0\u8f7d\u4e2d...");
        mLoadingPop = new PopupWindow(loadTv, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        kLineElement = new CandleLine(mContext);
        kLineElement.setUpColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
        kLineElement.setEvenColor(Color.parseColor("#fc4638"));
        kLineElement.setDownColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
        kLineElement.setQueKouColor(queKouColor);
        kLineElement.setCalculateDataExtremumber(false);
        // Zoom-stop events from the K line come back to this view through ZoomStopCallBack.
        kLineElement.setZoomStopCallBack(this);
        kLineElement.setOnDrawBeforeCallBack(new DrawBeforeCallBack() {
            @Override
            public void onDrawBefore() {
                hideCancleShowOneLine();
            }
        });
        kLineElement.setOnMoveInScreenRecoveListener(new IMoveInScreenRecoveListener() {
            @Override
            public void startRecove() {
                // sideView and mainView must be assigned before the K line can fire this listener.
                // Only their containers and the children are null-checked, and null children are
                // skipped.
                if (sideView.getViewContainer() != null) {
                    for (ViewContainer childrenContainer : sideView.getViewContainer().getChildrenList()) {
                        if (childrenContainer != null) childrenContainer.moveInScreenStartRecove();
                    }
                }
                if (mainView.getViewContainer() != null) {
                    for (ViewContainer childrenContainer : mainView.getViewContainer().getChildrenList()) {
                        if (childrenContainer != null) {
                            childrenContainer.moveInScreenStartRecove();
                        }
                    }
                }
            }
        });
        // Each fling step is forwarded to every child of both panels, so side and main views move
        // by the same animated value as the K line.
        kLineElement.setOnFlingAnimatorListener(new IFlingAnimatorListener() {
            @Override
            public void animUpdated(float animatedValue) {
                if (sideView.getViewContainer() != null) {
                    for (ViewContainer childrenContainer : sideView.getViewContainer().getChildrenList()) {
                        if (childrenContainer != null) {
                            childrenContainer.startMoving(animatedValue, true);
                        }
                    }
                }
                if (mainView.getViewContainer() != null) {
                    for (ViewContainer childrenContainer : mainView.getViewContainer().getChildrenList()) {
                        if (childrenContainer != null) {
                            childrenContainer.startMoving(animatedValue, true);
                        }
                    }
                }
            }

            @Override
            public void animEnd() {
                if (sideView.getViewContainer() != null) {
                    for (ViewContainer childrenContainer : sideView.getViewContainer().getChildrenList()) {
                        if (childrenContainer != null)
                            childrenContainer.moveInScreenStartRecove();
                    }
                }
                if (mainView.getViewContainer() != null) {
                    for (ViewContainer childrenContainer : mainView.getViewContainer().getChildrenList()) {
                        if (childrenContainer != null) {
                            childrenContainer.moveInScreenStartRecove();
                        }
                    }
                }
            }
        });
        // K 线 5 日线
        ma5 = new BrokenLine();
        ma5.setFill(false);
        ma5.setLineColor(Color.parseColor("#fe4365"), brokenLineWidth);
        ma5.setCalculateDataExtremumber(false);
        // K 线 10 日线
        ma10 = new BrokenLine();
        ma10.setFill(false);
        ma10.setLineColor(Color.parseColor("#FFC730"), brokenLineWidth);
        ma10.setCalculateDataExtremumber(false);
        // K 线 20 日线
        ma20 = new BrokenLine();
        ma20.setFill(false);
        ma20.setLineColor(Color.parseColor("#00CCFA"), brokenLineWidth);
        ma20.setCalculateDataExtremumber(false);
        // K 线 60 日线
        ma60 = new BrokenLine();
        ma60.setFill(false);
        ma60.setLineColor(Color.parseColor("#DF79F7"), brokenLineWidth);
        ma60.setCalculateDataExtremumber(false);
        // K 线 80 日线
        ma80 = new BrokenLine();
        ma80.setFill(false);
        ma80.setLineColor(Color.parseColor("#8D8D8D"), brokenLineWidth);
        ma80.setCalculateDataExtremumber(false);

        // 成交量 5 日线
        volumeMa5 = new BrokenLine(true, maHeight);
        volumeMa5.setFill(false);
        volumeMa5.setLineColor(Color.parseColor("#fe4365"), brokenLineWidth);
        volumeMa5.setCalculateDataExtremumber(false);
        // 成交量 10 日线
        volumeMa10 = new BrokenLine(true, maHeight);
        volumeMa10.setFill(false);
        volumeMa10.setLineColor(Color.parseColor("#FFC730"), brokenLineWidth);
        volumeMa10.setCalculateDataExtremumber(false);
        // 成交量 20 日线
        volumeMa20 = new BrokenLine(true, maHeight);
        volumeMa20.setFill(false);
        volumeMa20.setLineColor(Color.parseColor("#00CCFA"), brokenLineWidth);
        volumeMa20.setCalculateDataExtremumber(false);
        // 成交量 60 日线
        volumeMa60 = new BrokenLine(true, maHeight);
        volumeMa60.setFill(false);
        volumeMa60.setLineColor(Color.parseColor("#DF79F7"), brokenLineWidth);
        volumeMa60.setCalculateDataExtremumber(false);
        // 成交量 80 日线
        volumeMa80 = new BrokenLine(true, maHeight);
        volumeMa80.setFill(false);
        volumeMa80.setLineColor(Color.parseColor("#8D8D8D"), brokenLineWidth);
        volumeMa80.setCalculateDataExtremumber(false);
        // 趋势投资线
        trendInvestmentLawLine = new TrendInvestmentLawLine(mContext);
        trendInvestmentLawLine.setCalculateDataExtremumber(false);

        //分时成交量（首页K线面板）
        turnoverLineKElement = new Histogram(true,maHeight,mContext);
        turnoverLineKElement.setColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor),
                Color.parseColor("#fc4638"), Color.parseColor(QuotationConfigUtils.sPriceDownColor));
        turnoverLineKElement.setDefaultShowNumbers(200);

        //分时价与K线切换
        klineBroken = new BrokenLine();
        klineBroken.setFill(false);
        // This is an eight-digit ARGB string with explicit full alpha. The line itself starts
        // hidden.
        klineBroken.setLineColor(Color.parseColor("#FF00A1F7"), brokenLineWidth);
        klineBroken.setCalculateDataExtremumber(false);
        klineBroken.setHideLine(true);
        // This is the same callback as the K line's, so hideCancleShowOneLine runs before
        // whichever of the two elements draws.
        klineBroken.setOnDrawBeforeCallBack(new DrawBeforeCallBack() {
            @Override
            public void onDrawBefore() {
                hideCancleShowOneLine();
            }
        });
    }

    /**
     * kdj
     */
    private void initKDJElements() {
        // K, D and J use the same three colors as rsi6/12/24 and bias6/12/24, in that order.
        k = new BrokenLine(true, maHeight);
        k.setFill(false);
        k.setLineColor(Color.parseColor("#DCC244"), brokenLineWidth);
        k.setCalculateDataExtremumber(false);
        d = new BrokenLine(true, maHeight);
        d.setFill(false);
        d.setLineColor(Color.parseColor("#5AC3FB"), brokenLineWidth);
        d.setCalculateDataExtremumber(false);
        j = new BrokenLine(true, maHeight);
        j.setFill(false);
        j.setLineColor(Color.parseColor("#D939FA"), brokenLineWidth);
        j.setCalculateDataExtremumber(false);
    }

    /**
     * macd
     */
    private void initMACDElements() {
        dif = new BrokenLine(true, maHeight);
        dif.setFill(false);
        // These ints have full alpha and equal Color.parseColor("#DCC244") and
        // Color.parseColor("#5AC3FB"), the same K and D colors used by KDJ, RSI and BIAS. For
        // example, 0xffdcc244 is alpha 0xff on top of dc c2 44.
        dif.setLineColor(0xffdcc244, brokenLineWidth);
        dif.setCalculateDataExtremumber(false);
        ema = new BrokenLine(true, maHeight);
        ema.setFill(false);
        ema.setLineColor(0xff5ac3fb, brokenLineWidth);
        ema.setCalculateDataExtremumber(false);
        macdHistogram = new Histogram(true, maHeight, getContext());
        macdHistogram.setFill(true);
        macdHistogram.setShowMANumber(true);
        // Unlike the other histograms, the up and down colors come from the int fields of
        // QuotationConfigUtils rather than from parsed strings. The two forms must stay in
        // agreement.
        macdHistogram.setColor(QuotationConfigUtils.sPriceUpColorInt, 0xfffc4638, QuotationConfigUtils.sPriceDownColorInt);
        macdHistogram.setCalculateDataExtremumber(false);
    }

    /**
     * dmi
     */
    private void initDMIElements() {
        pdi = new BrokenLine(true, maHeight);
        pdi.setFill(false);
        pdi.setLineColor(Color.parseColor("#95E2F7"), brokenLineWidth);
        pdi.setCalculateDataExtremumber(false);
        mdi = new BrokenLine(true, maHeight);
        mdi.setFill(false);
        mdi.setLineColor(Color.parseColor("#F888A6"), brokenLineWidth);
        mdi.setCalculateDataExtremumber(false);
        adx = new BrokenLine(true, maHeight);
        adx.setFill(false);
        adx.setLineColor(Color.parseColor("#FFB415"), brokenLineWidth);
        adx.setCalculateDataExtremumber(false);
        adxr = new BrokenLine(true, maHeight);
        adxr.setFill(false);
        adxr.setLineColor(Color.parseColor("#4CB649"), brokenLineWidth);
        adxr.setCalculateDataExtremumber(false);
    }

    /**
     * wr
     */
    private void initWRElements() {
        wr = new BrokenLine(true, maHeight);
        wr.setFill(false);
        wr.setLineColor(Color.parseColor("#DCC244"), brokenLineWidth);
        wr.setCalculateDataExtremumber(false);
    }
    /**
     * obv
     */
    private void initOBVElements() {
        obv = new BrokenLine(true, maHeight);
        obv.setFill(false);
        obv.setLineColor(Color.parseColor("#DCC244"), brokenLineWidth);
        obv.setCalculateDataExtremumber(false);
    }

    /**
     * rsi
     */
    private void initRSIElements() {
        rsi6 = new BrokenLine(true, maHeight);
        rsi6.setFill(false);
        rsi6.setLineColor(Color.parseColor("#DCC244"), brokenLineWidth);
        rsi6.setCalculateDataExtremumber(false);
        rsi12 = new BrokenLine(true, maHeight);
        rsi12.setFill(false);
        rsi12.setLineColor(Color.parseColor("#5AC3FB"), brokenLineWidth);
        rsi12.setCalculateDataExtremumber(false);
        rsi24 = new BrokenLine(true, maHeight);
        rsi24.setFill(false);
        rsi24.setLineColor(Color.parseColor("#D939FA"), brokenLineWidth);
        rsi24.setCalculateDataExtremumber(false);
    }

    /**
     * boll
     */
    private void initBOLLElements() {
        up = new BrokenLine(true, maHeight);
        up.setFill(false);
        up.setLineColor(Color.parseColor("#2bdc00"), brokenLineWidth);
        up.setCalculateDataExtremumber(false);
        middle = new BrokenLine(true, maHeight);
        middle.setFill(false);
        middle.setLineColor(Color.parseColor("#d939fa"), brokenLineWidth);
        middle.setCalculateDataExtremumber(false);
        down = new BrokenLine(true, maHeight);
        down.setFill(false);
        down.setLineColor(Color.parseColor("#dcc244"), brokenLineWidth);
        down.setCalculateDataExtremumber(false);

        // The filled band is built with the same flag and maHeight as the three BOLL lines.
        boll = new Boll(true, maHeight);
        boll.setFill(true);

        // Only builds a histogram when none exists. If initMACDElements ran first, its histogram,
        // fill and MA-number setting are kept, and only the extremum flag below is reapplied to
        // it.
        if (macdHistogram == null) {
            macdHistogram = new Histogram();
            macdHistogram.setFill(false);
            macdHistogram.setColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor),
                    Color.parseColor("#fc4638"), Color.parseColor(QuotationConfigUtils.sPriceDownColor));
            macdHistogram.setCalculateDataExtremumber(false);
        }
        macdHistogram.setCalculateDataExtremumber(false);
    }
    /**
     * asi
     */
    private void initASIElements() {
        asi = new BrokenLine(true, maHeight);
        asi.setFill(false);
        asi.setLineColor(Color.parseColor("#DCC244"), brokenLineWidth);
        asi.setCalculateDataExtremumber(false);
    }
    /**
     * vr
     */
    private void initVRElements() {
        vr = new BrokenLine(true, maHeight);
        vr.setFill(false);
        vr.setLineColor(Color.parseColor("#DCC244"), brokenLineWidth);
        vr.setCalculateDataExtremumber(false);
    }

    /**
     * cr
     */
    private void initCRElements() {
        cr = new BrokenLine(true, maHeight);
        cr.setFill(false);
        cr.setLineColor(Color.parseColor("#DCC244"), brokenLineWidth);
        cr.setCalculateDataExtremumber(false);
    }
    /**
     * roc
     */
    private void initROCElements() {
        roc = new BrokenLine(true, maHeight);
        roc.setFill(false);
        roc.setLineColor(Color.parseColor("#DCC244"), brokenLineWidth);
        roc.setCalculateDataExtremumber(false);
    }
    /**
     * bias
     */
    private void initBIASElements() {
        bias6 = new BrokenLine(true, maHeight);
        bias6.setFill(false);
        bias6.setLineColor(Color.parseColor("#DCC244"), brokenLineWidth);
        bias6.setCalculateDataExtremumber(false);
        bias12 = new BrokenLine(true, maHeight);
        bias12.setFill(false);
        bias12.setLineColor(Color.parseColor("#5AC3FB"), brokenLineWidth);
        bias12.setCalculateDataExtremumber(false);
        bias24 = new BrokenLine(true, maHeight);
        bias24.setFill(false);
        bias24.setLineColor(Color.parseColor("#D939FA"), brokenLineWidth);
        bias24.setCalculateDataExtremumber(false);
    }
    /**
     * cci
     */
    private void initCCIElements() {
        cci = new BrokenLine(true, maHeight);
        cci.setFill(false);
        cci.setLineColor(Color.parseColor("#DCC244"), brokenLineWidth);
        cci.setCalculateDataExtremumber(false);
    }
    /**
     * psy
     */
    private void initPSYElements() {
        psy = new BrokenLine(true, maHeight);
        psy.setFill(false);
        psy.setLineColor(Color.parseColor("#DCC244"), brokenLineWidth);
        psy.setCalculateDataExtremumber(false);
    }

}
