package com.drateto.core.util;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the auth request's JSON before it is Base64-encoded: Triple DES (ECB, PKCS5 padding)
 * with the SDK's request key, which the auth service shares.
 */
public class ByteEncryptor {
    private static final byte[] KEY = "drateto-auth-request-key".getBytes();

    public byte[] encrypt(byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "DESede"));
        return cipher.doFinal(data);
    }
}
