package com.drateto.core.parser;

/**
 * Small conversions shared by the quote parsers.
 */
public class ParserHelper {

    /** The option kind as shown: "C" (or "1") is a call "认购", "P" (or "2") a put "认沽". */
    public static String convertCallOrPut(String value) {
        if ("C".equalsIgnoreCase(value) || "1".equals(value)) {
            return "认购";
        }
        if ("P".equalsIgnoreCase(value) || "2".equals(value)) {
            return "认沽";
        }
        return value;
    }
}
