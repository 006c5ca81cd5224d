/*
 * Abstract base for chart touch handling. The constructor builds an OverScroller and a
 * GestureDetector that reports back to this listener, then calls the subclass init hook.
 * Subclasses implement touch routing, scrolling and flinging, and keep the current gesture and
 * zoom limit in the shared state fields.
 */
package com.jalvirex.android.view.chart.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.OverScroller;

import com.jalvirex.android.view.chart.views.BaseChartView;
import com.jalvirex.android.view.quotationchartviews.bean.StockDetailChartBean;

public abstract class BaseChartGesture<T extends StockDetailChartBean> implements GestureDetector.OnGestureListener {


    public enum ChartGesture {
        NONE,//无手势状态
        DRAG,//滑动或者拖动状态
        ZOOM_NONE,//到达放大极限此时无放大手势处理
        ZOOM_IN,//可以继续放大
        ZOOM_OUT,//可以继续缩小
        SINGLE_TAP,//单击手势
        DOUBLE_TAP,//双击手势
        LONG_PRESS,//长按手势
        FLING,   //滑动手势,离屏手势
    }

    /**
     * 放大缩小状态
     */
    public enum ChartZoomState {
        NORMAL,//处于正常状态可以放大缩小
        ZOOM_MAX,//处于最大字体状态
        ZOOM_MIN//处于最小字体状态
    }

    public enum ChartDrawIndex {
        LEFT,//从左往右画k线
        RIGHT//从右往左画k线
    }

    /**
     * 手势记录
     */
    ChartGesture chartGesture = ChartGesture.NONE;

    /**
     * Starts NORMAL, so zooming is allowed in both directions until a limit is reached.
     */
    ChartZoomState chartZoomState = ChartZoomState.NORMAL;
    OverScroller overScroller;

    BaseChartView charView;

    //手势探测器
    GestureDetector mGestureDetector;

    /**
     * init runs last so it can use charView, the scroller and the detector, but it runs before any
     * subclass field initializers.
     */
    public BaseChartGesture(BaseChartView charView) {
        this.charView = charView;
        overScroller = new OverScroller(charView.getContext());
        mGestureDetector = new GestureDetector(this.charView.getContext(), this);
        init();
    }

    public abstract void init();

    public abstract boolean onTouchEvent(MotionEvent event);

    public abstract boolean scroll(float centerY);

    /**
     * Arguments are upper bound, velocity, then lower bound.
     */
    public abstract void fling(int maxX, int velocityX, int minX);

    public abstract void computeScroll();

}
