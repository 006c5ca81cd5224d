/*
 * Asks the "pb" service for server address information and persists parts of the reply in
 * XmlModel. The path and the last get argument both come from CacheManager, not from constants in
 * this class. Each successful reply stores its serverIp through putAppServerVersion, and the next
 * send reads that stored value back as Symbol, so each request reports the result of the previous
 * one. A non-empty "isc" response header is also saved before parsing.
 */
package com.drateto.core.request;

import android.text.TextUtils;

import com.drateto.core.AppInfo;
import com.drateto.core.manager.CacheManager;
import com.drateto.core.bean.log.ErrorInfo;
import com.drateto.core.disklrucache.L;
import com.drateto.core.model.XmlModel;
import com.drateto.core.network.HttpData;
import com.drateto.core.network.IRequestInfoCallback;
import com.drateto.core.parser.AppConfigParser;
import com.drateto.core.response.GetServerIPResponse;
import com.drateto.core.response.IResponseCallback;

import org.json.JSONException;

/**
 * 取呼叫主機IP
 */
public class GetServerIPRequest extends Request {
    /**
     * Shared by send; wraps the caller's callback in a handler that saves header data, parses and
     * stores the result, and forwards errors.
     */
    private void sendToServer(final IResponseCallback callback, String[][] params) {
        IRequestInfoCallback requestInfoCallback = new IRequestInfoCallback() {
            @Override
            public void callback(HttpData data) {
                // Reads "isc" only when headers exist, so a reply without headers leaves isc null.
                String isc = data.headers != null ? data.headers.get("isc") : null;
                // Only a non-empty isc overwrites the saved value; a missing header keeps whatever
                // was stored before.
                if (data.headers != null && !TextUtils.isEmpty(isc)) {
                    XmlModel.getInstance().saveIpIsc(isc);
                }

                try {
                    // Headers go to the parser together with the body, so the response can draw on
                    // both.
                    GetServerIPResponse response = AppConfigParser.parseServerIp(data.method, data.headers);
                    // The new serverIp is stored before the caller is notified, so the caller and
                    // the next send already see the updated value.
                    XmlModel.getInstance().putAppServerVersion(response.serverIp);
                    callback.callback(response);
                } catch (JSONException e) {
                    L.printStackTrace(e);
                    deliverHttpError(callback, data);
                }
            }

            @Override
            public void exception(ErrorInfo errorInfo) {
                deliverError(callback, errorInfo);
            }
        };
        get("pb", CacheManager.getInstance().getIpPath(), params, requestInfoCallback, CacheManager.getInstance().getIpParam());
    }

    /**
     * Builds Token, Param ("00706_" + platform + "_" + packageName) and Symbol, the serverIp
     * stored by the previous reply.
     */
    public void send(final IResponseCallback callback) {
        String symbol_value = XmlModel.getInstance().getAppServerVersion();
        String postion = AppInfo.getPosition();

        String[][] params;
        // When AppInfo.getPosition() returns null the "postion" key is left out entirely rather
        // than sent with an empty value.
        if (postion == null) {
            params = new String[][]{{"Token", AppInfo.userNumber}, {"Param", "00706_" + AppInfo.platform + "_" + AppInfo.packageName}, {"Symbol", symbol_value}};
        } else {
            params = new String[][]{{"Token", AppInfo.userNumber}, {"Param", "00706_" + AppInfo.platform + "_" + AppInfo.packageName}, {"Symbol", symbol_value}, {"postion", postion}};
        }
        sendToServer(callback, params);
    }
}
