/*
 * Chart data response. It holds the symbol, period type and date range, the OHLC points in a
 * copy-on-write list, their time labels and the scale bounds. It can link to a previous chart and
 * an after-hours chart, and it has string maps for extra data plus trading time zones per key.
 */
package com.drateto.core.response;

import com.drateto.core.OHLCItem;
import com.drateto.core.bean.exchange.TimeZone;
import com.drateto.core.request.chart.AfterHoursChartResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 图表响应
 */
public class ChartResponse extends Response {
    /** Date and time of the latest point (plate charts). */
    public String datetime;


    /**
     * 股票代码
     */
    public String symbol;

    /**
     * 周期类别
     */
    public int periodType;

    /**
     * 开始时间
     */
    public String startDate;

    /**
     * 结束时间
     */
    public String endDate;

    /**
     * 数值列表
     */
    public CopyOnWriteArrayList<OHLCItem> ohlcItems;

    /**
     * 时间列表
     */
    public ArrayList<String> dateList;

    /**
     * 基准开收盘
     */
    public float openValue;
    /**
     * Pairs with openValue above as the baseline close.
     */
    public float closeValue;

    /**
     * 最大最小值
     */
    public float maxValue;
    /**
     * Pairs with maxValue as the lower bound of the chart's values.
     */
    public float minValue;

    /**
     * 前一次图表数据
     */
    public ChartResponse previousChart;

    /**
     * 盘后图表数据
     */
    public AfterHoursChartResponse afterHoursChart;

    /**
     * 存储其他的信息，key为字符串
     */
    public ConcurrentHashMap<String, String> infoMap;
    /**
     * A second concurrent string map kept apart from infoMap. As a ConcurrentHashMap it rejects
     * null keys and null values.
     */
    public ConcurrentHashMap<String, String> extraInfoMap;

    /**
     * Trading session time zones grouped under string keys, each key holding a list of TimeZone.
     */
    public Map<String, List<TimeZone>> tradeTimeZones;
}
