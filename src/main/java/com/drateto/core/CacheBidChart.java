package com.drateto.core;

import com.drateto.core.response.chart.BidItem;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * LRU memory cache of call-auction (bid) charts by code (see MemoryCache).
 */
public class CacheBidChart extends MemoryCache<CopyOnWriteArrayList<BidItem>> {

    private static final CacheBidChart instance = new CacheBidChart();

    private CacheBidChart() {
    }

    public static CacheBidChart getInstance() {
        return instance;
    }
}
