package com.drateto.core;

/**
 * One fund holding a stock (F10).
 */
public class FundShareHolderInfoItem implements com.drateto.core.util.SseSerializable {
    public String chinameAbbr;
    public String pctTotaleShare;
    public String holdingVol;
}
