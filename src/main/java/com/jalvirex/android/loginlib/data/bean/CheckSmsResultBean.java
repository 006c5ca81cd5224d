/*
 * Typed reply of reqCheckSMS. Its sms_log_id has the same name as the parameter that several
 * LoginApi calls take.
 */
package com.jalvirex.android.loginlib.data.bean;

public class CheckSmsResultBean {

    private String sms_log_id;

    public String getSms_log_id() {
        return sms_log_id;
    }

    public void setSms_log_id(String sms_log_id) {
        this.sms_log_id = sms_log_id;
    }
}
