package com.drateto.core;

import android.util.LruCache;

/**
 * An LRU memory cache by code, sized like CacheAddValue: one tenth of the heap in KB, counted in entries.
 * The Cache* singletons of the SDK are one each of these, by the kind of value they keep.
 */
public class MemoryCache<V> {

    private final LruCache<String, V> cache;

    protected MemoryCache() {
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        cache = new LruCache<String, V>(Math.max(maxMemory / 10, 1));
    }

    public void addToCache(String name, V value) {
        if (name != null && value != null) {
            cache.put(name, value);
        }
    }

    public V getFromCache(String name) {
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
