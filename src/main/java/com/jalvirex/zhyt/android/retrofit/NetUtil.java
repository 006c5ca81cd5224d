package com.jalvirex.zhyt.android.retrofit;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state, read through the context kept by AppUtils.init.
 */
public class NetUtil {

    /**
     * True when a connected network is available (also true before AppUtils.init, when it can't
     * be told).
     */
    public static boolean isNetworkAvailable() {
        Context context = AppUtils.getContext();
        if (context == null) {
            return true;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
