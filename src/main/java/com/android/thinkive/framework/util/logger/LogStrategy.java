package com.android.thinkive.framework.util.logger;

/**
 * Writes a shaped log line somewhere (ServerLogStrategy: to the log server).
 */
public interface LogStrategy {

    void log(int priority, String tag, String message);
}
