package com.jalvirex.android.view.chart.interfaces;

/**
 * Zoom and move states of a chart element.
 */
public interface ZoomStopCallBack {
    void zoomInStop();

    void zoomOutStop();

    void zoomIng();

    void moveIng(float cellwidth);

    void moveLeftStop();

    void moveRightStop();

    void moveLeftRightStop();
}
