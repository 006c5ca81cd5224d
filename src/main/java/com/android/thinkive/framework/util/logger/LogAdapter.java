package com.android.thinkive.framework.util.logger;

/**
 * A destination of Logger's lines: which ones it takes, and where it writes them.
 */
public interface LogAdapter {

    boolean isLoggable(int priority, String tag);

    void log(int priority, String tag, String message);
}
