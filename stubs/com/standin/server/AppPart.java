/*
 * Stand-in server, app part (not part of the app): the app's own funcNos, its news and file
 * upload HTTP paths, and its Retrofit JSON API under /api/ (http_address.xml: API_BASE_URL).
 * - funcNos: 1108019 launch ad, 1108025/1108026/1108027 agreements and consent, 1108012 version
 *   history, 1108021/1108022/1108023 feedback, 5000 upload token, 1108035 privileges,
 *   1108037 recent purchases, 1108039 member status, 1108040 price plans, 1108041 orders.
 * - /news (ZHYT_NEW_INFO), /file/servlet/file/UploadAction and DownloadAction (ZHYW_FILE_URL),
 *   /file/upload/... (the uploaded files), /file/app/... (the images of stubs/data/app/images),
 *   /h5/... (URL_USER_PROTOCOL's protocol pages, the ad's page).
 * - /api/: strategy/*, diagnosisShares/*, ValuationSpace/*, stock/*, security/*, swiper/picture,
 *   pay/wxPay, pay/payState; every figure is computed from aqf/stocks.json and app/app.json (the
 *   diagnosis's year of daily bars and industry plate as the quote stand-in's: quotation/chart.json,
 *   taskdetails/screens.json).
 * Payment is billing: nothing here ever marks an order or a member paid. Only a test may, through
 * setPaidForTest, so locked content stays locked in every run.
 */
package com.standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppPart implements StandInServer.Part {

    private static final Set<String> PAID = ConcurrentHashMap.newKeySet();
    private static final Map<String, JsonObject> ORDERS = new ConcurrentHashMap<>();
    private static final List<JsonObject> FEEDBACKS = new CopyOnWriteArrayList<>();
    private static final Map<String, byte[]> FILES = new ConcurrentHashMap<>();
    private static final Set<String> TOKENS = ConcurrentHashMap.newKeySet();
    private static final Map<String, String> CONSENTS = new ConcurrentHashMap<>();

    /** Marks a member (a login token or user id) or an order number paid: for tests only. */
    public static void setPaidForTest(String tokenUserOrOrder) {
        PAID.add(tokenUserOrOrder);
    }

    /** Clears what tests set and what the runs stored. */
    public static void resetForTest() {
        PAID.clear();
        ORDERS.clear();
        FEEDBACKS.clear();
        FILES.clear();
        CONSENTS.clear();
    }

    /** The agreements a device agreed to (1108027), or null. */
    public static String consentOf(String deviceId) {
        return CONSENTS.get(deviceId);
    }

    private static JsonObject app() {
        return StandInServer.data("app/app.json").getAsJsonObject();
    }

    @Override
    public void register(StandInServer server) {
        server.funcNo("1108019", p -> ok(one(app().getAsJsonObject("launchAd"))));
        server.funcNo("1108025", p -> ok(one(app().getAsJsonObject("agreementConfig"))));
        server.funcNo("1108026", this::agreements);
        server.funcNo("1108027", p -> {
            CONSENTS.put(str(p, "device_id"), str(p, "agreement_nos"));
            return ok(new JsonArray());
        });
        server.funcNo("1108012", p -> versionHistory());
        server.funcNo("1108021", p -> ok(app().getAsJsonArray("feedbackTypes")));
        server.funcNo("1108022", this::myFeedbacks);
        server.funcNo("1108023", this::commitFeedback);
        server.funcNo("5000", p -> {
            String token = UUID.randomUUID().toString().replace("-", "");
            TOKENS.add(token);
            JsonObject row = new JsonObject();
            row.addProperty("token", token);
            return ok(one(row));
        });
        server.funcNo("1108035", p -> ok(app().getAsJsonArray("privileges")));
        server.funcNo("1108037", p -> purchases());
        server.funcNo("1108039", this::memberStatus);
        server.funcNo("1108040", this::prices);
        server.funcNo("1108041", this::createOrder);
        server.http("/news", ex -> server.reply(ex, 200, news(StandInServer.params(ex))));
        server.http("/file/servlet/file/UploadAction", ex -> server.reply(ex, 200, upload(ex)));
        server.http("/file/servlet/file/DownloadAction", ex -> {
            Map<String, String> p = StandInServer.params(ex);
            sendFile(ex, FILES.get("/upload/" + str(p, "upload_ids")));
        });
        server.http("/file/upload/", ex -> sendFile(ex, FILES.get(ex.getRequestURI().getPath().substring("/file".length()))));
        server.http("/file/app/", ex -> sendFile(ex, image(ex.getRequestURI().getPath().substring("/file/app/".length()))));
        server.http("/h5/", this::page);
        server.http("/api/", ex -> {
            Object reply;
            try {
                reply = api(ex.getRequestURI().getPath().substring("/api/".length()), apiParams(ex));
            } catch (Exception e) {
                reply = code(500, String.valueOf(e));
            }
            server.reply(ex, 200, reply);
        });
    }

    // ---- funcNo replies ----

    private static JsonObject ok(JsonArray results) {
        return FrameworkPart.reply(results);
    }

    private static JsonArray one(JsonElement row) {
        JsonArray a = new JsonArray();
        a.add(row);
        return a;
    }

    private static String str(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v;
    }

    private Object agreements(Map<String, String> p) {
        String no = str(p, "agreement_no");
        boolean detail = !"0".equals(str(p, "detail_flag"));
        JsonArray out = new JsonArray();
        for (JsonElement e : app().getAsJsonArray("agreements")) {
            JsonObject a = e.getAsJsonObject().deepCopy();
            if (!no.isEmpty() && !no.equals(a.get("agreement_no").getAsString())) {
                continue;
            }
            if (!detail) {
                a.remove("agreement_content");
            }
            out.add(a);
        }
        return no.isEmpty() || out.size() > 0 ? ok(out) : FrameworkPart.error("-1", "协议不存在");
    }

    /** Every published version, newest first (the versions the upgrade check offers). */
    private Object versionHistory() {
        List<JsonObject> versions = new ArrayList<>();
        for (JsonElement e : StandInServer.data("support/versions.json").getAsJsonArray()) {
            versions.add(e.getAsJsonObject());
        }
        versions.sort(Comparator.comparingInt((JsonObject v) -> v.get("version_code").getAsInt()).reversed());
        JsonArray out = new JsonArray();
        long day = 24L * 3600 * 1000;
        long base = date("2026-12-01");
        for (JsonObject v : versions) {
            JsonObject row = new JsonObject();
            row.addProperty("version_name", v.get("version_name").getAsString());
            row.addProperty("version_code", v.get("version_code").getAsString());
            // each version was published a month after the one before it
            row.addProperty("publish_time", String.valueOf(base - (103 - v.get("version_code").getAsInt()) * 30 * day));
            row.addProperty("description", v.get("description").getAsString().replace("\n", "<br/>"));
            out.add(row);
        }
        return ok(out);
    }

    private Object commitFeedback(Map<String, String> p) {
        if (str(p, "feedback_content").isEmpty() && str(p, "feedback_image").isEmpty()) {
            return FrameworkPart.error("-1", "反馈内容不能为空");
        }
        JsonArray types = new JsonArray();
        for (String id : str(p, "feedback_type_id").split(",")) {
            for (JsonElement t : app().getAsJsonArray("feedbackTypes")) {
                if (t.getAsJsonObject().get("feedback_type_id").getAsString().equals(id)) {
                    types.add(t);
                }
            }
        }
        JsonObject f = new JsonObject();
        f.addProperty("client_id", str(p, "client_id"));
        f.addProperty("feedback_content", str(p, "feedback_content"));
        f.addProperty("feedback_time", String.valueOf(System.currentTimeMillis()));
        f.addProperty("feedback_type_info", types.toString());
        f.addProperty("feedback_image", str(p, "feedback_image"));
        f.addProperty("feedback_contact", str(p, "feedback_contact"));
        f.addProperty("processing_state", "0");
        f.addProperty("reply_content", "");
        FEEDBACKS.add(0, f);
        return ok(new JsonArray());
    }

    private Object myFeedbacks(Map<String, String> p) {
        JsonArray out = new JsonArray();
        for (JsonObject f : FEEDBACKS) {
            if (f.get("client_id").getAsString().equals(str(p, "client_id"))) {
                out.add(f);
            }
        }
        return ok(out);
    }

    private boolean isPaidMember(String tokenOrUser) {
        return !tokenOrUser.isEmpty() && PAID.contains(tokenOrUser);
    }

    private Object memberStatus(Map<String, String> p) {
        boolean vip = isPaidMember(str(p, "tokens"));
        JsonObject row = new JsonObject();
        for (int i = 1; i <= 12; i++) {
            // the app counts a module open when its status is not empty
            row.addProperty("status" + i, vip ? "1" : "");
        }
        row.addProperty("token", str(p, "tokens"));
        // days of membership left; -1: no member, and no trial taken
        row.addProperty("vip", vip ? "30" : "-1");
        row.addProperty("vipTry", "-1");
        row.addProperty("tryVipDay", "0");
        row.addProperty("disableVipTry", "1");
        JsonObject unlocked = new JsonObject();
        for (JsonElement s : app().getAsJsonArray("strategies")) {
            unlocked.addProperty(s.getAsJsonObject().get("code").getAsString(), vip ? 1 : 0);
        }
        row.addProperty("strategies", "[" + unlocked + "]");
        return ok(one(row));
    }

    private static JsonObject priceOf(int id) {
        for (JsonElement e : app().getAsJsonArray("prices")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** nowPricing is the price after the discount (in tenths: "8" is 80%). */
    private static JsonObject priced(JsonObject price) {
        JsonObject row = price.deepCopy();
        double pricing = price.get("pricing").getAsDouble();
        int discount = Integer.parseInt(price.get("discount").getAsString());
        row.addProperty("nowPricing", String.format(Locale.US, "%.2f", discount == 0 ? pricing : pricing * discount / 10));
        return row;
    }

    private Object prices(Map<String, String> p) {
        JsonArray out = new JsonArray();
        for (JsonElement e : app().getAsJsonArray("prices")) {
            if (e.getAsJsonObject().get("product").getAsString().equals(str(p, "targetId"))) {
                out.add(priced(e.getAsJsonObject()));
            }
        }
        return ok(out);
    }

    private Object createOrder(Map<String, String> p) {
        JsonObject price;
        try {
            price = priceOf(Integer.parseInt(str(p, "pricingId")));
        } catch (NumberFormatException e) {
            price = null;
        }
        if (price == null) {
            return FrameworkPart.error("-1", "套餐不存在");
        }
        JsonObject order = new JsonObject();
        order.addProperty("orderNo", "O" + System.currentTimeMillis() + ORDERS.size());
        order.addProperty("userId", str(p, "userId"));
        order.addProperty("pricingId", price.get("id").getAsInt());
        order.addProperty("amount", priced(price).get("nowPricing").getAsString());
        order.addProperty("state", "0");
        ORDERS.put(order.get("orderNo").getAsString(), order);
        return ok(one(order));
    }

    /** The member purchases made here, for the marquee: "[a,b]" ("[]" when there are none). */
    private Object purchases() {
        List<String> lines = new ArrayList<>();
        for (JsonObject order : ORDERS.values()) {
            if (orderPaid(order)) {
                String user = order.get("userId").getAsString();
                String masked = user.length() > 4 ? user.substring(0, 3) + "****" + user.substring(user.length() - 1) : user;
                lines.add("用户" + masked + "开通了" + priceOf(order.get("pricingId").getAsInt()).get("title").getAsString());
            }
        }
        JsonObject row = new JsonObject();
        row.addProperty("s", "[" + String.join(",", lines) + "]");
        return ok(one(row));
    }

    private boolean orderPaid(JsonObject order) {
        return PAID.contains(order.get("orderNo").getAsString()) || isPaidMember(order.get("userId").getAsString());
    }

    // ---- HTTP ----

    private Object news(Map<String, String> p) {
        int page = Math.max(1, parseInt(p.get("page"), 1));
        int size = parseInt(p.get("pagesize"), 10);
        JsonArray all = app().getAsJsonArray("news");
        JsonArray rows = new JsonArray();
        String lastDay = null;
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            JsonObject n = all.get(i).getAsJsonObject();
            String day = n.get("datetime").getAsString().substring(0, 10);
            if (!day.equals(lastDay)) {
                // a date row heads the news of each day
                JsonObject d = new JsonObject();
                d.addProperty("type", 1);
                d.addProperty("datetime", day);
                d.addProperty("datestamp", String.valueOf(date(day) / 1000));
                rows.add(d);
                lastDay = day;
            }
            JsonObject c = n.deepCopy();
            c.addProperty("type", 2);
            c.addProperty("datestamp", String.valueOf(date(day) / 1000));
            rows.add(c);
        }
        JsonObject data = new JsonObject();
        data.addProperty("current_page", page);
        data.addProperty("per_page", page);
        data.addProperty("total", all.size());
        data.add("data", rows);
        JsonObject reply = code(200, "success");
        reply.add("data", data);
        return reply;
    }

    private Object upload(HttpExchange ex) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = StandInServer.body(ex);
        if (type == null || !type.contains("boundary=")) {
            return FrameworkPart.error("-1", "not multipart");
        }
        Map<String, String> fields = new LinkedHashMap<>();
        List<byte[]> files = new ArrayList<>();
        parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), fields, files);
        if (!TOKENS.contains(str(fields, "token"))) {
            return FrameworkPart.error("-2", "token无效");
        }
        JsonArray out = new JsonArray();
        for (byte[] file : files) {
            String id = UUID.randomUUID().toString().replace("-", "");
            FILES.put("/upload/" + id, file);
            JsonObject row = new JsonObject();
            row.addProperty("file_path", "/upload/" + id);
            row.addProperty("upload_id", id);
            out.add(row);
        }
        return ok(out);
    }

    private static void parseMultipart(byte[] body, String boundary, Map<String, String> fields, List<byte[]> files) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) {
                continue;
            }
            String head = part.substring(0, headEnd);
            String content = part.substring(headEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (head.contains("filename=")) {
                files.add(content.getBytes(StandardCharsets.ISO_8859_1));
            } else if (name.find()) {
                fields.put(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    /**
     * The H5 pages (URL_USER_PROTOCOL and the ad's link): /h5/protocol/NO.html shows agreement NO,
     * /h5/ad.html the launch ad, any other page the app's description.
     */
    private void page(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String title = "行情助手";
        String body = "<p>专业的行情、选股与诊股工具。</p>";
        JsonObject app = app();
        if (path.startsWith("/h5/protocol/") && path.endsWith(".html")) {
            String no = path.substring("/h5/protocol/".length(), path.length() - ".html".length());
            title = null;
            for (JsonElement e : app.getAsJsonArray("agreements")) {
                JsonObject a = e.getAsJsonObject();
                if (a.get("agreement_no").getAsString().equals(no)) {
                    title = a.get("agreement_name").getAsString();
                    body = a.get("agreement_content").getAsString();
                }
            }
        } else if (path.equals("/h5/ad.html")) {
            JsonObject ad = app.getAsJsonObject("launchAd");
            title = ad.get("ad_name").getAsString();
            body = "<p>" + ad.get("ad_description").getAsString() + "</p>";
        }
        if (title == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        byte[] html = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html;charset=utf-8");
        ex.sendResponseHeaders(200, html.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(html);
        }
    }

    /** An image of the data set, stubs/data/app/images/NAME. */
    private static byte[] image(String name) throws IOException {
        if (name.contains("..") || name.contains("/")) {
            return null;
        }
        try (java.io.InputStream in = AppPart.class.getResourceAsStream("/data/app/images/" + name)) {
            if (in == null) {
                return null;
            }
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }

    private static void sendFile(HttpExchange ex, byte[] file) throws IOException {
        if (file == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, file.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(file);
        }
    }

    /** A Retrofit request's fields: a form body, or a JSON object body. */
    private static Map<String, String> apiParams(HttpExchange ex) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/json")) {
            Map<String, String> p = new LinkedHashMap<>();
            String body = new String(StandInServer.body(ex), StandardCharsets.UTF_8);
            if (!body.trim().isEmpty()) {
                for (Map.Entry<String, JsonElement> e : new JsonParser().parse(body).getAsJsonObject().entrySet()) {
                    p.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                }
            }
            return p;
        }
        return StandInServer.params(ex);
    }

    // ---- Retrofit API ----

    private static JsonObject code(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.addProperty("tradeDate", TRADE_DATE);
        o.addProperty("dateStamp", String.valueOf(date(TRADE_DATE) / 1000));
        return o;
    }

    private static JsonObject data(JsonElement data) {
        JsonObject o = code(200, "success");
        o.add("data", data);
        return o;
    }

    /** The trading day of the data set. */
    private static final String TRADE_DATE = "2026-12-15";

    private Object api(String path, Map<String, String> p) {
        switch (path) {
            case "strategy/list":
                return strategyList(p);
            case "strategy/result":
                return strategyResult(p);
            case "swiper/picture": {
                JsonObject pic = new JsonObject();
                JsonElement url = app().getAsJsonObject("pictures").get(str(p, "menuCode"));
                pic.addProperty("swiper", url == null ? "" : "http://127.0.0.1:" + StandInServer.HTTP_PORT + url.getAsString());
                return data(pic);
            }
            case "stock/list":
                return quanGoldMineList(p);
            case "stock/techDetail":
            case "stock/transactionDetail":
            case "security/valueDetail":
            case "security/vmFactor":
            case "security/profitability":
            case "security/premium":
            case "diagnosisShares/findAll":
            case "diagnosisShares/stubTactics":
            case "diagnosisShares/findTrait":
            case "diagnosisShares/history":
            case "ValuationSpace/findOne":
            case "ValuationSpace/history":
                return stockApi(path, p);
            case "security/value":
                return valueList(p);
            case "diagnosisShares/diagnosisTime": {
                JsonObject o = code(200, "success");
                o.addProperty("data", date(TRADE_DATE) / 1000);
                return o;
            }
            case "diagnosisShares/test": {
                JsonObject o = code(200, "success");
                o.addProperty("data", str(p, "symbol"));
                return o;
            }
            case "pay/wxPay":
                return wxPay(p);
            case "pay/payState":
                return payState(p);
            default:
                return code(404, "unknown path " + path);
        }
    }

    // stocks

    private static List<JsonObject> shares() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : StandInServer.data("aqf/stocks.json").getAsJsonObject().getAsJsonArray("stocks")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("type").getAsInt() == 9 || s.get("type").getAsInt() == 0) {
                out.add(s);
            }
        }
        return out;
    }

    private static JsonObject share(String symbol) {
        for (JsonObject s : shares()) {
            if (s.get("code").getAsString().equals(symbol)) {
                return s;
            }
        }
        return null;
    }

    private static double d(JsonObject o, String key) {
        return o.get(key).getAsDouble();
    }

    private static String f2(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    private static double pct(JsonObject s) {
        return (d(s, "now") - d(s, "preClose")) / d(s, "preClose") * 100;
    }

    /** A factor score 0..100 from a change in percent: 50 at 0, 10 points a percent. */
    private static double score(double v) {
        return Math.max(0, Math.min(100, 50 + v * 10));
    }

    private static int level(double score) {
        return score >= 70 ? 3 : score >= 40 ? 2 : 1;
    }

    /** The QuanGoldMine factors of one stock, from its price, range and volume. */
    private static JsonObject factors(JsonObject s) {
        double now = d(s, "now");
        double returnB1d = pct(s);
        double returnB5d = (now - d(s, "open")) / d(s, "open") * 100;
        double range = (d(s, "high") - d(s, "low")) / d(s, "preClose") * 100;
        double turnover = d(s, "volume") / 1e6;
        JsonObject o = new JsonObject();
        o.addProperty("name", s.get("name").getAsString());
        o.addProperty("symbol", s.get("code").getAsString());
        o.addProperty("tsCode", s.get("code").getAsString() + "." + s.get("market").getAsString());
        o.addProperty("exchange", s.get("market").getAsString());
        o.addProperty("tradeDate", TRADE_DATE.replace("-", ""));
        o.addProperty("dateStamp", date(TRADE_DATE) / 1000);
        o.addProperty("close", now);
        o.addProperty("open", f2(d(s, "open")));
        o.addProperty("high", f2(d(s, "high")));
        o.addProperty("low", f2(d(s, "low")));
        o.addProperty("returnB1d", returnB1d);
        o.addProperty("returnB5d", returnB5d);
        o.addProperty("turnoverB1d", turnover);
        o.addProperty("turnoverB5d", turnover);
        o.addProperty("returnSd1", range);
        o.addProperty("returnSd5", range);
        o.addProperty("zhuliRatio", returnB1d * 2);
        o.addProperty("netMfRatio", returnB1d);
        o.addProperty("deviation1_5", returnB1d - returnB5d);
        o.addProperty("deviation2_5", returnB5d);
        double fund = score(returnB1d * 2);
        double trend = score(returnB5d);
        double turn = Math.min(100, turnover);
        double surge = score(range - 2);
        double volPrice = (fund + trend) / 2;
        o.addProperty("fundFactorScore", fund);
        o.addProperty("trendFactorScore", trend);
        o.addProperty("turnoverFactorScore", turn);
        o.addProperty("surgeFactorScore", surge);
        o.addProperty("volPriceFactor", volPrice);
        o.addProperty("fundFactorScoreTest", f2(fund));
        o.addProperty("trendFactorScoreTest", f2(trend));
        o.addProperty("turnoverFactorScoreTest", f2(turn));
        o.addProperty("surgeFactorScoreTest", f2(surge));
        o.addProperty("volPriceFactorTest", f2(volPrice));
        double y = (fund + trend + turn + surge) / 4;
        o.addProperty("y", y);
        o.addProperty("ytest", f2(y));
        o.addProperty("zhangting", returnB1d >= 9.9 ? 1 : 0);
        o.addProperty("kc", s.get("code").getAsString().startsWith("688") ? 1 : 0);
        JsonObject sc = new JsonObject();
        String[] keys = {"zhuliRatio", "netMfRatio", "returnB1d", "returnB5d", "turnoverB1d", "turnoverB5d", "returnSd1", "returnSd5", "deviation1_5", "deviation2_5"};
        for (String k : keys) {
            double v = k.startsWith("turnover") ? turn : score(d(o, k));
            sc.addProperty(k + "Score", v);
            sc.addProperty(k + "Level", level(v));
            sc.addProperty(k + "Factor", v / 100);
        }
        o.add("score", sc);
        return o;
    }

    private static List<JsonObject> pageOf(List<JsonObject> rows, Map<String, String> p) {
        String keyword = str(p, "keyword");
        List<JsonObject> kept = new ArrayList<>();
        for (JsonObject r : rows) {
            if (keyword.isEmpty() || r.get("symbol").getAsString().contains(keyword) || r.get("name").getAsString().contains(keyword)) {
                kept.add(r);
            }
        }
        String order = str(p, "order");
        if (!order.isEmpty() && !kept.isEmpty() && kept.get(0).has(order) && kept.get(0).get(order).isJsonPrimitive()) {
            Comparator<JsonObject> c = Comparator.comparingDouble(r -> {
                try {
                    return r.get(order).getAsDouble();
                } catch (RuntimeException e) {
                    return 0;
                }
            });
            kept.sort("0".equals(str(p, "sort")) ? c : c.reversed());
        }
        // these lists count pages from 0; sort 0 is ascending, 1 descending
        int page = Math.max(0, parseInt(p.get("page"), 0));
        int size = parseInt(p.get("pageSize"), 10);
        return kept.subList(Math.min(kept.size(), page * size), Math.min(kept.size(), (page + 1) * size));
    }

    private Object quanGoldMineList(Map<String, String> p) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject s : shares()) {
            rows.add(factors(s));
        }
        JsonArray out = new JsonArray();
        pageOf(rows, p).forEach(out::add);
        return data(out);
    }

    /** Valuation of one stock from its fundamentals: value y = eps * (8.5 + 2g), g the revenue growth. */
    private static JsonObject valuation(JsonObject s) {
        JsonObject f = app().getAsJsonObject("fundamentals").getAsJsonObject(s.get("code").getAsString());
        if (f == null) {
            return null;
        }
        double now = d(s, "now");
        JsonObject o = f.deepCopy();
        double eps = d(f, "eps");
        double growth = Math.max(0, d(f, "orYoy"));
        double y = eps * (8.5 + 2 * growth);
        double safeMargin = (y - now) / y * 100;
        o.addProperty("symbol", s.get("code").getAsString());
        o.addProperty("name", s.get("name").getAsString());
        o.addProperty("exchange", s.get("market").getAsString());
        o.addProperty("tradeDate", TRADE_DATE.replace("-", ""));
        o.addProperty("dateStamp", date(TRADE_DATE) / 1000);
        o.addProperty("close", now);
        o.addProperty("pctChg", pct(s));
        o.addProperty("peTtm", now / eps);
        o.addProperty("pb", now / d(f, "bps"));
        o.addProperty("y", y);
        o.addProperty("ytest", f2(y));
        o.addProperty("safeMargin", safeMargin);
        o.addProperty("safeMarginTest", f2(safeMargin) + "%");
        o.addProperty("marketPremium", now / y - 1);
        // the market's valuation of a share, beside the value y (the premium page parses it as a number)
        o.addProperty("valuation", f2(now));
        // the performance grade the list shows: 1 优秀, 2 良好, 3 一般, 4 较差 (by return on equity)
        o.addProperty("grade", d(f, "roe") > 20 ? "1" : d(f, "roe") > 12 ? "2" : d(f, "roe") > 5 ? "3" : "4");
        o.addProperty("endDateIndex", 3);
        o.addProperty("endDateIndexText", "三季报");
        o.addProperty("roeDt", d(f, "roe"));
        o.addProperty("epsFactor", score(d(f, "dtNetprofitYoy") / 5) / 100);
        o.addProperty("ocfpsFactor", Math.min(1, d(f, "ocfps") / eps / 2));
        o.addProperty("orYoyFactor", score(d(f, "orYoy") / 5) / 100);
        o.addProperty("grossprofitMarginFactor", d(f, "grossprofitMargin") / 100);
        o.addProperty("arTurnFactor", Math.min(1, d(f, "arTurn") / 100));
        o.addProperty("finaFactor", (score(d(f, "roe") / 3)) / 100);
        return o;
    }

    private Object valueList(Map<String, String> p) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject s : shares()) {
            JsonObject v = valuation(s);
            if (v != null) {
                rows.add(v);
            }
        }
        JsonArray out = new JsonArray();
        pageOf(rows, p).forEach(out::add);
        return data(out);
    }

    private Object stockApi(String path, Map<String, String> p) {
        String symbol = str(p, "symbol").isEmpty() ? str(p, "code") : str(p, "symbol");
        JsonObject s = share(symbol);
        if (s == null) {
            return code(-3080, "暂无该股票数据");
        }
        JsonObject v = valuation(s);
        switch (path) {
            case "stock/techDetail":
                return data(factors(s));
            case "stock/transactionDetail":
                return data(trades(s));
            case "diagnosisShares/findTrait":
                return data(trait(s, v));
            case "diagnosisShares/findAll":
                return data(sections(s, v));
            case "diagnosisShares/stubTactics":
                return data(tactics(s, v));
            default:
                break;
        }
        if (v == null) {
            return code(-3080, "暂无该股票的财务数据");
        }
        switch (path) {
            case "security/premium":
                return data(v);
            case "security/vmFactor": {
                // in percent: the detail shows each beside its ability with "%" as it comes
                JsonObject o = new JsonObject();
                o.addProperty("eps", d(v, "epsFactor") * 100);
                o.addProperty("orYoy", d(v, "orYoyFactor") * 100);
                o.addProperty("ocfps", d(v, "ocfpsFactor") * 100);
                o.addProperty("arTurn", d(v, "arTurnFactor") * 100);
                o.addProperty("grossprofitMargin", d(v, "grossprofitMarginFactor") * 100);
                o.addProperty("dateStamp", date(TRADE_DATE) / 1000);
                return data(o);
            }
            case "security/profitability":
                return data(profitability(s));
            case "security/valueDetail":
                return data(valueHistory(s, v));
            case "ValuationSpace/findOne":
                return data(valuationSpace(s, v));
            case "ValuationSpace/history":
                return data(peHistory(s, v));
            case "diagnosisShares/history":
                return data(historyText(s, v));
            default:
                return code(404, path);
        }
    }

    /** Trades by price between the day's low and high: buys at or under the last price, sells above. */
    private static JsonArray trades(JsonObject s) {
        JsonArray out = new JsonArray();
        double low = d(s, "low"), high = d(s, "high"), now = d(s, "now");
        int steps = 8;
        long volume = s.get("volume").getAsLong();
        for (int i = 0; i <= steps; i++) {
            double price = Math.round((low + (high - low) * i / steps) * 100) / 100.0;
            JsonObject t = new JsonObject();
            t.addProperty("type", price <= now ? 0 : 1);
            t.addProperty("price", price);
            // more volume near the last price
            t.addProperty("volume", (int) (volume / 100 / (1 + Math.abs(price - now) / Math.max(0.01, high - low) * steps) / (steps + 1)) + i);
            out.add(t);
        }
        return out;
    }

    private static JsonObject trait(JsonObject s, JsonObject v) {
        JsonObject o = new JsonObject();
        o.addProperty("name", s.get("name").getAsString());
        o.addProperty("symbol", s.get("code").getAsString());
        o.addProperty("nowPrice", f2(d(s, "now")));
        o.addProperty("topPrice", f2(d(s, "high")));
        o.addProperty("lowPrice", f2(d(s, "low")));
        yearTrait(o, s);
        o.addProperty("f1", v == null ? "--" : v.get("endDate").getAsString().substring(0, 4));
        o.addProperty("startYj", v == null ? 0 : (int) Math.round(d(v, "finaFactor") * 5));
        o.addProperty("startGx", v == null ? 0 : (int) Math.round(d(v, "orYoyFactor") * 5));
        o.addProperty("rank", 1);
        if (v != null) {
            o.addProperty("f1GrossprofitMarginTest", f2(d(v, "grossprofitMargin")) + "%");
            o.addProperty("f1RoeWaa", d(v, "roe"));
            o.addProperty("f1RoeWaaTest", f2(d(v, "roe")) + "%");
            o.addProperty("f1TrYoy", d(v, "orYoy"));
            o.addProperty("f1TrYoyTest", f2(d(v, "orYoy")) + "%");
            o.addProperty("f1DtNetprofitYoy", d(v, "dtNetprofitYoy"));
            o.addProperty("f1DtNetprofitYoyTest", f2(d(v, "dtNetprofitYoy")) + "%");
            o.addProperty("profitGradeTest", d(v, "roe") > 15 ? "优" : d(v, "roe") > 8 ? "良" : "一般");
            o.addProperty("growthGradeTest", d(v, "orYoy") > 10 ? "优" : d(v, "orYoy") > 0 ? "良" : "一般");
            o.addProperty("flowGradeTest", d(v, "ocfps") > d(v, "eps") ? "优" : "一般");
            o.addProperty("riskGradeTest", d(v, "debtToEqt") > 5 ? "较高" : "较低");
        }
        return o;
    }

    /** The stock's last year of daily bars (QuotationPart.dailyBars, as its K line draws them), oldest first. */
    private static List<double[]> yearBars(JsonObject s) {
        java.time.LocalDate last = java.time.LocalDate.parse(TRADE_DATE);
        return QuotationPart.dailyBars(s, QuotationPart.tradingDays(last.minusYears(1), last) + 1,
                StandInServer.data("quotation/chart.json").getAsJsonObject().get("dailyMoveLimit").getAsDouble());
    }

    /** A daily bar's change in percent. */
    private static double change(double[] bar) {
        return (bar[3] - bar[5]) / bar[5] * 100;
    }

    /**
     * 近一年股性 and 上涨空间/下跌空间 from the last year of daily bars: the days that closed at the limit
     * up, over +5%, over +3%, under -3%, under -5% and at the limit down, with the mean change of the
     * day after them; on the days the industry plate (bkType 1) rose or fell, the share of them the
     * stock rose (fell) too, the share it beat the plate and its mean change over the plate's.
     */
    private static void yearTrait(JsonObject o, JsonObject s) {
        String[] counts = {"limitUp", "limitUp5", "limitUp3", "limitDown3", "limitDown5", "limitDown"};
        String[] nexts = {"pctChg", "pctChg5", "pctChg3", "pctChgDown3", "pctChgDown5", "pctChgDown"};
        int[] days = new int[6], after = new int[6];
        double[] sum = new double[6];
        List<double[]> bars = yearBars(s);
        JsonObject day = s.deepCopy();
        for (int i = 0; i < bars.size(); i++) {
            double[] b = bars.get(i);
            day.addProperty("preClose", b[5]);
            double close = QuotationPart.round(b[3], 2), c = change(b);
            boolean[] hit = {close >= AqfHandlers.limitPrice(day, 1), c > 5, c > 3, c < -3, c < -5, close <= AqfHandlers.limitPrice(day, -1)};
            for (int k = 0; k < 6; k++) {
                if (hit[k]) {
                    days[k]++;
                    if (i + 1 < bars.size()) {
                        after[k]++;
                        sum[k] += change(bars.get(i + 1));
                    }
                }
            }
        }
        for (int k = 0; k < 6; k++) {
            double mean = after[k] == 0 ? 0 : sum[k] / after[k];
            o.addProperty(counts[k], days[k]);
            o.addProperty(nexts[k], mean);
            o.addProperty(nexts[k] + "Test", after[k] == 0 ? "--" : f2(mean) + "%");
        }
        JsonObject screens = StandInServer.data("taskdetails/screens.json").getAsJsonObject();
        List<JsonObject> all = new ArrayList<>();
        StandInServer.data("aqf/stocks.json").getAsJsonObject().getAsJsonArray("stocks").forEach(e -> all.add(e.getAsJsonObject()));
        List<double[]> plate = null;
        for (JsonElement e : screens.getAsJsonArray("plates")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("bkType").getAsInt() == 1 && p.getAsJsonArray("members").contains(new com.google.gson.JsonPrimitive(s.get("market").getAsString() + ":" + s.get("code").getAsString()))) {
                plate = yearBars(TaskdetailsHandlers.plateIndex(all, screens, p.get("code").getAsString()));
            }
        }
        // [0] the plate's up days, [1] its down days: days, the stock moving alike, beating it, the sum over it
        double[][] side = new double[2][4];
        for (int i = 0; plate != null && i < bars.size(); i++) {
            // the changes as the 日K shows them, to 0.01%
            double c = QuotationPart.round(change(bars.get(i)), 2), pc = QuotationPart.round(change(plate.get(i)), 2);
            if (pc != 0) {
                double[] t = side[pc > 0 ? 0 : 1];
                t[0]++;
                t[1] += c * pc > 0 ? 1 : 0;
                t[2] += c > pc ? 1 : 0;
                t[3] += c - pc;
            }
        }
        String[][] keys = {{"upSpaceHyUp", "upPlate", "upAvgPlate"}, {"upSpaceHyDown", "downPlate", "downAvgPlate"}};
        String[] words = {"同涨", "同跌"};
        for (int k = 0; k < 2; k++) {
            double[] t = side[k];
            int n = (int) t[0];
            double[] figures = {n == 0 ? 0 : t[1] / n * 100, n == 0 ? 0 : t[2] / n * 100, n == 0 ? 0 : QuotationPart.round(t[3] / n, 2)};
            String[] labels = {words[k], "跑赢", "超额"};
            for (int j = 0; j < 3; j++) {
                o.addProperty(keys[k][j], figures[j]);
                o.addProperty(keys[k][j] + "Test", n == 0 ? "--" : labels[j] + f2(figures[j]) + "%");
            }
        }
    }

    private static JsonArray sections(JsonObject s, JsonObject v) {
        JsonArray out = new JsonArray();
        String name = s.get("name").getAsString();
        out.add(section(s, "行情表现", "1", name + "今日" + (pct(s) >= 0 ? "上涨" : "下跌") + "<font color='#FF2525'>" + f2(Math.abs(pct(s))) + "%</font>，收于" + f2(d(s, "now")) + "元。"));
        if (v != null) {
            out.add(section(s, "估值水平", "2", "当前市盈率" + f2(d(v, "peTtm")) + "倍，市净率" + f2(d(v, "pb")) + "倍，估值" + valuationWord(d(valuationSpace(s, v), "peTTMRate")) + "。"));
            out.add(section(s, "财务状况", "3", "净资产收益率" + f2(d(v, "roe")) + "%，营收同比" + f2(d(v, "orYoy")) + "%。"));
        }
        return out;
    }

    /** 估值水平's word from where the PE stands in its range (peTTMRate), as the PE section's risk (historyText's peTTest). */
    private static String valuationWord(double peTTMRate) {
        return peTTMRate < 30 ? "低估" : peTTMRate < 70 ? "合理" : "高估";
    }

    private static JsonObject section(JsonObject s, String module, String type, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("symbol", s.get("code").getAsString());
        o.addProperty("exchange", s.get("market").getAsString());
        o.addProperty("module", module);
        o.addProperty("type", type);
        o.addProperty("message", message);
        return o;
    }

    private static JsonArray tactics(JsonObject s, JsonObject v) {
        JsonArray out = new JsonArray();
        double[] mine = grades(s, v);
        // 超过: the share of the data set's stocks whose grade is lower
        double[] lower = new double[2];
        List<JsonObject> shares = shares();
        for (JsonObject other : shares) {
            double[] g = grades(other, valuation(other));
            for (int i = 0; i < 2; i++) {
                lower[i] += g[i] < mine[i] ? 100.0 / shares.size() : 0;
            }
        }
        out.add(tactic("1", mine[0], lower[0], "价值"));
        out.add(tactic("2", mine[1], lower[1], "趋势"));
        return out;
    }

    /** A stock's tactic grades: value (from its safety margin) and trend (from today's change). */
    private static double[] grades(JsonObject s, JsonObject v) {
        return new double[]{v == null ? 50 : score(d(v, "safeMargin") / 10), score(pct(s))};
    }

    /**
     * A stock's diagnosis score, the mean of the grades its tactics (stubTactics: value and trend)
     * give on the diagnosis page; null for a stock of another market or none of the data set.
     */
    static Double diagnosisScore(String market, String code) {
        JsonObject s = share(code);
        if (s == null || !s.get("market").getAsString().equals(market)) {
            return null;
        }
        double sum = 0;
        JsonArray grades = tactics(s, valuation(s));
        for (JsonElement t : grades) {
            sum += Double.parseDouble(t.getAsJsonObject().get("grade").getAsString());
        }
        return sum / grades.size();
    }

    private static JsonObject tactic(String type, double score, double surpass, String what) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        o.addProperty("grade", f2(score));
        o.addProperty("surpass", f2(surpass) + "%");
        o.addProperty("evaluate", what + (score >= 70 ? "表现优秀" : score >= 40 ? "表现一般" : "表现较弱"));
        return o;
    }

    /**
     * A fundamental as the value detail shows it: eps and ocfps per share of net assets (return on
     * equity, cash return), in percent like the growth and the margin; the receivables turnover in times.
     */
    private static double figure(JsonObject f, String key) {
        return key.equals("eps") || key.equals("ocfps") ? d(f, key) / d(f, "bps") * 100 : d(f, key);
    }

    private static JsonObject profitability(JsonObject s) {
        JsonObject f = app().getAsJsonObject("fundamentals").getAsJsonObject(s.get("code").getAsString());
        JsonObject o = new JsonObject();
        o.addProperty("symbol", s.get("code").getAsString());
        o.addProperty("name", s.get("name").getAsString());
        o.addProperty("dateStamp", date(TRADE_DATE) / 1000);
        o.addProperty("epsTtmToBps", d(f, "eps") / d(f, "bps"));
        o.addProperty("orYoy", d(f, "orYoy"));
        o.addProperty("ocfpsTtmToBps", d(f, "ocfps") / d(f, "bps"));
        o.addProperty("arTurn", d(f, "arTurn"));
        o.addProperty("grossprofitMargin", d(f, "grossprofitMargin"));
        // ranks among the stocks of the data set
        String[] keys = {"eps", "orYoy", "ocfps", "grossprofitMargin", "arTurn"};
        String[] names = {"eps", "orYoy", "ocfps", "grossprofitMargin", "arTurn"};
        JsonObject all = app().getAsJsonObject("fundamentals");
        for (int i = 0; i < keys.length; i++) {
            int rank = 1;
            double sum = 0;
            for (Map.Entry<String, JsonElement> e : all.entrySet()) {
                double other = figure(e.getValue().getAsJsonObject(), keys[i]);
                sum += other;
                if (other > figure(f, keys[i])) {
                    rank++;
                }
            }
            o.addProperty(names[i] + "StockRank", rank);
            o.addProperty(names[i] + "IndexRank", rank);
            o.addProperty(names[i] + "Rank", rank);
            // the star count (0 to 5) the detail page draws
            o.addProperty(names[i] + "Score", (int) Math.round(5.0 * (all.size() - rank + 1) / all.size()));
            o.addProperty("indexAvg" + Character.toUpperCase(names[i].charAt(0)) + names[i].substring(1), sum / all.size());
        }
        o.addProperty("indexName", "样本股");
        o.addProperty("indexTotal", all.size());
        return o;
    }

    /**
     * The last 8 quarter ends, newest first (the detail heads with the first), the value and the five
     * figures moving with the revenue growth; the figures as the detail shows them: fractions of its
     * percentages, the receivables turnover in times.
     */
    private static JsonObject valueHistory(JsonObject s, JsonObject v) {
        JsonArray mids = new JsonArray();
        double eps = d(v, "eps");
        double growth = d(v, "orYoy") / 100;
        String[] ends = {"0331", "0630", "0930", "1231"};
        for (int i = 0; i <= 7; i++) {
            int quarterIndex = 2 - i; // 0930 of the data year is index 2
            int year = 2026 + Math.floorDiv(quarterIndex, 4);
            String end = year + ends[Math.floorMod(quarterIndex, 4)];
            double back = Math.pow(1 + growth / 4, i);
            JsonObject m = new JsonObject();
            m.addProperty("symbol", s.get("code").getAsString());
            m.addProperty("name", s.get("name").getAsString());
            m.addProperty("exchange", s.get("market").getAsString());
            m.addProperty("endDate", end);
            m.addProperty("annDate", end);
            for (String key : new String[]{"eps", "ocfps", "orYoy", "grossprofitMargin", "arTurn"}) {
                m.addProperty(key, figure(v, key) / (key.equals("arTurn") ? 1 : 100) / back);
            }
            m.addProperty("y", (int) Math.round(eps / back * (8.5 + 2 * Math.max(0, d(v, "orYoy")))));
            m.addProperty("calculated", 1);
            m.addProperty("dateStamp", date(end.substring(0, 4) + "-" + end.substring(4, 6) + "-" + end.substring(6)) / 1000);
            mids.add(m);
        }
        JsonObject o = new JsonObject();
        o.addProperty("indexName", "样本股");
        o.add("valueMid", mids);
        return o;
    }

    /** PE and PB over the last 20 trading days, the price moving back from the last close. */
    private static JsonArray peHistory(JsonObject s, JsonObject v) {
        JsonArray out = new JsonArray();
        double now = d(s, "now");
        double step = (d(s, "now") - d(s, "preClose"));
        java.time.LocalDate last = java.time.LocalDate.parse(TRADE_DATE);
        for (int i = 19; i >= 0; i--) {
            double price = now - step * i / 4.0 + Math.sin(i) * (d(s, "high") - d(s, "low")) / 2;
            java.time.LocalDate day = last;
            while (QuotationPart.tradingDays(day, last) < i) {
                day = day.minusDays(1); // i trading days (Monday to Friday) back
            }
            long stamp = date(day.toString()) / 1000;
            JsonObject o = new JsonObject();
            o.addProperty("dateStamp", stamp);
            o.addProperty("tradeDate", new SimpleDateFormat("yyyyMMdd", Locale.US).format(new java.util.Date(stamp * 1000)));
            o.addProperty("peTTM", price / d(v, "eps"));
            o.addProperty("pbMRQ", price / d(v, "bps"));
            out.add(o);
        }
        return out;
    }

    private static JsonObject valuationSpace(JsonObject s, JsonObject v) {
        JsonArray h = peHistory(s, v);
        List<Double> pe = new ArrayList<>(), pb = new ArrayList<>();
        for (JsonElement e : h) {
            pe.add(e.getAsJsonObject().get("peTTM").getAsDouble());
            pb.add(e.getAsJsonObject().get("pbMRQ").getAsDouble());
        }
        Collections.sort(pe);
        Collections.sort(pb);
        double peNow = d(v, "peTtm"), pbNow = d(v, "pb");
        double peMedian = pe.get(pe.size() / 2), pbMedian = pb.get(pb.size() / 2);
        JsonObject o = new JsonObject();
        o.addProperty("symbol", s.get("code").getAsString());
        o.addProperty("tsCode", s.get("code").getAsString() + "." + s.get("market").getAsString());
        o.addProperty("name", s.get("name").getAsString());
        o.addProperty("close", d(s, "now"));
        o.addProperty("tradeDate", TRADE_DATE.replace("-", ""));
        o.addProperty("dateStamp", (int) (date(TRADE_DATE) / 1000));
        o.addProperty("peTTM", peNow);
        o.addProperty("pbMRQ", pbNow);
        o.addProperty("peTTMMedian", peMedian);
        o.addProperty("pbMedian", pbMedian);
        o.addProperty("peTTMMax", pe.get(pe.size() - 1));
        o.addProperty("peTTMMin", pe.get(0));
        o.addProperty("pbMax", pb.get(pb.size() - 1));
        o.addProperty("pbMin", pb.get(0));
        o.addProperty("peTTMUpSpace", (peMedian - peNow) / peNow * 100);
        o.addProperty("pbUpSpace", (pbMedian - pbNow) / pbNow * 100);
        o.addProperty("peTTMRate", (peNow - pe.get(0)) / Math.max(1e-9, pe.get(pe.size() - 1) - pe.get(0)) * 100);
        o.addProperty("pbRate", (pbNow - pb.get(0)) / Math.max(1e-9, pb.get(pb.size() - 1) - pb.get(0)) * 100);
        o.addProperty("peTTMTest", f2(peNow));
        o.addProperty("pbMRQTest", f2(pbNow));
        o.addProperty("peTTMMedianTest", f2(peMedian));
        o.addProperty("pbMedianTest", f2(pbMedian));
        o.addProperty("peTTMUpSpaceTest", f2(d(o, "peTTMUpSpace")) + "%");
        o.addProperty("pbUpSpaceTest", f2(d(o, "pbUpSpace")) + "%");
        o.addProperty("peTTMRateTest", f2(d(o, "peTTMRate")) + "%");
        o.addProperty("pbRateTest", f2(d(o, "pbRate")) + "%");
        o.addProperty("hyNum", shares().size());
        o.addProperty("peTTMNum", h.size());
        o.addProperty("pbNum", h.size());
        return o;
    }

    private static JsonObject historyText(JsonObject s, JsonObject v) {
        JsonObject space = valuationSpace(s, v);
        JsonObject o = new JsonObject();
        o.addProperty("name", s.get("name").getAsString());
        o.addProperty("peTTM", d(space, "peTTM"));
        o.addProperty("pbMRQ", d(space, "pbMRQ"));
        o.addProperty("peTTMTest", space.get("peTTMTest").getAsString());
        o.addProperty("pbMRQTest", space.get("pbMRQTest").getAsString());
        o.addProperty("peTTMRate", space.get("peTTMRateTest").getAsString());
        o.addProperty("pbRate", space.get("pbRateTest").getAsString());
        o.addProperty("peTTMMaxTset", f2(d(space, "peTTMMax")));
        o.addProperty("peTTMMinTset", f2(d(space, "peTTMMin")));
        o.addProperty("pbMaxTset", f2(d(space, "pbMax")));
        o.addProperty("pbMinTset", f2(d(space, "pbMin")));
        o.addProperty("startGz", d(space, "peTTMRate") < 30 ? 5 : d(space, "peTTMRate") < 70 ? 3 : 1);
        // the valuation risk the diagnosis sentence ends with
        o.addProperty("peTTest", d(space, "peTTMRate") < 30 ? "较低" : d(space, "peTTMRate") < 70 ? "适中" : "较高");
        o.addProperty("pbRTest", d(space, "pbRate") < 30 ? "较低" : d(space, "pbRate") < 70 ? "适中" : "较高");
        return o;
    }

    // strategies

    /** One strategy pick with its profit since entry at the current price. */
    private static JsonObject pick(JsonObject strategy, JsonObject p) {
        JsonObject s = share(p.get("symbol").getAsString());
        double entry = d(p, "entry");
        double now = s == null ? entry : d(s, "now");
        double profit = (now - entry) / entry * 100;
        long stamp = date(p.get("tradeDate").getAsString()) / 1000;
        // trading days held, the entry day and the data's day both counted
        int hold = QuotationPart.tradingDays(java.time.LocalDate.parse(p.get("tradeDate").getAsString()), java.time.LocalDate.parse(TRADE_DATE)) + 1;
        JsonObject o = new JsonObject();
        o.addProperty("code", strategy.get("code").getAsString());
        o.addProperty("strategyName", strategy.get("strategyName").getAsString());
        o.addProperty("tradeDate", p.get("tradeDate").getAsString());
        o.addProperty("dateStamp", stamp);
        o.addProperty("name", s == null ? p.get("symbol").getAsString() : s.get("name").getAsString());
        o.addProperty("symbol", p.get("symbol").getAsString());
        o.addProperty("exchange", s == null ? "" : s.get("market").getAsString());
        o.addProperty("preClose", entry);
        o.addProperty("preCloseTest", f2(entry));
        o.addProperty("high", s == null ? entry : d(s, "high"));
        o.addProperty("highTest", f2(s == null ? entry : d(s, "high")));
        o.addProperty("profit", profit);
        o.addProperty("profitTest", f2(profit) + "%");
        o.addProperty("holdPeriod", hold);
        o.addProperty("holdPeriodTest", hold + "天");
        o.addProperty("reason", p.get("reason").getAsString());
        return o;
    }

    private static List<JsonObject> picks(JsonObject strategy) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : strategy.getAsJsonArray("picks")) {
            out.add(pick(strategy, e.getAsJsonObject()));
        }
        // newest first
        out.sort(Comparator.comparingLong((JsonObject o) -> o.get("dateStamp").getAsLong()).reversed());
        return out;
    }

    private Object strategyList(Map<String, String> p) {
        JsonArray out = new JsonArray();
        for (JsonElement e : app().getAsJsonArray("strategies")) {
            JsonObject st = e.getAsJsonObject();
            List<JsonObject> ps = picks(st);
            double sum = 0;
            int wins = 0;
            for (JsonObject o : ps) {
                sum += d(o, "profit");
                wins += d(o, "profit") > 0 ? 1 : 0;
            }
            JsonObject o = new JsonObject();
            o.addProperty("code", st.get("code").getAsString());
            o.addProperty("strategyName", st.get("strategyName").getAsString());
            o.addProperty("tags", st.get("tags").getAsString());
            o.addProperty("intro", st.get("intro").getAsString());
            o.addProperty("tradeDate", TRADE_DATE.replace("-", ""));
            o.addProperty("dateStamp", (int) (date(TRADE_DATE) / 1000));
            double avg = ps.isEmpty() ? 0 : sum / ps.size();
            double rate = ps.isEmpty() ? 0 : 100.0 * wins / ps.size();
            o.addProperty("avgProfit", avg);
            o.addProperty("avgProfitTest", f2(avg) + "%");
            o.addProperty("successRate", rate);
            o.addProperty("successRateTest", f2(rate) + "%");
            o.addProperty("profit", sum);
            o.addProperty("profitTest", f2(sum) + "%");
            String[] tops = {"top1", "top2", "top3"};
            for (int i = 0; i < tops.length && i < ps.size(); i++) {
                o.add(tops[i], ps.get(i));
            }
            JsonArray norm = new JsonArray();
            for (String t : st.get("tags").getAsString().split(",")) {
                norm.add(t);
            }
            o.add("norm", norm);
            out.add(o);
        }
        List<JsonObject> rows = new ArrayList<>();
        out.forEach(e -> rows.add(e.getAsJsonObject()));
        JsonArray page = new JsonArray();
        int pageNo = Math.max(1, parseInt(p.get("page"), 1));
        int size = parseInt(p.get("pageSize"), 10);
        rows.subList(Math.min(rows.size(), (pageNo - 1) * size), Math.min(rows.size(), pageNo * size)).forEach(page::add);
        return data(page);
    }

    private Object strategyResult(Map<String, String> p) {
        for (JsonElement e : app().getAsJsonArray("strategies")) {
            JsonObject st = e.getAsJsonObject();
            if (!st.get("code").getAsString().equals(str(p, "code"))) {
                continue;
            }
            List<JsonObject> ps = picks(st);
            // num: how many picks the strategy made on each pick's day
            for (JsonObject o : ps) {
                int n = 0;
                for (JsonObject q : ps) {
                    n += q.get("dateStamp").getAsLong() == o.get("dateStamp").getAsLong() ? 1 : 0;
                }
                o.addProperty("num", String.valueOf(n));
            }
            JsonArray page = new JsonArray();
            int pageNo = Math.max(1, parseInt(p.get("page"), 1));
            int size = parseInt(p.get("pageSize"), 10);
            ps.subList(Math.min(ps.size(), (pageNo - 1) * size), Math.min(ps.size(), pageNo * size)).forEach(page::add);
            return data(page);
        }
        return code(-1, "策略不存在");
    }

    // pay

    private Object wxPay(Map<String, String> p) {
        JsonObject order = ORDERS.get(str(p, "orderNumber"));
        if (order == null) {
            return code(-1, "订单不存在");
        }
        JsonObject o = new JsonObject();
        // The app id and partner id are fixed strings, whereas in a real WeChat Pay reply they are
        // the app id and merchant id that WeChat registered for the app.
        o.addProperty("appid", "wx_standin");
        o.addProperty("partnerid", "standin");
        // The prepay id is built here from the order number, whereas a real prepayid is issued by
        // WeChat Pay's unified order API.
        o.addProperty("prepayid", "prepay_" + order.get("orderNo").getAsString());
        o.addProperty("package", "Sign=WXPay");
        o.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
        o.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        // The sign is the hex hash code of the order's JSON, not a WeChat Pay signature over these
        // fields made with the merchant key.
        o.addProperty("sign", Integer.toHexString(order.toString().hashCode()));
        return data(o);
    }

    private Object payState(Map<String, String> p) {
        JsonObject order = ORDERS.get(str(p, "orderNumber").isEmpty() ? str(p, "orderNo") : str(p, "orderNumber"));
        if (order == null) {
            return code(-1, "订单不存在");
        }
        JsonObject o = new JsonObject();
        o.addProperty("orderNo", order.get("orderNo").getAsString());
        o.addProperty("payState", orderPaid(order) ? "1" : "0");
        return data(o);
    }

    // ---- helpers ----

    private static int parseInt(String s, int dflt) {
        try {
            return s == null || s.isEmpty() ? dflt : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    /** Milliseconds of a yyyy-MM-dd day in China time. */
    private static long date(String day) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            f.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            return f.parse(day).getTime();
        } catch (Exception e) {
            return 0;
        }
    }
}
