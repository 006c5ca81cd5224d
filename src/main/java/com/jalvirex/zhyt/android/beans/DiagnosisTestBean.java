/*
 * Data holder for a test reply whose data is a plain string rather than a list or object.
 */
package com.jalvirex.zhyt.android.beans;

/**
 * The diagnosisShares/test reply: code, msg and data.
 */
public class DiagnosisTestBean {
    private int code;
    private String msg;
    private String data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Example: code 0, msg ok and no data give DiagnosisTestBean{code=0, msg=ok, data=null}.
        return "DiagnosisTestBean{code=" + code + ", msg=" + msg + ", data=" + data + "}";
    }
}
