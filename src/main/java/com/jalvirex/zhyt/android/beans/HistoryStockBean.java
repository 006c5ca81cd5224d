/*
 * Data holder for a strategy result reply: code and msg wrap a list of DataBean rows, one per
 * picked stock. Each row has a name, symbol, exchange and reason, several display strings, a
 * numeric profit and a date stamp. The class only stores what it is given. It neither sorts data
 * nor checks any field, so the list keeps the order in which it was set.
 */
package com.jalvirex.zhyt.android.beans;

import java.util.List;

/**
 * The strategy/result reply: code, msg and the stocks a strategy picked, newest day first.
 */
public class HistoryStockBean {
    private int code;
    private String msg;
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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String name;
        private String symbol;
        private String exchange;
        /**
         * num is kept as text, so a caller who needs a number must parse it.
         */
        private String num;
        private String reason;
        /**
         * The *Test fields are text next to other values; profit exists both as the double profit
         * and as the string profitTest, and nothing here keeps the two consistent.
         */
        private String preCloseTest;
        private String holdPeriodTest;
        /**
         * A primitive double, so a profit that was never set reads 0.0, the same as a real zero.
         */
        private double profit;
        private String profitTest;
        /**
         * dateStamp is a primitive long and reads 0 when it was never set.
         */
        private long dateStamp;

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

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public String getPreCloseTest() {
            return preCloseTest;
        }

        public void setPreCloseTest(String preCloseTest) {
            this.preCloseTest = preCloseTest;
        }

        public String getHoldPeriodTest() {
            return holdPeriodTest;
        }

        public void setHoldPeriodTest(String holdPeriodTest) {
            this.holdPeriodTest = holdPeriodTest;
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

        public long getDateStamp() {
            return dateStamp;
        }

        public void setDateStamp(long dateStamp) {
            this.dateStamp = dateStamp;
        }
    }
}
