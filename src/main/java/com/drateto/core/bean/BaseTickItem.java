/*
 * Holds one trade of a tick list as five private strings, each read and written only through its
 * getter and setter, which store and return the value unchanged. No value is parsed, so price,
 * time, volume and status come in and go out in whatever text form the caller gives. A field that
 * is never set stays null.
 */
package com.drateto.core.bean;

import com.drateto.core.util.SseSerializable;

/**
 * One trade of the tick list: time, price, volume and direction, for a stock code.
 */
public class BaseTickItem implements SseSerializable {
    private String stockCode;
    private String transactionTime;
    private String transactionPrice;
    private String transactionStatus;
    private String singleVolume;

    public String getStockCode() {
        return stockCode;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public String getTransactionTime() {
        return transactionTime;
    }

    public void setTransactionTime(String transactionTime) {
        this.transactionTime = transactionTime;
    }

    public String getTransactionPrice() {
        return transactionPrice;
    }

    public void setTransactionPrice(String transactionPrice) {
        this.transactionPrice = transactionPrice;
    }

    public String getTransactionStatus() {
        return transactionStatus;
    }

    public void setTransactionStatus(String transactionStatus) {
        this.transactionStatus = transactionStatus;
    }

    public String getSingleVolume() {
        return singleVolume;
    }

    public void setSingleVolume(String singleVolume) {
        this.singleVolume = singleVolume;
    }
}
