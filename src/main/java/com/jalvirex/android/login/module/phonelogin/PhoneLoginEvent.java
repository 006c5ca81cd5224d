/*
 * Message the presenter posts on RxBus after a successful login. type records which method
 * succeeded, using this class's own numbering, and login is set to true on success.
 */
package com.jalvirex.android.login.module.phonelogin;

public class PhoneLoginEvent {
    public static final int TYPE_PASSWORD_LOGIN = 0; //密码登录
    public static final int TYPE_SMS_LOGIN = 1; //短信登录
    private int type;
    private boolean login;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }
}
