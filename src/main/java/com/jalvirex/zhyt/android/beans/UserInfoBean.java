/*
 * Mutable holder for one user's profile values, read and written through plain getters and
 * setters. Every field starts as null, and nothing is checked or trimmed when it is set.
 */
package com.jalvirex.zhyt.android.beans;

/**
 * The user's profile as the login module stores it: nickname, mobile and avatar paths.
 */
public class UserInfoBean {
    private String nick_name;
    private String mobile;
    /**
     * There are two separate avatar path fields, and each setter replaces only its own one.
     */
    private String userpic_min;
    private String userpic_max;

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUserpic_min() {
        return userpic_min;
    }

    public void setUserpic_min(String userpic_min) {
        this.userpic_min = userpic_min;
    }

    public String getUserpic_max() {
        return userpic_max;
    }

    public void setUserpic_max(String userpic_max) {
        this.userpic_max = userpic_max;
    }
}
