package com.drateto.core;

/**
 * Trading days of a market.
 */
public class TradeDate implements com.drateto.core.util.SseSerializable {
    public String tradeDate;
    public String nextTradeDate;
    public String prevTradeDate;
}
