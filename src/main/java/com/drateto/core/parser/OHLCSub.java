/*
 * Applies ex-rights adjustment to every bar of a K-line series. OHLCSubAgo hands each bar with the
 * event list to OhlcFqAdjuster, while OHLCSubAfter first turns the events into OHLCSubR factors
 * and hands each bar to OhlcRestorer. Both return a new list in the input order, using the
 * original bar wherever the adjuster returns null.
 */
package com.drateto.core.parser;

import com.drateto.core.OHLCItem;
import com.drateto.core.QuoteItem;
import com.drateto.core.response.OHLCSubR;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Price adjustment of a whole K-line with ex-rights events: forward (前复权, OhlcFqAdjuster) or
 * backward (后复权, OhlcRestorer). Bars that cannot be adjusted are kept as they are.
 */
public class OHLCSub {

    /**
     * Builds the QuoteItem handed to the adjusters, holding only market and subtype.
     */
    private static QuoteItem quote(String market, String subtype) {
        QuoteItem item = new QuoteItem();
        item.market = market;
        item.subtype = subtype;
        return item;
    }

    public static CopyOnWriteArrayList<OHLCItem> OHLCSubAgo(CopyOnWriteArrayList<OHLCItem> items, List<FQItem> fqItems,
                                                           String market, String subtype) {
        // With no series or no events the input list itself is returned, not a copy.
        if (items == null || fqItems == null || fqItems.isEmpty()) {
            return items;
        }
        QuoteItem quote = quote(market, subtype);
        CopyOnWriteArrayList<OHLCItem> result = new CopyOnWriteArrayList<>();
        for (OHLCItem item : items) {
            OHLCItem adjusted = OhlcFqAdjuster.applyFqAdjust(item, fqItems, quote);
            result.add(adjusted == null ? item : adjusted);
        }
        return result;
    }

    public static CopyOnWriteArrayList<OHLCItem> OHLCSubAfter(CopyOnWriteArrayList<OHLCItem> items, List<FQItem> fqItems,
                                                             String market, String subtype) {
        if (items == null || fqItems == null || fqItems.isEmpty()) {
            return items;
        }
        QuoteItem quote = quote(market, subtype);
        // Factors are built once, before the loop, and shared by all bars.
        List<OHLCSubR> factors = OhlcFqAdjuster.toSubRList(fqItems);
        CopyOnWriteArrayList<OHLCItem> result = new CopyOnWriteArrayList<>();
        for (OHLCItem item : items) {
            OHLCItem adjusted = OhlcRestorer.applyBackwardAdjust(item, factors, quote);
            result.add(adjusted == null ? item : adjusted);
        }
        return result;
    }
}
