/*
 * Generic envelope for a server reply: a numeric status code, a message, a trade date string and a
 * typed payload, with success defined by the code alone.
 */
package com.velbedex.witinvest.commonres.base.entity;

public class BaseResponse<T> {

    private int code;

    private String msg;

    private String tradeDate;

    private T data;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public String getTradeDate() {
        return tradeDate;
    }

    /**
     * Only 200 counts as success; any other code, including the default 0 of a response whose code
     * was never set, returns false.
     */
    public boolean isSuccess() {
        return code == 200;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setTradeDate(String tradeDate) {
        this.tradeDate = tradeDate;
    }
}
