/*
 * Tick response with TickItem entries and a next-page key, like L2TickResponseV2, plus an update
 * time string.
 */
package com.drateto.core.response;

import com.drateto.core.bean.TickItem;

import java.util.List;

public class TickResponse extends Response {

    /**
     * tick列表
     */
    public List<TickItem> tickItems;

    /**
     * 下一页key
     */
    public String nextPageKey;

    /**
     * 更新时间
     */
    public String updateTime;
}
