/*
 * Process-wide LRU cache of ChartSubResponse objects keyed by name. It is created once at class
 * load and reached through getInstance(), and the other methods forward straight to the LruCache.
 */
package com.drateto.core;

import android.support.v4.util.LruCache;

import com.drateto.core.response.ChartSubResponse;
import com.drateto.core.util.SseSerializable;

public class CacheAddValue implements SseSerializable {
    // LRU(Least Recently Used)快取, 容量為最大可用記憶體(KB)的十分之一

    private static CacheAddValue instance = new CacheAddValue();
    private LruCache<String, ChartSubResponse> cache;

    private CacheAddValue() {
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);

        // Example: a 256 MB heap gives maxMemory 262144, so the cap passed to LruCache is 26214.
        int cacheSize = maxMemory / 10;

        cache = new LruCache<String, ChartSubResponse>(cacheSize);
    }

    public static CacheAddValue getInstance() {
        return instance;
    }

    /**
     * LruCache throws NullPointerException for a null name or value. A repeated name replaces the
     * earlier entry and counts as the most recently used.
     */
    public void addToCache(String name, ChartSubResponse addvalue) {
        cache.put(name, addvalue);
    }

    public void clearAll() {
        cache.evictAll();
    }

    public ChartSubResponse getFromCache(String name) {
        return cache.get(name);
    }

    public void removeCache(String value) {
        cache.remove(value);
    }
}
