/*
 * Fetches fund shareholder information from /fundshareholding on the "nf" service and parses it
 * with JsonResponseParser.parseFundShareHolderInfo. send uses an inline Token and Symbol array on
 * the default version, while both sendV2 overloads end in the three-argument form, which builds
 * parameters with the inherited buildParamsWithSrc and requests "v2". In every path a parsed body
 * goes to the caller, a JSONException is logged and reported via deliverHttpError, and transport
 * failures go through deliverError.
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

public class FundShareHolderInfoRequest extends F10Request {

    /**
     * Sends only Token and Symbol through the four-argument get, so no src and no explicit version
     * are sent.
     */
    public void send(final String code, final IResponseCallback callback) {
        IRequestInfoCallback requestInfoCallback = new IRequestInfoCallback() {
            @Override
            public void callback(HttpData data) {
                try {
                    // parseFundShareHolderInfo reads the raw body string from data.method.
                    callback.callback(JsonResponseParser.parseFundShareHolderInfo(data.method));
                } catch (JSONException e) {
                    // A malformed body is logged and reported as an HTTP error rather than
                    // silently dropped.
                    L.printStackTrace(e);
                    deliverHttpError(callback, data);
                }
            }

            @Override
            public void exception(ErrorInfo errorInfo) {
                // Network-layer errors are forwarded unchanged without attempting a parse.
                deliverError(callback, errorInfo);
            }
        };

        get("nf", "/fundshareholding", new String[][]{{"Token", AppInfo.userNumber}, {"Symbol", code}}, requestInfoCallback);
    }

    /**
     * Delegates with an empty apiSrc, so both sendV2 forms share one request and response path.
     */
    public void sendV2(final String code, final IResponseCallback callback) {
        sendV2(code, "", callback);
    }

    /**
     * Unlike send, parameters come from the inherited buildParamsWithSrc and the request is pinned
     * to "v2".
     */
    public void sendV2(final String code, final String apiSrc, final IResponseCallback callback) {
        IRequestInfoCallback requestInfoCallback = new IRequestInfoCallback() {
            @Override
            public void callback(HttpData data) {
                try {
                    callback.callback(JsonResponseParser.parseFundShareHolderInfo(data.method));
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

        get("nf", "/fundshareholding", buildParamsWithSrc(code, apiSrc), requestInfoCallback, "v2");
    }
}
