/*
 * Fetches order-book, trade-list and quote-detail data for one stock through the socket request
 * helpers, and turns each response into a DealDetailsBean or a StockFieldBean. reqPanKouData and
 * both getPanKouData overloads store the serviceType and the PanKouModuleParameter in inherited
 * fields and in cacheParameters, so a later getPanKouData(int) or getRefreshFlowAble can repeat
 * the request for that serviceType. Each Flowable method builds a Parameter, keeps only the first
 * response, and maps it in a Function. That Function returns the parsed bean or throws, so
 * failures reach the subscriber as errors. Trade-list responses are turned into parallel lists by
 * the three parse methods.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.pankoufragments.module;

import io.reactivex.BackpressureStrategy;
import android.support.annotation.NonNull;

import com.android.thinkive.framework.compatible.Parameter;
import com.android.thinkive.framework.network.socket.SocketType;
import com.google.gson.reflect.TypeToken;
import com.drateto.core.QuoteItem;
import com.drateto.core.response.QuoteResponse;
import com.jalvirex.android.aqf.bean.DealDetailsBean;
import com.jalvirex.android.aqf.bean.fieldBean.BaseFieldBean;
import com.jalvirex.android.aqf.bean.fieldBean.StockFieldBean;
import com.jalvirex.android.aqf.bean.reflection.HighEfficiencyAnalysisObjectBean;
import com.jalvirex.android.aqf.exceptions.ResponseException;
import com.jalvirex.android.aqf.interfaces.ICallBack;
import com.jalvirex.android.aqf.requests.RequestObservableHelper;
import com.jalvirex.android.aqf.requests.ResponseBean;
import com.jalvirex.android.aqf.requests.SzyCallBackEnqueueHandler;
import com.jalvirex.android.aqf.utils.DateUtils;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.gson.ObjectUtil;
import com.jalvirex.android.aqf.utils.reflect.HighEfficiencyCustomizeTypeAdapter;
import com.jalvirex.android.aqf.utils.schedulers.SchedulerProvider;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parameterised with StockFieldBean, which is the type the quote-detail requests deserialize into.
 * serviceType, moduleParameter, cacheParameters, stockType and refreshType are inherited from
 * BasePanKouModuleImpl.
 */
public class PanKouBkModuleImpl extends BasePanKouModuleImpl<StockFieldBean> {

    public PanKouBkModuleImpl(){
        // isRefresh passes this value to DateUtils.isRefreshTime.
        refreshType = "AB";

    }
    @Override
    public boolean isRefresh(long currentTimeMillis) {
        // The last argument is passed as false, and the result is returned unchanged.
        return DateUtils.isRefreshTime(currentTimeMillis, refreshType, false);
    }

    @Override
    public void reqPanKouData(final int serviceType,@NonNull PanKouModuleParameter moduleParameter, final ICallBack callBack) {
        // The parameter is cached under the string form of serviceType, so serviceType 6 is stored
        // under "6". A later getPanKouData(6) can then reuse it without being given a parameter.
        this.serviceType = serviceType;
        this.moduleParameter = moduleParameter;
        cacheParameters.put(serviceType + "",moduleParameter);
        // Only serviceType 6 sends a request; any other value just updates the stored state and
        // the cache.
        if (serviceType == 6) {
            reqStockDetail(callBack, ((PanKouModuleParameter)(this.moduleParameter)).stockCode, ((PanKouModuleParameter)(this.moduleParameter)).stockMarket, ((PanKouModuleParameter)(this.moduleParameter)).fields);
        }
    }

    /**
     * 行情详情数据[单独采集请求，不是基本字段中的详情]，结果通过回调返回
     */
    private void reqStockDetail(final ICallBack callBack,String stockCode, String stockMarket, int[] fields) {

        Parameter params = new Parameter();

        params.addParameter("field", ObjectUtil.FieldTypeArrayToString(fields));
        // The market and the code are joined with no separator; for example, market "XX" and code
        // "123" give "XX123".
        params.addParameter("bk_list", stockMarket+stockCode);
        params.addParameter("funcno", "32000");
        params.addParameter("urlName", "HQ_URL_SOCKET");

        RequestObservableHelper.requestGson(false, false, null, params,new HighEfficiencyCustomizeTypeAdapter(StockFieldBean.class,fields,SocketType.A,2), new TypeToken<HighEfficiencyAnalysisObjectBean<StockFieldBean>>(){}.getType(), new ICallBack() {
            @Override
            public void successCallBack(Object obj) {
                // With no caller callback the response is dropped, even a failing one.
                if(callBack==null){
                    return;
                }

                ResponseBean responseBean = (ResponseBean) obj;
                HighEfficiencyAnalysisObjectBean<StockFieldBean> highEfficiencyAnalysisObjectBean = (HighEfficiencyAnalysisObjectBean<StockFieldBean>) responseBean.getT();

                if("0".equals(responseBean.getErrorCode())) {
                    // An empty or null result list throws here. The caller then gets failCallBack
                    // with "-1" and empty info instead of the server's code.
                    try {
                        callBack.successCallBack(highEfficiencyAnalysisObjectBean.getResults().get(0));
                    } catch (Exception e) {
                        e.printStackTrace();
                        callBack.failCallBack("-1", "");
                    }
                }else{
                    // Any error code other than "0" is passed on to the caller with the server's
                    // own code and info.
                    callBack.failCallBack(responseBean.getErrorCode(),responseBean.getErrorInfo());
                }
            }
            @Override
            public void failCallBack(String errorCode, String errorInfo) {
                // Transport-level failures are forwarded unchanged when a callback is present.
                if(callBack!=null){
                    callBack.failCallBack(errorCode,errorInfo);
                }
            }
        });

    }

    @Override
    public Flowable getPanKouData(int serviceType, @NonNull PanKouModuleParameter moduleParameter) {
        // Same bookkeeping as reqPanKouData, but the request is sent for every serviceType, not
        // only 6.
        this.serviceType = serviceType;
        this.moduleParameter = moduleParameter;
        cacheParameters.put(serviceType + "",moduleParameter);
        return getStockDetail(((PanKouModuleParameter)this.moduleParameter).stockCode,((PanKouModuleParameter)this.moduleParameter).stockMarket,((PanKouModuleParameter)this.moduleParameter).fields);
    }


    @Override
    public Flowable getPanKouData(int serviceType) {
        this.serviceType = serviceType;
        // Reads back the parameter cached by an earlier call for the same serviceType; this call
        // also overwrites the stored moduleParameter.
        moduleParameter = cacheParameters.get(serviceType+"");
        if(moduleParameter!=null) {
            return getStockDetail( ((PanKouModuleParameter)(moduleParameter)).stockCode,((PanKouModuleParameter)(moduleParameter)).stockMarket,((PanKouModuleParameter)(moduleParameter)).fields);
        }
        // Without an earlier call that cached a parameter, the stream completes at once with no
        // items.
        return Flowable.empty();

    }

    @Override
    public void setStockType(int stockType) {
        // Stored in the inherited field only; none of this class's methods read it.
        this.stockType = stockType;
    }


    /**
     * 获取盘口十档竞买数据
     */
    @Override
    public Flowable<DealDetailsBean> getHandicapData(String stockCode, String stockMarket) {
        // The keys match DealDetailsBean properties (dealPriceList, dealAmountList,
        // yesterdayPrice). The map is passed to requestObj together with DealDetailsBean.class.
        // Each list value holds ten comma-separated codes.
        Map<String, Object> fieldType = new HashMap<>(3);
        fieldType.put("dealPriceList", "11,12,13,14,15,26,27,28,29,30");
        fieldType.put("dealAmountList", "21,22,23,24,25,36,37,38,39,40");
        fieldType.put("yesterdayPrice", 46);
        Parameter parameter = new Parameter();
        // Only the code is sent; stockMarket is not added to this request.
        parameter.addParameter("stock_list", stockCode);
        parameter.addParameter("funcno", "9006");
        parameter.addParameter("urlName", "HQ_HK_URL_SOCKET");

        Flowable flowable = RequestObservableHelper.requestObj(false, false, null, parameter, fieldType, DealDetailsBean.class).toFlowable(BackpressureStrategy.BUFFER);
        // firstElement keeps just the first emission, so the returned Flowable emits at most one
        // item and then completes.
        return flowable.firstElement().toFlowable().map(new Function<ResponseBean, Object>() {
            @Override
            public Object apply(ResponseBean responseBean) throws Exception {
                if ("0".equals(responseBean.getErrorCode())) {
                    return responseBean.getT();
                }
                // A non-"0" code is thrown so it arrives in the subscriber's onError as a
                // ResponseException carrying the server code and info.
                throw new ResponseException(responseBean.getErrorCode(), responseBean.getErrorInfo());
            }
        });
    }

    /**
     * 获取盘口十档竞买数据
     */
    @Override
    public Flowable<DealDetailsBean> getTenHandicapData(String stockCode, String stockMarket) {
        // The quote response is handled on the io scheduler. BUFFER keeps every emission until
        // firstElement takes the first one.
        Flowable flowable = new SzyCallBackEnqueueHandler(2001, stockMarket, stockCode).observeOn(SchedulerProvider.getInstance().io()).toFlowable(BackpressureStrategy.BUFFER);

        return flowable.firstElement().toFlowable().map(new Function<QuoteResponse, DealDetailsBean>() {
            @Override
            public DealDetailsBean apply(QuoteResponse response) throws Exception {

                ArrayList<QuoteItem> quoteItems = response.quoteItems;
                // If there are no quote items, an empty DealDetailsBean is returned instead.
                if (null != quoteItems && !quoteItems.isEmpty()) {
                    ArrayList<String> bidPriceList = quoteItems.get(0).buyPricesFormatted;
                    ArrayList<String> bidVolumeList = quoteItems.get(0).buyVolumesFormatted;
                    if (bidPriceList != null && bidVolumeList != null) {
                        // Collections.reverse works in place, so this reorders the lists held by
                        // the QuoteItem itself. Both lists are reversed only when both are
                        // present.
                        Collections.reverse(bidPriceList);
                        Collections.reverse(bidVolumeList);
                    }
                    // 不足十档时用"--"补齐
                    if (bidPriceList == null || bidPriceList.size() < 10) {
                        if (bidPriceList == null) {
                            bidPriceList = new ArrayList<>();
                            bidVolumeList = new ArrayList<>();
                        }
                        // For example, 7 bid prices get 3 "--" entries, giving 10. Lists that
                        // already hold 10 or more entries are neither padded nor cut. The volume
                        // list gets the same number of entries as the price list.
                        int addIndex = 10 - bidPriceList.size();
                        for (int i = 0; i < addIndex; i++) {
                            bidPriceList.add("--");
                            bidVolumeList.add("--");
                        }

                    }
                    ArrayList<String> askPriceList = quoteItems.get(0).sellPricesFormatted;
                    ArrayList<String> askVolumeList = quoteItems.get(0).sellVolumesFormatted;
                    if (askPriceList == null || askPriceList.size() < 10) {
                        if (askPriceList == null) {
                            askPriceList = new ArrayList<>();
                            askVolumeList = new ArrayList<>();
                        }
                        int addIndex = 10 - askPriceList.size();
                        for (int i = 0; i < addIndex; i++) {
                            askPriceList.add("--");
                            askVolumeList.add("--");
                        }
                    }
                    DealDetailsBean dealDetailsBean = new DealDetailsBean();

                    // Asks are written from the last index down, so padding comes first. For
                    // example, asks [a1, a2, a3] padded to 10 yield seven "--" entries, then a3,
                    // a2, a1. Bids follow in list order, so with 10 per side the price and amount
                    // lists hold 20 entries each.
                    for (int i = askPriceList.size() - 1; i >= 0; i--) {
                        dealDetailsBean.getDealPriceList().add(NumberUtils.parseDouble(askPriceList.get(i)));
                        dealDetailsBean.getDealAmountList().add(NumberUtils.parseDouble(askVolumeList.get(i)));
                    }

                    for (int i = 0; i < bidPriceList.size(); i++) {
                        dealDetailsBean.getDealPriceList().add(NumberUtils.parseDouble(bidPriceList.get(i)));
                        dealDetailsBean.getDealAmountList().add(NumberUtils.parseDouble(bidVolumeList.get(i)));
                    }
                    // The previous close and the four buy/sell aggregates are parsed from the
                    // formatted strings of the first quote item only.
                    dealDetailsBean.setYesterdayPrice(NumberUtils.parseDouble(quoteItems.get(0).preClosePriceFormatted));
                    float parseFloat = NumberUtils.parseFloat(quoteItems.get(0).sumBuy);//总买盘
                    float parseFloat2 = NumberUtils.parseFloat(quoteItems.get(0).sumSell);//总卖盘
                    float parseFloat3 = NumberUtils.parseFloat(quoteItems.get(0).averageBuy);//平均买盘
                    float parseFloat4 = NumberUtils.parseFloat(quoteItems.get(0).averageSell);//平均卖盘
                    dealDetailsBean.setTotalBuyVol(parseFloat);//总买盘
                    dealDetailsBean.setTotalSellVol(parseFloat2);//总卖盘
                    dealDetailsBean.setAvgBuyPrice(parseFloat3);//平均买盘
                    dealDetailsBean.setAvgSellPrice(parseFloat4);//平均卖盘
                    return dealDetailsBean;
                }
                return new DealDetailsBean();
            }

        });
    }

    /**
     * 获取即时逐笔成交
     */
    @Override
    public Flowable<DealDetailsBean> getIncrementalDetailsData(String stockCode, String stockMarket, boolean reverseOrder) {

        Parameter params = new Parameter();
        params.addParameter("stock_code", stockCode);
        // The request always starts from position "0"; the reverseOrder argument is not sent.
        params.addParameter("start", "0");
        params.addParameter("funcno", "9009");
        params.addParameter("urlName", "HQ_HK_URL_SOCKET");
        return RequestObservableHelper.requestStr(false, false, null, params).observeOn(SchedulerProvider.getInstance().computation()).firstElement().toFlowable().map(new Function<ResponseBean, DealDetailsBean>() {
            @Override
            public DealDetailsBean apply(ResponseBean responseBean) throws Exception {
                // The JSONArray constructor throws if the body is not a JSON array. Because map
                // rethrows, that becomes an onError on the returned stream.
                JSONArray dealDetailsArray = new JSONArray((String) responseBean.getT());
                return parseDetailsData(dealDetailsArray);
            }
        });
    }

    /**
     * 获取五/十档逐笔成交
     */
    @Override
    public Flowable<DealDetailsBean> getQuantitativeDetailsData(String stockCode, String stockMarket, final int count) {
        Parameter params = new Parameter();
        params.addParameter("stock_code", stockCode);
        params.addParameter("market", stockMarket);
        // The request always asks for 14 entries. The count argument is only passed on to
        // parseDetailsData, whose fixed layout is 14 rows.
        params.addParameter("count", "14");
        params.addParameter("funcno", "9031");
        params.addParameter("urlName", "HQ_HK_URL_SOCKET");
        return RequestObservableHelper.requestStr(false, false, null, params).observeOn(SchedulerProvider.getInstance().computation()).firstElement().toFlowable().map(new Function<ResponseBean, DealDetailsBean>() {
            @Override
            public DealDetailsBean apply(ResponseBean responseBean) throws Exception {
                JSONObject responseJson = responseBean.getResponseJson();
                double yesterdayClose = 0d;
                // The previous close is read from "yesterdayClose" or else "fLastClose". If
                // neither key exists, org.json's optDouble returns NaN, and that is what is
                // stored.
                if (responseJson.has("yesterdayClose")) {
                    yesterdayClose = responseJson.optDouble("yesterdayClose");
                } else if (responseJson.has("fLastClose")) {
                    yesterdayClose = responseJson.optDouble("fLastClose");
                } else {
                    yesterdayClose = responseJson.optDouble("yesterdayClose");
                }

                JSONArray dealDetailsArray = new JSONArray((String) responseBean.getT());
                return parseDetailsData(dealDetailsArray, yesterdayClose, count);
            }
        });
    }

    /**
     * 分页获取逐笔成交
     */
    @Override
    public Flowable<DealDetailsBean> getPagingData(String stockCode, String stockMarket, String start, String count, final boolean reverseOrder) {
        Parameter params = new Parameter();
        params.addParameter("stock_code", stockCode);
        // Only code and count are sent. start and stockMarket are not part of this request.
        params.addParameter("count", count);
        params.addParameter("funcno", "9031");
        params.addParameter("urlName", "HQ_HK_URL_SOCKET");
        return RequestObservableHelper.requestStr(false, false, null, params).observeOn(SchedulerProvider.getInstance().computation()).firstElement().toFlowable().map(new Function<ResponseBean, DealDetailsBean>() {
            @Override
            public DealDetailsBean apply(ResponseBean responseBean) throws Exception {
                JSONArray dealDetailsArray = new JSONArray((String) responseBean.getT());
                return parseDetailsDataReverseOrder(dealDetailsArray, reverseOrder);
            }
        });
    }


    /**
     * 行情详情数据[单独采集请求，不是基本字段中的详情]
     */
    @Override
    protected Flowable<BaseFieldBean> getStockDetail(String stockCode, String stockMarket, int[] fields) {
        // Builds the same request as reqStockDetail, but returns a Flowable instead of using
        // callbacks.
        Parameter params = new Parameter();
        params.addParameter("field", ObjectUtil.FieldTypeArrayToString(fields));
        params.addParameter("bk_list", stockMarket + stockCode);
        params.addParameter("funcno", "32000");
        params.addParameter("urlName", "HQ_URL_SOCKET");

        return RequestObservableHelper.requestGson(false, false, null, params, new HighEfficiencyCustomizeTypeAdapter(StockFieldBean.class, fields, SocketType.A, 2),
                new TypeToken<HighEfficiencyAnalysisObjectBean<StockFieldBean>>() {
                }.getType()).firstElement().toFlowable().map(new Function<ResponseBean, Object>() {
            @Override
            public Object apply(ResponseBean responseBean) throws Exception {
                HighEfficiencyAnalysisObjectBean<StockFieldBean> highEfficiencyAnalysisObjectBean = (HighEfficiencyAnalysisObjectBean<StockFieldBean>) responseBean.getT();
                // An empty result list makes get(0) throw. That exception, like a non-"0" code,
                // surfaces as onError.
                if ("0".equals(responseBean.getErrorCode())) {
                    try {
                        return highEfficiencyAnalysisObjectBean.getResults().get(0);
                    } catch (Exception e) {
                        throw e;
                    }
                }
                throw new ResponseException(responseBean.getErrorCode(), responseBean.getErrorInfo());
            }
        });

    }

    @Override
    protected Flowable<BaseFieldBean> getStockDetail(String stockCode,int[]fields) {
        return null;
    }

    @Override
    protected DealDetailsBean parseDetailsData(@NonNull JSONArray dealDetailsArray) {
        // Each row is read as [time, price, hand amount, mark, previous close]. The optX readers
        // return defaults for missing cells instead of throwing.
        DealDetailsBean dealDetailsBean = new DealDetailsBean();
        try {
            for (int i = 0; i < dealDetailsArray.length(); i++) {
                // getJSONArray throws when a row is not an array. Parsing then stops, and only the
                // rows already added are kept, because the catch below still returns the bean.
                JSONArray dealItemArray = dealDetailsArray.getJSONArray(i);
                dealDetailsBean.getDealTimeList().add(dealItemArray.optString(0));
                dealDetailsBean.getDealPriceList().add(dealItemArray.optDouble(1));
                dealDetailsBean.getDealHandAmountList().add(dealItemArray.optLong(2));
                dealDetailsBean.getDealMarkList().add(dealItemArray.optInt(3));
            }
            if (dealDetailsArray.length() > 0) {
                // The previous close is taken from element 4 of the first row only.
                double optInt = dealDetailsArray.getJSONArray(0).optDouble(4);
                dealDetailsBean.setYesterdayPrice(optInt);
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
        return dealDetailsBean;
    }

    /**
     * 固定解析14条，不足时在前面用-1占位
     */
    @Override
    protected DealDetailsBean parseDetailsData(@NonNull JSONArray dealDetailsArray, double yesterdayClose, int count) {
        DealDetailsBean dealDetailsBean = new DealDetailsBean();
        // -1 means the array has at least 14 rows; otherwise index holds the actual row count.
        int index = -1;
        if (dealDetailsArray.length() < 14) {
            index = dealDetailsArray.length();
        }
        boolean bool = false;
        for (int i = 0; i < 14; i++) {

            // dealCount is the number of placeholder rows placed before the real rows. For 3 rows
            // it is 11: i = 0..10 add -1 placeholders, and i = 11..13 read rows 0..2. When index
            // is -1, dealCount is 15 and i never reaches it.
            int dealCount = 14 - index;
            if (dealCount == i) {
                bool = true;
            }
            // With 14 or more rows, only the first 14 are read, and bool stays false.
            if (index == -1) {
                JSONArray dealItemArray = dealDetailsArray.optJSONArray(i);
                if (dealItemArray != null) {
                    dealDetailsBean.getDealTimeList().add(dealItemArray.optString(0));
                    dealDetailsBean.getDealPriceList().add(dealItemArray.optDouble(1));
                    dealDetailsBean.getDealHandAmountList().add(dealItemArray.optLong(2));
                    dealDetailsBean.getDealMarkList().add(dealItemArray.optInt(3));
                }

            } else {
                if (!bool) {
                    dealDetailsBean.getDealTimeList().add("-1");
                    dealDetailsBean.getDealPriceList().add(-1d);
                    dealDetailsBean.getDealHandAmountList().add(-1l);
                    dealDetailsBean.getDealMarkList().add(-1);


                } else {
                    // i - dealCount maps the output slot back to the source row: slot 11 reads row
                    // 0 when dealCount is 11.
                    JSONArray dealItemArray = dealDetailsArray.optJSONArray(i - dealCount);
                    if (dealItemArray != null) {
                        dealDetailsBean.getDealTimeList().add(dealItemArray.optString(0));
                        dealDetailsBean.getDealPriceList().add(dealItemArray.optDouble(1));
                        dealDetailsBean.getDealHandAmountList().add(dealItemArray.optLong(2));
                        dealDetailsBean.getDealMarkList().add(dealItemArray.optInt(3));
                    }
                }

            }

        }
        dealDetailsBean.setYesterdayPrice(yesterdayClose);
        // isHave is true only when there were between 1 and 13 rows. It is false for 0 rows (14
        // placeholders) and for 14 or more rows, since in those cases dealCount never equals any
        // i.
        dealDetailsBean.setIsHave(bool);
        return dealDetailsBean;
    }

    @Override
    protected DealDetailsBean parseDetailsDataReverseOrder(@NonNull JSONArray dealDetailsArray, boolean reverseOrder) {
        DealDetailsBean dealDetailsBean = new DealDetailsBean();
        try {
            for (int i = 0; i < dealDetailsArray.length(); i++) {
                JSONArray dealItemArray = dealDetailsArray.getJSONArray(i);
                dealDetailsBean.getDealTimeList().add(dealItemArray.optString(0));
                dealDetailsBean.getDealPriceList().add(dealItemArray.optDouble(1));
                dealDetailsBean.getDealHandAmountList().add(dealItemArray.optLong(2));
                // The mark is stored as 1 when column 3 is the string "A", and as 0 in every other
                // case.
                if ("A".equals(dealItemArray.optString(3))) {
                    dealDetailsBean.getDealMarkList().add(1);
                } else {
                    dealDetailsBean.getDealMarkList().add(0);

                }
                // This is overwritten on each row, so the previous close ends up taken from the
                // last row's column 4.
                dealDetailsBean.setYesterdayPrice(dealItemArray.optDouble(4));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return dealDetailsBean;
    }

    @Override
    public Flowable getRefreshFlowAble(int serviceType) {
        // This repeats the request for the serviceType held in the field from the last
        // getPanKouData or reqPanKouData call, not for the argument. The cached parameter for that
        // type is looked up through getPanKouData(int).
        return getPanKouData(this.serviceType);
    }
}
