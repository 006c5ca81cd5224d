/*
 * Fetches a financial summary from "/mainfinadatanas" on the "nf" market and parses it into a
 * MainFinaDataNasResponse. Every public method funnels into sendRequest, which fixes Token,
 * Symbol, src and Type and takes the version to request. send uses "v1" with empty src and Type.
 * The sendV2 forms use "v2" and fill in src from the caller or the inherited source value.
 */
package com.drateto.core.request;

import com.drateto.core.AppInfo;
import com.drateto.core.bean.log.ErrorInfo;
import com.drateto.core.disklrucache.L;
import com.drateto.core.network.HttpData;
import com.drateto.core.network.IRequestInfoCallback;
import com.drateto.core.parser.JsonResponseParser;
import com.drateto.core.response.IResponseCallback;
import com.drateto.core.response.MainFinaDataNasResponse;

/**
 * 财务摘要的接口
 */
public class MainFinaDataNasRequest extends F10Request {

    private void sendRequest(final String keycode, final String src,
                             final String type, final String httpVersion, final IResponseCallback back) {
        IRequestInfoCallback requestCallback = new IRequestInfoCallback() {
            @Override
            public void callback(HttpData data) {
                MainFinaDataNasResponse response = null;
                // Any exception from parsing, not only JSON errors, is reported through
                // deliverHttpError. The return stops back.callback from also running with a null
                // response.
                try {
                    response = JsonResponseParser.parseMainFinaDataNas(data.method);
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
        get("nf", "/mainfinadatanas", params, requestCallback, httpVersion);
    }

    public void send(String keycode, IResponseCallback back) {
        // v1 always sends empty src and Type.
        sendRequest(keycode, "", "", "v1", back);
    }

    public void sendV2(String keycode, IResponseCallback back) {
        // Goes through the three-argument form with the inherited source value.
        sendV2(keycode, source, back);
    }

    public void sendV2(String keycode, String src, IResponseCallback back) {
        sendRequest(keycode, src, "", "v2", back);
    }

    /**
     * @param type 请求类型
     */
    public void sendV2(final String keycode, final String src,
                       final String type, final IResponseCallback back) {
        // Type is passed through unchanged; the other sendV2 forms send it empty.
        sendRequest(keycode, src, type, "v2", back);
    }
}
