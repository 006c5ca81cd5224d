package com.drateto.core;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * LRU memory cache of 30-minute K-lines by code (see MemoryCache).
 */
public class CacheThirtyK extends MemoryCache<CopyOnWriteArrayList<OHLCItem>> {

    private static final CacheThirtyK instance = new CacheThirtyK();

    private CacheThirtyK() {
    }

    public static CacheThirtyK getInstance() {
        return instance;
    }
}
