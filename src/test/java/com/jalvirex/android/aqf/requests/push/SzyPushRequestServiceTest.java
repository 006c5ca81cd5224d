package com.jalvirex.android.aqf.requests.push;

import static com.jalvirex.android.quotation.QuotationModuleJobsTest.loginWithLevel2On;
import static com.jalvirex.android.quotation.QuotationModuleJobsTest.started;
import static com.jalvirex.android.quotation.QuotationModuleJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.drateto.core.OrderQuantityItem;
import com.drateto.core.QuoteItem;
import com.drateto.core.network.Network;
import com.drateto.core.response.QuoteResponse;
import com.jalvirex.android.quotation.QuotationModuleJobsTest;
import com.standin.server.DratetoPart;
import com.standin.server.StandInServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Job: the SDK adapter's push subscription hands the SDK's MQTT quote pushes to the subscriber until it cancels. */
@RunWith(RobolectricTestRunner.class)
public class SzyPushRequestServiceTest {

    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start();
    }

    @AfterClass
    public static void stop() {
        StandInServer.stopRunning();
    }

    @After
    public void end() throws Exception {
        QuotationModuleJobsTest.finish();
    }

    @Test
    public void subscriberGetsPushesUntilItCancels() throws Exception {
        started(RuntimeEnvironment.getApplication());
        // the SDK is registered by the program: the login sync of a build with Level-2 on, unless an earlier
        // test's was (the wait below would pass on it, and this login's registration run under the subscription)
        if (Network.authState != 0) {
            loginWithLevel2On("13600000000");
        }
        assertTrue(waitFor(() -> Network.authState == 0));
        List<String> received = new CopyOnWriteArrayList<>();
        SzyPushRequestService service = new SzyPushRequestService();
        service.sendSubRequest(new ArrayList<>(Arrays.asList("600000.sh")), new OnSzyPushCallback() {
            @Override
            public void push(QuoteItem quoteItem, ArrayList<OrderQuantityItem> buyList, ArrayList<OrderQuantityItem> sellList) {
                received.add(quoteItem.symbol + " " + quoteItem.name);
            }

            @Override
            public void pushHttp(QuoteResponse quoteResponse) {
            }
        });
        // the stand-in pushes once on the subscription; the next ticks, as a server sends them, until one arrives
        assertTrue(waitFor(() -> {
            // Publishing inside the polled condition sends a fresh quote on every poll, so a push
            // lost before the subscription was live is made up by a later one.
            DratetoPart.publishQuote("600000.sh");
            return received.contains("600000.sh 浦发银行");
        }));

        service.cancelSubscribe();
        // Baseline taken after cancelling; any entry added after this point came through the
        // cancelled subscription.
        int before = received.size();
        DratetoPart.publishQuote("600000.sh");
        // The sleep gives a delivery on another thread time to arrive, and the idle runs anything
        // posted to the main looper, so both routes are covered before comparing.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, received.size());
    }

    @Test
    public void otherSubscriberKeepsGettingPushesWhenOneCancels() throws Exception {
        started(RuntimeEnvironment.getApplication());
        if (Network.authState != 0) {
            loginWithLevel2On("13600000000");
        }
        assertTrue(waitFor(() -> Network.authState == 0));
        List<String> received = new CopyOnWriteArrayList<>();
        OnSzyPushCallback callback = new OnSzyPushCallback() {
            @Override
            public void push(QuoteItem quoteItem, ArrayList<OrderQuantityItem> buyList, ArrayList<OrderQuantityItem> sellList) {
                received.add(quoteItem.symbol + " " + quoteItem.name);
            }

            @Override
            public void pushHttp(QuoteResponse quoteResponse) {
            }
        };
        SzyPushRequestService leaving = new SzyPushRequestService();
        SzyPushRequestService staying = new SzyPushRequestService();
        leaving.sendSubRequest(new ArrayList<>(Arrays.asList("600000.sh")), callback);
        // Both services share one callback, so either subscription alone can add the expected
        // entry.
        staying.sendSubRequest(new ArrayList<>(Arrays.asList("600000.sh")), callback);

        // the other subscriber's codes and the push listener stay after one cancels
        leaving.cancelSubscribe();
        // Cleared after the cancel, so only pushes delivered through the remaining subscription
        // satisfy the wait.
        received.clear();
        assertTrue(waitFor(() -> {
            DratetoPart.publishQuote("600000.sh");
            return received.contains("600000.sh 浦发银行");
        }));
        // Cancelled here so no subscription outlives the test.
        staying.cancelSubscribe();
    }
}
