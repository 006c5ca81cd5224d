package com.drateto.core.bean.quote;

/**
 * Price information of a Hong Kong stock (spread table).
 */
public class HkPriceInfoItem implements com.drateto.core.util.SseSerializable {
    public String first;
    public String second;
    public String third;
}
