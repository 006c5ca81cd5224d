/*
 * String constants for category kinds: trade, notion, area and Hong Kong trade, plus suffixed
 * variants of the trade, area and notion groups.
 */
package com.drateto.core.request;

public interface CategoryType {
    String TRADE = "Trade";
    /**
     * 概念分类
     */
    String NOTION = "Notion";
    /**
     * 地区分类
     */
    String AREA = "Area";
    String HK_TRADE = "HKTrade";

    String TRADE_SW = "Trade_sw";
    String TRADE_SW1 = "Trade_sw1";
    String TRADE_SZYP = "Trade_szyp";
    /**
     * 地区分类
     */
    String AREA_SZYP = "Area_szyp";
    /**
     * 概念分类
     */
    String NOTION_SZYP = "Notion_szyp";
}
