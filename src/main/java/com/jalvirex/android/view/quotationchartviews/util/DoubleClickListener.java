package com.jalvirex.android.view.quotationchartviews.util;

import android.view.View;

/**
 * A double tap on a chart view (SimpleChartView).
 */
public interface DoubleClickListener {
    void onDoubleClick(View v);
}
