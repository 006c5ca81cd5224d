package com.drateto.core;

/**
 * One entry of a stock's news list (F10).
 */
public class StockNewsItem implements com.drateto.core.util.SseSerializable {
    public String inipubdate;
    public String isPDF;
    public String id;
    public String title;
    public String reportLevel;
    public String dataSource;
    public String stockName;
    public String entryDate;
    public String entryTime;
}
