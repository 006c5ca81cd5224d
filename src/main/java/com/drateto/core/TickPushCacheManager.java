/*
 * Keeps a bounded, per-key list of recent ticks in a process-wide singleton. put appends pushed
 * ticks and trims the oldest ones past cacheSize. When a list is still short, put asks loadTicks
 * to fetch a batch over HTTP, and the result is sorted, stamped with the code and posted to
 * NetworkManager's pushHandler as message 2. get and getTickData build new maps under the same
 * lock that guards put, clear and remove.
 */
package com.drateto.core;

import android.os.Message;

import com.drateto.core.bean.BaseTickItem;
import com.drateto.core.bean.TickData;
import com.drateto.core.bean.TickItem;
import com.drateto.core.bean.log.ErrorInfo;
import com.drateto.core.network.NetworkManager;
import com.drateto.core.network.TCPManager;
import com.drateto.core.request.L2TickRequestV2;
import com.drateto.core.request.TickRequest;
import com.drateto.core.response.IResponseInfoCallback;
import com.drateto.core.response.L2TickResponseV2;
import com.drateto.core.response.Response;
import com.drateto.core.response.TickResponse;
import com.drateto.core.util.FormatUtility;
import com.drateto.core.util.SseSerializable;
import com.drateto.core.util.StockCatagoryUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TickPushCacheManager implements SseSerializable {
    /**
     * Upper bound on ticks kept per key and the count requested by loadTicks. It is read without
     * the lock, so a change takes effect on the next put or request.
     */
    private int cacheSize = 30;
    /**
     * Key to tick list, oldest first after trimming. Every access goes through a synchronized
     * method or block on this instance.
     */
    private final Map<String, List<TickItem>> cache = new HashMap<String, List<TickItem>>();

    private TickPushCacheManager() {
    }

    /**
     * Chooses between the plain and the level-2 tick request, then hands the sorted result to
     * pushHandler rather than writing it into the cache directly.
     */
    private void loadTicks(final String code, String subtype) {
        // Uses the text after the first "." in the code to look up the info level. With no dot,
        // indexOf gives -1 and the whole code is passed.
        String infoLevelStatus = NetworkManager.getInstance().getInfoLevelStatus(code.substring(code.indexOf(".") + 1));
        // Packet reads "0,<cacheSize>,-1"; with the default size it is "0,30,-1".
        String packet = (0) + "," + cacheSize + ",-1";
        // The plain TickRequest is used for an HK code, for app info level "1", or whenever the
        // status is not "level2". Only the remaining case can reach the level-2 branch.
        if (StockCatagoryUtil.hkCode(code) || ("1".equals(AppInfo.getInfoLevel())) || (!"level2".equals(infoLevelStatus))) {
            new TickRequest().send(code, packet, subtype, new IResponseInfoCallback<TickResponse>() {
                @Override
                public void callback(TickResponse response) {
                    // A missing list becomes empty, so the sort and loop below need no null checks
                    // and an empty list is still posted.
                    if (null == response.tickItems) {
                        response.tickItems = new ArrayList<TickItem>();
                    }
                    // Sorted oldest first before posting. The response items themselves are
                    // stamped with the requested code.
                    sortHttpTickData(response.tickItems);
                    for (TickItem tickItems : response.tickItems) {
                        tickItems.setStockCode(code);
                    }
                    // Message.obtain reuses a pooled Message. what = 2 is the tag pushHandler
                    // receives for this tick batch.
                    Message message = Message.obtain();
                    message.what = 2;
                    message.obj = response.tickItems;
                    NetworkManager.getInstance().pushHandler.sendMessage(message);
                }

                @Override
                public void exception(ErrorInfo errorInfo) {

                }
            });
        } else {
            // Level-2 ticks are fetched only when the app info level is exactly "2". For any other
            // level on this branch, no request is sent.
            if ("2".equals(AppInfo.getInfoLevel())) {
                new L2TickRequestV2().send(code, packet, subtype, new IResponseInfoCallback<L2TickResponseV2>() {
                    @Override
                    public void callback(L2TickResponseV2 l2TickResponseV2) {
                        if (null == l2TickResponseV2.tickItems) {
                            l2TickResponseV2.tickItems = new ArrayList<TickItem>();
                        }
                        sortHttpTickData(l2TickResponseV2.tickItems);
                        for (TickItem tickItems : l2TickResponseV2.tickItems) {
                            tickItems.setStockCode(code);
                        }
                        Message message = Message.obtain();
                        message.what = 2;
                        message.obj = l2TickResponseV2.tickItems;
                        NetworkManager.getInstance().pushHandler.sendMessage(message);
                    }

                    @Override
                    public void exception(ErrorInfo errorInfo) {

                    }
                });
            }
        }
    }

    /**
     * The holder class is initialised on first call, which gives one lazily created instance
     * without explicit locking.
     */
    public static TickPushCacheManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public final synchronized void clear() {
        cache.clear();
    }

    /**
     * Copies the map but not the lists, so callers share the same List objects that put keeps
     * modifying.
     */
    public final synchronized Map<String, List<TickItem>> get() {
        return new HashMap<String, List<TickItem>>(cache);
    }

    public int getCacheSize() {
        return cacheSize;
    }

    /**
     * Wraps each cached list in a fresh TickData under the lock. The result map is the caller's,
     * but init receives the live list.
     */
    public final Map<String, TickData> getTickData() {
        synchronized (this) {
            Map<String, TickData> result = new HashMap<String, TickData>(41);
            Iterator<Map.Entry<String, List<TickItem>>> it = cache.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, List<TickItem>> entry = it.next();
                TickData tData = new TickData();
                tData.init(entry.getValue());
                result.put(entry.getKey(), tData);
            }
            return result;
        }
    }

    /**
     * Appends under the lock, then either requests more history or trims. Removing from index 0
     * drops the oldest ticks.
     */
    public final void put(String key, List<TickItem> ticks) {
        synchronized (this) {
            List<TickItem> l = cache.get(key);
            if (l == null) {
                l = new ArrayList<TickItem>();
                cache.put(key, l);
            }
            // New ticks go to the end. With cacheSize 30, a list of 28 that receives 5 grows to 33
            // and is trimmed back to 30 by removing the first 3.
            l.addAll(ticks);
            // A list still short after the append triggers loadTicks with the subtype of the
            // subscribed quote stored under key + "_ti". That entry must exist when the list is
            // short.
            if (l.size() < cacheSize) {
                QuoteItem quoteItem = (QuoteItem) TCPManager.getInstance().getSubscribeQuoteItems().get(key + "_ti");
                loadTicks(key, quoteItem.subtype);
            } else {
                // Runs only when the list reached cacheSize. It stops at exactly cacheSize, so a
                // list of exactly 30 is left as is.
                while (l.size() > cacheSize) {
                    l.remove(0);
                }
            }
        }
    }

    public final synchronized void remove(String key) {
        cache.remove(key);
    }

    public void setCacheSize(int cacheSize) {
        this.cacheSize = cacheSize;
    }

    /**
     * Sorts in place by transaction time, smaller first. A null or empty list returns at once
     * without touching the comparator.
     */
    public <T extends BaseTickItem> void sortHttpTickData(List<T> baseTickItems) {
        if (baseTickItems == null || baseTickItems.size() == 0) {
            return;
        }
        // Each time string is converted to a long by FormatUtility, and the difference orders the
        // pair. An item whose time converts to a smaller value comes first.
        Collections.sort(baseTickItems, new Comparator<T>() {
            @Override
            public int compare(T o1, T o2) {
                return (int) (FormatUtility.formatStringToLong(o1.getTransactionTime()) - FormatUtility.formatStringToLong(o2.getTransactionTime()));
            }
        });
    }

    /**
     * Initialization-on-demand holder: the JVM creates INSTANCE once, when getInstance first
     * touches this class.
     */
    private static class InstanceHolder {
        private static final TickPushCacheManager INSTANCE = new TickPushCacheManager();
    }
}
