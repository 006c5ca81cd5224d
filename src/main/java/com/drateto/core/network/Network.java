package com.drateto.core.network;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.drateto.core.disklrucache.L;
import com.drateto.core.listener.SSEActivityLifeCycleCallback;
import com.drateto.core.model.XmlModel;
import com.drateto.core.util.SseSerializable;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The SDK's site table: for each signature (market, "auth", "echo", "pb", "tcpsh"...) the list of
 * servers, best first. Lists come from the auth reply, the getServerIP reply or the stored
 * All_ServerIP text (a JSON object of signature to address array). The first auth/echo servers
 * come from the app's string resource "drateto_auth_server" (comma separated), the setting that
 * points the SDK at its service.
 */
public class Network implements SseSerializable {

    public static Context context;
    /** 0 registered, 1 registering, 2 failed, -1 forced restart. */
    public static volatile int authState = -1;
    public static boolean sdkRelease = true;

    private static volatile Network instance;

    public final ConcurrentHashMap<String, String[]> serverIps = new ConcurrentHashMap<>();
    /** Last ping state per market ("pingsuccess", "pingfail", "pingfinish"). */
    public final ConcurrentHashMap<String, String> serverStates = new ConcurrentHashMap<>();
    /** Markets whose site changed during the current ping round. */
    public final ConcurrentHashMap<String, String> switchedMarkets = new ConcurrentHashMap<>();
    /** Markets with no server left to fall back to. */
    public final ConcurrentHashMap<String, String> invalidMarkets = new ConcurrentHashMap<>();

    public static Network getInstance() {
        if (instance == null) {
            synchronized (Network.class) {
                if (instance == null) {
                    instance = new Network();
                }
            }
        }
        return instance;
    }

    private static boolean lifecycleRegistered;

    /**
     * Keeps the application context; the first call also registers SSEActivityLifeCycleCallback,
     * which disconnects the push in the background and reconnects it in the foreground.
     */
    public void setContext(Context ctx) {
        if (ctx != null) {
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
            synchronized (Network.class) {
                if (!lifecycleRegistered && context instanceof Application) {
                    ((Application) context).registerActivityLifecycleCallbacks(new SSEActivityLifeCycleCallback());
                    lifecycleRegistered = true;
                }
            }
        }
    }

    /** First server of the signature, or null. */
    public String getServerIP(String signature) {
        if (signature == null) {
            return null;
        }
        String[] ips = serverIps.get(signature);
        if (ips == null || ips.length == 0 || TextUtils.isEmpty(ips[0])) {
            return null;
        }
        return ips[0];
    }

    /** First server of the signature with "/" + version appended (the base URL of a request). */
    public String getServerIP(String signature, String version) {
        String ip = getServerIP(signature);
        if (ip == null || TextUtils.isEmpty(version)) {
            return ip;
        }
        return ip + "/" + version;
    }

    public int getServerIPSize(String signature) {
        String[] ips = signature == null ? null : serverIps.get(signature);
        return ips == null ? 0 : ips.length;
    }

    public void addServerIP(String signature, String[] ips) {
        if (signature != null && ips != null) {
            serverIps.put(signature, ips);
        }
    }

    /** Auth servers from the getServerIP reply: echo and auth use them, and they are kept. */
    public void addAuthServerIP(String[] ips) {
        if (ips == null || ips.length == 0) {
            return;
        }
        serverIps.put("auth", ips);
        serverIps.put("echo", ips.clone());
        XmlModel.getInstance().putAuth(TextUtils.join(",", ips));
    }

    /** Fills the echo and auth lists, when missing, from the stored list or the app setting. */
    public void getAuthServerIP() {
        if (getServerIPSize("echo") > 0 && getServerIPSize("auth") > 0) {
            return;
        }
        String list = null;
        try {
            list = XmlModel.getInstance().getAuth();
        } catch (Exception e) {
            L.printStackTrace(e);
        }
        if (TextUtils.isEmpty(list) && context != null) {
            int id = context.getResources().getIdentifier("drateto_auth_server", "string", context.getPackageName());
            if (id != 0) {
                list = context.getString(id);
            }
        }
        if (TextUtils.isEmpty(list)) {
            return;
        }
        String[] ips = list.split(",");
        serverIps.put("echo", ips);
        serverIps.put("auth", ips.clone());
    }

    /** Moves the failed server to the end of the signature's list. */
    public void changeServerIP(String signature, String baseUrl, HttpData data) {
        String[] ips = signature == null ? null : serverIps.get(signature);
        if (ips == null || ips.length < 2 || baseUrl == null) {
            return;
        }
        List<String> list = new ArrayList<>(Arrays.asList(ips));
        for (String ip : ips) {
            if (baseUrl.equals(ip) || baseUrl.startsWith(ip + "/")) {
                list.remove(ip);
                list.add(ip);
                break;
            }
        }
        serverIps.put(signature, list.toArray(new String[0]));
    }

    /** Moves the failed push address to the end of the tcp market's list. */
    public void changeTCPServerIP(String tcpMarket, String address) {
        changeServerIP(tcpMarket, address, null);
    }

    public void changeServerTypeOrLevel(String market, String state) {
        if (market == null) {
            return;
        }
        serverStates.put(market.replace("tcp", ""), state);
        if ("pingfinish".equals(state)) {
            switchedMarkets.remove(market);
        } else {
            switchedMarkets.put(market, state);
        }
    }

    /** The whole table as stored text. */
    public String getAllServerIP() {
        return toText(serverIps);
    }

    /** Takes every list of a getServerIP reply into the table and returns the whole table as text. */
    public String getAllServerIP(Hashtable ipMapping) {
        for (Object key : ipMapping.keySet()) {
            Object value = ipMapping.get(key);
            if (value instanceof String[]) {
                serverIps.put(String.valueOf(key), (String[]) value);
            }
        }
        return getAllServerIP();
    }

    public ConcurrentHashMap<String, String[]> restoreAllServerIPWithReturn(String text) {
        ConcurrentHashMap<String, String[]> map = parse(text);
        serverIps.putAll(map);
        return map;
    }

    public void restoreSiteByMarket(String market, String text) {
        String[] ips = parse(text).get(market);
        if (ips != null) {
            serverIps.put(market, ips);
        }
    }

    /** The "tcp..." lists of the stored text. */
    public HashMap<String, List<String>> getAllTcpMarketIP(String text) {
        HashMap<String, List<String>> result = new HashMap<>();
        for (Map.Entry<String, String[]> entry : parse(text).entrySet()) {
            if (entry.getKey().startsWith("tcp")) {
                result.put(entry.getKey(), new ArrayList<>(Arrays.asList(entry.getValue())));
            }
        }
        return result;
    }

    private static String toText(Map<String, String[]> map) {
        JSONObject json = new JSONObject();
        try {
            for (Map.Entry<String, String[]> entry : map.entrySet()) {
                JSONArray array = new JSONArray();
                for (String ip : entry.getValue()) {
                    array.put(ip);
                }
                json.put(entry.getKey(), array);
            }
        } catch (Exception e) {
            L.printStackTrace(e);
        }
        return json.toString();
    }

    private static ConcurrentHashMap<String, String[]> parse(String text) {
        ConcurrentHashMap<String, String[]> map = new ConcurrentHashMap<>();
        if (TextUtils.isEmpty(text)) {
            return map;
        }
        try {
            JSONObject json = new JSONObject(text);
            for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                String key = it.next();
                JSONArray array = json.optJSONArray(key);
                if (array == null) {
                    continue;
                }
                String[] ips = new String[array.length()];
                for (int i = 0; i < ips.length; i++) {
                    ips[i] = array.optString(i);
                }
                map.put(key, ips);
            }
        } catch (Exception e) {
            L.printStackTrace(e);
        }
        return map;
    }
}
