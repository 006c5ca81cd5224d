/*
 * Models a response with an int code, a message, two date strings and a list of DataBean rows.
 * Each row carries summary figures, a string list and three ranked entries held in Top1Bean,
 * Top2Bean and Top3Bean. Every class here is a Serializable mutable bean whose getters and setters
 * only store and return fields, so nothing is computed, checked or kept in step. Many numbers
 * appear twice, once as a double or int and once as a String field with a Test suffix, and the two
 * are set independently.
 */
package com.jalvirex.zhyt.android.beans;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of the whole graph only works if every field reachable from this class is
 * serializable. The nested types meet this by implementing Serializable, and the List fields need
 * a serializable runtime implementation such as ArrayList, since the List interface itself does
 * not guarantee it.
 */
public class SelectStockBean implements Serializable{

    /**
     * A primitive int, so an unset code reads as 0 and cannot be told apart from a code that
     * really is 0.
     */
    private int code;
    private String msg;
    private String tradeDate;
    /**
     * This is held as a String here, while DataBean and the Top beans keep dateStamp as an int.
     * Moving a value between the levels therefore needs a conversion, and Integer.parseInt throws
     * NumberFormatException on text that is not a whole number.
     */
    private String dateStamp;
    /**
     * Null until setData is called; there is no empty-list default, so callers that iterate the
     * rows must handle null.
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

    /**
     * tradeDate and dateStamp are independent fields, and setting one does not fill in the other.
     */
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
     * Returns the stored list itself rather than a copy, so adding or removing rows through the
     * result changes this bean.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * here; passing null clears the rows.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so a DataBean can be created and serialized on its own without an enclosing
     * SelectStockBean instance, and it holds no hidden reference to one.
     */
    public static class DataBean implements Serializable{

        /**
         * Shares the name code with the outer int field but is a String, so one cannot be assigned
         * to the other directly.
         */
        private String code;
        private String strategyName;
        private String tags;
        private String intro;
        /**
         * An int here, unlike the outer String dateStamp, and an unset value reads as 0.
         */
        private int dateStamp;
        private String tradeDate;
        /**
         * avgProfit, successRate and profit each have a String twin with a Test suffix. Setting
         * the double never updates the string, or the other way round, so code that changes one
         * must set both if they are to agree.
         */
        private double avgProfit;
        private String avgProfitTest;
        private double successRate;
        private String successRateTest;
        private double profit;
        private String profitTest;
        /**
         * The three ranked entries are separate classes with identical fields but no shared
         * supertype besides Object. A method written for Top1Bean therefore cannot accept Top2Bean
         * or Top3Bean, and a field added to one must be added to the others by hand to keep them
         * alike.
         */
        private Top1Bean top1;
        private Top2Bean top2;
        private Top3Bean top3;
        /**
         * Null until setNorm runs; once set, it is the caller's list reference, not a copy.
         */
        private List<String> norm;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getStrategyName() {
            return strategyName;
        }

        public void setStrategyName(String strategyName) {
            this.strategyName = strategyName;
        }

        public String getTags() {
            return tags;
        }

        public void setTags(String tags) {
            this.tags = tags;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public int getDateStamp() {
            return dateStamp;
        }

        /**
         * Takes an int, so a String stamp from the outer bean must be parsed before it can be
         * stored here.
         */
        public void setDateStamp(int dateStamp) {
            this.dateStamp = dateStamp;
        }

        public String getTradeDate() {
            return tradeDate;
        }

        public void setTradeDate(String tradeDate) {
            this.tradeDate = tradeDate;
        }

        /**
         * Returns 0.0 when no value was set, which is the same as a real zero.
         */
        public double getAvgProfit() {
            return avgProfit;
        }

        public void setAvgProfit(double avgProfit) {
            this.avgProfit = avgProfit;
        }

        public String getAvgProfitTest() {
            return avgProfitTest;
        }

        public void setAvgProfitTest(String avgProfitTest) {
            this.avgProfitTest = avgProfitTest;
        }

        public double getSuccessRate() {
            return successRate;
        }

        public void setSuccessRate(double successRate) {
            this.successRate = successRate;
        }

        public String getSuccessRateTest() {
            return successRateTest;
        }

        public void setSuccessRateTest(String successRateTest) {
            this.successRateTest = successRateTest;
        }

        /**
         * Returns the double only; profitTest is read through getProfitTest and may hold different
         * content.
         */
        public double getProfit() {
            return profit;
        }

        public void setProfit(double profit) {
            this.profit = profit;
        }

        public String getProfitTest() {
            return profitTest;
        }

        public void setProfitTest(String profitTest) {
            this.profitTest = profitTest;
        }

        /**
         * Returns null when no first entry was set, so callers reading its fields must check for
         * null first.
         */
        public Top1Bean getTop1() {
            return top1;
        }

        public void setTop1(Top1Bean top1) {
            this.top1 = top1;
        }

        public Top2Bean getTop2() {
            return top2;
        }

        public void setTop2(Top2Bean top2) {
            this.top2 = top2;
        }

        public Top3Bean getTop3() {
            return top3;
        }

        public void setTop3(Top3Bean top3) {
            this.top3 = top3;
        }

        /**
         * Returns the stored list, so changes made through it change this row.
         */
        public List<String> getNorm() {
            return norm;
        }

        public void setNorm(List<String> norm) {
            this.norm = norm;
        }

        /**
         * One ranked entry of a row. Its code, strategyName, tradeDate and dateStamp are stored
         * apart from the row's fields of the same names, so nothing keeps them equal.
         */
        public static class Top1Bean implements Serializable{

            private String code;
            private String strategyName;
            private String tradeDate;
            private int dateStamp;
            private String name;
            private String symbol;
            private String exchange;
            private String saleDate;
            /**
             * preClose, high and profit are doubles, each paired with a String that has a Test
             * suffix. As with the row fields, each half of a pair is set through its own setter.
             */
            private double preClose;
            private String preCloseTest;
            private double high;
            private String highTest;
            private double profit;
            private String profitTest;
            /**
             * An int, so a hold period that was never set reads as 0; holdPeriodTest is a separate
             * String and is not derived from it.
             */
            private int holdPeriod;
            private String holdPeriodTest;
            /**
             * Kept exactly as given, and null until setReason is called.
             */
            private String reason;

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getStrategyName() {
                return strategyName;
            }

            public void setStrategyName(String strategyName) {
                this.strategyName = strategyName;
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

            public String getExchange() {
                return exchange;
            }

            public void setExchange(String exchange) {
                this.exchange = exchange;
            }

            public String getSaleDate() {
                return saleDate;
            }

            public void setSaleDate(String saleDate) {
                this.saleDate = saleDate;
            }

            /**
             * Returns 0.0 when setPreClose was never called.
             */
            public double getPreClose() {
                return preClose;
            }

            public void setPreClose(double preClose) {
                this.preClose = preClose;
            }

            public String getPreCloseTest() {
                return preCloseTest;
            }

            public void setPreCloseTest(String preCloseTest) {
                this.preCloseTest = preCloseTest;
            }

            public double getHigh() {
                return high;
            }

            public void setHigh(double high) {
                this.high = high;
            }

            public String getHighTest() {
                return highTest;
            }

            public void setHighTest(String highTest) {
                this.highTest = highTest;
            }

            public double getProfit() {
                return profit;
            }

            public void setProfit(double profit) {
                this.profit = profit;
            }

            public String getProfitTest() {
                return profitTest;
            }

            public void setProfitTest(String profitTest) {
                this.profitTest = profitTest;
            }

            public int getHoldPeriod() {
                return holdPeriod;
            }

            /**
             * Accepts any int, including negative values, since nothing is checked.
             */
            public void setHoldPeriod(int holdPeriod) {
                this.holdPeriod = holdPeriod;
            }

            public String getHoldPeriodTest() {
                return holdPeriodTest;
            }

            public void setHoldPeriodTest(String holdPeriodTest) {
                this.holdPeriodTest = holdPeriodTest;
            }

            public String getReason() {
                return reason;
            }

            public void setReason(String reason) {
                this.reason = reason;
            }
        }

        /**
         * Declares the same seventeen fields and accessors as Top1Bean as a type of its own, and
         * values are never shared or copied between the two.
         */
        public static class Top2Bean implements Serializable{

            private String code;
            private String strategyName;
            private String tradeDate;
            private int dateStamp;
            private String name;
            private String symbol;
            private String exchange;
            private String saleDate;
            private double preClose;
            private String preCloseTest;
            private double high;
            private String highTest;
            private double profit;
            private String profitTest;
            private int holdPeriod;
            private String holdPeriodTest;
            private String reason;

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getStrategyName() {
                return strategyName;
            }

            public void setStrategyName(String strategyName) {
                this.strategyName = strategyName;
            }

            public String getTradeDate() {
                return tradeDate;
            }

            public void setTradeDate(String tradeDate) {
                this.tradeDate = tradeDate;
            }

            /**
             * Returns 0 if unset. tradeDate is not parsed here, so the two date fields can
             * disagree.
             */
            public int getDateStamp() {
                return dateStamp;
            }

            public void setDateStamp(int dateStamp) {
                this.dateStamp = dateStamp;
            }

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

            public String getExchange() {
                return exchange;
            }

            public void setExchange(String exchange) {
                this.exchange = exchange;
            }

            public String getSaleDate() {
                return saleDate;
            }

            public void setSaleDate(String saleDate) {
                this.saleDate = saleDate;
            }

            public double getPreClose() {
                return preClose;
            }

            public void setPreClose(double preClose) {
                this.preClose = preClose;
            }

            public String getPreCloseTest() {
                return preCloseTest;
            }

            public void setPreCloseTest(String preCloseTest) {
                this.preCloseTest = preCloseTest;
            }

            public double getHigh() {
                return high;
            }

            public void setHigh(double high) {
                this.high = high;
            }

            public String getHighTest() {
                return highTest;
            }

            public void setHighTest(String highTest) {
                this.highTest = highTest;
            }

            public double getProfit() {
                return profit;
            }

            public void setProfit(double profit) {
                this.profit = profit;
            }

            public String getProfitTest() {
                return profitTest;
            }

            public void setProfitTest(String profitTest) {
                this.profitTest = profitTest;
            }

            public int getHoldPeriod() {
                return holdPeriod;
            }

            public void setHoldPeriod(int holdPeriod) {
                this.holdPeriod = holdPeriod;
            }

            public String getHoldPeriodTest() {
                return holdPeriodTest;
            }

            public void setHoldPeriodTest(String holdPeriodTest) {
                this.holdPeriodTest = holdPeriodTest;
            }

            public String getReason() {
                return reason;
            }

            public void setReason(String reason) {
                this.reason = reason;
            }
        }

        /**
         * The third copy of the ranked-entry layout. It is Serializable too, which a row needs
         * when top3 is non-null and the row is serialized; otherwise NotSerializableException is
         * thrown.
         */
        public static class Top3Bean implements Serializable{

            private String code;
            private String strategyName;
            private String tradeDate;
            private int dateStamp;
            private String name;
            private String symbol;
            private String exchange;
            private String saleDate;
            private double preClose;
            private String preCloseTest;
            private double high;
            private String highTest;
            private double profit;
            private String profitTest;
            /**
             * holdPeriod defaults to 0 and holdPeriodTest to null when a Top3Bean is built with
             * the implicit no-argument constructor and nothing is set.
             */
            private int holdPeriod;
            private String holdPeriodTest;
            private String reason;

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getStrategyName() {
                return strategyName;
            }

            public void setStrategyName(String strategyName) {
                this.strategyName = strategyName;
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

            public String getExchange() {
                return exchange;
            }

            public void setExchange(String exchange) {
                this.exchange = exchange;
            }

            public String getSaleDate() {
                return saleDate;
            }

            public void setSaleDate(String saleDate) {
                this.saleDate = saleDate;
            }

            public double getPreClose() {
                return preClose;
            }

            public void setPreClose(double preClose) {
                this.preClose = preClose;
            }

            public String getPreCloseTest() {
                return preCloseTest;
            }

            public void setPreCloseTest(String preCloseTest) {
                this.preCloseTest = preCloseTest;
            }

            public double getHigh() {
                return high;
            }

            public void setHigh(double high) {
                this.high = high;
            }

            public String getHighTest() {
                return highTest;
            }

            public void setHighTest(String highTest) {
                this.highTest = highTest;
            }

            public double getProfit() {
                return profit;
            }

            public void setProfit(double profit) {
                this.profit = profit;
            }

            public String getProfitTest() {
                return profitTest;
            }

            public void setProfitTest(String profitTest) {
                this.profitTest = profitTest;
            }

            /**
             * Returns the primitive value, 0 if unset, so unlike getHoldPeriodTest it never
             * returns null.
             */
            public int getHoldPeriod() {
                return holdPeriod;
            }

            public void setHoldPeriod(int holdPeriod) {
                this.holdPeriod = holdPeriod;
            }

            public String getHoldPeriodTest() {
                return holdPeriodTest;
            }

            public void setHoldPeriodTest(String holdPeriodTest) {
                this.holdPeriodTest = holdPeriodTest;
            }

            public String getReason() {
                return reason;
            }

            /**
             * Stores the reference as given; null is accepted and simply clears the reason.
             */
            public void setReason(String reason) {
                this.reason = reason;
            }
        }
    }
}
