package com.drateto.core.request;

import com.drateto.core.SearchResultItem;
import com.drateto.core.bean.log.ErrorInfo;
import com.drateto.core.disklrucache.L;
import com.drateto.core.model.HkCodesRepository;
import com.drateto.core.response.IResponseInfoCallback;
import com.drateto.core.response.Response;
import com.drateto.core.response.SearchResponse;

/**
 * One per-market part of a multi-market search. Results are merged into result, and whichever call
 * finds the shared counter finished saves all results and delivers result. result and its
 * searchResults must be non-null.
 */
class SearchRequest$1 extends IResponseInfoCallback {
    SearchResponse result;
    SearchRequest owner;
    String market;
    IResponseInfoCallback listener;

    @Override
    public void callback(Response response) {
        // A null response adds nothing but still counts toward completion.
        if (response != null)
            result.searchResults.addAll(((SearchResponse) response).searchResults);
        L.i(owner.tag5, "market: " + market + "---" + "success");

        if (owner.counter.isDecrementFinished()) {
            HkCodesRepository.getInstance().saveCodes(null, result.searchResults, SearchResultItem.class, new String[]{""});
            L.i(owner.tag5, "database save success......");
            if (listener != null) {
                listener.callback(result);
            }
        }
    }

    @Override
    public void exception(ErrorInfo errorInfo) {
        // A failing market also counts. When it is the last one, the listener gets the merged
        // result first and then this error.
        if (owner.counter.isDecrementFinished()) {
            HkCodesRepository.getInstance().saveCodes(null, result.searchResults, SearchResultItem.class, new String[]{""});
            L.i(owner.tag5, "database save success......");
            if (listener != null) {
                listener.callback(result);
            }
        }

        if (listener != null) {
            // Marks the error with its market so the listener can tell which part failed.
            errorInfo.setMarket(market);
            listener.exception(errorInfo);
        }
        L.i(owner.tag5, "market: " + market + "---" + errorInfo.toString());
    }
}
