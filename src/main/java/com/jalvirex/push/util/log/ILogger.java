/*
 * Logging contract with ten methods: a pair for each of the five levels, verbose to error, one
 * taking a tag and message and the other adding a Throwable.
 */
package com.jalvirex.push.util.log;

/**
 * 日志输出接口
 */
public interface ILogger {

    void v(String tag, String message);

    void v(String tag, String message, Throwable throwable);

    void d(String tag, String message);

    void d(String tag, String message, Throwable throwable);

    void i(String tag, String message);

    void i(String tag, String message, Throwable throwable);

    void w(String tag, String message);

    void w(String tag, String message, Throwable throwable);

    void e(String tag, String message);

    void e(String tag, String message, Throwable throwable);
}
