/*
 * Holds the quote service's state as six String fields with plain getters and setters. Nothing is
 * parsed, validated or derived.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.infos.bean;

/**
 * State of the quote service: stock count and the times of its data sources.
 */
public class QuntationStateBean {

    /**
     * The count is text, so comparing or summing it needs parsing first.
     */
    private String stockAmount;
    /**
     * The five time fields keep whatever format the answer uses, and each reads null until it is
     * set.
     */
    private String quntationTime;
    private String trancMachineTime;
    private String llDBFTime;
    private String llHQServerTime;
    private String llGGTTime;

    /**
     * Not Serializable, unlike InfoBean.
     */
    public String getStockAmount() {
        return stockAmount;
    }

    public void setStockAmount(String stockAmount) {
        this.stockAmount = stockAmount;
    }

    public String getQuntationTime() {
        return quntationTime;
    }

    public void setQuntationTime(String quntationTime) {
        this.quntationTime = quntationTime;
    }

    public String getTrancMachineTime() {
        return trancMachineTime;
    }

    public void setTrancMachineTime(String trancMachineTime) {
        this.trancMachineTime = trancMachineTime;
    }

    public String getLlDBFTime() {
        return llDBFTime;
    }

    public void setLlDBFTime(String llDBFTime) {
        this.llDBFTime = llDBFTime;
    }

    public String getLlHQServerTime() {
        return llHQServerTime;
    }

    public void setLlHQServerTime(String llHQServerTime) {
        this.llHQServerTime = llHQServerTime;
    }

    public String getLlGGTTime() {
        return llGGTTime;
    }

    public void setLlGGTTime(String llGGTTime) {
        this.llGGTTime = llGGTTime;
    }
}
