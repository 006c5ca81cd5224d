/*
 * Checked exception that carries an integer error code next to its message, read back through
 * getErrorCode.
 */
package com.jalvirex.push;

/**
 * 推送连接操作的异常, 带错误码
 */
public class TKPushException extends Exception {

    private final int errorCode;

    public TKPushException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
