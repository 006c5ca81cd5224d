package com.drateto.core;

/**
 * LRU memory cache of finance images by code (see MemoryCache).
 */
public class CacheImageFinInfoList extends MemoryCache<byte[]> {

    private static final CacheImageFinInfoList instance = new CacheImageFinInfoList();

    private CacheImageFinInfoList() {
    }

    public static CacheImageFinInfoList getInstance() {
        return instance;
    }
}
