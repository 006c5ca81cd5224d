package com.android.thinkive.gesturelock.util;

/**
 * Hex text to bytes.
 */
public class ByteUtils {

    /** "0a0b" gives {10, 11}; an odd trailing digit is dropped. */
    public static byte[] hexString2ByteArray(String hex) {
        if (hex == null) {
            return new byte[0];
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
