package com.android.thinkive.framework.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES (ECB, PKCS5 padding); the String forms carry the cipher text as Base64.
 */
public class DESUtil {

    private static Cipher cipher(int mode, byte[] key) throws Exception {
        byte[] k = new byte[8];
        System.arraycopy(key, 0, k, 0, Math.min(8, key.length));
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(k)));
        return cipher;
    }

    public static byte[] encrypt(byte[] data, byte[] key) throws Exception {
        return cipher(Cipher.ENCRYPT_MODE, key).doFinal(data);
    }

    public static String encrypt(String data, String key) throws Exception {
        return Base64.encodeToString(encrypt(data.getBytes("UTF-8"), key.getBytes("UTF-8")), Base64.NO_WRAP);
    }

    public static String decrypt(String data, String key) throws Exception {
        byte[] plain = cipher(Cipher.DECRYPT_MODE, key.getBytes("UTF-8")).doFinal(Base64.decode(data, Base64.NO_WRAP));
        return new String(plain, "UTF-8");
    }
}
