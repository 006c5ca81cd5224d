/*
 * Converts JSON text into plain Java collections: an object becomes a HashMap and an array becomes
 * a list of HashMaps, nested to any depth, with each scalar kept as its text. Each value is turned
 * back into text with optString and tokenized again to tell nested objects and arrays from
 * scalars, then handed to the matching method recursively. The WithUnit variants work the same way
 * but, for the "/fndnav" data type, replace ACCUNITNAV, UNITNAV and GROWRATE scalars with
 * FormatUtility.format to 4. They pass the data type down so every nested level follows the same
 * rule. JSON errors are thrown to the caller.
 */
package com.drateto.core.parser;

import android.text.TextUtils;

import com.drateto.core.response.F10V2Response;
import com.drateto.core.util.FormatUtility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JsonParser2 {

    /**
     * Only the top-level kind is checked: an object fills detailMap and an array fills detailList.
     * Empty text, "{}" or "[]" leaves both unset, as does any other top-level value such as a bare
     * number.
     */
    public static F10V2Response parseResponse(String jsonResponse) throws JSONException {
        F10V2Response entity = new F10V2Response();
        if (!isEmptyJson(jsonResponse)) {
            Object json = new JSONTokener(jsonResponse).nextValue();
            if (json instanceof JSONObject) {
                entity.detailMap = parseJsonObject(jsonResponse);
            } else if (json instanceof JSONArray) {
                entity.detailList = parseJsonArray(jsonResponse);
            }
        }
        return entity;
    }

    /**
     * Same as the one-argument form, but routed through the WithUnit methods so the data type
     * reaches every level.
     */
    public static F10V2Response parseResponse(String jsonResponse, String dataType) throws JSONException {
        F10V2Response entity = new F10V2Response();
        if (!isEmptyJson(jsonResponse)) {
            Object json = new JSONTokener(jsonResponse).nextValue();
            if (json instanceof JSONObject) {
                entity.detailMap = parseJsonObjectWithUnit(jsonResponse, dataType);
            } else if (json instanceof JSONArray) {
                entity.detailList = parseJsonArrayWithUnit(jsonResponse, dataType);
            }
        }
        return entity;
    }

    /**
     * Returns null for empty text, "{}" or "[]". Otherwise it returns a map from each non-empty
     * key to a String, a nested HashMap or a nested List.
     */
    public static HashMap<String, Object> parseJsonObject(String jsonResponse) throws JSONException {
        HashMap<String, Object> jsonBody = null;
        if (!isEmptyJson(jsonResponse)) {
            jsonBody = new HashMap<>();
            JSONObject jsonObject = new JSONObject(jsonResponse);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                if (key == null || key.equals("")) {
                    continue;
                }
                // Every value is read as text whatever its JSON type, so the number 12 is stored
                // as the string "12", while object and array text is parsed again below.
                String rawValue = jsonObject.optString(key, null);
                // Keys whose value is an empty string, "{}" or "[]" are left out entirely, so
                // callers see a missing key instead of an empty value.
                if (isEmptyJson(rawValue)) {
                    continue;
                }

                Object value = rawValue;
                // JSONTokener reads only the first value of the text to decide its kind; the
                // recursive call then parses the full text.
                Object json = new JSONTokener(rawValue).nextValue();
                if (json instanceof JSONObject) {
                    value = parseJsonObject(rawValue);
                } else if (json instanceof JSONArray) {
                    value = parseJsonArray(rawValue);
                }
                jsonBody.put(key, value);
            }
        }
        return jsonBody;
    }

    public static HashMap<String, Object> parseJsonObjectWithUnit(String jsonResponse, String dataType) throws JSONException {
        HashMap<String, Object> jsonBody = null;
        if (!isEmptyJson(jsonResponse)) {
            jsonBody = new HashMap<>();
            JSONObject jsonObject = new JSONObject(jsonResponse);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                if (key == null || key.equals("")) {
                    continue;
                }
                String rawValue = jsonObject.optString(key, null);
                if (isEmptyJson(rawValue)) {
                    continue;
                }

                Object value = rawValue;
                Object json = new JSONTokener(rawValue).nextValue();
                if (json instanceof JSONObject) {
                    value = parseJsonObjectWithUnit(rawValue, dataType);
                } else if (json instanceof JSONArray) {
                    value = parseJsonArrayWithUnit(rawValue, dataType);
                }
                else if ("/fndnav".equals(dataType)
                        && (key.equals("ACCUNITNAV") || key.equals("UNITNAV") || key.equals("GROWRATE"))) {
                    value = FormatUtility.format(rawValue, 4);
                }
                jsonBody.put(key, value);
            }
        }
        return jsonBody;
    }

    public static List<HashMap<String, Object>> parseJsonArray(String jsonResponse) throws JSONException {
        List<HashMap<String, Object>> jsonBodyList = null;
        if (!isEmptyJson(jsonResponse)) {
            jsonBodyList = new ArrayList<>();
            JSONArray jsonArray = new JSONArray(jsonResponse);
            for (int index = 0; index < jsonArray.length(); index++) {
                // getJSONObject throws JSONException for an element that is not an object, so an
                // array of numbers or strings makes the whole call fail.
                JSONObject jsonObject = jsonArray.getJSONObject(index);
                HashMap<String, Object> jsonBody = new HashMap<String, Object>();
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    if (key == null || key.equals("")) {
                        continue;
                    }
                    String rawValue = jsonObject.optString(key, null);
                    if (isEmptyJson(rawValue)) {
                        continue;
                    }

                    Object value = rawValue;
                    Object json = new JSONTokener(rawValue).nextValue();
                    if (json instanceof JSONObject) {
                        value = parseJsonObject(rawValue);
                    } else if (json instanceof JSONArray) {
                        value = parseJsonArray(rawValue);
                    }
                    jsonBody.put(key, value);
                }
                // An element with no usable keys still adds an empty map, so list positions match
                // the source array.
                jsonBodyList.add(jsonBody);
            }
        }
        return jsonBodyList;
    }

    public static List<HashMap<String, Object>> parseJsonArrayWithUnit(String jsonResponse, String dataType) throws JSONException {
        List<HashMap<String, Object>> jsonBodyList = null;
        if (!isEmptyJson(jsonResponse)) {
            jsonBodyList = new ArrayList<>();
            JSONArray jsonArray = new JSONArray(jsonResponse);
            for (int index = 0; index < jsonArray.length(); index++) {
                JSONObject jsonObject = jsonArray.getJSONObject(index);
                HashMap<String, Object> jsonBody = new HashMap<String, Object>();
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    if (key == null || key.equals("")) {
                        continue;
                    }
                    String rawValue = jsonObject.optString(key, null);
                    if (isEmptyJson(rawValue)) {
                        continue;
                    }

                    Object value = rawValue;
                    Object json = new JSONTokener(rawValue).nextValue();
                    if (json instanceof JSONObject) {
                        value = parseJsonObjectWithUnit(rawValue, dataType);
                    } else if (json instanceof JSONArray) {
                        value = parseJsonArrayWithUnit(rawValue, dataType);
                    }
                    else if ("/fndnav".equals(dataType)
                            && (key.equals("ACCUNITNAV") || key.equals("UNITNAV") || key.equals("GROWRATE"))) {
                        value = FormatUtility.format(rawValue, 4);
                    }
                    jsonBody.put(key, value);
                }
                jsonBodyList.add(jsonBody);
            }
        }
        return jsonBodyList;
    }

    /**
     * Matches only the exact texts "{}" and "[]", so spaced forms such as "{ }" count as non-empty
     * and are parsed normally.
     */
    private static boolean isEmptyJson(String jsonString) {
        return TextUtils.isEmpty(jsonString) || "{}".equals(jsonString) || "[]".equals(jsonString);
    }
}
