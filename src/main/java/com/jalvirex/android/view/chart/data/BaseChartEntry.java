package com.jalvirex.android.view.chart.data;

import android.os.Parcelable;

/**
 * One point of a chart data set (a time-share minute or a K-line candle).
 */
public abstract class BaseChartEntry implements Parcelable {
}
