package com.jalvirex.base.security.sm4;

/**
 * The state of one SM4 run: the mode (1 encrypt, 0 decrypt), whether blocks are padded
 * (isPadding: PKCS#7), and the key set by SM4.sm4_setkey_enc / sm4_setkey_dec.
 */
public class SM4_Context {

    public int mode = 1;
    public boolean isPadding = true;
    byte[] key;
}
