/*
 * Fetches new-share detail for a symbol from /shareipodetail on the "nf" service and parses the
 * text body with NewShareParser.parseNewShareDetail. send sends the token and symbol without a
 * version. sendv2 also sends the caller's permission string as src and asks for "v2". In both, a
 * JSONException is logged and reported via deliverHttpError, and transport errors via
 * deliverError.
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

public class NewShareDetailRequest extends F10Request
{
    public void send(String symbol, final IResponseCallback responseCallback)
    {
        IRequestInfoCallback requestCallback = new IRequestInfoCallback()
        {
            @Override
            public void callback(HttpData httpData)
            {
                String jsonData = httpData.method;
                try
                {
                    // The parsed value is passed straight to the callback; nothing here checks it
                    // before delivery.
                    responseCallback.callback(NewShareParser.parseNewShareDetail(jsonData));
                }
                catch (JSONException ex)
                {
                    L.printStackTrace(ex);
                    // The raw httpData goes with the error so the caller sees the response that
                    // failed to parse.
                    deliverHttpError(responseCallback, httpData);
                }
            }

            @Override
            public void exception(ErrorInfo errorInfo)
            {
                deliverError(responseCallback, errorInfo);
            }
        };

        get("nf", "/shareipodetail",
                new String[][]{
                        {"Token", AppInfo.userNumber},
                        {"Symbol", symbol}},
                requestCallback);
    }

    /**
     * Same flow as send; the only differences are the extra src parameter and the "v2" version
     * passed to get.
     */
    public void sendv2(String symbol, String permis, IResponseCallback responseCallback)
    {
        IRequestInfoCallback requestCallback = new IRequestInfoCallback()
        {
            @Override
            public void callback(HttpData httpData)
            {
                String jsonData = httpData.method;
                try
                {
                    // Uses the same detail parser as send, so both versions must return a body in
                    // one format.
                    responseCallback.callback(NewShareParser.parseNewShareDetail(jsonData));
                }
                catch (JSONException ex)
                {
                    L.printStackTrace(ex);
                    // Parse failures are logged first and then reported with the failing httpData.
                    deliverHttpError(responseCallback, httpData);
                }
            }

            @Override
            public void exception(ErrorInfo errorInfo)
            {
                deliverError(responseCallback, errorInfo);
            }
        };

        get("nf", "/shareipodetail",
                new String[][]{
                        {"Token", AppInfo.userNumber},
                        {"Symbol", symbol},
                        {"src", permis}},
                requestCallback, "v2");
    }
}
