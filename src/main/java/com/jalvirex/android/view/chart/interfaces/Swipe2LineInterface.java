package com.jalvirex.android.view.chart.interfaces;

/**
 * Moves a chart's visible window by one cell or by a number of cells.
 */
public interface Swipe2LineInterface {
    void swipe2Left();

    void swipe2Right();

    void swipe2Left(int cellCount);

    void swipe2Right(int cellCount);
}
