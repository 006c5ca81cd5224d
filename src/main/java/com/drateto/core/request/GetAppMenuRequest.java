/*
 * Fetches the app menu configuration from /service/getAppMenu on the "pb" service and parses it
 * with AppConfigParser.parseMenu. A parsed body goes to the caller's IResponseCallback, a
 * JSONException is logged and reported through deliverHttpError, and transport failures go through
 * deliverError.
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

public class GetAppMenuRequest extends Request {
    /**
     * Sends Token and a Param built as "00706_" + AppInfo.platform + "_" + AppInfo.packageName,
     * using the four-argument get with no explicit version.
     */
    public void send(final IResponseCallback callback) {
        IRequestInfoCallback requestInfoCallback = new IRequestInfoCallback() {
            @Override
            public void callback(HttpData data) {
                try {
                    // parseMenu reads the raw body in data.method.
                    callback.callback(AppConfigParser.parseMenu(data.method));
                } catch (JSONException e) {
                    // A malformed body is logged and reported as an HTTP error so the caller still
                    // receives an outcome.
                    L.printStackTrace(e);
                    deliverHttpError(callback, data);
                }
            }

            @Override
            public void exception(ErrorInfo errorInfo) {
                deliverError(callback, errorInfo);
            }
        };

        get("pb", "/service/getAppMenu", new String[][]{{"Token", AppInfo.userNumber}, {"Param", "00706_" + AppInfo.platform + "_" + AppInfo.packageName}}, requestInfoCallback);
    }
}
