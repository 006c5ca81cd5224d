/*
 * Fetches Hong Kong market status from /hkmarinfo on the "pb" service using API version "v1" and
 * parses it with CatequoteParser.parseHkMarInfo. An empty or missing body is delivered to the
 * caller as null, a parsed body as an HKMarInfoResponse, and transport failures go through
 * deliverError.
 */
package com.drateto.core.request;

import com.drateto.core.AppInfo;
import com.drateto.core.bean.log.ErrorInfo;
import com.drateto.core.network.HttpData;
import com.drateto.core.network.IRequestInfoCallback;
import com.drateto.core.parser.CatequoteParser;
import com.drateto.core.response.HKMarInfoResponse;
import com.drateto.core.response.IResponseCallback;

/**
 * 港股市場狀態資訊
 */
public class HKMarInfoRequest extends Request {
    /**
     * Sends only Token; the response is delivered asynchronously to callback.
     */
    public void send(final IResponseCallback callback) {

        IRequestInfoCallback requestInfoCallback = new IRequestInfoCallback() {
            @Override
            public void callback(HttpData data) {
                // A null or zero-length body is reported as a null response, not as an error, so
                // callers must handle null.
                if (data.method == null || data.method.length() <= 0) {
                    callback.callback(null);
                    return;
                }
                // No JSONException is caught here, so parseHkMarInfo handles malformed input
                // itself.
                HKMarInfoResponse response = CatequoteParser.parseHkMarInfo(data.method);
                callback.callback(response);
            }

            @Override
            public void exception(ErrorInfo errorInfo) {
                // Transport failures take the error path instead of the null-response path.
                deliverError(callback, errorInfo);
            }
        };

        get("pb", "/hkmarinfo", new String[][]{{"Token", AppInfo.userNumber}}, requestInfoCallback, "v1");
    }
}
