/*
 * Fetches forecast rating data for one symbol from /forecastrating on the "nf" service and parses
 * it with JsonResponseParser.parseForecastRating. Three entry points share the same response
 * handling: success is parsed and delivered, a JSONException is logged and turned into
 * deliverHttpError, and transport failures go through deliverError. They differ in the query: send
 * omits src and calls the four-argument get, sendV2 adds the inherited source field on "v2", and
 * the last overload takes src from the caller.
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

public class ForecastRatingRequest extends F10Request {

    /**
     * Sends only Token and Symbol and calls get without a version argument, so the version is
     * whatever the four-argument get uses by default.
     */
    public void send(final String code, final IResponseCallback callback) {
        // Each call creates a new anonymous callback that captures the caller's callback, so
        // concurrent requests do not share response state.
        IRequestInfoCallback requestInfoCallback = new IRequestInfoCallback() {
            @Override
            public void callback(HttpData data) {
                try {
                    // The parser receives the raw body string from data.method.
                    callback.callback(JsonResponseParser.parseForecastRating(data.method));
                } catch (JSONException e) {
                    // On a JSONException the stack trace is logged and the raw HttpData is
                    // reported as an HTTP error instead of a parsed result.
                    L.printStackTrace(e);
                    deliverHttpError(callback, data);
                }
            }

            // Transport failures never reach the parser; they are passed straight to deliverError.
            @Override
            public void exception(ErrorInfo errorInfo) {
                deliverError(callback, errorInfo);
            }
        };

        get("nf", "/forecastrating", new String[][]{{"Token", AppInfo.userNumber}, {"Symbol", code}}, requestInfoCallback);
    }

    /**
     * Adds src from the inherited source field and requests API version "v2", unlike send which
     * omits both.
     */
    public void sendV2(final String code, final IResponseCallback callback) {
        IRequestInfoCallback requestInfoCallback = new IRequestInfoCallback() {
            @Override
            public void callback(HttpData data) {
                try {
                    callback.callback(JsonResponseParser.parseForecastRating(data.method));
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

        get("nf", "/forecastrating", new String[][]{{"Token", AppInfo.userNumber}, {"Symbol", code}, {"src", source}}, requestInfoCallback, "v2");
    }

    /**
     * Same as the two-argument sendV2, but src comes from apiSrc instead of the inherited source
     * field.
     */
    public void sendV2(final String code, final String apiSrc, final IResponseCallback callback) {
        IRequestInfoCallback requestInfoCallback = new IRequestInfoCallback() {
            @Override
            public void callback(HttpData data) {
                try {
                    callback.callback(JsonResponseParser.parseForecastRating(data.method));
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

        get("nf", "/forecastrating", new String[][]{{"Token", AppInfo.userNumber}, {"Symbol", code}, {"src", apiSrc}}, requestInfoCallback, "v2");
    }
}
