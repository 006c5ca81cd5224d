/*
 * Loads candlestick (K-line) history for a quote symbol. Futures, forex, plate and HK/BJ symbols
 * are handed to other request classes, and the rest are handled here. The cached path asks the
 * server only for bars after the last bar held in CacheChartModel, merges the reply into that
 * cache, and adds a bar built from the live QuoteItem. For backward-adjusted non-minute periods,
 * that live bar is first adjusted with factors from CacheFuQuanK, which are fetched when missing.
 * The uncached overloads build a query URL and deliver parsed bars, with factors attached where
 * ensureFuQuanData is used. Symbol-only overloads first fetch quote details to get a QuoteItem,
 * then call a QuoteItem overload.
 */
package com.drateto.core.request;

import android.text.TextUtils;
import android.util.Pair;

import com.drateto.core.AppInfo;
import com.drateto.core.CacheFuQuanK;
import com.drateto.core.OHLCItem;
import com.drateto.core.QuoteItem;
import com.drateto.core.bean.log.ErrorInfo;
import com.drateto.core.model.CacheChartModel;
import com.drateto.core.network.HttpData;
import com.drateto.core.network.IRequestInfoCallback;
import com.drateto.core.parser.OhlcFqAdjuster;
import com.drateto.core.parser.OhlcParser2;
import com.drateto.core.permission.MarketPermission;
import com.drateto.core.request.plate.PlateKLineRequest;
import com.drateto.core.response.IResponseCallback;
import com.drateto.core.response.IResponseInfoCallback;
import com.drateto.core.response.OHLCResponse;
import com.drateto.core.response.OHLCSubResponseV2;
import com.drateto.core.response.QuoteResponse;
import com.drateto.core.response.Response;
import com.drateto.core.util.DateUtils;
import com.drateto.core.util.FormatUtility;
import com.drateto.core.util.KLineTypeUtil;
import com.drateto.core.util.StockCatagoryUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Sending and error reporting go through the inherited get, exceptionWithCode and deliverError
 * helpers; callers get results only through the IResponseCallback they pass in.
 */
public class OHLCRequestV3 extends Request {

    /**
     * SOURCE retention means only the int constants matter at run time. The code compares fqType
     * against forward (0) and backward (1), and treats every other value, including the -1 passed
     * by several overloads, as unadjusted.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FQType { //修正方式
        int forward = 0; // 前复权
        int backward = 1;// 后复权
        int none = -1; // 不复权
    }

    // 行情详情请求的字段列表
    private final int[] periodTypes = {3, 10, 8, 9, 7, 11, 13, 20, 73, 72};

    /**
     * 把 lastItem 合并到 item：开盘价和 none 取 lastItem 的值，最高价、最低价取两者的极值；
     * needUpate 为 true 时累加成交量、referencePrice、iopv 和 iopvPre。
     *
     * @param item      被合并并返回的 item
     * @param lastItem  合并进来的 item
     * @param needUpate 是否累加量值
     * @return item
     */
    private OHLCItem mergeOHLCItem(OHLCItem item, OHLCItem lastItem, boolean needUpate) {
        // item is the newer bar and lastItem the older bar already in the list, so the result
        // keeps the older open and none, keeps item's own close, and widens high and low to cover
        // both.
        item.openPrice = lastItem.openPrice;
        // Prices are strings parsed as floats for comparison. For example, item high "10.5" and
        // lastItem high "10.8" leave item.highPrice as "10.8".
        if (FormatUtility.formatStringToFloat(lastItem.highPrice) > FormatUtility.formatStringToFloat(item.highPrice)) {
            item.highPrice = lastItem.highPrice;
        }
        if (FormatUtility.formatStringToFloat(lastItem.lowPrice) < FormatUtility.formatStringToFloat(item.lowPrice)) {
            item.lowPrice = lastItem.lowPrice;
        }

        item.none = lastItem.none;

        // appendOrMergeItem passes false for day bars, where the new bar replaces the same day's
        // bar outright. It passes true for week, month and year bars, where the new day's figures
        // add onto the running totals of the period.
        if (needUpate) {
            item.tradeVolume = FormatUtility.checkECalculate(FormatUtility.formatStringToDouble(lastItem.tradeVolume) + FormatUtility.formatStringToDouble(item.tradeVolume));
            // buildOHLCItem fills referencePrice from the quote's amount, so this line sums
            // turnover, parsed as longs.
            item.referencePrice = "" + (FormatUtility.formatStringToLong(lastItem.referencePrice) + FormatUtility.formatStringToLong(item.referencePrice));
            item.iopv = "" + (FormatUtility.formatStringToFloat(lastItem.iopv) + FormatUtility.formatStringToFloat(item.iopv));
            item.iopvPre = "" + (FormatUtility.formatStringToLong(lastItem.iopvPre) + FormatUtility.formatStringToLong(item.iopvPre));
        }

        return item;
    }

    /**
     * Turns the live quote into one bar for the chart. datetime must hold at least eight
     * characters: the first eight become the bar date, and the remainder is kept in
     * transactionPrice as the time part.
     */
    private OHLCItem buildOHLCItem(QuoteItem item, OHLCResponse ohlcResponse) {
        OHLCItem ohlcItem = new OHLCItem();
        try {
            // A null or too-short datetime throws here; the catch below then falls back to the
            // response's last bar or to null.
            ohlcItem.datetime = item.datetime.substring(0, 8);
            ohlcItem.openPrice = item.openPrice2;
            ohlcItem.highPrice = item.highPrice2;
            ohlcItem.lowPrice = item.lowPrice2;
            ohlcItem.closePrice = item.lastPrice2;
            ohlcItem.none = item.preClosePrice2;
            ohlcItem.iopv = item.volumeDelta;
            ohlcItem.iopvPre = item.bidPrice5;
            ohlcItem.transactionPrice = item.datetime.substring(8);
            // An empty volume or the invalid-data marker becomes "0", so later float parsing and
            // the volume comparisons in appendOrMergeItem see a number.
            ohlcItem.tradeVolume = !TextUtils.isEmpty(item.volume2) && !"\u4E00".equals(item.volume2) ? item.volume2 : "0";
            ohlcItem.referencePrice = !TextUtils.isEmpty(item.amount) ? item.amount : "0";
            // When any of the four prices is the invalid-data marker, the result is the response
            // list's own last element rather than a copy. Changes made to the returned item
            // therefore also change that list entry.
            if (!isAllValid(ohlcItem.openPrice, ohlcItem.highPrice, ohlcItem.lowPrice, ohlcItem.closePrice)) {
                if (ohlcResponse.ohlcItems != null && ohlcResponse.ohlcItems.size() > 0) {
                    ohlcItem = ohlcResponse.ohlcItems.get(ohlcResponse.ohlcItems.size() - 1);
                }
            }
        } catch (Exception e) {
            // Returning null makes requestSubAndApply skip the merge and only attach adjustment
            // factors. In the cached path, appendOrMergeItem also ignores a null bar.
            if (ohlcResponse.ohlcItems != null && ohlcResponse.ohlcItems.size() > 0) {
                ohlcItem = ohlcResponse.ohlcItems.get(ohlcResponse.ohlcItems.size() - 1);
            } else {
                ohlcItem = null;
            }
        }
        return ohlcItem;
    }

    /**
     * Maps the period name and adjustment type to the server path. For day, week, month and year,
     * "f" (forward) or "b" (backward) goes before the trailing "k". For example, (backward,
     * "weekk") gives "/weekbk" and (-1, "dayk") gives "/dayk".
     */
    private String buildKLinePath(int fqType, String type) {
        String path = null;

        //日周月年
        if (fqType == FQType.forward) { //前复权
            switch (type) {
                case "dayk":
                    path = "dayfk";
                    break;
                case "weekk":
                    path = "weekfk";
                    break;
                case "monthk":
                    path = "monthfk";
                    break;
                case "yeark":
                    path = "yearfk";
                    break;
            }
        } else if (fqType == FQType.backward) { //后复权

            switch (type) {
                case "dayk":
                    path = "daybk";
                    break;
                case "weekk":
                    path = "weekbk";
                    break;
                case "monthk":
                    path = "monthbk";
                    break;
                case "yeark":
                    path = "yearbk";
                    break;
            }
        } else { //不复权
            switch (type) {
                case "dayk":
                    path = "dayk";
                    break;
                case "weekk":
                    path = "weekk";
                    break;
                case "monthk":
                    path = "monthk";
                    break;
                case "yeark":
                    path = "yeark";
                    break;
            }
        }

        //比如1min 5min
        switch (type) {
            // This switch runs after the adjustment switch no matter which fqType was given.
            // Minute periods therefore ignore fqType: (forward, "m30") gives "/m30".
            case "m1":
                path = "m1";
                break;
            case "m5":
                path = "m5";
                break;
            case "m15":
                path = "m15";
                break;
            case "m30":
                path = "m30";
                break;
            case "m60":
                path = "m60";
                break;
            case "m120":
                path = "m120";
                break;
        }

        path = "/" + path;

        return path;
    }

    /**
     * Builds the cache key from the symbol, the requested bar count when it lies in 1..300, and
     * fqType. For example, ("ABC.sh", 120, 1) gives "ABC.sh_120_1", while ("ABC.sh", -1, 1) gives
     * "ABC.sh_1". Different counts and adjustment types are kept as separate cache entries.
     */
    private String buildCacheKey(String symbol, int period, int fqType) {
        StringBuilder sb = new StringBuilder(symbol);
        if (isValidPeriod(period)) {
            sb.append("_").append(period);
        }
        sb.append("_").append(fqType);
        return sb.toString();
    }

    /**
     * Returns the last cached bar's datetime followed by its transactionPrice (time part), or null
     * when that cache entry is empty. requestKLineWithCache sends it as the Param value; a null or
     * empty result makes it send a full request with the count appended to Symbol instead.
     */
    private String getLastCachedKey(String type, String cacheKey) {
        CopyOnWriteArrayList<OHLCItem> ohlcItems = CacheChartModel.getInstance().getKlineByType(type, cacheKey);

        String param = null;

        if (ohlcItems != null && ohlcItems.size() > 0) {
            OHLCItem lastItem = ohlcItems.get(ohlcItems.size() - 1);
            if (lastItem != null && lastItem.datetime != null) {
                param = lastItem.datetime;

                if (lastItem.transactionPrice != null) {
                    param = param + lastItem.transactionPrice;
                }
            }
        }

        return param;
    }

    /**
     * Builds the v1 query path. type is the quote subtype, which only matters for sh symbols:
     * "3002" selects "sho" and anything else selects "sh1".
     */
    private String buildRequestUrl(boolean isDynamic, String symbol, String type,
                                   String period, int fqType) {
        String dynamic = isDynamic ? "y" : "n";
        String market = "";
        /*market 字段用于区分市场：深证 sz1，上证（subtype=3002）sho，上证（其他）sh1，港股 hk，北证 bj*/
        switch (symbol.substring(symbol.indexOf(".") + 1)) {
            case "sh":
                if ("3002".equals(type)) {
                    market = "sho";
                } else {
                    market = "sh1";
                }
                break;
            case "sz":
                market = "sz1";
                break;
            case "bj":
                market = "bj";
                break;
            case "hk":
                market = "hk";
                break;
            default:
                market = "sh1";
                break;
        }

        String typeStr = "mink";

        String periodStr = "";

        // Week, month and year all use the "dayk" endpoint with a period parameter, while minute
        // periods keep "mink" with the minute count. For example, "m60" gives "/mink" with
        // "&period=60".
        switch (period) {

            case "dayk":
                typeStr = "dayk";
                break;

            case "weekk":
                typeStr = "dayk";
                periodStr = "&period=week";
                break;

            case "monthk":
                typeStr = "dayk";
                periodStr = "&period=month";
                break;

            case "yeark":
                typeStr = "dayk";
                periodStr = "&period=year";
                break;

            case "m1":
                periodStr = "&period=1";
                break;

            case "m15":
                periodStr = "&period=15";
                break;

            case "m30":
                periodStr = "&period=30";
                break;

            case "m60":
                periodStr = "&period=60";
                break;

            case "m120":
                periodStr = "&period=120";
                break;

        }

        // The code part is everything before the first dot; for "ABC.sz" it is "ABC".
        String code = symbol.substring(0, symbol.indexOf("."));

        String formatType = "";
        // Unadjusted requests (any fqType other than 0 or 1) add no recovered parameter.
        switch (fqType) {
            case FQType.forward:
                formatType = "&recovered=forward"; //前复权
                break;
            case FQType.backward:
                formatType = "&recovered=backward"; //后复权
                break;
            default:
                break;
        }

        // Example: (false, "ABC.sz", t, "weekk", 0) gives
        // "/sz1/dayk/ABC?today=n&period=week&select=...&recovered=forward". Callers then append
        // begin and end parameters.
        return "/" + market + "/" + typeStr + "/" + code + "?today=" + dynamic + periodStr + "&select=date,open,high,low,close,volume,amount,prevClose,fp_volume,fp_amount,ref" + formatType;
    }

    /**
     * Used when no adjustment factors are cached for the symbol. A null bar only needs factors
     * attached, so it goes to ensureFuQuanData. Otherwise the factors are fetched, the bar is
     * adjusted, the HK index volume is zeroed, and the bar is merged before the callback. Unlike
     * ensureFuQuanData, a failed fetch here is reported through deliverError.
     */
    private void requestSubAndApply(QuoteItem item, int fqType, OHLCResponse ohlcResponse, OHLCItem ohlcItem, String period, IResponseCallback callback) {
        if (ohlcItem == null) {
            ensureFuQuanData(ohlcResponse, item.symbol, callback);
            return;
        }
        OHLCSubRequest request = new OHLCSubRequest();
        request.sendV2(item.symbol, new IResponseInfoCallback<OHLCSubResponseV2>() {
            @Override
            public void callback(OHLCSubResponseV2 response) {
                OHLCItem ohlcItem2 = ohlcItem;
                //需要复权
                if (!KLineTypeUtil.isMinuteKLine(period) && fqType == FQType.backward) { //只对非分钟k线做后复权
                    // Backward adjustment is applied only to the live bar built from the quote.
                    // The bars in the list come from the backward-adjusted server path chosen by
                    // buildKLinePath.
                    ohlcItem2 = OhlcFqAdjuster.applyFqAdjust(ohlcItem, response.fqItems, item);
                }
                //港股指数 成交量 用0
                if (StockCatagoryUtil.isHKIndex(item.symbol, item.subtype) && ohlcItem2 != null) {
                    ohlcItem2.tradeVolume = "0";
                }
                // Storing a copy of the factors in CacheFuQuanK lets the next request for this
                // symbol take the cached branch in requestKLineWithCache.
                ohlcResponse.fqItems = response.fqItems;

                if (ohlcResponse.fqItems != null) {
                    CacheFuQuanK.getInstance().addToCache(item.symbol, new CopyOnWriteArrayList<>(ohlcResponse.fqItems));
                }
                appendOrMergeItem(ohlcResponse.ohlcItems, period, item, ohlcItem2);
                callback.callback(ohlcResponse);
            }

            @Override
            public void exception(ErrorInfo info) {
                deliverError(callback, info);
            }
        });
    }

    /**
     * Loads bars incrementally. It reads the last cached bar, requests only newer data with it as
     * Param, merges the reply with the cache, stores the result back, then adds the live quote bar
     * to the response.
     */
    private void requestKLineWithCache(QuoteItem item, String period, int fqType, int dataCount, IResponseCallback callback) {
        // Interning the symbol makes every request for the same symbol string lock the same
        // monitor, so cache reads and writes for one symbol do not interleave.
        synchronized (item.symbol.intern()) { //字符串常量池
            String key = buildCacheKey(item.symbol, dataCount, fqType);
            String param = getLastCachedKey(period, key);

            IRequestInfoCallback callback2 = new IRequestInfoCallback() {
                @Override
                public void callback(HttpData data) {
                    // The HTTP callback runs after the outer synchronized block has exited, so it
                    // takes the same per-symbol lock again before touching the cache.
                    synchronized (item.symbol.intern()) {
                        // The cache is read again at response time rather than reusing the state
                        // seen when the request was built.
                        CopyOnWriteArrayList<OHLCItem> ohlCItemList = CacheChartModel.getInstance().getKlineByType(period, key);
                        OHLCResponse response = OhlcParser2.parseFormattedKline(period, data.method, item.market, item.subtype);
                        // With a non-empty cache, a reply that parsed to no list just returns a
                        // copy of the cache. A reply with bars goes through mergeResponseList,
                        // which decides by dates whether to keep the cache, replace its last bar,
                        // or drop it.
                        if (ohlCItemList != null && ohlCItemList.size() > 0) {
                            //列表为空,把缓存数据直接赋值到返回response中
                            if (response.ohlcItems == null) {
                                response.ohlcItems = new CopyOnWriteArrayList<>(ohlCItemList);
                            } else {
                                //列表不为空,把缓存数据和返回的response数据进行合并
                                mergeResponseList(ohlCItemList, response, period);
                            }
                        }

                        // Guarantees a non-null list, so the cache update and appendOrMergeItem
                        // below always have a list to work on.
                        if (response.ohlcItems == null) {
                            response.ohlcItems = new CopyOnWriteArrayList<OHLCItem>();
                        }

                        //更新列表
                        CacheChartModel.getInstance().addChartByType(period, key, new CopyOnWriteArrayList<OHLCItem>(response.ohlcItems));

                        // The live bar is built after the cache has been written from a copy, so
                        // it is added only to the response list and not to the stored cache entry.
                        OHLCItem ohlcItem = buildOHLCItem(item, response);
                        // The branch depends on whether factors for this symbol are already
                        // cached. A miss defers adjustment and the callback to requestSubAndApply,
                        // so the callback then fires only after the factor request completes.
                        response.fqItems = CacheFuQuanK.getInstance().getFromCache(item.symbol);

                        if (response.fqItems == null) {
                            requestSubAndApply(item, fqType, response, ohlcItem, period, callback);
                        } else {
                            OHLCItem ohlcItem2 = ohlcItem;
                            //复权
                            if (!KLineTypeUtil.isMinuteKLine(period) && fqType == FQType.backward) { //只对非分钟k线做后复权
                                ohlcItem2 = OhlcFqAdjuster.applyFqAdjust(ohlcItem, response.fqItems, item);
                            }
                            //港股指数 成交量 用0
                            if (StockCatagoryUtil.isHKIndex(item.symbol, item.subtype) && ohlcItem != null) {
                                ohlcItem.tradeVolume = "0";
                            }
                            appendOrMergeItem(response.ohlcItems, period, item, ohlcItem2);
                            callback.callback(response);
                        }
                    }
                }

                @Override
                public void exception(ErrorInfo info) {
                    deliverError(callback, info);
                }
            };

            // Without a permission for the symbol, error -8 is reported and no request is sent.
            Pair<String, String> pair = getPermissionPair(item.symbol);
            String permission = pair.first;
            String market = pair.second;

            if (permission == null) {
                if (callback != null) {
                    exceptionWithCode(callback, -8, "抱歉,您无该股票类型权限");
                }
                return;
            }

            //无缓存时在 Symbol 后附带数据量
            String symbol = item.symbol;
            // The count goes into Symbol only for a first load: the count is in 1..300, the cache
            // has no last bar, and the symbol does not end in "gb". For example, "ABC.sz" with
            // count 200 and an empty cache sends Symbol "ABC.sz,200".
            boolean isMinuteWithFq = isValidPeriod(dataCount) && TextUtils.isEmpty(param) && !item.symbol.endsWith("gb");
            if (isMinuteWithFq) {
                symbol = item.symbol + "," + dataCount;
            }

            String[][] params;
            // Param is included only when the cache has a last bar to resume from.
            if (TextUtils.isEmpty(param)) {
                params = new String[][]{{"Token", AppInfo.userNumber}, {"Symbol", symbol}, {"permis", permission}};
            } else {
                params = new String[][]{{"Token", AppInfo.userNumber}, {"Symbol", symbol}, {"permis", permission}, {"Param", param}};
            }

            String path = buildKLinePath(fqType, period);

            get(market, path, params, callback2, "v3");
        }
    }

    /**
     * Makes sure the response has a list and adjustment factors, then invokes the callback once:
     * straight away on a cache hit, or after the factor request succeeds or fails. On failure the
     * response is delivered with whatever fqItems was before, which is null on this path.
     */
    private void ensureFuQuanData(OHLCResponse ohlcResponse, String symbol, IResponseCallback callback) {
        //列表为空则初始化为空列表；复权数据不在缓存中时请求复权数据
        if (ohlcResponse.ohlcItems == null) {
            ohlcResponse.ohlcItems = new CopyOnWriteArrayList<>();
        }
        ohlcResponse.fqItems = CacheFuQuanK.getInstance().getFromCache(symbol);
        if (ohlcResponse.fqItems == null) {
            OHLCSubRequest request = new OHLCSubRequest();
            request.sendV2(symbol, new IResponseInfoCallback<OHLCSubResponseV2>() {
                @Override
                public void callback(OHLCSubResponseV2 response) {
                    ohlcResponse.fqItems = response.fqItems;
                    if (ohlcResponse.fqItems != null) {
                        // Caching a copy of the factors avoids fetching them again for later
                        // requests on the same symbol.
                        CacheFuQuanK.getInstance().addToCache(symbol, new CopyOnWriteArrayList<>(ohlcResponse.fqItems));
                    }
                    callback.callback(ohlcResponse);
                }

                @Override
                public void exception(ErrorInfo info) {
                    //忽略错误,直接返回
                    callback.callback(ohlcResponse);
                }
            });
        } else {
            callback.callback(ohlcResponse);
        }
    }

    /**
     * merge 缓存和返回值
     */
    private void mergeResponseList(CopyOnWriteArrayList<OHLCItem> ohlcItems, OHLCResponse ohlcResponse, String period) {
        // The list passed in is changed in place (its last bar is removed and new bars are
        // appended) before a copy becomes the response list. The caller passes the list it read
        // from CacheChartModel and has already checked that it is not empty.
        CopyOnWriteArrayList<OHLCItem> temp;
        OHLCItem lastItem = ohlcItems.get(ohlcItems.size() - 1);
        OHLCItem lastAppend = null;
        if (ohlcResponse.ohlcItems.size() > 0) {
            // Only the first returned bar is compared against the last cached bar. An empty reply
            // leaves lastAppend null, which makes lastIncrementDate "-1".
            lastAppend = ohlcResponse.ohlcItems.get(0);
        }

        // The "-1" fallback parses below any real date, so an empty reply always counts as older
        // than the cache and the cached list is kept.
        String lastCachedDate = lastItem != null ? lastItem.datetime : "-1";
        String lastIncrementDate = lastAppend != null ? lastAppend.datetime : "-1";

        // Minute bars compare date first, then time. If the returned data starts on an earlier
        // date, or on the same date at an earlier time, only the cache is kept. If it starts on
        // the same date at the same or a later time, the last cached bar is replaced by the
        // returned bars. If it starts on a later date, the method returns and the response keeps
        // only the returned bars.
        if (KLineTypeUtil.isMinuteKLine(period)) {
            String lastCachedTransDate = lastItem != null ? lastItem.transactionPrice : "-1";
            String lastIncrementTransDate = "-1";

            if (ohlcResponse.ohlcItems.size() > 0 && lastAppend != null) {
                lastIncrementTransDate = lastAppend.transactionPrice;
            }
            if (FormatUtility.formatStringToLong(lastIncrementDate) < FormatUtility.formatStringToLong(lastCachedDate)) { //返回数据早于缓存数据
                temp = new CopyOnWriteArrayList<OHLCItem>(ohlcItems);
            } else if (FormatUtility.formatStringToLong(lastIncrementDate) == FormatUtility.formatStringToLong(lastCachedDate)) {
                // Example: the last cached bar is at date D, time 1030, and the first returned bar
                // is at D, 1030. The cached 1030 bar is dropped and all returned bars are appended
                // from the new 1030 onward.
                if (FormatUtility.formatStringToInt(lastIncrementTransDate) < FormatUtility.formatStringToInt(lastCachedTransDate)) { //返回数据早于缓存数据
                    temp = new CopyOnWriteArrayList<OHLCItem>(ohlcItems);
                } else {
                    //移除缓存的最后一条,再拼接返回的数据
                    if (ohlcItems.size() > 0) {
                        ohlcItems.remove(ohlcItems.size() - 1);
                    }
                    ohlcItems.addAll(ohlcResponse.ohlcItems);
                    temp = new CopyOnWriteArrayList<>(ohlcItems);
                }
            } else {
                return;
            }
        } else if (KLineTypeUtil.isDayKLine(period) || KLineTypeUtil.isWeekKLine(period) || KLineTypeUtil.isMonthKLine(period) || KLineTypeUtil.isYearKLine(period)) {
            if (FormatUtility.formatStringToLong(lastIncrementDate) < FormatUtility.formatStringToLong(lastCachedDate)) { //返回数据早于缓存数据
                temp = new CopyOnWriteArrayList<OHLCItem>(ohlcItems);
            } else {
                //移除缓存的最后一条,再拼接返回的数据
                if (ohlcItems.size() > 0) {
                    ohlcItems.remove(ohlcItems.size() - 1);
                }
                ohlcItems.addAll(ohlcResponse.ohlcItems);
                temp = new CopyOnWriteArrayList<>(ohlcItems);
            }
        } else {
            // Any other period leaves the response's own list untouched.
            return;
        }

        ohlcResponse.ohlcItems = temp;
    }

    /**
     * 把行情生成的 OHLCItem 并入列表：
     * 日K 同一天且成交量或 iopv 增大时替换最后一条；
     * 周/月/年K 同一周期时与最后一条合并后替换；
     * 日期晚于最后一条（且不在同一周期）或列表为空时追加。
     */
    private void appendOrMergeItem(CopyOnWriteArrayList<OHLCItem> ohlCItemList, String period, QuoteItem item, OHLCItem ohlcItem) {
        // Silently does nothing when the quote, the list, the bar or the bar's date is missing. It
        // also does nothing when any of the bar's four prices is the invalid-data marker.
        boolean isAppend = false;

        boolean isValidate = item != null && !TextUtils.isEmpty(item.symbol) && item.datetime != null && ohlCItemList != null && ohlcItem != null && ohlcItem.datetime != null;
        if (!isValidate) {
            return;
        }

        if (!isAllValid(ohlcItem.openPrice, ohlcItem.highPrice, ohlcItem.lowPrice, ohlcItem.closePrice)) {
            return;
        }

        if (ohlCItemList.size() > 0) {
            OHLCItem lastItem = ohlCItemList.get(ohlCItemList.size() - 1);

            // Both dates are the eight-character date parts produced by buildOHLCItem, compared as
            // longs.
            long request = FormatUtility.formatStringToLong(ohlcItem.datetime);
            long cached = FormatUtility.formatStringToLong(lastItem.datetime);
            // Minute periods and any other period match no case here, so for them the live bar is
            // added only when the list is empty.
            switch (period) {
                case "dayk": //每日一自增
                    boolean isDeal = false;
                    boolean isUpdate = false;

                    // A growth check counts only when both values are present and neither is the
                    // invalid-data marker. For example, volumes "1000" and "1200" count as growth,
                    // while "1000" and the marker do not.
                    boolean isInCreasedVolume = ohlcItem.tradeVolume != null && lastItem.tradeVolume != null && !"\u4E00".equals(ohlcItem.tradeVolume) && !"\u4E00".equals(lastItem.tradeVolume) && FormatUtility.formatStringToFloat(ohlcItem.tradeVolume) > FormatUtility.formatStringToFloat(lastItem.tradeVolume);
                    boolean isInCreaseIopv = ohlcItem.iopv != null && lastItem.iopv != null && !"\u4E00".equals(ohlcItem.iopv) && !"\u4E00".equals(lastItem.iopv) && FormatUtility.formatStringToFloat(ohlcItem.iopv) > FormatUtility.formatStringToFloat(lastItem.iopv);

                    isDeal = isInCreasedVolume || isInCreaseIopv;

                    // A later day is appended. On the same day the last bar is replaced only if
                    // volume or iopv grew, so an equal or smaller reading leaves it unchanged. An
                    // earlier day is ignored.
                    if (request > cached) {
                        isAppend = true;
                    } else if (request == cached) {
                        if (isDeal) {
                            isUpdate = true;
                        }
                    }

                    if (isUpdate) {
                        int index = ohlCItemList.size() - 1;
                        OHLCItem old = ohlCItemList.get(index);
                        // The new bar takes the old bar's open and none and the widest high and
                        // low, while keeping its own close and volume because no summing is done.
                        OHLCItem resultItem = mergeOHLCItem(ohlcItem, old, false);
                        ohlCItemList.set(index, resultItem);
                    }
                    break;
                case "weekk": //一周一自增
                    // A later date in the same week merges into the last bar with volumes and
                    // related totals summed. A later date in a new week is appended. A same or
                    // earlier date changes nothing. Month and year below follow the same pattern
                    // with their own period checks.
                    if (request > cached) {
                        if (DateUtils.isSameWeek(ohlcItem.datetime, lastItem.datetime)) {
                            int index = ohlCItemList.size() - 1;
                            OHLCItem old = ohlCItemList.get(index);
                            OHLCItem resultItem = mergeOHLCItem(ohlcItem, old, true);
                            ohlCItemList.set(index, resultItem);
                        } else {
                            isAppend = true;
                        }
                    }
                    break;
                case "monthk":
                    if (request > cached) {
                        if (DateUtils.isSameMonth(ohlcItem.datetime, lastItem.datetime)) {
                            int index = ohlCItemList.size() - 1;
                            OHLCItem old = ohlCItemList.get(index);
                            OHLCItem resultItem = mergeOHLCItem(ohlcItem, old, true);
                            ohlCItemList.set(index, resultItem);
                        } else {
                            isAppend = true;
                        }
                    }
                    break;
                case "yeark":
                    if (request > cached) {
                        if (DateUtils.isSameYear(ohlcItem.datetime, lastItem.datetime)) {
                            int index = ohlCItemList.size() - 1;
                            OHLCItem old = ohlCItemList.get(index);
                            OHLCItem resultItem = mergeOHLCItem(ohlcItem, old, true);
                            ohlCItemList.set(index, resultItem);
                        } else {
                            isAppend = true;
                        }
                    }
                    break;
            }
        } else {
            // An empty list always takes the live bar, whatever the period.
            isAppend = true;
        }

        if (isAppend) {
            ohlCItemList.add(ohlcItem);
        }
    }

    /**
     * The argument is a bar count, not a period. Counts from 1 to 300 are accepted, so the -1 used
     * by the shorter overloads counts as absent.
     */
    private boolean isValidPeriod(int dataCount) {
        return dataCount > 0 && dataCount <= 300;
    }

    private boolean isHkOrBj(String symbol) {
        return symbol.endsWith("hk") || symbol.endsWith("bj");
    }

    /**
     * Only the invalid-data marker fails this check; null and empty strings pass.
     */
    private boolean isAllValid(String... str) {

        for (String s : str) {
            if ("\u4E00".equals(s)) { //无效数据
                return false;
            }
        }

        return true;
    }

    /**
     * Returns (permission, market). sh and sz symbols always use market "pb", while other markets
     * are derived from the permission. The permission can be null, which callers treat as having
     * no access.
     */
    private Pair<String, String> getPermissionPair(String symbol) {
        String permission = MarketPermission.getInstance().getPermission(symbol);  //获取不同市场权限
        String market = "";
        if (symbol.endsWith("sh") || symbol.endsWith("sz")) {
            market = "pb";
        } else {
            market = MarketPermission.getInstance().getMarket(permission);
        }
        Pair<String, String> pair = Pair.create(permission, market);
        return pair;
    }

    /**
     * 同步数据会缓存
     * 请求历史数据，并自动与缓存数据组合。
     */
    public void send(QuoteItem item, String period, int fqType, String plateSymbol, int dataCount, IResponseCallback callback) {

        // This is the entry point for cached loading. An invalid item or period gets error -4
        // without any network call.
        boolean isValidate = item != null
                && !TextUtils.isEmpty(item.symbol) && item.symbol.contains(".")
                && !TextUtils.isEmpty(period);

        if (!isValidate) {
            exceptionWithCode(callback, -4, "参数有误");
            return;
        }

        // The plate symbol is normalised to end with "#" before it is passed to the futures, forex
        // and plate requests.
        if (!TextUtils.isEmpty(plateSymbol) && !plateSymbol.contains("#")) {
            plateSymbol = plateSymbol + "#";
        }

        // 期货
        if (StockCatagoryUtil.futuresCode(item.symbol)) {
            // The order of checks matters: futures, then forex, then plate, then HK/BJ. Only
            // symbols that match none of these reach the cached request below.
            KLineFuturesRequest request = new KLineFuturesRequest();
            request.send(item, plateSymbol, period, dataCount, callback);
            return;
        }

        // 外汇
        if (StockCatagoryUtil.exchangeCode(item.symbol)) {
            ExchangeKlineRequest request = new ExchangeKlineRequest();
            request.send(item.symbol, plateSymbol, -1, period, fqType, callback);
            return;
        }

        // 板块
        if (StockCatagoryUtil.isPlateCode(item.symbol)) {
            PlateKLineRequest plateKLineRequest = new PlateKLineRequest();
            plateKLineRequest.send(item.symbol, period, plateSymbol, dataCount, callback);
            return;
        }

        // 港股北证
        if (isHkOrBj(item.symbol)) {
            OHLCRequest request = new OHLCRequest();
            // HK and BJ symbols use the older OHLCRequest with -1 as its third argument and do not
            // use this class's cache.
            request.send(item, period, -1, fqType, callback);
            return;
        }

        requestKLineWithCache(item, period, fqType, dataCount, callback);
    }

    /**
     * 同步数据会缓存
     */
    public void send(QuoteItem item, String period, int fqType, String plateSymbol, IResponseCallback callback) {
        // A count of -1 lies outside 1..300, so neither the cache key nor the Symbol parameter
        // carries a count.
        send(item, period, fqType, plateSymbol, -1, callback);
    }

    /**
     * 同步数据会缓存
     */
    @Deprecated
    public void send(QuoteItem item, String period, IResponseCallback callback) {
        // Requests unadjusted data (-1) without a plate symbol.
        send(item, period, -1, null, callback);
    }

    /**
     * 同步数据: 不会缓存
     */
    public void send(QuoteItem quoteItem, String plateSymbol, String period, int fqType, int dataCount, IResponseCallback callback) {
        // This uncached overload is told apart from the cached one by putting plateSymbol before
        // period. Here plateSymbol is required, must not contain "#", and is used as the end
        // bound; HK and BJ symbols are rejected with -4.
        boolean isValidate = quoteItem != null
                && !TextUtils.isEmpty(quoteItem.symbol) && quoteItem.symbol.contains(".")
                && !TextUtils.isEmpty(period) && !isHkOrBj(quoteItem.symbol)
                && !TextUtils.isEmpty(plateSymbol) && !plateSymbol.contains("#");

        if (!isValidate) {
            exceptionWithCode(callback, -4, "参数有误");
            return;
        }

        // 期货
        if (StockCatagoryUtil.futuresCode(quoteItem.symbol)) {
            KLineFuturesRequest request = new KLineFuturesRequest();
            request.send(quoteItem, plateSymbol, period, dataCount, callback);
            return;
        }

        // 外汇
        if (StockCatagoryUtil.exchangeCode(quoteItem.symbol)) {
            ExchangeKlineRequest request = new ExchangeKlineRequest();
            request.send(quoteItem.symbol, plateSymbol, -1, period, -1, callback);
            return;
        }

        // 板块
        if (StockCatagoryUtil.isPlateCode(quoteItem.symbol)) {
            PlateKLineRequest plateKLineRequest = new PlateKLineRequest();
            plateKLineRequest.send(quoteItem.symbol, period, plateSymbol, dataCount, callback);
            return;
        }

        String symbol = quoteItem.symbol;
        String subType = quoteItem.subtype;

        Pair<String, String> pair = getPermissionPair(symbol);

        String permission = pair.first;
        String market = pair.second;

        // Only HK codes are stopped by a missing permission here; other symbols go ahead with a
        // null permis value.
        if (permission == null && StockCatagoryUtil.hkCode(symbol)) {
            exceptionWithCode(callback, -8, "抱歉,您无该股票类型权限");
            return;
        }

        String path = null;
        String[][] paramsInArray = null;
        String tag = null;

        IRequestInfoCallback callback2;

        // Symbols ending in "gb" use the "pb" market's formatted K-line path "/" + period with
        // Param plateSymbol + ",300". The other symbols use the v1 query URL built by
        // buildRequestUrl.
        if (symbol.endsWith("gb")) {
            callback2 = new IRequestInfoCallback() {
                @Override
                public void callback(HttpData data) {
                    OHLCResponse ohlcResponse = OhlcParser2.parseFormattedKline(period, data.method, quoteItem.market, quoteItem.subtype);
                    ensureFuQuanData(ohlcResponse, symbol, callback);
                }

                @Override
                public void exception(ErrorInfo info) {
                    deliverError(callback, info);
                }
            };
            String param = plateSymbol + ",300";
            paramsInArray = new String[][]{{"Token", AppInfo.userNumber}, {"Symbol", quoteItem.symbol}, {"Param", param}};
            path = "/" + period;
            tag = "v3";
            market = "pb";
        } else {
            // An out-of-range count becomes 300. For example, -1 gives "&begin=300&end=" followed
            // by the plate symbol.
            dataCount = isValidPeriod(dataCount) ? dataCount : 300;
            path = buildRequestUrl(false, symbol, subType, period, fqType);
            path += "&begin=" + dataCount + "&end=" + plateSymbol;
            callback2 = new IRequestInfoCallback() {
                @Override
                public void callback(HttpData data) {
                    OHLCResponse ohlcResponse = OhlcParser2.parseKlineJson(data.method, quoteItem.market, quoteItem.subtype);
                    ensureFuQuanData(ohlcResponse, symbol, callback);
                }

                @Override
                public void exception(ErrorInfo info) {
                    deliverError(callback, info);
                }
            };

            // Symbol is the fixed value "getline"; the actual stock code is already in the path
            // built by buildRequestUrl.
            paramsInArray = new String[][]{{"Token", AppInfo.userNumber}, {"Symbol", "getline"}, {"permis", permission}};
            tag = "v1";
        }
        get(market, path, paramsInArray, callback2, tag);
    }

    /**
     * 同步数据: 不会缓存
     */
    public void send(QuoteItem item, String plateSymbol, String period, int fqType, IResponseCallback callback) {
        // Passing -1 means the v1 path uses its default count of 300.
        send(item, plateSymbol, period, fqType, -1, callback);
    }

    /**
     * 同步数据: 不会缓存
     * <p>
     * 请求沪深A股历史数据。
     */
    public void send(QuoteItem item, String date1, String date2, String klineType, int fqType, IResponseCallback callback) {

        // Only Shanghai/Shenzhen items pass this check; anything else gets error -4.
        boolean isValidate = item != null
                && !TextUtils.isEmpty(item.symbol) && item.symbol.contains(".")
                && StockCatagoryUtil.isShSz(item)
                && !TextUtils.isEmpty(klineType);

        if (!isValidate) {
            exceptionWithCode(callback, -4, "参数有误");
            return;
        }

        // An empty bound becomes "300", the same default count used by the other v1 requests.
        date1 = TextUtils.isEmpty(date1) ? "300" : date1;
        date2 = TextUtils.isEmpty(date2) ? "300" : date2;

        String symbol = item.symbol;

        Pair<String, String> pair = getPermissionPair(symbol);
        String permission = pair.first;
        String market = pair.second;

        if (permission == null && StockCatagoryUtil.hkCode(symbol)) {
            exceptionWithCode(callback, -8, "抱歉,您无该股票类型权限");
            return;
        }

        // isDynamic true adds today=y to the URL, unlike the today=n used by the other uncached
        // overload.
        String path = buildRequestUrl(true, symbol, item.subtype, klineType, fqType);
        path += "&begin=" + date1 + "&end=" + date2;

        IRequestInfoCallback callback2 = new IRequestInfoCallback() {
            @Override
            public void callback(HttpData data) {
                // Unlike the other paths, the parsed response is delivered directly without
                // ensureFuQuanData, so fqItems is left as the parser set it and the list may be
                // null.
                OHLCResponse ohlcResponse = OhlcParser2.parseKlineJson(data.method, item.market, item.subtype);
                callback.callback(ohlcResponse);
            }

            @Override
            public void exception(ErrorInfo info) {
                deliverError(callback, info);
            }
        };

        String[][] paramsInArray = new String[][]{{"Token", AppInfo.userNumber}, {"Symbol", "getline"}, {"permis", permission}};

        get(market, path, paramsInArray, callback2, "v1");
    }

    /**
     * 同步数据会缓存
     */
    public void send(String symbol, String period, int fqType, String param, int dataCount, IResponseCallback callback) {
        // Needs only a symbol. After the forex and plate checks it fetches quote details, then
        // re-enters the cached QuoteItem overload, which checks futures and HK/BJ again.
        boolean isValidate = !TextUtils.isEmpty(symbol)
                && symbol.contains(".")
                && !TextUtils.isEmpty(period);

        if (!isValidate) {
            exceptionWithCode(callback, -4, "参数有误");
            return;
        }

        // 外汇
        if (StockCatagoryUtil.exchangeCode(symbol)) {
            ExchangeKlineRequest request = new ExchangeKlineRequest();
            request.send(symbol, param, -1, period, fqType, callback);
            return;
        }

        // 板块
        if (StockCatagoryUtil.isPlateCode(symbol)) {
            PlateKLineRequest plateKLineRequest = new PlateKLineRequest();
            plateKLineRequest.send(symbol, period, param, dataCount, callback);
            return;
        }

        QuoteDetailRequest quoteDetailRequest = new QuoteDetailRequest();
        quoteDetailRequest.send(symbol, periodTypes, null, new IResponseInfoCallback() {
            @Override
            public void callback(Response response) {
                QuoteResponse quoteResponse = (QuoteResponse) response;
                // With no quote items the item is null, and the QuoteItem overload then reports
                // error -4.
                QuoteItem quoteItem = quoteResponse.quoteItems != null && quoteResponse.quoteItems.size() > 0 ? quoteResponse.quoteItems.get(0) : null;
                OHLCRequestV3.this.send(quoteItem, period, fqType, param, dataCount, callback);
            }

            @Override
            public void exception(ErrorInfo info) {
                deliverError(callback, info);
            }
        });
    }

    public void send(String symbol, String period, int fqType, String param, IResponseCallback callback) {
        // Passes -1 as the count, so loading uses the cached path without a bar count.
        send(symbol, period, fqType, param, -1, callback);
    }

    /**
     * 同步数据会缓存
     */
    @Deprecated
    public void send(String symbol, String period, IResponseCallback callback) {
        // Rejects HK and BJ symbols outright. Forex uses a different ExchangeKlineRequest
        // overload, and plates are requested without a plate symbol or count.
        boolean isValidate = !TextUtils.isEmpty(symbol)
                && symbol.contains(".")
                && !isHkOrBj(symbol)
                && !TextUtils.isEmpty(period);

        if (!isValidate) {
            exceptionWithCode(callback, -4, "参数有误");
            return;
        }

        // 外汇
        if (StockCatagoryUtil.exchangeCode(symbol)) {
            ExchangeKlineRequest request = new ExchangeKlineRequest();
            request.send(symbol, null, period, 2, callback);
            return;
        }

        // 板块
        if (StockCatagoryUtil.isPlateCode(symbol)) {
            PlateKLineRequest plateKLineRequest = new PlateKLineRequest();
            plateKLineRequest.send(symbol, period, callback);
            return;
        }

        QuoteDetailRequest quoteDetailRequest = new QuoteDetailRequest();
        quoteDetailRequest.send(symbol, periodTypes, null, new IResponseInfoCallback() {
            @Override
            public void callback(Response response) {
                QuoteResponse quoteResponse = (QuoteResponse) response;
                QuoteItem quoteItem = quoteResponse.quoteItems != null && quoteResponse.quoteItems.size() > 0 ? quoteResponse.quoteItems.get(0) : null;
                // Continues with unadjusted data (-1), no plate symbol and no count.
                OHLCRequestV3.this.send(quoteItem, period, -1, null, -1, callback);
            }

            @Override
            public void exception(ErrorInfo info) {
                deliverError(callback, info);
            }
        });
    }

    /**
     * 同步数据: 不会缓存
     */
    public void send(String symbol, String param, String period, int fqType, IResponseCallback callback) {
        // This is the uncached counterpart of the symbol-only overload. After the quote details
        // arrive it calls the uncached QuoteItem overload, so param must be non-empty and free of
        // "#" or that overload reports -4.
        boolean isValidate = !TextUtils.isEmpty(symbol)
                && symbol.contains(".")
                && !isHkOrBj(symbol)
                && !TextUtils.isEmpty(period);

        if (!isValidate) {
            exceptionWithCode(callback, -4, "参数有误");
            return;
        }

        // 外汇
        if (StockCatagoryUtil.exchangeCode(symbol)) {
            ExchangeKlineRequest request = new ExchangeKlineRequest();
            request.send(symbol, param, -1, period, -1, callback);
            return;
        }

        // 板块
        if (StockCatagoryUtil.isPlateCode(symbol)) {
            PlateKLineRequest plateKLineRequest = new PlateKLineRequest();
            // Plates are requested with -1 as the count.
            plateKLineRequest.send(symbol, period, param, -1, callback);
            return;
        }

        QuoteDetailRequest quoteDetailRequest = new QuoteDetailRequest();
        quoteDetailRequest.send(symbol, periodTypes, null, new IResponseInfoCallback() {
            @Override
            public void callback(Response response) {
                QuoteResponse quoteResponse = (QuoteResponse) response;
                QuoteItem quoteItem = quoteResponse.quoteItems != null && quoteResponse.quoteItems.size() > 0 ? quoteResponse.quoteItems.get(0) : null;
                OHLCRequestV3.this.send(quoteItem, param, period, fqType, callback);
            }

            @Override
            public void exception(ErrorInfo info) {
                deliverError(callback, info);
            }
        });
    }
}
