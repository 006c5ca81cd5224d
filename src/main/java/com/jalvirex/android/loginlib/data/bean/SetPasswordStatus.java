/*
 * Typed reply of reqCheckHasSetPassword. is_set_pwd is a String, so callers compare its text.
 */
package com.jalvirex.android.loginlib.data.bean;

public class SetPasswordStatus {

    private String is_set_pwd;

    public String getIs_set_pwd() {
        return is_set_pwd;
    }

    public void setIs_set_pwd(String is_set_pwd) {
        this.is_set_pwd = is_set_pwd;
    }
}
