package com.jalvirex.android.view.quotationchartviews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import com.android.jalvirex.framework.util.ScreenUtil;
import com.jalvirex.android.view.chart.interfaces.ChartGestureProcessor;
import com.jalvirex.android.view.chart.interfaces.Swipe2LineInterface;
import com.jalvirex.android.view.chart.interfaces.ZoomStopCallBack;
import com.jalvirex.android.view.chart.viewbeans.BrokenLine;
import com.jalvirex.android.view.chart.views.QuotationChartView;
import com.jalvirex.android.view.quotationchartviews.bean.KLineBean;
import com.jalvirex.android.view.quotationchartviews.util.DoubleClickListener;

public class SimpleChartView  extends BaseChartView implements Swipe2LineInterface, ZoomStopCallBack {

    private boolean isShowCrossLine = false;

    private boolean isZooming = false;

    private  QuotationChartView mainView = null;
    private  QuotationChartView sideView = null;

    private View rsiTitleView = null;
    private BrokenLine rsi6 = null;
    private BrokenLine rsi12 = null;
    private BrokenLine rsi24 = null;

    private View asiTitleView = null;
    private BrokenLine asi = null;

    /**
     * dataList must not be null, because it is read without a check. Unlike the private setters,
     * this one does not reapply orientation or redraw. Callers such as setSubViewData handle that.
     */
    public void setRSIChartData(KLineBean dataList) {
        // With no side view the method returns before mSubViewIndexType changes, so the previous
        // indicator stays selected.
        if(null==sideView) return;

        // Only rsi6 is checked. The init method is expected to create all three lines together.
        if(null==rsi6){
            initRSIElements();
        }

        // The side view is cleared first, so only one indicator's lines are shown at a time.
        mSubViewIndexType = 6;
        if(null!=sideView)
            sideView.removeAllChildren();

        // All lines share the candle draw index and visible count, so each point lines up with its
        // candle when scrolling or zooming.
        rsi6.setDrawIndex(getDrawCandleIndex());
        rsi12.setDrawIndex(getDrawCandleIndex());
        rsi24.setDrawIndex(getDrawCandleIndex());

        // 200 is the default point count. The current candle count then overrides it for the
        // present zoom level.
        rsi6.setDefaultShowNumbers(200);
        rsi12.setDefaultShowNumbers(200);
        rsi24.setDefaultShowNumbers(200);
        rsi6.setShowNumbers(getCandleShowNums());
        rsi12.setShowNumbers(getCandleShowNums());
        rsi24.setShowNumbers(getCandleShowNums());

        rsi6.setDataListFloat(dataList.getRsi6());
        rsi12.setDataListFloat(dataList.getRsi12());
        rsi24.setDataListFloat(dataList.getRsi24());

        if(!sideView.getViewContainer().getChildrenList().contains(rsi6))
            sideView.addChildren(rsi6);
        if(!sideView.getViewContainer().getChildrenList().contains(rsi12))
            sideView.addChildren(rsi12);
        if(!sideView.getViewContainer().getChildrenList().contains(rsi24))
            sideView.addChildren(rsi24);
        // The show type is set before coordinates are computed, so the axis range is worked out
        // for this indicator.
        sideView.setChartShowType(10);
        calacCoordinatesValues(dataList);
        setCoordinatesValues(dataList);
    }

    private void hideRSITitleView() {
        if(null!=rsiTitleView)
            rsiTitleView.setVisibility(GONE);
    }

    private View rocTitleView = null;
    private BrokenLine roc = null;

    /**
     * Loads the ROC data, then reapplies the current orientation and redraws every view so the new
     * line appears at once.
     */
    public void showROCChart(KLineBean dataList) {
        setROCChartData(dataList);

        setSubviewIsHorizontal(isHorizontal);
        invalidateAllView();
    }

    /**
     * Same order as the RSI setter: clear, align with the candles, load data, attach, then compute
     * coordinates.
     */
    private void setROCChartData(KLineBean dataList) {
        if(null==sideView) return;

        if(null==roc){
            initROCElements();
        }

        mSubViewIndexType = 9;

        if(null!=sideView)
            sideView.removeAllChildren();

        roc.setDrawIndex(getDrawCandleIndex());

        roc.setDefaultShowNumbers(200);
        roc.setShowNumbers(getCandleShowNums());

        roc.setDataListFloat(dataList.getRoc());

        if(!sideView.getViewContainer().getChildrenList().contains(roc))
            sideView.addChildren(roc);
        sideView.setChartShowType(12);
        calacCoordinatesValues(dataList);
        setCoordinatesValues(dataList);
    }

    private void hideROCTitleView() {
        if(null!=rocTitleView)
            rocTitleView.setVisibility(GONE);
    }

    private View crTitleiew = null;
    private BrokenLine cr = null;

    public void showCRChart(KLineBean dataList) {
        setCRChartData(dataList);

        setSubviewIsHorizontal(isHorizontal);
        invalidateAllView();
    }

    private void setCRChartData(KLineBean dataList) {
        if(null==sideView) return;

        if(null==cr){
            initCRElements();
        }

        mSubViewIndexType = 10;

        if(null!=sideView)
            sideView.removeAllChildren();

        cr.setDrawIndex(getDrawCandleIndex());

        cr.setDefaultShowNumbers(200);
        cr.setShowNumbers(getCandleShowNums());

        cr.setDataListFloat(dataList.getCr());

        if(!sideView.getViewContainer().getChildrenList().contains(cr))
            sideView.addChildren(cr);
        sideView.setChartShowType(14);
        calacCoordinatesValues(dataList);
        setCoordinatesValues(dataList);
    }

    private void hideCRTitleView() {
        if(null!=crTitleiew)
            crTitleiew.setVisibility(GONE);
    }

    public void showASIChart(KLineBean dataList) {
        setASIChartData(dataList);

        setSubviewIsHorizontal(isHorizontal);
        invalidateAllView();
    }

    private void setASIChartData(KLineBean dataList) {
        if(null==sideView) return;

        if(null==asi){
            initASIElements();
        }

        mSubViewIndexType = 14;

        if(null!=sideView)
            sideView.removeAllChildren();

        asi.setDrawIndex(getDrawCandleIndex());

        asi.setDefaultShowNumbers(200);
        asi.setShowNumbers(getCandleShowNums());

        asi.setDataListFloat(dataList.getAsi());

        if(!sideView.getViewContainer().getChildrenList().contains(asi))
            sideView.addChildren(asi);
        sideView.setChartShowType(16);
        calacCoordinatesValues(dataList);
        setCoordinatesValues(dataList);
    }

    private void hideASITitleView() {
        if(null!=asiTitleView)
            asiTitleView.setVisibility(GONE);
    }

    private View vrTitleView = null;
    private BrokenLine vr = null;

    public void showVRChart(KLineBean dataList) {
        setVRChartData(dataList);

        setSubviewIsHorizontal(isHorizontal);
        invalidateAllView();
    }

    private void setVRChartData(KLineBean dataList) {
        if(null==sideView) return;

        if(null==vr){
            initVRElements();
        }

        mSubViewIndexType = 11;

        if(null!=sideView)
            sideView.removeAllChildren();

        vr.setDrawIndex(getDrawCandleIndex());

        vr.setDefaultShowNumbers(200);
        vr.setShowNumbers(getCandleShowNums());

        vr.setDataListFloat(dataList.getVr());

        if(!sideView.getViewContainer().getChildrenList().contains(vr))
            sideView.addChildren(vr);
        sideView.setChartShowType(13);
        calacCoordinatesValues(dataList);
        setCoordinatesValues(dataList);
    }

    private void hideVRTitleView() {
        if(null!=vrTitleView)
            vrTitleView.setVisibility(GONE);
    }

    private View biasTitleView = null;
    private BrokenLine bias6 = null;
    private BrokenLine bias12 = null;
    private BrokenLine bias24 = null;

    public void showBIASChart(KLineBean dataList) {
        setBIASChartData(dataList);

        setSubviewIsHorizontal(isHorizontal);
        invalidateAllView();
    }

    /**
     * The three BIAS lines are created together. Only bias6 is checked to decide whether to init.
     */
    private void setBIASChartData(KLineBean dataList) {
        if(null==sideView) return;

        if(null==bias6){
            initBIASElements();
        }

        mSubViewIndexType = 7;

        if(null!=sideView)
            sideView.removeAllChildren();

        bias6.setDrawIndex(getDrawCandleIndex());
        bias6.setDefaultShowNumbers(200);
        bias6.setShowNumbers(getCandleShowNums());
        bias6.setDataListFloat(dataList.getBias6());

        bias12.setDrawIndex(getDrawCandleIndex());
        bias12.setDefaultShowNumbers(200);
        bias12.setShowNumbers(getCandleShowNums());
        bias12.setDataListFloat(dataList.getBias12());

        bias24.setDrawIndex(getDrawCandleIndex());
        bias24.setDefaultShowNumbers(200);
        bias24.setShowNumbers(getCandleShowNums());
        bias24.setDataListFloat(dataList.getBias24());

        if(!sideView.getViewContainer().getChildrenList().contains(bias6))
            sideView.addChildren(bias6);
        if(!sideView.getViewContainer().getChildrenList().contains(bias12))
            sideView.addChildren(bias12);
        if(!sideView.getViewContainer().getChildrenList().contains(bias24))
            sideView.addChildren(bias24);
        sideView.setChartShowType(15);
        calacCoordinatesValues(dataList);
        setCoordinatesValues(dataList);
    }

    private void hideBIASTitleView() {
        if(null!=biasTitleView)
            biasTitleView.setVisibility(GONE);
    }

    private View cciTitleView = null;
    private BrokenLine cci = null;

    public void showCCIChart(KLineBean dataList) {
        setCCIChartData(dataList);

        setSubviewIsHorizontal(isHorizontal);
        invalidateAllView();
    }

    private void setCCIChartData(KLineBean dataList) {
        if(null==sideView) return;

        if(null==cci){
            initCCIElements();
        }

        mSubViewIndexType = 12;

        if(null!=sideView)
            sideView.removeAllChildren();

        cci.setDrawIndex(getDrawCandleIndex());

        cci.setDefaultShowNumbers(200);
        cci.setShowNumbers(getCandleShowNums());

        cci.setDataListFloat(dataList.getCci());

        if(!sideView.getViewContainer().getChildrenList().contains(cci))
            sideView.addChildren(cci);
        sideView.setChartShowType(17);
        calacCoordinatesValues(dataList);
        setCoordinatesValues(dataList);
    }

    private void hideCCITitleView() {
        if(null!=cciTitleView)
            cciTitleView.setVisibility(GONE);
    }

    private View psyTitleView = null;
    private BrokenLine psy = null;

    public void showPSYChart(KLineBean dataList) {
        setPSYChartData(dataList);

        setSubviewIsHorizontal(isHorizontal);
        invalidateAllView();
    }

    private void setPSYChartData(KLineBean dataList) {
        if(null==sideView) return;

        if(null==psy){
            initPSYElements();
        }

        mSubViewIndexType = 8;

        if(null!=sideView)
            sideView.removeAllChildren();

        psy.setDrawIndex(getDrawCandleIndex());

        psy.setDefaultShowNumbers(200);
        psy.setShowNumbers(getCandleShowNums());

        psy.setDataListFloat(dataList.getPsy());

        if(!sideView.getViewContainer().getChildrenList().contains(psy))
            sideView.addChildren(psy);
        sideView.setChartShowType(18);
        calacCoordinatesValues(dataList);
        setCoordinatesValues(dataList);
    }

    private void hidePSYTitleView() {
        if(null!=psyTitleView)
            psyTitleView.setVisibility(GONE);
    }

    /**
     * This index is set by each indicator setter. It is not the same number as the chart show
     * type, for example RSI is index 6 but show type 10.
     */
    private int mSubViewIndexType = 0;

    public void setSubViewData(KLineBean dataList) {
        if (null == dataList) {
            return;
        }

        // mSubViewIndexType picks which indicator to rebuild. Cases 7 to 12 and 14 go through the
        // show methods, which also reapply orientation and redraw. The others only set data. Any
        // unknown value falls back to volume.
        switch (mSubViewIndexType) {
            case 0:
                setVolumeChartData(dataList);
                break;
            case 1:
                setKDJChartData(dataList);
                break;
            case 2:
                setMACDChartData(dataList);
                break;
            case 3:
                setBOLLChartData(dataList);
                break;
            case 4:
                setWRChartData(dataList);
                break;
            case 5:
                setOBVChartData(dataList);
                break;
            case 6:
                setRSIChartData(dataList);
                break;
            case 7:
                showBIASChart(dataList);
                break;
            case 8:
                showPSYChart(dataList);
                break;
            case 9:
                showROCChart(dataList);
                break;
            case 10:
                showCRChart(dataList);
                break;
            case 11:
                showVRChart(dataList);
                break;
            case 12:
                showCCIChart(dataList);
                break;
            case 13:
                setDMIChartData(dataList);
                break;
            case 14:
                showASIChart(dataList);
                break;
            default:
                setVolumeChartData(dataList);
        }
        // Coordinates are computed again after the switch, and orientation is applied to the whole
        // view, whatever branch ran.
        calacCoordinatesValues(dataList);
        setIsHorizontal(isHorizontal);
    }

    private String mKLineType;

    public void setKLineType(String kLineType){
        mKLineType = kLineType;
    }

    /**
     * 设置是否支持历史图
     */
    public void setSupportHistoryChart(boolean supportHistoryChart){
        // Does nothing until the main chart view exists, so call it after the views are built.
        if(null != mainView){
            mainView.setSupportHistoryChart(supportHistoryChart);
        }
    }

    public String getKLineType(){
        return mKLineType;
    }

    @Override
    public boolean performClick() {
        if (isHasClickEvent) {
            return super.performClick();
        }
        return true;
    }

    @Override
    public void hideCrossLine() {
        if(null != mainView){
            mainView.hideCrossLine();
        }
    }

    private DoubleClickListener mDoubleClickListener;

    private boolean isCustomState = false;

    private SimpleChartChildViewClick simpleChartChildViewClick;
    private boolean isTouchSubView;

    private long firstUpTime;
    private long secondUpTime;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Read the crosshair state before gesture handling, so that swipe and fling gestures only
        // run while no crosshair is shown.
        isShowCrossLine = mainView.isShowCrossLine();
        //滑动事件
        if (isHorizontal && !isShowCrossLine && !isCustomState) {
            // The detector is created lazily on the first horizontal touch. mChartGestureProcessor
            // must be set by then, or the detector gets a null listener.
            if(null == mGestureDetector){
                mGestureDetector = new GestureDetector(getContext(),mChartGestureProcessor);
            }
            mGestureDetector.onTouchEvent(event);
        }

        if(isNeedSupportTouch && !isCustomState){
            if (null != mainView) {
                // The main view's cross-line result replaces the value read at the top of the
                // method, and the switch below uses this new value. The side view gets the same
                // event so both crosshairs stay in step.
                isShowCrossLine = mainView.crossLineTouchEvent(event);
                if (null != sideView)
                    sideView.crossLineTouchEvent(event);
            }
        }

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                isHasClickEvent = true;
                isTouchSubView = false;
                downX = event.getX();
                downY = event.getY();
                if (isCustomState) {
                    mainView.drawCustomLine(event);
                } else {
                    touch(event);
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (!isCustomState)
                    touch(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving past the touch slop cancels the pending click. After that, performClick
                // does not reach super until the next ACTION_DOWN.
                if (Math.abs(event.getX() - downX) > mScaledTouchSlop) {
                    isHasClickEvent = false;
                }
                if (isCustomState) {
                    mainView.drawCustomLine(event);
                    invalidate();
                    return true;
                } else if (Math.abs(event.getX() - downX) > ScreenUtil.dpToPx(mContext,10.0F) || event.getPointerCount() == 2) {
                    if (event.getPointerCount() == 2) {
                        isZooming = true;
                    }
                    touch(event);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting either finger of a pinch ends the zoom. The remaining pointer is
                // forwarded only when no crosshair is shown.
                isZooming = false;
                if (!isShowCrossLine)
                    touch(event);

                break;
            case MotionEvent.ACTION_UP:
                isZooming = false;
                // In custom drawing mode the up event finishes the line and never counts as a
                // click.
                if (isCustomState) {
                    isHasClickEvent = false;
                    mainView.drawCustomLine(event);
                    invalidate();
                } else{
                    if (!isShowCrossLine) {
                        // Shift the previous up time back so that every ACTION_UP, not just every
                        // other one, is compared with the one before it.
                        firstUpTime = secondUpTime;
                        secondUpTime = System.currentTimeMillis();
                        float upX = event.getX();
                        // a short tap in the lower third of the view is a click on the sub chart
                        if (Math.abs(upX - downX) < ScreenUtil.dpToPx(mContext,10.0F) && event.getPointerCount() < 2
                                && null != simpleChartChildViewClick && downY > getMeasuredHeight() / 3 * 2) {
                            // A short single-finger tap in the sub chart area is checked before
                            // the double-tap test. So two quick taps down there give two sub view
                            // clicks and never a double click.
                            isTouchSubView = true;
                            simpleChartChildViewClick.sideViewClick(sideView);
                            isHasClickEvent = false;
                            return true;
                        }
                        // Two ACTION_UPs less than 300 ms apart make a double tap, but only in the
                        // upper two thirds. With ups at 1000 and 1250 ms the gap is 250, so it
                        // counts. The first tap never counts, because firstUpTime starts at 0. The
                        // integer division floors before doubling: a height of 100 gives 33 * 2 =
                        // 66, not 66.6.
                        if (secondUpTime - firstUpTime < 300 && downY < getMeasuredHeight() / 3 * 2) {
                            if (!isHorizontal && null != mDoubleClickListener) {
                                mDoubleClickListener.onDoubleClick(this);
                            }
                            isHasClickEvent = false;
                            return true;
                        }
                        if (isHorizontal) {
                            touch(event);
                        }
                    }else {
                        isHasClickEvent = false;
                    }
                }
                break;
        }

        // With click support off, every event is consumed here and super never sees it, so no
        // standard click or long-click is fired.
        if(!isNeedSupportClick){
            return true;
        }

        // The event is consumed when a double-click listener exists or the sub view was tapped.
        // Otherwise the framework default decides.
        return (null != mDoubleClickListener || isTouchSubView || super.onTouchEvent(event));
    }

    private ChartGestureProcessor mChartGestureProcessor;
    private GestureDetector mGestureDetector;
    private Context mContext;
    private int mScaledTouchSlop;
    private boolean isHasClickEvent;
    private float downX;
    private float downY;

}
