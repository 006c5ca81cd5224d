/*
 * Holds one process-wide ILogger; getLogger returns null until setLogger is called.
 */
package com.jalvirex.im.push.code.log;

/**
 * 日志输出管理
 */
public final class LoggerManager {

    private static ILogger logger;

    public static void setLogger(ILogger logger) {
        LoggerManager.logger = logger;
    }

    public static ILogger getLogger() {
        return logger;
    }
}
