/*
 * Holds a status code, a message, two date strings and one DataBean, with no behaviour beyond
 * field access. DataBean holds text identifiers, fields named open, high, low and close, factor
 * values, int fields and *Test strings, plus one ScoreBean. ScoreBean holds ten parallel
 * Score/Level/Factor groups. No method computes, validates or copies anything: each getter returns
 * its field and each setter overwrites it, so callers fill the tree top-down through setters and
 * read it back the same way. All three classes implement Serializable, so the whole tree can be
 * written as one object graph.
 */
package com.jalvirex.zhyt.android.hqmodule.quanGoldMine.quanGoldMineDetails;

import java.io.Serializable;

/**
 *  类描述：金矿指标数据
 */
public class QuanGoldMineTechBean implements Serializable {

    /**
     * As an int this reads 0 until set, so a bean that was never populated cannot be told apart
     * from one whose code was set to 0.
     */
    private int code;
    /**
     * Null until set; nothing here substitutes an empty string, so callers that display it must
     * handle null themselves.
     */
    private String msg;
    /**
     * Kept as text and stored apart from DataBean.tradeDate; no code here copies one into the
     * other or checks that they match.
     */
    private String tradeDate;
    /**
     * A String at this level while DataBean.dateStamp is a double, so the same name carries two
     * types; any conversion between them is left to callers.
     */
    private String dateStamp;
    /**
     * The only link to the nested data; it stays null until setData is called, so a chain like
     * getData().getName() on an unpopulated bean throws NullPointerException. Serialization writes
     * referenced objects too, which is why DataBean must itself implement Serializable.
     */
    private DataBean data;


    /**
     * Each getter in this file only returns its field, so getters and setters can be called in any
     * order.
     */
    public int getCode() {
        return code;
    }

    /**
     * Overwrites without checks; any int, including negatives, is accepted.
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

    /**
     * Returns the stored reference itself, not a copy, so setters called on the returned DataBean
     * change what this bean holds.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Replaces the reference wholesale; null is accepted and clears the nested data, and the
     * previous DataBean is left untouched.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Declared static, so it carries no hidden reference to an enclosing QuanGoldMineTechBean and
     * can be built on its own through its implicit no-arg constructor, e.g. new
     * QuanGoldMineTechBean.DataBean(). It declares Serializable itself because a nested class does
     * not inherit interfaces from its enclosing class.
     */
    public static class DataBean implements Serializable {

        /**
         * None of the three classes declares serialVersionUID, so Java derives one from each
         * class's shape; adding, removing or retyping a field changes it, and streams written
         * before such a change then fail to deserialize with InvalidClassException.
         */
        private String name;
        private String tsCode;
        private String tradeDate;
        private String symbol;
        /**
         * A double stores whole numbers exactly only up to 2^53 (about 9.0e15), so integer stamps
         * below that survive a round trip through this field without rounding.
         */
        private double dateStamp;
        /**
         * The raw doubles from zhuliRatio through deviation2_5 share their name stems with the
         * Score, Level and Factor fields in ScoreBean, but no code links them, so renaming one
         * side does not update the other.
         */
        private double zhuliRatio;
        private double netMfRatio;
        private double returnB1d;
        private double returnB5d;
        private double turnoverB1d;
        private double turnoverB5d;
        private double returnSd1;
        private double returnSd5;
        private double deviation1_5;
        private double deviation2_5;
        /**
         * The four *FactorScore doubles and volPriceFactor are stored as given; nothing here
         * derives them from the raw fields above or from ScoreBean.
         */
        private double fundFactorScore;
        private double trendFactorScore;
        private double turnoverFactorScore;
        private double surgeFactorScore;
        private double volPriceFactor;
        /**
         * The three int fields in this group default to 0 when never set, so 0 is also what a
         * reader sees for a missing value.
         */
        private int kc;
        private int cixin;
        private int zhangting;
        private double constant;
        private double y;
        /**
         * Nested score block, null until setScore is called; calling
         * getScore().getZhuliRatioScore() on a fresh DataBean throws NullPointerException.
         */
        private ScoreBean score;
        /**
         * These four doubles are independent of each other; no code requires low to be the
         * smallest or high the largest, so whatever values the caller supplies are kept as given.
         */
        private double close;
        private double low;
        private double high;
        private double open;
        private int annState;
        /**
         * Each *Test String from here on is followed by two int fields, e.g. volPriceFactorTest by
         * volPriceDeviation1 and volPriceDeviation5. That grouping exists only in declaration
         * order and naming; the strings stay null and the ints stay 0 until set.
         */
        private String volPriceFactorTest;
        private int volPriceDeviation1;
        private int volPriceDeviation5;
        private String fundFactorScoreTest;
        private int fundFactorNetMfRatio;
        private int fundFactorZhuliRatio;
        private String trendFactorScoreTest;
        private int trendFactorReturnB1d;
        private int trendFactorReturnB5d;
        private String turnoverFactorScoreTest;
        /**
         * Declared after turnoverFactorScoreTest but named with the trendFactor prefix, as are
         * trendFactorReturnSd1 and trendFactorReturnSd5 after surgeFactorScoreTest; their
         * accessors follow the field names exactly, so callers must look them up under that
         * prefix.
         */
        private int trendFactorTurnoverB1d;
        private int trendFactorTurnoverB5d;
        private String surgeFactorScoreTest;
        private int trendFactorReturnSd1;
        private int trendFactorReturnSd5;
        /**
         * Last String field of DataBean; like the other Strings it is null until set.
         */
        private String ytest;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTsCode() {
            return tsCode;
        }

        public void setTsCode(String tsCode) {
            this.tsCode = tsCode;
        }

        public String getTradeDate() {
            return tradeDate;
        }

        public void setTradeDate(String tradeDate) {
            this.tradeDate = tradeDate;
        }

        public String getSymbol() {
            return symbol;
        }

        public void setSymbol(String symbol) {
            this.symbol = symbol;
        }

        public double getDateStamp() {
            return dateStamp;
        }

        public void setDateStamp(double dateStamp) {
            this.dateStamp = dateStamp;
        }

        public double getZhuliRatio() {
            return zhuliRatio;
        }

        public void setZhuliRatio(double zhuliRatio) {
            this.zhuliRatio = zhuliRatio;
        }

        public double getNetMfRatio() {
            return netMfRatio;
        }

        public void setNetMfRatio(double netMfRatio) {
            this.netMfRatio = netMfRatio;
        }

        public double getReturnB1d() {
            return returnB1d;
        }

        public void setReturnB1d(double returnB1d) {
            this.returnB1d = returnB1d;
        }

        public double getReturnB5d() {
            return returnB5d;
        }

        public void setReturnB5d(double returnB5d) {
            this.returnB5d = returnB5d;
        }

        public double getTurnoverB1d() {
            return turnoverB1d;
        }

        public void setTurnoverB1d(double turnoverB1d) {
            this.turnoverB1d = turnoverB1d;
        }

        public double getTurnoverB5d() {
            return turnoverB5d;
        }

        public void setTurnoverB5d(double turnoverB5d) {
            this.turnoverB5d = turnoverB5d;
        }

        public double getReturnSd1() {
            return returnSd1;
        }

        public void setReturnSd1(double returnSd1) {
            this.returnSd1 = returnSd1;
        }

        public double getReturnSd5() {
            return returnSd5;
        }

        public void setReturnSd5(double returnSd5) {
            this.returnSd5 = returnSd5;
        }

        /**
         * The underscore is part of the property name, so the accessor pair is getDeviation1_5 and
         * setDeviation1_5, and bean-convention tooling sees a property named deviation1_5.
         */
        public double getDeviation1_5() {
            return deviation1_5;
        }

        public void setDeviation1_5(double deviation1_5) {
            this.deviation1_5 = deviation1_5;
        }

        public double getDeviation2_5() {
            return deviation2_5;
        }

        public void setDeviation2_5(double deviation2_5) {
            this.deviation2_5 = deviation2_5;
        }

        public double getFundFactorScore() {
            return fundFactorScore;
        }

        public void setFundFactorScore(double fundFactorScore) {
            this.fundFactorScore = fundFactorScore;
        }

        public double getTrendFactorScore() {
            return trendFactorScore;
        }

        public void setTrendFactorScore(double trendFactorScore) {
            this.trendFactorScore = trendFactorScore;
        }

        public double getTurnoverFactorScore() {
            return turnoverFactorScore;
        }

        public void setTurnoverFactorScore(double turnoverFactorScore) {
            this.turnoverFactorScore = turnoverFactorScore;
        }

        public double getSurgeFactorScore() {
            return surgeFactorScore;
        }

        public void setSurgeFactorScore(double surgeFactorScore) {
            this.surgeFactorScore = surgeFactorScore;
        }

        public double getVolPriceFactor() {
            return volPriceFactor;
        }

        public void setVolPriceFactor(double volPriceFactor) {
            this.volPriceFactor = volPriceFactor;
        }

        public int getKc() {
            return kc;
        }

        public void setKc(int kc) {
            this.kc = kc;
        }

        public int getCixin() {
            return cixin;
        }

        public void setCixin(int cixin) {
            this.cixin = cixin;
        }

        public int getZhangting() {
            return zhangting;
        }

        public void setZhangting(int zhangting) {
            this.zhangting = zhangting;
        }

        public double getConstant() {
            return constant;
        }

        public void setConstant(double constant) {
            this.constant = constant;
        }

        public double getY() {
            return y;
        }

        public void setY(double y) {
            this.y = y;
        }

        /**
         * Returns the live ScoreBean reference, so edits made through it are visible to anything
         * else holding this DataBean.
         */
        public ScoreBean getScore() {
            return score;
        }

        /**
         * Stores the given ScoreBean as is; if two DataBeans are given the same ScoreBean, a
         * change made through either one is seen by both.
         */
        public void setScore(ScoreBean score) {
            this.score = score;
        }

        public double getClose() {
            return close;
        }

        public void setClose(double close) {
            this.close = close;
        }

        public double getLow() {
            return low;
        }

        public void setLow(double low) {
            this.low = low;
        }

        public double getHigh() {
            return high;
        }

        public void setHigh(double high) {
            this.high = high;
        }

        public double getOpen() {
            return open;
        }

        public void setOpen(double open) {
            this.open = open;
        }

        public int getAnnState() {
            return annState;
        }

        public void setAnnState(int annState) {
            this.annState = annState;
        }

        public String getVolPriceFactorTest() {
            return volPriceFactorTest;
        }

        public void setVolPriceFactorTest(String volPriceFactorTest) {
            this.volPriceFactorTest = volPriceFactorTest;
        }

        public int getVolPriceDeviation1() {
            return volPriceDeviation1;
        }

        public void setVolPriceDeviation1(int volPriceDeviation1) {
            this.volPriceDeviation1 = volPriceDeviation1;
        }

        public int getVolPriceDeviation5() {
            return volPriceDeviation5;
        }

        public void setVolPriceDeviation5(int volPriceDeviation5) {
            this.volPriceDeviation5 = volPriceDeviation5;
        }

        public String getFundFactorScoreTest() {
            return fundFactorScoreTest;
        }

        public void setFundFactorScoreTest(String fundFactorScoreTest) {
            this.fundFactorScoreTest = fundFactorScoreTest;
        }

        public int getFundFactorNetMfRatio() {
            return fundFactorNetMfRatio;
        }

        public void setFundFactorNetMfRatio(int fundFactorNetMfRatio) {
            this.fundFactorNetMfRatio = fundFactorNetMfRatio;
        }

        public int getFundFactorZhuliRatio() {
            return fundFactorZhuliRatio;
        }

        public void setFundFactorZhuliRatio(int fundFactorZhuliRatio) {
            this.fundFactorZhuliRatio = fundFactorZhuliRatio;
        }

        public String getTrendFactorScoreTest() {
            return trendFactorScoreTest;
        }

        public void setTrendFactorScoreTest(String trendFactorScoreTest) {
            this.trendFactorScoreTest = trendFactorScoreTest;
        }

        public int getTrendFactorReturnB1d() {
            return trendFactorReturnB1d;
        }

        public void setTrendFactorReturnB1d(int trendFactorReturnB1d) {
            this.trendFactorReturnB1d = trendFactorReturnB1d;
        }

        public int getTrendFactorReturnB5d() {
            return trendFactorReturnB5d;
        }

        public void setTrendFactorReturnB5d(int trendFactorReturnB5d) {
            this.trendFactorReturnB5d = trendFactorReturnB5d;
        }

        public String getTurnoverFactorScoreTest() {
            return turnoverFactorScoreTest;
        }

        public void setTurnoverFactorScoreTest(String turnoverFactorScoreTest) {
            this.turnoverFactorScoreTest = turnoverFactorScoreTest;
        }

        public int getTrendFactorTurnoverB1d() {
            return trendFactorTurnoverB1d;
        }

        public void setTrendFactorTurnoverB1d(int trendFactorTurnoverB1d) {
            this.trendFactorTurnoverB1d = trendFactorTurnoverB1d;
        }

        public int getTrendFactorTurnoverB5d() {
            return trendFactorTurnoverB5d;
        }

        public void setTrendFactorTurnoverB5d(int trendFactorTurnoverB5d) {
            this.trendFactorTurnoverB5d = trendFactorTurnoverB5d;
        }

        public String getSurgeFactorScoreTest() {
            return surgeFactorScoreTest;
        }

        public void setSurgeFactorScoreTest(String surgeFactorScoreTest) {
            this.surgeFactorScoreTest = surgeFactorScoreTest;
        }

        public int getTrendFactorReturnSd1() {
            return trendFactorReturnSd1;
        }

        public void setTrendFactorReturnSd1(int trendFactorReturnSd1) {
            this.trendFactorReturnSd1 = trendFactorReturnSd1;
        }

        public int getTrendFactorReturnSd5() {
            return trendFactorReturnSd5;
        }

        public void setTrendFactorReturnSd5(int trendFactorReturnSd5) {
            this.trendFactorReturnSd5 = trendFactorReturnSd5;
        }

        public String getYtest() {
            return ytest;
        }

        public void setYtest(String ytest) {
            this.ytest = ytest;
        }

        /**
         * Static and Serializable for the same reasons as DataBean; it is reached only through
         * DataBean.score, two levels below the outer bean, e.g.
         * bean.getData().getScore().getZhuliRatioScore().
         */
        public static class ScoreBean implements Serializable {

            /**
             * Ten Score doubles, one for each stem: zhuliRatio, netMfRatio, returnB1d, returnB5d,
             * turnoverB1d, turnoverB5d, returnSd1, returnSd5, deviation1_5 and deviation2_5.
             */
            private double zhuliRatioScore;
            private double netMfRatioScore;
            private double returnB1dScore;
            private double returnB5dScore;
            private double turnoverB1dScore;
            private double turnoverB5dScore;
            private double returnSd1Score;
            private double returnSd5Score;
            private double deviation1_5Score;
            private double deviation2_5Score;
            /**
             * Level ints for the same ten stems in the same order; as primitives they read 0 when
             * unset, so an unset level looks the same as a level of 0.
             */
            private int zhuliRatioLevel;
            private int netMfRatioLevel;
            private int returnB1dLevel;
            private int returnB5dLevel;
            private int turnoverB1dLevel;
            private int turnoverB5dLevel;
            private int returnSd1Level;
            private int returnSd5Level;
            private int deviation1_5Level;
            private int deviation2_5Level;
            /**
             * Factor doubles complete one Score/Level/Factor group per stem; no method here
             * combines the three, so any weighting or ranking is done by callers.
             */
            private double zhuliRatioFactor;
            private double netMfRatioFactor;
            private double returnB1dFactor;
            private double returnB5dFactor;
            private double turnoverB1dFactor;
            private double turnoverB5dFactor;
            private double returnSd1Factor;
            private double returnSd5Factor;
            private double deviation1_5Factor;
            private double deviation2_5Factor;

            public double getZhuliRatioScore() {
                return zhuliRatioScore;
            }

            public void setZhuliRatioScore(double zhuliRatioScore) {
                this.zhuliRatioScore = zhuliRatioScore;
            }

            public double getNetMfRatioScore() {
                return netMfRatioScore;
            }

            public void setNetMfRatioScore(double netMfRatioScore) {
                this.netMfRatioScore = netMfRatioScore;
            }

            public double getReturnB1dScore() {
                return returnB1dScore;
            }

            public void setReturnB1dScore(double returnB1dScore) {
                this.returnB1dScore = returnB1dScore;
            }

            public double getReturnB5dScore() {
                return returnB5dScore;
            }

            public void setReturnB5dScore(double returnB5dScore) {
                this.returnB5dScore = returnB5dScore;
            }

            public double getTurnoverB1dScore() {
                return turnoverB1dScore;
            }

            public void setTurnoverB1dScore(double turnoverB1dScore) {
                this.turnoverB1dScore = turnoverB1dScore;
            }

            public double getTurnoverB5dScore() {
                return turnoverB5dScore;
            }

            public void setTurnoverB5dScore(double turnoverB5dScore) {
                this.turnoverB5dScore = turnoverB5dScore;
            }

            public double getReturnSd1Score() {
                return returnSd1Score;
            }

            public void setReturnSd1Score(double returnSd1Score) {
                this.returnSd1Score = returnSd1Score;
            }

            public double getReturnSd5Score() {
                return returnSd5Score;
            }

            public void setReturnSd5Score(double returnSd5Score) {
                this.returnSd5Score = returnSd5Score;
            }

            public double getDeviation1_5Score() {
                return deviation1_5Score;
            }

            public void setDeviation1_5Score(double deviation1_5Score) {
                this.deviation1_5Score = deviation1_5Score;
            }

            public double getDeviation2_5Score() {
                return deviation2_5Score;
            }

            public void setDeviation2_5Score(double deviation2_5Score) {
                this.deviation2_5Score = deviation2_5Score;
            }

            /**
             * The Level accessors come in a different order from their fields, with the deviation
             * pairs before the returnSd pairs; this order has no effect on behaviour.
             */
            public int getZhuliRatioLevel() {
                return zhuliRatioLevel;
            }

            public void setZhuliRatioLevel(int zhuliRatioLevel) {
                this.zhuliRatioLevel = zhuliRatioLevel;
            }

            public int getNetMfRatioLevel() {
                return netMfRatioLevel;
            }

            public void setNetMfRatioLevel(int netMfRatioLevel) {
                this.netMfRatioLevel = netMfRatioLevel;
            }

            public int getReturnB1dLevel() {
                return returnB1dLevel;
            }

            public void setReturnB1dLevel(int returnB1dLevel) {
                this.returnB1dLevel = returnB1dLevel;
            }

            public int getReturnB5dLevel() {
                return returnB5dLevel;
            }

            public void setReturnB5dLevel(int returnB5dLevel) {
                this.returnB5dLevel = returnB5dLevel;
            }

            public int getTurnoverB1dLevel() {
                return turnoverB1dLevel;
            }

            public void setTurnoverB1dLevel(int turnoverB1dLevel) {
                this.turnoverB1dLevel = turnoverB1dLevel;
            }

            public int getTurnoverB5dLevel() {
                return turnoverB5dLevel;
            }

            public void setTurnoverB5dLevel(int turnoverB5dLevel) {
                this.turnoverB5dLevel = turnoverB5dLevel;
            }

            public int getDeviation1_5Level() {
                return deviation1_5Level;
            }

            public void setDeviation1_5Level(int deviation1_5Level) {
                this.deviation1_5Level = deviation1_5Level;
            }

            public int getDeviation2_5Level() {
                return deviation2_5Level;
            }

            public void setDeviation2_5Level(int deviation2_5Level) {
                this.deviation2_5Level = deviation2_5Level;
            }

            public int getReturnSd1Level() {
                return returnSd1Level;
            }

            public void setReturnSd1Level(int returnSd1Level) {
                this.returnSd1Level = returnSd1Level;
            }

            public int getReturnSd5Level() {
                return returnSd5Level;
            }

            public void setReturnSd5Level(int returnSd5Level) {
                this.returnSd5Level = returnSd5Level;
            }

            public double getZhuliRatioFactor() {
                return zhuliRatioFactor;
            }

            public void setZhuliRatioFactor(double zhuliRatioFactor) {
                this.zhuliRatioFactor = zhuliRatioFactor;
            }

            public double getNetMfRatioFactor() {
                return netMfRatioFactor;
            }

            public void setNetMfRatioFactor(double netMfRatioFactor) {
                this.netMfRatioFactor = netMfRatioFactor;
            }

            public double getReturnB1dFactor() {
                return returnB1dFactor;
            }

            public void setReturnB1dFactor(double returnB1dFactor) {
                this.returnB1dFactor = returnB1dFactor;
            }

            public double getReturnB5dFactor() {
                return returnB5dFactor;
            }

            public void setReturnB5dFactor(double returnB5dFactor) {
                this.returnB5dFactor = returnB5dFactor;
            }

            public double getTurnoverB1dFactor() {
                return turnoverB1dFactor;
            }

            public void setTurnoverB1dFactor(double turnoverB1dFactor) {
                this.turnoverB1dFactor = turnoverB1dFactor;
            }

            public double getTurnoverB5dFactor() {
                return turnoverB5dFactor;
            }

            public void setTurnoverB5dFactor(double turnoverB5dFactor) {
                this.turnoverB5dFactor = turnoverB5dFactor;
            }

            public double getReturnSd1Factor() {
                return returnSd1Factor;
            }

            public void setReturnSd1Factor(double returnSd1Factor) {
                this.returnSd1Factor = returnSd1Factor;
            }

            public double getReturnSd5Factor() {
                return returnSd5Factor;
            }

            public void setReturnSd5Factor(double returnSd5Factor) {
                this.returnSd5Factor = returnSd5Factor;
            }

            public double getDeviation1_5Factor() {
                return deviation1_5Factor;
            }

            public void setDeviation1_5Factor(double deviation1_5Factor) {
                this.deviation1_5Factor = deviation1_5Factor;
            }

            /**
             * Last getter in the tree; like all the others it neither clamps nor validates, so NaN
             * or infinite doubles are stored and returned unchanged.
             */
            public double getDeviation2_5Factor() {
                return deviation2_5Factor;
            }

            public void setDeviation2_5Factor(double deviation2_5Factor) {
                this.deviation2_5Factor = deviation2_5Factor;
            }
        }
    }
}
