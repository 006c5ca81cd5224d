/*
 * Process-wide in-memory key/value store; get and put share one lock, entries are never removed,
 * and a missing key returns null.
 */
package com.jalvirex.android.aqf.utils.cache;

import java.util.HashMap;

/**
 * description：内存缓存
 */

public class TkHqRamCacheManger {

    private static volatile TkHqRamCacheManger TK_RAM_CACHE_MANGER = new TkHqRamCacheManger();

    private HashMap<String, Object> cacheMap = new HashMap<>();

    private TkHqRamCacheManger() {

    }

    public static TkHqRamCacheManger getInstance() {
        return TK_RAM_CACHE_MANGER;
    }

    /**
     * 获取缓存
     */
    public synchronized Object getCache(String cacheKey) {
        return cacheMap.get(cacheKey);
    }

    /**
     * 缓存
     */
    public synchronized void putCache(String cacheKey, Object cacheValue) {
        // Replaces any earlier value stored under the same key.
        cacheMap.put(cacheKey, cacheValue);
    }
}
