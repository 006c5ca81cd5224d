/*
 * Turns a JSON candlestick payload into an OHLCResponse. It first reads the header values code,
 * total, begin and end. Each entry of "kline" is then a positional array whose slots are named by
 * the parallel field array. Each recognised name fills one OHLCItem property; prices and volume
 * are reformatted through FormatUtility with the "bk" market tag. Empty input yields a bare
 * response, and a JSON failure is logged while whatever was parsed up to that point is still
 * returned.
 */
package com.drateto.core.parser.chart2;

import android.text.TextUtils;

import com.drateto.core.OHLCItem;
import com.drateto.core.disklrucache.L;
import com.drateto.core.response.OHLCResponse;
import com.drateto.core.util.FormatUtility;

import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OhlcResponseParser {

    public static OHLCResponse parseOhlc(String rawData, boolean combineTradeDay, String[] field) {
        OHLCResponse response = new OHLCResponse();
        if (TextUtils.isEmpty(rawData)) return response;
        JSONObject object;
        try {
            object = new JSONObject(rawData);
            response.code = object.optString("code");
            response.total = object.optInt("total");
            response.begin = object.optInt("begin");
            response.end = object.optInt("end");

            // getJSONArray throws when "kline" is absent or not an array; control then jumps to
            // the catch, so the header values stay set but ohlcItems is never assigned here.
            JSONArray array = object.getJSONArray("kline");

            if (array != null && array.length() > 0) {
                response.ohlcItems = new CopyOnWriteArrayList<>();
                int len = array.length();
                for (int i = 0; i < len; i++) {
                    OHLCItem item = new OHLCItem();
                    JSONArray subArray = array.optJSONArray(i);
                    // Starts as an empty string so a row without a tradeDay slot produces a
                    // datetime of just the time (or empty), never the text null.
                    String tradeDay = "";
                    // Bounded by the row's own length, so field must have at least as many names
                    // as the longest row; a shorter field array throws
                    // ArrayIndexOutOfBoundsException, which the JSONException handler does not
                    // catch.
                    for (int j = 0; j < subArray.length(); j++) {
                        String temp = field[j];
                        switch (temp) {
                            case "tradeDay":
                                tradeDay = subArray.optString(j);
                                break;
                            case "time":
                                item.time = subArray.optString(j);
                                break;
                            case "highBlockIndex":
                                String high = subArray.optString(j);
                                item.highPrice = FormatUtility.formatPrice(high, "bk");
                                break;
                            case "blockIndex":
                                String close = subArray.optString(j);
                                item.closePrice = FormatUtility.formatPrice(close, "bk");
                                break;
                            case "openBlockIndex":
                                String open = subArray.optString(j);
                                item.openPrice = FormatUtility.formatPrice(open, "bk");
                                break;
                            case "lowBlockIndex":
                                String low = subArray.optString(j);
                                item.lowPrice = FormatUtility.formatPrice(low, "bk");
                                break;
                            case "preCloseBlockIndex":
                                String preClose = subArray.optString(j);
                                item.preClosePrice = FormatUtility.formatPrice(preClose, "bk");
                                break;
                            case "totalTrdVolume":
                                item.volume = FormatUtility.formatVolumeRowData(subArray.optString(j), "bk");
                                break;
                            case "totalTradeMoney":
                                item.amount = subArray.optString(j);
                                break;
                        }
                    }

                    // Pads a single leading hour digit, e.g. "93000" becomes "093000", so early
                    // times have the same width as times from 10 onward.
                    if(!TextUtils.isEmpty(item.time) && item.time.startsWith("9")) {
                        item.time = "0" + item.time;
                    }

                    // Both branches concatenate without a separator; with combineTradeDay false
                    // the time stays only in item.time.
                    if (combineTradeDay) {
                        item.datetime = tradeDay + item.time;
                    }else {
                        item.datetime = tradeDay;
                    }
                    response.ohlcItems.add(item);
                }
            }
        } catch (JSONException e) {
            // Only logged; items already added to ohlcItems remain in the returned response.
            L.printStackTrace(e);
        }
        return response;
    }

}
