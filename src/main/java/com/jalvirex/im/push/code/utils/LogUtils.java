/*
 * A static logging facade that filters calls by a numeric level and forwards the rest to whatever
 * ILogger LoggerManager currently holds. Every overload ends in a tag-and-message or
 * tag-throwable-and-message method. That method drops the call when its message or throwable is
 * null, when logLevel is below the call's level, or when no logger is registered, so nothing is
 * emitted until init or setLogger has run. The one-argument overloads fill in the default tag.
 */
package com.jalvirex.im.push.code.utils;

import android.content.Context;

import com.jalvirex.im.push.code.log.DefaultLogger;
import com.jalvirex.im.push.code.log.ILogger;
import com.jalvirex.im.push.code.log.LoggerManager;

public class LogUtils {
    /**
     * Levels are ordered: a call at level N is emitted only while logLevel is at least N.
     * LEVEL_OFF (0) therefore suppresses even errors, and LEVEL_VERBOSE (5) lets everything
     * through.
     */
    public static final int LEVEL_OFF = 0;
    public static final int LEVEL_ERROR = 1;
    public static final int LEVEL_WARN = 2;
    public static final int LEVEL_INFO = 3;
    public static final int LEVEL_DEBUG = 4;
    public static final int LEVEL_VERBOSE = 5;
    /**
     * Defaults to debug, so verbose calls are dropped until the level is raised.
     */
    public static int logLevel = LEVEL_DEBUG;
    public static boolean loggable = true;
    public static boolean traceEnabled = true;
    /**
     * The tag used by the overloads that take no tag argument.
     */
    private static String defaultTag = "TKPush";

    public static void init(Context context) {
        // Installs a DefaultLogger built from the given context through setLogger.
        setLogger(new DefaultLogger(context));
    }

    public static int getLogLevel() {
        return logLevel;
    }

    public static void setLogLevel(int logLevel) {
        // Accepts only the six defined constants. For example, setLogLevel(6) or setLogLevel(-1)
        // throws IllegalArgumentException and leaves the current level unchanged.
        if (logLevel == LEVEL_ERROR || logLevel == LEVEL_WARN || logLevel == LEVEL_INFO || logLevel == LEVEL_DEBUG || logLevel == LEVEL_VERBOSE || logLevel == LEVEL_OFF) {
            LogUtils.logLevel = logLevel;
            return;
        } else {
            throw new IllegalArgumentException("error log level : " + logLevel);
        }
    }


    public static void setLogger(ILogger logger) {
        LoggerManager.setLogger(logger);
    }

    public static ILogger getLogger() {
        return LoggerManager.getLogger();
    }


    public static void v(String msg) {
        v(defaultTag, msg);
    }

    public static void v(Throwable throwable) {
        v(defaultTag, throwable);
    }

    public static void v(String tag, Throwable throwable) {
        v(tag, throwable, null);
    }

    public static void v(String tag, Throwable throwable, String msg) {
        // The throwable variants require a non-null throwable but allow a null message, which is
        // what the two-argument overloads pass.
        if (throwable == null || logLevel < LEVEL_VERBOSE)
            return;
        // getLogger is looked up on each call, so a logger installed later takes effect on the
        // next call.
        if (getLogger() == null)
            return;
        getLogger().v(tag, msg, throwable);
    }

    public static void v(final String tag, String msg) {
        // The message variants drop a null message outright instead of logging the text "null".
        if (msg == null || logLevel < LEVEL_VERBOSE)
            return;
        if (getLogger() == null)
            return;
        getLogger().v(tag, msg);
    }

    public static void d(String msg) {
        d(defaultTag, msg);
    }

    public static void d(Throwable throwable) {
        d(defaultTag, throwable);
    }

    public static void d(String tag, Throwable throwable) {
        d(tag, throwable, null);
    }

    public static void d(final String tag, Throwable throwable, String msg) {
        if (throwable == null || logLevel < LEVEL_DEBUG)
            return;
        if (getLogger() == null)
            return;
        getLogger().d(tag, msg, throwable);
    }


    public static void d(final String tag, String msg) {
        if (msg == null || logLevel < LEVEL_DEBUG)
            return;
        if (getLogger() == null)
            return;
        getLogger().d(tag, msg);
    }

    public static void i(String msg) {
        i(defaultTag, msg);
    }

    public static void i(Throwable throwable) {
        i(defaultTag, throwable);
    }

    public static void i(String tag, Throwable throwable) {
        i(tag, throwable, null);

    }

    public static void i(String tag, Throwable throwable, String msg) {
        if (throwable == null || logLevel < LEVEL_INFO)
            return;
        if (getLogger() == null)
            return;
        getLogger().i(tag, msg, throwable);
    }

    public static void i(final String tag, String msg) {
        if (msg == null || logLevel < LEVEL_INFO)
            return;
        if (getLogger() == null)
            return;
        getLogger().i(tag, msg);
    }

    public static void w(String msg) {
        w(defaultTag, msg);
    }

    public static void w(Throwable throwable) {
        w(defaultTag, throwable);
    }

    /**
     * Unlike the verbose, debug and info families, warn and error also have a
     * throwable-plus-message overload that uses the default tag.
     */
    public static void w(Throwable throwable,String msg) {
        w(defaultTag, throwable, msg);
    }

    public static void w(String tag, Throwable throwable) {
        w(tag, throwable, null);
    }

    public static void w(final String tag, Throwable throwable, String msg) {
        if (throwable == null || logLevel < LEVEL_WARN)
            return;
        if (getLogger() == null)
            return;
        getLogger().w(tag, msg, throwable);
    }


    public static void w(final String tag, String msg) {
        if (msg == null || logLevel < LEVEL_WARN){
            return;
        }

        if (getLogger() == null){
            return;
        }

        getLogger().w(tag, msg);
    }

    public static void e(String msg) {
        e(defaultTag, msg);
    }

    public static void e(Throwable throwable) {
        e(defaultTag, throwable);
    }

    public static void e(Throwable throwable,String msg) {
        e(defaultTag, throwable, msg);
    }

    public static void e(String tag, Throwable throwable) {
        e(tag, throwable, null);
    }

    public static void e(String tag, Throwable throwable, String msg) {
        // Error calls pass at every accepted level except LEVEL_OFF.
        if (throwable == null || logLevel < LEVEL_ERROR)
            return;
        if (getLogger() == null)
            return;
        getLogger().e(tag, msg, throwable);
    }

    public static void e(final String tag, String msg) {
        if (msg == null || logLevel < LEVEL_ERROR)
            return;
        if (getLogger() == null)
            return;
        getLogger().e(tag, msg);
    }

}
