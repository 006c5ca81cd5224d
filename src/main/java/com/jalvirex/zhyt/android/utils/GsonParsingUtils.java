/*
 * Thin static wrappers over one shared Gson instance for converting objects to JSON and JSON to
 * beans, lists and maps. Each returns null when the input JSON is the literal null and lets Gson
 * parse exceptions propagate.
 */
package com.jalvirex.zhyt.android.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class GsonParsingUtils {
    
    private static Gson gson = null;
    
    static {
        if (gson == null) {
            gson = new Gson();
        }
    }
    
    private GsonParsingUtils() {
        
    }
    
    public static String setGsonString(Object bean) {
        String gsonString = null;
        if (gson != null) {
            gsonString = gson.toJson(bean);
        }
        return gsonString;
    }
    
    public static <T> T getGsonToBean(String jsonStr, Class<T> obj) {
        T t = null;
        if (gson != null) {
            t = gson.fromJson(jsonStr, obj);
        }
        return t;
    }
    
    public static Map<?, ?> getJsonToMap(String jsonStr){
        Map<?, ?> objMap = null;
        if(gson != null){
            Type type = new TypeToken<Map<?, ?>>(){}.getType();
            // With wildcard types Gson picks its own defaults: JSON objects become maps and
            // numbers become Double.
            objMap = gson.fromJson(jsonStr, type);
        }
        return objMap;
    }
    
    public static <T> List<T> getGsonToList(String jsonStr, Class<T> obj) {
        List<T> list = null;
        if (gson != null) {
            // getParameterized keeps the element class at runtime, so items are built as instances
            // of obj rather than maps.
            Type type = TypeToken.getParameterized(List.class, obj).getType();
            list = gson.fromJson(jsonStr, type);
        }
        return list;
    }
    public static <T> List<Map<String, T>> getGsonToListMaps(String jsonStr) {
        List<Map<String, T>> listMaps = null;
        if (gson != null) {
            // T is erased inside this token, so values are parsed with Gson's default types (maps,
            // Double, String) whatever T the caller names.
            Type type = new TypeToken<List<Map<String, T>>>() {
            }.getType();
            listMaps = gson.fromJson(jsonStr, type);
        }
        return listMaps;
    }
    public static <T> Map<String, T> getGsonToMaps(String jsonStr){
        Map<String, T> objMap = null;
        if(gson != null){
            // As in getGsonToListMaps, erased T means values arrive as Gson's default types.
            Type type = new TypeToken<Map<String, T>>(){}.getType();
            objMap = gson.fromJson(jsonStr, type);
        }
        return objMap;
    }
}
