package com.drateto.core.response;

/**
 * ping响应
 */
public class PingResponse extends Response{

    /**
     * Ping时间
     */
    public long pingTime;

    /**
     * Ping内容
     */
    public String pingMessage;

}
