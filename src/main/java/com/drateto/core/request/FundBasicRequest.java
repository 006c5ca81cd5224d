/*
 * Fetches basic information for a fund from /fndbasicinfo on the "nf" service and parses the body
 * with JsonParser2.parseResponse. Both overloads delegate query construction to inherited helpers
 * and use the inherited apiVersion2 as the API version. Success delivers the parsed result, a
 * JSONException is logged and reported as an HTTP error, and transport failures are forwarded
 * through deliverError.
 */
package com.drateto.core.request;

import com.drateto.core.bean.log.ErrorInfo;
import com.drateto.core.disklrucache.L;
import com.drateto.core.network.HttpData;
import com.drateto.core.network.IRequestInfoCallback;
import com.drateto.core.parser.JsonParser2;
import com.drateto.core.response.IResponseCallback;

import org.json.JSONException;

/**
 * 基金基本资料
 */
public class FundBasicRequest extends F10Request {

    /**
     * Query parameters come from the inherited buildParams(code), so their exact keys are decided
     * in the base class, not here.
     */
    public void send(final String code, final IResponseCallback callback) {
        IRequestInfoCallback requestInfoCallback = new IRequestInfoCallback() {
            @Override
            public void callback(HttpData data) {
                try {
                    // Parses the raw body in data.method and passes the result straight to the
                    // caller.
                    callback.callback(JsonParser2.parseResponse(data.method));
                } catch (JSONException e) {
                    // On a JSONException the trace is logged and the caller receives an HTTP error
                    // built from the original HttpData.
                    L.printStackTrace(e);
                    deliverHttpError(callback, data);
                }
            }

            @Override
            public void exception(ErrorInfo errorInfo) {
                // Failures before a body exists skip parsing and are handed to deliverError.
                deliverError(callback, errorInfo);
            }
        };

        get("nf", "/fndbasicinfo", buildParams(code), requestInfoCallback, apiVersion2);

    }

    /**
     * Same request as send(code, callback), but parameters come from buildParamsWithSrc so the
     * caller's apiSrc is included.
     */
    public void send(final String code, final String apiSrc, final IResponseCallback callback) {
        IRequestInfoCallback requestInfoCallback = new IRequestInfoCallback() {
            @Override
            public void callback(HttpData data) {
                try {
                    callback.callback(JsonParser2.parseResponse(data.method));
                } catch (JSONException e) {
                    L.printStackTrace(e);
                    deliverHttpError(callback, data);
                }
            }

            @Override
            public void exception(ErrorInfo errorInfo) {
                deliverError(callback, errorInfo);
            }
        };

        get("nf", "/fndbasicinfo", buildParamsWithSrc(code, apiSrc), requestInfoCallback, apiVersion2);
    }
}
