package com.drateto.core.parser;

/**
 * One ex-rights event: date, dividend, bonus and transfer ratios, rights price and ratio.
 */
public class FQItem implements com.drateto.core.util.SseSerializable {
    public String date;
    public String dividend;
    public String bonusRatio;
    public String transferRatio;
    public String rightsPrice;
    public String rightsRatio;
    public String issuePrice;
    public String issueRatio;
}
