/*
 * Deprecated tick response with raw string rows and a next-page key.
 */
package com.drateto.core.response;

@Deprecated
public class L2TickResponse extends Response {

    /**
     * tick二维数组
     */
    @Deprecated
    public String[][] tickRows;

    /**
     * 下一页标识
     */
    @Deprecated
    public String nextPageKey;
}
