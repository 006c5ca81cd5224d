/*
 * Stores and reads String, int, long, float and boolean settings in one private SharedPreferences
 * file, and copies each write with a non-empty key into the CacheUtils singleton as text. Each put
 * method stages the value on an editor, updates the cache, then commits. Each get method reads the
 * file first and uses the cached text only when that read equals the caller's default. It falls
 * back to the default when the cache entry is empty, "null" or fails to parse.
 */
package com.android.jalvirex.framework.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * SharedPreferences存储工具类
 */

public class PreferencesUtil {

    /**
     * File name used by every call; it is public and not final, so reassigning it redirects later
     * reads and writes while the cache entries stay.
     */
    public static String preferencesName = "jalvirex";

    public static boolean putString(Context context, String key, String value) {
        SharedPreferences.Editor preference = context
                .getSharedPreferences(preferencesName, Context.MODE_PRIVATE)
                .edit();
        preference.putString(key, value);
        // A null or empty key is still written to the file but is never copied to the cache.
        if (!TextUtils.isEmpty(key)) {
            // A null or empty value is cached as the text "null", which getString treats like a
            // missing cache entry.
            CacheUtils.getInstance().put(key, TextUtils.isEmpty(value) ? "null" : value);
        }
        // commit writes synchronously and returns whether saving succeeded; the cache is already
        // updated even when it returns false.
        return preference.commit();
    }

    public static String getString(Context context, String key) {
        return getString(context, key, null);
    }

    /**
     * Any exception, e.g. from a null context, is swallowed, and the method returns whatever value
     * was read so far, at first defValue.
     */
    public static String getString(Context context, String key, String defValue) {
        String value = defValue;
        try {
            value = context.getSharedPreferences(preferencesName,
                    Context.MODE_PRIVATE).getString(key, defValue);
            try {
                // The cache is read only when the file gave back exactly defValue, so a stored ""
                // with defValue "" is replaced by a cached "abc".
                if (TextUtils.equals(defValue, value)) {
                    String cache = CacheUtils.getInstance().getString(key);
                    if (!TextUtils.isEmpty(cache) && !TextUtils.equals("null", cache)) {
                        value = cache;
                    }
                }
            } catch (Exception e) {
            }
        } catch (Exception e) {
        }
        return value;
    }

    public static boolean putInt(Context context, String key, int value) {
        SharedPreferences.Editor preference = context
                .getSharedPreferences(preferencesName, Context.MODE_PRIVATE)
                .edit();
        preference.putInt(key, value);
        if (!TextUtils.isEmpty(key)) {
            CacheUtils.getInstance().put(key, String.valueOf(value));
        }
        return preference.commit();
    }

    public static int getInt(Context context, String key) {
        return getInt(context, key, -1);
    }

    public static int getInt(Context context, String key, int defValue) {
        int value = defValue;
        try {
            value = context.getSharedPreferences(preferencesName,
                    Context.MODE_PRIVATE).getInt(key, defValue);
            // Fallback only on a default result: with nothing stored, getInt(ctx, k) reads -1,
            // then a cached "42" is parsed to 42.
            if (value == defValue) {
                String cache = CacheUtils.getInstance().getString(key);

                if (TextUtils.isEmpty(cache)) {
                    return defValue;
                }

                if (TextUtils.equals("null", cache)) return defValue;

                // A non-numeric cache entry throws NumberFormatException, caught below, which
                // leaves value at defValue.
                value = Integer.valueOf(cache);
            }
        } catch (Exception e) {
        }
        return value;
    }

    public static boolean putLong(Context context, String key, long value) {
        SharedPreferences.Editor preference = context
                .getSharedPreferences(preferencesName, Context.MODE_PRIVATE)
                .edit();
        preference.putLong(key, value);
        if (!TextUtils.isEmpty(key)) {
            CacheUtils.getInstance().put(key, String.valueOf(value));
        }
        return preference.commit();
    }

    public static long getLong(Context context, String key) {
        return getLong(context, key, -1);
    }

    public static long getLong(Context context, String key, long defValue) {
        long value = defValue;
        try {
            value = context.getSharedPreferences(preferencesName,
                    Context.MODE_PRIVATE).getLong(key, defValue);

            if (value == defValue) {
                String cache = CacheUtils.getInstance().getString(key);
                if (TextUtils.isEmpty(cache)) {
                    return defValue;
                }

                if (TextUtils.equals("null", cache)) return defValue;

                // Same as getInt: a cached "1500" turns a default result into 1500L.
                value = Long.valueOf(cache);
            }
        } catch (Exception e) {
        }
        return value;
    }

    public static boolean putFloat(Context context, String key, float value) {
        SharedPreferences.Editor preference = context
                .getSharedPreferences(preferencesName, Context.MODE_PRIVATE)
                .edit();
        preference.putFloat(key, value);
        if (!TextUtils.isEmpty(key)) {
            CacheUtils.getInstance().put(key, String.valueOf(value));
        }
        return preference.commit();
    }

    public static float getFloat(Context context, String key) {
        return getFloat(context, key, -1);
    }

    public static float getFloat(Context context, String key, float defValue) {
        float value = defValue;
        try {
            value = context.getSharedPreferences(preferencesName,
                    Context.MODE_PRIVATE).getFloat(key, defValue);
            // Compared with ==, so a NaN default never matches and the cache is never read.
            if (value == defValue) {
                String cache = CacheUtils.getInstance().getString(key);
                if (TextUtils.isEmpty(cache)) {
                    return defValue;
                }

                if (TextUtils.equals("null", cache)) return defValue;

                value = Float.valueOf(cache);
            }

        } catch (Exception e) {
        }
        return value;
    }

    public static boolean putBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor preference = context
                .getSharedPreferences(preferencesName, Context.MODE_PRIVATE)
                .edit();
        preference.putBoolean(key, value);
        if (!TextUtils.isEmpty(key)) {
            CacheUtils.getInstance().put(key, String.valueOf(value));
        }
        return preference.commit();
    }

    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key,
                                     boolean defValue) {
        boolean value = defValue;
        try {
            value = context.getSharedPreferences(preferencesName,
                    Context.MODE_PRIVATE).getBoolean(key, defValue);
            // With defValue false, a stored false also reaches the cache, so a cached "true" turns
            // the result into true.
            if (value == defValue) {
                String cache = CacheUtils.getInstance().getString(key);
                if (TextUtils.isEmpty(cache)) {
                    return defValue;
                }

                if (TextUtils.equals("null", cache)) return defValue;

                // Boolean.valueOf yields true only for "true" in any letter case; any other text
                // gives false.
                value = Boolean.valueOf(cache);
            }
        } catch (Exception e) {
        }
        return value;
    }

}
