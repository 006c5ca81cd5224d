package com.drateto.core;

import android.util.LruCache;


/**
 * LRU memory cache of finance images by code, sized like CacheAddValue (one tenth of the heap in KB,
 * counted in entries).
 */
public class CacheImageFinInfoList {

    private static CacheImageFinInfoList instance = new CacheImageFinInfoList();
    private LruCache<String, byte[]> cache;

    private CacheImageFinInfoList() {
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        cache = new LruCache<String, byte[]>(Math.max(maxMemory / 10, 1));
    }

    public static CacheImageFinInfoList getInstance() {
        return instance;
    }

    public void addToCache(String name, byte[] value) {
        if (name != null && value != null) {
            cache.put(name, value);
        }
    }

    public byte[] getFromCache(String name) {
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
