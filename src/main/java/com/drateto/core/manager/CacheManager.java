package com.drateto.core.manager;

import com.drateto.core.bean.SiteFilterBean;
import com.drateto.core.controller.AuthController;
import com.drateto.core.controller.GetServerIpController;
import com.drateto.core.controller.PingController;
import com.drateto.core.disklrucache.L;
import com.drateto.core.mitakebus.BusEvent;
import com.drateto.core.mitakebus.BusMessage;
import com.drateto.core.mitakebus.EventBus2;
import com.drateto.core.network.Network;
import com.drateto.core.request.RegisterRequest;
import com.drateto.core.response.RegisterResponse;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * Runs the SDK's HTTP requests on its thread pool and keeps the site lists: it takes them from
 * the auth reply and the getServerIP reply, and pings them to put the answering servers first.
 */
public class CacheManager {
    private static volatile CacheManager instance;

    private final ExecutorService executor = Executors.newFixedThreadPool(6);
    private final ConcurrentHashMap<Runnable, Future<?>> running = new ConcurrentHashMap<>();
    private PingAction pingAction;

    public static CacheManager getInstance() {
        if (instance == null) {
            synchronized (CacheManager.class) {
                if (instance == null) {
                    instance = new CacheManager();
                }
            }
        }
        return instance;
    }

    public void execute(final Runnable runnable) {
        FutureTask<Void> task = new FutureTask<>(new Runnable() {
            @Override
            public void run() {
                try {
                    runnable.run();
                } finally {
                    running.remove(runnable);
                }
            }
        }, null);
        running.put(runnable, task);
        executor.execute(task);
    }

    public void cancel(Runnable runnable) {
        Future<?> future = runnable == null ? null : running.remove(runnable);
        if (future != null) {
            future.cancel(false);
        }
    }

    public void cancelAll() {
        for (Future<?> future : running.values()) {
            future.cancel(false);
        }
        running.clear();
    }

    public void setPingAction(PingAction pingAction) {
        this.pingAction = pingAction;
    }

    /** Version of the auth service's URL. */
    public String getRequestOption() {
        return "v1";
    }

    /** Path of the server-list request on the "pb" site. */
    public String getIpPath() {
        return "/getAppServerIP";
    }

    /** Version of the server-list request's URL. */
    public String getIpParam() {
        return "v1";
    }

    /**
     * Takes the server lists of the auth reply's "service" object (each key an array of
     * {"ip": address}), then tells AuthController that the reply is in (bus event 0).
     */
    public void updateServerIps(JSONObject service) throws Exception {
        for (Iterator<String> it = service.keys(); it.hasNext(); ) {
            String key = it.next();
            if ("trade".equals(key)) {
                continue;
            }
            JSONArray array = service.optJSONArray(key);
            if (array == null) {
                continue;
            }
            List<String> ips = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                Object entry = array.get(i);
                String ip = entry instanceof JSONObject ? ((JSONObject) entry).optString("ip", "") : String.valueOf(entry);
                if (!ip.isEmpty()) {
                    ips.add(ip);
                }
            }
            Network.getInstance().addServerIP(key, ips.toArray(new String[0]));
        }
        EventBus2.getInstance().post(new BusEvent(0, true), AuthController.class);
    }

    /** A still valid token: the stored site lists are taken back and registration is complete. */
    public void restoreServerIps(String allServerIp) {
        Network.getInstance().restoreAllServerIPWithReturn(allServerIp);
        RegisterResponse response = new RegisterResponse();
        response.registered = true;
        EventBus2.getInstance().post(new BusEvent(5, true, response), RegisterRequest.class);
    }

    /**
     * After registration the server list is polled (once: a new token's market info, which
     * AuthPingController kept as its auth reply came in, may have started the polling already).
     */
    public void onAuthenticated() {
        GetServerIpController.getInstance();
        EventBus2.getInstance().post(new BusMessage(5, ""), GetServerIpController.class);
    }

    /** A new server list: the lists are taken and pinged. */
    public void changeServerIp(String allServerIp, String ip) {
        Network.getInstance().restoreAllServerIPWithReturn(allServerIp);
        ping();
    }

    public void onServerIpFailed(Object response, String ip) {
        L.e("CacheManager", "getServerIP failed " + ip);
    }

    /**
     * Pings every HTTP site once; PingController reorders the lists as the answers come in.
     * Returns whether a round was started.
     */
    public boolean ping() {
        if (pingAction != null) {
            return pingAction.ping();
        }
        List<SiteFilterBean> beans = siteBeans();
        if (beans.isEmpty()) {
            return false;
        }
        PingController controller = new PingController();
        controller.initPingCount(beans.size(), false);
        for (SiteFilterBean bean : beans) {
            controller.pingGetServerIp(bean);
        }
        return true;
    }

    /** One bean per distinct address of the selectable (HTTP market) sites. */
    public static List<SiteFilterBean> siteBeans() {
        Map<String, SiteFilterBean> byIp = new LinkedHashMap<>();
        for (Map.Entry<String, String[]> entry : Network.getInstance().serverIps.entrySet()) {
            if (!PingController.isSelectableIp(entry.getKey())) {
                continue;
            }
            for (String ip : entry.getValue()) {
                SiteFilterBean bean = byIp.get(ip);
                if (bean == null) {
                    bean = new SiteFilterBean(ip);
                    byIp.put(ip, bean);
                }
                bean.getMarket().add(entry.getKey());
            }
        }
        return new ArrayList<>(byIp.values());
    }
}
