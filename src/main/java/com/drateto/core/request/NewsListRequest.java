/*
 * Loads a news list from /fininfolist on the "nf" service. The two typed overloads turn the news
 * type and language into a Param value and parse the body with JsonResponseParser.parseNewsList;
 * the third takes only a symbol and a permission string and parses with JsonParser2.parseResponse
 * instead. When the symbol equals NewsType.CODE_000 the typed overloads leave Symbol out of the
 * request. The overloads that take a permission string send it as src and ask for "v2". Parse
 * failures go to deliverHttpError and transport failures to deliverError.
 */
package com.drateto.core.request;

import com.drateto.core.AppInfo;
import com.drateto.core.bean.log.ErrorInfo;
import com.drateto.core.disklrucache.L;
import com.drateto.core.network.HttpData;
import com.drateto.core.network.IRequestInfoCallback;
import com.drateto.core.parser.JsonParser2;
import com.drateto.core.parser.JsonResponseParser;
import com.drateto.core.response.IResponseCallback;

import org.json.JSONException;

public class NewsListRequest extends F10Request
{
    /**
     * symbol must not be null, because equals is called on it when the parameters are built.
     */
    public void send(String symbol, int type, String lang, final IResponseCallback responseCallback )
    {
        IRequestInfoCallback requestCallback = new IRequestInfoCallback()
        {
            @Override
            public void callback(HttpData httpData)
            {
                String jsonData = httpData.method;
                try
                {
                    responseCallback.callback(JsonResponseParser.parseNewsList(jsonData));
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

        // Maps the type to Param: -1 gives "-1", 6 gives "-1," plus lang (lang "en" gives
        // "-1,en"), 5 gives lang alone, and any other type leaves Param empty.
        String param = "";
        if (type == -1)
        {
            param = "-1";
        }
        else if (type == 6)
        {
            param = "-1," + lang;
        }
        else if (type == 5)
        {
            param = lang;
        }

        get("nf", "/fininfolist",
                symbol.equals(NewsType.CODE_000)?
                        new String[][]{{"Token", AppInfo.userNumber}, {"Param", param}}:
                        new String[][]{{"Token", AppInfo.userNumber}, {"Symbol", symbol}, {"Param", param}},
                requestCallback);
    }

    /**
     * Same request as the first overload, with src added and version "v2"; symbol must not be null
     * here either.
     */
    public void send(String symbol, int type, String lang, String permis, IResponseCallback responseCallback )
    {
        IRequestInfoCallback requestCallback = new IRequestInfoCallback()
        {
            @Override
            public void callback(HttpData httpData)
            {
                String jsonData = httpData.method;
                try
                {
                    responseCallback.callback(JsonResponseParser.parseNewsList(jsonData));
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

        // Same type-to-Param mapping as the first overload, so a change to one should be made to
        // both.
        String param = "";
        if (type == -1)
        {
            param = "-1";
        }
        else if (type == 6)
        {
            param = "-1," + lang;
        }
        else if (type == 5)
        {
            param = lang;
        }

        get("nf", "/fininfolist",
                symbol.equals(NewsType.CODE_000)?
                        new String[][]{{"Token", AppInfo.userNumber}, {"Param", param}, {"src", permis}}:
                        new String[][]{{"Token", AppInfo.userNumber}, {"Symbol", symbol}, {"Param", param}, {"src", permis}},
                requestCallback, "v2");
    }

    /**
     * Sends no Param and always includes Symbol, even for CODE_000, and parses with JsonParser2
     * rather than parseNewsList.
     */
    public void send(String symbol, String permis, IResponseCallback responseCallback)
    {
        IRequestInfoCallback requestCallback = new IRequestInfoCallback()
        {
            @Override
            public void callback(HttpData httpData)
            {
                String jsonData = httpData.method;
                try
                {
                    // Uses the generic parser, so the caller receives whatever
                    // JsonParser2.parseResponse builds rather than a news-list result.
                    responseCallback.callback(JsonParser2.parseResponse(jsonData));
                }
                catch (JSONException ex)
                {
                    L.printStackTrace(ex);
                    // A body that fails to parse is logged and reported with the same httpData.
                    deliverHttpError(responseCallback, httpData);
                }
            }

            @Override
            public void exception(ErrorInfo errorInfo)
            {
                deliverError(responseCallback, errorInfo);
            }
        };

        get("nf", "/fininfolist",
                new String[][]
                {
                        {"Token", AppInfo.userNumber},
                        {"Symbol", symbol},
                        {"src", permis}
                },
                requestCallback, "v2");
    }
}
