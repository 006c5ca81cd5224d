package com.drateto.core.response.chart;

/**
 * One point of the call-auction (bid) chart.
 */
public class BidItem extends com.drateto.core.response.Response {
    public String buy1;
    public String buy2;
    public String referencePrice;
    public String closePrice;
    public String sell1;
    public String sell2;
    public String time;
    public String datetime;
}
