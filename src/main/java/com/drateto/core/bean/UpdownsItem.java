package com.drateto.core.bean;

/**
 * Counts of rising, flat and falling stocks.
 */
public class UpdownsItem implements com.drateto.core.util.SseSerializable {
    public String upCount;
    public String flatCount;
    public String downCount;
}
