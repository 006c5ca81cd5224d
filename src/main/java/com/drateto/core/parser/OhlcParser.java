/*
 * Parses a JSON candlestick response into an OHLCResponse. Header numbers are copied from the root
 * object, and each "kline" row, a positional array, becomes one OHLCItem. Its prices and volume
 * are converted using the requested exchange code and data type. Exceptions are logged and the
 * response is returned as far as it was filled.
 */
package com.drateto.core.parser;

import com.drateto.core.OHLCItem;
import com.drateto.core.disklrucache.L;
import com.drateto.core.response.OHLCResponse;

import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class OhlcParser extends BaseParser {
    /**
     * Column order of each kline row. "prevClose" has no case in parseOhlc, so a tenth column is
     * visited but not stored.
     */
    private String[] klineKeys = {"date", "open", "high", "low", "close", "volume", "amount", "avg", "prevsettleprice", "prevClose"};

    /**
     * Returns the array itself, not a copy, so writing to it changes how later rows are parsed.
     */
    public String[] getKlineKeys() {
        return klineKeys;
    }

    public OHLCResponse parseOhlc(String ohlcString, String requestExchangeCode, String requestDataType) {

        OHLCResponse entity = new OHLCResponse();
        try {
            JSONObject rootObj = new JSONObject(ohlcString);
            // optString gives an empty symbol for a missing key, and optInt gives 0 for each
            // missing or non-numeric header number.
            entity.symbol = rootObj.optString("code");
            entity.startTime = rootObj.optInt("total");
            entity.endTime = rootObj.optInt("begin");
            entity.updateTime = rootObj.optInt("end");
            JSONArray kline = rootObj.optJSONArray("kline");
            // For a missing or empty "kline" array, ohlcItems stays unset rather than empty.
            if (kline != null && kline.length() > 0) {
                entity.ohlcItems = new CopyOnWriteArrayList<>();
                for (int i = 0; i < kline.length(); i++) {
                    OHLCItem item = new OHLCItem();
                    JSONArray jsonArray = kline.optJSONArray(i);
                    // Columns map to klineKeys by position, so a row with fewer columns leaves the
                    // later fields unset.
                    for (int j = 0; j < jsonArray.length(); j++) {
                        switch (klineKeys[j]) {
                            case "date":
                                try {
                                    String date = jsonArray.optString(j);
                                    // The first 8 characters become datetime and the rest becomes
                                    // transactionPrice, so a 12-character value gives 8 and 4. A
                                    // value shorter than 8 throws before either field is set, and
                                    // the other columns are still read.
                                    item.datetime = date.substring(0, 8);
                                    item.transactionPrice = date.substring(8);
                                } catch (Exception e) {
                                    L.printStackTrace(e);
                                }
                                break;
                            case "amount":
                                // optLong drops any fraction and gives 0 for unreadable text; the
                                // result is stored as its decimal string.
                                item.referencePrice = String.valueOf(jsonArray.optLong(j));
                                break;
                            case "prevsettleprice":
                                item.none = parsePrice(jsonArray.optString(j), requestExchangeCode, requestDataType);
                                break;
                            case "open":
                                item.openPrice = parsePrice(jsonArray.optString(j), requestExchangeCode, requestDataType);
                                break;
                            case "high":
                                item.highPrice = parsePrice(jsonArray.optString(j), requestExchangeCode, requestDataType);
                                break;
                            case "low":
                                item.lowPrice = parsePrice(jsonArray.optString(j), requestExchangeCode, requestDataType);
                                break;
                            case "close":
                                item.closePrice = parsePrice(jsonArray.optString(j), requestExchangeCode, requestDataType);
                                break;
                            case "volume":
                                item.tradeVolume = parseVolume(jsonArray.optString(j), requestExchangeCode, requestDataType);
                                break;
                            case "avg":
                                item.averagePrice = parsePrice(jsonArray.optString(j), requestExchangeCode, requestDataType);
                                break;
                        }
                    }
                    entity.ohlcItems.add(item);
                }
            }
        } catch (Exception e) {
            L.printStackTrace(e);
        }
        return entity;
    }
}
