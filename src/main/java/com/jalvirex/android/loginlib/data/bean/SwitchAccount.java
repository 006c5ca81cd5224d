/*
 * Describes one account: its value and type, the client name, feature_info, and two booleans
 * saying whether it is logged in and whether it is the current login.
 */
package com.jalvirex.android.loginlib.data.bean;

public class SwitchAccount {

    private String acct_value;
    private String acct_type;
    /**
     * is_login and is_current_login are separate flags, so an account can be marked logged in
     * without being the current one.
     */
    private boolean is_login;
    private String client_name;
    private boolean is_current_login;
    private String feature_info;

    public String getAcct_value() {
        return acct_value;
    }

    public void setAcct_value(String acct_value) {
        this.acct_value = acct_value;
    }

    public String getAcct_type() {
        return acct_type;
    }

    public void setAcct_type(String acct_type) {
        this.acct_type = acct_type;
    }

    /**
     * The boolean getters repeat the is prefix, isIs_login and isIs_current_login, to match the
     * field names.
     */
    public boolean isIs_login() {
        return is_login;
    }

    public void setIs_login(boolean is_login) {
        this.is_login = is_login;
    }

    public String getClient_name() {
        return client_name;
    }

    public void setClient_name(String client_name) {
        this.client_name = client_name;
    }

    public boolean isIs_current_login() {
        return is_current_login;
    }

    public void setIs_current_login(boolean is_current_login) {
        this.is_current_login = is_current_login;
    }

    public String getFeature_info() {
        return feature_info;
    }

    public void setFeature_info(String feature_info) {
        this.feature_info = feature_info;
    }
}
