/*
 * Stand-in for the cipher of the native library JNI_TripleDES (not served; see stubs/jni). The
 * library's RegisterRequest.TripleDES(byte[]) hands its bytes to decrypt here: Triple DES (ECB,
 * PKCS5 padding) with the auth reply key that the stand-in auth service (DratetoPart) encrypts
 * with. Text is UTF-8.
 */
package com.standin.jni;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class TripleDes {
    /** 24-byte key of the auth reply. */
    static final byte[] REPLY_KEY = "standin-auth-reply-key-1".getBytes(StandardCharsets.US_ASCII);

    private TripleDes() {
    }

    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(REPLY_KEY, "DESede"));
        return cipher;
    }

    /** Called by the native library; null when the bytes do not decrypt. */
    public static String decrypt(byte[] data) {
        try {
            return new String(cipher(Cipher.DECRYPT_MODE).doFinal(data), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    public static byte[] encrypt(String text) throws Exception {
        return cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8));
    }
}
