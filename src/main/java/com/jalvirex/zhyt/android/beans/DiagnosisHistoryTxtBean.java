/*
 * Response holder with an int code, a msg text, tradeDate and dateStamp strings, and a nested
 * DataBean payload. The payload groups a name, four double figures, string companions for each
 * figure, rate and max/min strings, and an int startGz. Every member is a plain field behind a
 * getter and setter, with no checks or conversion.
 */
package com.jalvirex.zhyt.android.beans;

public class DiagnosisHistoryTxtBean {

    /**
     * code is a primitive int, so a missing value reads as 0 and cannot be told apart from an
     * explicit 0.
     */
    private int code;
    private String msg;
    /**
     * tradeDate and dateStamp are plain strings; no date parsing or format check happens here.
     */
    private String tradeDate;
    private String dateStamp;
    /**
     * data is null until it is set, so callers of getData() must check it before reading nested
     * fields.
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
     * Declared static so it can be created without an outer DiagnosisHistoryTxtBean instance.
     */
    public static class DataBean {

        private String name;
        /**
         * The four double fields default to 0.0 when never set, which is the same as a real zero
         * value.
         */
        private double peTTM;
        private double pbMRQ;
        private double peTTMHy;
        private double pbHy;
        /**
         * Rate, Max/Min and Test fields are strings, so their text passes through as given, and
         * any comparison or parsing belongs to the caller.
         */
        private String peTTMRate;
        private String pbRate;
        private String peTTMMaxTset;
        private String peTTMMinTset;
        private String pbMaxTset;
        private String pbMinTset;
        private String pbRTest;
        private String peTTest;
        private String peTTMTest;
        private String peTTMHyTest;
        private String pbMRQTest;
        private String pbHyTest;
        /**
         * startGz defaults to 0 when never set.
         */
        private int startGz;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public double getPeTTM() {
            return peTTM;
        }

        public void setPeTTM(double peTTM) {
            this.peTTM = peTTM;
        }

        /**
         * Each double getter is followed by its String Test companion: peTTM with peTTMTest, pbMRQ
         * with pbMRQTest, peTTMHy with peTTMHyTest, and pbHy with pbHyTest.
         */
        public String getPeTTMTest() {
            return peTTMTest;
        }

        public void setPeTTMTest(String peTTMTest) {
            this.peTTMTest = peTTMTest;
        }

        public double getPbMRQ() {
            return pbMRQ;
        }

        public void setPbMRQ(double pbMRQ) {
            this.pbMRQ = pbMRQ;
        }

        public String getPbMRQTest() {
            return pbMRQTest;
        }

        public void setPbMRQTest(String pbMRQTest) {
            this.pbMRQTest = pbMRQTest;
        }

        public double getPeTTMHy() {
            return peTTMHy;
        }

        public void setPeTTMHy(double peTTMHy) {
            this.peTTMHy = peTTMHy;
        }

        public String getPeTTMHyTest() {
            return peTTMHyTest;
        }

        public void setPeTTMHyTest(String peTTMHyTest) {
            this.peTTMHyTest = peTTMHyTest;
        }

        public double getPbHy() {
            return pbHy;
        }

        public void setPbHy(double pbHy) {
            this.pbHy = pbHy;
        }

        public String getPbHyTest() {
            return pbHyTest;
        }

        public void setPbHyTest(String pbHyTest) {
            this.pbHyTest = pbHyTest;
        }

        public String getPeTTMRate() {
            return peTTMRate;
        }
        public void setPeTTMRate(String peTTMRate) {
            this.peTTMRate = peTTMRate;
        }

        public String getPbRate() {
            return pbRate;
        }

        public void setPbRate(String pbRate) {
            this.pbRate = pbRate;
        }

        /**
         * The Max and Min accessors keep the fields' Tset spelling, so search for Tset, not Test,
         * to find them.
         */
        public String getPeTTMMaxTset() {
            return peTTMMaxTset;
        }

        public void setPeTTMMaxTset(String peTTMMaxTset) {
            this.peTTMMaxTset = peTTMMaxTset;
        }

        public String getPeTTMMinTset() {
            return peTTMMinTset;
        }

        public void setPeTTMMinTset(String peTTMMinTset) {
            this.peTTMMinTset = peTTMMinTset;
        }

        public String getPbMaxTset() {
            return pbMaxTset;
        }

        public void setPbMaxTset(String pbMaxTset) {
            this.pbMaxTset = pbMaxTset;
        }

        public String getPbMinTset() {
            return pbMinTset;
        }

        public void setPbMinTset(String pbMinTset) {
            this.pbMinTset = pbMinTset;
        }

        public String getPbRTest() {
            return pbRTest;
        }

        public void setPbRTest(String pbRTest) {
            this.pbRTest = pbRTest;
        }

        public String getPeTTest() {
            return peTTest;
        }

        /**
         * The parameter is named peTest but stores into peTTest; the accessor pair is getPeTTest
         * and setPeTTest.
         */
        public void setPeTTest(String peTest) {
            this.peTTest = peTest;
        }

        public int getStartGz() {
            return startGz;
        }

        public void setStartGz(int startGz) {
            this.startGz = startGz;
        }
    }
}
