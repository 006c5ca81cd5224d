/*
 * Paged response: a list of TickDetailItem entries plus the key for the next page.
 */
package com.drateto.core.response;

import com.drateto.core.bean.TickDetailItem;

import java.util.List;

public class L2TickDetailResponseV2 extends Response {

    /**
     * 分笔详情
     */
    public List<TickDetailItem> tickDetailItems;

    /**
     * 下一页标识
     */
    public String nextPageKey;
}
