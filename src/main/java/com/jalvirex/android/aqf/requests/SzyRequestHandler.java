/*
 * Sends quote requests for a stock given by market and code, and hands each result or failure to
 * an ICallBack on the Android main thread by posting through one shared main-looper Handler. Most
 * request methods first resolve the stock's subtype through getSubTypeAccurate. That method serves
 * the subtype from a static cache, or fetches it with a quote detail request via getStockSubType
 * and stores it, and only then is the specific request sent with that subtype. The cache key is
 * the code, a dot and the lower-cased market, and every instance shares the cache. Failures reach
 * the caller as failCallBack with a string code: the library's numeric code as text, the fixed
 * "-999" no-data case, or two empty strings for blank input.
 */
package com.jalvirex.android.aqf.requests;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.drateto.core.AddValueModel;
import com.drateto.core.QuoteItem;
import com.drateto.core.request.AddValueRequest;
import com.drateto.core.request.ChartSubRequest;
import com.drateto.core.request.L2TickDetailRequest;
import com.drateto.core.request.MorePriceRequest;
import com.drateto.core.request.OrderQuantityRequest;
import com.drateto.core.request.QuoteDetailRequest;
import com.drateto.core.request.TickDetailRequest;
import com.drateto.core.response.AddValueResponse;
import com.drateto.core.response.IResponseCallback;
import com.drateto.core.response.QuoteResponse;
import com.drateto.core.response.Response;
import com.jalvirex.android.aqf.interfaces.ICallBack;
import com.jalvirex.android.aqf.interfaces.RxCallback;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.VerifyUtils;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 行情数据请求处理类，结果回调在主线程
 */

class SzyRequestHandler implements SzyRequestCall {
    // key: code.market，value: {subtype, preClosePriceFormatted}
    private static ConcurrentHashMap<String, String[]> subTypeMap = new ConcurrentHashMap<>();
    /**
     * Bound to the main looper, so each posted Runnable runs on the UI thread after the current
     * message finishes. Callers therefore see results on the main thread whatever thread the
     * request library calls back on. Being static, it is one queue for all instances.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Returns the cached {subtype, preClosePriceFormatted} pair at once when present, and a cache
     * hit never calls callBack. On a miss it starts a fetch and still returns the map lookup. The
     * fetch reply is posted to the main looper, so that lookup runs before this call's own result
     * can be stored. A miss therefore normally returns null, and the data arrives later through
     * callBack as the QuoteItem itself, not as the array.
     */
    @Override
    @SuppressLint("CheckResult")
    public String[] checkStockSubType(String market, String code, final ICallBack callBack) {
        // Blank market or code returns null without any callback.
        if ((VerifyUtils.isEmptyStr(market) || VerifyUtils.isEmptyStr(code))) return null;
        // Example: market "SH" and code "600000" give the key "600000.sh". Only the market is
        // lower-cased, so the case of the code still matters.
        final String mkCode = code + "." + market.toLowerCase();
        // containsKey and get are separate steps. Nothing in this class removes entries, so a key
        // seen here is still present for the get.
        if (subTypeMap.containsKey(mkCode)) {
            return subTypeMap.get(mkCode);
        } else {
            // The fetch callback runs on the main thread and fills the cache there, so only later
            // calls find the entry. Two misses for the same key before either reply both send a
            // request, and the second put simply overwrites the first.
            getStockSubType(market, code, new ICallBack() {
                @Override
                public void successCallBack(Object o) {
                    try {
                        // The first quote item is taken to describe the requested stock. An empty
                        // or null list, or a response of another type, throws here and is reported
                        // by the catch as the -999 no-data failure.
                        QuoteItem quoteItem = ((QuoteResponse) o).quoteItems.get(0);
                        String subType = quoteItem.subtype;
                        String preClosePrice = quoteItem.preClosePriceFormatted;
                        // Only a non-empty subtype is cached, so a later call retries the lookup
                        // instead of reusing an empty value. The caller still receives the item
                        // either way.
                        if (!TextUtils.isEmpty(subType)) {
                            subTypeMap.put(mkCode, new String[]{subType, preClosePrice});
                        }
                        callBack.successCallBack(quoteItem);
                    } catch (Exception e) {
                        e.printStackTrace();
                        callBack.failCallBack("-999", " 服务器无数据返回");
                    }
                }

                @Override
                public void failCallBack(String code, String msg) {
                    // Failure codes and messages from the quote request pass through unchanged.
                    callBack.failCallBack(code, msg);
                }
            });
            return subTypeMap.get(mkCode);
        }
    }

    /**
     * On success, reports the {subtype, preClosePriceFormatted} array through callBack on both
     * paths, unlike checkStockSubType. A cache hit calls back synchronously on the caller's
     * thread. A miss calls back later on the main thread, after getStockSubType's post. Every
     * subtype-gated request in this class goes through here, so the first request for a stock
     * costs one extra quote detail round trip and later requests reuse the cache.
     */
    @Override
    public void getSubTypeAccurate(String market, String code, final ICallBack callBack) {
        if (VerifyUtils.isEmptyStr(market) || VerifyUtils.isEmptyStr(code)) {
            callBack.failCallBack("", "");
        } else {
            final String mkCode = code + "." + market.toLowerCase();
            if (subTypeMap.containsKey(mkCode)) {
                if (callBack != null) callBack.successCallBack(subTypeMap.get(mkCode));
            } else {
                getStockSubType(market, code, new ICallBack() {
                    @Override
                    public void successCallBack(Object o) {
                        try {
                            // Same parsing as in checkStockSubType: a missing first item or a
                            // wrong response type ends in the catch and the -999 failure.
                            QuoteItem quoteItem = ((QuoteResponse) o).quoteItems.get(0);
                            String subType = quoteItem.subtype;
                            String preClosePrice = quoteItem.preClosePriceFormatted;
                            if (!TextUtils.isEmpty(subType)) {
                                subTypeMap.put(mkCode, new String[]{subType, preClosePrice});
                            }
                            // After storing, the callback reads back from the map rather than
                            // using the local values, so it gets the same array instance that
                            // later cache hits return. If the subtype was empty, nothing was
                            // stored and the lookup yields null.
                            if (callBack != null) callBack.successCallBack(subTypeMap.get(mkCode));
                        } catch (Exception e) {
                            e.printStackTrace();
                            callBack.failCallBack("-999", " 服务器无数据返回");
                        }
                    }

                    @Override
                    public void failCallBack(String code, String msg) {
                        callBack.failCallBack(code, msg);
                    }
                });
            }
        }
    }

    /**
     * Sends one QuoteDetailRequest for the key and forwards the raw Response, unparsed, to
     * callBack on the main thread. It neither reads nor writes the cache, so every call sends a
     * new request. checkStockSubType and getSubTypeAccurate both rely on it posting to the main
     * looper before they parse the response.
     */
    @Override
    public void getStockSubType(String market, String code, final ICallBack callBack) {
        if (VerifyUtils.isEmptyStr(market) || VerifyUtils.isEmptyStr(code)) {
            callBack.failCallBack("", "");
        } else {
            final String mkCode = code + "." + market.toLowerCase();
            QuoteDetailRequest mQuoteDetailRequest = new QuoteDetailRequest();
            mQuoteDetailRequest.send(mkCode, new IResponseCallback() {
                @Override
                public void callback(Response response) {
                    // Posting makes the delivery run on the main thread whatever thread the
                    // library used for this callback.
                    mHandler.post(() -> {
                        if (callBack != null) {
                            callBack.successCallBack(response);
                        }
                    });
                }

                @Override
                public void exception(int code, String message) {
                    mHandler.post(() -> {
                        if (callBack != null) {
                            // The integer error code becomes text to fit ICallBack's String code,
                            // e.g. 404 becomes "404".
                            callBack.failCallBack("" + code, message);
                        }
                    });
                }
            });
        }
    }

    /**
     * Sends the same request with the same key as getStockSubType and delivers on the main thread
     * in the same way. The caller gets the Response unparsed, and the subtype cache is neither
     * read nor filled.
     */
    @Override
    public void requestTenQuoteDetail(String market, String code, ICallBack callBack) {
        if (VerifyUtils.isEmptyStr(market) || VerifyUtils.isEmptyStr(code)) {
            callBack.failCallBack("", "");
        } else {
            QuoteDetailRequest mQuoteDetailRequest = new QuoteDetailRequest();
            mQuoteDetailRequest.send(code + "." + market.toLowerCase(), new IResponseCallback() {
                @Override
                public void callback(Response response) {
                    mHandler.post(() -> {
                        if (callBack != null) {
                            callBack.successCallBack(response);
                        }
                    });
                }

                @Override
                public void exception(int code, String message) {
                    mHandler.post(() -> {
                        if (callBack != null) {
                            callBack.failCallBack("" + code, message);
                        }
                    });
                }
            });
        }
    }

    /**
     * Works in two stages: the subtype lookup must finish first because TickDetailRequest takes
     * the subtype as an argument. Paging goes out as one comma-joined string, e.g. page "2" and
     * onePageCount "30" become "2,30". Neither value is checked here, and a null would appear as
     * the text "null".
     */
    @Override
    public void requestMinuteTrade(final String market, final String code, String page, String onePageCount, final ICallBack callBack) {
        if (VerifyUtils.isEmptyStr(market) || VerifyUtils.isEmptyStr(code)) {
            callBack.failCallBack("", "");
        } else {
            final String mk = code + "." + market.toLowerCase();
            getSubTypeAccurate(market, code, new ICallBack() {
                @Override
                public void successCallBack(Object o) {
                    // Element 0 of the cached pair is the subtype. Element 1, the formatted
                    // previous close, is not needed for this request.
                    String subType = String.valueOf(((String[]) o)[0]);
                    if (!TextUtils.isEmpty(subType)) {
                        TickDetailRequest mTickDetailRequest = new TickDetailRequest();
                        mTickDetailRequest.send(mk, page + "," + onePageCount, subType, new IResponseCallback() {
                            @Override
                            public void callback(Response response) {
                                mHandler.post(() -> {
                                    if (callBack != null) {
                                        callBack.successCallBack(response);
                                    }
                                });
                            }

                            @Override
                            public void exception(int code, String message) {
                                mHandler.post(() -> {
                                    if (callBack != null) {
                                        callBack.failCallBack("" + code, message);
                                    }
                                });
                            }
                        });
                    } else {
                        // An empty subtype is reported as the -999 no-data failure, posted so that
                        // it too reaches the caller on the main thread.
                        mHandler.post(() -> {
                            if (callBack != null) {
                                callBack.failCallBack("-999", " 服务器无数据返回");
                            }
                        });

                    }
                }

                @Override
                public void failCallBack(String code, String msg) {
                    // A lookup failure that came through getStockSubType is already on the main
                    // thread. Posting again adds one more queue hop but keeps the thread guarantee
                    // for the synchronous paths as well.
                    mHandler.post(() -> {
                        if (callBack != null) {
                            callBack.failCallBack(code, msg);
                        }
                    });
                }
            });
        }
    }

    /**
     * Same two-stage flow as requestMinuteTrade. It sends OrderQuantityRequest the combined key,
     * the lower-cased market alone and the subtype. Example: "SH" and "600000" send "600000.sh"
     * and "sh".
     */
    @Override
    public void requestOrderQuantity(final String market, final String code, final ICallBack callBack) {
        if (VerifyUtils.isEmptyStr(market) || VerifyUtils.isEmptyStr(code)) {
            callBack.failCallBack("", "");
        } else {
            final String mk = code + "." + market.toLowerCase();
            getSubTypeAccurate(market, code, new ICallBack() {
                @Override
                public void successCallBack(Object o) {
                    String subType = String.valueOf(((String[]) o)[0]);
                    if (!TextUtils.isEmpty(subType)) {
                        OrderQuantityRequest mOrderQuantityRequest = new OrderQuantityRequest();
                        mOrderQuantityRequest.send(mk, market.toLowerCase(), subType, new IResponseCallback() {
                            @Override
                            public void callback(Response response) {
                                mHandler.post(() -> {
                                    if (callBack != null) {
                                        callBack.successCallBack(response);
                                    }
                                });
                            }

                            @Override
                            public void exception(int code, String message) {
                                mHandler.post(() -> {
                                    if (callBack != null) {
                                        callBack.failCallBack("" + code, message);
                                    }
                                });
                            }
                        });
                    } else {
                        mHandler.post(() -> {
                            if (callBack != null) {
                                callBack.failCallBack("-999", " 服务器无数据返回");
                            }
                        });
                    }
                }

                @Override
                public void failCallBack(String code, String msg) {
                    mHandler.post(() -> {
                        if (callBack != null) {
                            callBack.failCallBack(code, msg);
                        }
                    });
                }
            });
        }
    }

    /**
     * Same lookup-then-request flow, here with a MorePriceRequest that takes only the key and the
     * subtype. Its Response goes to the caller unparsed, on the main thread.
     */
    @Override
    public void requestSharePriceList(final String market, final String code, final ICallBack callBack) {
        if (VerifyUtils.isEmptyStr(market) || VerifyUtils.isEmptyStr(code)) {
            callBack.failCallBack("", "");
        } else {
            final String mk = code + "." + market.toLowerCase();
            getSubTypeAccurate(market, code, new ICallBack() {
                @Override
                public void successCallBack(Object o) {
                    String subType = String.valueOf(((String[]) o)[0]);
                    if (!TextUtils.isEmpty(subType)) {
                        MorePriceRequest mMorePriceRequest = new MorePriceRequest();
                        mMorePriceRequest.send(mk, subType, new IResponseCallback() {
                            @Override
                            public void callback(Response response) {
                                mHandler.post(() -> {
                                    if (callBack != null) {
                                        callBack.successCallBack(response);
                                    }
                                });
                            }

                            @Override
                            public void exception(int code, String message) {
                                mHandler.post(() -> {
                                    if (callBack != null) {
                                        callBack.failCallBack("" + code, message);
                                    }
                                });
                            }
                        });
                    } else {
                        mHandler.post(() -> {
                            if (callBack != null) {
                                callBack.failCallBack("-999", " 服务器无数据返回");
                            }
                        });
                    }
                }

                @Override
                public void failCallBack(String code, String msg) {
                    mHandler.post(() -> {
                        if (callBack != null) {
                            callBack.failCallBack(code, msg);
                        }
                    });
                }
            });
        }
    }

    @Override
    public void getChartTimeSharingData(@NonNull String[] data, ICallBack callBack) {

    }

    @Override
    public void getKLineData(@Nullable String[] data, ICallBack callBack) {

    }

    @Override
    public void getIndexTimeSharingData(@Nullable String[] data, ICallBack callBack) {

    }

    @Override
    public void requestBSQuoteDetail(String market, String market2, int bsType, ICallBack callBack) {

    }

    @Override
    public void requestOptionalList(@NonNull String[] args, ICallBack callBack) {

    }

    @Override
    public void requestQuoteDetail(String market, String code, ICallBack callBack) {

    }

    @Override
    public void requestPlateQuoteData(String market, ICallBack callBack) {

    }

    @Override
    public void requestLeaderUpData(String market, String code, ICallBack callBack) {

    }

    @Override
    public void requestGGTFlowData(ICallBack callBack) {

    }

    @Override
    public void requestHqListData(String[] args, ICallBack callBack) {

    }

    @Override
    public void requestStockSubNewList(String market, ICallBack callBack) {

    }

    @Override
    public void requestQuoteDetails(String[] args, ICallBack callBack) {

    }

    @Override
    public void requestSearchStocks(String key, int type, ICallBack callBack) {

    }

    @Override
    public void sendRequest(int requestTag, @NonNull Object[] data, RxCallback callback) {

    }

    /**
     * Same lookup-then-request flow, using L2TickDetailRequest. Its paging argument joins three
     * values: pageNo "1", pageSize "50" and sortFiled "t" become "1,50,t". The string is built
     * once before the lookup, and being final lets the nested callbacks capture it.
     */
    @Override
    public void requestDetailedDetailsList(final String market, final String code, final String pageNo, final String pageSize, final String sortFiled, final ICallBack callBack) {
        if (VerifyUtils.isEmptyStr(market) || VerifyUtils.isEmptyStr(code)) {
            callBack.failCallBack("", "");
        } else {
            final String mk = code + "." + market.toLowerCase();
            final String page = pageNo + "," + pageSize + "," + sortFiled;
            getSubTypeAccurate(market, code, new ICallBack() {
                @Override
                public void successCallBack(Object o) {
                    String subType = String.valueOf(((String[]) o)[0]);
                    if (!TextUtils.isEmpty(subType)) {
                        L2TickDetailRequest mL2TickDetailRequest = new L2TickDetailRequest();
                        mL2TickDetailRequest.send(mk, page, subType, new IResponseCallback() {
                            @Override
                            public void callback(Response response) {
                                mHandler.post(() -> {
                                    if (callBack != null) {
                                        callBack.successCallBack(response);
                                    }
                                });
                            }

                            @Override
                            public void exception(int code, String message) {
                                mHandler.post(() -> {
                                    if (callBack != null) {
                                        callBack.failCallBack("" + code, message);
                                    }
                                });
                            }
                        });
                    } else {
                        mHandler.post(() -> {
                            if (callBack != null) {
                                callBack.failCallBack("-999", " 服务器无数据返回");
                            }
                        });
                    }
                }

                @Override
                public void failCallBack(String code, String msg) {
                    mHandler.post(() -> {
                        if (callBack != null) {
                            callBack.failCallBack(code, msg);
                        }
                    });
                }
            });
        }
    }

    @Override
    public void requestSortHltStockList(String market, String code, ICallBack callBack) {

    }

    @Override
    public void requestSortPlateList(String market, String code, ICallBack callBack) {

    }

    @Override
    public void requestSortStockList(String market, String code, int[] firstArgs, int[] secondArgs, ICallBack callBack) {

    }

    @Override
    public void requestStockDetail(String market, String code, final String cache, final ICallBack callBack) {

    }

    @Override
    public void requestStockDetailLv2(String market, String code, final String cache, final ICallBack callBack) {

    }

    /**
     * Checks the QuoteItem instead of separate strings and sends the whole item to ChartSubRequest
     * with a fixed list of field names. The subtype lookup only gates the request: its result is
     * ignored, but a lookup failure stops the chart request and is passed on. Unlike the other
     * methods, callBack is marked non-null and is called without null checks.
     */
    @Override
    public void requestAddValueChartRequest(QuoteItem quoteItem, final String period, final String startIndex, String singeDayUnit, @NonNull final ICallBack callBack) {
        // A null item, or a blank market or symbol, fails at once with two empty strings on the
        // caller's thread.
        if (quoteItem == null || VerifyUtils.isEmptyStr(quoteItem.market) || VerifyUtils.isEmptyStr(quoteItem.symbol)) {
            callBack.failCallBack("", "");
        } else {
            final ChartSubRequest mChartSubRequest = new ChartSubRequest();
            // The code argument is symbol with "." + market removed. String.replace is case-sensitive and
            // removes every occurrence, not only a trailing one. market itself is passed unchanged and is
            // lower-cased only inside getSubTypeAccurate.
            getSubTypeAccurate(quoteItem.market, quoteItem.symbol.replace("." + quoteItem.market, ""), new ICallBack() {
                @Override
                public void successCallBack(Object o) {
                    // startIndex is converted with NumberUtils.parseInt. The requested columns are
                    // fixed to time and the large, big, mid and small money inflow series.
                    mChartSubRequest.send(quoteItem, period, NumberUtils.parseInt(startIndex), -1, "time,largeMoneyInflow,bigMoneyInflow,midMoneyInflow,smallMoneyInflow", new IResponseCallback() {
                        @Override
                        public void callback(Response response) {
                            // A null response is turned into the -999 failure rather than being
                            // delivered as success.
                            if (response != null) {
                                mHandler.post(() -> callBack.successCallBack(response));
                            } else {
                                mHandler.post(() -> callBack.failCallBack("-999", " 服务器无数据返回"));
                            }
                        }

                        @Override
                        public void exception(int code, String message) {
                            // String.valueOf gives the same text as the "" + code used elsewhere.
                            mHandler.post(() -> callBack.failCallBack(String.valueOf(code), message));
                        }
                    });
                }

                @Override
                public void failCallBack(String code, String msg) {
                    // Lookup failures, including the -999 no-data case, are forwarded with their
                    // original code and message.
                    mHandler.post(() -> callBack.failCallBack(code, msg));
                }
            });
        }
    }

    /**
     * Unlike the other subtype-gated requests, it unwraps the response: success delivers only the
     * first AddValueModel of the list, not the Response. The request object is created before the
     * lookup and the lookup callback captures it.
     */
    @Override
    public void requestAddValueRequest(final String market, final String code, final ICallBack callBack) {
        if (VerifyUtils.isEmptyStr(market) || VerifyUtils.isEmptyStr(code)) {
            callBack.failCallBack("", "");
        } else {
            final AddValueRequest addValueRequest = new AddValueRequest();
            final String mk = code + "." + market.toLowerCase();
            getSubTypeAccurate(market, code, new ICallBack() {
                @Override
                public void successCallBack(Object o) {
                    String subType = String.valueOf(((String[]) o)[0]);
                    if (!TextUtils.isEmpty(subType)) {
                        addValueRequest.send(mk, subType, new IResponseCallback() {

                            @Override
                            public void callback(Response response) {
                                // The cast expects an AddValueResponse for this request. A null
                                // response passes the cast and is handled by the check that
                                // follows.
                                AddValueResponse addValueResponse = (AddValueResponse) response;
                                AddValueModel addValueModel = addValueResponse != null && addValueResponse.addValueList != null
                                        && addValueResponse.addValueList.size() > 0 ? addValueResponse.addValueList.get(0) : null;
                                // No response, an empty list or a null first entry is reported as the -999 failure.
                                if (addValueModel != null) {
                                    mHandler.post(() -> {
                                        if (callBack != null) {
                                            callBack.successCallBack(addValueModel);
                                        }
                                    });
                                } else {
                                    mHandler.post(() -> {
                                        if (callBack != null) {
                                            callBack.failCallBack("-999", " 服务器无数据返回");
                                        }
                                    });
                                }
                            }

                            @Override
                            public void exception(int code, String message) {
                                // Library exceptions keep their numeric code, as text, and their
                                // message.
                                mHandler.post(() -> {
                                    if (callBack != null) {
                                        callBack.failCallBack("" + code, message);
                                    }
                                });
                            }
                        });
                    } else {
                        // An empty subtype ends here as the -999 failure without sending the
                        // add-value request.
                        mHandler.post(() -> {
                            if (callBack != null) {
                                callBack.failCallBack("-999", " 服务器无数据返回");
                            }
                        });
                    }
                }

                @Override
                public void failCallBack(String code, String msg) {
                    // Failures from the subtype lookup are re-posted unchanged, so the caller sees
                    // them on the main thread as with every other outcome.
                    mHandler.post(() -> {
                        if (callBack != null) {
                            callBack.failCallBack(code, msg);
                        }
                    });

                }
            });
        }
    }
}
