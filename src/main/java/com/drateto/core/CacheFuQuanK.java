package com.drateto.core;

import android.util.LruCache;

import com.drateto.core.parser.FQItem;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * LRU memory cache of ex-rights (price adjustment) items by code, sized like CacheAddValue (one tenth of the heap in KB,
 * counted in entries).
 */
public class CacheFuQuanK {

    private static CacheFuQuanK instance = new CacheFuQuanK();
    private LruCache<String, CopyOnWriteArrayList<FQItem>> cache;

    private CacheFuQuanK() {
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        cache = new LruCache<String, CopyOnWriteArrayList<FQItem>>(Math.max(maxMemory / 10, 1));
    }

    public static CacheFuQuanK getInstance() {
        return instance;
    }

    public void addToCache(String name, CopyOnWriteArrayList<FQItem> value) {
        if (name != null && value != null) {
            cache.put(name, value);
        }
    }

    public CopyOnWriteArrayList<FQItem> getFromCache(String name) {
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
