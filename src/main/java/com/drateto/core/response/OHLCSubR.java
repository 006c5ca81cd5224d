package com.drateto.core.response;

/**
 * Price-adjustment factors of one ex-rights date. bonusRatio is the bonus plus transfer ratio.
 */
public class OHLCSubR extends Response {
    public String date;
    public String dividend;
    public String bonusRatio;
    public String rightsPrice;
    public String rightsRatio;
}
