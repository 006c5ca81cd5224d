/*
 * Receives gestures from an Android GestureDetector and passes the scroll, fling and down events
 * to the child views of two chart containers, first the side container and then the main one. The
 * two containers are shared state set through setChartContainer. Until that is called, the
 * handlers reach no child. Every other callback defers unchanged to SimpleOnGestureListener.
 */
package com.jalvirex.android.view.chart.interfaces;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.jalvirex.android.view.chart.viewbeans.ChartContainer;
import com.jalvirex.android.view.chart.viewbeans.ViewContainer;

/**
 * 集中处理 手势操作的类
 */
public class ChartGestureProcessor extends GestureDetector.SimpleOnGestureListener {

    private ChartContainer sideViewContainer;

    private ChartContainer mainViewContainer;

    /**
     * Either container may be null. A null container is skipped by the forwarding handlers, so
     * only the non-null one receives gestures.
     */
    public void setChartContainer(ChartContainer sideViewContainer, ChartContainer mainViewContainer) {
        this.sideViewContainer = sideViewContainer;
        this.mainViewContainer = mainViewContainer;
    }

    /**
     * Single tap, long press, show press and the double-tap callbacks only defer to the
     * superclass, so the chart children never receive them.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return super.onSingleTapUp(e);
    }

    @Override
    public void onLongPress(MotionEvent e) {
        super.onLongPress(e);
    }

    /**
     * Forwards the scroll to each non-null child of the side container, then of the main
     * container, in list order. The children do not affect the result, which is always the
     * superclass default.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (null != sideViewContainer) {
            for (ViewContainer viewContainer : sideViewContainer.getChildrenList()) {
                if (null != viewContainer) {
                    viewContainer.onScroll(e1, e2, distanceX, distanceY);
                }
            }
        }

        if (null != mainViewContainer) {
            for (ViewContainer viewContainer : mainViewContainer.getChildrenList()) {
                if (null != viewContainer) {
                    viewContainer.onScroll(e1, e2, distanceX, distanceY);
                }
            }
        }
        return super.onScroll(e1, e2, distanceX, distanceY);
    }

    /**
     * Uses the same side-then-main forwarding as onScroll and passes the velocities to each child
     * unchanged.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

        if (null != sideViewContainer) {
            for (ViewContainer viewContainer : sideViewContainer.getChildrenList()) {
                if (null != viewContainer) {
                    viewContainer.onFling(e1, e2, velocityX, velocityY);
                }
            }
        }

        if (null != mainViewContainer) {
            for (ViewContainer viewContainer : mainViewContainer.getChildrenList()) {
                if (null != viewContainer) {
                    viewContainer.onFling(e1, e2, velocityX, velocityY);
                }
            }
        }
        return super.onFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public void onShowPress(MotionEvent e) {
        super.onShowPress(e);
    }

    /**
     * Relays the down event through both containers in the same side-then-main order before
     * returning the superclass value.
     */
    @Override
    public boolean onDown(MotionEvent e) {

        if (null != sideViewContainer) {
            for (ViewContainer viewContainer : sideViewContainer.getChildrenList()) {
                if (null != viewContainer) {
                    viewContainer.onDown(e);
                }
            }
        }

        if (null != mainViewContainer) {
            for (ViewContainer viewContainer : mainViewContainer.getChildrenList()) {
                if (null != viewContainer) {
                    viewContainer.onDown(e);
                }
            }
        }
        return super.onDown(e);
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        return super.onDoubleTap(e);
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return super.onDoubleTapEvent(e);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return super.onSingleTapConfirmed(e);
    }
}
