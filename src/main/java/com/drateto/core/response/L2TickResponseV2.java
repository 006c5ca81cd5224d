/*
 * Paged tick response holding typed TickItem entries and the key for the next page.
 */
package com.drateto.core.response;

import com.drateto.core.bean.TickItem;

import java.util.List;

public class L2TickResponseV2 extends Response {

    /**
     * tick列表
     */
    public List<TickItem> tickItems;

    /**
     * 下一页key
     */
    public String nextPageKey;
}
