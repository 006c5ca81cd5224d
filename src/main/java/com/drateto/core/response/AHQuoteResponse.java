package com.drateto.core.response;

/**
 * Reply of the A+H share quote request.
 */
public class AHQuoteResponse extends Response {
    public String code;
    public String name;
    public String price;
    public String relatedCode;
    public String relatedPrice;
    public String premiumSign;
    public String premiumRate;
}
