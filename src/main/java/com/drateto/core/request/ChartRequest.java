/*
 * Fetches intraday (one-day) and five-day chart data for a symbol, merges it with per-symbol
 * cached points, and returns the result to an IResponseCallback. Public send overloads check the
 * mode and arguments and may first fetch a QuoteItem through QuoteDetailRequest. Futures and
 * exchange symbols are handed to other request classes. The rest go through requestChartData,
 * which builds the permission-scoped GET and passes the raw HttpData to handleQuoteChart or
 * handleSymbolChart. Those parse, merge with and refresh the CacheChartModel entry under a lock on
 * the interned symbol string, so cache reads and writes for one symbol are serialized.
 */
package com.drateto.core.request;

import com.drateto.core.util.StockCatagoryUtil;
import android.text.TextUtils;

import com.drateto.core.AppInfo;
import com.drateto.core.CacheChartOneDay;
import com.drateto.core.OHLCItem;
import com.drateto.core.QuoteItem;
import com.drateto.core.bean.log.ErrorInfo;
import com.drateto.core.disklrucache.L;
import com.drateto.core.model.CacheChartModel;
import com.drateto.core.network.HttpData;
import com.drateto.core.network.IRequestCallback;
import com.drateto.core.network.IRequestInfoCallback;
import com.drateto.core.parser.ChartParser;
import com.drateto.core.permission.MarketPermission;
import com.drateto.core.response.ChartResponse;
import com.drateto.core.response.IResponseCallback;
import com.drateto.core.response.IResponseInfoCallback;
import com.drateto.core.response.QuoteResponse;
import com.drateto.core.response.Response;
import com.drateto.core.util.ChartCalculationUtil;
import com.drateto.core.util.ChartDataUtil;
import com.drateto.core.util.FormatUtility;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 返回固定一組搜尋範圍內的資料，範圍由輸入的Symbol決定。
 * charType目前支援ChartTypeOneDay, ChartTypeFiveDay
 * 主要是使用於分時和五天圖形查詢
 */
@Deprecated
public class ChartRequest extends Request {

    /**
     * Parses a one-day or five-day response for a known quote, merges it with the cached points,
     * stores the result back in the cache, and runs the trade-date and fill steps that depend on
     * mode before calling back. The whole body runs under the symbol's lock, including the final
     * callback. A slow callback therefore delays other requests for the same symbol.
     */
    private void handleQuoteChart(HttpData httpData, String charType, QuoteItem quote, int mode, IResponseCallback callback) {
        // The interned string is a single JVM-wide object per symbol text, so requestChartData and
        // both handlers contend on the same monitor for equal symbols.
        synchronized (quote.symbol.intern()) {
            CopyOnWriteArrayList<OHLCItem> chartByType;
            // Only the two supported chart types read from the cache; any other type starts from
            // an empty list, so nothing is merged for it.
            if (charType.equals("ChartTypeOneDay") || charType.equals("ChartTypeFiveDay")) {
                chartByType = CacheChartModel.getInstance().getChartByType(charType, quote.symbol);
            } else {
                chartByType = new CopyOnWriteArrayList<>();
            }
            if (chartByType == null) {
                chartByType = new CopyOnWriteArrayList<>();
            }
            ChartResponse chartResponse = ChartParser.parseChartResponse(httpData, quote.symbol, charType, quote.market, quote.subtype);
            CopyOnWriteArrayList<OHLCItem> ohlcItems = chartResponse.ohlcItems;
            // Merging happens only when there is cached data; with an empty cache the freshly
            // parsed items are used as they are.
            if (chartByType != null && chartByType.size() > 0) {
                // 新資料日期晚於快取的最後日期時清除快取，否則合併
                if (chartResponse.ohlcItems != null) {
                    if (charType.equals("ChartTypeOneDay")) {
                        // The first parsed item's datetime is compared against the newest cached
                        // one to decide whether a new trading day has started.
                        String newFirstDt = ohlcItems.get(0).datetime;
                        String oldLastDt = null;

                        // Walks backward to the newest non-null cached item. Any exception while
                        // reading an entry is logged and the scan moves to the previous index.
                        for (int i=chartByType.size()-1; i >= 0; i--) {
                            try {
                                OHLCItem item = chartByType.get(i);
                                if (item != null) {
                                    oldLastDt = item.datetime;
                                    break;
                                }
                            } catch (Exception e) {
                                L.printStackTrace(e);
                            }
                        }

                        // The date part is the first 8 characters of a datetime. A value must be
                        // longer than 8 characters and not the text "null" to be used; otherwise
                        // the fixed default is kept. For example, a 12-character datetime yields
                        // its first 8 characters.
                        String newDate = "20160101";
                        if (newFirstDt != null && !newFirstDt.equals("null") && newFirstDt.length() > 8) {
                            newDate = newFirstDt.substring(0, 8);
                        }
                        String oldDate = "20160101";
                        if (oldLastDt != null && !oldLastDt.equals("null") && oldLastDt.length() > 8) {
                            oldDate = oldLastDt.substring(0, 8);
                        }
                        int nDate = FormatUtility.formatStringToInt(newDate);
                        int oDate = FormatUtility.formatStringToInt(oldDate);
                        // When the new data begins on a later day than the cache ends, the one-day
                        // cache for the symbol is cleared and the response keeps only the parsed
                        // items. Otherwise the parsed items are merged into the cached history and
                        // the merged list becomes the response.
                        if (nDate > oDate) {
                            CacheChartOneDay.getInstance().removeCache(quote.symbol);
                        } else {
                            chartByType = ChartCalculationUtil.addHistoryItems(chartByType, ohlcItems);
                            chartResponse.ohlcItems = chartByType;
                        }
                    } else if (charType.equals("ChartTypeFiveDay")) {
                        // Five-day data is always merged, then trimmed so no more than five
                        // distinct days remain.
                        chartByType = ChartCalculationUtil.addHistoryItems(chartByType, ohlcItems);
                        chartByType = trimToFiveDays(chartByType);
                        chartResponse.ohlcItems = chartByType;
                    }
                } else {
                    // A response without parsed items falls back to the cached list, so the caller
                    // still gets the last known chart.
                    chartResponse.ohlcItems = chartByType;
                }
            }
            if (TextUtils.isEmpty(chartResponse.symbol) || chartResponse.symbol.length() < 12) {
                chartResponse.symbol = quote.datetime;
            }
            // The date list is derived after merging, so it reflects the final item list rather
            // than only the newly parsed one.
            chartResponse.dateList = ChartParser.getDateList(quote.market, quote.subtype, chartResponse, charType);
            // Writes the merged list back to the cache so the next request can send the last
            // datetime as an incremental starting point.
            if (quote.symbol != null && chartResponse.ohlcItems != null) {
                CopyOnWriteArrayList<OHLCItem> newQuote = new CopyOnWriteArrayList<OHLCItem>();
                newQuote.addAll(chartResponse.ohlcItems);
                CacheChartModel.getInstance().addChartByType(charType, quote.symbol, chartResponse.ohlcItems);
            }

            // For symbols containing "hk" with subtype "1400", every item's trade volume is
            // overwritten with "0" before the response is delivered.
            if (quote.symbol != null && quote.symbol.contains("hk") && quote.subtype != null && !quote.subtype.equals("") && quote.subtype.equals("1400")
                    && chartResponse != null && chartResponse.ohlcItems != null && chartResponse.ohlcItems.size() > 0) {
                for (int i=0; i < chartResponse.ohlcItems.size(); i++) {
                    chartResponse.ohlcItems.get(i).tradeVolume = "0";
                }
            }

            // The derived indicator is only computed for one-day charts; computeMovingAverage
            // further restricts it to four fixed symbols.
            if ("ChartTypeOneDay".equals(charType)) {
                computeMovingAverage(quote.symbol, chartResponse);
            }

            // Trade dates are updated first; filling then differs by type, with fillChartData for
            // one-day and fillChartSeries for five-day, both using the caller's mode.
            ChartDataUtil.updateTradeDates(quote, chartResponse);
            if (charType.equals("ChartTypeOneDay"))
                ChartDataUtil.fillChartData(quote, mode, chartResponse);
            else if (charType.equals("ChartTypeFiveDay"))
                ChartDataUtil.fillChartSeries(quote, mode, chartResponse);

            callback.callback(chartResponse);
        }
    }

    /**
     * Keeps only the newest five distinct days, using the first 8 characters of each datetime as
     * the day key. Every item's datetime must have at least 8 characters. Days are counted when
     * the key changes from the previous item, so a day that reappears after a different one counts
     * again.
     */
    private CopyOnWriteArrayList<OHLCItem> trimToFiveDays(CopyOnWriteArrayList<OHLCItem> chartByType) {
        if (chartByType == null) {
            return null;
        }
        ArrayList<Integer> needRemoveIndexList = new ArrayList<Integer>();
        int dayCount = 0;
        String dayStr = "";
        // Scans from newest to oldest. Once a sixth day key is seen, that index and every older
        // one are marked. For example, with day keys d1,d1,d2,d3,d4,d5,d6 at indices 0 to 6,
        // indices 1 and 0 are marked, leaving d2 to d6.
        for (int i = chartByType.size() - 1; i >= 0; i--) {
            if (dayStr.equals("") || !dayStr.equals(chartByType.get(i).datetime.substring(0, 8))) {
                dayStr = chartByType.get(i).datetime.substring(0, 8);
                dayCount++;
            }
            if (dayCount > 5) {
                needRemoveIndexList.add(i);
            }
        }
        // The indices were collected in descending order, so removing each one leaves the lower
        // indices still pointing at the intended items. intValue() selects remove(int) rather than
        // remove(Object).
        for (int i = 0; i < needRemoveIndexList.size(); i++) {
            chartByType.remove(needRemoveIndexList.get(i).intValue());
        }
        return chartByType;
    }

    /**
     * Parses, merges and caches a response for a bare symbol. It follows the same merge rules as
     * handleQuoteChart but skips the trade-date and fill steps that need a QuoteItem.
     */
    private void handleSymbolChart(HttpData httpData, final String charType, final String symbol, final String subtype, IResponseCallback callback) {
        synchronized (symbol.intern()) {
            CopyOnWriteArrayList<OHLCItem> chartByType;
            if (charType.equals("ChartTypeOneDay") || charType.equals("ChartTypeFiveDay")) {
                chartByType = CacheChartModel.getInstance().getChartByType(charType, symbol);
            } else {
                chartByType = new CopyOnWriteArrayList<>();
            }
            if (chartByType == null) {
                chartByType = new CopyOnWriteArrayList<>();
            }

            // The market type is the text after the first "." in the symbol, e.g. "sh" for
            // "600000.sh". With no dot, indexOf returns -1 and the whole symbol is used.
            String marType = symbol.substring(symbol.indexOf(".") + 1);
            ChartResponse chartResponse = ChartParser.parseChartResponse(httpData, symbol, charType, marType, subtype);

            //合併新舊圖表
            CopyOnWriteArrayList<OHLCItem> ohlcItems = chartResponse.ohlcItems;
            // Same merge rules as handleQuoteChart: one-day data clears the cache when a later day
            // starts and is merged otherwise, and five-day data is merged then trimmed.
            if (chartByType != null && chartByType.size() > 0) {
                // 新資料日期晚於快取的最後日期時清除快取，否則合併
                if (chartResponse.ohlcItems != null) {
                    if (charType.equals("ChartTypeOneDay")) {
                        String newFirstDt = ohlcItems.get(0).datetime;
                        String oldLastDt = null;

                        // Finds the newest non-null cached item; read failures are logged and the
                        // scan continues backward.
                        for (int i=chartByType.size()-1; i >= 0; i--) {
                            try {
                                OHLCItem item = chartByType.get(i);
                                if (item != null) {
                                    oldLastDt = item.datetime;
                                    break;
                                }
                            } catch (Exception e) {
                                L.printStackTrace(e);
                            }
                        }

                        // The first 8 characters of each datetime give its date. Values of 8
                        // characters or fewer, null, or the text "null" fall back to the default.
                        String newDate = "20160101";
                        if (newFirstDt != null && !newFirstDt.equals("null") && newFirstDt.length() > 8) {
                            newDate = newFirstDt.substring(0, 8);
                        }
                        String oldDate = "20160101";
                        if (oldLastDt != null && !oldLastDt.equals("null") && oldLastDt.length() > 8) {
                            oldDate = oldLastDt.substring(0, 8);
                        }
                        int nDate = FormatUtility.formatStringToInt(newDate);
                        int oDate = FormatUtility.formatStringToInt(oldDate);
                        if (nDate > oDate) {
                            CacheChartOneDay.getInstance().removeCache(symbol);
                        } else {
                            chartByType = ChartCalculationUtil.addHistoryItems(chartByType, ohlcItems);
                            chartResponse.ohlcItems = chartByType;
                        }
                    } else if (charType.equals("ChartTypeFiveDay")) {
                        chartByType = ChartCalculationUtil.addHistoryItems(chartByType, ohlcItems);
                        chartByType = trimToFiveDays(chartByType);
                        chartResponse.ohlcItems = chartByType;
                    }
                } else {
                    chartResponse.ohlcItems = chartByType;
                }
            }

            chartResponse.dateList = ChartParser.getDateList(marType, subtype, chartResponse, charType);
            // A copy of the final list is cached. Later edits to the response items' list, such as
            // the volume zeroing below, are made on the response list and not on the cached list
            // object.
            if (symbol != null && chartResponse.ohlcItems != null) {
                CopyOnWriteArrayList<OHLCItem> newQuote = new CopyOnWriteArrayList<OHLCItem>();
                newQuote.addAll(chartResponse.ohlcItems);
                CacheChartModel.getInstance().addChartByType(charType, symbol, newQuote);
            }

            if (symbol != null && symbol.contains("hk") && subtype != null && !subtype.equals("") && subtype.equals("1400")
                    && chartResponse != null && chartResponse.ohlcItems != null && chartResponse.ohlcItems.size() > 0) {
                for (int i=0; i < chartResponse.ohlcItems.size(); i++) {
                    chartResponse.ohlcItems.get(i).tradeVolume = "0";
                }
            }

            if ("ChartTypeOneDay".equals(charType)) {
                computeMovingAverage(symbol, chartResponse);
            }

            callback.callback(chartResponse);
        }
    }

    /**
     * Only for the four listed symbols, computes two exponentially weighted series over each
     * item's averagePrice and stores their difference with setMd. The first item gets null.
     * Example with averagePrice 10 then 13: both series start at 10; at i=1 the first becomes
     * (10+26)/3=12, the second (20+26)/4=11.5, so Md is 0.5.
     */
    private void computeMovingAverage(final String symbol, ChartResponse chartResponse) {
        if (symbol.equals("000001.sh") || symbol.equals("399001.sz") || symbol.equals("399005.sz") || symbol.equals("399006.sz")) {
            if (chartResponse.ohlcItems != null && chartResponse.ohlcItems.size() > 0) {
                // This is the same list object as chartResponse.ohlcItems, so the copy-back below
                // rewrites the value just set on each item.
                CopyOnWriteArrayList<OHLCItem> oldChartItems = chartResponse.ohlcItems;
                ArrayList<Float> ma5 = new ArrayList<>();
                ArrayList<Float> ma12 = new ArrayList<>();
                OHLCItem item;
                for (int i=0; i < oldChartItems.size(); i++) {
                    if (i > 0) {
                        float last1;
                        if (ma5.size() > 0) {
                            last1 = ma5.get(ma5.size() - 1);
                        } else {
                            last1 = FormatUtility.formatStringToFloat(oldChartItems.get(0).averagePrice);
                        }
                        // Each new value weights the previous value by 1 and the current price by
                        // 2, out of 3.
                        float newData1 = (last1 * 1 + FormatUtility.formatStringToFloat(oldChartItems.get(i).averagePrice) * 2) / 3;
                        ma5.add(newData1);

                        float last2;
                        if (ma12.size() > 0) {
                            last2 = ma12.get(ma12.size() - 1);
                        } else {
                            last2 = FormatUtility.formatStringToFloat(oldChartItems.get(0).averagePrice);
                        }
                        // This series weights the previous value and the current price equally, by
                        // 2 each out of 4.
                        float newData2 = (last2 * 2 + FormatUtility.formatStringToFloat(oldChartItems.get(i).averagePrice) * 2) / 4;
                        ma12.add(newData2);

                        item = oldChartItems.get(i);
                        // Both series gain exactly one entry per index, so index i lines up with
                        // item i.
                        item.setMd(ma5.get(i) - ma12.get(i));
                    } else {
                        ma5.add(FormatUtility.formatStringToFloat(oldChartItems.get(0).averagePrice));
                        ma12.add(FormatUtility.formatStringToFloat(oldChartItems.get(0).averagePrice));

                        item = oldChartItems.get(i);
                        item.setMd(null);
                    }
                    if (i < chartResponse.ohlcItems.size()) {
                        if (chartResponse.ohlcItems.get(i) != null) {
                            chartResponse.ohlcItems.get(i).setMd(oldChartItems.get(i).getMd());
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends the HTTP request for the chart data and hands the raw reply to requestCallback.
     * Futures and exchange symbols are delegated instead. A missing symbol or chart type reports
     * error -4.
     */
    private void requestChartData(final String symbol, final String charType, final String subtype, final IResponseCallback callback, final IRequestCallback requestCallback) {
        String lastDt = null;
        if (!TextUtils.isEmpty(symbol) && !TextUtils.isEmpty(charType)) {
            if (StockCatagoryUtil.futuresCode(symbol)) {
                new ChartFuturesRequest().send(symbol, charType, subtype, callback);
                return;
            } else if (StockCatagoryUtil.exchangeCode(symbol)) {
                new ChartExchangeRequest().send(symbol, charType, callback);
                return;
            }
            // Holding the symbol lock while reading the cache gives a consistent last datetime
            // relative to handlers that are merging at the same time.
            synchronized (symbol.intern()) {
                CopyOnWriteArrayList<OHLCItem> chartByType = CacheChartModel.getInstance().getChartByType(charType, symbol);
                if (chartByType == null) {
                    chartByType = new CopyOnWriteArrayList<>();
                }
                // The newest cached datetime is sent as "Param", so the server can reply with only
                // later points. With an empty cache it stays null.
                if (chartByType != null && chartByType.size() > 0) {
                    OHLCItem item = chartByType.get(chartByType.size() - 1);
                    if (item != null) {
                        lastDt = item.datetime;
                    }
                }
                String permission;
                String versionCode;
                try {
                    permission = MarketPermission.getInstance().getPermission(symbol);
                    // A null or empty permission for the symbol ends the request with error -8 and
                    // sends nothing.
                    if (TextUtils.isEmpty(permission)) {
                        if (callback != null) {
                            exceptionWithCode(callback, -8, "抱歉,您无该股票类型权限");
                        }
                        return;
                    }
                    // Symbols ending in "sh" or "sz" always use version code "pb"; other symbols
                    // take theirs from the market mapped to the permission.
                    if (symbol.endsWith("sh") || symbol.endsWith("sz")) {
                        versionCode = "pb";
                    } else {
                        versionCode = MarketPermission.getInstance().getMarket(permission);
                    }
                } catch (Exception e) {
                    L.printStackTrace(e);
                    exceptionWithCode(callback, -4, "参数有误");
                    return;
                }

                // Only the two supported chart types produce a request. Any other type returns
                // here with no request and no callback.
                if (charType.equals("ChartTypeOneDay")) {
                    get(versionCode, "/line", new String[][] {{"Token", AppInfo.userNumber}, {"Symbol", symbol}, {"Param", lastDt}, {"permis", permission}},
                            requestCallback, "v4");
                } else if (charType.equals("ChartTypeFiveDay")) {
                    // The five-day request includes "Param" only when a cached datetime exists, so
                    // a first load asks for the full range.
                    if (lastDt != null)
                        get(versionCode, "/line5d", new String[][] {{"Token", AppInfo.userNumber}, {"Symbol", symbol}, {"Param", lastDt}, {"permis", permission}},
                                requestCallback, "v4");
                    else
                        get(versionCode, "/line5d", new String[][] {{"Token", AppInfo.userNumber}, {"Symbol", symbol}, {"permis", permission}},
                                requestCallback, "v4");
                }
                return;
            }
        }
        if (callback != null) {
            exceptionWithCode(callback, -4, "参数有误");
        }
    }

    /**
     * Mode 0 ignores the quote's other fields and reloads it by symbol and subtype. Modes 1 and 2
     * delegate futures symbols and otherwise fetch chart data and handle it with the quote. Any
     * other mode reports -4.
     */
    public void send(final QuoteItem quote, final String charType, final int mode, final IResponseCallback callback) {
        if (mode == 0) {
            send(quote.symbol, charType, quote.subtype, callback);
            return;
        } else if (mode == 1 || mode == 2) {
            if (!TextUtils.isEmpty(quote.symbol)) {
                if (StockCatagoryUtil.futuresCode(quote.symbol)) {
                    new ChartFuturesRequest().send(quote, charType, mode, callback);
                    return;
                }
            }
        } else {
            if (callback != null) {
                exceptionWithCode(callback, -4, "参数有误");
            }
            return;
        }
        requestChartData(quote.symbol, charType, quote.subtype, callback, new IRequestInfoCallback() {
            @Override
            public void callback(HttpData httpData) {
                handleQuoteChart(httpData, charType, quote, mode, callback);
            }

            @Override
            public void exception(ErrorInfo exception) {
                deliverError(callback, exception);
            }
        });
    }

    /**
     * Uses mode 2 by default.
     */
    public void send(QuoteItem quote, String charType, IResponseCallback callback) {
        int mode = 2;
        send(quote, charType, mode, callback);
    }

    /**
     * Same as the five-argument overload with a null subtype.
     */
    public void send(final String symbol, final String charType, final int mode, final IResponseCallback callback) {
        send(symbol, charType, mode, null, callback);
    }

    /**
     * Checks the mode and arguments, then loads the quote's details and continues with the
     * QuoteItem overload using the same mode. An empty quote list reports -4.
     */
    public void send(final String symbol, final String charType, final int mode, final String subtype, final IResponseCallback callback) {
        if (mode == 0) {
            send(symbol, charType, subtype, callback);
        } else if (mode != 1 && mode != 2) {
            if (callback != null) {
                exceptionWithCode(callback, -4, "参数有误");
            }
        } else if (TextUtils.isEmpty(symbol) || TextUtils.isEmpty(charType)) {
            if (callback != null) {
                exceptionWithCode(callback, -4, "参数有误");
            }
        } else {
            new QuoteDetailRequest().send(symbol, new IResponseInfoCallback() {
                @Override
                public void callback(Response response) {
                    // Only the first returned quote is used.
                    QuoteResponse quoteResponse = (QuoteResponse) response;
                    QuoteItem quote = null;
                    ArrayList<QuoteItem> tempQuoteItems = quoteResponse.quoteItems;
                    if (tempQuoteItems != null && tempQuoteItems.size() > 0) {
                        quote = quoteResponse.quoteItems.get(0);
                    }
                    if (quote == null) {
                        if (callback != null) {
                            exceptionWithCode(callback, -4, "参数有误");
                        }
                        return;
                    }
                    send(quote, charType, mode, callback);
                }

                @Override
                public void exception(ErrorInfo errorInfo) {
                    deliverError(callback, errorInfo);
                }
            });
        }
    }

    /**
     * Loads the quote for the symbol and then runs the QuoteItem path with the default mode 2.
     */
    public void send(final String symbol, final String charType, IResponseCallback callback)
    {
        if (TextUtils.isEmpty(symbol) || TextUtils.isEmpty(charType))
        {
            if (callback != null)
                exceptionWithCode(callback, -4, "参数有误");
            return;
        }

        //QDR取得QuoteItem
        new QuoteDetailRequest().send(symbol, new IResponseInfoCallback() {
            @Override
            public void callback(Response response) {
                QuoteResponse quoteResponse = (QuoteResponse)response;
                QuoteItem quote = null;
                ArrayList<QuoteItem> tempQuoteItems = quoteResponse.quoteItems;
                if (tempQuoteItems != null && tempQuoteItems.size() > 0)
                    quote = quoteResponse.quoteItems.get(0);
                if (quote == null) {
                    if (callback != null)
                        exceptionWithCode(callback, -4, "参数有误");
                    return;
                }
                send(quote, charType, callback);
            }

            @Override
            public void exception(ErrorInfo errorInfo) {
                deliverError(callback, errorInfo);
            }
        });
    }

    /**
     * Performs a one-day "/line" request that is only parsed, not merged with or stored into the
     * cache. The last datetime comes from CacheChartOneDay rather than CacheChartModel.
     */
    @Deprecated
    public void send(final String symbol,final String charType, final String subtype, final int mode, final IResponseCallback callback)
    {
        if (TextUtils.isEmpty(symbol) || TextUtils.isEmpty(charType))
        {
            if (callback != null)
                exceptionWithCode(callback, -4, "参数有误");
            return;
        }
        if (StockCatagoryUtil.futuresCode(symbol))
        {
            new ChartFuturesRequest().send(symbol, charType, subtype, callback);
            return;
        }
        else if (StockCatagoryUtil.exchangeCode(symbol))
        {
            new ChartExchangeRequest().send(symbol, charType, callback);
            return;
        }

        IRequestInfoCallback realCallback = new IRequestInfoCallback() {
            @Override
            public void callback(HttpData httpData) {
                // The market type is taken from the lowercased, trimmed symbol after its first
                // ".".
                String symbolLowerCase = symbol.toLowerCase().trim();
                String marType = symbolLowerCase.substring(symbolLowerCase.indexOf(".") + 1);
                ChartResponse chartResponse = ChartParser.parseChartResponse(httpData, symbol, charType, marType, subtype);
                callback.callback(chartResponse);
            }

            @Override
            public void exception(ErrorInfo exception) {
                deliverError(callback, exception);
            }
        };

        CopyOnWriteArrayList<OHLCItem> oldData = CacheChartOneDay.getInstance().getFromCache(symbol);
        String lastDt = null;
        if (oldData != null && oldData.size() > 0) {
            OHLCItem item = oldData.get(oldData.size() - 1);
            if (item != null) {
                lastDt = item.datetime;
            }
        }
        String value;
        String apiVersion;
        try{
            value = MarketPermission.getInstance().getPermission(symbol);
            // Only a null permission is rejected here. An empty one still sends the request,
            // without the "permis" parameter.
            if (value == null)
            {
                if (callback != null)
                    exceptionWithCode(callback, -8, "抱歉,您无该股票类型权限");
                return;
            }

            if (symbol.endsWith("sh") || symbol.endsWith("sz")) {
                apiVersion = "pb";
            } else {
                apiVersion = MarketPermission.getInstance().getMarket(value);
            }
        } catch (Exception e){
            L.printStackTrace(e);
            exceptionWithCode(callback, -4, "参数有误");
            return;
        }

        // The last argument is the instance field apiVersion, not the local variable of the same
        // name, which holds the version code used as the first argument.
        if (TextUtils.isEmpty(value)) {
            get(apiVersion,"/line", new String[][]{{"Token", AppInfo.userNumber},
                    {"Symbol", symbol}, {"Param", lastDt}}, realCallback, this.apiVersion);
        } else {
            get(apiVersion,"/line", new String[][]{{"Token", AppInfo.userNumber},
                    {"Symbol", symbol}, {"Param", lastDt}, {"permis", value}}, realCallback, this.apiVersion);
        }
    }

    /**
     * Main symbol entry point: builds the request through requestChartData and processes the reply
     * with handleSymbolChart, which merges and caches it. Errors are passed on to the caller's
     * callback.
     */
    public void send(final String symbol,final String charType, final String subtype, IResponseCallback callback)
    {
        requestChartData(symbol, charType, subtype, callback, new IRequestInfoCallback() {
            @Override
            public void callback(HttpData httpData) {
                handleSymbolChart(httpData, charType, symbol, subtype, callback);
            }

            @Override
            public void exception(ErrorInfo exception) {
                deliverError(callback, exception);
            }
        });
    }
}
