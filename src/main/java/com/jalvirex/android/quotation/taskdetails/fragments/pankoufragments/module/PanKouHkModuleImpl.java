/*
 * Fetches Hong Kong stock quote data: the order book (two versions), trade-by-trade details and a
 * stock detail quote, each through either a callback method or a Flowable method. reqPanKouData
 * and getPanKouData(int, PanKouModuleParameter) save the service type and parameter in inherited
 * fields, cache the parameter by type, then switch on the type to pick a request builder.
 * getPanKouData(int) and getRefreshFlowAble replay the cached parameter. Most builders fill a
 * Parameter with a function number and the HQ_HK_URL_SOCKET url name, send it through
 * RequestObservableHelper and treat error code "0" as success. The parse helpers turn rows of JSON
 * arrays into a DealDetailsBean.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.pankoufragments.module;

import android.support.annotation.NonNull;

import com.android.thinkive.framework.compatible.Parameter;
import com.android.thinkive.framework.network.socket.SocketType;
import com.google.gson.reflect.TypeToken;
import com.drateto.core.QuoteItem;
import com.drateto.core.response.QuoteResponse;
import com.jalvirex.android.aqf.bean.DealDetailsBean;
import com.jalvirex.android.aqf.bean.TransactionDetailsBean;
import com.jalvirex.android.aqf.bean.fieldBean.BaseFieldBean;
import com.jalvirex.android.aqf.bean.fieldBean.StockFieldBean;
import com.jalvirex.android.aqf.bean.reflection.HighEfficiencyAnalysisObjectBean;
import com.jalvirex.android.aqf.exceptions.ResponseException;
import com.jalvirex.android.aqf.interfaces.ICallBack;
import com.jalvirex.android.aqf.interfaces.RxCallback;
import com.jalvirex.android.aqf.requests.RequestObservableHelper;
import com.jalvirex.android.aqf.requests.ResponseBean;
import com.jalvirex.android.aqf.requests.SzyCallBackEnqueueHandler;
import com.jalvirex.android.aqf.requests.SzyRxRequestHandler;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.gson.ObjectUtil;
import com.jalvirex.android.aqf.utils.reflect.HighEfficiencyCustomizeTypeAdapter;
import com.jalvirex.android.aqf.utils.schedulers.SchedulerProvider;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

/**
 *    港股盘口界面逻辑处理
 */

public class PanKouHkModuleImpl extends BasePanKouModuleImpl<StockFieldBean> {

    /**
     * Every instance sets the inherited refreshType to "HK"; no constructor argument changes it.
     */
    public PanKouHkModuleImpl() {
        refreshType = "HK";
    }


    /**
     * 获取盘口数据
     * @param serviceType  请求接口类型
     * @param parameter    请求参数
     */
    @Override
    public void reqPanKouData(int serviceType, @NonNull PanKouModuleParameter parameter,ICallBack callBack) {
        // The parameter is cached under the type's decimal text, e.g. type 4 under "4", so
        // getPanKouData(int) can replay it later. A second call with the same type replaces the
        // earlier entry.
        this.serviceType = serviceType;
        this.moduleParameter = parameter;
        cacheParameters.put(String.valueOf(serviceType),parameter);

        // Only types 0, 4, 5 and 6 start a request here. For any other type, including 1 and 2,
        // the switch does nothing and the callback is never called.
        switch (serviceType){
            case 0:
                reqHandicapData(callBack,((PanKouModuleParameter) moduleParameter).stockCode,((PanKouModuleParameter) moduleParameter).stockMarket);
                break;
            case 4:
                reqPagingData(callBack,((PanKouModuleParameter) moduleParameter).stockCode,((PanKouModuleParameter) moduleParameter).stockMarket,((PanKouModuleParameter) moduleParameter).curPage,((PanKouModuleParameter) moduleParameter).pageNum,((PanKouModuleParameter) moduleParameter).reverse);
                break;
            case 5:
                // Unlike the other cases, this helper reads stock code and market from
                // moduleParameter itself, so the assignment above must run before this call.
                reqTenHandicapData(callBack);
                break;
            case 6:
                reqStockDetail(callBack,((PanKouModuleParameter) moduleParameter).stockCode,((PanKouModuleParameter) moduleParameter).stockMarket,((PanKouModuleParameter) moduleParameter).fields);
                break;
            default:
                break;
        }

    }

    /**
     * Sends function 9031 with stock_code and count set to pageNum, then parses the returned JSON
     * array string in the order chosen by reverse.
     */
    private void reqPagingData(ICallBack callBack,String stockCode,String stockMarket,String curPage,String pageNum,boolean reverse) {
        Parameter parameter = new Parameter();
        parameter.addParameter("stock_code",stockCode);
        parameter.addParameter("count",pageNum);
        parameter.addParameter("funcno", "9031");
        parameter.addParameter("urlName","HQ_HK_URL_SOCKET");

        // requestStr delivers the raw body as a String inside a ResponseBean; the anonymous
        // ICallBack adapts it to the caller's callback.
        RequestObservableHelper.requestStr(false, false, null, parameter, new ICallBack() {
            @Override
            public void successCallBack(Object response) {
                // With no callback there is nowhere to deliver a result, so the response is
                // dropped without parsing.
                if (callBack == null){
                    return;
                }
                try {
                    ResponseBean bean = (ResponseBean) response;
                    // Error code "0" marks success. Any other code is passed to the caller
                    // together with its error info.
                    if ("0".equals(bean.getErrorCode())){
                        // The response body is a JSON array string; a parse failure here is caught
                        // and reported through failCallBack.
                        JSONArray  jSONArray = new JSONArray((String) bean.getT());
                        callBack.successCallBack(parseDetailsDataReverseOrder(jSONArray,reverse));
                    }else {
                        callBack.failCallBack(bean.getErrorCode(),bean.getErrorInfo());
                    }
                }catch (Exception e){
                    // Any exception thrown in the try block is reported as code "-1" with empty
                    // info, including a failed cast or a body that is not a JSON array.
                    callBack.failCallBack("-1","");
                }
            }
            @Override
            public void failCallBack(String errorCode, String errorInfo) {
                // Transport failures are forwarded unchanged, but only when a callback was given.
                if (callBack !=null){
                    callBack.failCallBack(errorCode,errorInfo);
                }
            }
        });
    }



    /**
     * Requests function 9006 for one stock code. fieldGroup maps three DealDetailsBean property
     * names to response field ids: ten ids for prices, ten for amounts, and the single id 46 for
     * yesterdayPrice. The map goes to requestObj together with DealDetailsBean.class.
     */
    private void reqHandicapData(ICallBack callBack,String stockCode,String stockMarket) {
        // The capacity of 3 matches the three entries put below.
        Map<String, Object> fieldGroup = new HashMap<>(3);
        fieldGroup.put("dealPriceList", "11,12,13,14,15,26,27,28,29,30");
        fieldGroup.put("dealAmountList", "21,22,23,24,25,36,37,38,39,40");
        fieldGroup.put("yesterdayPrice",46);

        Parameter parameter = new Parameter();
        parameter.addParameter("stock_list",stockCode);
        parameter.addParameter("funcno", "9006");
        parameter.addParameter("urlName","HQ_HK_URL_SOCKET");

        RequestObservableHelper.requestObj(false, false, null, parameter,fieldGroup,DealDetailsBean.class,new ICallBack() {
            @Override
            public void successCallBack(Object response) {
                if (callBack == null){
                    return;
                }
                ResponseBean bean = (ResponseBean) response;
                if (!"0".equals(bean.getErrorCode())){
                    callBack.failCallBack(bean.getErrorCode(),bean.getErrorInfo());
                    return;
                }
                // A null body is replaced by an empty DealDetailsBean, so on success the caller
                // always gets a bean rather than null.
                callBack.successCallBack(bean.getT() == null ? new DealDetailsBean() : bean.getT());
            }

            @Override
            public void failCallBack(String errorCode, String errorInfo) {
                if (callBack !=null){
                    callBack.failCallBack(errorCode,errorInfo);
                }
            }
        });
    }

    /**
     * 获取股票详情（行情）
     */
    private void reqStockDetail(ICallBack callBack,String stockCode,String stockMarket,int[] fields) {
        // The requested field ids become a single "field" parameter. The same fields array is also
        // given to the type adapter below.
        Parameter parameter = new Parameter();
        parameter.addParameter("field", ObjectUtil.FieldTypeArrayToString(fields));

        // Market "HKIX" is sent with function 9011; every other market value, including null, gets
        // 9000.
        if ("HKIX".equals(stockMarket)) {
            parameter.addParameter("funcno", "9011");
        }else {
            parameter.addParameter("funcno", "9000");
        }

        parameter.addParameter("stock_list",stockCode);
        parameter.addParameter("urlName","HQ_HK_URL_SOCKET");

        // The type adapter is built from StockFieldBean, the same fields and SocketType.A. The
        // anonymous TypeToken subclass keeps the generic type
        // HighEfficiencyAnalysisObjectBean<StockFieldBean>, which a plain class literal would lose
        // to erasure.
        RequestObservableHelper.requestGson(false, false, null, parameter,
                new HighEfficiencyCustomizeTypeAdapter(StockFieldBean.class, fields, SocketType.A),
                new TypeToken<HighEfficiencyAnalysisObjectBean<StockFieldBean>>() {
                }.getType(), new ICallBack() {
                    @Override
                    public void successCallBack(Object response) {
                        if (callBack == null){
                            return;
                        }
                        ResponseBean bean = (ResponseBean) response;
                        // The body is cast before the error code is checked. On the success path
                        // it is only used inside the try below.
                        HighEfficiencyAnalysisObjectBean t = (HighEfficiencyAnalysisObjectBean) bean.getT();
                        if ("0".equals(bean.getErrorCode())){
                            try {
                               // Only the first result is returned. A null body or an empty
                               // results list throws here, which is printed and reported as "-1".
                               callBack.successCallBack(t.getResults().get(0));
                            }catch (Exception e) {
                                e.printStackTrace();
                                callBack.failCallBack("-1","");
                            }
                        }else {
                            callBack.failCallBack(bean.getErrorCode(),bean.getErrorInfo());
                        }
                    }
                    @Override
                    public void failCallBack(String errorCode, String errorInfo) {
                        if (callBack !=null){
                            callBack.failCallBack(errorCode,errorInfo);
                        }
                    }
                });
    }


    /**
     * Sends request id 2001 through the SzyRxRequestHandler singleton. It builds a ten-level order
     * book from the first QuoteItem, using stock code and market read from moduleParameter.
     */
    private void reqTenHandicapData(ICallBack callback) {
        String stockCode = ((PanKouModuleParameter) moduleParameter).stockCode;
        String stockMarket = ((PanKouModuleParameter) moduleParameter).stockMarket;
        // The parameters are sent in the order market, then code.
        String[] timeParams = new String[]{stockMarket,stockCode};
        SzyRxRequestHandler.getInstance().sendRequest(2001, timeParams, new RxCallback<Object>() {
            @Override
            public void success(Object o) {

                if (callback == null){
                    return;
                }
                DealDetailsBean detailsBean = null;
                QuoteResponse response = (QuoteResponse) o;
                ArrayList<QuoteItem> items = response.quoteItems;
                // When the response has no quote items, no branch calls the callback, so the
                // caller hears neither success nor failure.
                if (null!= items && !items.isEmpty()) {

                    // The buy-side formatted price and volume lists are held in the variables
                    // named askPriceList and askVolumeList.
                    ArrayList<String> askPriceList = items.get(0).buyPricesFormatted;
                    ArrayList<String> askVolumeList = items.get(0).buyVolumesFormatted;
                    if (askPriceList != null && askVolumeList != null) {
                        // Collections.reverse works in place, so the lists owned by the QuoteItem
                        // change order. They are reversed only when both lists are non-null.
                        Collections.reverse(askPriceList);
                        Collections.reverse(askVolumeList);
                    }
                    // 档位不足10档时以"--"补齐
                    if (askPriceList== null || askPriceList.size() < 10) {
                        if (askPriceList == null) {
                            askPriceList = new ArrayList<>();
                            askVolumeList = new ArrayList<>();
                        }
                        int num = 10 - askPriceList.size();
                        for (int i = 0; i < num; i++) {
                            askPriceList.add("--");
                            askVolumeList.add("--");

                        }
                    }

                    // The sell-side lists are not reversed. They are padded to ten in the same way
                    // as the buy side.
                    ArrayList<String> bidPriceList = items.get(0).sellPricesFormatted;
                    ArrayList<String> bidVolumeList = items.get(0).sellVolumesFormatted;

                    if (bidPriceList == null || bidPriceList.size() < 10) {
                        if (bidPriceList == null) {
                            bidPriceList = new ArrayList<>();
                            bidVolumeList = new ArrayList<>();
                        }
                        int num = 10 - bidPriceList.size();
                        for (int i = 0; i < num; i++) {
                            bidPriceList.add("--");
                            bidVolumeList.add("--");
                        }
                    }

                    // Both sides are flattened into one price list and one amount list: the sell
                    // list is walked from last to first, then the buy list from first to last.
                    // With 7 levels per side the price list reads --,--,--, s7..s1, b7..b1,
                    // --,--,--, where s1 and b1 are the first entries the server sent. That gives
                    // 20 entries.
                    detailsBean = new DealDetailsBean();
                    for (int i = bidPriceList.size() - 1; i >= 0; i--) {
                        // The "--" placeholders also go through NumberUtils.parseDouble. What they
                        // become depends on that helper.
                        detailsBean.getDealPriceList().add(NumberUtils.parseDouble(bidPriceList.get(i)));
                        detailsBean.getDealAmountList().add(NumberUtils.parseDouble(bidVolumeList.get(i)));
                    }

                    for (int i = 0; i < askPriceList.size(); i++) {
                        detailsBean.getDealPriceList().add(NumberUtils.parseDouble(askPriceList.get(i)));
                        detailsBean.getDealAmountList().add(NumberUtils.parseDouble(askVolumeList.get(i)));
                    }

                    // yesterdayPrice comes from the first item's formatted previous close.
                    detailsBean.setYesterdayPrice(NumberUtils.parseDouble(items.get(0).preClosePriceFormatted));
                    //总买量
                    float totalBuyVol = NumberUtils.parseFloat(items.get(0).sumBuy);
                    //总卖量
                    float totalSellVol = NumberUtils.parseFloat(items.get(0).sumSell);
                    //平均买价
                    float avgBuyPrice = NumberUtils.parseFloat(items.get(0).averageBuy);
                    //平均卖价
                    float avgSellPrice = NumberUtils.parseFloat(items.get(0).averageSell);
                    // The totals and averages are parsed as float and stored on the bean before
                    // the single success callback.
                    detailsBean.setTotalBuyVol(totalBuyVol);
                    detailsBean.setTotalSellVol(totalSellVol);
                    detailsBean.setAvgBuyPrice(avgBuyPrice);
                    detailsBean.setAvgSellPrice(avgSellPrice);
                    callback.successCallBack(detailsBean);

                }
            }

            @Override
            public void error(Exception e) {
                // Only a ResponseException reaches the callback, with its code and info. Any other
                // exception, or a null callback, ends the request silently.
                if (callback !=null && e instanceof ResponseException){
                    ResponseException exception = (ResponseException) e;
                    callback.failCallBack(exception.getErrorCode(),exception.getErrorInfo());
                }
            }
        });
    }

    /**
     * @param serviceType 请求盘口类型
     * @param parameter 请求参数
     */
    @Override
    public Flowable getPanKouData(int serviceType, @NonNull PanKouModuleParameter parameter) {
        // Caches the parameter the same way as reqPanKouData. This version also serves types 1 and
        // 2, and any type not listed, including 3, falls back to the type 0 order-book request.
        this.serviceType = serviceType;
        this.moduleParameter = parameter;
        cacheParameters.put(String.valueOf(serviceType),parameter);

        switch (serviceType) {
            case 0:
                return getHandicapData(((PanKouModuleParameter) moduleParameter).stockCode,((PanKouModuleParameter) moduleParameter).stockMarket);
            case 1:
                // For type 1, size goes through to getQuantitativeDetailsData.
                return getQuantitativeDetailsData(((PanKouModuleParameter) moduleParameter).stockCode,((PanKouModuleParameter) moduleParameter).stockMarket,((PanKouModuleParameter) moduleParameter).size);
            case 2:
                return getIncrementalDetailsData(((PanKouModuleParameter) moduleParameter).stockCode,((PanKouModuleParameter) moduleParameter).stockMarket,((PanKouModuleParameter) moduleParameter).reverse);
            case 4:
                return getPagingData(((PanKouModuleParameter) moduleParameter).stockCode,((PanKouModuleParameter) moduleParameter).stockMarket,((PanKouModuleParameter) moduleParameter).curPage,((PanKouModuleParameter) moduleParameter).pageNum,((PanKouModuleParameter) moduleParameter).reverse);
            case 5:
                return getTenHandicapData(((PanKouModuleParameter) moduleParameter).stockCode, ((PanKouModuleParameter) moduleParameter).stockMarket);
            case 6:
                return getStockDetail(((PanKouModuleParameter) moduleParameter).stockCode,((PanKouModuleParameter) moduleParameter).stockMarket,((PanKouModuleParameter) moduleParameter).fields);
            default:
                return getHandicapData(((PanKouModuleParameter) moduleParameter).stockCode,((PanKouModuleParameter) moduleParameter).stockMarket);
        }
    }


    /**
     * 刷新数据，使用上次参数请求
     */
    @Override
    public Flowable getPanKouData(int serviceType) {
        this.serviceType = serviceType;
        // moduleParameter is overwritten even when no entry is cached, so after a miss it is null
        // until the next call that sets it.
        this.moduleParameter = cacheParameters.get(String.valueOf(serviceType));
        if (moduleParameter != null ){
            switch (serviceType) {
                case 0:
                    return getHandicapData(((PanKouModuleParameter) moduleParameter).stockCode,((PanKouModuleParameter) moduleParameter).stockMarket);
                case 1:
                    return getQuantitativeDetailsData(((PanKouModuleParameter) moduleParameter).stockCode,((PanKouModuleParameter) moduleParameter).stockMarket,((PanKouModuleParameter) moduleParameter).size);
                case 2:
                    return getIncrementalDetailsData(((PanKouModuleParameter) moduleParameter).stockCode,((PanKouModuleParameter) moduleParameter).stockMarket,((PanKouModuleParameter) moduleParameter).reverse);
                case 4:
                    return getPagingData(((PanKouModuleParameter) moduleParameter).stockCode,((PanKouModuleParameter) moduleParameter).stockMarket,((PanKouModuleParameter) moduleParameter).curPage,((PanKouModuleParameter) moduleParameter).pageNum,((PanKouModuleParameter) moduleParameter).reverse);
                case 5:
                    return getTenHandicapData(((PanKouModuleParameter) moduleParameter).stockCode, ((PanKouModuleParameter) moduleParameter).stockMarket);
                case 6:
                    return getStockDetail(((PanKouModuleParameter) moduleParameter).stockCode,((PanKouModuleParameter) moduleParameter).stockMarket,((PanKouModuleParameter) moduleParameter).fields);
                default:
                    return getHandicapData(((PanKouModuleParameter) moduleParameter).stockCode,((PanKouModuleParameter) moduleParameter).stockMarket);
            }
        }
        // With no cached parameter for this type, the result is a Flowable that completes without
        // emitting anything.
        return Flowable.empty();
    }


    /**
     * 设置股票类型
     */
    @Override
    public void setStockType(int type) {
        this.stockType = type;
    }


    /**
     * 获取盘口数据
     * @param stockCode   股票代码
     * @param stockMarket 股票市场
     */
    @Override
    public Flowable<DealDetailsBean> getHandicapData(String stockCode,String stockMarket) {
        // Same field map and function 9006 request as reqHandicapData, returned as a Flowable
        // instead of using a callback.
        Map<String, Object> fieldGroup = new HashMap<>(3);
        fieldGroup.put("dealPriceList", "11,12,13,14,15,26,27,28,29,30");
        fieldGroup.put("dealAmountList", "21,22,23,24,25,36,37,38,39,40");
        fieldGroup.put("yesterdayPrice",46);

        Parameter parameter = new Parameter();
        parameter.addParameter("stock_list",stockCode);
        parameter.addParameter("funcno", "9006");
        parameter.addParameter("urlName","HQ_HK_URL_SOCKET");

        // A non-"0" code is thrown as a ResponseException, which ends the stream with an error.
        // firstElement().toFlowable() keeps only the first response, then completes.
        return RequestObservableHelper.requestObj(false, false, null, parameter,fieldGroup,DealDetailsBean.class)
                .map(response -> {
                    ResponseBean bean = (ResponseBean) response;
                    if (!"0".equals(bean.getErrorCode())){
                        throw new ResponseException(bean.getErrorCode(),bean.getErrorInfo());
                    }
                    return bean.getT();
                })
                .firstElement().toFlowable();

    }

    @Override
    public Flowable<DealDetailsBean> getTenHandicapData(String stockCode, String stockMarket) {

        // The handler is created with request id 2001, market and code, and is used directly as
        // the source stream.
        SzyCallBackEnqueueHandler handler = new SzyCallBackEnqueueHandler(2001,stockMarket,stockCode);

        // observeOn moves the parsing and flattening below onto the io scheduler.
        return handler.observeOn(SchedulerProvider.getInstance().io())
                .map(response -> {
                    ArrayList<QuoteItem> items = ((QuoteResponse) response).quoteItems;

                    // Unlike reqTenHandicapData, an empty or missing item list still produces a
                    // value: an empty DealDetailsBean.
                    if (items != null && !items.isEmpty()){
                        ArrayList<String> askPriceList = items.get(0).buyPricesFormatted;
                        ArrayList<String> askVolumeList = items.get(0).buyVolumesFormatted;
                        // These in-place reversals change the order of the QuoteItem's own lists,
                        // as in the callback version.
                        if (askPriceList != null && askVolumeList != null) {
                            Collections.reverse(askPriceList);
                            Collections.reverse(askVolumeList);
                        }

                        //防止买卖盘档位数量不够的情况
                        if (askPriceList== null || askPriceList.size() < 10) {
                            if (askPriceList == null) {
                                askPriceList = new ArrayList<>();
                                askVolumeList = new ArrayList<>();
                            }
                            int num = 10 - askPriceList.size();
                            for (int i = 0; i < num; i++) {
                                askPriceList.add("--");
                                askVolumeList.add("--");
                            }
                        }

                        ArrayList<String> bidPriceList = items.get(0).sellPricesFormatted;
                        ArrayList<String> bidVolumeList = items.get(0).sellVolumesFormatted;

                        if (bidPriceList == null || bidPriceList.size() < 10) {
                            if (bidPriceList == null) {
                                bidPriceList = new ArrayList<>();
                                bidVolumeList = new ArrayList<>();
                            }
                            int num = 10 - bidPriceList.size();
                            for (int i = 0; i < num; i++) {
                                bidPriceList.add("--");
                                bidVolumeList.add("--");
                            }
                        }

                        // Same flattening as reqTenHandicapData: sell levels from last to first,
                        // then buy levels in their reversed order.
                        DealDetailsBean detailsBean = new DealDetailsBean();
                        for (int i = bidPriceList.size() - 1; i >= 0; i--) {
                            detailsBean.getDealPriceList().add(NumberUtils.parseDouble(bidPriceList.get(i)));
                            detailsBean.getDealAmountList().add(NumberUtils.parseDouble(bidVolumeList.get(i)));
                        }

                        for (int i = 0; i < askPriceList.size(); i++) {
                            detailsBean.getDealPriceList().add(NumberUtils.parseDouble(askPriceList.get(i)));
                            detailsBean.getDealAmountList().add(NumberUtils.parseDouble(askVolumeList.get(i)));
                        }

                        detailsBean.setYesterdayPrice(NumberUtils.parseDouble(items.get(0).preClosePriceFormatted));
                        //总买量
                        float totalBuyVol = NumberUtils.parseFloat(items.get(0).sumBuy);
                        //总卖量
                        float totalSellVol = NumberUtils.parseFloat(items.get(0).sumSell);
                        //平均买价
                        float avgBuyPrice = NumberUtils.parseFloat(items.get(0).averageBuy);
                        //平均卖价
                        float avgSellPrice = NumberUtils.parseFloat(items.get(0).averageSell);
                        detailsBean.setTotalBuyVol(totalBuyVol);
                        detailsBean.setTotalSellVol(totalSellVol);
                        detailsBean.setAvgBuyPrice(avgBuyPrice);
                        detailsBean.setAvgSellPrice(avgSellPrice);
                        return detailsBean;
                    }else {
                        return new DealDetailsBean();
                    }
                })
                .firstElement().toFlowable();
    }

    @Override
    public Flowable<DealDetailsBean> getIncrementalDetailsData(String stockCode,String stockMarket, boolean reverse) {
        // Requests function 9009 with start "0" and parses each row with the single-argument
        // parseDetailsData.
        Parameter parameter = new Parameter();
        parameter.addParameter("stock_code",stockCode);
        parameter.addParameter("start", "0");
        parameter.addParameter("funcno", "9009");
        parameter.addParameter("urlName","HQ_HK_URL_SOCKET");

        // firstElement() keeps only the first response. Parsing then runs on the computation
        // scheduler after observeOn.
        return RequestObservableHelper.requestStr(false,false,null,parameter)
                .observeOn(SchedulerProvider.getInstance().computation())
                .firstElement().toFlowable()
                .map(response -> {
                    ResponseBean bean = (ResponseBean) response;
                    if ("0".equals(bean.getErrorCode())){
                        JSONArray  jSONArray = new JSONArray((String) bean.getT());
                        return parseDetailsData(jSONArray);
                    }
                    // A non-"0" code becomes a ResponseException error on the stream. A body that
                    // is not a JSON array throws from the JSONArray constructor and errors the
                    // stream the same way.
                    throw new ResponseException(bean.getErrorCode(),bean.getErrorInfo());
                });
    }

    @Override
    public Flowable<DealDetailsBean> getQuantitativeDetailsData(String stockCode,String stockMarket, int size) {

        Parameter parameter = new Parameter();
        parameter.addParameter("stock_code",stockCode);
        parameter.addParameter("market", stockMarket);
        // The count sent is always "14", whatever size is. size is passed only to the parser
        // below.
        parameter.addParameter("count", "14");
        parameter.addParameter("funcno", "9031");
        parameter.addParameter("urlName","HQ_HK_URL_SOCKET");

        return RequestObservableHelper.requestStr(false,false,null,parameter)
                .observeOn(SchedulerProvider.getInstance().computation())
                .firstElement().toFlowable()
                .map(response -> {
                    ResponseBean bean = (ResponseBean) response;
                    if ("0".equals(bean.getErrorCode())){
                        JSONArray  jSONArray = new JSONArray((String) bean.getT());
                        // The parser gets 0.0 as yesterdayPrice. Yesterday's price in the returned
                        // bean is still set from the rows themselves.
                        return parseDetailsData(jSONArray, 0.0, size);
                    }
                    throw new ResponseException(bean.getErrorCode(),bean.getErrorInfo());
                });
    }

    @Override
    public Flowable<DealDetailsBean> getPagingData(String stockCode, String stockMarket, String curPage, String pageNum, boolean reverse) {
        Parameter parameter = new Parameter();
        parameter.addParameter("stock_code",stockCode);
        parameter.addParameter("count",pageNum);
        parameter.addParameter("funcno", "9031");
        parameter.addParameter("urlName","HQ_HK_URL_SOCKET");

        // Here firstElement comes before observeOn, the reverse of the two methods above. Either
        // way only the first response is parsed, and that happens on the computation scheduler.
        return RequestObservableHelper.requestStr(false, false, null, parameter)
                .firstElement().toFlowable()
                .observeOn(SchedulerProvider.getInstance().computation())
                .map(response -> {
                    ResponseBean bean = (ResponseBean) response;
                    if ("0".equals(bean.getErrorCode())){
                        JSONArray  jSONArray = new JSONArray((String) bean.getT());
                        // reverse decides row order and whether up/down flags are set. See
                        // parseDetailsDataReverseOrder.
                        return parseDetailsDataReverseOrder(jSONArray,reverse);
                    }
                    throw new ResponseException(bean.getErrorCode(),bean.getErrorInfo());
                });
    }


    /**
     * 获取股票详情（行情）
     */
    @Override
    protected Flowable<BaseFieldBean> getStockDetail(String stockCode,String stockMarket, int[] fields) {

        Parameter parameter = new Parameter();
        parameter.addParameter("field", ObjectUtil.FieldTypeArrayToString(fields));

        // Same function choice as reqStockDetail: "HKIX" uses 9011, any other market uses 9000.
        if ("HKIX".equals(stockMarket)) {
            parameter.addParameter("funcno", "9011");
        }else {
            parameter.addParameter("funcno", "9000");
        }


        parameter.addParameter("stock_list",stockCode);
        parameter.addParameter("urlName","HQ_HK_URL_SOCKET");



        // Same adapter and TypeToken as reqStockDetail, but a failure reaches the subscriber as a
        // stream error instead of a "-1" callback.
        return RequestObservableHelper.requestGson(false, false, null, parameter,
                new HighEfficiencyCustomizeTypeAdapter(StockFieldBean.class, fields,SocketType.A),
                new TypeToken<HighEfficiencyAnalysisObjectBean<StockFieldBean>>() {
                }.getType())
                .firstElement().toFlowable()
                .map(response -> {
                    ResponseBean bean = (ResponseBean) response;
                    HighEfficiencyAnalysisObjectBean t = (HighEfficiencyAnalysisObjectBean) bean.getT();
                    if ("0".equals(bean.getErrorCode())){
                        try {
                            // A null body or an empty results list throws inside the try. The
                            // exception is printed and rethrown, so the stream ends with that
                            // original exception.
                            return t.getResults().get(0);
                        }catch (Exception e){
                            e.printStackTrace();
                            throw e;
                        }
                    }else {
                       throw new ResponseException(bean.getErrorCode(),bean.getErrorInfo());
                    }
                });
    }

    /**
     * 解析成交明细
     * @param jsonArray 返回数据
     */
    @Override
    protected DealDetailsBean parseDetailsData(@NonNull JSONArray jsonArray) {
        // Each row is a JSON array read by position: 0 time text, 1 price, 2 hand amount, 3 mark.
        // For example [t, 10.5, 200, 1] adds t, 10.5, 200 and 1 to the four lists. The opt getters
        // return org.json defaults for missing columns instead of throwing.
        DealDetailsBean dealDetailsBean = new DealDetailsBean();
        try {
            // A row that is not a JSON array makes getJSONArray throw. The catch below then
            // returns the bean with only the rows read so far, and without yesterdayPrice.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONArray json = jsonArray.getJSONArray(i);
                dealDetailsBean.getDealTimeList().add(json.optString(0));
                dealDetailsBean.getDealPriceList().add(json.optDouble(1));
                dealDetailsBean.getDealHandAmountList().add(json.optLong(2));
                dealDetailsBean.getDealMarkList().add(json.optInt(3));
            }
            if (jsonArray.length() > 0) {
                // Taken from column 4 of the first row only.
                dealDetailsBean.setYesterdayPrice(jsonArray.getJSONArray(0).optDouble(4));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dealDetailsBean;
    }

    /**
     * 顺序解析逐笔成交明细
     * @param jsonArray 返回数据
     */
    @Override
    protected DealDetailsBean parseDetailsData(@NonNull JSONArray jsonArray, double yesterdayPrice, int size) {

        // Each row becomes a TransactionDetailsBean: column 0 is the minute, 1 the price, 2 the
        // count and 4 the last price. Column 3 equal to "A" gives flag 1; anything else, including
        // a missing column, gives 0.
        DealDetailsBean dealDetailsBean = new DealDetailsBean();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONArray json = jsonArray.getJSONArray(i);

                TransactionDetailsBean transactionDetailsBean = new TransactionDetailsBean();
                transactionDetailsBean.setMinute(json.optInt(0));
                transactionDetailsBean.setPrice(json.optDouble(1));
                transactionDetailsBean.setNum(json.optInt(2));
                if ("A".equals(json.optString(3))){
                    transactionDetailsBean.setFlag(1);
                }else {
                    transactionDetailsBean.setFlag(0);
                }

                transactionDetailsBean.setLastPrice(json.optDouble(4));
                // This runs for every row, so the bean keeps the float-cast column 4 of the last
                // row. An empty array leaves yesterdayPrice unset.
                dealDetailsBean.setYesterdayPrice((float) transactionDetailsBean.getLastPrice());
                dealDetailsBean.getTransactionDetailsBeans().add(transactionDetailsBean);
            }
        } catch (Exception e) {
            // A malformed row stops the loop. The bean is returned with the rows parsed before it.
            e.printStackTrace();
        }
        return dealDetailsBean;
    }


    /**
     * 解析逐笔成交明细，逆序时同时比较相邻两笔的价格
     * @param jsonArray 返回数据
     * @param reverse 是否逆序
     */
    @Override
    protected DealDetailsBean parseDetailsDataReverseOrder(@NonNull JSONArray jsonArray, boolean reverse) {
        DealDetailsBean dealDetailsBean = new DealDetailsBean();
        try {
            // In reverse mode rows are read from last to first, so list index 0 holds the JSON
            // array's last row.
            if (reverse) {
                for (int i = jsonArray.length() - 1; i >= 0; i--) {
                    JSONArray json = jsonArray.getJSONArray(i);

                    TransactionDetailsBean transactionDetailsBean = new TransactionDetailsBean();
                    transactionDetailsBean.setMinute(json.optInt(0));
                    transactionDetailsBean.setPrice(json.optDouble(1));
                    transactionDetailsBean.setNum(json.optInt(2));
                    if ("A".equals(json.optString(3))){
                        transactionDetailsBean.setFlag(1);
                    }else {
                        transactionDetailsBean.setFlag(0);
                    }
                    transactionDetailsBean.setLastPrice(json.optDouble(4));
                    // Because the loop runs backwards, yesterdayPrice ends up as column 4 of the
                    // JSON array's first row.
                    dealDetailsBean.setYesterdayPrice((float) transactionDetailsBean.getLastPrice());
                    dealDetailsBean.getTransactionDetailsBeans().add(transactionDetailsBean);
                }

                // Each list item is compared with the next list item, which is the row just before
                // it in the JSON. Higher gives upDownFlag 0, lower gives 1, equal gives -1.
                // Example prices [10.2, 10.1, 10.1]: item 0 gets 0, item 1 gets -1, and the last
                // item is never set. Both loops share one try, so a bad row skips this pass
                // entirely.
                for (int i = 0; i < jsonArray.length(); i++) {
                    if (i < jsonArray.length() - 1) {
                        TransactionDetailsBean preItem = dealDetailsBean.getTransactionDetailsBeans().get(i + 1);
                        TransactionDetailsBean item = dealDetailsBean.getTransactionDetailsBeans().get(i);
                        if (item.getPrice() > preItem.getPrice()) {
                            item.setUpDownFlag(0);
                        } else if (item.getPrice() < preItem.getPrice()) {
                            item.setUpDownFlag(1);
                        } else {
                            item.setUpDownFlag(-1);
                        }
                    }
                }
            }else {
                // In forward mode no up/down flags are set, and yesterdayPrice ends as column 4 of
                // the last row.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONArray json = jsonArray.getJSONArray(i);

                    TransactionDetailsBean transactionDetailsBean = new TransactionDetailsBean();
                    transactionDetailsBean.setMinute(json.optInt(0));
                    transactionDetailsBean.setPrice(json.optDouble(1));
                    transactionDetailsBean.setNum(json.optInt(2));
                    if ("A".equals(json.optString(3))){
                        transactionDetailsBean.setFlag(1);
                    }else {
                        transactionDetailsBean.setFlag(0);
                    }
                    transactionDetailsBean.setLastPrice(json.optDouble(4));
                    dealDetailsBean.setYesterdayPrice((float) transactionDetailsBean.getLastPrice());
                    dealDetailsBean.getTransactionDetailsBeans().add(transactionDetailsBean);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dealDetailsBean;
    }

    // 刷新时使用当前的 serviceType，参数不参与
    @Override
    public Flowable  getRefreshFlowAble(int type) {
        // If nothing is cached for the current serviceType, this returns a Flowable that completes
        // without emitting.
        return getPanKouData(serviceType);
    }

    @Override
    protected Flowable<BaseFieldBean> getStockDetail(String stockCode, int[] fields) {
        return null;
    }


}
