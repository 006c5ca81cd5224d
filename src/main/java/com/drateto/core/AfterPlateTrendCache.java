/*
 * Keeps lists of OHLCItem under string keys in an LruCache, reached through one shared instance
 * from getInstance(), with the least recently used lists dropped once the limit is reached.
 */
package com.drateto.core;

import android.support.v4.util.LruCache;

import com.drateto.core.util.SseSerializable;

import java.util.concurrent.CopyOnWriteArrayList;

public class AfterPlateTrendCache implements SseSerializable
{
    private static AfterPlateTrendCache instance = new AfterPlateTrendCache();
    private LruCache<String, CopyOnWriteArrayList<OHLCItem>> cache;

    public AfterPlateTrendCache()
    {
        // a tenth of the maximum heap, in kilobytes
        int i = (int)(Runtime.getRuntime().maxMemory() / 1024L) / 10;
        // sizeOf is not overridden, so each list counts as 1 and this number caps how many lists
        // are kept.
        this.cache = new LruCache<>(i);
    }

    public static AfterPlateTrendCache getInstance()
    {
        return instance;
    }

    public void addToCache(String key, CopyOnWriteArrayList<OHLCItem> items)
    {
        this.cache.put(key, items);
    }

    public void clearAll()
    {
        this.cache.evictAll();
    }

    public CopyOnWriteArrayList<OHLCItem> getFromCache(String key)
    {
        return this.cache.get(key);
    }

    public void removeCache(String key)
    {
        this.cache.remove(key);
    }
}
