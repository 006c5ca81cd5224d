/*
 * Converts between org.json objects and string maps, and pulls typed values out of a JSONObject by
 * removing the key and coercing whatever was stored there. Each remove* overload calls remove,
 * passes the removed object to one of the nested JSON converters, and substitutes a default when
 * the converter yields null. A missing key and an unconvertible value therefore give the same
 * result. The removal changes the caller's JSONObject, so reading the same key twice returns the
 * default the second time.
 */
package com.jalvirex.im.push.code.utils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    /**
     * Copies every key into a new HashMap and stores each value in its string form through
     * optString with a null fallback. The result is null only when keys() itself is null, and an
     * empty object yields an empty map.
     */
    public static Map<String, String> jsonToMap(JSONObject json) {
        Iterator keys = json.keys();
        Map<String, String> map = null;
        if (keys != null) {
            map = new HashMap();

            while(keys.hasNext()) {
                String key = (String)keys.next();
                String value = json.optString(key, null);
                map.put(key, value);
            }
        }

        return map;
    }

    public static String mapToJson(Map map) {
        // A null map gives null rather than "{}", so callers can tell an absent map from an empty
        // one.
        return map != null ? (new JSONObject(map)).toString() : null;
    }

    public static Object remove(JSONObject json, String key) {
        return json.remove(key);
    }

    public static String removeString(JSONObject json, String key) {
        // Here a missing entry, or one that converts to null, gives "" instead of null.
        return removeString(json, key, "");
    }

    public static String removeString(JSONObject json, String key, String defValue) {
        // Non-string values are turned into strings, so a stored 5 comes back as "5".
        String result = JsonUtils.JSON.toStringValue(remove(json, key));
        return result == null ? defValue : result;
    }

    public static int removeInt(JSONObject json, String key) {
        return removeInt(json, key, 0);
    }

    public static int removeInt(JSONObject json, String key, int defValue) {
        // Numeric strings are truncated toward zero, so "3.9" becomes 3, while "abc" fails to
        // parse and yields defValue.
        Integer result = JsonUtils.JSON.toInteger(remove(json, key));
        return result != null ? result : defValue;
    }

    public static long removeLong(JSONObject json, String key) {
        return removeLong(json, key, 0L);
    }

    public static long removeLong(JSONObject json, String key, long defValue) {
        // A string beyond the long range, such as "1e20", saturates to Long.MAX_VALUE through the
        // double-to-long cast.
        Long result = JsonUtils.JSON.toLong(remove(json, key));
        return result != null ? result : defValue;
    }

    public static double removeDouble(JSONObject json, String key) {
        return removeDouble(json, key, 0.0D);
    }

    public static double removeDouble(JSONObject json, String key, double defValue) {
        Double result = JSON.toDouble(remove(json, key));
        return result != null ? result : defValue;
    }

    public static boolean removeBoolean(JSONObject json, String key) {
        return removeBoolean(json, key, false);
    }

    public static boolean removeBoolean(JSONObject json, String key, boolean defValue) {
        // Only Boolean values or the strings "true" and "false" count, so "yes" or a numeric 1
        // fall back to defValue.
        Boolean result = JsonUtils.JSON.toBoolean(remove(json, key));
        return result != null ? result : defValue;
    }

    /**
     * Lenient coercion helpers: each to* method returns null instead of throwing when the value
     * has the wrong type or does not parse.
     */
    public static class JSON {

        /**
         * Never returns normally. It always throws, naming the position when the value is present
         * or saying that it is null.
         */
        public static JSONException typeMismatch(Object indexOrName, Object actual, String requiredType) throws JSONException {
            if (actual == null) {
                throw new JSONException("Value at " + indexOrName + " is null.");
            } else {
                throw new JSONException("Value " + actual + " at " + indexOrName + " of type " + actual.getClass().getName() + " cannot be converted to " + requiredType);
            }
        }

        public static JSONException typeMismatch(Object actual, String requiredType) throws JSONException {
            if (actual == null) {
                throw new JSONException("Value is null.");
            } else {
                throw new JSONException("Value " + actual + " of type " + actual.getClass().getName() + " cannot be converted to " + requiredType);
            }
        }

        /**
         * Rejects NaN and both infinities, which JSON text cannot represent, and passes finite
         * values through unchanged.
         */
        static double checkDouble(double d) throws JSONException {
            if (!Double.isInfinite(d) && !Double.isNaN(d)) {
                return d;
            } else {
                throw new JSONException("Forbidden numeric value: " + d);
            }
        }

        static Boolean toBoolean(Object value) {
            if (value instanceof Boolean) {
                return (Boolean)value;
            } else if (value instanceof String) {
                String stringValue = (String)value;
                if ("true".equalsIgnoreCase(stringValue)) {
                    return true;
                } else {
                    // The comparison ignores case, so "TRUE" maps to true, and any other string
                    // gives null.
                    return "false".equalsIgnoreCase(stringValue) ? false : null;
                }
            } else {
                return null;
            }
        }

        static Double toDouble(Object value) {
            if (value instanceof Double) {
                return (Double)value;
            } else if (value instanceof Number) {
                // Other Number subclasses convert through doubleValue, so a Long of 7 becomes 7.0.
                return ((Number)value).doubleValue();
            } else {
                try {
                    return value instanceof String ? Double.valueOf((String)value) : null;
                } catch (NumberFormatException e) {
                    return null;
                }
            }
        }

        static Integer toInteger(Object value) {
            if (value instanceof Integer) {
                return (Integer)value;
            } else if (value instanceof Number) {
                // Narrows through intValue, so a Long beyond the int range wraps instead of
                // clamping, and a Double of 2.7 becomes 2.
                return ((Number)value).intValue();
            } else {
                try {
                    // Parsing as a double first lets strings like "12.0" or "1e3" succeed, giving
                    // 12 and 1000. A null value is not a String and falls through to null.
                    return value instanceof String ? (int)Double.parseDouble((String)value) : null;
                } catch (NumberFormatException e) {
                    return null;
                }
            }
        }

        static Long toLong(Object value) {
            if (value instanceof Long) {
                return (Long)value;
            } else if (value instanceof Number) {
                return ((Number)value).longValue();
            } else {
                try {
                    return value instanceof String ? (long)Double.parseDouble((String)value) : null;
                } catch (NumberFormatException e) {
                    return null;
                }
            }
        }

        static String toStringValue(Object value) {
            if (value instanceof String) {
                return (String)value;
            } else {
                // Null stays null so that the remove* callers can apply their default.
                return value != null ? String.valueOf(value) : null;
            }
        }
    }
}
