/*
 * Pushes three successive prices for one key into the OptionMemoryCacheMgr singleton and checks
 * the cached price and the direction flag after each push. The manager is shared across the
 * process, so the test removes its key at the end.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments.cache;

import static org.junit.Assert.assertEquals;

import com.jalvirex.android.aqf.bean.OptionalBean;
import com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments.bean.OptionMemoryCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 2 (watchlist live prices): each pushed quote updates the cached row and marks the tick up, down or flat. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OptionMemoryCacheMgrTest {

    /**
     * Only the current price is set; every other field keeps its default.
     */
    private static OptionalBean quote(double now) {
        OptionalBean bean = new OptionalBean();
        bean.setNow((float) now);
        return bean;
    }

    @Test
    public void pushedQuoteUpdatesRowAndMarksDirection() {
        OptionMemoryCacheMgr mgr = OptionMemoryCacheMgr.getInstance();
        OptionMemoryCache cache = new OptionMemoryCache();
        cache.optionalBean = quote(10.0);
        // The baseline that the first update is compared against.
        cache.olderPrice = 10.0;
        mgr.addCache("SH600000", cache);

        mgr.updateCache("SH600000", quote(10.5));
        // 10.5 is above 10.0, which gives 1.
        assertEquals(1, mgr.getCache("SH600000").zdFlag);
        assertEquals(10.5, mgr.getCache("SH600000").optionalBean.getNow(), 1e-6);

        mgr.updateCache("SH600000", quote(10.25));
        // 10.25 is below 10.5 and gives -1, so the comparison is with the previous pushed price;
        // against the starting 10.0 it would have been up.
        assertEquals(-1, mgr.getCache("SH600000").zdFlag);

        mgr.updateCache("SH600000", quote(10.25));
        // An unchanged price gives 0.
        assertEquals(0, mgr.getCache("SH600000").zdFlag);
        // Without this removal, the entry would stay in the singleton for later tests.
        mgr.removeCache("SH600000");
    }
}
