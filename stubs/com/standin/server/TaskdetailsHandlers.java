/*
 * Stand-in service for the quotation screens (com.jalvirex.android.quotation.taskdetails), not
 * part of the app. It answers the funcNos these screens send, computing each answer from the
 * request and from the data sets stubs/data/aqf/stocks.json (quotes) and
 * stubs/data/taskdetails/screens.json (info items, profiles, finance, shareholders, plates):
 *   26001  ranking of stocks: "type" (stock types a:b:c), "field", "sort" (field id), "order"
 *          (0 descending, 1 ascending), "curPage"/"rowOfPage";
 *   30014  ranking of plates of "bkType", same sort and paging; a plate's change is the mean of
 *          its members', its leader the member that rose most;
 *   200000/200006  news, notices and reports of "stock_code" in "catalogid", paged by
 *          "curpage"/"rowofpage"; 200001 the text of item "id";
 *   200003 company profile, 200004/200005 share capital and top shareholders, 200013 finance
 *          statements of "market"/"stock_code";
 *   1112201/1112212/1112203 (with "UserID") price alerts: set ("WarnInfo" type:value:times|...;
 *          empty clears the stock), list (all, or "StockCodeList"), delete ("StockCodeList").
 * Field ids follow the quote table of AqfHandlers: 1 change rate, 2 price, 3 change, 6 volume,
 * 7 turnover, 9 open, 10 high, 11 low, 12 previous close, 15 amplitude, 21 type, 22 name,
 * 23 market, 24 code, 120 sub type; plates add 50/51/38 (leader name, code, change rate).
 * Replies are {error_no, error_info, results}. It has no Part of its own: QuotationPart calls
 * register(server).
 */
package com.standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class TaskdetailsHandlers {

    /** Alerts per user: stock "MARKET:CODE" to its alert rows. */
    private static final Map<String, Map<String, List<Map<String, Object>>>> ALERTS = new ConcurrentHashMap<>();

    private TaskdetailsHandlers() {
    }

    /** Registers the screens' funcNos on the server. */
    public static void register(StandInServer server) {
        List<JsonObject> stocks = new ArrayList<>();
        for (JsonElement e : StandInServer.data("aqf/stocks.json").getAsJsonObject().getAsJsonArray("stocks")) {
            stocks.add(e.getAsJsonObject());
        }
        JsonObject screens = StandInServer.data("taskdetails/screens.json").getAsJsonObject();
        server.funcNo("26001", params -> stockRanking(stocks, params));
        server.funcNo("30014", params -> plateRanking(stocks, screens, params));
        server.funcNo("200000", params -> infoList(screens, params));
        server.funcNo("200006", params -> infoList(screens, params));
        server.funcNo("200001", params -> infoText(screens, params));
        server.funcNo("200003", params -> profile(screens, params));
        server.funcNo("200004", params -> shareCapital(screens, params));
        server.funcNo("200005", params -> topShareholders(screens, params));
        server.funcNo("200013", params -> finance(screens, params));
        server.funcNo("1112201", TaskdetailsHandlers::setAlerts);
        server.funcNo("1112212", TaskdetailsHandlers::listAlerts);
        server.funcNo("1112203", TaskdetailsHandlers::deleteAlerts);
    }

    static Map<String, Object> stockRanking(List<JsonObject> stocks, Map<String, String> params) {
        List<String> types = new ArrayList<>();
        for (String t : split(params.get("type"), ":")) {
            if (t.trim().matches("\\d+")) {
                types.add(t.trim());
            }
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject stock : stocks) {
            if (types.isEmpty() || types.contains(stock.get("type").getAsString())) {
                rows.add(stock);
            }
        }
        int sort = parseInt(params.get("sort"), 1);
        sortRows(rows, s -> number(quoteValue(s, sort)), params.get("order"));
        List<Object> results = new ArrayList<>();
        String[] fields = split(params.get("field"), ":");
        for (JsonObject stock : page(rows, params.get("curPage"), params.get("rowOfPage"))) {
            List<Object> row = new ArrayList<>();
            for (String field : fields) {
                row.add(quoteValue(stock, parseInt(field, -1)));
            }
            results.add(row);
        }
        return reply("0", "", results);
    }

    static Map<String, Object> plateRanking(List<JsonObject> stocks, JsonObject screens, Map<String, String> params) {
        String bkType = params.get("bkType") == null ? "" : params.get("bkType").trim();
        List<JsonObject> plates = new ArrayList<>();
        for (JsonElement e : screens.getAsJsonArray("plates")) {
            JsonObject plate = e.getAsJsonObject();
            if (bkType.isEmpty() || bkType.equals(plate.get("bkType").getAsString())) {
                plates.add(plate);
            }
        }
        int sort = parseInt(params.get("sort"), 1);
        sortRows(plates, p -> number(plateValue(stocks, p, sort)), params.get("order"));
        List<Object> results = new ArrayList<>();
        String[] fields = split(params.get("field"), ":");
        for (JsonObject plate : page(plates, params.get("curPage"), params.get("rowOfPage"))) {
            List<Object> row = new ArrayList<>();
            for (String field : fields) {
                row.add(plateValue(stocks, plate, parseInt(field, -1)));
            }
            results.add(row);
        }
        return reply("0", "", results);
    }

    static Map<String, Object> infoList(JsonObject screens, Map<String, String> params) {
        String code = params.get("stock_code");
        String catalog = params.get("catalogid");
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : screens.getAsJsonArray("info")) {
            JsonObject item = e.getAsJsonObject();
            boolean codeOk = code == null || code.isEmpty() || code.equals(item.get("stock_code").getAsString());
            boolean catalogOk = catalog == null || catalog.isEmpty() || catalog.equals(item.get("catalogid").getAsString());
            if (codeOk && catalogOk) {
                items.add(item);
            }
        }
        items.sort(Comparator.comparing((JsonObject i) -> i.get("updatetime").getAsString()).reversed());
        List<Object> results = new ArrayList<>();
        for (JsonObject item : page(items, params.get("curpage"), params.get("rowofpage"))) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", item.get("id").getAsString());
            row.put("stock_name", nameOf(item));
            row.put("stock_code", item.get("stock_code").getAsString());
            for (String key : new String[]{"title", "media", "updatetime", "infopubldate", "is_message", "filepath", "summary"}) {
                row.put(key, item.get(key).getAsString());
            }
            results.add(row);
        }
        return reply("0", "", results);
    }

    static Map<String, Object> infoText(JsonObject screens, Map<String, String> params) {
        for (JsonElement e : screens.getAsJsonArray("info")) {
            JsonObject item = e.getAsJsonObject();
            if (item.get("id").getAsString().equals(params.get("id"))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("content", item.get("content").getAsString());
                return reply("0", "", listOf(row));
            }
        }
        return reply("-1", "no item " + params.get("id"), new ArrayList<>());
    }

    static Map<String, Object> profile(JsonObject screens, Map<String, String> params) {
        JsonObject profile = byStock(screens.getAsJsonObject("profiles"), params);
        return profile == null ? reply("0", "", new ArrayList<>()) : reply("0", "", listOf(profile));
    }

    static Map<String, Object> shareCapital(JsonObject screens, Map<String, String> params) {
        JsonObject holders = byStock(screens.getAsJsonObject("shareholders"), params);
        if (holders == null) {
            return reply("0", "", new ArrayList<>());
        }
        Map<String, Object> row = new LinkedHashMap<>();
        for (String key : new String[]{"total_share", "afloats", "shNum", "average_holdSum"}) {
            row.put(key, holders.get(key).getAsString());
        }
        return reply("0", "", listOf(row));
    }

    static Map<String, Object> topShareholders(JsonObject screens, Map<String, String> params) {
        JsonObject holders = byStock(screens.getAsJsonObject("shareholders"), params);
        List<Object> results = new ArrayList<>();
        if (holders != null) {
            for (JsonElement e : holders.getAsJsonArray("top")) {
                results.add(e);
            }
        }
        return reply("0", "", results);
    }

    /** Statements as the detail page reads them: DistinguishMark and the three statement lists. */
    static Map<String, Object> finance(JsonObject screens, Map<String, String> params) {
        JsonObject finance = byStock(screens.getAsJsonObject("finance"), params);
        Map<String, Object> reply = reply("0", "", new ArrayList<>());
        if (finance == null) {
            return reply;
        }
        String mark = finance.get("mark").getAsString();
        Map<String, Object> markRow = new LinkedHashMap<>();
        markRow.put("mark", mark);
        reply.put("DistinguishMark", listOf(markRow));
        String prefix = "1".equals(mark) ? "finance" : "notFinance";
        JsonArray periods = finance.getAsJsonArray("periods");
        reply.put(prefix + "ProfitDR", periods);
        reply.put(prefix + "DebtDR", periods);
        reply.put(prefix + "CashFlowDR", periods);
        return reply;
    }

    /** Adds, replaces or (with an empty WarnInfo) clears the alerts of one stock. */
    static Map<String, Object> setAlerts(Map<String, String> params) {
        String stock = params.get("StockCode");
        if (params.get("UserID") == null || stock == null || !stock.contains(":")) {
            return reply("-1", "UserID and StockCode (MARKET:CODE) are needed", new ArrayList<>());
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String warn : split(params.get("WarnInfo"), "|")) {
            String[] parts = warn.split(":");
            if (parts.length < 2) {
                continue;
            }
            double value;
            try {
                value = Double.parseDouble(parts[1]);
            } catch (NumberFormatException e) {
                return reply("-1", "bad alert value " + parts[1], new ArrayList<>());
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("UserId", params.get("UserID"));
            row.put("StockCode", stock);
            row.put("StockName", stock);
            row.put("WarnType", parts[0]);
            row.put("WarnValue", String.valueOf(value));
            row.put("WarnCount", parts.length > 2 ? parts[2] : "1");
            row.put("ValidWarnCount", parts.length > 2 ? parts[2] : "1");
            rows.add(row);
        }
        Map<String, List<Map<String, Object>>> alerts = ALERTS.computeIfAbsent(params.get("UserID"), u -> new ConcurrentHashMap<>());
        if (rows.isEmpty()) {
            alerts.remove(stock);
        } else {
            alerts.put(stock, rows);
        }
        return reply("0", "", new ArrayList<>());
    }

    /** results[0] maps each stock with alerts to its alert rows. */
    static Map<String, Object> listAlerts(Map<String, String> params) {
        Map<String, List<Map<String, Object>>> alerts = ALERTS.getOrDefault(String.valueOf(params.get("UserID")), new LinkedHashMap<>());
        List<String> wanted = new ArrayList<>();
        for (String s : split(params.get("StockCodeList"), "|")) {
            wanted.add(s.trim());
        }
        Map<String, Object> byStock = new LinkedHashMap<>();
        for (Map.Entry<String, List<Map<String, Object>>> entry : alerts.entrySet()) {
            if (wanted.isEmpty() || wanted.contains(entry.getKey())) {
                byStock.put(entry.getKey(), entry.getValue());
            }
        }
        return reply("0", "", listOf(byStock));
    }

    static Map<String, Object> deleteAlerts(Map<String, String> params) {
        Map<String, List<Map<String, Object>>> alerts = ALERTS.get(String.valueOf(params.get("UserID")));
        if (alerts != null) {
            for (String s : split(params.get("StockCodeList"), "|")) {
                alerts.remove(s.trim());
            }
        }
        return reply("0", "", new ArrayList<>());
    }

    /** The quote field table (AqfHandlers' ids, plus 15 amplitude). */
    private static Object quoteValue(JsonObject s, int id) {
        double now = s.get("now").getAsDouble();
        double preClose = s.get("preClose").getAsDouble();
        switch (id) {
            case 1:
                return round(preClose == 0 ? 0 : (now - preClose) / preClose, 4);
            case 2:
                return now;
            case 3:
                return round(now - preClose, 2);
            case 6:
                return s.get("volume").getAsLong();
            case 7:
                return s.get("amount").getAsDouble();
            case 9:
                return s.get("open").getAsDouble();
            case 10:
                return s.get("high").getAsDouble();
            case 11:
                return s.get("low").getAsDouble();
            case 12:
                return preClose;
            case 15:
                return round(preClose == 0 ? 0 : (s.get("high").getAsDouble() - s.get("low").getAsDouble()) / preClose, 4);
            case 21:
                return s.get("type").getAsInt();
            case 22:
                return s.get("name").getAsString();
            case 23:
                return s.get("market").getAsString();
            case 24:
                return s.get("code").getAsString();
            case 120:
                return s.get("subType").getAsString();
            default:
                return 0;
        }
    }

    private static Object plateValue(List<JsonObject> stocks, JsonObject plate, int id) {
        List<JsonObject> members = new ArrayList<>();
        for (JsonElement m : plate.getAsJsonArray("members")) {
            String[] marketCode = m.getAsString().split(":");
            for (JsonObject stock : stocks) {
                if (stock.get("market").getAsString().equals(marketCode[0]) && stock.get("code").getAsString().equals(marketCode[1])) {
                    members.add(stock);
                }
            }
        }
        JsonObject leader = null;
        double sum = 0;
        double turnover = 0;
        for (JsonObject member : members) {
            double rate = number(quoteValue(member, 1));
            sum += rate;
            turnover += member.get("amount").getAsDouble();
            if (leader == null || rate > number(quoteValue(leader, 1))) {
                leader = member;
            }
        }
        switch (id) {
            case 1:
                return round(members.isEmpty() ? 0 : sum / members.size(), 4);
            case 7:
                return turnover;
            case 21:
                return 0;
            case 22:
                return plate.get("name").getAsString();
            case 23:
                return plate.get("market").getAsString();
            case 24:
                return plate.get("code").getAsString();
            case 50:
                return leader == null ? "" : leader.get("name").getAsString();
            case 51:
                return leader == null ? "" : leader.get("code").getAsString();
            case 38:
                return leader == null ? 0 : quoteValue(leader, 1);
            default:
                return 0;
        }
    }

    private static <T> void sortRows(List<T> rows, java.util.function.ToDoubleFunction<T> key, String order) {
        Comparator<T> ascending = Comparator.comparingDouble(key);
        rows.sort("1".equals(order) ? ascending : ascending.reversed());
    }

    private static <T> List<T> page(List<T> rows, String curPage, String rowOfPage) {
        int page = Math.max(1, parseInt(curPage, 1));
        int size = Math.max(1, parseInt(rowOfPage, 20));
        int from = Math.min(rows.size(), (page - 1) * size);
        return rows.subList(from, Math.min(rows.size(), from + size));
    }

    private static JsonObject byStock(JsonObject table, Map<String, String> params) {
        JsonElement e = table.get(params.get("market") + ":" + params.get("stock_code"));
        return e == null ? null : e.getAsJsonObject();
    }

    private static String nameOf(JsonObject item) {
        for (JsonElement e : StandInServer.data("aqf/stocks.json").getAsJsonObject().getAsJsonArray("stocks")) {
            JsonObject stock = e.getAsJsonObject();
            if (stock.get("code").getAsString().equals(item.get("stock_code").getAsString())
                    && stock.get("market").getAsString().equals(item.get("market").getAsString())) {
                return stock.get("name").getAsString();
            }
        }
        return "";
    }

    private static List<Object> listOf(Object row) {
        List<Object> list = new ArrayList<>();
        list.add(row);
        return list;
    }

    private static double number(Object value) {
        return value instanceof Number ? ((Number) value).doubleValue() : 0;
    }

    private static Map<String, Object> reply(String errorNo, String errorInfo, List<Object> results) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("error_no", errorNo);
        reply.put("error_info", errorInfo);
        reply.put("errorNo", errorNo);
        reply.put("errorInfo", errorInfo);
        reply.put("results", results);
        return reply;
    }

    private static String[] split(String value, String separator) {
        if (value == null || value.isEmpty()) {
            return new String[0];
        }
        return value.split(java.util.regex.Pattern.quote(separator));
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
