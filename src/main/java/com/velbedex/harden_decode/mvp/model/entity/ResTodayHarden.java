/*
 * Holds one stock row from the limit-up stock list endpoint, which returns a list of these: raw
 * numbers, band codes, and companion fields suffixed Test, mostly strings. Three helpers turn band
 * codes into display labels: getBs reads bidStrengthCode, getPctChgOpens reads pctChgOpenCode and
 * getTurnover reads turnoverCode, each mapping 1 to 5 to a range label and anything else to "0".
 * All other members only read or write their own field. It implements Serializable, and every
 * field is a primitive or a String, so instances can go through Java object serialization.
 */
package com.velbedex.harden_decode.mvp.model.entity;

import java.io.Serializable;

public class ResTodayHarden implements Serializable {

    private double bidStrength;              //封板强度
    /**
     * Band code read by getBs: 1 gives "1%以下" (below 1%), 5 gives "10%以上" (above 10%); a value
     * never set stays 0 and yields "0".
     */
    private int bidStrengthCode;
    private String bidStrengthTest;
    private double close;
    /**
     * Unlike most Test fields this one is a double, and cnt1yTest is an int, so they hold numbers
     * rather than strings.
     */
    private double closeTest;
    private int cnt1y;
    private int cnt1yTest;
    private String lastTradeDate;
    private String lastTradeDateTest;
    private String name;
    private String order;
    private int page;
    private double pctChg;                  //涨跌幅
    private double pctChgNextMean;          //次日平均涨幅
    private String pctChgNextMeanTest;
    private double pctChgOpen;              //开盘涨幅
    /**
     * Band code read by getPctChgOpens; here code 5 means "涨停" (limit up) instead of an above-10%
     * label.
     */
    private int pctChgOpenCode;
    private String pctChgOpenTest;
    private String pctChgTest;
    private int sort;
    private int status;
    private String statusTest;
    private String symbol;
    private int tabType;
    /**
     * Band code read by getTurnover, which uses the same five labels as bidStrengthCode.
     */
    private int turnoverCode;
    private double turnoverRate;  //换手率
    private String turnoverRateTest;
    private int type;

    public double getBidStrength() {
        return bidStrength;
    }

    public int getBidStrengthCode() {
        return bidStrengthCode;
    }

    public String getBidStrengthTest() {
        return bidStrengthTest;
    }

    /**
     * Pure lookup with no arithmetic: bidStrengthCode 3 returns "3%-5%", while 0, 6 or -1 all fall
     * to default and return the string "0", not an empty label.
     */
    public String getBs(){
        switch (bidStrengthCode){
            case 1:
                return "1%以下";
            case 2:
                return "1%-3%";
            case 3:
                return "3%-5%";
            case 4:
                return "5%-10%";
            case 5:
                return "10%以上";
            default:
                return "0";
        }
    }

    public double getClose() {
        return close;
    }

    public double getCloseTest() {
        return closeTest;
    }

    public int getCnt1y() {
        return cnt1y;
    }

    public int getCnt1yTest() {
        return cnt1yTest;
    }

    public String getLastTradeDate() {
        return lastTradeDate;
    }

    public String getLastTradeDateTest() {
        return lastTradeDateTest;
    }

    public String getName() {
        return name;
    }

    public String getOrder() {
        return order;
    }

    public int getPage() {
        return page;
    }

    public double getPctChg() {
        return pctChg;
    }

    public double getPctChgNextMean() {
        return pctChgNextMean;
    }

    public String getPctChgNextMeanTest() {
        return pctChgNextMeanTest;
    }

    public double getPctChgOpen() {
        return pctChgOpen;
    }

    public int getPctChgOpenCode() {
        return pctChgOpenCode;
    }

    public String getPctChgOpenTest() {
        return pctChgOpenTest;
    }

    /**
     * Same bands as getBs for codes 1 to 4, but code 5 returns "涨停" (limit up); for example
     * pctChgOpenCode 2 gives "1%-3%", and any unlisted code gives "0".
     */
    public String getPctChgOpens(){
        switch (pctChgOpenCode){
            case 1:
                return "1%以下";
            case 2:
                return "1%-3%";
            case 3:
                return "3%-5%";
            case 4:
                return "5%-10%";
            case 5:
                return "涨停";
            default:
                return "0";
        }
    }

    public String getPctChgTest() {
        return pctChgTest;
    }

    public int getSort() {
        return sort;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusTest() {
        return statusTest;
    }

    public String getSymbol() {
        return symbol;
    }

    public int getTabType() {
        return tabType;
    }

    /**
     * Same mapping as getBs but over turnoverCode: code 4 gives "5%-10%", code 5 gives "10%以上".
     * Each switch holds its own strings, so editing one label set leaves the other two unchanged.
     */
    public String getTurnover(){
        switch (turnoverCode){
            case 1:
                return "1%以下";
            case 2:
                return "1%-3%";
            case 3:
                return "3%-5%";
            case 4:
                return "5%-10%";
            case 5:
                return "10%以上";
            default:
                return "0";
        }
    }

    public int getTurnoverCode() {
        return turnoverCode;
    }

    public double getTurnoverRate() {
        return turnoverRate;
    }

    public String getTurnoverRateTest() {
        return turnoverRateTest;
    }

    public int getType() {
        return type;
    }

    public void setBidStrength(double bidStrength) {
        this.bidStrength = bidStrength;
    }

    /**
     * No range check: a code outside 1 to 5 is stored as given, and getBs then returns "0".
     */
    public void setBidStrengthCode(int bidStrengthCode) {
        this.bidStrengthCode = bidStrengthCode;
    }

    public void setBidStrengthTest(String bidStrengthTest) {
        this.bidStrengthTest = bidStrengthTest;
    }

    public void setClose(double close) {
        this.close = close;
    }

    public void setCloseTest(double closeTest) {
        this.closeTest = closeTest;
    }

    public void setCnt1y(int cnt1y) {
        this.cnt1y = cnt1y;
    }

    public void setCnt1yTest(int cnt1yTest) {
        this.cnt1yTest = cnt1yTest;
    }

    public void setLastTradeDate(String lastTradeDate) {
        this.lastTradeDate = lastTradeDate;
    }

    public void setLastTradeDateTest(String lastTradeDateTest) {
        this.lastTradeDateTest = lastTradeDateTest;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPctChg(double pctChg) {
        this.pctChg = pctChg;
    }

    public void setPctChgNextMean(double pctChgNextMean) {
        this.pctChgNextMean = pctChgNextMean;
    }

    public void setPctChgNextMeanTest(String pctChgNextMeanTest) {
        this.pctChgNextMeanTest = pctChgNextMeanTest;
    }

    public void setPctChgOpen(double pctChgOpen) {
        this.pctChgOpen = pctChgOpen;
    }

    /**
     * Accepts any int; only 1 to 5 produce a band label in getPctChgOpens.
     */
    public void setPctChgOpenCode(int pctChgOpenCode) {
        this.pctChgOpenCode = pctChgOpenCode;
    }

    public void setPctChgOpenTest(String pctChgOpenTest) {
        this.pctChgOpenTest = pctChgOpenTest;
    }

    public void setPctChgTest(String pctChgTest) {
        this.pctChgTest = pctChgTest;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusTest(String statusTest) {
        this.statusTest = statusTest;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setTabType(int tabType) {
        this.tabType = tabType;
    }

    /**
     * Accepts any int; only 1 to 5 produce a band label in getTurnover.
     */
    public void setTurnoverCode(int turnoverCode) {
        this.turnoverCode = turnoverCode;
    }

    public void setTurnoverRate(double turnoverRate) {
        this.turnoverRate = turnoverRate;
    }

    public void setTurnoverRateTest(String turnoverRateTest) {
        this.turnoverRateTest = turnoverRateTest;
    }

    public void setType(int type) {
        this.type = type;
    }
}
