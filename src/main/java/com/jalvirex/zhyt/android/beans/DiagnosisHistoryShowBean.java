/*
 * Data holder for a valuation history reply: code and msg wrap a list of DataBean rows, each
 * pairing a trade date and its timestamp with two ratios. Getters and setters only pass values
 * through with no checks, so data stays null until setData is called.
 */
package com.jalvirex.zhyt.android.beans;

import java.util.List;

/**
 * The ValuationSpace/history reply: PE(TTM) and PB(MRQ) per trade date.
 */
public class DiagnosisHistoryShowBean {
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
        /**
         * The date is held twice, as the text tradeDate and as the number dateStamp; nothing here
         * keeps the two in agreement.
         */
        private String tradeDate;
        private long dateStamp;
        /**
         * These are primitive doubles, so a ratio that was never set reads 0.0, not null.
         */
        private double peTTM;
        private double pbMRQ;

        public String getTradeDate() {
            return tradeDate;
        }

        public void setTradeDate(String tradeDate) {
            this.tradeDate = tradeDate;
        }

        public long getDateStamp() {
            return dateStamp;
        }

        public void setDateStamp(long dateStamp) {
            this.dateStamp = dateStamp;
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
    }
}
