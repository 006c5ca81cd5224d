/*
 * Carries a request's outcome: an error code and info, a typed payload, and optionally the raw
 * response JSON, with "0" as the success code.
 */
package com.jalvirex.android.aqf.requests;

import org.json.JSONObject;

public class ResponseBean<T> {

    private String errorInfo;

    private String errorCode;

    private T t;

    public static final String SUCCESS_CODE = "0";

    private JSONObject responseJson;

    /**
     * Chains to the three-argument constructor and then keeps the raw JSON. The other constructors
     * leave responseJson null.
     */
    public ResponseBean(String errorInfo, String errorCode, T t, JSONObject jsonObject) {
        this(errorInfo, errorCode, t);
        this.responseJson = jsonObject;
    }

    public ResponseBean(String errorInfo, String errorCode, T t) {
        this.errorInfo = errorInfo;
        this.errorCode = errorCode;
        this.t = t;
    }

    /**
     * Shortcut for a successful result: code SUCCESS_CODE and empty info.
     */
    public ResponseBean(T t) {
        this.errorInfo = "";
        this.errorCode = SUCCESS_CODE;
        this.t = t;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }


    public T getT() {
        return t;
    }

    public void setT(T t) {
        this.t = t;
    }

    public JSONObject getResponseJson() {
        return responseJson;
    }

    public void setResponseJson(JSONObject responseJson) {
        this.responseJson = responseJson;
    }

    @Override
    public String toString() {
        return "errorInfo :" + errorInfo + " errorCode: " + errorCode + " t = " + t;
    }
}
