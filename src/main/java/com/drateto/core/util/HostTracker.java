/*
 * Counts in-flight requests per host in one static map shared across the process. Callers bracket
 * each request with markRequestStart and markRequestEnd on the same host string, and running reads
 * the current count without taking the lock.
 */
package com.drateto.core.util;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Counts the requests running against each server (the base URL without its version).
 */
public class HostTracker {
    private static final ConcurrentHashMap<String, AtomicInteger> RUNNING = new ConcurrentHashMap<>();

    public static synchronized void markRequestStart(String host) {
        if (host != null) {
            AtomicInteger n = RUNNING.get(host);
            if (n == null) {
                RUNNING.putIfAbsent(host, new AtomicInteger());
                n = RUNNING.get(host);
            }
            n.incrementAndGet();
        }
    }

    public static synchronized void markRequestEnd(String host) {
        AtomicInteger n = host == null ? null : RUNNING.get(host);
        // The entry is removed once its count drops to zero or below, so running then reports 0
        // and the next start creates a fresh counter. An end for a host with no entry does
        // nothing.
        if (n != null && n.decrementAndGet() <= 0) {
            RUNNING.remove(host);
        }
    }

    public static int running(String host) {
        AtomicInteger n = host == null ? null : RUNNING.get(host);
        return n == null ? 0 : n.get();
    }
}
