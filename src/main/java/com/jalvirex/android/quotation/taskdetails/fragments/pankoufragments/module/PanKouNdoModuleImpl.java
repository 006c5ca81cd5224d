/*
 * Fetches order-book and trade-detail data for one security over socket requests, and turns the
 * raw replies into beans for the handicap screens. There are two entry styles. reqPanKouData
 * reports results through callbacks, while getPanKouData returns single-shot Flowables. Both first
 * record the type in serviceType, store the parameters in moduleParameter and cache them in
 * cacheParameters under the type as a string. The one-argument getPanKouData and
 * getRefreshFlowAble replay a request from that cache, so a type must have been requested once
 * with parameters before it can be refreshed. Trade-detail replies arrive as a JSON array of rows
 * and are turned into beans by the parseDetailsData and parseDetailsDataReverseOrder helpers,
 * while quote replies are mapped by reply position or by a field type adapter.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.pankoufragments.module;

import android.support.annotation.NonNull;

import com.android.thinkive.framework.compatible.Parameter;
import com.android.thinkive.framework.network.socket.SocketType;
import com.google.gson.reflect.TypeToken;
import com.jalvirex.android.aqf.bean.BasicStockBean;
import com.jalvirex.android.aqf.bean.DealDetailsBean;
import com.jalvirex.android.aqf.bean.TransactionDetailsBean;
import com.jalvirex.android.aqf.bean.fieldBean.BaseFieldBean;
import com.jalvirex.android.aqf.bean.fieldBean.StockFieldBean;
import com.jalvirex.android.aqf.bean.reflection.HighEfficiencyAnalysisObjectBean;
import com.jalvirex.android.aqf.exceptions.ResponseException;
import com.jalvirex.android.aqf.interfaces.ICallBack;
import com.jalvirex.android.aqf.requests.RequestObservableHelper;
import com.jalvirex.android.aqf.requests.ResponseBean;
import com.jalvirex.android.aqf.utils.DateUtils;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.gson.ObjectUtil;
import com.jalvirex.android.aqf.utils.reflect.HighEfficiencyCustomizeTypeAdapter;
import com.jalvirex.android.aqf.utils.schedulers.SchedulerProvider;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.lang.reflect.Type;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

public class PanKouNdoModuleImpl extends BasePanKouModuleImpl<BasicStockBean> {

    /**
     * Field ids sent with the type 0 handicap request. Their order matters: the index map in both
     * handicap requests reads reply positions 0 to 9 into dealPriceList, 10 to 19 into
     * dealAmountList and 20 into yesterdayPrice, so reordering or resizing this array shifts
     * values into the wrong properties.
     */
    private final int[] fields = {60, 59, 58, 57, 56, 51, 52, 53, 54, 55, 70, 69, 68, 67, 66, 61, 62, 63, 64, 65, 12};

    {
        // Instance initializer that sets the refresh category before any method runs, so isRefresh
        // always has a category to pass to DateUtils.
        refreshType = "AB";
    }

    /**
     * Delegates to DateUtils with the category set in the initializer, passing the current time
     * and a fixed false flag through unchanged.
     */
    @Override
    public boolean isRefresh(long currentTimeMillis) {
        return DateUtils.isRefreshTime(currentTimeMillis, refreshType, false);
    }

    @Override
    public void reqPanKouData(int panKouType, @NonNull PanKouModuleParameter moduleParameter, final ICallBack callBack) {
        serviceType = panKouType;
        this.moduleParameter = moduleParameter;
        // Caching by type lets getPanKouData(int) and getRefreshFlowAble repeat this request later
        // without new parameters; a later call with the same type replaces the entry.
        cacheParameters.put(panKouType + "", moduleParameter);
        // Only types 0, 4 and 6 start a request; any other type falls to default, sends nothing
        // and never calls the callback.
        switch (panKouType) {
            case 0:
                // Passes this class's own fields array rather than moduleParameter.fields, so the
                // reply positions line up with the index map in reqNdoHandicapData; type 6 below
                // uses the caller's fields instead.
                reqNdoHandicapData(callBack, ((PanKouModuleParameter) this.moduleParameter).stockCode, ((PanKouModuleParameter) this.moduleParameter).stockMarket, fields);
                break;
            case 4:
                reqPagingData(callBack, ((PanKouModuleParameter) this.moduleParameter).stockCode, ((PanKouModuleParameter) this.moduleParameter).stockMarket, ((PanKouModuleParameter) this.moduleParameter).curPage, ((PanKouModuleParameter) this.moduleParameter).pageNum, ((PanKouModuleParameter) this.moduleParameter).reverse);
                break;
            case 6:
                reqStockDetail(callBack, ((PanKouModuleParameter) this.moduleParameter).stockCode, ((PanKouModuleParameter) this.moduleParameter).stockMarket, ((PanKouModuleParameter) this.moduleParameter).fields);
                break;
            default:
                break;
        }
    }

    /**
     * Callback form of getPagingData: requests trade rows and parses them with
     * parseDetailsDataReverseOrder, flipping and tagging them when reverse is true.
     */
    private void reqPagingData(final ICallBack callBack, String stockCode, String stockMarket, String curPage, String pageNum, final boolean reverse) {
        Parameter requestInputParam = new Parameter();
        requestInputParam.addParameter("SecurityID", stockCode);
        requestInputParam.addParameter("market", stockMarket);
        // The row count comes from pageNum, so for example pageNum "20" asks for twenty rows.
        requestInputParam.addParameter("count", pageNum + "");
        requestInputParam.addParameter("funcno", "6207");
        requestInputParam.addParameter("urlName", "HQ_OP_URL_SOCKET");

        RequestObservableHelper.requestStr(false, false, null, requestInputParam, new ICallBack() {
            @Override
            public void successCallBack(Object result) {
                // The null check sits inside the reply handler, so a null callback still sends the
                // request and the reply is simply dropped.
                if (callBack == null) {
                    return;
                }
                // A failure in the cast or in the JSONArray constructor is reported as code -1
                // with an empty message. parseDetailsDataReverseOrder catches its own row errors,
                // so bad rows give a partly filled bean rather than a failure.
                try {
                    ResponseBean<String> responseBean = (ResponseBean<String>) result;
                    // Error code "0" marks success; any other code, null included, goes to
                    // failCallBack with the server's own code and info.
                    if ("0".equals(responseBean.getErrorCode())) {
                        JSONArray jsonArray = new JSONArray(responseBean.getT());
                        DealDetailsBean dealDetailsData = parseDetailsDataReverseOrder(jsonArray, reverse);
                        callBack.successCallBack(dealDetailsData);
                    } else {
                        callBack.failCallBack(responseBean.getErrorCode(), responseBean.getErrorInfo());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callBack.failCallBack("-1", "");
                }
            }

            // Transport failures are forwarded unchanged when a callback exists.
            @Override
            public void failCallBack(String errorCode, String errorMessage) {
                if (callBack != null) {
                    callBack.failCallBack(errorCode, errorMessage);
                }
            }
        });
    }

    /**
     * Callback form of getNdoHandicapData: requests the selected fields and lets requestObj fill a
     * DealDetailsBean through the position map below.
     */
    private void reqNdoHandicapData(final ICallBack callBack, String stockCode, String stockMarket, int[] fields) {
        Parameter requestInputParam = new Parameter();
        // The field list is optional; with a null fields array the request carries no field
        // parameter at all.
        if (fields != null) {
            requestInputParam.addParameter("field", ObjectUtil.FieldTypeArrayToString(fields));
        }
        requestInputParam.addParameter("SecurityID", stockCode);
        requestInputParam.addParameter("market", stockMarket);
        requestInputParam.addParameter("funcno", "6204");
        requestInputParam.addParameter("urlName", "HQ_OP_URL_SOCKET");

        // Keys name DealDetailsBean properties and values give reply positions: ten positions for
        // each list and a single position for yesterdayPrice, matching the order of the fields
        // array.
        HashMap<String, Object> objectIndexAttrs = new HashMap<>(3);
        objectIndexAttrs.put("dealPriceList", "0,1,2,3,4,5,6,7,8,9");
        objectIndexAttrs.put("dealAmountList", "10,11,12,13,14,15,16,17,18,19");
        objectIndexAttrs.put("yesterdayPrice", 20);

        RequestObservableHelper.requestObj(false, false, null, requestInputParam, objectIndexAttrs, DealDetailsBean.class, new ICallBack() {
            @Override
            public void successCallBack(Object obj) {
                if (callBack == null) {
                    return;
                }
                ResponseBean<DealDetailsBean> responseBean = (ResponseBean<DealDetailsBean>) obj;
                if (!"0".equals(responseBean.getErrorCode())) {
                    callBack.failCallBack(responseBean.getErrorCode(), responseBean.getErrorInfo());
                    return;
                }
                // A success with no body still yields an empty DealDetailsBean, so the callback
                // never receives null on this path.
                callBack.successCallBack(responseBean.getT() == null ? new DealDetailsBean() : responseBean.getT());
            }

            @Override
            public void failCallBack(String errorCode, String errorMessage) {
                if (callBack != null) {
                    callBack.failCallBack(errorCode, errorMessage);
                }
            }
        });
    }

    /**
     * Callback form of getStockDetail: the same request and adapter, but the first decoded
     * StockFieldBean or a failure goes to the callback.
     */
    private void reqStockDetail(final ICallBack callBack, String stockCode, String stockMarket, int[] fields) {
        Parameter requestInputParam = new Parameter();
        // Unlike the handicap request, fields is not null-checked here. The same array is also
        // handed to the adapter below, so the adapter receives the list the request asked for.
        requestInputParam.addParameter("field", ObjectUtil.FieldTypeArrayToString(fields));
        requestInputParam.addParameter("SecurityID", stockCode);
        requestInputParam.addParameter("market", stockMarket);
        requestInputParam.addParameter("funcno", "6204");
        requestInputParam.addParameter("urlName", "HQ_OP_URL_SOCKET");

        HighEfficiencyCustomizeTypeAdapter<StockFieldBean> customizeTypeAdapter = new HighEfficiencyCustomizeTypeAdapter<>(StockFieldBean.class, fields, SocketType.A, 5);
        // The anonymous TypeToken subclass captures the full generic type, so Gson can build a
        // HighEfficiencyAnalysisObjectBean of StockFieldBean instead of a raw type.
        Type type = new TypeToken<HighEfficiencyAnalysisObjectBean<StockFieldBean>>() {
        }.getType();
        RequestObservableHelper.requestGson(false, false, null, requestInputParam, customizeTypeAdapter, type, new ICallBack() {
            @Override
            public void successCallBack(Object result) {
                if (callBack == null) {
                    return;
                }
                ResponseBean<HighEfficiencyAnalysisObjectBean> responseBean = (ResponseBean<HighEfficiencyAnalysisObjectBean>) result;
                HighEfficiencyAnalysisObjectBean stockFieldBean = responseBean.getT();
                // Only the first result is delivered. An empty result list or a missing body
                // throws inside the try, and either one is reported as code -1.
                if ("0".equals(responseBean.getErrorCode())) {
                    try {
                        callBack.successCallBack(stockFieldBean.getResults().get(0));
                    } catch (Exception e) {
                        e.printStackTrace();
                        callBack.failCallBack("-1", "");
                    }
                } else {
                    // A non-zero server code is reported here as -1 with an empty message, so the
                    // server's own code does not reach the caller on this path.
                    callBack.failCallBack("-1", "");
                }
            }

            @Override
            public void failCallBack(String errorCode, String errorMessage) {
                if (callBack != null) {
                    callBack.failCallBack(errorCode, errorMessage);
                }
            }
        });
    }

    /**
     * Flowable counterpart of reqPanKouData that covers more types. Each branch reads its inputs
     * from the cast moduleParameter, and any type not listed, 3 included, goes to getHandicapData.
     */
    @Override
    public Flowable getPanKouData(int panKouType, @NonNull PanKouModuleParameter moduleParameter) {
        serviceType = panKouType;
        this.moduleParameter = moduleParameter;
        cacheParameters.put(panKouType + "", moduleParameter);
        switch (panKouType) {
            case 0:
                return getNdoHandicapData(((PanKouModuleParameter) this.moduleParameter).stockCode, ((PanKouModuleParameter) this.moduleParameter).stockMarket, fields);
            case 1:
                return getQuantitativeDetailsData(((PanKouModuleParameter) this.moduleParameter).stockCode, ((PanKouModuleParameter) this.moduleParameter).stockMarket, ((PanKouModuleParameter) this.moduleParameter).size);
            case 2:
                return getIncrementalDetailsData(((PanKouModuleParameter) this.moduleParameter).stockCode, ((PanKouModuleParameter) this.moduleParameter).stockMarket, ((PanKouModuleParameter) this.moduleParameter).reverse);
            case 4:
                return getPagingData(((PanKouModuleParameter) this.moduleParameter).stockCode, ((PanKouModuleParameter) this.moduleParameter).stockMarket, ((PanKouModuleParameter) this.moduleParameter).curPage, ((PanKouModuleParameter) this.moduleParameter).pageNum, ((PanKouModuleParameter) this.moduleParameter).reverse);
            case 5:
                return getTenHandicapData(((PanKouModuleParameter) this.moduleParameter).stockCode, ((PanKouModuleParameter) this.moduleParameter).stockMarket);
            case 6:
                return getStockDetail(((PanKouModuleParameter) this.moduleParameter).stockCode, ((PanKouModuleParameter) this.moduleParameter).stockMarket, ((PanKouModuleParameter) this.moduleParameter).fields);
            case 7:
                return getStockDetail(((PanKouModuleParameter) this.moduleParameter).mStockCodes, ((PanKouModuleParameter) this.moduleParameter).fields);
            default:
                return getHandicapData(((PanKouModuleParameter) this.moduleParameter).stockCode, ((PanKouModuleParameter) this.moduleParameter).stockMarket);
        }
    }

    /**
     * Replays the parameters last cached for this type. serviceType is updated even when nothing
     * is cached, and moduleParameter is then set to null.
     */
    @Override
    public Flowable getPanKouData(int panKouType) {
        serviceType = panKouType;
        moduleParameter = cacheParameters.get(panKouType + "");
        if (moduleParameter != null) {
            switch (panKouType) {
                case 0:
                    return getNdoHandicapData(((PanKouModuleParameter) moduleParameter).stockCode, ((PanKouModuleParameter) moduleParameter).stockMarket, fields);
                case 1:
                    return getQuantitativeDetailsData(((PanKouModuleParameter) moduleParameter).stockCode, ((PanKouModuleParameter) moduleParameter).stockMarket, ((PanKouModuleParameter) moduleParameter).size);
                case 2:
                    return getIncrementalDetailsData(((PanKouModuleParameter) moduleParameter).stockCode, ((PanKouModuleParameter) moduleParameter).stockMarket, ((PanKouModuleParameter) moduleParameter).reverse);
                case 4:
                    return getPagingData(((PanKouModuleParameter) moduleParameter).stockCode, ((PanKouModuleParameter) moduleParameter).stockMarket, ((PanKouModuleParameter) moduleParameter).curPage, ((PanKouModuleParameter) moduleParameter).pageNum, ((PanKouModuleParameter) moduleParameter).reverse);
                case 5:
                    return getTenHandicapData(((PanKouModuleParameter) moduleParameter).stockCode, ((PanKouModuleParameter) moduleParameter).stockMarket);
                case 6:
                    return getStockDetail(((PanKouModuleParameter) moduleParameter).stockCode, ((PanKouModuleParameter) moduleParameter).stockMarket, ((PanKouModuleParameter) moduleParameter).fields);
                case 7:
                    return getStockDetail(((PanKouModuleParameter) moduleParameter).mStockCodes, ((PanKouModuleParameter) moduleParameter).fields);
                default:
                    return getHandicapData(((PanKouModuleParameter) moduleParameter).stockCode, ((PanKouModuleParameter) moduleParameter).stockMarket);
            }
        }
        // With no cached parameters the stream completes at once without emitting, so subscribers
        // see neither data nor an error.
        return Flowable.empty();
    }

    @Override
    public void setStockType(int stockType) {
        this.stockType = stockType;
    }

    @Override
    public Flowable<DealDetailsBean> getHandicapData(String stockCode, String stockMarket) {
        return null;
    }

    /**
     * Same request and position map as reqNdoHandicapData, returned as a Flowable.
     */
    @Override
    protected Flowable<DealDetailsBean> getNdoHandicapData(String stockCode, String stockMarket, int[] fields) {
        Parameter requestInputParam = new Parameter();
        if (fields != null) {
            requestInputParam.addParameter("field", ObjectUtil.FieldTypeArrayToString(fields));
        }
        requestInputParam.addParameter("SecurityID", stockCode);
        requestInputParam.addParameter("market", stockMarket);
        requestInputParam.addParameter("funcno", "6204");
        requestInputParam.addParameter("urlName", "HQ_OP_URL_SOCKET");

        HashMap<String, Object> objectIndexAttrs = new HashMap<>(3);
        objectIndexAttrs.put("dealPriceList", "0,1,2,3,4,5,6,7,8,9");
        objectIndexAttrs.put("dealAmountList", "10,11,12,13,14,15,16,17,18,19");
        objectIndexAttrs.put("yesterdayPrice", 20);

        // firstElement followed by toFlowable keeps at most the first response and then completes,
        // so each subscription yields one snapshot. There is no observeOn here, so the mapping
        // runs on whichever thread delivers the reply.
        return RequestObservableHelper.requestObj(false, false, null, requestInputParam, objectIndexAttrs, DealDetailsBean.class)
                .firstElement()
                .toFlowable()
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(@NonNull Object obj) throws Exception {
                        ResponseBean<DealDetailsBean> responseBean = (ResponseBean<DealDetailsBean>) obj;
                        if (!"0".equals(responseBean.getErrorCode())) {
                            return new ResponseException(responseBean.getErrorCode(), responseBean.getErrorInfo());
                        }
                        // The body is returned as is. If it is null, RxJava 2 rejects the null map
                        // result and the stream ends with an error rather than an empty bean.
                        return responseBean.getT();
                    }
                });
    }

    /**
     * Requests trade rows through a separate function and parses them with the four-column
     * parseDetailsData into parallel lists rather than TransactionDetailsBean objects.
     */
    @Override
    public Flowable<DealDetailsBean> getIncrementalDetailsData(String stockCode, String stockMarket, final boolean reverse) {
        Parameter requestInputParam = new Parameter();
        requestInputParam.addParameter("stock_code", stockCode);
        requestInputParam.addParameter("market", stockMarket);
        requestInputParam.addParameter("funcno", "20005");
        // This request uses stock_code and HQ_URL_SOCKET, whereas the other detail requests use
        // SecurityID and HQ_OP_URL_SOCKET.
        requestInputParam.addParameter("urlName", "HQ_URL_SOCKET");
        return RequestObservableHelper.requestStr(false, false, null, requestInputParam)
                .firstElement()
                .toFlowable()
                .observeOn(SchedulerProvider.getInstance().computation())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(@NonNull Object result) throws Exception {
                        ResponseBean<String> responseBean = (ResponseBean<String>) result;
                        if ("0".equals(responseBean.getErrorCode())) {
                            JSONArray jsonArray = new JSONArray(responseBean.getT());
                            return parseDetailsData(jsonArray);
                        } else {
                            // Throwing inside map turns a server error into onError carrying the
                            // server's code and info.
                            throw new ResponseException(responseBean.getErrorCode(), responseBean.getErrorInfo());
                        }
                    }
                });
    }

    @Override
    public Flowable<DealDetailsBean> getTenHandicapData(String stockCode, String stockMarket) {
        return null;
    }

    /**
     * Fetches the latest requestNumber trade rows with the same function as the paging request.
     * reverse is fixed to false, so rows keep server order and get no up/down flags.
     */
    @Override
    public Flowable<DealDetailsBean> getQuantitativeDetailsData(String stockCode, String stockMarket, int requestNumber) {
        Parameter requestInputParam = new Parameter();
        requestInputParam.addParameter("SecurityID", stockCode);
        requestInputParam.addParameter("market", stockMarket);
        requestInputParam.addParameter("count", requestNumber + "");
        requestInputParam.addParameter("funcno", "6207");
        requestInputParam.addParameter("urlName", "HQ_OP_URL_SOCKET");
        return RequestObservableHelper.requestStr(false, false, null, requestInputParam)
                .firstElement()
                .toFlowable()
                .observeOn(SchedulerProvider.getInstance().computation())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(@NonNull Object result) throws Exception {
                        ResponseBean<String> responseBean = (ResponseBean<String>) result;
                        if ("0".equals(responseBean.getErrorCode())) {
                            JSONArray jsonArray = new JSONArray(responseBean.getT());
                            return parseDetailsDataReverseOrder(jsonArray, false);
                        } else {
                            throw new ResponseException(responseBean.getErrorCode(), responseBean.getErrorInfo());
                        }
                    }
                });
    }

    /**
     * Flowable form of reqPagingData. reverse chooses between server order and flipped order with
     * up/down flags, and the parsing runs on the computation scheduler.
     */
    @Override
    public Flowable<DealDetailsBean> getPagingData(String stockCode, String stockMarket, String curPage, String pageNum, final boolean reverse) {
        Parameter requestInputParam = new Parameter();
        requestInputParam.addParameter("SecurityID", stockCode);
        requestInputParam.addParameter("market", stockMarket);
        requestInputParam.addParameter("count", pageNum + "");
        requestInputParam.addParameter("funcno", "6207");
        requestInputParam.addParameter("urlName", "HQ_OP_URL_SOCKET");

        return RequestObservableHelper.requestStr(false, false, null, requestInputParam)
                .firstElement()
                .toFlowable()
                .observeOn(SchedulerProvider.getInstance().computation())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object obj) throws Exception {
                        ResponseBean<String> responseBean = (ResponseBean<String>) obj;
                        if ("0".equals(responseBean.getErrorCode())) {
                            JSONArray jsonArray = new JSONArray(responseBean.getT());
                            return parseDetailsDataReverseOrder(jsonArray, reverse);
                        } else {
                            throw new ResponseException(responseBean.getErrorCode(), responseBean.getErrorInfo());
                        }
                    }
                });
    }

    /**
     * Requests the given field ids and decodes the reply with a type adapter built from those same
     * ids, then emits only the first decoded StockFieldBean.
     */
    @Override
    protected Flowable<BaseFieldBean> getStockDetail(String stockCode, String stockMarket, int[] ints) {
        Parameter requestInputParam = new Parameter();
        requestInputParam.addParameter("field", ObjectUtil.FieldTypeArrayToString(ints));
        requestInputParam.addParameter("SecurityID", stockCode);
        requestInputParam.addParameter("market", stockMarket);
        requestInputParam.addParameter("funcno", "6204");
        requestInputParam.addParameter("urlName", "HQ_OP_URL_SOCKET");

        HighEfficiencyCustomizeTypeAdapter<StockFieldBean> customizeTypeAdapter = new HighEfficiencyCustomizeTypeAdapter<>(StockFieldBean.class, ints, SocketType.A, 5);
        Type type = new TypeToken<HighEfficiencyAnalysisObjectBean<StockFieldBean>>() {
        }.getType();
        return RequestObservableHelper.requestGson(false, false, null, requestInputParam, customizeTypeAdapter, type)
                .firstElement()
                .toFlowable()
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(@NonNull Object obj) throws Exception {
                        ResponseBean<HighEfficiencyAnalysisObjectBean> responseBean = (ResponseBean<HighEfficiencyAnalysisObjectBean>) obj;
                        HighEfficiencyAnalysisObjectBean stockFieldBean = responseBean.getT();
                        if ("0".equals(responseBean.getErrorCode())) {
                            try {
                                // An empty result list throws IndexOutOfBoundsException and a null
                                // body throws NullPointerException. Both are logged and rethrown,
                                // so the stream ends in onError.
                                return stockFieldBean.getResults().get(0);
                            } catch (Exception e) {
                                e.printStackTrace();
                                throw e;
                            }
                        } else {
                            // A non-zero server code becomes onError with a ResponseException
                            // carrying the code and info.
                            throw new ResponseException(responseBean.getErrorCode(), responseBean.getErrorInfo());
                        }
                    }
                });
    }

    @Override
    protected Flowable<BaseFieldBean> getStockDetail(String stockCode, int[] fields) {
        return null;
    }

    /**
     * Builds four parallel lists from rows shaped [time, price, hand amount, mark]. Missing cells
     * take the org.json opt defaults: empty string, NaN, 0 and 0.
     */
    @Override
    protected DealDetailsBean parseDetailsData(@NonNull JSONArray jsonArray) {
        DealDetailsBean transactionBean = new DealDetailsBean();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                // A row that is not itself an array throws JSONException. That stops the loop, and
                // the rows read so far are returned.
                JSONArray itemJSONArray = jsonArray.getJSONArray(i);
                // The four adds run together for each row, so index k in every list describes the
                // same trade.
                transactionBean.getDealTimeList().add(itemJSONArray.optString(0));
                transactionBean.getDealPriceList().add(itemJSONArray.optDouble(1));
                transactionBean.getDealHandAmountList().add(itemJSONArray.optLong(2));
                transactionBean.getDealMarkList().add(itemJSONArray.optInt(3));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return transactionBean;
    }

    @Override
    protected DealDetailsBean parseDetailsData(@NonNull JSONArray jsonArray, double yesterdayPrice, int pageSize) {
        DealDetailsBean transactionBean = new DealDetailsBean();
        // skip stays -1 when the reply fills the page. Otherwise it holds the row count, and split
        // = pageSize - skip is the number of placeholder slots placed first.
        int skip = -1;
        if (jsonArray.length() < pageSize) {
            skip = jsonArray.length();
        }
        boolean isHave = false;
        // Example with pageSize 5 and 3 rows: skip is 3 and split is 2. Slots 0 and 1 get -1
        // placeholders, slot 2 sets isHave and reads row 0, and slots 3 and 4 read rows 1 and 2.
        // The result is a five-slot page with the data at the bottom.
        for (int i = 0; i < pageSize; i++) {
            int split = pageSize - skip;
            if (split == i) {
                isHave = true;
            }
            // With a full page, split is pageSize + 1 and never equals i, so isHave stays false.
            // Only the first pageSize rows are read and any further rows are ignored.
            if (skip == -1) {
                JSONArray itemJSONArray = jsonArray.optJSONArray(i);
                if (itemJSONArray != null) {
                    transactionBean.getDealTimeList().add(itemJSONArray.optString(0));
                    transactionBean.getDealPriceList().add(itemJSONArray.optDouble(1));
                    transactionBean.getDealHandAmountList().add(itemJSONArray.optLong(2));
                    transactionBean.getDealMarkList().add(itemJSONArray.optInt(3));
                }
            } else {
                //跳过数据添加空值
                if (!isHave) {
                    // -1 in every list marks an empty slot, which keeps all four lists as long as
                    // the page.
                    transactionBean.getDealTimeList().add("-1");
                    transactionBean.getDealPriceList().add(-1d);
                    transactionBean.getDealHandAmountList().add(-1l);
                    transactionBean.getDealMarkList().add(-1);
                } else {
                    // i - split maps slot i to a row index, starting at row 0 in the first real
                    // slot.
                    JSONArray itemJSONArray = jsonArray.optJSONArray(i - split);
                    if (itemJSONArray != null) {
                        transactionBean.getDealTimeList().add(itemJSONArray.optString(0));
                        transactionBean.getDealPriceList().add(itemJSONArray.optDouble(1));
                        transactionBean.getDealHandAmountList().add(itemJSONArray.optLong(2));
                        transactionBean.getDealMarkList().add(itemJSONArray.optInt(3));
                    }
                }
            }
        }
        transactionBean.setYesterdayPrice(yesterdayPrice);
        // isHave ends true only for a short, non-empty reply. An empty reply gives split equal to
        // pageSize, which the loop never reaches, so every slot is a placeholder and isHave is
        // false.
        transactionBean.setIsHave(isHave);
        return transactionBean;
    }

    @Override
    protected DealDetailsBean parseDetailsDataReverseOrder(@NonNull JSONArray jsonArray, boolean reverse) {
        DealDetailsBean dealDetailsBean = new DealDetailsBean();
        TransactionDetailsBean transactionBean;
        try {
            if (reverse) {
                // Walking from the last row to the first stores the beans in the opposite of
                // server order.
                for (int i = jsonArray.length() - 1; i >= 0; i--) {
                    JSONArray itemJSONArray = jsonArray.getJSONArray(i);
                    transactionBean = new TransactionDetailsBean();
                    String time = itemJSONArray.optString(0);
                    String[] times = time.split(":");
                    // The time becomes minutes since midnight, so 09:31 gives 9*60+31 = 571. A
                    // time without a colon makes times[1] throw, and the outer catch then returns
                    // the beans built so far.
                    transactionBean.setMinute(NumberUtils.parseInt(times[0]) * 60 + NumberUtils.parseInt(times[1]));
                    transactionBean.setPrice(itemJSONArray.optDouble(1));
                    transactionBean.setNum(itemJSONArray.optInt(2));
                    transactionBean.setFlag(itemJSONArray.optInt(3));
                    transactionBean.setLastPrice(itemJSONArray.optDouble(4));
                    // Every row overwrites yesterdayPrice with its column 4 value narrowed to
                    // float. The value kept comes from the last row processed: server row 0 when
                    // reversed, the final row otherwise.
                    dealDetailsBean.setYesterdayPrice((float) transactionBean.getLastPrice());
                    dealDetailsBean.getTransactionDetailsBeans().add(transactionBean);
                }

                // Each stored bean is compared with the next stored one, which is the row before
                // it in server order. Higher gives 0, lower gives 1 and equal gives -1. The last
                // stored bean is never compared, so its flag keeps the bean's default.
                for (int i = 0; i < jsonArray.length(); i++) {
                    if (i < jsonArray.length() - 1) {
                        TransactionDetailsBean lastTransactionBean = dealDetailsBean.getTransactionDetailsBeans().get(i + 1);
                        TransactionDetailsBean nextTransactionBean = dealDetailsBean.getTransactionDetailsBeans().get(i);
                        if (nextTransactionBean.getPrice() > lastTransactionBean.getPrice()) {
                            nextTransactionBean.setUpDownFlag(0);
                        } else if (nextTransactionBean.getPrice() < lastTransactionBean.getPrice()) {
                            nextTransactionBean.setUpDownFlag(1);
                        } else {
                            nextTransactionBean.setUpDownFlag(-1);
                        }
                    }
                }
            } else {
                // Forward mode keeps server order and sets no up/down flags.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONArray itemJSONArray = jsonArray.getJSONArray(i);
                    transactionBean = new TransactionDetailsBean();
                    String time = itemJSONArray.optString(0);
                    String[] times = time.split(":");
                    transactionBean.setMinute(NumberUtils.parseInt(times[0]) * 60 + NumberUtils.parseInt(times[1]));
                    transactionBean.setPrice(itemJSONArray.optDouble(1));
                    transactionBean.setNum(itemJSONArray.optInt(2));
                    transactionBean.setFlag(itemJSONArray.optInt(3));
                    transactionBean.setLastPrice(itemJSONArray.optDouble(4));
                    dealDetailsBean.setYesterdayPrice((float) transactionBean.getLastPrice());
                    dealDetailsBean.getTransactionDetailsBeans().add(transactionBean);
                }
            }
        } catch (Exception e) {
            // Errors are only logged, so the caller still receives a bean, possibly partly filled.
            e.printStackTrace();
        }
        return dealDetailsBean;
    }

    /**
     * A refresh replays the cached parameters for the type through getPanKouData(int) and emits
     * nothing if that type was never requested with parameters.
     */
    @Override
    public Flowable getRefreshFlowAble(int panKouType) {
        return getPanKouData(panKouType);
    }
}
