/*
 * Fetches financial indicator data from "/mainfinaindexnas" on the "nf" market and parses it into
 * a MainFinaIndexNasResponse. Each public method calls sendRequest, which builds the Token,
 * Symbol, src and Type parameters and sets the version. send asks for "v1" with empty src and
 * Type. The sendV2 forms ask for "v2" and supply src either from the caller or from the inherited
 * source value.
 */
package com.drateto.core.request;

import com.drateto.core.AppInfo;
import com.drateto.core.bean.log.ErrorInfo;
import com.drateto.core.disklrucache.L;
import com.drateto.core.network.HttpData;
import com.drateto.core.network.IRequestInfoCallback;
import com.drateto.core.parser.JsonResponseParser;
import com.drateto.core.response.IResponseCallback;
import com.drateto.core.response.MainFinaIndexNasResponse;

/**
 * 财务指标的数据
 */
public class MainFinaIndexNasRequest extends F10Request {

    private void sendRequest(final String keycode, final String src,
                             final String type, final String httpVersion, final IResponseCallback back) {
        IRequestInfoCallback requestCallback = new IRequestInfoCallback() {
            @Override
            public void callback(HttpData data) {
                MainFinaIndexNasResponse response = null;
                try {
                    // Any exception from the parser is logged and reported through
                    // deliverHttpError, and the return means back.callback is not called with a
                    // null response.
                    response = JsonResponseParser.parseMainFinaIndexNas(data.method);
                } catch (Exception e) {
                    L.printStackTrace(e);
                    deliverHttpError(back, data);
                    return;
                }
                back.callback(response);
            }

            @Override
            public void exception(ErrorInfo error) {
                deliverError(back, error);
            }
        };

        String[][] params = {{"Token", AppInfo.userNumber}, {"Symbol", keycode}, {"src", src}, {"Type", type}};
        get("nf", "/mainfinaindexnas", params,
                requestCallback, httpVersion);
    }

    public void send(String keycode, IResponseCallback back) {
        // v1 sends empty src and Type.
        sendRequest(keycode, "", "", "v1", back);
    }

    public void sendV2(String keycode, IResponseCallback back) {
        // Passes the inherited source straight to sendRequest, which has the same effect as
        // calling the three-argument form with it.
        sendRequest(keycode, source, "", "v2", back);
    }

    public void sendV2(String keycode, String src, IResponseCallback back) {
        sendRequest(keycode, src, "", "v2", back);
    }

    /**
     * @param type 请求类型
     */
    public void sendV2(final String keycode, final String src,
                       final String type, final IResponseCallback back) {
        // Only this form sends a non-empty Type.
        sendRequest(keycode, src, type, "v2", back);
    }
}
