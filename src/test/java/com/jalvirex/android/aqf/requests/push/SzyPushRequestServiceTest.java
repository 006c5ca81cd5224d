package com.jalvirex.android.aqf.requests.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.drateto.core.OrderQuantityItem;
import com.drateto.core.QuoteItem;
import com.drateto.core.network.NetworkManager;
import com.drateto.core.network.TCPManager;
import com.drateto.core.response.QuoteResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Job: the SDK adapter's push subscription hands the SDK's quote pushes to the subscriber until it cancels. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SzyPushRequestServiceTest {

    private static void push(String symbol) {
        TCPManager.QuotePushMessage message = new TCPManager.QuotePushMessage();
        message.quoteItem = new QuoteItem();
        message.quoteItem.symbol = symbol;
        NetworkManager.getInstance().pushHandler.obtainMessage(1, message).sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void subscriberGetsPushesUntilItCancels() {
        List<String> received = new ArrayList<>();
        SzyPushRequestService service = new SzyPushRequestService();
        service.sendSubRequest(new ArrayList<>(Arrays.asList("600000.sh")), new OnSzyPushCallback() {
            @Override
            public void push(QuoteItem quoteItem, ArrayList<OrderQuantityItem> buyList, ArrayList<OrderQuantityItem> sellList) {
                received.add(quoteItem.symbol);
            }

            @Override
            public void pushHttp(QuoteResponse quoteResponse) {
            }
        });

        push("600000.sh");
        assertEquals(Arrays.asList("600000.sh"), received);

        service.cancelSubscribe();
        push("600000.sh");
        assertEquals(1, received.size());
    }
}
