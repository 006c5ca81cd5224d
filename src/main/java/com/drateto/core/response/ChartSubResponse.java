package com.drateto.core.response;

/**
 * 图表订阅响应
 */
public class ChartSubResponse extends Response {

    /**
     * 订阅key
     */
    public String subscribeKey;

    /**
     * Kind of data carried in rows, kept as a plain string.
     */
    public String dataType;

    /**
     * 开始索引
     */
    public int startIndex;

    /**
     * 结束索引
     */
    public int endIndex;

    public String[][] rows;

}
