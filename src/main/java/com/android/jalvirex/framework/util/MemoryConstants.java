/*
 * Defines byte-size multipliers as powers of 1024, from BYTE up to GB, plus an annotation kept
 * only in source.
 */
package com.android.jalvirex.framework.util;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class MemoryConstants {

    @Retention(RetentionPolicy.SOURCE)
    public @interface Unit {
    }

    public static final int BYTE = 1;

    public static final int KB = 1024;

    public static final int MB = 1048576;

    public static final int GB = 1073741824;
}
