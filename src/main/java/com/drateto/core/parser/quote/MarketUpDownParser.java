/*
 * Copies a JSON object's t- and y-prefixed time, up, down, equal, limit-up and limit-down fields
 * as strings, plus an integer list, into one MarketUpDownItem on the response.
 */
package com.drateto.core.parser.quote;

import android.text.TextUtils;

import com.drateto.core.bean.quote.MarketUpDownItem;
import com.drateto.core.disklrucache.L;
import com.drateto.core.response.quote.MarketUpDownResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MarketUpDownParser {

    public MarketUpDownParser() {
    }

    public MarketUpDownResponse parse(String response) {
        MarketUpDownResponse result = new MarketUpDownResponse();

        if (!TextUtils.isEmpty(response)) {
            try {
                // optString returns empty text for a missing key, so each string field is set once
                // parsing succeeds.
                JSONObject payload = new JSONObject(response);

                result.item = new MarketUpDownItem();
                result.item.tTime = payload.optString("tTime");
                result.item.yTime = payload.optString("yTime");

                result.item.tUp = payload.optString("tUp");
                result.item.tDown = payload.optString("tDown");
                result.item.tEqual = payload.optString("tEqual");
                result.item.tLimitUp = payload.optString("tLimitUp");
                result.item.tLimitDown = payload.optString("tLimitDown");

                result.item.yUp = payload.optString("yUp");
                result.item.yDown = payload.optString("yDown");
                result.item.yEqual = payload.optString("yEqual");
                result.item.yLimitUp = payload.optString("yLimitUp");
                result.item.yLimitDown = payload.optString("yLimitDown");

                // The list exists before the array is read. If "list" is absent, optJSONArray
                // gives null and length() throws; the catch absorbs it, leaving the string fields
                // set and the list empty. Non-numeric entries become 0 through optInt.
                result.item.list = new ArrayList<Integer>();
                JSONArray list = payload.optJSONArray("list");
                for (int i = 0; i < list.length(); i++) {
                    result.item.list.add(list.optInt(i));
                }
            } catch (Exception e) {
                // Failures are only printed, and a response object is always returned; item stays
                // unset by this method when the text is empty or not a JSON object.
                L.printStackTrace(e);
            }
        }

        return result;
    }
}
