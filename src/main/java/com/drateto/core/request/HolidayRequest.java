/*
 * Fetches the holiday list from the pb market's /service/holiday endpoint and parses it with
 * NewShareParser.parseHolidays before passing it to the callback.
 */
package com.drateto.core.request;

import com.drateto.core.AppInfo;
import com.drateto.core.bean.log.ErrorInfo;
import com.drateto.core.disklrucache.L;
import com.drateto.core.network.HttpData;
import com.drateto.core.network.IRequestInfoCallback;
import com.drateto.core.parser.NewShareParser;
import com.drateto.core.response.IResponseCallback;

import org.json.JSONException;

public class HolidayRequest extends Request {

    public void send(final IResponseCallback callback) {

        IRequestInfoCallback infoCallback = new IRequestInfoCallback() {
            @Override
            public void callback(HttpData httpData) {
                try {
                    callback.callback(NewShareParser.parseHolidays(httpData.method));
                } catch (JSONException e) {
                    L.printStackTrace(e);
                    deliverHttpError(callback, httpData);
                }

            }

            @Override
            public void exception(ErrorInfo info) {
                deliverError(callback, info);
            }
        };

        // No symbol or permission is needed; the token is the only parameter.
        String[][] params = {{"Token", AppInfo.userNumber}};
        get("pb", "/service/holiday", params, infoCallback);
    }
}
