package com.drateto.core.response;

import com.drateto.core.bean.DRQuoteItem;

import java.util.List;

/**
 * DR行情响应
 */
public class DRQuoteListResponse extends Response {

    /**
     * DR行情列表
     */
    public List<DRQuoteItem> quoteItems;

    /**
     * 下一页key
     */
    public String nextPageKey;

    /**
     * 更新时间
     */
    public String updateTime;
}
