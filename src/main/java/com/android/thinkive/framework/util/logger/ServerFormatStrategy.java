/*
 * Formats each line as the bracketed tag, the calling thread's name and the message, and passes it
 * with the unchanged priority and tag to a LogStrategy fixed at build time.
 */
package com.android.thinkive.framework.util.logger;

/**
 * The server log's line: "[tag] thread: message", written by a ServerLogStrategy.
 */
public class ServerFormatStrategy implements FormatStrategy {

    private final LogStrategy logStrategy;

    private ServerFormatStrategy(Builder builder) {
        // With no strategy set on the builder, a new ServerLogStrategy is used, so
        // newBuilder().build() needs no setup.
        logStrategy = builder.logStrategy != null ? builder.logStrategy : new ServerLogStrategy();
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public void log(int priority, String tag, String message) {
        logStrategy.log(priority, tag, "[" + tag + "] " + Thread.currentThread().getName() + ": " + message);
    }

    public static class Builder {
        private LogStrategy logStrategy;

        public Builder logStrategy(LogStrategy logStrategy) {
            this.logStrategy = logStrategy;
            return this;
        }

        public ServerFormatStrategy build() {
            return new ServerFormatStrategy(this);
        }
    }
}
