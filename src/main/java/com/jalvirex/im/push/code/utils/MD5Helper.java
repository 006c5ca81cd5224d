/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the digest as a 32-character lowercase hex
 * string, or "" if anything fails.
 */
package com.jalvirex.im.push.code.utils;

import android.util.Log;

import java.security.MessageDigest;

public class MD5Helper {

    private static final String TAG = "MD5Helper";

    public final static String encrypt(String txt) {
        String str = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.reset();
            md.update(txt.getBytes("UTF-8"));
            byte[] digest = md.digest();

            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < digest.length; i++) {
                // Pads single-digit bytes so that every byte takes two characters; for example,
                // 0x0A gives "0a" rather than "a".
                if (Integer.toHexString(0xFF & digest[i]).length() == 1) {
                    hexString.append("0").append(Integer.toHexString(0xFF & digest[i]));
                } else {
                    hexString.append(Integer.toHexString(0xFF & digest[i]));
                }
            }
            str = hexString.toString().toLowerCase();

        } catch (Exception e) {
            // Any failure, including a null txt, is logged, and the initial "" is returned.
            Log.e(TAG, "MD5加密异常:" + e.getMessage());
        }
        return str;

    }

}
