/*
 * Request body naming a stock symbol and a day count; a plain mutable holder with no validation,
 * so day defaults to 0.
 */
package com.velbedex.witinvest.commonres.base.entity;

public class ReqStockDetail {

    private String symbol;

    private int day;

    public int getDay() {
        return day;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setDay(int day) {

        this.day = day;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }
}
