/*
 * Encrypts with an RSA public key and decrypts with an RSA private key through a Bouncy Castle
 * provider, building the keys from a modulus and exponent given as hex text or byte arrays. The
 * string entry points parse the hex, build the key with a KeyFactory and pass the data to encrypt
 * or decrypt. Those cut the data into fixed-size chunks, run each chunk through its own
 * Cipher.doFinal call and join the outputs. Callers name the cipher transformation, except in the
 * three-argument encryptByPublicKey, which passes the algorithm name instead.
 */
package com.android.jalvirex.framework.util;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.util.encoders.Hex;

/**
 * Description: RSA加密解密工具类
 */

public class RSAUtil {

    public static final String algorithm = "RSA";

    public static String transformation = "";

    /**
     * One provider instance is passed to every KeyFactory and Cipher lookup here, so it need not
     * be registered globally with Security.
     */
    public static final Provider provider = new BouncyCastleProvider();

    /**
     * Largest plaintext chunk handed to one doFinal call when encrypting; longer input is cut into
     * pieces of this size.
     */
    private final static int maxEncryptBlockSize = 117;

    /**
     * Ciphertext chunk size for decrypt; when the input length is not a multiple of it, a shorter
     * last chunk is passed to doFinal as is.
     */
    private final static int maxDecryptBlockSize = 128;


    static {
        // Joins the pieces into the transformation string kept in the static field; this runs
        // once, when the class loads.
        StringBuilder sb = new StringBuilder();
        sb.append("RSA").append("/E").append("CB")
                .append("/PK").append("CS1P")
                .append("adding");
        transformation = sb.toString();
    }

    /**
     * 用公钥加密<br>（注：字符串编码必须使用UTF-8）
     *
     * @param modulus  公钥模数
     * @param exponent 公钥指数
     * @param data     任意字符串utf8
     * @return byte[]
     * @throws Exception
     */
    public static byte[] encryptByPublicKey(String modulus, String exponent, String data)
            throws Exception {
        // Hex text is parsed as a positive BigInteger, and toByteArray keeps a leading zero byte
        // when the top bit is set, so new BigInteger(bytes) in generateRSAPublicKey rebuilds the
        // same positive value.
        RSAPublicKey publicKey = generateRSAPublicKey(new BigInteger(modulus, 16)
                .toByteArray(), new BigInteger(exponent, 16).toByteArray());
        // Passes the algorithm name "RSA" as the transformation rather than the static
        // transformation field, and encodes the data with String.getBytes() in the platform
        // default charset.
        return encrypt(publicKey, data.getBytes(), algorithm);
    }

    /**
     * 用公钥加密<br>（注：字符串编码必须使用UTF-8）
     *
     * @param modulus        公钥模数
     * @param exponent       公钥指数
     * @param data           任意字符串utf8
     * @param transformation 加解密算法
     * @return byte[]
     * @throws Exception
     */
    public static byte[] encryptByPublicKey(String modulus, String exponent,
                                            String data, String transformation) throws Exception {
        RSAPublicKey publicKey = generateRSAPublicKey(new BigInteger(modulus, 16)
                .toByteArray(), new BigInteger(exponent, 16).toByteArray());
        return encrypt(publicKey, data.getBytes(),
                transformation);
    }

    /**
     * 生产RSA公钥
     *
     * @param modulus  公钥模数utf8
     * @param exponent 公钥指数utf8
     * @return RSAPublicKey
     * @throws Exception
     */
    public static RSAPublicKey generateRSAPublicKey(byte[] modulus,
                                                    byte[] exponent) throws Exception {
        KeyFactory keyFac = null;
        try {
            keyFac = KeyFactory.getInstance(algorithm, provider);
        } catch (NoSuchAlgorithmException ex) {
            // Checked exceptions are rethrown as a plain Exception carrying only the message text,
            // so callers cannot tell the cause by its type.
            throw new Exception(ex.getMessage());
        }

        RSAPublicKeySpec pubKeySpec = new RSAPublicKeySpec(new BigInteger(
                modulus), new BigInteger(exponent));
        try {
            return (RSAPublicKey) keyFac.generatePublic(pubKeySpec);
        } catch (InvalidKeySpecException ex) {
            throw new Exception(ex.getMessage());
        }
    }

    /**
     * 用公钥对字符串进行加密
     *
     * @param key            公钥
     * @param data           utf-8编码数据
     * @param transformation 加解密算法
     * @return byte[]
     * @throws Exception
     */
    public static byte[] encrypt(PublicKey key, byte[] data,
                                 String transformation) throws Exception {
        Cipher cipher = null;
        try {
            // Any failure in this block, including a bad transformation name or key, is rewrapped
            // below as a plain Exception with the original message.
            cipher = Cipher.getInstance(transformation, provider);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            int inputLen = data.length;
            int offSet = 0;
            byte[] cache;
            byte[] encryptedData;
            int i = 0;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Each pass encrypts at most maxEncryptBlockSize bytes in a separate doFinal. For
            // example, 300 bytes give chunks at offsets 0, 117 and 234 with sizes 117, 117 and 66,
            // and the three outputs are appended in order. Empty input skips the loop and returns
            // an empty array.
            while (inputLen - offSet > 0) {
                if (inputLen - offSet > maxEncryptBlockSize) {
                    cache = cipher.doFinal(data, offSet, maxEncryptBlockSize);
                } else {
                    cache = cipher.doFinal(data, offSet, inputLen - offSet);
                }
                out.write(cache, 0, cache.length);
                i++;
                offSet = i * maxEncryptBlockSize;
            }
            encryptedData = out.toByteArray();
            out.close();
            return encryptedData;
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }
    }

    /**
     * 生成RSA私钥
     *
     * @param modulus  模数
     * @param exponent 指数
     * @return RSAPrivateKey
     * @throws Exception
     */
    public static RSAPrivateKey generateRSAPrivateKey(byte[] modulus,
                                                      byte[] exponent) throws Exception {
        KeyFactory keyFac = null;
        try {
            keyFac = KeyFactory.getInstance(algorithm, provider);
        } catch (NoSuchAlgorithmException ex) {
            throw new Exception(ex.getMessage());
        }

        RSAPrivateKeySpec priKeySpec = new RSAPrivateKeySpec(new BigInteger(
                modulus), new BigInteger(exponent));
        try {
            return (RSAPrivateKey) keyFac.generatePrivate(priKeySpec);
        } catch (InvalidKeySpecException ex) {
            throw new Exception(ex.getMessage());
        }
    }

    /**
     * 用 RSA 算法解密经过 RSA 算法加密后的数据.
     *
     * @param modulus        私钥的模.
     * @param exponent       私钥的指数.
     * @param encryptedData  加密后的数据(十六进制字符串).
     * @param transformation 加解密算法.
     * @return 解密后的数据.
     * @throws Exception
     */
    public static byte[] decryptByPrivateKey(String modulus, String exponent,
                                             String encryptedData, String transformation) throws Exception {
        RSAPrivateKey privateKey = generateRSAPrivateKey(new BigInteger(
                modulus, 16).toByteArray(), new BigInteger(exponent, 16)
                .toByteArray());
        // The ciphertext arrives as hex text; surrounding whitespace is trimmed before decoding.
        byte[] encrypt = Hex.decode(encryptedData.trim());
        return RSAUtil
                .decrypt(privateKey, encrypt, transformation);
    }

    /**
     * 用私钥对加密数据进行解密
     *
     * @param key
     *            RSA私钥PrivateKey
     * @param encrypted
     *            需要解密的byte
     * @param transformation
     *            加解密算法
     * @return byte[] 解密后的明文
     * @throws Exception
     *             解密过程中的异常信息
     */
    public static byte[] decrypt(PrivateKey key, byte[] encrypted,
                                 String transformation) throws Exception {
        // Unlike encrypt, decrypt lets exceptions propagate with their original type; the inner
        // catch rethrows the same object.
        Cipher cipher = Cipher.getInstance(transformation, provider);
        cipher.init(Cipher.DECRYPT_MODE, key);
        int blockSize = encrypted.length;
        int offSet = 0;
        byte[] cache;
        byte[] decryptedData;
        int i = 0;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Mirrors the loop in encrypt, using maxDecryptBlockSize: 256 bytes of ciphertext become
        // two 128-byte doFinal calls whose plaintexts are joined.
        while (blockSize - offSet > 0) {
            try {
                if (blockSize - offSet > maxDecryptBlockSize) {
                    cache = cipher.doFinal(encrypted, offSet,
                            maxDecryptBlockSize);
                } else {
                    cache = cipher.doFinal(encrypted, offSet, blockSize
                            - offSet);
                }
            } catch (Exception e) {
                throw e;
            }
            out.write(cache, 0, cache.length);
            i++;
            offSet = i * maxDecryptBlockSize;
        }
        decryptedData = out.toByteArray();
        out.close();
        return decryptedData;
    }
}
