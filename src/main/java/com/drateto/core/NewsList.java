package com.drateto.core;

/**
 * Paging information of a news list reply.
 */
public class NewsList implements com.drateto.core.util.SseSerializable {
    public String overPage;
    public String count;
    public String id;
    public String inipubdate;
    public String reportTitle;
    public String medianame;
    public String abstractFormat;
}
