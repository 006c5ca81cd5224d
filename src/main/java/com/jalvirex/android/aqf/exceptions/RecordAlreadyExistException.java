package com.jalvirex.android.aqf.exceptions;

/**
 * 记录已存在异常
 */
public class RecordAlreadyExistException extends RuntimeException {

    /**
     * Fixed detail text for the no-argument constructor.
     */
    private static final String EXCEPTION_NOTIFY_TEXT =  "记录已存在,无法执行异常";

    /**
     * Constructs a new {@code Exception} that includes the current stack frame.
     */
    public RecordAlreadyExistException() {
        super(EXCEPTION_NOTIFY_TEXT);
    }

    /**
     * Constructs a new {@code Exception} that includes the current stack frame
     * with the given cause.
     *
     * @param cause the cause of this exception or {@code null} if the cause is
     *              unknown.
     */
    public RecordAlreadyExistException(Throwable cause){
        // Here the message comes from cause.toString(), not the fixed text.
        super(cause);
    }

    public RecordAlreadyExistException(String message, Throwable cause) {
        super(message, cause);
    }
}
