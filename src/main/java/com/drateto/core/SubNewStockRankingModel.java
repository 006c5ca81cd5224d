/*
 * Holds one row of the sub-new stock ranking as strings in public fields, also exposed through
 * getters and setters that only read or assign them. originalPrice and originalData have setters
 * but no getters, so callers read them through the public fields. No value is parsed or checked
 * here; prices, day counts and rates stay text until a caller converts them.
 */
package com.drateto.core;

/**
 * One row of the sub-new stock ranking.
 */
public class SubNewStockRankingModel implements com.drateto.core.util.SseSerializable {
    public String code;
    public String name;
    public String originalPrice;
    public String lastestPrice;
    public String originalData;
    public String continuousLimitedDays;
    public String subType;
    public String preClosePrice;
    /**
     * rate and allRate are stored as given; nothing here derives them from the prices.
     */
    public String rate;
    public String allRate;

    public String getCode() {
        return code;
    }

    public String getLastestPrice() {
        return lastestPrice;
    }

    public String getPreClosePrice() {
        return preClosePrice;
    }

    public String getName() {
        return name;
    }

    public String getSubType() {
        return subType;
    }

    public String getRate() {
        return rate;
    }

    public String getAllRate() {
        return allRate;
    }

    public String getContinuousLimitedDays() {
        return continuousLimitedDays;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setLastestPrice(String lastestPrice) {
        this.lastestPrice = lastestPrice;
    }

    public void setOriginalData(String originalData) {
        this.originalData = originalData;
    }

    public void setContinuousLimitedDays(String continuousLimitedDays) {
        this.continuousLimitedDays = continuousLimitedDays;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public void setPreClosePrice(String preClosePrice) {
        this.preClosePrice = preClosePrice;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setAllRate(String allRate) {
        this.allRate = allRate;
    }
}
