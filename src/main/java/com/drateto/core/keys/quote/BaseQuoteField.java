package com.drateto.core.keys.quote;

/**
 * Common base of the quote field code sets (QuoteCustomField, SortType).
 */
public interface BaseQuoteField {
}
