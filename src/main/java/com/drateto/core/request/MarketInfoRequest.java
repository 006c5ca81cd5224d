/*
 * Fetches market information from the "pb" service at /service/marketinfo, sending the user token,
 * and hands the text body to MarketInfo.init, which must return true before the caller hears of
 * success. Transport failures go to deliverError. An empty body, a body that init rejects, or a
 * JSONException raised while handling it all go to deliverHttpError.
 */
package com.drateto.core.request;

import com.drateto.core.AppInfo;
import com.drateto.core.MarketInfo;
import com.drateto.core.bean.log.ErrorInfo;
import com.drateto.core.disklrucache.L;
import com.drateto.core.network.HttpData;
import com.drateto.core.network.IRequestInfoCallback;
import com.drateto.core.response.IResponseCallback;
import com.drateto.core.response.MarketInfoResponse;

import org.json.JSONException;

public class MarketInfoRequest extends Request
{
    public void send(final IResponseCallback responseCallback)
    {
        IRequestInfoCallback requestCallback = new IRequestInfoCallback()
        {
            @Override
            public void callback(HttpData httpData)
            {
                try
                {
                    MarketInfoResponse marketInfoResponse = new MarketInfoResponse();
                    // The response is marked successful before the body is checked, but it is only
                    // handed to the caller after init accepts the body, so a rejected body never
                    // reaches the caller with success set.
                    marketInfoResponse.success = true;
                    marketInfoResponse.httpData = httpData;
                    // A null or empty body skips init and falls through to the HTTP error path
                    // below.
                    if (httpData.method != null && httpData.method.length() > 0)
                    {
                        if (MarketInfo.init(httpData.method))
                        {
                            responseCallback.callback(marketInfoResponse);
                            return;
                        }
                    }
                    // Reached when init returns false or the body is empty; the prepared response
                    // object is dropped.
                    deliverHttpError(responseCallback, httpData);
                }
                catch (JSONException jsonException)
                {
                    // A body that fails to parse is logged and then reported exactly like a
                    // rejected body.
                    L.printStackTrace(jsonException);
                    deliverHttpError(responseCallback, httpData);
                }
            }

            @Override
            public void exception(ErrorInfo errorInfo)
            {
                deliverError(responseCallback, errorInfo);
            }
        };

        get("pb", "/service/marketinfo",
                new String[][]{{"Token", AppInfo.userNumber}},
                requestCallback);

    }

}
