package com.jalvirex.zhyt.android.beans;

/**
 * The diagnosisShares/diagnosisTime reply: code, msg and the time of the diagnosis data.
 */
public class DiagnosisTimeBean {
    private int code;
    private String msg;
    private long data;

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

    public long getData() {
        return data;
    }

    public void setData(long data) {
        this.data = data;
    }
}
