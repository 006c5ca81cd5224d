package com.android.thinkive.framework.network.http;

import com.android.volley.VolleyError;

/**
 * A failed HTTP request with the framework's error number.
 */
public class TKVolleyError extends VolleyError {

    private final String errorNo;

    public TKVolleyError(String errorNo, String message) {
        super(message);
        this.errorNo = errorNo;
    }

    public String getErrorNo() {
        return errorNo;
    }
}
