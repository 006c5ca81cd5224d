package com.drateto.core.response;

/**
 * Price-adjustment factors of one ex-rights date: a date, b dividend, c bonus plus transfer ratio, d rights price, e rights ratio.
 */
public class OHLCSubR extends Response {
    public String a;
    public String b;
    public String c;
    public String d;
    public String e;
}
