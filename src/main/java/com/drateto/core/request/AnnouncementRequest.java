/*
 * Fetches the app announcement from "/service/announcement" on the "pb" set and returns
 * AppConfigParser's result. A body that fails JSON parsing is logged and reported through
 * deliverHttpError with the raw HTTP data.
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

public class AnnouncementRequest extends Request {

    public void send(final IResponseCallback callback) {
        final IRequestInfoCallback requestCallback = new IRequestInfoCallback() {
            @Override
            public void callback(HttpData httpData) {
                try {
                    callback.callback(AppConfigParser.parseAnnouncement(httpData.method));
                } catch (JSONException e) {
                    L.printStackTrace(e);
                    deliverHttpError(callback, httpData);
                }
            }

            @Override
            public void exception(ErrorInfo err) {
                deliverError(callback, err);
            }
        };

        String setName = "pb";
        String url = "/service/announcement";
        // Param joins a fixed prefix, the platform and the package name with underscores; the
        // four-argument get passes no explicit API version.
        String[][] params = new String[][]{
                {"Token", AppInfo.userNumber},
                {"Param", "00706_" + AppInfo.platform  + "_" + AppInfo.packageName}};

        get(setName, url, params, requestCallback);
    }
}
