package com.jalvirex.base.security.sm4;

import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.params.KeyParameter;

import java.util.Arrays;

/**
 * SM4 (GB/T 32907) in ECB mode, with the block cipher of BouncyCastle.
 */
public class SM4 {

    private static final int BLOCK = 16;

    public void sm4_setkey_enc(SM4_Context ctx, byte[] key) {
        ctx.mode = 1;
        ctx.key = key;
    }

    public void sm4_setkey_dec(SM4_Context ctx, byte[] key) {
        ctx.mode = 0;
        ctx.key = key;
    }

    /** The first length bytes of input (all of it when length is 0), en- or decrypted block by block (PKCS#7 padding when ctx.isPadding). */
    public byte[] sm4_crypt_ecb(SM4_Context ctx, byte[] input, int length) {
        byte[] data = Arrays.copyOf(input, length > 0 ? Math.min(length, input.length) : input.length);
        boolean encrypt = ctx.mode == 1;
        if (encrypt && ctx.isPadding) {
            int pad = BLOCK - data.length % BLOCK;
            data = Arrays.copyOf(data, data.length + pad);
            Arrays.fill(data, data.length - pad, data.length, (byte) pad);
        }
        SM4Engine engine = new SM4Engine();
        engine.init(encrypt, new KeyParameter(Arrays.copyOf(ctx.key, BLOCK)));
        byte[] out = new byte[data.length / BLOCK * BLOCK];
        for (int off = 0; off < out.length; off += BLOCK) {
            engine.processBlock(data, off, out, off);
        }
        if (!encrypt && ctx.isPadding && out.length > 0) {
            int pad = out[out.length - 1] & 0xff;
            if (pad >= 1 && pad <= BLOCK) {
                out = Arrays.copyOf(out, out.length - pad);
            }
        }
        return out;
    }
}
