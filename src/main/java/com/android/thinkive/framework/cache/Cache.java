package com.android.thinkive.framework.cache;

/**
 * The response cache of NetWorkService.
 */
public class Cache {

    /** One cached response: its bytes and the time (ms since 1970) until which it is fresh. */
    public static class Entry {
        public byte[] data;
        public long ttl;

        public boolean isExpired() {
            return ttl < System.currentTimeMillis();
        }
    }
}
