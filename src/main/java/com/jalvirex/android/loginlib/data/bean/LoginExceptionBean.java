/*
 * Holds a code and a message together with common_address and last_address. All four are Strings
 * with no checks or defaults, so any of them may be null.
 */
package com.jalvirex.android.loginlib.data.bean;

public class LoginExceptionBean {

    private String common_address;
    private String code;
    private String msg;
    private String last_address;

    public String getCommon_address() {
        return common_address;
    }

    public void setCommon_address(String common_address) {
        this.common_address = common_address;
    }

    /**
     * code is a String, so compare it as text rather than as a number.
     */
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getLast_address() {
        return last_address;
    }

    public void setLast_address(String last_address) {
        this.last_address = last_address;
    }
}
