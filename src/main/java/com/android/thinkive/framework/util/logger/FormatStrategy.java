package com.android.thinkive.framework.util.logger;

/**
 * Shapes a log line and hands it to a LogStrategy.
 */
public interface FormatStrategy {

    void log(int priority, String tag, String message);
}
