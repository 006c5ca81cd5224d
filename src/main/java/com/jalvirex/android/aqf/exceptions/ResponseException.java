/*
 * Wraps a server-side error as a checked exception. The error text is also passed to the
 * superclass as the message, so getMessage() and getErrorInfo() return the same string.
 */
package com.jalvirex.android.aqf.exceptions;

/**
 * 服务端返回的错误: 错误码和错误信息。
 */
public class ResponseException extends Exception {

    private final String errorCode;
    private final String errorInfo;

    public ResponseException(String errorCode, String errorInfo) {
        super(errorInfo);
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }
}
