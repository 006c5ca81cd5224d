/*
 * Holds a shorter share-issue record of 19 String fields behind plain getters and setters, with no
 * validation, parsing or defaults, so unset fields read as null. Apart from cissueSharePlan, every
 * field name also appears in NewShareDetail, and that class's extra fields, such as boradName or
 * newTotRaiseAmt, have no slot here. Unlike NewShareDetail, its toString covers every field,
 * keyCode included.
 */
package com.drateto.core;

import com.drateto.core.util.SseSerializable;

/**
 * Only the implicit no-argument constructor exists, so a new item starts with all 19 fields null.
 */
public class NewShareItem implements SseSerializable {
    private String applyCode;
    private String secuabbr;
    private String tradingCode;
    private String issuePrice;
    private String peaIssue;
    private String succResultNoticeDate;
    private String capplyShare;
    private String allotrateon;
    private String listingDate;
    private String bookStartDateOn;
    private String issueShare;
    private String issueShareOn;
    private String capplyPrice;
    /**
     * Named with a leading c, while the matching field in NewShareDetail is issueSharePlan. Code
     * that copies values between the two classes by field name has to handle this pair by hand.
     */
    private String cissueSharePlan;
    private String issueShareOnPlan;
    private String capplyPricePlan;
    private String capplySharePlan;
    private String issuePricePlan;
    /**
     * Declared last here but first in NewShareDetail; the position only matters to toString, which
     * follows declaration order.
     */
    private String keyCode;

    /**
     * Getters hand back the stored reference as is, including null, and do no conversion of the
     * text.
     */
    public String getAllotrateon() {
        return allotrateon;
    }

    public String getApplyCode() {
        return applyCode;
    }

    public String getBookStartDateOn() {
        return bookStartDateOn;
    }

    public String getCapplyPrice() {
        return capplyPrice;
    }

    public String getCapplyPricePlan() {
        return capplyPricePlan;
    }

    public String getCapplyShare() {
        return capplyShare;
    }

    public String getCapplySharePlan() {
        return capplySharePlan;
    }

    public String getCissueSharePlan() {
        return cissueSharePlan;
    }

    public String getIssuePrice() {
        return issuePrice;
    }

    public String getIssuePricePlan() {
        return issuePricePlan;
    }

    public String getIssueShare() {
        return issueShare;
    }

    public String getIssueShareOn() {
        return issueShareOn;
    }

    public String getIssueShareOnPlan() {
        return issueShareOnPlan;
    }

    public String getKeyCode() {
        return keyCode;
    }

    public String getListingDate() {
        return listingDate;
    }

    public String getPeaIssue() {
        return peaIssue;
    }

    public String getSecuabbr() {
        return secuabbr;
    }

    public String getSuccResultNoticeDate() {
        return succResultNoticeDate;
    }

    public String getTradingCode() {
        return tradingCode;
    }

    /**
     * Setters overwrite the field with the argument unchecked; null and empty strings are stored
     * as given.
     */
    public void setAllotrateon(String allotrateon) {
        this.allotrateon = allotrateon;
    }

    public void setApplyCode(String applyCode) {
        this.applyCode = applyCode;
    }

    public void setBookStartDateOn(String bookStartDateOn) {
        this.bookStartDateOn = bookStartDateOn;
    }

    public void setCapplyPrice(String capplyPrice) {
        this.capplyPrice = capplyPrice;
    }

    public void setCapplyPricePlan(String capplyPricePlan) {
        this.capplyPricePlan = capplyPricePlan;
    }

    public void setCapplyShare(String capplyShare) {
        this.capplyShare = capplyShare;
    }

    public void setCapplySharePlan(String capplySharePlan) {
        this.capplySharePlan = capplySharePlan;
    }

    public void setCissueSharePlan(String cissueSharePlan) {
        this.cissueSharePlan = cissueSharePlan;
    }

    public void setIssuePrice(String issuePrice) {
        this.issuePrice = issuePrice;
    }

    public void setIssuePricePlan(String issuePricePlan) {
        this.issuePricePlan = issuePricePlan;
    }

    public void setIssueShare(String issueShare) {
        this.issueShare = issueShare;
    }

    public void setIssueShareOn(String issueShareOn) {
        this.issueShareOn = issueShareOn;
    }

    public void setIssueShareOnPlan(String issueShareOnPlan) {
        this.issueShareOnPlan = issueShareOnPlan;
    }

    public void setKeyCode(String keyCode) {
        this.keyCode = keyCode;
    }

    public void setListingDate(String listingDate) {
        this.listingDate = listingDate;
    }

    public void setPeaIssue(String peaIssue) {
        this.peaIssue = peaIssue;
    }

    public void setSecuabbr(String secuabbr) {
        this.secuabbr = secuabbr;
    }

    public void setSuccResultNoticeDate(String succResultNoticeDate) {
        this.succResultNoticeDate = succResultNoticeDate;
    }

    public void setTradingCode(String tradingCode) {
        this.tradingCode = tradingCode;
    }

    /**
     * Concatenates all 19 fields in declaration order, wrapping each value in single quotes
     * without escaping quotes inside it. An item with only tradingCode set to 600000 gives
     * NewShareItem{applyCode='null', secuabbr='null', tradingCode='600000', ...}.
     */
    @Override
    public String toString() {
        return "NewShareItem{" +
                "applyCode='" + applyCode + '\'' +
                ", secuabbr='" + secuabbr + '\'' +
                ", tradingCode='" + tradingCode + '\'' +
                ", issuePrice='" + issuePrice + '\'' +
                ", peaIssue='" + peaIssue + '\'' +
                ", succResultNoticeDate='" + succResultNoticeDate + '\'' +
                ", capplyShare='" + capplyShare + '\'' +
                ", allotrateon='" + allotrateon + '\'' +
                ", listingDate='" + listingDate + '\'' +
                ", bookStartDateOn='" + bookStartDateOn + '\'' +
                ", issueShare='" + issueShare + '\'' +
                ", issueShareOn='" + issueShareOn + '\'' +
                ", capplyPrice='" + capplyPrice + '\'' +
                ", cissueSharePlan='" + cissueSharePlan + '\'' +
                ", issueShareOnPlan='" + issueShareOnPlan + '\'' +
                ", capplyPricePlan='" + capplyPricePlan + '\'' +
                ", capplySharePlan='" + capplySharePlan + '\'' +
                ", issuePricePlan='" + issuePricePlan + '\'' +
                ", keyCode='" + keyCode + '\'' +
                '}';
    }

}
