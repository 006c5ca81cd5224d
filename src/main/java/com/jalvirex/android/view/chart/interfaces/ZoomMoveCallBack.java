package com.jalvirex.android.view.chart.interfaces;

/**
 * Told when zooming or moving changed the visible data (recalculate coordinates), and when the
 * chart reached its first point and needs an older page.
 */
public interface ZoomMoveCallBack {
    void calacCoordinates();

    /** The chart reached its oldest point; owners that page older data load it here. */
    default void pageLoadChart() {
    }
}
