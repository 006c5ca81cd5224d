/*
 * Sends an echo request and fills an EchoResponse with a timestamp and three comma-separated
 * market values. It reads them first from a JSON body and then, if that yields no timestamp, from
 * the response headers. The echoed text is returned as echoText and is also passed to get in the
 * argument position other requests use for the market. When neither source can be read the
 * callback gets error -1003.
 */
package com.drateto.core.request;

import android.text.TextUtils;

import com.drateto.core.AppInfo;
import com.drateto.core.Echo;
import com.drateto.core.bean.log.ErrorInfo;
import com.drateto.core.network.HttpData;
import com.drateto.core.network.IRequestInfoCallback;
import com.drateto.core.response.EchoResponse;
import com.drateto.core.response.IResponseCallback;

import java.util.HashMap;

import org.json.JSONObject;

public class EchoRequest extends Request {

    public void send(final String text, final IResponseCallback callback) {

        IRequestInfoCallback requestCallback = new IRequestInfoCallback() {

            @Override
            public void callback(HttpData data) {

                EchoResponse response = new EchoResponse();
                response.echo = new Echo();
                response.echoText = text;

                // 先从应答内容解析
                if (!TextUtils.isEmpty(data.method)) {

                    try {

                        JSONObject jsonObject = new JSONObject(data.method);
                        String ex = jsonObject.optString("ex");
                        String timestamp = jsonObject.optString("t");

                        // Assignments run in order, so an "ex" with fewer than three parts throws
                        // only after timestamp is set, and the catch below then delivers that
                        // partial response. A missing "ex" becomes an empty string, split gives
                        // one part, and the same path applies.
                        String[] marketValues = ex.split(",");

                        response.echo.timestamp = timestamp;
                        response.echo.sh = marketValues[0];
                        response.echo.sz = marketValues[1];
                        response.echo.hk = marketValues[2];

                        callback.callback(response);

                        return;
                    } catch (Exception e) {

                        if (!TextUtils.isEmpty(response.echo.timestamp)) {

                            callback.callback(response);

                            return;
                        }
                    }
                }

                if (!TextUtils.isEmpty(response.echo.timestamp)) {

                    return;
                }

                // 再从应答头解析
                if (data.headers != null && data.headers.size() > 0) {

                    try {

                        // In the header fallback, a missing "ex" header or one with fewer than
                        // three parts throws and ends in the -1003 error without delivering any
                        // partial result.
                        HashMap<String, String> headers = new HashMap<String, String>(data.headers);
                        String ex = headers.get("ex");
                        String timestamp = headers.get("t");

                        String[] marketValues = ex.split(",");

                        response.echo.timestamp = timestamp;
                        response.echo.sh = marketValues[0];
                        response.echo.sz = marketValues[1];
                        response.echo.hk = marketValues[2];

                        callback.callback(response);

                        return;
                    } catch (Exception e) {

                        // 解析失败时返回统一错误
                    }
                }

                exceptionWithCode(callback, -1003, "应答信息处理失败");
            }

            @Override
            public void exception(ErrorInfo errorInfo) {

                // 异常信息反馈
                deliverError(callback, errorInfo);
            }
        };

        String api = "/v1/service/echo";
        String[][] params = {

                {"Token", AppInfo.userNumber},
        };

        get(text, api, params, requestCallback);
    }
}
