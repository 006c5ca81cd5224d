/*
 * Fetches executive position data from "/leaderposition" on the "nf" market and passes the result
 * of JsonParser2 to the callback. send posts only Token and Symbol with the default version. The
 * sendV2 forms also post src and request version "v2"; the two-argument form takes src from the
 * inherited source value. Parse failures and transport errors both go back through the same
 * callback.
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
 * 高管任职信息
 *
 */
public class LeaderPersonInfoRequest  extends F10Request{

    public void send(final String keycode, final IResponseCallback back){
        IRequestInfoCallback requestCallback = new IRequestInfoCallback() {
            @Override
            public void callback(HttpData data) {
                try {
                    // Only a JSONException is caught here. It is logged and reported through
                    // deliverHttpError with the raw reply.
                    back.callback(JsonParser2.parseResponse(data.method));
                } catch (JSONException e) {
                    L.printStackTrace(e);
                    deliverHttpError(back, data);
                }
            }

            @Override
            public void exception(ErrorInfo error) {
                deliverError(back, error);
            }
        };

        // The v1 request carries no src parameter.
        String[][] params = {
                {"Token", AppInfo.userNumber},
                {"Symbol", keycode}
        };
        get("nf", "/leaderposition", params, requestCallback);
    }

    public void sendV2(String keycode, IResponseCallback back) {
        // Takes src from the inherited source value.
        sendV2(keycode, source, back);
    }

    public void sendV2(final String keycode, final String src, final IResponseCallback back){
        IRequestInfoCallback requestCallback = new IRequestInfoCallback() {
            @Override
            public void callback(HttpData data) {
                try {
                    back.callback(JsonParser2.parseResponse(data.method));
                } catch (JSONException e) {
                    L.printStackTrace(e);
                    deliverHttpError(back, data);
                }
            }

            @Override
            public void exception(ErrorInfo error) {
                deliverError(back, error);
            }
        };

        // Unlike send, this adds src and asks for version "v2".
        String[][] params = {
                {"Token", AppInfo.userNumber},
                {"Symbol", keycode},
                {"src", src}
        };
        get("nf", "/leaderposition", params, requestCallback, "v2");
    }

}
