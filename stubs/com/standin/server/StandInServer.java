/*
 * Stand-in server (not part of the app): one local program that answers what the app's jobs call
 * (the vendor funcNo JSON service, the Retrofit JSON API, the market-data SDK, the push bus; MQTT goes
 * through a moquette broker). Each part of the app registers its handlers from its own class
 * (com.standin.server.<Part>Part, found by name), computing each answer from the request and from the
 * data set in stubs/data. Everything listens on 127.0.0.1 only.
 */
package com.standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public final class StandInServer {

    /** Port of the HTTP service; the config XMLs in src/main/res/xml point at it. */
    public static final int HTTP_PORT = 18080;
    /** The parts that register handlers, each a class com.standin.server.NAME with a public no-arg constructor. */
    private static final String[] PARTS = {"FrameworkPart", "SupportPart", "DratetoPart", "QuotationPart",
            "LoginPart", "PushPart", "VelbedexPart", "AppPart"};

    /** One part's handlers. */
    public interface Part {
        void register(StandInServer server) throws Exception;

        default void stop() {
        }
    }

    /** Answers one funcNo request; the result is sent as JSON (a whole reply object). */
    public interface FuncHandler {
        Object handle(Map<String, String> params) throws Exception;
    }

    private static StandInServer running;

    private final HttpServer http;
    private final Map<String, FuncHandler> funcs = new ConcurrentHashMap<>();
    private final Map<String, Part> parts = new LinkedHashMap<>();
    private final Gson gson = new Gson();

    private StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newCachedThreadPool());
    }

    /** Starts the server once (later calls return the running one). */
    public static synchronized StandInServer start() throws Exception {
        if (running != null) {
            return running;
        }
        StandInServer server = new StandInServer(HTTP_PORT);
        running = server;
        try {
            for (String name : PARTS) {
                Class<?> c;
                try {
                    c = Class.forName("com.standin.server." + name);
                } catch (ClassNotFoundException absent) {
                    continue;
                }
                Part part = (Part) c.getDeclaredConstructor().newInstance();
                server.parts.put(name, part);
                part.register(server);
            }
        } catch (Exception e) {
            // a part that can't start leaves no port taken behind it
            stopRunning();
            throw e;
        }
        server.http.start();
        return server;
    }

    public static synchronized void stopRunning() {
        if (running != null) {
            for (Part part : running.parts.values()) {
                part.stop();
            }
            running.http.stop(0);
            running = null;
        }
    }

    /** A raw HTTP path. */
    public void http(String path, HttpHandler handler) {
        http.createContext(path, handler);
    }

    /** A vendor funcNo; {@link #dispatch} finds it for every transport. */
    public void funcNo(String funcNo, FuncHandler handler) {
        funcs.put(funcNo, handler);
    }

    /** Runs the handler of params' funcNo; an unknown funcNo answers error_no -999. */
    public Object dispatch(Map<String, String> params) throws Exception {
        // Quote requests name the key "funcno".
        String funcNo = params.containsKey("funcNo") ? params.get("funcNo") : params.get("funcno");
        FuncHandler handler = funcNo == null ? null : funcs.get(funcNo);
        if (handler == null) {
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("error_no", "-999");
            reply.put("error_info", "unknown funcNo " + funcNo);
            System.err.println("stand-in: unknown funcNo " + funcNo);
            return reply;
        }
        return handler.handle(params);
    }

    public Gson gson() {
        return gson;
    }

    /** A file of the data set, stubs/data/NAME (on the class path as /data/NAME). */
    public static JsonElement data(String name) {
        InputStream in = StandInServer.class.getResourceAsStream("/data/" + name);
        if (in == null) {
            throw new IllegalArgumentException("no data file " + name);
        }
        return new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8));
    }

    /** The query string and a form-encoded body of an exchange, as one map. */
    public static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body(exchange), StandardCharsets.UTF_8), params);
        }
        return params;
    }

    public static byte[] body(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        InputStream in = exchange.getRequestBody();
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    public static void parseForm(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** Sends a JSON answer (a String is sent as it is). */
    public void reply(HttpExchange exchange, int status, Object json) throws IOException {
        byte[] bytes = (json instanceof String ? (String) json : gson.toJson(json)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("stand-in server on 127.0.0.1:" + HTTP_PORT);
    }
}
