/*
 * Fetches a fund's historical NAV and price series from /fndnavindex on the "nf" service and
 * parses the body with JsonResponseParser.parseFundValue. Each overload wraps the caller's
 * IResponseCallback in an IRequestInfoCallback that parses on success, logs and reports a
 * JSONException as an HTTP error, and forwards transport errors through deliverError. All requests
 * carry Token, Symbol and Type and use API version "v2"; the overloads differ only in the src
 * value.
 */
package com.drateto.core.request;

import com.drateto.core.AppInfo;
import com.drateto.core.bean.log.ErrorInfo;
import com.drateto.core.disklrucache.L;
import com.drateto.core.network.HttpData;
import com.drateto.core.network.IRequestInfoCallback;
import com.drateto.core.parser.JsonResponseParser;
import com.drateto.core.response.IResponseCallback;

import org.json.JSONException;

/**
 * 基金历史净值、历史价格
 */
public class FndNavIndexRequest extends F10Request {

    /**
     * Sends with a fixed src of "g"; type is passed through unchanged as the Type parameter, with
     * no validation in this class.
     */
    public void send(final String code, final String type, final IResponseCallback callback) {
        IRequestInfoCallback requestInfoCallback = new IRequestInfoCallback() {
            @Override
            public void callback(HttpData data) {
                try {
                    // parseFundValue is used here rather than JsonParser2, so the callback
                    // receives whatever typed result that parser builds.
                    callback.callback(JsonResponseParser.parseFundValue(data.method));
                } catch (JSONException e) {
                    // A malformed body is logged and then reported as an HTTP error, so the caller
                    // still gets a failure signal.
                    L.printStackTrace(e);
                    deliverHttpError(callback, data);
                }
            }

            @Override
            public void exception(ErrorInfo errorInfo) {
                // Errors raised before any body exists are forwarded without parsing.
                deliverError(callback, errorInfo);
            }
        };

        get("nf", "/fndnavindex", new String[][]{{"Token", AppInfo.userNumber}, {"Symbol", code}, {"Type", type}, {"src", "g"}}, requestInfoCallback, "v2");
    }

    /**
     * Identical to the three-argument send except that the caller chooses src instead of the fixed
     * "g".
     */
    public void send(final String code, final String type, final String apiSrc, final IResponseCallback callback) {
        IRequestInfoCallback requestInfoCallback = new IRequestInfoCallback() {
            @Override
            public void callback(HttpData data) {
                try {
                    callback.callback(JsonResponseParser.parseFundValue(data.method));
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

        get("nf", "/fndnavindex", new String[][]{{"Token", AppInfo.userNumber}, {"Symbol", code}, {"Type", type}, {"src", apiSrc}}, requestInfoCallback, "v2");
    }
}
