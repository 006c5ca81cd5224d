package com.jalvirex.im.push.code.exception;

/**
 * 业务总线返回的错误: error_no 不为 "0"
 */
public class HttpBusException extends Exception {

    private final String errorNo;

    public HttpBusException(String errorNo, String errorInfo) {
        super(errorInfo);
        this.errorNo = errorNo;
    }

    public String getErrorNo() {
        return errorNo;
    }

    @Override
    public String toString() {
        return "HttpBusException[" + errorNo + "]: " + getMessage();
    }
}
