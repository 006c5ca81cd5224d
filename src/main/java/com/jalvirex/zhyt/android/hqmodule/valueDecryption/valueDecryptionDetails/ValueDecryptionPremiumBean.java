/*
 * Holds one response envelope, made of an int code, a msg string and two date strings, around a
 * single DataBean of per-symbol figures, all as plain mutable properties. Each getter returns its
 * stored field as is, and each setter overwrites it, so nothing is validated, rounded or derived
 * here; checks on code or on a missing data object are left to callers. Both classes implement
 * Serializable, so a whole instance can go through Java serialization as long as every field value
 * is serializable too. Fields never set keep Java defaults: 0 for int and double, and null for
 * String and DataBean.
 */
package com.jalvirex.zhyt.android.hqmodule.valueDecryption.valueDecryptionDetails;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class shape.
 * Adding, removing or retyping a field changes that id, and bytes written by the earlier shape
 * then fail to read back with InvalidClassException.
 */
public class ValueDecryptionPremiumBean implements Serializable {

    /**
     * Because an unset int reads 0, a code of 0 looks the same as a code that was never stored.
     */
    private int code;
    private String msg;
    /**
     * The tradeDate and dateStamp strings here are separate from the same-named fields inside
     * DataBean, where dateStamp is a double, and setting one level never updates the other.
     */
    private String tradeDate;
    private String dateStamp;
    /**
     * Stays null until setData is called, so getData().getX() on a fresh bean throws
     * NullPointerException; callers must null-check first.
     */
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be built and serialized on its own with no enclosing instance; a
     * non-static inner class would carry a hidden reference to the outer object.
     */
    public static class DataBean implements Serializable {

        private String symbol;
        private String name;
        private String exchange;
        /**
         * A double holds whole numbers exactly only up to 2^53 (9,007,199,254,740,992). A value
         * such as 1,700,000,000,000 stays exact, and casting it with (long) drops any fractional
         * part.
         */
        private double dateStamp;
        private String tradeDate;
        private double safeMargin;
        private double revenuePs;
        /**
         * Stored beside the double safeMargin and never derived from it, so the text and the
         * number can disagree if only one setter is called.
         */
        private String safeMarginTest;
        /**
         * A double here but an int in ValueDecryptionValueDetailBean.ValueMidBean, so copying
         * across needs a cast that truncates toward zero: 2.9 becomes 2 and -2.9 becomes -2.
         */
        private double y;
        private double marketPremium;
        /**
         * A separate String paired by name with y; neither setter touches the other field.
         */
        private String ytest;
        private double bps;
        private double eps;
        /**
         * The *Factor fields (epsFactor, ocfpsFactor, orYoyFactor, grossprofitMarginFactor,
         * arTurnFactor) sit beside their base values as independent doubles. No method in this
         * class combines a factor with its base value.
         */
        private double epsFactor;
        private double profitDedt;
        private double ocfps;
        private double ocfpsFactor;
        private double cfps;
        private double orYoy;
        private double orYoyFactor;
        private double dtNetprofitYoy;
        private double assetsTurn;
        private double peTtm;
        private double pb;
        /**
         * Unlike peTtm and pb, which are doubles, psTtm is a String. Using it as a number needs
         * Double.parseDouble, which throws NumberFormatException on non-numeric text and
         * NullPointerException on null.
         */
        private String psTtm;
        private double invTurn;
        private double grossprofitMargin;
        private double grossprofitMarginFactor;
        private double netprofitMargin;
        private double arTurn;
        private double arTurnFactor;
        private double currentRatio;
        private double debtToEqt;
        private double roe;
        private double roeDt;
        private double ma20;
        /**
         * Another independent double, with no link to the per-metric factors above.
         */
        private double finaFactor;
        /**
         * Both valuation and grade accept any text, and no allowed set of values is checked.
         */
        private String valuation;
        private String grade;
        /**
         * An int, so it can hold at most 2,147,483,647, and unset it reads 0.
         */
        private int createDate;
        private double close;
        /**
         * A double here but a String in ValueMidBean, so moving a value between the two beans
         * needs formatting one way and parsing the other.
         */
        private double pctChg;
        /**
         * Takes any int with no range check, and unset it reads 0.
         */
        private int annState;
        /**
         * endDate, endDateIndex and endDateIndexText are three independent fields, and no setter
         * keeps them consistent with one another.
         */
        private String endDate;
        private int endDateIndex;
        private String endDateIndexText;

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

        public double getInvTurn() {
            return invTurn;
        }

        public void setInvTurn(double invTurn) {
            this.invTurn = invTurn;
        }

        public double getGrossprofitMargin() {
            return grossprofitMargin;
        }

        public void setGrossprofitMargin(double grossprofitMargin) {
            this.grossprofitMargin = grossprofitMargin;
        }

        public double getNetprofitMargin() {
            return netprofitMargin;
        }

        public void setNetprofitMargin(double netprofitMargin) {
            this.netprofitMargin = netprofitMargin;
        }

        public double getArTurn() {
            return arTurn;
        }

        public void setArTurn(double arTurn) {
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
        public int getEndDateIndex() {
            return endDateIndex;
        }

        /**
         * Changing the index here leaves endDateIndexText as it was; set both when they must
         * match.
         */
        public void setEndDateIndex(int endDateIndex) {
            this.endDateIndex = endDateIndex;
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
        public double getFinaFactor() {
            return finaFactor;
        }

        public void setFinaFactor(double finaFactor) {
            this.finaFactor = finaFactor;
        }
    }
}
