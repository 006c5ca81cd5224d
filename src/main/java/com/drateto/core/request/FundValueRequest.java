/*
 * Fetches a fund's net asset value from /fndnav on the "nf" service using API version "v2". Both
 * overloads parse the body with JsonParser2.parseResponse, passing "/fndnav" as a second argument
 * alongside the body, then deliver the result to the caller's IResponseCallback. A JSONException
 * is logged and reported through deliverHttpError, and transport failures go through deliverError;
 * the overloads differ only in the src value.
 */
package com.drateto.core.request;

import com.drateto.core.AppInfo;
import com.drateto.core.bean.log.ErrorInfo;
import com.drateto.core.disklrucache.L;
import com.drateto.core.network.HttpData;
import com.drateto.core.network.IRequestInfoCallback;
import com.drateto.core.parser.JsonParser2;
import com.drateto.core.response.IResponseCallback;

import org.json.JSONException;

public class FundValueRequest extends F10Request {

    /**
     * Sends Token, Symbol and the inherited source field as src.
     */
    public void send(final String code, final IResponseCallback callback) {
        IRequestInfoCallback requestInfoCallback = new IRequestInfoCallback() {
            @Override
            public void callback(HttpData data) {
                try {
                    // Passes the endpoint path "/fndnav" to the parser together with the body,
                    // unlike the single-argument parseResponse used by other requests.
                    callback.callback(JsonParser2.parseResponse(data.method, "/fndnav"));
                } catch (JSONException e) {
                    // Parse failures are logged and turned into an HTTP error so the caller still
                    // gets a result.
                    L.printStackTrace(e);
                    deliverHttpError(callback, data);
                }
            }

            @Override
            public void exception(ErrorInfo errorInfo) {
                // Errors from the network layer are delivered without parsing.
                deliverError(callback, errorInfo);
            }
        };

        get("nf", "/fndnav", new String[][]{{"Token", AppInfo.userNumber}, {"Symbol", code}, {"src", source}}, requestInfoCallback, "v2");
    }

    /**
     * Same as send(code, callback) except that src comes from apiSrc instead of the inherited
     * source field.
     */
    public void send(final String code, final String apiSrc, final IResponseCallback callback) {
        IRequestInfoCallback requestInfoCallback = new IRequestInfoCallback() {
            @Override
            public void callback(HttpData data) {
                try {
                    callback.callback(JsonParser2.parseResponse(data.method, "/fndnav"));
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

        get("nf", "/fndnav", new String[][]{{"Token", AppInfo.userNumber}, {"Symbol", code}, {"src", apiSrc}}, requestInfoCallback, "v2");
    }
}
