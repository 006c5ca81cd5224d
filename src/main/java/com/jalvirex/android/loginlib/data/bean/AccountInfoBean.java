/*
 * Holds one account's branch number, client name, fund account, customer code and session id, and
 * implements Parcelable so it can travel in an Intent or Bundle. writeToParcel and the Parcel
 * constructor must keep the same field order, because a Parcel stores values by position, not by
 * name.
 */
package com.jalvirex.android.loginlib.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AccountInfoBean implements Parcelable {

    private String branch_no;
    private String client_name;
    private String fund_account;
    private String cust_code;
    private String session_id;

    public String getBranch_no() {
        return branch_no;
    }

    public void setBranch_no(String branch_no) {
        this.branch_no = branch_no;
    }

    public String getClient_name() {
        return client_name;
    }

    public void setClient_name(String client_name) {
        this.client_name = client_name;
    }

    public String getFund_account() {
        return fund_account;
    }

    public void setFund_account(String fund_account) {
        this.fund_account = fund_account;
    }

    public String getCust_code() {
        return cust_code;
    }

    public void setCust_code(String cust_code) {
        this.cust_code = cust_code;
    }

    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Adding a field means appending a writeString here and the matching readString in the Parcel
     * constructor at the same position. Otherwise every later field shifts.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.branch_no);
        dest.writeString(this.client_name);
        dest.writeString(this.fund_account);
        dest.writeString(this.cust_code);
        dest.writeString(this.session_id);
    }

    public AccountInfoBean() {
    }

    /**
     * Reads the five strings back in the order writeToParcel wrote them. A field written as null
     * comes back as null.
     */
    protected AccountInfoBean(Parcel in) {
        this.branch_no = in.readString();
        this.client_name = in.readString();
        this.fund_account = in.readString();
        this.cust_code = in.readString();
        this.session_id = in.readString();
    }

    /**
     * CREATOR is the static field Android looks up to rebuild instances. newArray only allocates
     * an empty array of the given size.
     */
    public static final Parcelable.Creator<AccountInfoBean> CREATOR = new Parcelable.Creator<AccountInfoBean>() {
        @Override
        public AccountInfoBean createFromParcel(Parcel source) {
            return new AccountInfoBean(source);
        }

        @Override
        public AccountInfoBean[] newArray(int size) {
            return new AccountInfoBean[size];
        }
    };
}
