package com.drateto.core;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * LRU memory cache of year K-lines by code (see MemoryCache).
 */
public class CacheYearK extends MemoryCache<CopyOnWriteArrayList<OHLCItem>> {

    private static final CacheYearK instance = new CacheYearK();

    private CacheYearK() {
    }

    public static CacheYearK getInstance() {
        return instance;
    }
}
