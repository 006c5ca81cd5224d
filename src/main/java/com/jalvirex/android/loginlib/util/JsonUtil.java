/*
 * Turns a JSON object string into a flat map of its top-level keys. Nested objects and arrays stay
 * as org.json values inside the map.
 */
package com.jalvirex.android.loginlib.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

    public static Map<String, Object> analyzeJSONMap(String response)  {
        try {
            JSONObject jsonObject = new JSONObject(response);
            Iterator iterator = jsonObject.keys();
            Map<String, Object> responseMap = new HashMap<>();

            while(iterator.hasNext()) {
                String key = (String)iterator.next();
                // get() keeps org.json types, so a JSON null arrives as JSONObject.NULL rather
                // than Java null.
                responseMap.put(key, jsonObject.get(key));
            }

            return responseMap;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
