/*
 * Produces an adjusted copy of one K-line item from FQItem adjustment events, with the result
 * rounded to the quote's retained decimal digits. applyFqAdjust copies the item and turns the
 * events into OHLCSubR factors through toSubRList. It then walks those factors from last to first
 * and passes open, high, low, close and none through adjustPrice for each event dated on or before
 * the item. roundPrices runs once at the end. Item datetimes and event dates are compared with
 * Long.valueOf, so both must be plain digit strings of the same precision, or a
 * NumberFormatException escapes.
 */
package com.drateto.core.parser;

import com.drateto.core.OHLCItem;
import com.drateto.core.QuoteItem;
import com.drateto.core.response.OHLCSubR;
import com.drateto.core.util.FormatUtility;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

// Price adjustment of K-line items with FQItem events, rounded to the quote's decimal places.
public class OhlcFqAdjuster {
    /**
     * Returns null for a null item or a null datetime. fqItems must be non-null because its size
     * is read directly, and quoteItem must be non-null for rounding. The input item is never
     * modified.
     */
    public static OHLCItem applyFqAdjust(OHLCItem ohlcItem, List<FQItem> fqItems, QuoteItem quoteItem) {
        OHLCItem ohlcRet = new OHLCItem();
        if(ohlcItem == null || ohlcItem.datetime == null){
            return null;
        }

        ohlcRet.openPrice = ohlcItem.openPrice;
        ohlcRet.highPrice = ohlcItem.highPrice;
        ohlcRet.lowPrice = ohlcItem.lowPrice;
        ohlcRet.closePrice = ohlcItem.closePrice;
        ohlcRet.datetime = ohlcItem.datetime;
        ohlcRet.tradeVolume = ohlcItem.tradeVolume;
        ohlcRet.averagePrice = ohlcItem.averagePrice;
        ohlcRet.change = ohlcItem.change;
        ohlcRet.changeRate = ohlcItem.changeRate;
        ohlcRet.none = ohlcItem.none;
        ohlcRet.referencePrice = ohlcItem.referencePrice;
        ohlcRet.transactionPrice = ohlcItem.transactionPrice;

        // When fqItems is non-empty, this list has the same size and order as fqItems, so index j
        // refers to the same event in both.
        List<OHLCSubR> subRItems = toSubRList(fqItems);
        // Each applied event works on the value the previous one produced, so the effects
        // compound. For example, two events that each have bonusRatio 0.1 and no cash parts take
        // 10 to 11 and then to 12.1.
        for (int j = fqItems.size() - 1; j >= 0; j--) {
            OHLCSubR ohlcSubR = subRItems.get(j);
            String exDate = ohlcSubR.date;

            // An event dated on the same day as the item is applied. Later events are skipped.
            if(Long.valueOf(ohlcRet.datetime) >= Long.valueOf(exDate)){
                ohlcRet.openPrice = adjustPrice(ohlcRet.openPrice, ohlcSubR, quoteItem);
                ohlcRet.highPrice = adjustPrice(ohlcRet.highPrice, ohlcSubR, quoteItem);
                ohlcRet.lowPrice = adjustPrice(ohlcRet.lowPrice, ohlcSubR, quoteItem);
                ohlcRet.closePrice = adjustPrice(ohlcRet.closePrice, ohlcSubR, quoteItem);
                ohlcRet.none = adjustPrice(ohlcRet.none, ohlcSubR, quoteItem);
            }
        }

        // Rounding waits until every event is applied, so intermediate results keep full double
        // precision.
        roundPrices(quoteItem, ohlcRet);

        return ohlcRet;
    }

    private static String adjustPrice(String priceText, OHLCSubR subR, QuoteItem quoteItem) {
        double price = FormatUtility.formatStringToDouble(priceText);
        double dividend = FormatUtility.formatStringToDouble(subR.dividend);
        double bonusRatio = FormatUtility.formatStringToDouble(subR.bonusRatio);
        double rightsPrice = FormatUtility.formatStringToDouble(subR.rightsPrice);
        double rightsRatio = FormatUtility.formatStringToDouble(subR.rightsRatio);

        // Example: "10" with dividend 0.5, bonusRatio 0.2, rightsPrice 5, rightsRatio 0.1 returns
        // "13.0". Input prices are not passed through formatPrice first.
        return String.valueOf(price * (bonusRatio + 1.0D + rightsRatio) + (dividend - rightsPrice * rightsRatio));
    }

    // Missing values count as "0"; the two share ratios are summed into one factor.
    static CopyOnWriteArrayList<OHLCSubR> toSubRList(List<FQItem> items) {
        CopyOnWriteArrayList<OHLCSubR> result = new CopyOnWriteArrayList<>();

        // A null or empty input gives an empty list.
        if (items != null && items.size() != 0) {
            for(int i = 0; i < items.size(); ++i) {
                OHLCSubR subR = new OHLCSubR();
                subR.date = items.get(i).date;
                subR.dividend = items.get(i).dividend == null ? "0" : items.get(i).dividend;
                // Float.parseFloat throws NumberFormatException on non-numeric text. For example,
                // bonus "0.5" and transfer "0.25" become "0.75".
                subR.bonusRatio = Float.parseFloat(items.get(i).bonusRatio == null ? "0" : items.get(i).bonusRatio) + Float.parseFloat(items.get(i).transferRatio == null ? "0" : items.get(i).transferRatio) + "";
                subR.rightsPrice = items.get(i).rightsPrice == null ? "0" : items.get(i).rightsPrice;
                subR.rightsRatio = items.get(i).rightsRatio == null ? "0" : items.get(i).rightsRatio;
                result.add(subR);
            }
        }

        return result;
    }

    private static void roundPrices(QuoteItem quoteItem, OHLCItem ohlcItem) {
        // A single digit count taken from market and subtype is used for all five fields.
        int suffixRetainLen = FormatUtility.getSuffixRetainLen(quoteItem.market, quoteItem.subtype);

        ohlcItem.openPrice = FormatUtility.format(ohlcItem.openPrice, suffixRetainLen);
        ohlcItem.lowPrice = FormatUtility.format(ohlcItem.lowPrice, suffixRetainLen);
        ohlcItem.highPrice = FormatUtility.format(ohlcItem.highPrice, suffixRetainLen);
        ohlcItem.closePrice = FormatUtility.format(ohlcItem.closePrice, suffixRetainLen);
        ohlcItem.none = FormatUtility.format(ohlcItem.none, suffixRetainLen);
    }
}
