/*
 * Holds two type-code string constants and nothing else.
 */
package com.drateto.core;

import com.drateto.core.util.SseSerializable;

public class MarketingType implements SseSerializable {
    public final static String TYPE_01 = "01";
    public final static String TYPE_02 = "02";
}
