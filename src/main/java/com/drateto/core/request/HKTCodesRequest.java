/*
 * Fetches code data from the pb market's /service/stockHKT endpoint and hands the JSON body to
 * HkCodesUpdater.syncHkCodes; nothing is reported back to any caller.
 */
package com.drateto.core.request;

import android.text.TextUtils;

import com.drateto.core.AppInfo;
import com.drateto.core.bean.log.ErrorInfo;
import com.drateto.core.disklrucache.L;
import com.drateto.core.model.XmlModel;
import com.drateto.core.network.HttpData;
import com.drateto.core.network.IRequestInfoCallback;
import com.drateto.core.parser.HkCodesUpdater;

import org.json.JSONException;
import org.json.JSONObject;

public class HKTCodesRequest extends Request {
    public void send() {
        IRequestInfoCallback infoCallback = new IRequestInfoCallback() {
            @Override
            public void callback(HttpData httpData) {
                // An empty body is skipped, so whatever codes are already stored stay unchanged.
                if (TextUtils.isEmpty(httpData.method)) {
                    return;
                }
                try {
                    JSONObject codeResponse = new JSONObject(httpData.method);
                    HkCodesUpdater.syncHkCodes(codeResponse);
                } catch (JSONException e1) {
                    L.printStackTrace(e1);
                }

            }

            // Network errors are dropped without any report.
            @Override
            public void exception(ErrorInfo info) {

            }
        };
        // When XmlModel holds a version string it is sent as Param; when it is empty, only the
        // token is sent.
        String fileName = XmlModel.getInstance().getHktCodesVersion();
        get("pb", "/service/stockHKT", TextUtils.isEmpty(fileName) ? new String[][]{{"Token", AppInfo.userNumber}} : new String[][]{{"Token", AppInfo.userNumber}, {"Param", fileName}}, infoCallback, "v1");
    }

}
