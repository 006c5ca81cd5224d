/*
 * Stand-in handler of the world index quote socket (HQ_WI_URL_SOCKET), not part of the app. It
 * answers funcno 10000, the lists of the global index page and of their "more" (重要指数, the
 * regions, the currency rates), from the data set stubs/data/quotation/global.json (a row naming an
 * "hkIndex" quotes as that Hong Kong index of taskdetails/screens.json, as the 港股 page shows it):
 *   10000  the rows of the list types "type" (110 important, 111 Europe, 112 Asia, 113 the
 *          Americas, 114 Oceania, 115 Africa, 117 currency rates; several joined by ":"), a row
 *          each in the "field" order, sorted by "sort" (a field id) and "order" (0 descending,
 *          1 ascending), paged by "curPage"/"rowOfPage".
 * Field ids follow the quote table (hq_quote_fields): 1 change rate, 2 price, 3 change, 4/5 bid
 * and ask, 9 open, 10 high, 11 low, 12 previous close, 16 amplitude, 21 type, 22 name, 23 market,
 * 24 code, 120 sub type. It has no Part of its own: QuotationPart calls register(server).
 */
package com.standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class GlobalIndexHandlers {

    private GlobalIndexHandlers() {
    }

    public static void register(StandInServer server) {
        List<JsonObject> globals = new ArrayList<>();
        JsonObject screens = StandInServer.data("taskdetails/screens.json").getAsJsonObject();
        for (JsonElement e : StandInServer.data("quotation/global.json").getAsJsonObject().getAsJsonArray("globals")) {
            JsonObject g = e.getAsJsonObject();
            if (g.has("hkIndex")) {
                JsonObject hk = TaskdetailsHandlers.hkIndex(screens, g.get("hkIndex").getAsString());
                for (String key : new String[]{"open", "high", "low", "now", "preClose"}) {
                    g.add(key, hk.get(key));
                }
            }
            globals.add(g);
        }
        server.funcNo("10000", params -> globalList(globals, params));
    }

    static Map<String, Object> globalList(List<JsonObject> globals, Map<String, String> params) {
        List<String> types = Arrays.asList(String.valueOf(params.get("type")).split(":"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject g : globals) {
            for (JsonElement list : g.getAsJsonArray("lists")) {
                if (types.contains(list.getAsString())) {
                    rows.add(g);
                    break;
                }
            }
        }
        int sort = parseInt(params.get("sort"), 1);
        TaskdetailsHandlers.sortRows(rows, g -> {
            Object v = value(g, sort);
            return v instanceof Number ? ((Number) v).doubleValue() : 0;
        }, params.get("order"));
        String field = params.get("field");
        String[] fields = field == null || field.isEmpty() ? new String[0] : field.split(":");
        List<Object> results = new ArrayList<>();
        for (JsonObject g : TaskdetailsHandlers.page(rows, params.get("curPage"), params.get("rowOfPage"))) {
            List<Object> row = new ArrayList<>();
            for (String f : fields) {
                row.add(value(g, parseInt(f, -1)));
            }
            results.add(row);
        }
        return QuotationPart.reply("0", "", results);
    }

    static Object value(JsonObject g, int id) {
        double now = g.get("now").getAsDouble();
        double preClose = g.get("preClose").getAsDouble();
        switch (id) {
            case 1:
                return round(preClose == 0 ? 0 : (now - preClose) / preClose, 6);
            case 2:
                return now;
            case 3:
                return round(now - preClose, 4);
            case 4:
            case 5:
                // an index has no bid or ask
                String side = id == 4 ? "buy" : "sell";
                return g.has(side) ? g.get(side).getAsDouble() : 0;
            case 9:
                return g.get("open").getAsDouble();
            case 10:
                return g.get("high").getAsDouble();
            case 11:
                return g.get("low").getAsDouble();
            case 12:
                return preClose;
            case 16:
                return round(preClose == 0 ? 0 : (g.get("high").getAsDouble() - g.get("low").getAsDouble()) / preClose, 4);
            case 21:
                return g.get("type").getAsInt();
            case 22:
                return g.get("name").getAsString();
            case 23:
                return g.get("market").getAsString();
            case 24:
                return g.get("code").getAsString();
            case 120:
                return "";
            default:
                return 0;
        }
    }

    private static int parseInt(String value, int fallback) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static double round(double value, int digits) {
        double scale = Math.pow(10, digits);
        return Math.round(value * scale) / scale;
    }
}
