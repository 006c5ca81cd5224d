/*
 * Carries the fields of every info request in one class, on top of the service parameter it
 * extends. Each service sets the fields it needs and leaves the rest at their defaults: 0 for the
 * ints and null for the Strings.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.infos.bean.parameter;

import com.jalvirex.android.aqf.bean.parameter.BasicServiceParameter;

/**
 * Request of the stock info services (news, reports, notices and their texts, profile, finance,
 * shareholders, rankings of constituents, funds): the stock, the catalog or item id, the page and
 * the sort; serviceType picks the service.
 */
public class InfoParam extends BasicServiceParameter {

    /**
     * Defaults to false. The getter isNeedCach and the setter setIsNeedCach read and write this
     * one flag.
     */
    private boolean isNeedCach;
    private String market;
    private String stockCode;
    /**
     * A String here, while PlateIndexModule.setStockType takes an int, so callers convert between
     * the two.
     */
    private String stockType;
    private String catalogId;
    private String id;
    private int queryFlag;
    /**
     * Paging comes as three ints: curPage, pageSize and rowOfPage. None of them is checked here,
     * so 0 or negative values pass straight through.
     */
    private int curPage;
    private int pageSize;
    private int rowOfPage;
    /**
     * Sort direction and sort field are ints here, unlike PlantIndexParameter, which keeps order
     * and sort as Strings.
     */
    private int order;
    private int sortBy;

    public boolean isNeedCach() {
        return isNeedCach;
    }

    public void setIsNeedCach(boolean isNeedCach) {
        this.isNeedCach = isNeedCach;
    }

    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public String getStockCode() {
        return stockCode;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public String getStockType() {
        return stockType;
    }

    public void setStockType(String stockType) {
        this.stockType = stockType;
    }

    public String getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getQueryFlag() {
        return queryFlag;
    }

    public void setQueryFlag(int queryFlag) {
        this.queryFlag = queryFlag;
    }

    public int getCurPage() {
        return curPage;
    }

    public void setCurPage(int curPage) {
        this.curPage = curPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getRowOfPage() {
        return rowOfPage;
    }

    public void setRowOfPage(int rowOfPage) {
        this.rowOfPage = rowOfPage;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getSortBy() {
        return sortBy;
    }

    public void setSortBy(int sortBy) {
        this.sortBy = sortBy;
    }
}
