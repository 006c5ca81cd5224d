package com.drateto.core.parser;

import com.drateto.core.util.FormatUtility;

/**
 * Base of the parsers of JSON quote data: numbers arrive as decimal text, and prices and volumes
 * are cut to the decimals of their exchange (a numeric unit argument gives the decimals itself).
 */
public class BaseParser {

    private static int decimals(String exchangeCode, String unit) {
        if (unit != null && unit.matches("\\d+")) {
            return Integer.parseInt(unit);
        }
        return FormatUtility.getSuffixRetainLen(exchangeCode, unit);
    }

    protected String parsePrice(String value, String exchangeCode, String unit) {
        return FormatUtility.format(value, decimals(exchangeCode, unit));
    }

    protected String parseVolume(String value, String exchangeCode, String unit) {
        return FormatUtility.format(value, decimals(exchangeCode, unit));
    }

    protected String parseNumber(String value) {
        return FormatUtility.couldNum(value) ? FormatUtility.format(value, 2) : value;
    }
}
