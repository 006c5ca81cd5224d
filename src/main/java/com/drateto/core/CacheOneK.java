package com.drateto.core;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * LRU memory cache of 1-minute K-lines by code (see MemoryCache).
 */
public class CacheOneK extends MemoryCache<CopyOnWriteArrayList<OHLCItem>> {

    private static final CacheOneK instance = new CacheOneK();

    private CacheOneK() {
    }

    public static CacheOneK getInstance() {
        return instance;
    }
}
