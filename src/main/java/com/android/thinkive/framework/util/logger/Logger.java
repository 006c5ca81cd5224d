package com.android.thinkive.framework.util.logger;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands log lines to the registered adapters (the framework's Log writes through it; the server
 * log is one adapter, ServerLogAdapter). Priorities are android.util.Log's (DEBUG 3 ... ERROR 6).
 */
public class Logger {

    private static final List<LogAdapter> ADAPTERS = new CopyOnWriteArrayList<>();

    public static void addLogAdapter(LogAdapter adapter) {
        ADAPTERS.add(adapter);
    }

    /** True when an adapter of this class is registered (the bootstrap adds the server log once). */
    public static boolean hasLogAdapter(Class<? extends LogAdapter> type) {
        for (LogAdapter adapter : ADAPTERS) {
            if (type.isInstance(adapter)) {
                return true;
            }
        }
        return false;
    }

    public static void log(int priority, String tag, String message) {
        for (LogAdapter adapter : ADAPTERS) {
            if (adapter.isLoggable(priority, tag)) {
                adapter.log(priority, tag, message);
            }
        }
    }

    public static void d(String tag, Object message) {
        com.android.thinkive.framework.util.Log.d(tag + " | " + message);
    }

    public static void e(String tag, String message) {
        com.android.thinkive.framework.util.Log.e(tag + " | " + message);
    }

    public static void e(String tag, String message, Throwable throwable) {
        com.android.thinkive.framework.util.Log.e(tag + " | " + message, throwable);
    }
}
