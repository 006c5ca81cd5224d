/*
 * Holds one key-indicator response: a status code, a message, a trade date, a date stamp and a
 * single DataBean with the figures for one security. Every field is set and read through plain
 * accessors with no checks, so unset ints read as 0 and unset text reads as null.
 */
package com.jalvirex.android.quotation.beans;

/**
 * @Description: 公司简介-关键指标 bean
 */
public class BriefIntroIndicator {

    /**
     * Status of the response; nothing here decides which value counts as success, so callers must
     * check it themselves.
     */
    private int code;
    private String msg;
    private String tradeDate;
    /**
     * Text at this level, whereas DataBean.dateStamp is an int, so the two cannot be compared
     * without converting one of them.
     */
    private String dateStamp;
    /**
     * A single object, unlike BriefIntroTrend where data is a list; null until set.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    /**
     * Overwrites the status without any check; the setters are the only way any field here
     * changes.
     */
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
     * Per-security record with two int fields and all other values as text.
     */
    public static class DataBean {

        private String symbol;
        private String name;
        /**
         * An int here; an unset value reads as 0, the same as a real zero.
         */
        private int dateStamp;
        private String tsCode;
        private String reportDate;
        /**
         * Spelled with a lowercase d in the field and in getReportdateIndex/setReportdateIndex,
         * unlike reportDateIndex in BriefIntroTrend.DataBean, so code that reads both beans calls
         * differently named accessors.
         */
        private int reportdateIndex;
        private String reportDateDesc;
        /**
         * From here on every figure is a String, so a caller must parse it before doing arithmetic
         * and handle null or non-numeric text itself; this class does no formatting or rounding.
         */
        private String pe;
        private String pb;
        private String eps;
        private String bps;
        private String totalIncome;
        private String totalIncomeYoy;
        private String netProfit;
        private String netProfitYoy;
        private String grossMargin;
        private String netMargin;
        private String weightedYieldOnNetAssets;
        private String assetLiabilityRatio;
        private String totalShareCapital;
        private String totalMarketValue;
        private String tradableShareA;
        private String tradableMarketValueA;
        private String amtShareRatio;
        private String goodWill;

        /**
         * symbol and tsCode are held separately, and nothing links one to the other.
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

        public int getDateStamp() {
            return dateStamp;
        }

        public void setDateStamp(int dateStamp) {
            this.dateStamp = dateStamp;
        }

        public String getTsCode() {
            return tsCode;
        }

        public void setTsCode(String tsCode) {
            this.tsCode = tsCode;
        }

        public String getReportDate() {
            return reportDate;
        }

        public void setReportDate(String reportDate) {
            this.reportDate = reportDate;
        }

        /**
         * Returns 0 when the field was never set, which cannot be told apart from a real index of
         * 0.
         */
        public int getReportdateIndex() {
            return reportdateIndex;
        }

        public void setReportdateIndex(int reportdateIndex) {
            this.reportdateIndex = reportdateIndex;
        }

        public String getReportDateDesc() {
            return reportDateDesc;
        }

        public void setReportDateDesc(String reportDateDesc) {
            this.reportDateDesc = reportDateDesc;
        }

        /**
         * Returned exactly as stored, with no parsing; a stored "12.5" comes back as the string
         * "12.5".
         */
        public String getPe() {
            return pe;
        }

        public void setPe(String pe) {
            this.pe = pe;
        }

        public String getPb() {
            return pb;
        }

        public void setPb(String pb) {
            this.pb = pb;
        }

        public String getEps() {
            return eps;
        }

        public void setEps(String eps) {
            this.eps = eps;
        }

        public String getBps() {
            return bps;
        }

        public void setBps(String bps) {
            this.bps = bps;
        }

        public String getTotalIncome() {
            return totalIncome;
        }

        public void setTotalIncome(String totalIncome) {
            this.totalIncome = totalIncome;
        }

        public String getTotalIncomeYoy() {
            return totalIncomeYoy;
        }

        public void setTotalIncomeYoy(String totalIncomeYoy) {
            this.totalIncomeYoy = totalIncomeYoy;
        }

        public String getNetProfit() {
            return netProfit;
        }

        public void setNetProfit(String netProfit) {
            this.netProfit = netProfit;
        }

        public String getNetProfitYoy() {
            return netProfitYoy;
        }

        public void setNetProfitYoy(String netProfitYoy) {
            this.netProfitYoy = netProfitYoy;
        }

        public String getGrossMargin() {
            return grossMargin;
        }

        public void setGrossMargin(String grossMargin) {
            this.grossMargin = grossMargin;
        }

        public String getNetMargin() {
            return netMargin;
        }

        public void setNetMargin(String netMargin) {
            this.netMargin = netMargin;
        }

        public String getWeightedYieldOnNetAssets() {
            return weightedYieldOnNetAssets;
        }

        public void setWeightedYieldOnNetAssets(String weightedYieldOnNetAssets) {
            this.weightedYieldOnNetAssets = weightedYieldOnNetAssets;
        }

        public String getAssetLiabilityRatio() {
            return assetLiabilityRatio;
        }

        public void setAssetLiabilityRatio(String assetLiabilityRatio) {
            this.assetLiabilityRatio = assetLiabilityRatio;
        }

        public String getTotalShareCapital() {
            return totalShareCapital;
        }

        public void setTotalShareCapital(String totalShareCapital) {
            this.totalShareCapital = totalShareCapital;
        }

        public String getTotalMarketValue() {
            return totalMarketValue;
        }

        public void setTotalMarketValue(String totalMarketValue) {
            this.totalMarketValue = totalMarketValue;
        }

        /**
         * tradableShareA and tradableMarketValueA are independent fields; nothing here derives one
         * from the other or from totalShareCapital.
         */
        public String getTradableShareA() {
            return tradableShareA;
        }

        public void setTradableShareA(String tradableShareA) {
            this.tradableShareA = tradableShareA;
        }

        public String getTradableMarketValueA() {
            return tradableMarketValueA;
        }

        public void setTradableMarketValueA(String tradableMarketValueA) {
            this.tradableMarketValueA = tradableMarketValueA;
        }

        public String getAmtShareRatio() {
            return amtShareRatio;
        }

        public void setAmtShareRatio(String amtShareRatio) {
            this.amtShareRatio = amtShareRatio;
        }

        public String getGoodWill() {
            return goodWill;
        }

        /**
         * Like the other text setters, it stores the value without validation, so null or an empty
         * string is kept unchanged.
         */
        public void setGoodWill(String goodWill) {
            this.goodWill = goodWill;
        }
    }
}
