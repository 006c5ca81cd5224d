package com.drateto.core;

/**
 * Memory cache of five-day intraday charts by code (see ChartMemoryCache).
 */
public class CacheChartFiveDay extends ChartMemoryCache {

    private static final CacheChartFiveDay instance = new CacheChartFiveDay();

    private CacheChartFiveDay() {
    }

    public static CacheChartFiveDay getInstance() {
        return instance;
    }
}
