/*
 * Fetches intraday chart data for a sector ("bk") code and keeps a per-code, per-type cache of
 * OHLC items up to date. send checks its inputs and the caller's market permission, reads the
 * cached items to pick the start offset, and issues a GET built by buildChartUrl. The response
 * callback takes the same interned-code lock, merges the new rows into the cached list through
 * mergeChartItems, rebuilds the trade-date list, and handles a day change before caching and
 * handing the result to the caller. Both the request setup and the callback read and write the
 * CacheChartModel singleton.
 */
package com.drateto.core.request.plate;

import android.text.TextUtils;

import com.drateto.core.AppInfo;
import com.drateto.core.OHLCItem;
import com.drateto.core.QuoteItem;
import com.drateto.core.bean.log.ErrorInfo;
import com.drateto.core.disklrucache.L;
import com.drateto.core.model.CacheChartModel;
import com.drateto.core.network.HttpData;
import com.drateto.core.network.IRequestInfoCallback;
import com.drateto.core.parser.ChartParser;
import com.drateto.core.parser.chart2.ResponseParser;
import com.drateto.core.permission.MarketPermission;
import com.drateto.core.request.Request;
import com.drateto.core.response.ChartResponse;
import com.drateto.core.response.IResponseCallback;
import com.drateto.core.util.ChartDataUtil;
import com.drateto.core.util.FormatUtility;

import java.util.concurrent.CopyOnWriteArrayList;

public class PlateChartRequest extends Request {

    /**
     * Builds the relative chart URL. The end offset is fixed at -1 and select is passed through as
     * given.
     */
    private String buildChartUrl(String stockCode, String type, String select, int begin) {
        int period = 0;
        // Period is -4 only when type is exactly "ChartTypeFiveDay"; the one-day type and every
        // other value give 0.
        if ("ChartTypeOneDay".equals(type) || !"ChartTypeFiveDay".equals(type)) {
            period = 0;
        } else {
            period = -4;
        }

        // stockCode must contain a '.'. Only the text before the first dot goes into the path, so
        // "ABC.XY" yields "/cna/bkline/ABC?...".
        String marketId = stockCode.substring(0, stockCode.indexOf("."));
        StringBuilder builder = new StringBuilder("/cna/bkline/");
        builder.append(marketId)
                .append("?")
                .append("begin").append("=").append(begin)
                .append("&")
                .append("end").append("=").append("-1")
                .append("&")
                .append("select").append("=").append(select)
                .append("&")
                .append("period").append("=").append(period);
        return builder.toString();
    }

    /**
     * Reports results and errors through callback, which may be null. An empty code or type fails
     * early with code -4, and a missing permission fails with code -8.
     */
    public void send(String stockCode, String type, IResponseCallback callback) {
        if (TextUtils.isEmpty(stockCode) || TextUtils.isEmpty(type)) {
            if (callback != null) {
                exceptionWithCode(callback,
                        -4,
                        "\u53c2\u6570\u6709\u8bef");
            }
            return;
        }

        CopyOnWriteArrayList<OHLCItem> ohlcItems;
        // Locking on the interned code means any two requests or callbacks for the same code run
        // one at a time, even across instances. The callback relocks the same string so its
        // read-merge-write of the cache cannot interleave with another one.
        synchronized ((stockCode).intern()) {
            int begin = 0;
            // 是否有缓存数据
            ohlcItems = CacheChartModel.getInstance()
                    .getKlineByType(type,
                            stockCode);
            // With cached items, the request starts at the index of the last cached item. That
            // item is fetched again and then overwritten by the fresh copy in mergeChartItems.
            // With no cache, begin stays 0.
            if (ohlcItems != null && ohlcItems.size() > 0) {
                begin = ohlcItems.size() - 1;
            }

            String permission = null;

            try {
                // A null permission means the user has no right to this market. Any exception here
                // is reported as an input error with code -4.
                permission = MarketPermission.getInstance().getPermission(stockCode);
                if (permission == null) {
                    if (callback != null) {
                        exceptionWithCode(callback,
                                -8,
                                "\u62b1\u6b49,\u60a8\u65e0\u8be5\u80a1\u7968\u7c7b\u578b\u6743\u9650");
                    }
                    return;
                }
            } catch (Exception e) {
                L.printStackTrace(e);

                exceptionWithCode(callback,
                        -4,
                        "\u53c2\u6570\u6709\u8bef");
                return;
            }

            IRequestInfoCallback c = new IRequestInfoCallback() {

                @Override
                public void callback(HttpData e) {
                    // The cache is read again here rather than reusing ohlcItems, because another
                    // response may have updated it while this request was in flight.
                    synchronized (stockCode.intern()) {
                        CopyOnWriteArrayList<OHLCItem> items = CacheChartModel.getInstance()
                                .getKlineByType(type, stockCode);

                        ResponseParser r = new ResponseParser();
                        // These field names must match the select string sent in the URL, so the
                        // parser maps columns in the same order.
                        ChartResponse response = r.parseChart(e.method, "tradeDay,time,blockIndex,totalTrdVolume,preCloseBlockIndex".split(","));

                        CopyOnWriteArrayList<OHLCItem> responseOhlcItem = response.ohlcItems;

                        // An empty cache takes the response rows as they are. Otherwise the cached
                        // list is extended in place, and an empty response leaves it unchanged.
                        if (items == null || items.size() <= 0) {
                            items = responseOhlcItem;
                        } else {
                            if (responseOhlcItem != null && responseOhlcItem.size() != 0) {
                                items = mergeChartItems(items, responseOhlcItem);
                            }
                        }
                        response.ohlcItems = items;

                        response.dateList = ChartParser.getDateList("bk", "", response, type);

                        QuoteItem mqQuoteItem = new QuoteItem();
                        mqQuoteItem.market = "bk";
                        ChartDataUtil.updateTradeDates(mqQuoteItem, response);

                        // Cleared only in the five-day rollover branch, so that a window rebuilt
                        // for a new day is returned but not stored.
                        boolean isCache = true;
                        CopyOnWriteArrayList<OHLCItem> ohlcItems = response.ohlcItems;
                        if (ohlcItems != null && response.ohlcItems.size() > 0) {
                            String dataDateTime = response.ohlcItems.get(response.ohlcItems.size() - 1)
                                    .datetime;
                            // The first eight characters of response.symbol serve as the current
                            // day here and are compared with the same prefix of the last item's
                            // datetime; a mismatch means the data belongs to an earlier day.
                            String nowDateTime = response.symbol;

                            if (!TextUtils.isEmpty(nowDateTime) && nowDateTime.length() >= 8) {
                                nowDateTime = nowDateTime.substring(0, 8);
                                if (!TextUtils.isEmpty(dataDateTime) && dataDateTime.length() >= 8
                                        && !nowDateTime.equals(dataDateTime.substring(0, 8))) {
                                    // On a one-day chart from an earlier day, the cached entry is
                                    // dropped and no items are returned. isCache stays true, so
                                    // addChartByType is still called, with null items.
                                    if (type.equals("ChartTypeOneDay")) {
                                        CacheChartModel.getInstance().removeChartByType("ChartTypeOneDay", stockCode);
                                        response.ohlcItems = null;
                                    } else if (type.equals("ChartTypeFiveDay")) {
                                        // On a five-day chart whose date list lacks today, the
                                        // oldest date is removed and only items whose
                                        // eight-character date prefix is still in the list are
                                        // kept; today's date is then appended.
                                        if (!response.dateList.contains(nowDateTime)) {
                                            response.dateList.remove(0);

                                            CopyOnWriteArrayList<OHLCItem> fiveDayItems = new CopyOnWriteArrayList<>();
                                            CopyOnWriteArrayList<OHLCItem> withoutLastItem = new CopyOnWriteArrayList<>(response.ohlcItems);
                                            for (int i = 0; i < withoutLastItem.size(); i++) {
                                                if (response.dateList.contains(withoutLastItem.get(i).datetime.substring(0, 8))) {
                                                    fiveDayItems.add(withoutLastItem.get(i));
                                                }
                                            }

                                            response.ohlcItems = fiveDayItems;
                                            response.dateList.add(nowDateTime);
                                            isCache = false;
                                        }
                                    }
                                }
                            }
                        }

                        // Max/min and the time-point count are computed after any rollover
                        // trimming, so they reflect the items actually returned.
                        ChartDataUtil.updateMaxMin(null, response);
                        response.periodType = ChartDataUtil.getTimePointCount("bk", null, type);

                        if (isCache) {
                            CacheChartModel.getInstance().addChartByType(type, stockCode, response.ohlcItems);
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

            // begin comes from the cache size under the lock, e.g. 240 cached items gives
            // begin=239.
            String url = buildChartUrl(stockCode, type, "tradeDay,time,blockIndex,totalTrdVolume,preCloseBlockIndex", begin);
            final String piPermission = permission;
            String market = MarketPermission.getInstance().getMarket(piPermission);
            // The permission read under the lock is sent as a header and also picks the market
            // host for the GET.
            String[][] params = new String[][]{
                    {"Token", AppInfo.userNumber},
                    {"Symbol", "getaddvaluelinenew"},
                    {"permis", piPermission}
            };
            get(market, url, params, c, "v1");
        }
    }

    /**
     * Appends rear to old in place and returns the same list. Only the last old item's date is
     * compared: newer rows are appended, a row with the same date replaces the last element, and
     * older rows are skipped.
     */
    private CopyOnWriteArrayList<OHLCItem> mergeChartItems(CopyOnWriteArrayList<OHLCItem> old, CopyOnWriteArrayList<OHLCItem> rear) {
        OHLCItem item = null;

        if (old.size() > 0) {
            item = old.get(old.size() - 1);
        }

        // hisDate is read once before the loop. For example, if the last item parses to 100 and
        // rear parses to 100 and 101, the first replaces the last element and the second is
        // appended.
        long hisDate = FormatUtility.formatStringToLong(old.size() > 0 && item != null ? item.datetime : "-1");

        for (OHLCItem e : rear) {
            long curDate = FormatUtility.formatStringToLong(e.datetime);
            if (curDate > hisDate) {
                old.add(e);
            } else if (curDate == hisDate) {
                old.set(old.size() - 1, e);
            }
        }
        return old;
    }
}
