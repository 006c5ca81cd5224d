/*
 * Subscription response pairing a symbol with its FQ items in a copy-on-write list.
 */
package com.drateto.core.response;

import com.drateto.core.parser.FQItem;

import java.util.concurrent.CopyOnWriteArrayList;

public class OHLCSubResponseV2 extends Response {

    /**
     * 股票代码
     */
    public String symbol;

    /**
     * fqsub列表
     */
    public CopyOnWriteArrayList<FQItem> fqItems;
}
