/*
 * Extends the LRU chart-point cache with three per-code maps that are not bounded by size: the
 * last chart response, the reference values and the reference IOPV values. Puts ignore a null code
 * or value, and clearAll empties the LRU part and all three maps together. The two reference
 * getters share get, which creates and stores an empty map for an unknown code, so callers can
 * fill the returned map in place.
 */
package com.drateto.core;

import com.drateto.core.response.ChartResponse;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * An intraday chart cache: the chart points by code (see MemoryCache), and beside them the last chart
 * response and the reference values of each code.
 */
public class ChartMemoryCache extends MemoryCache<CopyOnWriteArrayList<OHLCItem>> {

    /**
     * Unlike the LRU part, these maps are never evicted by size; entries leave only through
     * removeChartResponse or clearAll.
     */
    private final java.util.concurrent.ConcurrentHashMap<String, ChartResponse> responses = new java.util.concurrent.ConcurrentHashMap<>();
    private final java.util.concurrent.ConcurrentHashMap<String, ConcurrentHashMap<String, String>> refCache = new java.util.concurrent.ConcurrentHashMap<>();
    private final java.util.concurrent.ConcurrentHashMap<String, ConcurrentHashMap<String, String>> refIopvCache = new java.util.concurrent.ConcurrentHashMap<>();

    @Override
    public void clearAll() {
        super.clearAll();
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

    /**
     * For a null code it returns a fresh empty map without storing it, because ConcurrentHashMap
     * rejects null keys; anything written into that map is not kept.
     */
    private static ConcurrentHashMap<String, String> get(
            java.util.concurrent.ConcurrentHashMap<String, ConcurrentHashMap<String, String>> map, String code) {
        ConcurrentHashMap<String, String> data = code == null ? null : map.get(code);
        // A missing code gets an empty map stored under it, so a second call for the same code
        // returns that same map.
        if (data == null) {
            data = new ConcurrentHashMap<>();
            if (code != null) {
                map.put(code, data);
            }
        }
        return data;
    }
}
