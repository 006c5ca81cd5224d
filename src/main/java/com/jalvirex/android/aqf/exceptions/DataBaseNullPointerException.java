package com.jalvirex.android.aqf.exceptions;

/**
 * 数据库对象空指针异常
 */
public class DataBaseNullPointerException extends RuntimeException {

    /**
     * Constructs a new {@code Exception} that includes the current stack frame.
     */
    public DataBaseNullPointerException() {
        // Default text blames a database helper that got no database or failed to create the
        // database.
        super("数据库对象空指针异常,可能由于数据库帮助类未获取到数据库或者建库异常所导致");
    }

    /**
     * Constructs a new {@code Exception} that includes the current stack frame
     * with the given cause.
     *
     * @param cause the cause of this exception or {@code null} if the cause is
     *              unknown.
     */
    public DataBaseNullPointerException(Throwable cause) {
        // Unchecked, so callers need not declare it.
        super(cause);
    }

    public DataBaseNullPointerException(String message,Throwable cause) {
        super(message, cause);
    }
}
