package com.jalvirex.android.aqf.exceptions;

/**
 * 参数错误异常
 */
public class ParamterWrongException extends RuntimeException {

    /**
     * Fixed detail text used by the no-argument constructor, asking the caller to check input
     * parameters.
     */
    private static final String EXCEPTION_NOTIFY_TEXT =  "输入参数错误,请检查输入参数";

    /**
     * Constructs a new {@code Exception} that includes the current stack frame.
     */
    public ParamterWrongException() {
        super(EXCEPTION_NOTIFY_TEXT);
    }

    /**
     * Constructs a new {@code Exception} that includes the current stack frame
     * with the given cause.
     *
     * @param cause the cause of this exception or {@code null} if the cause is
     *              unknown.
     */
    public ParamterWrongException(Throwable cause){
        // Here the message is cause.toString(), not the fixed text.
        super(cause);
    }

    /**
     * Constructs a new {@code Exception} with the current stack trace and the
     * specified detail message.
     *
     * @param message the detail message for this exception.
     */
    public ParamterWrongException (String message) {
        super(message);
    }

}
