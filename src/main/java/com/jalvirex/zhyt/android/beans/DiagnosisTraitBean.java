/*
 * Holds one diagnosis-trait response: a status code, a message, two date values and at most one
 * nested DataBean of stock figures, counts and text labels, each exposed through a plain getter
 * and setter. No member computes, converts or validates anything. A getter returns the last value
 * its setter stored, or 0, 0.0 or null if nothing was set. Both this class and its DataBean
 * implement Serializable, so a populated object can be written as a whole with Java serialization.
 * Callers must null-check getData before reading any figure, since data stays null until setData
 * runs.
 */
package com.jalvirex.zhyt.android.beans;

import java.io.Serializable;

/**
 * 诊股特征
 */
public class DiagnosisTraitBean implements Serializable {

    /**
     * No range check is applied. It reads 0 when unset, so a missing code and an explicit 0 look
     * the same.
     */
    private int code;
    private String msg;
    /**
     * Independent of any date data inside DataBean, which has no tradeDate of its own here. Only
     * this field carries the date at this level.
     */
    private String tradeDate;
    /**
     * Held as a String with no format check. Any text, including an empty string, is stored as
     * given.
     */
    private String dateStamp;
    /**
     * This field must hold a Serializable type for writing the outer object to succeed when it is
     * non-null; otherwise Java serialization throws NotSerializableException. The nested DataBean
     * implements Serializable for that reason.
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
     * Returns the shared reference, not a copy. Edits through it change what every holder of this
     * bean sees.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Stores the reference as given. Passing null removes the figures, and later getData calls
     * return null.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * A static nested type, so it can be built as new DiagnosisTraitBean.DataBean() with no outer
     * instance. It is distinct from DiagnosisOneShowBean.DataBean despite the shared simple name.
     * All of its fields are primitives or Strings, so serializing it writes every field.
     */
    public static class DataBean implements Serializable {

        private String name;
        private String symbol;
        /**
         * The three prices are Strings, not numbers. Comparing or computing with them needs
         * parsing such as Double.parseDouble("12.30"), which throws on null, empty or non-numeric
         * text.
         */
        private String nowPrice;
        private String topPrice;
        private String lowPrice;
        /**
         * A String with no numeric counterpart. The f1-prefixed fields below are separate fields,
         * and none is derived from this one.
         */
        private String f1;
        /**
         * Stored as a String, while several neighbouring f1 figures such as f1RoeWaa are doubles.
         * Code that treats these fields alike must convert the String ones first.
         */
        private String f1GrossprofitMargin;
        /**
         * Each Test-suffixed String sits beside a like-named figure but is stored on its own.
         * Setting f1GrossprofitMargin does not touch f1GrossprofitMarginTest, and the reverse is
         * also true.
         */
        private String f1GrossprofitMarginTest;
        /**
         * The double figures default to 0.0 and accept any value unchanged, including negatives
         * and NaN. A figure that was never set cannot be told apart from a real 0.0.
         */
        private double f1RoeWaa;
        private String f1RoeWaaTest;
        private double f1RoeDt;
        private String f1RoeDtTest;
        private double f1TrYoy;
        private String f1TrYoyTest;
        private double f1NetprofitYoy;
        private String f1NetprofitYoyTest;
        private double f1DtNetprofitYoy;
        private String f1DtNetprofitYoyTest;
        /**
         * Another String-typed figure, like f1GrossprofitMargin, f1InterestdebtToEqt and
         * f1ArToTheimi. Its pair f1SalescashToOrTest is also a String, so the two share a type but
         * hold separate values.
         */
        private String f1SalescashToOr;
        private String f1SalescashToOrTest;
        private double f1OcfToOr;
        private String f1OcfToOrTest;
        private double f1OcfToOpincome;
        private String f1OcfToOpincomeTest;
        private String f1InterestdebtToEqt;
        private String f1InterestdebtToEqtTest;
        private String f1ArToTheimi;
        private String f1ArToTheimiTest;
        private double f1GwToTheimi;
        private String f1GwToTheimiTest;
        /**
         * Six independent ints default to 0. No relation among limitUp, limitUp5, limitUp3,
         * limitDown3, limitDown5 and limitDown is enforced, so any mix of values is kept.
         */
        private int limitUp;
        private int limitUp5;
        private int limitUp3;
        private int limitDown3;
        private int limitDown5;
        private int limitDown;
        /**
         * Each pctChg figure is a double paired with its own Test String. For example, pctChg -3.2
         * and pctChgTest remain whatever each setter last received, with no link between them.
         */
        private double pctChg;
        private String pctChgTest;
        private double pctChg5;
        private String pctChg5Test;
        private double pctChg3;
        private String pctChg3Test;
        private double pctChgDown3;
        private String pctChgDown3Test;
        private double pctChgDown5;
        private String pctChgDown5Test;
        private double pctChgDown;
        private String pctChgDownTest;
        /**
         * upSpaceHyUp and upSpaceHyDown are two separate doubles, each with its own Test String.
         * Neither is computed from the other or from any price field.
         */
        private double upSpaceHyUp;
        private String upSpaceHyUpTest;
        private double upSpaceHyDown;
        private String upSpaceHyDownTest;
        /**
         * The plate figures are four doubles (up, down, upAvg, downAvg), each paired with a Test
         * String. All default to 0.0 and null until set.
         */
        private double upPlate;
        private String upPlateTest;
        private double downPlate;
        private String downPlateTest;
        private double upAvgPlate;
        private String upAvgPlateTest;
        private double downAvgPlate;
        private String downAvgPlateTest;
        /**
         * These four grade Strings have no numeric counterparts in this class. They read null
         * until set.
         */
        private String profitGradeTest;
        private String growthGradeTest;
        private String flowGradeTest;
        private String riskGradeTest;
        /**
         * Plain ints that default to 0. No range is enforced, so negatives and any int value are
         * stored as given.
         */
        private int startYj;
        private int startGx;
        /**
         * An int that defaults to 0. Nothing here checks it for uniqueness or compares it against
         * another count.
         */
        private int rank;

        /**
         * Returns null until setName is called. Code that displays it should handle null.
         */
        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSymbol() {
            return symbol;
        }

        public void setSymbol(String symbol) {
            this.symbol = symbol;
        }

        public String getNowPrice() {
            return nowPrice;
        }

        public void setNowPrice(String nowPrice) {
            this.nowPrice = nowPrice;
        }

        public String getTopPrice() {
            return topPrice;
        }

        public void setTopPrice(String topPrice) {
            this.topPrice = topPrice;
        }

        public String getLowPrice() {
            return lowPrice;
        }

        public void setLowPrice(String lowPrice) {
            this.lowPrice = lowPrice;
        }

        /**
         * Returns the raw f1 String as stored, with no parsing or trimming.
         */
        public String getF1() {
            return f1;
        }

        public void setF1(String f1) {
            this.f1 = f1;
        }

        public String getF1GrossprofitMargin() {
            return f1GrossprofitMargin;
        }

        public void setF1GrossprofitMargin(String f1GrossprofitMargin) {
            this.f1GrossprofitMargin = f1GrossprofitMargin;
        }

        public String getF1GrossprofitMarginTest() {
            return f1GrossprofitMarginTest;
        }

        public void setF1GrossprofitMarginTest(String f1GrossprofitMarginTest) {
            this.f1GrossprofitMarginTest = f1GrossprofitMarginTest;
        }

        /**
         * Returns the stored double. It reads 0.0 when never set.
         */
        public double getF1RoeWaa() {
            return f1RoeWaa;
        }

        public void setF1RoeWaa(double f1RoeWaa) {
            this.f1RoeWaa = f1RoeWaa;
        }

        public String getF1RoeWaaTest() {
            return f1RoeWaaTest;
        }

        public void setF1RoeWaaTest(String f1RoeWaaTest) {
            this.f1RoeWaaTest = f1RoeWaaTest;
        }

        public double getF1RoeDt() {
            return f1RoeDt;
        }

        public void setF1RoeDt(double f1RoeDt) {
            this.f1RoeDt = f1RoeDt;
        }

        public String getF1RoeDtTest() {
            return f1RoeDtTest;
        }

        public void setF1RoeDtTest(String f1RoeDtTest) {
            this.f1RoeDtTest = f1RoeDtTest;
        }

        public double getF1TrYoy() {
            return f1TrYoy;
        }

        public void setF1TrYoy(double f1TrYoy) {
            this.f1TrYoy = f1TrYoy;
        }

        public String getF1TrYoyTest() {
            return f1TrYoyTest;
        }

        public void setF1TrYoyTest(String f1TrYoyTest) {
            this.f1TrYoyTest = f1TrYoyTest;
        }

        public double getF1NetprofitYoy() {
            return f1NetprofitYoy;
        }

        public void setF1NetprofitYoy(double f1NetprofitYoy) {
            this.f1NetprofitYoy = f1NetprofitYoy;
        }

        public String getF1NetprofitYoyTest() {
            return f1NetprofitYoyTest;
        }

        public void setF1NetprofitYoyTest(String f1NetprofitYoyTest) {
            this.f1NetprofitYoyTest = f1NetprofitYoyTest;
        }

        public double getF1DtNetprofitYoy() {
            return f1DtNetprofitYoy;
        }

        public void setF1DtNetprofitYoy(double f1DtNetprofitYoy) {
            this.f1DtNetprofitYoy = f1DtNetprofitYoy;
        }

        public String getF1DtNetprofitYoyTest() {
            return f1DtNetprofitYoyTest;
        }

        public void setF1DtNetprofitYoyTest(String f1DtNetprofitYoyTest) {
            this.f1DtNetprofitYoyTest = f1DtNetprofitYoyTest;
        }

        public String getF1SalescashToOr() {
            return f1SalescashToOr;
        }

        public void setF1SalescashToOr(String f1SalescashToOr) {
            this.f1SalescashToOr = f1SalescashToOr;
        }

        public String getF1SalescashToOrTest() {
            return f1SalescashToOrTest;
        }

        public void setF1SalescashToOrTest(String f1SalescashToOrTest) {
            this.f1SalescashToOrTest = f1SalescashToOrTest;
        }

        public double getF1OcfToOr() {
            return f1OcfToOr;
        }

        public void setF1OcfToOr(double f1OcfToOr) {
            this.f1OcfToOr = f1OcfToOr;
        }

        public String getF1OcfToOrTest() {
            return f1OcfToOrTest;
        }

        public void setF1OcfToOrTest(String f1OcfToOrTest) {
            this.f1OcfToOrTest = f1OcfToOrTest;
        }

        public double getF1OcfToOpincome() {
            return f1OcfToOpincome;
        }

        public void setF1OcfToOpincome(double f1OcfToOpincome) {
            this.f1OcfToOpincome = f1OcfToOpincome;
        }

        public String getF1OcfToOpincomeTest() {
            return f1OcfToOpincomeTest;
        }

        public void setF1OcfToOpincomeTest(String f1OcfToOpincomeTest) {
            this.f1OcfToOpincomeTest = f1OcfToOpincomeTest;
        }

        public String getF1InterestdebtToEqt() {
            return f1InterestdebtToEqt;
        }

        public void setF1InterestdebtToEqt(String f1InterestdebtToEqt) {
            this.f1InterestdebtToEqt = f1InterestdebtToEqt;
        }

        /**
         * Returns the label String stored by setF1InterestdebtToEqtTest, or null if it was never
         * set.
         */
        public String getF1InterestdebtToEqtTest() {
            return f1InterestdebtToEqtTest;
        }

        public void setF1InterestdebtToEqtTest(String f1InterestdebtToEqtTest) {
            this.f1InterestdebtToEqtTest = f1InterestdebtToEqtTest;
        }

        public String getF1ArToTheimi() {
            return f1ArToTheimi;
        }

        public void setF1ArToTheimi(String f1ArToTheimi) {
            this.f1ArToTheimi = f1ArToTheimi;
        }

        public String getF1ArToTheimiTest() {
            return f1ArToTheimiTest;
        }

        public void setF1ArToTheimiTest(String f1ArToTheimiTest) {
            this.f1ArToTheimiTest = f1ArToTheimiTest;
        }

        public double getF1GwToTheimi() {
            return f1GwToTheimi;
        }

        public void setF1GwToTheimi(double f1GwToTheimi) {
            this.f1GwToTheimi = f1GwToTheimi;
        }

        public String getF1GwToTheimiTest() {
            return f1GwToTheimiTest;
        }

        public void setF1GwToTheimiTest(String f1GwToTheimiTest) {
            this.f1GwToTheimiTest = f1GwToTheimiTest;
        }

        /**
         * Returns the stored int, which is 0 when never set, so an unset count and a real zero
         * match.
         */
        public int getLimitUp() {
            return limitUp;
        }

        public void setLimitUp(int limitUp) {
            this.limitUp = limitUp;
        }

        public int getLimitUp5() {
            return limitUp5;
        }

        public void setLimitUp5(int limitUp5) {
            this.limitUp5 = limitUp5;
        }

        public int getLimitUp3() {
            return limitUp3;
        }

        public void setLimitUp3(int limitUp3) {
            this.limitUp3 = limitUp3;
        }

        public int getLimitDown3() {
            return limitDown3;
        }

        public void setLimitDown3(int limitDown3) {
            this.limitDown3 = limitDown3;
        }

        public int getLimitDown5() {
            return limitDown5;
        }

        public void setLimitDown5(int limitDown5) {
            this.limitDown5 = limitDown5;
        }

        public int getLimitDown() {
            return limitDown;
        }

        public void setLimitDown(int limitDown) {
            this.limitDown = limitDown;
        }

        /**
         * Returns the stored double as given. It is not rounded or formatted here.
         */
        public double getPctChg() {
            return pctChg;
        }

        public void setPctChg(double pctChg) {
            this.pctChg = pctChg;
        }

        public String getPctChgTest() {
            return pctChgTest;
        }

        public void setPctChgTest(String pctChgTest) {
            this.pctChgTest = pctChgTest;
        }

        public double getPctChg5() {
            return pctChg5;
        }

        public void setPctChg5(double pctChg5) {
            this.pctChg5 = pctChg5;
        }

        public String getPctChg5Test() {
            return pctChg5Test;
        }

        public void setPctChg5Test(String pctChg5Test) {
            this.pctChg5Test = pctChg5Test;
        }

        public double getPctChg3() {
            return pctChg3;
        }

        public void setPctChg3(double pctChg3) {
            this.pctChg3 = pctChg3;
        }

        public String getPctChg3Test() {
            return pctChg3Test;
        }

        public void setPctChg3Test(String pctChg3Test) {
            this.pctChg3Test = pctChg3Test;
        }

        public double getPctChgDown3() {
            return pctChgDown3;
        }

        public void setPctChgDown3(double pctChgDown3) {
            this.pctChgDown3 = pctChgDown3;
        }

        public String getPctChgDown3Test() {
            return pctChgDown3Test;
        }

        public void setPctChgDown3Test(String pctChgDown3Test) {
            this.pctChgDown3Test = pctChgDown3Test;
        }

        public double getPctChgDown5() {
            return pctChgDown5;
        }

        public void setPctChgDown5(double pctChgDown5) {
            this.pctChgDown5 = pctChgDown5;
        }

        public String getPctChgDown5Test() {
            return pctChgDown5Test;
        }

        public void setPctChgDown5Test(String pctChgDown5Test) {
            this.pctChgDown5Test = pctChgDown5Test;
        }

        public double getPctChgDown() {
            return pctChgDown;
        }

        public void setPctChgDown(double pctChgDown) {
            this.pctChgDown = pctChgDown;
        }

        public String getPctChgDownTest() {
            return pctChgDownTest;
        }

        public void setPctChgDownTest(String pctChgDownTest) {
            this.pctChgDownTest = pctChgDownTest;
        }

        /**
         * Returns the stored double. The matching upSpaceHyUpTest value is read separately through
         * its own getter.
         */
        public double getUpSpaceHyUp() {
            return upSpaceHyUp;
        }

        public void setUpSpaceHyUp(double upSpaceHyUp) {
            this.upSpaceHyUp = upSpaceHyUp;
        }

        public String getUpSpaceHyUpTest() {
            return upSpaceHyUpTest;
        }

        public void setUpSpaceHyUpTest(String upSpaceHyUpTest) {
            this.upSpaceHyUpTest = upSpaceHyUpTest;
        }

        public double getUpSpaceHyDown() {
            return upSpaceHyDown;
        }

        public void setUpSpaceHyDown(double upSpaceHyDown) {
            this.upSpaceHyDown = upSpaceHyDown;
        }

        public String getUpSpaceHyDownTest() {
            return upSpaceHyDownTest;
        }

        public void setUpSpaceHyDownTest(String upSpaceHyDownTest) {
            this.upSpaceHyDownTest = upSpaceHyDownTest;
        }

        public double getUpPlate() {
            return upPlate;
        }

        public void setUpPlate(double upPlate) {
            this.upPlate = upPlate;
        }

        public String getUpPlateTest() {
            return upPlateTest;
        }

        public void setUpPlateTest(String upPlateTest) {
            this.upPlateTest = upPlateTest;
        }

        public double getDownPlate() {
            return downPlate;
        }

        public void setDownPlate(double downPlate) {
            this.downPlate = downPlate;
        }

        public String getDownPlateTest() {
            return downPlateTest;
        }

        public void setDownPlateTest(String downPlateTest) {
            this.downPlateTest = downPlateTest;
        }

        public double getUpAvgPlate() {
            return upAvgPlate;
        }

        public void setUpAvgPlate(double upAvgPlate) {
            this.upAvgPlate = upAvgPlate;
        }

        public String getUpAvgPlateTest() {
            return upAvgPlateTest;
        }

        public void setUpAvgPlateTest(String upAvgPlateTest) {
            this.upAvgPlateTest = upAvgPlateTest;
        }

        public double getDownAvgPlate() {
            return downAvgPlate;
        }

        public void setDownAvgPlate(double downAvgPlate) {
            this.downAvgPlate = downAvgPlate;
        }

        public String getDownAvgPlateTest() {
            return downAvgPlateTest;
        }

        public void setDownAvgPlateTest(String downAvgPlateTest) {
            this.downAvgPlateTest = downAvgPlateTest;
        }

        /**
         * Returns null until setProfitGradeTest runs. No value is derived from any figure in this
         * class.
         */
        public String getProfitGradeTest() {
            return profitGradeTest;
        }

        public void setProfitGradeTest(String profitGradeTest) {
            this.profitGradeTest = profitGradeTest;
        }

        public String getGrowthGradeTest() {
            return growthGradeTest;
        }

        public void setGrowthGradeTest(String growthGradeTest) {
            this.growthGradeTest = growthGradeTest;
        }

        public String getFlowGradeTest() {
            return flowGradeTest;
        }

        public void setFlowGradeTest(String flowGradeTest) {
            this.flowGradeTest = flowGradeTest;
        }

        public String getRiskGradeTest() {
            return riskGradeTest;
        }

        public void setRiskGradeTest(String riskGradeTest) {
            this.riskGradeTest = riskGradeTest;
        }

        /**
         * Returns the stored int, 0 if never set.
         */
        public int getStartYj() {
            return startYj;
        }

        public void setStartYj(int startYj) {
            this.startYj = startYj;
        }

        public int getStartGx() {
            return startGx;
        }

        public void setStartGx(int startGx) {
            this.startGx = startGx;
        }

        /**
         * Returns the stored int, 0 if never set. Callers that treat 0 as "no rank" should know an
         * explicit 0 reads the same.
         */
        public int getRank() {
            return rank;
        }

        /**
         * Stores any int unchanged. Negative and zero values are accepted without a check.
         */
        public void setRank(int rank) {
            this.rank = rank;
        }
    }
}
