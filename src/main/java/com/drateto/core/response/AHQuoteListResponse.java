package com.drateto.core.response;

import com.drateto.core.bean.AHQuoteItem;

import java.util.List;

/**
 * AH股报价列表响应
 */
public class AHQuoteListResponse extends Response {
    /**
     * AH股报价列表
     */
    public List<AHQuoteItem> items;
    /**
     * 下一页key
     */
    public String nextPageKey;
    /**
     * 更新时间
     */
    public String updateTime;
}
