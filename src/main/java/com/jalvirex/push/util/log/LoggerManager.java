package com.jalvirex.push.util.log;

/**
 * Log 管理类，管理Log输出对象
 */
public final class LoggerManager {
    /**
     * Single process-wide logger. It is null until setLogger is called, and callers check for
     * null.
     */
    private static ILogger logger;

    /**
     * 设置日志输出工具
     *
     * @param logger 新的实现类
     */
    public static void setLogger(ILogger logger) {
        LoggerManager.logger = logger;
    }

    /**
     * 获取当前使用的实际日志输出工具
     *
     * @return 当前日志实现类
     */
    public static ILogger getLogger() {
        return logger;
    }

}
