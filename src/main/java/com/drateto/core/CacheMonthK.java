package com.drateto.core;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * LRU memory cache of month K-lines by code (see MemoryCache).
 */
public class CacheMonthK extends MemoryCache<CopyOnWriteArrayList<OHLCItem>> {

    private static final CacheMonthK instance = new CacheMonthK();

    private CacheMonthK() {
    }

    public static CacheMonthK getInstance() {
        return instance;
    }
}
