/*
 * Every touch goes first to the pinch detector and, while only one finger is down, to the
 * inherited gesture detector, whose callbacks land in onScroll, onFling and the tap methods. Each
 * path ends in setStartX or setCellWidth. Every setter that changes the data size, cell width or
 * point count clamps startX again, since its upper limit depends on all three. A fling runs on the
 * inherited scroller and only moves as computeScroll is called frame by frame. Renderers read the
 * outcome through getDrawStartIndex and getDrawEndIndex.
 */
package com.jalvirex.android.view.chart.gesture;

import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.jalvirex.android.view.chart.render.BaseRender;
import com.jalvirex.android.view.chart.utils.ScaleGestureDetectorCompat;
import com.jalvirex.android.view.chart.views.BaseChartView;
import com.jalvirex.android.view.quotationchartviews.bean.StockDetailChartBean;

/**
 * Gestures of a line/K chart laid out in cells: a drag or fling moves the window over the data
 * (startX, in pixels from the newest point), a pinch changes the cell width and so how many
 * points show. The draw range follows: the window ends showNumbers cells from its end.
 */
public class LineChartGesture extends BaseChartGesture<StockDetailChartBean> {

    /**
     * Pinch limits in pixels per point: on a 600 px width they allow from 300 points down to 7.
     */
    private static final float MIN_CELL_WIDTH = 2f;
    private static final float MAX_CELL_WIDTH = 80f;

    private ScaleGestureDetector scaleDetector;
    private int width;
    private int height;
    /**
     * Stays 0 until a measure with a width sets it; until then getCellWidth derives a value from
     * width and showNumbers.
     */
    private float cellWidth;
    /**
     * Pixel offset of the window's right edge back from the newest point, kept in [0,
     * maxStartX()].
     */
    private float startX;
    private int showNumbers;
    private int dataSize;
    private BaseRender.ChartType chartType;
    /**
     * Scroller x at the previous frame, so each frame scrolls by the difference only.
     */
    private int lastFlingX;
    /**
     * Set when a second pointer or a pinch starts, cleared only on the next ACTION_DOWN, so
     * one-finger events left after a pinch never reach the gesture detector.
     */
    private boolean multiTouch;

    public LineChartGesture(BaseChartView charView) {
        super(charView);
    }

    @Override
    public void init() {
        scaleDetector = new ScaleGestureDetector(charView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float span = ScaleGestureDetectorCompat.getCurrentSpanX(detector);
                float previous = detector.getPreviousSpanX();
                // Guards the span ratio below against a zero or negative divisor.
                if (previous <= 0 || span <= 0) {
                    return false;
                }
                // Cell width scales with the span ratio: cell 10 with span 200 to 300 gives 15,
                // and setCellWidth then fits 40 points instead of 60 into 600 px.
                float newCell = Math.max(MIN_CELL_WIDTH, Math.min(MAX_CELL_WIDTH, getCellWidth() * span / previous));
                // MAX or MIN when the clamp was reached, NORMAL otherwise.
                chartZoomState = newCell >= MAX_CELL_WIDTH ? ChartZoomState.ZOOM_MAX
                        : newCell <= MIN_CELL_WIDTH ? ChartZoomState.ZOOM_MIN : ChartZoomState.NORMAL;
                chartGesture = span > previous ? ChartGesture.ZOOM_IN : ChartGesture.ZOOM_OUT;
                setCellWidth(newCell);
                charView.invalidate();
                return true;
            }
        });
    }

    public void onMeasure(int width, int height) {
        this.width = width;
        this.height = height;
        // Only a measure with no cell width yet picks the count: the set showNumbers, else the
        // chart type's count, else 60. If width is still 0, cellWidth stays 0 and the next measure
        // tries again.
        if (cellWidth <= 0) {
            int number = showNumbers > 0 ? showNumbers : (chartType != null && chartType.getPointShowNumber() > 0 ? chartType.getPointShowNumber() : 60);
            setShowNumbers(number);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees every event, the first finger's DOWN included, so it can follow
        // a pinch from its start.
        scaleDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            multiTouch = false;
        }
        if (event.getPointerCount() > 1 || scaleDetector.isInProgress()) {
            if (!multiTouch) {
                multiTouch = true;
                // One synthetic cancel per gesture makes the gesture detector drop the drag or
                // long press it had under way before the second finger came.
                MotionEvent cancel = MotionEvent.obtain(event);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                mGestureDetector.onTouchEvent(cancel);
                cancel.recycle();
            }
            return true;
        }
        if (!multiTouch) {
            mGestureDetector.onTouchEvent(event);
        }
        // On release any gesture but FLING goes back to NONE; a fling keeps its state so
        // computeScroll can go on driving it.
        if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            if (chartGesture != ChartGesture.FLING) {
                chartGesture = ChartGesture.NONE;
            }
        }
        return true;
    }

    /** largest startX: the oldest point at the left edge */
    private float maxStartX() {
        // Example: 100 points, 60 shown, cell 10 gives 400; with no more points than are shown it
        // is 0 and nothing scrolls.
        return Math.max(0, (dataSize - showNumbers) * getCellWidth());
    }

    @Override
    public boolean scroll(float distanceX) {
        float old = startX;
        // setStartX clamps, so at either end the position stays put, nothing is redrawn and false
        // reports that nothing moved.
        setStartX(startX + distanceX);
        if (old != startX) {
            charView.invalidate();
            return true;
        }
        return false;
    }

    @Override
    public void fling(int maxX, int velocityX, int minX) {
        lastFlingX = 0;
        // The scroller starts at 0 each time; only the x deltas between frames are used.
        overScroller.fling(0, 0, velocityX, 0, minX, maxX, 0, 0);
        chartGesture = ChartGesture.FLING;
        charView.postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        // Each frame moves by the scroller's advance since the last frame and asks for another
        // frame; once the scroller is done the fling state ends.
        if (chartGesture == ChartGesture.FLING && overScroller.computeScrollOffset()) {
            int x = overScroller.getCurrX();
            scroll(x - lastFlingX);
            lastFlingX = x;
            charView.postInvalidateOnAnimation();
        } else if (chartGesture == ChartGesture.FLING) {
            chartGesture = ChartGesture.NONE;
        }
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // A new touch stops a running fling at once.
        overScroller.forceFinished(true);
        chartGesture = ChartGesture.NONE;
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        chartGesture = ChartGesture.SINGLE_TAP;
        return charView.performClick();
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        chartGesture = ChartGesture.DRAG;
        // a drag to the right shows older points
        return scroll(-distanceX);
    }

    @Override
    public void onLongPress(MotionEvent e) {
        chartGesture = ChartGesture.LONG_PRESS;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // The bounds are so wide that setStartX's clamp, not the scroller, limits how far a fling
        // goes.
        fling(Integer.MAX_VALUE / 2, (int) velocityX, Integer.MIN_VALUE / 2);
        return true;
    }

    public float getSpace() {
        // A fifth of a cell: 2 px at a 10 px cell.
        return getCellWidth() / 5f;
    }

    public int getShowNumbers() {
        return showNumbers;
    }

    public void setShowNumbers(int showNumbers) {
        // The count is at least 1; with a known width the cell is refitted, e.g. 600 px and 60
        // points give 10 px.
        this.showNumbers = Math.max(1, showNumbers);
        if (width > 0) {
            cellWidth = (float) width / this.showNumbers;
        }
        setStartX(startX);
    }

    public float getCellWidth() {
        // A width and a count give a value before cellWidth is set; without both, 0 comes back.
        if (cellWidth <= 0 && width > 0 && showNumbers > 0) {
            return (float) width / showNumbers;
        }
        return cellWidth;
    }

    public void setCellWidth(float cellWidth) {
        this.cellWidth = cellWidth;
        if (width > 0 && cellWidth > 0) {
            // The count is the number of whole cells that fit: 600 px gives 40 at 15 px and 7 at
            // 80 px.
            showNumbers = Math.max(1, (int) (width / cellWidth));
        }
        setStartX(startX);
    }

    public float getStartX() {
        return startX;
    }

    public void setStartX(float startX) {
        this.startX = Math.max(0, Math.min(maxStartX(), startX));
    }

    /** index after the last point shown */
    public float getDrawEndIndex() {
        float cell = getCellWidth();
        // Whole cells scrolled off: startX 125 at cell 10 gives 12, so with 100 points the end
        // index is 88 and the start index 28.
        int shifted = cell > 0 ? (int) (startX / cell) : 0;
        return Math.max(0, dataSize - shifted);
    }

    public float getDrawStartIndex() {
        return Math.max(0, getDrawEndIndex() - showNumbers);
    }

    public void setChartType(BaseRender.ChartType chartType) {
        this.chartType = chartType;
        // A type without a positive count keeps the current count.
        if (chartType != null && chartType.getPointShowNumber() > 0) {
            setShowNumbers(chartType.getPointShowNumber());
        }
    }

    public void setShowDataSize(int dataSize) {
        // A negative size counts as 0.
        this.dataSize = Math.max(0, dataSize);
        setStartX(startX);
    }
}
