/*
 * Keeps one static JSON object of per-symbol market settings and turns its entries into
 * MarketInfoItem objects on demand, storing each one in a static Hashtable. init must run before
 * any lookup can find data; until then get returns null and every time helper falls back to fixed
 * defaults. The helpers look up "sh1006" first, then "sh", and treat trading periods as HHMM
 * numbers, so they subtract 40 for each hour crossed (100 minus 60).
 */
package com.drateto.core;

import com.drateto.core.util.ChartDataUtil;
import com.drateto.core.disklrucache.L;
import com.drateto.core.util.FormatUtility;
import com.drateto.core.util.SseSerializable;

import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MarketInfo implements SseSerializable {
    /**
     * Shared by every caller and replaced wholesale by init. init leaves cache untouched, so items
     * parsed from an earlier source are still returned until clear runs.
     */
    private static JSONObject source;
    private static Hashtable<String, MarketInfoItem> cache = new Hashtable<String, MarketInfoItem>();

    public static void clear() {
        if (cache != null) {
            cache.clear();
        }
    }

    /**
     * Returns the cached item if there is one. Otherwise it parses the symbol's entry from source,
     * caches it and returns it. Null comes back when source is unset, lacks the symbol, holds a
     * non-object there, or any step throws.
     */
    public static MarketInfoItem get(String symbol) {
        try {
            if (cache.get(symbol) != null)
                return cache.get(symbol);
            else if (source != null && source.has(symbol)) {
                JSONObject info = source.optJSONObject(symbol);
                if (info == null) {
                    return null;
                }

                MarketInfoItem item = new MarketInfoItem();
                item.symbol = symbol;
                // The first two characters become the market code and the rest becomes the code:
                // "sh600000" gives "sh" and "600000", while "sh" gives "sh" and an empty code. A
                // symbol shorter than two characters throws, and the outer catch yields null.
                item.marketCode = symbol.substring(0, 2);
                item.code = symbol.substring(2, symbol.length());
                item.power = FormatUtility.formatStringToInt(info.optString("power", "0"));
                item.floatShare = FormatUtility.formatStringToInt(info.optString("float", "0"));
                item.unit = FormatUtility.formatStringToInt(info.optString("unit", "0"));

                if (info.has("callAuction")) {
                    JSONArray ca = info.optJSONArray("callAuction");
                    item.callAuction = new String[ca.length()][2];
                    // If a row is not an object, the loop stops. The item keeps the rows filled so
                    // far, leaves later rows null, and is still cached.
                    try {
                        for (int i = 0; i < ca.length(); i++) {
                            JSONObject jo = ca.getJSONObject(i);
                            item.callAuction[i][0] = jo.optString("open");
                            item.callAuction[i][1] = jo.optString("close");

                        }
                    } catch (Exception e) {
                        L.printStackTrace(e);
                    }
                }

                if (info.has("timezone")) {
                    JSONArray ca = info.optJSONArray("timezone");
                    item.timezone = new String[ca.length()][2];
                    try {
                        for (int i = 0; i < ca.length(); i++) {
                            JSONObject jo = ca.getJSONObject(i);
                            item.timezone[i][0] = jo.optString("open");
                            item.timezone[i][1] = jo.optString("close");

                        }
                    } catch (Exception e) {
                        L.printStackTrace(e);
                    }
                }

                if (info.has("afterTrading")) {
                    JSONArray ca = info.optJSONArray("afterTrading");
                    item.afterTrading = new String[ca.length()][2];
                    try {
                        for (int i = 0; i < ca.length(); i++) {
                            JSONObject jo = ca.getJSONObject(i);
                            item.afterTrading[i][0] = jo.optString("open");
                            item.afterTrading[i][1] = jo.optString("close");

                        }
                    } catch (Exception e) {
                        L.printStackTrace(e);
                    }
                }
                cache.put(symbol, item);
                return item;
            }
        } catch (Exception e) {
            L.printStackTrace(e);
        }
        return null;
    }

    public static String getAfterHoursCloseTimeText() {
        MarketInfoItem item = get("sh1006");
        if (item == null) {
            item = get("sh");
        }
        if (item == null || item.afterTrading == null) {
            return "15:30";
        }
        return ChartDataUtil.insertAt(item.afterTrading[0][1], ":", 2);
    }

    public static int getAfterHoursTotalTimes() {
        MarketInfoItem item = get("sh1006");
        if (item == null) {
            item = get("sh");
        }
        int open = 0, close = 0;
        if (item != null && item.afterTrading != null) {
            open = FormatUtility.formatStringToInt(item.afterTrading[0][0]);
            close = FormatUtility.formatStringToInt(item.afterTrading[0][1]);
        }
        if (open == 0 || close == 0) {
            return 26;
        }
        // Counts minutes including both ends. Open 1505 and close 1530 give 1530 - 1505 - (15 -
        // 15) * 40 + 1 = 26, the same as the fallback. Crossing an hour, 1455 to 1510 gives 55 -
        // 40 + 1 = 16.
        return close - open - (((close / 100) - (open / 100)) * 40) + 1;
    }

    public static String getSource() {
        return source == null ? "" : source.toString();
    }

    public static String getTimeText() {
        MarketInfoItem item = get("sh1006");
        if (item == null) {
            item = get("sh");
        }
        String txt = "15:00";
        // Needs a second trading period; with only one, the "15:00" default is kept for the first
        // half of the text.
        if (item != null && item.timezone != null && item.timezone.length > 1) {
            txt = ChartDataUtil.insertAt(item.timezone[1][1], ":", 2);
        }
        txt += "/";
        if (item != null && item.afterTrading != null) {
            txt += ChartDataUtil.insertAt(item.afterTrading[0][0], ":", 2);
        } else {
            txt += "15:05";
        }

        return txt;
    }

    public static int getTotalTimes() {
        MarketInfoItem item = get("sh1006");
        if (item == null) {
            item = get("sh");
        }
        if (item == null || item.afterTrading == null || item.timezone == null || item.timezone.length < 2) {
            return 241;
        }
        int dayOpen = FormatUtility.formatStringToInt(item.timezone[0][0]);
        int dayClose = FormatUtility.formatStringToInt(item.timezone[0][1]);
        int afternoonOpen = FormatUtility.formatStringToInt(item.timezone[1][0]);
        int afternoonClose = FormatUtility.formatStringToInt(item.timezone[1][1]);

        // The morning count includes both ends and the afternoon count does not. 0930 to 1130
        // gives 200 - 80 + 1 = 121, and 1300 to 1500 gives 200 - 80 = 120, for a total of 241, the
        // same as the fallback.
        return dayClose - dayOpen - (((dayClose / 100) - (dayOpen / 100)) * 40) + 1 + (afternoonClose - afternoonOpen - (((afternoonClose / 100) - (afternoonOpen / 100)) * 40));
    }

    /**
     * A malformed string throws JSONException before the assignment, so source keeps its previous
     * value; on success the method returns true.
     */
    public static boolean init(String json) throws JSONException {
        source = new JSONObject(json);
        return true;
    }
}
