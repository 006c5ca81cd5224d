/*
 * Holds a money flow request as four Strings with plain getters and setters. Nothing is checked,
 * and every field reads null until it is set.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.infos.money.param;

/**
 * Request of the money flow page: the stock and the fields asked for.
 */
public class MoneyParam {

    private String stockCode;
    private String stockMarket;
    private String stockType;
    /**
     * All requested fields travel as one String, not a list, so the caller chooses any separator.
     */
    private String fieldList;

    public String getStockCode() {
        return stockCode;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public String getStockMarket() {
        return stockMarket;
    }

    public void setStockMarket(String stockMarket) {
        this.stockMarket = stockMarket;
    }

    public String getStockType() {
        return stockType;
    }

    public void setStockType(String stockType) {
        this.stockType = stockType;
    }

    public String getFieldList() {
        return fieldList;
    }

    public void setFieldList(String fieldList) {
        this.fieldList = fieldList;
    }
}
