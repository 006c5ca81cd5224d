package com.drateto.core.parser;

import android.text.TextUtils;

import com.drateto.core.HKOthersInfo;
import com.drateto.core.QuoteItem;
import com.drateto.core.StockInfoListItem;
import com.drateto.core.bean.TickDetailItem;
import com.drateto.core.bean.TickItem;
import com.drateto.core.disklrucache.L;
import com.drateto.core.parser.option.BlackScholes;
import com.drateto.core.parser.option.OptionQuoteCalculator;
import com.drateto.core.response.CateRankingResponse;
import com.drateto.core.response.CatequoteResponse;
import com.drateto.core.response.HKMarInfoResponse;
import com.drateto.core.response.HKStockInfoResponse;
import com.drateto.core.response.L2TickDetailResponseV2;
import com.drateto.core.response.L2TickResponse;
import com.drateto.core.response.L2TickResponseV2;
import com.drateto.core.response.MorePriceResponse;
import com.drateto.core.response.OptionExpireResponse;
import com.drateto.core.response.OptionListResponse;
import com.drateto.core.response.OptionQuoteResponse;
import com.drateto.core.response.OptionTQuoteResponse;
import com.drateto.core.response.QuoteDetailResponse;
import com.drateto.core.response.QuoteResponse;
import com.drateto.core.response.StockInfoResponse;
import com.drateto.core.response.TickDetailResponse;
import com.drateto.core.response.TickResponse;
import com.drateto.core.util.FormatUtility;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Parser of the category and detail replies of the quote service. Quote rows use the format of
 * CateSortingParser (records split by ETX, fields by STX, numbers Base93). Tick, detail and price
 * tables are plain text rows (ETX) of fields (STX); tick rows are time, raw price, volume, sign and
 * index. Small record replies (market info, stock info) are JSON objects.
 */
public class CatequoteParser {

    private static final int[] ALL_FIELDS = {-1};

    /** The per-quote step after the fields are set: trims Hong Kong depth to the permission. */
    public static void applyCatequote(QuoteItem item) {
        if (item != null) {
            item.initQuoteItem();
        }
    }

    /**
     * Quotes with the requested columns (level 1): columns1 are indices of FIELD_NAMES ({-1} all);
     * the add-value columns2 come after SOH and stay raw in addValueStr.
     */
    public static QuoteResponse parseQuote(int[] columns1, int[] columns2, String method) {
        return CateSortingParser.parseQuoteResponseList(columns1, method);
    }

    /** Quotes with the requested columns plus order queues and brokers (level 2). */
    public static QuoteResponse parseQuoteLevel2(int[] columns1, int[] columns2, String method) {
        return CateSortingParser.parseQuoteResponse(columns1, method);
    }

    private static ArrayList<QuoteItem> quotes(String method) {
        QuoteResponse response = CateSortingParser.parseQuoteResponseList(ALL_FIELDS, method);
        return response.quoteItems == null ? new ArrayList<QuoteItem>() : response.quoteItems;
    }

    public static CatequoteResponse parseCatequote(String method) {
        CatequoteResponse response = new CatequoteResponse();
        response.quoteItems = quotes(method);
        return response;
    }

    public static CateRankingResponse parseCateRanking(String method) {
        CateRankingResponse response = new CateRankingResponse();
        response.quoteItems = quotes(method);
        return response;
    }

    public static OptionListResponse parseOptionList(String method) {
        OptionListResponse response = new OptionListResponse();
        response.quoteItems = quotes(method);
        return response;
    }

    /** Option quotes, with Greeks and implied volatility computed here (OptionQuoteCalculator). */
    public static OptionQuoteResponse parseOptionQuote(String method) {
        OptionQuoteResponse response = new OptionQuoteResponse();
        response.quoteItems = quotes(method);
        calculateGreeks(response.quoteItems);
        if (!response.quoteItems.isEmpty()) {
            response.optionCode = response.quoteItems.get(0).symbol;
            response.optionName = response.quoteItems.get(0).name;
        }
        return response;
    }

    public static OptionTQuoteResponse parseOptionTQuote(String method) {
        OptionTQuoteResponse response = new OptionTQuoteResponse();
        response.quoteItems = quotes(method);
        calculateGreeks(response.quoteItems);
        return response;
    }

    private static void calculateGreeks(ArrayList<QuoteItem> items) {
        OptionQuoteCalculator calculator = new OptionQuoteCalculator(new BlackScholes());
        for (QuoteItem item : items) {
            // The option fields of the reply land in contractID (type letter in greekDelta),
            // stockLast2, stockClose2, remainDate2 and exePrice; the calculator reads them here.
            if (TextUtils.isEmpty(item.optionType)) {
                item.optionType = !TextUtils.isEmpty(item.greekDelta) ? item.greekDelta
                        : CateSortingParser.getOptionType(item.contractID);
            }
            if (TextUtils.isEmpty(item.underlyingLastPrice)) {
                item.underlyingLastPrice = item.stockLast2;
            }
            if (TextUtils.isEmpty(item.underlyingPreClosePrice)) {
                item.underlyingPreClosePrice = item.stockClose2;
            }
            if (TextUtils.isEmpty(item.remainingDays)) {
                item.remainingDays = item.remainDate2;
            }
            if (TextUtils.isEmpty(item.exercisePrice) && !TextUtils.isEmpty(item.exePrice)) {
                item.exercisePrice = FormatUtility.formatPrice(item.exePrice, item.market, item.subtype);
            }
            try {
                calculator.calculateGreeks(item);
            } catch (Exception e) {
                L.printStackTrace(e);
            }
        }
    }

    /** Expiry dates, separated by ETX or commas. */
    public static OptionExpireResponse parseOptionExpire(String method) {
        OptionExpireResponse response = new OptionExpireResponse();
        response.expireDates = TextUtils.isEmpty(method) ? new String[0]
                : method.split(ParserSeparators.SEPARATOR_ETX + "|,");
        return response;
    }

    /** Rows of plain fields. */
    static String[][] table(String text) {
        if (TextUtils.isEmpty(text)) {
            return new String[0][];
        }
        String[] rows = text.split(ParserSeparators.SEPARATOR_ETX);
        String[][] table = new String[rows.length][];
        for (int i = 0; i < rows.length; i++) {
            table[i] = rows[i].split(ParserSeparators.SEPARATOR_STX, -1);
        }
        return table;
    }

    private static String field(String[] row, int i) {
        return row.length > i ? row[i] : null;
    }

    private static <T extends com.drateto.core.bean.BaseTickItem> T fill(T item, String[] row, String code, String market) {
        item.setStockCode(code);
        item.setTransactionTime(field(row, 0));
        item.setTransactionPrice(FormatUtility.formatPrice(field(row, 1), market, null));
        item.setSingleVolume(field(row, 2));
        item.setTransactionStatus(field(row, 3));
        return item;
    }

    private static ArrayList<TickItem> tickItems(String method, String code, String market) {
        ArrayList<TickItem> items = new ArrayList<>();
        for (String[] row : table(method)) {
            TickItem item = fill(new TickItem(), row, code, market);
            item.setIndex(field(row, 4));
            items.add(item);
        }
        return items;
    }

    /** Ticks of a stock; market is the code's suffix ("sh"). */
    public static TickResponse parseTick(String method, String market, String nextPageKey) {
        TickResponse response = new TickResponse();
        response.tickItems = tickItems(method, null, market);
        response.nextPageKey = nextPageKey;
        return response;
    }

    public static L2TickResponse parseL2Tick(String method, String code, String extra) {
        L2TickResponse response = new L2TickResponse();
        response.tickRows = table(method);
        response.nextPageKey = extra;
        return response;
    }

    public static L2TickResponse parseL2TickDetail(String method, String code, String extra) {
        return parseL2Tick(method, code, extra);
    }

    public static L2TickResponseV2 parseL2TickV2(String method, String code, String extra) {
        L2TickResponseV2 response = new L2TickResponseV2();
        response.tickItems = tickItems(method, code, marketOf(code));
        response.nextPageKey = extra;
        return response;
    }

    public static L2TickDetailResponseV2 parseL2TickDetailV2(String method, String code, String extra) {
        L2TickDetailResponseV2 response = new L2TickDetailResponseV2();
        response.tickDetailItems = new ArrayList<>();
        for (String[] row : table(method)) {
            TickDetailItem item = fill(new TickDetailItem(), row, code, marketOf(code));
            item.setIndex(field(row, 4));
            response.tickDetailItems.add(item);
        }
        response.nextPageKey = extra;
        return response;
    }

    private static String marketOf(String code) {
        return code != null && code.contains(".") ? code.substring(code.lastIndexOf('.') + 1) : code;
    }

    /** Trade details: rows of time, price, volume and sign; prices and volumes also as columns. */
    public static TickDetailResponse parseTickDetail(String method, String code, String dateStart) {
        TickDetailResponse response = new TickDetailResponse();
        response.marketCode = code;
        String[][] rows = table(method);
        response.priceRows = new String[rows.length][];
        response.volumeRows = new String[rows.length][];
        for (int i = 0; i < rows.length; i++) {
            response.priceRows[i] = new String[]{field(rows[i], 0), FormatUtility.formatPrice(field(rows[i], 1), code, null)};
            response.volumeRows[i] = new String[]{field(rows[i], 0), field(rows[i], 2), field(rows[i], 3)};
        }
        response.updateTime = dateStart;
        return response;
    }

    public static TickDetailResponse parseTickDetailV3(String method, String code, String dateStart) {
        return parseTickDetail(method, code, dateStart);
    }

    /** A quote's detail table, as rows of fields. */
    public static QuoteDetailResponse parseDetail(String method, String marketCode, String extra) {
        QuoteDetailResponse response = new QuoteDetailResponse();
        response.detailRows = table(method);
        response.marketCode = marketCode;
        response.symbolName = extra;
        return response;
    }

    /** Prices and volumes at each price level: rows of price and volume. */
    public static MorePriceResponse parseCatequote(byte[] payload, String code, String tag) {
        MorePriceResponse response = new MorePriceResponse();
        response.priceRows = table(payload == null ? null : new String(payload, StandardCharsets.UTF_8));
        return response;
    }

    /** Hong Kong stock information: a JSON object of the HKOthersInfo fields. */
    public static HKStockInfoResponse parseCatequote(String method, String code, String type) throws JSONException {
        HKStockInfoResponse response = new HKStockInfoResponse();
        response.stockCode = code;
        response.othersInfo = fromJson(method, new HKOthersInfo());
        return response;
    }

    /** Market state: a JSON object of the HKMarInfoResponse fields. */
    public static HKMarInfoResponse parseHkMarInfo(String method) {
        try {
            return fromJson(method, new HKMarInfoResponse());
        } catch (JSONException e) {
            L.printStackTrace(e);
            return new HKMarInfoResponse();
        }
    }

    /** Stock information: a JSON object whose "items" array holds StockInfoListItem fields. */
    public static StockInfoResponse parseStockInfo(String method, String param) {
        StockInfoResponse response = new StockInfoResponse();
        response.stockInfoItems = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(method);
            org.json.JSONArray items = json.optJSONArray("items");
            for (int i = 0; items != null && i < items.length(); i++) {
                response.stockInfoItems.add(fromJson(items.getJSONObject(i).toString(), new StockInfoListItem()));
            }
        } catch (Exception e) {
            L.printStackTrace(e);
        }
        return response;
    }

    /** Copies the string members of a JSON object into the same-named public String fields. */
    private static <T> T fromJson(String text, T target) throws JSONException {
        if (TextUtils.isEmpty(text)) {
            return target;
        }
        JSONObject json = new JSONObject(text);
        for (Iterator<String> it = json.keys(); it.hasNext(); ) {
            String key = it.next();
            try {
                Field f = target.getClass().getField(key);
                if (f.getType() == String.class) {
                    f.set(target, json.optString(key));
                }
            } catch (NoSuchFieldException | IllegalAccessException ignored) {
                // a key the bean does not hold
            }
        }
        return target;
    }
}
