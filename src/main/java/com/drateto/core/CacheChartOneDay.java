package com.drateto.core;

/**
 * Memory cache of one-day intraday charts by code (see ChartMemoryCache).
 */
public class CacheChartOneDay extends ChartMemoryCache {

    private static final CacheChartOneDay instance = new CacheChartOneDay();

    private CacheChartOneDay() {
    }

    public static CacheChartOneDay getInstance() {
        return instance;
    }
}
