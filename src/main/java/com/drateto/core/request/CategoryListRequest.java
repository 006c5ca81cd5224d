/*
 * Requests the category list from the "pb" service path /cate with the user token and an optional
 * keyword. The body is parsed by CategoryListParser and passed to the caller's callback; errors go
 * through deliverError or deliverHttpError.
 */
package com.drateto.core.request;

import com.drateto.core.AppInfo;
import com.drateto.core.bean.log.ErrorInfo;
import com.drateto.core.disklrucache.L;
import com.drateto.core.network.HttpData;
import com.drateto.core.network.IRequestInfoCallback;
import com.drateto.core.parser.CategoryListParser;
import com.drateto.core.response.IResponseCallback;

import org.json.JSONException;

public class CategoryListRequest extends Request {

    public void send(String keyword, final IResponseCallback callback) {
        IRequestInfoCallback requestCallback = new IRequestInfoCallback() {
            @Override
            public void callback(HttpData data) {
                try {
                    callback.callback(CategoryListParser.parseCategoryList(data.method));
                } catch (JSONException e) {
                    L.printStackTrace(e);
                    // A body that fails JSON parsing is logged and reported as an HTTP error.
                    deliverHttpError(callback, data);
                }
            }

            @Override
            public void exception(ErrorInfo info) {
                deliverError(callback, info);
            }
        };
        // Only null omits Param; an empty string is still sent as a Param value.
        if (keyword == null) {
            get("pb", "/cate", new String[][]{{"Token", AppInfo.userNumber}}, requestCallback);
        } else {
            get("pb", "/cate", new String[][]{{"Token", AppInfo.userNumber}, {"Param", keyword}}, requestCallback);
        }
    }
}
