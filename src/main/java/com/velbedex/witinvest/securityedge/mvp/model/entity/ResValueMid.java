/*
 * Holds one row of the ResValueDetail list: stock identity, announcement and end dates, and
 * per-share, margin, growth, turnover, liquidity and return figures. Each field has its own getter
 * and setter, and nothing is validated or derived. The y index is stored in a field named yIndex,
 * and inventory turnover is kept as text while every other measure is a number.
 */
package com.velbedex.witinvest.securityedge.mvp.model.entity;

/**
 * 请求到的证券天眼价值详情中的单条数据bean
 *
 */
public class ResValueMid {


    /**
     * annDate and endDate are Strings while dateStamp and createDate are ints; nothing in this
     * class parses or compares them.
     */
    private String annDate;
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
    /**
     * Stored as a String, unlike every other measure here, so a caller must parse it and must
     * handle null or non-numeric text itself.
     */
    private String invTurn;
    private double currentRatio;
    private double debtToEqt;
    private double roe;
    private double roeDt;
    private double ma20;
    private String symbol;
    private String name;
    private String exchange;
    private int dateStamp;
    /**
     * Reached only through getY and setY, so the bean property these accessors form is named y,
     * not yIndex. Here it is an int, while the y fields of ResStockInfo and ResPremium are
     * doubles.
     */
    private int yIndex;
    private String endDate;
    private int createDate;
    /**
     * An int rather than a boolean; this class gives its values no meaning and leaves it at 0
     * until set.
     */
    private int calculated;

    public String getAnnDate() {
        return annDate;
    }

    public double getArTurn() {
        return arTurn;
    }

    public double getAssetsTurn() {
        return assetsTurn;
    }

    public double getBps() {
        return bps;
    }

    public int getCalculated() {
        return calculated;
    }

    public double getCfps() {
        return cfps;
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

    public String getEndDate() {
        return endDate;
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

    public String getInvTurn() {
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

    public double getProfitDedt() {
        return profitDedt;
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

    public String getSymbol() {
        return symbol;
    }

    /**
     * Returns yIndex; together with setY, this is the only accessor pair in the class whose name
     * differs from its field.
     */
    public int getY() {
        return yIndex;
    }

    public void setAnnDate(String annDate) {
        this.annDate = annDate;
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

    public void setCalculated(int calculated) {
        this.calculated = calculated;
    }

    public void setCfps(double cfps) {
        this.cfps = cfps;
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

    public void setEndDate(String endDate) {
        this.endDate = endDate;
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

    public void setInvTurn(String invTurn) {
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

    public void setProfitDedt(double profitDedt) {
        this.profitDedt = profitDedt;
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

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setY(int y) {
        this.yIndex = y;
    }
}
