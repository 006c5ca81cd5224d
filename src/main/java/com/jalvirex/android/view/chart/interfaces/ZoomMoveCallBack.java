package com.jalvirex.android.view.chart.interfaces;

/**
 * Told when zooming or moving changed the visible data (recalculate coordinates), and when the
 * chart reached its first point and needs an older page.
 */
public interface ZoomMoveCallBack {
    void calacCoordinates();

    void pageLoadChart();
}
