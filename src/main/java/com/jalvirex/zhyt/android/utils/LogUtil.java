package com.jalvirex.zhyt.android.utils;

import android.util.Log;

/**
 * The app's log, written only in debug builds.
 */
public class LogUtil {

    public static void i(String tag, String msg) {
        if (com.jalvirex.zhyt.android.BuildConfig.DEBUG) {
            Log.i(tag, msg);
        }
    }
}
