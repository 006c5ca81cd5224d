/*
 * Requests "/companymain" from the "nf" service for one symbol and passes the parsed result of
 * JsonParser2.parseResponse to the caller. The three methods differ only in where src comes from
 * and in the API version. Each one turns a JSON parse failure into an HTTP error.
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

public class CompanyInfoRequest extends F10Request {
    /**
     * Uses the src value the caller passes, sent under version "v2".
     */
    public void sendV2(String code, String src, final IResponseCallback callback) {
        IRequestInfoCallback infoCallback = new IRequestInfoCallback() {
            @Override
            public void callback(HttpData data) {
                try {
                    callback.callback(JsonParser2.parseResponse(data.method));
                } catch (JSONException e) {
                    L.printStackTrace(e);
                    // The stack trace is logged, then the caller gets an HTTP error built from the
                    // same reply.
                    deliverHttpError(callback, data);
                }
            }

            @Override
            public void exception(ErrorInfo err) {
                deliverError(callback, err);
            }
        };

        String path = "/companymain";

        String[][] params = new String[][] {
                {"Token", AppInfo.userNumber},
                {"Symbol", code},
                {"src", src}
        };
        get("nf", path, params, infoCallback, "v2");
    }

    /**
     * Sends the inherited source field as src, so that field must be set before the call.
     */
    public void sendV2(String code, final IResponseCallback callback) {
        IRequestInfoCallback infoCallback = new IRequestInfoCallback() {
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
            public void exception(ErrorInfo err) {
                deliverError(callback, err);
            }
        };

        String path = "/companymain";

        String[][] params = new String[][] {
                {"Token", AppInfo.userNumber},
                {"Symbol", code},
                {"src", source}
        };
        get("nf", path, params, infoCallback, "v2");
    }

    /**
     * Sends no src parameter and uses get's default version.
     */
    public void send(String code, final IResponseCallback callback) {
        IRequestInfoCallback infoCallback = new IRequestInfoCallback() {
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
            public void exception(ErrorInfo err) {
                deliverError(callback, err);
            }
        };

        String path = "/companymain";

        String[][] params = new String[][] {
                {"Token", AppInfo.userNumber},
                {"Symbol", code},
        };
        get("nf", path, params, infoCallback);
    }
}
