package com.drateto.core;

import android.util.LruCache;

import com.drateto.core.response.ChartResponse;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * LRU memory cache of five-day intraday charts by code, sized like CacheAddValue (one tenth of the heap in KB,
 * counted in entries).
 */
public class CacheChartFiveDay {

    private static CacheChartFiveDay instance = new CacheChartFiveDay();
    private LruCache<String, CopyOnWriteArrayList<OHLCItem>> cache;
    private final java.util.concurrent.ConcurrentHashMap<String, ChartResponse> responses = new java.util.concurrent.ConcurrentHashMap<>();
    private final java.util.concurrent.ConcurrentHashMap<String, ConcurrentHashMap<String, String>> refCache = new java.util.concurrent.ConcurrentHashMap<>();
    private final java.util.concurrent.ConcurrentHashMap<String, ConcurrentHashMap<String, String>> refIopvCache = new java.util.concurrent.ConcurrentHashMap<>();

    private CacheChartFiveDay() {
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        cache = new LruCache<String, CopyOnWriteArrayList<OHLCItem>>(Math.max(maxMemory / 10, 1));
    }

    public static CacheChartFiveDay getInstance() {
        return instance;
    }

    public void addToCache(String name, CopyOnWriteArrayList<OHLCItem> value) {
        if (name != null && value != null) {
            cache.put(name, value);
        }
    }

    public CopyOnWriteArrayList<OHLCItem> getFromCache(String name) {
        return name == null ? null : cache.get(name);
    }

    public void removeCache(String name) {
        if (name != null) {
            cache.remove(name);
        }
    }

    public void clearAll() {
        cache.evictAll();
        responses.clear();
        refCache.clear();
        refIopvCache.clear();
    }

    public void putChartResponse(String code, ChartResponse response) {
        if (code != null && response != null) {
            responses.put(code, response);
        }
    }

    public ChartResponse getChartResponse(String code) {
        return code == null ? null : responses.get(code);
    }

    public void removeChartResponse(String code) {
        if (code != null) {
            responses.remove(code);
        }
    }

    public void addToRefCache(String code, ConcurrentHashMap<String, String> data) {
        if (code != null && data != null) {
            refCache.put(code, data);
        }
    }

    /** Reference values (e.g. the previous close) of the chart, empty when none. */
    public ConcurrentHashMap<String, String> getFromRefCache(String code) {
        return get(refCache, code);
    }

    public void addToRefIOPVCache(String code, ConcurrentHashMap<String, String> data) {
        if (code != null && data != null) {
            refIopvCache.put(code, data);
        }
    }

    /** Reference IOPV values of the chart, empty when none. */
    public ConcurrentHashMap<String, String> getFromRefIOPVCache(String code) {
        return get(refIopvCache, code);
    }

    private static ConcurrentHashMap<String, String> get(
            java.util.concurrent.ConcurrentHashMap<String, ConcurrentHashMap<String, String>> map, String code) {
        ConcurrentHashMap<String, String> data = code == null ? null : map.get(code);
        if (data == null) {
            data = new ConcurrentHashMap<>();
            if (code != null) {
                map.put(code, data);
            }
        }
        return data;
    }
}
