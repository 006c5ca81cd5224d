package com.drateto.core.disklrucache;

/**
 * Receives the SDK's log lines (see L.setFZemasListener), e.g. to forward them to an app log.
 */
public interface FZemasListener {
    void emasLog(String text);

    /** A request line with its headers (rows of name and value). */
    default void emasLog(String text, String[][] headers) {
        emasLog(text);
    }
}
