/*
 * Draws a large-retail chart on one View by stacking a LargeRetailCoordinates grid, a
 * ChartContainer of child containers, and a LargeRetailCrossLine drawn last on top. Setters fan
 * values such as the y range, orientation, show counts, chart type and stock type out to the
 * children and, where it applies, to the grid and the cross line. onMeasure gives each layer its
 * size, and addChildren replays the current size and y range onto each new container. Delayed work
 * from children runs on a main-looper Handler owned by the view, which release clears.
 */
package com.jalvirex.android.view.chart.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.android.jalvirex.framework.util.ScreenUtil;
import com.jalvirex.android.view.chart.interfaces.CrossLineCallBack;
import com.jalvirex.android.view.chart.interfaces.RadarMapRedrawInterface;
import com.jalvirex.android.view.chart.largeretail.LargeRetailCoordinates;
import com.jalvirex.android.view.chart.largeretail.LargeRetailCrossLine;
import com.jalvirex.android.view.chart.viewbeans.ChartContainer;
import com.jalvirex.android.view.chart.viewbeans.ChartView;
import com.jalvirex.android.view.chart.viewbeans.RadarMap;
import com.jalvirex.android.view.chart.viewbeans.ViewContainer;
import com.jalvirex.android.view.quotationchartviews.bean.LargeRetailBean;

import java.util.Iterator;
import java.util.List;

public class LargeRetailChart extends View implements RadarMapRedrawInterface, ChartView {

    private Context context = null;     // 上下文
    private ChartContainer viewContainer = null;    // 存储容器的对象
    private LargeRetailCoordinates largeRetailCoordinates = null; // 坐标系对象

    private LargeRetailCrossLine crossLine = null;   // 十字线
    /**
     * Last y range set, replayed onto each container added through addChildren.
     */
    private float YMax = 0, YMin = 0;   // 最大最小y轴
    /**
     * Whole measured bounds of the view, set in onMeasure and used by invalidate and onDraw.
     */
    private Rect mContentRect = new Rect();

    /**
     * Read when sizing layers: a main chart subtracts LargeRetailCoordinates.MARGIN_BOTTOM from
     * the height, while a sub view uses the full height. A change applies at the next onMeasure or
     * addChildren.
     */
    private boolean isSubView = false;  //是否是副图

    /**
     * Main-looper Handler for rePostDelayed; release clears it and sets it to null, and
     * rePostDelayed creates it again when needed.
     */
    private Handler mHandler;

    private float coordinateTextSize = 18; // 坐标系字体大小
    /**
     * Left padding in dp for the horizontal case; at 0, setIsHorizontal passes dpToPx of 0.
     */
    public static final int PADDING_LEFT_DB = 0;

    public LargeRetailChart(Context context) {
        super(context);
        this.context = context;
        initObject();
    }

    public LargeRetailChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initObject();
    }

    public LargeRetailChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initObject();
    }

    /**
     * Shared by all three constructors: draws through a software layer, builds the container, the
     * grid with the current text size and a hidden cross line, and creates the Handler.
     */
    private void initObject() {
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        viewContainer = new ChartContainer();
        largeRetailCoordinates = new LargeRetailCoordinates(context);
        largeRetailCoordinates.setCoordinateTextSize(coordinateTextSize);
        crossLine = new LargeRetailCrossLine(context);
        crossLine.setShow(false);
        if (null == mHandler) {
            mHandler = new Handler(Looper.getMainLooper());
        }
    }

    /**
     * <font color="red">注意：容器内添加的试图，不是最上层的视图</font><br/>
     * 向容器中添加一个容器
     *
     * @param viewContainer
     */
    public void addChildren(ViewContainer viewContainer) {
        // A RadarMap only gets this view as its redraw target here; it is not started, unlike in
        // the contrast chart.
        if (viewContainer instanceof RadarMap) {
            ((RadarMap) viewContainer).setRadarMapInterface(this);
        }
        this.viewContainer.addChildren(viewContainer);
        // Sizes the new child at once; before the first layout the measured size is 0 x 0, and the
        // next onMeasure sets the real size.
        setCoordinateHeightAndWidth(viewContainer, getMeasuredWidth(), getMeasuredHeight());
        // Replaying the stored range updates every child, so the new one matches the rest; the
        // grid and the cross line are set again too.
        setYMax(YMax);
        setYMin(YMin);
    }

    /**
     * 移除子图
     *
     * @param viewContainer
     */
    public void removeChildren(ViewContainer viewContainer) {
        // The grid and the cross line are never removed through this method; viewContainer must
        // not be null, since equals is called on it.
        if (!viewContainer.equals(largeRetailCoordinates) && !viewContainer.equals(crossLine)) {
            this.viewContainer.removeChildren(viewContainer);
        }
    }

    /**
     * 移除所有子图
     */
    public void removeAllChildren() {
        // Iterator removal lets the list shrink while it is walked; entries equal to the grid or
        // the cross line are kept, and each entry must be non-null for equals.
        for (Iterator<ViewContainer> itr = viewContainer.getChildrenList().iterator(); itr.hasNext(); ) {
            ViewContainer viewContainer = itr.next();
            if (!viewContainer.equals(largeRetailCoordinates) && !viewContainer.equals(crossLine)) {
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
        // Only the grid line color is set here; there is no overload for the grid text color.
        largeRetailCoordinates.setCoordinatesLineColor(coordinatesLineColor);
        largeRetailCoordinates.restBaseColor();

        crossLine.setCrossLineColor(crossLineColor);
        crossLine.setCrossBgColor(crossBgColor);
        crossLine.setCrossTvColor(crossTvColor);
        crossLine.restBaseColor();
    }

    private void setCoordinateHeightAndWidth(int measuredWidth, int measuredHeight) {
        // Index walk with an error catch per child, so a container that throws while being sized
        // does not stop the others.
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
        // Example: a measured height of 400 gives a main chart 400 minus
        // LargeRetailCoordinates.MARGIN_BOTTOM and a sub view the full 400; the width is the full
        // measured width either way.
        if (!isSubView) {
            height = measuredHeight - LargeRetailCoordinates.MARGIN_BOTTOM;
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
     * @param YMax
     */
    public void setYMax(float YMax) {
        // Stores the bound for addChildren, then applies it to each non-null child, the grid and
        // the cross line.
        this.YMax = YMax;

        for (ViewContainer viewContainer : viewContainer.getChildrenList()) {
            if (viewContainer != null) {
                viewContainer.setYMax(this.YMax);
            }
        }
        largeRetailCoordinates.setYMax(this.YMax);
        crossLine.setYMax(this.YMax);
    }

    /**
     * 设置最小y轴坐标
     *
     * @param YMin
     */
    public void setYMin(float YMin) {
        // Lower-bound mirror of setYMax, with the same receivers.
        this.YMin = YMin;

        for (ViewContainer viewContainer : viewContainer.getChildrenList()) {
            if (viewContainer != null) {
                viewContainer.setYMin(this.YMin);
            }
        }
        largeRetailCoordinates.setYMin(this.YMin);
        crossLine.setYMin(this.YMin);
    }

    /**
     * 设置底部刻度文字
     *
     * @param bottomScaleTextArray
     * @param indexArray
     */
    public void setBottomScaleTextArray(String[] bottomScaleTextArray, Float[] indexArray) {
        // Labels and their index positions go to the grid as two parallel arrays.
        largeRetailCoordinates.setBottomScaleTextArray(bottomScaleTextArray);
        largeRetailCoordinates.setBottomScaleTextindexArray(indexArray);
    }

    public void setIsHorizontal(boolean isHorizontal) {
        // With PADDING_LEFT_DB at 0, both orientations get a left padding of dpToPx of 0;
        // orientation and padding still reach every child, the grid and the cross line together.
        int paddingLeft = 0;
        if (isHorizontal) {
            paddingLeft = (int) ScreenUtil.dpToPx(context, PADDING_LEFT_DB);
        }

        for (ViewContainer viewContainer : viewContainer.getChildrenList()) {
            if (viewContainer != null) {
                viewContainer.setIsHorizontal(isHorizontal);
                viewContainer.setPADING_LEFT(paddingLeft);
            }
        }
        largeRetailCoordinates.setIsHorizontal(isHorizontal);
        largeRetailCoordinates.setPADING_LEFT(paddingLeft);
        crossLine.setIsHorizontal(isHorizontal);
        crossLine.setPADING_LEFT(paddingLeft);
    }

    /**
     * 设置左侧刻度文字
     *
     * @param leftScaleTextArray
     */
    public void setLeftScaleTextArray(String[] leftScaleTextArray) {
        largeRetailCoordinates.setLeftScaleTextArray(leftScaleTextArray);
    }

    /**
     * 设置右侧刻度文字
     *
     * @param rightScaleTextArray
     */
    public void setRightScaleTextArray(String[] rightScaleTextArray) {
        largeRetailCoordinates.setRightScaleTextArray(rightScaleTextArray);
    }

    /**
     * 设置券商信息index+内容
     *
     * @param infoList，券商信息
     * @param colors，颜色集合
     */
    public void setSomethingInfo(List<String> infoList, List<Integer> colors) {
        largeRetailCoordinates.setSomethingInfo(infoList, colors);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Must run first so that the measured width and height below come from this pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();

        // Children are sized first, then the cross line and the grid, which are sized separately
        // through the same height rule.
        setCoordinateHeightAndWidth(measuredWidth, measuredHeight);
        setCoordinateHeightAndWidth(crossLine, measuredWidth, measuredHeight);
        setCoordinateHeightAndWidth(largeRetailCoordinates, measuredWidth, measuredHeight);

        mContentRect.set(0, 0, measuredWidth, measuredHeight);
    }

    @Override
    final protected void onDraw(Canvas canvas) {
        try{
            // Grid first, containers over it, state restored, then the cross line on top of
            // everything.
            int saveLayer = canvas.save();
            largeRetailCoordinates.draw(canvas);
            viewContainer.drawContainers(canvas);
            canvas.clipRect(mContentRect);
            canvas.restoreToCount(saveLayer);
            crossLine.draw(canvas);
        }catch (Exception e){
            // A failing draw is printed, not thrown, and the frame keeps whatever was drawn before
            // the failure.
            e.printStackTrace();
        }
    }

    /**
     * 刷新影藏，界面
     */
    @Override
    public void invalidate() {
        // Turns every no-argument invalidate, reDraw included, into a redraw of mContentRect.
        invalidate(mContentRect);
    }

    /**
     * 十字线移动
     *
     * @param event
     */
    public void crossLineMove(MotionEvent event) {
        // Makes the hidden cross line visible on the first move, then moves it to the touch point.
        crossLine.setShow(true);
        crossLine.lineMove(event);
    }

    /**
     * 设置分时（行情分时、走势分时、行情模板里面分时、历史回顾分时）十字线数据
     *
     * @param largeRetailBean
     */
    public void setCrossLinePointData(LargeRetailBean largeRetailBean) {
        // Only the date list is taken from the bean; largeRetailBean must not be null.
        crossLine.setPointTimeList(largeRetailBean.getDates());
    }

    /**
     * 设置显示数量（单位：个）
     *
     * @param showNums
     */
    public void setCrossLineShowNums(int showNums) {
        // The cross line and the grid get the same count so both work from one number of shown
        // items.
        crossLine.setShowNumbers(showNums);
        largeRetailCoordinates.setShowNumbers(showNums);
    }

    /**
     * 设置默认显示数量（单位：个）
     *
     * @param showNums
     */
    public void setDefaultShowNumbers(int showNums) {
        // Same pairing, for the default count.
        crossLine.setDefaultShowNumbers(showNums);
        largeRetailCoordinates.setDefaultShowNumbers(showNums);
    }

    /**
     * 设置十字线样式
     *
     * @param isShowLongitude
     * @param isShowLatitude
     * @param isShowCircle
     */
    public void setCrossLineStyle(boolean isShowLongitude, boolean isShowLatitude, boolean isShowCircle) {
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

        // Unlike most loops here there is no null check, so every entry in the child list must be
        // non-null.
        for (ViewContainer item : viewContainer.getChildrenList()) {
            item.setChartShowType(chartShowType);
        }
        largeRetailCoordinates.setChartShowType(chartShowType);
        crossLine.setChartShowType(chartShowType);
    }


    /**
     * 图表--放大
     */
    public void zoomIn() {
        // Zoom reaches the grid and the children, but not the cross line.
        if (largeRetailCoordinates != null) {
            largeRetailCoordinates.zoomIn();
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
        if (largeRetailCoordinates != null) {
            largeRetailCoordinates.zoomOut();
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

        // The stock type goes to each non-null child, the grid and the cross line.
        for (ViewContainer item : viewContainer.getChildrenList()) {
            if (item != null) {
                item.setStockType(stock_type);
            }

        }
        largeRetailCoordinates.setStockType(stock_type);
        crossLine.setStockType(stock_type);
    }


    /**
     * 设置图表正在加载
     *
     * @param isPageLoading
     */
    public void setPageLoading(boolean isPageLoading) {
        // The loading state reaches the children and the grid; the cross line is not told.
        for (ViewContainer item : viewContainer.getChildrenList()) {
            if (item != null) {
                item.setPageLoading(isPageLoading);
            }

        }
        largeRetailCoordinates.setPageLoading(isPageLoading);
    }


    /**
     * 设置副图YMax  （根据坐标展示数据，当前YMax不是当前展示的YMax）
     */
    public void setYMaxFlow(float YMaxFlow) {
        // The flow bound goes only to the children and the cross line; the grid keeps its setYMax
        // value.
        for (ViewContainer viewContainer : viewContainer.getChildrenList()) {
            if (viewContainer != null) {
                viewContainer.setYMaxFlow(YMaxFlow);
            }
        }
        crossLine.setYMaxFlow(YMaxFlow);
    }

    /**
     * 设置副图YMin  （根据坐标展示数据，当前YMin不是当前展示的YMin）
     */
    public void setYMinFlow(float YMinFlow) {
        // Lower-bound mirror of setYMaxFlow.
        for (ViewContainer viewContainer : viewContainer.getChildrenList()) {
            if (viewContainer != null) {
                viewContainer.setYMinFlow(YMinFlow);
            }
        }
        crossLine.setYMinFlow(YMinFlow);
    }

    /**
     * 设置十字线是否影藏
     *
     * @param showHide
     */
    public void setCrossLineHide(boolean showHide) {
        crossLine.setShowHide(showHide);
    }

    /**
     * 设置十字线索引
     *
     * @param drawIndex
     */
    public void setDrawIndex(int drawIndex) {
        crossLine.setDrawIndex(drawIndex);
    }

    public boolean isSubView() {
        return isSubView;
    }

    public void setIsSubView(boolean subView) {
        isSubView = subView;
    }

    public ChartContainer getViewContainer() {
        return viewContainer;
    }

    public LargeRetailCoordinates getCoordinates() {
        return largeRetailCoordinates;
    }

    public float getCoordinateWidth() {
        return largeRetailCoordinates.getCoordinateWidth();
    }

    /**
     * 设置坐标系textsize
     *
     * @param coordinateTextSize
     */
    public void setCoordinateTextSize(float coordinateTextSize) {
        // Stores the size and forwards it to the grid.
        this.coordinateTextSize = coordinateTextSize;
        if (largeRetailCoordinates != null) {
            largeRetailCoordinates.setCoordinateTextSize(coordinateTextSize);
        }
    }

    @Override
    public void reDraw() {
        // Sends a child's redraw request through the overridden invalidate.
        invalidate();
    }

    @Override
    public boolean rePostDelayed(Runnable runnable, long delayMillis) {
        // Rebuilds the Handler when release has set it to null, so posting keeps working after
        // release.
        if (null == mHandler) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        // Posts to the main looper; removeCallbacksAndMessages in release can cancel it, which a
        // View.postDelayed call would not reach.
        return mHandler.postDelayed(runnable, delayMillis);
    }

    @Override
    public void rePostInvalidateDelayed(long delayMillis) {
        // Safe to call from any thread; the redraw happens after the delay.
        postInvalidateDelayed(delayMillis);
    }

    public void release() {
        if (null != mHandler) {
            // A null token removes every pending runnable and message on this Handler.
            mHandler.removeCallbacksAndMessages(null);
        }
        mHandler = null;
    }

    /**
     * Chart type values for this view, passed in through setChartShowType.
     */
    public class ChartShowType {
        public static final int TIME_DAY = 1;

        public static final int TIME_DAY_GGT = 2;

        public static final int TIME_HG_DAY = 3;
    }
}
