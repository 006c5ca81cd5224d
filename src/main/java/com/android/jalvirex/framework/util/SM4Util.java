/*
 * Encrypts and decrypts bytes with SM4 in ECB mode with padding, through the SM4 and SM4_Context
 * classes, using one shared instance that holds the key. builder sets the key, sets the IV to an
 * empty string and turns hex-key mode off, then getInstance checks the key. Every crypt method
 * derives its key bytes from that shared state, so a builder call from any caller changes the key
 * for all others. Failures inside the crypt methods are printed and reported as a null result
 * instead of being thrown.
 */
package com.android.jalvirex.framework.util;

import android.text.TextUtils;

import com.jalvirex.base.security.ConvertUtil;
import com.jalvirex.base.security.sm4.SM4;
import com.jalvirex.base.security.sm4.SM4_Context;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Description: SM4
 **/

public class SM4Util {

    /**
     * Holder class: the shared instance is created when HOLDER is first touched, which the JVM
     * does once under class-initialization locking.
     */
    static class HOLDER {
        static SM4Util instance = new SM4Util();
    }

    public static SM4Util getInstance() {

        try {
            // An empty or wrong-length key throws here only to be caught at once; the stack trace
            // is printed and the caller receives the instance either way.
            if(TextUtils.isEmpty(HOLDER.instance.getSecretKey()) ) {
                throw new IllegalArgumentException("SM4加密key不得为空！");
            }else if(HOLDER.instance.getSecretKey().length() != 16) {
                throw new IllegalArgumentException("SM4加密key长度必须是16！");
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return HOLDER.instance;
    }

    /**
     * Shared state read by every crypt method; the empty default fails the getInstance check until
     * builder or setSecretKey sets a key.
     */
    private String secretKey = "";
    private String iv = "";
    /**
     * When true, the key text is decoded as hex; otherwise its characters are encoded with the
     * platform default charset.
     */
    private boolean hexString = false;

    /**
     * @desp key最长16位
     * @param key
     * @return
     */
    public static SM4Util builder(String key) {

        // Keys longer than 16 characters keep only their first 16, so a 20-character key is cut to
        // 16; shorter or null keys pass through and are reported by getInstance.
        if (key != null && key.length() > 16) {
            key = key.substring(0, 16);
        }

        HOLDER.instance.setSecretKey(key);
        HOLDER.instance.setHexString(false);
        HOLDER.instance.setIv("");
        return getInstance();
    }


    /**
     * 获取密钥
     * @return
     */
    public String getSecretKey() {
        return secretKey;
    }


    /**
     * 设置密钥
     * @param secretKey
     */
    public SM4Util setSecretKey(String secretKey) {
        this.secretKey = secretKey;
        return this;
    }


    /**
     * 获取向量
     * @return
     */
    public String getIv() {
        return iv;
    }


    /**
     * 设置向量
     * @param iv
     */
    public SM4Util setIv(String iv) {
        this.iv = iv;
        return this;
    }


    /**
     * 是否为hexString
     * @return
     */
    public boolean isHexString() {
        return hexString;
    }

    /**
     * 设置是否为hexString
     * @param hexString
     */
    public SM4Util setHexString(boolean hexString) {
        this.hexString = hexString;
        return this;
    }

    /**
     * Sm4 ECB模式加密
     *
     * @param src 需要加密的byte数组
     * @return byte[]
     */
    public byte[] encryptData_ECB_Bytes(byte[] src) throws Exception {

        return encryptData_ECB_Bytes(src, 0);
    }


    /**
     * Sm4 ECB模式加密
     *
     * @param src 需要加密的byte数组
     * @return byte[]
     */
    public byte[] encryptData_ECB_Bytes(byte[] src, int length) throws Exception {
        // The method declares throws Exception, but every failure is caught inside and returned as
        // null.
        try {
            SM4_Context ctx = new SM4_Context();
            ctx.isPadding = true;
            // 1 表示加密
            ctx.mode = 1;

            byte[] keyBytes;
            if (isHexString()) {
                keyBytes = ConvertUtil.hexStringToBytes(getSecretKey());
            } else {
                // A null key makes this throw NullPointerException, which the catch turns into a
                // null result.
                keyBytes = getSecretKey().getBytes();
            }

            SM4 sm4 = new SM4();
            sm4.sm4_setkey_enc(ctx, keyBytes);
            return sm4.sm4_crypt_ecb(ctx, src, length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Sm4 ECB模式加密
     *
     * @param src 需要加密的byte数组
     * @return String, 按指定编码转换的密文
     */
    public String encryptData_ECB_Str(byte[] src, String folderName) {

        return encryptData_ECB_Str(src, folderName, 0);
    }


    /**
     * Sm4 ECB模式加密
     *
     * @param src 需要加密的byte数组
     * @return String, 按指定编码转换的密文
     */
    public String encryptData_ECB_Str(byte[] src, String folderName, int length) {
        try {

            // folderName is used as the charset name for the result; null selects ISO-8859-1, and
            // an unknown name makes the String constructor throw, which gives null.
            String encodeCharset = "ISO-8859-1";
            if (folderName != null) {
                encodeCharset = folderName;
            }

            SM4_Context ctx = new SM4_Context();
            ctx.isPadding = true;
            // 1 表示加密
            ctx.mode = 1;

            byte[] keyBytes;
            if (isHexString()) {
                keyBytes = ConvertUtil.hexStringToBytes(getSecretKey());
            } else {
                keyBytes = getSecretKey().getBytes();
            }

            SM4 sm4 = new SM4();
            sm4.sm4_setkey_enc(ctx, keyBytes);
            // length is handed straight to sm4_crypt_ecb; the shorter overloads pass 0.
            byte[] encrypted = sm4.sm4_crypt_ecb(ctx, src, length);

            // Every byte of the ciphertext is kept: a space, line break or zero in it is data.
            String cipherText = new String(encrypted, encodeCharset);
            return cipherText;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * SM4 ECB模式解密
     * @param src 需要解密的byte数组
     * @return String decryptData
     */
    public String decryptData_ECB_Str(byte[] src, String folderName) {

        return decryptData_ECB_Str(src, folderName, 0);
    }


    /**
     * SM4 ECB模式解密
     * @param src 需要解密的byte数组
     * @return String decryptData
     */
    public String decryptData_ECB_Str(byte[] src, String folderName, int leng) {
        try {

            String encodeCharset = "ISO-8859-1";
            if (folderName != null) {
                encodeCharset = folderName;
            }

            SM4_Context ctx = new SM4_Context();
            ctx.isPadding = true;
            // 0 表示解密
            ctx.mode = 0;

            byte[] keyBytes;
            if (isHexString()) {
                keyBytes = ConvertUtil.hexStringToBytes(getSecretKey());
            } else {
                keyBytes = getSecretKey().getBytes();
            }

            SM4 sm4 = new SM4();
            sm4.sm4_setkey_dec(ctx, keyBytes);
            byte[] decrypted = sm4.sm4_crypt_ecb(ctx, src, leng);

            String cipherText = new String(decrypted, encodeCharset);
            // A result that is empty, or made only of characters up to U+0020 so that trim empties
            // it, is returned untouched, including any NUL padding.
            if (cipherText.trim().length() > 0) {
                // Only the whitespace at the end goes; spaces and line breaks inside are text.
                Pattern p = Pattern.compile("\\s+$");
                Matcher m = p.matcher(cipherText);
                cipherText = m.replaceAll("");
                // NUL characters are removed everywhere, after the whitespace step; since \s does
                // not match NUL, "abc \0\0" first keeps its space and ends as "abc ".
                cipherText = cipherText.replaceAll("\0","");
            }
            return cipherText;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * SM4 ECB模式解密
     *
     * @param src 需要解密的byte数组
     * @return byte[] decryptData
     */
    public byte[] decryptData_ECB_Bytes(byte[] src) {

        return decryptData_ECB_Bytes(src, 0);
    }


    /**
     * SM4 ECB模式解密
     *
     * @param src 需要解密的byte数组
     * @return byte[] decryptData
     */
    public byte[] decryptData_ECB_Bytes(byte[] src, int leng) {
        try {

            SM4_Context ctx = new SM4_Context();
            ctx.isPadding = true;
            // 0 表示解密
            ctx.mode = 0;

            byte[] keyBytes;
            if (isHexString()) {
                keyBytes = ConvertUtil.hexStringToBytes(getSecretKey());
            } else {
                keyBytes = getSecretKey().getBytes();
            }

            SM4 sm4 = new SM4();
            sm4.sm4_setkey_dec(ctx, keyBytes);
            // Returns the raw bytes with no charset decoding or trimming, unlike
            // decryptData_ECB_Str.
            return sm4.sm4_crypt_ecb(ctx, src, leng);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
