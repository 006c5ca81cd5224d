package com.drateto.core.util;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Counts down the answers of a group of parallel requests; isDecrementFinished takes one answer
 * and tells whether it was the last one.
 */
public class CounterUtil {
    private final AtomicInteger count = new AtomicInteger();
    private int mCount;

    public CounterUtil() {
    }

    public CounterUtil(int count) {
        setCount(count);
    }

    public void setCount(int count) {
        this.mCount = count;
        this.count.set(count);
    }

    /** The count this round started with. */
    public int getmCount() {
        return mCount;
    }

    /** Answers still awaited. */
    public int get() {
        return count.get();
    }

    public void decrement() {
        count.decrementAndGet();
    }

    /** True once every awaited answer has come (the count is at or below zero). */
    public boolean isFinishedZero() {
        return count.get() <= 0;
    }

    public boolean isDecrementFinished() {
        return count.decrementAndGet() <= 0;
    }
}
