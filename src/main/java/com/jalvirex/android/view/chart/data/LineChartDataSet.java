/*
 * Gives the generic data set a line chart entry type, one entry per point.
 */
package com.jalvirex.android.view.chart.data;

public class LineChartDataSet extends BaseDataSet<LineChartEntry> {
}
