/*
 * Holds encrypt_data, a temp_token, last_login_data and expires_in, all kept as Strings.
 */
package com.jalvirex.android.loginlib.data.bean;

public class TokenBean {

    private String encrypt_data;
    /**
     * expires_in is a String, so any arithmetic on it needs a parse first, which throws on null or
     * non-numeric text.
     */
    private String expires_in;
    private String last_login_data;
    private String temp_token;

    public String getEncrypt_data() {
        return encrypt_data;
    }

    public void setEncrypt_data(String encrypt_data) {
        this.encrypt_data = encrypt_data;
    }

    public String getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(String expires_in) {
        this.expires_in = expires_in;
    }

    public String getLast_login_data() {
        return last_login_data;
    }

    public void setLast_login_data(String last_login_data) {
        this.last_login_data = last_login_data;
    }

    public String getTemp_token() {
        return temp_token;
    }

    public void setTemp_token(String temp_token) {
        this.temp_token = temp_token;
    }
}
