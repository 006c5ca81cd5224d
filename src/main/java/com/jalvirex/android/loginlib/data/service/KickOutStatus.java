/*
 * A mutable holder that pairs an error message with a mobile number; it is posted on the event bus
 * when a kick-out from another device is handled.
 */
package com.jalvirex.android.loginlib.data.service;

public class KickOutStatus {
    private String errorInfo;
    private String mobile;

    public KickOutStatus(String errorInfo, String mobile) {
        this.errorInfo = errorInfo;
        this.mobile = mobile;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }
}
