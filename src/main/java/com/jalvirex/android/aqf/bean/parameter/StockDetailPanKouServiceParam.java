/*
 * Holds the market, code and type of one stock, all as strings, on top of the inherited
 * serviceType. The three fields have setters but no getters.
 */
package com.jalvirex.android.aqf.bean.parameter;

/**
 * 个股盘口请求参数。
 */
public class StockDetailPanKouServiceParam extends BasicServiceParameter {

    private String stockMarket;

    private String stockCode;

    private String stockType;

    public void setStockMarket(String stockMarket) {
        this.stockMarket = stockMarket;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public void setStockType(String stockType) {
        this.stockType = stockType;
    }
}
