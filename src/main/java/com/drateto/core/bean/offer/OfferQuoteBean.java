/*
 * Holds one quote row of an offer security as seven column strings, public and without logic.
 */
package com.drateto.core.bean.offer;

/**
 * Quote of an offer (tender) security.
 */
public class OfferQuoteBean implements com.drateto.core.util.SseSerializable {
    public String firstColumn;
    public String secondColumn;
    public String thirdColumn;
    public String fourthColumn;
    public String fifthColumn;
    public String sixthColumn;
    public String seventhColumn;
}
