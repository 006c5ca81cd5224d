/*
 * Holds the text of one explanation row as plain strings; the values are stored as given, with no
 * parsing or formatting.
 */
package com.velbedex.witinvest.securityedge.mvp.model.entity.adapter;

/**
 * The explanation row: safety margin, close and reference price, report date and quarter.
 */
public class ExplainModel extends SeDetailAdapterModel {
    /**
     * Fields left unset stay null.
     */
    private String value;
    private String closePrice;
    private String referencePrice;
    /**
     * date and quarter are separate strings, and nothing keeps them consistent with each other.
     */
    private String date;
    private String quarter;

    /**
     * The row type is whatever the caller passes; nothing here fixes it, and getType in the base
     * class returns it.
     */
    public ExplainModel(int type) {
        super(type);
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getClosePrice() {
        return closePrice;
    }

    public void setClosePrice(String closePrice) {
        this.closePrice = closePrice;
    }

    public String getReferencePrice() {
        return referencePrice;
    }

    public void setReferencePrice(String referencePrice) {
        this.referencePrice = referencePrice;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getQuarter() {
        return quarter;
    }

    public void setQuarter(String quarter) {
        this.quarter = quarter;
    }
}
