/*
 * Holds one logged-in account as nine strings. It can cross Android component boundaries as a
 * Parcelable and can also be written out as JSON text. writeToParcel fills a Parcel, and the
 * protected constructor reads it back through CREATOR. Both walk the fields in the same fixed
 * order, so that order is the parcel format. toJSON serialises through the getters instead, so it
 * does not depend on that order. The password travels with the other fields in both forms.
 */
package com.jalvirex.android.loginlib.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONObject;

/**
 * A logged-in (trade) account: its type and value, the customer, fund account, branch and session
 * of the login reply, the password and the whole reply text (results).
 */
public class AccountLoginInfo implements Parcelable {
    private String acct_type;
    private String acct_value;
    private String password;
    private String client_name;
    private String cust_code;
    private String fund_account;
    private String branch_no;
    private String session_id;
    private String results;

    public AccountLoginInfo() {
    }

    /**
     * Parcel values are positional, so each read must match the write order in writeToParcel.
     * Adding, removing or reordering a field on one side only shifts every later value into the
     * wrong field. For example, swapping the acct_value and password reads would put the password
     * into acct_value.
     */
    protected AccountLoginInfo(Parcel in) {
        acct_type = in.readString();
        acct_value = in.readString();
        password = in.readString();
        client_name = in.readString();
        cust_code = in.readString();
        fund_account = in.readString();
        branch_no = in.readString();
        session_id = in.readString();
        results = in.readString();
    }

    /**
     * The Parcelable contract needs this static field, found by the name CREATOR, to rebuild
     * single instances and arrays from a Parcel.
     */
    public static final Creator<AccountLoginInfo> CREATOR = new Creator<AccountLoginInfo>() {
        @Override
        public AccountLoginInfo createFromParcel(Parcel in) {
            return new AccountLoginInfo(in);
        }

        @Override
        public AccountLoginInfo[] newArray(int size) {
            // This only allocates the array, and its elements stay null.
            return new AccountLoginInfo[size];
        }
    };

    /**
     * A null field is written as a null string and read back as null, so unset fields survive the
     * round trip as null rather than as empty text.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(acct_type);
        dest.writeString(acct_value);
        dest.writeString(password);
        dest.writeString(client_name);
        dest.writeString(cust_code);
        dest.writeString(fund_account);
        dest.writeString(branch_no);
        dest.writeString(session_id);
        dest.writeString(results);
    }

    @JsonIgnore
    @Override
    public int describeContents() {
        // None of the fields is a file descriptor, so no content flags are reported.
        return 0;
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

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getClient_name() {
        return client_name;
    }

    public void setClient_name(String client_name) {
        this.client_name = client_name;
    }

    public String getCust_code() {
        return cust_code;
    }

    public void setCust_code(String cust_code) {
        this.cust_code = cust_code;
    }

    public String getFund_account() {
        return fund_account;
    }

    public void setFund_account(String fund_account) {
        this.fund_account = fund_account;
    }

    public String getBranch_no() {
        return branch_no;
    }

    public void setBranch_no(String branch_no) {
        this.branch_no = branch_no;
    }

    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public String getResults() {
        return results;
    }

    public void setResults(String results) {
        this.results = results;
    }

    /**
     * The fields as a JSON object text (keys as the field names); an empty object on failure.
     */
    public String toJSON() {
        // A new ObjectMapper is built on each call. The JSON keys come from the getters, so
        // getFund_account yields the key fund_account.
        try {
            return new ObjectMapper().writeValueAsString(this);
        } catch (IOException e) {
            e.printStackTrace();
            return new JSONObject().toString();
        }
    }
}
