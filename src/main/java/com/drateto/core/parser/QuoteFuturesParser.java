/*
 * Turns futures quote responses, where each row is a JSON array of positional values, into
 * QuoteItem or TradeQuoteItem objects. The caller supplies an array of column names, built by
 * getFuturesColumns from numeric ids or taken from snapColumns, detailColumns or tradeColumns, and
 * the i-th name decides which field the i-th value fills. The parse methods read the JSON and pass
 * each value to setQuoteItemField, which hands shared columns on to setBaseField. They then run
 * calculateColumnValue or normalizeItem to derive change signs and to format prices against the
 * item's market and subtype. The parse methods log failures through L rather than throwing them.
 */
package com.drateto.core.parser;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.SparseArray;

import com.drateto.core.QuoteItem;
import com.drateto.core.TradeQuoteItem;
import com.drateto.core.bean.BaseQuoteItem;
import com.drateto.core.disklrucache.L;
import com.drateto.core.keys.FuturesQuoteDetailField;
import com.drateto.core.keys.FuturesQuoteField;
import com.drateto.core.response.CateSortingResponse;
import com.drateto.core.response.OptionTQuoteResponse;
import com.drateto.core.response.QuoteResponse;
import com.drateto.core.response.TradeQuoteResponse;
import com.drateto.core.util.FormatUtility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuoteFuturesParser extends BaseParser implements FuturesQuoteDetailField, FuturesQuoteField {

    /**
     * Modes for getFuturesColumns when every column is requested: MODE_SNAP selects snapColumns,
     * and any other value selects detailColumns.
     */
    public static final int MODE_SNAP = 0;
    public static final int MODE_DETAIL = 1;

    private final String logTag = QuoteFuturesParser.class.getSimpleName();
    /**
     * Built once at class load. Maps the numeric column ids that callers pass to the names
     * setQuoteItemField and setBaseField switch on.
     */
    private final static SparseArray<String> columnIdMap = createColumnIdMap();

    /**
     * These come first in every list getFuturesColumns builds, in this order. "en" must precede
     * "type" because "type" prepends to the subtype that "en" sets, and subtype feeds the price
     * and volume formatters.
     */
    private static String[] defaultColumns(){
        return new String[]{"en", "type", "change", "chg_rate"};
    }

    /**
     * Parses through FormatUtility and tests for greater than zero, so zero and negative text both
     * give false.
     */
    private boolean isPositive(String targetEstr) {
        return FormatUtility.formatStringToFloat(targetEstr) > 0;
    }

    private String formatPrice(String value, String market, String subtype) {
        return FormatUtility.formatPrice(value, market, subtype);
    }

    private String formatVolume(String value, String market, String subtype) {
        return FormatUtility.formatVolumeRowData(value, market, subtype);
    }

    /** A count (open interest, position change) as a whole number. */
    private String formatCount(String value) {
        return FormatUtility.format(value, 0);
    }

    private String formatDecimal(String value) {
        return FormatUtility.format(value, 2);
    }

    /** A difference with its sign, e.g. "+12". */
    private String formatDiff(String value) {
        // Formats first and signs the result: "12" gives "+12", while "-3" and "0" stay unsigned.
        // The startsWith check avoids "++" if the formatted text already carries a sign.
        String text = formatCount(value);
        return isPositive(text) && !text.startsWith("+") ? "+" + text : text;
    }

    /**
     * Reads item.market and item.subtype at call time, so the result depends on those already
     * being set when it runs.
     */
    private String formatItemValue(String value, BaseQuoteItem item) {
        return formatPrice(value, item.market, item.subtype);
    }

    @NonNull
    private String buildDateTime(JSONObject json) {
        // Left-pads time to six digits so that date plus time has a fixed width. A time of "93005"
        // becomes "093005", a missing time becomes "000000", and a time longer than six characters
        // is kept whole because the loop count is then negative.
        String time = json.optString("time");
        if (TextUtils.isEmpty(time)) {
            time = "000000";
        } else {
            int differenceLength = 6 - time.length();
            for (int i = 0; i < differenceLength; i++) {
                time = "0" + time;
            }
        }

        // optString gives an empty string when "date" is absent, which leaves only the six-digit
        // time.
        return json.optString("date") + time;
    }

    @NonNull
    private ArrayList<QuoteItem> parseItems(JSONObject json, String exchange, String[] columns) {
        // A missing "list" makes jsonList null, and the next line throws. The exception leaves
        // parseItems and is logged by the calling parser, which then returns its response without
        // items.
        JSONArray jsonList = json.optJSONArray("list");
        int size = jsonList.length();
        // One timestamp is computed per response and shared by every row.
        String datetime = buildDateTime(json);
        ArrayList<QuoteItem> quoteItems = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            // Each row is an array whose values line up with columns by position. A non-array row
            // throws outside the per-field try, so it fails the whole response, not just that row.
            JSONArray jsonResult = jsonList.optJSONArray(i);
            int resultSize = jsonResult.length();

            QuoteItem item = new QuoteItem();
            // Market is set before any field because "code" appends it to the symbol and the
            // formatters read it.
            item.datetime = datetime;
            item.market = exchange;
            for (int j = 0; j < resultSize; j++) {
                try {
                    // A row with more values than columns throws ArrayIndexOutOfBoundsException
                    // for each extra position. Each throw is logged and skipped, and the item
                    // keeps the fields already set.
                    setQuoteItemField(jsonResult, item, j, columns[j]);
                } catch (Exception ex) {
                    L.printStackTrace(ex);
                }
            }

            // 修理報價欄位
            calculateColumnValue(item);
            quoteItems.add(item);
        }
        return quoteItems;
    }

    public static String[] getFuturesColumns(int[] columns, int mode) {
        // Only a one-element array holding -1 means "everything". An array like [-1, 7] is treated
        // as ids, and -1 is dropped because it has no entry in the map.
        boolean returnAll = columns.length == 1 && columns[0] == -1;
        if (returnAll) {
            if (mode == MODE_SNAP) {
                // Returns the static array itself, so any write a caller makes into it changes
                // what later calls return.
                return snapColumns;
            }
            return detailColumns;
        }

        // LinkedHashSet keeps the defaults first, keeps insertion order and drops repeated names.
        // For example, ids {7, 33, 34, -3} give en, type, change, chg_rate, last, bid: 33 and 34
        // both map to "bid", and -3 maps to the default "chg_rate".
        LinkedHashSet<String> columnSet = new LinkedHashSet<>(Arrays.asList(defaultColumns()));

        for (int column : columns) {
            // Ids with no entry are skipped silently. An empty ids array yields only the four
            // defaults.
            if(columnIdMap.get(column,null) != null){
                columnSet.add(columnIdMap.get(column));
            }
        }

        String[] returnColumns = new String[columnSet.size()];
        int count = 0;
        for (String item : columnSet) {
            returnColumns[count++] = item;
        }

        return returnColumns;
    }

    /**
     * Stores the value at offset in the field named by column, and passes any name it does not
     * match to setBaseField. Volumes and bid/ask levels are formatted here with the item's current
     * subtype, so "en" and "type" must come earlier in columns to affect them. Plain prices such
     * as open or close are stored raw and formatted later in calculateColumnValue.
     */
    private void setQuoteItemField(JSONArray jsonResult, QuoteItem item, int offset, String column) throws JSONException {
        switch (column) {
            case "open":
                item.openPrice = jsonResult.optString(offset);
                break;
            case "high":
                item.highPrice = jsonResult.optString(offset);
                break;
            case "low":
                item.lowPrice = jsonResult.optString(offset);
                break;
            case "avg":
                item.averagePrice = jsonResult.optString(offset);
                break;
            case "amp_rate":
                item.amplitudeRate = jsonResult.optString(offset);
                break;
            case "volume":
                // Formatted now rather than in calculateColumnValue, using whatever market and
                // subtype the item has at this position.
                item.volume = formatAmount(jsonResult.optString(offset), item);
                break;
            case "amount":
                // optLong yields 0 when the value is missing or not numeric, so amount is never
                // empty.
                item.amount = String.valueOf(jsonResult.optLong(offset));
                break;
            case "now_vol":
                item.nowVolume = formatAmount(jsonResult.optString(offset), item);
                break;
            case "sell_vol":
                item.sellVolume = formatAmount(jsonResult.optString(offset), item);
                break;
            case "buy_vol":
                item.buyVolume = formatAmount(jsonResult.optString(offset), item);
                break;
            case "tradingDay":
                item.tradingDay = jsonResult.optString(offset);
                break;
            case "settlementGroupID":
                item.settlementGroupId = jsonResult.optString(offset);
                break;
            case "settlementID":
                item.settlementId = jsonResult.optString(offset);
                break;
            case "preSettlement":
                item.preSettlement = jsonResult.optString(offset);
                // The raw value goes into three fields. calculateColumnValue formats the first two
                // and then rebuilds preSettlementPrice from the already formatted
                // preSettlementValue.
                item.preSettlementValue =  jsonResult.optString(offset);
                item.preSettlementPrice =  jsonResult.optString(offset);
                break;
            case "preOpenInterest":
                item.preOpenInterest = formatCount(jsonResult.optString(offset));
                break;
            case "opt":
                item.openInterest = formatCount(jsonResult.optString(offset));
                break;
            case "position_chg":
                item.positionChange = formatCount(jsonResult.optString(offset));
                break;
            case "close":
                item.closePrice = jsonResult.optString(offset);
                break;
            case "settlement":
                item.settlementPrice = jsonResult.optString(offset);
                break;
            case "preDelta":
                item.preDelta = jsonResult.optString(offset);
                break;
            case "currDelta":
                item.currDelta = jsonResult.optString(offset);
                break;
            case "updateMillisec":
                item.updateMillisec = jsonResult.optString(offset);
                break;
            case "bidpx1":
                // The lists are created lazily and appended to, so a snapshot row adds one level
                // per side. A later "bid" column in the same row would append to the same buy
                // lists.
                if (item.buyPrices == null) {
                    item.buyPrices = new ArrayList<>();
                }
                item.buyPrices.add(formatItemValue(jsonResult.optString(offset), item));
                break;
            case "bidvol1":
                if (item.buyVolumes == null) {
                    item.buyVolumes = new ArrayList<>();
                }
                item.buyVolumes.add(formatAmount(jsonResult.optString(offset), item));
                break;
            case "askpx1":
                if (item.sellPrices == null) {
                    item.sellPrices = new ArrayList<>();
                }
                item.sellPrices.add(formatItemValue(jsonResult.optString(offset), item));
                break;
            case "askvol1":
                if (item.sellVolumes == null) {
                    item.sellVolumes = new ArrayList<>();
                }
                item.sellVolumes.add(formatAmount(jsonResult.optString(offset), item));
                break;
            case "chg_rate":
                // Handled here, so setBaseField's own "chg_rate" case is reached only from
                // parserQuoteTrade.
                item.changeRate = FormatUtility.formatChangeRate(jsonResult.optString(offset));
                break;
            case "entrustRatio": {
                // The null fallback means a missing value leaves entrustRatio null, and an empty
                // string stays empty. A value that parses to zero becomes "0.00"; any other value
                // is formatted to two decimals.
                String ratio = jsonResult.optString(offset, null);
                if (TextUtils.isEmpty(ratio)) {
                    item.entrustRatio = ratio;
                    break;
                }
                item.entrustRatio = FormatUtility.formatStringToFloat(ratio) == 0.0F ? "0.00" : formatDecimal(jsonResult.optString(offset));
                break;
            }
            case "underlyingType":
                item.underlyingType = jsonResult.optString(offset);
                // The value is mirrored into a second field. The same pattern is used for the
                // underlying price, previous close, symbol and final trade date below.
                item.optionUnderlyingType = item.underlyingType;
                break;
            case "underlyingLastPx":
                item.underlyingLastPx = formatDecimal(jsonResult.optString(offset));
                item.underlyingLastPrice = item.underlyingLastPx;
                break;
            case "deliveryDay":
                item.deliveryDay = jsonResult.optString(offset);
                break;
            case "underlyingPreClose":
                item.underlyingPreClose = formatDecimal(jsonResult.optString(offset));
                item.underlyingPreClosePrice = item.underlyingPreClose;
                break;
            case "underlyingchg":
                item.underlyingChange = formatDecimal(jsonResult.optString(offset));
                break;
            case "underlyingSymbol":
                item.underlyingSymbol = jsonResult.optString(offset);
                item.underlyingCode = item.underlyingSymbol;
                break;
            case "change1":
                item.change1 = jsonResult.optString(offset);
                break;
            case "totalBid":
                item.totalBid = jsonResult.optString(offset);
                break;
            case "totalAsk":
                item.totalAsk = jsonResult.optString(offset);
                break;
            case "tradeStatus":
                item.tradeStatus = jsonResult.optString(offset);
                break;
            case "callOrPut":
                item.callOrPut = ParserHelper.convertCallOrPut(jsonResult.optString(offset));
                break;
            case "excercisePx":
                item.exercisePrice = jsonResult.optString(offset);
                break;
            case "premiumRate":
                item.premiumRate = jsonResult.optString(offset);
                break;
            case "remainingDays":
                item.remainingDays = jsonResult.optString(offset);
                break;
            case "impliedVolatility":
                item.impliedVolatility = jsonResult.optString(offset);
                break;
            case "riskFreeInterestRate":
                item.riskFreeInterestRate = jsonResult.optString(offset);
                break;
            case "riskIndicator":
                // This column holds a nested array. A non-array value leaves all risk indicators
                // untouched. The first five elements become riskIndicator1 to riskIndicator5 at
                // four decimals, and any further elements are ignored.
                JSONArray indicator = jsonResult.optJSONArray(offset);
                if(indicator == null)
                    break;
                
                for (int i = 0; i < indicator.length(); i++) {
                    double value = indicator.optDouble(i);
                    switch(i){
                        case 0:
                            item.riskIndicator1 = FormatUtility.formatToSpecificDecimal(String.valueOf(value), 4);
                            break;
                        case 1:
                            item.riskIndicator2 = FormatUtility.formatToSpecificDecimal(String.valueOf(value), 4);
                            break;
                        case 2:
                            item.riskIndicator3 = FormatUtility.formatToSpecificDecimal(String.valueOf(value), 4);
                            break;
                        case 3:
                            item.riskIndicator4 = FormatUtility.formatToSpecificDecimal(String.valueOf(value), 4);
                            break;
                        case 4:
                            item.riskIndicator5 = FormatUtility.formatToSpecificDecimal(String.valueOf(value), 4);
                            break;
                        default:
                            break;
                    }
                }
                break;
            case "leverageRatio":
                item.leverageRatio = jsonResult.optString(offset);
                break;
            case "finalTradeDate":
                item.lastTradeDate = jsonResult.optString(offset);
                item.finalTradeDate = item.lastTradeDate;
                break;
            case "intersectionNum":
                item.intersectionNum = jsonResult.optString(offset);
                break;
            case "entrustDiff":
                item.entrustDiff = formatCount(jsonResult.optString(offset));
                break;
            case "posDiff":
                item.posDiff = formatCount(jsonResult.optString(offset));
                break;
            case "currDiff":
                // Unlike entrustDiff and posDiff, which are plain counts, currDiff gets an
                // explicit "+" when positive.
                item.currDiff = formatDiff(jsonResult.optString(offset));
                break;
            default:
                // Names not matched above, such as code, name, last, bid and offer, are handled by
                // setBaseField. Names neither method knows, such as priceUnit and qtyUnit, leave
                // the item unchanged.
                setBaseField(jsonResult, item, offset, column);
                break;
        }
    }

    /**
     * Formats with the item's market and subtype, so it gives a different result before and after
     * "en"/"type" are read.
     */
    private String formatAmount(String amountString, BaseQuoteItem item){
        return formatVolume(amountString, item.market, item.subtype);
    }

    /**
     * Holds the columns common to QuoteItem and TradeQuoteItem, so both the quote and trade
     * parsers fill them the same way. The switch has no default case, so unknown names have no
     * effect.
     */
    private void setBaseField(JSONArray field, BaseQuoteItem item, int offset, String column) throws JSONException {
        switch (column) {
            case "code":
                // With code "ABC" and market "X", symbol becomes "ABC.X".
                item.symbol = field.optString(offset) + "." + item.market;
                break;
            case "name":
                item.name = field.optString(offset);
                break;
            case "prev_close":
                item.preClosePrice = field.optString(offset);
                break;
            case "last":
                item.lastPrice = field.optString(offset);
                break;
            case "change":
                item.change= field.optString(offset);
                break;
            case "chg_rate":
                item.changeRate = FormatUtility.formatChangeRate(field.optString(offset));
                break;
            case "en":
                item.englishName = field.optString(offset);
                // Sets subtype to the English name, and "type" then prepends to it. With en "B"
                // and then type "A", subtype is "AB"; if "type" came first, "en" would overwrite
                // it.
                item.subtype = item.englishName;
                break;
            case "type":
                item.subtype = field.optString(offset) + item.subtype;
                break;
            case "upperLimit":
                item.limitUp = field.optString(offset);
                break;
            case "downLimit":
                item.limitDown = field.optString(offset);
                break;
            case "bid": {
                // The value is alternating price/volume pairs. Prices are stored in reverse, so
                // with [10, 5, 9, 3] buyPrices becomes [9, 10] and buyVolumes [3, 5]. The entries
                // are appended to any levels already added by "bidpx1"/"bidvol1". A non-array
                // value throws, and the caller logs it and skips the field.
                JSONArray obdList = field.getJSONArray(offset);
                if (obdList != null && obdList.length() > 0) {
                    ArrayList<String> priceList = new ArrayList<>();
                    ArrayList<String> amountList = new ArrayList<>();
                    int obdSize = obdList.length();
                    for (int k = 0; k < obdSize; k++) {
                        String value = obdList.optString(k);
                        if (k % 2 == 0) {
                            priceList.add(value);
                        } else {
                            amountList.add(value);
                        }
                    }

                    if (item.buyPrices == null) {
                        item.buyPrices = new ArrayList<>();
                    }

                    if(item.buyVolumes == null){
                        item.buyVolumes = new ArrayList<>();
                    }

                    for (int k = priceList.size()-1; k >= 0; k--) {
                        item.buyPrices.add(formatPrice(priceList.get(k), item.market, item.subtype));
                    }

                    for (int k = amountList.size()-1; k >= 0; k--) {
                        item.buyVolumes.add(formatVolume(amountList.get(k), item.market, item.subtype));
                    }
                }
                break;
            }

            case "offer": {
                // Unlike "bid", offer levels keep their original order, are formatted while being
                // split, and replace the sell lists instead of appending. Any levels from
                // "askpx1"/"askvol1" are therefore dropped. For example, [11, 4, 12, 6] gives
                // sellPrices [11, 12] and sellVolumes [4, 6]. A non-array value throws, and the
                // caller logs it.
                JSONArray obdList = field.getJSONArray(offset);
                if (obdList != null && obdList.length() > 0) {
                    ArrayList<String> priceList = new ArrayList<>();
                    ArrayList<String> amountList = new ArrayList<>();
                    int obdSize = obdList.length();
                    for (int k = 0; k < obdSize; k++) {
                        String value = obdList.optString(k);
                        if (k % 2 == 0) {
                            priceList.add(formatPrice(value, item.market, item.subtype));
                        } else {
                            amountList.add(formatVolume(value, item.market, item.subtype));
                        }
                    }
                    item.sellPrices = priceList;
                    item.sellVolumes = amountList;
                }
                break;
            }
        }
    }

    private void normalizeItem(BaseQuoteItem item) {
        // There are three exclusive cases. A zero last price means no trade, so change becomes
        // unknown and is marked "!". A non-zero previous close lets the sign come from change. A
        // zero previous close blanks both fields and uses "=".
        if (true == FormatUtility.isZero(item.lastPrice)) {
            item.lastPrice = null;
            item.changeSign = "!";
            item.change = null;
        } else if (true != FormatUtility.isZero(item.preClosePrice)) {
            Float changeValue = FormatUtility.formatStringToFloat(item.change);

            // A change such as "0.00" parses to 0, so the sign is "=" and the text is normalized
            // to "0". A value like "-1.5" gets "-".
            if (changeValue == 0) {
                item.changeSign = "=";
                item.change= "0";
            } else {
                item.changeSign = changeValue > 0 ? "+" : "-";
            }

        } else {
            item.preClosePrice = null;
            item.changeSign = "=";
            item.change= null;
        }

        // Formatting happens after the sign decision, which is made on the raw values. The nulled
        // fields from the other cases are passed to the formatter as null.
        item.preClosePrice = formatItemValue(item.preClosePrice, item);
        item.lastPrice = formatItemValue(item.lastPrice, item);
        item.change = formatItemValue(item.change, item);
        item.changeRate = FormatUtility.removeChangeFlag(item.changeRate);

        // The "+" is added to the formatted text, so a positive change such as "12.5" ends up with
        // a leading "+". Null, empty, zero, negative or already signed values are left alone.
        if(!TextUtils.isEmpty(item.change) && isPositive(item.change) && !item.change.contains("+")) {
            item.change = "+" + item.change;
        }

        item.limitUp = formatItemValue(item.limitUp, item);
        item.limitDown = formatItemValue(item.limitDown, item);
    }

    /**
     * Must run after every field of the row is set, because it formats using the item's final
     * market and subtype. It derives the best bid and ask from the depth lists. With bid [10, 5,
     * 9, 3], buyPrices is [9, 10] and bidPrice is the last entry, "10". With offer [11, 4, 12, 6],
     * askPrice is the first sell entry, "11". Empty or null lists leave bidPrice and askPrice
     * unchanged.
     */
    public void calculateColumnValue(QuoteItem item) {
        normalizeItem(item);

        item.openPrice = formatItemValue(item.openPrice, item);
        item.highPrice = formatItemValue(item.highPrice, item);
        item.lowPrice = formatItemValue(item.lowPrice, item);
        item.averagePrice = formatItemValue(item.averagePrice, item);
        item.preSettlement = formatItemValue(item.preSettlement, item);
        item.preSettlementValue = formatItemValue(item.preSettlementValue, item);
        item.closePrice = formatItemValue(item.closePrice, item);
        item.settlementPrice = formatItemValue(item.settlementPrice, item);
        item.preDelta = formatItemValue(item.preDelta, item);
        item.currDelta = formatItemValue(item.currDelta, item);

        if (item.buyPrices != null && !item.buyPrices.isEmpty()) {
            item.bidPrice = item.buyPrices.get(item.buyPrices.size() - 1);
        }
        if (item.sellPrices != null && !item.sellPrices.isEmpty()) {
            item.askPrice = item.sellPrices.get(0);
        }
        // Built from preSettlementValue, which was already formatted above, so this value passes
        // through the formatter twice.
        item.preSettlementPrice = formatItemValue(item.preSettlementValue, item);
        item.exercisePrice = formatItemValue(item.exercisePrice, item);
    }

    public QuoteResponse parserQuote(String data, String exchange, String[] columns) {
        // Logs the full raw payload before parsing it.
        L.i(logTag, "QuoteFuturesParser:parserQuote: [data]=" + data);
        QuoteResponse response = new QuoteResponse();
        try {
            // Empty or malformed data is not checked first. It throws here, is logged, and the
            // response comes back without quoteItems assigned.
            JSONObject json = new JSONObject(data);
            response.quoteItems = parseItems(json, exchange, columns);
        } catch (Exception e) {
            L.printStackTrace(e);
        }

        return response;
    }

    public QuoteResponse parserQuoteDetail(String data, String exchange, String[] columns) {
        QuoteResponse response = new QuoteResponse();
        // Empty input returns the response without quoteItems assigned, and no parse is attempted.
        if (TextUtils.isEmpty(data)) {
            return response;
        }

        try {
            JSONObject json = new JSONObject(data);
            // The detail payload is one flat "snap" array, so this method always builds at most
            // one item. A missing "snap" throws on length() and is caught by the outer handler.
            JSONArray jsonResult = json.optJSONArray("snap");
            int resultSize = jsonResult.length();

            ArrayList<QuoteItem> quoteItems = new ArrayList<>();
            QuoteItem item = new QuoteItem();
            item.datetime = buildDateTime(json);
            item.market = exchange;

            for (int i = 0; i < resultSize; i++) {
                try {
                    // columns must line up with the "snap" positions. Extra values throw per field
                    // and are logged, while the item is still kept.
                    setQuoteItemField(jsonResult, item, i, columns[i]);
                } catch (Exception ex) {
                    L.printStackTrace(ex);
                }
            }

            // 修理報價欄位
            calculateColumnValue(item);
            quoteItems.add(item);
            response.quoteItems = quoteItems;
        } catch (Exception e) {
            L.printStackTrace(e);
        }

        return response;
    }

    /**
     * Same flow as parserQuote, but it returns early on empty input and wraps the rows in an
     * OptionTQuoteResponse.
     */
    public OptionTQuoteResponse parserFuturesOptionT(String data, String exchange, String[] columns) {
        OptionTQuoteResponse response = new OptionTQuoteResponse();

        if (TextUtils.isEmpty(data)) {
            return response;
        }

        try {
            JSONObject json = new JSONObject(data);
            response.quoteItems = parseItems(json, exchange, columns);
        } catch (Exception e) {
            L.printStackTrace(e);
        }

        return response;
    }

    /**
     * The default positional layout for parserQuoteTrade when it gets no columns. "priceUnit" and
     * "qtyUnit" are understood only by that method.
     */
    public static String[] tradeColumns = new String[]{"code", "name", "en", "type", "last",
            "prev_close", "upperLimit", "downLimit", "change", "bid", "offer", "priceUnit", "qtyUnit"};

    public TradeQuoteResponse parserQuoteTrade(String data, String exchange, String[] columns) {
        TradeQuoteResponse response = new TradeQuoteResponse();
        // Null or empty columns fall back to tradeColumns. data itself is not checked, so a bad
        // payload fails in the JSON parse and is logged.
        if (columns == null || columns.length == 0) {
            columns = tradeColumns;
        }

        try {
            JSONObject json = new JSONObject(data);
            JSONArray jsonResult = json.optJSONArray("snap");
            int resultSize = jsonResult.length();

            ArrayList<TradeQuoteItem> quoteItems = new ArrayList<>();
            TradeQuoteItem item = new TradeQuoteItem();
            item.market = exchange;

            // Only the two unit columns are handled here. Everything else goes through
            // setBaseField, so quote-only columns such as "open" or "volume" have no effect on a
            // TradeQuoteItem.
            for (int j = 0; j < resultSize; j++) {
                try {
                    String column = columns[j];
                    switch (column) {
                        case "priceUnit":
                            item.pricePosition2 = jsonResult.optString(j);
                            break;

                        case "qtyUnit":
                            item.setQuantityUnit(jsonResult.optString(j));
                            break;

                        default:
                            setBaseField(jsonResult, item, j, column);
                            break;
                    }

                } catch (Exception ex) {
                    L.printStackTrace(ex);
                }
            }

            // Only normalizeItem runs here, not calculateColumnValue. The trade item therefore
            // gets no bidPrice, no askPrice and no datetime.
            normalizeItem(item);

            quoteItems.add(item);
            response.quoteItems = quoteItems;
        } catch (Exception e) {
            L.printStackTrace(e);
        }

        return response;
    }


    /**
     * Reads "total" into categoryName and the rows from "list". Empty input returns the response
     * with neither field set.
     */
    public CateSortingResponse parserSorting(String response, String market, String[] columns) {
        CateSortingResponse cateSortingResponse = new CateSortingResponse();
        if (TextUtils.isEmpty(response))
            return cateSortingResponse;

        try {
            JSONObject json = new JSONObject(response);
            cateSortingResponse.categoryName = json.optString("total");
            cateSortingResponse.quoteItems = parseItems(json, market, columns);
        } catch (Exception e) {
            L.printStackTrace(e);
        }
        return cateSortingResponse;
    }

    /**
     * The full layout returned for MODE_DETAIL when all columns are requested. Depth comes from
     * the aggregated "bid"/"offer" arrays rather than single levels.
     */
    private static String[] detailColumns = {"code", "name", "en", "type", "prev_close", "open", "high",
            "low", "last", "avg", "change", "chg_rate", "amp_rate", "volume", "amount", "now_vol", "sell_vol", "buy_vol", "tradingDay",
            "settlementGroupID", "settlementID", "preSettlement", "preOpenInterest", "opt", "position_chg",
            "close", "settlement", "upperLimit", "downLimit", "preDelta", "currDelta", "updateMillisec", "entrustRatio",
            "entrustDiff", "posDiff", "currDiff", "underlyingType", "underlyingLastPx", "bid", "offer",
            "underlyingPreClose", "underlyingchg", "underlyingSymbol", "deliveryDay", "change1", "tradeStatus",
            "totalBid", "totalAsk", "callOrPut", "excercisePx", "premiumRate", "impliedVolatility",
            "riskFreeInterestRate", "riskIndicator", "leverageRatio", "remainingDays", "intersectionNum", "finalTradeDate"};


    /**
     * The full layout for MODE_SNAP. Depth comes as single levels through "bidpx1", "bidvol1",
     * "askpx1" and "askvol1", and are appended one value each.
     */
    public static String[] snapColumns = {"code", "name", "en", "type", "prev_close", "open", "high",
            "low", "last", "avg", "change", "chg_rate", "volume", "amount", "now_vol", "sell_vol", "buy_vol", "tradingDay",
            "settlementGroupID", "settlementID", "preSettlement", "preOpenInterest", "opt", "position_chg",
            "close", "settlement", "entrustRatio", "entrustDiff",
            "upperLimit", "downLimit", "preDelta", "currDelta", "updateMillisec", "bidpx1", "bidvol1",
            "askpx1", "askvol1", "underlyingType", "underlyingLastPx", "underlyingPreClose", "underlyingchg",
            "underlyingSymbol", "change1", "amp_rate", "posDiff", "tradeStatus", "totalAsk", "totalBid", "callOrPut", "excercisePx", "premiumRate", "impliedVolatility", "riskFreeInterestRate", "riskIndicator", "leverageRatio", "remainingDays", "intersectionNum", "finalTradeDate"};

    /**
     * Ids 33 and 34 both map to "bid", and 35 and 36 both map to "offer", so getFuturesColumns's
     * set keeps just one of each. Ids 137 and 138 name columns that only parserQuoteTrade handles;
     * on the quote paths those values are read and ignored.
     */
    private static SparseArray<String> createColumnIdMap () {
        SparseArray<String> columnIdMap = new SparseArray<String>();

        columnIdMap.put(1, "code");
        columnIdMap.put(2, "name");
        columnIdMap.put(0, "tradeStatus");

        columnIdMap.put(119, "tradingDay");
        columnIdMap.put(10, "open");
        columnIdMap.put(8, "high");
        columnIdMap.put(9, "low");
        columnIdMap.put(7, "last");
        columnIdMap.put(11, "prev_close");

        columnIdMap.put(18, "avg");
        columnIdMap.put(19, "change");
        columnIdMap.put(107, "change1");
        columnIdMap.put(-3, "chg_rate");
        columnIdMap.put(37, "amp_rate");
        columnIdMap.put(53, "entrustRatio");
        columnIdMap.put(54, "entrustDiff");
        columnIdMap.put(16, "upperLimit");
        columnIdMap.put(17, "downLimit");

        columnIdMap.put(13, "volume");
        columnIdMap.put(20, "amount");

        columnIdMap.put(14, "now_vol");
        columnIdMap.put(25, "sell_vol");
        columnIdMap.put(24, "buy_vol");

        columnIdMap.put(120, "settlementGroupID");
        columnIdMap.put(121, "settlementID");
        columnIdMap.put(68, "preSettlement");
        columnIdMap.put(123, "preOpenInterest");
        columnIdMap.put(124, "opt");
        columnIdMap.put(125, "position_chg");

        columnIdMap.put(126, "close");
        columnIdMap.put(127, "settlement");

        columnIdMap.put(100, "preDelta");
        columnIdMap.put(101, "currDelta");
        columnIdMap.put(102, "updateMillisec");
        columnIdMap.put(103, "underlyingLastPx");
        columnIdMap.put(104, "underlyingPreClose");
        columnIdMap.put(105, "underlyingchg");
        columnIdMap.put(106, "underlyingSymbol");
        columnIdMap.put(108, "posDiff");
        columnIdMap.put(109, "callOrPut");
        columnIdMap.put(110, "excercisePx");
        columnIdMap.put(111, "premiumRate");
        columnIdMap.put(112, "remainingDays");
        columnIdMap.put(113, "impliedVolatility");
        columnIdMap.put(114, "riskFreeInterestRate");
        columnIdMap.put(115, "riskIndicator");
        columnIdMap.put(116, "leverageRatio");
        columnIdMap.put(117, "intersectionNum");
        columnIdMap.put(118, "finalTradeDate");
        columnIdMap.put(128, "underlyingType");
        columnIdMap.put(129, "deliveryDay");

        columnIdMap.put(22, "bidpx1");
        columnIdMap.put(135, "bidvol1");
        columnIdMap.put(23, "askpx1");
        columnIdMap.put(136, "askvol1");
        columnIdMap.put(33, "bid");
        columnIdMap.put(34, "bid");
        columnIdMap.put(35, "offer");
        columnIdMap.put(36, "offer");
        columnIdMap.put(132, "totalBid");
        columnIdMap.put(133, "totalAsk");
        columnIdMap.put(134, "currDiff");
        columnIdMap.put(137, "qtyUnit");
        columnIdMap.put(138, "priceUnit");
        return columnIdMap;
    }

}
