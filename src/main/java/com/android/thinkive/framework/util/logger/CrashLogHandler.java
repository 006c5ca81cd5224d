package com.android.thinkive.framework.util.logger;

import android.app.Application;

import com.android.thinkive.framework.util.Log;

/**
 * Logs an uncaught exception with its thread, then hands it to the handler that was in place.
 */
public class CrashLogHandler implements Thread.UncaughtExceptionHandler {

    private static final CrashLogHandler INSTANCE = new CrashLogHandler();
    private Thread.UncaughtExceptionHandler previous;

    public static CrashLogHandler getInstance() {
        return INSTANCE;
    }

    public void init(Application app) {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current != this) {
            previous = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Log.e("crash in thread " + thread.getName(), throwable);
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
