/*
 * Accumulates text in a single StringBuilder through chainable calls; appendln adds a newline
 * after its text, and toString returns everything appended so far.
 */
package com.android.thinkive.framework.util.logger;

/**
 * Builds a multi-line log text.
 */
public class LogBuilder {

    private final StringBuilder builder = new StringBuilder();

    public LogBuilder append(String text) {
        builder.append(text);
        return this;
    }

    public LogBuilder appendln(String text) {
        builder.append(text).append('\n');
        return this;
    }

    @Override
    public String toString() {
        return builder.toString();
    }
}
