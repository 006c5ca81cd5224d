package com.drateto.core.controller;

import com.drateto.core.bean.SiteFilterBean;
import com.drateto.core.manager.CacheManager;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The ping round after the auth reply: every site of the reply is pinged once. Without market
 * info in the reply, the round itself completes the registration (bus event 5 once each market
 * has an answering site).
 */
public class AuthPingController {

    public void ping() {
        start(true);
    }

    /**
     * The reply's market info is kept first, with its time, so that the checks that run as the
     * registration completes already reuse the new token instead of registering again.
     */
    public void pingWithMarketInfo(String marketInfoJson) {
        new MarketInfoController().saveMarketInfo(marketInfoJson);
        start(false);
    }

    private void start(boolean authRequired) {
        List<SiteFilterBean> beans = CacheManager.siteBeans();
        ConcurrentHashMap<String, String> pending = new ConcurrentHashMap<>();
        for (SiteFilterBean bean : beans) {
            for (String market : bean.getMarket()) {
                pending.put(market, market);
            }
        }
        PingController controller = new PingController();
        controller.initAuthPing(beans.size(), authRequired, pending);
        for (SiteFilterBean bean : beans) {
            controller.pingIpFromAuthOrEcho(bean);
        }
    }
}
