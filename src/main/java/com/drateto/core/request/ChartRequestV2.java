/*
 * Builds one-day and five-day chart requests for a stock code and merges the replies with locally
 * cached chart items. The public send overloads check their input and pass futures, exchange and
 * plate codes to their own request classes. Other codes either go straight to sendData or first
 * fetch a quote through QuoteDetailRequest and continue with the first returned QuoteItem.
 * sendData and requestChart read the newest cached timestamp, choose permission and market, and
 * issue a GET to /line, /lineall or /line5d. The response handlers parse with ChartParser, merge
 * into CacheChartModel, trim five-day data and compute an md series for four index codes before
 * calling back. Request building and response handling lock on the interned stock code string, so
 * for the same code they run one at a time.
 */
package com.drateto.core.request;

import android.text.TextUtils;

import com.drateto.core.AfterPlateTrendCache;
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
import com.drateto.core.request.plate.PlateChartRequest;
import com.drateto.core.response.ChartResponse;
import com.drateto.core.response.IResponseCallback;
import com.drateto.core.response.IResponseInfoCallback;
import com.drateto.core.response.QuoteResponse;
import com.drateto.core.response.Response;
import com.drateto.core.util.FormatUtility;
import com.drateto.core.util.StockCatagoryUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The only instance state is the quoteFields array. Every cache used here comes from getInstance,
 * so separate instances working on the same code meet through those shared caches and the
 * interned-string locks, not through fields.
 */
public class ChartRequestV2 extends Request {
    /**
     * Quote field ids sent through QuoteDetailRequest when a chart call starts from a bare stock
     * code. The first QuoteItem returned then supplies symbol, subtype and market to the chart
     * request.
     */
    private final int[] quoteFields = new int[]{
            3,
            11,
            51,
            52,
            68
    };

    /**
     * Compares the last items of the two caches by FormatUtility.formatStringToLong and returns
     * the later one's datetime string. The comparison is strict, so a tie goes to the after-plate
     * item. With last times ending 1500 and 1530, the 1530 string is returned. Null comes back
     * only when neither cache yields a non-null last item.
     */
    private String getLatestTime(String type, String stockCode) {
        // 取一日图缓存与盘后缓存中较新的时间
        CopyOnWriteArrayList<OHLCItem> itemsOne = CacheChartModel.getInstance().getChartByType(type, stockCode);
        CopyOnWriteArrayList<OHLCItem> itemsAfterPlate = AfterPlateTrendCache.getInstance().getFromCache(stockCode);
        // Missing caches become empty lists so the size checks below need no null test; such a
        // cache then simply contributes no time.
        if (itemsOne == null) {
            itemsOne = new CopyOnWriteArrayList<>();
        }
        if (itemsAfterPlate == null) {
            itemsAfterPlate = new CopyOnWriteArrayList<>();
        }
        long timeOne = 0;
        long timeAfterPlate = 0;
        OHLCItem topOne = null;
        // The last element is read as the newest, which assumes each cache keeps its items in
        // ascending time order. A null last element makes that cache count as empty.
        if (itemsOne.size() > 0) {
            topOne = itemsOne.get(itemsOne.size() - 1);
            if (topOne != null) {
                timeOne = FormatUtility.formatStringToLong(topOne.datetime);
            }
        }
        OHLCItem topAfterPlate = null;
        if (itemsAfterPlate.size() > 0) {
            topAfterPlate = itemsAfterPlate.get(itemsAfterPlate.size() - 1);
            if (topAfterPlate != null) {
                timeAfterPlate = FormatUtility.formatStringToLong(topAfterPlate.datetime);
            }
        }
        String latestTime = null;
        if (topOne != null && topAfterPlate != null) {
            latestTime = timeOne > timeAfterPlate ? topOne.datetime : topAfterPlate.datetime;
        } else if (topOne != null) {
            latestTime = topOne.datetime;
        } else if (topAfterPlate != null) {
            latestTime = topAfterPlate.datetime;
        }
        return latestTime;
    }

    /**
     * 以缓存中的最新时间为参数发送一日或五日走势请求
     *
     * @param stockCode        股票代号
     * @param type             图表类型
     * @param requestCallback  网络request回调，接收到服务器数据后回调
     * @param responseCallback 真正返回给业务层的 response callback
     * @param sendDay          为 true 且缓存已有数据时不发送请求
     * @param url              请求时间，与缓存中的最新时间比对
     * @return 请求所用的最新时间
     */
    private String requestChart(final String stockCode, String type, IRequestCallback requestCallback, IResponseCallback responseCallback, boolean sendDay, String url) {
        // Interned strings share one monitor per code text in the process. This block therefore
        // cannot overlap with handleChartResponse or sendData for the same code while it reads and
        // possibly removes cached data.
        synchronized (stockCode.intern()) {
            String latestTime = getLatestTime(type, stockCode);

            String request_time = url;
            // The time comparison runs only when a request time is passed. sendChartIfValid always
            // passes null, so on that path the cached latest time is used unchanged.
            if (!TextUtils.isEmpty(request_time) && !TextUtils.isEmpty(latestTime)) {
                // Both strings are taken to start with an eight-digit day. A different day drops
                // the one-day cache and clears latestTime, so the request goes out with no
                // starting time. A five-day cache is left as it is.
                if (!request_time.substring(0, 8).equals(latestTime.substring(0, 8))) {
                    if ("ChartTypeOneDay".equals(type)) {
                        CacheChartModel.getInstance().removeChartByType(type, stockCode);
                        latestTime = null;
                    }
                } else {
                    // The first eight characters are equal here, so both strings parse to the same
                    // day part and the difference comes only from the last four hour-minute
                    // digits. For example, ...1035 against ...1033 gives 2, which is above 1 and
                    // drops the cache.
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyymmddHHmm");
                    Date date1 = null;
                    Date date2 = null;
                    try {
                        date1 = formatter.parse(request_time.substring(0, 12));
                        date2 = formatter.parse(latestTime.substring(0, 12));

                        long result = date1.getTime() / 1000 / 60;
                        result = result - (date2.getTime() / 1000 / 60);
                        if (result > 1) {
                            CacheChartModel.getInstance().removeChartByType(type, stockCode);
                            latestTime = null;
                        }
                    } catch (ParseException e) {
                        L.printStackTrace(e);
                    }
                }

            }

            String permis = "";
            String market = "";

            try {
                // The permission lookup happens before any request. An empty permission reports -8
                // through responseCallback, when one is given, and returns without sending.
                permis = MarketPermission.getInstance().getPermission(stockCode);

                if (TextUtils.isEmpty(permis)) {
                    if (responseCallback != null) {
                        exceptionWithCode(responseCallback, -8, "抱歉,您无该股票类型权限");
                    }

                    return latestTime;
                }

                // Codes ending in sh or sz always use the market key "pb". Any other code uses the
                // market mapped from its permission string.
                if (stockCode.endsWith("sh") || stockCode.endsWith("sz")) {
                    market = "pb";
                } else {
                    market = MarketPermission.getInstance().getMarket(permis);
                }
            } catch (Exception e) {
                // Any exception from the permission or market lookup reports -4 and returns the
                // latest time without sending anything.
                L.printStackTrace(e);
                exceptionWithCode(responseCallback, -4, "参数有误");
                return latestTime;
            }

            // With sendDay set, a non-null latest time means data is already cached and nothing is
            // sent. Otherwise a first load goes to /line with Param still null, or to /line5d with
            // no Param.
            if (sendDay) {
                if (latestTime != null) {
                    return latestTime;
                }
                String[][] value = null;
                String version = "v4";
                if (type.equals("ChartTypeOneDay")) {
                    value = new String[][]{{"Token", AppInfo.userNumber}, {"Symbol", stockCode}, {"Param", latestTime}, {"permis", permis}};
                    get(market, "/line", value, requestCallback, version);
                } else if (type.equals("ChartTypeFiveDay")) {
                    value = new String[][]{{"Token", AppInfo.userNumber}, {"Symbol", stockCode}, {"permis", permis}};
                    get(market, "/line5d", value, requestCallback, version);
                }
            } else {
                // Without sendDay, one-day charts ask /lineall starting from the latest cached
                // time. Five-day charts add Param only when a cached time exists. In both
                // branches, types other than these two send nothing.
                String[][] value = null;
                String version = "v4";
                if (type.equals("ChartTypeOneDay")) {
                    value = new String[][]{{"Token", AppInfo.userNumber}, {"Symbol", stockCode}, {"Param", latestTime}, {"permis", permis}};
                    get(market, "/lineall", value, requestCallback, version);
                } else if (type.equals("ChartTypeFiveDay")) {
                    if (latestTime == null) {
                        value = new String[][]{{"Token", AppInfo.userNumber}, {"Symbol", stockCode}, {"permis", permis}};
                    } else {
                        value = new String[][]{{"Token", AppInfo.userNumber}, {"Symbol", stockCode}, {"Param", latestTime}, {"permis", permis}};
                    }
                    get(market, "/line5d", value, requestCallback, version);
                }

            }

            // The returned time is the value put into Param, or null when the cache was empty or
            // has just been dropped.
            return latestTime;
        }
    }

    /**
     * Keeps only the five most recent days. Walking from the end, each change in the
     * eight-character day prefix adds one to the count, and every item seen after the count passes
     * five is marked for removal. For days D1 to D7 in ascending order, D7 counts as 1 and D3 as
     * 5, so all D1 and D2 items go. Null input returns null, and each datetime needs at least
     * eight characters.
     */
    private CopyOnWriteArrayList<OHLCItem> keepRecentDays(CopyOnWriteArrayList<OHLCItem> src) {
        if (src == null) {
            return null;
        }

        ArrayList<Integer> mRemoveArrayList = new ArrayList<>(); //移除的list index
        String tempOHLCdate = "";
        int onlyDaycount = 0;
        for (int i = src.size() - 1; i >= 0; i--) {
            String date = tempOHLCdate;

            if (tempOHLCdate.equals("") || !date.equals(src.get(i).datetime.substring(0, 8))) {
                date = src.get(i).datetime.substring(0, 8);
                tempOHLCdate = date;
                onlyDaycount++;
            }

            if (onlyDaycount > 5) {
                mRemoveArrayList.add(i);
            }
        }

        // Indices were collected from high to low, so removing them in that order leaves each
        // pending lower index on the same item. The removal happens on src itself, which is then
        // returned.
        for (int ii = 0; ii < mRemoveArrayList.size(); ii++) {
            src.remove((int) mRemoveArrayList.get(ii));
        }
        return src;
    }

    /**
     * Splices the newly received items (localItems) into the cached series (chartItems) at the
     * time of the first new item. In a time-sorted cache, every cached item at or after that time
     * is dropped. Scanning from the end, the first cached item earlier than the first new item
     * puts the block right after it, and an equal time puts the block in front of the matching
     * item. For cached 0930, 0931, 0932 and new 0932, 0933, the block goes in at index 2 and
     * subList(0, 4) gives 0930, 0931, new 0932, new 0933.
     */
    private CopyOnWriteArrayList<OHLCItem> mergeItems(CopyOnWriteArrayList<OHLCItem> chartItems, CopyOnWriteArrayList<OHLCItem> localItems) {
        // A null or empty set of new items returns the cached list itself, untouched.
        if (localItems == null || localItems.size() == 0) {
            return chartItems;
        }

        CopyOnWriteArrayList<OHLCItem> copyLocalItems = localItems;
        long follow1 = FormatUtility.formatStringToLong(copyLocalItems.get(0).datetime);
        int excuteIndex = -1;
        CopyOnWriteArrayList<OHLCItem> tempResult = new CopyOnWriteArrayList<OHLCItem>();
        for (int i = chartItems.size() - 1; i >= 0; i--) {
            OHLCItem temChartItem = chartItems.get(i);
            long temLongTime = FormatUtility.formatStringToLong(temChartItem != null ? temChartItem.datetime : "-1");
            if (follow1 > temLongTime) {
                excuteIndex = i + 1;
                // addAll inserts into chartItems itself, so the list the caller passed also grows.
                // The returned value is a separate list built from its prefix.
                chartItems.addAll(excuteIndex, copyLocalItems);
                break;
            } else if (follow1 == temLongTime) {
                excuteIndex = i;
                chartItems.addAll(excuteIndex, copyLocalItems);
                break;
            }
        }
        // When no cached item is earlier than or equal to the first new item, the block goes to
        // the front and the result holds only the new items.
        if (excuteIndex < 0) {
            excuteIndex = 0;
            chartItems.addAll(excuteIndex, copyLocalItems);
        }
        tempResult.addAll(chartItems.subList(0, excuteIndex + copyLocalItems.size()));
        return tempResult;
    }


    /**
     * Quote-based one-day path taken for subtype 1006 when newTrendRequests is set. It goes
     * through requestChart, so the call hits /lineall with the newest time across the one-day and
     * after-plate caches. The reply is parsed with parseChartWithSub and is not merged into the
     * cache.
     */
    private void sendQuoteChart(final QuoteItem quoteItem, final String type, final int mode, final IResponseCallback callback) {
        sendChartIfValid(quoteItem.symbol, type, quoteItem.subtype, callback, new IRequestInfoCallback() {
            @Override
            public void callback(HttpData httpData) {
                handleQuoteFallbackResponse(httpData, type, quoteItem, mode, callback);
            }

            @Override
            public void exception(ErrorInfo errorInfo) {
                deliverError(callback, errorInfo);
            }
        });
    }

    /**
     * Parses a reply requested for a QuoteItem and lets ChartParser.fillChartData apply it to the
     * item according to mode. Unlike handleChartResponse, it neither reads nor writes
     * CacheChartModel. Locking on the symbol string shares the monitor that sendData uses for the
     * same code.
     */
    private void handleQuoteResponse(HttpData httpData, String type, QuoteItem quoteItem, int mode, IResponseCallback callback) {
        synchronized (quoteItem.symbol.intern()) {
            ChartResponse response = ChartParser.parseChartResponseFormatted(httpData, quoteItem.symbol, type, quoteItem.market, quoteItem.subtype);
            ChartParser.fillChartData(type, quoteItem, response, mode, false);
            callback.callback(response);
        }
    }

    /**
     * Merge path for replies to string-based requests. Only one-day and five-day types start from
     * the cached list; any other type starts empty, so nothing is merged for it. The result is
     * cached, adjusted, and then delivered through callback while the code lock is still held.
     */
    private void handleChartResponse(HttpData httpData, String type, String stockCode, String subtype, IResponseCallback callback) {
        synchronized (stockCode.intern()) {
            CopyOnWriteArrayList<OHLCItem> dataArrayList;
            if (!type.equals("ChartTypeOneDay") && !type.equals("ChartTypeFiveDay")) {
                dataArrayList = new CopyOnWriteArrayList<OHLCItem>();
            } else {
                dataArrayList = CacheChartModel.getInstance().getChartByType(type, stockCode);
            }
            if (dataArrayList == null) {
                dataArrayList = new CopyOnWriteArrayList<OHLCItem>();
            }

            // Takes the part after the first dot, e.g. "sh" for "600000.sh". With no dot, indexOf
            // gives -1 and the whole code is used.
            String symbol = stockCode.substring(stockCode.indexOf(".") + 1);

            ChartResponse response = ChartParser.parseChartResponseFormatted(httpData, stockCode, type, symbol, subtype);
            CopyOnWriteArrayList<OHLCItem> items = response.ohlcItems;

            // Merging happens only when the cache already holds items; with an empty cache the
            // parsed items are cached and returned as they are. When the reply carries no item
            // list, the cached list is returned in its place.
            if (dataArrayList != null && dataArrayList.size() > 0) {
                if (response.ohlcItems != null) {
                    if (type.equals("ChartTypeOneDay")) {
                        //Date changed to execute
                        String newDate = items.get(0).datetime;
                        // oldDate is the datetime of the last non-null cached item. A read that
                        // throws is logged and the scan moves on to the item before it.
                        String oldDate = null;
                        for (int i = dataArrayList.size() - 1; i >= 0; i--) {
                            try {
                                final OHLCItem itemLocal = dataArrayList.get(i);
                                if (itemLocal != null) {
                                    oldDate = itemLocal.datetime;
                                    break;
                                }
                            } catch (Exception e) {
                                L.printStackTrace(e);
                            }
                        }
                        // Missing, "null" or eight-character-or-shorter datetimes fall back to a
                        // fixed eight-digit day so both sides compare as numbers. When both fall
                        // back, the days are equal and the merge branch runs.
                        if (newDate == null || newDate.equals("null") || newDate.length() <= 8) {
                            newDate = "20160101";
                        } else {
                            newDate = newDate.substring(0, 8);
                        }
                        if (oldDate == null || oldDate.equals("null") || oldDate.length() <= 8) {
                            oldDate = "20160101";
                        } else {
                            oldDate = oldDate.substring(0, 8);
                        }
                        // Only a strictly later new day skips the merge; an equal or earlier day
                        // merges. The removal targets CacheChartOneDay, while the response keeps
                        // only the new items, and those are written to CacheChartModel below.
                        if (FormatUtility.formatStringToInt(newDate) > FormatUtility.formatStringToInt(oldDate)) {
                            //新資料日期跟緩存不同，需要清除快取
                            CacheChartOneDay.getInstance().removeCache(stockCode);
                        } else {
                            //日期相同
                            CopyOnWriteArrayList<OHLCItem> target_mergeItems = mergeItems(dataArrayList, items);
                            response.ohlcItems = target_mergeItems;
                        }

                    } else if (type.equals("ChartTypeFiveDay")) {
                        // Five-day data is merged every time and then trimmed to the five most
                        // recent days.
                        CopyOnWriteArrayList<OHLCItem> target_mergeItems = mergeItems(dataArrayList, items);
                        CopyOnWriteArrayList<OHLCItem> target_keepRecentDays = keepRecentDays(target_mergeItems);
                        response.ohlcItems = target_keepRecentDays;
                    }
                } else {
                    response.ohlcItems = dataArrayList;
                }
            }

            // The date list is built from the final merged or replaced items.
            response.dateList = ChartParser.getDateList(symbol, subtype, response, type);

            // The cache receives a new list holding the same item objects as the response. It is
            // stored under the request type even when that type is neither one-day nor five-day.
            if (stockCode != null && response.ohlcItems != null) {
                CopyOnWriteArrayList<OHLCItem> temp = new CopyOnWriteArrayList<OHLCItem>();
                temp.addAll(response.ohlcItems);
                CacheChartModel.getInstance().addChartByType(type, stockCode, temp);
            }

            // For codes containing "hk" with subtype 1400, every item's trade volume is set to
            // "0". This happens after the items were handed to the cache.
            if (stockCode != null && stockCode.contains("hk") && subtype != null && !subtype.equals("") && subtype.equals("1400") && response != null && response.ohlcItems != null && response.ohlcItems.size() > 0) {
                for (int indexItem = 0; indexItem < response.ohlcItems.size(); indexItem++) {
                    response.ohlcItems.get(indexItem).tradeVolume = "0";
                }
            }

            // md is computed for one-day charts only, and inside calculateMd only for four fixed
            // index codes.
            if ("ChartTypeOneDay".equals(type)) {
                calculateMd(stockCode, response);
            }

            callback.callback(response);
        }
    }

    /**
     * Each item after the first gets short = (previous short + 2 × average) / 3 and long = (2 ×
     * previous long + 2 × average) / 4. Both start from the first item's average, and md = short −
     * long. The first item's md is null. Averages 10 then 13 give short 12, long 11.5 and md 0.5.
     * The items are updated in place.
     */
    private void calculateMd(String stockCode, ChartResponse response) {
        if (stockCode.equals("000001.sh") || stockCode.equals("399001.sz") || stockCode.equals("399005.sz") || stockCode.equals("399006.sz")) {
            if (response.ohlcItems != null && response.ohlcItems.size() > 0) {
                CopyOnWriteArrayList<OHLCItem> items = response.ohlcItems;
                ArrayList<Float> shortday = new ArrayList<Float>();
                ArrayList<Float> longday = new ArrayList<Float>();
                for (int i = 0; i < items.size(); i++) {
                    if (i > 0) {
                        float short_mb = shortday.size() > 0 ? shortday.get(shortday.size() - 1) : FormatUtility.formatStringToFloat(items.get(0).averagePrice);

                        float tempShortDay = (short_mb * 1 + FormatUtility.formatStringToFloat(items.get(i).averagePrice) * 2) / 3;
                        shortday.add(tempShortDay);

                        float long_md = longday.size() > 0 ? longday.get(longday.size() - 1) : FormatUtility.formatStringToFloat(items.get(0).averagePrice);
                        float tempLongDay = (long_md * 2 + FormatUtility.formatStringToFloat(items.get(i).averagePrice) * 2) / 4;
                        longday.add(tempLongDay);

                        // shortday and longday each gain exactly one entry per item, so index i
                        // always reads the value just computed.
                        items.get(i).setMd(shortday.get(i) - longday.get(i));
                    } else {
                        shortday.add(FormatUtility.formatStringToFloat(items.get(0).averagePrice) * (float) 1);
                        longday.add(FormatUtility.formatStringToFloat(items.get(0).averagePrice) * (float) 1);
                        items.get(i).setMd(null);
                    }

                    if (i < response.ohlcItems.size() && response.ohlcItems.get(i) != null) {
                        response.ohlcItems.get(i).setMd(items.get(i).getMd());
                    }
                }
            }
        }
    }

    /**
     * send request if params valid
     *
     * @param symbol
     * @param type
     * @param subtype
     * @param responseCallback
     * @param requestCallback  owner handle data from server
     */
    private void sendChartIfValid(String symbol, String type, String subtype, IResponseCallback responseCallback, IRequestCallback requestCallback) {
        // Only symbol and type are checked. requestChart gets sendDay false and no request time,
        // so one-day charts take the /lineall branch.
        if (!TextUtils.isEmpty(symbol) && !TextUtils.isEmpty(type)) {
            requestChart(symbol, type, requestCallback, responseCallback, false, null);
        } else {
            if (responseCallback != null) {
                exceptionWithCode(responseCallback, -4, "参数有误");
            }
        }
    }

    /**
     * Same as handleQuoteResponse except that it parses with parseChartWithSub. It is used for
     * replies to sendQuoteChart.
     */
    private void handleQuoteFallbackResponse(HttpData httpData, String type, QuoteItem quoteItem, int mode, IResponseCallback callback) {
        synchronized (quoteItem.symbol.intern()) {
            ChartResponse response = ChartParser.parseChartWithSub(httpData, quoteItem.symbol, type, quoteItem.market, quoteItem.subtype);
            ChartParser.fillChartData(type, quoteItem, response, mode, false);
            callback.callback(response);
        }
    }

    /**
     * 傳入quoteItem（已補齊），由response回傳quoteItem中mode指定的資料
     *
     * @param quoteItem
     * @param type
     * @param mode
     * @param callback
     */
    public void send(final QuoteItem quoteItem, final String type, final int mode, final IResponseCallback callback) {
        // Mode 0 keeps only the item's symbol and subtype and takes the cache-merging string path.
        // Modes 1 and 2 send through sendData and let fillChartData place the result into the
        // quote item. Any other mode reports -4.
        switch (mode) {
            case 0:
                send(quoteItem.symbol, type, quoteItem.subtype, callback);
                break;
            case 1:
            case 2:
                sendData(quoteItem.symbol, type, quoteItem.subtype, callback, new IRequestInfoCallback() {
                    @Override
                    public void callback(HttpData httpData) {
                        handleQuoteResponse(httpData, type, quoteItem, mode, callback);
                    }

                    @Override
                    public void exception(ErrorInfo info) {
                        deliverError(callback, info);
                    }
                });
                break;
            default:
                if (callback != null) {
                    exceptionWithCode(callback, -4, "参数有误");
                }
                break;
        }
    }

    /**
     * 傳入quoteItem(已補齊)，會查詢服務器資料
     *
     * @param quoteItem
     * @param type
     * @param callback
     */
    public void send(QuoteItem quoteItem, String type, IResponseCallback callback) {
        // Defaults to mode 2, which goes through sendData and handleQuoteResponse.
        send(quoteItem, type, 2, callback);
    }

    /**
     * 傳入quoteItem,會查詢服務器資料，
     * 返回quoteItem中設定的mode指定的資料
     *
     * @param quoteItem
     * @param type
     * @param callback
     * @param newTrendRequests 是否發送新的走勢圖 api
     */
    public void send(QuoteItem quoteItem, String type, IResponseCallback callback, boolean newTrendRequests) {
        // The quote item's market is overwritten from its stock code before sending, and both
        // branches below send with mode 1.
        if (quoteItem != null && !TextUtils.isEmpty(quoteItem.symbol)) {
            // 这里需要转换
            String market = MarketPermission.getInstance().getMarketByStockCode(quoteItem.symbol);
            quoteItem.market = market;
            // Only subtype 1006 one-day requests with newTrendRequests set take the /lineall path
            // in sendQuoteChart.
            if ("1006".equals(quoteItem.subtype) && newTrendRequests && "ChartTypeOneDay".equals(type)) {
                sendQuoteChart(quoteItem, type, 1, callback);
            } else {
                send(quoteItem, type, 1, callback);
            }
        } else {
            if (callback != null) {
                exceptionWithCode(callback, -4, "参数有误");
            }
        }
    }

    public void send(String stockCode, String type, int mode, IResponseCallback callback) {
        // subtype is null here, so a futures code fails the futures branch of the overload, which
        // needs a non-empty subtype, and continues to the exchange, plate and mode checks.
        send(stockCode, type, mode, null, callback);
    }

    /**
     * @param stockCode
     * @param type
     * @param mode
     * @param subtype
     * @param callback
     */
    public void send(final String stockCode, final String type, int mode, String subtype, IResponseCallback callback) {
        if (TextUtils.isEmpty(stockCode) || TextUtils.isEmpty(type)) {
            if (callback != null) {
                exceptionWithCode(callback, -4, "参数有误");
            }
            return;
        }

        // The checks run in this order, so a code matching more than one category takes the first
        // match. Futures codes go to ChartFuturesRequest only when a subtype is given.
        if (StockCatagoryUtil.futuresCode(stockCode) && !TextUtils.isEmpty(subtype)) {
            new ChartFuturesRequest().send(stockCode, type, subtype, callback);
        } else if (StockCatagoryUtil.exchangeCode(stockCode)) {
            new ChartExchangeRequest().send(stockCode, type, callback);
        } else if (StockCatagoryUtil.isPlateCode(stockCode)) {
            new PlateChartRequest().send(stockCode, type, callback);
        } else {
            switch (mode) {
                case 0:
                    // Mode 0 skips the quote lookup and goes straight to the cache-merging string
                    // path.
                    send(stockCode, type, subtype, callback);
                    break;
                case 1:
                case 2:
                    QuoteDetailRequest quoteDetailRequest = new QuoteDetailRequest();
                    // Fetches quote fields first. The chart request then uses the first returned
                    // QuoteItem, and -4 is reported when none came back.
                    quoteDetailRequest.send(stockCode, quoteFields, null, new IResponseInfoCallback() {
                        @Override
                        public void callback(Response response) {
                            QuoteResponse quoteResponse = (QuoteResponse) response;
                            QuoteItem item = null;
                            if (quoteResponse.quoteItems != null && quoteResponse.quoteItems.size() > 0) {
                                item = quoteResponse.quoteItems.get(0);
                            }

                            if (item == null) {
                                if (callback != null) {
                                    exceptionWithCode(callback, -4, "参数有误");
                                }
                                return;
                            }

                            // Re-enters the QuoteItem overload with the same mode, now with a
                            // filled-in item.
                            send(item, type, mode, callback);
                        }

                        @Override
                        public void exception(ErrorInfo info) {
                            deliverError(callback, info);
                        }
                    });
                    break;
                default:
                    if (callback != null) {
                        exceptionWithCode(callback, -4, "参数有误");
                    }
                    break;
            }
        }

    }

    /**
     * 先查詢報價，再以報價結果查詢圖表數據
     *
     * @param stockCode
     * @param type
     * @param callback
     */
    public void send(final String stockCode, final String type, IResponseCallback callback) {
        if (TextUtils.isEmpty(stockCode) || TextUtils.isEmpty(type)) {
            if (callback != null) {
                exceptionWithCode(callback, -4, "参数有误");
            }
            return;
        }

        // Futures codes are not singled out here. After the quote lookup, they follow the same
        // path as stocks.
        if (StockCatagoryUtil.exchangeCode(stockCode)) {
            new ChartExchangeRequest().send(stockCode, type, callback);
        } else if (StockCatagoryUtil.isPlateCode(stockCode)) {
            new PlateChartRequest().send(stockCode, type, callback);
        } else {
            QuoteDetailRequest quoteDetailRequest = new QuoteDetailRequest();
            quoteDetailRequest.send(stockCode, quoteFields, null, new IResponseInfoCallback() {
                @Override
                public void callback(Response response) {
                    QuoteResponse quoteResponse = (QuoteResponse) response;
                    QuoteItem item = null;
                    if (quoteResponse.quoteItems != null && quoteResponse.quoteItems.size() > 0) {
                        item = quoteResponse.quoteItems.get(0);
                    }

                    if (item == null) {
                        if (callback != null) {
                            exceptionWithCode(callback, -4, "参数有误");
                        }
                        return;
                    }

                    // Continues as mode 2 through sendData, using the symbol and subtype of the
                    // quote item.
                    send(item, type, callback);
                }

                @Override
                public void exception(ErrorInfo info) {
                    deliverError(callback, info);
                }
            });
        }
    }

    /**
     * 查詢一日圖表數據
     *
     * @param stockCode
     * @param type
     * @param subtype
     * @param mode
     * @param callback
     */
    @Deprecated
    public void send(final String stockCode, final String type, final String subtype, final int mode, IResponseCallback callback) {
        // Sends a one-day /line request whose starting time comes from the newest item in
        // CacheChartOneDay instead of CacheChartModel. The reply is parsed and delivered without
        // any merge or caching.
        if (TextUtils.isEmpty(stockCode) || TextUtils.isEmpty(type)) {
            if (callback != null) {
                exceptionWithCode(callback, -4, "参数有误");
            }
            return;
        }

        // Futures codes take ChartFuturesRequest here whatever the subtype.
        if (StockCatagoryUtil.futuresCode(stockCode)) {
            new ChartFuturesRequest().send(stockCode, type, subtype, callback);
        } else if (StockCatagoryUtil.exchangeCode(stockCode)) {
            new ChartExchangeRequest().send(stockCode, type, callback);
        } else {
            final IRequestInfoCallback infoCallback = new IRequestInfoCallback() {
                @Override
                public void callback(HttpData httpData) {
                    String mstockCode = stockCode.toLowerCase().trim();
                    // The part after the dot comes from the lower-cased, trimmed code, while the
                    // parser still receives stockCode as given.
                    String symbol = mstockCode.substring(mstockCode.indexOf(".") + 1);

                    ChartResponse response = ChartParser.parseChartResponseFormatted(httpData, stockCode, type, symbol, subtype);
                    callback.callback(response);
                }

                @Override
                public void exception(ErrorInfo errorInfo) {
                    deliverError(callback, errorInfo);
                }
            };

            CopyOnWriteArrayList<OHLCItem> itemsOne = CacheChartOneDay.getInstance().getFromCache(stockCode);
            String latestTime = null;
            if (itemsOne != null && itemsOne.size() > 0) {
                OHLCItem topOne = itemsOne.get(itemsOne.size() - 1);
                if (topOne != null) {
                    latestTime = topOne.datetime;
                }
            }

            String permis = "";
            String market = "";
            try {
                permis = MarketPermission.getInstance().getPermission(stockCode);
                // Only a null permission stops the request here. An empty one sends /line without
                // the permis parameter.
                if (permis == null) {
                    if (callback != null) {
                        exceptionWithCode(callback, -8, "抱歉,您无该股票类型权限");
                    }
                    return;
                }

                if (stockCode.endsWith("sh") || stockCode.endsWith("sz")) {
                    market = "pb";
                } else {
                    market = MarketPermission.getInstance().getMarket(permis);
                }

            } catch (Exception e) {
                L.printStackTrace(e);
                exceptionWithCode(callback, -4, "参数有误");
                return;
            }

            String[][] value = null;
            if (TextUtils.isEmpty(permis)) {
                value = new String[][]{{"Token", AppInfo.userNumber}, {"Symbol", stockCode}, {"Param", latestTime}};
                get(market, "/line", value, infoCallback, apiVersion);
            } else {
                value = new String[][]{{"Token", AppInfo.userNumber}, {"Symbol", stockCode}, {"Param", latestTime}, {"permis", permis}};
                get(market, "/line", value, infoCallback, apiVersion);
            }
        }
    }

    /**
     * 查詢圖表數據，並與緩存中的數據合併
     *
     * @param stockCode
     * @param type
     * @param subtype
     * @param callback
     */
    public void send(final String stockCode, final String type, final String subtype, IResponseCallback callback) {
        // The reply goes through handleChartResponse, so the data is merged with CacheChartModel
        // and written back before the callback.
        IRequestInfoCallback infoCallback = new IRequestInfoCallback() {
            @Override
            public void callback(HttpData httpData) {
                handleChartResponse(httpData, type, stockCode, subtype, callback);
            }

            @Override
            public void exception(ErrorInfo errorInfo) {
                deliverError(callback, errorInfo);
            }
        };

        sendData(stockCode, type, subtype, callback, infoCallback);
    }

    /**
     * Public counterpart of requestChart that reads only CacheChartModel and ignores the
     * after-plate cache. It differs in three ways. A same-day gap of more than one minute leaves
     * the cache in place. It calls callback1 with null and turns sendDay off. Without sendDay, a
     * one-day chart requests /line rather than /lineall. It returns the time used as Param, or
     * null.
     */
    public String sendData(String stockCode, final String type, IRequestCallback callback, IResponseCallback callback1, boolean sendDay, String url) {
        synchronized (stockCode.intern()) {
            CopyOnWriteArrayList<OHLCItem> dataArrayList = CacheChartModel.getInstance().getChartByType(type, stockCode);
            if (dataArrayList == null) {
                dataArrayList = new CopyOnWriteArrayList<OHLCItem>();
            }

            String latestTime = null;

            // The last cached item is taken as the newest. A null last item leaves latestTime
            // null, so the request carries no starting time.
            if(dataArrayList != null && dataArrayList.size()>0){
                OHLCItem topOne = dataArrayList.get(dataArrayList.size() - 1);
                if(topOne != null){
                    latestTime = topOne.datetime;
                }
            }

            String request_time = url;
            if (!TextUtils.isEmpty(request_time) && !TextUtils.isEmpty(latestTime)) {
                // As in requestChart, a different day on a one-day chart drops the cache and the
                // starting time; five-day caches are kept.
                if (!request_time.substring(0, 8).equals(latestTime.substring(0, 8))) {
                    if ("ChartTypeOneDay".equals(type)) {
                        CacheChartModel.getInstance().removeChartByType(type, stockCode);
                        latestTime = null;
                    }
                } else {
                    // As in requestChart, the first eight characters match here, so the minute
                    // difference comes only from the last four digits.
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyymmddHHmm");
                    Date date1 = null;
                    Date date2 = null;
                    try {
                        date1 = formatter.parse(request_time.substring(0, 12));
                        date2 = formatter.parse(latestTime.substring(0, 12));

                        long result = date1.getTime() / 1000 / 60;
                        result = result - (date2.getTime() / 1000 / 60);
                        // 请求时间比缓存晚超过一分钟时，通知业务层并改为完整请求
                        if (result > 1) {
                            if (callback1 != null) {
                                callback1.callback(null);
                            }
                            sendDay = false;
                        }
                    } catch (ParseException e) {
                        // A parse failure is only logged, and sendDay keeps the value the caller
                        // passed.
                        L.printStackTrace(e);
                    }
                }

            }

            String permis = "";
            String market = "";
            try {
                permis = MarketPermission.getInstance().getPermission(stockCode);
                // An empty permission reports -8 through callback1, when one is given, and returns
                // without sending. Codes ending in sh or sz use the "pb" market.
                if (TextUtils.isEmpty(permis)) {
                    if (callback1 != null) {
                        exceptionWithCode(callback1, -8, "抱歉,您无该股票类型权限");
                    }

                    return latestTime;
                }

                if (stockCode.endsWith("sh") || stockCode.endsWith("sz")) {
                    market = "pb";
                } else {
                    market = MarketPermission.getInstance().getMarket(permis);
                }
            } catch (Exception e) {
                L.printStackTrace(e);
                exceptionWithCode(callback1, -4, "参数有误");
                return latestTime;
            }

            // If sendDay is still set and a cached time exists, nothing is sent. This covers the
            // case where no time comparison ran.
            if (sendDay) {
                if (latestTime != null) {
                    return latestTime;
                }
                String[][] value = null;
                String version = "v4";
                if (type.equals("ChartTypeOneDay")) {
                    value = new String[][]{{"Token", AppInfo.userNumber}, {"Symbol", stockCode}, {"Param", latestTime}, {"permis", permis}};
                    get(market, "/line", value, callback, version);
                } else if (type.equals("ChartTypeFiveDay")) {
                    value = new String[][]{{"Token", AppInfo.userNumber}, {"Symbol", stockCode}, {"permis", permis}};
                    get(market, "/line5d", value, callback, version);
                }
            } else {
                String[][] value = null;
                String version = "v4";
                // Without sendDay, one-day charts go to /line with Param, which is null when the
                // cache was empty or dropped. Five-day charts add Param only when a cached time
                // exists.
                if (type.equals("ChartTypeOneDay")) {
                    value = new String[][]{{"Token", AppInfo.userNumber}, {"Symbol", stockCode}, {"Param", latestTime}, {"permis", permis}};
                    get(market, "/line", value, callback, version);
                } else if (type.equals("ChartTypeFiveDay")) {
                    if (latestTime == null) {
                        value = new String[][]{{"Token", AppInfo.userNumber}, {"Symbol", stockCode}, {"permis", permis}};
                    } else {
                        value = new String[][]{{"Token", AppInfo.userNumber}, {"Symbol", stockCode}, {"Param", latestTime}, {"permis", permis}};
                    }
                    get(market, "/line5d", value, callback, version);
                }

            }
            return latestTime;
        }
    }

    /**
     * @param subtype          商品子類型
     * @param responseCallback
     */
    public void sendData(String stockCode, final String type, final String subtype, IResponseCallback responseCallback, IRequestCallback requestCallback) {
        // Futures codes go to ChartFuturesRequest whatever the subtype. Exchange and plate codes
        // receive only responseCallback, so requestCallback is used only for other codes. Those
        // codes are sent with sendDay false and no request time.
        if (!TextUtils.isEmpty(stockCode) && !TextUtils.isEmpty(type)) {
            if (StockCatagoryUtil.futuresCode(stockCode)) {
                /* 期货图表 */
                new ChartFuturesRequest().send(stockCode, type, subtype, responseCallback);
            } else if (StockCatagoryUtil.exchangeCode(stockCode)) {
                /* 国际指数图表 */
                new ChartExchangeRequest().send(stockCode, type, responseCallback);
            } else if (StockCatagoryUtil.isPlateCode(stockCode)) {
                // 板块图表
                new PlateChartRequest().send(stockCode, type, responseCallback);
            } else {
                sendData(stockCode, type, requestCallback, responseCallback, false, null);
            }
        } else {
            // An empty code or type reports -4 when a response callback is present, and nothing is
            // sent.
            if (responseCallback != null) {
                exceptionWithCode(responseCallback, -4, "参数有误");
            }
        }
    }

}
