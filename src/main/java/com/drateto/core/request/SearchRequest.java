/*
 * Looks up securities by keyword. The lookup runs first in the local SearchCacheDb on a
 * ThreadPoolManager thread and, when that finds nothing, as a GET to the "pb" site's /stocklist
 * path. send and sendV2 validate keyword and limit, drop excluded markets through filterMarkets
 * and turn the optional system list into lookup keys, then searchRemote or searchCached run the
 * local query. requestStockList builds the Token, Symbol and Param headers for the server call;
 * with no listener in download mode, it saves the server's code list into HkCodesRepository
 * instead. The two nested callbacks merge per-market results and template-parsed responses for a
 * listener.
 */
package com.drateto.core.request;

import android.text.TextUtils;

import com.drateto.core.AppInfo;
import com.drateto.core.SearchResultItem;
import com.drateto.core.bean.log.ErrorInfo;
import com.drateto.core.disklrucache.L;
import com.drateto.core.keys.MarketKeys;
import com.drateto.core.model.HkCodesRepository;
import com.drateto.core.model.XmlModel;
import com.drateto.core.network.HttpData;
import com.drateto.core.network.IRequestInfoCallback;
import com.drateto.core.network.ThreadPoolManager;
import com.drateto.core.parser.SearchResultParser;
import com.drateto.core.response.IResponseCallback;
import com.drateto.core.response.IResponseInfoCallback;
import com.drateto.core.response.Response;
import com.drateto.core.response.SearchResponse;
import com.drateto.core.sqlite.SearchCacheDb;
import com.drateto.core.util.CounterUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 查询相关请求
 */
public class SearchRequest extends Request {

    /**
     * Read by MarketResultCallback and MarketTemplateParseCallback through their owner field.
     */
    final String TAG = SearchRequest.class.getSimpleName();

    /**
     * Starts as null. MarketResultCallback calls owner.counter.isDecrementFinished, so it must be set
     * before any such callback runs.
     */
    CounterUtil counter = null;

    private String encodeSymbol(String symbol) {
        // 字符转码
        try {
            // URL-encodes as UTF-8, so "a b" becomes "a+b"; if encoding fails the input comes back
            // unchanged, because symbol is only reassigned on success.
            symbol = URLEncoder.encode(symbol, "utf-8");
        } catch (UnsupportedEncodingException e) {
            L.printStackTrace(e);
        }
        return symbol;
    }

    /**
     * 文件本地化搜索，无结果时请求服务器
     *
     * @param keyword
     * @param symbol
     * @param markets
     * @param listener
     */
    private void searchCached(final String keyword, final String symbol,
                              final HashMap<String, String> markets, final int limit, final String[] types, final IResponseCallback listener) {
        // Runs off the calling thread, so the listener is called on a pool thread, either with the
        // cached hits or later from requestStockList's callback.
        ThreadPoolManager.execute(new Runnable() {
            @Override
            public void run() {
                SearchCacheDb db = new SearchCacheDb();
                SearchResponse response = new SearchResponse();
                response.keyword = keyword;
                // markets maps each system key to its value as split by sendV2; types holds the
                // markets left after filterMarkets.
                response.searchResults = db.queryByMarkets(keyword, markets, limit, types);

                if (response.searchResults != null && response.searchResults.size() != 0) {
                    listener.callback(response);
                } else {
                    // The fallback passes keyword as requestStockList's symbol and the joined
                    // system string as its param, with download mode off.
                    requestStockList(keyword, symbol, false, types, limit, listener);
                }
            }
        });
    }

    /**
     * 本地数据库搜索，无结果时请求服务器
     *
     * @param keyword
     * @param symbol
     * @param names
     * @param codes
     * @param listener
     */
    private void searchRemote(final String keyword, final String symbol, final List<String> names,
                              final List<String> codes, final int limit, final String[] types, final IResponseCallback listener) {
        ThreadPoolManager.execute(new Runnable() {
            @Override
            public void run() {
                SearchCacheDb db = new SearchCacheDb();
                SearchResponse response = new SearchResponse();
                response.keyword = keyword;
                // names and codes come from send; both are null when no systems were given.
                response.searchResults = db.queryByNames(keyword, names, codes, limit, types);

                L.i(TAG, "SearchRequest:run: [tttttttt]= " + response.searchResults);
                // size() on a null list throws here; catching it lets the run go on to the null
                // check below.
                try {
                    L.e("SearchRequest", "runssssssss= " + response.searchResults.size());
                } catch (Exception e) {
                    L.printStackTrace(e);
                }
                if (response.searchResults == null || response.searchResults.size() == 0) {
                    // Example: keyword "abc", systems {"sh600000"} and limit 10 fall back, once
                    // the local query is empty, with Symbol "abc,10" and Param "sh600000".
                    requestStockList(keyword, symbol, false, types, limit, listener);
                } else {
                    listener.callback(response);
                }
            }
        });
    }

    /**
     * 获取列表
     *
     * @param symbol    查询代码
     * @param param     支持参数,逗号分隔
     * @param isDown    是否下载模式
     * @param types     支持证券类别
     * @param listener
     */
    private void requestStockList(final String symbol, final String param, final boolean isDown, final String[] types, final int limit, final IResponseCallback listener) {
        // Three modes: download (no listener and isDown), search without param, and search with
        // param. A call with a listener never downloads, even when isDown is true.
        String[][] params = null;
        IRequestInfoCallback callback = null;
        // 下载模式
        if (listener == null && isDown) {

            // An empty code store clears the stored download time before any download time is read
            // below.
            if (HkCodesRepository.getInstance().countCodes() < 1) {
                XmlModel.getInstance().clearDownloadTime();
            }

            callback = new IRequestInfoCallback() {
                @Override
                public void callback(HttpData httpData) {
                    try {
                        // Header t is passed to saveCodes together with all headers and the parsed
                        // items.
                        String t = httpData.headers.get("t");

                        if (!TextUtils.isEmpty(httpData.method)) {
                            // The body text arrives in httpData.method; an empty body saves
                            // nothing.
                            SearchResponse response = SearchResultParser.parseSearchResults(httpData.method, types);
                            L.i(TAG, "SearchRequest:callback: [tttt]=" + "11111" + " "+t);
                            ArrayList<SearchResultItem> items = response.searchResults;
                            HkCodesRepository.getInstance().saveCodes(httpData.headers, items, SearchResultItem.class, t);
                        }
                        L.i(TAG, "SearchRequest:callback: [tttt]= " + t);
                    } catch (Exception e) {
                        L.printStackTrace(e);
                    }
                }

                // Download failures are dropped and nothing is reported.
                @Override
                public void exception(ErrorInfo errorInfo) {
                }
            };
            L.i(TAG, "SearchRequest:callback: [555555]= " + "begin");

            if (TextUtils.isEmpty(symbol)) {
                //不输入 symbol 全量下载 ，输入code 分类下载
                if (TextUtils.isEmpty(param)) {
                    // With neither symbol nor param, Param is sent only if a full-market time was
                    // stored.
                    String allParam = XmlModel.getInstance().loadDownloadAllMarketTime();
                    if(TextUtils.isEmpty(allParam)) {
                        params = new String[][] {
                                {"Token", AppInfo.userNumber}
                        };
                    } else {
                        params = new String[][] {
                                {"Token", AppInfo.userNumber},
                                {"Param", allParam}
                        };
                    }

                } else {
                    // Each code gets its stored time after an underscore: param "hk,us" with a
                    // time T stored only for hk becomes "hk_T,us".
                    String[] codes = param.split(",");
                    StringBuilder sb = new StringBuilder();

                    for (String code : codes) {
                        String time = XmlModel.getInstance().loadDownloadTime(code);
                        if (TextUtils.isEmpty(time)) {
                            sb.append(code);
                        } else {
                            sb.append(code).append("_").append(time);
                        }
                        sb.append(",");
                    }

                    String allparam = sb.toString();
                    // The loop leaves one trailing comma to strip; only when split yields no
                    // entries, as for param ",", is the builder empty, and then the raw param is
                    // sent.
                    if (allparam.endsWith(",")) {
                        allparam = allparam.substring(0, allparam.length() - 1);
                    } else {
                        allparam = param;
                    }

                    params = new String[][]{
                            {"Token", AppInfo.userNumber},
                            {"Param", allparam}
                    };
                }
            } else {
                //指定code 更新
                params = new String[][]{
                        {"Token", AppInfo.userNumber},
                        {"Symbol", symbol},
                        {"Param", param}
                };
            }
        } else {
            // Outside download mode there is nothing to deliver without a listener, so no request
            // is sent.
            if (listener == null) {
                return;
            } else if (param == null) {

                callback = new IRequestInfoCallback() {
                    @Override
                    public void callback(HttpData httpData) {

                        SearchResponse response = new SearchResponse();
                        response.keyword = symbol;
                        response.searchResults = SearchResultParser.parseSearchResults(httpData.method, types).searchResults;

                        listener.callback(response);
                        // An IndexIResponseCallback also gets the raw body, after the parsed
                        // results.
                        if (listener instanceof IndexIResponseCallback) {
                            ((IndexIResponseCallback) listener).httpData(httpData.method);
                        }
                    }

                    @Override
                    public void exception(ErrorInfo errorInfo) {
                        deliverError(listener, errorInfo);
                    }
                };

                // A null symbol sends only the Token header; otherwise Symbol is the encoded
                // symbol with ",limit" added when limit is positive, e.g. "abc,10".
                if (symbol == null) {
                    params = new String[][]{
                            {"Token", AppInfo.userNumber}
                    };
                } else {
                    String ktemp = encodeSymbol(symbol);
                    if (limit > 0) {
                        ktemp = ktemp + "," + limit;
                    }

                    params = new String[][]{
                            {"Token", AppInfo.userNumber},
                            {"Symbol", ktemp}
                    };
                }


            } else {
                callback = new IRequestInfoCallback() {
                    @Override
                    public void callback(HttpData httpData) {

                        SearchResponse response = new SearchResponse();
                        response.keyword = symbol;
                        response.searchResults = SearchResultParser.parseSearchResults(httpData.method, types).searchResults;

                        listener.callback(response);
                        if (listener instanceof IndexIResponseCallback) {
                            ((IndexIResponseCallback) listener).httpData(httpData.method);
                        }

                    }

                    @Override
                    public void exception(ErrorInfo errorInfo) {
                        deliverError(listener, errorInfo);
                    }
                };

                // With a param, Symbol is always present: a null symbol is sent as "0", or as
                // "0,10" for limit 10.
                String ktemp = "0";
                if (symbol != null) {
                    ktemp = encodeSymbol(symbol);
                }
                if (limit > 0) {
                    ktemp = ktemp + "," + limit;
                }
                params = new String[][]{
                        {"Token", AppInfo.userNumber},
                        {"Symbol", ktemp},
                        {"Param", param}
                };
            }
        }
        get("pb", "/stocklist", params, callback, "v2");
    }

    /**
     * 过滤全部 Market，拼装后的剩余 market
     *
     * @param types 证券名称类别
     */
    private String[] filterMarkets(String[] types) {
        // Keeps MarketKeys.MARKETS minus every entry equal to a non-empty type, so types {"hk"}
        // keeps every market except "hk". Null or empty types return the MARKETS array itself.
        String[] markets = MarketKeys.MARKETS;
        if (types != null && types.length != 0) {
            List<String> list = new ArrayList<>();

            for (String mark : markets) {
                boolean flag = true;
                for (String type : types) {
                    if (!TextUtils.isEmpty(type)) {
                        if (type.equals(mark)) {
                            flag = false;
                        }
                    }
                }

                if (flag) {
                    list.add(mark);
                }
            }

            return list.toArray(new String[list.size()]);
        } else {
            return markets;
        }
    }

    /**
     * 词条下载
     *
     * @param param
     */
    public void dowmLoadCodes(String param) {
        // No listener and isDown true select download mode, so results go only to
        // HkCodesRepository.
        requestStockList(null, param, true, null, 0, null);
    }

    /**
     * 词条下载
     *
     * @param param
     * @param listener
     */
    @Deprecated
    public void dowmLoadCodes(String param, IResponseCallback listener) {
        // With a non-null listener, requestStockList skips download mode and runs a param search
        // with a null symbol, so Symbol is sent as "0".
        requestStockList(null, param, true, null, 0, listener);
    }

    /**
     * 搜索
     *
     * @param keyword
     * @param limit
     * @param listener
     */
    public void send(String keyword, int limit, IResponseCallback listener) {
        send(keyword, null, limit, listener);
    }

    @Deprecated
    public void send(String keyword, String symbol, int limit, boolean isDownloadMode, IResponseCallback listener) {
        if (isDownloadMode) {
            // keyword becomes the request's symbol and symbol its param; with a listener this is a
            // normal search, not a download.
            requestStockList(keyword, symbol, true, null, 0, listener);
        } else {
            if (TextUtils.isEmpty(symbol)) {
                send(keyword, null, limit, listener);
            } else {
                send(keyword, symbol.split(","), limit, listener);
            }
        }
    }

    public void send(String keyword, String[] symbols, int limit, IResponseCallback listener) {
        send(keyword, symbols, limit, null, listener);
    }

    /**
     * @param keyword  关键词
     * @param systems  国安码分拆
     * @param limit    最大返回搜索结果
     * @param types    排除的市场
     * @param listener 回调
     */
    public void send(String keyword, String[] systems, int limit, String[] types, IResponseCallback listener) {
        // The result is the markets to keep, and this is what the search path receives as types.
        String[] filterMarkets = filterMarkets(types);
        L.i(TAG, "SearchRequest:send: [kkkkkk]= " + keyword);
        // limit 0 passes; only negative limits and empty keywords are rejected with -4.
        if (TextUtils.isEmpty(keyword) || limit < 0) {
            if (listener != null)
                exceptionWithCode(listener, -4, "参数有误");
        } else {
            List<String> names = null, codes = null;
            String ktemp = null;
            if (systems != null && systems.length > 0) {
                codes = new ArrayList<>();
                names = new ArrayList<>();

                StringBuilder stringBuilder = new StringBuilder();
                String s = systems[0];

                // Only the first entry decides the mode: if it is word characters ending in
                // digits, every entry must then split into leading letters and digits.
                boolean isAppendNo = Pattern.compile("\\w*[0-9]+$").matcher(s).matches();
                int length = systems.length;
                int lastIndex = length - 1;
                for (int i = 0; i < length; i++) {
                    String k = systems[i];
                    if (isAppendNo) {
                        // Keeps only the digits and the leading letters: "sh600000" gives code
                        // "600000" and name "sh", while "600000" gives an empty name and ends the
                        // search with -4.
                        String code = Pattern.compile("[^0-9]").matcher(k).replaceAll("");
                        String name = k.replaceAll("[^a-zA-Z].*$", "");
                        if (!TextUtils.isEmpty(code)) {
                            codes.add(code);
                        } else {
                            if (listener != null)
                                exceptionWithCode(listener, -4, "参数有误");
                            return;
                        }
                        if (!TextUtils.isEmpty(name)) {
                            names.add(name);
                        } else {
                            if (listener != null)
                                exceptionWithCode(listener, -4, "参数有误");
                            return;
                        }
                    } else {
                        // In the other mode each entry goes to names as given, and codes stays
                        // empty.
                        names.add(k);
                    }
                    if (lastIndex == i) {
                        stringBuilder.append(k);
                    } else {
                        stringBuilder.append(k).append(",");
                    }
                }

                // The comma-joined entries become the symbol string used if the local search falls
                // back to the server.
                ktemp = stringBuilder.toString();
            }
            // names, codes and ktemp stay null when systems is null or empty.
            searchRemote(keyword, ktemp, names, codes, limit, filterMarkets, listener);
        }
    }

    public void sendV2(String keyword, String[] systems, int limit, String[] types, IResponseCallback listener) {
        if (TextUtils.isEmpty(keyword) || limit < 0) {
            if (listener != null) exceptionWithCode(listener, -4, "参数有误");
        } else {
            String[] filters = filterMarkets(types);
            if (systems == null || systems.length <= 0) {
                // Without systems, the name-based local search runs with no names or codes, not
                // the market-based one.
                searchRemote(keyword, null, null, null, limit, filters, listener);
            } else {
                HashMap<String, String> params = new HashMap<>();

                StringBuilder stringBuilder = new StringBuilder();
                int length = systems.length;
                int lastIndex = length - 1;
                String s;
                for (int i = 0; i < length; i++) {
                    s = systems[i];
                    // "key_value" maps key to value, a bare "key" maps to an empty string, and a
                    // repeated key keeps its last value; {"hk_5","us"} gives hk to "5", us to ""
                    // and the joined string "hk_5,us".
                    String[] sa = s.split("_");
                    if (sa != null && sa.length > 0) {
                        if (sa.length > 1) {
                            params.put(sa[0], sa[1]);
                        } else {
                            params.put(sa[0], "");
                        }
                    }
                    if (lastIndex == i) {
                        stringBuilder.append(s);
                    } else {
                        stringBuilder.append(s).append(",");
                    }
                }

                searchCached(keyword, stringBuilder.toString(), params, limit, filters, listener);
            }
        }
    }

    /**
     * Adds one market's results into a shared SearchResponse, whose result must already hold a
     * list; the merged list is saved and delivered once owner.counter.isDecrementFinished returns
     * true.
     */
    static class MarketResultCallback extends IResponseInfoCallback {
        SearchResponse result;
        SearchRequest owner;
        String market;
        IResponseInfoCallback listener;

        @Override
        public void callback(Response response) {
            // A null response adds nothing but still reaches the counter check below.
            if (response != null)
                result.searchResults.addAll(((SearchResponse) response).searchResults);
            L.i(owner.TAG, "market: " + market + "---" + "success");

            if (owner.counter.isDecrementFinished()) {
                // The merged list is saved with null headers and a one-element array holding an
                // empty string.
                HkCodesRepository.getInstance().saveCodes(null, result.searchResults, SearchResultItem.class, new String[]{""});
                L.i(owner.TAG, "database save success......");
                if (listener != null) {
                    listener.callback(result);
                }
            }
        }

        @Override
        public void exception(ErrorInfo errorInfo) {
            // A failed market goes through the same counter check as a successful one, so the
            // merged result can still be delivered, reaching the listener before this market's
            // error.
            if (owner.counter.isDecrementFinished()) {
                HkCodesRepository.getInstance().saveCodes(null, result.searchResults, SearchResultItem.class, new String[]{""});
                L.i(owner.TAG, "database save success......");
                if (listener != null) {
                    listener.callback(result);
                }
            }

            if (listener != null) {
                // The error is tagged with this market before it is passed on.
                errorInfo.setMarket(market);
                listener.exception(errorInfo);
            }
            L.i(owner.TAG, "market: " + market + "---" + errorInfo.toString());
        }
    }

    /**
     * Parses one market's response with the given templates and hands it to the listener.
     */
    static class MarketTemplateParseCallback extends IRequestInfoCallback {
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
                    // An empty body skips parsing, so the listener gets a null response.
                    response = SearchResultParser.searchWithTemplates(templates, data.method, null, market);
                }

                if (listener != null) {
                    // Set before the call so that an exception thrown inside listener.callback
                    // does not lead to a second, null delivery in the catch.
                    delivered = true;
                    listener.callback(response);
                }

                L.i(owner.TAG, "SearchRequest:callback: [tttt]= " + "");
            } catch (Exception e) {
                L.printStackTrace(e);
                if (!delivered && listener != null) {
                    listener.callback(null);
                }
            }
        }

        @Override
        public void exception(ErrorInfo errorInfo) {
            // Errors pass through unchanged, without the market tag that MarketResultCallback
            // adds.
            if (listener != null) {
                listener.exception(errorInfo);
            }
        }
    }
}
