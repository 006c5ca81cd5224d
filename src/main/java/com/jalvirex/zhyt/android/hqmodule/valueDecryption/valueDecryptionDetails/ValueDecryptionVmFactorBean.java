/*
 * Holds one response for a set of per-share and operating figures: an integer code, a message,
 * trade-date and date-stamp strings, and a nested DataBean that carries the numeric values. Both
 * classes are plain Serializable holders with getters and setters, so the whole object can be put
 * into an Android Bundle or Intent as one value. Nothing here checks or computes a value.
 */
package com.jalvirex.zhyt.android.hqmodule.valueDecryption.valueDecryptionDetails;

import java.io.Serializable;

public class ValueDecryptionVmFactorBean implements Serializable {

    /**
     * Status value of the response; the bean stores it but never interprets it.
     */
    private int code;
    private String msg;
    private String tradeDate;
    /**
     * Kept as a String here, while DataBean has its own int dateStamp, so the two are set and read
     * separately.
     */
    private String dateStamp;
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
     * The nested payload must also be Serializable, or serializing the outer bean throws
     * NotSerializableException.
     */
    public static class DataBean implements Serializable {

        /**
         * Primitive doubles default to 0.0 when a value is never set, so a missing figure reads
         * the same as a real zero.
         */
        private double eps;
        private double orYoy;
        private double ocfps;
        private double arTurn;
        private double grossprofitMargin;
        private int dateStamp;

        public double getEps() {
            return eps;
        }

        public void setEps(double eps) {
            this.eps = eps;
        }

        public double getOrYoy() {
            return orYoy;
        }

        public void setOrYoy(double orYoy) {
            this.orYoy = orYoy;
        }

        public double getOcfps() {
            return ocfps;
        }

        public void setOcfps(double ocfps) {
            this.ocfps = ocfps;
        }

        public double getArTurn() {
            return arTurn;
        }

        public void setArTurn(double arTurn) {
            this.arTurn = arTurn;
        }

        public double getGrossprofitMargin() {
            return grossprofitMargin;
        }

        public void setGrossprofitMargin(double grossprofitMargin) {
            this.grossprofitMargin = grossprofitMargin;
        }

        public int getDateStamp() {
            return dateStamp;
        }

        public void setDateStamp(int dateStamp) {
            this.dateStamp = dateStamp;
        }
    }
}
