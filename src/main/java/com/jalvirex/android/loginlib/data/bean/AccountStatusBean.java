package com.jalvirex.android.loginlib.data.bean;

/**
 * One account bound to the user (a row of funcNo 1302's results, or one built from the local
 * account cache): its id, type, value, status, customer name and the face feature info (a JSON
 * array text).
 */
public class AccountStatusBean {
    private String acct_id;
    private String acct_type;
    private String acct_value;
    private String acct_status;
    private String cust_name;
    private String feature_info;

    public String getAcct_id() {
        return acct_id;
    }

    public void setAcct_id(String acct_id) {
        this.acct_id = acct_id;
    }

    public String getAcct_type() {
        return acct_type;
    }

    public void setAcct_type(String acct_type) {
        this.acct_type = acct_type;
    }

    public String getAcct_value() {
        return acct_value;
    }

    public void setAcct_value(String acct_value) {
        this.acct_value = acct_value;
    }

    public String getAcct_status() {
        return acct_status;
    }

    public void setAcct_status(String acct_status) {
        this.acct_status = acct_status;
    }

    public String getCust_name() {
        return cust_name;
    }

    public void setCust_name(String cust_name) {
        this.cust_name = cust_name;
    }

    public String getFeature_info() {
        return feature_info;
    }

    public void setFeature_info(String feature_info) {
        this.feature_info = feature_info;
    }
}
