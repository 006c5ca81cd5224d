/*
 * Holds the id and device token of a logged-in user; both fields are package-private and have
 * plain getters and setters.
 */
package com.jalvirex.im.push.code.data.model;

/**
 * 用户登录实体
 */
public class TKLoginUser {
    String user_id;
    String device_token;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getDevice_token() {
        return device_token;
    }

    public void setDevice_token(String device_token) {
        this.device_token = device_token;
    }
}
