/*
 * Fetches the app source class list from /service/getAppSourceClass on the "pb" service and parses
 * it with AppConfigParser.parseClassList. The response handler delivers a parsed list, reports a
 * missing body or a JSONException through deliverHttpError, and forwards transport failures
 * through deliverError.
 */
package com.drateto.core.request;

import com.drateto.core.AppInfo;
import com.drateto.core.bean.log.ErrorInfo;
import com.drateto.core.disklrucache.L;
import com.drateto.core.network.HttpData;
import com.drateto.core.network.IRequestInfoCallback;
import com.drateto.core.parser.AppConfigParser;
import com.drateto.core.response.IResponseCallback;

import org.json.JSONException;

public class GetAppSourceClassRequest extends Request {
    /**
     * Param is "00706_" + AppInfo.platform + "_" + AppInfo.packageName, the same form the other
     * app configuration requests send.
     */
    public void send(final IResponseCallback callback) {
        IRequestInfoCallback requestInfoCallback = new IRequestInfoCallback() {

            @Override
            public void callback(HttpData data) {
                try {
                    // A null body is delivered as an HTTP error.
                    if (data.method != null) {
                        // Only a non-null body reaches the parser.
                        callback.callback(AppConfigParser.parseClassList(data.method));
                    } else {
                        deliverHttpError(callback, data);
                    }
                } catch (JSONException e) {
                    // Parse failures take the same HTTP-error path as a null body, after the trace
                    // is logged.
                    L.printStackTrace(e);
                    deliverHttpError(callback, data);
                }
            }

            @Override
            public void exception(ErrorInfo errorInfo) {
                // Network errors are passed on without touching the body.
                deliverError(callback, errorInfo);
            }

        };


        get("pb", "/service/getAppSourceClass", new String[][]{{"Token", AppInfo.userNumber}, {"Param", "00706_" + AppInfo.platform + "_" + AppInfo.packageName}}, requestInfoCallback);
    }
}
