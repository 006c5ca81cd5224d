package com.drateto.core;

/**
 * One row of a stock information table.
 */
public class StockInfoListItem implements com.drateto.core.util.SseSerializable {
}
