/*
 * Three variants send a Symbol to /newindex on the "nf" service, parse the text body with
 * JsonResponseParser.parseNewIndex and hand the parsed result to the caller. send adds nothing
 * else and calls get without a version. The first sendV2 adds src from the inherited source field
 * and asks for "v2", and the second uses the caller's permission string as src instead. A
 * JSONException from parsing is logged and reported through deliverHttpError, and transport
 * failures go to deliverError.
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

public class NewIndexRequest extends F10Request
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
                    // Parsing happens on the callback thread and its result is delivered
                    // unchanged.
                    responseCallback.callback(JsonResponseParser.parseNewIndex(jsonData));
                }
                catch (JSONException ex)
                {
                    L.printStackTrace(ex);
                    // A body that fails to parse is reported as an HTTP error carrying the same
                    // httpData.
                    deliverHttpError(responseCallback, httpData);
                }
            }

            @Override
            public void exception(ErrorInfo errorInfo)
            {
                deliverError(responseCallback, errorInfo);
            }
        };

        get("nf", "/newindex", new String[][]{
                {"Token", AppInfo.userNumber},
                {"Symbol", symbol}}, requestCallback);
    }

    /**
     * src is read from the inherited source field when the request is built, not when the response
     * arrives.
     */
    public void sendV2(String symbol, IResponseCallback responseCallback)
    {
        IRequestInfoCallback requestCallback = new IRequestInfoCallback()
        {
            @Override
            public void callback(HttpData httpData)
            {
                String jsonData = httpData.method;
                try
                {
                    responseCallback.callback(JsonResponseParser.parseNewIndex(jsonData));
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

        get("nf", "/newindex", new String[][]{
                {"Token", AppInfo.userNumber},
                {"Symbol", symbol},
                {"src", source}}, requestCallback, "v2");
    }

    /**
     * Same request as the other sendV2, but src is whatever permission string the caller passes,
     * null included.
     */
    public void sendV2(String symbol, String permisStr, IResponseCallback responseCallback)
    {
        IRequestInfoCallback requestCallback = new IRequestInfoCallback()
        {
            @Override
            public void callback(HttpData httpData)
            {
                String jsonData = httpData.method;
                try
                {
                    responseCallback.callback(JsonResponseParser.parseNewIndex(jsonData));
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

        get("nf", "/newindex", new String[][]{
                {"Token", AppInfo.userNumber},
                {"Symbol", symbol},
                {"src", permisStr}}, requestCallback, "v2");
    }
}
