/*
 * Mutable holder for two boolean flags that start false, a JSONObject and a password string, each
 * exposed through a plain getter and setter with no checks; the setter keeps the JSONObject
 * reference it is given and the getter hands that same reference back.
 */
package com.jalvirex.android.loginlib.data.source;

import org.json.JSONObject;

public class LoginStatus {

    private boolean ssoIsLogin = false;
    private boolean ssoNeedLogin = false;
    private JSONObject dataSet;
    private String password;

    public boolean isSsoIsLogin() {
        return ssoIsLogin;
    }

    public void setSsoIsLogin(boolean ssoIsLogin) {
        this.ssoIsLogin = ssoIsLogin;
    }

    public boolean isSsoNeedLogin() {
        return ssoNeedLogin;
    }

    public void setSsoNeedLogin(boolean ssoNeedLogin) {
        this.ssoNeedLogin = ssoNeedLogin;
    }

    public JSONObject getDataSet() {
        return dataSet;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setDataSet(JSONObject dataSet) {
        this.dataSet = dataSet;
    }
}
