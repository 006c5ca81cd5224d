package com.drateto.core;

import android.util.LruCache;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * LRU memory cache of 60-minute K-lines by code, sized like CacheAddValue (one tenth of the heap in KB,
 * counted in entries).
 */
public class CacheSixtyK {

    private static CacheSixtyK instance = new CacheSixtyK();
    private LruCache<String, CopyOnWriteArrayList<OHLCItem>> cache;

    private CacheSixtyK() {
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        cache = new LruCache<String, CopyOnWriteArrayList<OHLCItem>>(Math.max(maxMemory / 10, 1));
    }

    public static CacheSixtyK getInstance() {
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
    }
}
