/*
 * Wraps one private SharedPreferences file chosen by name, reading strings and booleans with
 * caller defaults and writing them asynchronously through apply. When built with a null context,
 * every read returns the given default, getAll returns an empty map, and writes and clear do
 * nothing.
 */
package com.drateto.core.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * One named SharedPreferences file of the SDK. Without a context it reads defaults and writes
 * nothing.
 */
public class PreferencesHelper {
    private final SharedPreferences preferences;

    public PreferencesHelper(Context context, String name) {
        // MODE_PRIVATE keeps the file to this app. A null context leaves preferences null, and
        // every method checks for that first.
        preferences = context == null ? null : context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return preferences == null ? defValue : preferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        if (preferences != null) {
            preferences.edit().putString(key, value).apply();
        }
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences == null ? defValue : preferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        if (preferences != null) {
            preferences.edit().putBoolean(key, value).apply();
        }
    }

    /** Every entry, values as text. */
    public Map<String, String> getAll() {
        Map<String, String> all = new java.util.HashMap<>();
        if (preferences != null) {
            for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
                // String.valueOf turns each stored value into text, so a stored boolean true
                // becomes "true" and an int 5 becomes "5". The map's values lose their original
                // types.
                all.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return all;
    }

    public void clear() {
        if (preferences != null) {
            preferences.edit().clear().apply();
        }
    }
}
