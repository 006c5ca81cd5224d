package com.jalvirex.android.view.chart.interfaces;

/**
 * Tells the owner which data range a chart element draws after its data or draw index changed.
 */
public interface ChartDatasChangedCallBack {
    void drawStartEndIndex(int startIndex, int endIndex);
}
