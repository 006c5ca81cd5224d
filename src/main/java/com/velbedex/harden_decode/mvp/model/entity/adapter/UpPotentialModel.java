/*
 * Row model for one symbol, holding identifying strings, a date stamp, a count and three double
 * measures. It keeps its own type in type2 and overrides getType and setType to read and write
 * that field instead of the inherited one. The doubles default to 0.0 and count to 0 until set.
 */
package com.velbedex.harden_decode.mvp.model.entity.adapter;

public class UpPotentialModel extends DetailAdapterModel{
    private String symbol;
    private String name;
    private String exchange;
    private String tradeDate;
    private int dateStamp;
    /**
     * Separate from the base type field. The constructor sets it to the same value.
     */
    private int type2;
    private int count;
    private double pctChgNextMean;
    private double upPercent;
    private double pctChg;

    public UpPotentialModel(int type) {
        super(type );
        this.type2 = type;
    }

    public int getCount() {
        return count;
    }

    public int getDateStamp() {
        return dateStamp;
    }

    /**
     * Reads type2. It returns the value passed to the constructor until setType is called.
     */
    @Override
    public int getType() {
        return type2;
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

    /**
     * Writes only type2 and does not call super.setType, so the inherited field keeps the
     * constructor's value while getType reports the new one. For example, new UpPotentialModel(1)
     * followed by setType(2) gives getType() == 2.
     */
    @Override
    public void setType(int type) {
        this.type2 = type;
    }

    public void setUpPercent(double upPercent) {
        this.upPercent = upPercent;
    }
}
