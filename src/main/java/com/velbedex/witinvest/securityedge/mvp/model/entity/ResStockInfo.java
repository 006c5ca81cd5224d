/*
 * Describes one stock in the list that StockApi.fetchStockValue returns for a posted ReqStockList.
 * It holds identity fields, three date fields, the price change and close, valuation ratios, and
 * per-share, margin, growth, turnover and return figures. Every field is a primitive or a String,
 * so Java serialization through the Serializable marker covers the whole object. Each of the
 * thirty-one fields has one getter and one setter of the same type, with no checks or derived
 * values.
 */
package com.velbedex.witinvest.securityedge.mvp.model.entity;

import java.io.Serializable;

/**
 * <p>描述：证券天眼请求的每只股票具体数据值列表bean类</p>
 *
 */
public class ResStockInfo implements Serializable {


    /**
     * Field names match those in ResPremium, so the same measure is read with the same getter name
     * from either bean. Here, though, every numeric getter returns a primitive.
     */
    private double y;
    private double pctChg;
    private double safeMargin;
    private String symbol;
    private String name;
    private String exchange;
    /**
     * Dates come in three forms: dateStamp and createDate as ints, and tradeDate as a String. None
     * is converted to another here.
     */
    private int dateStamp;
    private double revenuePs;
    private double bps;
    private double eps;
    private double profitDedt;
    private double ocfps;
    private double cfps;
    private double grossprofitMargin;
    private double netprofitMargin;
    private double orYoy;
    private double dtNetprofitYoy;
    private double arTurn;
    private double assetsTurn;
    private double invTurn;
    private double currentRatio;
    private double debtToEqt;
    private double roe;
    private double roeDt;
    private double ma20;
    private int createDate;
    private double peTtm;
    private double pb;
    private double psTtm;
    private String tradeDate;
    private double close;

    public double getArTurn() {
        return arTurn;
    }

    public double getAssetsTurn() {
        return assetsTurn;
    }

    public double getBps() {
        return bps;
    }

    public double getCfps() {
        return cfps;
    }

    public double getClose() {
        return close;
    }

    public int getCreateDate() {
        return createDate;
    }

    public double getCurrentRatio() {
        return currentRatio;
    }

    public int getDateStamp() {
        return dateStamp;
    }

    public double getDebtToEqt() {
        return debtToEqt;
    }

    public double getDtNetprofitYoy() {
        return dtNetprofitYoy;
    }

    public double getEps() {
        return eps;
    }

    public String getExchange() {
        return exchange;
    }

    public double getGrossprofitMargin() {
        return grossprofitMargin;
    }

    /**
     * ResValueMid keeps invTurn as a String, while this bean holds it as a double, so values from
     * the two classes need parsing before they can be compared.
     */
    public double getInvTurn() {
        return invTurn;
    }

    public double getMa20() {
        return ma20;
    }

    public String getName() {
        return name;
    }

    public double getNetprofitMargin() {
        return netprofitMargin;
    }

    public double getOcfps() {
        return ocfps;
    }

    public double getOrYoy() {
        return orYoy;
    }

    public double getPb() {
        return pb;
    }

    public double getPctChg() {
        return pctChg;
    }

    public double getPeTtm() {
        return peTtm;
    }

    public double getProfitDedt() {
        return profitDedt;
    }

    /**
     * Returns a primitive, while ResPremium.getPsTtm returns Object, so code that moves values
     * between the two must unbox on the ResPremium side.
     */
    public double getPsTtm() {
        return psTtm;
    }

    public double getRevenuePs() {
        return revenuePs;
    }

    public double getRoe() {
        return roe;
    }

    public double getRoeDt() {
        return roeDt;
    }

    public double getSafeMargin() {
        return safeMargin;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getTradeDate() {
        return tradeDate;
    }

    public double getY() {
        return y;
    }

    public void setArTurn(double arTurn) {
        this.arTurn = arTurn;
    }

    public void setAssetsTurn(double assetsTurn) {
        this.assetsTurn = assetsTurn;
    }

    public void setBps(double bps) {
        this.bps = bps;
    }

    public void setCfps(double cfps) {
        this.cfps = cfps;
    }

    public void setClose(double close) {
        this.close = close;
    }

    public void setCreateDate(int createDate) {
        this.createDate = createDate;
    }

    public void setCurrentRatio(double currentRatio) {
        this.currentRatio = currentRatio;
    }

    public void setDateStamp(int dateStamp) {
        this.dateStamp = dateStamp;
    }

    public void setDebtToEqt(double debtToEqt) {
        this.debtToEqt = debtToEqt;
    }

    public void setDtNetprofitYoy(double dtNetprofitYoy) {
        this.dtNetprofitYoy = dtNetprofitYoy;
    }

    public void setEps(double eps) {
        this.eps = eps;
    }

    public void setExchange(String exchange) {
        this.exchange = exchange;
    }

    public void setGrossprofitMargin(double grossprofitMargin) {
        this.grossprofitMargin = grossprofitMargin;
    }

    public void setInvTurn(double invTurn) {
        this.invTurn = invTurn;
    }

    public void setMa20(double ma20) {
        this.ma20 = ma20;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNetprofitMargin(double netprofitMargin) {
        this.netprofitMargin = netprofitMargin;
    }

    public void setOcfps(double ocfps) {
        this.ocfps = ocfps;
    }

    public void setOrYoy(double orYoy) {
        this.orYoy = orYoy;
    }

    public void setPb(double pb) {
        this.pb = pb;
    }

    public void setPctChg(double pctChg) {
        this.pctChg = pctChg;
    }

    public void setPeTtm(double peTtm) {
        this.peTtm = peTtm;
    }

    public void setProfitDedt(double profitDedt) {
        this.profitDedt = profitDedt;
    }

    public void setPsTtm(double psTtm) {
        this.psTtm = psTtm;
    }

    public void setRevenuePs(double revenuePs) {
        this.revenuePs = revenuePs;
    }

    public void setRoe(double roe) {
        this.roe = roe;
    }

    public void setRoeDt(double roeDt) {
        this.roeDt = roeDt;
    }

    public void setSafeMargin(double safeMargin) {
        this.safeMargin = safeMargin;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setTradeDate(String tradeDate) {
        this.tradeDate = tradeDate;
    }

    public void setY(double y) {
        this.y = y;
    }
}
