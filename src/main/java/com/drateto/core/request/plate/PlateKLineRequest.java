/*
 * Fetches candlestick (K-line) data for a sector code and keeps a cache keyed by type and by code
 * plus count. The overloads fill in defaults, and the main send checks inputs and permission, then
 * picks begin and end from endSuffix, the cached tail, or count. The response callback parses the
 * fixed column list, and only for plain requests without endSuffix merges the result with the
 * cache through mergeKLines and stores it back. Cache access on both sides runs under the interned
 * stock code's lock.
 */
package com.drateto.core.request.plate;

import android.text.TextUtils;

import com.drateto.core.OHLCItem;
import com.drateto.core.bean.log.ErrorInfo;
import com.drateto.core.model.CacheChartModel;
import com.drateto.core.network.HttpData;
import com.drateto.core.network.IRequestInfoCallback;
import com.drateto.core.parser.chart2.OhlcResponseParser;
import com.drateto.core.permission.MarketPermission;
import com.drateto.core.request.PlateKLineParamProvider;
import com.drateto.core.request.Request;
import com.drateto.core.response.IResponseCallback;
import com.drateto.core.response.OHLCResponse;
import com.drateto.core.util.FormatUtility;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;

public class PlateKLineRequest extends Request {

    /**
     * Shared splitter for the column list passed to OhlcResponseParser.
     */
    public static Pattern commaPattern = Pattern.compile(",");

    /**
     * An empty endSuffix means "latest data", and a count of -1 falls outside 1..300, so the
     * 300-row defaults apply.
     */
    public void send(String stockCode, String type, int count, IResponseCallback callback) {
        send(stockCode, type, "", count, callback);
    }

    public void send(String stockCode, String type, IResponseCallback callback) {
        send(stockCode, type, "", -1, callback);
    }

    public void send(String stockCode, String type, String endSuffix, IResponseCallback callback) {
        send(stockCode, type, endSuffix, -1, callback);
    }

    public void send(String stockCode, final String type, String endSuffix, final int count, IResponseCallback callback) {
        if (TextUtils.isEmpty(stockCode) || TextUtils.isEmpty(type)) {
            if (callback != null) {
                exceptionWithCode(callback,
                        -4,
                        "\u53c2\u6570\u6709\u8bef");
            }
            return;
        }

        // Only latest-data requests touch the cache. Requests with an explicit range are returned
        // as parsed and neither merged nor stored.
        final boolean hit = TextUtils.isEmpty(endSuffix);

        String permission = MarketPermission.getInstance().getPermission(stockCode);
        if (permission == null) {
            if (callback != null) {
                exceptionWithCode(callback,
                        -8,
                        "\u62b1\u6b49,\u60a8\u65e0\u8be5\u80a1\u7968\u7c7b\u578b\u6743\u9650");
            }
            return;
        }

        synchronized (stockCode.intern()) {

            // The count is part of the key, so the same code requested with different counts keeps
            // separate caches, e.g. "ABC.XY_-1" and "ABC.XY_50".
            final String cacheKey = buildCacheKey(stockCode, count);
            // 是否有缓存数据
            final CopyOnWriteArrayList<OHLCItem> ol = CacheChartModel.getInstance().getKlineByType(type, cacheKey);

            IRequestInfoCallback c = new IRequestInfoCallback() {
                @Override
                public void callback(HttpData e) {
                    synchronized (stockCode.intern()) {
                        // The cache is read again inside the callback because another response for
                        // this key may have replaced it since ol was read.
                        CopyOnWriteArrayList<OHLCItem> os = CacheChartModel.getInstance().getKlineByType(type, cacheKey);
                        OHLCResponse response = OhlcResponseParser.parseOhlc(e.method,
                                false,
                                commaPattern.split("tradeDay,time,highBlockIndex,blockIndex,openBlockIndex,lowBlockIndex,preCloseBlockIndex,totalTrdVolume,totalTradeMoney"));

                        // If the response is empty, a copy of the cached list is returned, so the
                        // caller still gets data.
                        if (hit) {
                            if (os != null && !os.isEmpty()) {
                                if (response.ohlcItems != null && !response.ohlcItems.isEmpty()) {
                                    // 融合两者数据
                                    response.ohlcItems = mergeKLines(type, os, response.ohlcItems);
                                } else {
                                    response.ohlcItems = new CopyOnWriteArrayList<>(os);
                                }
                            }

                            // A fresh copy is stored so that later in-place changes by mergeKLines
                            // do not touch the list handed to this caller.
                            if (response.ohlcItems != null && !response.ohlcItems.isEmpty()) {
                                CacheChartModel.getInstance()
                                        .addChartByType(type, cacheKey, new CopyOnWriteArrayList<>(response.ohlcItems));
                            }
                        }

                        if (callback != null) {
                            callback.callback(response);
                        }
                    }
                }

                @Override
                public void exception(ErrorInfo e) {
                    deliverError(callback, e);
                }
            };

            // These defaults apply with no endSuffix, no cache and an invalid count; a valid count
            // replaces begin with "-(count+1)", e.g. 50 gives "-51".
            String begin = "-301";
            String end = "-1";

            if (!TextUtils.isEmpty(endSuffix)) {
                // A trailing '#' marks endSuffix as the begin value with the '#' removed, and end
                // becomes count or "300". Without '#', endSuffix is the end, and begin becomes
                // count or "300".
                if (endSuffix.endsWith("#")) {
                    begin = endSuffix.substring(0, endSuffix.length() - 1);
                    if (!isValidCount(count)) {
                        end = "300";
                    } else {
                        end = String.valueOf(count);
                    }
                } else {
                    begin = isValidCount(count) ? String.valueOf(count) : "300";
                    end = endSuffix;
                }
            } else if (ol != null && !ol.isEmpty()) {
                // Resumes from the last cached item. For minute types (starting with "m" but not
                // "monthk"), transactionPrice divided by 100 is appended to the date, e.g.
                // "20240102" with "143000" gives "202401021430".
                OHLCItem os = ol.get(ol.size() - 1);
                begin = type.startsWith("m") && !"monthk".equals(type)
                        ?
                        os.datetime + String.valueOf(Long.valueOf(os.transactionPrice) / 100)
                        :
                        os.datetime;

                if (!isValidCount(count)) {
                    end = "300";
                } else {
                    end = String.valueOf(count);
                }
            } else if (isValidCount(count)) {
                begin = "-" + (count + 1);
            }

            // The provider derives the URL, headers and market from type and the code. It selects
            // the same columns the callback parses.
            PlateKLineParamProvider provider = PlateKLineParamProvider.create(type);
            provider.stockCode(stockCode)
                    .begin(begin)
                    .end(end)
                    .today("y")
                    .select("tradeDay,time,highBlockIndex,blockIndex,openBlockIndex,lowBlockIndex,preCloseBlockIndex,totalTrdVolume,totalTradeMoney");
            String[][] params = provider.getHeaders();
            this.get(provider.getMarket(stockCode), provider.getUrl(), params, c, "v1");
        }
    }

    private String buildCacheKey(String stockCode, int count) {
        return stockCode + "_" + count;
    }

    /**
     * Accepts 1 to 300 inclusive; zero, negatives and larger values fall back to the 300 defaults.
     */
    private boolean isValidCount(int count) {
        return (count > 0 && count <= 300);
    }

    /**
     * Inserts newOS into oldOS (which is changed in place) and returns a new list that keeps old
     * items up to the insertion point, then the new block, and drops any old items after that
     * block.
     */
    private CopyOnWriteArrayList<OHLCItem> mergeKLines(String resolution, CopyOnWriteArrayList<OHLCItem> oldOS, CopyOnWriteArrayList<OHLCItem> newOS) {
        if (newOS == null || newOS.size() == 0) {
            return new CopyOnWriteArrayList<>(oldOS);
        }
        CopyOnWriteArrayList<OHLCItem> results = new CopyOnWriteArrayList<>();

        long startDate = FormatUtility.formatStringToLong(newOS.get(0).datetime);

        // Minute resolutions compare datetime joined with transactionPrice, so several bars on the
        // same date can be told apart.
        if (resolution.startsWith("m") && !"monthk".equals(resolution)) {
            // 分K情况
            startDate = FormatUtility.formatStringToLong(newOS.get(0).datetime + newOS.get(0).transactionPrice);
        }
        int start = -1;
        // Scans from the newest old item for the first one that is not later than the new block's
        // start. A null entry counts as "-1".
        for (int i = oldOS.size() - 1; i >= 0; i--) {
            OHLCItem lr = oldOS.get(i);
            String lrt = lr!=null?lr.datetime:"-1";
            if (resolution.startsWith("m") && !"monthk".equals(resolution)) {
                // 分K情况
                lrt = lr!=null?lr.datetime + lr.transactionPrice:"-1";
            }
            long lrLong = FormatUtility.formatStringToLong(lrt);

            if (startDate > lrLong) {
                // 表示新数据时间大于老数据, 新数据插在其后, 退出循环
                start = i + 1;
                oldOS.addAll(start, newOS);
                break;
            } else if (startDate == lrLong) {
                // 表示新数据时间等于老数据, 重算start, 退出循环
                oldOS.addAll(i, newOS);
                start = i;
                break;
            }
        }

        // If no old item is earlier than or equal to the new start, the new block goes at the
        // front, so the result holds only newOS.
        if (start < 0) {
            // 新数据早于全部老数据, 插在最前
            start = 0;
            oldOS.addAll(0, newOS);
        }

        // Example: old keys [1,2,3,4] and new [3,5] match at index 2, giving [1,2,3,5,3,4]. endIdx
        // is 4, so the result is [1,2,3,5].
        int endIdx = start + newOS.size();
        results.addAll(oldOS.subList(0, endIdx));

        return results;
    }
}
