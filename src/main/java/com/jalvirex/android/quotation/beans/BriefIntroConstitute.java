/*
 * A plain bean for a JSON answer: a status code, a message, a trade date, a date stamp and a list
 * of rows. Each row names one part of the business with its income and ratio. It has only fields,
 * getters and setters, so renaming a field or accessor changes the property name that name-based
 * mappers match against the reply's keys.
 */
package com.jalvirex.android.quotation.beans;

import java.util.List;

/**
 * @Description: 公司简介-主营构成 bean, the answer of intro/constitute (MyApi).
 */
public class BriefIntroConstitute {

    private int code;
    private String msg;
    private String tradeDate;
    private String dateStamp;
    /**
     * Null until set. getData hands back whatever was stored and puts no empty list in its place,
     * so callers must handle null.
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
     * The class is static so it can be built without an outer instance, which reflection-based
     * mappers need.
     */
    public static class DataBean {
        private String name;
        /**
         * Income and ratio are kept as the strings received; nothing here parses them into
         * numbers.
         */
        private String income;
        private String ratio;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIncome() {
            return income;
        }

        public void setIncome(String income) {
            this.income = income;
        }

        public String getRatio() {
            return ratio;
        }

        public void setRatio(String ratio) {
            this.ratio = ratio;
        }

    }
}
