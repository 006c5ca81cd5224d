package com.android.thinkive.framework.network.socket;

/**
 * A failed socket request or connection: the tip shown to the user, the response code and what failed.
 */
public class SocketException extends Exception {

    public enum ExceptionType {
        DEFAULT, NETWORK, IO, DATA, VERIFY_CERTIFICATE
    }

    private int responseCode;
    private ExceptionType exceptionType = ExceptionType.DEFAULT;

    public SocketException(String message) {
        super(message);
    }

    public SocketException(String message, int responseCode) {
        super(message);
        this.responseCode = responseCode;
    }

    public SocketException(String message, ExceptionType exceptionType) {
        super(message);
        this.exceptionType = exceptionType;
    }

    public SocketException(String message, Throwable cause) {
        super(message, cause);
    }

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public ExceptionType getExceptionType() {
        return exceptionType;
    }
}
