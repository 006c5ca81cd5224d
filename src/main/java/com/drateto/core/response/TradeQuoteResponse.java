package com.drateto.core.response;

import com.drateto.core.*;
import java.util.*;

/**
 * Reply of a trade quote request.
 */
public class TradeQuoteResponse extends Response {
    public ArrayList<TradeQuoteItem> quoteItems;
    public ArrayList<TradeQuoteItem> tradeQuoteItems;
}
