package com.android.jalvirex.framework.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON to beans (Gson).
 */
public class JsonParseUtil {

    private static final Gson GSON = new Gson();

    public static <T> T parseJsonToObject(String json, Class<T> clazz) {
        return json == null ? null : GSON.fromJson(json, clazz);
    }

    public static <T> T parseJsonToObject(JSONObject json, Class<T> clazz) {
        return json == null ? null : GSON.fromJson(json.toString(), clazz);
    }

    /** A JSON array as a list of beans; an empty list for no text. */
    public static <T> List<T> paseJsonToList(String json, Class<T> clazz) {
        if (json == null || json.trim().isEmpty()) {
            return new ArrayList<T>();
        }
        List<T> list = GSON.fromJson(json, TypeToken.getParameterized(ArrayList.class, clazz).getType());
        return list == null ? new ArrayList<T>() : list;
    }
}
