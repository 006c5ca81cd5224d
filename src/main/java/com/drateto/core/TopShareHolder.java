package com.drateto.core;

/**
 * One of the ten largest share holders (F10).
 */
public class TopShareHolder implements com.drateto.core.util.SseSerializable {
    public String shno;
    public String shName;
    public String shCode;
    public String pctTotalShareUr;
    public String diff;
    public String holdaShareur;
    public String endDate;
}
