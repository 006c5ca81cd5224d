/*
 * Static front end for logging: each level method drops the call unless the global level is high
 * enough and the needed argument is present, then hands tag, message and throwable to whatever
 * ILogger LoggerManager holds. init installs a DefaultLogger; until a logger is set, getLogger
 * returns null and every call is discarded without output. The public flags androidLogEnabled and
 * fileLogEnabled are read by DefaultLogger to choose console and file output.
 */
package com.jalvirex.push.util;

import android.content.Context;

import com.jalvirex.push.util.log.DefaultLogger;
import com.jalvirex.push.util.log.ILogger;
import com.jalvirex.push.util.log.LoggerManager;

public class LogUtils {
    /**
     * Levels are ordered so that a call at level L is logged only when logLevel >= L; LEVEL_OFF at
     * 0 sits below LEVEL_ERROR, so it suppresses even errors.
     */
    public static final int LEVEL_OFF     = 0;
    public static final int LEVEL_ERROR   = 1;
    public static final int LEVEL_WARN    = 2;
    public static final int LEVEL_INFO    = 3;
    public static final int LEVEL_DEBUG   = 4;
    public static final int LEVEL_VERBOSE = 5;

    /**
     * Starts at DEBUG, so verbose calls are dropped until the level is raised to LEVEL_VERBOSE; as
     * a public field it can also be assigned directly, bypassing the check in setLogLevel.
     */
    public static int logLevel = LEVEL_DEBUG;
    public static boolean androidLogEnabled = true;
    public static boolean fileLogEnabled = true;
    private static String defaultTag = "TKPush";

    /**
     * Must run before logging if no other logger was set; it replaces any logger LoggerManager
     * already holds.
     */
    public static void init(Context context) {
        setLogger(new DefaultLogger(context));
    }

    public static int getLogLevel() {
        return logLevel;
    }

    /**
     * 设置日志级别，VERBOSE, DEBUG, INFO, WARN, ERROR, OFF
     */
    public static void setLogLevel(int logLevel) {
        // Accepts only the six constants 0 to 5; any other value, such as 6 or -1, throws and
        // leaves the current level unchanged.
        if (logLevel == LEVEL_ERROR ||
                logLevel == LEVEL_WARN ||
                logLevel == LEVEL_INFO ||
                logLevel == LEVEL_DEBUG ||
                logLevel == LEVEL_VERBOSE ||
                logLevel == LEVEL_OFF) {
            LogUtils.logLevel = logLevel;
        } else {
            throw new IllegalArgumentException("error log level : " + logLevel);
        }
    }

    /**
     * 设置日志输出工具
      */
    public static void setLogger(ILogger logger) {
        LoggerManager.setLogger(logger);
    }

    public static ILogger getLogger() {
        return LoggerManager.getLogger();
    }

    /*
     * VERBOSE
     */

    public static void v(String message) {
        // Single-argument overloads use the fixed tag held in defaultTag.
        v(defaultTag, message);
    }

    public static void v(Throwable throwable) {
        v(defaultTag, throwable);
    }

    public static void v(String tag, Throwable throwable) {
        v(tag, throwable, null);
    }

    /**
     * Throwable overloads require a non-null throwable but allow a null message, while the string
     * overloads require a non-null message instead. Example: with logLevel at DEBUG (4), 4 <
     * LEVEL_VERBOSE (5), so this returns before the logger is touched.
     */
    public static void v(String tag, Throwable throwable, String message) {
        if (throwable == null || logLevel < LEVEL_VERBOSE) return;
        // Calls made before init, or after setLogger(null), end here without output.
        if (getLogger() == null) return;

        getLogger().v(tag, message, throwable);
    }

    /**
     * 打印verbose日志
     *
     * @param tag tag
     * @param message message
     */
    public static void v(String tag, String message) {
        if (message == null || logLevel < LEVEL_VERBOSE) return;
        if (getLogger() == null) return;

        getLogger().v(tag, message);
    }

    /*
     * DEBUG
     */

    public static void d(String message) {
        d(defaultTag, message);
    }

    public static void d(Throwable throwable) {
        d(defaultTag, throwable);
    }

    public static void d(String tag, Throwable throwable) {
        d(tag, throwable, null);
    }

    public static void d(String tag, Throwable throwable, String message) {
        if (throwable == null || logLevel < LEVEL_DEBUG) return;

        if (getLogger() == null) return;
        getLogger().d(tag, message, throwable);
    }

    public static void d(String tag, String message) {
        if (message == null || logLevel < LEVEL_DEBUG) return;

        if (getLogger() == null) return;
        getLogger().d(tag, message);
    }

    /*
     * INFO
     */

    public static void i(String message) {
        i(defaultTag, message);
    }

    public static void i(Throwable throwable) {
        i(defaultTag, throwable);
    }

    public static void i(String tag, Throwable throwable) {
        i(tag, throwable, null);
    }

    public static void i(String tag, Throwable throwable, String message) {
        if (throwable == null || logLevel < LEVEL_INFO) return;

        if (getLogger() == null) return;
        getLogger().i(tag, message, throwable);
    }

    public static void i(String tag, String message) {
        if (message == null || logLevel < LEVEL_INFO) return;

        if (getLogger() == null) return;
        getLogger().i(tag, message);
    }

    /*
     * WARN
     */

    public static void w(String message) {
        w(defaultTag, message);
    }

    public static void w(Throwable throwable) {
        w(defaultTag, throwable);
    }

    /**
     * Only WARN and ERROR have a (Throwable, String) overload that keeps the default tag while
     * adding a message.
     */
    public static void w(Throwable throwable, String message) {
        w(defaultTag, throwable, message);
    }

    public static void w(String tag, Throwable throwable) {
        w(tag, throwable, null);
    }

    public static void w(String tag, Throwable throwable, String message) {
        if (throwable == null || logLevel < LEVEL_WARN) return;

        if (getLogger() == null) return;
        getLogger().w(tag, message, throwable);
    }

    public static void w(String tag, String message) {
        if (message == null || logLevel < LEVEL_WARN) return;

        if (getLogger() == null) return;
        getLogger().w(tag, message);
    }

    /*
     * ERROR
     */

    public static void e(String message) {
        e(defaultTag, message);
    }

    public static void e(Throwable throwable) {
        e(defaultTag, throwable);
    }

    public static void e(Throwable throwable, String message) {
        e(defaultTag, throwable, message);
    }

    public static void e(String tag, Throwable throwable) {
        e(tag, throwable, null);
    }

    public static void e(String tag, Throwable throwable, String message) {
        // LEVEL_ERROR is 1, so errors are dropped only when logLevel is LEVEL_OFF.
        if (throwable == null || logLevel < LEVEL_ERROR) return;

        if (getLogger() == null) return;
        getLogger().e(tag, message, throwable);
    }

    public static void e(String tag, String message) {
        if (message == null || logLevel < LEVEL_ERROR) return;

        if (getLogger() == null) return;
        getLogger().e(tag, message);
    }
}
