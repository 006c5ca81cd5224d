/*
 * Stand-in server handlers of the quotation part (not part of the app). It answers the quote
 * socket funcNos that the chart modules (com.jalvirex.android.view.quotationchartviews.module)
 * send and the level-2 entitlement funcNos of HQLevel2Helper, computing each answer from the
 * request, the quote data set
 * (stubs/data/aqf/stocks.json) and the chart rules (stubs/data/quotation/chart.json):
 *   30189  intraday (dayitem 1) or five-day (dayitem 5, the minutes of fiveDayMinutes) minute chart of
 *          "stock_list" (MARKETCODE, a plate's and a reverse repo's too);
 *   30109  the minutes of one past day ("date") of "market"/"stock_code" (historical intraday);
 *   20147  daily/weekly/monthly K line ("type" 1/2/3), the last "count" bars;
 *   20026  minute K line ("type" 1/5/15/30/60/120 minutes) of today (both, as 30189, of a plate and a repo too);
 *          these three also chart a Hong Kong index (HKIXCODE, taskdetails/screens.json hkIndexes);
 *   660012 level-2 permission of "user_phone": not bought unless a test granted it;
 *   660011 buy level-2: always refused (sold at the counter only);
 *   20003  five-level order book, 20006/20005/20015 today's deals (last "count", latest,
 *          paged), 70006 main funds flow per day, 70007 deals by order size, of the stock of
 *          "market"/"stock_code" or "stock_list" (a reverse repo's too), 20020 abnormal movements (the detail screens,
 *          see orderBook ff.).
 * The H5 pages of the quotation screens are served under /hq/: the new-stock calendar
 * (HQ_RL_URL_HTTP, /hq/calendar) lists the data set's stocks; the diagnosis pages (HQ_ZNTG_URL_HTTP:
 * /hq/znzg, /hq/xskx, /hq/rzrq, /hq/lshk) show the stock of "market"/"code" with its quote.
 * It also runs the price push server (HQ_PUSH_SOCKET, TCP 127.0.0.1:18082): packets are
 * "T" "H", the message type and the body length (little-endian ints) and the body; each packet
 * the app sends (heartbeat, subscription) is answered with an empty packet of the same type, so
 * the connection stays alive. A subscription (type 100: type, count, then 8 bytes per code such as
 * "SH600000", or 32 per code) is then pushed at once and every PUSH_INTERVAL_MS: one packet per known
 * code, of the type its JSON quote carries ("pushType": 10000 with "mStockCode", "now", "high", "low", "open",
 * "preClose", "volume", "amount", "lbprice", the order book's "sellprice1".."buyvol5"; a Hong Kong stock's
 * 1001, its prices and amount named as pushQuote says, then its book as two type 1002 packets, bookPush)
 * from the data set, its price moved a few price steps per push; a cancel (type 102) stops the pushes.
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
            "com.standin.server.GlobalIndexHandlers",
    };

    /** Phones with a level-2 permission; only a test grants one (grantLevel2ForTest). */
    private static final Set<String> LEVEL2_USERS = ConcurrentHashMap.newKeySet();

    /** Port of the price push server; socket_address.xml names it as HQ_PUSH_SOCKET. */
    public static final int PUSH_PORT = 18082;

    /** Interval of the price pushes to a subscribed connection. */
    static final long PUSH_INTERVAL_MS = 1000;

    private final List<JsonObject> stocks = new ArrayList<>();
    /** The reverse repos, as AqfHandlers quotes them (26000): their minute chart and order book. */
    private final List<JsonObject> repos = new ArrayList<>();
    /** The Hong Kong indexes (screens.json hkIndexes, market HKIX): their charts. */
    private final List<JsonObject> hkIndexes = new ArrayList<>();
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
        for (JsonElement e : StandInServer.data("taskdetails/screens.json").getAsJsonObject().getAsJsonArray("repos")) {
            repos.add(AqfHandlers.repoQuote(e.getAsJsonObject()));
        }
        for (JsonElement e : StandInServer.data("taskdetails/screens.json").getAsJsonObject().getAsJsonArray("hkIndexes")) {
            hkIndexes.add(TaskdetailsHandlers.hkIndexVolume(stocks, e.getAsJsonObject()));
        }
        rules = StandInServer.data("quotation/chart.json").getAsJsonObject();
        server.funcNo("30189", this::timeShare);
        server.funcNo("30109", this::historyTimeShare);
        server.funcNo("20147", this::dayKLine);
        server.funcNo("20026", this::minuteKLine);
        server.funcNo("660012", QuotationPart::level2Query);
        server.funcNo("660011", params -> reply("-1", "Level-2 is sold at the counter only", new ArrayList<>()));
        server.funcNo("20003", this::orderBook);
        server.funcNo("20006", this::lastDeals);
        server.funcNo("20005", params -> dealPage(params, "1", "20"));
        server.funcNo("20015", params -> dealPage(params, params.get("curPage"), params.get("pageNum")));
        server.funcNo("70006", this::moneyFlow);
        server.funcNo("70007", this::largeOrders);
        server.funcNo("20020", this::movements);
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
                    Thread t = new Thread(() -> servePush(client, this), "standin-push-client");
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

    /** The secret the app's push client is built with (TcpClient); the handshake proves it. */
    private static final String PUSH_APP_SECRET = "APP_SECRET_PLACEHOLDER";

    /**
     * Handshake first: a random server key (type 1), the app's answer (type 2: its app key in 20
     * bytes and 8 hex chars of md5(swapped halves of md5(server key + app key + secret))), then
     * the status (0 accepted, 1 refused). Then answers each packet with an empty packet of the
     * same message type, and pushes the quotes of the codes last subscribed (see the class comment).
     */
    static void servePush(Socket client, QuotationPart quotes) {
        try (Socket s = client; InputStream in = s.getInputStream(); OutputStream out = s.getOutputStream()) {
            String serverKey = Long.toHexString(new java.security.SecureRandom().nextLong());
            out.write(pushPacket(1, serverKey.getBytes(java.nio.charset.StandardCharsets.US_ASCII)));
            out.flush();
            byte[] head = new byte[10];
            byte[] hello = new byte[28];
            if (!readFully(in, head) || !readFully(in, hello)) {
                return;
            }
            String appKey = new String(hello, 0, 20, java.nio.charset.StandardCharsets.US_ASCII).replace("\0", "");
            String cipher = new String(hello, 20, 8, java.nio.charset.StandardCharsets.US_ASCII);
            boolean accepted = cipher.equals(md5Hex(swapHalves(md5Hex(serverKey + appKey + PUSH_APP_SECRET))).substring(0, 8));
            out.write(pushPacket(2, ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(accepted ? 0 : 1).array()));
            out.flush();
            if (!accepted) {
                return;
            }
            final List<String> subscribed = new java.util.concurrent.CopyOnWriteArrayList<>();
            Thread pusher = new Thread(() -> {
                try {
                    for (long step = 1; !s.isClosed(); step++) {
                        synchronized (subscribed) {
                            subscribed.wait(PUSH_INTERVAL_MS);
                        }
                        for (String code : subscribed) {
                            JsonObject quote = quotes.pushQuote(code, step);
                            if (quote != null) {
                                synchronized (out) {
                                    out.write(pushPacket(quote.get("pushType").getAsInt(), quote.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8)));
                                    if (quote.get("pushType").getAsInt() == 1001) {
                                        // a Hong Kong detail's book moves with 1002 packets, a side each
                                        out.write(pushPacket(1002, bookPush(quote, "A").toString().getBytes(java.nio.charset.StandardCharsets.UTF_8)));
                                        out.write(pushPacket(1002, bookPush(quote, "B").toString().getBytes(java.nio.charset.StandardCharsets.UTF_8)));
                                    }
                                    out.flush();
                                }
                            }
                        }
                    }
                } catch (IOException | InterruptedException gone) {
                    // the connection is closed
                }
            }, "standin-push-quotes");
            pusher.setDaemon(true);
            pusher.start();
            while (readFully(in, head)) {
                ByteBuffer h = ByteBuffer.wrap(head).order(ByteOrder.LITTLE_ENDIAN);
                h.position(2);
                int msgType = h.getInt();
                int len = h.getInt();
                byte[] body = new byte[Math.max(0, Math.min(len, 1 << 20))];
                if (head[0] != 'T' || head[1] != 'H' || len < 0 || len > 1 << 20 || !readFully(in, body)) {
                    return;
                }
                ByteBuffer answer = ByteBuffer.allocate(10).order(ByteOrder.LITTLE_ENDIAN);
                answer.put((byte) 'T').put((byte) 'H').putInt(msgType).putInt(0);
                synchronized (out) {
                    out.write(answer.array());
                    out.flush();
                }
                if (msgType == 100 || msgType == 102) {
                    synchronized (subscribed) {
                        subscribed.clear();
                        if (msgType == 100) {
                            subscribed.addAll(subscribedCodes(body));
                        }
                        subscribed.notifyAll();
                    }
                }
            }
        } catch (IOException gone) {
            // the app closed the connection
        }
    }

    /** The codes of a subscription body: type, count, then 8 (or 32) bytes per code, NULs dropped. */
    static List<String> subscribedCodes(byte[] body) {
        List<String> codes = new ArrayList<>();
        if (body.length < 8) {
            return codes;
        }
        int count = ByteBuffer.wrap(body).order(ByteOrder.LITTLE_ENDIAN).getInt(4);
        if (count <= 0 || (body.length - 8) % count != 0) {
            return codes;
        }
        int width = (body.length - 8) / count;
        for (int i = 0; i < count; i++) {
            String code = new String(body, 8 + i * width, width, java.nio.charset.StandardCharsets.US_ASCII).replace("\0", "").trim();
            if (!code.isEmpty()) {
                codes.add(code);
            }
        }
        return codes;
    }

    /**
     * The pushed quote of a subscribed code ("SH600000"; a Hong Kong code may carry a leading 0 or no market)
     * at push number step: the data set's price moved by the whole price steps (tick) nearest 0.2%, at least
     * one, up on odd steps and down on even ones, high and low widened
     * to it, volume and amount grown, 内盘/外盘 and 量比 of that volume; null for an unknown code. A Hong Kong
     * stock's goes as type 1001 in its names (nowPrice, highPrice, lowPrice, openPrice, turnover, volumeRatio:
     * OptionListChangeUtil.makeOptionalHKArrayData, IPushAnalysisUtils.push1001), any other as 10000.
     */
    JsonObject pushQuote(String code, long step) {
        JsonObject s = stock(code);
        if (s == null && code.length() > 3 && code.charAt(2) == '0') {
            s = stock(code.substring(0, 2) + code.substring(3));
        }
        if (s == null) {
            // a Hong Kong stock's detail subscribes its bare code (StockDetailsPresenter.getPushInfoList)
            s = stock("HK" + code);
        }
        if (s == null) {
            return null;
        }
        double now = s.get("now").getAsDouble();
        double tick = Math.max(1, Math.round(now * 0.002 / tick(s))) * tick(s);
        int digits = decimals(s);
        double price = round(now + (step % 2 == 1 ? tick : -tick), digits);
        double volume = s.get("volume").getAsDouble() + 100 * step;
        boolean hk = "HK".equals(s.get("market").getAsString());
        JsonObject q = new JsonObject();
        q.addProperty("mStockCode", code);
        q.addProperty("pushType", hk ? 1001 : 10000);
        q.addProperty(hk ? "nowPrice" : "now", price);
        q.addProperty(hk ? "highPrice" : "high", Math.max(s.get("high").getAsDouble(), price));
        q.addProperty(hk ? "lowPrice" : "low", Math.min(s.get("low").getAsDouble(), price));
        q.addProperty(hk ? "openPrice" : "open", s.get("open").getAsDouble());
        q.addProperty("preClose", s.get("preClose").getAsDouble());
        q.addProperty("volume", volume);
        q.addProperty(hk ? "turnover" : "amount", s.get("amount").getAsDouble() + 100 * step * price);
        // 内盘/外盘 (fields 18, 19) of the pushed volume, and 量比 (15): the pushed volume over the five days before
        JsonObject pushed = s.deepCopy();
        pushed.addProperty("volume", volume);
        q.addProperty("inside", (Number) AqfHandlers.quoteValue(pushed, 18));
        q.addProperty("outside", (Number) AqfHandlers.quoteValue(pushed, 19));
        q.addProperty(hk ? "volumeRatio" : "lbprice", round(AqfHandlers.volumeRatio(s) * volume / s.get("volume").getAsDouble()));
        // the order book (20003) about the pushed price: a 10000 detail's book, 委比 and 委差 take it, a watchlist row its 委比,
        // a Hong Kong detail's book its 1002 packets (bookPush)
        for (int level = 1; level <= 5; level++) {
            q.addProperty("sellprice" + level, round(price + tick(s) * level, digits));
            q.addProperty("sellvol" + level, bookLots(s, level));
            q.addProperty("buyprice" + level, round(price - tick(s) * (level - 1), digits));
            q.addProperty("buyvol" + level, bookLots(s, -level));
        }
        return q;
    }

    /**
     * One side of a pushed quote's order book as a 1002 packet (IPushAnalysisUtils.push1002): "orderSide" "A"
     * (its sellprice/sellvol levels) or "B" (buyprice/buyvol), as price1..price5 and volume1..volume5 (lots).
     */
    static JsonObject bookPush(JsonObject quote, String side) {
        String name = "A".equals(side) ? "sell" : "buy";
        JsonObject b = new JsonObject();
        b.add("mStockCode", quote.get("mStockCode"));
        b.addProperty("pushType", 1002);
        b.addProperty("orderSide", side);
        for (int level = 1; level <= 5; level++) {
            b.add("price" + level, quote.get(name + "price" + level));
            b.add("volume" + level, quote.get(name + "vol" + level));
        }
        return b;
    }

    private static byte[] pushPacket(int msgType, byte[] body) {
        return ByteBuffer.allocate(10 + body.length).order(ByteOrder.LITTLE_ENDIAN)
                .put((byte) 'T').put((byte) 'H').putInt(msgType).putInt(body.length).put(body).array();
    }

    private static String swapHalves(String hex) {
        return hex.substring(16) + hex.substring(0, 16);
    }

    private static String md5Hex(String text) throws IOException {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(java.nio.charset.StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IOException(e);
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

    /** The stock of "SH600000" (market letters then code), the Hong Kong index of "HKIX0000100", or null. */
    JsonObject stock(String marketCode) {
        JsonObject stock = find(stocks, marketCode);
        return stock != null ? stock : find(hkIndexes, marketCode);
    }

    /** The reverse repo of "SH204001", or null. */
    JsonObject repo(String marketCode) {
        return find(repos, marketCode);
    }

    private static JsonObject find(List<JsonObject> list, String marketCode) {
        if (marketCode == null) {
            return null;
        }
        for (JsonObject s : list) {
            if (marketCode.equalsIgnoreCase(s.get("market").getAsString() + s.get("code").getAsString())) {
                return s;
            }
        }
        return null;
    }

    private static int[][] sessions(JsonObject rules, String market) {
        JsonObject all = rules.getAsJsonObject("sessions");
        JsonArray s = all.has(market) ? all.getAsJsonArray(market) : all.getAsJsonArray("default");
        int[][] out = new int[s.size()][2];
        for (int i = 0; i < s.size(); i++) {
            out[i][0] = s.get(i).getAsJsonArray().get(0).getAsInt();
            out[i][1] = s.get(i).getAsJsonArray().get(1).getAsInt();
        }
        return out;
    }

    /** A stock's trading minutes: the sessions of its type (the repos', to 15:30), else of its market. */
    static List<Integer> minutes(JsonObject rules, JsonObject stock) {
        String type = stock.get("type").getAsString();
        return minutes(rules, rules.getAsJsonObject("sessions").has(type) ? type : stock.get("market").getAsString());
    }

    /** Trading minutes of a day in the market or of the type (chart.json's sessions): each session's minutes, the first session's open included. */
    static List<Integer> minutes(JsonObject rules, String market) {
        List<Integer> list = new ArrayList<>();
        int[][] sessions = sessions(rules, market);
        for (int s = 0; s < sessions.length; s++) {
            for (int m = s == 0 ? sessions[s][0] : sessions[s][0] + 1; m <= sessions[s][1]; m++) {
                list.add(m);
            }
        }
        return list;
    }

    /**
     * The minutes a five-day chart shows of a day: chart.json's fiveDayPoints of the type or market
     * (as many as the app's five-day chart draws a day), spread over the sessions in their ratio,
     * the first session's open and each session's end included (every 4th minute of 240 for 61).
     */
    static List<Integer> fiveDayMinutes(JsonObject rules, JsonObject stock) {
        String type = stock.get("type").getAsString();
        String market = stock.get("market").getAsString();
        int[][] sessions = sessions(rules, rules.getAsJsonObject("sessions").has(type) ? type : market);
        JsonObject counts = rules.getAsJsonObject("fiveDayPoints");
        int steps = counts.get(counts.has(type) ? type : counts.has(market) ? market : "default").getAsInt() - 1;
        int total = 0;
        for (int[] session : sessions) {
            total += session[1] - session[0];
        }
        List<Integer> list = new ArrayList<>();
        list.add(sessions[0][0]);
        int length = 0;
        for (int[] session : sessions) {
            int from = Math.round((float) steps * length / total);
            length += session[1] - session[0];
            int n = Math.round((float) steps * length / total) - from;
            for (int j = 1; j <= n; j++) {
                list.add(session[0] + Math.round((float) j * (session[1] - session[0]) / n));
            }
        }
        return list;
    }

    /** A day's minutes (dayMinutes' rows) at fiveDayMinutes, each with the volume of the minutes since the one before it. */
    static List<double[]> fiveDayRows(JsonObject rules, JsonObject stock, List<double[]> minutes) {
        List<Integer> keep = fiveDayMinutes(rules, stock);
        List<double[]> rows = new ArrayList<>();
        double volume = 0;
        for (double[] m : minutes) {
            volume += m[2];
            if (keep.contains((int) m[0])) {
                double[] row = m.clone();
                row[2] = volume;
                rows.add(row);
                volume = 0;
            }
        }
        return rows;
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

    /**
     * The trading day (Monday to Friday) "daysBack" trading days before today's, today's being the
     * last one up to today; a negative count: the last trading day up to that many days ahead.
     */
    static String day(int daysBack) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, Math.max(0, -daysBack));
        for (int left = Math.max(0, daysBack) + 1; c.get(Calendar.DAY_OF_WEEK) % 7 < 2 || --left > 0; ) {
            c.add(Calendar.DAY_OF_MONTH, -1); // Saturday (7) and Sunday (1) are no trading days
        }
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(c.getTime());
    }

    /** Trading days (Monday to Friday) from "from" up to, not including, "to". */
    static int tradingDays(java.time.LocalDate from, java.time.LocalDate to) {
        int days = 0;
        for (java.time.LocalDate d = from; d.isBefore(to); d = d.plusDays(1)) {
            days += d.getDayOfWeek().getValue() < 6 ? 1 : 0;
        }
        return days;
    }

    /**
     * The stock's daily bars, oldest first: [date, open, high, close, low, lastClose, volume,
     * amount]. The last bar is today (from the data set); earlier ones walk back from its
     * previous close at the tick the chart draws (decimals).
     */
    List<double[]> dailyBars(JsonObject stock, int days) {
        return dailyBars(stock, days, rules.get("dailyMoveLimit").getAsDouble());
    }

    /** The main boards' daily price limit, 10%. */
    static final double PRICE_LIMIT = 0.1;

    /**
     * The stock's daily bars as above, each day moving the given limit at most, but for a few of a security with a
     * price limit (AqfHandlers.limitPrice) up to PRICE_LIMIT, never past its own limit; a plate's days (plateBar).
     */
    static List<double[]> dailyBars(JsonObject stock, int days, double limit) {
        String seed = stock.get("market").getAsString() + stock.get("code").getAsString();
        double volume = stock.get("volume").getAsDouble();
        // a past day's amount in today's ratio of amount to volume x price (an index's points, a repo's rate)
        double scale = stock.get("amount").getAsDouble() / (volume * stock.get("now").getAsDouble());
        int digits = decimals(stock);
        JsonObject day = stock.deepCopy();
        boolean limited = AqfHandlers.limitPrice(day, 1) != 0;
        List<List<double[]>> members = new ArrayList<>();
        if (stock.has("memberRows")) {
            stock.getAsJsonArray("memberRows").forEach(m -> members.add(dailyBars(m.getAsJsonObject(), days, limit)));
        }
        List<double[]> bars = new ArrayList<>();
        double close = stock.get("preClose").getAsDouble();
        for (int i = 1; i < days; i++) {
            if (stock.has("memberRows")) {
                bars.add(plateBar(members, i, close, digits));
                close = bars.get(bars.size() - 1)[5];
                continue;
            }
            // about one day in twenty-five of a security with a price limit moves more, up to the main boards' limit, where it stops
            double change = !limited || Math.abs(noise(seed, -i * 43L)) <= 0.96 ? limit * noise(seed, -i)
                    : Math.signum(noise(seed, -i)) * Math.min(PRICE_LIMIT, limit + PRICE_LIMIT * Math.abs(noise(seed, -i * 47L)));
            double prev = round(close / (1 + change), digits);
            // at the tick no day passes the limits of its previous close; a day at the limit closes there (a tick short where no previous close has that limit)
            for (day.addProperty("preClose", prev); limited && close > AqfHandlers.limitPrice(day, 1); day.addProperty("preClose", prev)) {
                prev = round(prev + Math.pow(10, -digits), digits);
            }
            for (; limited && close < AqfHandlers.limitPrice(day, -1); day.addProperty("preClose", prev)) {
                prev = round(prev - Math.pow(10, -digits), digits);
            }
            double open = round(prev * (1 + limit / 3 * noise(seed, -i * 31L)), digits);
            double high = round(Math.max(open, close) * (1 + limit / 3 * Math.abs(noise(seed, -i * 17L))), digits);
            double low = round(Math.min(open, close) * (1 - limit / 3 * Math.abs(noise(seed, -i * 13L))), digits);
            if (limited) {
                high = Math.min(high, AqfHandlers.limitPrice(day, 1));
                low = Math.max(low, AqfHandlers.limitPrice(day, -1));
            }
            double vol = volume * (0.6 + 0.4 * Math.abs(noise(seed, -i * 7L)));
            bars.add(new double[]{i, open, high, close, low, prev, vol, vol * (high + low) / 2 * scale});
            close = prev;
        }
        Collections.reverse(bars);
        double pre = stock.get("preClose").getAsDouble();
        double now = stock.get("now").getAsDouble();
        bars.add(new double[]{0, stock.get("open").getAsDouble(), stock.get("high").getAsDouble(), now,
                stock.get("low").getAsDouble(), pre, volume, stock.get("amount").getAsDouble()});
        return bars;
    }

    /**
     * A plate's bar "i" days back (TaskdetailsHandlers.plateIndex) from its members' bars, closing at "close": as its quote of today,
     * it moves from its previous close by its members' mean moves (its open, high and low likewise), its volume and
     * amount their sums.
     */
    static double[] plateBar(List<List<double[]>> members, int i, double close, int digits) {
        double[] mean = new double[8];
        for (List<double[]> m : members) {
            double[] b = m.get(m.size() - 1 - i);
            for (int k = 1; k < 5; k++) {
                mean[k] += (b[k] / b[5] - 1) / members.size();
            }
            mean[6] += b[6];
            mean[7] += b[7];
        }
        double prev = round(close / (1 + mean[3]), digits);
        double open = round(prev * (1 + mean[1]), digits);
        return new double[]{i, open, Math.max(Math.max(open, close), round(prev * (1 + mean[2]), digits)), close,
                Math.min(Math.min(open, close), round(prev * (1 + mean[4]), digits)), prev, mean[6], mean[7]};
    }

    /**
     * The stock of a chart's "SH600000", else the reverse repo, else the plate (BK0475, the plate's
     * page, its K lines through TaskdetailsHandlers' 32005/32004): its quote as the plate quote (32000) computes it.
     */
    JsonObject chartStock(String marketCode) {
        JsonObject stock = stock(marketCode);
        if (stock == null) {
            stock = repo(marketCode);
        }
        if (stock == null) {
            stock = TaskdetailsHandlers.plateIndex(stocks, StandInServer.data("taskdetails/screens.json").getAsJsonObject(), marketCode);
        }
        return stock;
    }

    /**
     * Results row of a minute chart: [market, code, name, type, yMax, yMin, points, rows]; yMax and yMin as far about
     * the first row's previous close as the chart centres them (StockHsChartModuleImpl.figureDataParsing: five days',
     * the first day's), five days' as wide as the rows sent.
     */
    Object timeShare(Map<String, String> params) {
        JsonObject stock = chartStock(params.get("stock_list"));
        if (stock == null) {
            return reply("-1", "unknown stock " + params.get("stock_list"), new ArrayList<>());
        }
        int days = "5".equals(params.get("dayitem")) ? 5 : 1;
        List<double[]> bars = dailyBars(stock, days);
        List<Object> rows = new ArrayList<>();
        int digits = decimals(stock);
        double pre = round(bars.get(0)[5], digits);
        double spread = 0;
        for (int d = 0; d < bars.size(); d++) {
            double[] bar = bars.get(d);
            List<double[]> minutes = dayMinutes(rules, stock, bar, bars.size() - 1 - d);
            for (double[] m : days == 5 ? fiveDayRows(rules, stock, minutes) : minutes) {
                rows.add(new Object[]{day(bars.size() - 1 - d), (int) m[0], 0, 0, round(m[1], digits), 0, round(m[3], digits), m[2], round(m[2] * m[1]), round(m[4], digits)});
                if (days == 5) {
                    spread = Math.max(spread, Math.abs(m[1] - pre));
                }
            }
            if (days == 1) {
                spread = Math.max(spread, Math.max(Math.abs(bar[2] - pre), Math.abs(bar[4] - pre)));
            }
        }
        Object[] head = {stock.get("market").getAsString(), stock.get("code").getAsString(), stock.get("name").getAsString(),
                stock.get("type").getAsInt(), round(pre + spread, digits), round(pre - spread, digits),
                (days == 5 ? fiveDayMinutes(rules, stock) : minutes(rules, stock)).size() * days, rows};
        List<Object> results = new ArrayList<>();
        results.add(head);
        return reply("0", "", results);
    }

    /**
     * The minutes of the day "daysBack" days ago, whose daily bar is "bar", unrounded: [minute,
     * price, volume, previous close, average]. A day's minutes are the same in every answer that
     * holds that day (30189 one or five days, 30109, the options' charts that TaskdetailsHandlers prices from them).
     */
    static List<double[]> dayMinutes(JsonObject rules, JsonObject stock, double[] bar, int daysBack) {
        String seed = stock.get("market").getAsString() + stock.get("code").getAsString();
        List<Integer> minutes = minutes(rules, stock);
        double[] path = dayPath(seed + daysBack, minutes.size(), bar[1], bar[2], bar[4], bar[3]);
        double volPerMinute = bar[6] / minutes.size();
        double sum = 0;
        double cumVol = 0;
        List<double[]> rows = new ArrayList<>();
        for (int i = 0; i < minutes.size(); i++) {
            double vol = Math.round(volPerMinute * (0.5 + Math.abs(noise(seed, daysBack * 1000L + i))));
            cumVol += vol;
            sum += path[i] * vol;
            double avg = cumVol == 0 ? path[i] : sum / cumVol;
            rows.add(new double[]{minutes.get(i), path[i], vol, bar[5], avg});
        }
        return rows;
    }

    /**
     * One past day's minutes (30109) of "market"/"stock_code" on "date" (yyyyMMdd), from that day's
     * daily bar: rows [date, price, volume, average, amount, minute, previous close].
     */
    Object historyTimeShare(Map<String, String> params) {
        JsonObject stock = detailStock(params);
        int back;
        try {
            back = tradingDays(java.time.LocalDate.parse(params.get("date"), java.time.format.DateTimeFormatter.BASIC_ISO_DATE),
                    java.time.LocalDate.parse(day(0), java.time.format.DateTimeFormatter.BASIC_ISO_DATE));
        } catch (Exception e) {
            back = -1;
        }
        if (stock == null || back < 0 || back >= rules.get("historyDays").getAsInt() || !day(back).equals(params.get("date"))) {
            return reply("-1", "no minutes of " + params.get("market") + params.get("stock_code") + " on " + params.get("date"), new ArrayList<>());
        }
        List<Object> rows = new ArrayList<>();
        int digits = decimals(stock);
        for (double[] m : dayMinutes(rules, stock, dailyBars(stock, back + 1).get(0), back)) {
            rows.add(new Object[]{day(back), round(m[1], digits), m[2], round(m[4], digits), round(m[2] * m[1]), (int) m[0], round(m[3], digits)});
        }
        return reply("0", "", rows);
    }

    /**
     * Daily (type 1), weekly (2) or monthly (3) bars: results [[market, code, name, type, count, candles]],
     * each candle [date, open, high, close, low, last close, volume, amount, change, change ratio (0.01 is 1%), turnover rate (likewise)].
     */
    Object dayKLine(Map<String, String> params) {
        JsonObject stock = chartStock(params.get("stock_list"));
        if (stock == null) {
            return reply("-1", "unknown stock " + params.get("stock_list"), new ArrayList<>());
        }
        boolean week = "2".equals(params.get("type")) || "week".equals(params.get("type"));
        boolean month = "3".equals(params.get("type")) || "month".equals(params.get("type"));
        int count = parse(params.get("count"), 120);
        List<double[]> daily = dailyBars(stock, rules.get("historyDays").getAsInt());
        List<Object> candles = new ArrayList<>();
        JsonObject bar = stock.deepCopy();
        int digits = decimals(stock);
        for (int end = daily.size(), start; end > 0 && candles.size() < count; end = start) {
            // a week's or a month's daily bars (one a trading day), dated by its last trading day
            java.time.LocalDate date = java.time.LocalDate.parse(day(daily.size() - end), java.time.format.DateTimeFormatter.BASIC_ISO_DATE);
            java.time.LocalDate first = week ? date.with(java.time.DayOfWeek.MONDAY) : month ? date.withDayOfMonth(1) : date;
            start = Math.max(0, end - 1 - tradingDays(first, date));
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
            // the bar's turnover rate as the day's (quote field 8): its volume over the float shares
            bar.addProperty("volume", vol);
            candles.add(0, new Object[]{date.format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE), round(open, digits), round(high, digits), round(close, digits), round(low, digits), round(last, digits),
                    Math.round(vol), Math.round(amount), round(close - last, digits), Math.round((close - last) / last * 10000) / 10000.0, AqfHandlers.turnoverRate(Collections.singletonList(bar))});
        }
        List<Object> results = new ArrayList<>();
        results.add(new Object[]{stock.get("market").getAsString(), stock.get("code").getAsString(), stock.get("name").getAsString(),
                stock.get("type").getAsInt(), candles.size(), candles});
        return reply("0", "", results);
    }

    /** Today's minute bars of "type" minutes: results [[market, code, name, count, candles]]. */
    Object minuteKLine(Map<String, String> params) {
        JsonObject stock = chartStock(params.get("stock_list"));
        if (stock == null) {
            return reply("-1", "unknown stock " + params.get("stock_list"), new ArrayList<>());
        }
        int per = Math.max(1, parse(params.get("type"), 5));
        String seed = stock.get("market").getAsString() + stock.get("code").getAsString();
        List<Integer> minutes = minutes(rules, stock);
        double pre = stock.get("preClose").getAsDouble();
        double[] path = dayPath(seed + 0, minutes.size(), stock.get("open").getAsDouble(), stock.get("high").getAsDouble(),
                stock.get("low").getAsDouble(), stock.get("now").getAsDouble());
        double volPerMinute = stock.get("volume").getAsDouble() / minutes.size();
        List<Object> candles = new ArrayList<>();
        double last = pre;
        int digits = decimals(stock);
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
            candles.add(new Object[]{day(0), round(path[start], digits), round(high, digits), round(close, digits), round(low, digits), round(last, digits), vol,
                    Math.round(vol * close), round(close - last, digits), Math.round((close - last) / last * 10000) / 10000.0, 0, minutes.get(end - 1)});
            last = close;
        }
        int count = parse(params.get("count"), candles.size());
        List<Object> shown = candles.subList(Math.max(0, candles.size() - count), candles.size());
        List<Object> results = new ArrayList<>();
        results.add(new Object[]{stock.get("market").getAsString(), stock.get("code").getAsString(), stock.get("name").getAsString(),
                shown.size(), new ArrayList<>(shown)});
        return reply("0", "", results);
    }

    // ------------------------------------------------------------------ detail screens

    /** The stock (or reverse repo) of "market"/"stock_code", or of "stock_list" (MARKET:CODE or MARKETCODE). */
    JsonObject detailStock(Map<String, String> params) {
        String list = params.get("stock_list");
        String id = list != null ? list.replace(":", "") : params.get("market") + params.get("stock_code");
        JsonObject stock = stock(id);
        return stock != null ? stock : repo(id);
    }

    /** Price step of a stock: 0.01, or the Hong Kong step for its price. */
    static double tick(JsonObject stock) {
        double now = stock.get("now").getAsDouble();
        return !"HK".equals(stock.get("market").getAsString()) ? 0.01 : now >= 200 ? 0.2 : now >= 100 ? 0.1 : now >= 20 ? 0.05 : 0.01;
    }

    /**
     * Five-level order book (20003): one row whose positions 6-10 are the sell prices 5 to 1,
     * 11-15 their volumes (lots), 16-20 the buy prices 1 to 5, 21-25 their volumes and 26 the
     * previous close. Buy 1 is the last price, sell 1 one step above; each level holds a share
     * of the day's volume that grows away from the price.
     */
    Object orderBook(Map<String, String> params) {
        JsonObject stock = detailStock(params);
        if (stock == null) {
            return reply("-1", "unknown stock " + params.get("stock_list"), new ArrayList<>());
        }
        double now = stock.get("now").getAsDouble();
        double step = tick(stock);
        int digits = decimals(stock);
        Object[] row = new Object[27];
        java.util.Arrays.fill(row, 0, 6, 0);
        for (int level = 1; level <= 5; level++) {
            row[11 - level] = round(now + step * level, digits);
            row[16 - level] = bookLots(stock, level);
            row[15 + level] = round(now - step * (level - 1), digits);
            row[20 + level] = bookLots(stock, -level);
        }
        row[26] = stock.get("preClose").getAsDouble();
        List<Object> results = new ArrayList<>();
        results.add(row);
        return reply("0", "", results);
    }

    /** The lots at a level of the order book: sell 1 to 5, buy -1 to -5. */
    static long bookLots(JsonObject stock, int level) {
        String seed = stock.get("market").getAsString() + stock.get("code").getAsString();
        return Math.round(stock.get("volume").getAsDouble() / 100 / 2000 * Math.abs(level) * (1.5 + noise(seed, level)));
    }

    /** 委比 (quote field 30) of the order book: the lots bid less the lots asked, over both. */
    static double entrustRatio(JsonObject stock) {
        double bid = 0;
        double ask = 0;
        for (int level = 1; level <= 5; level++) {
            ask += bookLots(stock, level);
            bid += bookLots(stock, -level);
        }
        return bid + ask == 0 ? 0 : Math.round((bid - ask) / (bid + ask) * 10000) / 10000.0;
    }

    /**
     * Today's deals, one a trading minute along the intraday chart's path: [minute of the day,
     * price, lots, 0 buy (price up or flat) / 1 sell, previous close]. Their lots add up to the
     * day's volume, split by order size (largeOrders' classes) as moneyFlow splits a day: super and
     * large orders bought a quarter and twice the day's move, sold a quarter less that, middle and
     * small orders an eighth each way; a stock leans a tenth of each side's to super or large and
     * to middle or small orders. A side's deals of the most noise are its biggest, a class's about
     * 6, 3, 1.5 and 0.5 times the mean.
     */
    List<Object[]> deals(JsonObject stock) {
        String seed = stock.get("market").getAsString() + stock.get("code").getAsString();
        List<Integer> minutes = minutes(rules, stock);
        double[] path = dayPath(seed + 0, minutes.size(), stock.get("open").getAsDouble(), stock.get("high").getAsDouble(),
                stock.get("low").getAsDouble(), stock.get("now").getAsDouble());
        double total = stock.get("volume").getAsDouble() / 100;
        double pre = stock.get("preClose").getAsDouble();
        double move = (stock.get("now").getAsDouble() - pre) / pre;
        double lean = noise(seed, -2) < 0 ? -0.1 : 0.1;
        List<Object[]> deals = new ArrayList<>();
        List<List<Integer>> sides = java.util.Arrays.asList(new ArrayList<>(), new ArrayList<>());
        for (int i = 0; i < minutes.size(); i++) {
            int flag = i == 0 || path[i] >= path[i - 1] ? 0 : 1;
            deals.add(new Object[]{minutes.get(i), round(path[i], decimals(stock)), 0L, flag, pre});
            sides.get(flag).add(i);
        }
        double done = 0;
        for (int flag = 0; flag < 2; flag++) {
            List<Integer> side = sides.get(flag);
            side.sort((a, b) -> Double.compare(noise(seed, b), noise(seed, a)));
            double sign = flag == 0 ? 1 : -1;
            double main = total * (0.25 + sign * move * 2);
            double[] lots = {main * (0.5 + sign * lean), main * (0.5 - sign * lean), total * (0.125 + sign * lean / 4), total * (0.125 - sign * lean / 4)};
            double[] size = {6, 3, 1.5, 0.5};
            for (int c = 0, from = 0; c < 4; c++) {
                int to = c == 3 ? side.size() : (int) Math.min(side.size(), from + Math.max(1, Math.round(lots[c] / size[c] / total * minutes.size())));
                double weights = 0;
                for (int j = from; j < to; j++) {
                    weights += 1 + 0.2 * noise(seed + "lots", side.get(j));
                }
                // whole lots, the rounding carried on, so that the deals add up to the day's volume
                for (int j = from; j < to; j++) {
                    double upTo = done + lots[c] * (1 + 0.2 * noise(seed + "lots", side.get(j))) / weights;
                    deals.get(side.get(j))[2] = Math.round(upTo) - Math.round(done);
                    done = upTo;
                }
                from = to;
            }
        }
        return deals;
    }

    /** The last "count" deals (20006), oldest first, with the previous close as "yesterdayClose". */
    Object lastDeals(Map<String, String> params) {
        JsonObject stock = detailStock(params);
        if (stock == null) {
            return reply("-1", "unknown stock " + params.get("stock_code"), new ArrayList<>());
        }
        List<Object[]> deals = deals(stock);
        int count = Math.max(1, parse(params.get("count"), 20));
        Map<String, Object> reply = reply("0", "", new ArrayList<>(deals.subList(Math.max(0, deals.size() - count), deals.size())));
        reply.put("yesterdayClose", stock.get("preClose").getAsDouble());
        return reply;
    }

    /** A page of deals (20015 "curPage"/"pageNum"; 20005 the latest 20), page 1 the latest, oldest first in a page. */
    Object dealPage(Map<String, String> params, String curPage, String pageNum) {
        JsonObject stock = detailStock(params);
        if (stock == null) {
            return reply("-1", "unknown stock " + params.get("stock_code"), new ArrayList<>());
        }
        List<Object[]> deals = deals(stock);
        int size = Math.max(1, parse(pageNum, 20));
        int end = deals.size() - (Math.max(1, parse(curPage, 1)) - 1) * size;
        return reply("0", "", end <= 0 ? new ArrayList<>() : new ArrayList<>(deals.subList(Math.max(0, end - size), end)));
    }

    /**
     * Main funds flow of the last "count" days (70006), oldest first (MoneyMapFragment takes the
     * last as today's): [date, main inflow, main outflow, net main flow, big out, big in, small
     * out, small in, big out %, big in %, small out %, small in %], the amounts in 10 000 yuan
     * (MoneyMapFragment scales the five-day total by 10 000 to yuan). A past day's turnover is
     * split by its move: rising days draw more main money in. Today's main (主力) money is its
     * deals' super and large orders, its small money their middle and small ones (orderFlows).
     */
    Object moneyFlow(Map<String, String> params) {
        JsonObject stock = detailStock(params);
        if (stock == null) {
            return reply("-1", "unknown stock " + params.get("stock_code"), new ArrayList<>());
        }
        List<double[]> bars = dailyBars(stock, Math.max(1, parse(params.get("count"), 5)));
        double[][] today = orderFlows(stock);
        List<Object> rows = new ArrayList<>();
        for (int d = 0; d < bars.size(); d++) {
            double[] bar = bars.get(d);
            double move = (bar[3] - bar[5]) / bar[5];
            boolean last = d == bars.size() - 1;
            double bigIn = last ? today[0][0] + today[0][1] : bar[7] * (0.25 + move * 2);
            double bigOut = last ? today[1][0] + today[1][1] : bar[7] * (0.25 - move * 2);
            double smallIn = last ? today[0][2] + today[0][3] : bar[7] * 0.25;
            double smallOut = bar[7] - bigIn - bigOut - smallIn;
            rows.add(new Object[]{day(bars.size() - 1 - d), round(bigIn / 1e4), round(bigOut / 1e4), round((bigIn - bigOut) / 1e4),
                    round(bigOut / 1e4), round(bigIn / 1e4), round(smallOut / 1e4), round(smallIn / 1e4),
                    round(bigOut / bar[7] * 100), round(bigIn / bar[7] * 100), round(smallOut / bar[7] * 100), round(smallIn / bar[7] * 100)});
        }
        return reply("0", "", rows);
    }

    /**
     * Today's deals by order size: their money bought [0] and sold [1] in super, large, middle and
     * small orders, in yuan. A deal of more than four times the mean lots is super, more
     * than twice large, more than the mean middle; its money is its lots at the day's mean price
     * (the amount over the volume), so that the deals' add up to the day's amount.
     */
    double[][] orderFlows(JsonObject stock) {
        List<Object[]> deals = deals(stock);
        double mean = stock.get("volume").getAsDouble() / 100 / deals.size();
        double perLot = stock.get("amount").getAsDouble() / (mean * deals.size());
        double[][] flows = new double[2][4];
        for (Object[] deal : deals) {
            long lots = (Long) deal[2];
            flows[(Integer) deal[3]][lots > mean * 4 ? 0 : lots > mean * 2 ? 1 : lots > mean ? 2 : 3] += lots * perLot;
        }
        return flows;
    }

    /**
     * Today's deals by order size (70007): [{market, code, array: [[date, super, large, middle,
     * small net inflows, the four inflows, the four outflows]]}] in whole yuan (MoneyMapFragment shows
     * them as they come, in 万 and 亿) from orderFlows: 70006's main flows of today are its super and large orders'; none for a repo.
     */
    Object largeOrders(Map<String, String> params) {
        JsonObject stock = detailStock(params);
        if (stock == null) {
            return reply("-1", "unknown stock " + params.get("stock_list"), new ArrayList<>());
        }
        if (stock.get("type").getAsInt() == 24 || stock.get("type").getAsInt() == 30) {
            // a repo's flows in whole yuan pass the ints the app holds them in (LargeOrderBean): no row, its bars' no-data state
            return reply("0", "", new ArrayList<>());
        }
        double[][] flows = orderFlows(stock);
        Object[] row = new Object[13];
        row[0] = day(0);
        for (int i = 0; i < 4; i++) {
            row[1 + i] = Math.round(flows[0][i]) - Math.round(flows[1][i]);
            row[5 + i] = Math.round(flows[0][i]);
            row[9 + i] = Math.round(flows[1][i]);
        }
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("market", stock.get("market").getAsString());
        item.put("code", stock.get("code").getAsString());
        item.put("array", new Object[]{row});
        List<Object> results = new ArrayList<>();
        results.add(item);
        return reply("0", "", results);
    }

    /**
     * Abnormal movements of today (20020) of the Shanghai/Shenzhen stocks ("stock_list" allstock)
     * or of "stock_list" (MARKET:CODE|...), of the change kinds in "type" (a:b:c), newest first,
     * "count" rows from position "beginPos": [position, MARKETCODE, kind, value, time HH:mm, name,
     * stock type]. Found in the day's deals: a deal of more than 1.4 times the mean lots is a
     * big buy (3) or sell (15), a rise or fall of 0.5% within five minutes a sharp rise (11) or
     * fall (23); a stock reports each kind at most once in five minutes.
     */
    Object movements(Map<String, String> params) {
        List<String> kinds = java.util.Arrays.asList(String.valueOf(params.get("type")).split(":"));
        String list = params.get("stock_list") == null ? "" : params.get("stock_list");
        List<Object[]> rows = new ArrayList<>();
        for (JsonObject stock : stocks) {
            String market = stock.get("market").getAsString();
            String id = market + ":" + stock.get("code").getAsString();
            boolean wanted = "allstock".equals(list) ? (market.equals("SH") || market.equals("SZ")) && stock.get("type").getAsInt() != 7
                    : java.util.Arrays.asList(list.split("\\|")).contains(id);
            if (!wanted) {
                continue;
            }
            List<Object[]> deals = deals(stock);
            double mean = stock.get("volume").getAsDouble() / 100 / deals.size();
            int[] last = new int[24];
            java.util.Arrays.fill(last, -100);
            for (int i = 0; i < deals.size(); i++) {
                Object[] deal = deals.get(i);
                int minute = (Integer) deal[0];
                long lots = (Long) deal[2];
                double move = i < 5 ? 0 : ((Double) deal[1] - (Double) deals.get(i - 5)[1]) / (Double) deals.get(i - 5)[1];
                int kind = lots > mean * 1.4 ? ((Integer) deal[3] == 0 ? 3 : 15) : move >= 0.005 ? 11 : move <= -0.005 ? 23 : 0;
                if (kind == 0 || !kinds.contains(String.valueOf(kind)) || i - last[kind] < 5) {
                    continue;
                }
                last[kind] = i;
                Object value = kind == 3 || kind == 15 ? (Object) lots : (Object) (Math.round(move * 10000) / 10000.0);
                rows.add(new Object[]{0, market + stock.get("code").getAsString(), kind, value,
                        String.format(Locale.US, "%02d:%02d", minute / 60, minute % 60), stock.get("name").getAsString(), stock.get("type").getAsInt()});
            }
        }
        rows.sort((a, b) -> ((String) b[4]).compareTo((String) a[4]));
        int begin = Math.max(1, parse(params.get("beginPos"), 1));
        int count = Math.max(1, parse(params.get("count"), 20));
        List<Object> page = new ArrayList<>();
        for (int i = begin - 1; i < rows.size() && page.size() < count; i++) {
            rows.get(i)[0] = String.valueOf(i + 1);
            page.add(rows.get(i));
        }
        return reply("0", "", page);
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
        return round(v, 2);
    }

    static double round(double v, int digits) {
        double scale = Math.pow(10, digits);
        return Math.round(v * scale) / scale;
    }

    /**
     * The decimals the app shows a security's prices with (NumberUtils.format(int type)): 4 for
     * types 60-62 and 116-119, 3 for 3-6, 10-13 (510050), 19-24, 30 (the repos), 41 and 98-106
     * (Hong Kong), else 2.
     */
    static int decimals(JsonObject stock) {
        int t = stock.get("type").getAsInt();
        return t >= 60 && t <= 62 || t >= 116 && t <= 119 ? 4
                : t >= 3 && t <= 6 || t >= 10 && t <= 13 || t >= 19 && t <= 24 || t == 30 || t == 41 || t >= 98 && t <= 106 ? 3 : 2;
    }

    static int parse(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return def;
        }
    }
}
