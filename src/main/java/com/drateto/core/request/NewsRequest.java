/*
 * Fetches the detail of one news item from /fininfodetail on the "nf" service, sending the link id
 * under the Symbol parameter name, and parses the text body with JsonResponseParser.parseNews.
 * send omits the version, while sendV2 adds the caller's permission string as src and asks for
 * "v2". Parse failures are logged and reported through deliverHttpError, and transport failures
 * through deliverError.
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

public class NewsRequest extends F10Request
{

    /**
     * The link id is the only caller input sent; it goes out as the Symbol value.
     */
    public void send(String linkId, final IResponseCallback responseCallback)
    {
        IRequestInfoCallback requestCallback = new IRequestInfoCallback()
        {
            @Override
            public void callback(HttpData httpData)
            {
                String jsonData = httpData.method;
                try
                {
                    // The parsed news value is delivered unchanged to the caller.
                    responseCallback.callback(JsonResponseParser.parseNews(jsonData));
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

        get("nf", "/fininfodetail",
                new String[][]{
                        {"Token", AppInfo.userNumber},
                        {"Symbol", linkId}
                },
                requestCallback);
    }

    /**
     * Same flow as send; the only differences are the extra src parameter and the "v2" version
     * passed to get.
     */
    public void sendV2(String linkId, String permis, IResponseCallback responseCallback)
    {
        IRequestInfoCallback requestCallback = new IRequestInfoCallback()
        {
            @Override
            public void callback(HttpData httpData)
            {
                String jsonData = httpData.method;
                try
                {
                    // Uses the same parser as send, so both versions must return a body in one
                    // format.
                    responseCallback.callback(JsonResponseParser.parseNews(jsonData));
                }
                catch (JSONException ex)
                {
                    L.printStackTrace(ex);
                    deliverHttpError(responseCallback, httpData);
                }
            }

            @Override
            public void exception(ErrorInfo errorInfo)
            {
                deliverError(responseCallback, errorInfo);
            }
        };

        get("nf", "/fininfodetail",
                new String[][]{
                        {"Token", AppInfo.userNumber},
                        {"Symbol", linkId},
                        {"src", permis}
                },
                requestCallback, "v2");
    }
}
