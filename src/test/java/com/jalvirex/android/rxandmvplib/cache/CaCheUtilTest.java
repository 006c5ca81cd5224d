/*
 * Checks that CaCheUtil saves and reads back by key, both a single Quote and a list of Quotes. It
 * then feeds one new Quote through a CacheDisposableSubscriber built for the key quote. onSuccess
 * is expected twice: first with the cached value and fromCache true, then with the new value and
 * fromCache false. After that the cache holds the new value. The first assertion needs the quote
 * key to be empty when the test starts.
 */
package com.jalvirex.android.rxandmvplib.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;


import com.android.thinkive.framework.JalvirexInitializer;
import com.jalvirex.android.rxandmvplib.rxnetwork.net.NetResultErrorException;
import com.jalvirex.android.rxandmvplib.rxnetwork.subscriber.CacheDisposableSubscriber;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;
import org.junit.BeforeClass;
import org.junit.AfterClass;
import com.standin.server.StandInServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CaCheUtilTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stopRunning();
    }

    /**
     * Public fields and a public no-argument constructor let the cached data be turned back into a
     * Quote when it is read.
     */
    public static class Quote {
        public String code;
        public double price;

        public Quote() {
        }

        Quote(String code, double price) {
            this.code = code;
            this.price = price;
        }
    }

    @Test
    public void cachedObjectsComeBackAndFeedTheCacheSubscriberFirst() {
        assertNull(CaCheUtil.getCache("quote", Quote.class));
        CaCheUtil.saveCache("quote", new Quote("600000", 10.5));
        assertEquals(10.5, CaCheUtil.getCache("quote", Quote.class).price, 0);

        CaCheUtil.saveCache("quotes", Arrays.asList(new Quote("a", 1), new Quote("b", 2)));
        // An anonymous TypeReference subclass keeps the element type List<Quote>, which a plain
        // Class argument cannot carry.
        List<Quote> list = CaCheUtil.getCacheList("quotes", new TypeReference<List<Quote>>() {
        });
        assertEquals("b", list.get(1).code);

        final List<String> seen = new ArrayList<>();
        // Passing true and the key quote makes the subscriber look up the cached Quote first. At
        // this point that entry has price 10.5 from the save above.
        Flowable.just(new Quote("600000", 11.0)).subscribe(new CacheDisposableSubscriber<Quote>(true, "quote", Quote.class) {
            @Override
            public void onSuccess(Quote data, boolean fromCache, boolean hasCache) {
                seen.add(data.price + " " + fromCache + " " + hasCache);
            }

            @Override
            public void onFailed(NetResultErrorException e) {
                seen.add("failed");
            }
        });
        // Each entry reads price, fromCache, hasCache. The cached 10.5 comes first, then the new
        // 11.0. hasCache is true both times because an entry existed.
        assertEquals("[10.5 true true, 11.0 false true]", seen.toString());
        // Delivering the new value has also written it back under the key quote.
        assertEquals(11.0, CaCheUtil.getCache("quote", Quote.class).price, 0);
    }
}
