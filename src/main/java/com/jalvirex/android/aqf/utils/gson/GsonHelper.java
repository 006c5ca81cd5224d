package com.jalvirex.android.aqf.utils.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;

import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONObject;

public class GsonHelper {
    private static GsonHelper gsonHelper = new GsonHelper();

    /**
     * One shared Gson for all plain conversions; the null checks recreate it if it was cleared.
     */
    private static com.google.gson.Gson gsonBasicStockBean = new com.google.gson.Gson();

    private static com.google.gson.GsonBuilder gsonBuilder = new com.google.gson.GsonBuilder();

    private GsonHelper() {
        if (gsonBasicStockBean == null) {
            gsonBasicStockBean = new com.google.gson.Gson();
        }
    }

    public static GsonHelper getInstance() {
        return gsonHelper;
    }

    public com.google.gson.Gson getGson() {
        if (gsonBasicStockBean == null) {
            gsonBasicStockBean = new com.google.gson.Gson();
        }
        return gsonBasicStockBean;
    }

    private Object fromJsonToList(String json, Type type) {
        return gsonBasicStockBean.fromJson(json, type);
    }

    /**
     * JSONObject and JSONArray are serialised to text and parsed again by Gson.
     */
    private Object fromJsonToList(JSONObject json, Type type) {
        return gsonBasicStockBean.fromJson(json.toString(), type);
    }

    private Object fromJsonToList(JSONArray json, Type type) {
        return gsonBasicStockBean.fromJson(json.toString(), type);
    }

    public Object fromJsonObject(JSONObject jsonObject, Type type) {

        return fromJsonToList(jsonObject, type);
    }

    public Object fromJsonObjectByAdapter(JSONObject jsonObject, TypeAdapterFactory factory, Type t) {

        // Each call builds its Gson on a builder of its own, so a reply is read with its own
        // request's factory even while other requests of the same type are in flight.
        return new com.google.gson.GsonBuilder().registerTypeAdapterFactory(factory)
                .create().fromJson(jsonObject.toString(), t);
    }

    public Object fromJsonObjectByAdapter(JSONObject jsonObject, TypeAdapter typeAdapter, Type t) {

        // Same here: the adapter (its field list) is the one of this reply's request.
        return new com.google.gson.GsonBuilder().registerTypeAdapter(t, typeAdapter)
                .create().fromJson(jsonObject.toString(), t);
    }
}
