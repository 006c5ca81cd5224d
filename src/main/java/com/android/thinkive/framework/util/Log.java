package com.android.thinkive.framework.util;

import com.android.thinkive.framework.util.logger.Logger;

/**
 * The framework's log: android.util.Log under one tag, and the Logger adapters (the server log),
 * with the switches the framework reads.
 */
public class Log {

    private static final String TAG = "JalvirexFramework";

    /** Master switch of this log. */
    public static boolean enabled = true;
    public static boolean isDebug = true;
    public static boolean debugEnabled = true;
    /** Message bus logs (MessageService). */
    public static boolean logEnabled = true;
    public static boolean messageLogEnabled = false;
    /** H5 console output (TkWebChromeClient). */
    public static boolean isOutput = true;
    public static boolean isOutputPerformance = false;

    public static void d(String msg) {
        if (enabled && debugEnabled) {
            android.util.Log.d(TAG, String.valueOf(msg));
            Logger.log(android.util.Log.DEBUG, TAG, String.valueOf(msg));
        }
    }

    public static void d(String msg, Throwable tr) {
        if (enabled && debugEnabled) {
            android.util.Log.d(TAG, String.valueOf(msg), tr);
        }
    }

    public static void i(String msg) {
        if (enabled) {
            android.util.Log.i(TAG, String.valueOf(msg));
            Logger.log(android.util.Log.INFO, TAG, String.valueOf(msg));
        }
    }

    public static void w(String msg) {
        if (enabled) {
            android.util.Log.w(TAG, String.valueOf(msg));
            Logger.log(android.util.Log.WARN, TAG, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        if (enabled) {
            android.util.Log.e(TAG, String.valueOf(msg));
            Logger.log(android.util.Log.ERROR, TAG, String.valueOf(msg));
        }
    }

    public static void e(String msg, Throwable tr) {
        if (enabled) {
            android.util.Log.e(TAG, String.valueOf(msg), tr);
            Logger.log(android.util.Log.ERROR, TAG, msg + "\n" + android.util.Log.getStackTraceString(tr));
        }
    }
}
