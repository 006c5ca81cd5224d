package com.jalvirex.android.aqf.exceptions;

/**
 * 观察者注册异常
 */
public class ObserverRegistException extends RuntimeException {

    /**
     * Constructs a new {@code Exception} that includes the current stack trace.
     */
    public ObserverRegistException() {
    }

    /**
     * Constructs a new {@code Exception} with the current stack trace and the
     * specified detail message.
     *
     * @param message the detail message for this exception.
     */
    public ObserverRegistException(String message) {
        // Unchecked, so registration code can throw it without declaring it.
        super(message);
    }

    /**
     * Constructs a new {@code Exception} with the current stack trace, the
     * specified detail message and the specified cause.
     *
     * @param message the detail message for this exception.
     * @param cause   the cause of this exception or {@code null} if the cause is unknown.
     */
    public ObserverRegistException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Constructs a new {@code Exception} that includes the current stack frame
     * with the given cause.
     *
     * @param cause the cause of this exception or {@code null} if the cause is
     *              unknown.
     */
    public ObserverRegistException(Throwable cause) {
        // As with Throwable(Throwable), the detail message becomes cause.toString(), or null for a
        // null cause.
        super(cause);
    }
}
