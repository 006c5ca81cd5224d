/*
 * Holds one share-issue record as 27 String fields, each with a plain getter and setter, and does
 * no parsing, checking or defaulting, so every field stays null until its setter runs. The
 * accessors are grouped and sorted by field name rather than by declaration order. It has 18 field
 * names in common with NewShareItem and adds nine of its own, such as leadUnderwriter and
 * newNetRaiseAmt. Its issueSharePlan pairs with that class's cissueSharePlan, whose name differs.
 * toString renders all but two fields as one line of text.
 */
package com.drateto.core;

import com.drateto.core.util.SseSerializable;

/**
 * No constructor is declared, so only the implicit no-argument one exists and instances are filled
 * afterwards through the setters; SseSerializable adds no method body here.
 */
public class NewShareDetail implements SseSerializable {
    /**
     * Has a getter and setter like every other field but is left out of toString, as is
     * newNetRaiseAmt.
     */
    private String keyCode;
    private String applyCode;
    private String secuabbr;
    private String tradingCode;
    /**
     * Prices, share counts and amounts are kept as text, so a caller that needs a number must
     * parse it and handle null or non-numeric strings itself.
     */
    private String issuePrice;
    private String peaIssue;
    /**
     * Dates here, like listingDate, bookStartDateOn and refundDateOn, are plain strings with no
     * format imposed by this class.
     */
    private String succResultNoticeDate;
    private String capplyShare;
    private String allotrateon;
    private String listingDate;
    private String bookStartDateOn;
    /**
     * Several values come in pairs with a Plan-suffixed twin: issuePrice/issuePricePlan,
     * issueShare/issueSharePlan, issueShareOn/issueShareOnPlan, capplyPrice/capplyPricePlan and
     * capplyShare/capplySharePlan. The class stores both sides independently and never derives one
     * from the other.
     */
    private String issueSharePlan;
    private String issueShareOnPlan;
    private String issueShare;
    private String issueShareOn;
    private String capplyPrice;
    /**
     * The spelling boradName is used the same way by the field, its getter and setter, and its
     * toString label.
     */
    private String boradName;
    private String comProfile;
    private String refundDateOn;
    private String issueAllotnOn;
    private String businessScope;
    private String leadUnderwriter;
    private String issuePricePlan;
    private String capplyPricePlan;
    private String capplySharePlan;
    /**
     * The two raise amounts are separate strings; nothing here checks how newTotRaiseAmt relates
     * to newNetRaiseAmt.
     */
    private String newTotRaiseAmt;
    private String newNetRaiseAmt;


    /**
     * Each getter returns the stored reference unchanged, possibly null, with no substitution of a
     * default.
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

    public String getBoradName() {
        return boradName;
    }

    public String getBusinessScope() {
        return businessScope;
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

    public String getComProfile() {
        return comProfile;
    }

    public String getIssueAllotnOn() {
        return issueAllotnOn;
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

    public String getIssueSharePlan() {
        return issueSharePlan;
    }

    public String getKeyCode() {
        return keyCode;
    }

    public String getLeadUnderwriter() {
        return leadUnderwriter;
    }

    public String getListingDate() {
        return listingDate;
    }

    public String getNewNetRaiseAmt() {
        return newNetRaiseAmt;
    }

    public String getNewTotRaiseAmt() {
        return newTotRaiseAmt;
    }

    public String getPeaIssue() {
        return peaIssue;
    }

    public String getRefundDateOn() {
        return refundDateOn;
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
     * Each setter stores its argument unchecked, so null or empty strings are accepted and
     * overwrite whatever was there.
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

    public void setBoradName(String boradName) {
        this.boradName = boradName;
    }

    public void setBusinessScope(String businessScope) {
        this.businessScope = businessScope;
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

    public void setComProfile(String comProfile) {
        this.comProfile = comProfile;
    }

    public void setIssueAllotnOn(String issueAllotnOn) {
        this.issueAllotnOn = issueAllotnOn;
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

    public void setIssueSharePlan(String issueSharePlan) {
        this.issueSharePlan = issueSharePlan;
    }

    public void setKeyCode(String keyCode) {
        this.keyCode = keyCode;
    }

    public void setLeadUnderwriter(String leadUnderwriter) {
        this.leadUnderwriter = leadUnderwriter;
    }

    public void setListingDate(String listingDate) {
        this.listingDate = listingDate;
    }

    public void setNewNetRaiseAmt(String newNetRaiseAmt) {
        this.newNetRaiseAmt = newNetRaiseAmt;
    }

    public void setNewTotRaiseAmt(String newTotRaiseAmt) {
        this.newTotRaiseAmt = newTotRaiseAmt;
    }

    public void setPeaIssue(String peaIssue) {
        this.peaIssue = peaIssue;
    }

    public void setRefundDateOn(String refundDateOn) {
        this.refundDateOn = refundDateOn;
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
     * Fields appear in declaration order, with keyCode (the first field) and newNetRaiseAmt left
     * out. Long texts such as comProfile and businessScope are inlined in full, and single quotes
     * inside a value are not escaped.
     */
    @Override
    public String toString() {
        // Plain concatenation turns an unset field into the word null inside quotes. A record with
        // only applyCode set to 688001 prints as NewShareDetail{applyCode='688001',
        // secuabbr='null', ...}.
        return "NewShareDetail{" +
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
                ", issueSharePlan='" + issueSharePlan + '\'' +
                ", issueShareOnPlan='" + issueShareOnPlan + '\'' +
                ", issueShare='" + issueShare + '\'' +
                ", issueShareOn='" + issueShareOn + '\'' +
                ", capplyPrice='" + capplyPrice + '\'' +
                ", boradName='" + boradName + '\'' +
                ", comProfile='" + comProfile + '\'' +
                ", refundDateOn='" + refundDateOn + '\'' +
                ", issueAllotnOn='" + issueAllotnOn + '\'' +
                ", businessScope='" + businessScope + '\'' +
                ", leadUnderwriter='" + leadUnderwriter + '\'' +
                ", issuePricePlan='" + issuePricePlan + '\'' +
                ", capplyPricePlan='" + capplyPricePlan + '\'' +
                ", capplySharePlan='" + capplySharePlan + '\'' +
                ", newTotRaiseAmt='" + newTotRaiseAmt + '\'' +
                '}';
    }
}
