/*
 * Checks that the bus delivers each posted event only to subscribers of its event number. One
 * subscription for 1001 and 1002 sees two of the three posts, each tagged with its bus type.
 * Delivery may pass through the main looper, so the test polls and idles the looper before it
 * disposes of the subscription.
 */
package com.jalvirex.framework.support.bus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.AfterClass;
import com.standin.server.StandInServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TkBusTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stopRunning();
    }

    @Test
    public void subscribersGetOnlyTheirEventNumbers() throws Exception {
        final List<String> received = new ArrayList<>();
        Disposable disposable = TkBus.get().toObservable("1001", "1002").subscribe(new Consumer<TkBusEvent>() {
            @Override
            public void accept(TkBusEvent event) {
                received.add(event.getEventNo() + "=" + event.getContent() + "@" + event.getBusType());
            }
        });
        TkBus.post("1001", "a");
        TkBus.post("2002", "b");
        TkBus.post("1002", "c");
        // Waits up to about 2 seconds (200 turns of 10 ms) for both events, idling the main looper
        // on each turn in case delivery is posted to it.
        for (int i = 0; i < 200 && received.size() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A further pause and idle gives any wrongly delivered event, such as 2002, time to show
        // up before the count is checked.
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
        disposable.dispose();

        assertEquals(2, received.size());
        assertEquals(true, received.contains("1001=a@RxBus"));
        assertEquals(true, received.contains("1002=c@RxBus"));
    }
}
