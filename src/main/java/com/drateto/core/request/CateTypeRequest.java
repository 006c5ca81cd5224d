/*
 * Fetches the category type list from the "pb" service path /service/catetype at v1, sending only
 * the user token, and passes the body parsed by JsonResponseParser.parseCateType to the caller's
 * callback.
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

public class CateTypeRequest extends Request {

    public void send(final IResponseCallback callback) {
        IRequestInfoCallback requestCallback = new IRequestInfoCallback() {
            @Override
            public void callback(HttpData data) {
                try {
                    callback.callback(JsonResponseParser.parseCateType(data.method));
                } catch (JSONException e) {
                    L.printStackTrace(e);
                    // A body that fails JSON parsing is logged and reported through
                    // deliverHttpError instead of a response.
                    deliverHttpError(callback, data);
                }
            }

            @Override
            public void exception(ErrorInfo info) {
                deliverError(callback, info);
            }
        };
        get("pb", "/service/catetype", new String[][]{{"Token", AppInfo.userNumber}}, requestCallback, "v1");
    }
}
