package com.jalvirex.android.view.chart.interfaces;

/**
 * Told when the cross line is shown (with the data index under it) and when it is hidden.
 */
public interface CrossLineCallBack {
    void crossLineShowCallBack(int index);

    void crossLineHideCallBack();
}
