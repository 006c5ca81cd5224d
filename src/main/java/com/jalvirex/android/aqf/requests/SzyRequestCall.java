/*
 * Declares the quote requests served by the quote SDK. Each method takes a market and stock code,
 * a batch of codes, a search key or a plate code, and reports back through a callback. Every
 * method but one returns void, so callers learn the outcome only through that callback.
 * ICallBack's success side hands over an untyped Object that the caller must cast. Paging and
 * count arguments are passed as strings.
 */
package com.jalvirex.android.aqf.requests;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.drateto.core.QuoteItem;
import com.jalvirex.android.aqf.interfaces.ICallBack;
import com.jalvirex.android.aqf.interfaces.RxCallback;

/**
 * 通过行情 SDK(com.drateto.core)发出的请求, 结果经回调返回。
 */
public interface SzyRequestCall {

    /**
     * The only method that also returns a value directly, a String array, besides using the
     * callback.
     */
    String[] checkStockSubType(String market, String stockCode, ICallBack iCallBack);

    void getSubTypeAccurate(String market, String stockCode, ICallBack iCallBack);

    void getStockSubType(String market, String stockCode, ICallBack iCallBack);

    void requestStockSubNewList(String marketCode, ICallBack iCallBack);

    void requestTenQuoteDetail(String market, String stockCode, ICallBack iCallBack);

    /**
     * Page and page size are strings here, not ints, and are passed on as given.
     */
    void requestMinuteTrade(String market, String stockCode, String page, String onePageCount, ICallBack iCallBack);

    void requestOrderQuantity(String market, String stockCode, ICallBack iCallBack);

    void requestSharePriceList(String market, String stockCode, ICallBack iCallBack);

    void requestDetailedDetailsList(String market, String stockCode, String offset, String count, String serviceNo, ICallBack iCallBack);

    void requestAddValueRequest(String market, String stockCode, ICallBack iCallBack);

    /**
     * Identifies the stock by an SDK QuoteItem rather than by market and code strings.
     */
    void requestAddValueChartRequest(QuoteItem item, String chartType, String startIndex, String todayStr, ICallBack iCallBack);

    /**
     * stockCodes must be non-null here and in getChartTimeSharingData, while getKLineData and
     * getIndexTimeSharingData accept null.
     */
    void requestOptionalList(@NonNull String[] stockCodes, ICallBack iCallBack);

    void getChartTimeSharingData(@NonNull String[] stockCodes, ICallBack iCallBack);

    void getKLineData(@Nullable String[] stockCodes, ICallBack callBack);

    void getIndexTimeSharingData(@Nullable String[] indexStockCode, ICallBack iCallBack);

    void requestBSQuoteDetail(String market, String stockCode, int showNumber, ICallBack iCallBack);

    void requestQuoteDetail(String market, String stockCode, ICallBack iCallBack);

    void requestQuoteDetails(String[] stockCodes, ICallBack iCallBack);

    void requestPlateQuoteData(String plateCode, ICallBack iCallBack);

    void requestSearchStocks(String searchKey, int marketType, ICallBack iCallBack);

    void requestStockDetail(String marketCode, String stockCode, String stockType, ICallBack iCallBack);

    void requestStockDetailLv2(String marketCode, String stockCode, String stockType, ICallBack iCallBack);

    void requestHqListData(String[] stockCodes, ICallBack iCallBack);

    void requestLeaderUpData(String marketCode, String plateCode, ICallBack iCallBack);

    /**
     * orderType and indexType are arrays, so several sort and index options can be sent in one
     * call.
     */
    void requestSortStockList(String marketCode, String sortName, int[] orderType, int[] indexType, ICallBack iCallBack);

    void requestSortHltStockList(String marketCode, String sortName, ICallBack iCallBack);

    void requestSortPlateList(String marketCode, String sortName, ICallBack iCallBack);

    void requestGGTFlowData(ICallBack iCallBack);

    /**
     * A generic entry point: type picks the request and initParam carries its arguments. Results
     * arrive through RxCallback instead of ICallBack, so a failure comes back as an Exception
     * rather than as a code and a message.
     */
    void sendRequest(int type, @NonNull Object[] initParam, RxCallback<Object> callback);
}
