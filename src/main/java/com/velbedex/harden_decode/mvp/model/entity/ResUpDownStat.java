/*
 * Holds one statistics entry from the limit-up stats endpoint, which returns a list of them.
 * Besides stock identity and trade date it carries next-day change figures (max, min, mean, up and
 * down), the three band codes, a total and two axis lists. Every member only reads or writes its
 * own field; nothing is computed here.
 */
package com.velbedex.harden_decode.mvp.model.entity;

import java.util.List;

public class ResUpDownStat {

    private String exchange;
    private String name;
    private String symbol;
    private String tradeDate;
    private int type;
    private int dateStamp;
    private double pctChgNextMax;
    private double pctChgNextMin;
    private double pctChgNextUp;                //涨
    private double pctChgNextDown;              //跌
    private int pctChgOpenCode;
    /**
     * Named bidCode here, whereas ReqUpDownStat and ResTodayHarden use bidStrengthCode, so copying
     * values between them needs the names matched by hand.
     */
    private int bidCode;
    private int turnoverCode;
    private double pctChgNextMean;
    /**
     * Primitive fields such as total read 0 when never set, which cannot be told apart from a real
     * zero.
     */
    private int total;
    /**
     * Both lists are null until set; the getters and setters pass the list reference through
     * without copying, so changes made through a returned list show up in this object.
     */
    private List<String> xaxis;
    /**
     * Elements are boxed Integers, so an entry can be null, and unboxing such an entry into an int
     * throws NullPointerException.
     */
    private List<Integer> yaxis;

    public int getBidCode() {
        return bidCode;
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

    public double getPctChgNextDown() {
        return pctChgNextDown;
    }

    public double getPctChgNextMax() {
        return pctChgNextMax;
    }

    public double getPctChgNextMean() {
        return pctChgNextMean;
    }

    public double getPctChgNextMin() {
        return pctChgNextMin;
    }

    public double getPctChgNextUp() {
        return pctChgNextUp;
    }

    public int getPctChgOpenCode() {
        return pctChgOpenCode;
    }

    public String getSymbol() {
        return symbol;
    }

    public int getTotal() {
        return total;
    }

    public String getTradeDate() {
        return tradeDate;
    }

    public int getTurnoverCode() {
        return turnoverCode;
    }

    public int getType() {
        return type;
    }

    public List<String> getXaxis() {
        return xaxis;
    }

    public List<Integer> getYaxis() {
        return yaxis;
    }

    public void setBidCode(int bidCode) {
        this.bidCode = bidCode;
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

    public void setPctChgNextDown(double pctChgNextDown) {
        this.pctChgNextDown = pctChgNextDown;
    }

    public void setPctChgNextMax(double pctChgNextMax) {
        this.pctChgNextMax = pctChgNextMax;
    }

    public void setPctChgNextMean(double pctChgNextMean) {
        this.pctChgNextMean = pctChgNextMean;
    }

    public void setPctChgNextMin(double pctChgNextMin) {
        this.pctChgNextMin = pctChgNextMin;
    }

    public void setPctChgNextUp(double pctChgNextUp) {
        this.pctChgNextUp = pctChgNextUp;
    }

    public void setPctChgOpenCode(int pctChgOpenCode) {
        this.pctChgOpenCode = pctChgOpenCode;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setTradeDate(String tradeDate) {
        this.tradeDate = tradeDate;
    }

    public void setTurnoverCode(int turnoverCode) {
        this.turnoverCode = turnoverCode;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setXaxis(List<String> xaxis) {
        this.xaxis = xaxis;
    }

    public void setYaxis(List<Integer> yaxis) {
        this.yaxis = yaxis;
    }
}
