package com.android.thinkive.framework.util;

import java.io.UnsupportedEncodingException;

/**
 * String to GBK bytes, the socket protocol's text encoding.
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
}
