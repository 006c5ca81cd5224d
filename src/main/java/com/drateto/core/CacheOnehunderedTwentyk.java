package com.drateto.core;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * LRU memory cache of 120-minute K-lines by code (see MemoryCache).
 */
public class CacheOnehunderedTwentyk extends MemoryCache<CopyOnWriteArrayList<OHLCItem>> {

    private static final CacheOnehunderedTwentyk instance = new CacheOnehunderedTwentyk();

    private CacheOnehunderedTwentyk() {
    }

    public static CacheOnehunderedTwentyk getInstance() {
        return instance;
    }
}
