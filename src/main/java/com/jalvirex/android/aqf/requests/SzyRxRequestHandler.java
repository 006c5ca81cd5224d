/*
 * Routes numbered quote requests to per-feature methods that send request objects from the
 * com.drateto.core library and turn the library callbacks into ICallBack success or failure calls.
 * sendRequest is the RxCallback entry point: it unpacks the Object[] parameters for each request
 * type, calls one method, and turns ICallBack failures into ResponseException errors. Many
 * requests key the stock as the code, a dot and the lower-cased market. Several need a stock
 * subtype first, which getSubTypeAccurate and checkStockSubType take from the static subTypeMap or
 * fetch through getStockSubType, caching a {subtype, preClosePriceFormatted} pair for later calls.
 * Most failures found locally report code "-999" with one fixed message.
 */
package com.jalvirex.android.aqf.requests;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.drateto.core.QuoteItem;
import com.drateto.core.bean.DRQuoteItem;
import com.drateto.core.bean.log.ErrorInfo;
import com.drateto.core.request.AddValueRequest;
import com.drateto.core.request.BanKuaiQuoteRequest;
import com.drateto.core.request.BankuaisortingRequest;
import com.drateto.core.request.CateSortingRequest;
import com.drateto.core.request.ChartRequestV2;
import com.drateto.core.request.ChartSubRequest;
import com.drateto.core.request.DRQuoteListRequest;
import com.drateto.core.request.HKMarInfoRequest;
import com.drateto.core.request.L2TickDetailRequest;
import com.drateto.core.request.L2TickRequestV2;
import com.drateto.core.request.MorePriceRequest;
import com.drateto.core.request.OHLCRequestV3;
import com.drateto.core.request.OrderQuantityRequest;
import com.drateto.core.request.QuoteDetailRequest;
import com.drateto.core.request.QuoteRequest;
import com.drateto.core.request.SearchRequest;
import com.drateto.core.request.SubNewStockRankingRequest;
import com.drateto.core.request.TickDetailRequest;
import com.drateto.core.request.TickRequest;
import com.drateto.core.response.Bankuaisorting;
import com.drateto.core.response.BankuaisortingResponse;
import com.drateto.core.response.CateSortingResponse;
import com.drateto.core.response.ChartResponse;
import com.drateto.core.response.DRQuoteListResponse;
import com.drateto.core.response.HKMarInfoResponse;
import com.drateto.core.response.IResponseCallback;
import com.drateto.core.response.IResponseInfoCallback;
import com.drateto.core.response.L2TickResponseV2;
import com.drateto.core.response.OHLCResponse;
import com.drateto.core.response.QuoteResponse;
import com.drateto.core.response.Response;
import com.drateto.core.response.SearchResponse;
import com.drateto.core.response.SubNewStockRankingResponse;
import com.drateto.core.response.TickResponse;
import com.jalvirex.android.aqf.bean.SzyDealDetailsBean;
import com.jalvirex.android.aqf.exceptions.ResponseException;
import com.jalvirex.android.aqf.interfaces.ICallBack;
import com.jalvirex.android.aqf.interfaces.RxCallback;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.StringUtils;
import com.jalvirex.android.aqf.utils.VerifyUtils;
import com.jalvirex.android.aqf.utils.gson.ObjectUtil;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A process-wide singleton with no instance fields. Calls share only the static subTypeMap cache;
 * all other state lives in the anonymous callbacks each call creates.
 */
public class SzyRxRequestHandler implements SzyRequestCall {

    /**
     * Lazily created instance. volatile makes sure another thread sees this reference only after
     * construction has finished, which double-checked locking in getInstance needs.
     */
    private static volatile SzyRxRequestHandler requestHandler = null;

    /**
     * Private, so getInstance is the only way to get an instance.
     */
    private SzyRxRequestHandler() {
    }

    public static SzyRxRequestHandler getInstance() {
        // The unlocked first check lets calls made after creation return without taking the class
        // lock.
        if (requestHandler == null) {
            synchronized (SzyRxRequestHandler.class) {
                // The second check, inside the lock, stops two threads that both passed the first
                // check from each creating an instance.
                if (requestHandler == null) {
                    requestHandler = new SzyRxRequestHandler();
                }
            }
        }
        return requestHandler;
    }

    /**
     * 缓存股票小类型数组（key:code,value:subtype数组）
     */
    private static ConcurrentHashMap<String, String[]> subTypeMap = new ConcurrentHashMap<String, String[]>();


    /**
     * Each case reads reqParam by position, converts or casts the elements its target method
     * needs, and wraps that method's ICallBack. Success hands the result to callBack.success, and
     * failure becomes callBack.error with a ResponseException built from the same code and
     * message. A missing element throws ArrayIndexOutOfBoundsException, and a cast element of the
     * wrong type throws ClassCastException, before any request is sent.
     */
    @Override
    public void sendRequest(int reqType, @NonNull final Object[] reqParam, final RxCallback<Object> callBack) {
        // The mapping from request type number to method exists only in this switch. A new request
        // type needs both a case here and a matching method.
        switch (reqType) {
            case 2000:
                // reqParam[0] is read as the market and reqParam[1] as the code. Calling toString
                // on a null element throws NullPointerException.
                getStockSubType(reqParam[0].toString(), reqParam[1].toString(), new ICallBack() {
                    @Override
                    public void successCallBack(Object resultObject) {
                        // The cast holds because getStockSubType passes on the library Response
                        // unchanged. A result of any other type would throw ClassCastException
                        // here.
                        callBack.success(((Response) resultObject));
                    }

                    @Override
                    public void failCallBack(String errorCode, String failMsg) {
                        callBack.error(new ResponseException(errorCode, failMsg));
                    }
                });
                break;
            case 2001:
                // Same two positional parameters as 2000, but requestTenQuoteDetail sends the
                // quote detail request with the extra argument 10.
                requestTenQuoteDetail(reqParam[0].toString(), reqParam[1].toString(), new ICallBack() {
                    @Override
                    public void successCallBack(Object resultObject) {
                        callBack.success(((Response) resultObject));
                    }

                    @Override
                    public void failCallBack(String errorCode, String failMsg) {
                        callBack.error(new ResponseException(errorCode, failMsg));
                    }
                });
                break;
            case 2002:
                // Takes four parameters: market, code, page and onePageCount. requestMinuteTrade
                // joins the last two as "page,onePageCount".
                requestMinuteTrade(reqParam[0].toString(),
                        reqParam[1].toString(),
                        reqParam[2].toString(),
                        reqParam[3].toString(), new ICallBack() {
                    @Override
                    public void successCallBack(Object resultObject) {
                        callBack.success(((Response) resultObject));
                    }

                    @Override
                    public void failCallBack(String errorCode, String failMsg) {
                        callBack.error(new ResponseException(errorCode, failMsg));
                    }
                });
                break;
            case 2003:
                // Takes market and then code. requestOrderQuantity sends its request only after
                // the subtype lookup succeeds.
                requestOrderQuantity(reqParam[0].toString(),
                        reqParam[1].toString(), new ICallBack() {
                    @Override
                    public void successCallBack(Object resultObject) {
                        callBack.success(((Response) resultObject));
                    }

                    @Override
                    public void failCallBack(String errorCode, String failMsg) {
                        callBack.error(new ResponseException(errorCode, failMsg));
                    }
                });
                break;
            case 2004:
                // Same market and code layout. The result comes from MorePriceRequest after the
                // subtype lookup.
                requestSharePriceList(reqParam[0].toString(),
                        reqParam[1].toString(), new ICallBack() {
                    @Override
                    public void successCallBack(Object resultObject) {
                        callBack.success(((Response) resultObject));
                    }

                    @Override
                    public void failCallBack(String errorCode, String failMsg) {
                        callBack.error(new ResponseException(errorCode, failMsg));
                    }
                });
                break;
            case 2005:
                // Takes five parameters: market, code, pageNo, pageSize and sortField.
                // requestDetailedDetailsList joins the last three into one comma string.
                requestDetailedDetailsList(reqParam[0].toString(),
                        reqParam[1].toString(),
                        reqParam[2].toString(),
                        reqParam[3].toString(),
                        reqParam[4].toString(), new ICallBack() {
                    @Override
                    public void successCallBack(Object resultObject) {
                        callBack.success(((Response) resultObject));
                    }

                    @Override
                    public void failCallBack(String errorCode, String failMsg) {
                        callBack.error(new ResponseException(errorCode, failMsg));
                    }
                });
                break;
            case 2006:
                // Takes market and code. AddValueRequest is sent after the subtype lookup.
                requestAddValueRequest(reqParam[0].toString(), reqParam[1].toString(), new ICallBack() {
                    @Override
                    public void successCallBack(Object resultObject) {
                        callBack.success(((Response) resultObject));
                    }

                    @Override
                    public void failCallBack(String errorCode, String failMsg) {
                        callBack.error(new ResponseException(errorCode, failMsg));
                    }
                });
                break;
            case 2007:
                // reqParam[0] must be a QuoteItem. The next three are chartType, startIndex and
                // kind, each turned into text with toString.
                requestAddValueChartRequest(((QuoteItem) reqParam[0]), reqParam[1].toString(), reqParam[2].toString(), reqParam[3].toString(), new ICallBack() {
                    @Override
                    public void successCallBack(Object resultObject) {
                        callBack.success(((Response) resultObject));
                    }

                    @Override
                    public void failCallBack(String errorCode, String failMsg) {
                        callBack.error(new ResponseException(errorCode, failMsg));
                    }
                });
                break;
            case 2008:
                // The whole reqParam array is cast, not one element. This succeeds only when the
                // caller created a String[], because casting an Object[] to String[] checks the
                // array's runtime type. An Object[] that merely holds strings throws
                // ClassCastException here.
                requestOptionalList((String[]) reqParam, new ICallBack() {
                    @Override
                    public void successCallBack(Object resultObject) {
                        callBack.success(((Response) resultObject));
                    }

                    @Override
                    public void failCallBack(String errorCode, String failMsg) {
                        callBack.error(new ResponseException(errorCode, failMsg));
                    }
                });
                break;
            case 2009:
                // Same whole-array cast as 2008. The first two entries form the key and the third
                // is the date.
                getChartTimeSharingData((String[]) reqParam, new ICallBack() {
                    @Override
                    public void successCallBack(Object resultObject) {
                        callBack.success(((ChartResponse) resultObject));
                    }

                    @Override
                    public void failCallBack(String errorCode, String failMsg) {
                        callBack.error(new ResponseException(errorCode, failMsg));
                    }
                });
                break;
            case 2010:
                // Another whole-array cast. getKLineData reads five entries from it.
                getKLineData((String[]) reqParam, new ICallBack() {
                    @Override
                    public void successCallBack(Object resultObject) {
                        callBack.success(((OHLCResponse) resultObject));
                    }

                    @Override
                    public void failCallBack(String errorCode, String failMsg) {
                        callBack.error(new ResponseException(errorCode, failMsg));
                    }
                });
                break;
            case 2011:
                // Same layout and the same ChartRequestV2 call as 2009. getIndexTimeSharingData
                // adds one extra emptiness check.
                getIndexTimeSharingData((String[]) reqParam, new ICallBack() {
                    @Override
                    public void successCallBack(Object resultObject) {
                        callBack.success(((ChartResponse) resultObject));
                    }

                    @Override
                    public void failCallBack(String errorCode, String failMsg) {
                        callBack.error(new ResponseException(errorCode, failMsg));
                    }
                });
                break;
            case 2012:
                // reqParam[2] must be an Integer. It is unboxed to int, so a null element throws
                // NullPointerException.
                requestBSQuoteDetail(reqParam[0].toString(), reqParam[1].toString(), (Integer) reqParam[2], new ICallBack() {
                    @Override
                    public void successCallBack(Object resultObject) {
                        callBack.success(((QuoteResponse) resultObject));
                    }

                    @Override
                    public void failCallBack(String errorCode, String failMsg) {
                        callBack.error(new ResponseException(errorCode, failMsg));
                    }
                });
                break;
            case 2013:
                // Same quote detail request as 2012, but without a level argument.
                requestQuoteDetail(reqParam[0].toString(), reqParam[1].toString(), new ICallBack() {
                    @Override
                    public void successCallBack(Object resultObject) {
                        callBack.success(((QuoteResponse) resultObject));
                    }

                    @Override
                    public void failCallBack(String errorCode, String failMsg) {
                        callBack.error(new ResponseException(errorCode, failMsg));
                    }
                });
                break;
            case 2014:
                // Only reqParam[0] is cast here, so the caller wraps a String[] of symbols inside
                // the outer array. Case 2008, by contrast, casts reqParam itself.
                requestQuoteDetails((String[]) reqParam[0], new ICallBack() {
                    @Override
                    public void successCallBack(Object resultObject) {
                        callBack.success(((QuoteResponse) resultObject));
                    }

                    @Override
                    public void failCallBack(String errorCode, String failMsg) {
                        callBack.error(new ResponseException(errorCode, failMsg));
                    }
                });
                break;
            case 2039:
                // reqParam[0] is one string, passed unchanged to BanKuaiQuoteRequest.
                requestPlateQuoteData(((String) reqParam[0]), new ICallBack() {
                    @Override
                    public void successCallBack(Object resultObject) {
                        callBack.success(((BankuaisortingResponse) resultObject));
                    }

                    @Override
                    public void failCallBack(String errorCode, String failMsg) {
                        callBack.error(new ResponseException(errorCode, failMsg));
                    }
                });
                break;
            case 2041:
                // reqParam[1] must be an Integer limit. A limit of 0 or below fails with -999
                // inside requestSearchStocks.
                requestSearchStocks((String) reqParam[0], (Integer) reqParam[1], new ICallBack() {
                    @Override
                    public void successCallBack(Object resultObject) {
                        callBack.success(((SearchResponse) resultObject));
                    }

                    @Override
                    public void failCallBack(String errorCode, String failMsg) {
                        callBack.error(new ResponseException(errorCode, failMsg));
                    }
                });
                break;
            case 2042:
                // Takes market, stockCode and page. Success delivers a SzyDealDetailsBean built
                // from the tick response and the cached price, not a library Response.
                requestStockDetail((String) reqParam[0], (String) reqParam[1], (String) reqParam[2], new ICallBack() {
                    @Override
                    public void successCallBack(Object resultObject) {
                        callBack.success(((SzyDealDetailsBean) resultObject));
                    }

                    @Override
                    public void failCallBack(String errorCode, String failMsg) {
                        callBack.error(new ResponseException(errorCode, failMsg));
                    }
                });
                break;
            case 2043:
                // Same three strings as 2042, but requestStockDetailLv2 skips the subtype lookup.
                requestStockDetailLv2((String) reqParam[0], (String) reqParam[1], (String) reqParam[2], new ICallBack() {
                    @Override
                    public void successCallBack(Object resultObject) {
                        callBack.success(((L2TickResponseV2) resultObject));
                    }

                    @Override
                    public void failCallBack(String errorCode, String failMsg) {
                        callBack.error(new ResponseException(errorCode, failMsg));
                    }
                });
                break;
            case 2044:
                // The only case with no cast on success, so whatever requestStockSubNewList
                // reports is passed on as it is.
                requestStockSubNewList(((String) reqParam[0]), new ICallBack() {
                    @Override
                    public void successCallBack(Object resultObject) {
                        callBack.success((resultObject));
                    }

                    @Override
                    public void failCallBack(String errorCode, String failMsg) {
                        callBack.error(new ResponseException(errorCode, failMsg));
                    }
                });
                break;
            // All these types share one handler. reqParam[0] and [1] are strings and reqParam[2]
            // and [3] are int arrays, all passed unchanged to CateSortingRequest. The request type
            // is not passed on, so these cases differ only in what callers put into reqParam.
            case 20:
            case 1001:
            case 2018:
            case 2019:
            case 2021:
            case 2022:
            case 2023:
            case 2024:
            case 2025:
            case 2026:
            case 2029:
            case 2030:
            case 2031:
            case 2032:
            case 2033:
            case 2034:
            case 2035:
            case 2036:
            case 2037:
            case 2038:
                requestSortStockList(((String) reqParam[0]), (String) reqParam[1], ((int[]) reqParam[2]), ((int[]) reqParam[3]), new ICallBack() {
                    @Override
                    public void successCallBack(Object resultObject) {
                        callBack.success(((Response) resultObject));
                    }

                    @Override
                    public void failCallBack(String errorCode, String failMsg) {
                        callBack.error(new ResponseException(errorCode, failMsg));
                    }
                });
                break;
            case 1002:
                // Two strings go to DRQuoteListRequest. An empty quoteItems list is reported as
                // -999.
                requestSortHltStockList(((String) reqParam[0]), (String) reqParam[1], new ICallBack() {
                    @Override
                    public void successCallBack(Object resultObject) {
                        callBack.success(((Response) resultObject));
                    }

                    @Override
                    public void failCallBack(String errorCode, String failMsg) {
                        callBack.error(new ResponseException(errorCode, failMsg));
                    }
                });
                break;
            case 2015:
            case 2027:
                // reqParam[0] is a String[] of symbols. A result whose quoteItems is null fails,
                // but an empty list succeeds.
                requestHqListData((String[]) reqParam[0], new ICallBack() {
                    @Override
                    public void successCallBack(Object resultObject) {
                        callBack.success(((Response) resultObject));
                    }

                    @Override
                    public void failCallBack(String errorCode, String failMsg) {
                        callBack.error(new ResponseException(errorCode, failMsg));
                    }
                });
                break;
            case 2016:
            case 2017:
            case 2028:
                // Two strings go to BankuaisortingRequest, the same request that 1003 uses through
                // requestSortPlateList.
                requestLeaderUpData((String) reqParam[0], (String) reqParam[1], new ICallBack() {
                    @Override
                    public void successCallBack(Object resultObject) {
                        callBack.success(((Response) resultObject));
                    }

                    @Override
                    public void failCallBack(String errorCode, String failMsg) {
                        callBack.error(new ResponseException(errorCode, failMsg));
                    }
                });
                break;
            case 1003:
                // Same BankuaisortingRequest call as the 2016 group, with the same empty-list
                // rule.
                requestSortPlateList(((String) reqParam[0]), (String) reqParam[1], new ICallBack() {
                    @Override
                    public void successCallBack(Object resultObject) {
                        callBack.success(((Response) resultObject));
                    }

                    @Override
                    public void failCallBack(String errorCode, String failMsg) {
                        callBack.error(new ResponseException(errorCode, failMsg));
                    }
                });
                break;
            case 2040:
                // reqParam is not read here, so its contents do not matter for this type.
                requestGGTFlowData(new ICallBack() {
                    @Override
                    public void successCallBack(Object resultObject) {
                        callBack.success(((Response) resultObject));
                    }

                    @Override
                    public void failCallBack(String errorCode, String failMsg) {
                        callBack.error(new ResponseException(errorCode, failMsg));
                    }
                });
                break;
            // Unknown types do nothing: no request is sent and callBack is never called, so a
            // caller waiting on it gets no result.
            default:
                break;
        }
    }

    /**
     * 同步获取股票小类型，缓存中没有时发起请求
     */
    @Override
    @SuppressLint("CheckResult")
    public String[] checkStockSubType(final String market, String code, final ICallBack callBack) {
        // Empty market or code returns null and sends nothing; callBack is not invoked.
        if (TextUtils.isEmpty(market) || TextUtils.isEmpty(code)) {
            return null;
        }
        // Cache key is code, a dot, then the lower-cased market; code keeps its case. Example:
        // market "AbC" and code "X" give "X.abc". Every reader of subTypeMap must build the key
        // the same way.
        final String mkCode = code + "." + market.toLowerCase();
        //若缓存中存在
        if (subTypeMap.containsKey(mkCode)) {
            // On a cache hit the pair is returned at once and callBack is not called. Callers must
            // therefore read the return value in this case.
            return subTypeMap.get(mkCode);
        } else {
            //net
            getStockSubType(market, code, new ICallBack() {

                // On a miss this callback runs when the QuoteDetailRequest answers, which may be
                // after this method has already returned.
                @Override
                public void successCallBack(Object obj) {
                    try {
                        // Throws if the response is not a QuoteResponse or quoteItems has no first element.
                        // The catch turns either case into a -999 failure.
                        QuoteItem quoteItem = ((QuoteResponse) obj).quoteItems.get(0);
                        String subType = quoteItem.subtype;
                        String preClosePrice = quoteItem.preClosePriceFormatted;
                        // An empty subtype is not cached, so the next call for this key sends
                        // another request.
                        if (!TextUtils.isEmpty(subType)) {
                            //存入map
                            subTypeMap.put(mkCode, new String[]{subType, preClosePrice});
                        }

                        // Passes the QuoteItem itself, whereas getSubTypeAccurate passes the
                        // cached String[] pair. The call sits inside the try, so an exception
                        // thrown by the caller's callback is also caught and reported as a -999
                        // failure.
                        callBack.successCallBack(quoteItem);

                    } catch (Exception e) {
                        e.printStackTrace();
                        callBack.failCallBack("-999", " 服务器无数据返回");
                    }
                }

                @Override
                public void failCallBack(String errorCode, String failMsg) {
                    // Library errors from getStockSubType are passed on with their code and
                    // message unchanged.
                    callBack.failCallBack(errorCode, failMsg);
                }
            });

            //若此时已经调用QuoteDetailRequest权限结果已经返回，则可返回结果，若无结果则会再下次调用时返回最新数据
            return subTypeMap.get(mkCode);
        }

    }

    /**
     * 精准的异步获取股票小类型
     */
    @Override
    public void getSubTypeAccurate(final String market, String code, final ICallBack callBack) {

        // Empty market or code returns without calling callBack.
        if (TextUtils.isEmpty(market) || TextUtils.isEmpty(code)) {
            return;
        }
        // Same key format as checkStockSubType, so both methods read and fill the same cache
        // entries. Example: market "Ab" and code "12" give "12.ab".
        final String mkCode = code + "." + market.toLowerCase();
        //若缓存中存在
        if (subTypeMap.containsKey(mkCode)) {
            // A hit answers synchronously, before this method returns, with the String[]{subtype,
            // preClosePriceFormatted} pair.
            if (callBack != null) {
                callBack.successCallBack(subTypeMap.get(mkCode));
            }
        } else {
            //net
            getStockSubType(market, code, new ICallBack() {
                @Override
                public void successCallBack(Object obj) {
                    try {
                        // Throws when the response is not a QuoteResponse or has no first quote
                        // item. The catch below turns either case into a -999 failure.
                        QuoteItem quoteItem = ((QuoteResponse) obj).quoteItems.get(0);
                        String subType = quoteItem.subtype;
                        String preClosePrice = quoteItem.preClosePriceFormatted;
                        // Only a non-empty subtype is stored. Otherwise the map keeps whatever it
                        // already held for the key, so the get below yields null unless an entry
                        // was stored earlier.
                        if (!TextUtils.isEmpty(subType)) {
                            //存入map
                            subTypeMap.put(mkCode, new String[]{subType, preClosePrice});
                        }
                        if (callBack != null) {
                            // callBack receives the map's array, not the QuoteItem. Because this
                            // call is inside the try, an exception raised in the caller's
                            // successCallBack, for example from reading index 0 of a null array,
                            // is caught below and turned into a -999 failure.
                            callBack.successCallBack(subTypeMap.get(mkCode));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        callBack.failCallBack("-999", " 服务器无数据返回");
                    }
                }

                @Override
                public void failCallBack(String errorCode, String failMsg) {
                    // Errors from getStockSubType pass through with their code and message.
                    callBack.failCallBack(errorCode, failMsg);
                }
            });
        }

    }

    /**
     * Sends one QuoteDetailRequest for the key and passes the raw library Response to callBack. It
     * neither reads nor fills subTypeMap; the two lookup methods above parse its result. An empty
     * market or code returns with no request and no callback.
     */
    @Override
    public void getStockSubType(String market, String code, final ICallBack callBack) {
        if (TextUtils.isEmpty(market) || TextUtils.isEmpty(code)) {
            return;
        }
        String mc = code + "." + market.toLowerCase();
        // The callback is a raw IResponseCallback, so callback receives a plain Response. The
        // lookup methods cast it to QuoteResponse.
        new QuoteDetailRequest().send(mc, new IResponseCallback() {
            @Override
            public void callback(Response response) {
                if (callBack != null) {
                    callBack.successCallBack(response);
                }
            }

            @Override
            public void exception(int code, String msg) {
                if (callBack != null) {
                    // The int error code becomes text by concatenation, so -1 becomes "-1", to fit
                    // ICallBack's String code.
                    callBack.failCallBack("" + code, msg);
                }
            }
        });
    }

    /**
     * Uses the same QuoteDetailRequest and key as getStockSubType, but through the send overload
     * that takes the int 10. An empty market or code returns silently with no callback.
     */
    @Override
    public void requestTenQuoteDetail(String market, String code, final ICallBack callBack) {
        if (TextUtils.isEmpty(market) || TextUtils.isEmpty(code)) {
            return;
        }
        QuoteDetailRequest req = new QuoteDetailRequest();
        String mk = code + "." + market.toLowerCase();
        // The 10 goes to the int overload. requestBSQuoteDetail instead passes its level as a
        // String to a different overload.
        req.send(mk, 10, new IResponseCallback() {
            @Override
            public void callback(Response response) {
                if (callBack != null) {
                    callBack.successCallBack(response);
                }
            }

            @Override
            public void exception(int code, String msg) {
                if (callBack != null) {
                    callBack.failCallBack("" + code, msg);
                }
            }
        });
    }

    /**
     * A two-step request. getSubTypeAccurate supplies the subtype, and only then is
     * TickDetailRequest sent with the key, a "page,onePageCount" position string and that subtype.
     * A failed lookup is passed on and no tick request is sent.
     */
    @Override
    public void requestMinuteTrade(String market, String code,
                                   final String page, final String onePageCount,
                                   final ICallBack callBack) {
        if (TextUtils.isEmpty(market) || TextUtils.isEmpty(code)) {
            return;
        }
        // Built once here and captured by the callback, because the request is sent later from
        // inside it.
        final String mk = code + "." + market.toLowerCase();
        getSubTypeAccurate(market, code, new ICallBack() {
            @Override
            public void successCallBack(Object o) {
                // The pair comes from subTypeMap: index 0 is the subtype and index 1 is the
                // pre-close price.
                String[] data = (String[]) o;
                String subType = String.valueOf(data[0]);
                // String.valueOf turns a null entry into the text "null", so this check rejects
                // only an empty string.
                if (!TextUtils.isEmpty(subType)) {
                    // Example: page "3" and onePageCount "20" give "3,20".
                    String position = page + "," + onePageCount;
                    // mk is the same code.market key that was used for the subtype lookup.
                    new TickDetailRequest().send(mk, position, subType, new IResponseCallback() {
                        @Override
                        public void callback(Response response) {
                            if (callBack != null) {
                                callBack.successCallBack(response);
                            }
                        }

                        @Override
                        public void exception(int code, String msg) {
                            if (callBack != null) {
                                callBack.failCallBack("" + code, msg);
                            }
                        }
                    });
                } else {
                    if (callBack != null) {
                        callBack.failCallBack("-999", " 服务器无数据返回");
                    }
                }
            }

            @Override
            public void failCallBack(String errorCode, String failMsg) {
                if (callBack != null) {
                    callBack.failCallBack(errorCode, failMsg);
                }
            }
        });
    }

    /**
     * Follows the same subtype-first sequence as requestMinuteTrade. It then sends
     * OrderQuantityRequest with the key, the lower-cased market on its own, and the subtype.
     */
    @Override
    public void requestOrderQuantity(String market, String code, final ICallBack callBack) {
        if (TextUtils.isEmpty(market) || TextUtils.isEmpty(code)) {
            return;
        }
        // mk is the second argument, a dot, then the lower-cased first argument, as in the other
        // methods. getSubTypeAccurate gets the arguments in the same order, so its cache key
        // equals mk. Swap both or neither.
        final String mk = code + "." + market.toLowerCase();
        // Example: market "Ab" gives symbol "ab", while mk for code "12" is "12.ab".
        final String symbol = market.toLowerCase();
        getSubTypeAccurate(market, code, new ICallBack() {
            @Override
            public void successCallBack(Object o) {
                String[] data = (String[]) o;
                String subType = String.valueOf(data[0]);
                if (!TextUtils.isEmpty(subType)) {
                    new OrderQuantityRequest().send(mk, symbol, subType, new IResponseCallback() {
                        @Override
                        public void callback(Response response) {
                            if (callBack != null) {
                                callBack.successCallBack(response);
                            }
                        }

                        @Override
                        public void exception(int code, String msg) {
                            if (callBack != null) {
                                callBack.failCallBack("" + code, msg);
                            }
                        }
                    });
                } else {
                    // Reached only when the subtype text is empty. The caller sees -999 and no
                    // request is sent.
                    if (callBack != null) {
                        callBack.failCallBack("-999", " 服务器无数据返回");
                    }
                }
            }

            @Override
            public void failCallBack(String errorCode, String failMsg) {
                if (callBack != null) {
                    callBack.failCallBack(errorCode, failMsg);
                }
            }
        });
    }

    /**
     * Subtype-first like requestMinuteTrade, then MorePriceRequest is sent with only the key and
     * the subtype, with no paging.
     */
    @Override
    public void requestSharePriceList(String market, String code, final ICallBack callBack) {
        if (TextUtils.isEmpty(market) || TextUtils.isEmpty(code)) {
            return;
        }
        final String mk = code + "." + market.toLowerCase();
        getSubTypeAccurate(market, code, new ICallBack() {
            @Override
            public void successCallBack(Object o) {
                String[] data = (String[]) o;
                String subType = String.valueOf(data[0]);
                if (!TextUtils.isEmpty(subType)) {
                    new MorePriceRequest().send(mk, subType, new IResponseCallback() {
                        @Override
                        public void callback(Response response) {
                            if (callBack != null) {
                                callBack.successCallBack(response);
                            }
                        }

                        @Override
                        public void exception(int code, String msg) {
                            if (callBack != null) {
                                callBack.failCallBack("" + code, msg);
                            }
                        }
                    });
                } else {
                    if (callBack != null) {
                        callBack.failCallBack("-999", " 服务器无数据返回");
                    }
                }
            }

            @Override
            public void failCallBack(String errorCode, String failMsg) {
                if (callBack != null) {
                    callBack.failCallBack(errorCode, failMsg);
                }
            }
        });
    }

    /**
     * Subtype-first, then L2TickDetailRequest is sent with the key, a comma string of the paging
     * and sort values, and the subtype. Only market and code are checked; the paging values go out
     * as given.
     */
    @Override
    public void requestDetailedDetailsList(String market, String code,
                                           String pageNo, String pageSize,
                                           String sortField, final ICallBack callBack) {
        if (TextUtils.isEmpty(market) || TextUtils.isEmpty(code)) {
            return;
        }
        final String mk = code + "." + market.toLowerCase();
        // Example: pageNo "2", pageSize "30" and sortField "x" give "2,30,x". A null piece is
        // written as "null".
        final String page = pageNo + "," + pageSize + "," + sortField;
        getSubTypeAccurate(market, code, new ICallBack() {
            @Override
            public void successCallBack(Object o) {
                String[] data = (String[]) o;
                String subType = String.valueOf(data[0]);
                if (!TextUtils.isEmpty(subType)) {
                    new L2TickDetailRequest().send(mk, page, subType, new IResponseCallback() {
                        @Override
                        public void callback(Response response) {
                            if (callBack != null) {
                                callBack.successCallBack(response);
                            }
                        }

                        @Override
                        public void exception(int code, String msg) {
                            if (callBack != null) {
                                callBack.failCallBack("" + code, msg);
                            }
                        }
                    });
                } else {
                    if (callBack != null) {
                        callBack.failCallBack("-999", " 服务器无数据返回");
                    }
                }
            }

            @Override
            public void failCallBack(String errorCode, String failMsg) {
                if (callBack != null) {
                    callBack.failCallBack(errorCode, failMsg);
                }
            }
        });
    }

    /**
     * Subtype-first, then AddValueRequest is sent with the key and the subtype.
     */
    @Override
    public void requestAddValueRequest(String market, String code, final ICallBack callBack) {
        if (TextUtils.isEmpty(market) || TextUtils.isEmpty(code)) {
            return;
        }
        // Created before the lookup and captured by the callback, so each call of this method uses
        // its own request object.
        final AddValueRequest addValueRequest = new AddValueRequest();
        final String mk = code + "." + market.toLowerCase();
        getSubTypeAccurate(market, code, new ICallBack() {
            @Override
            public void successCallBack(Object o) {
                String[] data = (String[]) o;
                String subType = String.valueOf(data[0]);
                if (!TextUtils.isEmpty(subType)) {
                    addValueRequest.send(mk, subType, new IResponseCallback() {
                        @Override
                        public void callback(Response response) {
                            if (callBack != null) {
                                callBack.successCallBack(response);
                            }
                        }

                        @Override
                        public void exception(int code, String msg) {
                            if (callBack != null) {
                                callBack.failCallBack("" + code, msg);
                            }
                        }
                    });
                } else {
                    if (callBack != null) {
                        callBack.failCallBack("-999", " 服务器无数据返回");
                    }
                }
            }

            @Override
            public void failCallBack(String errorCode, String failMsg) {
                if (callBack != null) {
                    callBack.failCallBack(errorCode, failMsg);
                }
            }
        });
    }

    @Override
    public void requestAddValueChartRequest(final QuoteItem quoteItem, final String chartType, final String startIndex, String kind, @NonNull final ICallBack callBack) {
        // Needs an item with non-empty market and symbol and a non-empty chartType. Otherwise the call
        // fails at once with an empty code and an empty message.
        if (quoteItem != null && !VerifyUtils.isEmptyStr(quoteItem.market) && !VerifyUtils.isEmptyStr(quoteItem.symbol) && !VerifyUtils.isEmptyStr(chartType)) {
            final ChartSubRequest mChartSubRequest = new ChartSubRequest();
            // Passed as the end argument of ChartSubRequest.send, next to the parsed startIndex.
            final int endNumberInt = -1;
            // A comma-separated list of field names, sent as one string in this order.
            final String filed = "time,largeMoneyInflow,bigMoneyInflow,midMoneyInflow,smallMoneyInflow";

            // The code argument is symbol with every "." + market removed. Example: symbol "X.Y"
            // and market "Y" leave "X". A failed lookup ends the call through failCallBack
            // without sending the chart request.
            getSubTypeAccurate(quoteItem.market, quoteItem.symbol.replace("." + quoteItem.market, ""), new ICallBack() {
                @Override
                public void successCallBack(Object o) {
                    String[] data = (String[]) o;

                    // startIndex arrives as text and is converted with NumberUtils.parseInt before
                    // sending.
                    mChartSubRequest.send(quoteItem, chartType, NumberUtils.parseInt(startIndex), endNumberInt, filed, new IResponseCallback() {

                        @Override
                        public void callback(Response chartResponse) {
                            // A null response is reported as -999 rather than passed on.
                            if (chartResponse != null) {
                                callBack.successCallBack(chartResponse);
                            } else {
                                callBack.failCallBack("-999", " 服务器无数据返回");
                            }
                        }

                        @Override
                        public void exception(int code, String msg) {
                            callBack.failCallBack(String.valueOf(code), msg);
                        }
                    });
                }

                @Override
                public void failCallBack(String errorCode, String failMsg) {
                    callBack.failCallBack(errorCode, failMsg);
                }
            });
        } else {
            callBack.failCallBack("", "");
        }
    }

    /**
     * Sends every entry of reqParam in one QuoteRequest and passes the QuoteResponse through. A
     * null response, or an array that ObjectUtil.isEmpty rejects, fails with -999.
     * requestQuoteDetails follows the same flow.
     */
    @Override
    public void requestOptionalList(@NonNull String[] reqParam, final ICallBack callBack) {
        if (!ObjectUtil.isEmpty(reqParam)) {
            new QuoteRequest().send(reqParam, new IResponseCallback<QuoteResponse>() {
                @Override
                public void callback(QuoteResponse response) {
                    if (response != null) {
                        callBack.successCallBack(response);
                    } else {
                        callBack.failCallBack("-999", " 服务器无数据返回");
                    }
                }

                @Override
                public void exception(int code, String msg) {
                    callBack.failCallBack(String.valueOf(code), msg);
                }
            });
        } else {
            // Fails synchronously, before any network call.
            callBack.failCallBack("-999", " 服务器无数据返回");
        }
    }

    /**
     * Needs entries 0 to 2: the first two form the key and the third is the date sent with
     * ChartRequestV2.
     */
    @Override
    public void getChartTimeSharingData(@NonNull String[] reqParam, final ICallBack callBack) {
        if (ObjectUtil.isIllegalArray(reqParam, 3)) {
            callBack.failCallBack("-999", " 服务器无数据返回");
            return;
        }

        String date = reqParam[2];
        // Example: entries "12" and "AB" give the key "12.ab".
        String key = reqParam[0] + "." + reqParam[1].toLowerCase().toLowerCase();
        // The date goes out as given, with no check of its own.
        new ChartRequestV2().send(key, date, new IResponseCallback() {
            @Override
            public void callback(Response response) {
                if (response != null) {
                    callBack.successCallBack(response);
                } else {
                    callBack.failCallBack("-999", " 服务器无数据返回");
                }
            }

            @Override
            public void exception(int code, String msg) {
                callBack.failCallBack(String.valueOf(code), msg);
            }
        });

    }

    /**
     * Builds the key from entries 0 and 1, reads a start value from entry 2, a period code from
     * entry 3 and an end value from entry 4, then sends OHLCRequestV3.
     */
    @Override
    public void getKLineData(@Nullable String[] reqParam, final ICallBack callBack) {
        if (ObjectUtil.isIllegalArray(reqParam, 5)) {
            callBack.failCallBack("-999", " 服务器无数据返回");
            return;
        }

        String key = reqParam[0] + "." + reqParam[1].toLowerCase();
        String startNumber = reqParam[2];
        int periodType;
        // Only "0" and "1" map to themselves. Any other text, null included, becomes 2; for
        // example "5" gives 2.
        if ("0".equals(reqParam[3])) {
            periodType = 0;
        } else if ("1".equals(reqParam[3])) {
            periodType = 1;
        } else {
            periodType = 2;
        }
        String endNumber = reqParam[4];

        OHLCRequestV3 ohlcRequestV3 = new OHLCRequestV3();
        // An empty start value fails with -999 before anything is sent.
        if (TextUtils.isEmpty(key)||TextUtils.isEmpty(startNumber)) {
            callBack.failCallBack("-999", " 服务器无数据返回");
            return;
        }

        // An empty end value picks the overload that takes (key, start, period, end); otherwise
        // the overload takes (key, end, start, period). Both take the same values in a different
        // order, so keep each argument list as written.
        if (TextUtils.isEmpty(endNumber)) {
            ohlcRequestV3.send(key, startNumber, periodType, endNumber, new IResponseCallback<OHLCResponse>() {
                @Override
                public void callback(OHLCResponse ohlcResponse) {
                    if (ohlcResponse != null) {
                        callBack.successCallBack(ohlcResponse);
                    } else {
                        callBack.failCallBack("-999", " 服务器无数据返回");
                    }
                }

                @Override
                public void exception(int code, String msg) {
                    callBack.failCallBack(String.valueOf(code), msg);
                }
            });
        } else {
            // Example: entry 2 as "100" and entry 4 as "200" send "200", then "100", then the
            // period.
            ohlcRequestV3.send(key, endNumber, startNumber, periodType, new IResponseCallback<OHLCResponse>() {
                @Override
                public void callback(OHLCResponse ohlcResponse) {
                    if (ohlcResponse != null) {
                        callBack.successCallBack(ohlcResponse);
                    } else {
                        callBack.failCallBack("-999", " 服务器无数据返回");
                    }
                }

                @Override
                public void exception(int code, String msg) {
                    callBack.failCallBack(String.valueOf(code), msg);
                }
            });
        }
    }

    /**
     * Same inputs and ChartRequestV2 call as getChartTimeSharingData, plus one extra emptiness
     * check on the built key.
     */
    @Override
    public void getIndexTimeSharingData(@Nullable String[] reqParam, final ICallBack callBack) {
        // As in getChartTimeSharingData, a rejected array fails with -999 before any index is read.
        if (ObjectUtil.isIllegalArray(reqParam, 3)) {
            callBack.failCallBack("-999", " 服务器无数据返回");
            return;
        }

        String symbol = reqParam[0] + "." + reqParam[1].toLowerCase();
        String date = reqParam[2];
        // 指数 分时图
        ChartRequestV2 chartRequest = new ChartRequestV2();
        if (TextUtils.isEmpty(symbol)) {
            callBack.failCallBack("-999", " 服务器无数据返回");
            return;
        }
        // A null response fails with -999. A non-null one is passed on as a plain Response.
        chartRequest.send(symbol, date, new IResponseCallback() {
            @Override
            public void callback(Response response) {
                if (response != null) {
                    callBack.successCallBack(response);
                } else {
                    callBack.failCallBack("-999", " 服务器无数据返回");
                }
            }

            @Override
            public void exception(int code, String msg) {
                callBack.failCallBack(String.valueOf(code), msg);
            }
        });

    }

    /**
     * Sends QuoteDetailRequest for the key with a level and passes a non-null QuoteResponse
     * through.
     */
    @Override
    public void requestBSQuoteDetail(String market, String code, int level, final ICallBack callBack) {
        // Empty market or code reports -999 through callBack, whereas getStockSubType stays
        // silent.
        if (StringUtils.isEmpty(market) || StringUtils.isEmpty(code)) {
            callBack.failCallBack("-999", " 服务器无数据返回");
            return;
        }
        QuoteDetailRequest req = new QuoteDetailRequest();
        String mk = code + "." + market.toLowerCase();
        // The level goes out as text through the String overload of send, so 5 becomes "5".
        req.send(mk, level + "", new IResponseCallback<QuoteResponse>() {
            @Override
            public void callback(QuoteResponse response) {
                if (response != null) {
                    callBack.successCallBack(response);
                } else {
                    callBack.failCallBack("-999", " 服务器无数据返回");
                }
            }

            @Override
            public void exception(int code, String msg) {
                if (callBack != null) {
                    callBack.failCallBack("" + code, msg);
                }
            }
        });
    }

    /**
     * Same as requestBSQuoteDetail but without a level. Empty input fails with -999 instead of
     * returning silently as getStockSubType does.
     */
    @Override
    public void requestQuoteDetail(String market, String code, final ICallBack callBack) {
        if (StringUtils.isEmpty(market) || StringUtils.isEmpty(code)) {
            callBack.failCallBack("-999", " 服务器无数据返回");
            return;
        }
        QuoteDetailRequest req = new QuoteDetailRequest();
        String mk = code + "." + market.toLowerCase();
        req.send(mk, new IResponseCallback<QuoteResponse>() {
            @Override
            public void callback(QuoteResponse response) {
                if (response != null) {
                    callBack.successCallBack(response);
                } else {
                    callBack.failCallBack("-999", " 服务器无数据返回");
                }
            }

            @Override
            public void exception(int code, String msg) {
                if (callBack != null) {
                    callBack.failCallBack("" + code, msg);
                }
            }
        });
    }

    /**
     * Same flow as requestOptionalList: the symbol array is sent whole to QuoteRequest.
     */
    @Override
    public void requestQuoteDetails(String[] symbols, final ICallBack callBack) {
        if (!ObjectUtil.isEmpty(symbols)) {
            new QuoteRequest().send(symbols, new IResponseCallback<QuoteResponse>() {
                @Override
                public void callback(QuoteResponse response) {
                    if (response != null) {
                        callBack.successCallBack(response);
                    } else {
                        callBack.failCallBack("-999", " 服务器无数据返回");
                    }
                }

                @Override
                public void exception(int code, String msg) {
                    callBack.failCallBack(String.valueOf(code), msg);
                }
            });
        } else {
            callBack.failCallBack("-999", " 服务器无数据返回");
        }
    }

    /**
     * Sends one symbols string to BanKuaiQuoteRequest. Empty text or a null response fails with
     * -999.
     */
    @Override
    public void requestPlateQuoteData(String symbols, final ICallBack callBack) {
        if (!StringUtils.isEmpty(symbols)) {
            new BanKuaiQuoteRequest().send(symbols, new IResponseCallback<BankuaisortingResponse>() {
                @Override
                public void callback(BankuaisortingResponse response) {
                    if (response != null) {
                        callBack.successCallBack(response);
                    } else {
                        callBack.failCallBack("-999", " 服务器无数据返回");
                    }
                }

                @Override
                public void exception(int code, String msg) {
                    callBack.failCallBack(String.valueOf(code), msg);
                }
            });
        } else {
            callBack.failCallBack("-999", " 服务器无数据返回");
        }
    }

    @Override
    public void requestSearchStocks(String code, int limit, final ICallBack callBack) {
        // Both conditions are checked before sending. An empty code, or a limit of 0 or less,
        // fails with -999 and sends no request.
        if (!StringUtils.isEmpty(code) && limit > 0) {
            new SearchRequest().send(code, limit, new IResponseCallback<SearchResponse>() {
                @Override
                public void callback(SearchResponse response) {
                    if (response != null) {
                        callBack.successCallBack(response);
                    } else {
                        callBack.failCallBack("-999", " 服务器无数据返回");
                    }
                }

                @Override
                public void exception(int code, String msg) {
                    callBack.failCallBack(String.valueOf(code), msg);
                }
            });
        } else {
            callBack.failCallBack("-999", " 服务器无数据返回");
        }
    }

    /**
     * Looks up the subtype, then sends TickRequest with the key, the page and the subtype. A
     * non-null TickResponse is wrapped in a SzyDealDetailsBean together with a cached price.
     */
    @Override
    public void requestStockDetail(final String market,
                                   final String stockCode,
                                   final String page, final ICallBack callBack) {
        if (StringUtils.isEmpty(market)
                || StringUtils.isEmpty(stockCode)
                || StringUtils.isEmpty(page)) {
            callBack.failCallBack("-999", " 服务器无数据返回");
            return;
        }
        getSubTypeAccurate(market, stockCode, new ICallBack() {
            @Override
            public void successCallBack(Object o) {
                final String[] data = (String[]) o;
                // Read straight from the array, with no emptiness check here, unlike the other
                // subtype-first methods.
                final String subType = data[0];
                // Built inside the callback from the captured final parameters, in the same key
                // format as the lookup.
                final String mc = stockCode + "." + market.toLowerCase();
                // Uses IResponseInfoCallback, whose errors arrive as one ErrorInfo instead of a
                // code and message pair.
                new TickRequest().send(mc, page, subType, new IResponseInfoCallback<TickResponse>() {
                    @Override
                    public void callback(TickResponse response) {
                        if (response != null) {
                            SzyDealDetailsBean szyDealDetailsBean = new SzyDealDetailsBean();
                            // data[1] is the preClosePriceFormatted stored when the key was first
                            // cached, not a value from this TickResponse.
                            szyDealDetailsBean.lastPrice = data[1];
                            szyDealDetailsBean.tickResponse = response;

                            callBack.successCallBack(szyDealDetailsBean);
                        } else {
                            callBack.failCallBack("-999", " 服务器无数据返回");
                        }
                    }

                    @Override
                    public void exception(ErrorInfo errorInfo) {
                        // The numeric error code becomes text by concatenation.
                        callBack.failCallBack("" + errorInfo.getErr_code(), errorInfo.getMessage());
                    }
                });
            }

            // A failed subtype lookup is passed on to callBack with its code and message.
            @Override
            public void failCallBack(String errorCode, String failMsg) {
                callBack.failCallBack(errorCode, failMsg);
            }
        });
    }

    /**
     * Sends L2TickRequestV2 with market, stockCode and page as separate arguments. It uses no
     * code.market key and does no subtype lookup.
     */
    @Override
    public void requestStockDetailLv2(String market, String stockCode, String page, final ICallBack callBack) {
        if (StringUtils.isEmpty(market)
                || StringUtils.isEmpty(stockCode)
                || StringUtils.isEmpty(page)) {
            callBack.failCallBack("-999", " 服务器无数据返回");
            return;
        }
        L2TickRequestV2 l2TickRequest = new L2TickRequestV2();
        l2TickRequest.send(market, stockCode, page, new IResponseCallback<L2TickResponseV2>() {
            @Override
            public void callback(L2TickResponseV2 response) {
                if (response != null) {
                    callBack.successCallBack(response);
                } else {
                    callBack.failCallBack("-999", " 服务器无数据返回");
                }
            }

            @Override
            public void exception(int code, String msg) {
                callBack.failCallBack(String.valueOf(code), msg);
            }
        });
    }

    /**
     * The key is passed to SubNewStockRankingRequest without any check.
     */
    @Override
    public void requestStockSubNewList(String key, final ICallBack callBack) {
        // An IResponseInfoCallback, so errors arrive as one ErrorInfo.
        new SubNewStockRankingRequest().send(key, new IResponseInfoCallback() {
            @Override
            public void callback(Response response) {
                // Only a SubNewStockRankingResponse with a non-empty rankingModels succeeds. Any other type,
                // including null, produces no callback at all.
                if (response instanceof SubNewStockRankingResponse) {
                    SubNewStockRankingResponse rankingResponse = (SubNewStockRankingResponse) response;
                    // A null rankingModels and an empty one both count as no data.
                    if (rankingResponse.rankingModels != null && rankingResponse.rankingModels.size() > 0) {
                        if (callBack != null) {
                            callBack.successCallBack(response);
                        }
                    } else {
                        if (callBack != null) {
                            callBack.failCallBack("-999", " 服务器无数据返回");
                        }
                    }
                }
            }

            @Override
            public void exception(ErrorInfo errorInfo) {
                if (callBack != null) {
                    callBack.failCallBack("" + errorInfo.getErr_code(), errorInfo.getMessage());
                }
            }
        });
    }

    /**
     * Sends the symbol array to QuoteRequest like requestOptionalList, but also requires
     * quoteItems to be present.
     */
    @Override
    public void requestHqListData(String[] reqParam, final ICallBack callBack) {
        if (!ObjectUtil.isEmpty(reqParam)) {
            new QuoteRequest().send(reqParam, new IResponseCallback<QuoteResponse>() {
                @Override
                public void callback(QuoteResponse response) {
                    // A null response produces no callback. A response whose quoteItems is null fails with
                    // -999.
                    if (response != null) {
                        // An empty but non-null list still succeeds, unlike the sorted list
                        // methods, which need at least one item.
                        if (response.quoteItems != null) {
                            if (callBack != null) {
                                callBack.successCallBack(response);
                            }
                        } else {
                            if (callBack != null) {
                                callBack.failCallBack("-999", " 服务器无数据返回");
                            }
                        }
                    }
                }

                @Override
                public void exception(int code, String msg) {
                    if (callBack != null) {
                        callBack.failCallBack(String.valueOf(code), msg);
                    }
                }
            });
        } else {
            callBack.failCallBack("-999", " 服务器无数据返回");
        }
    }

    /**
     * Passes market and code, unchecked, as the two arguments of BankuaisortingRequest.send.
     * requestSortPlateList puts its sortColumn and asOrDescArray into the same two positions.
     */
    @Override
    public void requestLeaderUpData(String market, String code, final ICallBack callBack) {
        new BankuaisortingRequest().send(market,
                code, new IResponseCallback<BankuaisortingResponse>() {
                    @Override
                    public void callback(BankuaisortingResponse bankuaisortingResponse) {
                        // A null response produces no callback. A null or empty sortingItems fails with -999.
                        if (bankuaisortingResponse != null) {
                            List<Bankuaisorting> list = bankuaisortingResponse.sortingItems;
                            // Example: a response with zero sortingItems fails with -999.
                            if (list != null && list.size() > 0) {
                                if (callBack != null) {
                                    callBack.successCallBack(bankuaisortingResponse);
                                }
                            } else {
                                if (callBack != null) {
                                    callBack.failCallBack("-999", " 服务器无数据返回");
                                }
                            }
                        }
                    }

                    @Override
                    public void exception(int code, String msg) {
                        if (callBack != null) {
                            callBack.failCallBack(String.valueOf(code), msg);
                        }
                    }
                });
    }

    /**
     * Sends code, market and both int arrays unchanged to CateSortingRequest; no argument is
     * checked here.
     */
    @Override
    public void requestSortStockList(String code, String market,
                                     int[] sortColumns,
                                     int[] asOrDescArray,
                                     final ICallBack callBack) {
        new CateSortingRequest().send(code, market, sortColumns, asOrDescArray, new IResponseCallback<CateSortingResponse>() {
            @Override
            public void callback(CateSortingResponse cateSortingResponse) {
                // A null response produces no callback. A null or empty quoteItems fails with -999.
                if (cateSortingResponse != null) {
                    if (cateSortingResponse.quoteItems != null && cateSortingResponse.quoteItems.size() > 0) {
                        if (callBack != null) {
                            callBack.successCallBack(cateSortingResponse);
                        }

                    } else {
                        if (callBack != null) {
                            callBack.failCallBack("-999", " 服务器无数据返回");
                        }
                    }
                }
            }

            @Override
            public void exception(int code, String msg) {
                if (callBack != null) {
                    callBack.failCallBack(String.valueOf(code), msg);
                }
            }
        });
    }

    /**
     * Sends code and market to DRQuoteListRequest. Success needs at least one DRQuoteItem.
     */
    @Override
    public void requestSortHltStockList(String code,
                                        String market,
                                        final ICallBack callBack) {
        new DRQuoteListRequest().send(code, market, new IResponseCallback<DRQuoteListResponse>() {
            @Override
            public void callback(DRQuoteListResponse drQuoteListResponse) {
                // A null response produces no callback. A null or empty quoteItems fails with -999.
                if (drQuoteListResponse != null) {
                    List<DRQuoteItem> list = drQuoteListResponse.quoteItems;
                    if (list != null && list.size() > 0) {
                        if (callBack != null) {
                            callBack.successCallBack(drQuoteListResponse);
                        }
                    } else {
                        if (callBack != null) {
                            callBack.failCallBack("-999", " 服务器无数据返回");
                        }
                    }
                }

            }

            @Override
            public void exception(int code, String msg) {
                if (callBack != null) {
                    callBack.failCallBack(String.valueOf(code), msg);
                }
            }
        });
    }

    /**
     * Same BankuaisortingRequest and response checks as requestLeaderUpData; only the parameter
     * names differ.
     */
    @Override
    public void requestSortPlateList(String sortColumn,
                                     String asOrDescArray,
                                     final ICallBack callBack) {
        new BankuaisortingRequest().send(sortColumn,
                asOrDescArray, new IResponseCallback<BankuaisortingResponse>() {
                    @Override
                    public void callback(BankuaisortingResponse bankuaisortingResponse) {
                        // A null response produces no callback. A null or empty sortingItems fails with -999.
                        if (bankuaisortingResponse != null) {
                            List<Bankuaisorting> list = bankuaisortingResponse.sortingItems;
                            if (list != null && list.size() > 0) {
                                if (callBack != null) {
                                    callBack.successCallBack(bankuaisortingResponse);
                                }
                            } else {
                                if (callBack != null) {
                                    callBack.failCallBack("-999", " 服务器无数据返回");
                                }
                            }
                        }
                    }

                    @Override
                    public void exception(int code, String msg) {
                        if (callBack != null) {
                            callBack.failCallBack(String.valueOf(code), msg);
                        }
                    }
                });
    }

    /**
     * Takes no input and sends HKMarInfoRequest.
     */
    @Override
    public void requestGGTFlowData(final ICallBack callBack) {
        new HKMarInfoRequest().send(new IResponseCallback<HKMarInfoResponse>() {
            @Override
            public void callback(HKMarInfoResponse response) {
                // Unlike the list methods, a null response here is reported as -999 rather than
                // dropped. The body of a non-null response is not checked.
                if (response != null) {
                    if (callBack != null) {
                        callBack.successCallBack(response);
                    }
                } else {
                    if (callBack != null) {
                        callBack.failCallBack("-999", " 服务器无数据返回");
                    }
                }
            }

            @Override
            public void exception(int code, String msg) {
                if (callBack != null) {
                    callBack.failCallBack(String.valueOf(code), msg);
                }
            }
        });
    }
}
