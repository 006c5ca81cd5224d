/*
 * Turns a failed request into a text to show, taken from NetWorkTipsManager by Volley error class
 * or, for any other error, from the error itself.
 */
package com.android.thinkive.framework.network.http;

import android.content.Context;

import com.android.thinkive.framework.network.NetWorkTipsManager;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;

/**
 * The text to show for a failed request.
 */
public class VolleyErrorHelper {

    public static String getMessage(Throwable error, Context context) {
        if (error instanceof TimeoutError) {
            return NetWorkTipsManager.getInstance().getTip("-100002");
        } else if (error instanceof NoConnectionError || error instanceof NetworkError) {
            return NetWorkTipsManager.getInstance().getTip("-100000");
        } else if (error instanceof ServerError) {
            return NetWorkTipsManager.getInstance().getTip("-100001");
        }
        // Any other error, TKVolleyError included, shows its own message; a null error, or one
        // without a message, falls back to tip -100008.
        return error == null || error.getMessage() == null ? NetWorkTipsManager.getInstance().getTip("-100008") : error.getMessage();
    }
}
