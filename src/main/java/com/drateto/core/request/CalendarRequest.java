/*
 * Requests the trading-day calendar from "/tradingday" in three variants that differ in
 * parameters, parser and version. send(callback) sends only Token and parses with
 * NewShareParser.parseDates. send(src, callback) adds src, passes "v2" and parses with
 * JsonParser2.parseResponse. sendV2 adds src but passes no version and parses with parseDates. In
 * each variant a JSONException from the parser becomes deliverHttpError with the raw response, and
 * reported exceptions become deliverError.
 */
package com.drateto.core.request;

import com.drateto.core.AppInfo;
import com.drateto.core.bean.log.ErrorInfo;
import com.drateto.core.disklrucache.L;
import com.drateto.core.network.HttpData;
import com.drateto.core.network.IRequestInfoCallback;
import com.drateto.core.parser.JsonParser2;
import com.drateto.core.parser.NewShareParser;
import com.drateto.core.response.IResponseCallback;

import org.json.JSONException;

/**
 * 交易日的Request
 */
public class CalendarRequest extends F10Request {

    /**
     * 發送交易日請求
     *
     * @param callback 回應回調
     */
    public void send(final IResponseCallback callback) {
        IRequestInfoCallback requestCallback = new IRequestInfoCallback() {
            public void callback(HttpData response) {
                try {
                    // parseDates is shared with sendV2, whereas send(String, ...) parses with
                    // JsonParser2, so the result a caller receives depends on which method it
                    // used.
                    callback.callback(NewShareParser.parseDates(response.method));
                } catch (JSONException e) {
                    L.printStackTrace(e);
                    deliverHttpError(callback, response);
                }
            }

            @Override
            public void exception(ErrorInfo errorInfo) {
                deliverError(callback, errorInfo);
            }
        };

        get("nf", "/tradingday",
                new String[][]{{"Token", AppInfo.userNumber}},
                requestCallback
        );
    }

    /**
     * 發送交易日的請求 (v2)
     *
     * @param callback 回應回調
     */
    public void send(String src, final IResponseCallback callback) {
        IRequestInfoCallback requestCallback = new IRequestInfoCallback() {
            public void callback(HttpData response) {
                try {
                    // This is the only variant in this class that passes "v2" to get.
                    callback.callback(JsonParser2.parseResponse(response.method));
                } catch (JSONException e) {
                    L.printStackTrace(e);
                    deliverHttpError(callback, response);
                }
            }

            @Override
            public void exception(ErrorInfo errorInfo) {
                deliverError(callback, errorInfo);
            }
        };

        get("nf", "/tradingday",
                new String[][]{{"Token", AppInfo.userNumber},
                        {"src", src}
                },
                requestCallback,
                "v2"
        );
    }

    /**
     * 發送交易日的請求
     *
     * @param callback 回應回調
     */
    public void sendV2(String src, final IResponseCallback callback) {
        // No version argument reaches get here; src is sent as in send(String, ...), while parsing
        // matches send(IResponseCallback).
        IRequestInfoCallback requestCallback = new IRequestInfoCallback() {
            public void callback(HttpData response) {
                try {
                    callback.callback(NewShareParser.parseDates(response.method));
                } catch (JSONException e) {
                    L.printStackTrace(e);
                    deliverHttpError(callback, response);
                }
            }

            @Override
            public void exception(ErrorInfo errorInfo) {
                deliverError(callback, errorInfo);
            }
        };

        get("nf", "/tradingday",
                new String[][]{{"Token", AppInfo.userNumber},
                        {"src", src}
                },
                requestCallback
        );
    }
}
