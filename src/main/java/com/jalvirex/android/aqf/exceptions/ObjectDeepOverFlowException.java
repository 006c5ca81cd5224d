package com.jalvirex.android.aqf.exceptions;

/**
 * Unchecked exception. The no-argument form leaves the detail message null.
 */
public class ObjectDeepOverFlowException extends RuntimeException {
    /**
     * Constructs a new {@code Exception} that includes the current stack
     * trace.
     */
    public ObjectDeepOverFlowException() {
    }

    /**
     * Constructs a new {@code Exception} with the current stack trace and the
     * specified detail message.
     *
     * @param message the detail message for this exception.
     */
    public ObjectDeepOverFlowException(String message) {
        super(message);
    }

    /**
     * Constructs a new {@code Exception} with the current stack trace, the specified detail message and the specified cause.
     *
     * @param message 异常消息
     * @param cause   异常原因.
     */
    public ObjectDeepOverFlowException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Constructs a new {@code Exception} that includes the current stack frame
     *
     * @param cause 异常原因
     */
    public ObjectDeepOverFlowException(Throwable cause) {
        // As Throwable defines it, the detail message becomes cause.toString(), or null when cause
        // is null.
        super(cause);
    }
}
