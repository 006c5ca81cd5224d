/*
 * Fetches the list of Hong Kong participant brokers from /service/hkParticipant on the "pb"
 * service with API version "v1". The raw body is saved in XmlModel before it is parsed with
 * HkParticipantParser.parseHkParticipant, and the parsed result then goes to the caller. Transport
 * failures are forwarded through deliverError.
 */
package com.drateto.core.request;

import android.content.Context;

import com.drateto.core.AppInfo;
import com.drateto.core.bean.log.ErrorInfo;
import com.drateto.core.model.XmlModel;
import com.drateto.core.network.HttpData;
import com.drateto.core.network.IRequestInfoCallback;
import com.drateto.core.parser.HkParticipantParser;
import com.drateto.core.response.IResponseCallback;

/**
 * 取得港股參與券商資料
 */
public class HKParticipantRequest extends Request {

    /**
     * Kept for callers that still pass a Context; the context is ignored and the call goes to
     * send(callback).
     */
    @Deprecated
    public void send(Context context, final IResponseCallback callback) {
        this.send(callback);
    }

    /**
     * Sends only Token; the parsed participant data arrives on callback.
     */
    public void send(final IResponseCallback callback) {
        IRequestInfoCallback requestInfoCallback = new IRequestInfoCallback() {
            @Override
            public void callback(HttpData data) {
                // The raw body is stored before parsing, so it is saved even if the parser cannot
                // use it.
                XmlModel.getInstance().putAllHkParticipant(data.method);
                // No body check or JSONException handling happens here; whatever the parser
                // returns is passed straight to the caller.
                callback.callback(HkParticipantParser.parseHkParticipant(data.method));
            }

            @Override
            public void exception(ErrorInfo errorInfo) {
                deliverError(callback, errorInfo);
            }
        };

        get("pb", "/service/hkParticipant", new String[][]{{"Token", AppInfo.userNumber}}, requestInfoCallback, "v1");
    }
}
