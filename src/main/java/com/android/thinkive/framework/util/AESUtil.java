package com.android.thinkive.framework.util;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES with the key bytes as key and their first 16 bytes as IV (CBC, PKCS5 padding). Socket bodies are decrypted
 * without padding and their padding is taken off afterwards.
 */
public class AESUtil {

    private static byte[] run(int mode, String transformation, byte[] data, byte[] key) throws Exception {
        byte[] k = normalize(key);
        Cipher cipher = Cipher.getInstance(transformation);
        cipher.init(mode, new SecretKeySpec(k, "AES"), new IvParameterSpec(k, 0, 16));
        return cipher.doFinal(data);
    }

    /** Keys of 16, 24 or 32 bytes are used as they are; others are cut or zero-padded to 16. */
    private static byte[] normalize(byte[] key) {
        if (key.length == 16 || key.length == 24 || key.length == 32) {
            return key;
        }
        byte[] k = new byte[16];
        System.arraycopy(key, 0, k, 0, Math.min(16, key.length));
        return k;
    }

    public static byte[] encrypt(byte[] data, byte[] key) throws Exception {
        return run(Cipher.ENCRYPT_MODE, "AES/CBC/PKCS5Padding", data, key);
    }

    public static byte[] decrypt(byte[] data, byte[] key) throws Exception {
        return run(Cipher.DECRYPT_MODE, "AES/CBC/PKCS5Padding", data, key);
    }

    /** Decrypted without padding; then a PKCS5 pad, or else trailing zero bytes, is dropped. */
    public static byte[] decryptWithNoPadding(byte[] data, byte[] key) throws Exception {
        byte[] plain = run(Cipher.DECRYPT_MODE, "AES/CBC/NoPadding", data, key);
        int end = plain.length;
        int pad = end > 0 ? plain[end - 1] & 0xff : 0;
        boolean pkcs5 = pad >= 1 && pad <= 16 && pad <= end;
        for (int i = end - pad; pkcs5 && i < end; i++) {
            pkcs5 = (plain[i] & 0xff) == pad;
        }
        if (pkcs5) {
            end -= pad;
        } else {
            while (end > 0 && plain[end - 1] == 0) {
                end--;
            }
        }
        byte[] result = new byte[end];
        System.arraycopy(plain, 0, result, 0, end);
        return result;
    }
}
