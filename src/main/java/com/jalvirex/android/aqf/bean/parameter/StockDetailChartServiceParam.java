package com.jalvirex.android.aqf.bean.parameter;

/**
 * 个股图表请求参数。
 */
public class StockDetailChartServiceParam extends BasicServiceParameter {
}
