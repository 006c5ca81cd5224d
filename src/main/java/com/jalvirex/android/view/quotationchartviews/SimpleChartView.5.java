package com.jalvirex.android.view.quotationchartviews;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.view.chart.interfaces.Swipe2LineInterface;
import com.jalvirex.android.view.chart.interfaces.ZoomStopCallBack;
import com.jalvirex.android.view.chart.viewbeans.Boll;
import com.jalvirex.android.view.chart.viewbeans.BrokenLine;
import com.jalvirex.android.view.chart.viewbeans.CandleLine;
import com.jalvirex.android.view.chart.viewbeans.Histogram;
import com.jalvirex.android.view.chart.viewbeans.TrendInvestmentLawLine;
import com.jalvirex.android.view.chart.views.QuotationChartView;
import com.jalvirex.android.view.quotationchartviews.bean.KLineBean;

public class SimpleChartView extends BaseChartView implements Swipe2LineInterface, ZoomStopCallBack {

    //均线显示开关
    private boolean mABooleanFif;
    /**
     * Each switch drives a pair of lines. First drives ma5 and volumeMa5, Second ma10 and
     * volumeMa10, Third ma20 and volumeMa20, Four ma60 and volumeMa60, and Fif ma80 and
     * volumeMa80.
     */
    private boolean mABooleanFirst;
    private boolean mABooleanFour;
    private boolean mABooleanSecond;
    private boolean mABooleanThird;
    /**
     * This line is added to the main view only while showLIT is true.
     */
    private TrendInvestmentLawLine trendInvestmentLawLine;

    /**
     * 图表类型
     */
    private ChartType chartType = ChartType.AB_ONE_DAY;

    /**
     * 整个SimpleChartView的主图区
     */
    private QuotationChartView mainView = null;
    /**
     * 整个SimpleChartView的副图区
     */
    private QuotationChartView sideView = null;
    /**
     * Read when the posted runnable in kDay runs, to choose which slide views are shown.
     */
    private boolean isShowFunction = true;
    //缺口宽度
    private int queKouNumber = 0;
    /**
     * 成交量柱状线元素
     */
    private Histogram turnoverLineElement = null;
    /**
     * 成交量柱状K线元素
     */
    private Histogram turnoverLineKElement = null;
    /*分时主力图谱*/
    private Histogram mainTrendElement = null;
    /**
     * 成交量视图标题元素
     */
    private View turnoverTitleView = null;
    /*=================================K线图元素============================================*/
    /*主图 K 线图主元素*/
    private CandleLine kLineElement = null;
    /**
     * Main-view MA lines. Each one is shown only while its matching switch is on.
     */
    private BrokenLine ma5 = null;
    private BrokenLine ma10 = null;
    private BrokenLine ma20 = null;
    private BrokenLine ma60 = null;
    private BrokenLine ma80 = null;
    //五日均量
    private BrokenLine volumeMa5 = null;
    //十日均量
    private BrokenLine volumeMa10 = null;
    //二十日均量
    private BrokenLine volumeMa20 = null;
    //六十日均量
    private BrokenLine volumeMa60 = null;
    //八十日均量
    private BrokenLine volumeMa80 = null;
    /**
     * Always added to the main view by kDay, last among the main-view children.
     */
    private BrokenLine klineBroken = null;
    /*副图 KDJ 指标 线E元素*/
    private View kdjTitleView = null;
    private BrokenLine k = null;
    private BrokenLine d = null;
    private BrokenLine j = null;
    /*副图 MACD 指标 线元素*/
    private View macdTitleView = null;
    private BrokenLine dif = null;
    private BrokenLine ema = null;
    private Histogram macdHistogram = null;
    /*副图 DMI 指标 线元素*/
    private View dmiTitleView = null;
    private BrokenLine pdi = null;
    private BrokenLine mdi = null;
    private BrokenLine adx = null;
    private BrokenLine adxr = null;
    /*副图 W&R 指标 线元素*/
    private View wrTitleView = null;
    private BrokenLine wr = null;
    /*副图 OBV 指标 线元素*/
    private View obvTitleView = null;
    private BrokenLine obv = null;
    /*副图 BOLL 指标 线元素*/
    private View bollTitleView = null;
    private BrokenLine up = null;
    private BrokenLine middle = null;
    private BrokenLine down = null;
    private Boll boll = null;
    //分时图绘制当前选择的副图索引
    private int mSubViewIndexType = 0;
    //用于当手指放在屏幕一个地方时长按判断
    private Handler longClickHandler = new Handler(Looper.getMainLooper());
    //判断是否显示趋势线
    private boolean showLIT = false;
    /**
     * When true, candles and K-line volume bars are drawn unfilled.
     */
    private boolean kStyle = false;

    /**
     * 主图 K 线图
     */
    private void kDay() {
        if (kLineElement == null) {
            initKElements();
        }
        if (kLineElement != null) {
            // kStyle true turns fill off for both the candles and the K-line volume bars, so the
            // two always share one style.
            kLineElement.setFill(!kStyle);
        }
        if (turnoverLineKElement != null) {
            turnoverLineKElement.setFill(!kStyle);
        }
        // Both areas are emptied and rebuilt on every call, so changes to the MA switches, showLIT
        // or kStyle appear only after kDay runs again.
        mainView.removeAllChildren();
        if (sideView != null) {
            sideView.removeAllChildren();
        }

        //设置交叉线样式
        mainView.setCrossLineStyle(true, true, true);
        if (sideView != null) {
            sideView.setCrossLineStyle(true, false, false);
        }
        // From here on kLineElement and turnoverLineKElement are used without a null check, so
        // initKElements must have created both, along with the MA lines, klineBroken and volume MA
        // lines added below.
        kLineElement.setQueKou(queKouNumber);
        //设置K线颜色
        kLineElement.setColor(QuotationConfigUtils.sPriceUpColorInt, QuotationConfigUtils.sPriceDownColorInt,
                QuotationConfigUtils.sPriceDownColorInt);
        turnoverLineKElement.setColor(QuotationConfigUtils.sPriceUpColorInt,
                QuotationConfigUtils.sPriceDownColorInt, QuotationConfigUtils.sPriceDownColorInt);
        mainView.addChildren(kLineElement);
        if (mABooleanFirst) {
            mainView.addChildren(ma5);
        }
        if (mABooleanSecond) {
            mainView.addChildren(ma10);
        }
        if (mABooleanThird) {
            mainView.addChildren(ma20);
        }
        if (mABooleanFour) {
            mainView.addChildren(ma60);
        }
        if (mABooleanFif) {
            mainView.addChildren(ma80);
        }
        if (showLIT) {
            mainView.addChildren(trendInvestmentLawLine);
        }
        // klineBroken is added on every call, after the optional MA and trend lines, whatever the
        // switches say.
        mainView.addChildren(klineBroken);

        if (sideView != null) {
            sideView.addChildren(turnoverLineKElement);
            if (mABooleanFirst) {
                sideView.addChildren(volumeMa5);
            }
            if (mABooleanSecond) {
                sideView.addChildren(volumeMa10);
            }
            if (mABooleanThird) {
                sideView.addChildren(volumeMa20);
            }
            if (mABooleanFour) {
                sideView.addChildren(volumeMa60);
            }
            if (mABooleanFif) {
                sideView.addChildren(volumeMa80);
            }
        }

        //设置视图显示类型
        mainView.setChartShowType(2);
        if (sideView != null) {
            sideView.setChartShowType(3);
        }
        SimpleChartView view = this;
        // Visibility changes are posted to the main-looper handler, so they run after this call
        // returns and after any message already queued. They read isShowFunction when the runnable
        // runs, not when it is posted.
        longClickHandler.post(() -> {
            if (view.isShowFunction) {
                // 0 and 8 are the values of View.VISIBLE and View.GONE. With functions shown the
                // other slide views are visible and passed false; otherwise they are gone and
                // passed true.
                view.setSlideOtherVisibility(0, false);
            } else {
                view.setSlideOtherVisibility(8, true);
            }
            view.setZoomViewVisibility(View.VISIBLE);
        });
    }
    /*=================================end===================================================*/

    /*================================= 分时图功能===========================================*/
    /************************ 设置主力成交图数据 ************************/
    public void showMainTrendChart(KLineBean data) {
        setMainTrendChartData(data);
        // The horizontal setting is reapplied after new data is set, then every view is redrawn.
        setSubviewIsHorizontal(isHorizontal);
        invalidateAllView();
    }

    //    设置主力图谱数据
    public void setMainTrendChartData(KLineBean data) {
        // Without a side view or data the call does nothing, and mSubViewIndexType keeps its
        // previous value.
        if (sideView == null) {
            return;
        }
        if (data == null) {
            return;
        }
        // This is the sub-view code for the main trend chart. Other setters use 0 for volume, 1
        // for KDJ, 2 for MACD, 3 for BOLL, 4 for WR, 5 for OBV and 13 for DMI.
        mSubViewIndexType = 16;
        sideView.removeAllChildren();
        mainTrendElement.setDrawIndex(getDrawCandleIndex());
        mainTrendElement.setShowNumbers(getCandleShowNums());
        // Every element in this class uses 200 as its default show count, next to the current draw
        // index and show count.
        mainTrendElement.setDefaultShowNumbers(200);
        mainTrendElement.setDataList(data.getTurnovers());
        // Each element is added only if it is not already a child, so it appears at most once in
        // the side view.
        if (!sideView.getViewContainer().getChildrenList().contains(mainTrendElement)) {
            sideView.addChildren(mainTrendElement);
        }
        // The side view show type depends on the indicator: 3 for volume and main trend, 4 for
        // KDJ, 5 for MACD, 6 for DMI, 7 for WR, 8 for OBV and 9 for BOLL. kDay gives the main view
        // type 2.
        sideView.setChartShowType(3);
        // Coordinates are calculated and then set from the same data, after the children for this
        // indicator are in place.
        calacCoordinatesValues(data);
        setCoordinatesValues(data);
    }

    /**
     * This keeps the current children and only recalculates coordinates for the new data before
     * redrawing. It does nothing when the main view or the data is null.
     */
    public void showTIL(KLineBean datas) {
        if (mainView == null) {
            return;
        }
        if (datas == null) {
            return;
        }
        calacCoordinatesValues(datas);
        setCoordinatesValues(datas);
        invalidateAllView();
    }

    public void showVolumeChart(KLineBean data) {
        /*设置成交量柱状线图数据*/
        setVolumeChartData(data);
        setSubviewIsHorizontal(isHorizontal);
        invalidateAllView();
    }

    public void setVolumeChartData(KLineBean data) {
        if (sideView == null) {
            return;
        }
        if (data == null) {
            return;
        }
        mSubViewIndexType = 0;
        sideView.removeAllChildren();
        //显示五日均量线
        if (chartType == ChartType.VERTICAL_K_DAY || chartType == ChartType.LANDSPACE_K_DAY) {
            turnoverLineKElement.setShowMANumber(true);
            turnoverLineKElement.setMaHeight(maHeight);
            turnoverLineKElement.setDrawIndex(getDrawCandleIndex());
            turnoverLineKElement.setShowNumbers(getCandleShowNums());
            turnoverLineKElement.setDefaultShowNumbers(200);
            turnoverLineKElement.setDataList(data.getTurnovers());
        } else {
            //显示五日均量线
            turnoverLineElement.setShowMANumber(true);
            turnoverLineElement.setMaHeight(maHeight);
            turnoverLineElement.setDrawIndex(getDrawCandleIndex());
            turnoverLineElement.setShowNumbers(getCandleShowNums());
            turnoverLineElement.setDefaultShowNumbers(200);
            turnoverLineElement.setDataList(data.getTurnovers());
        }
        //五日均量
        if (volumeMa5 != null) {
            volumeMa5.setDrawIndex(getDrawCandleIndex());
            volumeMa5.setShowNumbers(getCandleShowNums());
            volumeMa5.setDefaultShowNumbers(200);
            volumeMa5.setDataListFloat(data.getVolumeMa5DataList());
        }
        //十日均量
        if (volumeMa10 != null) {
            volumeMa10.setDrawIndex(getDrawCandleIndex());
            volumeMa10.setShowNumbers(getCandleShowNums());
            volumeMa10.setDefaultShowNumbers(200);
            volumeMa10.setDataListFloat(data.getVolumeMa10DataList());
        }
        //二十日均量
        if (volumeMa20 != null) {
            volumeMa20.setDrawIndex(getDrawCandleIndex());
            volumeMa20.setShowNumbers(getCandleShowNums());
            volumeMa20.setDefaultShowNumbers(200);
            volumeMa20.setDataListFloat(data.getVolumeMa20DataList());
        }
        //六十日均量
        if (volumeMa60 != null) {
            volumeMa60.setDrawIndex(getDrawCandleIndex());
            volumeMa60.setShowNumbers(getCandleShowNums());
            volumeMa60.setDefaultShowNumbers(200);
            volumeMa60.setDataListFloat(data.getVolumeMa60DataList());
        }
        //八十日均量
        if (volumeMa80 != null) {
            volumeMa80.setDrawIndex(getDrawCandleIndex());
            volumeMa80.setShowNumbers(getCandleShowNums());
            volumeMa80.setDefaultShowNumbers(200);
            volumeMa80.setDataListFloat(data.getVolumeMa80DataList());
        }
        //解析后的成交量数据
        if (chartType == ChartType.VERTICAL_K_DAY || chartType == ChartType.LANDSPACE_K_DAY) {
            if (!sideView.getViewContainer().getChildrenList().contains(turnoverLineKElement)) {
                sideView.addChildren(turnoverLineKElement);
            }
        } else {
            //添加成交量柱状线图(分时)
            if (!sideView.getViewContainer().getChildrenList().contains(turnoverLineElement)) {
                sideView.addChildren(turnoverLineElement);
            }
        }

        //按照设置的显示状态显示均量线
        if (volumeMa5 != null && mABooleanFirst) {
            if (!sideView.getViewContainer().getChildrenList()
                    .contains(volumeMa5)) {
                sideView.addChildren(volumeMa5);
            }
        }

        if (volumeMa10 != null && mABooleanSecond) {
            if (!sideView.getViewContainer().getChildrenList()
                    .contains(volumeMa10)) {
                sideView.addChildren(volumeMa10);
            }
        }

        if (volumeMa20 != null && mABooleanThird) {
            if (!sideView.getViewContainer().getChildrenList()
                    .contains(volumeMa20)) {
                sideView.addChildren(volumeMa20);
            }
        }

        if (volumeMa60 != null && mABooleanFour) {
            if (!sideView.getViewContainer().getChildrenList()
                    .contains(volumeMa60)) {
                sideView.addChildren(volumeMa60);
            }
        }
        // 八十日均量
        if (volumeMa80 != null && mABooleanFif) {
            if (!sideView.getViewContainer().getChildrenList()
                    .contains(volumeMa80)) {
                sideView.addChildren(volumeMa80);
            }
        }

        sideView.setChartShowType(3);
        calacCoordinatesValues(data);
        setCoordinatesValues(data);
    }

    /**
     * Safe to call before the title view exists, because it only hides a view that is present.
     */
    public void hideVolumeTitleView() {
        if (turnoverTitleView != null) {
            turnoverTitleView.setVisibility(View.GONE);
        }
    }

    public void showMACDChart(KLineBean data) {
        try {
            /*设置MACD图数据*/
            setMACDChartData(data);
            setSubviewIsHorizontal(isHorizontal);
            invalidateAllView();
        } catch (Exception e) {
        }
    }

    /**
     * 设置MACD图数据
     * 副图 MACD 指标
     */
    public void setMACDChartData(KLineBean data) {
        // The return happens before the lazy init, so with no side view the MACD elements stay
        // uncreated.
        if (sideView == null) {
            return;
        }
        // dif acts as the marker for the whole MACD group. If it is null, initMACDElements is
        // expected to create dif, ema and macdHistogram together.
        if (dif == null) {
            initMACDElements();
        }
        mSubViewIndexType = 2;

        if (sideView != null) {
            sideView.removeAllChildren();
        }
        dif.setDrawIndex(getDrawCandleIndex());
        ema.setDrawIndex(getDrawCandleIndex());
        macdHistogram.setDrawIndex(getDrawCandleIndex());

        dif.setDefaultShowNumbers(200);
        ema.setDefaultShowNumbers(200);
        macdHistogram.setDefaultShowNumbers(200);

        dif.setShowNumbers(getCandleShowNums());
        ema.setShowNumbers(getCandleShowNums());
        macdHistogram.setShowNumbers(getCandleShowNums());

        dif.setDataListFloat(data.getDIF());
        ema.setDataListFloat(data.getEMA());
        macdHistogram.setDataList(data.getMacdTurnoversList());

        if (!sideView.getViewContainer().getChildrenList().contains(macdHistogram)) {
            sideView.addChildren(macdHistogram);
        }
        if (!sideView.getViewContainer().getChildrenList().contains(dif)) {
            sideView.addChildren(dif);
        }
        if (!sideView.getViewContainer().getChildrenList().contains(ema)) {
            sideView.addChildren(ema);
        }
        sideView.setChartShowType(5);
        calacCoordinatesValues(data);
        setCoordinatesValues(data);
    }

    private void hideMACDTitleView() {
        if (macdTitleView != null) {
            macdTitleView.setVisibility(View.GONE);
        }
    }


    public void showDMIChart(KLineBean data) {
        setDMIChartData(data);
        setSubviewIsHorizontal(isHorizontal);
        invalidateAllView();
    }

    /**
     * 设置DMI图数据
     * 副图 DMI 指标
     */
    public void setDMIChartData(KLineBean data) {
        if (sideView == null) {
            return;
        }
        // pdi is the marker for the DMI group. initDMIElements must create pdi, mdi, adx and adxr.
        if (pdi == null) {
            initDMIElements();
        }
        mSubViewIndexType = 13;

        sideView.removeAllChildren();
        pdi.setDrawIndex(getDrawCandleIndex());
        mdi.setDrawIndex(getDrawCandleIndex());
        adx.setDrawIndex(getDrawCandleIndex());
        adxr.setDrawIndex(getDrawCandleIndex());

        pdi.setDefaultShowNumbers(200);
        mdi.setDefaultShowNumbers(200);
        adx.setDefaultShowNumbers(200);
        adxr.setDefaultShowNumbers(200);

        pdi.setShowNumbers(getCandleShowNums());
        mdi.setShowNumbers(getCandleShowNums());
        adx.setShowNumbers(getCandleShowNums());
        adxr.setShowNumbers(getCandleShowNums());

        pdi.setDataListFloat(data.getPdi());
        mdi.setDataListFloat(data.getMdi());
        adx.setDataListFloat(data.getAdx());
        adxr.setDataListFloat(data.getAdxr());

        if (!sideView.getViewContainer().getChildrenList().contains(pdi)) {
            sideView.addChildren(pdi);
        }
        if (!sideView.getViewContainer().getChildrenList().contains(mdi)) {
            sideView.addChildren(mdi);
        }
        if (!sideView.getViewContainer().getChildrenList().contains(adx)) {
            sideView.addChildren(adx);
        }
        if (!sideView.getViewContainer().getChildrenList().contains(adxr)) {
            sideView.addChildren(adxr);
        }
        sideView.setChartShowType(6);
        calacCoordinatesValues(data);
        setCoordinatesValues(data);
    }

    private void hideDMITitleView() {
        if (dmiTitleView != null) {
            dmiTitleView.setVisibility(View.GONE);
        }
    }
    /*==================================end===================================================*/

    public void showKDJChart(KLineBean data) {
        setKDJChartData(data);
        setSubviewIsHorizontal(isHorizontal);
        invalidateAllView();
    }

    /**
     * 副图 KDJ 指标
     */
    public void setKDJChartData(KLineBean data) {
        if (sideView == null) {
            return;
        }
        // k is the marker for the KDJ group. initKDJElements must create k, d and j.
        if (k == null) {
            initKDJElements();
        }
        mSubViewIndexType = 1;
        if (sideView != null) {
            sideView.removeAllChildren();
        }
        k.setDrawIndex(getDrawCandleIndex());
        d.setDrawIndex(getDrawCandleIndex());
        j.setDrawIndex(getDrawCandleIndex());

        k.setDefaultShowNumbers(200);
        d.setDefaultShowNumbers(200);
        j.setDefaultShowNumbers(200);

        k.setShowNumbers(getCandleShowNums());
        d.setShowNumbers(getCandleShowNums());
        j.setShowNumbers(getCandleShowNums());

        k.setDataListFloat(data.getK());
        d.setDataListFloat(data.getD());
        j.setDataListFloat(data.getJ());

        if (!sideView.getViewContainer().getChildrenList().contains(k)) {
            sideView.addChildren(k);
        }
        if (!sideView.getViewContainer().getChildrenList().contains(d)) {
            sideView.addChildren(d);
        }
        if (!sideView.getViewContainer().getChildrenList().contains(j)) {
            sideView.addChildren(j);
        }
        sideView.setChartShowType(4);
        calacCoordinatesValues(data);
        setCoordinatesValues(data);
    }

    private void hideKDJTitleView() {
        if (kdjTitleView != null) {
            kdjTitleView.setVisibility(View.GONE);
        }
    }

    // 布林线指标
    public void showBOLLChart(KLineBean data) {
        setBOLLChartData(data);
        setSubviewIsHorizontal(isHorizontal);
        invalidateAllView();
    }

    /**
     * 副图 BOLL 指标
     */
    public void setBOLLChartData(KLineBean data) {
        if (sideView == null) {
            return;
        }
        // up is the marker for the BOLL group. initBOLLElements must create up, middle, down and
        // boll.
        if (up == null) {
            initBOLLElements();
        }
        mSubViewIndexType = 3;

        sideView.removeAllChildren();
        up.setDrawIndex(getDrawCandleIndex());
        middle.setDrawIndex(getDrawCandleIndex());
        down.setDrawIndex(getDrawCandleIndex());
        boll.setDrawIndex(getDrawCandleIndex());

        up.setDefaultShowNumbers(200);
        middle.setDefaultShowNumbers(200);
        down.setDefaultShowNumbers(200);
        boll.setDefaultShowNumbers(200);

        up.setShowNumbers(getCandleShowNums());
        middle.setShowNumbers(getCandleShowNums());
        down.setShowNumbers(getCandleShowNums());
        boll.setShowNumbers(getCandleShowNums());

        up.setDataListFloat(data.getUp());
        middle.setDataListFloat(data.getMiddle());
        down.setDataListFloat(data.getDown());
        // The boll element takes the candle data list, while up, middle and down take float
        // series.
        boll.setDataList(data.getCandleLineDataList());

        if (!sideView.getViewContainer().getChildrenList().contains(boll)) {
            sideView.addChildren(boll);
        }
        if (!sideView.getViewContainer().getChildrenList().contains(up)) {
            sideView.addChildren(up);
        }
        if (!sideView.getViewContainer().getChildrenList().contains(middle)) {
            sideView.addChildren(middle);
        }
        if (!sideView.getViewContainer().getChildrenList().contains(down)) {
            sideView.addChildren(down);
        }
        sideView.setChartShowType(9);
        calacCoordinatesValues(data);
        setCoordinatesValues(data);
    }

    private void hideBOLLTitleView() {
        if (bollTitleView != null) {
            bollTitleView.setVisibility(View.GONE);
        }
    }

    //W&R 指标
    public void showWRChart(KLineBean data) {
        setWRChartData(data);
        setSubviewIsHorizontal(isHorizontal);
        invalidateAllView();
    }

    /**
     * 副图 W&R 指标
     */
    public void setWRChartData(KLineBean data) {
        if (sideView == null) {
            return;
        }
        if (wr == null) {
            initWRElements();
        }
        mSubViewIndexType = 4;

        sideView.removeAllChildren();
        wr.setDrawIndex(getDrawCandleIndex());
        wr.setDefaultShowNumbers(200);
        wr.setShowNumbers(getCandleShowNums());
        wr.setDataListFloat(data.getWr());

        if (!sideView.getViewContainer().getChildrenList().contains(wr)) {
            sideView.addChildren(wr);
        }

        sideView.setChartShowType(7);
        calacCoordinatesValues(data);
        setCoordinatesValues(data);
    }

    private void hideWRTitleView() {
        if (wrTitleView != null) {
            wrTitleView.setVisibility(View.GONE);
        }
    }

    //OBV 指标
    public void showOBVChart(KLineBean data) {
        setOBVChartData(data);
        setSubviewIsHorizontal(isHorizontal);
        invalidateAllView();
    }

    /**
     * 副图 OBV 指标
     */
    public void setOBVChartData(KLineBean data) {
        if (sideView == null) {
            return;
        }
        if (obv == null) {
            initOBVElements();
        }
        mSubViewIndexType = 5;

        sideView.removeAllChildren();
        obv.setDrawIndex(getDrawCandleIndex());
        obv.setDefaultShowNumbers(200);
        obv.setShowNumbers(getCandleShowNums());
        // OBV is the only series here set as doubles. The other indicator lines take floats.
        obv.setDataListDouble(data.getObv());

        if (!sideView.getViewContainer().getChildrenList().contains(obv)) {
            sideView.addChildren(obv);
        }

        sideView.setChartShowType(8);
        calacCoordinatesValues(data);
        setCoordinatesValues(data);
    }

    private void hideOBVTitleView() {
        if (obvTitleView != null) {
            obvTitleView.setVisibility(View.GONE);
        }
    }

    // RSI 指标
    public void showRSIChart(KLineBean data) {
        setRSIChartData(data);
        setSubviewIsHorizontal(isHorizontal);
        invalidateAllView();
    }

    //**************  枚举  **********************//

    /**
     * 图表类型
     */
    public enum ChartType {
        /**
         * Each type carries a fixed point count that getPointNum returns unchanged. Several types
         * share a count, for example both port-connect five-day types use 345.
         */
        AB_ONE_DAY(242), // A股、创业板一日
        GGT_ONE_DAY(342),//港股通
        HK_ONE_DAY(342),//港股
        FF_ONE_DAY(270),//新三板
        FIVE_DAY(305), // A股5日
        HG_DAY(272),//沪港通
        KCB_DAY(268),//科创板
        GGT_FIVE_DAY(345),//港股通五日
        HK_FIVE_DAY(350),//港股五日
        HG_FIVE_DAY(345),//沪港通五日
        //大户线
        LARGE_RETAIL(242),
        PROFIT(4),//获利图
        /**
         * These two values are the only types that make setVolumeChartData use the K-line volume
         * histogram.
         */
        VERTICAL_K_DAY(55),//竖屏K线图
        LANDSPACE_K_DAY(100);//横屏K线图

        private int pointNum = 0;

        ChartType(int point) {
            this.pointNum = point;
        }

        public int getPointNum() {
            return pointNum;
        }
    }

    /**
     * Passed to both volume histograms in setVolumeChartData. It stays 0 unless set elsewhere.
     */
    private int maHeight = 0;
}
