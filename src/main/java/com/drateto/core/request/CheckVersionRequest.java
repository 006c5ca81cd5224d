/*
 * Asks the "pb" service for version info and turns the JSON "versioninfo" object into a
 * CheckVersionResponse. A reply that cannot be parsed becomes an HTTP error, and a network failure
 * is passed on as given.
 */
package com.drateto.core.request;

import com.drateto.core.AppInfo;
import com.drateto.core.CheckVersion;
import com.drateto.core.bean.log.ErrorInfo;
import com.drateto.core.disklrucache.L;
import com.drateto.core.network.HttpData;
import com.drateto.core.network.IRequestInfoCallback;
import com.drateto.core.response.CheckVersionResponse;
import com.drateto.core.response.IResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检查版本号
 */

public class CheckVersionRequest extends Request {

    public void send(final IResponseCallback callback) {
        IRequestInfoCallback infoCallback = new IRequestInfoCallback() {
            @Override
            public void callback(HttpData data) {
                try {
                    CheckVersionResponse response = new CheckVersionResponse();
                    response.versionInfo = new CheckVersion();
                    // An empty or null body still returns a response, holding a CheckVersion with
                    // no fields set.
                    if (data.method != null && data.method.length() > 0) {
                        JSONObject mainObj = new JSONObject(data.method);
                        JSONObject versionObj = mainObj.optJSONObject("versioninfo");
                        if (versionObj != null) {
                            // optString gives an empty string for a missing key. Note that
                            // "status" fills versionName.
                            response.versionInfo.versionCode = versionObj.optString("ver");
                            response.versionInfo.versionName = versionObj.optString("status");
                            response.versionInfo.downloadUrl = versionObj.optString("download");
                            response.versionInfo.description = versionObj.optString("desc");
                        }
                    }

                    callback.callback(response);
                } catch (JSONException e) {
                    // Only malformed JSON lands here and becomes an HTTP error on the caller's
                    // callback.
                    L.printStackTrace(e);
                    deliverHttpError(callback, data);
                }
            }

            @Override
            public void exception(ErrorInfo err) {
                deliverError(callback, err);
            }
        };

        get("pb", "/service/chkVersion",
                new String[][]{
                        {"Token", AppInfo.userNumber},
                        {"Param", "00706" + "_" + AppInfo.platform + "_" + AppInfo.packageName}
                }, infoCallback);
    }
}
