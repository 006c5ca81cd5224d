/*
 * Stand-in for the market-data SDK's HTTP service and its MQTT push (com.drateto.core), not part
 * of the app. Everything is under http://127.0.0.1:18080/drateto/<version>/<path>, the address
 * that the app's setting drateto_auth_server names and that the auth reply lists for every site;
 * pushes go through the shared moquette broker (PushPart.broker(), tcp://127.0.0.1:18830).
 * Answers are computed from the request headers (Symbol, Param, permis, Token) and the data set
 * stubs/data/drateto/market.json (the option with today's ticks and daily bars, market info, news),
 * with the quote socket stand-in's instruments and their day (stubs/data/aqf/stocks.json, see socketStock),
 * dated by the machine's trading day as that stand-in dates it (QuotationPart.day):
 *   service/echo, auth (sign-in: any appkey gets a token; shl2 for every appkey, the other Level-2
 *   sites only for one that a test entitled with grantLevel2), service/ping, getAppServerIP, service/marketinfo,
 *   quote / quotentrd5 / quotentrd10 / catesorting / optionquote (quote rows; one index's with its members' counts),
 *   line / line5d (intraday line of one or five days), dayk weekk monthk m1..m120 (K-lines; the
 *   JSON K-lines under <market>/dayk|mink/<code> for the Symbol "getline"), tick, stocklist
 *   (search table), stocknewslist (news), bankuaiquote (a stock's plates), service/getAppMenu
 *   (app config).
 * A client subscribing to a code's topic gets that stock's current quote published at once, and
 * publishQuote pushes it again on demand.
 */
package com.standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.standin.jni.TripleDes;
import com.sun.net.httpserver.HttpExchange;

import io.moquette.broker.Server;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.messages.InterceptSubscribeMessage;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttMessageBuilders;
import io.netty.handler.codec.mqtt.MqttQoS;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class DratetoPart implements StandInServer.Part {

    public static final String PREFIX = "/drateto";
    public static final String BASE = "http://127.0.0.1:" + StandInServer.HTTP_PORT + PREFIX;
    public static final String MQTT = "tcp://127.0.0.1:" + PushPart.MQTT_PORT;
    /** The SDK's auth request key (ByteEncryptor). */
    private static final byte[] REQUEST_KEY = "drateto-auth-request-key".getBytes(StandardCharsets.US_ASCII);
    private static final String STX = "\u0002", ETX = "\u0003", EOT = "\u0004";

    /** App keys entitled to Level-2 (only a test's own call adds one). */
    private static final Set<String> LEVEL2 = Collections.newSetFromMap(new ConcurrentHashMap<>());
    /**
     * Issued tokens -> app key. A server that stays up keeps the tokens it issued: the stand-in
     * starts again for each test class while the SDK keeps its token, so they outlive a restart.
     */
    private static final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> stocks = new LinkedHashMap<>();
    /** The quote socket stand-in's instruments (aqf/stocks.json) by this data set's id ("600000.sh"). */
    private final Map<String, JsonObject> socket = new LinkedHashMap<>();
    private JsonObject data;
    /** Each index's members by its "SH:000001" (taskdetails/screens.json indexMembers), the ones the quote socket stand-in's 26012 lists. */
    private JsonObject indexMembers;
    /** The Hong Kong market's trading minutes (the socket stand-in's sessions): its ticks' times. */
    private List<Integer> hkMinutes;
    private AbstractInterceptHandler subscribeHandler;
    /** The day's volume each code's last push accounted for: a push carries the volume dealt since (field 14). */
    private final Map<String, Long> pushedVolume = new ConcurrentHashMap<>();

    public static void grantLevel2(String appKey) {
        LEVEL2.add(appKey);
    }

    public static void revokeLevel2(String appKey) {
        LEVEL2.remove(appKey);
    }

    @Override
    public void register(StandInServer server) throws Exception {
        data = StandInServer.data("drateto/market.json").getAsJsonObject();
        for (JsonElement e : data.getAsJsonArray("stocks")) {
            JsonObject s = e.getAsJsonObject();
            stocks.put(id(s), s);
        }
        // the quote socket stand-in's instruments (aqf/stocks.json), with its figures
        JsonObject chart = StandInServer.data("quotation/chart.json").getAsJsonObject();
        hkMinutes = QuotationPart.minutes(chart, "HK");
        double limit = chart.get("dailyMoveLimit").getAsDouble();
        JsonObject screens = StandInServer.data("taskdetails/screens.json").getAsJsonObject();
        indexMembers = screens.getAsJsonObject("indexMembers");
        for (JsonElement e : StandInServer.data("aqf/stocks.json").getAsJsonObject().getAsJsonArray("stocks")) {
            JsonObject q = e.getAsJsonObject();
            // with its latest report's per-share figures, as that stand-in reads them
            AqfHandlers.addReport(q, screens);
            String market = q.get("market").getAsString().toLowerCase(Locale.ROOT);
            String id = q.get("code").getAsString() + "." + market;
            socket.put(id, q);
            if (!stocks.containsKey(id)) {
                JsonObject s = socketStock(q, market, limit);
                stocks.put(id(s), s);
            }
        }
        subscribeHandler = new AbstractInterceptHandler() {
            @Override
            public String getID() {
                return "drateto-quotes";
            }

            @Override
            public void onSubscribe(InterceptSubscribeMessage msg) {
                if (stocks.containsKey(msg.getTopicFilter())) {
                    new Thread(() -> {
                        try {
                            Thread.sleep(200);
                            publishQuote(msg.getTopicFilter());
                        } catch (Exception ignored) {
                            // the subscriber is gone
                        }
                    }).start();
                }
            }

            @Override
            public void onSessionLoopError(Throwable error) {
            }

            @Override
            public Class<?>[] getInterceptedMessageTypes() {
                return new Class<?>[]{InterceptSubscribeMessage.class};
            }
        };
        PushPart.broker().addInterceptHandler(subscribeHandler);
        server.http(PREFIX + "/", exchange -> {
            try {
                handle(server, exchange);
            } catch (Exception e) {
                send(exchange, 500, String.valueOf(e));
            }
        });
    }

    @Override
    public void stop() {
        Server broker = PushPart.runningBroker();
        if (broker != null) {
            broker.removeInterceptHandler(subscribeHandler);
        }
    }

    // ------------------------------------------------------------------ dispatch

    private void handle(StandInServer server, HttpExchange ex) throws Exception {
        String path = ex.getRequestURI().getPath().substring(PREFIX.length());
        // "/v1/quote" -> "quote"
        String op = path.replaceFirst("^/v\\d+/", "");
        Map<String, String> h = new LinkedHashMap<>();
        for (String name : new String[]{"Symbol", "Param", "permis", "Token"}) {
            String v = ex.getRequestHeaders().getFirst(name);
            h.put(name, v == null ? "" : v);
        }
        switch (op) {
            case "service/echo":
                JsonObject echo = new JsonObject();
                echo.addProperty("t", String.valueOf(System.currentTimeMillis() / 1000));
                echo.addProperty("ex", "1,1,1");
                server.reply(ex, 200, echo);
                return;
            case "service/ping":
                send(ex, 200, "");
                return;
            case "auth":
                server.reply(ex, 200, auth(StandInServer.body(ex)));
                return;
            case "getAppServerIP":
                server.reply(ex, 200, serverIp(h.get("Token")));
                return;
            case "service/marketinfo":
                server.reply(ex, 200, data.get("marketinfo"));
                return;
            case "service/getAppMenu":
                JsonObject menu = new JsonObject();
                JsonArray items = new JsonArray();
                for (String[] m : new String[][]{{"1", "自选"}, {"2", "行情"}, {"3", "资讯"}}) {
                    JsonObject item = new JsonObject();
                    item.addProperty("id", m[0]);
                    item.addProperty("name", m[1]);
                    items.add(item);
                }
                menu.add("menu", items);
                server.reply(ex, 200, menu);
                return;
            default:
        }
        if (!tokens.containsKey(h.get("Token"))) {
            send(ex, 401, "");
            return;
        }
        switch (op) {
            case "quote":
            case "quotentrd5":
            case "quotentrd10":
                List<JsonObject> quoted = codes(h.get("Symbol"), h.get("permis"));
                send(ex, 200, quotes(quoted, resolve(h.get("Param"))) + memberCounts(server, quoted));
                return;
            case "optionquote":
                send(ex, 200, optionQuote(h.get("Param")));
                return;
            case "catesorting":
                send(ex, 200, cateSorting(h.get("Symbol"), h.get("Param")));
                return;
            case "line":
            case "line5d":
                send(ex, 200, line(stock(h.get("Symbol")), op.equals("line5d") ? 5 : 1));
                return;
            case "tick":
                send(ex, 200, ticks(stock(h.get("Symbol"))));
                return;
            case "stocklist":
                send(ex, 200, stockList(h.get("Symbol"), h.get("Param")));
                return;
            case "stocknewslist":
                server.reply(ex, 200, news(h.get("Symbol")));
                return;
            case "bankuaiquote":
                server.reply(ex, 200, plates(server, h.get("Symbol")));
                return;
            default:
        }
        if (op.matches("(day|week|month|year)k|m\\d+")) {
            send(ex, 200, kline(op, stock(h.get("Symbol"))));
            return;
        }
        // OHLCRequestV3's "getline": /<sh1|sho|sz1|hk|bj>/<dayk|mink>/<code>?period=week|month|year|<minutes>&begin=<bars>
        String[] line = op.split("/");
        if (line.length == 3 && line[1].matches("dayk|mink") && "getline".equals(h.get("Symbol"))) {
            Map<String, String> query = new LinkedHashMap<>();
            StandInServer.parseForm(ex.getRequestURI().getRawQuery(), query);
            String period = query.get("period");
            String name = line[1].equals("mink") ? "m" + period : period == null ? "dayk" : period + "k";
            String begin = query.getOrDefault("begin", "");
            server.reply(ex, 200, klineJson(name, stock(line[2] + "." + line[0].substring(0, 2)), begin.matches("\\d+") ? Integer.parseInt(begin) : 300));
            return;
        }
        send(ex, 404, "");
    }

    private static void send(HttpExchange ex, int status, String body) throws java.io.IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/plain;charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ------------------------------------------------------------------ auth and sites

    private JsonObject auth(byte[] body) throws Exception {
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(REQUEST_KEY, "DESede"));
        JsonObject request = new com.google.gson.JsonParser().parse(new String(cipher.doFinal(
                Base64.getDecoder().decode(new String(body, StandardCharsets.UTF_8).trim())), StandardCharsets.UTF_8)).getAsJsonObject();
        String appKey = request.has("appkey") ? request.get("appkey").getAsString() : "";
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, appKey);
        JsonObject reply = new JsonObject();
        reply.addProperty("token", token);
        reply.add("marketinfo", data.get("marketinfo"));
        reply.add("service", sites(LEVEL2.contains(appKey)));
        JsonObject answer = new JsonObject();
        answer.addProperty("data", Base64.getEncoder().encodeToString(TripleDes.encrypt(reply.toString())));
        answer.addProperty("isc", "y");
        // Hong Kong connect lists: Shanghai (hh), Shenzhen (hz) and indexes (hki).
        answer.addProperty("v", QuotationPart.day(0));
        answer.addProperty("hh", "00700");
        answer.addProperty("hz", "00700");
        answer.addProperty("hki", "");
        return answer;
    }

    /**
     * One site for every signature; shl2/tcpshl2 at every level (the SDK asks the SH index there),
     * the other Level-2 signatures only when entitled.
     */
    private static JsonObject sites(boolean level2) {
        JsonObject service = new JsonObject();
        List<String> http = new ArrayList<>(java.util.Arrays.asList("pb", "nf", "sh", "sz", "hk", "hk1", "hk5", "hk10",
                "shl2", "shopt", "szopt", "bj"));
        List<String> tcp = new ArrayList<>(java.util.Arrays.asList("tcpsh", "tcpsz", "tcphk", "tcphk1", "tcphk5", "tcphk10", "tcpshl2", "tcpshopt", "tcpszopt"));
        if (level2) {
            http.add("szl2");
            tcp.add("tcpszl2");
        }
        for (String key : http) {
            service.add(key, site(BASE));
        }
        for (String key : tcp) {
            service.add(key, site(MQTT));
        }
        return service;
    }

    private static JsonArray site(String ip) {
        JsonArray array = new JsonArray();
        JsonObject entry = new JsonObject();
        entry.addProperty("ip", ip);
        array.add(entry);
        return array;
    }

    private JsonObject serverIp(String token) {
        JsonObject reply = new JsonObject();
        reply.addProperty("ver", "1");
        boolean level2 = LEVEL2.contains(tokens.get(token));
        JsonObject quote = sites(level2);
        quote.add("auth", site(BASE));
        reply.add("quote", quote);
        return reply;
    }

    // ------------------------------------------------------------------ data

    private static String id(JsonObject s) {
        return s.get("code").getAsString() + "." + s.get("market").getAsString();
    }

    /**
     * A quote of the socket stand-in as this data set's stock: its day's figures, ticks at the
     * data set's tick times along the day's path (QuotationPart.dayPath) and 20 daily bars walking
     * back from its previous close as the socket stand-in's bars do (QuotationPart.dailyBars).
     */
    private JsonObject socketStock(JsonObject q, String market, double limit) {
        JsonObject s = q.deepCopy();
        int type = q.get("type").getAsInt();
        s.addProperty("market", market);
        s.addProperty("pinyin", q.get("py").getAsString().toLowerCase(Locale.ROOT));
        // the subtypes SzyTransUtil.transSZStockType turns into the socket's types (index 7, ChiNext 18, 10)
        s.addProperty("subtype", type == 7 ? "1400" : type == 18 ? "1004" : type == 10 ? "1002" : "1001");
        s.addProperty("st", type == 7 ? "I" : market.equals("hk") ? "HK" : "A");
        int days = data.getAsJsonArray("stocks").get(0).getAsJsonObject().getAsJsonArray("bars").size();
        // the socket's bars before today: [date, open, high, close, low, lastClose, volume, amount], oldest first
        List<double[]> walk = QuotationPart.dailyBars(q, days + 1, limit);
        JsonArray bars = new JsonArray();
        for (int i = 0; i < days; i++) {
            double[] w = walk.get(i);
            JsonArray b = new JsonArray();
            for (double p : new double[]{w[1], w[2], w[4], w[3]}) {
                b.add(raw(s, p) / Math.pow(10, power(s)));
            }
            b.add(Math.round(w[6]));
            bars.add(b);
        }
        s.add("bars", bars);
        s.add("ticks", dayTicks(s, q.get("market").getAsString() + q.get("code").getAsString() + 0, q.get("open").getAsDouble(),
                q.get("high").getAsDouble(), q.get("low").getAsDouble(), q.get("now").getAsDouble(), q.get("volume").getAsDouble()));
        return s;
    }

    /**
     * A day's ticks along the day's path from open to close, the volume shared out: at the data set's
     * tick times, a Hong Kong instrument's as many spread evenly over its market's trading minutes
     * (QuotationPart.minutes, the socket stand-in's sessions).
     */
    private JsonArray dayTicks(JsonObject s, String seed, double open, double high, double low, double close, double volume) {
        JsonArray times = data.getAsJsonArray("stocks").get(0).getAsJsonObject().getAsJsonArray("ticks");
        double[] path = QuotationPart.dayPath(seed, times.size(), open, high, low, close);
        boolean hk = s.get("market").getAsString().equals("hk");
        JsonArray ticks = new JsonArray();
        for (int i = 0; i < path.length; i++) {
            JsonArray t = new JsonArray();
            if (hk) {
                int minute = hkMinutes.get(i * (hkMinutes.size() - 1) / (path.length - 1));
                t.add(String.format(Locale.ROOT, "%02d%02d00", minute / 60, minute % 60));
            } else {
                t.add(times.get(i).getAsJsonArray().get(0).getAsString());
            }
            t.add(raw(s, path[i]) / Math.pow(10, power(s)));
            t.add(Math.round(volume * (i + 1) / path.length) - Math.round(volume * i / path.length));
            t.add(i > 0 && path[i] < path[i - 1] ? "S" : "B");
            ticks.add(t);
        }
        return ticks;
    }

    private JsonObject stock(String symbol) {
        if (symbol == null) {
            return null;
        }
        String code = symbol.split(",")[0].trim();
        return stocks.get(code);
    }

    /** "600000,600036" with permis "SH..." or "600000.sh,..." -> stocks. */
    private List<JsonObject> codes(String symbols, String permis) {
        List<JsonObject> result = new ArrayList<>();
        String market = marketOfPermission(permis);
        for (String code : symbols.split(",")) {
            code = code.trim();
            JsonObject s = stocks.get(code.contains(".") ? code : code + "." + market);
            if (s == null) {
                for (JsonObject candidate : stocks.values()) {
                    if (candidate.get("code").getAsString().equals(code)) {
                        s = candidate;
                        break;
                    }
                }
            }
            if (s != null) {
                result.add(s);
            }
        }
        return result;
    }

    private static String marketOfPermission(String permis) {
        String p = permis == null ? "" : permis.toLowerCase(Locale.ROOT);
        for (String m : new String[]{"sh", "sz", "hk", "bj"}) {
            if (p.startsWith(m) || p.contains(m)) {
                return m;
            }
        }
        return "sh";
    }

    private int power(JsonObject s) {
        JsonObject info = data.getAsJsonObject("marketinfo");
        JsonObject m = info.getAsJsonObject(s.get("market").getAsString() + s.get("subtype").getAsString());
        if (m == null || !m.has("power")) {
            m = info.getAsJsonObject(s.get("market").getAsString());
        }
        return m == null ? 2 : m.get("power").getAsInt();
    }

    private long raw(JsonObject s, double price) {
        return Math.round(price * Math.pow(10, power(s)));
    }

    static String b93(long n) {
        return com.drateto.util.Base93.getEncodeNumber(n);
    }

    /** Today's figures from the ticks (a socket stand-in's stock: its own): last, open, high, low, volume, amount. */
    private static double[] today(JsonObject s) {
        if (s.has("now")) {
            return new double[]{s.get("now").getAsDouble(), s.get("open").getAsDouble(), s.get("high").getAsDouble(),
                    s.get("low").getAsDouble(), s.get("volume").getAsDouble(), s.get("amount").getAsDouble()};
        }
        JsonArray ticks = s.getAsJsonArray("ticks");
        double open = 0, high = 0, low = Double.MAX_VALUE, last = 0, volume = 0, amount = 0;
        for (int i = 0; i < ticks.size(); i++) {
            JsonArray t = ticks.get(i).getAsJsonArray();
            double p = t.get(1).getAsDouble();
            double v = t.get(2).getAsDouble();
            if (i == 0) {
                open = p;
            }
            high = Math.max(high, p);
            low = Math.min(low, p);
            last = p;
            volume += v;
            amount += p * v;
        }
        return new double[]{last, open, high, ticks.size() == 0 ? 0 : low, volume, amount};
    }

    // ------------------------------------------------------------------ quotes

    /**
     * The rising, flat and falling members of an index as the quote socket stand-in counts them
     * (26000, fields 50-52): the answer's third segment, after an empty queue segment; none for
     * anything but a quote of one index.
     */
    @SuppressWarnings("unchecked")
    private static String memberCounts(StandInServer server, List<JsonObject> quoted) throws Exception {
        if (quoted.size() != 1 || !"I".equals(quoted.get(0).get("st").getAsString())) {
            return "";
        }
        Map<String, String> ask = new LinkedHashMap<>();
        ask.put("funcno", "26000");
        ask.put("stock_list", quoted.get(0).get("market").getAsString().toUpperCase(Locale.ROOT) + ":" + quoted.get(0).get("code").getAsString());
        ask.put("field", "50:51:52");
        List<Object> rows = (List<Object>) ((Map<String, Object>) server.dispatch(ask)).get("results");
        if (rows.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (Object count : (List<Object>) rows.get(0)) {
            sb.append(sb.length() == 0 ? "" : STX).append(count);
        }
        return EOT + EOT + sb;
    }

    /** The requested quote columns ("c1|c2": c1 are quote field indices, -1 all); null means all. */
    private static int[] resolve(String param) {
        String[] parts = (param == null ? "" : param).split("\\|", -1);
        int[] c1 = ints(parts[0]);
        return c1 == null || (c1.length == 1 && c1[0] == -1) ? null : c1;
    }

    private static int[] ints(String list) {
        if (list == null || list.trim().isEmpty()) {
            return null;
        }
        String[] parts = list.split(",");
        int[] result = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            result[i] = Integer.parseInt(parts[i].trim());
        }
        return result;
    }

    private String quotes(List<JsonObject> list, int[] columns) {
        StringBuilder sb = new StringBuilder();
        for (JsonObject s : list) {
            if (sb.length() > 0) {
                sb.append(ETX);
            }
            sb.append(row(s, columns));
        }
        return sb.toString();
    }

    /** One quote row; null columns mean every field in FIELD_NAMES order. */
    private String row(JsonObject s, int[] columns) {
        String[] names = com.drateto.core.parser.CateSortingParser.FIELD_NAMES;
        int n = columns == null ? names.length : columns.length;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            int c = columns == null ? i : columns[i];
            sb.append(i == 0 ? "" : STX).append(c >= 0 && c < names.length ? field(s, names[c]) : "");
        }
        return sb.toString();
    }

    private String field(JsonObject s, String name) {
        double[] t = today(s);
        double pre = s.get("preClose").getAsDouble();
        JsonArray ticks = s.getAsJsonArray("ticks");
        switch (name) {
            // status: "0" trading, "2" suspended (no deal today); in Hong Kong "1" trading, "0" suspended
            // (FieldTransFormUtils.transSuspend, read as the socket's field 48 by StockNewPanKouFragment)
            case "0": return s.get("market").getAsString().equals("hk") ? (t[4] > 0 ? "1" : "0") : t[4] > 0 ? "0" : "2";
            case "1": return id(s);
            case "2": return s.get("name").getAsString();
            case "3": return b93(Long.parseLong(QuotationPart.day(0)
                    + (ticks.size() > 0 ? ticks.get(ticks.size() - 1).getAsJsonArray().get(0).getAsString() : "150000")));
            case "4": return s.get("pinyin").getAsString();
            case "5": return s.get("market").getAsString();
            case "6": return s.get("subtype").getAsString();
            case "7": case "12": return b93(raw(s, t[0]));
            case "8": return b93(raw(s, t[2]));
            case "9": return b93(raw(s, t[3]));
            case "10": return b93(raw(s, t[1]));
            case "11": return b93(raw(s, pre));
            case "13": return b93((long) t[4]);
            case "14": return b93(ticks.size() == 0 ? 0 : ticks.get(ticks.size() - 1).getAsJsonArray().get(2).getAsLong());
            // turnover, 振幅 and 委比 (in percent, as the app's readers divide them by 100), 量比, limits, 外盘/内盘 and
            // the order book's volumes: the quote socket stand-in's (socketQuote)
            case "15": return String.valueOf(AqfHandlers.turnoverRate(Collections.singletonList(socketQuote(s))) * 100);
            case "37": return percent(((Number) AqfHandlers.quoteValue(socketQuote(s), 16)).doubleValue());
            case "wb": return percent(QuotationPart.entrustRatio(socketQuote(s)));
            case "21": return String.valueOf(AqfHandlers.volumeRatio(socketQuote(s)));
            case "16": return b93(raw(s, AqfHandlers.limitPrice(socketQuote(s), 1)));
            case "17": return b93(raw(s, AqfHandlers.limitPrice(socketQuote(s), -1)));
            case "18": return b93(raw(s, t[4] == 0 ? 0 : t[5] / t[4]));
            case "20": return b93(Math.round(t[5]));
            case "22": return b93(raw(s, t[0]));
            case "23": return b93(raw(s, t[0] + tickSize(s)));
            case "24": case "25": return b93(((Number) AqfHandlers.quoteValue(socketQuote(s), name.equals("24") ? 19 : 18)).longValue());
            case "33": return levels(s, t[0], -1);
            case "35": return levels(s, t[0], 1);
            case "34": return volumes(s, -1);
            case "36": return volumes(s, 1);
            // 每股净资产 and 市净率, the earnings per share of a whole year (市盈(动)) and of the latest report (市盈(静)),
            // 总股本, 流通股本 and 委差 (in shares): the quote socket stand-in's (AqfHandlers.quoteValue)
            case "28": return String.valueOf(AqfHandlers.quoteValue(socketQuote(s), 32));
            case "101": return String.valueOf(AqfHandlers.quoteValue(socketQuote(s), 26));
            case "38": return socketFigure(s, "yearEps");
            case "103": return socketFigure(s, "lastEps");
            case "31": return socketFigure(s, "totalShares");
            case "32": return socketFigure(s, "floatShares");
            case "wc": return String.valueOf(((Number) AqfHandlers.quoteValue(socketQuote(s), 29)).longValue() * unit(s));
            default: return "";
        }
    }

    private static String percent(double fraction) {
        return String.valueOf(Math.round(fraction * 10000) / 100.0);
    }

    /** The price step: the quote socket stand-in's (QuotationPart.tick) for its instruments, else one in the last decimal. */
    private double tickSize(JsonObject s) {
        JsonObject q = socket.get(id(s));
        return q != null ? QuotationPart.tick(q) : Math.pow(10, -power(s));
    }

    /**
     * Five price levels as the quote socket stand-in's book places them (QuotationPart.orderBook): buy
     * (-1: the fifth first, as the client reverses them) from the last price down, sell (+1) from a step above it up.
     */
    private String levels(JsonObject s, double last, int side) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 5; i++) {
            double p = side < 0 ? last - (4 - i) * tickSize(s) : last + (i + 1) * tickSize(s);
            sb.append(i == 0 ? "" : ",").append(b93(raw(s, p)));
        }
        return sb.toString();
    }

    /**
     * The five volumes ("volume|orders") below (buy, -1: the fifth first) or above (sell, +1) the last
     * price: the socket stand-in's lots (QuotationPart.bookLots) in shares, as the client shows them in lots.
     */
    private String volumes(JsonObject s, int side) {
        JsonObject q = socketQuote(s);
        int unit = unit(s);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 5; i++) {
            long lots = QuotationPart.bookLots(q, side < 0 ? i - 5 : i + 1);
            sb.append(i == 0 ? "" : ",").append(b93(lots * unit)).append('|').append(b93(i + 3));
        }
        return sb.toString();
    }

    /** The market's lot (marketinfo "unit", its subtype's first; 1 without one), as the client's FormatUtility takes it. */
    private int unit(JsonObject s) {
        JsonObject info = data.getAsJsonObject("marketinfo");
        for (String key : new String[]{s.get("market").getAsString() + s.get("subtype").getAsString(), s.get("market").getAsString()}) {
            if (info.has(key) && info.getAsJsonObject(key).has("unit")) {
                return info.getAsJsonObject(key).get("unit").getAsInt();
            }
        }
        return 1;
    }

    /**
     * The stock as the quote socket stand-in holds it, whose figures the socket's computations take
     * (AqfHandlers, QuotationPart), so both sources show the same; one the socket lacks (the option)
     * as such a record of this data set's day.
     */
    private JsonObject socketQuote(JsonObject s) {
        JsonObject q = socket.get(id(s));
        if (q == null) {
            double[] t = today(s);
            q = s.deepCopy();
            q.addProperty("market", s.get("market").getAsString().toUpperCase(Locale.ROOT));
            q.addProperty("type", 9);
            q.addProperty("now", t[0]);
            q.addProperty("high", t[2]);
            q.addProperty("low", t[3]);
            q.addProperty("volume", t[4]);
        }
        return q;
    }

    /** A figure of the stock's quote socket record (aqf/stocks.json, AqfHandlers.addReport), share counts in Base93; "" without one. */
    private String socketFigure(JsonObject s, String key) {
        JsonObject q = socketQuote(s);
        return !q.has(key) ? "" : key.endsWith("Shares") ? b93(q.get(key).getAsLong()) : q.get(key).getAsString();
    }

    /** The option's quote row (all fields) and its contract fields (EOT segment 3). */
    private String optionQuote(String codes) {
        StringBuilder sb = new StringBuilder();
        for (JsonObject s : codes(codes == null ? "" : codes, "sh")) {
            if (!s.has("option")) {
                continue;
            }
            JsonObject o = s.getAsJsonObject("option");
            sb.append(row(s, null)).append(EOT).append(EOT).append(EOT);
            String contract = "510050" + o.get("type").getAsString() + "2606M0" + Math.round(o.get("strike").getAsDouble() * 1000);
            String[] f = new String[16];
            java.util.Arrays.fill(f, "");
            f[0] = contract;
            f[1] = o.get("underlying").getAsString();
            f[5] = b93(raw(s, o.get("strike").getAsDouble()));
            f[7] = b93(Long.parseLong(expiry(o.get("remainingDays").getAsInt())));
            f[14] = b93(raw(s, o.get("underlyingPreClose").getAsDouble()));
            f[15] = b93(raw(s, o.get("underlyingPrice").getAsDouble()));
            sb.append(String.join(STX, f));
            break;
        }
        return sb.toString();
    }

    private static String expiry(int days) {
        return new java.text.SimpleDateFormat("yyyyMMdd", Locale.US).format(
                new java.util.Date(System.currentTimeMillis() + days * 86400000L));
    }

    /**
     * The stocks of a category ("SH1001": market and subtype; "SHSZ1001": Shanghai and Shenzhen of
     * that subtype; "HSA": all A shares; an index's symbol "000001.sh": its members), sorted by the
     * Param's column, biggest first when its direction is 1, and paged.
     */
    private String cateSorting(String category, String param) {
        String[] p = (param == null ? "" : param).split(",");
        int start = p.length > 0 && !p[0].isEmpty() ? Integer.parseInt(p[0]) : 0;
        int count = p.length > 1 && !p[1].isEmpty() ? Integer.parseInt(p[1]) : 20;
        int column = p.length > 2 && p[2].matches("-?\\d+") ? Integer.parseInt(p[2]) : 12;
        boolean ascending = p.length > 3 && "0".equals(p[3]);
        // the quote columns follow as "c1,c2,...|filter" (CateSortingRequest)
        int[] columns = p.length > 5 ? resolve(String.join(",", java.util.Arrays.copyOfRange(p, 5, p.length))) : null;
        String cat = category == null ? "" : category.toLowerCase(Locale.ROOT);
        String[] index = cat.split("\\.");
        JsonArray members = index.length == 2 ? indexMembers.getAsJsonArray(index[1].toUpperCase(Locale.ROOT) + ":" + index[0]) : null;
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject s : stocks.values()) {
            String market = s.get("market").getAsString();
            String key = market + s.get("subtype").getAsString();
            if (cat.isEmpty() || cat.equals(key) || cat.equals(market)
                    || (cat.equals("shsz" + s.get("subtype").getAsString()) && market.matches("sh|sz"))
                    || (cat.equals("hsa") && s.get("subtype").getAsString().equals("1001") && !market.equals("hk"))
                    || (members != null && members.contains(new com.google.gson.JsonPrimitive(market.toUpperCase(Locale.ROOT) + ":" + s.get("code").getAsString())))) {
                list.add(s);
            }
        }
        list.sort((a, b) -> ascending ? Double.compare(sortKey(a, column), sortKey(b, column))
                : Double.compare(sortKey(b, column), sortKey(a, column)));
        List<JsonObject> page = list.subList(Math.min(start, list.size()), Math.min(start + count, list.size()));
        return quotes(page, columns);
    }

    /** The figure a ranking's column sorts by: 7 the last price, 13 the volume, 19 the change, 20 the amount; else the change rate (12). */
    private static double sortKey(JsonObject s, int column) {
        double[] t = today(s);
        double pre = s.get("preClose").getAsDouble();
        switch (column) {
            case 7: return t[0];
            case 13: return t[4];
            case 19: return t[0] - pre;
            case 20: return t[5];
            default: return t[0] / pre;
        }
    }

    // ------------------------------------------------------------------ charts and ticks

    /**
     * Intraday line of the last "days" trading days (past days along their daily bars' paths): per
     * tick time the close, volume, time, average price and previous close; then each day's date and
     * previous close.
     */
    private String line(JsonObject s, int days) {
        if (s == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        StringBuilder refs = new StringBuilder();
        List<Object[]> bars = bars("dayk", s);
        String seed = s.get("market").getAsString() + s.get("code").getAsString();
        for (int d = Math.max(1, bars.size() - days); d < bars.size(); d++) {
            Object[] bar = bars.get(d);
            String date = (String) bar[0];
            double pre = (double) bars.get(d - 1)[4];
            JsonArray ticks = d == bars.size() - 1 ? s.getAsJsonArray("ticks")
                    : dayTicks(s, seed + date, (double) bar[1], (double) bar[2], (double) bar[3], (double) bar[4], (double) bar[5]);
            double volume = 0, amount = 0;
            for (int i = 0; i < ticks.size(); i++) {
                JsonArray t = ticks.get(i).getAsJsonArray();
                double p = t.get(1).getAsDouble();
                volume += t.get(2).getAsDouble();
                amount += p * t.get(2).getAsDouble();
                sb.append(sb.length() == 0 ? "" : ETX)
                        .append(b93(raw(s, p))).append(STX)
                        .append(b93(t.get(2).getAsLong())).append(STX)
                        .append(b93(Long.parseLong(date + t.get(0).getAsString().substring(0, 4)))).append(STX)
                        .append(b93(raw(s, amount / volume))).append(STX)
                        .append(b93(raw(s, pre)));
            }
            refs.append(refs.length() == 0 ? "" : ETX).append(b93(Long.parseLong(date + "0930"))).append(STX).append(b93(raw(s, pre)));
        }
        return sb.append(EOT).append(refs).toString();
    }

    /**
     * K-line bars (datetime, open, high, low, close, volume) of the period, today's bar last: the days
     * dated back from today's trading day, as the socket stand-in dates them (QuotationPart.day).
     */
    private List<Object[]> bars(String period, JsonObject s) {
        List<double[]> rows = new ArrayList<>();
        List<String> dates = new ArrayList<>();
        JsonArray past = s.getAsJsonArray("bars");
        for (int i = 0; i < past.size(); i++) {
            JsonArray b = past.get(i).getAsJsonArray();
            dates.add(QuotationPart.day(past.size() - i));
            rows.add(new double[]{b.get(0).getAsDouble(), b.get(1).getAsDouble(), b.get(2).getAsDouble(), b.get(3).getAsDouble(), b.get(4).getAsDouble()});
        }
        double[] t = today(s);
        dates.add(QuotationPart.day(0));
        rows.add(new double[]{t[1], t[2], t[3], t[0], t[4]});
        int group = period.equals("weekk") ? 5 : period.equals("monthk") ? 21 : period.equals("yeark") ? 250 : 1;
        List<Object[]> bars = new ArrayList<>();
        for (int i = 0; i < rows.size(); i += group) {
            int end = Math.min(i + group, rows.size());
            double open = rows.get(i)[0], high = 0, low = Double.MAX_VALUE, close = rows.get(end - 1)[3], vol = 0;
            for (int j = i; j < end; j++) {
                high = Math.max(high, rows.get(j)[1]);
                low = Math.min(low, rows.get(j)[2]);
                vol += rows.get(j)[4];
            }
            bars.add(new Object[]{dates.get(end - 1) + (period.startsWith("m") ? "1500" : ""), open, high, low, close, vol});
        }
        return bars;
    }

    /** K-line rows (datetime, none, open, high, low, close, volume), today's bar last. */
    private String kline(String period, JsonObject s) {
        if (s == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (Object[] b : bars(period, s)) {
            sb.append(sb.length() == 0 ? "" : ETX)
                    .append(b93(Long.parseLong((String) b[0]))).append(STX).append(STX)
                    .append(b93(raw(s, (double) b[1]))).append(STX)
                    .append(b93(raw(s, (double) b[2]))).append(STX)
                    .append(b93(raw(s, (double) b[3]))).append(STX)
                    .append(b93(raw(s, (double) b[4]))).append(STX)
                    .append(b93((long) (double) b[5]));
        }
        return sb.toString();
    }

    /**
     * The last "count" bars as the JSON K-line: rows of the request's select (date, open, high,
     * low, close, volume, amount at the close, the previous bar's close), prices as decimals.
     */
    private JsonObject klineJson(String period, JsonObject s, int count) {
        JsonObject answer = new JsonObject();
        JsonArray rows = new JsonArray();
        List<Object[]> bars = s == null ? new ArrayList<>() : bars(period, s);
        for (int i = Math.max(0, bars.size() - count); i < bars.size(); i++) {
            Object[] b = bars.get(i);
            JsonArray row = new JsonArray();
            row.add((String) b[0]);
            for (int k = 1; k <= 4; k++) {
                row.add(String.valueOf(b[k]));
            }
            row.add(String.valueOf((long) (double) b[5]));
            row.add(String.valueOf(Math.round((double) b[5] * (double) b[4])));
            row.add(String.valueOf(i == 0 ? b[1] : bars.get(i - 1)[4]));
            rows.add(row);
        }
        answer.addProperty("code", s == null ? "" : s.get("code").getAsString());
        answer.addProperty("total", rows.size());
        answer.add("kline", rows);
        return answer;
    }

    /** Ticks, newest first: time, raw price, volume, side and index. */
    private String ticks(JsonObject s) {
        if (s == null) {
            return "";
        }
        JsonArray ticks = s.getAsJsonArray("ticks");
        StringBuilder sb = new StringBuilder();
        for (int i = ticks.size() - 1; i >= 0; i--) {
            JsonArray t = ticks.get(i).getAsJsonArray();
            sb.append(sb.length() == 0 ? "" : ETX).append(t.get(0).getAsString()).append(STX)
                    .append(raw(s, t.get(1).getAsDouble())).append(STX)
                    .append(t.get(2).getAsLong()).append(STX)
                    .append(t.get(3).getAsString()).append(STX).append(i);
        }
        return sb.toString();
    }

    // ------------------------------------------------------------------ search and news

    /**
     * Securities whose code, pinyin or name holds the keyword (Symbol "keyword[,limit]"), of the
     * categories that Param names, if any ("SH1400,SZ1001_time": market and subtype; with a Param the
     * keyword "0" stands for none, as SearchRequest sends it for the SH index table).
     */
    private String stockList(String symbol, String param) throws java.io.UnsupportedEncodingException {
        String[] parts = (symbol == null ? "" : symbol).split(",");
        // SearchRequest sends the keyword URL-encoded
        parts[0] = java.net.URLDecoder.decode(parts[0], "UTF-8");
        List<String> cats = new ArrayList<>();
        for (String c : param.toLowerCase(Locale.ROOT).split(",")) {
            if (!c.isEmpty()) {
                cats.add(c.split("_")[0]);
            }
        }
        String keyword = cats.isEmpty() || !parts[0].trim().equals("0") ? parts[0].trim().toLowerCase(Locale.ROOT) : "";
        int limit = parts.length > 1 ? Integer.parseInt(parts[1].trim()) : 20;
        StringBuilder sb = new StringBuilder();
        int n = 0;
        for (JsonObject s : stocks.values()) {
            if (n >= limit) {
                break;
            }
            if ((cats.isEmpty() || cats.contains(s.get("market").getAsString() + s.get("subtype").getAsString()))
                    && (keyword.isEmpty() || s.get("code").getAsString().startsWith(keyword)
                    || s.get("pinyin").getAsString().contains(keyword) || s.get("name").getAsString().contains(keyword))) {
                sb.append(n++ == 0 ? "" : ETX).append(id(s)).append(STX).append(s.get("name").getAsString()).append(STX)
                        .append(s.get("pinyin").getAsString()).append(STX).append(s.get("subtype").getAsString())
                        .append(STX).append(STX).append(s.get("st").getAsString());
            }
        }
        return sb.toString();
    }

    private JsonObject news(String symbol) {
        JsonObject reply = new JsonObject();
        JsonArray list = new JsonArray();
        String code = symbol == null ? "" : symbol.split(",")[0];
        for (JsonElement e : data.getAsJsonArray("news")) {
            JsonObject n = e.getAsJsonObject();
            if (code.isEmpty() || n.get("symbol").getAsString().equals(code)) {
                list.add(n);
            }
        }
        reply.add("List", list);
        reply.addProperty("OverPage", "1");
        reply.addProperty("Cnt", String.valueOf(list.size()));
        return reply;
    }

    /**
     * The plates of the stock "600000.sh" as the quote socket stand-in gives them (21102,
     * TaskdetailsHandlers.stockPlates): name (n), code (s), kind (ssbk), the members' mean change
     * (jzf) and the leading member's name and change (lzgn, ggzfb), the changes in percent.
     */
    @SuppressWarnings("unchecked")
    private static JsonArray plates(StandInServer server, String symbol) throws Exception {
        String[] code = symbol.split("\\.");
        Map<String, String> ask = new LinkedHashMap<>();
        ask.put("funcno", "21102");
        ask.put("market", code[1].toUpperCase(Locale.ROOT));
        ask.put("code", code[0]);
        JsonArray plates = new JsonArray();
        // each row: 22 name, 24 code (its kind in the third character), 2, 10, 11, 9, 12, 6, 14, 39, 35, 1, 3, 38
        for (Object r : (List<Object>) ((Map<String, Object>) server.dispatch(ask)).get("results")) {
            List<Object> row = (List<Object>) r;
            JsonObject plate = new JsonObject();
            plate.addProperty("n", (String) row.get(0));
            plate.addProperty("s", (String) row.get(1));
            plate.addProperty("ssbk", new String[]{"Trade_sw1", "Notion", "Area"}[((String) row.get(1)).charAt(2) - '1']);
            plate.addProperty("jzf", ((Number) row.get(11)).doubleValue() * 100);
            plate.addProperty("lzgn", (String) row.get(13));
            plate.addProperty("ggzfb", ((Number) row.get(9)).doubleValue() * 100);
            plates.add(plate);
        }
        return plates;
    }

    // ------------------------------------------------------------------ push

    /**
     * Publishes the stock's current quote on its topic (gzip of key=value records split by STX), with
     * the volume dealt since the code's last push (none on its first: each subscriber's snapshot holds the
     * day's so far, and a listener that a later screen adds gets the pushes of a code already subscribed).
     */
    public static void publishQuote(String code) throws Exception {
        DratetoPart part = running();
        if (part == null) {
            return;
        }
        JsonObject s = part.stocks.get(code);
        if (s == null) {
            return;
        }
        double[] t = today(s);
        Long pushed = part.pushedVolume.put(code, (long) t[4]);
        String message = "2=" + s.get("name").getAsString() + STX + "7=" + b93(part.raw(s, t[0])) + STX
                + "8=" + b93(part.raw(s, t[2])) + STX + "9=" + b93(part.raw(s, t[3])) + STX
                + "10=" + b93(part.raw(s, t[1])) + STX + "11=" + b93(part.raw(s, s.get("preClose").getAsDouble())) + STX
                + "13=" + b93((long) t[4]) + STX + "14=" + b93(pushed == null ? 0 : (long) t[4] - pushed) + STX + "20=" + b93(Math.round(t[5])) + STX
                + "33=" + part.levels(s, t[0], -1) + STX + "34=" + part.volumes(s, -1) + STX + "35=" + part.levels(s, t[0], 1) + STX + "36=" + part.volumes(s, 1);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream gz = new GZIPOutputStream(bytes)) {
            gz.write(message.getBytes(StandardCharsets.UTF_8));
        }
        Server broker = PushPart.runningBroker();
        if (broker != null) {
            broker.internalPublish(MqttMessageBuilders.publish().topicName(code).retained(false)
                    .qos(MqttQoS.AT_MOST_ONCE).payload(Unpooled.copiedBuffer(bytes.toByteArray())).build(), "standin-drateto");
        }
    }

    private static DratetoPart instance;

    {
        instance = this;
    }

    private static DratetoPart running() {
        return instance;
    }
}
