package com.jalvirex.android.view.chart.viewbeans;

/**
 * Marker for the chart views and containers that draw ViewContainers.
 */
public interface ChartView {
}
