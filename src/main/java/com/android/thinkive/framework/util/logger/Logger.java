package com.android.thinkive.framework.util.logger;

import com.android.thinkive.framework.util.Log;

/**
 * Tagged log lines, written through the framework's Log.
 */
public class Logger {

    public static void d(String tag, Object message) {
        Log.d(tag + " | " + message);
    }

    public static void e(String tag, String message) {
        Log.e(tag + " | " + message);
    }

    public static void e(String tag, String message, Throwable throwable) {
        Log.e(tag + " | " + message, throwable);
    }
}
