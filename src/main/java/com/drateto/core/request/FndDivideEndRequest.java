/*
 * Requests fund dividend data from the FND_DIVIDEND path on "nf" and passes the JsonParser2 result
 * straight to the callback. When the reply is not valid JSON it is reported through
 * deliverHttpError instead. The three methods differ only in parameters and version. send omits
 * src and uses get's default version, the two-argument sendV2 takes src from F10Request's shared
 * static field, and the three-argument sendV2 takes it from the caller.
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

/**
 * 基金分红
 */
public class FndDivideEndRequest extends F10Request {

    public void send(String symbol, final IResponseCallback callback) {

        IRequestInfoCallback requestCallback = new IRequestInfoCallback() {

            @Override
            public void callback(HttpData data) {

                try {

                    // The parsed result goes to callback.callback directly, not through
                    // deliverResponse as in F10V2Request.
                    callback.callback(JsonParser2.parseResponse(data.method));
                } catch (JSONException e) {

                    L.printStackTrace(e);

                    deliverHttpError(callback, data);
                }
            }

            @Override
            public void exception(ErrorInfo errorInfo) {

                // 异常信息反馈
                deliverError(callback, errorInfo);
            }
        };

        String[][] params = {

                {"Token", AppInfo.userNumber},
                {"Symbol", symbol},
        };

        get("nf", F10Type.FND_DIVIDEND, params, requestCallback);
    }

    /**
     * 使用默认的src
     */
    public void sendV2(String symbol, IResponseCallback callback) {

        IRequestInfoCallback requestCallback = new IRequestInfoCallback() {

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

                // 异常信息反馈
                deliverError(callback, errorInfo);
            }
        };

        // Here source is the static F10Request field: it holds whatever the last two-argument
        // F10Request constructor set, and is null if none has run.
        String[][] params = {

                {"Token", AppInfo.userNumber},
                {"Symbol", symbol},
                {"src", source},
        };

        get("nf", F10Type.FND_DIVIDEND, params, requestCallback, "v2");
    }

    /**
     * The source parameter shadows the static field, so the caller's value is sent even if the
     * shared one differs.
     */
    public void sendV2(String symbol, String source, IResponseCallback callback) {

        IRequestInfoCallback requestCallback = new IRequestInfoCallback() {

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

                // 异常信息反馈
                deliverError(callback, errorInfo);
            }
        };

        String[][] params = {

                {"Token", AppInfo.userNumber},
                {"Symbol", symbol},
                {"src", source},
        };

        get("nf", F10Type.FND_DIVIDEND, params, requestCallback, "v2");
    }
}
