/*
 * Holds one lazily created shared instance with a phone-login flag and one replaceable
 * login-success callback, plus three string key constants. Callers store the callback with
 * setLoginSuccessCallBack, read it back with getLoginSuccessCallBack to call it, and drop it with
 * releaseLoginSuccessCallBack.
 */
package com.jalvirex.android.aqf.actions;

public class GlobalLoginSuccess {

    private static volatile GlobalLoginSuccess globalLoginSuccess;

    public static GlobalLoginSuccess getInstance() {
        if (globalLoginSuccess == null) {
            synchronized (GlobalLoginSuccess.class) {
                if (globalLoginSuccess == null) {
                    globalLoginSuccess = new GlobalLoginSuccess();
                }
            }
        }
        return globalLoginSuccess;
    }

    /**
     * Starts as false and changes only through setLoginPhone.
     */
    private boolean isLoginPhone = false;
    public boolean isLoginPhone() {
        return isLoginPhone;
    }
    public void setLoginPhone(boolean isLoginPhone) {
        this.isLoginPhone = isLoginPhone;
    }




    public static final String TK_HQ_CREATE_GROUP = "tk_hq_create_group";
    public static final String TK_HQ_EARLY_WARN = "tk_hq_early_warn";
    public static final String TK_HQ_CREATE_GROUP_KEY = "tk_hq_create_group_key";

    /**
     * Holds a single strong reference. Setting a new callback replaces the old one, and the object
     * stays reachable until it is replaced or released.
     */
    private LoginSuccessCallBack mLoginSuccessCallBack;

    public void setLoginSuccessCallBack(LoginSuccessCallBack loginSuccessCallBack){
        if (mLoginSuccessCallBack!= null) {
            mLoginSuccessCallBack = null;
        }
        mLoginSuccessCallBack = loginSuccessCallBack;
    }
    public LoginSuccessCallBack getLoginSuccessCallBack(){
        return mLoginSuccessCallBack;
    }

    public void releaseLoginSuccessCallBack(){
        mLoginSuccessCallBack = null;
    }

    public interface LoginSuccessCallBack{
        void loginSuccess();
    }

}
