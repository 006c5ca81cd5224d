/*
 * Holds one bulletin's publication date, id, title, text, source, format and link as public
 * strings, with no behaviour of its own.
 */
package com.drateto.core;

/**
 * One bulletin with its text (F10).
 */
public class StockBulletinDetailItem implements com.drateto.core.util.SseSerializable {
    public String url;
    public String pubdate;
    public String id;
    public String title;
    public String content;
    public String dataSouce;
    public String contentFormat;
}
