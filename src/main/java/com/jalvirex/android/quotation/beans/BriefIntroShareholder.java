/*
 * A plain bean for a JSON answer: a status code, a message, a trade date, a date stamp and a list
 * of rows. Each row gives a holder's name, share count, ratio and change, all as text. It keeps
 * only fields with getters and setters, so the field names are the property names that name-based
 * mapping relies on.
 */
package com.jalvirex.android.quotation.beans;

import java.util.List;

/**
 * @Description: 公司简介-十大股东 bean, the answer of intro/shareholder (MyApi).
 */
public class BriefIntroShareholder {

    private int code;
    private String msg;
    private String tradeDate;
    private String dateStamp;
    /**
     * Null until set; nothing here replaces a missing list with an empty one.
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
     * A static nested class, so rows can be instantiated on their own by reflection.
     */
    public static class DataBean {
        private String name;
        /**
         * Shares and ratio stay strings, so any formatting or units in the reply are kept as
         * received.
         */
        private String shares;
        private String ratio;
        /**
         * Kept as text, so no sign or number check is applied here.
         */
        private String change;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getShares() {
            return shares;
        }

        public void setShares(String shares) {
            this.shares = shares;
        }

        public String getRatio() {
            return ratio;
        }

        public void setRatio(String ratio) {
            this.ratio = ratio;
        }

        public String getChange() {
            return change;
        }

        public void setChange(String change) {
            this.change = change;
        }

    }
}
