/*
 * Produces MD5 digests as 32-character lowercase hex strings from bytes, UTF-8 text or a file's
 * content, and builds the session password from them. Each call takes a fresh MessageDigest, so
 * calls share no state.
 */
package com.android.jalvirex.framework.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests (lowercase hex) and the socket login password.
 */
public class EncryptUtil {

    private static MessageDigest md5() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this turns an unreachable checked exception
            // into an unchecked one.
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] digest) {
        StringBuilder builder = new StringBuilder(digest.length * 2);
        for (byte b : digest) {
            // Each byte gives two hex digits, high nibble first; masking with 0xf drops the sign
            // bits, so the byte -1 (0xff) gives "ff" rather than a negative digit.
            builder.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return builder.toString();
    }

    public static String encryptToMD5(byte[] data) {
        return hex(md5().digest(data));
    }

    public static String encryptToMD5(String text) {
        try {
            // Null text is hashed as zero bytes instead of failing.
            return encryptToMD5(text == null ? new byte[0] : text.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The MD5 of a file's content, null when it can't be read. */
    public static String encryptToMD5(File file) {
        MessageDigest digest = md5();
        try (InputStream in = new FileInputStream(file)) {
            byte[] buf = new byte[8192];
            // Reads 8 KB at a time, so a large file is never held whole in memory.
            for (int n; (n = in.read(buf)) != -1; ) {
                digest.update(buf, 0, n);
            }
            return hex(digest.digest());
        } catch (IOException e) {
            return null;
        }
    }

    /** The password that answers the server's session challenge: MD5(challenge + account + salt). */
    public static String encryptPwd(String challenge, String account, String salt) {
        return encryptToMD5(challenge + account + salt);
    }
}
