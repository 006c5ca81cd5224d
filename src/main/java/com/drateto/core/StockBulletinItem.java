package com.drateto.core;

/**
 * One entry of a stock's bulletin list (F10).
 */
public class StockBulletinItem implements com.drateto.core.util.SseSerializable {
    public String pubDate;
    public String isPDF;
    public String id;
    public String title;
    public String dataSource;
    public String stockName;
    public String entryDate;
    public String entryTime;
}
