/*
 * Describes one entry from the transaction list endpoint: its own symbol, tsCode, tradeDate and
 * dateStamp, plus a price, an int type and an int volume. All of these are reached through plain
 * getters and setters. The class does not extend ResQNStock, so changes to that class do not reach
 * it.
 */
package com.velbedex.quantity_nugget.mvp.model.entity;

public class ResTransaction {

    private int dateStamp;
    private double price;
    private String symbol;
    private String tradeDate;
    /**
     * type is a bare int, and no constants or checks here limit which values it can take.
     */
    private int type;
    private String tsCode;
    private int volume;

    public int getDateStamp() {
        return dateStamp;
    }

    public double getPrice() {
        return price;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getTradeDate() {
        return tradeDate;
    }

    public String getTsCode() {
        return tsCode;
    }

    public int getType() {
        return type;
    }

    public int getVolume() {
        return volume;
    }

    public void setDateStamp(int dateStamp) {
        this.dateStamp = dateStamp;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setTradeDate(String tradeDate) {
        this.tradeDate = tradeDate;
    }

    public void setTsCode(String tsCode) {
        this.tsCode = tsCode;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }
}
