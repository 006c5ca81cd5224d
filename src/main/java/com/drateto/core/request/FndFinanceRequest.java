/*
 * Fetches fund finance data from the "nf" service at /fndfinance and hands the parsed result to an
 * IResponseCallback. Both overloads build the same anonymous IRequestInfoCallback: a response body
 * is parsed with JsonParser2.parseResponse, a JSONException is logged and reported through
 * deliverHttpError, and a transport failure is forwarded through deliverError. The overloads
 * differ only in where the src query value comes from.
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

public class FndFinanceRequest extends F10Request {

    /**
     * Sends Token (AppInfo.userNumber), Symbol and the inherited source field as src on API
     * version "v2"; the result arrives later on callback, not as a return value.
     */
    public void send(final String code, final IResponseCallback callback) {
        IRequestInfoCallback requestInfoCallback = new IRequestInfoCallback() {
            @Override
            public void callback(HttpData data) {
                // Parsing runs inside the network callback, so a malformed body must be caught
                // here or the caller would never hear back.
                try {
                    callback.callback(JsonParser2.parseResponse(data.method));
                } catch (JSONException e) {
                    // The parse failure is logged first, then reported as an HTTP error carrying
                    // the raw HttpData.
                    L.printStackTrace(e);
                    deliverHttpError(callback, data);
                }
            }

            @Override
            public void exception(ErrorInfo errorInfo) {
                // Transport-level failures skip parsing entirely and go straight to the caller's
                // error path.
                deliverError(callback, errorInfo);
            }
        };

        get("nf", "/fndfinance", new String[][]{{"Token", AppInfo.userNumber}, {"Symbol", code}, {"src", source}}, requestInfoCallback, "v2");
    }

    /**
     * Same request as the two-argument send, but the caller supplies the src value instead of the
     * inherited source field.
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

        get("nf", "/fndfinance", new String[][]{{"Token", AppInfo.userNumber}, {"Symbol", code}, {"src", apiSrc}}, requestInfoCallback, "v2");
    }
}
