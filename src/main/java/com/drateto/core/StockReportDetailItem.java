package com.drateto.core;

/**
 * One research report with its text (F10).
 */
public class StockReportDetailItem implements com.drateto.core.util.SseSerializable {
    public String pubdate;
    public String url;
    public String id;
    public String title;
    public String dataSouce;
    public String content;
    public String contentFormat;
    public String stockAgent;
}
