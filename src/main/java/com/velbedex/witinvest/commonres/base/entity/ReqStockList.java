/*
 * Request parameters for a stock list query: a search keyword, a page number, and a sort field
 * with its order, held as plain mutable fields.
 */
package com.velbedex.witinvest.commonres.base.entity;

public class ReqStockList {

    private String keyword;

    private int page;

    /**
     * Sort and order are free strings stored unchecked; nothing here limits their values.
     */
    private String sort;

    private String order;

    public String getKeyword() {
        return keyword;
    }

    public String getOrder() {
        return order;
    }

    public int getPage() {
        return page;
    }

    public String getSort() {
        return sort;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }
}
