package com.drateto.core;

import com.drateto.core.parser.FQItem;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * LRU memory cache of ex-rights (price adjustment) items by code (see MemoryCache).
 */
public class CacheFuQuanK extends MemoryCache<CopyOnWriteArrayList<FQItem>> {

    private static final CacheFuQuanK instance = new CacheFuQuanK();

    private CacheFuQuanK() {
    }

    public static CacheFuQuanK getInstance() {
        return instance;
    }
}
