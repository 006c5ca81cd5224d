/*
 * Builds OHLCResponse item lists from two kinds of K-line payload. One is JSON whose "kline" array
 * holds one array per bar; parseKlineJson reads full bars from it and parseKlineJsonFiltered reads
 * intraday points of one day. The other is compact text, where rows are split on
 * ParserSeparators.SEPARATOR_ETX and fields on SEPARATOR_STX; each field is decoded with
 * Base93.getDecodeNumber and assigned by position through the period's key table.
 * parseFormattedKline passes prices through FormatUtility.formatPrice, while decodeKline keeps the
 * decoded text as is. For a recognised period, every path returns a new response whose ohlcItems
 * is a non-null list.
 */
package com.drateto.core.parser;

import android.text.TextUtils;

import com.drateto.core.OHLCItem;
import com.drateto.core.disklrucache.L;
import com.drateto.core.response.OHLCResponse;
import com.drateto.core.util.FormatUtility;
import com.drateto.util.Base93;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OhlcParser2 {

    private static String TAG = "u";
    // Field order of each row in the separator-delimited K-line data, one table per period.
    private static final String[] dayKeys = new String[]{"datetime", "none", "openPrice", "highPrice", "lowPrice", "closePrice",
            "tradeVolume", "reference_price", "transaction_price", "fp_volume", "fp_amount", "prev_close_price"};
    /**
     * All ten period tables currently hold the same keys, so a layout change for one period means
     * editing only that period's array.
     */
    private static final String[] weekKeys = new String[]{"datetime", "none", "openPrice", "highPrice", "lowPrice", "closePrice",
            "tradeVolume", "reference_price", "transaction_price", "fp_volume", "fp_amount", "prev_close_price"};
    private static final String[] monthKeys = new String[]{"datetime", "none", "openPrice", "highPrice", "lowPrice", "closePrice",
            "tradeVolume", "reference_price", "transaction_price", "fp_volume", "fp_amount", "prev_close_price"};
    private static final String[] yearKeys = new String[]{"datetime", "none", "openPrice", "highPrice", "lowPrice", "closePrice",
            "tradeVolume", "reference_price", "transaction_price", "fp_volume", "fp_amount", "prev_close_price"};
    private static final String[] minute1Keys = new String[]{"datetime", "none", "openPrice", "highPrice", "lowPrice", "closePrice",
            "tradeVolume", "reference_price", "transaction_price", "fp_volume", "fp_amount", "prev_close_price"};
    private static final String[] minute5Keys = new String[]{"datetime", "none", "openPrice", "highPrice", "lowPrice", "closePrice",
            "tradeVolume", "reference_price", "transaction_price", "fp_volume", "fp_amount", "prev_close_price"};
    private static final String[] minute15Keys = new String[]{"datetime", "none", "openPrice", "highPrice", "lowPrice", "closePrice",
            "tradeVolume", "reference_price", "transaction_price", "fp_volume", "fp_amount", "prev_close_price"};
    private static final String[] minute30Keys = new String[]{"datetime", "none", "openPrice", "highPrice", "lowPrice", "closePrice",
            "tradeVolume", "reference_price", "transaction_price", "fp_volume", "fp_amount", "prev_close_price"};
    private static final String[] minute60Keys = new String[]{"datetime", "none", "openPrice", "highPrice", "lowPrice", "closePrice",
            "tradeVolume", "reference_price", "transaction_price", "fp_volume", "fp_amount", "prev_close_price"};
    private static final String[] minute120Keys = new String[]{"datetime", "none", "openPrice", "highPrice", "lowPrice", "closePrice",
            "tradeVolume", "reference_price", "transaction_price", "fp_volume", "fp_amount", "prev_close_price"};

    /**
     * Each kline row is read by position: time, open, high, low, close, volume, reference, none,
     * iopv, iopvPre, and an optional field 10. A JSONException stops the loop, but the bars parsed
     * before it are still returned because the list is added after the catch.
     */
    public static OHLCResponse parseKlineJson(String json, String market, String subtype) {
        OHLCResponse response = new OHLCResponse();
        response.ohlcItems = new CopyOnWriteArrayList<>();
        List<OHLCItem> list = new ArrayList<>();

        if (json != null && json.length() != 0) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                response.symbol = jsonObject.optString("code");
                response.startTime = jsonObject.optInt("total");
                response.endTime = jsonObject.optLong("begin");
                response.updateTime = jsonObject.optLong("end");
                JSONArray jsonArray = jsonObject.optJSONArray("kline");
                // Checking jsonArray for null in the loop condition means a missing "kline" key
                // gives an empty item list.
                for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                    OHLCItem item = new OHLCItem();
                    // If an element is not an array, getJSONArray throws. The remaining rows are
                    // then abandoned, not skipped.
                    JSONArray point = jsonArray.getJSONArray(i);
                    if (point == null || point.length() == 0) {
                        continue;
                    }
                    // yyyyMMdd followed by an optional HHmmss part
                    String time = point.optString(0);
                    // A 14-character time splits into the first 8 characters for datetime and
                    // characters 8 to 13 for transactionPrice. A 9 to 13 character time keeps only
                    // its first 8 characters. A time of 8 or fewer characters is stored whole.
                    if (!TextUtils.isEmpty(time) && time.length() > 8) {
                        item.datetime = time.substring(0, 8);
                        if(time.length() >= 14) {
                            item.transactionPrice = time.substring(8, 14);
                        }
                    } else {
                        item.datetime = time;
                    }

                    item.openPrice = point.optString(1);
                    item.highPrice = point.optString(2);
                    item.lowPrice = point.optString(3);
                    item.closePrice = point.optString(4);
                    item.tradeVolume = FormatUtility.formatVolumeRowData(point.optString(5), market, subtype);
                    // The reference text is converted to a double before checkECalculate produces
                    // the stored string.
                    item.referencePrice = FormatUtility.checkECalculate(FormatUtility.formatStringToDouble(point.optString(6)));
                    item.none = point.optString(7);
                    item.iopv = FormatUtility.formatVolumeRowData(point.optString(8), market, subtype);
                    item.iopvPre = point.optString(9);
                    // optString returns "" for a missing index, so a row without field 10 keeps
                    // field 7 in none. A JSON null at index 10 comes back as the text "null" and
                    // is ignored the same way.
                    String fp = point.optString(10);
                    if(!TextUtils.isEmpty(fp) && !"null".equals(fp)) {
                        item.none = point.optString(10);
                    }
                    list.add(item);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            response.ohlcItems.addAll(list);

            return response;
        }
        return response;
    }

    /**
     * Intraday rows are read by position as datetime, close, volume, average price and none. Only
     * rows whose first 8 datetime characters equal filterDate are kept. Unlike parseKlineJson,
     * this method does not read "total".
     */
    public static OHLCResponse parseKlineJsonFiltered(String filterDate, String json, String market, String subtype) {
        OHLCResponse response = new OHLCResponse();
        response.ohlcItems = new CopyOnWriteArrayList<>();
        List<OHLCItem> list = new ArrayList<>();

        if (json != null && json.length() != 0) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                response.symbol = jsonObject.optString("code");
                response.endTime = jsonObject.optLong("begin");
                response.updateTime = jsonObject.optLong("end");

                JSONArray jsonArray = jsonObject.optJSONArray("kline");
                for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                    OHLCItem item = new OHLCItem();
                    JSONArray point = jsonArray.getJSONArray(i);
                    if (point == null || point.length() == 0) {
                        continue;
                    }
                    item.datetime = point.optString(0);
                    // only keep points of the requested day
                    if (item.datetime.length() >= 8 && !item.datetime.substring(0, 8).equals(filterDate)) {
                        continue;
                    }
                    item.closePrice = point.optString(1);
                    item.tradeVolume = FormatUtility.formatVolumeRowData(point.optString(2), market, subtype);
                    item.averagePrice = point.optString(3);
                    item.none = point.optString(4);

                    list.add(item);
                }
            } catch (JSONException e) {
                L.printStackTrace(e);
            }

            response.ohlcItems.addAll(list);
            // After filtering, startTime holds the number of points kept. For example, 240 kept
            // rows give 240.
            response.startTime = response.ohlcItems.size();

            return response;
        }
        return response;
    }

    /**
     * Fields beyond keys.length are ignored. A row with fewer fields leaves the later item fields
     * unset. Both separators are used as regular expressions by String.split, and split drops
     * trailing empty strings.
     */
    private static OHLCResponse parseKlineRows(String period, String[] keys, String res, String market, String subtype) {
        OHLCResponse resp = new OHLCResponse();
        resp.ohlcItems = new CopyOnWriteArrayList<>();

        if (res != null && res.length() != 0) {
            String[] arr = res.split(ParserSeparators.SEPARATOR_ETX);

            if (arr.length > 0) {
                for (String row : arr) {
                    OHLCItem item = new OHLCItem();
                    String[] fields = row.split(ParserSeparators.SEPARATOR_STX);

                    for (int i = 0; i < fields.length; ++i) {
                        if (i < keys.length) {
                            fillKlineField(period, keys[i], item, fields[i], market, subtype);
                        }
                    }

                    resp.ohlcItems.add(item);
                }
            }
        }

        return resp;
    }

    /**
     * Key names do not match the item fields they fill: "none" feeds transactionPrice,
     * "transaction_price" feeds referencePrice, and both "reference_price" and "prev_close_price"
     * feed none. Because keys are handled in table order, prev_close_price at index 11 replaces
     * reference_price at index 7 when a row has 12 fields. A decoded time "93000" becomes
     * "093000".
     */
    private static void fillKlineField(String period, String key, OHLCItem item, String value, String market, String subtype) {
        String decoded = Base93.getDecodeNumber(value);
        if (key.equals("datetime")) {
            item.datetime = decoded;
        } else if (key.equals("openPrice")) {
            item.openPrice = FormatUtility.formatPrice(decoded, market, subtype);
        } else if (key.equals("highPrice")) {
            item.highPrice = FormatUtility.formatPrice(decoded, market, subtype);
        } else if (key.equals("lowPrice")) {
            item.lowPrice = FormatUtility.formatPrice(decoded, market, subtype);
        } else if (key.equals("closePrice")) {
            item.closePrice = FormatUtility.formatPrice(decoded, market, subtype);
        } else if (key.equals("tradeVolume")) {
            // Volume is formatted only when both market and subtype are non-empty; otherwise the
            // decoded text is stored unchanged.
            item.tradeVolume = !TextUtils.isEmpty(market) && !TextUtils.isEmpty(subtype) ? FormatUtility.formatVolumeRowData(decoded, market, subtype) : decoded;
        } else if (key.equals("reference_price")) {
            item.none = FormatUtility.formatPrice(decoded, market, subtype);
        } else if (key.equals("transaction_price")) {
            item.referencePrice = decoded;
        } else if (key.equals("fp_volume")) {
            item.iopv = !TextUtils.isEmpty(market) && !TextUtils.isEmpty(subtype) ? FormatUtility.formatVolumeRowData(decoded, market, subtype) : decoded;
        } else if (key.equals("fp_amount")) {
            item.iopvPre = decoded;
        } else if (key.equals("prev_close_price")) {
            // Whatever reference_price wrote to none is overwritten here when this twelfth field
            // is present.
            item.none = FormatUtility.formatPrice(decoded, market, subtype);
        } else if (key.equals("none")) {
            // pad a five-digit time to six digits
            item.transactionPrice = decoded == null ? decoded : (decoded.length() == 5 ? "0" + decoded : decoded);
        }
    }

    /**
     * The period string selects the key table, and a null period throws NullPointerException. An
     * unknown period returns a plain new OHLCResponse whose ohlcItems is not set here.
     */
    public static OHLCResponse decodeKline(String period, String data, String market, String subtype) {
        return period.equals("dayk") ? decodeKlineRows(period, dayKeys, data, market, subtype) :
                (period.equals("weekk") ? decodeKlineRows(period, weekKeys, data, market, subtype) :
                        (period.equals("monthk") ? decodeKlineRows(period, monthKeys, data, market, subtype) :
                                (period.equals("yeark") ? decodeKlineRows(period, yearKeys, data, market, subtype) :
                                        (period.equals("m1") ? decodeKlineRows(period, minute1Keys, data, market, subtype) :
                                                (period.equals("m5") ? decodeKlineRows(period, minute5Keys, data, market, subtype) :
                                                        (period.equals("m15") ? decodeKlineRows(period, minute15Keys, data, market, subtype) :
                                                                (period.equals("m30") ? decodeKlineRows(period, minute30Keys, data, market, subtype) :
                                                                        (period.equals("m60") ? decodeKlineRows(period, minute60Keys, data, market, subtype) :
                                                                                (period.equals("m120") ? decodeKlineRows(period, minute120Keys, data, market, subtype) :
                                                                                        new OHLCResponse())))))))));
    }

    /**
     * Splitting and field assignment work the same way as in parseKlineRows. The only difference
     * is that fields are filled by fillDecodedField.
     */
    private static OHLCResponse decodeKlineRows(String period, String[] keys, String data, String market, String subtype) {
        OHLCResponse response = new OHLCResponse();
        response.ohlcItems = new CopyOnWriteArrayList<>();

        if (data != null && data.length() != 0) {
            String[] rows = data.split(ParserSeparators.SEPARATOR_ETX);

            if (rows.length > 0) {
                for (String row : rows) {
                    OHLCItem item = new OHLCItem();
                    String[] fields = row.split(ParserSeparators.SEPARATOR_STX);

                    for (int i = 0; i < fields.length; ++i) {
                        if (i < keys.length) {
                            fillDecodedField(period, keys[i], item, fields[i], market, subtype);
                        }
                    }

                    response.ohlcItems.add(item);
                }
            }
        }

        return response;
    }

    /**
     * Prices are stored as decoded, without formatPrice. The fp_volume, fp_amount and
     * prev_close_price keys match no branch, so none comes only from reference_price and iopv and
     * iopvPre stay unset. The five-digit time padding matches fillKlineField.
     */
    private static void fillDecodedField(String period, String key, OHLCItem item, String value, String market, String subtype) {
        String decoded = Base93.getDecodeNumber(value);
        if (key.equals("datetime")) {
            item.datetime = decoded;
        } else if (key.equals("openPrice")) {
            item.openPrice = decoded;
        } else if (key.equals("highPrice")) {
            item.highPrice = decoded;
        } else if (key.equals("lowPrice")) {
            item.lowPrice = decoded;
        } else if (key.equals("closePrice")) {
            item.closePrice = decoded;
        } else if (key.equals("tradeVolume")) {
            item.tradeVolume = !TextUtils.isEmpty(market) && !TextUtils.isEmpty(subtype) ? FormatUtility.formatVolumeRowData(decoded, market, subtype) : decoded;
        } else if (key.equals("reference_price")) {
            item.none = decoded;
        } else if (key.equals("transaction_price")) {
            item.referencePrice = decoded;
        } else if (key.equals("none")) {
            item.transactionPrice = decoded == null ? decoded : (decoded.length() == 5 ? "0" + decoded : decoded);
        }
    }

    /**
     * This dispatches in the same way as decodeKline. The difference is that prices are formatted
     * per market and subtype by fillKlineField.
     */
    public static OHLCResponse parseFormattedKline(String period, String data, String market, String subtype) {
        return period.equals("dayk") ? parseKlineRows(period, dayKeys, data, market, subtype) :
                (period.equals("weekk") ? parseKlineRows(period, weekKeys, data, market, subtype) :
                        (period.equals("monthk") ? parseKlineRows(period, monthKeys, data, market, subtype) :
                                (period.equals("yeark") ? parseKlineRows(period, yearKeys, data, market, subtype) :
                                        (period.equals("m1") ? parseKlineRows(period, minute1Keys, data, market, subtype) :
                                                (period.equals("m5") ? parseKlineRows(period, minute5Keys, data, market, subtype) :
                                                        (period.equals("m15") ? parseKlineRows(period, minute15Keys, data, market, subtype) :
                                                                (period.equals("m30") ? parseKlineRows(period, minute30Keys, data, market, subtype) :
                                                                        (period.equals("m60") ? parseKlineRows(period, minute60Keys, data, market, subtype) :
                                                                                (period.equals("m120") ? parseKlineRows(period, minute120Keys, data, market, subtype) :
                                                                                        new OHLCResponse())))))))));
    }
}
