/*
 * Caching modes: MEMORYANDUPDATE stays in memory; DISK_W accepts expired entries.
 */
package com.android.thinkive.framework.network;

public enum CacheType {
    DISK, DISKANDUPDATE, DISK_W, MEMORYANDUPDATE
}
