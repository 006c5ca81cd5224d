/*
 * Stand-in service for the quotation screens (com.jalvirex.android.quotation.taskdetails), not
 * part of the app. It answers the funcNos these screens send, computing each answer from the
 * request and from the data sets stubs/data/aqf/stocks.json (quotes) and
 * stubs/data/taskdetails/screens.json (info items, profiles, finance, shareholders, plates):
 *   26001  ranking of stocks: "type" (stock types a:b:c), "field", "sort" (field id), "order"
 *          (0 descending, 1 ascending), "curPage"/"rowOfPage";
 *   30014  ranking of plates of "bkType" (0 all), same sort and paging; a plate's change is the
 *          mean of its members', its leader the member that rose most; 32000 the plates' own quote,
 *          32005/32004 their day/week/month and minute K lines;
 *   26007/26012/26003  ranking (as 26001) of the members of plate "bk_code", of index "stockIndex"
 *          (screens.json indexMembers) and of the sub-new shares (subNewShares);
 *   200000/200006  news, notices and reports of "stock_code" in "catalogid" (200006: of the
 *          watchlist's stocks), paged by "curpage"/"rowofpage"; 200001 the text of item "id";
 *   200003 company profile, 200004/200005 share capital and top shareholders, 200013 finance
 *          statements of "market"/"stock_code";
 *   9011   quotes of the Hong Kong indexes of "stock_list" (screens.json hkIndexes), fields as 26001,
 *          50/51/52 their rising/flat/falling members; 9023 ranking (as 26001) of the members of
 *          the Hong Kong index "stockIndex";
 *   9008   ranking of the Hong Kong stocks (market HK) of "type" (102 main board), sort, order,
 *          paging and fields as 26001;
 *   9000/9006/9033/9058/9034 the Hong Kong stock detail: quote, order book, minutes, funds
 *          flow and deals by order size; 9028/9032/9030 its K lines, 9031/9009 its deals; all
 *          from the A-share detail funcNos (registerHkDetail);
 *   26004  reverse repos of "type" (3 Shanghai, 4 Shenzhen), same fields, sort and paging as
 *          26001; 2 is the annual rate, 3/1 its change, 78 the interest days (up to 109), 109 the day
 *          (yyyyMMdd) the money can be used again;
 *   20140  tender offers on the stocks of "stock_list" (MARKET:CODE|...), rows market, code,
 *          name, offer code, offer name, state (F open, T closed), price, begin, end, quantity;
 *   1112201/1112212/1112203 (with "UserID") price alerts: set ("WarnInfo" type:value:times|...;
 *          empty clears the stock), list (all, or "StockCodeList"), delete ("StockCodeList");
 *   1112201/1112205 (with "clientId") smart watch rules: register ("stockCode", "warnType",
 *          "strategyType", "warnInfo" type:value:count|..., one rule a condition, "effectEnd"), 1112204 edit ("warnId"),
 *          1112202 list (by "status", "warnType", "stockCode"; each rule described in strategyDes), 1112203 delete ("warnIds");
 *   803602 the diagnosis score of "sec_ucode" (CODE.XSHG / CODE.XSHE) as composite_score, from the
 *          diagnosis page's grades (AppPart.diagnosisScore);
 *   1112401-1112407 (with "UserID") watchlist sync, lists as "Group@M:C-T|M:C-T$$Group2@...":
 *          1112401 replace all, 1112402 compare ("md5Str" of the phone's list) and hand back the
 *          stored groups when they differ, 1112403/1112404 add/remove stocks, 1112406 replace a
 *          group ("GroupName"), 1112405/1112407 remove a group ("GroupName").
 *   21102  plates of a stock; HTTP /hq/info/ the F10 notice/report/news page of a stock (detail
 *          page; registerDetail and the methods after it).
 *   20044/30069 the comparison chart's daily closes and today's minutes of "market"/"stock_code"
 *          (registerLists), taken from the chart answers of QuotationPart (20147, 30189).
 * HTTP /api/intro/{indicator,referral,trend,constitute,shareholder} (the Retrofit API, form fields
 *   "stock_code"/"market") answer the detail page's brief introduction from the same data.
 * Field ids follow the quote table of AqfHandlers: 1 change rate, 2 price, 3 change, 6 volume,
 * 7 five-minute change, 9 open, 10 high, 11 low, 12 previous close, 14 turnover, 15 volume ratio, 16 amplitude, 21 type, 22 name,
 * 23 market, 24 code, 120 sub type; plates add 38/39 (leader name, change rate), 50/51/52 (rising,
 * flat, falling members) and
 * 63/64/65 (main funds net, in, out: the sums of their members' 138/136/137).
 * 6218/6202/6213/6215/6209/6214 the options boards, 6204 a contract's quote, 6219 the watchlist's contracts, 6222/6223/6217/6216
 * a contract's minutes, past day, daily and minute candles (registerOptions, stubs/data/taskdetails/options.json).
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

    /** Smart watch rules per client id, in the order they were made. */
    private static final Map<String, List<Map<String, Object>>> WATCHES = new ConcurrentHashMap<>();
    private static final java.util.concurrent.atomic.AtomicInteger WATCH_IDS = new java.util.concurrent.atomic.AtomicInteger();

    /** Synced watchlist per user: group name ("Main" is the default group) to "MARKET:CODE-TYPE" items. */
    private static final Map<String, LinkedHashMap<String, List<String>>> WATCHLISTS = new ConcurrentHashMap<>();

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
        for (JsonElement e : screens.getAsJsonArray("hkIndexes")) {
            hkIndexVolume(stocks, e.getAsJsonObject());
        }
        server.funcNo("26001", params -> stockRanking(stocks, params));
        server.funcNo("30014", params -> plateRanking(stocks, screens, params));
        server.funcNo("200000", params -> infoList(screens, params));
        server.funcNo("200006", params -> watchlistInfo(screens, params));
        server.funcNo("200001", params -> infoText(screens, params));
        server.funcNo("200003", params -> profile(screens, params));
        server.funcNo("200004", params -> shareCapital(screens, params));
        server.funcNo("200005", params -> topShareholders(screens, params));
        server.funcNo("200013", params -> finance(screens, params));
        server.funcNo("20140", params -> tenderOffers(stocks, screens, params));
        server.funcNo("26004", params -> repoRanking(screens, params));
        server.funcNo("26003", params -> stockRanking(listed(stocks, screens.getAsJsonArray("subNewShares")), params));
        server.funcNo("26007", params -> stockRanking(listed(stocks, plate(screens, params.get("bk_code")).getAsJsonArray("members")), params));
        server.funcNo("26012", params -> stockRanking(listed(stocks, screens.getAsJsonObject("indexMembers").getAsJsonArray(params.get("stockIndex"))), params));
        server.funcNo("32000", params -> plateQuote(stocks, screens, params));
        server.funcNo("32005", params -> plateKLine(server, "20147", params));
        server.funcNo("32004", params -> plateKLine(server, "20026", params));
        server.funcNo("9011", params -> hkIndexQuotes(stocks, screens, params));
        server.funcNo("9023", params -> stockRanking(listed(stocks, hkIndex(screens, params.get("stockIndex")).getAsJsonArray("members")), params));
        List<JsonObject> hkStocks = new ArrayList<>();
        for (JsonObject stock : stocks) {
            if ("HK".equals(stock.get("market").getAsString())) {
                hkStocks.add(stock);
            }
        }
        server.funcNo("9008", params -> stockRanking(hkStocks, params));
        // under the app's Retrofit base (API_BASE_URL .../api/)
        server.http("/api/intro/", exchange -> {
            Map<String, String> params = StandInServer.params(exchange);
            String path = exchange.getRequestURI().getPath();
            server.reply(exchange, 200, briefIntro(stocks, screens, path.substring(path.lastIndexOf('/') + 1), params));
        });
        server.funcNo("1112201", params -> params.containsKey("clientId") ? saveWatch(params) : setAlerts(stocks, params));
        server.funcNo("1112205", TaskdetailsHandlers::saveWatch);
        server.funcNo("1112204", TaskdetailsHandlers::saveWatch);
        server.funcNo("1112202", params -> listWatches(stocks, params));
        server.funcNo("803602", TaskdetailsHandlers::infoScore);
        server.funcNo("1112212", TaskdetailsHandlers::listAlerts);
        server.funcNo("1112401", params -> syncWatchlist(stocks, "replace", params));
        server.funcNo("1112402", params -> syncWatchlist(stocks, "compare", params));
        server.funcNo("1112403", params -> syncWatchlist(stocks, "add", params));
        server.funcNo("1112404", params -> syncWatchlist(stocks, "remove", params));
        server.funcNo("1112405", params -> syncWatchlist(stocks, "dropGroup", params));
        server.funcNo("1112406", params -> syncWatchlist(stocks, "replaceGroup", params));
        server.funcNo("1112407", params -> syncWatchlist(stocks, "dropGroup", params));
        server.funcNo("1112203", params -> params.containsKey("clientId") ? deleteWatches(params) : deleteAlerts(params));
        registerDetail(server, stocks, screens);
        registerLists(server);
        registerOptions(server);
        registerHkDetail(server);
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

    /**
     * 9011: the Hong Kong indexes of "stock_list" (CODE, HKIX:CODE or HKIXCODE, joined by "|"), a row each in the "field" order;
     * 50/51/52 count its rising, flat and falling members.
     */
    static Map<String, Object> hkIndexQuotes(List<JsonObject> stocks, JsonObject screens, Map<String, String> params) {
        String[] fields = split(params.get("field"), ":");
        List<Object> rows = new ArrayList<>();
        for (String item : split(params.get("stock_list"), "|")) {
            JsonObject index = hkIndex(screens, item);
            if (index.has("code")) {
                List<Object> row = new ArrayList<>();
                for (String field : fields) {
                    int f = parseInt(field, -1);
                    row.add(f >= 50 && f <= 52 ? plateValue(stocks, index, f) : quoteValue(index, f));
                }
                rows.add(row);
            }
        }
        return reply("0", "", rows);
    }

    /** A Hong Kong index of screens.json given its members' summed volume, as plateIndex sums a plate's. */
    static JsonObject hkIndexVolume(List<JsonObject> stocks, JsonObject index) {
        long volume = 0;
        for (JsonObject m : listed(stocks, index.getAsJsonArray("members"))) {
            volume += m.get("volume").getAsLong();
        }
        index.addProperty("volume", volume);
        return index;
    }

    /** The Hong Kong index of CODE, HKIX:CODE or HKIXCODE (screens.json hkIndexes), or one with no members. */
    static JsonObject hkIndex(JsonObject screens, String item) {
        String code = item == null ? "" : item.substring(item.indexOf(':') + 1).replace("HKIX", "");
        for (JsonElement e : screens.getAsJsonArray("hkIndexes")) {
            if (e.getAsJsonObject().get("code").getAsString().equals(code)) {
                return e.getAsJsonObject();
            }
        }
        JsonObject none = new JsonObject();
        none.add("members", new JsonArray());
        return none;
    }

    static Map<String, Object> repoRanking(JsonObject screens, Map<String, String> params) {
        String category = params.get("type") == null ? "" : params.get("type").trim();
        List<JsonObject> repos = new ArrayList<>();
        for (JsonElement e : screens.getAsJsonArray("repos")) {
            JsonObject repo = e.getAsJsonObject();
            if (category.isEmpty() || category.equals(repo.get("category").getAsString())) {
                repos.add(repo);
            }
        }
        int sort = parseInt(params.get("sort"), 1);
        sortRows(repos, r -> number(repoValue(r, sort)), params.get("order"));
        List<Object> results = new ArrayList<>();
        String[] fields = split(params.get("field"), ":");
        for (JsonObject repo : page(repos, params.get("curPage"), params.get("rowOfPage"))) {
            List<Object> row = new ArrayList<>();
            for (String field : fields) {
                row.add(repoValue(repo, parseInt(field, -1)));
            }
            results.add(row);
        }
        return reply("0", "", results);
    }

    static Object repoValue(JsonObject r, int id) {
        double rate = r.get("rate").getAsDouble();
        double preRate = r.get("preRate").getAsDouble();
        // the money is back on the day the loan ends (today + its days), or the next weekday; interest runs up to
        // that day. Today is the system property standin.today (yyyy-MM-dd) where one is set.
        java.time.LocalDate today = java.time.LocalDate.parse(System.getProperty("standin.today", java.time.LocalDate.now().toString()));
        java.time.LocalDate usable = today.plusDays(r.get("days").getAsInt());
        while (usable.getDayOfWeek().getValue() > 5) {
            usable = usable.plusDays(1);
        }
        switch (id) {
            case 1:
                return round(preRate == 0 ? 0 : (rate - preRate) / preRate, 4);
            case 2:
                return rate;
            case 3:
                return round(rate - preRate, 3);
            case 21:
                return r.get("type").getAsInt();
            case 22:
                return r.get("name").getAsString();
            case 23:
                return r.get("market").getAsString();
            case 24:
                return r.get("code").getAsString();
            case 78:
                return (int) java.time.temporal.ChronoUnit.DAYS.between(today, usable);
            case 109:
                return usable.format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE);
            default:
                return "";
        }
    }

    static Map<String, Object> tenderOffers(List<JsonObject> stocks, JsonObject screens, Map<String, String> params) {
        List<String> wanted = java.util.Arrays.asList(split(params.get("stock_list"), "|"));
        List<Object> results = new ArrayList<>();
        for (JsonElement e : screens.getAsJsonArray("tenderOffers")) {
            JsonObject offer = e.getAsJsonObject();
            String marketCode = offer.get("market").getAsString() + ":" + offer.get("code").getAsString();
            if (!wanted.contains(marketCode)) {
                continue;
            }
            List<Object> row = new ArrayList<>();
            row.add(offer.get("market").getAsString());
            row.add(offer.get("code").getAsString());
            row.add(stockName(stocks, marketCode));
            for (String key : new String[]{"sgCode", "sgName", "state", "price", "beginTime", "endTime", "sgNum"}) {
                row.add(offer.get(key).getAsString());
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
            if (bkType.isEmpty() || "0".equals(bkType) || bkType.equals(plate.get("bkType").getAsString())) {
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
        return infoRows(items, params);
    }

    /**
     * 200006: the news (catalog 1), notices (2) or reports (3) of the watchlist's stocks
     * "stock_code" (MARKET|CODE,MARKET|CODE...); the data set files them under the detail page's
     * catalogs 4, 6 and 5.
     */
    static Map<String, Object> watchlistInfo(JsonObject screens, Map<String, String> params) {
        List<String> wanted = java.util.Arrays.asList(split(params.get("stock_code"), ","));
        String catalog = "2".equals(params.get("catalogid")) ? "6" : "3".equals(params.get("catalogid")) ? "5" : "4";
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : screens.getAsJsonArray("info")) {
            JsonObject item = e.getAsJsonObject();
            if (wanted.contains(item.get("market").getAsString() + "|" + item.get("stock_code").getAsString())
                    && catalog.equals(item.get("catalogid").getAsString())) {
                items.add(item);
            }
        }
        return infoRows(items, params);
    }

    private static Map<String, Object> infoRows(List<JsonObject> items, Map<String, String> params) {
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
    static Map<String, Object> setAlerts(List<JsonObject> stocks, Map<String, String> params) {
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
            row.put("StockName", stockName(stocks, stock));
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

    /** "1285.6亿", "9.21万亿", "12万" or a bare number as a value in units. */
    static double yuan(String text) {
        double unit = text.endsWith("万亿") ? 1e12 : text.endsWith("亿") ? 1e8 : text.endsWith("万") ? 1e4 : 1;
        return Double.parseDouble(text.replaceAll("[万亿]", "")) * unit;
    }

    /** A value as the info servers write it: "2145.63亿", "3567.89万" or plain below ten thousand. */
    static String chineseAmount(double value) {
        double size = Math.abs(value);
        return size >= 1e8 ? String.format(java.util.Locale.ROOT, "%.2f亿", value / 1e8)
                : size >= 1e4 ? String.format(java.util.Locale.ROOT, "%.2f万", value / 1e4) : String.format(java.util.Locale.ROOT, "%.2f", value);
    }

    /** The change of a period's figure against the same period a year before ("_last_year"), as "+4.35%". */
    static String yoy(JsonObject period, String key) {
        double before = yuan(period.get(key + "_last_year").getAsString());
        return String.format(java.util.Locale.ROOT, "%+.2f%%", (yuan(period.get(key).getAsString()) - before) / before * 100);
    }

    /** One block of the brief introduction: {code, msg, tradeDate, dateStamp, data}. */
    static Map<String, Object> briefIntro(List<JsonObject> stocks, JsonObject screens, String block, Map<String, String> params) {
        String key = params.get("market") + ":" + params.get("stock_code");
        JsonObject stock = null;
        for (JsonObject s : stocks) {
            if (key.equals(s.get("market").getAsString() + ":" + s.get("code").getAsString())) {
                stock = s;
            }
        }
        JsonObject profile = byStock(screens.getAsJsonObject("profiles"), params);
        JsonObject finance = byStock(screens.getAsJsonObject("finance"), params);
        JsonObject holders = byStock(screens.getAsJsonObject("shareholders"), params);
        JsonObject latest = finance == null ? null : finance.getAsJsonArray("periods").get(0).getAsJsonObject();
        Object data;
        switch (block) {
            case "indicator": {
                // a code with no finance and no shares has no indicators to answer
                if (latest == null && holders == null) {
                    data = null;
                    break;
                }
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("symbol", key);
                d.put("name", stock == null ? "" : stock.get("name").getAsString());
                if (latest != null) {
                    d.put("reportDate", latest.get("reportdate").getAsString());
                    d.put("reportDateDesc", latest.get("reportdate").getAsString());
                    d.put("eps", latest.get("basic_eps").getAsString());
                    d.put("totalIncome", latest.get("operating_revenue").getAsString());
                    d.put("netProfit", latest.get("net_profit").getAsString());
                    d.put("totalIncomeYoy", yoy(latest, "operating_revenue"));
                    d.put("netProfitYoy", yoy(latest, "net_profit"));
                    double eps = Double.parseDouble(latest.get("basic_eps").getAsString());
                    if (stock != null && eps != 0) {
                        d.put("pe", String.valueOf(round(stock.get("now").getAsDouble() / eps, 2)));
                    }
                }
                if (holders != null) {
                    double shares = holders.get("total_share").getAsDouble();
                    d.put("totalShareCapital", chineseAmount(shares));
                    d.put("tradableShareA", chineseAmount(holders.get("afloats").getAsDouble()));
                    if (latest != null) {
                        // book value per share: the equity over the shares
                        double bps = yuan(latest.get("total_equity").getAsString()) / shares;
                        d.put("bps", String.valueOf(round(bps, 2)));
                        if (stock != null) {
                            d.put("pb", String.valueOf(round(stock.get("now").getAsDouble() / bps, 2)));
                        }
                    }
                    if (stock != null) {
                        d.put("totalMarketValue", chineseAmount(stock.get("now").getAsDouble() * shares));
                    }
                }
                data = d;
                break;
            }
            case "referral": {
                List<Object> rows = new ArrayList<>();
                if (profile != null) {
                    for (String[] f : new String[][]{{"公司名称", "company_name"}, {"所属行业", "onelevel_name"}, {"主营业务", "businessMajor"}, {"上市日期", "list_date"}}) {
                        Map<String, Object> row = new LinkedHashMap<>();
                        row.put("title", f[0]);
                        row.put("content", profile.get(f[1]).getAsString());
                        rows.add(row);
                    }
                }
                data = rows;
                break;
            }
            case "trend": {
                List<Object> rows = new ArrayList<>();
                if (finance != null) {
                    for (JsonElement e : finance.getAsJsonArray("periods")) {
                        JsonObject period = e.getAsJsonObject();
                        Map<String, Object> row = new LinkedHashMap<>();
                        row.put("dateStamp", parseInt(period.get("reportdate").getAsString().replace("-", ""), 0));
                        row.put("yyzsr", period.get("operating_revenue").getAsString());
                        row.put("gsjlr", period.get("net_profit").getAsString());
                        rows.add(row);
                    }
                }
                data = rows;
                break;
            }
            case "constitute": {
                List<Object> rows = new ArrayList<>();
                if (profile != null && latest != null) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("name", profile.get("businessMajor").getAsString());
                    row.put("income", latest.get("operating_revenue").getAsString());
                    row.put("ratio", "100%");
                    rows.add(row);
                }
                data = rows;
                break;
            }
            case "shareholder": {
                List<Object> rows = new ArrayList<>();
                if (holders != null) {
                    for (JsonElement e : holders.getAsJsonArray("top")) {
                        JsonObject h = e.getAsJsonObject();
                        Map<String, Object> row = new LinkedHashMap<>();
                        row.put("name", h.get("SHList").getAsString());
                        row.put("ratio", h.get("pctOfTotalShares").getAsString() + "%");
                        row.put("shares", chineseAmount(holders.get("total_share").getAsDouble() * h.get("pctOfTotalShares").getAsDouble() / 100));
                        row.put("change", h.get("Change").getAsString());
                        rows.add(row);
                    }
                }
                data = rows;
                break;
            }
            default:
                data = null;
                break;
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", data == null ? -1 : 0);
        reply.put("msg", data == null ? (block.equals("indicator") ? "no data for " + key : "unknown block " + block) : "");
        reply.put("tradeDate", "");
        reply.put("dateStamp", "");
        reply.put("data", data);
        return reply;
    }

    /** 803602: the diagnosis score of "sec_ucode" (CODE.XSHG Shanghai, CODE.XSHE Shenzhen) as results[0].composite_score. */
    static Map<String, Object> infoScore(Map<String, String> params) {
        String[] ucode = split(params.get("sec_ucode"), ".");
        String market = ucode.length == 2 ? ("XSHG".equals(ucode[1]) ? "SH" : "XSHE".equals(ucode[1]) ? "SZ" : "") : "";
        Double score = market.isEmpty() ? null : AppPart.diagnosisScore(market, ucode[0]);
        if (score == null) {
            return reply("-1", "no score of " + params.get("sec_ucode"), new ArrayList<>());
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("sec_ucode", params.get("sec_ucode"));
        row.put("composite_score", String.format(java.util.Locale.US, "%.2f", score));
        return reply("0", "", listOf(row));
    }

    /**
     * Makes a rule per condition of "warnInfo" (type:value:count|type:value:count...), or with
     * "warnId" replaces that rule's settings with the first condition.
     */
    static Map<String, Object> saveWatch(Map<String, String> params) {
        String stock = params.get("stockCode");
        if (stock == null || !stock.contains(":")) {
            return reply("-1", "stockCode (MARKET:CODE) is needed", new ArrayList<>());
        }
        List<Map<String, Object>> rules = WATCHES.computeIfAbsent(String.valueOf(params.get("clientId")), c -> new java.util.concurrent.CopyOnWriteArrayList<>());
        List<Object> saved = new ArrayList<>();
        for (String condition : (params.get("warnInfo") == null ? "" : params.get("warnInfo")).split("\\|")) {
            String[] warn = condition.split(":", -1);
            Map<String, Object> rule = null;
            for (Map<String, Object> r : rules) {
                if (saved.isEmpty() && r.get("warnId").equals(params.get("warnId"))) {
                    rule = r;
                }
            }
            if (rule == null) {
                rule = new LinkedHashMap<>();
                rule.put("warnId", String.valueOf(WATCH_IDS.incrementAndGet()));
                rule.put("status", "0");
                rules.add(rule);
            }
            rule.put("stockCode", stock);
            rule.put("warnType", params.containsKey("warnType") ? params.get("warnType") : "0");
            rule.put("strategyType", params.get("strategyType"));
            rule.put("strategy", warn[0]);
            rule.put("warnValue", warn.length > 1 ? warn[1] : "");
            rule.put("warnCount", warn.length > 2 ? warn[2] : "1");
            rule.put("strategyDes", watchDescription(params.get("strategyType"), warn[0], (String) rule.get("warnValue")));
            rule.put("effect_end", params.get("effectEnd"));
            rule.put("userID", params.get("clientId"));
            saved.add(rule);
        }
        return reply("0", "", saved);
    }

    /**
     * A rule in the words its setting page confirms it with: the price (3) or point (16), a change
     * of 6-11 (index rules, with no strategyType, are reminders; 0 buys, 1 sells), a stop price
     * (12, 13) or a stop ratio over a base price (14, 15: "base-percent").
     */
    static String watchDescription(String strategyType, String strategy, String value) {
        String[] changes = {"日涨幅", "日跌幅", "五分钟涨幅", "五分钟跌幅", "超过大盘涨幅", "超过大盘跌幅"};
        String action = strategyType == null || strategyType.isEmpty() ? "提醒" : "0".equals(strategyType) ? "买入" : "卖出";
        String[] ratio = value.split("-", 2);
        switch (strategy) {
            case "3": return "股票价格在" + value + "时提醒" + action;
            case "16": return "点位达到" + value + "时提醒";
            case "6": case "7": case "8": case "9": case "10": case "11": {
                String change = changes[Integer.parseInt(strategy) - 6];
                return "提醒".equals(action) ? change + "达到" + value + "%时提醒"
                        : change + "到达" + (Integer.parseInt(strategy) % 2 == 0 ? "+" : "-") + value + "%时" + action;
            }
            case "12": case "13": return ("12".equals(strategy) ? "止盈" : "止损") + "条件达到" + value + "元时卖出";
            case "14": case "15": return "以" + ratio[0] + "元为基准," + ("14".equals(strategy) ? "止盈" : "止损") + "条件达到" + ratio[ratio.length - 1] + "%时卖出";
            default: return "";
        }
    }

    static Map<String, Object> listWatches(List<JsonObject> stocks, Map<String, String> params) {
        List<Object> results = new ArrayList<>();
        for (Map<String, Object> rule : WATCHES.getOrDefault(String.valueOf(params.get("clientId")), new ArrayList<>())) {
            boolean match = true;
            for (String key : new String[]{"status", "warnType", "stockCode"}) {
                match &= params.get(key) == null || params.get(key).equals(rule.get(key));
            }
            if (match) {
                Map<String, Object> row = new LinkedHashMap<>(rule);
                for (JsonObject stock : stocks) {
                    if (rule.get("stockCode").equals(stock.get("market").getAsString() + ":" + stock.get("code").getAsString())) {
                        row.put("nowPrice", String.valueOf(quoteValue(stock, 2)));
                    }
                }
                results.add(row);
            }
        }
        return reply("0", "", results);
    }

    static Map<String, Object> deleteWatches(Map<String, String> params) {
        List<Map<String, Object>> rules = WATCHES.get(String.valueOf(params.get("clientId")));
        if (rules != null) {
            for (String id : split(params.get("warnIds"), "|")) {
                rules.removeIf(r -> r.get("warnId").equals(id.trim()));
            }
        }
        return reply("0", "", new ArrayList<>());
    }

    static synchronized Map<String, Object> syncWatchlist(List<JsonObject> stocks, String action, Map<String, String> params) throws Exception {
        String user = params.get("UserID");
        if (user == null || user.isEmpty()) {
            return reply("-1", "UserID is needed", new ArrayList<>());
        }
        LinkedHashMap<String, List<String>> groups = WATCHLISTS.computeIfAbsent(user, u -> new LinkedHashMap<>());
        LinkedHashMap<String, List<String>> sent = parseWatchlist(params.get("StockInfoList"));
        switch (action) {
            case "replace":
                groups.clear();
                groups.putAll(sent);
                break;
            case "add":
                for (Map.Entry<String, List<String>> e : sent.entrySet()) {
                    List<String> items = groups.computeIfAbsent(e.getKey(), g -> new ArrayList<>());
                    for (String item : e.getValue()) {
                        if (!items.contains(item)) {
                            items.add(item);
                        }
                    }
                }
                break;
            case "remove":
                for (Map.Entry<String, List<String>> e : sent.entrySet()) {
                    List<String> items = groups.get(e.getKey());
                    if (items != null) {
                        items.removeAll(e.getValue());
                    }
                }
                break;
            case "replaceGroup":
                groups.put(params.get("GroupName"), sent.isEmpty() ? new ArrayList<>() : sent.values().iterator().next());
                break;
            case "dropGroup":
                groups.remove(params.get("GroupName"));
                break;
            default:
                break;
        }
        Map<String, Object> reply = reply("0", "", new ArrayList<>());
        if ("compare".equals(action)) {
            String stored = formatWatchlist(groups);
            boolean differ = !md5(stored).equalsIgnoreCase(String.valueOf(params.get("md5Str")));
            Map<String, Object> flag = new LinkedHashMap<>();
            flag.put("ifDiffer", differ ? "1" : "0");
            reply.put("ifDiffer", listOf(flag));
            List<Object> resultList = new ArrayList<>();
            if (differ) {
                for (Map.Entry<String, List<String>> e : groups.entrySet()) {
                    List<Object> stockList = new ArrayList<>();
                    for (String item : e.getValue()) {
                        String[] codeType = item.split("-");
                        Map<String, Object> stock = new LinkedHashMap<>();
                        stock.put("StockCode", codeType[0]);
                        stock.put("StockName", stockName(stocks, codeType[0]));
                        stock.put("StockType", codeType.length > 1 ? parseInt(codeType[1], 0) : 0);
                        stockList.add(stock);
                    }
                    Map<String, Object> group = new LinkedHashMap<>();
                    group.put("groupName", e.getKey());
                    group.put("stockList", new com.google.gson.Gson().toJson(stockList));
                    resultList.add(group);
                }
            }
            reply.put("resultList", resultList);
        }
        return reply;
    }

    private static LinkedHashMap<String, List<String>> parseWatchlist(String list) {
        LinkedHashMap<String, List<String>> groups = new LinkedHashMap<>();
        for (String group : split(list, "$$")) {
            int at = group.indexOf('@');
            if (at < 0) {
                continue;
            }
            List<String> items = new ArrayList<>();
            for (String item : split(group.substring(at + 1), "|")) {
                if (!item.trim().isEmpty()) {
                    items.add(item.trim());
                }
            }
            groups.put(group.substring(0, at), items);
        }
        return groups;
    }

    /** The phone's digest text: "Group@M:C-T|M:C-T$$Group2@...". */
    private static String formatWatchlist(Map<String, List<String>> groups) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, List<String>> e : groups.entrySet()) {
            if (text.length() > 0) {
                text.append("$$");
            }
            text.append(e.getKey()).append('@').append(String.join("|", e.getValue()));
        }
        return text.toString();
    }

    private static String md5(String text) throws Exception {
        byte[] digest = java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /** The quote field table (AqfHandlers' ids). */
    private static Object quoteValue(JsonObject s, int id) {
        double now = s.get("now").getAsDouble();
        double preClose = s.get("preClose").getAsDouble();
        switch (id) {
            case 1:
                return round(preClose == 0 ? 0 : (now - preClose) / preClose, 4);
            case 2:
                return now;
            case 3:
                return round(now - preClose, QuotationPart.decimals(s));
            case 6:
                return s.get("volume").getAsLong();
            case 7:
                return AqfHandlers.fiveMinuteChange(s);
            case 8:
                return AqfHandlers.turnoverRate(java.util.Collections.singletonList(s));
            case 14:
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
                return AqfHandlers.volumeRatio(s);
            case 16:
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
            case 136:
            case 137:
            case 138:
                return AqfHandlers.mainFunds(s, id);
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
            case 8:
                // its turnover, of its members (as an index's, 26000)
                return AqfHandlers.turnoverRate(members);
            case 14:
                return turnover;
            case 21:
                return 0;
            case 22:
                return plate.get("name").getAsString();
            case 23:
                return plate.get("market").getAsString();
            case 24:
                return plate.get("code").getAsString();
            case 38:
                return leader == null ? "" : leader.get("name").getAsString();
            case 39:
                return leader == null ? 0 : quoteValue(leader, 1);
            case 50:
            case 51:
            case 52:
                // its rising, flat and falling members
                int counted = 0;
                for (JsonObject member : members) {
                    counted += Math.signum(number(quoteValue(member, 3))) == (id == 50 ? 1 : id == 51 ? 0 : -1) ? 1 : 0;
                }
                return counted;
            case 63:
            case 64:
            case 65:
                // the plate's main funds (net, in, out): its members' 138/136/137 summed
                double funds = 0;
                for (JsonObject member : members) {
                    funds += AqfHandlers.mainFunds(member, id == 63 ? 138 : id == 64 ? 136 : 137);
                }
                return round(funds, 2);
            default:
                return 0;
        }
    }

    /** The stocks of the data set named in ids (MARKET:CODE), in the data set's order. */
    private static List<JsonObject> listed(List<JsonObject> stocks, JsonArray ids) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject stock : stocks) {
            if (ids != null && ids.contains(new com.google.gson.JsonPrimitive(stock.get("market").getAsString() + ":" + stock.get("code").getAsString()))) {
                rows.add(stock);
            }
        }
        return rows;
    }

    /**
     * The plate of "BK0475" (market and code, as the lists and the detail page name it; the
     * detail's plate dialog puts the kind in the third character, BK1475), or one with no members.
     */
    private static JsonObject plate(JsonObject screens, String id) {
        String wanted = id == null ? "" : id.replace(":", "");
        for (JsonElement e : screens.getAsJsonArray("plates")) {
            JsonObject plate = e.getAsJsonObject();
            String code = plate.get("code").getAsString();
            if (code.equals(wanted) || (code.substring(0, 2) + plate.get("bkType").getAsString() + code.substring(3)).equals(wanted)) {
                return plate;
            }
        }
        JsonObject none = new JsonObject();
        none.add("members", new JsonArray());
        return none;
    }

    /**
     * 32000: the quote of the plates of "bk_list" (MARKET+CODE, joined by "|") in the "field"
     * order: the plate index moves from its previous close by the mean move of its members (its
     * open, high and low likewise), volume and turnover are the members' sums; 8 its turnover rate
     * (plateValue), 24 its full code (BK0475, which the watchlist splits into market and code),
     * 38/39 its leader, 50/51/52 its rising/flat/falling members.
     */
    static Map<String, Object> plateQuote(List<JsonObject> stocks, JsonObject screens, Map<String, String> params) {
        String[] fields = split(params.get("field"), ":");
        List<Object> rows = new ArrayList<>();
        for (String id : split(params.get("bk_list"), "|")) {
            JsonObject plate = plate(screens, id);
            JsonObject index = plateIndex(stocks, screens, id);
            if (index == null) {
                continue;
            }
            List<Object> row = new ArrayList<>();
            for (String field : fields) {
                int f = parseInt(field, -1);
                row.add(f == 8 || f == 24 || f == 38 || f == 39 || (f >= 50 && f <= 52) ? plateValue(stocks, plate, f) : quoteValue(index, f));
            }
            rows.add(row);
        }
        return reply("0", "", rows);
    }

    /**
     * 32005/32004: the day, week or month K line ("type" day/week/month) or today's minute K line
     * ("type" minutes) of the plate of "market"/"stock_code", the "count" bars before the last
     * "LastCount", as the charts' 20147/20026 draw them from the plate's quote (plateIndex): rows
     * [date, open, high, close, low, previous close, change (the app skips it), volume, amount] and
     * [date, minute, open, close, high, low, previous close, volume, amount].
     */
    @SuppressWarnings("unchecked")
    static Object plateKLine(StandInServer server, String funcNo, Map<String, String> params) throws Exception {
        int skip = Math.max(0, parseInt(params.get("LastCount"), 0));
        Map<String, String> ask = new LinkedHashMap<>();
        ask.put("funcno", funcNo);
        ask.put("stock_list", params.get("market") + params.get("stock_code"));
        ask.put("type", params.get("type"));
        ask.put("count", String.valueOf(parseInt(params.get("count"), 120) + skip));
        Map<String, Object> answer = (Map<String, Object>) server.dispatch(ask);
        List<Object> results = (List<Object>) answer.get("results");
        if (results == null || results.isEmpty()) {
            return answer;
        }
        Object[] head = (Object[]) results.get(0);
        List<Object> bars = (List<Object>) head[head.length - 1];
        List<Object> rows = new ArrayList<>();
        for (Object bar : bars.subList(0, Math.max(0, bars.size() - skip))) {
            Object[] b = (Object[]) bar;
            rows.add("20147".equals(funcNo) ? new Object[]{b[0], b[1], b[2], b[3], b[4], b[5], b[8], b[6], b[7]}
                    : new Object[]{b[0], b[11], b[1], b[3], b[2], b[4], b[5], b[6], b[7]});
        }
        return reply("0", "", rows);
    }

    /**
     * The plate of "id" (BK0475) as a quote row of the data set (32000 and its charts, 30189, 20147
     * and 20026) with its members' rows, or null for no plate.
     */
    static JsonObject plateIndex(List<JsonObject> stocks, JsonObject screens, String id) {
        JsonObject plate = plate(screens, id);
        if (!plate.has("code")) {
            return null;
        }
        List<JsonObject> members = listed(stocks, plate.getAsJsonArray("members"));
        double preClose = plate.get("preClose").getAsDouble();
        JsonObject index = new JsonObject();
        index.addProperty("market", plate.get("market").getAsString());
        index.addProperty("code", plate.get("code").getAsString().substring(2));
        index.addProperty("name", plate.get("name").getAsString());
        index.addProperty("type", 71);
        index.addProperty("subType", "");
        index.addProperty("preClose", preClose);
        for (String key : new String[]{"now", "open", "high", "low"}) {
            double move = 0;
            for (JsonObject m : members) {
                move += m.get(key).getAsDouble() / m.get("preClose").getAsDouble() - 1;
            }
            index.addProperty(key, round(preClose * (1 + (members.isEmpty() ? 0 : move / members.size())), 2));
        }
        for (String key : new String[]{"volume", "amount"}) {
            double sum = 0;
            for (JsonObject m : members) {
                sum += m.get(key).getAsDouble();
            }
            index.addProperty(key, key.equals("volume") ? (Number) (long) sum : (Number) sum);
        }
        // its past days' bars are its members' (QuotationPart.dailyBars)
        JsonArray rows = new JsonArray();
        members.forEach(rows::add);
        index.add("memberRows", rows);
        return index;
    }

    static <T> void sortRows(List<T> rows, java.util.function.ToDoubleFunction<T> key, String order) {
        Comparator<T> ascending = Comparator.comparingDouble(key);
        rows.sort("1".equals(order) ? ascending : ascending.reversed());
    }

    static <T> List<T> page(List<T> rows, String curPage, String rowOfPage) {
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

    private static String stockName(List<JsonObject> stocks, String marketCode) {
        for (JsonObject stock : stocks) {
            if (marketCode.equals(stock.get("market").getAsString() + ":" + stock.get("code").getAsString())) {
                return stock.get("name").getAsString();
            }
        }
        return marketCode;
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

    // ------------------------------------------------------------------ detail screens (part "detail")

    /** The detail screens' funcNos that need the plates of screens.json. */
    static void registerDetail(StandInServer server, List<JsonObject> stocks, JsonObject screens) {
        server.funcNo("21102", params -> stockPlates(stocks, screens, params));
        server.http("/hq/info/", exchange -> {
            byte[] page = infoPage(screens, StandInServer.params(exchange)).getBytes(java.nio.charset.StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html;charset=utf-8");
            exchange.sendResponseHeaders(200, page.length);
            try (java.io.OutputStream out = exchange.getResponseBody()) {
                out.write(page);
            }
        });
    }

    /**
     * The detail page's F10 H5 list (HQ_INFOH5_URL_HTTP /hq/info/?market&stockCode&type): the
     * stock's notices (type=notice, catalog 6), reports (type=report, catalog 5) or news, newest
     * first, each with its source and time.
     */
    static String infoPage(JsonObject screens, Map<String, String> params) {
        String type = params.get("type");
        String catalog = "notice".equals(type) ? "6" : "report".equals(type) ? "5" : "4";
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : screens.getAsJsonArray("info")) {
            JsonObject item = e.getAsJsonObject();
            if (item.get("market").getAsString().equals(params.get("market")) && item.get("stock_code").getAsString().equals(params.get("stockCode"))
                    && item.get("catalogid").getAsString().equals(catalog)) {
                items.add(item);
            }
        }
        items.sort(Comparator.comparing((JsonObject item) -> item.get("updatetime").getAsString()).reversed());
        StringBuilder body = new StringBuilder(items.isEmpty() ? "<p>暂无数据</p>" : "<ul>");
        for (JsonObject item : items) {
            body.append("<li>").append(item.get("title").getAsString()).append("<br/><small>").append(item.get("media").getAsString())
                    .append(" ").append(item.get("updatetime").getAsString()).append("</small></li>");
        }
        String dark = "black".equals(params.get("cssType")) ? " style=\"background:#1b1b1b;color:#ddd\"" : "";
        return "<html><head><meta charset=\"utf-8\"></head><body" + dark + ">" + body + (items.isEmpty() ? "" : "</ul>") + "</body></html>";
    }

    /**
     * 21102: the plates of the stock "market"/"code" whose bkType is one of the digits of
     * "bkType" (1 industry, 2 concept, 3 region), with the fields the detail page reads
     * (22 name, 24 code, 1 change rate, 38/39 the leading stock's name and change rate ...). The
     * code names the kind in its first digit (BK0475 of bkType 1 is BK1475), as the page groups
     * plates by it.
     */
    static Map<String, Object> stockPlates(List<JsonObject> stocks, JsonObject screens, Map<String, String> params) {
        int[] fields = {22, 24, 2, 10, 11, 9, 12, 6, 14, 39, 35, 1, 3, 38};
        String member = params.get("market") + ":" + params.get("code");
        String kinds = params.get("bkType") == null ? "123" : params.get("bkType");
        List<Object> rows = new ArrayList<>();
        for (JsonElement e : screens.getAsJsonArray("plates")) {
            JsonObject plate = e.getAsJsonObject();
            String kind = plate.get("bkType").getAsString();
            if (!kinds.contains(kind) || !plate.getAsJsonArray("members").toString().contains("\"" + member + "\"")) {
                continue;
            }
            List<Object> row = new ArrayList<>();
            for (int id : fields) {
                String code = plate.get("code").getAsString();
                row.add(id == 24 ? code.substring(0, 2) + kind + code.substring(3) : plateValue(stocks, plate, id));
            }
            rows.add(row);
        }
        return reply("0", "", rows);
    }

    // ------------------------------------------------------------------ list screens (part "lists")

    /** The list screens' funcNos that are answered from other handlers of the same server. */
    static void registerLists(StandInServer server) {
        server.funcNo("20044", params -> comparisonDays(server, params));
        server.funcNo("30069", params -> comparisonToday(server, params));
    }

    /** 20044: the last "count" daily bars, oldest first, each [date, open, high, close, low, ...] (20147's candles). */
    @SuppressWarnings("unchecked")
    static Object comparisonDays(StandInServer server, Map<String, String> params) throws Exception {
        Map<String, String> ask = new LinkedHashMap<>();
        ask.put("funcno", "20147");
        ask.put("stock_list", params.get("market") + params.get("stock_code"));
        ask.put("type", "1");
        ask.put("count", params.get("count"));
        Map<String, Object> answer = (Map<String, Object>) server.dispatch(ask);
        List<Object> results = (List<Object>) answer.get("results");
        if (results == null || results.isEmpty()) {
            return answer;
        }
        return reply("0", "", (List<Object>) ((Object[]) results.get(0))[5]);
    }

    /** 30069: today's minutes, each [date, previous close, minute, price] (30189's intraday rows). */
    @SuppressWarnings("unchecked")
    static Object comparisonToday(StandInServer server, Map<String, String> params) throws Exception {
        Map<String, String> ask = new LinkedHashMap<>();
        ask.put("funcno", "30189");
        ask.put("stock_list", params.get("market") + params.get("stock_code"));
        ask.put("dayitem", "1");
        Map<String, Object> answer = (Map<String, Object>) server.dispatch(ask);
        List<Object> results = (List<Object>) answer.get("results");
        if (results == null || results.isEmpty()) {
            return answer;
        }
        List<Object> rows = new ArrayList<>();
        for (Object minute : (List<Object>) ((Object[]) results.get(0))[7]) {
            Object[] m = (Object[]) minute;
            rows.add(new Object[]{m[0], m[6], m[1], m[4]});
        }
        return reply("0", "", rows);
    }

    // ------------------------------------------------------------------ options boards (part "options")

    /**
     * The options boards' funcNos, answered from stubs/data/taskdetails/options.json: the
     * underlyings' list (6218), an underlying's contract months (6202, "stock_list" MARKETCODE),
     * the T board of one month (6213 with "market"/"stock_code"/"month", 6215 all underlyings),
     * whose rows hold the call's then the put's fields of one strike (the put's first when
     * "RGFlag" is 1), and the N board (6209 one underlying, 6214 all), one contract a row. Prices
     * are Black-Scholes values of the underlying's price (its previous close, a day further from
     * expiry, gives the previous price); sorted by "sort"/"order" (1 ascending), paged by
     * "curPage"/"rowOfPage" (or "RowOfPage").
     */
    static void registerOptions(StandInServer server) {
        JsonObject options = StandInServer.data("taskdetails/options.json").getAsJsonObject();
        // each underlying's record in the quote stand-in's data set, whose days and minutes the contracts' charts follow
        // by the chart rules, read once here
        options.add("chart", StandInServer.data("quotation/chart.json"));
        JsonArray stocks = StandInServer.data("aqf/stocks.json").getAsJsonObject().getAsJsonArray("stocks");
        for (JsonElement u : options.getAsJsonArray("underlyings")) {
            for (JsonElement s : stocks) {
                if (s.getAsJsonObject().get("market").equals(u.getAsJsonObject().get("market")) && s.getAsJsonObject().get("code").equals(u.getAsJsonObject().get("code"))) {
                    u.getAsJsonObject().add("stock", s);
                }
            }
        }
        server.funcNo("6218", params -> optionUnderlyings(options, params));
        server.funcNo("6202", params -> optionMonths(options, params));
        server.funcNo("6213", params -> optionTBoard(options, params, params.get("month")));
        server.funcNo("6215", params -> optionTBoard(options, params, params.get("Month")));
        server.funcNo("6209", params -> optionNBoard(options, params));
        server.funcNo("6214", params -> optionNBoard(options, params));
        server.funcNo("6204", params -> optionQuote(options, params));
        server.funcNo("6211", params -> optionProfitLoss(options, params));
        server.funcNo("6212", params -> optionProfitTable(options, params));
        server.funcNo("6219", params -> optionRows(options, params));
        server.funcNo("6222", params -> optionTimeShare(options, params));
        server.funcNo("6223", params -> optionHistoryTimeShare(options, params));
        server.funcNo("6217", params -> optionDayKLine(options, params));
        server.funcNo("6216", params -> optionMinuteKLine(options, params));
    }

    /** 6219 (the watchlist): a row per contract of "stock_list" (MARKET:CODE|...), its fields as 6204 answers them, in the "field" order. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> optionRows(JsonObject options, Map<String, String> params) {
        List<Object> rows = new ArrayList<>();
        for (String item : split(params.get("stock_list"), "|")) {
            Map<String, String> ask = new java.util.HashMap<>(params);
            ask.put("SecurityID", item.substring(item.indexOf(':') + 1));
            rows.addAll((List<Object>) optionQuote(options, ask).get("results"));
        }
        return reply("0", "", rows);
    }

    /**
     * The charts of a contract follow its underlying's minutes and days as the quote stand-in
     * draws them (QuotationPart.dailyBars and dayMinutes, unrounded): each of the underlying's prices priced as
     * optionFields prices the contract, a trading day back a day further from expiry, so that the
     * last point is the contract's price. A day's volume is the contract's volume in the ratio
     * of the underlying's that day to today's, spread over the day as the underlying's; its open
     * interest falls back from today's position by yesterday's ratio a day, and moves through the
     * day with the volume. Here: the contract of code (optionFields), or null.
     */
    private static Map<Integer, Object> optionContract(JsonObject options, String code) {
        for (Map<Integer, Object> f : optionContracts(options, new java.util.HashMap<>(), "")) {
            if (f.get(24).equals(code)) {
                return f;
            }
        }
        return null;
    }

    /** The underlying of contract f. */
    private static JsonObject underlying(JsonObject options, Map<Integer, Object> f) {
        for (JsonElement e : options.getAsJsonArray("underlyings")) {
            if (e.getAsJsonObject().get("code").getAsString().equals(f.get(33))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The price of contract f when its underlying stood at s, daysBack trading days before today. */
    private static double optionPrice(JsonObject options, Map<Integer, Object> f, double s, int daysBack) {
        return round(blackScholes(Boolean.TRUE.equals(f.get(-1)), s, number(f.get(35)), options.get("rate").getAsDouble(),
                underlying(options, f).get("volatility").getAsDouble(), (number(f.get(46)) + daysBack) / 365.0), 4);
    }

    /** The contract's open interest at the close daysBack trading days ago. */
    private static long optionPosition(Map<Integer, Object> f, int daysBack) {
        double position = number(f.get(44));
        return Math.round(position * Math.pow((position - number(f.get(45))) / position, daysBack));
    }

    /** The underlying's last n daily bars (its 20147's, at most its history, unrounded), oldest first: [-, open, high, close, low, last close, volume, amount]. */
    private static List<double[]> underlyingDays(JsonObject options, Map<Integer, Object> f, int n) {
        JsonObject chart = options.getAsJsonObject("chart");
        return QuotationPart.dailyBars(underlying(options, f).getAsJsonObject("stock"), Math.min(n, chart.get("historyDays").getAsInt()), chart.get("dailyMoveLimit").getAsDouble());
    }

    /** The underlying's minutes (its 30189's, unrounded) of its daily bar "bar", daysBack trading days ago: [minute, price, volume, previous close, average]. */
    private static List<double[]> underlyingMinutes(JsonObject options, Map<Integer, Object> f, double[] bar, int daysBack) {
        return QuotationPart.dayMinutes(options.getAsJsonObject("chart"), underlying(options, f).getAsJsonObject("stock"), bar, daysBack);
    }

    /**
     * One day's minutes of contract f, daysBack trading days ago, from its underlying's minutes
     * [minute, price, volume, previous close]: [minute, price, previous settlement, volume,
     * amount, average, open interest]; the day's volume dayVolume.
     */
    private static List<Object[]> optionMinutes(JsonObject options, Map<Integer, Object> f, int daysBack, List<double[]> minutes, long dayVolume) {
        double total = 0;
        for (double[] m : minutes) {
            total += m[2];
        }
        long from = optionPosition(f, daysBack + 1);
        long to = optionPosition(f, daysBack);
        double unit = underlying(options, f).get("unit").getAsDouble();
        double cum = 0;
        long volumes = 0;
        double amounts = 0;
        List<Object[]> rows = new ArrayList<>();
        for (double[] m : minutes) {
            cum += m[2];
            double price = optionPrice(options, f, m[1], daysBack);
            long volume = Math.round(dayVolume * cum / total) - volumes;
            volumes += volume;
            amounts += volume * price;
            rows.add(new Object[]{(int) m[0], price, optionPrice(options, f, m[3], daysBack + 1), volume, Math.round(volume * price * unit),
                    volumes == 0 ? price : round(amounts / volumes, 4), Math.round(from + (to - from) * cum / total)});
        }
        return rows;
    }

    /** The contract's volume on the day of the underlying's daily bar "day", in the ratio of the underlying's volume then to today's. */
    private static long optionVolume(Map<Integer, Object> f, double[] day, double[] today) {
        return Math.round(number(f.get(6)) * day[6] / today[6]);
    }

    /**
     * 6222: the minutes of contract "stock_list" (MARKET:CODE) of today ("daytype" 1) or of the
     * last five days (5, at QuotationPart.fiveDayMinutes): [[market, code, name, points, rows]], each row [day, minute, 0, 0, price,
     * 0, previous settlement, volume, amount, average, open interest].
     */
    static Object optionTimeShare(JsonObject options, Map<String, String> params) {
        String item = params.get("stock_list") == null ? "" : params.get("stock_list");
        Map<Integer, Object> f = optionContract(options, item.substring(item.indexOf(':') + 1));
        if (f == null) {
            return reply("-1", "no such contract", new ArrayList<>());
        }
        List<double[]> days = underlyingDays(options, f, "5".equals(params.get("daytype")) ? 5 : 1);
        List<Object> rows = new ArrayList<>();
        for (int d = 0; d < days.size(); d++) {
            int back = days.size() - 1 - d;
            long volume = optionVolume(f, days.get(d), days.get(days.size() - 1));
            List<double[]> minutes = underlyingMinutes(options, f, days.get(d), back);
            if (days.size() == 5) {
                minutes = QuotationPart.fiveDayRows(options.getAsJsonObject("chart"), underlying(options, f).getAsJsonObject("stock"), minutes);
            }
            for (Object[] m : optionMinutes(options, f, back, minutes, volume)) {
                rows.add(new Object[]{QuotationPart.day(back), m[0], 0, 0, m[1], 0, m[2], m[3], m[4], m[5], m[6]});
            }
        }
        return reply("0", "", listOf(new Object[]{f.get(23), f.get(24), f.get(39), rows.size(), rows}));
    }

    /** 6223: the minutes of contract "market"/"stockCode" on the past "date" (yyyyMMdd): rows [minute, price, volume, average, amount, previous settlement]. */
    static Object optionHistoryTimeShare(JsonObject options, Map<String, String> params) {
        Map<Integer, Object> f = optionContract(options, params.get("stockCode"));
        List<double[]> days = f == null ? new ArrayList<>() : underlyingDays(options, f, Integer.MAX_VALUE);
        for (int d = 0; d < days.size(); d++) {
            int back = days.size() - 1 - d;
            if (QuotationPart.day(back).equals(params.get("date"))) {
                List<Object> rows = new ArrayList<>();
                for (Object[] m : optionMinutes(options, f, back, underlyingMinutes(options, f, days.get(d), back), optionVolume(f, days.get(d), days.get(days.size() - 1)))) {
                    rows.add(new Object[]{m[0], m[1], m[3], m[5], m[4], m[2]});
                }
                return reply("0", "", rows);
            }
        }
        return reply("-1", "no minutes of " + params.get("stockCode") + " on " + params.get("date"), new ArrayList<>());
    }

    /**
     * 6217: the daily candles of contract "stock_list" (MARKETCODE), the last "count":
     * [[market, code, candles]], each [date, open, high, close, low, last close, volume, amount,
     * change, change rate, open interest]. A put's high is at the underlying's low.
     */
    static Object optionDayKLine(JsonObject options, Map<String, String> params) {
        String item = params.get("stock_list") == null ? "" : params.get("stock_list");
        Map<Integer, Object> f = optionContract(options, item.replaceFirst("^[A-Za-z]+", ""));
        if (f == null) {
            return reply("-1", "no such contract", new ArrayList<>());
        }
        List<double[]> days = underlyingDays(options, f, parseInt(params.get("count"), 120));
        boolean call = Boolean.TRUE.equals(f.get(-1));
        List<Object> candles = new ArrayList<>();
        for (int d = 0; d < days.size(); d++) {
            double[] c = days.get(d);
            int back = days.size() - 1 - d;
            double open = optionPrice(options, f, c[1], back);
            double high = optionPrice(options, f, c[call ? 2 : 4], back);
            double close = optionPrice(options, f, c[3], back);
            double low = optionPrice(options, f, c[call ? 4 : 2], back);
            double last = optionPrice(options, f, c[5], back + 1);
            long volume = optionVolume(f, c, days.get(days.size() - 1));
            candles.add(new Object[]{QuotationPart.day(back), open, high, close, low, last, volume, Math.round(volume * (high + low) / 2 * underlying(options, f).get("unit").getAsDouble()),
                    round(close - last, 4), last == 0 ? 0 : round((close - last) / last, 4), optionPosition(f, back)});
        }
        return reply("0", "", listOf(new Object[]{f.get(23), f.get(24), candles}));
    }

    /**
     * 6216: today's candles of "type" minutes of contract "stock_list" (MARKETCODE), the last
     * "count": [[market, code, candles]], each [date, minute, open, close, high, low, last close,
     * volume, amount, change, change rate, open interest]: its minutes (6222's) in the quote
     * stand-in's bars (20026), the first also holding the opening minute.
     */
    static Object optionMinuteKLine(JsonObject options, Map<String, String> params) {
        String item = params.get("stock_list") == null ? "" : params.get("stock_list");
        Map<Integer, Object> f = optionContract(options, item.replaceFirst("^[A-Za-z]+", ""));
        if (f == null) {
            return reply("-1", "no such contract", new ArrayList<>());
        }
        int per = Math.max(1, parseInt(params.get("type"), 5));
        List<Object[]> minutes = optionMinutes(options, f, 0, underlyingMinutes(options, f, underlyingDays(options, f, 1).get(0), 0), (long) number(f.get(6)));
        List<Object> candles = new ArrayList<>();
        double last = number(f.get(12));
        for (int start = 0, end; start < minutes.size(); start = end) {
            end = Math.min(minutes.size(), start == 0 ? per + 1 : start + per);
            double high = 0;
            double low = Double.MAX_VALUE;
            long volume = 0;
            long amount = 0;
            for (Object[] m : minutes.subList(start, end)) {
                high = Math.max(high, (double) m[1]);
                low = Math.min(low, (double) m[1]);
                volume += (long) m[3];
                amount += (long) m[4];
            }
            Object[] close = minutes.get(end - 1);
            double price = (double) close[1];
            candles.add(new Object[]{QuotationPart.day(0), close[0], minutes.get(start)[1], price, high, low, last, volume, amount,
                    round(price - last, 4), last == 0 ? 0 : round((price - last) / last, 4), close[6]});
            last = price;
        }
        int count = parseInt(params.get("count"), candles.size());
        return reply("0", "", listOf(new Object[]{f.get(23), f.get(24), new ArrayList<>(candles.subList(Math.max(0, candles.size() - count), candles.size()))}));
    }

    /**
     * 6204: the quote of contract "SecurityID", "field" ids in the options' numbering (12 the
     * previous settlement, 21 the previous close, 33 the underlying's code, 44 the open interest,
     * 25 the last deal's size, 4/5 the limits, 17 均价, 18/19 内盘/外盘, 46 the days to expiry, 26 the leverage, 40 the
     * implied volatility, 72-76 Gamma, Delta, Rho, Theta, Vega), 51-55/56-60 the buy/sell prices and 61-65/66-70 their volumes;
     * 0 for a field the contract lacks.
     */
    static Map<String, Object> optionQuote(JsonObject options, Map<String, String> params) {
        for (Map<Integer, Object> contract : optionContracts(options, new java.util.HashMap<>(), "")) {
            if (contract.get(24).equals(params.get("SecurityID"))) {
                List<Object> row = new ArrayList<>();
                for (String field : split(params.get("field"), ":")) {
                    Object value = contract.get(parseInt(field, -3));
                    row.add(value == null ? 0 : value);
                }
                List<Object> rows = new ArrayList<>();
                rows.add(row);
                return reply("0", "", rows);
            }
        }
        return reply("-1", "no such contract", new ArrayList<>());
    }

    /**
     * 6211: the profit/loss at expiry of buying contract "SecurityID" at its price, over the
     * underlying's price from 80% to 120% of the lower/higher of its price and the strike: at the
     * strike (dExprice) the whole price is lost (rate -1), at the break-even (dMiddle, the strike
     * plus or minus the price) nothing, and the rates at both ends (dLow, dHigh).
     */
    static Map<String, Object> optionProfitLoss(JsonObject options, Map<String, String> params) {
        for (Map<Integer, Object> f : optionContracts(options, new java.util.HashMap<>(), "")) {
            for (JsonElement e : options.getAsJsonArray("underlyings")) {
                if (f.get(24).equals(params.get("SecurityID")) && e.getAsJsonObject().get("code").getAsString().equals(f.get(33))) {
                    double s = e.getAsJsonObject().get("now").getAsDouble();
                    double k = number(f.get(35));
                    double price = number(f.get(2));
                    int sign = Boolean.TRUE.equals(f.get(-1)) ? 1 : -1;
                    double low = round(Math.min(s, k) * 0.8, 4);
                    double high = round(Math.max(s, k) * 1.2, 4);
                    Map<String, Object> answer = reply("0", "", new ArrayList<>());
                    answer.put("dLowPrice", low);
                    answer.put("dLowRate", round((Math.max(0, sign * (low - k)) - price) / price, 4));
                    answer.put("dExpricePrice", k);
                    answer.put("dExpriceRate", -1);
                    answer.put("dMiddlePrice", round(k + sign * price, 4));
                    answer.put("dMiddleRate", 0);
                    answer.put("dHighPrice", high);
                    answer.put("dHighRate", round((Math.max(0, sign * (high - k)) - price) / price, 4));
                    return answer;
                }
            }
        }
        return reply("-1", "no such contract", new ArrayList<>());
    }

    /**
     * 6212: the profit/loss table at expiry of buying contract "SecurityID" at its price: one row
     * [underlying's price, profit of one contract ("unit" shares), profit over the price] a step of
     * "percent"/"level" % from the underlying's price down and up by "percent" %.
     */
    static Map<String, Object> optionProfitTable(JsonObject options, Map<String, String> params) {
        for (Map<Integer, Object> f : optionContracts(options, new java.util.HashMap<>(), "")) {
            for (JsonElement e : options.getAsJsonArray("underlyings")) {
                if (f.get(24).equals(params.get("SecurityID")) && e.getAsJsonObject().get("code").getAsString().equals(f.get(33))) {
                    double s = e.getAsJsonObject().get("now").getAsDouble();
                    double unit = e.getAsJsonObject().get("unit").getAsDouble();
                    double k = number(f.get(35));
                    double price = number(f.get(2));
                    int sign = Boolean.TRUE.equals(f.get(-1)) ? 1 : -1;
                    int level = Math.max(1, parseInt(params.get("level"), 5));
                    double step = parseInt(params.get("percent"), 10) / 100.0 / level;
                    List<Object> rows = new ArrayList<>();
                    for (int i = -level; i <= level; i++) {
                        double at = round(s * (1 + i * step), 4);
                        double profit = Math.max(0, sign * (at - k)) - price;
                        rows.add(new Object[]{at, round(profit * unit, 2), round(profit / price, 4)});
                    }
                    return reply("0", "", rows);
                }
            }
        }
        return reply("-1", "no such contract", new ArrayList<>());
    }

    /** 6218: the underlyings, fields 22 name, 24 code, 23 market, 21 type, 2 price, 1/3 change, 6/14 volume/amount ..., 0 for a field the data set lacks */
    static Map<String, Object> optionUnderlyings(JsonObject options, Map<String, String> params) {
        String[] fields = split(params.get("field"), ":");
        List<Object> rows = new ArrayList<>();
        for (JsonElement e : options.getAsJsonArray("underlyings")) {
            JsonObject u = e.getAsJsonObject();
            double now = u.get("now").getAsDouble();
            double yesterday = u.get("yesterday").getAsDouble();
            List<Object> row = new ArrayList<>();
            for (String field : fields) {
                switch (parseInt(field, -1)) {
                    case 1: row.add(round((now - yesterday) / yesterday, 4)); break;
                    case 2: row.add(now); break;
                    case 3: row.add(round(now - yesterday, 3)); break;
                    case 6: row.add(u.get("volume").getAsLong()); break;
                    case 14: row.add(Math.round(u.get("volume").getAsLong() * now)); break;
                    case 9: row.add(u.get("open").getAsDouble()); break;
                    case 10: row.add(u.get("high").getAsDouble()); break;
                    case 11: row.add(u.get("low").getAsDouble()); break;
                    case 12: row.add(yesterday); break;
                    case 16: row.add(round((u.get("high").getAsDouble() - u.get("low").getAsDouble()) / yesterday, 4)); break;
                    case 21: row.add(u.get("type").getAsInt()); break;
                    case 22: row.add(u.get("name").getAsString()); break;
                    case 23: row.add(u.get("market").getAsString()); break;
                    case 24: row.add(u.get("code").getAsString()); break;
                    default: row.add(0); break;
                }
            }
            rows.add(row);
        }
        return reply("0", "", rows);
    }

    /** 6202: [month (yymm), days to expiry] of the underlyings in "stock_list", nearest first. */
    static Map<String, Object> optionMonths(JsonObject options, Map<String, String> params) {
        String wanted = params.get("stock_list") == null ? "" : params.get("stock_list").replace(":", "");
        List<Object> rows = new ArrayList<>();
        for (JsonElement e : options.getAsJsonArray("months")) {
            JsonObject m = e.getAsJsonObject();
            if (wanted.contains(m.get("underlying").getAsString().replace(":", ""))) {
                rows.add(new Object[]{m.get("month").getAsString(), String.valueOf(daysToExpiry(options, m))});
            }
        }
        return reply("0", "", rows);
    }

    /** 6213/6215: one row a strike of "month", the call's and the put's fields side by side. */
    static Map<String, Object> optionTBoard(JsonObject options, Map<String, String> params, String month) {
        String[] fields = split(params.get("field"), ":");
        boolean putFirst = "1".equals(params.get("RGFlag"));
        List<Map<Integer, Object>> firsts = new ArrayList<>();
        Map<Map<Integer, Object>, Map<Integer, Object>> pairs = new java.util.HashMap<>();
        List<Map<Integer, Object>> contracts = optionContracts(options, params, month);
        for (Map<Integer, Object> first : contracts) {
            if (Boolean.TRUE.equals(first.get(-1)) != putFirst) {
                for (Map<Integer, Object> second : contracts) {
                    if (!second.get(-1).equals(first.get(-1)) && second.get(35).equals(first.get(35)) && second.get(-2).equals(first.get(-2))) {
                        firsts.add(first);
                        pairs.put(first, second);
                    }
                }
            }
        }
        int sort = parseInt(params.get("sort"), 35);
        sortRows(firsts, c -> number(c.get(sort)), "1".equals(params.get("order")) ? "1" : "0");
        List<Object> rows = new ArrayList<>();
        for (Map<Integer, Object> first : page(firsts, params.get("curPage"), params.get("rowOfPage"))) {
            List<Object> row = new ArrayList<>();
            for (Map<Integer, Object> side : java.util.Arrays.asList(first, pairs.get(first))) {
                for (String field : fields) {
                    Object value = side.get(parseInt(field, -3));
                    row.add(value == null ? "" : value);
                }
            }
            rows.add(row);
        }
        return reply("0", "", rows);
    }

    /**
     * 6209/6214: one row a contract, sorted and paged. "Month" is a yymm, or twelve 0/1 flags, one
     * a listed month from the nearest (111000000000: this, next and the one after); "RGFlag" 2
     * keeps the calls, 1 the puts, 0 both. "GGRate" keeps a band of 杠杆 (26): B below 10, C 10 to
     * 20, D above 20, any other all; "IsLive" filters nothing.
     */
    static Map<String, Object> optionNBoard(JsonObject options, Map<String, String> params) {
        String[] fields = split(params.get("field"), ":");
        String mask = params.get("Month") == null ? "" : params.get("Month");
        boolean flags = mask.matches("[01]{12}");
        List<Map<Integer, Object>> contracts = optionContracts(options, params, flags ? "" : mask);
        List<String> months = new ArrayList<>();
        for (JsonElement e : options.getAsJsonArray("months")) {
            months.add(e.getAsJsonObject().get("month").getAsString());
        }
        java.util.Collections.sort(months);
        String side = params.get("RGFlag") == null ? "0" : params.get("RGFlag");
        String band = params.get("GGRate") == null ? "" : params.get("GGRate");
        contracts.removeIf(c -> flags && mask.charAt(months.indexOf((String) c.get(-2))) != '1'
                || "2".equals(side) && !Boolean.TRUE.equals(c.get(-1)) || "1".equals(side) && Boolean.TRUE.equals(c.get(-1))
                || band.matches("[BCD]") && !band.equals(number(c.get(26)) < 10 ? "B" : number(c.get(26)) <= 20 ? "C" : "D"));
        int sort = parseInt(params.get("sort"), 1);
        sortRows(contracts, c -> number(c.get(sort)), "1".equals(params.get("order")) ? "1" : "0");
        String rowOfPage = params.get("rowOfPage") != null ? params.get("rowOfPage") : params.get("RowOfPage");
        List<Object> rows = new ArrayList<>();
        for (Map<Integer, Object> contract : page(contracts, params.get("curPage"), rowOfPage)) {
            List<Object> row = new ArrayList<>();
            for (String field : fields) {
                Object value = contract.get(parseInt(field, -3));
                row.add(value == null ? "" : value);
            }
            rows.add(row);
        }
        return reply("0", "", rows);
    }

    /**
     * The contracts of "market"/"stock_code" (all underlyings when both are empty) in the month
     * yymm (all when empty), each as field id to value; -1 holds whether it is a call, -2 its month.
     */
    private static List<Map<Integer, Object>> optionContracts(JsonObject options, Map<String, String> params, String month) {
        String market = params.get("market") == null ? "" : params.get("market");
        String code = params.get("stock_code") == null ? "" : params.get("stock_code");
        double rate = options.get("rate").getAsDouble();
        List<Map<Integer, Object>> result = new ArrayList<>();
        for (JsonElement ue : options.getAsJsonArray("underlyings")) {
            JsonObject u = ue.getAsJsonObject();
            if (!(market.isEmpty() && code.isEmpty()) && !(u.get("market").getAsString().equals(market) && u.get("code").getAsString().equals(code))) {
                continue;
            }
            String key = u.get("market").getAsString() + ":" + u.get("code").getAsString();
            for (JsonElement me : options.getAsJsonArray("months")) {
                JsonObject m = me.getAsJsonObject();
                if (!m.get("underlying").getAsString().equals(key) || (month != null && !month.isEmpty() && !month.equals(m.get("month").getAsString()))) {
                    continue;
                }
                double years = daysToExpiry(options, m) / 365.0;
                for (JsonElement ce : options.getAsJsonArray("contracts")) {
                    JsonObject c = ce.getAsJsonObject();
                    if (c.get("month").getAsString().equals(m.get("month").getAsString())) {
                        result.add(optionFields(options, u, m, c, rate, years));
                    }
                }
            }
        }
        return result;
    }

    private static Map<Integer, Object> optionFields(JsonObject options, JsonObject u, JsonObject m, JsonObject c, double rate, double years) {
        boolean call = c.get("call").getAsBoolean();
        double s = u.get("now").getAsDouble();
        double k = c.get("strike").getAsDouble();
        double vol = u.get("volatility").getAsDouble();
        double price = round(blackScholes(call, s, k, rate, vol, years), 4);
        double before = round(blackScholes(call, u.get("yesterday").getAsDouble(), k, rate, vol, years + 1 / 365.0), 4);
        double inner = Math.max(0, call ? s - k : k - s);
        double d1 = d1(s, k, rate, vol, years);
        double d2 = d1 - vol * Math.sqrt(years);
        double delta = call ? normal(d1) : normal(d1) - 1;
        String yymm = m.get("month").getAsString();
        Map<Integer, Object> f = new java.util.HashMap<>();
        f.put(-1, call);
        f.put(-2, yymm);
        f.put(39, u.get("name").getAsString() + (call ? "购" : "沽") + Integer.parseInt(yymm.substring(2)) + "月" + Math.round(k * 1000));
        f.put(22, f.get(39));
        f.put(23, u.get("market").getAsString());
        f.put(34, c.get("code").getAsString());
        f.put(24, c.get("code").getAsString());
        f.put(2, price);
        f.put(3, round(price - before, 4));
        f.put(1, before == 0 ? 0 : round((price - before) / before, 4));
        f.put(6, c.get("volume").getAsLong());
        f.put(44, c.get("position").getAsLong());
        f.put(45, c.get("position").getAsLong() - c.get("prevPosition").getAsLong());
        f.put(12, before);
        f.put(21, before);
        // 涨停/跌停 as the exchange limits an option: the previous settlement plus the larger of 0.5% of the
        // underlying's previous close (a put: of the strike) and 10% of the smaller of that close and 2 x it
        // minus the strike (a put: 2 x the strike minus the close); minus 10% of that close, at least 0.0001
        double close = u.get("yesterday").getAsDouble();
        double rise = Math.max((call ? close : k) * 0.005, Math.min(call ? 2 * close - k : 2 * k - close, close) * 0.1);
        f.put(4, round(before + rise, 4));
        f.put(5, round(Math.max(0.0001, before - close * 0.1), 4));
        f.put(71, round((call ? s - k : k - s) / k, 4));
        f.put(30, f.get(71));
        f.put(31, round(call ? (k + price) / s - 1 : (s + price - k) / s, 4));
        f.put(26, price == 0 ? 0 : round(s / price, 2));
        f.put(27, price == 0 ? 0 : round(Math.abs(delta) * s / price, 2));
        f.put(28, round(inner, 4));
        f.put(29, round(price - inner, 4));
        // the volatility priced with as the implied one (a fraction, shown x 100) and the Greeks of that pricing, as the app's
        // OptionQuoteCalculator computes them: per 1 of the underlying's price, of the volatility and of the rate, theta a year
        double density = Math.exp(-d1 * d1 / 2) / Math.sqrt(2 * Math.PI);
        double discounted = k * Math.exp(-rate * years);
        f.put(40, vol);
        f.put(72, round(density / (s * vol * Math.sqrt(years)), 4));
        f.put(73, round(delta, 4));
        f.put(74, round(call ? discounted * years * normal(d2) : -discounted * years * normal(-d2), 4));
        f.put(75, round(-s * density * vol / (2 * Math.sqrt(years)) - (call ? rate * discounted * normal(d2) : -rate * discounted * normal(-d2)), 4));
        f.put(76, round(s * Math.sqrt(years) * density, 4));
        for (int level = 0; level < 5; level++) {
            f.put(51 + level, round(Math.max(0.0001, price - 0.0002 * (level + 1)), 4));
            f.put(56 + level, round(price + 0.0002 * (level + 1), 4));
            f.put(61 + level, c.get("volume").getAsLong() / (100 + 10 * level));
            f.put(66 + level, c.get("volume").getAsLong() / (120 + 10 * level));
        }
        // 状态: T 连续交易 (DateUtils.getNdoState's codes)
        f.put(43, "T");
        f.put(33, u.get("code").getAsString());
        f.put(9, round(blackScholes(call, u.get("open").getAsDouble(), k, rate, vol, years), 4));
        f.put(10, round(blackScholes(call, u.get(call ? "high" : "low").getAsDouble(), k, rate, vol, years), 4));
        f.put(11, round(blackScholes(call, u.get(call ? "low" : "high").getAsDouble(), k, rate, vol, years), 4));
        f.put(25, c.get("last").getAsLong());
        // 外盘/内盘: the volume split as the price against the previous one; 剩余天数
        f.put(19, Math.round(c.get("volume").getAsLong() * price / (price + before)));
        f.put(18, c.get("volume").getAsLong() - (long) f.get(19));
        f.put(46, (int) Math.round(years * 365));
        f.put(35, k);
        f.put(32, m.get("expire").getAsString().replace("-", ""));
        f.put(37, Integer.parseInt(m.get("expire").getAsString().replace("-", "")));
        // 均价: the day's amount over its volume, where its 分时 average line ends (6222); 总额: that amount, of contracts of "unit" shares
        List<Object[]> day = optionMinutes(options, f, 0, underlyingMinutes(options, f, underlyingDays(options, f, 1).get(0), 0), c.get("volume").getAsLong());
        f.put(17, day.get(day.size() - 1)[5]);
        f.put(14, Math.round(c.get("volume").getAsLong() * number(f.get(17)) * u.get("unit").getAsDouble()));
        return f;
    }

    private static long daysToExpiry(JsonObject options, JsonObject month) {
        return java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.parse(options.get("today").getAsString()),
                java.time.LocalDate.parse(month.get("expire").getAsString()));
    }

    private static double d1(double s, double k, double r, double vol, double t) {
        return (Math.log(s / k) + (r + vol * vol / 2) * t) / (vol * Math.sqrt(t));
    }

    private static double blackScholes(boolean call, double s, double k, double r, double vol, double t) {
        double d1 = d1(s, k, r, vol, t);
        double d2 = d1 - vol * Math.sqrt(t);
        double discounted = k * Math.exp(-r * t);
        return call ? s * normal(d1) - discounted * normal(d2) : discounted * normal(-d2) - s * normal(-d1);
    }

    /** The standard normal distribution function (Abramowitz-Stegun 26.2.17). */
    private static double normal(double x) {
        double t = 1 / (1 + 0.2316419 * Math.abs(x));
        double poly = t * (0.319381530 + t * (-0.356563782 + t * (1.781477937 + t * (-1.821255978 + t * 1.330274429))));
        double tail = Math.exp(-x * x / 2) / Math.sqrt(2 * Math.PI) * poly;
        return x >= 0 ? 1 - tail : tail;
    }

    // ------------------------------------------------------------------ Hong Kong detail (part "hkdetail")

    /**
     * The Hong Kong stock detail's funcNos (HQ_HK_URL_SOCKET), each answered by the A-share
     * detail funcNo of the same figures for the stock HK:CODE ("stock_list" or "stock_code" name
     * the bare code; the charts of a Hong Kong index are those of HKIX:CODE): 9000 quotes of
     * "stock_list" (codes joined by "|", fields as 26000; none
     * known is an error), 9006 the order book (20003's levels at the HK positions), 9033 the
     * intraday or five-day minutes of "dayitems" (30189's), 9058 the main funds flow of "count"
     * days (70006's rows), 9034 today's deals by order size (70007's; HK has no super tier, so
     * super orders count as large), 9028/9032/9030 K lines (20147's, 20026's), 9031/9009 deals
     * (20006's, 20005's).
     */
    static void registerHkDetail(StandInServer server) {
        server.funcNo("9000", params -> hkQuotes(server, params));
        server.funcNo("9006", params -> hkOrderBook(server, params));
        server.funcNo("9033", params -> hkTimeShare(server, params));
        server.funcNo("9058", params -> hkAsk(server, params, "70006"));
        server.funcNo("9034", params -> hkLargeOrders(server, params));
        server.funcNo("9028", params -> hkKLine(server, params));
        server.funcNo("9032", params -> hkKLine(server, params));
        server.funcNo("9030", params -> hkMinuteKLine(server, params));
        server.funcNo("9031", params -> hkDeals(server, params, "20006"));
        server.funcNo("9009", params -> hkDeals(server, params, "20005"));
    }

    /** 9028/9032 (no dividends: the same bars): 20147's candles of "type" day/week/month, [date, open, high, close, low, last close, volume, amount, ...]. */
    @SuppressWarnings("unchecked")
    static Object hkKLine(StandInServer server, Map<String, String> params) throws Exception {
        Map<String, Object> answer = hkAsk(server, params, "20147", "stock_list", hkChartCode(params.get("stock_code")));
        List<Object> results = (List<Object>) answer.get("results");
        return results == null || results.isEmpty() ? answer : reply("0", "", (List<Object>) ((Object[]) results.get(0))[5]);
    }

    /** 9030: 20026's minute bars of "type" minutes as [date, minute, open, close, high, low, last close, volume, amount]. */
    @SuppressWarnings("unchecked")
    static Object hkMinuteKLine(StandInServer server, Map<String, String> params) throws Exception {
        Map<String, Object> answer = hkAsk(server, params, "20026", "stock_list", hkChartCode(params.get("stock_code")));
        List<Object> results = (List<Object>) answer.get("results");
        if (results == null || results.isEmpty()) {
            return answer;
        }
        List<Object> rows = new ArrayList<>();
        for (Object bar : (List<Object>) ((Object[]) results.get(0))[4]) {
            Object[] b = (Object[]) bar;
            rows.add(new Object[]{b[0], b[11], b[1], b[3], b[2], b[4], b[5], b[6], b[7]});
        }
        return reply("0", "", rows);
    }

    /**
     * 9031 (the last "count" deals, 20006's) and 9009 (the latest, 20005's): [minute, price, lots,
     * side, previous close]; 9031 marks a sell "A" and a buy "B", as PanKouHkModuleImpl reads it.
     */
    @SuppressWarnings("unchecked")
    static Object hkDeals(StandInServer server, Map<String, String> params, String funcNo) throws Exception {
        Map<String, Object> answer = hkAsk(server, params, funcNo, "stock_code", hkCode(params.get("stock_code")));
        List<Object> results = (List<Object>) answer.get("results");
        if ("20006".equals(funcNo) && results != null) {
            List<Object> rows = new ArrayList<>();
            for (Object deal : results) {
                Object[] d = ((Object[]) deal).clone();
                d[3] = Integer.valueOf(1).equals(d[3]) ? "A" : "B";
                rows.add(d);
            }
            answer.put("results", rows);
        }
        return answer;
    }

    /** A code of an HK request: CODE, HK:CODE or HKCODE. */
    private static String hkCode(String item) {
        String code = item == null ? "" : item.substring(item.indexOf(':') + 1).trim();
        return code.startsWith("HK") ? code.substring(2) : code;
    }

    /** The chart funcNos' name of an HK request's code: HKIXCODE for a Hong Kong index (screens.json hkIndexes), else HKCODE. */
    private static String hkChartCode(String item) {
        String code = hkCode(item);
        return (hkIndex(StandInServer.data("taskdetails/screens.json").getAsJsonObject(), code).has("code") ? "HKIX" : "HK") + code;
    }

    /** Asks this server for funcNo with the request's parameters, market HK and the extra key/value pairs. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> hkAsk(StandInServer server, Map<String, String> params, String funcNo, String... extra) throws Exception {
        Map<String, String> ask = new LinkedHashMap<>(params);
        ask.remove("funcNo");
        ask.put("funcno", funcNo);
        ask.put("market", "HK");
        for (int i = 0; i + 1 < extra.length; i += 2) {
            ask.put(extra[i], extra[i + 1]);
        }
        return (Map<String, Object>) server.dispatch(ask);
    }

    /** 9000: a row per known code of "stock_list" in the "field" order. */
    static Object hkQuotes(StandInServer server, Map<String, String> params) throws Exception {
        StringBuilder list = new StringBuilder();
        for (String item : split(params.get("stock_list"), "|")) {
            list.append(list.length() == 0 ? "" : "|").append("HK:").append(hkCode(item));
        }
        Map<String, Object> answer = hkAsk(server, params, "26000", "stock_list", list.toString());
        List<?> rows = (List<?>) answer.get("results");
        return rows == null || rows.isEmpty() ? reply("-1", "unknown stock " + params.get("stock_list"), new ArrayList<>()) : answer;
    }

    /**
     * 9006: one row whose positions 11-15 are the sell prices 5 to 1, 21-25 their volumes (lots),
     * 26-30 the buy prices 1 to 5, 36-40 their volumes and 46 the previous close.
     */
    @SuppressWarnings("unchecked")
    static Object hkOrderBook(StandInServer server, Map<String, String> params) throws Exception {
        Map<String, Object> answer = hkAsk(server, params, "20003", "stock_list", "HK:" + hkCode(params.get("stock_list")));
        List<Object> results = (List<Object>) answer.get("results");
        if (results == null || results.isEmpty()) {
            return answer;
        }
        Object[] a = (Object[]) results.get(0);
        Object[] row = new Object[47];
        java.util.Arrays.fill(row, 0);
        for (int i = 0; i < 5; i++) {
            row[11 + i] = a[6 + i];
            row[21 + i] = a[11 + i];
            row[26 + i] = a[16 + i];
            row[36 + i] = a[21 + i];
        }
        row[46] = a[26];
        return reply("0", "", listOf(row));
    }

    /**
     * 9033: rows [date, previous close, minute, price, average, volume]; the price axis in "fHighPrice"/"fLowPrice", centred
     * where StockHkChartModuleImpl centres the chart, on the first row's previous close, and wide enough for every price.
     */
    @SuppressWarnings("unchecked")
    static Object hkTimeShare(StandInServer server, Map<String, String> params) throws Exception {
        Map<String, Object> answer = hkAsk(server, params, "30189", "stock_list", hkChartCode(params.get("stock_code")),
                "dayitem", params.get("dayitems"));
        List<Object> results = (List<Object>) answer.get("results");
        if (results == null || results.isEmpty()) {
            return answer;
        }
        Object[] head = (Object[]) results.get(0);
        List<Object> rows = new ArrayList<>();
        double pre = number(((Object[]) ((List<Object>) head[7]).get(0))[6]);
        double spread = 0;
        for (Object minute : (List<Object>) head[7]) {
            Object[] m = (Object[]) minute;
            rows.add(new Object[]{m[0], m[6], m[1], m[4], m[9], m[7]});
            spread = Math.max(spread, Math.abs(number(m[4]) - pre));
        }
        Map<String, Object> reply = reply("0", "", rows);
        reply.put("fHighPrice", round(pre + spread, 3));
        reply.put("fLowPrice", round(pre - spread, 3));
        return reply;
    }

    /** 9034: [{code, array: [[date, large, middle, small net inflows, the three inflows, the three outflows]]}] in yuan (70007's). */
    @SuppressWarnings("unchecked")
    static Object hkLargeOrders(StandInServer server, Map<String, String> params) throws Exception {
        Map<String, Object> answer = hkAsk(server, params, "70007", "stock_list", "HK:" + hkCode(params.get("stock_list")));
        List<Object> results = (List<Object>) answer.get("results");
        if (results == null || results.isEmpty()) {
            return answer;
        }
        Map<String, Object> item = (Map<String, Object>) results.get(0);
        Object[] a = (Object[]) ((Object[]) item.get("array"))[0];
        Object[] row = new Object[10];
        row[0] = a[0];
        for (int g = 0; g < 3; g++) {
            row[1 + g * 3] = (Long) a[1 + g * 4] + (Long) a[2 + g * 4];
            row[2 + g * 3] = a[3 + g * 4];
            row[3 + g * 3] = a[4 + g * 4];
        }
        Map<String, Object> hk = new LinkedHashMap<>();
        hk.put("code", item.get("code"));
        hk.put("array", new Object[]{row});
        return reply("0", "", listOf(hk));
    }
}
