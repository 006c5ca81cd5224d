/*
 * Loads marketing items from /service/marketing on the "pb" service and flattens them into one
 * list on a MarketingResponse. The body is read as a "marketing" array whose entries each hold an
 * "items" array, and each item becomes a MarketingItem with type, image, title, click and a file
 * name taken from the image. The Param value is "00706" when loc is null, otherwise "00706_"
 * followed by loc, so loc "home" gives "00706_home". Any exception while parsing is logged and
 * turned into deliverHttpError, while network failures go to deliverError.
 */
package com.drateto.core.request;

import com.drateto.core.AppInfo;
import com.drateto.core.MarketingItem;
import com.drateto.core.bean.log.ErrorInfo;
import com.drateto.core.disklrucache.L;
import com.drateto.core.network.HttpData;
import com.drateto.core.network.IRequestInfoCallback;
import com.drateto.core.response.IResponseCallback;
import com.drateto.core.response.MarketingResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MarketingRequest extends Request
{
    public void send(String loc, final IResponseCallback responseCallback)
    {
        IRequestInfoCallback requestCallback = new IRequestInfoCallback()
        {
            @Override
            public void callback(HttpData httpData)
            {
                // When the body is null or empty the loop is skipped and the caller still gets
                // this response, with marketingItems never assigned by this method.
                MarketingResponse marketingResponse = new MarketingResponse();
                try
                {
                    if (httpData.method != null && httpData.method.length() > 0)
                    {
                        JSONObject jsonObject = new JSONObject(httpData.method);
                        JSONArray jsonArray = jsonObject.optJSONArray("marketing");
                        // One list collects the items of every entry of the outer array.
                        marketingResponse.marketingItems = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++)
                        {
                            JSONObject jsonObj = jsonArray.getJSONObject(i);
                            jsonObj.optString("loc", "");
                            // getJSONArray throws JSONException when an entry has no "items"
                            // array; the catch below then reports an HTTP error for the whole
                            // response and discards items already collected.
                            JSONArray items = jsonObj.getJSONArray("items");
                            for (int j = 0; j < items.length(); j++)
                            {
                                JSONObject itemObj = items.optJSONObject(j);
                                MarketingItem marketingItem = new MarketingItem();
                                // Missing item fields default to empty strings, so the substring
                                // on image below always has a non-null string to work on.
                                marketingItem.type = itemObj.optString("type", "");
                                marketingItem.image = itemObj.optString("image", "");
                                marketingItem.title = itemObj.optString("title", "");
                                marketingItem.click = itemObj.optString("click", "");
                                // file name is the last path segment of the image address
                                marketingItem.imageName = marketingItem.image.substring(marketingItem.image.lastIndexOf("/") + 1);
                                marketingResponse.marketingItems.add(marketingItem);
                            }
                        }
                    }
                    // The callback sits inside the try, so an exception thrown by the caller's
                    // handler is also caught and reported as an HTTP error.
                    responseCallback.callback(marketingResponse);
                }
                catch (Exception e)
                {
                    L.printStackTrace(e);
                    deliverHttpError(responseCallback, httpData);
                }
            }

            @Override
            public void exception(ErrorInfo errorInfo)
            {
                deliverError(responseCallback, errorInfo);
            }
        };
        get("pb", "/service/marketing",
                loc == null ? new String[][]{{"Token", AppInfo.userNumber}, {"Param", "00706"}} :
                        new String[][]{{"Token", AppInfo.userNumber}, {"Param", "00706" + "_" + loc}},
                requestCallback);
    }

}
