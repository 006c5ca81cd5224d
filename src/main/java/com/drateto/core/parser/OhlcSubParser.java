/*
 * Parses two JSON formats of adjustment events. parseOhlcSub reads objects with keys "a" to "e"
 * into OHLCSubR factors, the input that OhlcRestorer takes. parseOhlcSubV2 reads [date, value1,
 * value2, type] arrays and merges them by date into FQItem records, which OhlcFqAdjuster turns
 * into factors. When the input parses as JSON, both methods set their list, and on a JSONException
 * they keep the entries read before the error.
 */
package com.drateto.core.parser;

import android.text.TextUtils;

import com.drateto.core.disklrucache.L;
import com.drateto.core.response.OHLCSubR;
import com.drateto.core.response.OHLCSubResponse;
import com.drateto.core.response.OHLCSubResponseV2;
import com.drateto.core.util.StringUtil;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OhlcSubParser {

    /**
     * Empty or null input returns immediately, with ohlcSubItems left unset. An empty JSON object
     * returns an empty list.
     */
    public static OHLCSubResponse parseOhlcSub(String jString) {
        OHLCSubResponse response = new OHLCSubResponse();
        if (TextUtils.isEmpty(jString)) {
            return response;
        }
        CopyOnWriteArrayList<OHLCSubR> ohlcSubItems = new CopyOnWriteArrayList<>();

        try {
            JSONObject jObj = new JSONObject(jString);

            if (jObj.length() == 0) {
                response.ohlcSubItems = ohlcSubItems;
                return response;
            }

            // A missing "s" or "fq" throws, which is caught, so the response carries an empty
            // list.
            response.symbol = jObj.getString("s");
            JSONArray _jArray = jObj.getJSONArray("fq");
            for (int i = 0; i < _jArray.length(); i++) {
                OHLCSubR data = new OHLCSubR();
                // jObj is reassigned to the current entry. The top-level object is not needed
                // after "fq" has been read.
                jObj = _jArray.getJSONObject(i);
                // Absent keys "a" to "e" default to "0", so later numeric parsing gets a number.
                data.date = jObj.optString("a", "0");
                data.dividend = jObj.optString("b", "0");
                data.bonusRatio = jObj.optString("c", "0");
                data.rightsPrice = jObj.optString("d", "0");
                data.rightsRatio = jObj.optString("e", "0");
                ohlcSubItems.add(data);
            }
        } catch (JSONException e) {
            L.printStackTrace(e);
        }
        response.ohlcSubItems = ohlcSubItems;
        return response;
    }

    // Each "fq" entry is [date, value1, value2, type]; entries of the same date are merged into one FQItem.
    public static OHLCSubResponseV2 parseOhlcSubV2(String json) {
        OHLCSubResponseV2 resp = new OHLCSubResponseV2();
        CopyOnWriteArrayList<FQItem> fqItems = new CopyOnWriteArrayList<>();

        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.length() == 0) {
                resp.fqItems = fqItems;
                return resp;
            }

            resp.symbol = jsonObject.getString("s");
            JSONArray evtArray = jsonObject.getJSONArray("fq");
            HashMap<String, FQItem> fqMap = new HashMap<>();

            String date;
            FQItem fqItem;
            for (int i = 0; i < evtArray.length(); ++i) {
                JSONArray evtObj = evtArray.getJSONArray(i);
                // The date is normalised by StringUtil.handleFqDateTime, and the normalised text
                // is the key used for merging.
                date = StringUtil.handleFqDateTime(evtObj.optString(0));
                String type = evtObj.optString(3);
                String value1 = evtObj.optString(1);
                String value2 = evtObj.optString(2);
                fqItem = fqMap.get(date);
                // A new FQItem is appended only the first time its date appears, so the list keeps
                // dates in order of first appearance.
                if (fqItem == null) {
                    fqItem = new FQItem();
                    fqItems.add(fqItem);
                }

                fqItem.date = date;
                // Types "05", "04", "03", "01" and "02" each fill their own fields; any other type
                // only sets the date. For example, [d,"0.5","","05"] and [d,"","0.3","01"] merge
                // into one item with dividend "0.5" and bonusRatio "0.3". A repeated type on the
                // same date overwrites the earlier values.
                if (type.equals("05")) {
                    fqItem.dividend = value1;
                } else if (type.equals("04")) {
                    fqItem.rightsPrice = value1;
                    fqItem.rightsRatio = value2;
                } else if (type.equals("03")) {
                    fqItem.issuePrice = value1;
                    fqItem.issueRatio = value2;
                } else if (type.equals("01")) {
                    fqItem.bonusRatio = value2;
                } else if (type.equals("02")) {
                    fqItem.transferRatio = value2;
                }

                fqMap.put(fqItem.date, fqItem);
            }
        } catch (JSONException e) {
            L.printStackTrace(e);
        }

        // The list is assigned even after a JSONException, so callers always get the events read
        // up to that point.
        resp.fqItems = fqItems;
        return resp;
    }
}
