/*
 * Carries one user's VIP state as text fields plus three callback listeners, with a getter and
 * setter for each and a toString for logging. All the data values stay as Strings, including
 * tryVipDay, vip, vipTry and disableVipTry, so callers parse or compare them. Because the
 * callbacks travel on the same object, whoever holds the bean can reach the listeners through the
 * getters. Instances share no state.
 */
package com.jalvirex.android.loginlib.data.bean;

import com.jalvirex.android.loginlib.listener.LoginFinishCallback;
import com.jalvirex.android.loginlib.listener.PaySucessCallback;
import com.jalvirex.android.loginlib.listener.VipInfoCallback;

/**
 * All fields start null, including the three callbacks, and nothing has to be set before a getter
 * is called.
 */
public class UserVipInfoBean {
    /**
     * userId is the one text field left out of toString.
     */
    private String userId;
    /**
     * s1 to s12 are twelve numbered text slots whose meaning is not fixed in this class.
     */
    private String s1;
    private String s2;
    private String s3;
    private String s4;
    private String s5;
    private String s6;
    private String s7;
    private String s8;
    private String s9;
    private String s10;
    private String s11;
    private String s12;
    private String token;
    /**
     * tryVipDay is text, so a caller wanting a day count must parse it and handle null.
     */
    private String tryVipDay;
    private String vip;
    private String vipTry;
    private String disableVipTry;
    /**
     * The bean only stores these listener references and never calls them itself. While the bean
     * is reachable, the listeners stay reachable too.
     */
    private VipInfoCallback vipInfoCallback;
    private LoginFinishCallback loginFinishCallback;
    private PaySucessCallback paySucessCallback;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getS1() {
        return s1;
    }

    public void setS1(String s1) {
        this.s1 = s1;
    }

    public String getS2() {
        return s2;
    }

    public void setS2(String s2) {
        this.s2 = s2;
    }

    public String getS3() {
        return s3;
    }

    public void setS3(String s3) {
        this.s3 = s3;
    }

    public String getS4() {
        return s4;
    }

    public void setS4(String s4) {
        this.s4 = s4;
    }

    public String getS5() {
        return s5;
    }

    public void setS5(String s5) {
        this.s5 = s5;
    }

    public String getS6() {
        return s6;
    }

    public void setS6(String s6) {
        this.s6 = s6;
    }

    public String getS7() {
        return s7;
    }

    public void setS7(String s7) {
        this.s7 = s7;
    }

    public String getS8() {
        return s8;
    }

    public void setS8(String s8) {
        this.s8 = s8;
    }

    public String getS9() {
        return s9;
    }

    public void setS9(String s9) {
        this.s9 = s9;
    }

    public String getS10() {
        return s10;
    }

    public void setS10(String s10) {
        this.s10 = s10;
    }

    public String getS11() {
        return s11;
    }

    public void setS11(String s11) {
        this.s11 = s11;
    }

    public String getS12() {
        return s12;
    }

    public void setS12(String s12) {
        this.s12 = s12;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTryVipDay() {
        return tryVipDay;
    }

    public void setTryVipDay(String tryVipDay) {
        this.tryVipDay = tryVipDay;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getVipTry() {
        return vipTry;
    }

    public void setVipTry(String vipTry) {
        this.vipTry = vipTry;
    }

    public String getDisableVipTry() {
        return disableVipTry;
    }

    public void setDisableVipTry(String disableVipTry) {
        this.disableVipTry = disableVipTry;
    }

    public VipInfoCallback getVipInfoCallback() {
        return vipInfoCallback;
    }

    public void setVipInfoCallback(VipInfoCallback vipInfoCallback) {
        this.vipInfoCallback = vipInfoCallback;
    }

    public LoginFinishCallback getLoginFinishCallback() {
        return loginFinishCallback;
    }

    public void setLoginFinishCallback(LoginFinishCallback loginFinishCallback) {
        this.loginFinishCallback = loginFinishCallback;
    }

    public PaySucessCallback getPaySucessCallback() {
        return paySucessCallback;
    }

    public void setPaySucessCallback(PaySucessCallback paySucessCallback) {
        this.paySucessCallback = paySucessCallback;
    }

    @Override
    public String toString() {
        // Prints s1 to s12, token and the VIP fields, then vipInfoCallback through its own
        // toString; userId, loginFinishCallback and paySucessCallback are omitted. Null values
        // print as the word null, for example s1='null' when s1 was never set.
        return "UserVipInfoBean{" +
                "s1='" + s1 + '\'' +
                ", s2='" + s2 + '\'' +
                ", s3='" + s3 + '\'' +
                ", s4='" + s4 + '\'' +
                ", s5='" + s5 + '\'' +
                ", s6='" + s6 + '\'' +
                ", s7='" + s7 + '\'' +
                ", s8='" + s8 + '\'' +
                ", s9='" + s9 + '\'' +
                ", s10='" + s10 + '\'' +
                ", s11='" + s11 + '\'' +
                ", s12='" + s12 + '\'' +
                ", token='" + token + '\'' +
                ", tryVipDay='" + tryVipDay + '\'' +
                ", vip='" + vip + '\'' +
                ", vipTry='" + vipTry + '\'' +
                ", disableVipTry='" + disableVipTry + '\'' +
                ", vipInfoCallback=" + vipInfoCallback +
                '}';
    }
}
