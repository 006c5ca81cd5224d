package com.drateto.core;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * LRU memory cache of 60-minute K-lines by code (see MemoryCache).
 */
public class CacheSixtyK extends MemoryCache<CopyOnWriteArrayList<OHLCItem>> {

    private static final CacheSixtyK instance = new CacheSixtyK();

    private CacheSixtyK() {
    }

    public static CacheSixtyK getInstance() {
        return instance;
    }
}
