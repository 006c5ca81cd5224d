package com.drateto.core.parser.compound;

import android.text.TextUtils;

import com.drateto.core.disklrucache.L;
import com.drateto.core.network.HttpData;
import com.drateto.core.response.compound.CompoundUpDownResponse;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The rise/fall line of a market (counts of rising, flat and falling stocks over time): a JSON
 * object whose "line" array holds [time, up, same, down] rows.
 */
public class CompoundUpDownParser {

    public static CompoundUpDownResponse parse(HttpData data) {
        CompoundUpDownResponse response = new CompoundUpDownResponse();
        response.rows = new ArrayList<>();
        if (data == null || TextUtils.isEmpty(data.method)) {
            return response;
        }
        try {
            JSONObject json = new JSONObject(data.method);
            response.code = json.optString("code");
            JSONArray line = json.optJSONArray("line");
            for (int i = 0; line != null && i < line.length(); i++) {
                JSONArray row = line.getJSONArray(i);
                String[] fields = new String[row.length()];
                for (int j = 0; j < fields.length; j++) {
                    fields[j] = row.optString(j);
                }
                response.rows.add(fields);
            }
        } catch (Exception e) {
            L.printStackTrace(e);
        }
        return response;
    }
}
