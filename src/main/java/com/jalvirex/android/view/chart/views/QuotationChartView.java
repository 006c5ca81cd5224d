/*
 * Hosts a stack of chart layers on one Android view. Child ViewContainer layers live in a
 * ChartContainer, and a Coordinates grid and a CrossLine cursor are held alongside them; the cross
 * line is also put into the child list at construction. Setters broadcast shared state (y range,
 * show type, stock type, zoom, swipe, loading, sizes) to each child, plus the grid and cross line,
 * so all of them use the same values. onMeasure sizes every layer, and onDraw paints an optional
 * freehand overlay, the grid, the layers, axis text and finally the cross line. A main-looper
 * Handler and an optional RadarMap let layers ask for delayed posts and partial redraws, and
 * release() drops pending posts.
 */
package com.jalvirex.android.view.chart.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.android.jalvirex.framework.util.ScreenUtil;
import com.jalvirex.android.view.chart.interfaces.CrossCursorMoveCallBack;
import com.jalvirex.android.view.chart.interfaces.CrossLineCallBack;
import com.jalvirex.android.view.chart.interfaces.ICrossLineCursor;
import com.jalvirex.android.view.chart.interfaces.RadarMapRedrawInterface;
import com.jalvirex.android.view.chart.interfaces.Swipe2LineInterface;
import com.jalvirex.android.view.chart.viewbeans.CandleLine;
import com.jalvirex.android.view.chart.viewbeans.ChartContainer;
import com.jalvirex.android.view.chart.viewbeans.ChartView;
import com.jalvirex.android.view.chart.viewbeans.Coordinates;
import com.jalvirex.android.view.chart.viewbeans.CrossLine;
import com.jalvirex.android.view.chart.viewbeans.RadarMap;
import com.jalvirex.android.view.chart.viewbeans.ViewContainer;
import com.jalvirex.android.view.quotationchartviews.bean.ContrastChartBean;
import com.jalvirex.android.view.quotationchartviews.bean.TimeSharingBean;

import java.util.Iterator;
import java.util.List;

/**
 * 通用K线和分时图、分时成交量、叠加和MACD独立的view
 */
public class QuotationChartView extends View implements RadarMapRedrawInterface, Swipe2LineInterface, ChartView {

    /**
     * Left padding in dp; the landscape branches of setIsHorizontal convert it to pixels and push
     * it to every layer.
     */
    public static final int PADDING_LEFT_DB = 0;

    /**
     * Integer codes for what a chart shows; setChartShowType passes them unchanged to each layer,
     * the grid and the cross line.
     */
    public static class ChartShowType {


        //行情类型:

        public static final int TIME_DAY = 1; //0x01：分时走势

        public static final int CANDLE_DAY = 2;        //0x02：蜡烛图(日线)

        public static final int VOLUM = 3;        //0x03：成交量图

        public static final int KDJ = 4;

        public static final int MACD = 5;

        public static final int DMI = 6;

        public static final int WR = 7;

        public static final int OBV = 8;

        public static final int BOLL = 9;

        public static final int RSI = 10; //相对强弱指数

        public static final int TIME_FIVE_DAY = 11;

        public static final int ROC = 12;


        public static final int VR = 13; //成交量比率

        public static final int CR = 14; //中间意愿指标

        public static final int BIAS = 15;
        public static final int ASI = 16;
        public static final int CCI = 17;
        public static final int PSY = 18;
        public static final int TIME_DAY_GGT = 19;
        public static final int TIME_VOLUM = 20;
        public static final int CONTRAST_VIEW = 22;
        public static final int RONG_VIEW = 23;
        public static final int RESTRICTED_VIEW = 24;
        public static final int PROFIT_LINE = 25;
        public static final int TIME_HG_DAY = 26;
        public static final int TIME_KCB_DAY = 27;


        /**
         * 指标数据
         *
         * @param type 类型
         * @return boolean
         */
        public static boolean isIndex(int type) {
            // True only for the fifteen indicator codes listed, from VOLUM to PSY; time-sharing,
            // candle and the other view codes, TIME_VOLUM included, return false.
            return type == VOLUM
                    || type == KDJ
                    || type == MACD
                    || type == DMI
                    || type == WR
                    || type == OBV
                    || type == BOLL
                    || type == RSI
                    || type == ROC
                    || type == VR
                    || type == BIAS
                    || type == ASI
                    || type == CR
                    || type == CCI
                    || type == PSY;
        }

    }

    private Context context = null;

    /**
     * Holds the child layers that drawContainers paints; initObject adds the cross line to it, but
     * the coordinates grid is never added.
     */
    private ChartContainer viewContainer = null;//视图


    private Coordinates coordinates = null;//坐标类
    private float coordinateTextSize = 18;//坐标文本大小
    private CrossLine crossLine = null;//十字线


    /**
     * 曲线坐标最大值
     */
    private float YMax = 0;

    /**
     * 曲线坐标最小值
     */
    private float YMin = 0;


    /**
     * Full measured bounds of the view, refreshed in onMeasure; invalidate and postInvalidate
     * redraw only this rectangle, and it stays empty until the first measure.
     */
    private Rect mContentRect = new Rect();

    /**
     * 是否是副视图
     */
    private boolean isSubView = false;

    /**
     * Last measured size, kept so addChildren can size a layer added after layout at once; both
     * are 0 before the first measure.
     */
    private int width = 0;

    private int height = 0;

    private Paint customLinePaint;
    /**
     * Anchor of the stroke being drawn, set on ACTION_DOWN and reused on every move so the
     * temporary path stays one straight segment.
     */
    float customLineDownX;
    float customLineDownY;

    float customLineMoveX;
    float customLineMoveY;

    /**
     * onDraw paints the freehand paths only while this is true; drawCustomLine keeps adding to
     * them whatever its value.
     */
    private boolean isCustom = false;
    /**
     * customDrawPath collects finished segments, while customDrawTempPath holds the segment under
     * the finger and is merged into the first when the finger lifts.
     */
    private Path customDrawPath = new Path();
    private Path customDrawTempPath = new Path();

    /**
     * Bound to the main looper, so posted actions run on the UI thread; release nulls it and
     * rePostDelayed recreates it on demand.
     */
    private Handler mHandler;

    /**
     * The last RadarMap passed to addChildren, used to bound partial redraws in
     * rePostInvalidateDelayed; removeAllChildren clears it.
     */
    private RadarMap radarMap;

    /**
     * Every constructor ends in initObject, so the container, grid, cross line and paint exist
     * before any setter can run.
     */
    public QuotationChartView(Context context) {
        super(context);
        this.context = context;
        initObject();
    }

    public QuotationChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initObject();
    }

    public QuotationChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initObject();
    }

    /**
     * Forces a software layer for the whole view. The cross line starts hidden and goes into the
     * child list, which is why the remove methods guard it.
     */
    private void initObject() {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        viewContainer = new ChartContainer();
        coordinates = new Coordinates(context);
        crossLine = new CrossLine(context);
        crossLine.setShow(false);
        //十字线也当做一个子view放进去
        addChildren(crossLine);
        customLinePaint = new Paint();
        customLinePaint.setColor(Color.parseColor("#ff0000"));
        customLinePaint.setAntiAlias(true);
        customLinePaint.setStyle(Paint.Style.STROKE);
        customLinePaint.setStrokeWidth(1.5f);

        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
    }

    /**
     * 添加孩子
     *
     * @param childView 孩子view
     */
    public void addChildren(ViewContainer childView) {
        // A RadarMap gets this view as its redraw interface and is remembered, so it can call
        // reDraw, rePostDelayed and rePostInvalidateDelayed.
        if (childView instanceof RadarMap){
            RadarMap radarMap = (RadarMap) childView;
            radarMap.setRadarMapInterface(this);
            this.radarMap = radarMap;
        }
        viewContainer.addChildren(childView);
        // Sizing with the stored width and height readies a layer added after measure; one added
        // before measure gets 0 here and is sized again in onMeasure.
        setCoordinateHeightAndWidth(childView, width, height);
        // Re-pushing the stored range gives the new layer the current y bounds; the setters walk
        // every child, so existing layers receive the same values again.
        setYMax(YMax);
        setYMin(YMin);
    }

    /**
     * 检查是否有该孩子
     *
     * @param childView 孩子view
     */
    public boolean hasChildren(ViewContainer childView) {
        return viewContainer.hasChildren(childView);
    }

    /**
     * 移除孩子
     *
     * @param childView 孩子view
     */
    public void removeChildren(ViewContainer childView) {
        // The grid and cross line are fixed parts of the view and are never removed here; this
        // method leaves the radarMap field as it is.
        if (childView.equals(coordinates) || childView.equals(crossLine)) {
            return;
        }
        viewContainer.removeChildren(childView);
    }

    public void removeAllChildren() {
        List<ViewContainer> childrenList = viewContainer.getChildrenList();
        // Walks with an explicit iterator so entries can be dropped mid-loop; null entries are
        // skipped, and only the grid and cross line stay.
        Iterator<ViewContainer> iterator = childrenList.iterator();
        while (iterator.hasNext()) {
            ViewContainer next = iterator.next();
            if (next == null) {
                continue;
            }
            if (next.equals(coordinates) || next.equals(crossLine)) {
                continue;
            }
            iterator.remove();
        }
        // Any radar map was among the removed layers, so its reference is dropped and
        // rePostInvalidateDelayed does nothing until another is added.
        this.radarMap = null;
    }

    /**
     * 设置坐标的高宽
     *
     * @param widthNum  宽度
     * @param heightNum 高度
     */
    private void setCoordinateHeightAndWidth(int widthNum,
                                             int heightNum) {
        // Each child is sized inside its own try, so one failing layer does not stop the rest from
        // getting the new size.
        for (int i = 0; i < viewContainer.getChildrenList().size(); i++) {
            try {
                setCoordinateHeightAndWidth(viewContainer.getChildrenList().get(i), widthNum, heightNum);
            } catch (Exception e) {

            }
        }
    }

    /**
     * 设置坐标的高宽
     *
     * @param viewBean  每一条子view
     * @param widthNum  宽度
     * @param heightNum 高度
     */
    private void setCoordinateHeightAndWidth(ViewContainer viewBean, int widthNum, int heightNum) {
        // Main charts give layers the height minus Coordinates.MARGIN_BOTTOM, sub views the full
        // height; isSubView is read at call time, so setIsSubView takes effect only on the next
        // measure or addChildren.
        if (viewBean == null) {
            return;
        }

        //主视图的高减去底部边距
        if (!isSubView) {
            viewBean.setCoordinateHeight(heightNum - Coordinates.MARGIN_BOTTOM);
        } else {
            viewBean.setCoordinateHeight(heightNum);
        }
        viewBean.setCoordinateWidth(widthNum);
    }


    /**
     * 设置最大y轴值
     *
     * @param yMax y轴最大值
     */
    public void setYMax(float yMax) {
        // Stores the value for later addChildren calls, then pushes it to each non-null child, the
        // grid and the cross line; the cross line, being a child too, gets it twice.
        this.YMax = yMax;
        for (ViewContainer childCoorView : viewContainer.getChildrenList()) {
            if (childCoorView == null) {
                continue;
            }
            childCoorView.setYMax(this.YMax);
        }
        coordinates.setYMax(this.YMax);
        crossLine.setYMax(this.YMax);
    }

    /**
     * 设置坐标和十字线的颜色
     *
     * @param baseColor              坐标虚尺线的颜色
     * @param crossLineLineColor     十字线的线颜色
     * @param crossLineBgColor       十字线的背景颜色
     * @param crossLineCoordinateCol 十字线的字体颜色
     */
    public void setBaseColor(int baseColor, int crossLineLineColor, int crossLineBgColor, int crossLineCoordinateCol) {
        // This overload leaves the grid's text color unchanged; on each object restBaseColor
        // follows the setters, so the new values are already in place when it runs.
        coordinates.setCoordinatesLineColor(baseColor);
        coordinates.restBaseColor();
        crossLine.setCrossLineColor(crossLineLineColor);
        crossLine.setCrossBgColor(crossLineBgColor);
        crossLine.setCrossTvColor(crossLineCoordinateCol);
        crossLine.restBaseColor();
    }

    /**
     * 设置坐标的颜色
     *
     * @param baseColorCoor          坐标的字体颜色值
     * @param baseColor              坐标虚尺线的颜色
     * @param crossLineLineColor     十字线的线颜色
     * @param crossLineBgColor       十字线的背景颜色
     * @param crossLineCoordinateCol 十字线的字体颜色
     */
    public void setBaseColor(int baseColorCoor, int baseColor, int crossLineLineColor, int crossLineBgColor, int crossLineCoordinateCol) {
        // Same as the four-argument form, but sets the grid's text color first.
        coordinates.setCoordinateTextColor(baseColorCoor);
        coordinates.setCoordinatesLineColor(baseColor);
        coordinates.restBaseColor();
        crossLine.setCrossLineColor(crossLineLineColor);
        crossLine.setCrossBgColor(crossLineBgColor);
        crossLine.setCrossTvColor(crossLineCoordinateCol);
        crossLine.restBaseColor();
    }

    /**
     * 设置是否横屏展示
     *
     * @param bool  是否横屏展示
     * @param isPot 非横屏时左边距是否为100
     */
    public void setIsHorizontal(boolean bool, boolean isPot) {
        // Picks the left padding in pixels. Portrait with isPot gives 100, portrait without it
        // gives PADDING_LEFT_DB, and landscape converts PADDING_LEFT_DB from dp, overriding isPot.
        // For example bool=false, isPot=true sends 100 to every layer.
        int value = PADDING_LEFT_DB;
        if (isPot) {
            value = 100;
        }
        if (bool) {
            value = (int) (ScreenUtil.dpToPx(context, PADDING_LEFT_DB));
        }
        // Every child, the grid and the cross line receive the same orientation flag and padding
        // value.
        for (ViewContainer childCoorView : viewContainer.getChildrenList()) {
            childCoorView.setIsHorizontal(bool);
            childCoorView.setPADING_LEFT(value);
        }
        coordinates.setIsHorizontal(bool);
        coordinates.setPADING_LEFT(value);
        crossLine.setIsHorizontal(bool);
        crossLine.setPADING_LEFT(value);


    }

    /**
     * 设置最小y轴值
     *
     * @param yMin y轴最小值
     */
    public void setYMin(float yMin) {
        // Lower-bound mirror of setYMax: stored for later addChildren calls and pushed to each
        // non-null child, the grid and the cross line.
        this.YMin = yMin;
        for (ViewContainer childCoorView : viewContainer.getChildrenList()) {
            if (childCoorView == null) {
                continue;
            }
            childCoorView.setYMin(this.YMin);
        }
        coordinates.setYMin(YMin);
        crossLine.setYMin(YMin);
    }

    /**
     * 底部坐标的刻度、日期刻度
     *
     * @param bottomScaleText      刻度
     * @param bottomScaleTextIndex 刻度位置
     */
    public void setBottomScaleTextArray(String[] bottomScaleText, Float[] bottomScaleTextIndex) {
        // Labels and their positions go only to the grid, as two separate arrays; layers and the
        // cross line do not receive them.
        coordinates.setBottomScaleTextArray(bottomScaleText);
        coordinates.setBottomScaleTextindexArray(bottomScaleTextIndex);
    }

    /**
     * 设置是否横屏展示
     *
     * @param bool 是否横屏展示
     */
    public void setIsHorizontal(boolean bool) {
        // Single-flag form: portrait uses PADDING_LEFT_DB as is, landscape converts it from dp,
        // and there is no 100-pixel case.
        int value = PADDING_LEFT_DB;
        if (bool) {
            value = (int) (ScreenUtil.dpToPx(context, value));
        }
        for (ViewContainer childCoorView : viewContainer.getChildrenList()) {
            childCoorView.setIsHorizontal(bool);
            childCoorView.setPADING_LEFT(value);
        }
        coordinates.setIsHorizontal(bool);
        coordinates.setPADING_LEFT(value);
        crossLine.setIsHorizontal(bool);
        crossLine.setPADING_LEFT(value);


    }

    /**
     * 左边坐标的刻度
     *
     * @param leftScaleText 刻度
     */
    public void setLeftScaleTextArray(String[] leftScaleText) {
        coordinates.setLeftScaleTextArray(leftScaleText);
    }

    /**
     * 右边坐标的刻度
     *
     * @param rightScaleText 刻度
     */
    public void setRightScaleTextArray(String[] rightScaleText) {
        coordinates.setRightScaleTextArray(rightScaleText);
    }

    /**
     * @param somethingInfo 信息
     * @param colors        信息颜色
     */
    public void setSomethingInfo(List<String> somethingInfo, List<Integer> colors) {
        // Text lines and their colors are stored on the grid, which onDraw paints through
        // drawSomethingInfo with 0 as the second argument.
        coordinates.setSomethingInfo(somethingInfo,colors);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sizes all layers after the framework measure: the loop covers the children, the cross
        // line included, then the cross line and grid are sized directly because the grid is not
        // in the list.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //设置坐标的高宽
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        setCoordinateHeightAndWidth(width, height);
        setCoordinateHeightAndWidth(crossLine, width, height);
        setCoordinateHeightAndWidth(coordinates, width, height);
        mContentRect.set(0, 0, width, height);
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        try {
            // The freehand paths paint first, so the grid, layers and cursor draw over them.
            if (isCustom) {
                canvas.drawPath(customDrawPath, customLinePaint);
                canvas.drawPath(customDrawTempPath, customLinePaint);
            }
            // The saved count is restored at the end, so canvas state changed during this draw
            // does not carry over.
            int clipSaveCount = canvas.save();
            coordinates.draw(canvas);
            // A layer error is swallowed here so axis text and the cross line still draw; errors
            // elsewhere end the frame in the outer catch.
            try {
                viewContainer.drawContainers(canvas);
            } catch (Exception e) {

            }
            // Axis labels and info text draw after the layers so series do not cover them, and the
            // cross line draws last, on top.
            coordinates.drawLatitudeText(canvas);
            coordinates.drawSomethingInfo(canvas, 0);
            crossLine.draw(canvas);
            canvas.clipRect(mContentRect);
            canvas.restoreToCount(clipSaveCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 绘制自定义路径
     *
     * @param event 触摸事件
     */
    public void drawCustomLine(MotionEvent event) {
        // Rubber-band drawing: down sets the anchor, each move rebuilds the temporary path as one
        // segment from anchor to finger, and up or cancel commits it. E.g. down at (10,20), moves
        // to (50,60) then (80,40): the committed segment is (10,20)-(80,40), not a polyline.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                customLineDownX = event.getX();
                customLineDownY = event.getY();
                // Down does not redraw; the first move invalidates.
                customDrawTempPath.moveTo(customLineDownX, customLineDownY);
                break;
            case MotionEvent.ACTION_MOVE:
                customLineMoveX = event.getX();
                customLineMoveY = event.getY();
                customDrawTempPath.reset();
                customDrawTempPath.moveTo(customLineDownX, customLineDownY);
                customDrawTempPath.lineTo(customLineMoveX, customLineMoveY);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Cancel commits just like up, so an interrupted gesture still keeps its last
                // segment.
                customDrawPath.addPath(customDrawTempPath);
                customDrawTempPath.reset();
                invalidate();
                break;
            default:

                break;
        }
    }

    @Override
    public void invalidate() {
        // Redraws only mContentRect, which spans the whole view after measure; reDraw from layers
        // goes through here too.
        invalidate(mContentRect);
    }



    @Override
    public void postInvalidate() {
        // Posting form, callable from other threads, limited to the same rectangle.
        postInvalidate(mContentRect.left, mContentRect.top,
                mContentRect.right, mContentRect.bottom);
    }

    public boolean isShowCrossLine() {
        return crossLine.isShow();
    }

    public boolean crossLineTouchEvent(MotionEvent event) {
        return crossLine.touchEvent(event);
    }

    public void hideCrossLine() {
        crossLine.hideCrossLine();
    }

    /**
     * 设置是否支持查看历史走势图
     *
     * @param isSupportHistoryChart 是否支持
     */
    public void setSupportHistoryChart(boolean isSupportHistoryChart) {
        crossLine.setSupportHistoryChart(isSupportHistoryChart);
    }

    /**
     * 设置交叉点数据 - 分时图专用
     */
    public void setCrossLinePointData(TimeSharingBean bean) {
        // bean must be non-null; its prices and dates reach the cross line as two separate lists.
        crossLine.setPointList(bean.getPrices());
        crossLine.setPointTimeList(bean.getDates());
    }

    public void setCrossLinePointData(ContrastChartBean crossLineDataBean){
        crossLine.setCrossDataBean(crossLineDataBean);
    }

    /**
     * 设置交叉点数据Kline
     */
    public void setCrossLineCandleData(List<CandleLine.CandleLineBean> data) {
        crossLine.setCandleList(data);
    }

    /**
     * Show count, cell width, start x and default count are each sent to both the cross line and
     * the grid so the two hold the same value; these four setters do not touch the layers.
     */
    public void setCrossLineShowNums(int showNums) {
        crossLine.setShowNumbers(showNums);
        coordinates.setShowNumbers(showNums);
    }

    public void setCrossLineCellwidth(float cellwidth) {
        crossLine.setCellWidth(cellwidth);
        coordinates.setCellWidth(cellwidth);
    }


    public void setCrossLineStartX(float startX) {
        crossLine.setStartX(startX);
        coordinates.setStartX(startX);
    }

    public void setDefaultShowNumbers(int defaultShowNumbers) {
        crossLine.setDefaultShowNumbers(defaultShowNumbers);
        coordinates.setDefaultShowNumbers(defaultShowNumbers);
    }

    public void setCrossLineStyle(boolean showLongitude, boolean showLatitude, boolean showPoint) {
        crossLine.setShowLongitude(showLongitude);
        crossLine.setShowLatitude(showLatitude);
        crossLine.setShowPoint(showPoint);
    }

    /**
     * 设置图表的类型，K line or 分时
     */
    public void setChartShowType(int chartShowType) {
        // The loop variable shadows the viewContainer field; the cross line gets the type through
        // the loop as well as directly.
        for (ViewContainer viewContainer : viewContainer.getChildrenList()) {
            if (viewContainer == null) {
                continue;
            }
            viewContainer.setChartShowType(chartShowType);
        }
        coordinates.setChartShowType(chartShowType);
        crossLine.setChartShowType(chartShowType);
    }

    /**
     * 重置缩放
     */
    public void resetZoom() {
        // Zoom state resets on the grid and on every non-null child, the cross line included
        // through the list.
        if (coordinates != null) {
            coordinates.setZoomInOutResult(ViewContainer.ZoomInOutResult.NORMAL);
        }
        for (ViewContainer viewContainer : viewContainer.getChildrenList()) {
            if (viewContainer == null) {
                continue;
            }
            viewContainer.setZoomInOutResult(ViewContainer.ZoomInOutResult.NORMAL);
        }
    }

    /**
     * Forwards zoomIn to the grid and to each non-null child, the cross line included.
     */
    public void zoomIn() {
        if (coordinates != null) {
            coordinates.zoomIn();
        }
        for (ViewContainer viewContainer : viewContainer.getChildrenList()) {
            if (viewContainer == null) {
                continue;
            }
            viewContainer.zoomIn();
        }
    }

    /**
     * Forwards zoomOut the same way as zoomIn.
     */
    public void zoomOut() {
        if (coordinates != null) {
            coordinates.zoomOut();
        }
        for (ViewContainer viewContainer : viewContainer.getChildrenList()) {
            if (viewContainer == null) {
                continue;
            }
            viewContainer.zoomOut();
        }
    }

    /**
     * 设置十字线点击事件回调
     *
     * @param callBack 回调
     */
    public void setCrossLineCallBack(CrossLineCallBack callBack) {
        crossLine.setCrossLineCallBack(callBack);
    }

    /**
     * 设置十字线游标样式
     *
     * @param iCrossLineCursor 游标样式
     */
    public void setCrossLineCursor(ICrossLineCursor iCrossLineCursor) {
        crossLine.setCrossLineCursor(iCrossLineCursor);
    }

    public void setStockType(int stockType) {
        for (ViewContainer viewContainer : viewContainer.getChildrenList()) {
            if (viewContainer == null) {
                continue;
            }
            viewContainer.setStockType(stockType);
        }
        coordinates.setStockType(stockType);
        crossLine.setStockType(stockType);
    }

    /**
     * 重新设置基础数据
     */
    public void resetBaseValues() {
        for (ViewContainer viewContainer : viewContainer.getChildrenList()) {
            if (viewContainer == null) {
                continue;
            }
            viewContainer.resetBaseValues();
        }
        coordinates.resetBaseValues();
        crossLine.resetBaseValues();
    }

    /**
     * 设置界面是否正在加载
     */
    public void setPageLoading(boolean isPageLoading) {
        // The cross line gets the loading flag only as a member of the child list, not through a
        // direct call.
        for (ViewContainer viewContainer : viewContainer.getChildrenList()) {
            if (viewContainer == null) {
                continue;
            }
            viewContainer.setPageLoading(isPageLoading);
        }
        coordinates.setPageLoading(isPageLoading);
    }

    /**
     * 设置阴影区坐标最大值
     *
     * @param yMaxFlow 阴影区坐标最大值
     */
    public void setYMaxFlow(float yMaxFlow) {
        // Shaded-area bounds go to the layers and the cross line; the grid is not told.
        for (ViewContainer viewContainer : viewContainer.getChildrenList()) {
            if (viewContainer == null) {
                continue;
            }
            viewContainer.setYMaxFlow(yMaxFlow);
        }
        crossLine.setYMaxFlow(yMaxFlow);
    }

    /**
     * 设置阴影区坐标最小值
     *
     * @param yMinFlow 阴影区坐标最小值
     */
    public void setYMinFlow(float yMinFlow) {
        for (ViewContainer viewContainer : viewContainer.getChildrenList()) {
            if (viewContainer == null) {
                continue;
            }
            viewContainer.setYMinFlow(yMinFlow);
        }
        crossLine.setYMinFlow(yMinFlow);
    }

    /**
     * 设置是否隐藏十字星
     *
     * @param b 是否隐藏
     */
    public void setCrossLineHide(boolean b) {
        crossLine.setShowHide(b);
    }

    public void setDrawIndex(int drawIndex) {
        crossLine.setDrawIndex(drawIndex);
    }

    public void setEndIndex(int endIndex) {
        crossLine.setEndIndex(endIndex);
    }

    /**
     * Returns the live container; layers added to it directly skip addChildren, so they get no
     * size, y range or radar hook until the next measure or setter call.
     */
    public ChartContainer getViewContainer() {
        return viewContainer;
    }

    public Coordinates getCoordinates() {
        return coordinates;
    }

    public float getCoordinateWidth() {
        return coordinates.getCoordinateWidth();
    }

    public void setCoordinateTextSize(float coordinateTextSize) {
        this.coordinateTextSize = coordinateTextSize;
        // 设置坐标文本
        if (coordinates != null) {
            coordinates.setCoordinateTextSize(coordinateTextSize);
        }
    }

    /**
     * 重置各视图的单元格宽度，传入的宽度未被使用
     *
     * @param cellWidth 单元格宽度
     */
    public void setCellWidth(float cellWidth) {
        // Each layer, then the cross line and the grid, recompute their cell width on their own
        // through resetCellWidth.
        for (ViewContainer viewContainer : viewContainer.getChildrenList()) {
            if (viewContainer == null) {
                continue;
            }
            viewContainer.resetCellWidth();
        }
        crossLine.resetCellWidth();
        coordinates.resetCellWidth();
    }

    /**
     * 绘制持仓价位线
     *
     * @param positionPrice 持仓价格（交易价位线）
     */
    public void drawPositionLine(float positionPrice) {
        // Only the cross line receives the price.
        crossLine.setPositionPrice(positionPrice);
    }

    @Override
    public void reDraw() {
        // Layers call this through RadarMapRedrawInterface; it redraws only mContentRect.
        invalidate();
    }

    @Override
    public boolean rePostDelayed(Runnable action, long delayMillis) {
        // Recreates the handler if release dropped it, so a post after release still runs on the
        // main looper; returns what Handler.postDelayed returns.
        if(mHandler == null){
            mHandler = new Handler(Looper.getMainLooper());
        }
        return mHandler.postDelayed(action, delayMillis);
    }

    @Override
    public void rePostInvalidateDelayed(long delayMillis) {
        if (radarMap == null){
            return;
        }
        // Invalidates only the square around the radar circle: center (200,150) and radius 50 give
        // left 150, top 100, right 250, bottom 200, with fractions cut by the int casts. Without a
        // radar map nothing is posted.
        float centerX = radarMap.getCenterX();
        float centerY = radarMap.getCenterY();
        float radius = radarMap.getRadius();
        postInvalidateDelayed(delayMillis, (int)(centerX - radius), (int)(centerY - radius), (int)(centerX + radius), (int)(centerY + radius));
    }

    /**
     * 重置自定义路径
     */
    public void restCustomPath() {
        // Clears both paths but does not invalidate, so old strokes stay on screen until the next
        // draw.
        if (customDrawPath != null && customDrawTempPath != null) {
            customDrawTempPath.rewind();
            customDrawPath.rewind();
            customDrawTempPath.reset();
            customDrawPath.reset();
        }
    }

    public void setCustomState(boolean isCustom) {
        this.isCustom = isCustom;
    }

    public boolean isSubView() {
        return isSubView;
    }

    public void setIsSubView(boolean isSubView) {
        this.isSubView = isSubView;
    }

    /**
     * 释放资源
     */
    public void release() {
        // The null token removes every pending callback and message; rePostDelayed builds a fresh
        // handler if called later.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        mHandler = null;
    }


    public void keepCursorSite() {
        if (crossLine != null) {
            crossLine.keepCursorSite();
        }
    }

    @Override
    public void swipe2Right(int specialDistance) {
        if (coordinates != null) {
            coordinates.swipe2Right(specialDistance);
        }
        if (viewContainer != null) {
            for (ViewContainer mainViewContainer : viewContainer.getChildrenList()) {
                if (mainViewContainer != null) {
                    mainViewContainer.swipe2Right(specialDistance);
                }
            }
        }
    }

    @Override
    public void swipe2Right() {
        if (crossLine != null) {
            crossLine.swipe2Right();
        }

        if (coordinates != null) {
            coordinates.swipe2Right();
        }

        if (viewContainer != null) {
            for (ViewContainer mainViewContainer : viewContainer.getChildrenList()) {
                if (mainViewContainer != null) {
                    mainViewContainer.swipe2Right();
                }
            }
        }
    }

    @Override
    public void swipe2Left(int specialDistance) {
        if (coordinates != null) {
            coordinates.swipe2Left(specialDistance);
        }
        if (viewContainer != null) {
            for (ViewContainer mainViewContainer : viewContainer.getChildrenList()) {
                if (mainViewContainer != null) {
                    mainViewContainer.swipe2Left(specialDistance);
                }
            }
        }
    }

    @Override
    public void swipe2Left() {
        if (crossLine != null) {
            crossLine.swipe2Left();
        }
        if (coordinates != null) {
            coordinates.swipe2Left();
        }

        if (viewContainer != null) {
            for (ViewContainer mainViewContainer : viewContainer.getChildrenList()) {
                if (mainViewContainer != null) {
                    mainViewContainer.swipe2Left();
                }
            }
        }
    }


    /**
     * 获取十字线
     */
    public CrossLine getCrossLine() {
        return crossLine;
    }

    public void setCrossLineClick(CrossLine.CrossLineClick crossLineClick) {
        if (crossLine != null) {
            crossLine.setCrossLineClick(crossLineClick);
        }
    }

    public void setCrossCursorMoveCallBack(CrossCursorMoveCallBack crossCursorMoveCallBack) {
        if (crossLine != null) {
            crossLine.setCrossCursorMoveCallBack(crossCursorMoveCallBack);
        }
    }

    /**
     * Cursor moves return whatever int the cross line gives back, or 0 as a fallback; the isKeep
     * overloads forward the flag unchanged.
     */
    public int leftMoveCrossCursor() {
        if (crossLine != null) {
            return crossLine.leftMoveCursor();
        }
        return 0;
    }

    public int leftMoveCrossCursor(boolean isKeep) {
        if (crossLine != null) {
            return crossLine.leftMoveCursor(isKeep);
        }
        return 0;
    }

    public int rightMoveCrossCursor() {
        if (crossLine != null) {
            return crossLine.rightMoveCursor();
        }
        return 0;
    }

    public int rightMoveCrossCursor(boolean isKeep){
        if (crossLine != null) {
            return crossLine.rightMoveCursor(isKeep);
        }
        return 0;
    }

    public int resetCursorToFirstPosition() {
        if (crossLine != null) {
            return crossLine.resetCursorToFirstPosition();
        }
        return 0;
    }

    public int resetCursorToFirstPosition(boolean isKeep) {
        if (crossLine != null) {
            return crossLine.resetCursorToFirstPosition(isKeep);
        }
        return 0;
    }

    public boolean isCrosslineExceedLeft() {
        if (crossLine != null) {
            return crossLine.isCrosslineExceedLeft();
        }
        return false;
    }

    public void bindingSubCrossLine(QuotationChartView subQuotationChartView) {
        if (crossLine != null) {
            // Reads the other view's private cross line directly, which Java allows within one
            // class; the argument must be non-null.
            crossLine.bindingSubCrossLine(subQuotationChartView.crossLine);
        }
    }

    public void setCrossLineMode(int mode) {
        if (crossLine != null) {
            crossLine.setCrossLineMode(mode);
        }
    }

    /**
     * Mode 0 is the fallback when there is no cross line.
     */
    public int getCrossLineMode() {
        if (crossLine != null) {
            return crossLine.getCrossLineMode();
        }
        return 0;
    }

    public void setInvalidateViewRequestListener(CrossLine.RequestInvalidateView listener){
        if (crossLine != null){
            crossLine.setInvalidateViewRequestListener(listener);
        }
    }

    public void setCrossLineShowHideListener(CrossLine.CrossLineShowHide listener){
        if (crossLine != null){
            crossLine.setCrossLineShowHideListener(listener);
        }
    }

    public void setCurrentVolume(double currentVolume){
        if (coordinates != null){
            // The current volume is stored only on the grid.
            coordinates.setCurrentVolume(currentVolume);
        }
    }
}
