package com.drateto.core.util;

import com.drateto.util.Base93;

/**
 * Decodes one numeric cell of a quote row (Base93, see {@link Base93}).
 */
public class TextCodec {
    public static String decode(String value) {
        return Base93.getDecodeNumber(value);
    }
}
