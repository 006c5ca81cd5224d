package com.drateto.core;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * LRU memory cache of day K-lines by code (see MemoryCache).
 */
public class CacheDayK extends MemoryCache<CopyOnWriteArrayList<OHLCItem>> {

    private static final CacheDayK instance = new CacheDayK();

    private CacheDayK() {
    }

    public static CacheDayK getInstance() {
        return instance;
    }
}
