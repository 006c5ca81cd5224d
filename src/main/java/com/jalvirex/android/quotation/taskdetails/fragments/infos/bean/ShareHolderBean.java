/*
 * Holds share capital data as seven String fields with plain getters and setters. The first four
 * fields read as totals and the last three as one holder's row. Nothing ties the two groups
 * together, so an instance filled for one group leaves the other null.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.infos.bean;

/**
 * Share capital and shareholders of a stock: totals, or one of the top shareholders.
 */
public class ShareHolderBean {

    /**
     * Capital and holder counts stay text, so summing or sorting them needs parsing.
     */
    private String totalShareCapital;
    private String flowA;
    private String numberOfShareholders;
    private String perCapitaHoldings;
    private String nameOfShareholder;
    /**
     * The proportion and the change are text as received, so any sign or percent mark is whatever
     * the answer sends.
     */
    private String proportionOfShareholders;
    private String change;

    public String getTotalShareCapital() {
        return totalShareCapital;
    }

    public void setTotalShareCapital(String totalShareCapital) {
        this.totalShareCapital = totalShareCapital;
    }

    public String getFlowA() {
        return flowA;
    }

    public void setFlowA(String flowA) {
        this.flowA = flowA;
    }

    public String getNumberOfShareholders() {
        return numberOfShareholders;
    }

    public void setNumberOfShareholders(String numberOfShareholders) {
        this.numberOfShareholders = numberOfShareholders;
    }

    public String getPerCapitaHoldings() {
        return perCapitaHoldings;
    }

    public void setPerCapitaHoldings(String perCapitaHoldings) {
        this.perCapitaHoldings = perCapitaHoldings;
    }

    public String getNameOfShareholder() {
        return nameOfShareholder;
    }

    public void setNameOfShareholder(String nameOfShareholder) {
        this.nameOfShareholder = nameOfShareholder;
    }

    public String getProportionOfShareholders() {
        return proportionOfShareholders;
    }

    public void setProportionOfShareholders(String proportionOfShareholders) {
        this.proportionOfShareholders = proportionOfShareholders;
    }

    /**
     * Returns the raw text; no comparison with an earlier period happens here.
     */
    public String getChange() {
        return change;
    }

    public void setChange(String change) {
        this.change = change;
    }
}
