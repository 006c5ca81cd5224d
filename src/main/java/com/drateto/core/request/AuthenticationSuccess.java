/*
 * Runs the follow-up loads after authentication: broker participant data and index stock names,
 * plus an HKTCodes request on every call. checkAuthentication fetches fresh data over the network
 * when XmlModel's token status flag is set. Otherwise it uses the content cached in XmlModel and
 * falls back to a request when that cache is empty. Index names fill the shared
 * NetworkManager.tcpIndexStocks map and participant data goes to HKParticipantHolder. Failures are
 * only logged.
 */
package com.drateto.core.request;

import android.text.TextUtils;

import com.drateto.core.HKParticipantHolder;
import com.drateto.core.SearchResultItem;
import com.drateto.core.disklrucache.L;
import com.drateto.core.model.XmlModel;
import com.drateto.core.network.NetworkManager;
import com.drateto.core.parser.HkParticipantParser;
import com.drateto.core.parser.SearchResultParser;
import com.drateto.core.response.HKParticipantResponse;
import com.drateto.core.response.IResponseCallback;
import com.drateto.core.response.Response;
import com.drateto.core.response.SearchResponse;

import java.util.ArrayList;
import java.util.Iterator;

class AuthenticationSuccess {

    private final String logTag = AuthenticationSuccess.class.getSimpleName();


    /**
     * Adds each result's stock ID and name to the shared tcpIndexStocks map; a null list adds
     * nothing.
     */
    private void cacheSearchResults(ArrayList<SearchResultItem> results) {
        if (results != null) {
            SearchResultItem item;
            Iterator<SearchResultItem> iterator = results.iterator();
            while (iterator.hasNext()) {
                item = iterator.next();
                NetworkManager.tcpIndexStocks.put(item.getStockID(), item.getName());
            }
        }
    }

    private void loadIndexData() {
        try {
            String indexContent = XmlModel.getInstance().getIndexData();
            if (TextUtils.isEmpty(indexContent)) {
                requestIndexData();
            } else if (NetworkManager.tcpIndexStocks.isEmpty()) {
                // Cached index content is parsed only while the shared map is still empty, so
                // repeated calls do not re-parse it.
                SearchResponse mo = SearchResultParser.parseSearchResults(indexContent, null);
                cacheSearchResults(mo.searchResults);
            }
        } catch (Exception e) {
            L.printStackTrace(e);
        }
    }

    private void loadHkParticipant() {
        try {
            String hkParticipantContent = XmlModel.getInstance().getAllHkParticipant();
            if (TextUtils.isEmpty(hkParticipantContent)) {
                requestHkParticipant();
            } else {
                HKParticipantHolder.setResponse(HkParticipantParser.parseHkParticipant(hkParticipantContent));
            }
        } catch (Exception e) {
            L.printStackTrace(e);
        }
    }

    private void requestHkParticipant() {
        HKParticipantRequest request = new HKParticipantRequest();
        request.send(new IResponseCallback() {
            @Override
            public void callback(Response response) {
                try {
                    // The cast is inside the try, so a response of another type is logged rather
                    // than thrown.
                    HKParticipantHolder.setResponse((HKParticipantResponse) response);
                } catch (Exception e) {
                    L.printStackTrace(e);
                }
            }

            @Override
            public void exception(int code, String message) {
                L.i("getHkParticipant", "注册时获取经济席位失败---code：" + code + ";message:" + message);
            }
        });
    }

    private void requestIndexData() {
        SearchRequest indexRequest = new SearchRequest();
        indexRequest.send(null, "SH1400", 0, true, new IndexIResponseCallback() {
            @Override
            public void callback(Response response) {
                SearchResponse mo = (SearchResponse) response;
                cacheSearchResults(mo.searchResults);
            }

            @Override
            public void exception(int code, String message) {
                L.i(logTag, "RegisterRequest: 注册时获取上海指数商品失败---code：" + code + ";message:" + message);
            }

            // The raw body is stored in XmlModel so a later loadIndexData can parse it instead of
            // requesting again.
            @Override
            public void httpData(String method) {
                if (!TextUtils.isEmpty(method)) {
                    XmlModel.getInstance().putIndexData(method);
                }
            }
        });
    }

    /**
     * 根据token状态重新请求或从缓存加载经纪席位与指数数据，并请求HKTCodes
     */
    protected void checkAuthentication() {
        if (XmlModel.getInstance().getTokenStatus()) {
            // The flag is cleared before requesting, so only the first check after it is set
            // forces fresh downloads.
            XmlModel.getInstance().putTokenStatus(false);
            requestHkParticipant();
            requestIndexData();
        } else {
            loadHkParticipant();
            loadIndexData();
        }

        // HKTCodes are requested on both paths.
        HKTCodesRequest hkTCodesRequest = new HKTCodesRequest();
        hkTCodesRequest.send();
    }

}
