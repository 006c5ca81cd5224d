package com.android.thinkive.framework.util;

import java.io.UnsupportedEncodingException;

/**
 * String to GBK bytes (the socket protocol's text encoding) and to numbers.
 */
public class StringUtils {

    public static byte[] getBytesGBK(String value) {
        if (value == null) {
            return new byte[0];
        }
        try {
            return value.getBytes("GBK");
        } catch (UnsupportedEncodingException e) {
            return value.getBytes();
        }
    }

    /** The number in text, 0 when it is not one. */
    public static int parseInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }
}
