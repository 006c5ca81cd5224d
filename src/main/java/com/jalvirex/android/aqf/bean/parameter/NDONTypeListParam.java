/*
 * Carries one option quote list request. On top of the inherited serviceType it holds the
 * underlying by market and code, a sort column and direction, paging, and filters. sortBy, order,
 * curPage, rowOfPage and shRGFLag are ints defaulting to 0, while month, chaGGRate and isLive are
 * strings kept as given.
 */
package com.jalvirex.android.aqf.bean.parameter;

/**
 * 期权 N 型/T 型报价列表请求参数: 标的、排序、分页和筛选条件。
 */
public class NDONTypeListParam extends BasicServiceParameter {

    private String market;

    private String stockCode;

    /**
     * sortBy and order are bare int codes with no checks here. This class does not define what
     * their values mean.
     */
    private int sortBy;

    private int order;

    private int curPage;

    /**
     * rowOfPage is the page size, and with curPage it picks one block of rows. Neither value is
     * validated, so 0 is passed on unchanged.
     */
    private int rowOfPage;

    private String month;

    private String chaGGRate;

    private int shRGFLag;

    /**
     * isLive is a string rather than a boolean, so it carries whatever text the caller passes.
     */
    private String isLive;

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

    public int getSortBy() {
        return sortBy;
    }

    public void setSortBy(int sortBy) {
        this.sortBy = sortBy;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getCurPage() {
        return curPage;
    }

    public void setCurPage(int curPage) {
        this.curPage = curPage;
    }

    public int getRowOfPage() {
        return rowOfPage;
    }

    public void setRowOfPage(int rowOfPage) {
        this.rowOfPage = rowOfPage;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getChaGGRate() {
        return chaGGRate;
    }

    public void setChaGGRate(String chaGGRate) {
        this.chaGGRate = chaGGRate;
    }

    public int getShRGFLag() {
        return shRGFLag;
    }

    public void setShRGFLag(int shRGFLag) {
        this.shRGFLag = shRGFLag;
    }

    public String getIsLive() {
        return isLive;
    }

    public void setIsLive(String isLive) {
        this.isLive = isLive;
    }
}
