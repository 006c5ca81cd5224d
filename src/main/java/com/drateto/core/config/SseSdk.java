/*
 * Static entry point that applies a DratetoConfig. It copies the appkey into AppInfo, calls
 * Network.getAuthServerIP and builds AppInfo. It installs a new PingAction in CacheManager only
 * for NO_PING, then fetches the MarketPermission singleton. setDebug sets L.debugEnabled.
 */
package com.drateto.core.config;

import com.drateto.core.AppInfo;
import com.drateto.core.manager.CacheManager;
import com.drateto.core.manager.PingAction;
import com.drateto.core.disklrucache.L;
import com.drateto.core.network.Network;
import com.drateto.core.permission.MarketPermission;

public class SseSdk {
    public static MarketPermission permission() {
        return MarketPermission.getInstance();
    }

    public static void setConfig(DratetoConfig config) {
        AppInfo.accountName = config.appkey;
        HttpChangeMode mode = config.httpChangeMode;
        Network.getInstance().getAuthServerIP();
        AppInfo.build();
        if(mode != null) {
            switch(mode) {
                case NO_PING:
                    CacheManager.getInstance().setPingAction(new PingAction());
            }
        }

        permission();
    }

    public static void setDebug(boolean debug) {
        L.debugEnabled = debug;
    }
}
