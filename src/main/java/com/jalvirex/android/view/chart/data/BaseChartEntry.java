package com.jalvirex.android.view.chart.data;

public class BaseChartEntry {
}
