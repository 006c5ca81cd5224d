/*
 * Decides whether a log call reaches the server and hands accepted messages to a format strategy.
 * The no-argument constructor reads the "logLevel" config item once and turns it into a numeric
 * threshold. isLoggable checks the global Log.enabled switch first, then the off level, then
 * compares the threshold with the priority. log forwards every message to the strategy without
 * checking again.
 */
package com.android.thinkive.framework.util.logger;

import android.text.TextUtils;

import com.android.thinkive.framework.config.ConfigManager;
import com.android.thinkive.framework.util.Log;

/**
 * 通过继承LogAdapter来实现服务端日志的上传<br>
 *
 */
public class ServerLogAdapter implements LogAdapter {
    /**
     * 等级关闭
     */
    public static final int LEVEL_OFF=-1;
    /**
     * 等级全部
     */
    public static final int LEVEL_ALL=1;
    /**
     * 等级冗余
     */
    public static final int LEVEL_VERBOSE=2;
    /**
     * 等级调试
     */
    public static final int LEVEL_DEBUG=3;
    /**
     * 等级info
     */
    public static final int LEVEL_INFO=4;
    /**
     * 等级warn
     */
    public static final int LEVEL_WARN=5;

    /**
     * 等级错误
     */
    public static final int LEVEL_ERROR=6;

    /**
     * Receives every message passed to log; the no-argument constructor builds a
     * ServerFormatStrategy with the builder's default settings.
     */
    private final FormatStrategy formatStrategy;

    /**
     * 日志等级名称
     */
    private String logLevelName;

    /**
     * 日志等级
     */
    private int level = LEVEL_ALL;

    public ServerLogAdapter() {
        formatStrategy = ServerFormatStrategy.newBuilder().build();

        // Matching below is exact and case-sensitive, so an unknown name such as "Warn" matches no
        // branch and level stays LEVEL_ALL.
        logLevelName = ConfigManager.getInstance().getItemConfigValue("logLevel");

        if (TextUtils.isEmpty(logLevelName))
            logLevelName = "all";

        if (logLevelName.equals("off"))
            level = LEVEL_OFF;

        if (logLevelName.equals("all"))
            level = LEVEL_ALL;

        if (logLevelName.equals("verbose"))
            level = LEVEL_VERBOSE;

        if (logLevelName.equals("debug"))
            level = LEVEL_DEBUG;

        if (logLevelName.equals("info"))
            level = LEVEL_INFO;

        if (logLevelName.equals("warn"))
            level = LEVEL_WARN;

        if (logLevelName.equals("error"))
            level = LEVEL_ERROR;

    }

    /**
     * level is not set here, so it keeps its default LEVEL_ALL and no config item is read.
     */
    public ServerLogAdapter(FormatStrategy formatStrategy) {
        this.formatStrategy = formatStrategy;
    }

    @Override
    public boolean isLoggable(int priority, String tag) {
        if(!Log.enabled){
            return Log.enabled;
        }
        if(level == LEVEL_OFF)
           return false;

        // A priority passes when it is at or above the threshold: with "warn" (5), priority 4 is
        // rejected and 6 is accepted.
        return level <= priority;
    }

    @Override
    public void log(int priority, String tag, String message) {
        formatStrategy.log(priority, tag, message);
    }


}
