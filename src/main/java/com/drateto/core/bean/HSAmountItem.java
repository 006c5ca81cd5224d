package com.drateto.core.bean;

/**
 * Stock connect turnover amounts of one market.
 */
public class HSAmountItem implements com.drateto.core.util.SseSerializable {
    public String amount1;
    public String amount2;
    public String amount3;
    public String amount4;
}
