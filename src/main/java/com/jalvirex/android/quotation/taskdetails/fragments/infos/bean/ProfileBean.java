/*
 * Carries the company profile as twelve String fields with plain getters and setters. Unlike
 * InfoBean, it is not Serializable, so it cannot be stored in a Bundle as a Serializable unless
 * its declaration changes.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.infos.bean;

/**
 * Company profile of a stock (F10); filled from the info service's answer by property name.
 */
public class ProfileBean {

    /**
     * The names mix underscore and camel case, and each accessor repeats its field's spelling.
     * Renaming a field therefore means renaming its getter and setter in step to keep the property
     * name.
     */
    private String company_name;
    private String company_ename;
    /**
     * Dates, prices and volumes stay text, so any number formatting or sorting has to parse them
     * first.
     */
    private String list_date;
    private String company_url;
    /**
     * A single String, not a list, even though holder rows have their own ShareHolderBean.
     */
    private String shareHolder;
    private String chairman;
    private String onelevel_name;
    private String businessMajor;
    private String issue_price;
    private String issuevol;
    private String state;
    /**
     * No field has a default value, so any field the answer leaves out reads null from its getter.
     */
    private String company_text;

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getCompany_ename() {
        return company_ename;
    }

    public void setCompany_ename(String company_ename) {
        this.company_ename = company_ename;
    }

    public String getList_date() {
        return list_date;
    }

    public void setList_date(String list_date) {
        this.list_date = list_date;
    }

    public String getCompany_url() {
        return company_url;
    }

    public void setCompany_url(String company_url) {
        this.company_url = company_url;
    }

    public String getShareHolder() {
        return shareHolder;
    }

    public void setShareHolder(String shareHolder) {
        this.shareHolder = shareHolder;
    }

    public String getChairman() {
        return chairman;
    }

    public void setChairman(String chairman) {
        this.chairman = chairman;
    }

    public String getOnelevel_name() {
        return onelevel_name;
    }

    public void setOnelevel_name(String onelevel_name) {
        this.onelevel_name = onelevel_name;
    }

    public String getBusinessMajor() {
        return businessMajor;
    }

    public void setBusinessMajor(String businessMajor) {
        this.businessMajor = businessMajor;
    }

    public String getIssue_price() {
        return issue_price;
    }

    public void setIssue_price(String issue_price) {
        this.issue_price = issue_price;
    }

    public String getIssuevol() {
        return issuevol;
    }

    public void setIssuevol(String issuevol) {
        this.issuevol = issuevol;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCompany_text() {
        return company_text;
    }

    public void setCompany_text(String company_text) {
        this.company_text = company_text;
    }
}
