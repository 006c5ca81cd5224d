/*
 * Draws a contrast chart on one View by stacking three layers: a ContrastCoordinates grid, a
 * ChartContainer of child containers, and a ContrastCrossLine drawn last on top. Most setters fan
 * one value out to every non-null child and, where it applies, to the coordinates and the cross
 * line, so all layers share the same y range, orientation, show counts and chart type. onMeasure
 * gives each layer its width and height, and addChildren replays the current size and y range onto
 * a newly added container. The view also acts as the redraw target for RadarMap children through
 * reDraw and the delayed post methods.
 */
package com.jalvirex.android.view.chart.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.android.jalvirex.framework.util.ScreenUtil;
import com.jalvirex.android.view.chart.contrastchart.ContrastCoordinates;
import com.jalvirex.android.view.chart.contrastchart.ContrastCrossLine;
import com.jalvirex.android.view.chart.interfaces.CrossLineCallBack;
import com.jalvirex.android.view.chart.interfaces.RadarMapRedrawInterface;
import com.jalvirex.android.view.chart.viewbeans.CandleLine;
import com.jalvirex.android.view.chart.viewbeans.ChartContainer;
import com.jalvirex.android.view.chart.viewbeans.ChartView;
import com.jalvirex.android.view.chart.viewbeans.Coordinates;
import com.jalvirex.android.view.chart.viewbeans.RadarMap;
import com.jalvirex.android.view.chart.viewbeans.ViewContainer;
import com.jalvirex.android.view.quotationchartviews.bean.ContrastChartBean;
import com.jalvirex.android.view.quotationchartviews.bean.TimeSharingBean;

import java.util.Iterator;
import java.util.List;

public class ContrastQuotationChartView extends View implements RadarMapRedrawInterface, ChartView {
    private Context context = null;     // 上下文
    private ChartContainer viewContainer = null;    // 存储容器的对象
    private ContrastCoordinates coordinates = null; // 坐标系对象
    /**
     * Default text size given to the coordinates in initObject; setCoordinateTextSize replaces it
     * and forwards the new value.
     */
    private float coordinateTextSize = 18; // 坐标系字体大小

    private ContrastCrossLine crossLine = null;   // 十字线
    /**
     * Last y range set, kept so that addChildren can push it onto containers added later.
     */
    private float YMax = 0, YMin = 0;   // 最大最小y轴
    /**
     * Whole measured bounds of the view, set in onMeasure; before the first measure it is an empty
     * 0,0,0,0 rectangle.
     */
    private Rect mContentRect = new Rect();

    /**
     * Chooses the height each layer gets: a main chart subtracts Coordinates.MARGIN_BOTTOM, while
     * a sub view uses the full measured height.
     */
    private boolean isSubView = false;  //是否是副图

    public ContrastQuotationChartView(Context context) {
        super(context);
        this.context = context;
        initObject();
    }

    public ContrastQuotationChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initObject();
    }

    public ContrastQuotationChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initObject();
    }

    /**
     * Shared by all three constructors: draws through a software layer, creates the empty child
     * container and the grid with the current text size, and keeps the cross line hidden until
     * crossLineMove.
     */
    private void initObject() {
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        viewContainer = new ChartContainer();
        coordinates = new ContrastCoordinates(context);
        coordinates.setCoordinateTextSize(coordinateTextSize);
        crossLine = new ContrastCrossLine(context);
        crossLine.setShow(false);
    }

    /**
     * <font color="red">注意：容器内添加的试图，不是最上层的视图</font><br/>
     * 向容器中添加一个容器
     *
     * @param viewContainer
     */
    public void addChildren(ViewContainer viewContainer) {
        // A RadarMap gets this view as its redraw target and is started at once, so it can ask for
        // redraws through reDraw and the post methods.
        if (viewContainer instanceof RadarMap) {
            ((RadarMap) viewContainer).setRadarMapInterface(this);
            ((RadarMap) viewContainer).start();
        }
        this.viewContainer.addChildren(viewContainer);
        // Before the first layout the measured size is 0 x 0; the real size reaches the child on
        // the next onMeasure, which resizes every child.
        setCoordinateHeightAndWidth(viewContainer, getMeasuredWidth(), getMeasuredHeight());
        // Re-applying the stored range reaches every child, so the new one starts with the same
        // YMax and YMin as the others; the coordinates and cross line get the same values again.
        setYMax(YMax);
        setYMin(YMin);
    }

    /**
     * 移除子图
     *
     * @param viewContainer
     */
    public void removeChildren(ViewContainer viewContainer) {
        // Read as null OR (not coordinates AND not cross line): null goes on to the container, and
        // the two built-in layers are never removed this way.
        if (viewContainer == null || !viewContainer.equals(coordinates) && !viewContainer.equals(crossLine)) {
            this.viewContainer.removeChildren(viewContainer);
        }
    }

    /**
     * 移除所有子图
     */
    public void removeAllChildren() {
        // Removal goes through the iterator so the list can shrink while it is walked; null
        // entries are removed, and entries equal to the coordinates or the cross line stay.
        for (Iterator<ViewContainer> itr = viewContainer.getChildrenList().iterator(); itr.hasNext(); ) {
            ViewContainer viewContainer = itr.next();
            if (viewContainer == null || !viewContainer.equals(coordinates) && !viewContainer.equals(crossLine)) {
                itr.remove();
            }
        }
    }

    /**
     * 设置基础颜色
     *
     * @param coordinatesLineColor 网格线、边框颜色
     * @param crossLineColor       十字线颜色
     * @param crossBgColor         十字线背景色
     * @param crossTvColor         十字线文字颜色
     */
    public void setBaseColor(int coordinatesLineColor, int crossLineColor, int crossBgColor, int crossTvColor) {
        // Leaves the coordinate text color as it is, unlike the five-argument overload; each
        // object gets its new colors before restBaseColor is called on it.
        coordinates.setCoordinatesLineColor(coordinatesLineColor);
        coordinates.restBaseColor();

        crossLine.setCrossLineColor(crossLineColor);
        crossLine.setCrossBgColor(crossBgColor);
        crossLine.setCrossTvColor(crossTvColor);
        crossLine.restBaseColor();
    }

    /**
     * 设置基础颜色
     *
     * @param coordinatesTextColor
     * @param coordinatesLineColor 网格线、边框颜色
     * @param crossLineColor       十字线颜色
     * @param crossBgColor         十字线背景色
     * @param crossTvColor         十字线文字颜色
     */
    public void setBaseColor(int coordinatesTextColor, int coordinatesLineColor, int crossLineColor, int crossBgColor, int crossTvColor) {
        // Same steps as the four-argument overload, with the coordinate text color set first.
        coordinates.setCoordinateTextColor(coordinatesTextColor);
        coordinates.setCoordinatesLineColor(coordinatesLineColor);
        coordinates.restBaseColor();

        crossLine.setCrossLineColor(crossLineColor);
        crossLine.setCrossBgColor(crossBgColor);
        crossLine.setCrossTvColor(crossTvColor);
        crossLine.restBaseColor();
    }

    private void setCoordinateHeightAndWidth(int measuredWidth, int measuredHeight) {
        // Walks the children by index and catches errors child by child, so one container that
        // throws while being sized does not stop the rest from getting their size.
        for (int i = 0; i < viewContainer.getChildrenList().size(); i++) {
            try {
                ViewContainer viewContainer = this.viewContainer.getChildrenList().get(i);
                setCoordinateHeightAndWidth(viewContainer, measuredWidth, measuredHeight);
            } catch (Exception ex) {
                //忽略单个子图的异常
            }
        }
    }

    private void setCoordinateHeightAndWidth(ViewContainer viewContainer, int measuredWidth, int measuredHeight) {
        if (viewContainer == null)
            return;

        int height = 0;
        // Example: with a measured height of 600, a main chart gives 600 minus
        // Coordinates.MARGIN_BOTTOM to the container and a sub view gives the whole 600; the width
        // is the full measured width in both cases.
        if (!isSubView) {
            height = measuredHeight - Coordinates.MARGIN_BOTTOM;
            viewContainer.setCoordinateHeight(height);
        } else {
            height = measuredHeight;
            viewContainer.setCoordinateHeight(height);
        }

        int width = measuredWidth;
        viewContainer.setCoordinateWidth(width);
    }

    /**
     * 设置最大y轴坐标
     *
     * @param yMax
     */
    public void setYMax(float yMax) {
        // Stores the value for later addChildren calls, then pushes it to every non-null child,
        // the coordinates and the cross line so their scales match.
        this.YMax = yMax;

        for (ViewContainer viewContainer : viewContainer.getChildrenList()) {
            if (viewContainer != null) {
                viewContainer.setYMax(this.YMax);
            }
        }
        coordinates.setYMax(this.YMax);
        crossLine.setYMax(this.YMax);
    }

    /**
     * 设置最小y轴坐标
     *
     * @param yMin
     */
    public void setYMin(float yMin) {
        // Mirror of setYMax for the lower bound; null children are skipped and the stored value is
        // replayed by addChildren.
        this.YMin = yMin;

        for (ViewContainer viewContainer : viewContainer.getChildrenList()) {
            if (viewContainer != null) {
                viewContainer.setYMin(this.YMin);
            }
        }
        coordinates.setYMin(this.YMin);
        crossLine.setYMin(this.YMin);
    }

    /**
     * 设置底部刻度文字
     *
     * @param bottomScaleTextArray
     * @param indexArray
     */
    public void setBottomScaleTextArray(String[] bottomScaleTextArray, Float[] indexArray) {
        // Labels and their positions arrive as two parallel arrays, and both go only to the
        // coordinates.
        coordinates.setBottomScaleTextArray(bottomScaleTextArray);
        coordinates.setBottomScaleTextindexArray(indexArray);
    }

    public void setIsHorizontal(boolean isHorizontal) {
        // A horizontal chart gets a left padding of PADDING_LEFT_DB converted by
        // ScreenUtil.dpToPx; a vertical one resets it to 0.
        int paddingLeft = 0;
        if (isHorizontal) {
            paddingLeft = (int) ScreenUtil.dpToPx(context, PADDING_LEFT_DB);
        }

        // Orientation and padding are set together on each child, then on the coordinates and the
        // cross line, so the plotted area and the cross line use the same left offset.
        for (ViewContainer viewContainer : viewContainer.getChildrenList()) {
            if (viewContainer != null) {
                viewContainer.setIsHorizontal(isHorizontal);
                viewContainer.setPADING_LEFT(paddingLeft);
            }
        }
        coordinates.setIsHorizontal(isHorizontal);
        coordinates.setPADING_LEFT(paddingLeft);
        crossLine.setIsHorizontal(isHorizontal);
        crossLine.setPADING_LEFT(paddingLeft);
    }

    /**
     * 设置左侧刻度文字
     *
     * @param leftScaleTextArray
     */
    public void setLeftScaleTextArray(String[] leftScaleTextArray) {
        coordinates.setLeftScaleTextArray(leftScaleTextArray);
    }

    /**
     * 设置右侧刻度文字
     *
     * @param rightScaleTextArray
     */
    public void setRightScaleTextArray(String[] rightScaleTextArray) {
        coordinates.setRightScaleTextArray(rightScaleTextArray);
    }

    /**
     * 设置券商信息index+内容
     *
     * @param infoList，券商信息
     * @param colors，颜色集合
     */
    public void setSomethingInfo(List<String> infoList, List<Integer> colors) {
        // Both lists go to the coordinates unchanged; this view does not draw them itself.
        coordinates.setSomethingInfo(infoList, colors);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure must run first so that getMeasuredWidth and getMeasuredHeight hold the
        // size from this pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();

        // The coordinates and the cross line are sized separately after the children, through the
        // same height rule.
        setCoordinateHeightAndWidth(measuredWidth, measuredHeight);
        setCoordinateHeightAndWidth(crossLine, measuredWidth, measuredHeight);
        setCoordinateHeightAndWidth(coordinates, measuredWidth, measuredHeight);

        // Recorded after sizing so that invalidate and onDraw cover the whole measured area.
        mContentRect.set(0, 0, measuredWidth, measuredHeight);
    }

    @Override
    final protected void onDraw(Canvas canvas) {
        try {
            // The grid is drawn first so the child containers lie over it; the saved state is
            // restored before the cross line, which is then drawn on top of both.
            int saveLayer = canvas.save();
            coordinates.draw(canvas);
            viewContainer.drawContainers(canvas);
            canvas.clipRect(mContentRect);
            canvas.restoreToCount(saveLayer);
            crossLine.draw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新影藏，界面
     */
    @Override
    public void invalidate() {
        // Every no-argument invalidate, reDraw included, becomes a redraw of mContentRect only.
        invalidate(mContentRect);
    }

    /**
     * 十字线移动
     *
     * @param event
     */
    public void crossLineMove(MotionEvent event) {
        // Showing the line first makes a cross line that has been hidden since construction appear
        // on the first touch move.
        crossLine.setShow(true);
        crossLine.lineMove(event);
    }

    /**
     * 设置分时（行情分时、走势分时、行情模板里面分时、历史回顾分时）十字线point数据
     *
     * @param timeSharingBean
     */
    public void setCrossLinePointData(TimeSharingBean timeSharingBean) {
        // timeSharingBean must not be null, since both getters are called on it; prices and dates
        // go to the cross line as two separate lists.
        crossLine.setPointList(timeSharingBean.getPrices());
        crossLine.setPointTimeList(timeSharingBean.getDates());
    }

    /**
     * 设置分时背驰时十字线数据
     *
     * @param contrastChartBean
     */
    public void setCrossLinePointData(ContrastChartBean contrastChartBean) {
        // The contrast overload hands the whole bean to the cross line instead of separate lists.
        crossLine.setCrossDataBean(contrastChartBean);
    }

    /**
     * 设置行情K线蜡烛点数据
     *
     * @param candleList
     */
    public void setCrossLineCandleData(List<CandleLine.CandleLineBean> candleList) {
        // Candle data goes only to the cross line; the coordinates are not told about it.
        crossLine.setCandleList(candleList);
    }

    /**
     * 设置显示数量（单位：个）
     *
     * @param showNums
     */
    public void setCrossLineShowNums(int showNums) {
        // The cross line and the coordinates get the same count, so both work from one number of
        // shown items.
        crossLine.setShowNumbers(showNums);
        coordinates.setShowNumbers(showNums);
    }

    /**
     * 设置默认显示数量（单位：个）
     *
     * @param showNums
     */
    public void setDefaultShowNumbers(int showNums) {
        // Same pairing as setCrossLineShowNums, for the default count.
        crossLine.setDefaultShowNumbers(showNums);
        coordinates.setDefaultShowNumbers(showNums);
    }

    /**
     * 设置十字线样式
     *
     * @param isShowLongitude
     * @param isShowLatitude
     * @param isShowCircle
     */
    public void setCrossLineStyle(boolean isShowLongitude, boolean isShowLatitude, boolean isShowCircle) {
        // isShowCircle is passed on as the cross line's point flag.
        crossLine.setShowLongitude(isShowLongitude);
        crossLine.setShowLatitude(isShowLatitude);
        crossLine.setShowPoint(isShowCircle);
    }

    /**
     * 设置图表绘制样式
     *
     * @param chartShowType
     */
    public void setChartShowType(int chartShowType) {
        // The chart type reaches every non-null child, then the coordinates and the cross line.
        for (ViewContainer item : viewContainer.getChildrenList()) {
            if (item != null) {
                item.setChartShowType(chartShowType);
            }
        }
        coordinates.setChartShowType(chartShowType);
        crossLine.setChartShowType(chartShowType);
    }

    /**
     * 图表--放大
     */
    public void zoomIn() {
        // Zoom changes the coordinates and the children, but the cross line is not told.
        if (coordinates != null) {
            coordinates.zoomIn();
        }
        for (ViewContainer container : viewContainer.getChildrenList()) {
            if (container != null) {
                container.zoomIn();
            }
        }
    }

    /**
     * 图表--缩小
     */
    public void zoomOut() {
        if (coordinates != null) {
            coordinates.zoomOut();
        }
        for (ViewContainer container : viewContainer.getChildrenList()) {
            if (container != null) {
                container.zoomOut();
            }
        }
    }

    /**
     * 设置十字线数据回调
     *
     * @param crossLineCallBack
     */
    public void setCrossLineCallBack(CrossLineCallBack crossLineCallBack) {
        crossLine.setCrossLineCallBack(crossLineCallBack);
    }

    /**
     * 设置对比走势的图属性
     *
     * @param stock_type
     */

    public void setStockType(int stock_type) {
        // The stock type goes to every non-null child, the coordinates and the cross line.
        for (ViewContainer item : viewContainer.getChildrenList()) {
            if (item != null) {
                item.setStockType(stock_type);
            }
        }
        coordinates.setStockType(stock_type);
        crossLine.setStockType(stock_type);
    }

    /**
     * 设置图表正在加载
     *
     * @param isPageLoading
     */
    public void setPageLoading(boolean isPageLoading) {
        // The loading state reaches the children and the coordinates; the cross line is not told.
        for (ViewContainer item : viewContainer.getChildrenList()) {
            if (item != null) {
                item.setPageLoading(isPageLoading);
            }

        }
        coordinates.setPageLoading(isPageLoading);
    }

    /**
     * 设置副图YMax  （根据坐标展示数据，当前YMax不是当前展示的YMax）
     */
    public void setYMaxFlow(float yMaxFlow) {
        // The flow bound goes only to the children and the cross line; the coordinates keep the
        // range given by setYMax.
        for (ViewContainer viewContainer : viewContainer.getChildrenList()) {
            if (viewContainer != null) {
                viewContainer.setYMaxFlow(yMaxFlow);
            }
        }
        crossLine.setYMaxFlow(yMaxFlow);
    }

    /**
     * 设置副图YMin  （根据坐标展示数据，当前YMin不是当前展示的YMin）
     */
    public void setYMinFlow(float yMinFlow) {
        // Lower-bound mirror of setYMaxFlow, with the same receivers.
        for (ViewContainer viewContainer : viewContainer.getChildrenList()) {
            if (viewContainer != null) {
                viewContainer.setYMinFlow(yMinFlow);
            }
        }
        crossLine.setYMinFlow(yMinFlow);
    }

    /**
     * 设置坐标系textsize
     *
     * @param coordinateTextSize
     */
    public void setCoordinateTextSize(float coordinateTextSize) {
        // Stores the size and forwards it to the coordinates.
        this.coordinateTextSize = coordinateTextSize;
        if (coordinates != null) {
            coordinates.setCoordinateTextSize(coordinateTextSize);
        }
    }

    /**
     * 设置十字线是否影藏
     *
     * @param showHide
     */
    public void setCrossLineHide(boolean showHide) {
        // Affects only the cross line.
        crossLine.setShowHide(showHide);
    }

    /**
     * 设置十字线索引
     *
     * @param drawIndex
     */
    public void setDrawIndex(int drawIndex) {
        // Passed straight to the cross line; the other layers do not use it.
        crossLine.setDrawIndex(drawIndex);
    }

    public boolean isSubView() {
        return isSubView;
    }

    public void setIsSubView(boolean subView) {
        // Takes effect at the next onMeasure or addChildren; layers that are already sized keep
        // their height until then.
        isSubView = subView;
    }

    public ChartContainer getViewContainer() {
        return viewContainer;
    }

    public ContrastCoordinates getCoordinates() {
        return coordinates;
    }

    public float getCoordinateWidth() {
        // Width as stored in the coordinates, which onMeasure sets to the full measured width.
        return coordinates.getCoordinateWidth();
    }

    @Override
    public void reDraw() {
        // Sends a child's redraw request through the overridden invalidate, so only mContentRect
        // is redrawn.
        invalidate();
    }

    @Override
    public boolean rePostDelayed(Runnable runnable, long delayMillis) {
        // Uses View.postDelayed, so the runnable runs on the UI thread; the result tells whether
        // it could be queued.
        return postDelayed(runnable, delayMillis);
    }

    @Override
    public void rePostInvalidateDelayed(long delayMillis) {
        // Can be called from any thread; the redraw is scheduled after the delay.
        postInvalidateDelayed(delayMillis);
    }

    /**
     * Left padding in dp, converted to pixels by setIsHorizontal when the chart is horizontal.
     */
    public static final int PADDING_LEFT_DB = 40;

    /**
     * Chart type value for the contrast view, passed in through setChartShowType.
     */
    public class ChartShowType {
        /**
         * 对比视图
         */
        public static final int CONTRAST_VIEW = 22;

    }


}
