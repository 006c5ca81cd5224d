/*
 * Turns chart payloads from the server into ChartResponse objects, then pads one-day and five-day
 * minute series with generated items so that gaps up to the current minute are filled. Raw text is
 * split into records and fields with the ParserSeparators separators and decoded with
 * Base93.getDecodeNumber; some parsers also format values for the market. Per-date reference
 * prices and iopvPre values live in CacheChartModel maps keyed by yyyyMMdd, which the parsers fill
 * and the fill steps read. After parsing, fillChartData merges new items into the cached series,
 * rebuilds the date list, writes the cache and then calls fillOneDayChart or fillFiveDayChart,
 * which depend on the market's two trading sessions from MarketInfo. Bid charts and JSON detail
 * rows use separate parsers that touch no cache.
 */
package com.drateto.core.parser;

import android.text.TextUtils;

import com.drateto.core.MarketInfo;
import com.drateto.core.MarketInfoItem;
import com.drateto.core.OHLCItem;
import com.drateto.core.QuoteItem;
import com.drateto.core.bean.exchange.TimeZone;
import com.drateto.core.disklrucache.L;
import com.drateto.core.model.CacheChartModel;
import com.drateto.core.network.HttpData;
import com.drateto.core.permission.MarketPermission;
import com.drateto.core.response.ChartResponse;
import com.drateto.core.response.ChartSubResponse;
import com.drateto.core.response.chart.BidChartResponse;
import com.drateto.core.response.chart.BidItem;
import com.drateto.core.util.ChartCalculationUtil;
import com.drateto.core.util.FormatUtility;
import com.drateto.core.util.StockCatagoryUtil;
import com.drateto.util.Base93;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds only the two constant field-name tables; all changing state is read from and written to
 * CacheChartModel and the objects passed in.
 */
public class ChartParser {

    /**
     * Positional layout of one minute record: field i of an STX-split record is stored under
     * chartFieldNames[i]. The order matters because datetime, at index 2, must be set before
     * indexes 4 and 6 are handled, since those steps key their cache lookups on the record's date.
     */
    private static final String[] chartFieldNames = {"closePrice", "tradeVolume", "datetime", "averagePrice", "reference_price", "iopv", "iopvPre"};

    /**
     * Positional layout of a bid record for setBidField; a record with more fields than names has
     * the surplus ignored, and a shorter one leaves the later fields unset.
     */
    private static final String[] bidFieldNames = {"closePrice", "referencePrice", "time", "buy2", "buy1", "sell1", "sell2"};

    /**
     * Returns the morning open as the milliseconds of an HH:mm parse, which lands on the
     * formatter's base day in the default time zone, so it can only be compared with other HH:mm
     * parses such as the one in isBeforeTime. Example: timezone[0][0] "0930" becomes "09:30"
     * before parsing.
     */
    private static long getOpenTimeMillis(String market, String subtype) {
        // A market+subtype entry is preferred; when it is missing or has no sessions, the entry
        // for the market alone is used.
        MarketInfoItem item = MarketInfo.get(market + subtype);

        // 沒有細分類別時使用市場設定
        if (item == null || item.timezone == null) {
            item = MarketInfo.get(market);
        }

        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        Date date = null;
        String openTimeStr = insertAt(item.timezone[0][0], ":", 2);

        try {
            date = sdf.parse(openTimeStr);
        } catch (ParseException e) {
            L.printStackTrace(e);
        }

        return date.getTime();
    }

    /**
     * Parses a raw minute chart payload into a ChartResponse without price formatting, updating
     * the per-date reference-price and iopvPre caches for chartType and symbol along the way. Unit
     * 0 of the EOT split holds minute records and unit 1 holds date and reference-price pairs; the
     * pairs are read first so that the minute records can pick up their day's reference price.
     */
    public static ChartResponse parseChartResponse(HttpData data, String symbol, String chartType, String market, String subtype) {
        ChartResponse response = new ChartResponse();
        // The response symbol is the decoded "it" header; the fill steps read its first eight
        // characters as the trading date and, when it is longer than 12 characters, its time of
        // day.
        response.symbol = Base93.getDecodeNumber(data.headers.get("it"));

        // The payload body is carried in data.method; an empty body yields a response with only
        // the symbol set and leaves both caches untouched.
        String content = data.method;
        if (TextUtils.isEmpty(content))
            return response;

        String[] units = content.split(ParserSeparators.SEPARATOR_EOT);
        if (units == null || units.length == 0)
            return response;

        String[] items;

        // The cached map is updated in place and written back at the end, so reference prices from
        // earlier responses for this chartType and symbol stay available to later records.
        ConcurrentHashMap<String, String> extraInfoMap = CacheChartModel.getInstance().getRefCacheByType(chartType, symbol);
        if (extraInfoMap == null) {
            extraInfoMap = new ConcurrentHashMap<>();
        }

        // Reference pairs in unit 1 are optional; without them each minute record relies on the
        // cached map or on its own reference field.
        if (units.length > 1 && !TextUtils.isEmpty(units[1])) {
            items = units[1].split(ParserSeparators.SEPARATOR_ETX);

            if (items.length > 0) {
                for (String subItem : items) {
                    String[] fields = subItem.split(ParserSeparators.SEPARATOR_STX);

                    if (fields.length > 1) {
                        // Only records with at least two fields count; the decoded time is cut to
                        // its first eight characters, so several pairs for one day collapse onto
                        // one yyyyMMdd key and the last non-empty price wins.
                        String timeStr = Base93.getDecodeNumber(fields[0]);
                        if (!TextUtils.isEmpty(timeStr)) {
                            timeStr = timeStr.substring(0, "YYYYMMDD".length());
                            String referencePrice = Base93.getDecodeNumber(fields[1]);
                            if (!TextUtils.isEmpty(referencePrice)) {
                                extraInfoMap.put(timeStr, referencePrice);
                            }
                        }
                    }
                }
            }
        }

        // The iopvPre cache works the other way round from the reference map: a value already
        // cached for a date is kept, and a record's own field only fills a date that has none.
        ConcurrentHashMap<String, String> infoMap = CacheChartModel.getInstance().getRefIopvCacheByType(chartType, symbol);
        if (infoMap == null) {
            infoMap = new ConcurrentHashMap<>();
        }

        // With an empty unit 0 the item list stays null, and fillOneDayChart later draws a flat
        // day from the previous close.
        if (!TextUtils.isEmpty(units[0])) {
            items = units[0].split(ParserSeparators.SEPARATOR_ETX);

            if (items.length > 0) {
                response.ohlcItems = new CopyOnWriteArrayList<>();

                for (String item : items) {
                    OHLCItem OHLCItem = new OHLCItem();

                    String[] fields = item.split(ParserSeparators.SEPARATOR_STX);

                    // Fields are handled by position; index 4 is processed even when the record is
                    // shorter than five fields, so an item still receives a cached reference price
                    // when its record lacks one.
                    for (int i = 0; i < chartFieldNames.length; i++) {
                        if (i == 4) {
                            // For market "bj" every record's own reference field overwrites the
                            // cached value for its date, so the last record of a day decides what
                            // ends up cached.
                            if (market.equals("bj") && fields.length >= 5) {
                                // bj特殊處理
                                extraInfoMap.put(OHLCItem.datetime.substring(0, "YYYYMMDD".length()), Base93.getDecodeNumber(fields[i]));
                            }
                            String ref;
                            if (extraInfoMap.get(OHLCItem.datetime.substring(0, "YYYYMMDD".length())) == null) {
                                ref = "";
                            } else {
                                ref = extraInfoMap.get(OHLCItem.datetime.substring(0, "YYYYMMDD".length()));
                            }
                            // Elsewhere a cached value takes precedence, and the record's field is
                            // decoded and used only for this item when nothing is cached; it is
                            // decoded here because setOhlcField stores reference_price without
                            // decoding.
                            if (TextUtils.isEmpty(ref) && fields.length >= 5) {
                                ref = Base93.getDecodeNumber(fields[i]);
                            }

                            setOhlcField(chartFieldNames[i], OHLCItem, ref, market, subtype);
                        } else {
                            if (i < fields.length) {
                                if (i == 6) {
                                    // The first non-empty iopvPre met for a date is cached and
                                    // reused for later records of that date, whatever their own
                                    // field holds.
                                    String ref = infoMap.get(OHLCItem.datetime.substring(0, "YYYYMMDD".length()));
                                    if (TextUtils.isEmpty(ref)) {
                                        ref = Base93.getDecodeNumber(fields[i]);
                                        setOhlcField(chartFieldNames[i], OHLCItem, ref, market, subtype);
                                        infoMap.put(OHLCItem.datetime.substring(0, "YYYYMMDD".length()), ref);
                                    } else {
                                        setOhlcField(chartFieldNames[i], OHLCItem, ref, market, subtype);
                                    }
                                } else {
                                    // Remaining fields pass through raw and are decoded inside
                                    // setOhlcField; positions beyond the record's length are left
                                    // unset on the item.
                                    setOhlcField(chartFieldNames[i], OHLCItem, fields[i], market, subtype);
                                }
                            }
                        }
                    }

                    long openTime = getOpenTimeMillis(market, subtype);
                    // Records whose HH:mm is earlier than the morning open are dropped; with an
                    // open of 0930, a record stamped 0925 is not added. The open time is looked up
                    // again for each record.
                    if (!isBeforeTime(openTime, OHLCItem.datetime)) {
                        response.ohlcItems.add(OHLCItem);
                    }
                }
            }
        }

        // Both maps are stored back even when no minute records were parsed, and the same map
        // objects are attached to the response, where the fill steps read them when building
        // opening items.
        CacheChartModel.getInstance().addRefCacheByType(chartType, symbol, extraInfoMap);
        response.extraInfoMap = extraInfoMap;
        CacheChartModel.getInstance().addRefIopvCacheByType(chartType, symbol, infoMap);
        response.infoMap = infoMap;

        return response;
    }

    /**
     * Builds a response from items that are already parsed, applying the same before-open filter
     * as the parsers and attaching the cached maps as they stand, which may be null when nothing
     * is cached for chartType and code. A null or empty list gives a response with no items and no
     * maps.
     */
    public static ChartResponse buildChartResponse(CopyOnWriteArrayList<OHLCItem> items,
                                                   String market, String subtype, String chartType, String code) {
        ChartResponse response = new ChartResponse();

        if (items == null || items.size() == 0) {
            return response;
        }

        long openTime = getOpenTimeMillis(market, subtype);

        if (items.size() > 0) {
            response.ohlcItems = new CopyOnWriteArrayList<>();

            for (int i = 0; i < items.size(); ++i) {
                if (!isBeforeTime(openTime, items.get(i).datetime)) {
                    response.ohlcItems.add(items.get(i));
                }
            }
        }

        ConcurrentHashMap<String, String> extraInfoMap = CacheChartModel.getInstance().getRefCacheByType(chartType, code);
        ConcurrentHashMap<String, String> infoMap = CacheChartModel.getInstance().getRefIopvCacheByType(chartType, code);

        response.extraInfoMap = extraInfoMap;
        response.infoMap = infoMap;

        return response;
    }

    // 走勢線明細圖
    public static ChartSubResponse parseChartSubResponse(String value, String descriptions, String market, String subtype) {
        // Maps a JSON detail payload to a table of strings: descriptions gives one caption per
        // column, and the column captioned bigNetVolume is volume-formatted for the market. The
        // column count comes from the first row of "line"; with no rows the table has zero rows
        // and one column.
        String[] itemCaptions = descriptions.split(",");
        ChartSubResponse response = new ChartSubResponse();

        try {
            JSONObject object = new JSONObject(value);
            response.marketCode = object.optString("code");
            response.subscribeKey = object.optString("date");
            response.startIndex = object.optInt("begin");
            response.endIndex = object.optInt("end");

            JSONArray array = object.optJSONArray("line");
            int column;
            int row;

            if (array != null && array.length() > 0) {
                row = array.length();
                JSONArray rowArray = array.getJSONArray(0);
                column = rowArray.length();
            } else {
                column = 1;
                row = 0;
            }

            response.rows = new String[row][column];

            for (int i = 0; i < row; ++i) {
                JSONArray line = array.getJSONArray(i);

                // A failure on one cell, such as a row shorter than the first row or fewer
                // captions than columns, writes "0" into that cell and moves on; any other
                // exception keeps the header fields and the rows filled so far.
                for (int j = 0; j < column; ++j) {
                    try {
                        String itemValue = line.get(j).toString();

                        if (itemCaptions[j].equals("bigNetVolume")) {
                            response.rows[i][j] = FormatUtility.formatVolumeRowData(itemValue, market, subtype);
                        } else {
                            response.rows[i][j] = itemValue;
                        }
                    } catch (Exception eInner) {
                        response.rows[i][j] = "0";
                    }
                }
            }
        } catch (Exception e) {
            L.printStackTrace(e);
        }

        return response;
    }

    /**
     * Parses a bid chart payload whose body is a flat ETX list of records, without the EOT units
     * of minute charts; each record becomes one BidItem, in payload order.
     */
    public static BidChartResponse parseBidChartResponse(HttpData data, String market, String subtype) {
        BidChartResponse response = new BidChartResponse();

        response.symbol = Base93.getDecodeNumber(data.headers.get("it"));

        String content = data.method;

        if (content == null || content.length() == 0)
            return response;

        String[] units = content.split(ParserSeparators.SEPARATOR_ETX);

        if (units == null || units.length == 0)
            return response;

        CopyOnWriteArrayList<BidItem> items = new CopyOnWriteArrayList<BidItem>();

        for (String subItem : units) {
            String[] fields = subItem
                    .split(ParserSeparators.SEPARATOR_STX);
            BidItem BidItem = new BidItem();

            // Only min(fields, names) positions are mapped; for example, a five-field record sets
            // closePrice, referencePrice, time, buy2 and buy1.
            int end = fields.length > bidFieldNames.length ? bidFieldNames.length
                    : fields.length;

            for (int i = 0; i < end; ++i) {
                setBidField(bidFieldNames[i], fields[i], BidItem, market, subtype);
            }

            // 沒有 buy1 時以 buy2 遞補
            if (TextUtils.isEmpty(BidItem.buy1)) {
                // When buy1 is null or empty, buy2 moves up into buy1 and buy2 becomes an empty
                // string; for example, buy1 "" and buy2 "300" end as buy1 "300" and buy2 "".
                BidItem.buy1 = BidItem.buy2;
                BidItem.buy2 = "";
            }

            items.add(BidItem);
        }

        response.bidItems = items;

        return response;
    }


    /**
     * Decodes one field and stores it by name: both prices go through formatPrice, the four level
     * volumes through formatVolumeRowData1, and time stays decoded but unformatted. Names outside
     * the switch are ignored.
     */
    private static void setBidField(String name, String value, BidItem BidItem, String market, String subtype) {
        value = Base93.getDecodeNumber(value);

        switch (name) {
            case "referencePrice":
                BidItem.referencePrice = FormatUtility.formatPrice(value, market, subtype);
                break;
            case "closePrice":
                BidItem.closePrice = FormatUtility.formatPrice(value, market, subtype);
                break;
            case "buy2":
                BidItem.buy2 = FormatUtility.formatVolumeRowData1(value, market, subtype);
                break;
            case "buy1":
                BidItem.buy1 = FormatUtility.formatVolumeRowData1(value, market, subtype);
                break;
            case "sell1":
                BidItem.sell1 = FormatUtility.formatVolumeRowData1(value, market, subtype);
                break;
            case "sell2":
                BidItem.sell2 = FormatUtility.formatVolumeRowData1(value, market, subtype);
                break;
            case "time":
                BidItem.time = value;
                break;
        }
    }

    /**
     * 取得昨收價；期貨、離線或期權商品使用另一個價格欄位並依市場格式化
     */
    private static String getPreviousClose(QuoteItem item, boolean isOffLine) {
        // Symbols ending in ".cff", offline mode and options use the formatted preSettlementPrice,
        // while other symbols return preClosePrice as stored. Null means the chosen field fails
        // couldNum; callers parse the result and stop when the parsed value is not positive.
        if (item.symbol.endsWith(".cff") || isOffLine || StockCatagoryUtil.isOptionStock(item.symbol, item.subtype)) {
            if (FormatUtility.couldNum(item.preSettlementPrice)) {
                return FormatUtility.formatPrice(item.preSettlementPrice, item.market, item.subtype);
            }
        } else {
            if (FormatUtility.couldNum(item.preClosePrice)) {
                return item.preClosePrice;
            }
        }

        return null;
    }

    /**
     * Inserts newstr before position index, so insertAt("0930", ":", 2) gives "09:30"; oldstr
     * needs at least index characters or substring throws.
     */
    private static String insertAt(String oldstr, String newstr, int index) {
        return oldstr.substring(0, index) + newstr + oldstr.substring(index, oldstr.length());
    }

    /**
     * Formats a time as four-digit HHmm in the default time zone, the same shape as the time part
     * of item datetimes, so the result can be appended to a yyyyMMdd date or matched with
     * endsWith.
     */
    private static String formatHourMinute(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("HHmm");
        return sdf.format(date);
    }

    /**
     * Returns the closePrice of the last item in items or, when items is null or empty, of the
     * last cached kline for chartType and code; null when both are empty. fillTradeInfo uses it as
     * the base price for the after-hours chart.
     */
    private static String getLastClosePrice(CopyOnWriteArrayList<OHLCItem> items, String chartType, String code) {
        CopyOnWriteArrayList<OHLCItem> lastClosePriceList;

        if (items != null && !items.isEmpty()) {
            lastClosePriceList = items;
        } else {
            lastClosePriceList = CacheChartModel.getInstance().getKlineByType(chartType, code);

            if (lastClosePriceList == null || lastClosePriceList.isEmpty()) {
                return null;
            }
        }

        return lastClosePriceList.get(lastClosePriceList.size() - 1).closePrice;
    }

    /**
     * Builds the date axis: one slot for ChartTypeOneDay, five for ChartTypeFiveDay and none for
     * other types, filled in order with the distinct yyyyMMdd dates of the items and padded with
     * empty strings. Example: five-day items spanning three dates give [d1, d2, d3, "", ""]. The
     * list is also stored in response.dateList.
     */
    public static ArrayList<String> getDateList(String market, String subtype, ChartResponse response, String oneDayOrFiveDay) {
        int count = 0;
        if (oneDayOrFiveDay.equals("ChartTypeFiveDay"))
            count = 5;
        else if (oneDayOrFiveDay.equals("ChartTypeOneDay"))
            count = 1;

        ArrayList<String> stringList = new ArrayList<>();

        for (int i = 0; i < count; i++) {
            stringList.add("");
        }

        // A null item list still yields the padded list of empty slots.
        if (response.ohlcItems == null) {
            response.dateList = stringList;
            return stringList;
        }

        String oldTime = "";
        int index = 0;

        ArrayList<OHLCItem> items = new ArrayList<>();
        if (response.ohlcItems != null) {
            items.addAll(response.ohlcItems);
        }
        int size = items.size();

        if (size == 0) {
            response.dateList = stringList;
            return stringList;
        } else {
            for (int i = 0; i < size; ++i) {
                try {
                    String time = items.get(i).datetime.substring(0, "YYYYMMDD".length());
                    // A slot is taken only when the date differs from the previous item's, so the
                    // items must be in time order; an item whose datetime is null or shorter than
                    // eight characters is skipped through the catch.
                    if (!oldTime.equals(time)) {
                        stringList.set(index, time);
                        index++;
                        oldTime = time;
                    }
                } catch (Exception e) {
                    L.printStackTrace(e);
                }

                // The walk stops once every slot holds a date, so with more distinct dates than
                // slots only the earliest ones are kept.
                if (index >= count) {
                    break;
                }
            }

            response.dateList = stringList;
        }

        return stringList;
    }

    /**
     * Parses HH:mm onto the formatter's base day; returns null when the text does not parse.
     */
    private static Date parseHourMinute(String timeStr) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        Date time = null;

        try {
            time = sdf.parse(timeStr);
        } catch (ParseException e) {
            L.printStackTrace(e);
        }

        return time;
    }

    // 只保留最近五天的資料
    private static CopyOnWriteArrayList<OHLCItem> trimToFiveDays(CopyOnWriteArrayList<OHLCItem> OHLCItems) {
        // Walks from the newest item backwards, counting distinct yyyyMMdd prefixes, and collects
        // every item met after the fifth distinct date. The list passed in is changed and
        // returned; for example, items spread over six dates lose all items of the oldest date.
        if (OHLCItems == null) {
            return null;
        }

        ArrayList<Integer> indexToDelete = new ArrayList<>();
        String date = "";
        int diffDay = 0;

        for (int i = OHLCItems.size() - 1; i >= 0; i--) {
            if (date.equals("") || !date.equals(OHLCItems.get(i).datetime.substring(0, 8))) {
                date = OHLCItems.get(i).datetime.substring(0, 8);
                diffDay++;
            }

            if (diffDay > 5) {
                indexToDelete.add(i);
            }
        }

        // Indices were collected from high to low, so removing them in that order never shifts an
        // index still waiting to be removed.
        for (int i = 0; i < indexToDelete.size(); i++) {
            OHLCItems.remove(indexToDelete.get(i).intValue());
        }

        return OHLCItems;
    }

    /**
     * Lays a newer batch over the cached series: it finds where the batch's first datetime falls,
     * inserts the batch there and keeps the items only up to the end of the inserted batch, which
     * drops the cached items the batch replaces. The insert changes the cached list passed in,
     * while the result is a new list.
     */
    public static CopyOnWriteArrayList<OHLCItem> mergeChartItems(CopyOnWriteArrayList<OHLCItem> OHLCItems, CopyOnWriteArrayList<OHLCItem> additionalOHLCItems) {
        if (additionalOHLCItems == null || additionalOHLCItems.size() == 0) {
            return OHLCItems;
        }

        // 找尋起始相同點
        long startTime = FormatUtility.formatStringToLong(additionalOHLCItems.get(0).datetime);
        int index = OHLCItems.size() - 1;
        CopyOnWriteArrayList<OHLCItem> temp = new CopyOnWriteArrayList<>();

        for (int i = OHLCItems.size() - 1; i >= 0; i--) {
            OHLCItem o = OHLCItems.get(i);
            long reference = FormatUtility.formatStringToLong(o != null ? o.datetime : "-1");

            // A cached item earlier than the batch start means the batch continues after it, so
            // the batch is inserted right behind that item.
            if (startTime > reference) {
                index = i + 1;
                OHLCItems.addAll(index, additionalOHLCItems);
                break;
            }
            // An equal time puts the batch in front of the matching item, so the old item and
            // those after it fall outside the kept range. Example: cached 0930, 0931, 0932, 0933
            // and new 0932, 0933, 0934; the match is at index 2 and the first 2 + 3 items are
            // kept, 0930, 0931 and the three new ones.
            if (startTime == reference) {
                OHLCItems.addAll(i, additionalOHLCItems);
                index = i;
                break;
            }
        }

        // If no cached item is at or before the batch start, nothing was inserted, index is still
        // the last cached position and the bound reaches the list size, so the cached list is
        // returned whole.
        temp.addAll(index + additionalOHLCItems.size() > OHLCItems.size() ? OHLCItems : OHLCItems.subList(0, index + additionalOHLCItems.size()));
        return temp;
    }

    /**
     * Pads the one-day series to one item per trading minute from the open up to the current
     * minute, then sets periodType and the max, min, open and close values. It works from the
     * market's two sessions, a current time taken from the data where possible and the previous
     * close, and returns without changes when the day's reference price is not cached or the
     * previous close is not positive.
     */
    private static void fillOneDayChart(QuoteItem item, int type, ChartResponse response, boolean isOffline) {
        // The reference price for the response date must already be cached under ChartTypeOneDay;
        // without it the series is left as received.
        if (!TextUtils.isEmpty(response.symbol)) {
            String dateStr = response.symbol.substring(0, 8);
            if (TextUtils.isEmpty(CacheChartModel.getInstance().getRefCacheByType("ChartTypeOneDay", item.symbol).get(dateStr))) {
                L.e("昨收价为空!");
                return;
            }
        }

        // Online items not ending in ".cff" first take preClosePrice, preIopv2 and datetime for
        // today from the caches into the QuoteItem, so getPreviousClose below sees the cached
        // reference price.
        if (!item.symbol.endsWith(".cff") && !isOffline) {
            fillMarketInfo("ChartTypeOneDay", item, response);
        }

        String todayDate = response.symbol;

        float yesterdayPriceFloat = FormatUtility.formatStringToFloat(getPreviousClose(item, isOffline));

        if (yesterdayPriceFloat <= 0f) {
            L.e("没有昨收");
            return;
        }

        CopyOnWriteArrayList<OHLCItem> OHLCItems = null;
        if (response.ohlcItems == null) {
            OHLCItems = null;
        } else {
            // This copy is taken before padding and is what caculateMaxMin reads, so the value
            // range reflects the received data plus any inserted opening item, not the generated
            // gap fillers.
            OHLCItems = new CopyOnWriteArrayList<OHLCItem>(response.ohlcItems);
        }

        // Sessions come from timezone[0], the morning open and close, and timezone[1], the
        // afternoon begin and end, as HHmm strings; without an entry that has sessions the method
        // ends without padding or computing values.
        MarketInfoItem marketInfoItem = MarketInfo.get(item.market + item.subtype);
        if (marketInfoItem == null || marketInfoItem.timezone == null) {
            marketInfoItem = MarketInfo.get(item.market);
        }

        if (marketInfoItem != null && marketInfoItem.timezone != null) {
            String[][] timezone = marketInfoItem.timezone;

            // 獲取上午、下午的開收盤時間
            String openTimeStr = insertAt(timezone[0][0], ":", 2);
            String closeTimeStr = insertAt(timezone[0][1], ":", 2);
            String beginTimeStr = insertAt(timezone[1][0], ":", 2);
            String endTimeStr = insertAt(timezone[1][1], ":", 2);

            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            try {
                Date openTime = sdf.parse(openTimeStr);
                Date closeTime = sdf.parse(closeTimeStr);
                Date beginTime = sdf.parse(beginTimeStr);
                Date endTime = sdf.parse(endTimeStr);

                // 設置周期
                int count = (int) (closeTime.getTime() - openTime.getTime()) / 1000 / 60 + 1;
                int count2 = (int) (endTime.getTime() - beginTime.getTime()) / 1000 / 60;
                // count includes both morning endpoints and count2 leaves out one afternoon
                // endpoint, which type 2 adds back. Example: sessions 0930-1130 and 1300-1500 give
                // count 121 and count2 120, so totalCount is 242 for type 2 and 241 for type 1.
                int totalCount = count + (type == 2 ? count2 + 1 : count2);
                // periodType is the slot count of a full day, whatever time it is now.
                response.periodType = totalCount;

                // 取得當前時間
                Date now = new Date();
                // The wall clock reduced to HH:mm is only the default; it is replaced by the time
                // in response.symbol, else by item.datetime when longer than 12 characters, else
                // by the last item's time, so delayed data is judged by its own clock.
                Date currentTime = sdf.parse(sdf.format(now));

                // 有資料時間時以資料時間為準
                try {
                    String symbolTimeStr;
                    if (todayDate != null && todayDate.length() > 12) {
                        symbolTimeStr = insertAt(FormatUtility.formatToChartTime(todayDate), ":", 2);
                        currentTime = parseHourMinute(symbolTimeStr);
                    } else if (item.datetime != null && item.datetime.length() > 12) {
                        symbolTimeStr = insertAt(FormatUtility.formatToChartTime(item.datetime), ":", 2);
                        currentTime = parseHourMinute(symbolTimeStr);
                    } else if (response.ohlcItems != null && response.ohlcItems.size() > 0) {
                        symbolTimeStr = insertAt(FormatUtility.formatToChartTime(response.ohlcItems.get(response.ohlcItems.size() - 1).datetime), ":", 2);
                        currentTime = parseHourMinute(symbolTimeStr);
                    }
                } catch (Exception e) {
                    L.printStackTrace(e);
                }

                int realPeriodType;
                // 盤前
                if (currentTime.getTime() - openTime.getTime() < 0L) {
                    // Before the open, items dated the same as the response, or with either date
                    // unknown, are kept as they are; items from another date mean a new day, so
                    // the one-day cache entry is removed and the series emptied. Market "cff" gets
                    // zero slots here in every case.
                    if (!"cff".equals(item.market) && response.ohlcItems != null && response.ohlcItems.size() > 0) {
                        String lastDateTime = response.ohlcItems.get(response.ohlcItems.size() - 1).datetime;
                        if (TextUtils.isEmpty(todayDate) || TextUtils.isEmpty(lastDateTime) || todayDate.length() < 8 || lastDateTime.length() < 8
                                || todayDate.substring(0, 8).equals(lastDateTime.substring(0, 8))) {
                            realPeriodType = response.ohlcItems.size();
                        } else {
                            // 換日清除快取
                            CacheChartModel.getInstance().removeChartByType("ChartTypeOneDay", item.symbol);
                            response.ohlcItems = null;
                            realPeriodType = 0;
                        }
                    } else {
                        realPeriodType = 0;
                    }
                }
                // 上午盤中
                else if (currentTime.getTime() - openTime.getTime() >= 0L && currentTime.getTime() - closeTime.getTime() < 0L) {
                    // Minutes since the open plus one, so 10:00 with a 09:30 open gives 31 slots;
                    // the floor of one covers the opening minute itself.
                    realPeriodType = (int) (currentTime.getTime() - openTime.getTime()) / 1000 / 60 + 1;
                    if (realPeriodType < 1) {
                        realPeriodType = 1;
                    }
                }
                // 午休
                else if (currentTime.getTime() - closeTime.getTime() >= 0L && currentTime.getTime() - beginTime.getTime() < 0L) {
                    // During the break the whole morning, count slots, is expected.
                    realPeriodType = count;
                }
                // 下午盤中
                else if (currentTime.getTime() - beginTime.getTime() >= 0L && currentTime.getTime() - endTime.getTime() < 0L) {
                    // Whole minutes since the afternoon begin are added to the morning count, and
                    // type 2 also counts the begin minute. Example with count 121 at 13:10: 131
                    // for type 1 and 132 for type 2.
                    realPeriodType = (int) (count + (currentTime.getTime() - beginTime.getTime()) / 1000L / 60L);
                    if (type == 2) {
                        realPeriodType++;
                    }
                }
                // 盤後
                else if (currentTime.getTime() - endTime.getTime() >= 0L) {
                    // After the afternoon end the full day is expected.
                    realPeriodType = totalCount;
                } else {
                    realPeriodType = 0;
                }

                // With data present, a series shorter than expected has its gaps filled; a long
                // enough one only gets its afternoon first minute checked and its surplus trimmed.
                if (response.ohlcItems != null && response.ohlcItems.size() > 0) {
                    if (response.ohlcItems.size() < realPeriodType) {
                        // 補開盤第一筆
                        OHLCItem firstItem = response.ohlcItems.get(0);
                        // The first item's time part is compared with the open as HHmm; if the
                        // series does not start at the open, an item stamped with the first item's
                        // date and the open time is created.
                        if (!firstItem.datetime.substring(8, firstItem.datetime.length()).equals(openTimeStr.replace(":", ""))) {
                            OHLCItem openItem = new OHLCItem();
                            openItem.datetime = response.ohlcItems.get(0).datetime.substring(0, 8) + openTimeStr.replace(":", "");
                            // The opening item's price is the reference price cached for its date,
                            // or else the previous close as a float string; its fpVolume is the
                            // cached iopvPre for that date or else the quote's preIopv2, and its
                            // volume is zero.
                            openItem.none = response.extraInfoMap != null && !TextUtils.isEmpty(response.extraInfoMap.get(openItem.datetime.substring(0, 8)))
                                    ? response.extraInfoMap.get(openItem.datetime.substring(0, 8)) : "" + yesterdayPriceFloat;
                            openItem.closePrice = openItem.none;
                            openItem.tradeVolume = "0";
                            openItem.fpVolume = response.infoMap != null && !TextUtils.isEmpty(response.infoMap.get(openItem.datetime.substring(0, 8)))
                                    ? response.infoMap.get(openItem.datetime.substring(0, 8)) : item.preIopv2;
                            // The opening item always goes into the range copy, while the response
                            // list receives it only while still shorter than realPeriodType.
                            OHLCItems.add(0, openItem);
                            if (response.ohlcItems.size() < realPeriodType) {
                                response.ohlcItems.add(0, openItem);
                            }
                        }

                        int index;
                        if (1 >= response.ohlcItems.size()) {
                            index = 0;
                        } else {
                            index = 1;
                        }
                        // index points at the item expected for the next minute, and dateStr is
                        // taken from it so that filled minutes carry the data's date rather than
                        // today's.
                        String dateStr = response.ohlcItems.get(index).datetime.substring(0, 8);

                        // 補上午缺少的分鐘
                        int morningCount = realPeriodType >= count ? count : realPeriodType;
                        // The morning loop covers minutes 1 to morningCount - 1, where
                        // morningCount is realPeriodType capped at the morning length; position i
                        // should hold the item for open + i minutes.
                        for (int i = 1; i < morningCount; i++) {
                            Date tempTime = new Date();
                            tempTime.setTime(i * 1000 * 60 + openTime.getTime());
                            String tempDate = dateStr + formatHourMinute(tempTime);
                            OHLCItem current = response.ohlcItems.get(index);
                            if (current == null) {
                                L.e("走势线数据异常");
                                break;
                            }
                            if (!current.datetime.equals(tempDate)) {
                                // A missing minute copies the previous item's values, carrying the
                                // last known price forward; only when the pointer sits on the last
                                // item and the minute lies beyond it does the last item itself
                                // serve as source.
                                if (i <= index || index != response.ohlcItems.size() - 1) {
                                    current = response.ohlcItems.get(index - 1);
                                }
                                OHLCItem fillItem = new OHLCItem();
                                fillItem.averagePrice = current.averagePrice;
                                fillItem.closePrice = current.closePrice;
                                fillItem.datetime = tempDate;
                                fillItem.tradeVolume = "0";
                                fillItem.none = current.none;
                                fillItem.fpAmount = current.fpAmount;
                                fillItem.fpVolume = current.fpVolume;
                                if (response.ohlcItems.size() < realPeriodType) {
                                    response.ohlcItems.add(i, fillItem);
                                } else {
                                    // Below the target length the filler is simply inserted; at or
                                    // above it the filler is inserted and the last item dropped,
                                    // so the length stays the same.
                                    response.ohlcItems.add(i, fillItem);
                                    response.ohlcItems.remove(response.ohlcItems.size() - 1);
                                }
                            }
                            // The pointer advances with the minute and is clamped to the last
                            // item, so once the data runs out the remaining minutes are compared
                            // against the final item.
                            index++;
                            if (index >= response.ohlcItems.size()) {
                                index--;
                            }
                        }

                        // Capping totalCount at realPeriodType keeps the afternoon loop from
                        // running past the current minute.
                        if (realPeriodType < totalCount) {
                            totalCount = realPeriodType;
                        }

                        // 收盤後一分鐘的資料併入收盤那一筆
                        if (count < totalCount) {
                            // If the item at the pointer is stamped one minute after the morning
                            // close or after the afternoon end, for example 1131 for a 1130 close,
                            // its prices and other fields move into the last morning slot at count
                            // - 1, its volume is added there as an integer, and it is removed.
                            OHLCItem current = response.ohlcItems.get(index);
                            String datetime = current.datetime;
                            Date afterClose = new Date();
                            afterClose.setTime(closeTime.getTime() + 60000L);
                            Date afterEnd = new Date();
                            afterEnd.setTime(endTime.getTime() + 60000L);
                            if (datetime.endsWith(formatHourMinute(afterClose)) || datetime.endsWith(formatHourMinute(afterEnd))) {
                                int lastIndex = count - 1;
                                OHLCItem lastItem = response.ohlcItems.get(lastIndex);
                                lastItem.averagePrice = current.averagePrice;
                                lastItem.closePrice = current.closePrice;
                                lastItem.tradeVolume = "" + (FormatUtility.formatStringToInt(lastItem.tradeVolume)
                                        + FormatUtility.formatStringToInt(current.tradeVolume));
                                lastItem.none = current.none;
                                lastItem.fpAmount = current.fpAmount;
                                lastItem.fpVolume = current.fpVolume;
                                response.ohlcItems.remove(current);
                                if (index >= response.ohlcItems.size()) {
                                    index--;
                                }
                            }
                        }

                        // 補下午缺少的分鐘
                        int i;
                        // For type 2, slot count holds the afternoon begin minute itself; for type
                        // 1 the begin minute is not a slot, so i starts one later, expected times
                        // start at begin + 1 minute, fillers go in at i - 1, and totalCount grows
                        // by one to keep the loop length.
                        if (type == 1) {
                            i = count + 1;
                            totalCount++;
                        } else {
                            i = count;
                        }
                        for (; i < totalCount; i++) {
                            Date tempTime = new Date();
                            // Example with count 121 and a 1300 begin: type 2 expects 1300 at
                            // position 121, while type 1 starts with i at 122, expects 1301 and
                            // inserts at 121.
                            tempTime.setTime(beginTime.getTime() + (i - count) * 1000 * 60);
                            String tempDate = dateStr + formatHourMinute(tempTime);
                            OHLCItem current = response.ohlcItems.get(index);
                            if (current == null) {
                                L.e("走势线数据异常");
                                break;
                            }
                            if (!current.datetime.equals(tempDate)) {
                                // Type 1 compares against index + 1 to allow for its one-position
                                // shift; otherwise the source is chosen as in the morning loop.
                                if (i <= (type == 1 ? index + 1 : index) || index != response.ohlcItems.size() - 1) {
                                    current = response.ohlcItems.get(index - 1);
                                }
                                OHLCItem fillItem = new OHLCItem();
                                fillItem.averagePrice = current.averagePrice;
                                fillItem.closePrice = current.closePrice;
                                fillItem.datetime = tempDate;
                                fillItem.tradeVolume = "0";
                                fillItem.none = current.none;
                                fillItem.fpAmount = current.fpAmount;
                                fillItem.fpVolume = current.fpVolume;
                                // Afternoon fillers are inserted only while the list is not longer
                                // than realPeriodType, and unlike the morning loop nothing is
                                // dropped to make room.
                                if (response.ohlcItems.size() <= realPeriodType) {
                                    if (type == 2) {
                                        response.ohlcItems.add(i, fillItem);
                                    } else if (type == 1) {
                                        response.ohlcItems.add(i - 1, fillItem);
                                    }
                                }
                            }
                            index++;
                            if (index >= response.ohlcItems.size()) {
                                index--;
                            }
                        }
                    } else {
                        // 補下午開盤第一筆
                        if (type == 2 && response.ohlcItems.size() > count) {
                            // For type 2 with more items than a morning holds, the item at
                            // position count must be the afternoon begin minute; if it is not, a
                            // copy of the last morning item stamped with the begin time goes in
                            // there, provided the list is not longer than realPeriodType.
                            OHLCItem lastMorningItem = response.ohlcItems.get(count - 1);
                            String dateStr = lastMorningItem.datetime.substring(0, 8);
                            Date tempTime = new Date();
                            tempTime.setTime(beginTime.getTime());
                            String tempDate = dateStr + formatHourMinute(tempTime);
                            if (!response.ohlcItems.get(count).datetime.equals(tempDate)) {
                                OHLCItem fillItem = new OHLCItem();
                                fillItem.averagePrice = lastMorningItem.averagePrice;
                                fillItem.closePrice = lastMorningItem.closePrice;
                                fillItem.datetime = tempDate;
                                fillItem.tradeVolume = "0";
                                fillItem.fpAmount = lastMorningItem.fpAmount;
                                fillItem.fpVolume = lastMorningItem.fpVolume;
                                fillItem.none = lastMorningItem.none;
                                if (response.ohlcItems.size() <= realPeriodType) {
                                    response.ohlcItems.add(count, fillItem);
                                }
                            }
                        }

                        // 把多算的移除
                        if (response.ohlcItems.size() > realPeriodType) {
                            // Items beyond the current minute are cut from the end until the
                            // length equals realPeriodType.
                            while (response.ohlcItems.size() > realPeriodType) {
                                response.ohlcItems.remove(response.ohlcItems.size() - 1);
                            }
                        }
                    }
                } else {
                    // 沒有資料時以昨收填滿
                    response.ohlcItems = new CopyOnWriteArrayList<OHLCItem>();
                    // With no data the day is drawn flat at the previous close: each generated
                    // item has price and reference equal to it, zero volume, and iopv and preIopv2
                    // taken from the quote.
                    String price = getPreviousClose(item, isOffline);

                    // The date defaults to today by the wall clock, replaced by response.symbol's
                    // date or, when there is no symbol, by the quote's date.
                    String dateStr = new SimpleDateFormat("yyyyMMdd").format(now);
                    if (todayDate == null) {
                        if (item.datetime != null) {
                            dateStr = item.datetime.substring(0, 8);
                        }
                    } else {
                        dateStr = todayDate.substring(0, 8);
                    }

                    // Positions follow the same morning and afternoon rules as the fill loops
                    // above, so a flat day at 10:00 with a 09:30 open gets 31 items.
                    int morningCount = realPeriodType >= count ? count : realPeriodType;
                    for (int i = 0; i < morningCount; i++) {
                        Date tempTime = new Date();
                        tempTime.setTime(i * 1000 * 60 + openTime.getTime());
                        String tempDate = dateStr + formatHourMinute(tempTime);
                        OHLCItem innerItem = new OHLCItem();
                        innerItem.closePrice = price;
                        innerItem.datetime = tempDate;
                        innerItem.tradeVolume = "0";
                        innerItem.none = price;
                        innerItem.fpAmount = item.iopv;
                        innerItem.fpVolume = item.preIopv2;
                        response.ohlcItems.add(innerItem);
                    }

                    if (realPeriodType < totalCount) {
                        totalCount = realPeriodType;
                    }

                    int i;
                    if (type == 1) {
                        i = count + 1;
                        totalCount++;
                    } else {
                        i = count;
                    }
                    for (; i < totalCount; i++) {
                        Date tempTime = new Date();
                        tempTime.setTime((i - count) * 1000 * 60 + beginTime.getTime());
                        String tempDate = dateStr + formatHourMinute(tempTime);
                        OHLCItem innerItem = new OHLCItem();
                        innerItem.closePrice = price;
                        innerItem.datetime = tempDate;
                        innerItem.tradeVolume = "0";
                        innerItem.none = price;
                        innerItem.fpAmount = item.iopv;
                        innerItem.fpVolume = item.preIopv2;
                        response.ohlcItems.add(innerItem);
                    }
                }
            } catch (ParseException e) {
                L.printStackTrace(e);
            }

            // caculate the maxValue, minValue, open, and close value
            float[] Value = ChartCalculationUtil.caculateMaxMin(OHLCItems, yesterdayPriceFloat);

            // Slots 0, 1 and 3 of the returned array are read as max, min and close, and openValue
            // is set to the previous close.
            response.maxValue = Value[0];
            response.minValue = Value[1];
            response.openValue = yesterdayPriceFloat;
            response.closeValue = Value[3];
        }
    }

    /**
     * Puts the response date on the date axis, then builds the per-date session tables. The date
     * comes from response.symbol or else the quote's datetime; when missing from dateList it goes
     * into the slot whose index equals the number of non-empty slots, which getDateList keeps at
     * the front. Example: [d1, d2, "", "", ""] with date d3 becomes [d1, d2, d3, "", ""]; a full
     * list stays unchanged.
     */
    public static void fillDateList(QuoteItem item, ChartResponse response) {
        try {
            String todayDate = "";

            if (response.symbol != null && response.symbol.length() >= 8) {
                todayDate = response.symbol.substring(0, 8);
            } else if (item != null && item.datetime != null && item.datetime.length() >= 8) {
                todayDate = item.datetime.substring(0, 8);
            }

            if (!response.dateList.contains(todayDate)) {
                int count = response.dateList.size();
                int index = 0;
                for (int i = 0; i < count; i++) {
                    if (!TextUtils.isEmpty(response.dateList.get(i))) {
                        index++;
                    }
                }

                if (index < count) {
                    response.dateList.set(index, todayDate);
                }

            }

            // Exceptions are caught here, in which case tradeTimeZones may remain unset.
            fillTradeDateTimeZones(item.market, item.subtype, response, response.dateList);
        } catch (Exception e) {
            L.printStackTrace(e);
        }
    }

    /**
     * Parses the after-hours trade section with the last close of the regular series, or of the
     * cached klines, as base price, falling back to the reference value when neither has one.
     */
    private static void fillTradeInfo(ChartResponse response, String chartType, String tradeItems, String referenceValue,
                                      String initSymbol, String code, String market, String subtype) {
        String closePrice = getLastClosePrice(response.ohlcItems, chartType, code);
        response.afterHoursChart = AfterHoursChartParser.parseAfterHoursChartRaw(tradeItems, TextUtils.isEmpty(closePrice) ? referenceValue : closePrice, referenceValue, initSymbol, code, market, subtype);
    }

    /**
     * Formatted minute-record parse used by parseChartWithSub: it works on the extraInfoMap it is
     * given instead of loading one, formats prices, and writes both maps back to the cache for
     * chartType and code. With empty ohlcData, response.ohlcItems is not touched.
     */
    private static void parseOhlcWithCache(ChartResponse response, String ohlcData, String market, String subtype, String chartType, String code,
                                           ConcurrentHashMap<String, String> extraInfoMap) {

        ConcurrentHashMap<String, String> infoMap = CacheChartModel.getInstance().getRefIopvCacheByType(chartType, code);
        if (infoMap == null) {
            infoMap = new ConcurrentHashMap<>();
        }

        if (!TextUtils.isEmpty(ohlcData)) {
            String[] items = ohlcData.split(ParserSeparators.SEPARATOR_ETX);

            if (items.length > 0) {
                response.ohlcItems = new CopyOnWriteArrayList<OHLCItem>();

                for (String item : items) {
                    OHLCItem OHLCItem = new OHLCItem();
                    String[] fields = item.split(ParserSeparators.SEPARATOR_STX);

                    for (int i = 0; i < chartFieldNames.length; i++) {
                        if (i == 4) {
                            // For "bj" the formatted record reference overwrites the cached one
                            // for the date; elsewhere a cached value takes precedence and the
                            // record's formatted field is used only for this item when nothing is
                            // cached.
                            if (market.equals("bj") && fields.length >= 5) {
                                // bj特殊處理
                                extraInfoMap.put(OHLCItem.datetime.substring(0, "YYYYMMDD".length()), FormatUtility.formatPrice(Base93.getDecodeNumber(fields[i]), market, subtype));
                            }
                            String ref;
                            if (extraInfoMap.get(OHLCItem.datetime.substring(0, "YYYYMMDD".length())) == null) {
                                ref = "";
                            } else {
                                ref = extraInfoMap.get(OHLCItem.datetime.substring(0, "YYYYMMDD".length()));
                            }
                            if (TextUtils.isEmpty(ref) && fields.length >= 5) {
                                ref = FormatUtility.formatPrice(Base93.getDecodeNumber(fields[i]), market, subtype);
                            }

                            // The reference value reaches setFormattedOhlcField already decoded
                            // and formatted, and is stored there as given.
                            setFormattedOhlcField(chartFieldNames[i], OHLCItem, ref, market, subtype);
                        } else {
                            if (i < fields.length) {
                                if (i == 6) {
                                    String ref = infoMap.get(OHLCItem.datetime.substring(0, "YYYYMMDD".length()));
                                    if (TextUtils.isEmpty(ref)) {
                                        ref = FormatUtility.formatPrice(Base93.getDecodeNumber(fields[i]), market, subtype);
                                        setFormattedOhlcField(chartFieldNames[i], OHLCItem, ref, market, subtype);
                                        infoMap.put(OHLCItem.datetime.substring(0, "YYYYMMDD".length()), ref);
                                    } else {
                                        setFormattedOhlcField(chartFieldNames[i], OHLCItem, ref, market, subtype);
                                    }
                                } else {
                                    setFormattedOhlcField(chartFieldNames[i], OHLCItem, fields[i], market, subtype);
                                }
                            }
                        }
                    }

                    long openTime = getOpenTimeMillis(market, subtype);
                    if (!isBeforeTime(openTime, OHLCItem.datetime)) {
                        response.ohlcItems.add(OHLCItem);
                    }
                }
            }
        }

        CacheChartModel.getInstance().addRefCacheByType(chartType, code, extraInfoMap);
        response.extraInfoMap = extraInfoMap;
        CacheChartModel.getInstance().addRefIopvCacheByType(chartType, code, infoMap);
        response.infoMap = infoMap;
    }

    /**
     * Decodes a raw field value and stores it on the item by name without price formatting;
     * reference_price and iopvPre are stored as given because callers have already decoded them or
     * taken them from a cache.
     */
    private static void setOhlcField(String field, OHLCItem OHLCItem, String value, String market, String subtype) {
        if (!(field.equals("reference_price") || field.equals("iopvPre"))) {
            value = Base93.getDecodeNumber(value);
        }

        switch (field) {
            case "openPrice":
                OHLCItem.openPrice = value;
                break;
            case "highPrice":
                OHLCItem.highPrice = value;
                break;
            case "lowPrice":
                OHLCItem.lowPrice = value;
                break;
            case "closePrice":
                OHLCItem.closePrice = value;
                break;
            case "averagePrice":
                // A zero, negative or non-numeric average leaves averagePrice untouched.
                if (FormatUtility.formatStringToFloat(value) > 0.0f)
                    OHLCItem.averagePrice = value;
                break;
            case "tradeVolume":
                // Volume is market-formatted only when both market and subtype are known and the
                // value is non-zero; otherwise the decoded text is kept as it arrived.
                if (!TextUtils.isEmpty(market) && !TextUtils.isEmpty(subtype) && FormatUtility.formatStringToFloat(value) != 0) {
                    OHLCItem.tradeVolume = FormatUtility.formatVolumeRowData(value, market, subtype);
                } else {
                    OHLCItem.tradeVolume = value;
                }
                break;
            case "datetime":
                OHLCItem.datetime = value;
                break;
            // The reference price is kept in the item's none field, which the fill steps copy into
            // generated items and use for opening items.
            case "reference_price":
                OHLCItem.none = value;
                break;
            case "iopv":
                OHLCItem.fpAmount = value;
                break;
            case "iopvPre":   // 基金前一天的 iopv
                OHLCItem.fpVolume = value;
                break;

        }
    }

    /**
     * Updates the QuoteItem from the caches for today's date, the first eight characters of
     * response.symbol: the market is resolved from the symbol, preClosePrice and preIopv2 are
     * replaced only when a cached value exists, and datetime is set to the response symbol. An
     * exception, such as from a short symbol or a missing cache map, stops the remaining updates.
     */
    private static void fillMarketInfo(String chartType, QuoteItem item, ChartResponse response) {
        try {
            String todayDate = response.symbol.substring(0, 8);
            item.market = MarketPermission.getInstance().getMarketByStockCode(item.symbol);

            if (CacheChartModel.getInstance().getRefCacheByType(chartType, item.symbol).get(todayDate) != null) {
                item.preClosePrice = CacheChartModel.getInstance().getRefCacheByType(chartType, item.symbol).get(todayDate);
            }
            item.datetime = response.symbol;

            if (CacheChartModel.getInstance().getRefIopvCacheByType(chartType, item.symbol).get(todayDate) != null) {
                item.preIopv2 = CacheChartModel.getInstance().getRefIopvCacheByType(chartType, item.symbol).get(todayDate);
            }
        } catch (Exception e) {
            L.printStackTrace(e);
        }
    }


    /**
     * Post-parse step for a chart response: for one-day and five-day charts it merges the new
     * items with the cached series; then it rebuilds the date list, stores the series in the
     * cache, handles the special cases and pads one-day and five-day series. Other chart types
     * start from an empty cached list, so their items are kept as parsed and no padding runs.
     */
    public static void fillChartData(String chartType, QuoteItem item, ChartResponse response, int type, boolean isOffline) {
        boolean isOneDay = chartType.equals("ChartTypeOneDay");
        int index = 0;
        CopyOnWriteArrayList<OHLCItem> OHLCItems = null;

        if (!isOneDay && !chartType.equals("ChartTypeFiveDay")) {
            OHLCItems = new CopyOnWriteArrayList<OHLCItem>();
        } else {
            OHLCItems = CacheChartModel.getInstance().getChartByType(chartType, item.symbol);
            // 一日圖換日時清除快取
            if (!isOffline && response.symbol != null && response.symbol.length() >= 8 && OHLCItems != null && !OHLCItems.isEmpty()
                    && !response.symbol.substring(0, 8).equals(OHLCItems.get(OHLCItems.size() - 1).datetime.substring(0, 8))
                    && "ChartTypeOneDay".equals(chartType)) {
                // Reaching here means the cached one-day series ended on another date than the
                // response, so it belongs to an earlier day and is discarded with its cache entry;
                // five-day and offline data skip this check.
                CacheChartModel.getInstance().removeChartByType(chartType, item.symbol);
                OHLCItems = null;
            }
        }

        if (OHLCItems == null)
            OHLCItems = new CopyOnWriteArrayList<OHLCItem>();

        // Without cached items the response keeps its parsed items; with cached items but no new
        // ones it gets a copy of the cache.
        CopyOnWriteArrayList<OHLCItem> additionalOHLCItems = response.ohlcItems;

        if (OHLCItems != null && OHLCItems.size() > 0) {
            if (response.ohlcItems == null) {
                response.ohlcItems = new CopyOnWriteArrayList<OHLCItem>(OHLCItems);
            } else {
                // mergeChartItems changes the cached list object in place and returns a new list
                // holding the merged result.
                response.ohlcItems = mergeChartItems(OHLCItems, additionalOHLCItems);

                if (chartType.equals("ChartTypeFiveDay")) {
                    // A merge can bring in a sixth day, so the five-day series is trimmed right
                    // after it.
                    response.ohlcItems = trimToFiveDays(response.ohlcItems);
                }
            }
        }

        // 沒有完整時間時使用報價時間
        if (TextUtils.isEmpty(response.symbol) || response.symbol.length() < 12) {
            // A symbol shorter than 12 characters has no time part, so the quote's datetime is
            // used instead; the fill steps read both date and current minute from it.
            response.symbol = item.datetime;
        }

        // 填補時間軸
        response.dateList = getDateList(item.market, item.subtype, response, chartType);

        if (item.symbol != null && response.ohlcItems != null) {
            // The cache receives a new list, but the OHLCItem objects inside are shared with the
            // response, so later changes to an item's fields, such as zeroed volumes or a folded
            // close minute, show in the cache too, while inserted fillers and removals do not.
            CopyOnWriteArrayList<OHLCItem> caches = new CopyOnWriteArrayList<>();
            caches.addAll(response.ohlcItems);
            CacheChartModel.getInstance().addChartByType(chartType, item.symbol, caches);
        }

        // hk 1400 類別的成交量一律設為 0
        if (item.symbol != null && item.symbol.contains("hk") && item.subtype != null && !item.subtype.equals("") &&
                item.subtype.equals("1400") && response != null && response.ohlcItems != null && response.ohlcItems.size() > 0) {
            // Symbols containing "hk" with subtype 1400 have each volume set to "0"; this runs
            // after caching, but the shared items mean the cached ones change as well.
            for (index = 0; index < response.ohlcItems.size(); index++) {
                response.ohlcItems.get(index).tradeVolume = "0";
            }
        }

        // MD線一日綫才有
        if ("ChartTypeOneDay".equals(chartType)) {
            // MD values are computed on the merged series before padding, so items that
            // fillOneDayChart inserts later are not given one here.
            calculateIndexMd(item.symbol, response);
        }

        // fillDateList runs before padding so that the five-day fill can count the days, including
        // the response date, from dateList.
        fillDateList(item, response);

        if (chartType.equals("ChartTypeOneDay"))
            fillOneDayChart(item, type, response, isOffline);
        else if (chartType.equals("ChartTypeFiveDay"))
            fillFiveDayChart(item, type, response, isOffline);
    }

    /**
     * Pads the five-day series: days before the last are expected to be complete at dayCount items
     * each, and the latest day is filled up to the current minute. dateList names the days and the
     * cached ChartTypeFiveDay reference prices decide which days can be filled; the value range is
     * set as in the one-day fill.
     */
    private static void fillFiveDayChart(QuoteItem item, int type, ChartResponse response, boolean isOffline) {
        if (!item.symbol.endsWith(".cff") && !isOffline) {
            fillMarketInfo("ChartTypeFiveDay", item, response);
        }

        ArrayList<String> dateList = response.dateList;
        String todayDate = response.symbol;

        float yesterdayPriceFloat = FormatUtility.formatStringToFloat(getPreviousClose(item, isOffline));

        if (yesterdayPriceFloat <= 0f) {
            L.e("没有昨收");
            return;
        }

        CopyOnWriteArrayList<OHLCItem> OHLCItems = null;
        if (response.ohlcItems != null) {
            OHLCItems = new CopyOnWriteArrayList<OHLCItem>(response.ohlcItems);
        }

        MarketInfoItem marketInfoItem = MarketInfo.get(item.market + item.subtype);
        if (marketInfoItem == null || marketInfoItem.timezone == null) {
            marketInfoItem = MarketInfo.get(item.market);
        }

        String[][] timezone = marketInfoItem.timezone;

        // 獲取上午、下午的開收盤時間
        String openTimeStr = insertAt(timezone[0][0], ":", 2);
        String closeTimeStr = insertAt(timezone[0][1], ":", 2);
        String beginTimeStr = insertAt(timezone[1][0], ":", 2);
        String endTimeStr = insertAt(timezone[1][1], ":", 2);

        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        try {
            Date openTime = sdf.parse(openTimeStr);
            Date closeTime = sdf.parse(closeTimeStr);
            Date beginTime = sdf.parse(beginTimeStr);
            Date endTime = sdf.parse(endTimeStr);

            // 上午分鐘數
            int count = (int) (closeTime.getTime() - openTime.getTime()) / 1000 / 60 + 1;
            int count2 = (int) (endTime.getTime() - beginTime.getTime()) / 1000 / 60;

            // 一天分鐘數
            int dayCount = (type == 2 ? count2 + 1 : count2) + count;
            // periodType covers five full days, for example 5 × 242 = 1210 for type 2 with the
            // sessions from the one-day example.
            response.periodType = dayCount * 5;

            // 取得當前時間
            Date now = new Date();
            Date currentTime = sdf.parse(sdf.format(now));

            // 有資料時間時以資料時間為準
            try {
                String symbolTimeStr;
                if (todayDate != null && todayDate.length() > 12) {
                    symbolTimeStr = insertAt(FormatUtility.formatToChartTime(todayDate), ":", 2);
                    currentTime = parseHourMinute(symbolTimeStr);
                } else if (item.datetime != null && item.datetime.length() > 12) {
                    symbolTimeStr = insertAt(FormatUtility.formatToChartTime(item.datetime), ":", 2);
                    currentTime = parseHourMinute(symbolTimeStr);
                } else if (response.ohlcItems != null && response.ohlcItems.size() > 0) {
                    symbolTimeStr = insertAt(FormatUtility.formatToChartTime(response.ohlcItems.get(response.ohlcItems.size() - 1).datetime), ":", 2);
                    currentTime = parseHourMinute(symbolTimeStr);
                }
            } catch (Exception e) {
                L.printStackTrace(e);
            }

            // 取得有資料的天數與最後一天
            String theLastDate = "        ";
            // theLastDate starts as eight spaces so that its substring(0, 8) works when no date is
            // present; dayNumber counts the non-empty slots and theLastDate ends as the last of
            // them.
            int dayNumber = 0;
            if (dateList != null) {
                for (int i = 0; i < dateList.size(); i++) {
                    if (!dateList.get(i).equals("")) {
                        dayNumber++;
                        theLastDate = dateList.get(i);
                    }
                }
            }

            // 前幾天的筆數
            int realPeriodType = dayNumber > 0 ? (dayNumber - 1) * dayCount : 0;

            // realPeriodType first counts the full days before the last listed one; when the
            // quote's date is not that last date, the last listed day also counts as complete and
            // today's progress comes after it. Example with dayCount 241, dates [d1, d2, d3] and a
            // quote on another date at 10:00 with a 09:30 open: 2 × 241 + 241 + 31 = 754.
            if (item.datetime != null) {
                if (!item.datetime.startsWith(theLastDate.substring(0, 8)) && dayNumber > 0) {
                    realPeriodType += dayCount;
                }
            }

            // 上午盤中
            if (currentTime.getTime() - openTime.getTime() >= 0L && currentTime.getTime() - closeTime.getTime() < 0L) {
                // Today's share is added per session as in the one-day fill; before the open
                // nothing is added.
                realPeriodType = realPeriodType + (int) ((currentTime.getTime() - openTime.getTime()) / 1000L / 60L) + 1;
            }
            // 午休
            else if (currentTime.getTime() - closeTime.getTime() >= 0L && currentTime.getTime() - beginTime.getTime() < 0L) {
                realPeriodType += count;
            }
            // 下午盤中
            else if (currentTime.getTime() - beginTime.getTime() >= 0L && currentTime.getTime() - endTime.getTime() < 0L) {
                realPeriodType += (int) (count + (currentTime.getTime() - beginTime.getTime()) / 1000L / 60L);
                if (type == 2) {
                    realPeriodType++;
                }
            }
            // 盤後
            else if (currentTime.getTime() - endTime.getTime() >= 0L) {
                realPeriodType += dayCount;
            }

            if (response.ohlcItems == null || response.ohlcItems.size() <= 0) {
                // 沒有資料時以昨收填滿當天
                response.ohlcItems = new CopyOnWriteArrayList<OHLCItem>();
                // With no data only the latest day is drawn, flat at the previous close.
                String price = getPreviousClose(item, isOffline);

                String dateStr = new SimpleDateFormat("yyyyMMdd").format(now);
                if (todayDate == null) {
                    if (item.datetime != null) {
                        dateStr = item.datetime.substring(0, 8);
                    }
                } else {
                    dateStr = todayDate.substring(0, 8);
                }

                // The flat day is built only when a reference price is cached for its date;
                // otherwise the method returns without setting the value range.
                if (TextUtils.isEmpty(CacheChartModel.getInstance().getRefCacheByType("ChartTypeFiveDay", item.symbol).get(dateStr))) {
                    return;
                }

                // realPeriodType may still include earlier days, so the morning count is capped at
                // one morning.
                int morningCount = realPeriodType >= count ? count : realPeriodType;
                for (int i = 0; i < morningCount; i++) {
                    Date tempTime = new Date();
                    tempTime.setTime(openTime.getTime() + i * 1000 * 60);
                    String tempDate = dateStr + formatHourMinute(tempTime);
                    OHLCItem innerItem = new OHLCItem();
                    innerItem.closePrice = price;
                    innerItem.datetime = tempDate;
                    innerItem.tradeVolume = "0";
                    innerItem.none = price;
                    innerItem.fpAmount = item.iopv;
                    innerItem.fpVolume = item.preIopv2;
                    response.ohlcItems.add(innerItem);
                }

                // The afternoon bound is capped at one day, and type 1 then raises it by one to
                // match its one-later start.
                if (realPeriodType >= dayCount) {
                    realPeriodType = dayCount;
                }

                int i;
                if (type == 1) {
                    i = count + 1;
                    realPeriodType++;
                } else {
                    i = count;
                }
                for (; i < realPeriodType; i++) {
                    Date tempTime = new Date();
                    tempTime.setTime(beginTime.getTime() + (i - count) * 1000 * 60);
                    String tempDate = dateStr + formatHourMinute(tempTime);
                    OHLCItem innerItem = new OHLCItem();
                    innerItem.closePrice = price;
                    innerItem.datetime = tempDate;
                    innerItem.tradeVolume = "0";
                    innerItem.none = price;
                    innerItem.fpAmount = item.iopv;
                    innerItem.fpVolume = item.preIopv2;
                    response.ohlcItems.add(innerItem);
                }

                // The generated date goes into the first slot of dateList, the same list object
                // held by response.dateList.
                dateList.set(0, dateStr);
            } else if (response.ohlcItems.size() >= realPeriodType) {
                // 把多算的移除
                if (response.ohlcItems.size() > realPeriodType) {
                    // A series at least as long as expected is only trimmed from the end.
                    while (response.ohlcItems.size() > realPeriodType) {
                        response.ohlcItems.remove(response.ohlcItems.size() - 1);
                    }
                }
            } else {
                // 逐日補齊缺少的分鐘
                for (int dayIndex = 0; dayIndex < dateList.size(); dayIndex++) {
                    // Days are filled in order until a slot is empty or has no cached reference
                    // price; each day's block starts at dayIndex × dayCount, which relies on the
                    // earlier blocks already holding exactly dayCount items.
                    if (TextUtils.isEmpty(dateList.get(dayIndex))
                            || TextUtils.isEmpty(CacheChartModel.getInstance().getRefCacheByType("ChartTypeFiveDay", item.symbol).get(dateList.get(dayIndex)))) {
                        break;
                    }

                    int startIndex = dayIndex * dayCount;
                    String dateStr = dateList.get(dayIndex).substring(0, 8);

                    // 補當天開盤第一筆
                    if (dayIndex != 0) {
                        OHLCItem firstItem = null;
                        try {
                            // For later days the block start may lie past the end of the list; the
                            // get then fails, firstItem stays null and an opening item is created.
                            firstItem = response.ohlcItems.get(startIndex);
                        } catch (ArrayIndexOutOfBoundsException e) {
                        }

                        // An opening item for a later day is built like the one-day opening item
                        // but goes only into the response list, and only while it is shorter than
                        // realPeriodType.
                        if (firstItem == null || !firstItem.datetime.substring(8, firstItem.datetime.length()).equals(openTimeStr.replace(":", ""))) {
                            OHLCItem openItem = new OHLCItem();
                            openItem.datetime = dateStr + openTimeStr.replace(":", "");
                            openItem.none = response.extraInfoMap != null && !TextUtils.isEmpty(response.extraInfoMap.get(openItem.datetime.substring(0, 8)))
                                    ? response.extraInfoMap.get(openItem.datetime.substring(0, 8)) : "" + yesterdayPriceFloat;
                            openItem.closePrice = openItem.none;
                            openItem.tradeVolume = "0";
                            openItem.fpVolume = response.infoMap != null && !TextUtils.isEmpty(response.infoMap.get(openItem.datetime.substring(0, 8)))
                                    ? response.infoMap.get(openItem.datetime.substring(0, 8)) : item.preIopv2;
                            if (response.ohlcItems.size() < realPeriodType) {
                                response.ohlcItems.add(startIndex, openItem);
                            }
                        }
                    } else {
                        OHLCItem firstItem = response.ohlcItems.get(startIndex);
                        if (!firstItem.datetime.substring(8, firstItem.datetime.length()).equals(openTimeStr.replace(":", ""))) {
                            OHLCItem openItem = new OHLCItem();
                            openItem.datetime = dateStr + openTimeStr.replace(":", "");
                            openItem.none = response.extraInfoMap != null && !TextUtils.isEmpty(response.extraInfoMap.get(openItem.datetime.substring(0, 8)))
                                    ? response.extraInfoMap.get(openItem.datetime.substring(0, 8)) : "" + yesterdayPriceFloat;
                            openItem.closePrice = openItem.none;
                            openItem.tradeVolume = "0";
                            openItem.fpVolume = response.infoMap != null && !TextUtils.isEmpty(response.infoMap.get(openItem.datetime.substring(0, 8)))
                                    ? response.infoMap.get(openItem.datetime.substring(0, 8)) : item.preIopv2;
                            // On the first day the opening item also goes into the range copy, as
                            // in the one-day fill.
                            OHLCItems.add(0, openItem);
                            if (response.ohlcItems.size() < realPeriodType) {
                                response.ohlcItems.add(0, openItem);
                            }
                        }
                    }

                    // position is the slot being checked and pointer the item compared with it,
                    // clamped to the last item.
                    int position = startIndex + 1;
                    int pointer = position >= response.ohlcItems.size() ? position - 1 : position;
                    int afternoonIndex = count + startIndex;
                    int remaining = realPeriodType - startIndex;
                    int lastDayIndex = dayNumber - 1;
                    int morningEnd;
                    // The morning runs up to afternoonIndex, the block start plus count, except on
                    // the last listed day when fewer slots remain than a morning holds, where it
                    // stops at realPeriodType.
                    if (dayIndex == lastDayIndex && remaining < count) {
                        morningEnd = remaining + startIndex;
                    } else {
                        morningEnd = afternoonIndex;
                    }

                    // 補上午缺少的分鐘
                    while (position < morningEnd) {
                        Date tempTime = new Date();
                        // Slot times are open + (position - startIndex) minutes; for example, with
                        // startIndex 241 and a 09:30 open, position 272 expects 10:01.
                        tempTime.setTime(openTime.getTime() + (position - startIndex) * 1000 * 60);
                        String tempDate = dateList.get(dayIndex).substring(0, 8) + formatHourMinute(tempTime);
                        OHLCItem current = response.ohlcItems.get(pointer);
                        if (current == null) {
                            L.e("走势线数据异常");
                            break;
                        }
                        if (!current.datetime.equals(tempDate)) {
                            // As in the one-day fill, the previous item is carried forward unless
                            // the pointer is on the last item and the slot lies beyond it; fillers
                            // are inserted only while the list is below realPeriodType.
                            if (position <= pointer || pointer != response.ohlcItems.size() - 1) {
                                current = response.ohlcItems.get(pointer - 1);
                            }
                            OHLCItem fillItem = new OHLCItem();
                            fillItem.averagePrice = current.averagePrice;
                            fillItem.closePrice = current.closePrice;
                            fillItem.datetime = tempDate;
                            fillItem.tradeVolume = "0";
                            fillItem.none = current.none;
                            fillItem.fpAmount = current.fpAmount;
                            fillItem.fpVolume = current.fpVolume;
                            if (response.ohlcItems.size() < realPeriodType) {
                                response.ohlcItems.add(position, fillItem);
                            }
                        }
                        pointer++;
                        if (pointer >= response.ohlcItems.size()) {
                            pointer--;
                        }
                        position++;
                    }

                    // A day ends dayCount slots after its start, or at realPeriodType on the last
                    // listed day when fewer slots remain.
                    int dayEnd = dayCount + startIndex;
                    if (dayIndex == lastDayIndex && remaining < dayCount) {
                        dayEnd = remaining + startIndex;
                    }

                    // 收盤後一分鐘的資料併入收盤那一筆
                    if (afternoonIndex < dayEnd) {
                        // Same folding of the minute after a close as in the one-day fill, into
                        // the last morning slot of this day's block at afternoonIndex - 1.
                        OHLCItem current = response.ohlcItems.get(pointer);
                        String datetime = current.datetime;
                        Date afterClose = new Date();
                        afterClose.setTime(closeTime.getTime() + 60000L);
                        Date afterEnd = new Date();
                        afterEnd.setTime(endTime.getTime() + 60000L);
                        if (datetime.endsWith(formatHourMinute(afterClose)) || datetime.endsWith(formatHourMinute(afterEnd))) {
                            int lastIndex = afternoonIndex - 1;
                            OHLCItem lastItem = response.ohlcItems.get(lastIndex);
                            lastItem.averagePrice = current.averagePrice;
                            lastItem.closePrice = current.closePrice;
                            lastItem.tradeVolume = ""
                                    + (FormatUtility.formatStringToInt(lastItem.tradeVolume)
                                    + FormatUtility.formatStringToInt(current.tradeVolume));
                            lastItem.none = current.none;
                            lastItem.fpAmount = current.fpAmount;
                            lastItem.fpVolume = current.fpVolume;
                            response.ohlcItems.remove(current);
                            if (pointer >= response.ohlcItems.size()) {
                                pointer--;
                            }
                        }
                    }

                    // Type 1 shifts the afternoon range one slot later, matching the one-day
                    // fill's later start and i - 1 insertion.
                    if (type == 1) {
                        afternoonIndex++;
                        dayEnd++;
                    }

                    // 補下午缺少的分鐘
                    while (afternoonIndex < dayEnd) {
                        Date tempTime = new Date();
                        // The offset inside the afternoon is afternoonIndex minus the block start
                        // and the morning count, so for type 1 the first checked slot expects
                        // begin + 1 minute.
                        tempTime.setTime(beginTime.getTime() + (afternoonIndex - startIndex - count) * 1000 * 60);
                        String tempDate = dateList.get(dayIndex).substring(0, 8) + formatHourMinute(tempTime);
                        OHLCItem current = response.ohlcItems.get(pointer);
                        if (current == null) {
                            L.e("走势线数据异常");
                            break;
                        }
                        if (!current.datetime.equals(tempDate)) {
                            if (afternoonIndex <= pointer || pointer != response.ohlcItems.size() - 1) {
                                current = response.ohlcItems.get(pointer - 1);
                            } else if (1 == type) {
                                // 與前一筆相差超過一分鐘時以前一筆為準
                                try {
                                    // For type 1, when the pointer sits on the last item and its
                                    // time is more than 60 seconds after the item before it, that
                                    // earlier item becomes the source, so the minutes in the gap
                                    // take the value that came before them.
                                    SimpleDateFormat fullFormat = new SimpleDateFormat("yyyyMMddHHmm");
                                    int previousIndex = pointer - 1;
                                    long previousSeconds = fullFormat.parse(response.ohlcItems.get(previousIndex).datetime).getTime() / 1000L;
                                    if (fullFormat.parse(current.datetime).getTime() / 1000L - previousSeconds > 60L) {
                                        current = response.ohlcItems.get(previousIndex);
                                    }
                                } catch (Exception e) {
                                    L.printStackTrace(e);
                                }
                            }
                            OHLCItem fillItem = new OHLCItem();
                            fillItem.averagePrice = current.averagePrice;
                            fillItem.closePrice = current.closePrice;
                            fillItem.datetime = tempDate;
                            fillItem.tradeVolume = "0";
                            fillItem.none = current.none;
                            fillItem.fpAmount = current.fpAmount;
                            fillItem.fpVolume = current.fpVolume;
                            // Afternoon fillers go in only while the list is not longer than
                            // realPeriodType, at afternoonIndex for type 2 and one slot earlier
                            // for type 1.
                            if (response.ohlcItems.size() <= realPeriodType) {
                                if (type == 2) {
                                    response.ohlcItems.add(afternoonIndex, fillItem);
                                } else if (type == 1) {
                                    response.ohlcItems.add(afternoonIndex - 1, fillItem);
                                }
                            }
                        }
                        pointer++;
                        if (pointer >= response.ohlcItems.size()) {
                            pointer--;
                        }
                        afternoonIndex++;
                    }
                }
            }
        } catch (ParseException e) {
            L.printStackTrace(e);
        }

        // caculate the maxValue, minValue, open, and close value
        float[] Value = ChartCalculationUtil.caculateMaxMin(OHLCItems, yesterdayPriceFloat);

        // As in the one-day fill, the range comes from the unpadded copy plus the first day's
        // opening item; it is computed even when parsing the session times failed.
        response.maxValue = Value[0];
        response.minValue = Value[1];
        response.openValue = yesterdayPriceFloat;
        response.closeValue = Value[3];
    }

    /**
     * For the four listed symbols only, gives each item an MD value from two smoothed series of
     * averagePrice: emd weights the new average 2 against the previous emd 1, and std averages the
     * new value with the previous std. The first item gets null. Example: averages 10 then 13 give
     * emd 12, std 11.5 and MD 0.5.
     */
    private static void calculateIndexMd(String symbol, ChartResponse response) {
        final String id1 = "000001.sh";
        final String id2 = "399001.sz";
        final String id3 = "399005.sz";
        final String id4 = "399006.sz";
        if ((symbol.equals(id1) || symbol.equals(id2)
                || symbol.equals(id3) || symbol.equals(id4))
                && response.ohlcItems != null && response.ohlcItems.size() > 0) {

            CopyOnWriteArrayList<OHLCItem> oList = response.ohlcItems;
            ArrayList<Float> emd = new ArrayList<>();
            ArrayList<Float> std = new ArrayList<>();

            for (int i = 0; i < oList.size(); i++) {
                OHLCItem ohlcItem;
                Float md;

                // emd and std gain one entry per item, so emd.get(i) and std.get(i) belong to item
                // i.
                if (i > 0) {
                    float before = emd.size() > 0 ? emd.get(emd.size() - 1)
                            : FormatUtility.formatStringToFloat(oList.get(0).averagePrice);
                    emd.add((FormatUtility.formatStringToFloat(oList.get(i).averagePrice) * 2.0f + before * 1.0f) / 3.0f);

                    before = std.size() > 0 ? std.get(std.size() - 1)
                            : FormatUtility.formatStringToFloat(oList.get(0).averagePrice);
                    std.add((FormatUtility.formatStringToFloat(oList.get(i).averagePrice) * 2.0f + before * 2.0f) / 4.0f);

                    ohlcItem = oList.get(i);
                    md = emd.get(i) - std.get(i);
                } else {
                    emd.add(FormatUtility.formatStringToFloat(oList.get(0).averagePrice));
                    std.add(FormatUtility.formatStringToFloat(oList.get(0).averagePrice));
                    ohlcItem = oList.get(i);
                    md = null;
                }

                ohlcItem.setMd(md);

                if (i < response.ohlcItems.size() && response.ohlcItems.get(i) != null)
                    response.ohlcItems.get(i).setMd(oList.get(i).getMd());
            }
        }
    }

    /**
     * Builds a fresh map from each non-empty date in dateItem to two TimeZone entries, the morning
     * and afternoon sessions as HHmm with empty open and close times. Without a market entry that
     * has sessions, the existing map is left as it was.
     */
    private static void fillTradeDateTimeZones(String market, String subtype, ChartResponse response, ArrayList<String> dateItem) {
        // An empty subtype looks up the market alone; the market-only entry is the fallback, as in
        // the other lookups.
        MarketInfoItem mii = MarketInfo.get(market + (TextUtils.isEmpty(subtype) ? "" : subtype));

        if (mii == null || mii.timezone == null) {
            mii = MarketInfo.get(market);
        }

        if (mii == null || mii.timezone == null) {
            return;
        }

        String[][] timezone = mii.timezone;

        try {
            response.tradeTimeZones = new HashMap<>();
            for (String tradeDate : dateItem) {
                if (!TextUtils.isEmpty(tradeDate)) {
                    List<TimeZone> timeZones = new ArrayList<>();
                    TimeZone timeZone = new TimeZone();
                    timeZone.setOpenHhMm(timezone[0][0]);
                    timeZone.setCloseHhMm(timezone[0][1]);
                    timeZone.setOpenTime("");
                    timeZone.setCloseTime("");
                    timeZones.add(timeZone);
                    timeZone = new TimeZone();
                    timeZone.setOpenHhMm(timezone[1][0]);
                    timeZone.setCloseHhMm(timezone[1][1]);
                    timeZone.setOpenTime("");
                    timeZone.setCloseTime("");
                    timeZones.add(timeZone);
                    response.tradeTimeZones.put(tradeDate, timeZones);
                }
            }
        } catch (Exception e) {
            L.printStackTrace(e);
        }
    }

    // 資料時間是否早於開盤時間；資料時間無法解析時以現在時間比較
    private static boolean isBeforeTime(long time, String dateTime) {
        // Both sides are HH:mm parses on the same base day, so only the hour and minute of
        // dateTime matter. Its chart-time form gets a colon after two characters before parsing;
        // for example, a 09:30 open and a record at 09:25 give true.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        String currentTimeStr = sdf.format(new Date());
        Date dataTime;

        try {
            dataTime = sdf.parse(currentTimeStr);
        } catch (ParseException e) {
            L.printStackTrace(e);
            dataTime = null;
        }

        try {
            dataTime = sdf.parse(insertAt(FormatUtility.formatToChartTime(dateTime), ":", 2));
        } catch (ParseException e) {
            L.printStackTrace(e);
        }

        return dataTime.getTime() < time;
    }

    /**
     * Same layout and caching as parseChartResponse, but reference prices are formatted with
     * formatPrice before they are cached and minute fields go through setFormattedOhlcField, so
     * cached and item values are display-ready. marketCode and dType take the roles of market and
     * subtype.
     */
    public static ChartResponse parseChartResponseFormatted(HttpData data, String symbol, String chartType, String marketCode, String dType) {
        ChartResponse response = new ChartResponse();
        response.symbol = Base93.getDecodeNumber(data.headers.get("it"));

        String content = data.method;
        if (TextUtils.isEmpty(content))
            return response;

        String[] units = content.split(ParserSeparators.SEPARATOR_EOT);
        if (units == null || units.length == 0)
            return response;

        String[] items;

        ConcurrentHashMap<String, String> extraInfoMap = CacheChartModel.getInstance().getRefCacheByType(chartType, symbol);
        if (extraInfoMap == null) {
            extraInfoMap = new ConcurrentHashMap<>();
        }

        if (units.length > 1 && !TextUtils.isEmpty(units[1])) {
            items = units[1].split(ParserSeparators.SEPARATOR_ETX);

            if (items.length > 0) {
                for (String subItem : items) {
                    String[] fields = subItem.split(ParserSeparators.SEPARATOR_STX);

                    if (fields.length > 1) {
                        String timeStr = Base93.getDecodeNumber(fields[0]);
                        if (!TextUtils.isEmpty(timeStr)) {
                            timeStr = timeStr.substring(0, "YYYYMMDD".length());
                            String referencePrice = Base93.getDecodeNumber(fields[1]);
                            if (!TextUtils.isEmpty(referencePrice)) {
                                // The reference prices cached here are formatted, unlike the ones
                                // parseChartResponse stores.
                                extraInfoMap.put(timeStr, FormatUtility.formatPrice(referencePrice, marketCode, dType));
                            }
                        }
                    }
                }
            }
        }

        ConcurrentHashMap<String, String> infoMap = CacheChartModel.getInstance().getRefIopvCacheByType(chartType, symbol);
        if (infoMap == null) {
            infoMap = new ConcurrentHashMap<>();
        }

        if (!TextUtils.isEmpty(units[0])) {
            items = units[0].split(ParserSeparators.SEPARATOR_ETX);

            if (items.length > 0) {
                response.ohlcItems = new CopyOnWriteArrayList<OHLCItem>();

                for (String item : items) {
                    OHLCItem OHLCItem = new OHLCItem();
                    String[] fields = item.split(ParserSeparators.SEPARATOR_STX);

                    for (int i = 0; i < chartFieldNames.length; i++) {
                        if (i == 4) {
                            // For "bj" the formatted record reference replaces the cached one for
                            // the date; elsewhere the cache wins and the record only supplies this
                            // item's value when the cache is empty.
                            if (marketCode.equals("bj") && fields.length >= 5) {
                                // bj特殊處理
                                extraInfoMap.put(OHLCItem.datetime.substring(0, "YYYYMMDD".length()), FormatUtility.formatPrice(Base93.getDecodeNumber(fields[i]), marketCode, dType));
                            }
                            String ref;
                            if (extraInfoMap.get(OHLCItem.datetime.substring(0, "YYYYMMDD".length())) == null) {
                                ref = "";
                            } else {
                                ref = extraInfoMap.get(OHLCItem.datetime.substring(0, "YYYYMMDD".length()));
                            }
                            if (TextUtils.isEmpty(ref) && fields.length >= 5) {
                                ref = FormatUtility.formatPrice(Base93.getDecodeNumber(fields[i]), marketCode, dType);
                            }

                            setFormattedOhlcField(chartFieldNames[i], OHLCItem, ref, marketCode, dType);
                        } else {
                            if (i < fields.length) {
                                if (i == 6) {
                                    String ref = infoMap.get(OHLCItem.datetime.substring(0, "YYYYMMDD".length()));
                                    if (TextUtils.isEmpty(ref)) {
                                        ref = FormatUtility.formatPrice(Base93.getDecodeNumber(fields[i]), marketCode, dType);
                                        setFormattedOhlcField(chartFieldNames[i], OHLCItem, ref, marketCode, dType);
                                        infoMap.put(OHLCItem.datetime.substring(0, "YYYYMMDD".length()), ref);
                                    } else {
                                        setFormattedOhlcField(chartFieldNames[i], OHLCItem, ref, marketCode, dType);
                                    }
                                } else {
                                    setFormattedOhlcField(chartFieldNames[i], OHLCItem, fields[i], marketCode, dType);
                                }
                            }
                        }
                    }

                    long openTime = getOpenTimeMillis(marketCode, dType);
                    if (!isBeforeTime(openTime, OHLCItem.datetime)) {
                        response.ohlcItems.add(OHLCItem);
                    }
                }
            }
        }

        CacheChartModel.getInstance().addRefCacheByType(chartType, symbol, extraInfoMap);
        response.extraInfoMap = extraInfoMap;
        CacheChartModel.getInstance().addRefIopvCacheByType(chartType, symbol, infoMap);
        response.infoMap = infoMap;

        return response;
    }

    /**
     * Formatting counterpart of setOhlcField: closePrice and iopv go through formatPrice, a
     * positive averagePrice through formatAvePrice, and volume follows the same rule as in
     * setOhlcField. reference_price and iopvPre are stored as received because callers pass them
     * already decoded and formatted.
     */
    private static void setFormattedOhlcField(String field, OHLCItem OHLCItem, String value, String market, String subtype) {
        if (!(field.equals("reference_price") || field.equals("iopvPre"))) {
            value = Base93.getDecodeNumber(value);
        }

        switch (field) {
            case "openPrice":
                OHLCItem.openPrice = FormatUtility.formatPrice(value, market, subtype);
                break;
            case "highPrice":
                OHLCItem.highPrice = FormatUtility.formatPrice(value, market, subtype);
                break;
            case "lowPrice":
                OHLCItem.lowPrice = FormatUtility.formatPrice(value, market, subtype);
                break;
            case "closePrice":
                OHLCItem.closePrice = FormatUtility.formatPrice(value, market, subtype);
                break;
            case "averagePrice":
                if (FormatUtility.formatStringToFloat(value) > 0.0f)
                    OHLCItem.averagePrice = FormatUtility.formatAvePrice(value, market, subtype);
                break;
            case "tradeVolume":
                if (!TextUtils.isEmpty(market) && !TextUtils.isEmpty(subtype) && FormatUtility.formatStringToFloat(value) != 0) {
                    OHLCItem.tradeVolume = FormatUtility.formatVolumeRowData(value, market, subtype);
                } else {
                    OHLCItem.tradeVolume = value;
                }
                break;
            case "datetime":
                OHLCItem.datetime = value;
                break;
            case "reference_price":
                OHLCItem.none = value;
                break;
            case "iopv":
                OHLCItem.fpAmount = FormatUtility.formatPrice(value, market, subtype);
                break;
            case "iopvPre":   // 基金前一天的 iopv
                OHLCItem.fpVolume = value;
                break;
        }
    }

    /**
     * Parses a payload with three EOT units: minute records, after-hours trade records, and date
     * and reference-price pairs. The pairs are read first into the cached reference map, then the
     * minute records are parsed with formatting, and finally the trade section goes to the
     * after-hours parser.
     */
    public static ChartResponse parseChartWithSub(HttpData data, String symbol, String chartType, String marketCode, String dType) {
        ChartResponse response = new ChartResponse();
        response.symbol = Base93.getDecodeNumber(data.headers.get("it"));
        if (TextUtils.isEmpty(data.method))
            return response;

        String[] units = data.method.split(ParserSeparators.SEPARATOR_EOT);
        // String.split never returns null, so only an empty array is checked; with a single unit
        // there is no trade or reference section.
        if (units.length == 0)
            return response;

        ConcurrentHashMap<String, String> extraInfoMap = CacheChartModel.getInstance().getRefCacheByType(chartType, symbol);
        if (extraInfoMap == null) {
            extraInfoMap = new ConcurrentHashMap<>();
        }

        String[] items;
        String ohlcValue = units[0];
        String tradeValue = units.length > 1 ? units[1] : null;
        // referenceValue ends as the price from the last pair with a non-empty decoded time,
        // formatted when non-empty, and serves as the after-hours reference and fallback base
        // price; with no pairs it stays empty.
        String referenceValue = "";

        if (units.length > 2 && !TextUtils.isEmpty(units[2])) {
            items = units[2].split(ParserSeparators.SEPARATOR_ETX);

            if (items.length > 0) {
                for (String subItem : items) {
                    String[] fields = subItem.split(ParserSeparators.SEPARATOR_STX);

                    if (fields.length > 1) {
                        String timeStr = Base93.getDecodeNumber(fields[0]);
                        if (!TextUtils.isEmpty(timeStr)) {
                            timeStr = timeStr.substring(0, "YYYYMMDD".length());
                            referenceValue = Base93.getDecodeNumber(fields[1]);
                            if (!TextUtils.isEmpty(referenceValue)) {
                                referenceValue = FormatUtility.formatPrice(referenceValue, marketCode, dType);
                                extraInfoMap.put(timeStr, referenceValue);
                            }
                        }
                    }
                }
            }
        }

        parseOhlcWithCache(response, ohlcValue, marketCode, dType, chartType, symbol, extraInfoMap);
        // fillTradeInfo runs after parseOhlcWithCache so that getLastClosePrice sees the newly
        // parsed items; tradeValue is null when the payload has only one unit.
        fillTradeInfo(response, chartType, tradeValue, referenceValue, response.symbol, symbol, marketCode, dType);

        return response;
    }
}
