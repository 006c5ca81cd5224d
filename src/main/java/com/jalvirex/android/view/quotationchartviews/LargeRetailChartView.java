/*
 * Touches reach the base view first; only when touch support is on does this view run its own
 * long-press timer, which shows the cross line and then lets moves drive it until the finger
 * lifts. The four lines and the chart share the point count that setChartType gives them, so it
 * has to run after the lines exist. Values reach the chart in a fixed order: first the extremes
 * are found, then the scales are computed, then both are applied.
 */
package com.jalvirex.android.view.quotationchartviews;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.jalvirex.android.aqf.utils.ScreenUtils;
import com.jalvirex.android.view.chart.largeretail.LargeRetailBrokenLine;
import com.jalvirex.android.view.chart.views.LargeRetailChart;
import com.jalvirex.android.view.quotationchartviews.bean.LargeRetailBean;

import java.util.List;

/**
 * Intraday chart of the net money flow of very large, large, middle and small orders: a
 * LargeRetailChart holding one line per order size. Data comes in with setChartData, its
 * extremes with calacCoordinatesValues, and the scales (after KLinesUtils computed them) with
 * setCoordinatesValues. A long press shows the cross line.
 */
public class LargeRetailChartView extends BaseChartView {

    /**
     * Points in one day for each market kind; every line and the cross line get this count.
     */
    public enum ChartType {
        AB_ONE_DAY(242), HG_ONE_DAY(272), HK_ONE_DAY(342);

        private final int pointNum;

        ChartType(int pointNum) {
            this.pointNum = pointNum;
        }

        public int getPointNum() {
            return pointNum;
        }
    }

    private ChartType chartType = ChartType.AB_ONE_DAY;
    /**
     * Stock type, -1 until setType is called.
     */
    private int mType = -1;
    private LargeRetailChart mainView;
    private LargeRetailBrokenLine veryBigLine;
    private LargeRetailBrokenLine bigLine;
    private LargeRetailBrokenLine middleLine;
    private LargeRetailBrokenLine smallLine;
    /**
     * True from the long-press timer firing until the finger lifts; only then do moves reach the
     * cross line.
     */
    private boolean isShowCrossLine = false;
    /**
     * Posted 300 ms after a DOWN and removed on UP or CANCEL, so it runs only for a press held
     * that long.
     */
    private final Runnable longPress = new Runnable() {
        @Override
        public void run() {
            isShowCrossLine = true;
            if (getParent() != null) {
                // Keeps a scrolling parent from taking the moves while the cross line follows the
                // finger.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
    };

    public LargeRetailChartView(Context context) {
        this(context, null);
    }

    public LargeRetailChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LargeRetailChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        mainView = new LargeRetailChart(context);
        mainView.setIsSubView(false);
        mainView.setCoordinateTextSize(coordinateTextSize);
        // Weight 1 with MATCH_PARENT lets the chart fill the vertical layout.
        addView(mainView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1f));
        float lineWidth = ScreenUtils.dp2px(context, 1);
        // The lines must exist before setChartType below, which loops over them.
        veryBigLine = newLine(Color.parseColor("#ff5027"), lineWidth);
        bigLine = newLine(Color.parseColor("#ffc600"), lineWidth);
        middleLine = newLine(Color.parseColor("#0093ff"), lineWidth);
        smallLine = newLine(Color.parseColor("#0acc0a"), lineWidth);
        setChartType(chartType);
    }

    private LargeRetailBrokenLine newLine(int color, float width) {
        LargeRetailBrokenLine line = new LargeRetailBrokenLine();
        line.setFill(false);
        line.isNeedDrawZeroPoint(true);
        line.setLineColor(color, width);
        return line;
    }

    /**
     * Stock type, for number formats.
     */
    public void setType(int type) {
        mType = type;
        mainView.setStockType(type);
    }

    public void setChartType(ChartType chartType) {
        this.chartType = chartType;
        // Clearing first lets setChartType run again without adding the four lines twice.
        mainView.removeAllChildren();
        mainView.setCrossLineStyle(true, false, true);
        for (LargeRetailBrokenLine line : new LargeRetailBrokenLine[]{veryBigLine, bigLine, middleLine, smallLine}) {
            // All lines and the chart share the type's count, e.g. 242 for AB_ONE_DAY, so points
            // line up by index.
            line.setDefaultShowNumbers(chartType.getPointNum());
            line.setShowNumbers(chartType.getPointNum());
            line.setDrawIndex(0);
            mainView.addChildren(line);
        }
        mainView.setDefaultShowNumbers(chartType.getPointNum());
        mainView.setCrossLineShowNums(chartType.getPointNum());
    }

    public ChartType getChartType() {
        return chartType;
    }

    public void isNeedSupportClick(boolean needSupportClick) {
        isNeedSupportClick = needSupportClick;
    }

    public void setChartData(LargeRetailBean data) {
        // Null data leaves the lines as they were.
        if (data == null) {
            return;
        }
        veryBigLine.setDataList(data.getVeryBigFlows());
        bigLine.setDataList(data.getBigFlows());
        middleLine.setDataList(data.getMiddleFlows());
        smallLine.setDataList(data.getSmallFlows());
        for (LargeRetailBrokenLine line : new LargeRetailBrokenLine[]{veryBigLine, bigLine, middleLine, smallLine}) {
            // One suspension flag from the bean applies to all four lines.
            line.setSuspension(data.isSuspension());
        }
        // The chart also gets the whole bean for its cross line.
        mainView.setCrossLinePointData(data);
        // Drawing starts again from index 0 after new data.
        mainView.setDrawIndex(0);
    }

    /**
     * Sets the bean's y max and min to the extremes of its four flow series.
     */
    public void calacCoordinatesValues(LargeRetailBean data) {
        if (data == null) {
            return;
        }
        // Starting from an inverted range lets the first value set both ends; series {-3, 5} and
        // {2} give max 5 and min -3.
        float max = -Float.MAX_VALUE;
        float min = Float.MAX_VALUE;
        for (float[] flows : new float[][]{data.getVeryBigFlows(), data.getBigFlows(), data.getMiddleFlows(), data.getSmallFlows()}) {
            // A missing series is skipped instead of failing.
            if (flows == null) {
                continue;
            }
            for (float v : flows) {
                max = Math.max(max, v);
                min = Math.min(min, v);
            }
        }
        // Still inverted only if every series was null or empty; both ends then become 0.
        if (max < min) {
            max = 0;
            min = 0;
        }
        data.setYMaxPrice(max);
        data.setYMinPrice(min);
    }

    /**
     * Applies the bean's extremes and scale texts to the chart.
     */
    public void setCoordinatesValues(LargeRetailBean data) {
        if (data == null) {
            return;
        }
        mainView.setYMax(data.getYMaxPrice());
        mainView.setYMin(data.getYMinPrice());
        // The same extremes serve as both the price range and the flow range.
        mainView.setYMaxFlow(data.getYMaxPrice());
        mainView.setYMinFlow(data.getYMinPrice());
        mainView.setLeftScaleTextArray(toArray(data.getLeftScale()));
        List<String> bottom = data.getBottomScale();
        String[] bottomArray = toArray(bottom);
        Float[] index = new Float[bottomArray.length];
        for (int i = 0; i < index.length; i++) {
            // Label positions are even fractions from 0 to 1: three labels sit at 0, 0.5 and 1,
            // one label at 0, and no labels give empty arrays.
            index[i] = index.length > 1 ? (float) i / (index.length - 1) : 0f;
        }
        mainView.setBottomScaleTextArray(bottomArray, index);
    }

    private static String[] toArray(List<String> list) {
        // A null list becomes an empty array.
        return list == null ? new String[0] : list.toArray(new String[0]);
    }

    /**
     * Shows the empty chart (axes without lines) until data comes.
     */
    public void setFenshiSimpleChartViewEmpty(String type, String preclose) {
        // A fresh bean with its extremes set to 0 below gives the axes a zero range.
        LargeRetailBean empty = new LargeRetailBean();
        // Empty arrays, not null, clear each line.
        veryBigLine.setDataList(new float[0]);
        bigLine.setDataList(new float[0]);
        middleLine.setDataList(new float[0]);
        smallLine.setDataList(new float[0]);
        empty.setYMaxPrice(0);
        empty.setYMinPrice(0);
        setCoordinatesValues(empty);
        invalidateAllView();
    }

    public void invalidateAllView() {
        // postInvalidate queues the redraw, so this works off the UI thread too.
        mainView.postInvalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The base view sees every event first, even when touch support here is off.
        super.onTouchEvent(event);
        if (!isNeedSupportTouch) {
            // Returning false with touch off means no later events of this gesture come here.
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only UP or CANCEL removes the timer; moving the finger does not.
                postDelayed(longPress, 300);
                break;
            case MotionEvent.ACTION_MOVE:
                // Before the long press fires, moves are ignored here.
                if (isShowCrossLine) {
                    mainView.crossLineMove(event);
                    invalidateAllView();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(longPress);
                if (isShowCrossLine) {
                    // The last event still goes to the cross line before it is hidden.
                    mainView.crossLineMove(event);
                    isShowCrossLine = false;
                }
                if (getParent() != null) {
                    // Gives interception back to the parent for the next gesture.
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                invalidateAllView();
                break;
            default:
                break;
        }
        // With touch on, every event returns true, so the rest of the gesture keeps coming.
        return true;
    }
}
