/*
 * Holds one entry from the potential-stocks endpoint, which returns a list of them: stock
 * identity, trade date and date stamp, type, change figures, a count and an up percentage. Each
 * member only reads or writes its field.
 */
package com.velbedex.harden_decode.mvp.model.entity;

/**
 * Unlike ResTodayHarden it does not implement Serializable, so Java object serialization of it
 * throws NotSerializableException.
 */
public class ResUpPotential {
    private String exchange;
    private String name;
    private String symbol;
    private String tradeDate;
    private int type;
    private int dateStamp;
    private double pctChgNextMean;
    /**
     * count and the other primitives read 0 when never set, indistinguishable from a real zero.
     */
    private int count;
    /**
     * Stored as given, with no range check on the value.
     */
    private double upPercent;
    private double pctChg;

    public int getCount() {
        return count;
    }

    public int getDateStamp() {
        return dateStamp;
    }

    public String getExchange() {
        return exchange;
    }

    public String getName() {
        return name;
    }

    public double getPctChg() {
        return pctChg;
    }

    public double getPctChgNextMean() {
        return pctChgNextMean;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getTradeDate() {
        return tradeDate;
    }

    public int getType() {
        return type;
    }

    public double getUpPercent() {
        return upPercent;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDateStamp(int dateStamp) {
        this.dateStamp = dateStamp;
    }

    public void setExchange(String exchange) {
        this.exchange = exchange;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPctChg(double pctChg) {
        this.pctChg = pctChg;
    }

    public void setPctChgNextMean(double pctChgNextMean) {
        this.pctChgNextMean = pctChgNextMean;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setTradeDate(String tradeDate) {
        this.tradeDate = tradeDate;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpPercent(double upPercent) {
        this.upPercent = upPercent;
    }
}
