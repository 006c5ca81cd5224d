/*
 * Carries one handicap details request: the inherited serviceType, the stock by code and market,
 * paging numbers, and two price values kept as strings.
 */
package com.jalvirex.android.aqf.bean.parameter;

/**
 * 盘口明细请求参数: 股票、分页(每页 pageNum 条, 第 curPage 页)和盈亏计算的涨跌幅/价位。
 */
public class HandicapDetailsParam extends BasicServiceParameter {

    private String id;

    private String stockCode;

    private String market;

    /**
     * curPage and pageNum default to 0 and are not range-checked here, so a caller that forgets to
     * set them sends zeros.
     */
    private int curPage;

    private int pageNum;

    /**
     * priceRatioChange and priceLevel stay strings, so whatever number format the caller uses
     * passes through unparsed.
     */
    private String priceRatioChange;

    private String priceLevel;

    public void setId(String id) {
        this.id = id;
    }

    public String getStockCode() {
        return stockCode;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public int getCurPage() {
        return curPage;
    }

    public void setCurPage(int curPage) {
        this.curPage = curPage;
    }


    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }


    public String getPriceRatioChange() {
        return priceRatioChange;
    }

    public void setPriceRatioChange(String priceRatioChange) {
        this.priceRatioChange = priceRatioChange;
    }

    public String getPriceLevel() {
        return priceLevel;
    }

    public void setPriceLevel(String priceLevel) {
        this.priceLevel = priceLevel;
    }
}
