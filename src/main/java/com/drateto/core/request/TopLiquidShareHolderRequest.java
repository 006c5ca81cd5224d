/*
 * Requests shareholder data for a symbol from /holdashareur10 on the "nf" market and returns it
 * through IResponseCallback after JsonResponseParser.parseTopLiquidShareHolder. The three methods
 * share the same callback shape and the Token and Symbol parameters. send omits the version
 * argument, while both sendV2 forms pass "v2" and add src, taken either from the inherited source
 * field or from the caller.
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

/**
 * 获取十大流通股东信息
 */
public class TopLiquidShareHolderRequest extends F10Request {


    /**
     * callback must be non-null, since the success path calls it unchecked. No version string is
     * passed to get.
     */
    public void send (final String symbol, final IResponseCallback callback){

        IRequestInfoCallback cb=new IRequestInfoCallback() {
            @Override
            public void callback(HttpData response) {
                // A JSONException from parsing is logged and the raw response goes to
                // deliverHttpError. Transport errors arrive in exception and go to deliverError.
                try {
                    callback.callback(JsonResponseParser.parseTopLiquidShareHolder(response.method));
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

        String path="/holdashareur10";
        // Token is read from AppInfo.userNumber when the request is built, not when the object is
        // created.
        String[][] params = {
                {"Token",AppInfo.userNumber},
                {"Symbol",symbol},
        };

        get("nf", path, params, cb);
    }

    public void sendV2(final String symbol, final IResponseCallback callback){
        IRequestInfoCallback cb=new IRequestInfoCallback() {
            @Override
            public void callback(HttpData response) {
                try {
                    callback.callback(JsonResponseParser.parseTopLiquidShareHolder(response.method));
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

        String path="/holdashareur10";
        // src follows the inherited source field at call time.
        String[][] params = {
                {"Token",AppInfo.userNumber},
                {"Symbol",symbol},
                {"src",source}
        };

        get("nf", path, params, cb, "v2");
    }

    public void sendV2(final String symbol,String versionStr, final IResponseCallback callback){
        IRequestInfoCallback cb=new IRequestInfoCallback() {
            @Override
            public void callback(HttpData response) {
                try {
                    callback.callback(JsonResponseParser.parseTopLiquidShareHolder(response.method));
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

        String path="/holdashareur10";
        // Uses a caller-chosen src for a single request; otherwise identical to the two-argument
        // sendV2.
        String[][] params = {
                {"Token",AppInfo.userNumber},
                {"Symbol",symbol},
                {"src",versionStr}
        };

        get("nf", path, params, cb, "v2");
    }

}
