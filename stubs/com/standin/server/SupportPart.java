/*
 * Stand-in server handlers of the support libraries (not part of the app): the version check
 * (funcNo 1108001) that NewUpgradeManager reads, and the download of the offered package.
 */
package com.standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers version check 1108001 with the entry of support/versions.json that has the highest
 * version_code among those whose soft_no is the asked one or "*". The first entry wins a tie, and
 * no match gives empty results. Its fields are copied as strings, and download_url points at
 * /support/download/CODE.apk on this server. That download handler finds the entry by code and
 * streams size_bytes bytes, byte n being (code + n) cast to byte, or answers 404.
 */
public class SupportPart implements StandInServer.Part {

    private static final String DOWNLOAD_PATH = "/support/download/";

    @Override
    public void register(final StandInServer server) {
        server.funcNo("1108001", new StandInServer.FuncHandler() {
            @Override
            public Object handle(Map<String, String> params) {
                return versionCheck(params);
            }
        });
        server.http(DOWNLOAD_PATH, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                download(exchange);
            }
        });
    }

    /** The newest version for the asking app (soft_no, or "*" for any). */
    static JsonObject latest(String softNo) {
        JsonObject best = null;
        for (JsonElement element : StandInServer.data("support/versions.json").getAsJsonArray()) {
            JsonObject version = element.getAsJsonObject();
            String soft = version.get("soft_no").getAsString();
            if (!"*".equals(soft) && !soft.equals(softNo)) {
                continue;
            }
            if (best == null || version.get("version_code").getAsInt() > best.get("version_code").getAsInt()) {
                best = version;
            }
        }
        return best;
    }

    static Object versionCheck(Map<String, String> params) {
        Map<String, Object> reply = new LinkedHashMap<>();
        JsonObject version = latest(params.get("soft_no"));
        List<Map<String, Object>> results = new ArrayList<>();
        if (version != null) {
            Map<String, Object> row = new LinkedHashMap<>();
            for (String key : new String[]{"version_code", "version_name", "description", "soft_name",
                    "is_force", "update_type", "md_update_num"}) {
                row.put(key, version.get(key).getAsString());
            }
            row.put("soft_no", params.get("soft_no"));
            row.put("download_url", "http://127.0.0.1:" + StandInServer.HTTP_PORT + DOWNLOAD_PATH
                    + version.get("version_code").getAsString() + ".apk");
            results.add(row);
        }
        reply.put("error_no", "0");
        reply.put("error_info", "");
        reply.put("results", results);
        return reply;
    }

    /** /support/download/CODE.apk: a package of the version's size, its bytes made from the code. */
    private static void download(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(DOWNLOAD_PATH.length());
        String code = name.replace(".apk", "");
        JsonObject found = null;
        JsonArray versions = StandInServer.data("support/versions.json").getAsJsonArray();
        for (JsonElement element : versions) {
            if (element.getAsJsonObject().get("version_code").getAsString().equals(code)) {
                found = element.getAsJsonObject();
            }
        }
        if (found == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        int size = found.get("size_bytes").getAsInt();
        exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        exchange.sendResponseHeaders(200, size);
        OutputStream out = exchange.getResponseBody();
        byte[] chunk = new byte[4096];
        int seed = Integer.parseInt(code);
        for (int written = 0; written < size; written += chunk.length) {
            for (int i = 0; i < chunk.length; i++) {
                chunk[i] = (byte) (seed + written + i);
            }
            out.write(chunk, 0, Math.min(chunk.length, size - written));
        }
        out.close();
    }
}
