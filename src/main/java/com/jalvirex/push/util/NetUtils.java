/*
 * Tells whether a connected network is active through ConnectivityManager, using the application
 * context that init stores; until init runs, checkNet reports no network.
 */
package com.jalvirex.push.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态检查, 重连前判断是否有可用网络
 */
public class NetUtils {

    private static Context appContext;

    public static void init(Context context) {
        // Only the application context is kept, so the static field holds no activity.
        appContext = context.getApplicationContext();
    }

    /**
     * 有连接中的网络时返回 true; 未 init 时返回 false
     */
    public static boolean checkNet() {
        if (appContext == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // getActiveNetworkInfo is null when there is no default network, and a network can exist
        // while still connecting, hence both checks.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
