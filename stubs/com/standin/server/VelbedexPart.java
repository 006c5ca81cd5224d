/*
 * Stand-in server part (not part of the app): the JSON API of the four analysis modules (com.velbedex.*).
 * Every call is a POST with a JSON body and answers {code 200, msg, tradeDate, data}. Lists are filtered,
 * sorted and paged from the request, and statistics (limit-up follow-ups, ranks, safety margins) are
 * computed from the data set stubs/data/velbedex/velbedex.json.
 */
package com.standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.BiFunction;

public class VelbedexPart implements StandInServer.Part {

    /** Page sizes: the screener/value lists and pattern stocks take 50 (ListSubscriberManager.pageSize), limit-up 20. */
    static final int PAGE = 50, LIMIT_UP_PAGE = 20;
    /** Buckets of a next-day change (%): the first five are falls, the last five rises. */
    private static final double[] EDGES = {-7, -5, -3, -1, 0, 1, 3, 5, 7};
    private static final String[] LABELS = {"<-7%", "-7~-5%", "-5~-3%", "-3~-1%", "-1~0%", "0~1%", "1~3%", "3~5%", "5~7%", ">7%"};

    private final Map<String, BiFunction<JsonObject, JsonObject, JsonElement>> routes = new TreeMap<>();
    private StandInServer server;

    @Override
    public void register(StandInServer server) {
        this.server = server;
        routes.put("/limitUp/stock", (d, req) -> page(limitUpStocks(d), req.get("page"), LIMIT_UP_PAGE));
        routes.put("/limitUp/yesterday", (d, req) -> yesterday(d));
        routes.put("/limitUp/gene", this::gene);
        routes.put("/limitUp/stats", this::stats);
        routes.put("/limitUp/potentialV2", (d, req) -> page(potential(d), req.get("page"), LIMIT_UP_PAGE));
        routes.put("/stock/list", (d, req) -> page(sort(filter(quant(d), req), req), req.get("page"), PAGE));
        routes.put("/stock/techDetail", this::techDetail);
        routes.put("/stock/transactionDetail", this::transactions);
        routes.put("/shape/list", this::shapeList);
        routes.put("/shape/stock", this::shapeStock);
        routes.put("/stock/value", (d, req) -> page(sort(filter(values(d), req), req), req.get("page"), PAGE));
        routes.put("/stock/valueDetail", this::valueDetail);
        routes.put("/stock/premium", (d, req) -> premium(d, str(req, "symbol")));
        routes.put("/stock/profitability", this::profitability);
        routes.put("/stock/vmFactor", this::vmFactor);
        for (String prefix : new String[]{"/limitUp/", "/shape/", "/stock/"}) {
            server.http(prefix, this::handle);
        }
    }

    private void handle(HttpExchange exchange) throws java.io.IOException {
        if (exchange.getRequestURI().getPath().startsWith(IMAGE_PATH)) {
            image(exchange);
            return;
        }
        BiFunction<JsonObject, JsonObject, JsonElement> route = routes.get(exchange.getRequestURI().getPath());
        if (route == null) {
            server.reply(exchange, 404, "{\"code\":404,\"msg\":\"no such path\"}");
            return;
        }
        String body = new String(StandInServer.body(exchange), StandardCharsets.UTF_8).trim();
        JsonObject data = StandInServer.data("velbedex/velbedex.json").getAsJsonObject();
        JsonObject reply = new JsonObject();
        try {
            JsonObject req = body.isEmpty() ? new JsonObject() : new JsonParser().parse(body).getAsJsonObject();
            JsonElement answer = route.apply(data, req);
            reply.addProperty("code", answer == null ? 404 : 200);
            reply.addProperty("msg", answer == null ? "not found" : "success");
            reply.addProperty("tradeDate", data.get("tradeDate").getAsString());
            reply.add("data", answer);
        } catch (RuntimeException e) {
            reply.addProperty("code", 500);
            reply.addProperty("msg", String.valueOf(e));
        }
        server.reply(exchange, 200, reply.toString());
    }

    // ---- helpers ----

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static double num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? 0 : e.getAsDouble();
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static List<JsonObject> stocks(JsonObject d) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : d.getAsJsonArray("stocks")) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    private static JsonObject stock(JsonObject d, String symbol) {
        for (JsonObject s : stocks(d)) {
            if (str(s, "symbol").equals(symbol)) {
                return s;
            }
        }
        return null;
    }

    /** The common fields of a stock (symbol, name, exchange, prices) plus the plain fields of one of its sections. */
    private static JsonObject row(JsonObject d, JsonObject s, String section) {
        JsonObject row = new JsonObject();
        for (String key : new String[]{"symbol", "name", "exchange", "close", "pctChg"}) {
            row.add(key, s.get(key));
        }
        row.addProperty("tradeDate", d.get("tradeDate").getAsString());
        row.addProperty("dateStamp", stamp(d.get("tradeDate").getAsString()));
        JsonObject sec = s.getAsJsonObject(section);
        if (sec != null) {
            for (Map.Entry<String, JsonElement> e : sec.entrySet()) {
                if (!e.getValue().isJsonArray()) {
                    row.add(e.getKey(), e.getValue());
                }
            }
        }
        return row;
    }

    private static List<JsonObject> section(JsonObject d, String section) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject s : stocks(d)) {
            if (s.has(section)) {
                rows.add(row(d, s, section));
            }
        }
        return rows;
    }

    /** Keeps the rows whose symbol or name holds the request's keyword. */
    private static List<JsonObject> filter(List<JsonObject> rows, JsonObject req) {
        String keyword = str(req, "keyword").trim();
        List<JsonObject> kept = new ArrayList<>();
        for (JsonObject row : rows) {
            if (keyword.isEmpty() || str(row, "symbol").contains(keyword) || str(row, "name").contains(keyword)) {
                kept.add(row);
            }
        }
        return kept;
    }

    /** Sorts by the request's field ("y" is the score, sent as yValue) in its order (asc unless "desc"). */
    private static List<JsonObject> sort(List<JsonObject> rows, JsonObject req) {
        String field = str(req, "sort");
        if (field.isEmpty()) {
            return rows;
        }
        String key = "y".equals(field) && !rows.isEmpty() && !rows.get(0).has("y") ? "yValue" : field;
        Comparator<JsonObject> cmp = "symbol".equals(key) || "name".equals(key)
                ? Comparator.comparing(o -> str(o, key)) : Comparator.comparingDouble(o -> num(o, key));
        rows.sort("desc".equalsIgnoreCase(str(req, "order")) ? cmp.reversed() : cmp);
        return rows;
    }

    /** Page N (from 0) of size rows. */
    private static JsonArray page(List<JsonObject> rows, JsonElement page, int size) {
        int from = (page == null || page.isJsonNull() ? 0 : page.getAsInt()) * size;
        JsonArray out = new JsonArray();
        for (int i = Math.max(from, 0); i < rows.size() && i < from + size; i++) {
            out.add(rows.get(i));
        }
        return out;
    }

    // ---- limit-up ----

    /** Today's limit-up stocks, strongest seal first, with their band codes (1..5) and display texts. */
    private static List<JsonObject> limitUpStocks(JsonObject d) {
        List<JsonObject> rows = section(d, "limitUp");
        for (JsonObject row : rows) {
            List<Double> next = listOfNext(stock(d, str(row, "symbol")).getAsJsonObject("limitUp").getAsJsonArray("history"));
            double sum = 0;
            for (double n : next) {
                sum += n;
            }
            row.addProperty("cnt1y", next.size());
            row.addProperty("cnt1yTest", next.size());
            row.addProperty("pctChgNextMean", round(next.isEmpty() ? 0 : sum / next.size()));
            row.addProperty("status", 10 * (int) num(row, "status"));
            row.addProperty("statusTest", (int) num(row, "status") / 10 + "连板");
            row.addProperty("bidStrengthCode", band(num(row, "bidStrength")));
            row.addProperty("pctChgOpenCode", band(num(row, "pctChgOpen")));
            row.addProperty("turnoverCode", band(num(row, "turnoverRate")));
            for (String key : new String[]{"pctChg", "pctChgOpen", "turnoverRate", "bidStrength", "pctChgNextMean"}) {
                row.addProperty(key + "Test", round(num(row, key)) + "%");
            }
            row.addProperty("closeTest", num(row, "close"));
            row.addProperty("lastTradeDateTest", str(row, "lastTradeDate"));
        }
        rows.sort(Comparator.comparingDouble((JsonObject o) -> num(o, "bidStrength")).reversed());
        return rows;
    }

    /** The band of a percentage: 1 below 1%, 2 to 3%, 3 to 5%, 4 to 10%, 5 above. */
    static int band(double pct) {
        return pct < 1 ? 1 : pct < 3 ? 2 : pct < 5 ? 3 : pct < 10 ? 4 : 5;
    }

    /** Statistics of next-day changes: max, min, mean, share of rises and falls (%), a 10-bucket histogram. */
    private static JsonObject distribution(List<Double> changes) {
        JsonObject o = new JsonObject();
        double max = changes.isEmpty() ? 0 : -Double.MAX_VALUE, min = changes.isEmpty() ? 0 : Double.MAX_VALUE, sum = 0;
        int up = 0, down = 0;
        int[] counts = new int[LABELS.length];
        for (double c : changes) {
            max = Math.max(max, c);
            min = Math.min(min, c);
            sum += c;
            up += c > 0 ? 1 : 0;
            down += c < 0 ? 1 : 0;
            int b = 0;
            while (b < EDGES.length && c >= EDGES[b]) {
                b++;
            }
            counts[b]++;
        }
        int n = changes.size();
        o.addProperty("total", n);
        o.addProperty("pctChgNextMax", round(max));
        o.addProperty("pctChgNextMin", round(min));
        o.addProperty("pctChgNextMean", round(n == 0 ? 0 : sum / n));
        o.addProperty("pctChgNextUp", round(n == 0 ? 0 : 100.0 * up / n));
        o.addProperty("pctChgNextDown", round(n == 0 ? 0 : 100.0 * down / n));
        JsonArray x = new JsonArray(), y = new JsonArray();
        for (int i = 0; i < LABELS.length; i++) {
            x.add(LABELS[i]);
            y.add(counts[i]);
        }
        o.add("xaxis", x);
        o.add("yaxis", y);
        return o;
    }

    /** Yesterday's limit-up stocks: today's open (type 0) and close (type 1) change distributions. */
    private static JsonObject yesterday(JsonObject d) {
        JsonObject out = new JsonObject();
        for (int type = 0; type < 2; type++) {
            List<Double> changes = new ArrayList<>();
            for (JsonObject s : stocks(d)) {
                if (s.has("yesterday")) {
                    changes.add(s.getAsJsonArray("yesterday").get(type).getAsDouble());
                }
            }
            JsonObject stat = distribution(changes);
            stat.addProperty("type", type);
            stat.addProperty("tradeDate", d.get("tradeDate").getAsString());
            out.add(type == 0 ? "open" : "close", stat);
        }
        return out;
    }

    /** The stock's limit-ups of the last year, half year and three months (the table's columns): cnt counts them,
     *  lastDate is the latest, pctChg and pctChgNext the mean day and next-day change; gene is how many of the
     *  year's were followed by a rise. */
    private JsonElement gene(JsonObject d, JsonObject req) {
        JsonObject s = stock(d, str(req, "symbol"));
        if (s == null || !s.has("limitUp")) {
            return new JsonArray();
        }
        String today = d.get("tradeDate").getAsString();
        JsonObject g = row(d, s, "none");
        JsonArray x = new JsonArray(), y = new JsonArray();
        int gene = 0;
        String[] names = {"近一年", "近半年", "近三月"};
        int[] days = {365, 182, 91};
        for (int w = 0; w < names.length; w++) {
            int cnt = 0;
            double pct = 0, next = 0;
            String last = "";
            for (JsonElement e : s.getAsJsonObject("limitUp").getAsJsonArray("history")) {
                JsonArray h = e.getAsJsonArray();
                if (dayCount(h.get(0).getAsString(), today) > days[w]) {
                    continue;
                }
                cnt++;
                pct += h.get(1).getAsDouble();
                next += h.get(2).getAsDouble();
                last = h.get(0).getAsString().compareTo(last) > 0 ? h.get(0).getAsString() : last;
                gene += w == 0 && h.get(2).getAsDouble() > 0 ? 1 : 0;
            }
            JsonObject b = new JsonObject();
            b.addProperty("cnt", cnt);
            b.addProperty("lastDate", last);
            b.addProperty("pctChg", round(cnt == 0 ? 0 : pct / cnt));
            b.addProperty("pctChgNext", round(cnt == 0 ? 0 : next / cnt));
            x.add(names[w]);
            y.add(b);
        }
        g.addProperty("gene", gene);
        g.add("xaxis", x);
        g.add("yaxis", y);
        JsonArray out = new JsonArray();
        out.add(g);
        return out;
    }

    /** Next-day changes after every limit-up of the stocks that share the three codes of the request. */
    private JsonElement stats(JsonObject d, JsonObject req) {
        List<Double> changes = new ArrayList<>();
        for (JsonObject row : limitUpStocks(d)) {
            if (num(row, "bidStrengthCode") == num(req, "bidStrengthCode")
                    && num(row, "pctChgOpenCode") == num(req, "pctChgOpenCode")
                    && num(row, "turnoverCode") == num(req, "turnoverCode")) {
                changes.addAll(listOfNext(stock(d, str(row, "symbol")).getAsJsonObject("limitUp").getAsJsonArray("history")));
            }
        }
        JsonObject stat = distribution(changes);
        for (String key : new String[]{"bidStrengthCode", "pctChgOpenCode", "turnoverCode"}) {
            stat.addProperty("bidStrengthCode".equals(key) ? "bidCode" : key, (int) num(req, key));
        }
        JsonArray out = new JsonArray();
        out.add(stat);
        return out;
    }

    /** Limit-up stocks by the share of their limit-ups followed by a rise, best first. */
    private static List<JsonObject> potential(JsonObject d) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject s : stocks(d)) {
            if (!s.has("limitUp")) {
                continue;
            }
            JsonObject row = row(d, s, "none");
            JsonObject stat = distribution(listOfNext(s.getAsJsonObject("limitUp").getAsJsonArray("history")));
            row.addProperty("count", stat.get("total").getAsInt());
            row.add("upPercent", stat.get("pctChgNextUp"));
            row.add("pctChgNextMean", stat.get("pctChgNextMean"));
            rows.add(row);
        }
        rows.sort(Comparator.comparingDouble((JsonObject o) -> num(o, "upPercent")).reversed());
        return rows;
    }

    private static List<Double> listOfNext(JsonArray history) {
        List<Double> list = new ArrayList<>();
        for (JsonElement h : history) {
            list.add(h.getAsJsonArray().get(2).getAsDouble());
        }
        return list;
    }

    // ---- quant screener ----

    private static final String[] FACTOR_SCORES = {"fundFactorScore", "trendFactorScore", "turnoverFactorScore",
            "surgeFactorScore", "volPriceFactor"};

    /** Screener rows; the overall score (yValue, sorted as "y") is the mean of the five factor scores. */
    private static List<JsonObject> quant(JsonObject d) {
        List<JsonObject> rows = section(d, "quant");
        for (JsonObject row : rows) {
            double sum = 0;
            for (String key : FACTOR_SCORES) {
                sum += num(row, key);
            }
            row.addProperty("yValue", round(sum / FACTOR_SCORES.length));
        }
        return rows;
    }

    private JsonElement techDetail(JsonObject d, JsonObject req) {
        JsonObject s = stock(d, str(req, "symbol"));
        if (s == null) {
            return null;
        }
        JsonObject row = null;
        for (JsonObject q : quant(d)) {
            row = str(q, "symbol").equals(str(s, "symbol")) ? q : row;
        }
        for (String key : new String[]{"open", "high", "low"}) {
            row.add(key, s.get(key));
        }
        row.add("score", s.getAsJsonObject("quant").get("score"));
        return row;
    }

    /** The stock's transactions of the latest trade day, in time order (type 0 buy, 1 sell). */
    private JsonElement transactions(JsonObject d, JsonObject req) {
        JsonObject s = stock(d, str(req, "symbol"));
        JsonArray out = new JsonArray();
        if (s == null) {
            return out;
        }
        for (JsonElement e : s.getAsJsonObject("quant").getAsJsonArray("transactions")) {
            JsonArray t = e.getAsJsonArray();
            JsonObject o = new JsonObject();
            o.add("symbol", s.get("symbol"));
            o.addProperty("tsCode", str(s.getAsJsonObject("quant"), "tsCode"));
            o.addProperty("tradeDate", d.get("tradeDate").getAsString() + " " + t.get(0).getAsString());
            o.add("price", t.get(1));
            o.add("type", t.get(2));
            o.add("volume", t.get(3));
            out.add(o);
        }
        return out;
    }

    // ---- patterns ----

    static final String IMAGE_PATH = "/shape/image/";

    /** A pattern's picture: a plain placeholder, red for a bullish pattern, green for a bearish one. */
    private void image(HttpExchange exchange) throws java.io.IOException {
        String name = exchange.getRequestURI().getPath().substring(IMAGE_PATH.length()).replace(".png", "");
        int sign = 0;
        for (JsonElement e : StandInServer.data("velbedex/velbedex.json").getAsJsonObject().getAsJsonArray("patterns")) {
            sign = str(e.getAsJsonObject(), "pattern").equals(name) ? (int) num(e.getAsJsonObject(), "sign") : sign;
        }
        if (sign == 0) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                img.setRGB(x, y, sign > 0 ? 0xE53935 : 0x43A047);
            }
        }
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.size());
        try (java.io.OutputStream out = exchange.getResponseBody()) {
            png.writeTo(out);
        }
    }

    /** The patterns of the request's sign (100 bullish, -100 bearish), each with its count of stocks today. */
    private JsonElement shapeList(JsonObject d, JsonObject req) {
        JsonArray out = new JsonArray();
        for (JsonElement e : d.getAsJsonArray("patterns")) {
            JsonObject p = e.getAsJsonObject();
            if (num(p, "sign") != num(req, "sign")) {
                continue;
            }
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> f : p.entrySet()) {
                if (!f.getValue().isJsonArray()) {
                    o.add(f.getKey(), f.getValue());
                }
            }
            o.addProperty("shapeNum", p.getAsJsonArray("stocks").size());
            o.addProperty("image", "http://127.0.0.1:" + StandInServer.HTTP_PORT + IMAGE_PATH + str(p, "pattern") + ".png");
            o.addProperty("tradeDate", d.get("tradeDate").getAsString());
            out.add(o);
        }
        return out;
    }

    /** The stocks showing a pattern, by symbol, after lastSymbol. */
    private JsonElement shapeStock(JsonObject d, JsonObject req) {
        List<JsonObject> rows = new ArrayList<>();
        String last = str(req, "lastSymbol");
        for (JsonElement e : d.getAsJsonArray("patterns")) {
            JsonObject p = e.getAsJsonObject();
            if (!str(p, "pattern").equals(str(req, "pattern"))) {
                continue;
            }
            for (JsonElement m : p.getAsJsonArray("stocks")) {
                JsonObject s = stock(d, m.getAsJsonArray().get(0).getAsString());
                if (last.isEmpty() || str(s, "symbol").compareTo(last) > 0) {
                    JsonObject row = row(d, s, "none");
                    row.add("pattern", p.get("pattern"));
                    row.add("sign", p.get("sign"));
                    row.addProperty("tsCode", str(s, "symbol") + "." + str(s, "exchange"));
                    row.add("termDate", m.getAsJsonArray().get(1));
                    row.addProperty("day", dayCount(m.getAsJsonArray().get(1).getAsString(), d.get("tradeDate").getAsString()));
                    rows.add(row);
                }
            }
        }
        rows.sort(Comparator.comparing(o -> str(o, "symbol")));
        return page(rows, null, PAGE);
    }

    /** Epoch seconds of noon of a yyyyMMdd day in Beijing time (the same day in any time zone of the client). */
    static int stamp(String day) {
        return (int) java.time.LocalDate.parse(day, java.time.format.DateTimeFormatter.BASIC_ISO_DATE)
                .atTime(12, 0).toEpochSecond(java.time.ZoneOffset.ofHours(8));
    }

    private static int dayCount(String from, String to) {
        return (int) java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.parse(from, java.time.format.DateTimeFormatter.BASIC_ISO_DATE),
                java.time.LocalDate.parse(to, java.time.format.DateTimeFormatter.BASIC_ISO_DATE));
    }

    // ---- value analysis ----

    /** Value rows: y is the estimated value, safeMargin how far (%) the price is below it. */
    private static List<JsonObject> values(JsonObject d) {
        List<JsonObject> rows = section(d, "value");
        for (JsonObject row : rows) {
            double y = num(row, "valuation");
            row.addProperty("y", y);
            row.addProperty("safeMargin", round(y == 0 ? 0 : (y - num(row, "close")) * 100 / y));
        }
        return rows;
    }

    private JsonElement premium(JsonObject d, String symbol) {
        for (JsonObject row : values(d)) {
            if (str(row, "symbol").equals(symbol)) {
                JsonObject f = factors(d, symbol);
                double fina = 0;
                for (Map.Entry<String, JsonElement> e : f.entrySet()) {
                    row.addProperty(e.getKey() + "Factor", e.getValue().getAsDouble());
                    fina += e.getValue().getAsDouble() / f.size();
                }
                row.addProperty("finaFactor", round(fina));
                row.addProperty("marketPremium", round((num(row, "close") / num(row, "y") - 1) * 100));
                // the latest report, named by the month its quarter ends
                String end = stock(d, symbol).getAsJsonObject("value").getAsJsonArray("quarters").get(0).getAsJsonArray().get(0).getAsString();
                row.addProperty("endDateIndex", 0);
                row.addProperty("endDateIndexText", new String[]{"一季报", "中报", "三季报", "年报"}[Integer.parseInt(end.substring(4, 6)) / 3 - 1]);
                return row;
            }
        }
        return null;
    }

    private static final String[] FACTORS = {"eps", "orYoy", "ocfps", "arTurn", "grossprofitMargin"};

    /**
     * A metric as the detail's card shows it beside 本股: eps and ocfps per share of net assets (return
     * on equity, cash return) in percent, the others as they stand.
     */
    private static double figure(JsonObject r, String key) {
        return key.equals("eps") || key.equals("ocfps") ? num(r, key) / num(r, "bps") * 100 : num(r, key);
    }

    /** 1-based rank of the stock's metric (as its card shows it) among all stocks, highest first. */
    private static int rank(List<JsonObject> rows, String symbol, String key) {
        double mine = 0;
        for (JsonObject r : rows) {
            if (str(r, "symbol").equals(symbol)) {
                mine = figure(r, key);
            }
        }
        int rank = 1;
        for (JsonObject r : rows) {
            rank += figure(r, key) > mine ? 1 : 0;
        }
        return rank;
    }

    /** Each factor as a score in 0..1 from the stock's rank (1 = best). */
    private static JsonObject factors(JsonObject d, String symbol) {
        List<JsonObject> rows = values(d);
        JsonObject f = new JsonObject();
        for (String key : FACTORS) {
            f.addProperty(key, round(1 - (rank(rows, symbol, key) - 1.0) / rows.size()));
        }
        return f;
    }

    private JsonElement vmFactor(JsonObject d, JsonObject req) {
        JsonObject s = stock(d, str(req, "symbol"));
        if (s == null) {
            return null;
        }
        return factors(d, str(req, "symbol"));
    }

    private JsonElement profitability(JsonObject d, JsonObject req) {
        String symbol = str(req, "symbol");
        JsonObject s = stock(d, symbol);
        if (s == null) {
            return null;
        }
        List<JsonObject> rows = values(d);
        JsonObject o = row(d, s, "value");
        o.addProperty("indexName", "全市场");
        o.addProperty("indexTotal", rows.size());
        o.addProperty("epsTtmToBps", round(num(o, "eps") / num(o, "bps") * 100));
        o.addProperty("ocfpsTtmToBps", round(num(o, "ocfps") / num(o, "bps") * 100));
        String[][] names = {{"eps", "Eps", "epsStockRank"}, {"orYoy", "OrYoy", "orYoyStockRank"}, {"ocfps", "Ocfps", "ocfpsStockRank"},
                {"grossprofitMargin", "GrossprofitMargin", "grossprofitMarginRank"}, {"arTurn", "ArTurn", "arTurnRank"}};
        for (String[] n : names) {
            int rank = rank(rows, symbol, n[0]);
            double sum = 0;
            for (JsonObject r : rows) {
                sum += figure(r, n[0]);
            }
            o.addProperty(n[2], rank);
            o.addProperty(n[0] + "IndexRank", rank);
            o.addProperty("indexAvg" + n[1], round(sum / rows.size()));
            // the detail shows the score as that many stars (1-5)
            o.addProperty(n[0] + "Score", (int) Math.ceil(5.0 * (rows.size() - rank + 1) / rows.size()));
        }
        return o;
    }

    /**
     * Quarterly history of the stock's figures, newest first as the data set holds it (the detail turns it
     * round to plot oldest to newest); the detail's points show each figure times 100 with "%", so each is
     * sent as the fraction of what the card shows beside 本股 (the trailing year's eps and ocfps over the
     * quarter's book value per share, growth, margin; the turnover likewise).
     */
    private JsonElement valueDetail(JsonObject d, JsonObject req) {
        JsonObject s = stock(d, str(req, "symbol"));
        if (s == null) {
            return null;
        }
        JsonArray mids = new JsonArray();
        int index = 0;
        for (JsonElement e : s.getAsJsonObject("value").getAsJsonArray("quarters")) {
            JsonArray q = e.getAsJsonArray();
            JsonObject m = row(d, s, "value");
            m.add("endDate", q.get(0));
            m.add("annDate", q.get(0));
            m.addProperty("eps", q.get(1).getAsDouble() / q.get(2).getAsDouble());
            m.add("bps", q.get(2));
            m.add("roe", q.get(3));
            m.addProperty("ocfps", q.get(4).getAsDouble() / q.get(2).getAsDouble());
            m.addProperty("orYoy", q.get(5).getAsDouble() / 100);
            m.addProperty("grossprofitMargin", q.get(6).getAsDouble() / 100);
            m.addProperty("arTurn", q.get(7).getAsDouble() / 100);
            m.addProperty("dateStamp", stamp(q.get(0).getAsString()));
            m.addProperty("yIndex", index++);
            mids.add(m);
        }
        JsonObject o = new JsonObject();
        o.addProperty("indexName", "全市场");
        o.add("valueMid", mids);
        return o;
    }
}
