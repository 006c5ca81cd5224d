/*
 * Checks RxBus, reached through RxBus.get, in two phases. First, a subscriber for String sees only
 * String posts. Second, a sticky Long posted before subscribing reaches a late subscriber ahead of
 * a later post. Both subscriptions are disposed and the sticky Long is removed at the end, so
 * nothing stays on the bus for later tests.
 */
package com.jalvirex.android.rxandmvplib.event;

import static org.junit.Assert.assertEquals;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.AfterClass;
import com.standin.server.StandInServer;
import org.junit.Test;

public class RxBusTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stopRunning();
    }

    @Test
    public void postsReachSubscribersOfTheTypeAndStickyEventsReachLateOnes() {
        final List<Object> strings = new ArrayList<>();
        Disposable live = RxBus.get().toFlowable(String.class).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) {
                strings.add(s);
            }
        });
        RxBus.get().post("tab");
        // The Integer post is filtered out by type, so the list holds only "tab".
        RxBus.get().post(42);
        assertEquals(Arrays.asList("tab"), strings);
        live.dispose();

        // Posted before anyone subscribes; toFlowableStick must still deliver it on subscription.
        RxBus.get().postStick(7L);
        final List<Long> late = new ArrayList<>();
        Disposable sticky = RxBus.get().toFlowableStick(Long.class).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long value) {
                late.add(value);
            }
        });
        RxBus.get().post(8L);
        // 7 comes from the sticky event and 8 from the live post that follows it.
        assertEquals(Arrays.asList(7L, 8L), late);
        sticky.dispose();
        RxBus.get().removeStickEvent(Long.class);
    }
}
