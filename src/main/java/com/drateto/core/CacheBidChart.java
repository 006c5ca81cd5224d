package com.drateto.core;

import android.util.LruCache;

import com.drateto.core.response.chart.BidItem;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * LRU memory cache of call-auction (bid) charts by code, sized like CacheAddValue (one tenth of the heap in KB,
 * counted in entries).
 */
public class CacheBidChart {

    private static CacheBidChart instance = new CacheBidChart();
    private LruCache<String, CopyOnWriteArrayList<BidItem>> cache;

    private CacheBidChart() {
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        cache = new LruCache<String, CopyOnWriteArrayList<BidItem>>(Math.max(maxMemory / 10, 1));
    }

    public static CacheBidChart getInstance() {
        return instance;
    }

    public void addToCache(String name, CopyOnWriteArrayList<BidItem> value) {
        if (name != null && value != null) {
            cache.put(name, value);
        }
    }

    public CopyOnWriteArrayList<BidItem> getFromCache(String name) {
        return name == null ? null : cache.get(name);
    }

    public void removeCache(String name) {
        if (name != null) {
            cache.remove(name);
        }
    }

    public void clearAll() {
        cache.evictAll();
    }
}
