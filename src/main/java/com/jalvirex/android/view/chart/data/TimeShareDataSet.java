/*
 * Gives the generic data set a time-share entry type, one entry per minute.
 */
package com.jalvirex.android.view.chart.data;

public class TimeShareDataSet extends BaseDataSet<TimeShareChartEntry> {
}
