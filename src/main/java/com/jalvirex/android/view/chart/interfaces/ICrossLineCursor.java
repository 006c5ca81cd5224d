package com.jalvirex.android.view.chart.interfaces;

/**
 * Cross cursor position and state, so the outer view can follow the cursor.
 */
public interface ICrossLineCursor {
    void onShowCrossLineCursor(int cursorState, int position);

    void onHideCrossLineCursor(int cursorState, int position);
}
