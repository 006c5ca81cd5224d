/*
 * A text-only map of request parameters: every value is stored as a String, and null is kept as a
 * value. Writing a key that is already there replaces its old value.
 */
package com.android.thinkive.framework.compatible;

import java.util.HashMap;
import java.util.Map;

/**
 * The parameters of a request (funcNo and its fields), as text.
 */
public class Parameter {

    private final HashMap<String, String> params = new HashMap<>();

    /**
     * Same effect as setParameter. A repeated key overwrites rather than adding a second entry.
     */
    public void addParameter(String key, String value) {
        params.put(key, value);
    }

    public void addParameter(String key, int value) {
        params.put(key, String.valueOf(value));
    }

    public void setParameter(String key, String value) {
        params.put(key, value);
    }

    /** Adds every entry of map, its values as text. */
    public void addFromMap(Map<String, Object> map) {
        if (map == null) {
            return;
        }
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            // A null map value is stored as a null entry, so isExistKey(key) is then true while
            // getString(key) returns null.
            params.put(entry.getKey(), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
        }
    }

    public String getString(String key) {
        return params.get(key);
    }

    public boolean isExistKey(String key) {
        return params.containsKey(key);
    }

    public void removeParameter(String key) {
        params.remove(key);
    }

    public void clearParameter() {
        params.clear();
    }

    public boolean isEmpty() {
        return params.isEmpty();
    }

    /**
     * Returns the live map rather than a copy, so changes made through it change this Parameter.
     */
    public HashMap<String, String> getParams() {
        return params;
    }
}
