package com.drateto.core.request;

import android.text.TextUtils;

import com.drateto.core.bean.log.ErrorInfo;
import com.drateto.core.disklrucache.L;
import com.drateto.core.network.HttpData;
import com.drateto.core.network.IRequestInfoCallback;
import com.drateto.core.parser.SearchResultParser;
import com.drateto.core.response.IResponseInfoCallback;
import com.drateto.core.response.SearchResponse;

/**
 * Parses one market's HTTP body with the given templates. An empty body delivers a null response
 * to the listener.
 */
class SearchRequest$2 extends IRequestInfoCallback {
    String[] templates;
    String market;
    IResponseInfoCallback listener;
    SearchRequest owner;

    @Override
    public void callback(HttpData data) {
        // Exceptions from parsing or from the listener are only logged. listener.exception is
        // never called for them; a parse failure delivers a null response to the listener.
        boolean delivered = false;
        try {
            SearchResponse response = null;
            if (!TextUtils.isEmpty(data.method)) {
                response = SearchResultParser.searchWithTemplates(templates, data.method, null, market);
            }

            if (listener != null) {
                delivered = true;
                listener.callback(response);
            }

            L.i(owner.tag5, "SearchRequest:callback: [tttt]= " + "");
        } catch (Exception e) {
            L.printStackTrace(e);
            if (!delivered && listener != null) {
                listener.callback(null);
            }
        }
    }

    @Override
    public void exception(ErrorInfo errorInfo) {
        if (listener != null) {
            listener.exception(errorInfo);
        }
    }
}
