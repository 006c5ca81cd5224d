/*
 * Sends F10 requests to the "nf" market on version "v2", with the path chosen per call. The
 * string-based sends go through sendWithParams, which puts Token, Type, src and api into a
 * RequestBuilder and adds part, Param and Symbol only when non-empty. send(RequestBuilder) then
 * takes the path from the "api" entry, turns the remaining entries into parameter rows and
 * delivers the reply parsed by JsonParser2. The integer-type send is separate: it always hits
 * FND_NAV_INDEX and parses fund values.
 */
package com.drateto.core.request;

import android.text.TextUtils;

import com.drateto.core.AppInfo;
import com.drateto.core.bean.log.ErrorInfo;
import com.drateto.core.disklrucache.L;
import com.drateto.core.network.HttpData;
import com.drateto.core.network.IRequestInfoCallback;
import com.drateto.core.parser.JsonParser2;
import com.drateto.core.parser.JsonResponseParser;
import com.drateto.core.request2.RequestBuilder;
import com.drateto.core.response.IResponseCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * 多品种信息V2，请求走nf服务
 */
public class F10V2Request extends Request {

    /**
     * 使用默认src "g"
     */
    @Deprecated
    public void send(String symbol, String reqType, IResponseCallback callback) {

        // Fills in src "g" and no year.
        String src = "g";
        send(symbol, src, null, reqType, callback);
    }

    public void send(String symbol, String src, String reqType, IResponseCallback callback) {

        send(symbol, src, null, reqType, callback);
    }

    public void sendV2(String symbol, String src, String type, String reqType,
            IResponseCallback callback) {

        sendWithParams(symbol, src, null, type, reqType, null, callback);
    }

    /**
     * 
     * 多品种信息V2
     * 
     * @param symbol
     * @param src
     * @param year
     *            对应Param
     * @param reqType
     *            对应API
     * @param callback
     */
    public void send(String symbol, String src, String year, String reqType,
            IResponseCallback callback) {

        sendWithParams(symbol, src, year, null, reqType, null, callback);
    }

    /**
     * Requires a builder with at least one entry and a non-empty "api"; either failure ends with
     * -4 before the network is touched.
     */
    public void send(final RequestBuilder builder, final IResponseCallback callback) {

        if (builder == null || builder.getParams() == null || builder.getParams().size() == 0) {

            exceptionWithCode(callback, -4, "参数有误");

            return;
        }

        HashMap<String, String> params = builder.getParams();

        String api = params.get("api");

        if (TextUtils.isEmpty(api)) {

            exceptionWithCode(callback, -4, "参数有误");

            return;
        }

        IRequestInfoCallback requestCallback = new IRequestInfoCallback() {

            @Override
            public void callback(HttpData data) {

                try {

                    deliverResponse(callback, JsonParser2.parseResponse(data.method));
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

        // api和ver不作为请求参数发送
        params.remove("api");
        // The removals act on the map returned by getParams, and the rows array is sized
        // afterwards, so it holds exactly the entries that remain.
        params.remove("ver");

        String[][] paramRows = new String[params.size()][2];

        int index = 0;

        for (Map.Entry<String, String> entry : params.entrySet()) {

            String key = entry.getKey();

            // An empty-string key stops the loop with -4, and no request is sent even though
            // earlier rows were filled.
            if (TextUtils.isEmpty(key) && !key.equals("Token")) {

                exceptionWithCode(callback, -4, "参数有误");

                return;
            }

            paramRows[index][0] = entry.getKey();
            paramRows[index][1] = entry.getValue();

            index++;
        }

        get("nf", api, paramRows, requestCallback, "v2");
    }

    /**
     * Parameter order here is type then api, whereas the public seven-argument send takes api
     * before part and type; the forwarding call reorders them.
     */
    private void sendWithParams(String symbol, String src, String year, String type, String api,
            String part, final IResponseCallback callback) {

        RequestBuilder builder = RequestBuilder.create().withEntry("Token", AppInfo.userNumber)
                .withEntry("Type", type).withEntry("src", src).withEntry("api", api);

        HashMap<String, String> params = builder.getParams();

        if (!TextUtils.isEmpty(part)) {

            params.put("part", part);
        }

        // The year argument travels as Param; e.g. send(sym, "g", null, "/shareinfo", cb) adds
        // Symbol but no Param or part entry.
        if (!TextUtils.isEmpty(year)) {

            params.put("Param", year);
        }

        if (!TextUtils.isEmpty(symbol)) {

            params.put("Symbol", symbol);
        }

        send(builder, callback);
    }

    /**
     * @param symbol
     * @param src
     * @param year
     * @param api
     * @param part
     * @param type
     * @param callback
     */
    public void send(String symbol, String src, String year, String api, String part, String type,
            final IResponseCallback callback) {

        sendWithParams(symbol, src, year, type, api, part, callback);
    }

    /**
     * 基金净值请求，使用nf
     */
    public void send(String symbol, String src, int type, final IResponseCallback callback) {

        // Unlike send(RequestBuilder), this callback passes the parsed fund values straight to
        // callback.callback rather than through deliverResponse.
        IRequestInfoCallback requestCallback = new IRequestInfoCallback() {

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

                // 异常信息反馈
                deliverError(callback, errorInfo);
            }
        };

        // The int type is sent as its decimal string, e.g. 3 becomes "3".
        String[][] params = {

                {"Token", AppInfo.userNumber},
                {"Symbol", symbol},
                {"src", src},
                {"Type", type + ""},
        };

        get("nf", F10Type.FND_NAV_INDEX, params, requestCallback, "v2");
    }
}
