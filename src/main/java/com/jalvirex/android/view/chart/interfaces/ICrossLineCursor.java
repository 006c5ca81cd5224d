package com.jalvirex.android.view.chart.interfaces;

/**
 * Cross cursor position and state, so the outer view can follow the cursor.
 */
public interface ICrossLineCursor {
    void onShowCrossLineCursor(int cursorState, int position);

    /** The cursor was hidden; nothing to do unless the owner follows that too. */
    default void onHideCrossLineCursor(int cursorState, int position) {
    }
}
