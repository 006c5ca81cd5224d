package com.drateto.core.response.chart;

import java.util.concurrent.*;

/**
 * Reply of the call-auction (bid) chart request.
 */
public class BidChartResponse extends com.drateto.core.response.Response {
    public String symbol;
    public CopyOnWriteArrayList<BidItem> bidItems;
    public CopyOnWriteArrayList<BidItem> items;
    public String newItems;
}
