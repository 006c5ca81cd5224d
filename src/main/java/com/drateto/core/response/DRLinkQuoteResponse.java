package com.drateto.core.response;

import com.drateto.core.bean.DRLinkQuoteitem;

/**
 * DR报价联动响应
 */
public class DRLinkQuoteResponse extends Response{

    /**
     * DR联动报价
     */
    public DRLinkQuoteitem linkQuoteItem;

}
