/*
 * Forwards Volley request failures to a framework listener for JSON responses, first reporting
 * TKVolleyError failures to analytics along with the originating request.
 */
package com.android.thinkive.framework.network.http;

import com.android.thinkive.framework.network.RequestBean;
import com.android.thinkive.framework.network.ResponseListener;
import com.android.thinkive.framework.util.AnalyticsUtil;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * ErrorListener for getting JSON object response
 */
public class JsonErrorResponseListener implements Response.ErrorListener {
    private RequestBean requestBean;
    private ResponseListener<JSONObject> responseListener;

    public JsonErrorResponseListener(RequestBean requestBean, ResponseListener<JSONObject> responseListener) {
        this.requestBean = requestBean;
        this.responseListener = responseListener;
    }

    @Override
    public void onErrorResponse(VolleyError e) {
        // Wraps both steps, so anything thrown by the analytics call or the listener is printed
        // and swallowed instead of escaping onErrorResponse.
        try {
            // Only a TKVolleyError is reported, with "0" and its own error number; other errors go
            // straight to the listener.
            if (e instanceof TKVolleyError)
            {
                TKVolleyError tkVolley=(TKVolleyError)e;
                AnalyticsUtil.collectNetworkException(requestBean, "0", tkVolley.getErrorNo(), e.getMessage());
            }

            // A null listener is allowed; the failure is then only reported, not delivered.
            if (responseListener != null) {
                responseListener.onErrorResponse(e);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
