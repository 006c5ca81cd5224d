package com.drateto.core.listener;

/**
 * Receives pushed intraday lines ("_line", "_line5d" topics).
 */
public interface LinePush extends BaseTcpIPush {
    void pushLine(Object data, String line, String code);
}
