package com.android.thinkive.framework.util;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Hands out the flow numbers (serial numbers) of messages and requests.
 */
public class FlowNoGenerater {

    private static final FlowNoGenerater INSTANCE = new FlowNoGenerater();
    private final AtomicInteger flowNo = new AtomicInteger(0);

    public static FlowNoGenerater getInstance() {
        return INSTANCE;
    }

    /** 1, 2, 3, ... wrapping back to 1 before overflow. */
    public int generaterFlowNo() {
        int next = flowNo.incrementAndGet();
        if (next <= 0 || next == Integer.MAX_VALUE) {
            flowNo.set(0);
            next = flowNo.incrementAndGet();
        }
        return next;
    }
}
