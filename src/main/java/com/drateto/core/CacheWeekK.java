package com.drateto.core;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * LRU memory cache of week K-lines by code (see MemoryCache).
 */
public class CacheWeekK extends MemoryCache<CopyOnWriteArrayList<OHLCItem>> {

    private static final CacheWeekK instance = new CacheWeekK();

    private CacheWeekK() {
    }

    public static CacheWeekK getInstance() {
        return instance;
    }
}
