package com.jalvirex.android.view.quotationchartviews;

import android.view.MotionEvent;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.view.chart.interfaces.ChartDatasChangedCallBack;
import com.jalvirex.android.view.chart.interfaces.ChartGestureProcessor;
import com.jalvirex.android.view.chart.interfaces.CrossLineCallBack;
import com.jalvirex.android.view.chart.interfaces.ICrossLineCursor;
import com.jalvirex.android.view.chart.interfaces.Swipe2LineInterface;
import com.jalvirex.android.view.chart.interfaces.ZoomMoveCallBack;
import com.jalvirex.android.view.chart.interfaces.ZoomStopCallBack;
import com.jalvirex.android.view.chart.viewbeans.Boll;
import com.jalvirex.android.view.chart.viewbeans.BrokenLine;
import com.jalvirex.android.view.chart.viewbeans.CandleLine;
import com.jalvirex.android.view.chart.viewbeans.Histogram;
import com.jalvirex.android.view.chart.viewbeans.MidHistogram;
import com.jalvirex.android.view.chart.viewbeans.TrendInvestmentLawLine;
import com.jalvirex.android.view.chart.views.QuotationChartView;
import com.jalvirex.android.view.quotationchartviews.bean.KLineBean;
import com.jalvirex.android.view.quotationchartviews.bean.StockDetailChartBean;
import com.jalvirex.android.view.quotationchartviews.bean.TimeSharingBean;

/**
 * Class: 主图与副图组合视图
 */

public class SimpleChartView extends BaseChartView implements Swipe2LineInterface, ZoomStopCallBack {


    /**
     * The chart starts as AB_ONE_DAY until it is changed.
     */
    private ChartType chartType = ChartType.AB_ONE_DAY;
    private ChartGestureProcessor mChartGestureProcessor;


    private QuotationChartView mainView = null; //主图（分时,日k,复权k，指标）
    private QuotationChartView sideView = null; //副图
    private MidHistogram riseLineElement = null; // 分时的涨跌幅
    private Histogram turnoverLineElement = null; //成交量
    private Histogram turnoverLineKElement = null;// k线成交量


    private TrendInvestmentLawLine trendInvestmentLawLine;  // 趋势寻线
    private Histogram mainTrendElement = null; // 主图趋势标记


    private CandleLine kLineElement = null; //k线
    //主图-指标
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
    //副图-指标
    private BrokenLine k = null;
    private BrokenLine d = null;
    private BrokenLine j = null;
    private BrokenLine dif = null;
    private BrokenLine ema = null;
    private Histogram macdHistogram = null;
    private BrokenLine pdi = null;
    private BrokenLine mdi = null;
    private BrokenLine adx = null;
    private BrokenLine adxr = null;
    private BrokenLine wr = null;
    private BrokenLine obv = null;
    private BrokenLine rsi6 = null;
    private BrokenLine rsi12 = null;
    private BrokenLine rsi24 = null;
    private BrokenLine up = null;
    private BrokenLine middle = null;
    private BrokenLine down = null;
    private Boll boll = null;
    private BrokenLine asi = null;
    private BrokenLine roc = null;
    private BrokenLine cr = null;
    private BrokenLine vr = null;
    private BrokenLine bias6 = null;
    private BrokenLine bias12 = null;
    private BrokenLine bias24 = null;
    private BrokenLine cci = null;
    private BrokenLine psy = null;


    /**
     * Selects the sub-chart indicator for touch dispatch and scale setup. Values 0 to 14 are used,
     * and the same number means the same indicator in touch and setCoordinatesValues: 0 volume, 1
     * kdj, 2 MACD, 3 BOLL, 4 WR, 5 OBV, 6 RSI, 7 BIAS, 8 PSY, 9 ROC, 10 CR, 11 VR, 12 CCI, 13 DMI,
     * 14 ASI. Other values leave the sub chart untouched.
     */
    private int mSubViewIndexType = 0;


    /**
     * Each chart type carries a fixed point count, read through getPointNum.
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

        ChartType(int pointNum) {
            this.pointNum = pointNum;
        }

        public int getPointNum() {
            return pointNum;
        }
    }


    /**
     * Forwards one touch event to every existing chart element that belongs to the current chart
     * type and sub indicator. Elements that were never created are skipped.
     */
    private void touch(MotionEvent event) {
        // The containers are refreshed on every event because either view may be absent. null is
        // passed for a missing view.
        mChartGestureProcessor.setChartContainer(sideView == null ? null : sideView.
                        getViewContainer(),
                mainView != null ? mainView.getViewContainer() : null);
        // The nine intraday and five-day types skip this block, so only the remaining types (the
        // K-day ones, KCB_DAY, LARGE_RETAIL, PROFIT) feed touches to the candle, moving-average
        // and trend elements.
        if (chartType != ChartType.AB_ONE_DAY && chartType != ChartType.FIVE_DAY && chartType !=
                ChartType.GGT_FIVE_DAY && chartType != ChartType.GGT_ONE_DAY && chartType !=
                ChartType.FF_ONE_DAY && chartType != ChartType.HK_FIVE_DAY && chartType !=
                ChartType.HK_ONE_DAY && chartType != ChartType.HG_FIVE_DAY && chartType !=
                ChartType.HG_DAY) {
            //指标
            if (kLineElement != null) {
                kLineElement.onTouchEvent(event);
            }
            if (ma5 != null) {
                ma5.onTouchEvent(event);
            }
            if (ma10 != null) {
                ma10.onTouchEvent(event);
            }
            if (ma20 != null) {
                ma20.onTouchEvent(event);
            }
            if (ma60 != null) {
                ma60.onTouchEvent(event);
            }
            if (ma80 != null) {
                ma80.onTouchEvent(event);
            }
            if (volumeMa5 != null) {
                volumeMa5.onTouchEvent(event);
            }
            if (volumeMa10 != null) {
                volumeMa10.onTouchEvent(event);
            }
            if (volumeMa20 != null) {
                volumeMa20.onTouchEvent(event);
            }
            if (volumeMa60 != null) {
                volumeMa60.onTouchEvent(event);
            }
            if (volumeMa80 != null) {
                volumeMa80.onTouchEvent(event);
            }
            if (trendInvestmentLawLine != null) {
                trendInvestmentLawLine.onTouchEvent(event);
            }
            if (klineBroken != null) {
                klineBroken.onTouchEvent(event);
            }
            // Indices 0 to 2 are dispatched only inside the non-time-sharing branch above, while
            // indices 3 to 14 below are dispatched for every chart type.
            if (mSubViewIndexType == 0) {
                if (null != trendInvestmentLawLine) {
                    if (null != turnoverLineElement) {
                        turnoverLineElement.onTouchEvent(event);
                    }
                    if (null != turnoverLineKElement) {
                        turnoverLineKElement.onTouchEvent(event);
                    }
                }
                if (mainTrendElement != null) {
                    mainTrendElement.onTouchEvent(event);
                }
            }

            if (mSubViewIndexType == 1) {
                if (k != null) {
                    k.onTouchEvent(event);
                }
                if (d != null) {
                    d.onTouchEvent(event);
                }
                if (j != null) {
                    j.onTouchEvent(event);
                }
            }
            if (mSubViewIndexType == 2) {
                if (macdHistogram != null) {
                    macdHistogram.onTouchEvent(event);
                }
                if (dif != null) {
                    dif.onTouchEvent(event);
                }
                if (ema != null) {
                    ema.onTouchEvent(event);
                }
            }
        }

        if (mSubViewIndexType == 13) {
            if (pdi != null) {
                pdi.onTouchEvent(event);
            }
            if (mdi != null) {
                mdi.onTouchEvent(event);
            }
            if (adx != null) {
                adx.onTouchEvent(event);
            }
            if (adxr != null) {
                adxr.onTouchEvent(event);
            }
        }
        if (mSubViewIndexType == 4) {
            if (wr != null) {
                wr.onTouchEvent(event);
            }
        }
        if (mSubViewIndexType == 5) {
            if (obv != null) {
                obv.onTouchEvent(event);
            }
        }
        if (mSubViewIndexType == 6) {
            if (rsi6 != null) {
                rsi6.onTouchEvent(event);
            }
            if (rsi12 != null) {
                rsi12.onTouchEvent(event);
            }
            if (rsi24 != null) {
                rsi24.onTouchEvent(event);
            }
        }
        if (mSubViewIndexType == 3) {
            if (up != null) {
                up.onTouchEvent(event);
            }
            if (middle != null) {
                middle.onTouchEvent(event);
            }
            if (down != null) {
                down.onTouchEvent(event);
            }
            if (boll != null) {
                boll.onTouchEvent(event);
            }
        }

        if (mSubViewIndexType == 9) {
            if (roc != null) {
                roc.onTouchEvent(event);
            }
        }
        if (mSubViewIndexType == 10) {
            if (cr != null) {
                cr.onTouchEvent(event);
            }
        }
        if (mSubViewIndexType == 11) {
            if (vr != null) {
                vr.onTouchEvent(event);
            }
        }

        if (mSubViewIndexType == 14) {
            if (asi != null) {
                asi.onTouchEvent(event);
            }
        }

        if (mSubViewIndexType == 7) {
            if (bias6 != null) {
                bias6.onTouchEvent(event);
            }
            if (bias12 != null) {
                bias12.onTouchEvent(event);
            }
            if (bias24 != null) {
                bias24.onTouchEvent(event);
            }
        }
        if (mSubViewIndexType == 12) {
            if (cci != null) {
                cci.onTouchEvent(event);
            }
        }

        if (mSubViewIndexType == 8) {
            if (psy != null) {
                psy.onTouchEvent(event);
            }
        }
    }


    /**
     * 更新所有的视图，并设置十字线是否隐藏
     */
    public void invalidateAllView(boolean mCrossLineHide) {
        // The hide flag is set on both views before invalidating, so the redraw already reflects
        // it.
        if (mainView != null) {
            mainView.setCrossLineHide(mCrossLineHide);
        }
        if (sideView != null) {
            sideView.setCrossLineHide(mCrossLineHide);
        }
        invalidateMainView();
        invalidateSubView();
    }

    /**
     * 更新主图与副图
     */
    public void invalidateAllView() {
        invalidateMainView();
        invalidateSubView();
    }

    /**
     * 更新主图（分时，k线，指标）
     */
    public void invalidateMainView() {
        if (null != mainView) {
            // postInvalidate may be called from any thread, and the redraw runs later on the UI
            // thread.
            mainView.postInvalidate();
        }
    }

    /**
     * 更新副图(指标)
     */
    private void invalidateSubView() {
        if (null != sideView) {
            sideView.postInvalidate();
        }
    }

    /**
     * 重置页面正常状态
     */
    public void resetBaseValues() {
        if (null != mainView) {
            // Both views are reset independently, and a missing view is skipped.
            mainView.resetBaseValues();
        }
        if (null != sideView) {
            sideView.resetBaseValues();
        }
    }

    /**
     * 是否需要支持点击
     */
    public void isNeedSupportClick(boolean mIsNeedSupportClick) {
        // Stores the flag in the field inherited from BaseChartView.
        this.isNeedSupportClick = mIsNeedSupportClick;
    }


    /**
     * k线Candle宽度
     */
    public void setCellWidth(float width) {
        // The same width goes to both views so sub-chart bars line up under their candles.
        if (null != mainView) {
            mainView.setCellWidth(width);
        }
        if (null != sideView) {
            sideView.setCellWidth(width);
        }
    }


    public void setShowCrossLineCallBack(CrossLineCallBack back) {
        // Requires mainView to be created. Only the main view receives the cross-line callback.
        mainView.setCrossLineCallBack(back);
    }

    /**
     * 读取十字线坐标
     *
     * @param cursor 十字线坐标接口
     */
    public void setCrossLineCursor(ICrossLineCursor cursor) {
        // Requires mainView to be created. The cursor is attached to the main view only.
        mainView.setCrossLineCursor(cursor);
    }

    /**
     * k线缩放移动回调
     */
    public void setCandleZoomMoveCallBack(ZoomMoveCallBack back) {

        // Creates the K-line elements on demand so the callback can be attached before any data
        // has arrived.
        if (null == kLineElement) initKElements();
        kLineElement.setZoomMoveCallBack(back);
        // Keeps the main and sub views drawing the same index window as the candles scroll or
        // zoom, so indicator bars stay aligned with their candles.
        kLineElement.setDatasChangedCallBack(new ChartDatasChangedCallBack() {
            @Override
            public void drawStartEndIndex(int startIndex, int endIndex) {
                if (null != mainView) {
                    // The start and end indices are applied together so neither view draws a
                    // half-updated range.
                    mainView.setDrawIndex(startIndex);
                    mainView.setEndIndex(endIndex);
                }
                if (null != sideView) {
                    sideView.setDrawIndex(startIndex);
                    sideView.setEndIndex(endIndex);
                }
            }

        });
    }

    /**
     * 获取当前的绘制Candle的起始位置。
     */
    public int getDrawCandleIndex() {
        // Requires the K-line elements to exist. Unlike getCellWidth, this and the getters below
        // have no fallback value.
        return kLineElement.getDrawIndex();

    }

    /**
     * 获取当前的绘制Candle的结束位置。
     */
    public int getDrawLastIndexByKline() {
        // A start index of 0 returns the whole data size instead of start plus visible count. For
        // example, 300 candles starting at 0 gives 300, while start 120 with 60 visible gives 180.
        if (getDrawCandleIndex() == 0) {
            return kLineElement.getDataSize();
        }
        return getDrawCandleIndex() + getCandleShowNums();
    }

    /**
     * 获取页面能显示的k线的根数
     */
    public int getCandleShowNums() {
        return kLineElement.getShowNumbers();
    }

    /**
     * k线Candle宽度
     */
    public float getCellWidth() {
        // Returns 0 while the K-line elements have not been created yet.
        if (null == kLineElement) return 0f;
        return kLineElement.getCellWidth();
    }

    /**
     * k线数据startX
     */
    public float getStartX() {
        return kLineElement.getStartX();
    }


    /**
     * 设置网格线的值等公共坐标值
     */
    public void setCoordinatesValues(StockDetailChartBean bean) {
        // Any exception, such as a null bean or a null scale list, is printed and swallowed. The
        // main scale may already be set when the sub scale fails, leaving the two charts out of
        // step.
        try {
            setMainCoordinatesExtremum(bean.getYMaxPrice(), bean.getYMinPrice());
            // Passing empty typed arrays to toArray lets the list allocate a result of its own
            // size. A null list throws and is caught below.
            setMainChartScale(bean.getLeftScale().toArray(new String[]{}),
                    bean.getRightScale().toArray(new String[]{}),
                    bean.getBottomScale().toArray(new String[]{}),
                    bean.getBottomScaleIndex().toArray(new Float[]{}));
            KLineBean kLineBean = null;
            // Only a KLineBean carries indicator extremes. For a TimeSharingBean only the rise
            // maximum is applied, and cases 1 to 14 below change nothing unless the bean is a
            // KLineBean.
            if (bean instanceof KLineBean) {
                kLineBean = (KLineBean) bean;
            } else if (bean instanceof TimeSharingBean) {
                if (null != riseLineElement) {
                    riseLineElement.setYMax(bean.getMaxRise());
                }
            }

            //副图（指标）
            switch (mSubViewIndexType) {
                // Volume axis runs from 0 to the maximum turnover. Only the top label is filled,
                // and it uses the Chinese-unit count format.
                case 0:
                    setSubChartScale(new String[]{NumberUtils.formatToChineseCount(bean
                            .getYMaxTurnover()), ""}, new String[]{"", ""}, bean
                            .getBottomScale().toArray(new String[]{}), bean
                            .getBottomScaleIndex().toArray(new Float[]{}));
                    setSubCoordinatesExtremum(bean.getYMaxTurnover(), 0);
                    break;
                case 1:
                    if (kLineBean != null) {
                        // kdj labels are the formatted maximum and minimum, with two decimals.
                        setSubChartScale(new String[]{NumberUtils.formatToChinese(kLineBean
                                .getMaxkdj(), 2, true), NumberUtils.formatToChinese(kLineBean
                                .getMinkdj(), 2, true)}, new String[]{"", "", ""}, bean
                                .getBottomScale().toArray(new String[]{}),
                                bean.getBottomScaleIndex().toArray(new Float[]{}));
                        setSubCoordinatesExtremum(kLineBean.getMaxkdj(), kLineBean.getMinkdj());
                    }
                    break;
                case 2:
                    if (kLineBean != null) {
                        setSubChartScale(new String[]{NumberUtils.formatToChinese(kLineBean
                                .getMaxMacd(), 2, true), "-" + NumberUtils.formatToChinese(kLineBean
                                .getMaxMacd(), 2, true)}, new String[]{"", "", ""}, bean
                                .getBottomScale().toArray(new String[]{}),
                                bean.getBottomScaleIndex().toArray(new Float[]{}));
                        // The MACD axis is symmetric around zero. A maximum of 2.5 gives the range
                        // -2.5 to 2.5 and the labels "2.50" and "-2.50".
                        setSubCoordinatesExtremum(kLineBean.getMaxMacd(), kLineBean.getMaxMacd()
                                * -1);
                    }
                    break;
                case 3:
                    if (kLineBean != null) {
                        setSubChartScale(new String[]{NumberUtils.formatToChinese(kLineBean
                                .getMaxBoll(), 2, true), NumberUtils.formatToChinese(kLineBean
                                .getMinBoll(), 2, true)}, new String[]{"", "", ""}, bean
                                .getBottomScale().toArray(new String[]{}),
                                bean.getBottomScaleIndex().toArray(new Float[]{}));
                        setSubCoordinatesExtremum(kLineBean.getMaxBoll(), kLineBean.getMinBoll());
                    }
                    break;
                case 4:
                    if (kLineBean != null) {
                        // Fixed 0 to 100 axis regardless of the data. Case 8 uses the same fixed
                        // range.
                        setSubChartScale(new String[]{"100", "0"}, new String[]{"", "", ""}, bean
                                .getBottomScale().toArray(new String[]{}), bean
                                .getBottomScaleIndex().toArray(new Float[]{}));
                        setSubCoordinatesExtremum(100, 0);
                    }
                    break;
                case 5:
                    if (kLineBean != null) {
                        // Splits a trailing one-character unit off the formatted OBV maximum into
                        // the second label. For example, "3.25亿" becomes "3.25" with unit "亿".
                        // replace removes every occurrence of that character, not just the last
                        // one.
                        String scale = NumberUtils.formatToChinese(kLineBean.getMaxObv(),
                                2, true);
                        String unit = "";
                        if (scale.endsWith("万") || scale.endsWith("亿")) {
                            unit = scale.substring(scale.length() - 1, scale.length());
                            scale = scale.replace(unit, "");
                        } else if (scale.endsWith("万亿")) {
                            unit = scale.substring(scale.length() - 1,
                                    scale.length());
                            scale = scale.replace(unit, "");
                        }

                        setSubChartScale(new String[]{scale, unit}, new String[]{"", "", ""},
                                bean.getBottomScale().toArray(new String[]{}), bean
                                        .getBottomScaleIndex().toArray(new Float[]{}));
                        setSubCoordinatesExtremum(kLineBean.getMaxObv(), kLineBean.getMinObv());
                    }
                    break;

                case 6:
                    if (kLineBean != null) {
                        setSubChartScale(new String[]{NumberUtils.formatToChinese(kLineBean
                                .getMaxRsi(), 2, true), NumberUtils.formatToChinese(kLineBean
                                .getMinRsi(), 2, true)}, new String[]{"", ""}, bean.getBottomScale
                                ().toArray
                                (new
                                        String[]{}), bean.getBottomScaleIndex().toArray(new Float[]{}));
                        setSubCoordinatesExtremum(kLineBean.getMaxRsi(), kLineBean.getMinRsi());
                    }
                    break;
                case 7:
                    if (kLineBean != null) {
                        setSubChartScale(new String[]{NumberUtils.formatToChinese(kLineBean
                                .getMaxBias(), 2, true), NumberUtils.formatToChinese(kLineBean
                                .getMinBias(), 2, true)}, new String[]{"", "", ""}, bean
                                .getBottomScale().toArray(new String[]{}),
                                bean.getBottomScaleIndex().toArray(new Float[]{}));
                        setSubCoordinatesExtremum(kLineBean.getMaxBias(), kLineBean.getMinBias());
                    }
                    break;

                case 8:
                    if (kLineBean != null) {
                        setSubChartScale(new String[]{"100", "0"}, new String[]{"", "", ""}, bean
                                .getBottomScale().toArray(new String[]{}), bean
                                .getBottomScaleIndex().toArray(new Float[]{}));
                        setSubCoordinatesExtremum(100, 0);
                    }
                    break;

                case 9:
                    if (kLineBean != null) {
                        setSubChartScale(new String[]{NumberUtils.formatToChinese(kLineBean
                                .getMaxRoc(), 2, true), NumberUtils.formatToChinese(kLineBean
                                .getMinRoc(), 2, true)}, new String[]{"", "", ""}, bean
                                .getBottomScale().toArray(new String[]{}),
                                bean.getBottomScaleIndex().toArray(new Float[]{}));
                        setSubCoordinatesExtremum(kLineBean.getMaxRoc(), kLineBean.getMinRoc());
                    }
                    break;
                case 10:
                    if (kLineBean != null) {
                        setSubChartScale(new String[]{NumberUtils.formatToChinese(kLineBean
                                .getMaxCr(), 2, true), NumberUtils.formatToChinese(kLineBean
                                .getMinCr(), 2, true)}, new String[]{"", "", ""}, bean
                                .getBottomScale().toArray(new String[]{}),
                                bean.getBottomScaleIndex().toArray(new Float[]{}));
                        setSubCoordinatesExtremum(kLineBean.getMaxCr(), kLineBean.getMinCr());
                    }
                    break;
                case 11:
                    if (kLineBean != null) {
                        setSubChartScale(new String[]{NumberUtils.formatToChinese(kLineBean
                                .getMaxVr(), 2, true), NumberUtils.formatToChinese(kLineBean
                                .getMinVr(), 2, true)}, new String[]{"", "", ""}, bean
                                .getBottomScale().toArray(new String[]{}),
                                bean.getBottomScaleIndex().toArray(new Float[]{}));
                        setSubCoordinatesExtremum(kLineBean.getMaxVr(), kLineBean.getMinVr());
                    }
                    break;
                case 12:
                    if (kLineBean != null) {
                        setSubChartScale(new String[]{NumberUtils.formatToChinese(kLineBean
                                .getMaxCci(), 2, true), NumberUtils.formatToChinese(kLineBean
                                .getMinCci(), 2, true)}, new String[]{"", "", ""}, bean
                                .getBottomScale().toArray(new String[]{}),
                                bean.getBottomScaleIndex().toArray(new Float[]{}));
                        setSubCoordinatesExtremum(kLineBean.getMaxCci(), kLineBean.getMinCci());
                    }
                    break;
                case 13:
                    if (kLineBean != null) {
                        setSubChartScale(new String[]{NumberUtils.formatToChinese(kLineBean
                                .getMaxMacd(), 2, true), "-" + NumberUtils.formatToChinese((kLineBean.getMaxDmi() + kLineBean.getMinDmi()) / 2f, 2, true)},
                                new String[]{"", "", ""}, bean
                                        .getBottomScale().toArray(new String[]{}),
                                bean
                                        .getBottomScaleIndex().toArray(new Float[]{}));
                        setSubCoordinatesExtremum(kLineBean.getMaxMacd(), kLineBean.getMaxMacd() *
                                -1);
                    }
                    break;

                case 14:
                    if (kLineBean != null) {
                        setSubChartScale(new String[]{NumberUtils.formatToChinese(kLineBean.getMaxAsi(), 2, true), NumberUtils.formatToChinese(kLineBean
                                .getMinAsi(), 2, true)}, new String[]{"", "", ""}, bean
                                .getBottomScale().toArray(new String[]{}),
                                bean.getBottomScaleIndex().toArray(new Float[]{}));
                        setSubCoordinatesExtremum(kLineBean.getMaxAsi(), kLineBean.getMinAsi());
                    }
                    break;
                // Unknown index values leave the sub-chart scale as it was.
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
