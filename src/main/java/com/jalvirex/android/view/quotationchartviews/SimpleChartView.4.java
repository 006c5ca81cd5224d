package com.jalvirex.android.view.quotationchartviews;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import com.jalvirex.android.view.chart.interfaces.Swipe2LineInterface;
import com.jalvirex.android.view.chart.interfaces.ZoomStopCallBack;
import com.jalvirex.android.view.chart.viewbeans.BrokenLine;
import com.jalvirex.android.view.chart.viewbeans.CandleLine;
import com.jalvirex.android.view.chart.viewbeans.Histogram;
import com.jalvirex.android.view.chart.viewbeans.MidHistogram;
import com.jalvirex.android.view.chart.viewbeans.RadarMap;
import com.jalvirex.android.view.chart.viewbeans.TrendInvestmentLawLine;
import com.jalvirex.android.view.chart.views.QuotationChartView;
import com.jalvirex.android.view.quotationchartviews.bean.KLineBean;
import com.jalvirex.android.view.quotationchartviews.bean.TimeSharingBean;
import java.util.List;

public class SimpleChartView extends BaseChartView implements Swipe2LineInterface, ZoomStopCallBack {
    /**
     * pointNum is the number of points one chart of this type spans. For VERTICAL_K_DAY it is also
     * the number of visible candles in setKData.
     */
    public enum ChartType {
        AB_ONE_DAY(242),
        GGT_ONE_DAY(342),
        HK_ONE_DAY(342),
        FF_ONE_DAY(270),
        FIVE_DAY(305),
        HG_DAY(272),
        KCB_DAY(268),
        GGT_FIVE_DAY(345),
        HK_FIVE_DAY(350),
        HG_FIVE_DAY(345),
        LARGE_RETAIL(242),
        PROFIT(4),
        VERTICAL_K_DAY(55),
        LANDSPACE_K_DAY(100);

        private int pointNum = 0;

        private ChartType(int _pointNum) {
            this.pointNum = _pointNum;
        }

        public int getPointNum() {
            return pointNum;
        }
    }

    private View tilPromptView;

    /**
     * 股票类别，默认为-1
     */
    private int mStockType = -1;

    private ChartType chartType = ChartType.AB_ONE_DAY;
    private TrendInvestmentLawLine trendInvestmentLawLine;

    private QuotationChartView mainView = null;
    private QuotationChartView sideView = null;
    private boolean isShowFunction = true;

    private BrokenLine shIndexRatioElement = null;
    private BrokenLine szIndexRatioElement = null;
    private BrokenLine cyIndexRatioElement = null;
    private RadarMap radarMap = null;
    private BrokenLine lxLineElement = null;
    private MidHistogram riseLineElement = null;
    private BrokenLine priceLineElement = null;
    private BrokenLine averageLineElement = null;
    private Histogram turnoverLineElement = null;
    private Histogram turnoverLineKElement = null;
    private CandleLine kLineElement = null;
    private BrokenLine ma5 = null;
    private BrokenLine ma10 = null;
    private BrokenLine ma20 = null;
    private BrokenLine ma60 = null;
    private BrokenLine ma80 = null;
    private BrokenLine volumeMa5 = null;
    private BrokenLine volumeMa10 = null;
    private BrokenLine volumeMa20 = null;
    private BrokenLine volumeMa60 = null;
    private BrokenLine volumeMa80 = null;
    private BrokenLine klineBroken = null;

    /**
     * These five flags each control a price MA and the matching volume MA: 5, 10, 20, 60 and 80.
     */
    private boolean mABooleanFirst;
    private boolean mABooleanSecond;
    private boolean mABooleanThird;
    private boolean mABooleanFour;
    private boolean mABooleanFif;

    private boolean isNeedSHIndexLine = false;
    private boolean isNeedSZIndexLine = false;
    private boolean isNeedCYIndexLine = false;

    /**
     * Bound to the main looper, so posted work always runs on the UI thread.
     */
    private Handler longClickHandler = new Handler(Looper.getMainLooper());

    /**
     * Candle count of the previous setKData call, used to work out how many candles arrived since
     * then. A reset sets it to 0, so the whole list counts as new.
     */
    private int lastIndex = 0;
    private int maHeight = 0;

    /**
     * True by default, so the radar map is added to one-day and five-day charts unless turned off.
     */
    private boolean isRadarMapView = true;


    /**
     * This is synchronized with setKData, so a price update and a K update on this view never
     * interleave.
     */
    public synchronized void setPriceData(TimeSharingBean _timesharingData) {
        if (shIndexRatioElement != null) {
            // When the line is switched off or has no data, it gets null rather than being
            // skipped, so an old series is not drawn again.
            if (isNeedSHIndexLine && _timesharingData.getSHRelativePrice() != null) {
                shIndexRatioElement.setDataListFloat(_timesharingData.getSHRelativePrice());
            } else {
                shIndexRatioElement.setDataListFloat(null);
            }
            // Time-sharing data always starts drawing at the first point and shows the chart
            // type's full point count.
            shIndexRatioElement.setDrawIndex(0);
            shIndexRatioElement.setShowNumbers(getChartPointNum());
            shIndexRatioElement.setDefaultShowNumbers(200);
        }

        if (szIndexRatioElement != null) {
            if (isNeedSZIndexLine && _timesharingData.getSZRelativePrice() != null) {
                szIndexRatioElement.setDataListFloat(_timesharingData.getSZRelativePrice());
            } else {
                szIndexRatioElement.setDataListFloat(null);
            }
            szIndexRatioElement.setDrawIndex(0);
            szIndexRatioElement.setShowNumbers(getChartPointNum());
            szIndexRatioElement.setDefaultShowNumbers(200);
        }

        if (cyIndexRatioElement != null) {
            if (isNeedCYIndexLine && _timesharingData.getCYRelativePrice() != null) {
                cyIndexRatioElement.setDataListFloat(_timesharingData.getCYRelativePrice());
            } else {
                cyIndexRatioElement.setDataListFloat(null);
            }
            cyIndexRatioElement.setDrawIndex(0);
            cyIndexRatioElement.setShowNumbers(getChartPointNum());
            cyIndexRatioElement.setDefaultShowNumbers(200);
        }

        if (radarMap != null) {
            radarMap.setDataList(_timesharingData.getPrices());
            radarMap.setDrawIndex(0);
            radarMap.setShowNumbers(getChartPointNum());
            radarMap.setDefaultShowNumbers(200);
        }
        if (lxLineElement != null) {
            lxLineElement.setDataListFloat(_timesharingData.getLxValues());
            lxLineElement.setDrawIndex(0);
            lxLineElement.setShowNumbers(getChartPointNum());
            lxLineElement.setDefaultShowNumbers(200);
        }
        if (riseLineElement != null) {
            riseLineElement.setDataList(_timesharingData.getRise());
            riseLineElement.setDrawIndex(0);
            riseLineElement.setShowNumbers(getChartPointNum());
            riseLineElement.setDefaultShowNumbers(200);
        }
        if (priceLineElement != null) {
            priceLineElement.setDataListFloat(_timesharingData.getPrices());
            priceLineElement.setDrawIndex(0);
            priceLineElement.setShowNumbers(getChartPointNum());
            priceLineElement.setDefaultShowNumbers(200);
        }

        // The average line is only refreshed when there are no Lx values. Otherwise it keeps
        // whatever data it already has, which oneDay and fiveDay clear.
        if (averageLineElement != null) {
            if (_timesharingData.getLxValues() == null || _timesharingData.getLxValues().length == 0) {
                averageLineElement.setDataListFloat(_timesharingData.getAverages());
                averageLineElement.setDrawIndex(0);
                averageLineElement.setShowNumbers(getChartPointNum());
                averageLineElement.setDefaultShowNumbers(200);
            }
        }

        if (turnoverLineElement != null) {
            turnoverLineElement.setShowMANumber(true);
            turnoverLineElement.setMaHeight(maHeight);
            turnoverLineElement.setDataList(_timesharingData.getTurnovers());
            turnoverLineElement.setDrawIndex(0);
            turnoverLineElement.setShowNumbers(getChartPointNum());
            turnoverLineElement.setDefaultShowNumbers(200);
        }

        // mainView is used here without a null check, so it must already be set before any data
        // arrives.
        mainView.setDefaultShowNumbers(200);
        if (sideView != null) {
            sideView.setDefaultShowNumbers(200);
        }

        // 画出竖线
        mainView.setCrossLinePointData(_timesharingData);
        if (sideView != null) {
            sideView.setCrossLinePointData(_timesharingData);
        }

        mainView.setDrawIndex(0);
        if (sideView != null) {
            sideView.setDrawIndex(0);
        }

        mainView.setCrossLineShowNums(getChartPointNum());
        if (sideView != null) {
            sideView.setCrossLineShowNums(getChartPointNum());
        }
    }

    /**
     * A null bean stops after clearing page loading. resetData restarts the growth tracking used
     * for the draw index.
     */
    public synchronized void setKData(KLineBean _kLineData, boolean resetData) {
        // Page loading is cleared before the null check, so a call with no data still ends the
        // loading state.
        if (sideView != null) {
            sideView.setPageLoading(false);
        }
        if (mainView != null) {
            mainView.setPageLoading(false);
        }

        if (_kLineData == null) {
            return;
        }
        List<CandleLine.CandleLineBean> candleLineDataList = _kLineData.getCandleLineDataList();

        int index = 0;
        // This must come before the growth check, or a fresh list shorter than the last one would
        // keep the old draw index.
        if (resetData) lastIndex = 0;

        if (kLineElement != null) {
            index = kLineElement.getDrawIndex();
        }

        // Data only grows when older candles are added in front, so the growth becomes the new
        // start index and the view stays on the same candles. For example, 300 candles after a
        // reset give index 300, and a later 500 give index 200. If the count did not grow, the
        // current draw index of kLineElement is kept, or 0 when there is none.
        if (candleLineDataList.size() - lastIndex > 0) {
            index = candleLineDataList.size() - lastIndex;
        }
        // Stored after the index is worked out, so the next call compares against this list's
        // size.
        lastIndex = candleLineDataList.size();

        // In portrait the window is the last 55 candles before index, clamped at 0. For example,
        // 300 candles give a draw index of 245. This also applies when the index was kept from
        // kLineElement.
        if (chartType == ChartType.VERTICAL_K_DAY) {
            index -= chartType.getPointNum();
            if (index < 0)
                index = 0;
        }

        if (kLineElement != null) {
            kLineElement.setDataList(candleLineDataList);
            kLineElement.setDrawIndex(index);
            // Portrait K charts show exactly 55 candles. Landscape uses getCandleShowNums.
            kLineElement.setShowNumbers(chartType == ChartType.VERTICAL_K_DAY ? chartType.getPointNum() : getCandleShowNums());
            kLineElement.setDefaultShowNumbers(200);
        }

        // Each MA line, and its volume MA below, is refreshed only while its flag is on. When the
        // flag is off, the line keeps its earlier data.
        if (ma5 != null) {
            if (mABooleanFirst) {
                ma5.setDataListFloat(_kLineData.getMa5DataList());
                ma5.setDrawIndex(index);
                ma5.setShowNumbers(chartType == ChartType.VERTICAL_K_DAY ? chartType.getPointNum() : getCandleShowNums());
                ma5.setDefaultShowNumbers(200);
            }
        }

        if (ma10 != null) {
            if (mABooleanSecond) {
                ma10.setDataListFloat(_kLineData.getMa10DataList());
                ma10.setDrawIndex(index);
                ma10.setShowNumbers(chartType == ChartType.VERTICAL_K_DAY ? chartType.getPointNum() : getCandleShowNums());
                ma10.setDefaultShowNumbers(200);
            }
        }

        if (ma20 != null) {
            if (mABooleanThird) {
                ma20.setDataListFloat(_kLineData.getMa20DataList());
                ma20.setDrawIndex(index);
                ma20.setShowNumbers(chartType == ChartType.VERTICAL_K_DAY ? chartType.getPointNum() : getCandleShowNums());
                ma20.setDefaultShowNumbers(200);
            }
        }

        if (ma60 != null) {
            if (mABooleanFour) {
                ma60.setDataListFloat(_kLineData.getMa60DataList());
                ma60.setDrawIndex(index);
                ma60.setShowNumbers(chartType == ChartType.VERTICAL_K_DAY ? chartType.getPointNum() : getCandleShowNums());
                ma60.setDefaultShowNumbers(200);
            }
        }

        if (ma80 != null) {
            if (mABooleanFif) {
                ma80.setDataListFloat(_kLineData.getMa80DataList());
                ma80.setDrawIndex(index);
                ma80.setShowNumbers(chartType == ChartType.VERTICAL_K_DAY ? chartType.getPointNum() : getCandleShowNums());
                ma80.setDefaultShowNumbers(200);
            }
        }

        if (trendInvestmentLawLine != null) {
            trendInvestmentLawLine.setData(_kLineData.getMa6DataList(), _kLineData.getMa18DataList());
            trendInvestmentLawLine.setDrawIndex(index);
            trendInvestmentLawLine.setShowNumbers(chartType == ChartType.VERTICAL_K_DAY ? chartType.getPointNum() : getCandleShowNums());
            trendInvestmentLawLine.setDefaultShowNumbers(200);
        }

        if (klineBroken != null) {
            klineBroken.setDataListFloat(_kLineData.getKlineCloseDataList());
            klineBroken.setDrawIndex(index);
            klineBroken.setShowNumbers(chartType == ChartType.VERTICAL_K_DAY ? chartType.getPointNum() : getCandleShowNums());
            klineBroken.setDefaultShowNumbers(200);
        }

        if (turnoverLineKElement != null) {
            turnoverLineKElement.setShowMANumber(true);
            turnoverLineKElement.setMaHeight(maHeight);
            turnoverLineKElement.setDataList(_kLineData.getTurnovers());
            turnoverLineKElement.setDrawIndex(index);
            turnoverLineKElement.setShowNumbers(chartType == ChartType.VERTICAL_K_DAY ? chartType.getPointNum() : getCandleShowNums());
            turnoverLineKElement.setDefaultShowNumbers(200);
        }

        if (volumeMa5 != null) {
            if (mABooleanFirst) {
                volumeMa5.setDataListFloat(_kLineData.getVolumeMa5DataList());
                volumeMa5.setDrawIndex(index);
                volumeMa5.setShowNumbers(chartType == ChartType.VERTICAL_K_DAY ? chartType.getPointNum() : getCandleShowNums());
                volumeMa5.setDefaultShowNumbers(200);
            }
        }

        if (volumeMa10 != null) {
            if (mABooleanSecond) {
                volumeMa10.setDataListFloat(_kLineData.getVolumeMa10DataList());
                volumeMa10.setDrawIndex(index);
                volumeMa10.setShowNumbers(chartType == ChartType.VERTICAL_K_DAY ? chartType.getPointNum() : getCandleShowNums());
                volumeMa10.setDefaultShowNumbers(200);
            }
        }

        if (volumeMa20 != null) {
            if (mABooleanThird) {
                volumeMa20.setDataListFloat(_kLineData.getVolumeMa20DataList());
                volumeMa20.setDrawIndex(index);
                volumeMa20.setShowNumbers(chartType == ChartType.VERTICAL_K_DAY ? chartType.getPointNum() : getCandleShowNums());
                volumeMa20.setDefaultShowNumbers(200);
            }
        }

        if (volumeMa60 != null) {
            if (mABooleanFour) {
                volumeMa60.setDataListFloat(_kLineData.getVolumeMa60DataList());
                volumeMa60.setDrawIndex(index);
                volumeMa60.setShowNumbers(chartType == ChartType.VERTICAL_K_DAY ? chartType.getPointNum() : getCandleShowNums());
                volumeMa60.setDefaultShowNumbers(200);
            }
        }

        if (volumeMa80 != null) {
            if (mABooleanFif) {
                volumeMa80.setDataListFloat(_kLineData.getVolumeMa80DataList());
                volumeMa80.setDrawIndex(index);
                volumeMa80.setShowNumbers(chartType == ChartType.VERTICAL_K_DAY ? chartType.getPointNum() : getCandleShowNums());
                volumeMa80.setDefaultShowNumbers(200);
            }
        }

        mainView.setDefaultShowNumbers(200);
        if (sideView != null) {
            sideView.setDefaultShowNumbers(200);
        }


        //画竖线
        mainView.setCrossLineCandleData(candleLineDataList);
        if (sideView != null) {
            sideView.setCrossLineCandleData(candleLineDataList);
        }

        // The views themselves stay at draw index 0. Scrolling is carried by the index given to
        // each element.
        mainView.setDrawIndex(0);
        if (sideView != null) {
            sideView.setDrawIndex(0);
        }

        int crossLineShowNums = getCandleShowNums();
        if (sideView != null) {
            sideView.setCrossLineShowNums(crossLineShowNums);
        }
        mainView.setCrossLineShowNums(crossLineShowNums);

    }

    /**
     * Calling this needs mainView to be set. The side-view variants do nothing when there is no
     * side view.
     */
    public void setMainCoordinatesExtremum(float _yMax, float _yMin) {
        mainView.setYMax(_yMax);
        mainView.setYMin(_yMin);
    }

    public void setSubCoordinatesExtremum(float _yMax, float _yMin) {
        if (sideView != null) {
            sideView.setYMax(_yMax);
            sideView.setYMin(_yMin);
        }
    }

    public void setMainChartScale(String[] leftScaleTexts, String[] rightScaleTexts, String[] bottomScaleTexts, Float[] _bottomYValue) {
        this.mainView.setLeftScaleTextArray(leftScaleTexts);
        this.mainView.setRightScaleTextArray(rightScaleTexts);
        this.mainView.setBottomScaleTextArray(bottomScaleTexts, _bottomYValue);
    }

    public void setSubChartScale(String[] leftScaleTexts, String[] rightScaleTexts, String[] bottomScaleTexts, Float[] _bottomYValue) {
        if (sideView != null) {
            this.sideView.setLeftScaleTextArray(leftScaleTexts);
            this.sideView.setRightScaleTextArray(rightScaleTexts);
            this.sideView.setBottomScaleTextArray(bottomScaleTexts, _bottomYValue);
        }
    }

    /**
     * 获取图表类型
     */
    public ChartType getChartType() {
        return chartType;
    }

    /**
     * 设置图表类型
     */
    public void setChartType(ChartType _chartType) {
        chartType = _chartType;
        // Only PROFIT passes true here. Every other type rebuilds as a time-sharing or K chart.
        boolean isProfit = false;
        switch (_chartType) {
            case AB_ONE_DAY:
            case GGT_ONE_DAY:
            case FF_ONE_DAY:
            case HK_ONE_DAY:
            case HG_DAY:
            case KCB_DAY:
                isProfit = false;
                oneDay();
                break;
            case FIVE_DAY:
            case HK_FIVE_DAY:
            case GGT_FIVE_DAY:
            case HG_FIVE_DAY:
                isProfit = false;
                fiveDay();
                break;
            case VERTICAL_K_DAY:
            case LANDSPACE_K_DAY:
                isProfit = false;
                kDay();
                break;
            case PROFIT:
                isProfit = true;
                profit();
                break;
        }
        // LARGE_RETAIL matches no case, so for it only chartType is stored and setIsHorizontal
        // runs with isProfit false.
        setIsHorizontal(isHorizontal, isProfit);
    }

    private void oneDay() {
        // The elements cleaned below are used without null checks, so they must all exist once
        // priceLineElement exists.
        if (priceLineElement == null) {
            initPriceElements();
        }
        // Children are removed first so that switching the chart type does not add the same
        // elements twice.
        mainView.removeAllChildren();
        if (sideView != null) {
            sideView.removeAllChildren();
        }
        // One-day mode clears price, turnover and radar data. Five-day mode clears only the
        // average line, so its other series keep their data until new data is set.
        averageLineElement.cleanData();
        priceLineElement.cleanData();
        turnoverLineElement.cleanData();
        radarMap.cleanData();

        mainView.setCrossLineStyle(true, true, true);
        if (sideView != null) {
            sideView.setCrossLineStyle(true, false, false);
        }

        // Lx and rise elements are only part of the one-day layout.
        mainView.addChildren(this.lxLineElement);
        mainView.addChildren(this.riseLineElement);

        if (sideView != null) {
            sideView.addChildren(turnoverLineElement);
        }
        // The index lines are attached only when enabled. setPriceData still feeds them null while
        // they are disabled.
        if (isNeedCYIndexLine) {
            mainView.addChildren(cyIndexRatioElement);
        }

        if (isNeedSHIndexLine) {
            mainView.addChildren(shIndexRatioElement);
        }

        if (isNeedSZIndexLine) {
            mainView.addChildren(szIndexRatioElement);
        }

        //类别 30、24 不需要均价线
        if (mStockType != 30 && mStockType != 24) {
            mainView.addChildren(averageLineElement);
        }
        mainView.addChildren(priceLineElement);

        // The radar map is skipped when isRadarMapView is false, but setPriceData still fills it.
        if (isRadarMapView) {
            mainView.addChildren(radarMap);
        }

        if (chartType == ChartType.GGT_ONE_DAY || chartType == ChartType.HK_ONE_DAY) {
            mainView.setChartShowType(19);
        } else if (chartType == ChartType.HG_DAY) {
            mainView.setChartShowType(26);
        } else if (chartType == ChartType.KCB_DAY) {
            mainView.setChartShowType(27);
        } else {
            mainView.setChartShowType(1);
        }
        if (sideView != null) {
            sideView.setChartShowType(20);
        }


        // Visibility changes are posted to the main looper. That way they run on the UI thread,
        // and after the current layout work, whatever thread set the chart type.
        longClickHandler.post(() -> {

            if (isShowFunction) {
                setSlideOtherVisibility(View.VISIBLE, false);
            } else {
                setSlideOtherVisibility(View.GONE, true);
            }
            if (tilPromptView != null) tilPromptView.setVisibility(View.GONE);
        });
    }

    private void fiveDay() {
        if (priceLineElement == null) {
            initPriceElements();
        }
        mainView.removeAllChildren();
        if (sideView != null) {
            sideView.removeAllChildren();
        }
        averageLineElement.cleanData();

        mainView.setCrossLineStyle(true, true, true);
        if (sideView != null) {
            sideView.setCrossLineStyle(true, false, false);
        }

        if (isNeedCYIndexLine) {
            mainView.addChildren(cyIndexRatioElement);
        }

        if (isNeedSHIndexLine) {
            mainView.addChildren(shIndexRatioElement);
        }

        if (isNeedSZIndexLine) {
            mainView.addChildren(szIndexRatioElement);
        }

        //类别 30、24 不需要均价线
        if (mStockType != 30 && mStockType != 24) {
            mainView.addChildren(averageLineElement);
        }
        mainView.addChildren(priceLineElement);

        if (isRadarMapView) {
            mainView.addChildren(radarMap);
        }

        if (sideView != null) {
            sideView.addChildren(turnoverLineElement);
        }
        mainView.setChartShowType(11);
        if (sideView != null) {
            sideView.setChartShowType(20);
        }

        longClickHandler.post(() -> {
            if (isShowFunction) {
                setSlideOtherVisibility(View.VISIBLE, false);
            } else {
                setSlideOtherVisibility(View.GONE, true);
            }
            // Five-day mode also hides the zoom view. One-day mode leaves it as it is.
            setZoomViewVisibility(View.GONE);
            if (tilPromptView != null) tilPromptView.setVisibility(View.GONE);
        });
    }

}
