package com.drateto.core;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * LRU memory cache of 5-minute K-lines by code (see MemoryCache).
 */
public class CacheFiveK extends MemoryCache<CopyOnWriteArrayList<OHLCItem>> {

    private static final CacheFiveK instance = new CacheFiveK();

    private CacheFiveK() {
    }

    public static CacheFiveK getInstance() {
        return instance;
    }
}
