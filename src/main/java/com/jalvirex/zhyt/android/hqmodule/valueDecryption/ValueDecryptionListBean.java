/*
 * Holds list data as plain JavaBeans: an outer object with a numeric code, a message, a trade
 * date, a date stamp and a list of rows, and a nested DataBean for each row with text, integer and
 * floating-point fields. Every field is private and read or written only through its own getter
 * and setter, with no checks or conversions. Both classes implement Serializable without a
 * serialVersionUID, so the default one is computed from the class's shape and changes when a field
 * is added, removed or retyped. The list fragment receives a DataBean and reads its tradeDate for
 * its header.
 */
package com.jalvirex.zhyt.android.hqmodule.valueDecryption;

import java.io.Serializable;
import java.util.List;

public class ValueDecryptionListBean implements Serializable{

    /**
     * A primitive int, so it reads 0 until setCode is called; a 0 that was set cannot be told from
     * one that was never set.
     */
    private int code;
    /**
     * String fields in both classes stay null when never set.
     */
    private String msg;
    private String tradeDate;
    /**
     * A String here but a double in DataBean under the same name; the two are separate fields with
     * no conversion between them.
     */
    private String dateStamp;
    /**
     * getData returns this list itself, not a copy, so changes made through it alter the bean; it
     * is null until setData is called.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTradeDate() {
        return tradeDate;
    }

    public void setTradeDate(String tradeDate) {
        this.tradeDate = tradeDate;
    }

    public String getDateStamp() {
        return dateStamp;
    }

    public void setDateStamp(String dateStamp) {
        this.dateStamp = dateStamp;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so it holds no reference to a ValueDecryptionListBean and serializes on its
     * own, carrying none of the outer bean's fields.
     */
    public static class DataBean  implements Serializable{

        private String symbol;
        private String name;
        private String exchange;
        private double dateStamp;
        /**
         * The fragment shows this as its header date, so it must hold at least eight characters in
         * yyyyMMdd order: it is cut at positions 4, 6 and 8 and parsed with that pattern.
         */
        private String tradeDate;
        /**
         * Primitive doubles like this one read 0.0 until their setter is called, so a real zero
         * cannot be told from a value that was never set.
         */
        private double close;
        private double pctChg;
        /**
         * An int, unlike the String date fields, so leading zeros and any formatting are not kept.
         */
        private int createDate;
        private double revenuePs;
        /**
         * Its name matches "safeMargin", the order value the fragment sends for its third sort
         * column. safeMarginTest below is a separate String, and no accessor links it to this
         * value.
         */
        private double safeMargin;
        /**
         * Its name matches "y", the order value for the fragment's second sort column; ytest is a
         * separate String with no link to it in code.
         */
        private double y;
        private double bps;
        private double eps;
        private double profitDedt;
        private double ocfps;
        private double cfps;
        private double orYoy;
        private double dtNetprofitYoy;
        private double assetsTurn;
        private double peTtm;
        private double pb;
        /**
         * psTtm, invTurn, grossprofitMargin and arTurn are Strings while the figures around them
         * are doubles, so callers get text and must parse it themselves before computing with it.
         */
        private String psTtm;
        private String invTurn;
        private String grossprofitMargin;
        private double netprofitMargin;
        private String arTurn;
        private double currentRatio;
        private double debtToEqt;
        private double roe;
        private double roeDt;
        private double ma20;
        /**
         * The fields ending in Factor are independent doubles; nothing in this class combines them
         * or relates them to other fields.
         */
        private double finaFactor;
        private double epsFactor;
        private double ocfpsFactor;
        private double orYoyFactor;
        private double grossprofitMarginFactor;
        private double arTurnFactor;
        private double marketPremium;
        /**
         * An int, with endDateIndexText as a separate String; neither accessor derives one from
         * the other.
         */
        private int endDateIndex;
        private int annState;
        private String endDate;
        /**
         * A String whose name matches "grade", the order value the fragment sends for its first
         * sort column.
         */
        private String grade;
        private String  endDateIndexText;
        private String safeMarginTest;
        private String valuation;
        private String ytest;

        /**
         * Getters return fields as stored, and setters overwrite them without validation, so null
         * Strings and any double, NaN included, pass through unchanged.
         */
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

        public String getExchange() {
            return exchange;
        }

        public void setExchange(String exchange) {
            this.exchange = exchange;
        }

        public double getDateStamp() {
            return dateStamp;
        }

        public void setDateStamp(double dateStamp) {
            this.dateStamp = dateStamp;
        }

        public String getTradeDate() {
            return tradeDate;
        }

        public void setTradeDate(String tradeDate) {
            this.tradeDate = tradeDate;
        }

        public double getClose() {
            return close;
        }

        public void setClose(double close) {
            this.close = close;
        }

        public double getPctChg() {
            return pctChg;
        }

        public void setPctChg(double pctChg) {
            this.pctChg = pctChg;
        }

        public int getCreateDate() {
            return createDate;
        }

        public void setCreateDate(int createDate) {
            this.createDate = createDate;
        }

        public double getRevenuePs() {
            return revenuePs;
        }

        public void setRevenuePs(double revenuePs) {
            this.revenuePs = revenuePs;
        }

        public double getSafeMargin() {
            return safeMargin;
        }

        public void setSafeMargin(double safeMargin) {
            this.safeMargin = safeMargin;
        }

        public double getY() {
            return y;
        }

        public void setY(double y) {
            this.y = y;
        }

        public double getBps() {
            return bps;
        }

        public void setBps(double bps) {
            this.bps = bps;
        }

        public double getEps() {
            return eps;
        }

        public void setEps(double eps) {
            this.eps = eps;
        }

        public double getProfitDedt() {
            return profitDedt;
        }

        public void setProfitDedt(double profitDedt) {
            this.profitDedt = profitDedt;
        }

        public double getOcfps() {
            return ocfps;
        }

        public void setOcfps(double ocfps) {
            this.ocfps = ocfps;
        }

        public double getCfps() {
            return cfps;
        }

        public void setCfps(double cfps) {
            this.cfps = cfps;
        }

        public double getOrYoy() {
            return orYoy;
        }

        public void setOrYoy(double orYoy) {
            this.orYoy = orYoy;
        }

        public double getDtNetprofitYoy() {
            return dtNetprofitYoy;
        }

        public void setDtNetprofitYoy(double dtNetprofitYoy) {
            this.dtNetprofitYoy = dtNetprofitYoy;
        }

        public double getAssetsTurn() {
            return assetsTurn;
        }

        public void setAssetsTurn(double assetsTurn) {
            this.assetsTurn = assetsTurn;
        }

        public double getPeTtm() {
            return peTtm;
        }

        public void setPeTtm(double peTtm) {
            this.peTtm = peTtm;
        }

        public double getPb() {
            return pb;
        }

        public void setPb(double pb) {
            this.pb = pb;
        }

        public String getPsTtm() {
            return psTtm;
        }

        public void setPsTtm(String psTtm) {
            this.psTtm = psTtm;
        }

        public String getInvTurn() {
            return invTurn;
        }

        public void setInvTurn(String invTurn) {
            this.invTurn = invTurn;
        }

        public String getGrossprofitMargin() {
            return grossprofitMargin;
        }

        public void setGrossprofitMargin(String grossprofitMargin) {
            this.grossprofitMargin = grossprofitMargin;
        }

        public double getNetprofitMargin() {
            return netprofitMargin;
        }

        public void setNetprofitMargin(double netprofitMargin) {
            this.netprofitMargin = netprofitMargin;
        }

        public String getArTurn() {
            return arTurn;
        }

        public void setArTurn(String arTurn) {
            this.arTurn = arTurn;
        }

        public double getCurrentRatio() {
            return currentRatio;
        }

        public void setCurrentRatio(double currentRatio) {
            this.currentRatio = currentRatio;
        }

        public double getDebtToEqt() {
            return debtToEqt;
        }

        public void setDebtToEqt(double debtToEqt) {
            this.debtToEqt = debtToEqt;
        }

        public double getRoe() {
            return roe;
        }

        public void setRoe(double roe) {
            this.roe = roe;
        }

        public double getRoeDt() {
            return roeDt;
        }

        public void setRoeDt(double roeDt) {
            this.roeDt = roeDt;
        }

        public double getMa20() {
            return ma20;
        }

        public void setMa20(double ma20) {
            this.ma20 = ma20;
        }

        public double getFinaFactor() {
            return finaFactor;
        }

        public void setFinaFactor(double finaFactor) {
            this.finaFactor = finaFactor;
        }

        public double getEpsFactor() {
            return epsFactor;
        }

        public void setEpsFactor(double epsFactor) {
            this.epsFactor = epsFactor;
        }

        public double getOcfpsFactor() {
            return ocfpsFactor;
        }

        public void setOcfpsFactor(double ocfpsFactor) {
            this.ocfpsFactor = ocfpsFactor;
        }

        public double getOrYoyFactor() {
            return orYoyFactor;
        }

        public void setOrYoyFactor(double orYoyFactor) {
            this.orYoyFactor = orYoyFactor;
        }

        public double getGrossprofitMarginFactor() {
            return grossprofitMarginFactor;
        }

        public void setGrossprofitMarginFactor(double grossprofitMarginFactor) {
            this.grossprofitMarginFactor = grossprofitMarginFactor;
        }

        public double getArTurnFactor() {
            return arTurnFactor;
        }

        public void setArTurnFactor(double arTurnFactor) {
            this.arTurnFactor = arTurnFactor;
        }

        public double getMarketPremium() {
            return marketPremium;
        }

        public void setMarketPremium(double marketPremium) {
            this.marketPremium = marketPremium;
        }

        public int getEndDateIndex() {
            return endDateIndex;
        }

        public void setEndDateIndex(int endDateIndex) {
            this.endDateIndex = endDateIndex;
        }

        public int getAnnState() {
            return annState;
        }

        public void setAnnState(int annState) {
            this.annState = annState;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public String getGrade() {
            return grade;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public String getEndDateIndexText() {
            return endDateIndexText;
        }

        public void setEndDateIndexText(String endDateIndexText) {
            this.endDateIndexText = endDateIndexText;
        }

        public String getSafeMarginTest() {
            return safeMarginTest;
        }

        public void setSafeMarginTest(String safeMarginTest) {
            this.safeMarginTest = safeMarginTest;
        }

        public String getValuation() {
            return valuation;
        }

        public void setValuation(String valuation) {
            this.valuation = valuation;
        }

        public String getYtest() {
            return ytest;
        }

        public void setYtest(String ytest) {
            this.ytest = ytest;
        }
    }
}
