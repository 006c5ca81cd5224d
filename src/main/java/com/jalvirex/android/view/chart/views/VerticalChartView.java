/*
 * Splits the view vertically into a main chart area and a sub chart area and hands each area to
 * its own RenderContainer, with a CrossLineContainer that spans both. All scroll and zoom state
 * lives in a LineChartGesture: it receives the measured size, every touch event and each
 * computeScroll call. On each draw, the cell width, visible count, start offset and index range
 * are read from the gesture and pushed into the containers before they draw. Containers are
 * attached through the add and set methods and are skipped while null, except in setChartType.
 */
package com.jalvirex.android.view.chart.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.jalvirex.android.view.chart.gesture.LineChartGesture;
import com.jalvirex.android.view.chart.render.BaseRender;
import com.jalvirex.android.view.chart.render.CrossLineContainer;
import com.jalvirex.android.view.chart.render.RenderContainer;

/**
 * 垂直方向：自定义图形框架
 *
 */
public class VerticalChartView extends BaseChartView {
    /**
     * Owns the scroll offset, cell width and visible index range; created in init, so it is
     * non-null after construction.
     */
    private LineChartGesture lineChartGesture;
    private int width;
    private int height;
    /**
     * Share of the height given to the main area; at a height of 1000 the main rect spans 0..660
     * and the sub rect spans 660..1000.
     */
    private float heightRatio = 0.66f;
    private int subRenderContainerSize = 1;
    /**
     * Empty until the first measure; afterwards it covers the whole view and bounds every redraw
     * request.
     */
    private Rect mContentRect = new Rect();
    private int defaultNumber = 0;
    private CrossLineContainer crossLineContainer;
    private RenderContainer mainRenderContainer;
    private RenderContainer subRenderContainer;

    public VerticalChartView(Context context) {
        this(context, null);
    }

    public VerticalChartView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Forces software rendering for this view only.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        lineChartGesture = new LineChartGesture(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        // The gesture gets the new size before the containers are laid out, so its index range
        // matches the current width.
        lineChartGesture.onMeasure(width, height);
        mContentRect.set(0, 0, width, height);
        setMeasure(width, height);
    }

    private void setMeasure(int width, int height) {
        //图形绘制矩形范围
        Rect contentRect = new Rect();
        // Fresh rects are made on each measure; mainRect and subRect are handed both to their own
        // container and to the cross-line container, which therefore shares the same objects.
        Rect mainRect = new Rect();
        Rect subRect = new Rect();
        contentRect.set(0, 0, width, height);
        mainRect.set(0, 0, width, (int) (height * heightRatio));
        subRect.set(0, (int) (height * heightRatio), width, height);
        if (null != mainRenderContainer) {
            mainRenderContainer.setDrawRect(mainRect);
            mainRenderContainer.setRealStartH(mainRect.top);
            mainRenderContainer.setRealEndH(mainRect.bottom);
            mainRenderContainer.setMeasure(width, mainRect.bottom - mainRect.top);
        }
        if (null != subRenderContainer) {
            subRenderContainer.setDrawRect(subRect);
            subRenderContainer.setRealStartH(subRect.top);
            subRenderContainer.setRealEndH(subRect.bottom);
            subRenderContainer.setMeasure(width, subRect.bottom - subRect.top);
        }
        if (null != crossLineContainer) {
            crossLineContainer.setDrawRect(contentRect);
            crossLineContainer.setMainRect(mainRect);
            crossLineContainer.setSubRect(subRect);
            crossLineContainer.setMeasure(width, height);
        }
    }

    float showNumber;
    float cellWidth;
    float startX;
    float space;
    float drawStartIndex;
    float drawEndIndex;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        setCellWidth(getCellWidth());
        // Copied into fields so that every container sees the same snapshot for this frame.
        showNumber = getShowNumber();
        cellWidth = getCellWidth();
        startX = getStartX();
        // Spacing is fixed at 1 here and is not read from getSpace().
        space = 1;
        drawStartIndex = getDrawStartIndex();
        drawEndIndex = getDrawEndIndex();

        if (null != mainRenderContainer) {
            mainRenderContainer.setShowNumber((int) showNumber);
            mainRenderContainer.setCellWidth(cellWidth);
            mainRenderContainer.setStartX(startX);
            mainRenderContainer.setSpace(space);
        }

        if (null != subRenderContainer) {
            subRenderContainer.setShowNumber((int) showNumber);
            subRenderContainer.setCellWidth(cellWidth);
            subRenderContainer.setStartX(startX);
            subRenderContainer.setSpace(space);
        }

        //保存画布状态
        int count = canvas.save();
        // Indices run from the floored start up to just below the unfloored end: start 2.7 and end
        // 5.2 draw i = 2, 3, 4, 5, while the containers are told the range 2..5. Main and sub draw
        // alternately for each index.
        for (int i = (int) drawStartIndex; i < drawEndIndex; i++) {
            if (null != mainRenderContainer) {
                mainRenderContainer.onDraw((int) drawStartIndex, (int) drawEndIndex, i, canvas);
            }
            if (null != subRenderContainer) {
                subRenderContainer.onDraw((int) drawStartIndex, (int) drawEndIndex, i, canvas);
            }
        }

        if (null != crossLineContainer) {
            crossLineContainer.setShowNumber((int) showNumber);
            crossLineContainer.setCellWidth(cellWidth);
            crossLineContainer.setStartX(startX);
            // Drawn after all the data, so the cross line lies on top; it is called once, with
            // index 0.
            crossLineContainer.onDraw((int) drawStartIndex, (int) drawEndIndex, 0, canvas);
        }
        //恢复画布状态
        canvas.clipRect(mContentRect);
        // Discards any clip or transform left on the canvas by the containers.
        canvas.restoreToCount(count);
    }

    @Override
    public void resetDrawData(boolean refresh) {
        // With refresh false, nothing happens here.
        if (refresh)
            invalidate();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The result from the superclass is ignored; only the gesture decides whether the event is
        // consumed.
        super.onTouchEvent(event);
        if (lineChartGesture == null)
            return false;
        return lineChartGesture.onTouchEvent(event);
    }

    @Override
    public void invalidate() {
        invalidate(mContentRect);
    }

    @Override
    public void postInvalidate() {
        postInvalidate(mContentRect.left, mContentRect.top, mContentRect.right, mContentRect.bottom);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Lets the gesture advance a fling or scroll animation on each frame.
        lineChartGesture.computeScroll();
    }

    public void addMainRenderContainer(RenderContainer mainRenderContainer) {
        this.mainRenderContainer = mainRenderContainer;
    }

    public void addSubRenderContainer(RenderContainer subRenderContainer) {
        this.subRenderContainer = subRenderContainer;
    }

    public float getSpace() {
        return lineChartGesture.getSpace();
    }

    public float getShowNumber() {
        return lineChartGesture.getShowNumbers();
    }

    public float getCellWidth() {
        return lineChartGesture.getCellWidth();
    }

    public float getStartX() {
        return lineChartGesture.getStartX();
    }

    public void resetDrawStatus() {
        // Sets the scroll start back to the first position; no redraw is requested here.
        lineChartGesture.setStartX(0);
    }

    public void setCellWidth(float cellWidth) {
        lineChartGesture.setCellWidth(cellWidth);
    }

    public void setShowDefaultNumber(int showDefaultNumber) {
        lineChartGesture.setShowNumbers(showDefaultNumber);
    }

    public float getDrawEndIndex() {
        return lineChartGesture.getDrawEndIndex();
    }

    public float getDrawStartIndex() {
        return lineChartGesture.getDrawStartIndex();
    }

    public void setChartType(BaseRender.ChartType type) {
        lineChartGesture.setChartType(type);
        // Requires setCrossLineContainer to have been called first.
        crossLineContainer.setChartType(type);
    }

    public void setCrossLineContainer(CrossLineContainer crossLineContainer) {
        this.crossLineContainer = crossLineContainer;
    }

    public void setDataSize(int dataSize) {
        // Total data count, which the gesture uses to bound scrolling and the index range.
        lineChartGesture.setShowDataSize(dataSize);
    }
}
