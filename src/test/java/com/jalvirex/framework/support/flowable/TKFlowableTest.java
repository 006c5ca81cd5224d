/*
 * Checks the TKFlowable chain: a value from just passes through flatMap steps to the consumer, and
 * a step that throws is reported through error. The test runs the chain both on the caller's
 * thread and on a new thread. No Android runner is used, so this runs as a plain JUnit test.
 */
package com.jalvirex.framework.support.flowable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.AfterClass;
import com.standin.server.StandInServer;
import org.junit.Test;

public class TKFlowableTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stopRunning();
    }

    /**
     * Multiplies an Integer by factor; any other input fails the cast with a ClassCastException.
     */
    private static TKFunction times(final int factor) {
        return new TKFunction() {
            @Override
            public Object apply(Object value) {
                return (Integer) value * factor;
            }
        };
    }

    @Test
    public void chainRunsItsStepsAndReportsErrors() throws Exception {
        final List<Object> seen = new ArrayList<>();
        // Counts the two successful values, including the one delivered on another thread.
        final CountDownLatch done = new CountDownLatch(2);
        TKConsumer consumer = new TKConsumer() {
            @Override
            public void accept(Object value) {
                seen.add(value);
                done.countDown();
            }

            @Override
            public void error(Throwable e) {
                seen.add(e.getClass().getSimpleName());
            }
        };
        TKFlowable.just(2).flatMap(times(10)).flatMap(times(3)).subscribe(consumer);
        // Without subscribeOn the chain runs synchronously, so 2 × 10 × 3 = 60 is already recorded
        // when subscribe returns.
        assertEquals(60, seen.get(0));

        TKFlowable.just(5).subscribeOn_newThread().flatMap(times(2)).subscribe(consumer);
        // The new-thread chain delivers 5 × 2 = 10 later, so the latch is awaited for up to 5
        // seconds.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(10, seen.get(1));

        TKFlowable.just("x").flatMap(times(2)).subscribe(consumer);
        // Casting "x" to Integer fails, and the consumer's error method records the exception's
        // simple name.
        assertEquals("ClassCastException", seen.get(2));
    }
}
