package com.drateto.core;

/**
 * One entry of a stock's research report list (F10).
 */
public class StockReportItem implements com.drateto.core.util.SseSerializable {
    public String pubdate;
    public String id;
    public String title;
    public String dataSource;
    public String reportLevel;
    public String stockAgent;
    public String stockName;
    public String isPDF;
    public String entryDate;
    public String entryTime;
}
