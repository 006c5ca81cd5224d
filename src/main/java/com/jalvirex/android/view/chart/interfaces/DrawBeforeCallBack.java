package com.jalvirex.android.view.chart.interfaces;

/**
 * Called by a chart element just before it draws.
 */
public interface DrawBeforeCallBack {
    void onDrawBefore();
}
