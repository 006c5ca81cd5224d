/*
 * Adjusts one K-line item with OHLCSubR factors in either direction and returns prices as integer
 * strings scaled by 10 raised to getSuffixRetainLen2. Each event date goes through extractDate and
 * stripMinusSigns to become digits that can be compared with the item datetime as a long. Forward
 * adjustment applies events dated on or before the bar, from last to first. Backward adjustment
 * applies events dated on or after the bar, from first to last, and leaves none unchanged. For
 * every applied event, the current price is first passed through FormatUtility.formatPrice and
 * then adjusted.
 */
package com.drateto.core.parser;

import com.drateto.core.OHLCItem;
import com.drateto.core.QuoteItem;
import com.drateto.core.response.OHLCSubR;
import com.drateto.core.util.FormatUtility;

import java.util.List;

// Price adjustment of K-line items with OHLCSubR factors; results are scaled integers.
public class OhlcRestorer {

    /**
     * Returns null for a null item or a null datetime. subRItems and quoteItem must be non-null,
     * since both are dereferenced directly.
     */
    public static OHLCItem applyForwardAdjust(OHLCItem ohlcItem, List<OHLCSubR> subRItems, QuoteItem quoteItem) {
        OHLCItem ohlcRet = new OHLCItem();
        if(ohlcItem == null || ohlcItem.datetime == null){
            return null;
        }

        String market2 = quoteItem.market;
        String subtype = quoteItem.subtype;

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

        // Events are walked from last to first. Each applied event starts from the value the
        // previous one produced.
        for (int j = subRItems.size() - 1; j >= 0; j--) {
            OHLCSubR ohlcSubR = subRItems.get(j);
            String exDate = ohlcSubR.date;
            exDate = extractDate(exDate);

            // An event on the same day as the bar is included.
            if(Long.valueOf(ohlcRet.datetime) >= Long.valueOf(exDate)){
                ohlcRet.openPrice = forwardAdjustPrice(FormatUtility.formatPrice(ohlcRet.openPrice, market2, subtype), ohlcSubR, quoteItem);
                ohlcRet.highPrice = forwardAdjustPrice(FormatUtility.formatPrice(ohlcRet.highPrice, market2, subtype), ohlcSubR, quoteItem);
                ohlcRet.lowPrice = forwardAdjustPrice(FormatUtility.formatPrice(ohlcRet.lowPrice, market2, subtype), ohlcSubR, quoteItem);
                ohlcRet.closePrice = forwardAdjustPrice(FormatUtility.formatPrice(ohlcRet.closePrice, market2, subtype), ohlcSubR, quoteItem);
                ohlcRet.none = forwardAdjustPrice(FormatUtility.formatPrice(ohlcRet.none, market2, subtype), ohlcSubR, quoteItem);
            }
        }

        return ohlcRet;
    }

    // "yyyy-MM-dd ..." -> "yyyyMMdd"
    private static String extractDate(String value) {
        // A value with no space is kept whole before the hyphens are removed. A null value throws.
        String datePart = value.split(" ")[0];
        return stripMinusSigns(datePart);
    }

    private static String forwardAdjustPrice(String priceText, OHLCSubR subR, QuoteItem quoteItem) {
        double price;
        try {
            // Any exception while parsing makes this price "0" instead of stopping the whole
            // adjustment.
            price = FormatUtility.formatStringToDouble(priceText);
        } catch (Exception e) {
            return "0";
        }

        double dividend = FormatUtility.formatStringToDouble(subR.dividend);
        double bonusRatio = FormatUtility.formatStringToDouble(subR.bonusRatio);
        double rightsPrice = FormatUtility.formatStringToDouble(subR.rightsPrice);
        double rightsRatio = FormatUtility.formatStringToDouble(subR.rightsRatio);
        // Example: price 10, dividend 0.5, bonusRatio 0.2, rightsPrice 5, rightsRatio 0.1 gives
        // 10 * 1.3 + (0.5 - 0.5) = 13.0. With 2 retained digits it returns "1300".
        double right = price * (bonusRatio + 1.0D + rightsRatio) + (dividend - rightsPrice * rightsRatio);

        // Math.round rounds half up after scaling. For example, 13.006 with 2 retained digits
        // becomes 1300.6 and then "1301".
        return String.valueOf(Math.round(right *
                Math.pow(10, FormatUtility.getSuffixRetainLen2(quoteItem.market, quoteItem.subtype))));
    }

    /**
     * Returns null for a null item or a null datetime. Events dated on or after the bar are
     * applied in list order, with the same day included. none is copied but never adjusted.
     */
    public static OHLCItem applyBackwardAdjust(OHLCItem ohlcItem, List<OHLCSubR> subRArray, QuoteItem quoteItem) {
        OHLCItem ohlcOut = new OHLCItem();
        if(ohlcItem == null || ohlcItem.datetime == null){
            return null;
        }

        String market2 = quoteItem.market;
        String subtype = quoteItem.subtype;

        ohlcOut.openPrice = ohlcItem.openPrice;
        ohlcOut.highPrice = ohlcItem.highPrice;
        ohlcOut.lowPrice = ohlcItem.lowPrice;
        ohlcOut.closePrice = ohlcItem.closePrice;

        ohlcOut.datetime = ohlcItem.datetime;
        ohlcOut.tradeVolume = ohlcItem.tradeVolume;
        ohlcOut.averagePrice = ohlcItem.averagePrice;
        ohlcOut.change = ohlcItem.change;
        ohlcOut.changeRate = ohlcItem.changeRate;
        ohlcOut.none = ohlcItem.none;

        ohlcOut.referencePrice = ohlcItem.referencePrice;
        ohlcOut.transactionPrice = ohlcItem.transactionPrice;

        for (int k = 0; k < subRArray.size(); k++) {
            OHLCSubR ohlcSubR = subRArray.get(k);
            String exDate = ohlcSubR.date;
            exDate = extractDate(exDate);

            if(Long.valueOf(ohlcOut.datetime) <= Long.valueOf(exDate)){
                ohlcOut.openPrice = backwardAdjustPrice(FormatUtility.formatPrice(ohlcOut.openPrice, market2, subtype), ohlcSubR, quoteItem);
                ohlcOut.highPrice = backwardAdjustPrice(FormatUtility.formatPrice(ohlcOut.highPrice, market2, subtype), ohlcSubR, quoteItem);
                ohlcOut.lowPrice = backwardAdjustPrice(FormatUtility.formatPrice(ohlcOut.lowPrice, market2, subtype), ohlcSubR, quoteItem);
                ohlcOut.closePrice = backwardAdjustPrice(FormatUtility.formatPrice(ohlcOut.closePrice, market2, subtype), ohlcSubR, quoteItem);
            }
        }
        return ohlcOut;
    }

    private static String stripMinusSigns(String value) {
        // replaceAll treats "-" as a pattern matching a literal hyphen, so every hyphen is
        // removed.
        return value.replaceAll("-", "");
    }

    /**
     * This inverts the forward formula: subtract the cash part, then divide by the share factor.
     * For example, 13 with dividend 0.5, bonusRatio 0.2, rightsPrice 5 and rightsRatio 0.1 gives
     * (13 - 0) / 1.3 = 10, which with 2 retained digits returns "1000".
     */
    private static String backwardAdjustPrice(String priceText, OHLCSubR subR, QuoteItem quoteItem) {
        double price;
        try {
            price = FormatUtility.formatStringToDouble(priceText);
        } catch (Exception e) {
            return "0";
        }

        double dividend = FormatUtility.formatStringToDouble(subR.dividend);
        double bonusRatio = FormatUtility.formatStringToDouble(subR.bonusRatio);
        double rightsPrice = FormatUtility.formatStringToDouble(subR.rightsPrice);
        double rightsRatio = FormatUtility.formatStringToDouble(subR.rightsRatio);
        // price minus (dividend minus rightsPrice times rightsRatio) is the cash part removed
        // first.
        double right = price - (dividend - rightsPrice * rightsRatio);
        double left = bonusRatio + 1.0D + rightsRatio;

        return String.valueOf(Math.round(right / left *
                Math.pow(10, FormatUtility.getSuffixRetainLen2(quoteItem.market, quoteItem.subtype))));
    }
}
