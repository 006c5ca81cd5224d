/*
 * Holds the value-premium reply that StockApi.fetchPremium returns when a ReqStockDetail is posted
 * to stock/premium. It carries every field of ResStockInfo under the same names, plus ten more:
 * six factor values, a market premium, a valuation, and an end-date index with its text. Each
 * field is written only by its setter and read only by its getter, with no computation between
 * them. Most accessors use primitive doubles, but four getters return Object and three setters
 * take a boxed Double, so callers must mind the types.
 */
package com.velbedex.witinvest.securityedge.mvp.model.entity;

/**
 * 请求到的价值溢价信息
 *
 */
public class ResPremium {

    private double pctChg;
    private double safeMargin;
    private double peTtm;
    private double pb;
    private double psTtm;
    /**
     * epsFactor through arTurnFactor name the same five measures that ResVmFactor carries, but
     * nothing here computes them from eps, orYoy, ocfps, grossprofitMargin or arTurn. Each is
     * stored exactly as set.
     */
    private double finaFactor;
    private double epsFactor;
    private double ocfpsFactor;
    private double orYoyFactor;
    private double grossprofitMarginFactor;
    private double arTurnFactor;
    private double marketPremium;
    /**
     * The index and its text are set by separate setters, and nothing keeps the text in step with
     * the number.
     */
    private int endDateIndex;
    private String endDateIndexText;
    private double valuation;
    private String symbol;
    private String name;
    private String exchange;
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
    private double y;
    /**
     * tradeDate is a String while dateStamp and createDate are ints, so the three date fields
     * cannot be compared without parsing.
     */
    private String tradeDate;
    private double close;

    /**
     * Returns the primitive field autoboxed into a Double typed as Object, so a caller must cast
     * before using it as a number. getGrossprofitMargin, getInvTurn and getPsTtm work the same
     * way.
     */
    public Object getArTurn() {
        return arTurn;
    }

    public double getArTurnFactor() {
        return arTurnFactor;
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

    /**
     * Declared to return Double, so the primitive is boxed on return. Because the field is a
     * primitive, the result is never null and is 0.0 until set.
     */
    public Double getCurrentRatio() {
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

    public int getEndDateIndex() {
        return endDateIndex;
    }

    public String getEndDateIndexText() {
        return endDateIndexText;
    }

    public double getEps() {
        return eps;
    }

    public double getEpsFactor() {
        return epsFactor;
    }

    public String getExchange() {
        return exchange;
    }

    public double getFinaFactor() {
        return finaFactor;
    }

    public Object getGrossprofitMargin() {
        return grossprofitMargin;
    }

    public double getGrossprofitMarginFactor() {
        return grossprofitMarginFactor;
    }

    public Object getInvTurn() {
        return invTurn;
    }

    public double getMa20() {
        return ma20;
    }

    public double getMarketPremium() {
        return marketPremium;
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

    public double getOcfpsFactor() {
        return ocfpsFactor;
    }

    public double getOrYoy() {
        return orYoy;
    }

    public double getOrYoyFactor() {
        return orYoyFactor;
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

    public Object getPsTtm() {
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

    public double getValuation() {
        return valuation;
    }

    public double getY() {
        return y;
    }

    public void setArTurn(double arTurn) {
        this.arTurn = arTurn;
    }

    public void setArTurnFactor(double arTurnFactor) {
        this.arTurnFactor = arTurnFactor;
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

    /**
     * Takes a primitive although the matching getter returns Double; the value is stored as is,
     * with no range check.
     */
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

    public void setEndDateIndex(int endDateIndex) {
        this.endDateIndex = endDateIndex;
    }

    public void setEndDateIndexText(String endDateIndexText) {
        this.endDateIndexText = endDateIndexText;
    }

    public void setEps(double eps) {
        this.eps = eps;
    }

    public void setEpsFactor(double epsFactor) {
        this.epsFactor = epsFactor;
    }

    public void setExchange(String exchange) {
        this.exchange = exchange;
    }

    public void setFinaFactor(double finaFactor) {
        this.finaFactor = finaFactor;
    }

    /**
     * Takes a boxed Double that is unboxed into the primitive field, so passing null throws
     * NullPointerException. setInvTurn and setPsTtm behave the same way.
     */
    public void setGrossprofitMargin(Double grossprofitMargin) {
        this.grossprofitMargin = grossprofitMargin;
    }

    public void setGrossprofitMarginFactor(double grossprofitMarginFactor) {
        this.grossprofitMarginFactor = grossprofitMarginFactor;
    }

    public void setInvTurn(Double invTurn) {
        this.invTurn = invTurn;
    }

    public void setMa20(double ma20) {
        this.ma20 = ma20;
    }

    public void setMarketPremium(double marketPremium) {
        this.marketPremium = marketPremium;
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

    public void setOcfpsFactor(double ocfpsFactor) {
        this.ocfpsFactor = ocfpsFactor;
    }

    public void setOrYoy(double orYoy) {
        this.orYoy = orYoy;
    }

    public void setOrYoyFactor(double orYoyFactor) {
        this.orYoyFactor = orYoyFactor;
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

    public void setPsTtm(Double psTtm) {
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

    public void setValuation(double valuation) {
        this.valuation = valuation;
    }

    public void setY(double y) {
        this.y = y;
    }
}
