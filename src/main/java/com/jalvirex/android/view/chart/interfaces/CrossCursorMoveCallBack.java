package com.jalvirex.android.view.chart.interfaces;

/**
 * Called when the cross cursor, moved by the user, hits the left or right edge of the chart.
 */
public interface CrossCursorMoveCallBack {
    void crossCursorLeftMoveStop();

    void crossCursorRightMoveStop();
}
