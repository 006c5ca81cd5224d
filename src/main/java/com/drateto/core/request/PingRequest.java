/*
 * Measures the round-trip time to a market by calling its /v1/service/ping endpoint, and reports
 * the elapsed milliseconds in a PingResponse.
 */
package com.drateto.core.request;

import com.drateto.core.bean.log.ErrorInfo;
import com.drateto.core.disklrucache.L;
import com.drateto.core.network.HttpData;
import com.drateto.core.network.IRequestInfoCallback;
import com.drateto.core.response.IResponseCallback;
import com.drateto.core.response.PingResponse;

public class PingRequest extends Request {
    private final String TAG = PingRequest.class.getSimpleName();

    public void send(final String market, final IResponseCallback callback) {

        // Taken before the request is issued, so pingTime covers the whole wall-clock time up to
        // the success handler.
        final long startTime = System.currentTimeMillis();

        IRequestInfoCallback constantCallback = new IRequestInfoCallback() {
            @Override
            public void callback(HttpData httpData) {
                PingResponse response = new PingResponse();

                // Exceptions, including any thrown by the caller's callback, are only logged, and
                // the caller is not told.
                try {
                    long endTime = System.currentTimeMillis();
                    // 正常传回代表连线正常
                    response.pingMessage = market;
                    response.pingTime = (endTime - startTime);
                    callback.callback(response);
                } catch (Exception e) {
                    L.printStackTrace(e);
                }
            }

            @Override
            public void exception(ErrorInfo info) {
                deliverError(callback, info);
            }

        };

        get(market, "/v1/service/ping", (String[][]) null, constantCallback);
    }
}
