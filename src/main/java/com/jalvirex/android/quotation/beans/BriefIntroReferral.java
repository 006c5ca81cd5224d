/*
 * A plain bean for a JSON answer: a status code, a message, a trade date, a date stamp and a list
 * of title and content rows. Like its sibling beans it holds only fields with getters and setters,
 * so its field names are the property names a name-based mapper matches.
 */
package com.jalvirex.android.quotation.beans;

import java.util.List;

/**
 * @Description: 公司简介-公司资料 bean, the answer of intro/referral (MyApi).
 */
public class BriefIntroReferral {

    private int code;
    private String msg;
    private String tradeDate;
    private String dateStamp;
    /**
     * Null until set; getData returns the stored reference unchanged.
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
     * A static nested class, so a mapper can create rows without a BriefIntroReferral instance.
     * Each row is one titled text entry.
     */
    public static class DataBean {
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

    }
}
