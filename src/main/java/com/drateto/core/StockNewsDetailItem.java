package com.drateto.core;

/**
 * One news article with its text (F10).
 */
public class StockNewsDetailItem implements com.drateto.core.util.SseSerializable {
    public String inipubdate;
    public String url;
    public String id;
    public String title;
    public String contentStr;
    public String content;
    public String dataSource;
}
