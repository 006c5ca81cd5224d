package com.drateto.core.listener;

import com.drateto.core.TradeQuoteItem;

/**
 * Receives pushed trade quotes ("_trade" topic).
 */
public interface TradeQuoteItemPush extends BaseTcpIPush {
    void pushTradeQuoteItem(TradeQuoteItem item);
}
