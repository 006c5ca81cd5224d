package com.drateto.core.response;

import com.drateto.core.*;

/**
 * Reply of the trade-detail request (F10).
 */
public class TradeDetailResponse extends Response {
    public TradeDetail tradeDetail;
}
