/*
 * Carries one login flag; isLogin reports the last value set, false until set.
 */
package com.jalvirex.android.login.module.accountlogin;

public class AccountLoginEvent  {

    private boolean login;

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }
}
