/*
 * Holds one depositary-receipt quote row as public strings. Calling initChangeRate fills
 * changeRate from the last price and the previous close; until then changeRate keeps whatever
 * value it was given.
 */
package com.drateto.core.bean;

import com.drateto.core.util.FormatUtility;

/**
 * One row of the depositary-receipt (DR) quote list.
 */
public class DRQuoteItem implements com.drateto.core.util.SseSerializable {
    public String code;
    public String name;
    public String market;
    public String lastPrice;
    public String preClosePrice;
    public String highPrice;
    public String lowPrice;
    public String openPrice;
    public String volume;
    public String turnover;
    public String amount;
    public String marketCap;
    public String peRatio;
    public String pbRatio;
    public String changeRate;

    /** changeRate in percent with two decimals from lastPrice and preClosePrice. */
    public void initChangeRate() {
        // changeRate is left unchanged when either price is zero or not a number, which also keeps
        // a zero previous close out of the division.
        if (!FormatUtility.isZero(lastPrice) && !FormatUtility.isZero(preClosePrice)
                && FormatUtility.couldNum(lastPrice) && FormatUtility.couldNum(preClosePrice)) {
            // Example: lastPrice 10.5 and preClosePrice 10 give (10.5 - 10) / 10 * 100 = 5 before
            // formatting.
            changeRate = FormatUtility.format((FormatUtility.formatStringToDouble(lastPrice)
                    - FormatUtility.formatStringToDouble(preClosePrice))
                    / FormatUtility.formatStringToDouble(preClosePrice) * 100, 2);
        }
    }
}
