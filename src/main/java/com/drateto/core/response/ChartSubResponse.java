package com.drateto.core.response;

/**
 * 图表订阅响应
 */
public class ChartSubResponse extends Response {
    /** Code of the stock the rows belong to. */
    public String marketCode;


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
