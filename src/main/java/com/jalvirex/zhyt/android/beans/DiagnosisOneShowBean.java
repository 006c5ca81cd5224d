/*
 * Holds one response: an int status code, a message, two date values and at most one nested
 * DataBean of numeric metrics and text labels, all reached through plain getters and setters.
 * Nothing is computed or validated here. Each getter returns exactly what its matching setter last
 * stored. A new object reads 0 for numeric fields and null for String and DataBean fields, so a
 * caller that has not set a value cannot tell "unset" from a real 0. Callers must null-check
 * getData before reading any metric, because data stays null until setData is called.
 */
package com.jalvirex.zhyt.android.beans;

public class DiagnosisOneShowBean {

    /**
     * An int with no range check. If never set it reads 0, so an explicit 0 and a missing value
     * look the same to callers.
     */
    private int code;
    private String msg;
    /**
     * Separate from DataBean.tradeDate. Setting one never updates the other, so a caller that
     * needs them equal must set both.
     */
    private String tradeDate;
    /**
     * A String here but an int inside DataBean. Copying between the two needs an explicit
     * conversion such as Integer.parseInt, which throws NumberFormatException on non-numeric text
     * and on values beyond the int range.
     */
    private String dateStamp;
    /**
     * The only link from this object to its metrics. It is null until setData is called.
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

    /**
     * Returns the stored reference itself, not a copy. Changes made through the returned DataBean
     * are visible to this object and to every other holder of that reference.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Stores the given reference as is. Passing null clears the metrics, and later getData calls
     * return null.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * A static nested type, so it can be built with new DiagnosisOneShowBean.DataBean() without an
     * outer instance. It shares its simple name with DiagnosisTraitBean.DataBean but is a distinct
     * type, so code using both must qualify the name.
     */
    public static class DataBean {

        private String tsCode;
        private String symbol;
        /**
         * Every double field defaults to 0.0 and accepts any value unchanged, including negatives,
         * NaN and infinities. No setter rejects or clamps input.
         */
        private double peTTM;
        private double pbMRQ;
        private double peTTMMedian;
        private double peTTMUpSpace;
        private double pbMedian;
        private double pbUpSpace;
        private String tradeDate;
        /**
         * An int, unlike the String dateStamp on the outer class. A value above Integer.MAX_VALUE
         * (2147483647) cannot be held.
         */
        private int dateStamp;
        private double peTTMHy;
        /**
         * The rank fields and the counts hyNum, peTTMNum and pbNum are independent ints. No check
         * ties a rank to a count, so peTTMHyRank 12 with hyNum 10 is stored as given.
         */
        private int peTTMHyRank;
        private double pbHy;
        private int pbHyRank;
        private int hyNum;
        private int peTTMNum;
        private int pbNum;
        private double close;
        private String name;
        /**
         * The max and min fields are not checked against each other or against peTTM and pbMRQ.
         * For example, peTTMMin 30.0 with peTTMMax 20.0 is kept as set.
         */
        private double peTTMMax;
        private double peTTMMin;
        private double pbMax;
        private double pbMin;
        private double peTTMRate;
        private double pbRate;
        /**
         * The Sort fields only hold numbers. The class sorts nothing, so ordering a list by them
         * is up to the caller, for example with
         * Comparator.comparingDouble(DataBean::getPeTTMSort).
         */
        private double peTTMSort;
        private double pbSort;
        private double peTTMMedianSort;
        private double pbMedianSort;
        /**
         * Each Test-suffixed String has a like-named numeric field, such as pbMRQTest beside
         * pbMRQ. The two are stored independently and neither is derived from the other, so
         * setting pbMRQ to 1.5 leaves pbMRQTest as it was.
         */
        private String pbMRQTest;
        private String peTTMTest;
        private String pbRateTest;
        private String peTTMRateTest;
        private String peTTMUpSpaceTest;
        private String pbUpSpaceTest;
        private String pbMedianTest;
        private String peTTMMedianTest;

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

        public double getPeTTM() {
            return peTTM;
        }

        public void setPeTTM(double peTTM) {
            this.peTTM = peTTM;
        }

        public double getPbMRQ() {
            return pbMRQ;
        }

        public void setPbMRQ(double pbMRQ) {
            this.pbMRQ = pbMRQ;
        }

        public double getPeTTMMedian() {
            return peTTMMedian;
        }

        public void setPeTTMMedian(double peTTMMedian) {
            this.peTTMMedian = peTTMMedian;
        }

        public double getPeTTMUpSpace() {
            return peTTMUpSpace;
        }

        public void setPeTTMUpSpace(double peTTMUpSpace) {
            this.peTTMUpSpace = peTTMUpSpace;
        }

        public double getPbMedian() {
            return pbMedian;
        }

        public void setPbMedian(double pbMedian) {
            this.pbMedian = pbMedian;
        }

        public double getPbUpSpace() {
            return pbUpSpace;
        }

        public void setPbUpSpace(double pbUpSpace) {
            this.pbUpSpace = pbUpSpace;
        }

        public String getTradeDate() {
            return tradeDate;
        }

        public void setTradeDate(String tradeDate) {
            this.tradeDate = tradeDate;
        }

        public int getDateStamp() {
            return dateStamp;
        }

        public void setDateStamp(int dateStamp) {
            this.dateStamp = dateStamp;
        }

        public double getPeTTMHy() {
            return peTTMHy;
        }

        public void setPeTTMHy(double peTTMHy) {
            this.peTTMHy = peTTMHy;
        }

        public int getPeTTMHyRank() {
            return peTTMHyRank;
        }

        public void setPeTTMHyRank(int peTTMHyRank) {
            this.peTTMHyRank = peTTMHyRank;
        }

        public double getPbHy() {
            return pbHy;
        }

        public void setPbHy(double pbHy) {
            this.pbHy = pbHy;
        }

        public int getPbHyRank() {
            return pbHyRank;
        }

        public void setPbHyRank(int pbHyRank) {
            this.pbHyRank = pbHyRank;
        }

        public int getHyNum() {
            return hyNum;
        }

        public void setHyNum(int hyNum) {
            this.hyNum = hyNum;
        }

        public int getPeTTMNum() {
            return peTTMNum;
        }

        public void setPeTTMNum(int peTTMNum) {
            this.peTTMNum = peTTMNum;
        }

        public int getPbNum() {
            return pbNum;
        }

        public void setPbNum(int pbNum) {
            this.pbNum = pbNum;
        }

        /**
         * Returns the stored double. It reads 0.0 when never set, which a caller cannot tell apart
         * from a real zero.
         */
        public double getClose() {
            return close;
        }

        public void setClose(double close) {
            this.close = close;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public double getPeTTMMax() {
            return peTTMMax;
        }

        public void setPeTTMMax(double peTTMMax) {
            this.peTTMMax = peTTMMax;
        }

        public double getPeTTMMin() {
            return peTTMMin;
        }

        public void setPeTTMMin(double peTTMMin) {
            this.peTTMMin = peTTMMin;
        }

        public double getPbMax() {
            return pbMax;
        }

        public void setPbMax(double pbMax) {
            this.pbMax = pbMax;
        }

        public double getPbMin() {
            return pbMin;
        }

        public void setPbMin(double pbMin) {
            this.pbMin = pbMin;
        }

        public double getPeTTMRate() {
            return peTTMRate;
        }

        public void setPeTTMRate(double peTTMRate) {
            this.peTTMRate = peTTMRate;
        }

        public double getPbRate() {
            return pbRate;
        }

        public void setPbRate(double pbRate) {
            this.pbRate = pbRate;
        }

        public double getPeTTMSort() {
            return peTTMSort;
        }

        public void setPeTTMSort(double peTTMSort) {
            this.peTTMSort = peTTMSort;
        }

        public double getPbSort() {
            return pbSort;
        }

        public void setPbSort(double pbSort) {
            this.pbSort = pbSort;
        }

        public double getPeTTMMedianSort() {
            return peTTMMedianSort;
        }

        public void setPeTTMMedianSort(double peTTMMedianSort) {
            this.peTTMMedianSort = peTTMMedianSort;
        }

        public double getPbMedianSort() {
            return pbMedianSort;
        }

        public void setPbMedianSort(double pbMedianSort) {
            this.pbMedianSort = pbMedianSort;
        }

        /**
         * Returns null until setPbMRQTest is called with a non-null value. Code that shows this
         * text must handle null.
         */
        public String getPbMRQTest() {
            return pbMRQTest;
        }

        public void setPbMRQTest(String pbMRQTest) {
            this.pbMRQTest = pbMRQTest;
        }

        public String getPeTTMTest() {
            return peTTMTest;
        }

        public void setPeTTMTest(String peTTMTest) {
            this.peTTMTest = peTTMTest;
        }

        public String getPbRateTest() {
            return pbRateTest;
        }

        public void setPbRateTest(String pbRateTest) {
            this.pbRateTest = pbRateTest;
        }

        public String getPeTTMRateTest() {
            return peTTMRateTest;
        }

        public void setPeTTMRateTest(String peTTMRateTest) {
            this.peTTMRateTest = peTTMRateTest;
        }

        public String getPeTTMUpSpaceTest() {
            return peTTMUpSpaceTest;
        }

        public void setPeTTMUpSpaceTest(String peTTMUpSpaceTest) {
            this.peTTMUpSpaceTest = peTTMUpSpaceTest;
        }

        public String getPbUpSpaceTest() {
            return pbUpSpaceTest;
        }

        public void setPbUpSpaceTest(String pbUpSpaceTest) {
            this.pbUpSpaceTest = pbUpSpaceTest;
        }

        public String getPbMedianTest() {
            return pbMedianTest;
        }

        public void setPbMedianTest(String pbMedianTest) {
            this.pbMedianTest = pbMedianTest;
        }

        /**
         * Like every Test field in this class, this reads null until set, and the last value
         * passed to setPeTTMMedianTest is returned unchanged.
         */
        public String getPeTTMMedianTest() {
            return peTTMMedianTest;
        }

        /**
         * Stores the String reference without any trimming, length check or format check, so an
         * empty string is kept as empty.
         */
        public void setPeTTMMedianTest(String peTTMMedianTest) {
            this.peTTMMedianTest = peTTMMedianTest;
        }
    }
}
