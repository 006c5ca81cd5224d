/*
 * Holds the values for a warning request: the stock code, type and market, a code list, warning
 * type, info, value and direction, user and device identifiers, a combined code-market string and
 * a count. Each getter returns just what its setter stored, null or 0 if never set; nothing here
 * checks or combines the values. Its base class BasicServiceParameter may add further members.
 */
package com.jalvirex.android.aqf.bean.parameter;

public class EarlyWarnParam extends BasicServiceParameter {

    private String StockCodeList;

    private String stockType;
    private String market;
    private String stockCode;
    private String WarnInfo;
    private String up_type;
    private String warnValue;
    private String UserID;
    private int OS_ID;
    private String MobileID;

    private String  codeMarket;
    private int count;

    public String getStockType() {
        return stockType;
    }

    public void setStockType(String stockType) {
        this.stockType = stockType;
    }
    /**
     * The field is capitalised, so the setter assigns it without this; the same holds for UserID,
     * MobileID and WarnInfo.
     */
    public String getStockCodeList() {
        return StockCodeList;
    }

    public void setStockCodeList(String stockCodeList) {
        StockCodeList = stockCodeList;
    }



    /**
     * warnType is declared below its accessors; Java lets a field be used before its place in the
     * source.
     */
    public String getWarnType() {
        return warnType;
    }

    public void setWarnType(String warnType) {
        this.warnType = warnType;
    }

    private String warnType;


    public String getStockCode() {
        return stockCode;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    /**
     * This pair is named StockMarket but reads and writes the field market.
     */
    public String getStockMarket() {
        return market;
    }

    public void setStockMarket(String market) {
        this.market = market;
    }

    public String getWarnValue() {
        return warnValue;
    }

    public void setWarnValue(String warnValue) {
        this.warnValue = warnValue;
    }

    /**
     * codeMarket is stored on its own; nothing here builds it from stockCode and market, so
     * callers must keep the three in step.
     */
    public String getCodeMarket() {
        return codeMarket;
    }

    public void setCodeMarket(String codeMarket) {
        this.codeMarket = codeMarket;
    }

    public String getUp_type() {
        return up_type;
    }

    public void setUp_type(String up_type) {
        this.up_type = up_type;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public int getOS_ID() {
        return OS_ID;
    }

    public void setOS_ID(int OS_ID) {
        this.OS_ID = OS_ID;
    }

    public String getMobileID() {
        return MobileID;
    }

    public void setMobileID(String mobileID) {
        MobileID = mobileID;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getWarnInfo() {
        return WarnInfo;
    }

    public void setWarnInfo(String warnInfo) {
        WarnInfo = warnInfo;
    }
}
