/*
 * Holds one reference-value row. Most factor scores appear twice, once as a display string and
 * once as a double, and premium, valuation, reference value and surplus rate are kept as strings.
 * Nothing ties the two forms together: setting one leaves the other as it was, so each pair has to
 * be set separately.
 */
package com.velbedex.witinvest.securityedge.mvp.model.entity.adapter;

/**
 * The reference-value row: factor scores as text and as numbers, premium, valuation, reference value and surplus rate.
 */
public class ReferenceValueModel extends SeDetailAdapterModel {
    /**
     * financeScore has only the string form; no numeric field goes with it.
     */
    private String financeScore;
    private String sprofitScore;
    private String byNowScore;
    /**
     * The numeric partners of groupScore, competeScore and operationScore are groupInt, competeInt
     * and operationInt, without Score in the name.
     */
    private String groupScore;
    private String competeScore;
    private String operationScore;
    /**
     * Despite the Int in their names, these five fields are double. Unset, they read 0.0, while
     * unset string fields read null.
     */
    private double sprofitScoreInt;
    private double byNowScoreInt;
    private double groupInt;
    private double competeInt;
    private double operationInt;
    /**
     * The last four values are text only; no numeric form is kept for them.
     */
    private String marketPremium;
    private String comValuation;
    private String referenceValue;
    private String surplusRate;

    /**
     * The caller picks the row type, which is passed on unchanged to the base class.
     */
    public ReferenceValueModel(int type) {
        super(type);
    }

    public String getFinanceScore() {
        return financeScore;
    }

    public void setFinanceScore(String financeScore) {
        this.financeScore = financeScore;
    }

    public String getSprofitScore() {
        return sprofitScore;
    }

    public void setSprofitScore(String sprofitScore) {
        this.sprofitScore = sprofitScore;
    }

    public String getByNowScore() {
        return byNowScore;
    }

    public void setByNowScore(String byNowScore) {
        this.byNowScore = byNowScore;
    }

    public String getGroupScore() {
        return groupScore;
    }

    public void setGroupScore(String groupScore) {
        this.groupScore = groupScore;
    }

    public String getCompeteScore() {
        return competeScore;
    }

    public void setCompeteScore(String competeScore) {
        this.competeScore = competeScore;
    }

    public String getOperationScore() {
        return operationScore;
    }

    public void setOperationScore(String operationScore) {
        this.operationScore = operationScore;
    }

    public double getSprofitScoreInt() {
        return sprofitScoreInt;
    }

    /**
     * Stores the number only; the text in sprofitScore is not updated.
     */
    public void setSprofitScoreInt(double sprofitScoreInt) {
        this.sprofitScoreInt = sprofitScoreInt;
    }

    public double getByNowScoreInt() {
        return byNowScoreInt;
    }

    public void setByNowScoreInt(double byNowScoreInt) {
        this.byNowScoreInt = byNowScoreInt;
    }

    public double getGroupInt() {
        return groupInt;
    }

    public void setGroupInt(double groupInt) {
        this.groupInt = groupInt;
    }

    public double getCompeteInt() {
        return competeInt;
    }

    public void setCompeteInt(double competeInt) {
        this.competeInt = competeInt;
    }

    public double getOperationInt() {
        return operationInt;
    }

    public void setOperationInt(double operationInt) {
        this.operationInt = operationInt;
    }

    public String getMarketPremium() {
        return marketPremium;
    }

    public void setMarketPremium(String marketPremium) {
        this.marketPremium = marketPremium;
    }

    public String getComValuation() {
        return comValuation;
    }

    public void setComValuation(String comValuation) {
        this.comValuation = comValuation;
    }

    public String getReferenceValue() {
        return referenceValue;
    }

    public void setReferenceValue(String referenceValue) {
        this.referenceValue = referenceValue;
    }

    public String getSurplusRate() {
        return surplusRate;
    }

    public void setSurplusRate(String surplusRate) {
        this.surplusRate = surplusRate;
    }
}
