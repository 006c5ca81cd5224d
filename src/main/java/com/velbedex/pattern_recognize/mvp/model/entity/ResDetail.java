/*
 * Row of the stock-by-pattern response: ShapeApi.shapeStock returns a list of these inside a
 * BaseResponse, and PrStocksModel passes that list on unchanged. The class is a plain holder with
 * getters and setters, plus getId from IResLastId, which returns the symbol rather than tsCode.
 * Dates are kept as raw strings with no parsing in this class, and termDate and termDates are
 * stored independently, with nothing keeping them in step.
 */
package com.velbedex.pattern_recognize.mvp.model.entity;

import com.velbedex.witinvest.commonres.http.IResLastId;

/**
 * 形态识别详情
 */
public class ResDetail implements IResLastId {

    /**
     * 代码所属交易所
     */
    private String tsCode;
    /**
     * 代码
     */
    private String symbol;
    /**
     * 名称
     */
    private String name;
    /**
     * 识别形态
     */
    private String pattern;
    /**
     * 形态时间
     */
    private String tradeDate;
    /**
     * 消失时间
     */
    private String termDate;
    /**
     * 消失时间格式化
     */
    private String termDates;
    /**
     * 附带信息
     */
    private int sign;
    /**
     * 天数间隔
     */
    private int day;
    /**
     * 涨跌幅
     */
    private double pctChg;
    /**
     * 收盘价
     */
    private double close;


    /**
     * The id is the symbol alone, so two rows for the same symbol with different patterns report
     * the same id.
     */
    @Override
    public String getId() {
        return symbol;
    }

    public String getTsCode() {
        return tsCode;
    }

    public void setTsCode(String tsCode) {
        this.tsCode = tsCode;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPattern() {
        return pattern;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    public String getTradeDate() {
        return tradeDate;
    }

    public void setTradeDate(String tradeDate) {
        this.tradeDate = tradeDate;
    }

    public String getTermDate() {
        return termDate;
    }

    public void setTermDate(String termDate) {
        this.termDate = termDate;
    }

    public String getTermDates() {
        return termDates;
    }

    public void setTermDates(String termDates) {
        this.termDates = termDates;
    }

    /**
     * sign and day are primitives, so a row where they were never set reports 0, which cannot be
     * told apart from a real zero.
     */
    public int getSign() {
        return sign;
    }

    public void setSign(int sign) {
        this.sign = sign;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    /**
     * pctChg and close are doubles defaulting to 0.0, with no rounding or range check applied
     * here.
     */
    public double getPctChg() {
        return pctChg;
    }

    public void setPctChg(double pctChg) {
        this.pctChg = pctChg;
    }

    public double getClose() {
        return close;
    }

    public void setClose(double close) {
        this.close = close;
    }
}
