/*
 * A NetResultErrorException subtype that only forwards its message and error code to the parent
 * constructor.
 */
package com.jalvirex.android.loginlib.data.exception;

import com.jalvirex.android.rxandmvplib.rxnetwork.net.NetResultErrorException;

public class SSOLoginFailedException extends NetResultErrorException {
    public SSOLoginFailedException(String message, int errorCode) {
        super(message, errorCode);
    }
}
