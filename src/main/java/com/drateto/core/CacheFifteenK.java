package com.drateto.core;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * LRU memory cache of 15-minute K-lines by code (see MemoryCache).
 */
public class CacheFifteenK extends MemoryCache<CopyOnWriteArrayList<OHLCItem>> {

    private static final CacheFifteenK instance = new CacheFifteenK();

    private CacheFifteenK() {
    }

    public static CacheFifteenK getInstance() {
        return instance;
    }
}
