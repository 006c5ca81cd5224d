/*
 * Typed reply of reqAccountExists. It holds is_exists as a String.
 */
package com.jalvirex.android.loginlib.data.bean;

public class AccountExistsBean {

    private String is_exists;

    public String getIs_exists() {
        return is_exists;
    }

    public void setIs_exists(String is_exists) {
        this.is_exists = is_exists;
    }
}
