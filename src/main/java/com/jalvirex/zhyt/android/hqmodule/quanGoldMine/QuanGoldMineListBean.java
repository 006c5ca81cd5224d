/*
 * Carries one response of the list request as plain serializable data: a status code and message,
 * a trade date and date stamp, and a list of rows. Each row (DataBean) holds identifying Strings,
 * raw metric values as doubles, factor scores grouped with a String and two int companions, price
 * fields, several int flags and an optional ScoreBean. ScoreBean repeats each of ten raw metrics
 * as a Factor, a Score and a Level. No method computes anything: every accessor reads or writes
 * one field, so each value is exactly what the parser or a caller put there. The presenter in this
 * package reads the list and reports only its first row to the view.
 */
package com.jalvirex.zhyt.android.hqmodule.quanGoldMine;

import java.io.Serializable;
import java.util.List;

/**
 * Implementing Serializable lets the whole response, nested rows included, go through Java
 * serialization. That works only because DataBean and ScoreBean are Serializable too and the list
 * held is itself serializable, as ArrayList is. With no serialVersionUID declared, Java derives
 * one from the class structure, so adding, removing or retyping a field makes instances serialized
 * before the change unreadable.
 */
public class QuanGoldMineListBean implements Serializable{

    /**
     * Stays 0 when never set. The list presenter reads only getData, so rows are shown whatever
     * value this holds.
     */
    private int code;
    /**
     * Null until set; nothing in this package reads it.
     */
    private String msg;
    /**
     * The top-level tradeDate and dateStamp are Strings, while each row's dateStamp is a double,
     * so moving a stamp between the two levels needs an explicit parse or format.
     */
    private String tradeDate;
    private String dateStamp;
    /**
     * Null when never set. The presenter replaces null with an empty list before use, and any
     * other caller must do the same before iterating.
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

    /**
     * Returns the stored list itself, not a copy, so changes made through it change this bean.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Keeps the caller's list by reference, so later changes to that list show through getData.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }
    
    
    /**
     * One row of the list. It is declared static, so instances exist without an enclosing
     * QuanGoldMineListBean.
     */
    public static class DataBean implements Serializable{

        /**
         * name, tsCode, tradeDate and symbol are the row's identifying Strings, and each is null
         * until set.
         */
        private String name;
        private String tsCode;
        private String tradeDate;
        private String symbol;
        /**
         * A double here, unlike the String dateStamp on the outer bean; an unset value reads as
         * 0.0.
         */
        private double dateStamp;
        /**
         * The ten raw metrics from zhuliRatio to deviation2_5 each have a Factor, a Score and a
         * Level counterpart in ScoreBean with the same stem. For example, returnB5d here matches
         * returnB5dFactor, returnB5dScore and returnB5dLevel there. Nothing in these classes links
         * or recomputes them, so whoever fills both must keep them consistent.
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
         * In the declarations below, each of these four factor scores is grouped with a String
         * named by its stem plus Test and with two ints. fundFactorScore goes with
         * fundFactorNetMfRatio and fundFactorZhuliRatio, trendFactorScore with
         * trendFactorReturnB1d/B5d, turnoverFactorScore with trendFactorTurnoverB1d/B5d, and
         * surgeFactorScore with trendFactorReturnSd1/Sd5.
         */
        private double fundFactorScore;
        private double trendFactorScore;
        private double turnoverFactorScore;
        private double surgeFactorScore;

        /**
         * kc, cixin and zhangting are ints, so an unset value reads as 0 and cannot be told apart
         * from an explicit 0.
         */
        private int kc;
        private int cixin;
        private int zhangting;
        private double constant;
        private double y;
        /**
         * close is a double but high, low and open are Strings. Comparing them with close needs a
         * parse, and a missing one is null rather than 0.0.
         */
        private double close;
        private String high;
        private String low;
        private String open;
        /**
         * An int like the flags above, so it reads as 0 when unset.
         */
        private int annState;
        /**
         * volPriceFactorTest, together with volPriceDeviation1 and volPriceDeviation5 below,
         * follows the same String-plus-two-ints grouping as the four factor scores. Its double,
         * volPriceFactor, is declared last in the class.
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
         * These two sit in the turnover group but carry the trendFactor prefix. Their accessors
         * follow the field names, so a search for turnoverFactor alone will miss them.
         */
        private int trendFactorTurnoverB1d;
        private int trendFactorTurnoverB5d;
        private String surgeFactorScoreTest;
        /**
         * The surge group's two ints likewise use the trendFactor prefix.
         */
        private int trendFactorReturnSd1;
        private int trendFactorReturnSd5;
        /**
         * A String like the other Test fields, null until set.
         */
        private String ytest;
        /**
         * Null unless set, so callers reading score values must check getScore for null first.
         */
        private ScoreBean score;
        private double volPriceFactor;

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

        /**
         * These accessors sit with the factor-score accessors even though volPriceFactor is
         * declared at the end of the field list.
         */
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
         * May return null; see the score field.
         */
        public ScoreBean getScore() {
            return score;
        }

        public void setScore(ScoreBean score) {
            this.score = score;
        }


        /**
         * Returns a double, while the neighbouring high, low and open getters return Strings.
         */
        public double getClose() {
            return close;
        }

        public void setClose(double close) {
            this.close = close;
        }

        public String getHigh() {
            return high;
        }

        public void setHigh(String high) {
            this.high = high;
        }

        public String getLow() {
            return low;
        }

        public void setLow(String low) {
            this.low = low;
        }

        public String getOpen() {
            return open;
        }

        public void setOpen(String open) {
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
         * Static and Serializable so that a DataBean holding one can itself be serialized. All of
         * its thirty fields are primitives, so an unset instance reads as 0 or 0.0 throughout.
         */
        public static class ScoreBean implements Serializable{
            /**
             * These four Factor fields are declared first but their accessors come last in the
             * class. The other six Factor fields are declared at the end of the field list.
             */
            private double returnSd1Factor;
            private double returnSd5Factor;
            private double deviation1_5Factor;
            private double deviation2_5Factor;

            /**
             * One double Score per metric. The Level for the same metric is an int in the next
             * group.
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
             * Levels are ints, while the Scores and Factors are doubles.
             */
            private int zhuliRatioLevel;
            private int netMfRatioLevel;
            private int returnB1dLevel;
            private int returnB5dLevel;
            private int turnoverB1dLevel;
            private int turnoverB5dLevel;
            private int deviation1_5Level;
            private int deviation2_5Level;
            private int returnSd1Level;
            private int returnSd5Level;
            private double zhuliRatioFactor;
            private double netMfRatioFactor;
            private double returnB1dFactor;
            private double returnB5dFactor;
            private double turnoverB1dFactor;
            private double turnoverB5dFactor;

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
            /**
             * Accessors for the four Factor fields declared at the top of ScoreBean.
             */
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

            public double getDeviation2_5Factor() {
                return deviation2_5Factor;
            }

            public void setDeviation2_5Factor(double deviation2_5Factor) {
                this.deviation2_5Factor = deviation2_5Factor;
            }
        }
    }
}
