/*
 * Fetches candlestick (K-line) bars for one symbol and merges them into a per-period in-memory
 * cache, then delivers them to an IResponseCallback. The quote-based send checks permission and
 * builds a cache key. It then reads the cache to get a resume parameter and issues one GET per
 * period. The response callback merges parsed bars with the cache and stores the merged list back.
 * It then appends a bar built from the live quote and, for daily bars, applies price adjustment
 * factors that come from a cache or from OHLCSubRequest. The symbol-based overloads first look up
 * a QuoteItem through QuoteDetailRequest and then call the quote-based send.
 */
package com.drateto.core.request;

import com.drateto.core.util.StockCatagoryUtil;
import android.text.TextUtils;

import com.drateto.core.AppInfo;
import com.drateto.core.CacheFuQuanK;
import com.drateto.core.OHLCItem;
import com.drateto.core.QuoteItem;
import com.drateto.core.bean.log.ErrorInfo;
import com.drateto.core.disklrucache.L;
import com.drateto.core.model.CacheChartModel;
import com.drateto.core.network.HttpData;
import com.drateto.core.network.IRequestInfoCallback;
import com.drateto.core.parser.OHLCSub;
import com.drateto.core.parser.OhlcParser2;
import com.drateto.core.permission.MarketPermission;
import com.drateto.core.response.IResponseCallback;
import com.drateto.core.response.IResponseInfoCallback;
import com.drateto.core.response.OHLCResponse;
import com.drateto.core.response.OHLCSubResponseV2;
import com.drateto.core.response.QuoteResponse;
import com.drateto.core.response.Response;
import com.drateto.core.util.DateUtils;
import com.drateto.core.util.FormatUtility;
import com.drateto.core.util.KLineTypeUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * lastTimeParam is reset at the start of every quote-based send and read only while that same call
 * builds its request body, so no value carries over from one send to the next.
 */
public class OHLCRequest extends Request {

    /**
     * 快取最後一根K線的時間，作為續傳參數
     */
    private String lastTimeParam;


    /**
     * 合併報價
     */
    private OHLCItem mergeItem(OHLCItem oldItem, OHLCItem newItem, boolean isCheckVolumnVol) {
        // oldItem is changed in place and returned. In appendKLine the callers pass the fresh
        // quote bar as oldItem and the cached bar as newItem, so the cached bar's open and
        // previous close win while high and low become the extremes of both. Example: cached bar
        // open 10.0 high 11 low 9.5 and quote bar open 10.2 high 10.8 low 9.2 give open 10.0, high
        // 11, low 9.2.
        oldItem.openPrice = newItem.openPrice;

        // 取較大值
        if (FormatUtility.formatStringToFloat(newItem.highPrice) > FormatUtility.formatStringToFloat(oldItem.highPrice)) {
            oldItem.highPrice = newItem.highPrice;
        }

        // 取較小值
        if (FormatUtility.formatStringToFloat(newItem.lowPrice) < FormatUtility.formatStringToFloat(oldItem.lowPrice)) {
            oldItem.lowPrice = newItem.lowPrice;
        }

        oldItem.prevClosePrice = newItem.prevClosePrice;

        // When the flag is false, oldItem keeps its own volume and amount; the daily merge relies
        // on this to keep the quote's running day total.
        if (isCheckVolumnVol) {
            // 累加數量
            oldItem.tradeVolume = parseVolume(newItem.tradeVolume).add(parseVolume(oldItem.tradeVolume)).toPlainString();

            oldItem.fpAmount = "" + (FormatUtility.formatStringToLong(newItem.fpAmount) + FormatUtility.formatStringToLong(oldItem.fpAmount));
        }

        return oldItem;
    }

    /**
     * Tries an exact decimal parse of the trimmed text first. Any exception, including the one
     * from calling trim on null, falls back to the float parser, which can lose digits on very
     * large volumes.
     */
    private static BigDecimal parseVolume(String value) {
        try {
            return new BigDecimal(value.trim());
        } catch (Exception e) {
            return BigDecimal.valueOf(FormatUtility.formatStringToFloat(value));
        }
    }

    /**
     * The key always starts with the symbol. Example: symbol "ABC", periodID 120 and hkMarket "X"
     * give "ABC_120_X"; periodID -1 and a null hkMarket give just "ABC". Requests with different
     * bar counts or permissions therefore use separate cache entries.
     */
    private String buildCacheKey(String symbol, int periodID, String hkMarket) {
        String symbolKey;
        StringBuilder sbKey = new StringBuilder(symbol);
        if (isValidCount(periodID)) {
            sbKey.append("_").append(periodID);
        }

        if (!TextUtils.isEmpty(hkMarket)) {
            sbKey.append("_").append(hkMarket);
        }

        symbolKey = sbKey.toString();
        return symbolKey;
    }


    /**
     * 增加當日的k
     */
    private CopyOnWriteArrayList<OHLCItem> appendKLine(CopyOnWriteArrayList<OHLCItem> ary, String type, QuoteItem quoteM) {
        // 無報價資料直接回傳
        if (quoteM == null || quoteM.symbol == null || quoteM.symbol.length() == 0) {
            // A missing quote leaves the list untouched, and the list may still be null when it is
            // returned.
            return ary;
        }

        // The null check on ary sits here, before any list access, so that every later branch can
        // read from and add to it.
        if (quoteM.datetime == null || quoteM.datetime.length() < 8 || ary == null) // 8位數代表日期
        {
            return ary;
        }

        // 轉化quote 成OHLCItem
        OHLCItem item = new OHLCItem();
        // The first eight characters become the bar date and everything after them goes into
        // transactionPrice. send joins these two fields back together for its resume parameter,
        // and the minute-bar merge compares transactionPrice.
        item.datetime = quoteM.datetime.substring(0, 8);
        if (quoteM.datetime.length() >= 8) {
            item.transactionPrice = quoteM.datetime.substring(8);
        }
        item.openPrice = quoteM.openPrice;
        item.highPrice = quoteM.highPrice;
        item.lowPrice = quoteM.lowPrice;
        item.closePrice = quoteM.lastPriceFormatted;
        item.prevClosePrice = quoteM.preClosePriceFormatted;
        // Placeholder volumes become "0" so that the float comparison with the previous bar's
        // volume works on a number.
        item.tradeVolume = (quoteM.volume == null || quoteM.volume.equals("") || quoteM.volume.equals("--") || quoteM.volume.equals("-")) ? "0" : quoteM.volume;
        item.fpAmount = (quoteM.amount == null || quoteM.amount.equals("")) ? "0" : quoteM.amount;

        // 過濾無資料值
        if (item.openPrice.equals("一") || item.lowPrice.equals("一") || item.highPrice.equals("一") || item.closePrice.equals("一")) {
            return ary;
        }

        // 判斷上一筆
        if (ary.size() > 0) {
            // preItem is the list's own element, so the volume normalization below changes that
            // element in place.
            OHLCItem preItem = ary.get(ary.size() - 1);

            preItem.tradeVolume = (preItem.tradeVolume == null || preItem.tradeVolume.equals("") || preItem.tradeVolume.equals("--") || preItem.tradeVolume.equals("-")) ? "0" : preItem.tradeVolume;

            // Both dates are compared as longs parsed from the eight-character date strings.
            long dateNew = FormatUtility.formatStringToLong(item.datetime);
            long datePre = FormatUtility.formatStringToLong(preItem.datetime);

            //日k
            if (type.equals("dayk")) {
                // 日期相同
                if (dateNew == datePre) {
                    // 數量增加
                    if (FormatUtility.formatStringToFloat(item.tradeVolume) > FormatUtility.formatStringToFloat(preItem.tradeVolume)) {
                        // The quote only replaces the last bar when its volume has grown. Example:
                        // cached volume 500 and quote volume 800 give a replacement bar with
                        // volume 800. A quote volume of 500 or less leaves the bar alone.
                        int index = ary.size() - 1;
                        OHLCItem temp = mergeItem(item, preItem, false);
                        ary.set(index, temp);
                    }

                    // else 數量沒有增加 不執行任何動作

                } else if (dateNew > datePre) {
                    // A quote dated after the last bar starts a new daily bar at the end.
                    ary.add(item);
                }
                // else 比上次日期小 不執行任何動作

            } else if (type.equals("weekk")) {
                // 判斷周線
                if (dateNew > datePre) {
                    // 判斷為相同週的資料
                    if (DateUtils.isSameWeek(item.datetime, preItem.datetime)) {
                        // For weeks the quote's date must be strictly later than the last bar's. A
                        // quote dated the same day as the last bar is ignored.
                        int index = ary.size() - 1;
                        // Week and month merges pass true, so w and B are added together. With w
                        // "100" and "30", w becomes "130" because it is kept as a plain decimal
                        // string summed as an exact decimal, while B stays whole, e.g. "130", because it is summed as a long.
                        OHLCItem temp = mergeItem(item, preItem, true);
                        ary.set(index, temp);
                    } else // 判斷為不同週資料
                    {
                        ary.add(item);
                    }
                }
                // else 比上次日期小 不執行任何動作

            } else if (type.equals("monthk")) {
                // 判斷月線
                if (dateNew > datePre) {
                    // 判斷為相同月的資料
                    if (DateUtils.isSameMonth(item.datetime, preItem.datetime)) {
                        int index = ary.size() - 1;
                        // Same rule as the weekly branch, using calendar month instead of week.
                        // Volume and amount are added onto the quote's values.
                        OHLCItem temp = mergeItem(item, preItem, true);
                        ary.set(index, temp);
                    } // 判斷為不同月資料
                    else {
                        ary.add(item);
                    }
                }
                // else 比上次日期小 不執行任何動作
            }

        } else {
            // With an empty list the quote becomes the only bar, whatever the type. For minute
            // types this is the only way a quote bar is ever added.
            ary.add(item);
        }

        return ary;
    }

    // 請求K棒數量需介於1至300
    private boolean isValidCount(int periodID) {
        // The overloads that pass -1 fail this check, so their requests carry no count and their
        // cache key has no count suffix.
        return periodID > 0 && periodID <= 300;
    }

    /**
     * The main entry point. It validates, routes special symbols elsewhere, and resolves
     * permission and cache state. It then sends one GET whose callback merges, caches, adjusts and
     * delivers the bars. The callback receives exactly one deliverResponse or deliverError, unless
     * the period matches none of the branches below; in that case no request is sent and the
     * callback is never called.
     */
    @Deprecated
    public void send(QuoteItem quote, final String period, final int periodID, final int fqType, final IResponseCallback callback) {
        // Rejects a null quote, empty symbol or empty period with code -4, before any permission or
        // cache lookup.
        if (quote == null || TextUtils.isEmpty(quote.symbol) || TextUtils.isEmpty(period)) {
            if (callback != null) {
                exceptionWithCode(callback, -4, "参数有误");
            }
            return;
        }

        // Futures symbols are handed off without periodID or fqType. Exchange symbols get fqType
        // but not periodID, and neither path touches this class's cache.
        if (StockCatagoryUtil.futuresCode(quote.symbol)) {
            new KLineFuturesRequest().send(quote, period, callback);
            return;
        }
        else if (StockCatagoryUtil.exchangeCode(quote.symbol)) {
            new ExchangeKlineRequest().send(quote.symbol, null, period, fqType, callback);
            return;
        }
        final String symbol = quote.symbol;
        final String KeyMarket = quote.market;
        final String KeySubMarket = quote.subtype;
        final String hkMarket;
        final String method;
        try {
            // A null permission means the user may not see this symbol, and the request ends with
            // code -8.
            String info = MarketPermission.getInstance().getPermission(symbol);
            if (info == null) {
                if (callback != null) {
                    exceptionWithCode(callback, -8, "抱歉,您无该股票类型权限");
                }
                return;
            }

            // 代碼結尾為 sh 或 sz 時使用 pb
            method = symbol.endsWith("sh") || symbol.endsWith("sz") ? "pb" : MarketPermission.getInstance().getMarket(info);
            // The permission string is reused as the "permis" request parameter and, for some
            // minute periods, as part of the cache key.
            hkMarket = info;
        } catch (Exception e) {
            L.printStackTrace(e);
            // Any exception from the permission lookup or market resolution ends the request with
            // code -4.
            exceptionWithCode(callback, -4, "参数有误");
            return;
        }

        // Only minute periods under the "HKD1" or "HKDZ" permission add the permission to the key,
        // so those bars are cached apart from the same symbol's other minute bars.
        String cahceCode = buildCacheKey(symbol, periodID, null);
        if (("hkd1".toUpperCase().equals(hkMarket) || "hkdz".toUpperCase().equals(hkMarket)) && KLineTypeUtil.isMinuteKLine(period)) {
            cahceCode = buildCacheKey(symbol, periodID, hkMarket);
        }

        final String cacheKey = cahceCode;
        CopyOnWriteArrayList<OHLCItem> ary = CacheChartModel.getInstance().getKlineByType(period, cacheKey);

        if (ary == null) {
            ary = new CopyOnWriteArrayList<>();
        }

        // 以快取最後一根K線的時間作為續傳參數
        lastTimeParam = null;
        // The resume parameter is the last cached bar's date followed by its transactionPrice.
        // Example: datetime "D" and transactionPrice "T" give "DT". It stays null when the cache
        // is empty, which makes the request a full first load.
        if (ary != null && ary.size() > 0) {
            OHLCItem aryItem = ary.get(ary.size() - 1);
            if (aryItem != null) {
                lastTimeParam = aryItem.datetime;
                if (aryItem.transactionPrice != null) {
                    lastTimeParam += aryItem.transactionPrice;
                }
            }
        }

        final String finalSymbol = symbol;
        IRequestInfoCallback newCall = new IRequestInfoCallback() {
            @Override
            public void callback(HttpData data) {
                // The cache is read again when the response arrives instead of reusing ary, and it
                // is copied so that the merge edits below never change the cached list itself.
                CopyOnWriteArrayList<OHLCItem> cacheList = CacheChartModel.getInstance().getKlineByType(period, cacheKey);
                CopyOnWriteArrayList<OHLCItem> tempList;
                if (cacheList != null) {
                    tempList = new CopyOnWriteArrayList<>(cacheList);
                } else {
                    tempList = new CopyOnWriteArrayList<>();
                }
                OHLCResponse res = OhlcParser2.parseFormattedKline(period, data.method, KeyMarket, KeySubMarket);
                if (tempList.size() > 0) {
                    // A null parse result falls back to the cached bars, so a failed or empty
                    // parse still delivers the history.
                    if (res.ohlcItems == null) {
                        // 無新資料，直接取快取
                        res.ohlcItems = new CopyOnWriteArrayList<>(tempList);
                    } else {
                        OHLCItem cacheOHLCItem = null;
                        OHLCItem newOHLCItem = null;

                        if (tempList.size() > 0) {
                            cacheOHLCItem = tempList.get(tempList.size() - 1);
                        }

                        if (res.ohlcItems.size() > 0) {
                            // Only the first new bar is compared with the last cached bar. The
                            // server is expected to return bars that start at or after the resume
                            // point.
                            newOHLCItem = res.ohlcItems.get(0);
                        }

                        // "-1" is the default for a missing side. It parses to -1 and so compares
                        // as older than any real timestamp.
                        String cacheTimestamp = "-1";
                        String newTimestamp = "-1";
                        String cacheCTime = "-1";
                        String newCTime = "-1";

                        if (tempList.size() > 0 && cacheOHLCItem != null) {
                            cacheTimestamp = cacheOHLCItem.datetime;
                        }

                        if (res.ohlcItems.size() > 0 && newOHLCItem != null) {
                            newTimestamp = newOHLCItem.datetime;
                        }
                        //分K需增加C比對
                        if (period.equals("m1") || period.equals("m5") || period.equals("m15") || period.equals("m30") || period.equals("m60") || period.equals("m120")) {
                            if (tempList.size() > 0 && cacheOHLCItem != null) {
                                cacheCTime = cacheOHLCItem.transactionPrice;
                            }

                            if (res.ohlcItems.size() > 0 && newOHLCItem != null) {
                                newCTime = newOHLCItem.transactionPrice;
                            }

                            //新資料的時間若小於快取最近的一筆k線時間，表示快取的較新
                            if (FormatUtility.formatStringToLong(newTimestamp) < FormatUtility.formatStringToLong(cacheTimestamp)) {
                                res.ohlcItems = new CopyOnWriteArrayList<>(tempList);
                            } else //新資料的時間等於快取最近的一筆k線時間
                            if (FormatUtility.formatStringToLong(newTimestamp) == FormatUtility.formatStringToLong(cacheTimestamp)) {
                                //新資料C值小於快取最後的一筆k線C值，表示快取的較新
                                if (FormatUtility.formatStringToInt(newCTime) < FormatUtility.formatStringToInt(cacheCTime)) {
                                    res.ohlcItems = new CopyOnWriteArrayList<>(tempList);
                                } else {
                                    // On the same date with the same or a later time, the last
                                    // cached bar is treated as the one the server resent, so it is
                                    // removed and the whole new batch is appended. Example: cache
                                    // [A,B,C] and new [C',D] give [A,B,C',D].
                                    int loc = tempList.size() - 1;
                                    try {
                                        tempList.remove(loc);
                                    } catch (Exception e) {
                                        L.printStackTrace(e);
                                    }
                                    tempList.addAll(res.ohlcItems);
                                    res.ohlcItems = new CopyOnWriteArrayList<>(tempList);
                                }
                            } else {
                                //新資料的時間晚於快取最近的一筆k線時間，接在快取之後
                                tempList.addAll(res.ohlcItems);
                                res.ohlcItems = new CopyOnWriteArrayList<>(tempList);
                            }
                        } else if (period.equals("dayk") || period.equals("weekk") || period.equals("monthk")) {
                            // For daily, weekly and monthly bars, a first new bar that is not
                            // older always replaces the last cached bar before the batch is
                            // appended. Other period strings skip merging and keep only the parsed
                            // bars.
                            if (FormatUtility.formatStringToLong(newTimestamp) < FormatUtility.formatStringToLong(cacheTimestamp)) {
                                res.ohlcItems = new CopyOnWriteArrayList<>(tempList);
                            } else {
                                int loc = tempList.size() - 1;
                                try {
                                    tempList.remove(loc);
                                } catch (Exception e) {
                                    L.printStackTrace(e);
                                }
                                tempList.addAll(res.ohlcItems);
                                res.ohlcItems = new CopyOnWriteArrayList<>(tempList);
                            }
                        }
                    }
                }
                // The cache stores the merged history before the live quote bar is added, so the
                // quote-derived bar is rebuilt on each response and never saved. The list is new,
                // but its OHLCItem objects are shared with res.ohlcItems.
                final CopyOnWriteArrayList<OHLCItem> cloneTemp = new CopyOnWriteArrayList<>();
                if (res.ohlcItems != null) {
                    cloneTemp.addAll(res.ohlcItems);
                }
                CacheChartModel.getInstance().addChartByType(period, cacheKey, cloneTemp);
                // appendKLine gets the period string as its type, so for minute periods it appends
                // only when the list is empty.
                res.ohlcItems = appendKLine(res.ohlcItems, period, quote);

                // Only daily bars get price adjustment, and symbols ending in "bj" skip it
                // entirely.
                if ((period.equals("dayk"))) {
                    if (!(finalSymbol.endsWith("bj"))) {
                        // With no cached adjustment factors, they are fetched asynchronously and
                        // this callback returns early. The inner callback then builds and delivers
                        // the response itself.
                        res.fqItems = CacheFuQuanK.getInstance().getFromCache(finalSymbol);
                        if (res.fqItems == null) {
                            // finalRes is a fresh response, so it carries only the bars and the
                            // factors. Any other fields the parser set on res are not delivered on
                            // this path.
                            final OHLCResponse finalRes = new OHLCResponse();
                            finalRes.ohlcItems = res.ohlcItems;
                            new OHLCSubRequest().sendV2(finalSymbol, new IResponseInfoCallback() {
                                @Override
                                public void callback(Response response) {
                                    OHLCSubResponseV2 res2 = (OHLCSubResponseV2) response;
                                    if (res2.fqItems != null && res2.fqItems.size() > 0) {
                                        // fqType 0 adjusts backward and 1 adjusts forward. Any
                                        // other value, such as the 2 passed by the older
                                        // overloads, delivers the bars unadjusted.
                                        if (fqType == 0) {
                                            finalRes.ohlcItems = OHLCSub.OHLCSubAgo(finalRes.ohlcItems, res2.fqItems, KeyMarket, KeySubMarket);
                                        } else if (fqType == 1) {
                                            finalRes.ohlcItems = OHLCSub.OHLCSubAfter(finalRes.ohlcItems, res2.fqItems, KeyMarket, KeySubMarket);
                                        }
                                    }
                                    // The fetched factors are cached whenever they are non-null,
                                    // even when the list is empty, so later daily requests take
                                    // the cached branch without refetching.
                                    finalRes.fqItems = res2.fqItems;
                                    if (finalRes.fqItems != null)
                                        CacheFuQuanK.getInstance().addToCache(finalSymbol, finalRes.fqItems);
                                    // For "hk" symbols with subtype "1400", every bar's volume is
                                    // overwritten with "0" after adjustment. The same rule is
                                    // repeated in each delivery branch below.
                                    if (finalSymbol != null && finalSymbol.contains("hk") && KeySubMarket != null && !KeySubMarket.equals("")) {
                                        if (KeySubMarket.equals("1400")) {
                                            // 子市場1400的數量一律設為0
                                            if (res != null) {
                                                if (finalRes.ohlcItems != null && finalRes.ohlcItems.size() > 0) {
                                                    for (int i = 0; i < finalRes.ohlcItems.size(); i++) {
                                                        finalRes.ohlcItems.get(i).tradeVolume = "0";
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    deliverResponse(callback, finalRes);
                                }

                                @Override
                                public void exception(ErrorInfo errorInfo) {
                                    // A failure fetching the factors fails the whole request, even
                                    // though the bars were already parsed and cached.
                                    deliverError(callback, errorInfo);
                                }
                            });
                            // This return keeps the outer deliverResponse from sending a second,
                            // unadjusted result; the inner callback delivers instead.
                            return;
                        } else {
                            // subV2 處理
                            if (res.fqItems.size() > 0) {
                                if (fqType == 0) {
                                    // 向前復權
                                    res.ohlcItems = OHLCSub.OHLCSubAgo(res.ohlcItems, res.fqItems, KeyMarket, KeySubMarket);
                                } else if (fqType == 1) {
                                    // 向後復權
                                    res.ohlcItems = OHLCSub.OHLCSubAfter(res.ohlcItems, res.fqItems, KeyMarket, KeySubMarket);
                                }
                            }
                            if (finalSymbol != null && finalSymbol.contains("hk") && KeySubMarket != null && !KeySubMarket.equals("")) {
                                if (KeySubMarket.equals("1400")) {
                                    // 子市場1400的數量一律設為0
                                    if (res != null) {
                                        if (res.ohlcItems != null && res.ohlcItems.size() > 0) {
                                            for (int i = 0; i < res.ohlcItems.size(); i++) {
                                                res.ohlcItems.get(i).tradeVolume = "0";
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        if (finalSymbol != null && finalSymbol.contains("hk") && KeySubMarket != null && !KeySubMarket.equals("")) {
                            if (KeySubMarket.equals("1400")) {
                                // 子市場1400的數量一律設為0
                                if (res != null) {
                                    if (res.ohlcItems != null && res.ohlcItems.size() > 0) {
                                        for (int i = 0; i < res.ohlcItems.size(); i++) {
                                            res.ohlcItems.get(i).tradeVolume = "0";
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    if (finalSymbol != null && finalSymbol.contains("hk") && KeySubMarket != null && !KeySubMarket.equals("")) {
                        if (KeySubMarket.equals("1400")) {
                            // 子市場1400的數量一律設為0
                            if (res != null) {
                                if (res.ohlcItems != null && res.ohlcItems.size() > 0) {
                                    for (int i = 0; i < res.ohlcItems.size(); i++) {
                                        res.ohlcItems.get(i).tradeVolume = "0";
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached on every path except the asynchronous factor fetch, which delivers on
                // its own.
                deliverResponse(callback, res);
            }

            @Override
            public void exception(ErrorInfo errorInfo) {
                deliverError(callback, errorInfo);
            }
        };

        String cmd;
        String _url;

        String tempSymbol = symbol;
        // The bar count is added to the symbol only on a full first load. Example: "ABC" with
        // periodID 120 and no resume parameter sends "ABC,120". A resumed request sends just
        // "ABC".
        if (isValidCount(periodID) && TextUtils.isEmpty(lastTimeParam)) {
            tempSymbol = symbol + "," + periodID;
        }

        //日K線
        if (period.equals("dayk")) {
            // Each period sends the same body, and "Param" is added only when resuming from the
            // cache. m1 is the only period that uses "v3" in place of this.apiVersion.
            if (lastTimeParam == null) {
                cmd = "/dayk";
                String[][] body = {{"Token", AppInfo.userNumber}, {"Symbol", tempSymbol}, {"permis", hkMarket}};
                _url = this.apiVersion;
                get(method, cmd, body, newCall, _url);
            } else {
                cmd = "/dayk";
                String[][] body = {{"Token", AppInfo.userNumber}, {"Symbol", tempSymbol}, {"Param", lastTimeParam}, {"permis", hkMarket}};
                _url = this.apiVersion;
                get(method, cmd, body, newCall, _url);
            }
        } else if (period.equals("weekk")) {
            if (lastTimeParam == null) {
                cmd = "/weekk";
                String[][] body = {{"Token", AppInfo.userNumber}, {"Symbol", tempSymbol}, {"permis", hkMarket}};
                _url = this.apiVersion;
                get(method, cmd, body, newCall, _url);
            } else {
                cmd = "/weekk";
                String[][] body = {{"Token", AppInfo.userNumber}, {"Symbol", tempSymbol}, {"Param", lastTimeParam}, {"permis", hkMarket}};
                _url = this.apiVersion;
                get(method, cmd, body, newCall, _url);
            }
        } else if (period.equals("monthk")) {
            if (lastTimeParam == null) {
                cmd = "/monthk";
                String[][] body = {{"Token", AppInfo.userNumber}, {"Symbol", tempSymbol}, {"permis", hkMarket}};
                _url = this.apiVersion;
                get(method, cmd, body, newCall, _url);
            } else {
                cmd = "/monthk";
                String[][] body = {{"Token", AppInfo.userNumber}, {"Symbol", tempSymbol}, {"Param", lastTimeParam}, {"permis", hkMarket}};
                _url = this.apiVersion;
                get(method, cmd, body, newCall, _url);
            }
            //1min k
        } else if (period.equals("m1")) {
            if (lastTimeParam == null) {
                cmd = "/m1";
                String[][] body = {{"Token", AppInfo.userNumber}, {"Symbol", tempSymbol}, {"permis", hkMarket}};
                // The m1 endpoint is pinned to "v3" rather than the configured apiVersion.
                _url = "v3";
                get(method, cmd, body, newCall, _url);
            } else {
                cmd = "/m1";
                String[][] body = {{"Token", AppInfo.userNumber}, {"Symbol", tempSymbol}, {"Param", lastTimeParam}, {"permis", hkMarket}};
                _url = "v3";
                get(method, cmd, body, newCall, _url);
            }
            //5min k
        } else if (period.equals("m5")) {
            if (lastTimeParam == null) {
                cmd = "/m5";
                String[][] body = {{"Token", AppInfo.userNumber}, {"Symbol", tempSymbol}, {"permis", hkMarket}};
                _url = this.apiVersion;
                get(method, cmd, body, newCall, _url);
            } else {
                cmd = "/m5";
                String[][] body = {{"Token", AppInfo.userNumber}, {"Symbol", tempSymbol}, {"Param", lastTimeParam}, {"permis", hkMarket}};
                _url = this.apiVersion;
                get(method, cmd, body, newCall, _url);
            }
            //15min k
        } else if (period.equals("m15")) {
            if (lastTimeParam == null) {
                cmd = "/m15";
                String[][] body = {{"Token", AppInfo.userNumber}, {"Symbol", tempSymbol}, {"permis", hkMarket}};
                _url = this.apiVersion;
                get(method, cmd, body, newCall, _url);
            } else {
                cmd = "/m15";
                String[][] body = {{"Token", AppInfo.userNumber}, {"Symbol", tempSymbol}, {"Param", lastTimeParam}, {"permis", hkMarket}};
                _url = this.apiVersion;
                get(method, cmd, body, newCall, _url);
            }
            //30min k
        } else if (period.equals("m30")) {
            if (lastTimeParam == null) {
                cmd = "/m30";
                String[][] body = {{"Token", AppInfo.userNumber}, {"Symbol", tempSymbol}, {"permis", hkMarket}};
                _url = this.apiVersion;
                get(method, cmd, body, newCall, _url);
            } else {
                cmd = "/m30";
                String[][] body = {{"Token", AppInfo.userNumber}, {"Symbol", tempSymbol}, {"Param", lastTimeParam}, {"permis", hkMarket}};
                _url = this.apiVersion;
                get(method, cmd, body, newCall, _url);
            }
            //60min k
        } else if (period.equals("m60")) {
            if (lastTimeParam == null) {
                cmd = "/m60";
                String[][] body = {{"Token", AppInfo.userNumber}, {"Symbol", tempSymbol}, {"permis", hkMarket}};
                _url = this.apiVersion;
                get(method, cmd, body, newCall, _url);
            } else {
                cmd = "/m60";
                String[][] body = {{"Token", AppInfo.userNumber}, {"Symbol", tempSymbol}, {"Param", lastTimeParam}, {"permis", hkMarket}};
                _url = this.apiVersion;
                get(method, cmd, body, newCall, _url);
            }
            //120min k
        } else if (period.equals("m120")) {
            if (lastTimeParam == null) {
                cmd = "/m120";
                String[][] body = {{"Token", AppInfo.userNumber}, {"Symbol", tempSymbol}, {"permis", hkMarket}};
                _url = this.apiVersion;
                get(method, cmd, body, newCall, _url);
            } else {
                cmd = "/m120";
                String[][] body = {{"Token", AppInfo.userNumber}, {"Symbol", tempSymbol}, {"Param", lastTimeParam}, {"permis", hkMarket}};
                _url = this.apiVersion;
                get(method, cmd, body, newCall, _url);
            }
        }

    }

    /**
     * 以 periodID -1 請求K線
     */
    public void send(QuoteItem quote, final String period, final int fqType, final IResponseCallback callback) {
        // -1 fails isValidCount, so this overload never asks for a bar count and uses the cache
        // key without a count suffix.
        send(quote, period, -1, fqType, callback);
    }

    /**
     * 請使用 {@link OHLCRequest#send(QuoteItem, String, int, IResponseCallback)} or {@link OHLCRequest#send(QuoteItem, String, int, int, IResponseCallback)}
     */
    @Deprecated
    public void send(QuoteItem quote, final String period, final IResponseCallback callback) {
        // fqType 2 matches neither adjustment branch, so daily bars from this overload arrive
        // unadjusted.
        send(quote, period, 2, callback);
    }

    /**
     * Resolves the symbol to a QuoteItem first, because the main send needs the quote's market,
     * subtype and live prices. Empty input fails with code -4 before any request.
     */
    public void send(String symbol, final String period, final int fqType, final IResponseCallback callback) {
        if (TextUtils.isEmpty(symbol) || TextUtils.isEmpty(period)) {
            if (callback != null) {
                exceptionWithCode(callback, -4, "参数有误");
            }
            return;
        }

        // Exchange symbols skip the quote lookup and go straight to ExchangeKlineRequest with the
        // caller's fqType.
        if (StockCatagoryUtil.exchangeCode(symbol)) {
            new ExchangeKlineRequest().send(symbol, null, period, fqType, callback);
        } else {
            new QuoteDetailRequest().send(symbol, new IResponseInfoCallback() {
                @Override
                public void callback(Response response) {
                    QuoteResponse res = (QuoteResponse) response;
                    ArrayList<QuoteItem> items = res.quoteItems;
                    // Only the first quote is used. An empty or missing list passes null on, and
                    // the quote-based send then rejects it with code -4.
                    QuoteItem item = items != null && items.size() > 0 ? res.quoteItems.get(0) : null;
                    OHLCRequest.this.send(item, period, fqType, callback);
                }

                @Override
                public void exception(ErrorInfo errorInfo) {
                    deliverError(callback, errorInfo);
                }
            });
        }
    }

    public void send(String symbol, final String period, final IResponseCallback callback) {
        if (TextUtils.isEmpty(symbol) || TextUtils.isEmpty(period)) {
            if (callback != null) {
                exceptionWithCode(callback, -4, "参数有误");
            }
            return;
        }

        if (StockCatagoryUtil.exchangeCode(symbol)) {
            // This overload has no fqType, so exchange symbols get 2 here, matching the unadjusted
            // default of the quote path.
            new ExchangeKlineRequest().send(symbol, null, period, 2, callback);
        } else {
            new QuoteDetailRequest().send(symbol, new IResponseInfoCallback() {
                @Override
                public void callback(Response response) {
                    QuoteResponse res = (QuoteResponse) response;
                    ArrayList<QuoteItem> items = res.quoteItems;
                    QuoteItem item = items != null && items.size() > 0 ? res.quoteItems.get(0) : null;
                    // This calls the deprecated quote overload, which forwards fqType 2 and
                    // periodID -1.
                    OHLCRequest.this.send(item, period, callback);
                }

                @Override
                public void exception(ErrorInfo errorInfo) {
                    deliverError(callback, errorInfo);
                }
            });
        }
    }
}
