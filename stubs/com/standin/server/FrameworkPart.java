/*
 * Stand-in server, framework part: the transports of the vendor funcNo service and the framework's
 * own funcNos.
 * - HTTP 127.0.0.1:18080 /servlet/json: a funcNo request (form post or query) answered by
 *   StandInServer.dispatch, so every part only registers funcNo handlers.
 * - TK socket 127.0.0.1:18081: the framework's TK_SOCKET protocol (certificate exchange with the
 *   keys in /data/framework/tk_socket, random-number check, AES session key, "TK" request packets
 *   answered through StandInServer.dispatch, heartbeats echoed).
 * - /file/...: images of the data set (banners, menu icons); /servlet/log: the server log upload.
 * - funcNos: 1108007 dynamic sites, 1108015 menus, 1108009 menu edit, 200020 new stocks,
 *   1108016 banners, 1108014 notices.
 * Every reply is an object {"error_no": "0" or a negative code, "error_info", "dsName", "results", ...}.
 */
package com.standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class FrameworkPart implements StandInServer.Part {

    /** Port of the TK socket; socket_address.xml points TK_SOCKET_URL at it. */
    public static final int TK_SOCKET_PORT = 18081;
    private static final Charset GBK = Charset.forName("GBK");

    private static final List<JsonObject> UPLOADED_LOGS = new CopyOnWriteArrayList<>();
    private final Map<String, List<String>> collectedMenus = new ConcurrentHashMap<>();
    private ServerSocket tkServer;
    /** The open TK connections, closed with the server so that no client keeps talking to a stopped one. */
    private final Set<Socket> connections = ConcurrentHashMap.newKeySet();
    private volatile boolean running;

    /** The server log lines received on /servlet/log so far. */
    public static List<JsonObject> uploadedLogs() {
        return Collections.unmodifiableList(UPLOADED_LOGS);
    }

    @Override
    public void register(StandInServer server) throws Exception {
        server.http("/servlet/json", exchange -> {
            Object reply;
            try {
                reply = server.dispatch(StandInServer.params(exchange));
            } catch (Exception e) {
                reply = error("-999", String.valueOf(e));
            }
            server.reply(exchange, 200, reply);
        });
        server.http("/servlet/log", exchange -> {
            Map<String, String> params = StandInServer.params(exchange);
            String data = params.get("data");
            if (data != null) {
                JsonArray lines = new JsonParser().parse(URLDecoder.decode(data, "UTF-8")).getAsJsonArray();
                List<JsonObject> upload = new ArrayList<>();
                for (JsonElement line : lines) {
                    upload.add(line.getAsJsonObject());
                }
                // one copy of the list for each upload, not for each line
                UPLOADED_LOGS.addAll(upload);
            }
            server.reply(exchange, 200, reply(new JsonArray()));
        });
        server.http("/file/", this::serveFile);
        server.funcNo("1108007", params -> sites());
        server.funcNo("1108015", this::menus);
        server.funcNo("1108009", this::editMenus);
        server.funcNo("200020", params -> newStocks());
        server.funcNo("1108016", this::banners);
        server.funcNo("1108014", this::notices);
        startTkSocket(server);
    }

    @Override
    public void stop() {
        running = false;
        // the lines are kept while the server runs: a test process starts and stops it many times
        UPLOADED_LOGS.clear();
        try {
            if (tkServer != null) {
                tkServer.close();
            }
            for (Socket socket : connections) {
                socket.close();
            }
        } catch (IOException ignored) {
        }
    }

    // ---- replies ----

    static JsonObject reply(JsonArray results) {
        JsonObject reply = new JsonObject();
        reply.addProperty("error_no", "0");
        reply.addProperty("error_info", "");
        JsonArray dsName = new JsonArray();
        dsName.add("results");
        reply.add("dsName", dsName);
        reply.add("results", results);
        return reply;
    }

    static JsonObject error(String errorNo, String errorInfo) {
        JsonObject reply = new JsonObject();
        reply.addProperty("error_no", errorNo);
        reply.addProperty("error_info", errorInfo);
        return reply;
    }

    private static JsonObject data(String name) {
        return StandInServer.data("framework/" + name).getAsJsonObject();
    }

    /** The rooms and servers of the data set, one result per server. */
    private Object sites() {
        return reply(data("sites.json").getAsJsonArray("sites"));
    }

    /** The menu groups; a group's menus (menu_info, as text) carry is_collected for the client. */
    private Object menus(Map<String, String> params) {
        List<String> collected = collectedMenus.get(String.valueOf(params.get("client_id")));
        JsonArray results = new JsonArray();
        for (JsonElement element : data("menus.json").getAsJsonArray("groups")) {
            JsonObject group = element.getAsJsonObject();
            JsonArray menus = new JsonArray();
            for (JsonElement m : group.getAsJsonArray("menus")) {
                JsonObject menu = m.getAsJsonObject().deepCopy();
                String id = menu.get("menu_id").getAsString();
                boolean on = collected == null ? "1".equals(menu.get("is_default_show").getAsString()) : collected.contains(id);
                menu.addProperty("group_no", group.get("menu_group_no").getAsString());
                menu.addProperty("menu_group_name", group.get("menu_group_name").getAsString());
                menu.addProperty("is_collected", on ? "1" : "0");
                menus.add(menu);
            }
            JsonObject out = new JsonObject();
            out.addProperty("menu_group_no", group.get("menu_group_no").getAsString());
            out.addProperty("menu_group_name", group.get("menu_group_name").getAsString());
            out.addProperty("menu_info", menus.toString());
            results.add(out);
        }
        return reply(results);
    }

    /** Keeps the client's chosen menus (menu_collect_ids, comma separated); they must exist. */
    private Object editMenus(Map<String, String> params) {
        String client = params.get("client_id");
        String ids = params.get("menu_collect_ids");
        if (client == null || client.isEmpty() || ids == null) {
            return error("-1100901", "client_id and menu_collect_ids are needed");
        }
        List<String> known = new ArrayList<>();
        for (JsonElement group : data("menus.json").getAsJsonArray("groups")) {
            for (JsonElement m : group.getAsJsonObject().getAsJsonArray("menus")) {
                known.add(m.getAsJsonObject().get("menu_id").getAsString());
            }
        }
        List<String> chosen = new ArrayList<>();
        for (String id : ids.split(",")) {
            if (!id.trim().isEmpty()) {
                if (!known.contains(id.trim())) {
                    return error("-1100902", "no menu " + id.trim());
                }
                chosen.add(id.trim());
            }
        }
        collectedMenus.put(client, chosen);
        return reply(new JsonArray());
    }

    private Object newStocks() {
        return reply(data("menus.json").getAsJsonArray("new_stocks"));
    }

    /** The ad groups of group_no (all when it is empty); ad_info is sent as JSON text. */
    private Object banners(Map<String, String> params) {
        String groupNo = params.get("group_no");
        JsonArray results = new JsonArray();
        for (JsonElement element : data("banners.json").getAsJsonArray("groups")) {
            JsonObject group = element.getAsJsonObject();
            if (groupNo != null && !groupNo.isEmpty() && !groupNo.equals(group.get("ad_group_no").getAsString())) {
                continue;
            }
            JsonObject out = group.deepCopy();
            JsonArray ads = (JsonArray) out.remove("ads");
            out.addProperty("ad_info", ads.toString());
            results.add(out);
        }
        return reply(results);
    }

    /** The notices of every module, one data set per module (dsName lists the modules). */
    private Object notices(Map<String, String> params) {
        JsonObject modules = data("notices.json").getAsJsonObject("modules");
        JsonObject reply = reply(new JsonArray());
        JsonArray dsName = new JsonArray();
        for (Map.Entry<String, JsonElement> module : modules.entrySet()) {
            dsName.add(module.getKey());
            reply.add(module.getKey(), module.getValue());
        }
        reply.add("dsName", dsName);
        return reply;
    }

    private void serveFile(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/file".length());
        InputStream in = path.contains("..") ? null : FrameworkPart.class.getResourceAsStream("/data/framework" + path);
        if (in == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] bytes = readAll(in);
        exchange.getResponseHeaders().set("Content-Type", path.endsWith(".png") ? "image/png" : "application/octet-stream");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---- TK socket ----

    private void startTkSocket(StandInServer server) throws IOException {
        tkServer = new ServerSocket(TK_SOCKET_PORT, 50, InetAddress.getByName("127.0.0.1"));
        running = true;
        Thread accept = new Thread(() -> {
            while (running) {
                try {
                    Socket socket = tkServer.accept();
                    connections.add(socket);
                    Thread connection = new Thread(() -> serveTk(server, socket), "standin-tk-connection");
                    connection.setDaemon(true);
                    connection.start();
                } catch (IOException e) {
                    if (running) {
                        System.err.println("stand-in TK socket: " + e);
                    }
                }
            }
        }, "standin-tk-accept");
        accept.setDaemon(true);
        accept.start();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    private static byte[] resource(String name) throws IOException {
        InputStream in = FrameworkPart.class.getResourceAsStream("/data/framework/tk_socket/" + name);
        if (in == null) {
            throw new IOException("no " + name);
        }
        return readAll(in);
    }

    private static int readInt(DataInputStream in) throws IOException {
        byte[] b = new byte[4];
        in.readFully(b);
        return ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN).getInt();
    }

    private static byte[] ints(int... values) {
        ByteBuffer buffer = ByteBuffer.allocate(values.length * 4).order(ByteOrder.LITTLE_ENDIAN);
        for (int v : values) {
            buffer.putInt(v);
        }
        return buffer.array();
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) {
            out.write(p, 0, p.length);
        }
        return out.toByteArray();
    }

    /** RSA/ECB/PKCS1 in the framework's block sizes (117 bytes in, 128 out for 1024-bit keys). */
    private static byte[] rsa(int mode, java.security.Key key, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(mode, key);
        int block = mode == Cipher.ENCRYPT_MODE ? 117 : 128;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int off = 0; off < data.length; off += block) {
            byte[] part = cipher.doFinal(data, off, Math.min(block, data.length - off));
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }

    /** AES/CBC/PKCS5 with the key bytes as key and their first 16 bytes as IV (the framework's AESUtil). */
    static byte[] aes(int mode, byte[] key, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(key, 0, 16));
        return cipher.doFinal(data);
    }

    static String md5(byte[] data) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static PrivateKey privateKey(byte[] pem) throws Exception {
        StringBuilder base64 = new StringBuilder();
        for (String line : new String(pem, StandardCharsets.US_ASCII).split("\n")) {
            if (!line.startsWith("--")) {
                base64.append(line.trim());
            }
        }
        return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(base64.toString())));
    }

    private static PublicKey publicKey(byte[] cer) throws Exception {
        return CertificateFactory.getInstance("X.509").generateCertificate(new java.io.ByteArrayInputStream(cer)).getPublicKey();
    }

    private static String randomDigits() {
        SecureRandom random = new SecureRandom();
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < 32; i++) {
            digits.append(random.nextInt(10));
        }
        return digits.toString();
    }

    /** One TK socket connection: the handshake, then requests and heartbeats until it closes. */
    private void serveTk(StandInServer server, Socket socket) {
        try (Socket s = socket) {
            if (!running) {
                return;
            }
            DataInputStream in = new DataInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            String sessionKey = handshake(in, out);
            if (sessionKey == null) {
                return;
            }
            byte[] tag = new byte[2];
            while (running) {
                in.readFully(tag);
                String flag = new String(tag, StandardCharsets.US_ASCII);
                if ("TH".equals(flag)) {
                    byte[] heartbeat = new byte[12];
                    in.readFully(heartbeat);
                    synchronized (out) {
                        out.write(concat(tag, new byte[12]));
                        out.flush();
                    }
                } else if ("TK".equals(flag)) {
                    answer(server, in, out, sessionKey);
                } else {
                    return;
                }
            }
        } catch (java.io.EOFException | java.net.SocketException closed) {
            // the client went away
        } catch (Exception e) {
            System.err.println("stand-in TK socket: " + e);
        } finally {
            connections.remove(socket);
        }
    }

    /**
     * Certificate step: the client sends RSA(server key; client certificate + 32-digit random)
     * and gets RSA(client key; server certificate + the server's random). Random step: the client
     * sends AES(key; server random) with key "TK" + the middle of MD5(client random + server random
     * + "1111"), and gets AES(key; client random). Answers the session key, null on a bad step or
     * after a speed probe (which gets the station load, type 99, and no session).
     */
    private static String handshake(DataInputStream in, OutputStream out) throws Exception {
        byte[] tag = new byte[2];
        in.readFully(tag);
        int kind = readInt(in);
        if (kind == 1) {
            // A speed probe (SpeedPacket: type 1, no body) gets the load answer, type 99 "1".
            readInt(in);
            out.write(concat("TH".getBytes(StandardCharsets.US_ASCII), ints(99, 1), "1".getBytes(StandardCharsets.US_ASCII)));
            out.flush();
            return null;
        }
        int plainLength = readInt(in);
        int encryptedLength = readInt(in);
        byte[] encrypted = new byte[encryptedLength];
        in.readFully(encrypted);
        byte[] plain = rsa(Cipher.DECRYPT_MODE, privateKey(resource("server.key")), encrypted);
        if (plain.length != plainLength || plainLength < 32) {
            return null;
        }
        String clientRand = new String(plain, plainLength - 32, 32, StandardCharsets.US_ASCII);
        String serverRand = randomDigits();
        byte[] serverCer = resource("server.cer");
        byte[] answer = concat(serverCer, serverRand.getBytes(StandardCharsets.US_ASCII));
        byte[] sealed = rsa(Cipher.ENCRYPT_MODE, publicKey(resource("client.cer")), answer);
        out.write(concat("TH".getBytes(StandardCharsets.US_ASCII), ints(0, answer.length, sealed.length), sealed));
        out.flush();

        in.readFully(tag);
        readInt(in);
        readInt(in);
        int sealedLength = readInt(in);
        byte[] proof = new byte[sealedLength];
        in.readFully(proof);
        String md5 = md5((clientRand + serverRand + "1111").getBytes(StandardCharsets.US_ASCII));
        String key = "TK" + md5.substring(1, md5.length() - 1);
        String echoed = new String(aes(Cipher.DECRYPT_MODE, key.getBytes(StandardCharsets.US_ASCII), proof), StandardCharsets.US_ASCII);
        if (!serverRand.equals(echoed)) {
            return null;
        }
        byte[] reply = aes(Cipher.ENCRYPT_MODE, key.getBytes(StandardCharsets.US_ASCII), clientRand.getBytes(StandardCharsets.US_ASCII));
        out.write(concat("TH".getBytes(StandardCharsets.US_ASCII), ints(0, 1, reply.length), reply));
        out.flush();
        return key;
    }

    private static byte[] inflate(byte[] data) throws Exception {
        Inflater inflater = new Inflater();
        inflater.setInput(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!inflater.finished()) {
            int n = inflater.inflate(buf);
            if (n == 0 && inflater.needsInput()) {
                break;
            }
            out.write(buf, 0, n);
        }
        inflater.end();
        return out.toByteArray();
    }

    private static byte[] deflate(byte[] data) {
        Deflater deflater = new Deflater();
        deflater.setInput(data);
        deflater.finish();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) {
            out.write(buf, 0, deflater.deflate(buf));
        }
        deflater.end();
        return out.toByteArray();
    }

    /** The body by message type: 0 plain, 1 AES, 2 zlib, 3 AES then zlib, 4 zlib then AES. */
    private static byte[] decode(int msgType, byte[] body, byte[] key) throws Exception {
        switch (msgType) {
            case 1:
                return aes(Cipher.DECRYPT_MODE, key, body);
            case 2:
                return inflate(body);
            case 3:
                return aes(Cipher.DECRYPT_MODE, key, inflate(body));
            case 4:
                return inflate(aes(Cipher.DECRYPT_MODE, key, body));
            default:
                return body;
        }
    }

    private static byte[] encode(int msgType, byte[] text, byte[] key) throws Exception {
        switch (msgType) {
            case 1:
                return aes(Cipher.ENCRYPT_MODE, key, text);
            case 2:
                return deflate(text);
            case 3:
                return deflate(aes(Cipher.ENCRYPT_MODE, key, text));
            case 4:
                return aes(Cipher.ENCRYPT_MODE, key, deflate(text));
            default:
                return text;
        }
    }

    /**
     * Reads one "TK" request (84-byte header: flowNo, version, companyId, systemId, msgType, size,
     * original size, funcType, funcNo, reserved, sign flag, signature, trailer), runs its funcNo
     * and writes the answer with the same flow number and message type.
     */
    private static void answer(StandInServer server, DataInputStream in, OutputStream out, String sessionKey) throws Exception {
        byte[] header = new byte[84];
        in.readFully(header);
        ByteBuffer h = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN);
        int flowNo = h.getInt(0);
        int msgType = header[32];
        int size = h.getInt(33);
        int funcNo = h.getInt(43);
        byte[] body = new byte[size];
        in.readFully(body);
        byte[] key = sessionKey.getBytes(StandardCharsets.US_ASCII);
        Map<String, String> params = new LinkedHashMap<>();
        Object reply;
        String sign = new String(header, 52, 16, StandardCharsets.US_ASCII);
        if (!md5(concat(key, body)).substring(0, 16).equals(sign)) {
            reply = error("-100", "bad signature");
        } else {
            JsonObject request = new JsonParser().parse(new String(decode(msgType, body, key), GBK)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : request.entrySet()) {
                params.put(entry.getKey(), entry.getValue().isJsonNull() ? null : entry.getValue().getAsString());
            }
            params.putIfAbsent("funcNo", String.valueOf(funcNo));
            reply = server.dispatch(params);
        }
        String text = reply instanceof String ? (String) reply : server.gson().toJson(reply);
        byte[] plain = text.getBytes(GBK);
        byte[] data = encode(msgType, plain, key);
        ByteBuffer answer = ByteBuffer.allocate(84).order(ByteOrder.LITTLE_ENDIAN);
        answer.putInt(0, flowNo);
        answer.put(32, (byte) msgType);
        answer.putInt(33, data.length);
        answer.putInt(37, plain.length);
        answer.putInt(43, funcNo);
        answer.putInt(47, 0);
        byte[] signature = md5(concat(key, data)).substring(0, 16).getBytes(StandardCharsets.US_ASCII);
        byte[] head = answer.array();
        System.arraycopy(signature, 0, head, 52, 16);
        synchronized (out) {
            out.write(concat("TK".getBytes(StandardCharsets.US_ASCII), head, data));
            out.flush();
        }
    }
}
