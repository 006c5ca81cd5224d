/*
 * Stand-in server handlers of the quotation part (not part of the app). It answers the quote
 * socket funcNos that the chart modules (com.jalvirex.android.view.quotationchartviews.module)
 * send and the level-2 entitlement funcNos of HQLevel2Helper, computing each answer from the
 * request, the quote data set
 * (stubs/data/aqf/stocks.json) and the chart rules (stubs/data/quotation/chart.json):
 *   30189  intraday (dayitem 1) or five-day (dayitem 5) minute chart of "stock_list" (MARKETCODE);
 *   20147  daily/weekly/monthly K line ("type" 1/2/3), the last "count" bars;
 *   20026  minute K line ("type" 1/5/15/30/60/120 minutes) of today;
 *   660012 level-2 permission of "user_phone": not bought unless a test granted it;
 *   660011 buy level-2: always refused (sold at the counter only).
 * The H5 pages of the quotation screens are served under /hq/: the new-stock calendar
 * (HQ_RL_URL_HTTP, /hq/calendar) lists the data set's stocks; the diagnosis pages (HQ_ZNTG_URL_HTTP:
 * /hq/znzg, /hq/xskx, /hq/rzrq, /hq/lshk) show the stock of "market"/"code" with its quote.
 * It also runs the price push server (HQ_PUSH_SOCKET, TCP 127.0.0.1:18082): packets are
 * "T" "H", the message type and the body length (little-endian ints) and the body; each packet
 * the app sends (heartbeat, subscription) is answered with an empty packet of the same type, so
 * the connection stays alive.
 * The quote core's funcNos (AqfHandlers), the quotation screens' (TaskdetailsHandlers: watchlist
 * sync, price alerts, rankings, info) and any other handler class listed in HANDLER_CLASSES are
 * registered from here too.
 */
package com.standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class QuotationPart implements StandInServer.Part {

    /**
     * Handler classes of other parts that the quotation stand-in starts: each has a static
     * register(StandInServer). A class that isn't there is skipped. The quote core's AqfHandlers
     * is first; the taskdetails part's handlers go here as well.
     */
    static final String[] HANDLER_CLASSES = {
            "com.standin.server.AqfHandlers",
            "com.standin.server.TaskdetailsHandlers",
    };

    /** Phones with a level-2 permission; only a test grants one (grantLevel2ForTest). */
    private static final Set<String> LEVEL2_USERS = ConcurrentHashMap.newKeySet();

    /** Port of the price push server; socket_address.xml names it as HQ_PUSH_SOCKET. */
    public static final int PUSH_PORT = 18082;

    private final List<JsonObject> stocks = new ArrayList<>();
    private JsonObject rules;
    private ServerSocket pushServer;

    @Override
    public void register(StandInServer server) throws Exception {
        for (String name : HANDLER_CLASSES) {
            Class<?> c;
            try {
                c = Class.forName(name);
            } catch (ClassNotFoundException absent) {
                continue;
            }
            Method m = c.getMethod("register", StandInServer.class);
            m.invoke(null, server);
        }
        for (JsonElement e : StandInServer.data("aqf/stocks.json").getAsJsonObject().getAsJsonArray("stocks")) {
            stocks.add(e.getAsJsonObject());
        }
        rules = StandInServer.data("quotation/chart.json").getAsJsonObject();
        server.funcNo("30189", this::timeShare);
        server.funcNo("20147", this::dayKLine);
        server.funcNo("20026", this::minuteKLine);
        server.funcNo("660012", QuotationPart::level2Query);
        server.funcNo("660011", params -> reply("-1", "Level-2 is sold at the counter only", new ArrayList<>()));
        server.http("/hq/", exchange -> {
            Map<String, String> params = StandInServer.params(exchange);
            byte[] page = page(exchange.getRequestURI().getPath(), params).getBytes(java.nio.charset.StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html;charset=utf-8");
            exchange.sendResponseHeaders(200, page.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(page);
            }
        });
        startPushServer();
    }

    /** The HTML of an /hq/ page. */
    String page(String path, Map<String, String> params) {
        StringBuilder body = new StringBuilder();
        String dark = "black".equals(params.get("cssType")) ? " style=\"background:#1b1b1b;color:#ddd\"" : "";
        if (path.startsWith("/hq/calendar")) {
            body.append("<h3>新股日历</h3><table>");
            for (JsonObject s : stocks) {
                body.append("<tr><td>").append(s.get("name").getAsString()).append("</td><td>")
                        .append(s.get("code").getAsString()).append("</td><td>").append(s.get("preClose").getAsString())
                        .append("</td></tr>");
            }
            body.append("</table>");
        } else {
            String title = path.contains("/xskx") ? "相似K线" : path.contains("/rzrq") ? "融资追击" : path.contains("/lshk") ? "历史回看" : "智能诊股";
            JsonObject s = stock(params.get("market") + params.get("code"));
            body.append("<h3>").append(title).append("</h3>");
            if (s == null) {
                body.append("<p>无此股票</p>");
            } else {
                double pre = s.get("preClose").getAsDouble();
                double now = s.get("now").getAsDouble();
                body.append("<p>").append(s.get("name").getAsString()).append(" ").append(s.get("code").getAsString())
                        .append(" ").append(now).append(" ").append(String.format(Locale.US, "%+.2f%%", (now - pre) / pre * 100))
                        .append("</p>");
            }
        }
        return "<html><head><meta charset=\"utf-8\"></head><body" + dark + ">" + body + "</body></html>";
    }

    private void startPushServer() throws IOException {
        try {
            pushServer = new ServerSocket(PUSH_PORT, 8, InetAddress.getByName("127.0.0.1"));
        } catch (java.net.BindException busy) {
            // another stand-in already serves the push port; the rest of this part still works
            System.err.println("stand-in price push: port " + PUSH_PORT + " is busy");
            return;
        }
        Thread accept = new Thread(() -> {
            while (!pushServer.isClosed()) {
                try {
                    Socket client = pushServer.accept();
                    Thread t = new Thread(() -> servePush(client), "standin-push-client");
                    t.setDaemon(true);
                    t.start();
                } catch (IOException closed) {
                    return;
                }
            }
        }, "standin-push");
        accept.setDaemon(true);
        accept.start();
    }

    /** Answers each packet with an empty packet of the same message type. */
    static void servePush(Socket client) {
        try (Socket s = client; InputStream in = s.getInputStream(); OutputStream out = s.getOutputStream()) {
            byte[] head = new byte[10];
            while (readFully(in, head)) {
                ByteBuffer h = ByteBuffer.wrap(head).order(ByteOrder.LITTLE_ENDIAN);
                h.position(2);
                int msgType = h.getInt();
                int len = h.getInt();
                if (head[0] != 'T' || head[1] != 'H' || len < 0 || len > 1 << 20 || !readFully(in, new byte[len])) {
                    return;
                }
                ByteBuffer answer = ByteBuffer.allocate(10).order(ByteOrder.LITTLE_ENDIAN);
                answer.put((byte) 'T').put((byte) 'H').putInt(msgType).putInt(0);
                out.write(answer.array());
                out.flush();
            }
        } catch (IOException gone) {
            // the app closed the connection
        }
    }

    static boolean readFully(InputStream in, byte[] buf) throws IOException {
        int off = 0;
        while (off < buf.length) {
            int n = in.read(buf, off, buf.length - off);
            if (n < 0) {
                return false;
            }
            off += n;
        }
        return true;
    }

    @Override
    public void stop() {
        LEVEL2_USERS.clear();
        try {
            if (pushServer != null) {
                pushServer.close();
            }
        } catch (IOException ignored) {
            // already closed
        }
    }

    /** Gives a phone the level-2 permission; for tests only. */
    public static void grantLevel2ForTest(String phone) {
        LEVEL2_USERS.add(phone);
    }

    // ------------------------------------------------------------------ quotes

    /** The stock of "SH600000" (market letters then code), or null. */
    JsonObject stock(String marketCode) {
        if (marketCode == null) {
            return null;
        }
        for (JsonObject s : stocks) {
            if (marketCode.equalsIgnoreCase(s.get("market").getAsString() + s.get("code").getAsString())) {
                return s;
            }
        }
        return null;
    }

    private int[][] sessions(JsonObject stock) {
        JsonObject all = rules.getAsJsonObject("sessions");
        JsonArray s = all.has(stock.get("market").getAsString()) ? all.getAsJsonArray(stock.get("market").getAsString())
                : all.getAsJsonArray("default");
        int[][] out = new int[s.size()][2];
        for (int i = 0; i < s.size(); i++) {
            out[i][0] = s.get(i).getAsJsonArray().get(0).getAsInt();
            out[i][1] = s.get(i).getAsJsonArray().get(1).getAsInt();
        }
        return out;
    }

    /** Trading minutes of a day: each session's minutes, the first session's open included. */
    List<Integer> minutes(JsonObject stock) {
        List<Integer> list = new ArrayList<>();
        int[][] sessions = sessions(stock);
        for (int s = 0; s < sessions.length; s++) {
            for (int m = s == 0 ? sessions[s][0] : sessions[s][0] + 1; m <= sessions[s][1]; m++) {
                list.add(m);
            }
        }
        return list;
    }

    /** Deterministic noise in [-1, 1] for a stock and a step. */
    static double noise(String seed, long step) {
        long h = seed.hashCode() * 1_000_003L + step * 7_919L;
        h ^= (h >>> 33);
        h *= 0xff51afd7ed558ccdL;
        h ^= (h >>> 33);
        return ((h & 0xffff) / 32767.5) - 1.0;
    }

    /**
     * One day's minute prices from open to close through the day's high and low (the high first
     * when the close is below the open), with a little noise that never leaves [low, high].
     */
    static double[] dayPath(String seed, int points, double open, double high, double low, double close) {
        double[] path = new double[points];
        double first = close >= open ? low : high;
        double second = close >= open ? high : low;
        int a = points / 3;
        int b = 2 * points / 3;
        for (int i = 0; i < points; i++) {
            double p;
            if (i <= a) {
                p = open + (first - open) * i / Math.max(1, a);
            } else if (i <= b) {
                p = first + (second - first) * (i - a) / Math.max(1, b - a);
            } else {
                p = second + (close - second) * (i - b) / Math.max(1, points - 1 - b);
            }
            if (i > 0 && i < points - 1) {
                p += (high - low) * 0.05 * noise(seed, i);
            }
            path[i] = Math.max(low, Math.min(high, p));
        }
        return path;
    }

    static String day(int daysBack) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -daysBack);
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(c.getTime());
    }

    /**
     * The stock's daily bars, oldest first: [date, open, high, close, low, lastClose, volume,
     * amount]. The last bar is today (from the data set); earlier ones walk back from its
     * previous close.
     */
    List<double[]> dailyBars(JsonObject stock, int days) {
        String seed = stock.get("market").getAsString() + stock.get("code").getAsString();
        double limit = rules.get("dailyMoveLimit").getAsDouble();
        double volume = stock.get("volume").getAsDouble();
        List<double[]> bars = new ArrayList<>();
        double close = stock.get("preClose").getAsDouble();
        for (int i = 1; i < days; i++) {
            double change = limit * noise(seed, -i);
            double prev = close / (1 + change);
            double open = prev * (1 + limit / 3 * noise(seed, -i * 31L));
            double high = Math.max(open, close) * (1 + limit / 3 * Math.abs(noise(seed, -i * 17L)));
            double low = Math.min(open, close) * (1 - limit / 3 * Math.abs(noise(seed, -i * 13L)));
            double vol = volume * (0.6 + 0.4 * Math.abs(noise(seed, -i * 7L)));
            bars.add(new double[]{i, open, high, close, low, prev, vol, vol * (high + low) / 2});
            close = prev;
        }
        Collections.reverse(bars);
        double pre = stock.get("preClose").getAsDouble();
        double now = stock.get("now").getAsDouble();
        bars.add(new double[]{0, stock.get("open").getAsDouble(), stock.get("high").getAsDouble(), now,
                stock.get("low").getAsDouble(), pre, volume, stock.get("amount").getAsDouble()});
        return bars;
    }

    /** Results row of a minute chart: [market, code, name, type, yMax, yMin, points, rows]. */
    Object timeShare(Map<String, String> params) {
        JsonObject stock = stock(params.get("stock_list"));
        if (stock == null) {
            return reply("-1", "unknown stock " + params.get("stock_list"), new ArrayList<>());
        }
        int days = "5".equals(params.get("dayitem")) ? 5 : 1;
        String seed = stock.get("market").getAsString() + stock.get("code").getAsString();
        List<double[]> bars = dailyBars(stock, days);
        List<Integer> minutes = minutes(stock);
        List<Object> rows = new ArrayList<>();
        double pre = stock.get("preClose").getAsDouble();
        double spread = 0;
        for (int d = 0; d < bars.size(); d++) {
            double[] bar = bars.get(d);
            double[] path = dayPath(seed + d, minutes.size(), bar[1], bar[2], bar[4], bar[3]);
            double volPerMinute = bar[6] / minutes.size();
            double sum = 0;
            double cumVol = 0;
            String date = day(bars.size() - 1 - d);
            for (int i = 0; i < minutes.size(); i++) {
                double vol = Math.round(volPerMinute * (0.5 + Math.abs(noise(seed, d * 1000L + i))));
                cumVol += vol;
                sum += path[i] * vol;
                double avg = cumVol == 0 ? path[i] : sum / cumVol;
                rows.add(new Object[]{date, minutes.get(i), 0, 0, round(path[i]), 0, round(bar[5]), vol, round(vol * path[i]), round(avg)});
            }
            spread = Math.max(spread, Math.max(Math.abs(bar[2] - pre), Math.abs(bar[4] - pre)));
        }
        Object[] head = {stock.get("market").getAsString(), stock.get("code").getAsString(), stock.get("name").getAsString(),
                stock.get("type").getAsInt(), round(pre + spread), round(pre - spread), minutes.size() * days, rows};
        List<Object> results = new ArrayList<>();
        results.add(head);
        return reply("0", "", results);
    }

    /** Daily (type 1), weekly (2) or monthly (3) bars: results [[market, code, name, type, count, candles]]. */
    Object dayKLine(Map<String, String> params) {
        JsonObject stock = stock(params.get("stock_list"));
        if (stock == null) {
            return reply("-1", "unknown stock " + params.get("stock_list"), new ArrayList<>());
        }
        int per = "2".equals(params.get("type")) || "week".equals(params.get("type")) ? 5
                : "3".equals(params.get("type")) || "month".equals(params.get("type")) ? 21 : 1;
        int count = parse(params.get("count"), 120);
        List<double[]> daily = dailyBars(stock, rules.get("historyDays").getAsInt());
        List<Object> candles = new ArrayList<>();
        for (int end = daily.size(); end > 0 && candles.size() < count; end -= per) {
            int start = Math.max(0, end - per);
            double open = daily.get(start)[1];
            double close = daily.get(end - 1)[3];
            double last = daily.get(start)[5];
            double high = -Double.MAX_VALUE;
            double low = Double.MAX_VALUE;
            double vol = 0;
            double amount = 0;
            for (int i = start; i < end; i++) {
                high = Math.max(high, daily.get(i)[2]);
                low = Math.min(low, daily.get(i)[4]);
                vol += daily.get(i)[6];
                amount += daily.get(i)[7];
            }
            candles.add(0, new Object[]{day(daily.size() - end), round(open), round(high), round(close), round(low), round(last),
                    Math.round(vol), Math.round(amount), round(close - last), round((close - last) / last * 100), round(vol / 1e8)});
        }
        List<Object> results = new ArrayList<>();
        results.add(new Object[]{stock.get("market").getAsString(), stock.get("code").getAsString(), stock.get("name").getAsString(),
                stock.get("type").getAsInt(), candles.size(), candles});
        return reply("0", "", results);
    }

    /** Today's minute bars of "type" minutes: results [[market, code, name, count, candles]]. */
    Object minuteKLine(Map<String, String> params) {
        JsonObject stock = stock(params.get("stock_list"));
        if (stock == null) {
            return reply("-1", "unknown stock " + params.get("stock_list"), new ArrayList<>());
        }
        int per = Math.max(1, parse(params.get("type"), 5));
        String seed = stock.get("market").getAsString() + stock.get("code").getAsString();
        List<Integer> minutes = minutes(stock);
        double pre = stock.get("preClose").getAsDouble();
        double[] path = dayPath(seed + 0, minutes.size(), stock.get("open").getAsDouble(), stock.get("high").getAsDouble(),
                stock.get("low").getAsDouble(), stock.get("now").getAsDouble());
        double volPerMinute = stock.get("volume").getAsDouble() / minutes.size();
        List<Object> candles = new ArrayList<>();
        double last = pre;
        // the first bar also holds the opening minute, so each bar ends on a whole period
        for (int start = 0; start < minutes.size(); start = start == 0 ? per + 1 : start + per) {
            int end = Math.min(minutes.size(), start == 0 ? per + 1 : start + per);
            double high = -Double.MAX_VALUE;
            double low = Double.MAX_VALUE;
            for (int i = start; i < end; i++) {
                high = Math.max(high, path[i]);
                low = Math.min(low, path[i]);
            }
            double vol = Math.round(volPerMinute * (end - start));
            double close = path[end - 1];
            candles.add(new Object[]{day(0), round(path[start]), round(high), round(close), round(low), round(last), vol,
                    Math.round(vol * close), round(close - last), round((close - last) / last * 100), 0, minutes.get(end - 1)});
            last = close;
        }
        int count = parse(params.get("count"), candles.size());
        List<Object> shown = candles.subList(Math.max(0, candles.size() - count), candles.size());
        List<Object> results = new ArrayList<>();
        results.add(new Object[]{stock.get("market").getAsString(), stock.get("code").getAsString(), stock.get("name").getAsString(),
                shown.size(), new ArrayList<>(shown)});
        return reply("0", "", results);
    }

    // ------------------------------------------------------------------ level 2

    static Object level2Query(Map<String, String> params) {
        String phone = params.get("user_phone");
        if (phone == null || phone.isEmpty()) {
            return reply("-1", "user_phone missing", new ArrayList<>());
        }
        Map<String, Object> row = new LinkedHashMap<>();
        boolean bought = LEVEL2_USERS.contains(phone);
        row.put("user_per_state", bought ? "1" : "0");
        row.put("user_per_type", bought ? "1" : "");
        row.put("user_start_time", bought ? day(0) : "");
        row.put("user_expire_time", bought ? day(-30) : "");
        List<Object> results = new ArrayList<>();
        results.add(row);
        return reply("0", "", results);
    }

    // ------------------------------------------------------------------ helpers

    static Map<String, Object> reply(String errorNo, String errorInfo, List<Object> results) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("errorNo", errorNo);
        reply.put("errorInfo", errorInfo);
        reply.put("error_no", errorNo);
        reply.put("error_info", errorInfo);
        reply.put("results", results);
        return reply;
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static int parse(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return def;
        }
    }
}
