/*
 * Fetches order-book and trade-tick data for one stock, or detail fields for one or several
 * stocks, and turns the responses into DealDetailsBean or field beans. Two entry styles share the
 * same routing: reqPanKouData delivers results through an ICallBack, while getPanKouData returns a
 * Flowable. That Flowable is built from SzyCallBackEnqueueHandler, or, for service types 1 and 2,
 * from a Parameter request whose JSON is parsed here. Each entry call first records serviceType
 * and the parameter object in inherited fields and in cacheParameters, keyed by the service type
 * as a string. The one-argument getPanKouData and getRefreshFlowAble replay the cached parameter
 * for a type, so they yield data only after an earlier call with that type.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.pankoufragments.module;

import android.support.annotation.NonNull;

import com.android.thinkive.framework.compatible.Parameter;
import com.drateto.core.QuoteItem;
import com.drateto.core.bean.TickItem;
import com.drateto.core.response.QuoteResponse;
import com.jalvirex.android.aqf.bean.BasicStockBean;
import com.jalvirex.android.aqf.bean.DealDetailsBean;
import com.jalvirex.android.aqf.bean.SzyDealDetailsBean;
import com.jalvirex.android.aqf.bean.TransactionDetailsBean;
import com.jalvirex.android.aqf.bean.fieldBean.BaseFieldBean;
import com.jalvirex.android.aqf.bean.fieldBean.StockFieldBean;
import com.jalvirex.android.aqf.exceptions.ResponseException;
import com.jalvirex.android.aqf.interfaces.ICallBack;
import com.jalvirex.android.aqf.interfaces.RxCallback;
import com.jalvirex.android.aqf.requests.RequestObservableHelper;
import com.jalvirex.android.aqf.requests.ResponseBean;
import com.jalvirex.android.aqf.requests.SzyCallBackEnqueueHandler;
import com.jalvirex.android.aqf.requests.SzyRxRequestHandler;
import com.jalvirex.android.aqf.utils.DateFormantUtil;
import com.jalvirex.android.aqf.utils.DateUtils;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.field.FieldTransFormUtils;
import com.jalvirex.android.aqf.utils.schedulers.SchedulerProvider;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 盘口模块实现类
 */

public class SzyPanKouModuleImpl extends BasePanKouModuleImpl<BasicStockBean> {

    /**
     * Sets the inherited refreshType field; this class gives it no other use.
     */
    public SzyPanKouModuleImpl() {
        this.refreshType = "AB";
    }

    /**
     * Callback-style dispatch. Service types other than 0, 4, 5 and 6 match no case, so nothing is
     * requested and the callback is never invoked, yet the parameter is still stored in the cache.
     */
    @Override
    public void reqPanKouData(int serviceType, @NonNull PanKouModuleParameter info, final ICallBack callBack) {
        this.serviceType = serviceType;
        moduleParameter = info;
        // Caching here lets getPanKouData(int) and getRefreshFlowAble rebuild the same request
        // later without being handed the parameter object again.
        cacheParameters.put(serviceType + "", moduleParameter);

        switch (serviceType) {
            case 0://盘口数据
                reqHandicapData(callBack, ((PanKouModuleParameter) moduleParameter).stockCode, ((PanKouModuleParameter) moduleParameter).stockMarket);
                break;
            case 4://分页数据
                reqPagingData(callBack, ((PanKouModuleParameter) moduleParameter).stockCode, ((PanKouModuleParameter) moduleParameter).stockMarket, ((PanKouModuleParameter) moduleParameter).curPage, ((PanKouModuleParameter) moduleParameter).pageNum, ((PanKouModuleParameter) moduleParameter).reverse);
                break;
            case 5://十档盘口
                // reqTenHandicapData takes no stock arguments; it reads stock code and market from
                // moduleParameter, which was assigned just above, so that assignment must stay
                // before this call.
                reqTenHandicapData(callBack);
                break;
            case 6://个股详情
                reqStockDetail(callBack, ((PanKouModuleParameter) moduleParameter).stockCode, ((PanKouModuleParameter) moduleParameter).stockMarket, ((PanKouModuleParameter) moduleParameter).fields);
                break;
        }
    }

    /**
     * Requests one page of trade ticks with request id 2042 and hands the converted
     * DealDetailsBean to the callback; reverse chooses the order of the ticks in the result, as
     * described at parseDetailsDataReverseSzyToSdBean.
     */
    private void reqPagingData(final ICallBack callBack, String stockCode, String stockMarket, String curPage, String pageNum, final boolean reverse) {
        // The third argument is a comma-separated string whose middle value is pageNum times
        // curPage; for example, pageNum "20" and curPage "3" give "0,60,-1". getPagingData builds
        // the same string.
        Object[] params = {stockMarket, stockCode, "0," + (NumberUtils.parseInt(pageNum) * NumberUtils.parseInt(curPage)) + ",-1"};
        SzyRxRequestHandler.getInstance().sendRequest(2042, (Object[]) params, new RxCallback<Object>() {
            @Override
            public void success(Object response) {
                if (callBack == null) {
                    return;
                }

                // A response of any other type is dropped without calling the callback.
                if (response instanceof SzyDealDetailsBean) {
                    SzyDealDetailsBean szyDealDetailsBean = (SzyDealDetailsBean) response;
                    DealDetailsBean dealDetailsBean = parseDetailsDataReverseSzyToSdBean(szyDealDetailsBean, reverse);
                    callBack.successCallBack(dealDetailsBean);
                }
            }

            @Override
            public void error(Exception e) {
                if (null == callBack) {
                    return;
                }
                // Only a ResponseException carries a code and message to forward; any other
                // exception type ends without any callback.
                if (e instanceof ResponseException) {
                    ResponseException responseException = (ResponseException) e;
                    callBack.failCallBack(responseException.getErrorCode(), responseException.getErrorInfo());

                }
            }
        });

    }

    /**
     * Converts one tick into a TransactionDetailsBean, appends it to the given bean's list and
     * returns that same bean, so callers can chain it across a loop. yesterdayPrice is overwritten
     * on every call with the same lastPrice string, so its final value is that string parsed.
     */
    private DealDetailsBean toSDBean(TickItem detailBean, DealDetailsBean dealDetailsBean, String lastPrice) {
        TransactionDetailsBean transactionDetailsBean = new TransactionDetailsBean();
        // The tick's transaction time is first formatted to an HHmm string and then converted to
        // an int for the minute field.
        transactionDetailsBean.setMinute(DateUtils.getIntDate(DateFormantUtil.formatStrToHHmm(detailBean.getTransactionTime())));
        transactionDetailsBean.setPrice(NumberUtils.parseDouble(detailBean.getTransactionPrice()));
        // Volume is parsed as a double, formatted with zero decimals and parsed back to an int, so
        // a fractional volume becomes a whole count.
        transactionDetailsBean.setNum(NumberUtils.parseInt(NumberUtils.format(NumberUtils.parseDouble(detailBean.getSingleVolume()), 0, true)));
        // Side letter B maps to 0, S maps to 1, and anything else, including null, maps to -1.
        transactionDetailsBean.setFlag("B".equals(detailBean.getTransactionStatus()) ? 0 : "S".equals(detailBean.getTransactionStatus()) ? 1 : -1);
        transactionDetailsBean.setLastPrice(NumberUtils.parseDouble(lastPrice));
        dealDetailsBean.setYesterdayPrice((float) transactionDetailsBean.getLastPrice());
        dealDetailsBean.getTransactionDetailsBeans().add(transactionDetailsBean);
        return dealDetailsBean;
    }

    /**
     * 请求五档行情
     */
    private void reqHandicapData(final ICallBack callBack, String stockCode, String stockMarket) {
        // The third argument 5 is the same depth passed to parseHandicapData below and used by
        // getHandicapData.
        Object[] params = {stockMarket, stockCode, 5};
        SzyRxRequestHandler.getInstance().sendRequest(2012, (Object[]) params, new RxCallback<Object>() {
            @Override
            public void success(Object response) {
                if (callBack == null) {
                    return;
                }

                if (response instanceof QuoteResponse) {
                    QuoteResponse quoteResponse = (QuoteResponse) response;
                    DealDetailsBean dealDetailsBean = null;
                    // Padding in parseHandicapData gives five entries per side even when the
                    // response has fewer levels.
                    dealDetailsBean = parseHandicapData(quoteResponse, 5);
                    callBack.successCallBack(dealDetailsBean);
                }
            }

            @Override
            public void error(Exception e) {
                if (null == callBack) {
                    return;
                }
                if (e instanceof ResponseException) {
                    ResponseException responseException = (ResponseException) e;
                    callBack.failCallBack(responseException.getErrorCode(), responseException.getErrorInfo());

                }
            }
        });
    }


    //个股详情
    private void reqStockDetail(final ICallBack callBack, String stockCode, String stockMarket, final int[] fields) {
        // Requests detail for a single stock with request id 2013 and maps the result into a
        // StockFieldBean limited to the given field ids.
        Object[] params = {stockMarket, stockCode};
        SzyRxRequestHandler.getInstance().sendRequest(2013, (Object[]) params, new RxCallback<Object>() {
            @Override
            public void success(Object response) {
                if (callBack == null) {
                    return;
                }

                if (response instanceof QuoteResponse) {
                    QuoteResponse quoteResponse = (QuoteResponse) response;
                    // Only element 0 is read; any further quote items in the response are ignored.
                    QuoteItem quoteItems = quoteResponse.quoteItems.get(0);
                    callBack.successCallBack(FieldTransFormUtils.szyTransForm(quoteItems, new StockFieldBean(), fields));
                }
            }

            @Override
            public void error(Exception e) {
                if (null == callBack) {
                    return;
                }
                if (e instanceof ResponseException) {
                    ResponseException responseException = (ResponseException) e;
                    callBack.failCallBack(responseException.getErrorCode(), responseException.getErrorInfo());

                }
            }
        });
    }

    /**
     * 请求十档盘口
     */
    private void reqTenHandicapData(final ICallBack callback) {
        // Stock code and market come from the shared moduleParameter field, not from arguments.
        String stockCode = ((PanKouModuleParameter) moduleParameter).stockCode;
        String[] params = {((PanKouModuleParameter) moduleParameter).stockMarket, stockCode};
        SzyRxRequestHandler.getInstance().sendRequest(2001, (Object[]) params, new RxCallback<Object>() {
            @Override
            public void success(Object response) {
                if (callback == null) {
                    return;
                }

                // Unlike the other callbacks, this one casts the response without an instanceof
                // check.
                QuoteResponse quoteResponse = (QuoteResponse) response;
                ArrayList<QuoteItem> quoteItems = quoteResponse.quoteItems;

                // With null quoteItems the method returns without calling the callback.
                if (quoteItems == null) {
                    return;
                }

                // By content, bidPriceList holds the buy-side prices and askPriceList the buy-side
                // volumes; the sell-side prices and volumes are read further down. Each price list
                // is indexed together with its volume list, so their positions must stay aligned.
                ArrayList<String> bidPriceList = quoteItems.get(0).buyPricesFormatted;
                ArrayList<String> askPriceList = quoteItems.get(0).buyVolumesFormatted;

                if (bidPriceList != null && askPriceList != null) {
                    // Both lists are reversed in place, so the QuoteItem's own lists change order
                    // too; parseHandicapData copies them first instead.
                    Collections.reverse(bidPriceList);
                    Collections.reverse(askPriceList);
                }

                // Pads the buy side to ten entries by appending "--" placeholders after the
                // reversed values. When the price list is null, both lists are replaced by new
                // empty ones. For example, null gives ten placeholders in each list, and a list of
                // 7 gets three more.
                if (null == bidPriceList || bidPriceList.size() < 10) {
                    if (null == bidPriceList) {
                        bidPriceList = new ArrayList<>();
                        askPriceList = new ArrayList<>();
                    }
                    int size = 10 - bidPriceList.size();
                    for (int i = 0; i < size; i++) {
                        bidPriceList.add("--");
                        askPriceList.add("--");
                    }
                }

                // Sell prices and volumes are padded to ten the same way but are not reversed
                // here; their order is flipped by the backward loop below.
                ArrayList<String> bidVolumeList = quoteItems.get(0).sellPricesFormatted;
                ArrayList<String> askVolumeList = quoteItems.get(0).sellVolumesFormatted;

                if (null == bidVolumeList || bidVolumeList.size() < 10) {
                    if (null == bidVolumeList) {
                        bidVolumeList = new ArrayList<>();
                        askVolumeList = new ArrayList<>();
                    }
                    int size = 10 - bidVolumeList.size();
                    for (int i = 0; i < size; i++) {
                        bidVolumeList.add("--");
                        askVolumeList.add("--");
                    }
                }

                DealDetailsBean dealDetailsBean = new DealDetailsBean();

                // Sell levels go first, walked from the last index to the first, so padded
                // placeholders end up at the front. For example, prices [s1..s7, --, --, --] are
                // added as --, --, --, s7 ... s1.
                for (int i = bidVolumeList.size() - 1; i >= 0; i--) {
                    dealDetailsBean.getDealPriceList().add(NumberUtils.parseDouble(bidVolumeList.get(i)));
                    dealDetailsBean.getDealAmountList().add(NumberUtils.parseDouble(askVolumeList.get(i)));
                }

                // Buy levels follow in their already reversed order. When both sides have ten
                // entries this gives 20 entries in total, with the price and amount lists kept at
                // the same indexes.
                for (int i = 0; i < bidPriceList.size(); i++) {
                    dealDetailsBean.getDealPriceList().add(NumberUtils.parseDouble(bidPriceList.get(i)));
                    dealDetailsBean.getDealAmountList().add(NumberUtils.parseDouble(askPriceList.get(i)));
                }

                // The previous close and the totals and averages for each side are copied over as
                // parsed numbers.
                dealDetailsBean.setYesterdayPrice(NumberUtils.parseDouble(quoteItems.get(0).preClosePriceFormatted));

                float totalSellVol;
                float totalBuyVol;
                float avgBuyPrice;
                float avgSellPrice;
                totalBuyVol = NumberUtils.parseFloat(quoteItems.get(0).sumBuy);
                totalSellVol = NumberUtils.parseFloat(quoteItems.get(0).sumSell);
                avgBuyPrice = NumberUtils.parseFloat(quoteItems.get(0).averageBuy);
                avgSellPrice = NumberUtils.parseFloat(quoteItems.get(0).averageSell);
                dealDetailsBean.setTotalBuyVol(totalBuyVol);
                dealDetailsBean.setTotalSellVol(totalSellVol);
                dealDetailsBean.setAvgBuyPrice(avgBuyPrice);
                dealDetailsBean.setAvgSellPrice(avgSellPrice);


                callback.successCallBack(dealDetailsBean);
            }

            @Override
            public void error(Exception e) {
                if (null == callback) {
                    return;
                }
                if (e instanceof ResponseException) {
                    ResponseException responseException = (ResponseException) e;
                    callback.failCallBack(responseException.getErrorCode(), responseException.getErrorInfo());

                }
            }
        });
    }

    /**
     * Flowable-based dispatch over the same parameter fields. Types 1 and 2 are handled only here,
     * and type 7 requests several stocks at once.
     */
    @Override
    public Flowable getPanKouData(int serviceType, @NonNull PanKouModuleParameter info) {
        this.serviceType = serviceType;
        moduleParameter = info;
        cacheParameters.put(serviceType + "", moduleParameter);


        switch (serviceType) {
            case 0://盘口数据
                return getHandicapData(((PanKouModuleParameter) moduleParameter).stockCode, ((PanKouModuleParameter) moduleParameter).stockMarket);

            case 1://定量详细数据
                return getQuantitativeDetailsData(((PanKouModuleParameter) moduleParameter).stockCode, ((PanKouModuleParameter) moduleParameter).stockMarket, ((PanKouModuleParameter) moduleParameter).size);

            case 2://增量数据
                return getIncrementalDetailsData(((PanKouModuleParameter) moduleParameter).stockCode, ((PanKouModuleParameter) moduleParameter).stockMarket, ((PanKouModuleParameter) moduleParameter).reverse);

            case 4://分页数据
                return getPagingData(((PanKouModuleParameter) moduleParameter).stockCode, ((PanKouModuleParameter) moduleParameter).stockMarket, ((PanKouModuleParameter) moduleParameter).curPage, ((PanKouModuleParameter) moduleParameter).pageNum, ((PanKouModuleParameter) moduleParameter).reverse);

            case 5://十档盘口
                return getTenHandicapData(((PanKouModuleParameter) moduleParameter).stockCode, ((PanKouModuleParameter) moduleParameter).stockMarket);

            case 6://个股详情
                return getStockDetail(((PanKouModuleParameter) moduleParameter).stockCode, ((PanKouModuleParameter) moduleParameter).stockMarket, ((PanKouModuleParameter) moduleParameter).fields);

            case 7://一组或多组股票的数据
                // Type 7 uses mStockCodes, a "|"-separated list, instead of stockCode and
                // stockMarket.
                return getStockDetail(((PanKouModuleParameter) moduleParameter).mStockCodes, ((PanKouModuleParameter) moduleParameter).fields);

        }
        // Reached for any type without a case, including 3, so an unmatched service type still
        // issues a five-level handicap request rather than failing.
        return getHandicapData(((PanKouModuleParameter) moduleParameter).stockCode, ((PanKouModuleParameter) moduleParameter).stockMarket);
    }

    /**
     * Replays the parameter cached for serviceType by an earlier call. If none exists, the
     * Flowable completes at once without items. Routing matches the two-argument overload.
     */
    @Override
    public Flowable getPanKouData(int serviceType) {
        this.serviceType = serviceType;
        // This also overwrites moduleParameter with the cached entry, so methods that read that
        // field afterwards see this type's parameter.
        moduleParameter = cacheParameters.get(serviceType + "");
        if (moduleParameter == null) {
            return Flowable.empty();
        }

        switch (serviceType) {
            case 0://盘口数据
                return getHandicapData(((PanKouModuleParameter) moduleParameter).stockCode, ((PanKouModuleParameter) moduleParameter).stockMarket);

            case 1://定量详细数据
                return getQuantitativeDetailsData(((PanKouModuleParameter) moduleParameter).stockCode, ((PanKouModuleParameter) moduleParameter).stockMarket, ((PanKouModuleParameter) moduleParameter).size);

            case 2://增量数据
                return getIncrementalDetailsData(((PanKouModuleParameter) moduleParameter).stockCode, ((PanKouModuleParameter) moduleParameter).stockMarket, ((PanKouModuleParameter) moduleParameter).reverse);

            case 4://分页数据
                return getPagingData(((PanKouModuleParameter) moduleParameter).stockCode, ((PanKouModuleParameter) moduleParameter).stockMarket, ((PanKouModuleParameter) moduleParameter).curPage, ((PanKouModuleParameter) moduleParameter).pageNum, ((PanKouModuleParameter) moduleParameter).reverse);

            case 5://十档盘口
                return getTenHandicapData(((PanKouModuleParameter) moduleParameter).stockCode, ((PanKouModuleParameter) moduleParameter).stockMarket);

            case 6://个股详情
                return getStockDetail(((PanKouModuleParameter) moduleParameter).stockCode, ((PanKouModuleParameter) moduleParameter).stockMarket, ((PanKouModuleParameter) moduleParameter).fields);

            case 7://一组或多组股票的数据
                return getStockDetail(((PanKouModuleParameter) moduleParameter).mStockCodes, ((PanKouModuleParameter) moduleParameter).fields);

        }
        return getHandicapData(((PanKouModuleParameter) moduleParameter).stockCode, ((PanKouModuleParameter) moduleParameter).stockMarket);
    }

    /**
     * Sends request 2012 with depth 5. firstElement keeps only the first emitted response, so the
     * stream yields at most one parsed bean and then completes.
     */
    @Override
    public Flowable<DealDetailsBean> getHandicapData(String stockCode, String stockMarket) {

        Object[] objects = {stockMarket, stockCode, 5};
        return new SzyCallBackEnqueueHandler(2012, objects)
                .firstElement()
                .toFlowable()
                .flatMap(result -> {
                    return Flowable.just(parseHandicapData((QuoteResponse) result, 5));
                });
    }

    /**
     * 解析盘口数据
     */
    @Override
    public DealDetailsBean parseHandicapData(QuoteResponse quoteResponse, int detailNum) {
        // Builds the order book with detailNum levels per side. Unlike the ten-level path, the
        // buy-side lists are copied before reversing, which leaves the QuoteItem's buy lists in
        // their original order, and each of the four lists is padded on its own.
        ArrayList<QuoteItem> quoteItems = quoteResponse.quoteItems;

        DealDetailsBean dealDetailsBean = new DealDetailsBean();

        // A null item list gives an empty bean rather than an error.
        if (quoteItems == null) {
            return dealDetailsBean;
        }

        ArrayList<String> bidPriceList = quoteItems.get(0).buyPricesFormatted;
        ArrayList<String> askPriceList = quoteItems.get(0).buyVolumesFormatted;

        if (bidPriceList != null && askPriceList != null) {
            bidPriceList = new ArrayList<>(quoteItems.get(0).buyPricesFormatted);
            askPriceList = new ArrayList<>(quoteItems.get(0).buyVolumesFormatted);
            Collections.reverse(bidPriceList);
            Collections.reverse(askPriceList);
        }

        // Example with detailNum 5 and three buy prices b1, b2, b3: the copy is reversed to b3,
        // b2, b1, and two "--" are appended, giving b3, b2, b1, --, --.
        if (null == bidPriceList || bidPriceList.size() < detailNum) {
            if (null == bidPriceList) {
                bidPriceList = new ArrayList<>();
            }
            int size = detailNum - bidPriceList.size();
            for (int i = 0; i < size; i++) {
                bidPriceList.add("--");
            }
        }

        // Buy volumes are padded separately from buy prices. For example, five prices and three
        // volumes still end with five of each.
        if (null == askPriceList || askPriceList.size() < detailNum) {
            if (null == askPriceList) {
                askPriceList = new ArrayList<>();
            }
            int size = detailNum - askPriceList.size();
            for (int i = 0; i < size; i++) {
                askPriceList.add("--");
            }
        }

        // Sell-side lists are neither copied nor reversed, so any padding is appended to the
        // response's own list objects.
        ArrayList<String> bidVolumeList = quoteItems.get(0).sellPricesFormatted;
        ArrayList<String> askVolumeList = quoteItems.get(0).sellVolumesFormatted;

        if (null == bidVolumeList || bidVolumeList.size() < detailNum) {
            if (null == bidVolumeList) {
                bidVolumeList = new ArrayList<>();
            }
            int size = detailNum - bidVolumeList.size();
            for (int i = 0; i < size; i++) {
                bidVolumeList.add("--");
            }
        }

        if (null == askVolumeList || askVolumeList.size() < detailNum) {
            if (null == askVolumeList) {
                askVolumeList = new ArrayList<>();
            }
            int size = detailNum - askVolumeList.size();
            for (int i = 0; i < size; i++) {
                askVolumeList.add("--");
            }
        }

        // Sell side first, from the last index to the first. For example, sell prices s1, s2, s3
        // padded to five are added as --, --, s3, s2, s1 at the start of the price list.
        for (int i = bidVolumeList.size() - 1; i >= 0; i--) {
            dealDetailsBean.getDealPriceList().add(NumberUtils.parseDouble(bidVolumeList.get(i)));
            dealDetailsBean.getDealAmountList().add(NumberUtils.parseDouble(askVolumeList.get(i)));
        }

        // The buy side then follows in its reversed order, so with five levels the price and
        // amount lists each hold 10 entries.
        for (int i = 0; i < bidPriceList.size(); i++) {
            dealDetailsBean.getDealPriceList().add(NumberUtils.parseDouble(bidPriceList.get(i)));
            dealDetailsBean.getDealAmountList().add(NumberUtils.parseDouble(askPriceList.get(i)));
        }

        dealDetailsBean.setYesterdayPrice(NumberUtils.parseDouble(quoteItems.get(0).preClosePriceFormatted));
        float totalSellVol;
        float totalBuyVol;
        float avgBuyPrice;
        float avgSellPrice;
        totalBuyVol = NumberUtils.parseFloat(quoteItems.get(0).sumBuy);
        totalSellVol = NumberUtils.parseFloat(quoteItems.get(0).sumSell);
        avgBuyPrice = NumberUtils.parseFloat(quoteItems.get(0).averageBuy);
        avgSellPrice = NumberUtils.parseFloat(quoteItems.get(0).averageSell);
        dealDetailsBean.setTotalBuyVol(totalBuyVol);
        dealDetailsBean.setTotalSellVol(totalSellVol);
        dealDetailsBean.setAvgBuyPrice(avgBuyPrice);
        dealDetailsBean.setAvgSellPrice(avgSellPrice);
        return dealDetailsBean;
    }

    /**
     * Runs the ten-level conversion for request 2001 inside map on the io scheduler, then keeps
     * only the first converted bean. The body repeats reqTenHandicapData's steps, including
     * reversing the response's buy lists in place.
     */
    @Override
    public Flowable<DealDetailsBean> getTenHandicapData(String stockCode, String stockMarket) {

        return new SzyCallBackEnqueueHandler(2001, stockMarket, stockCode)
                .observeOn(SchedulerProvider.getInstance().io())
                .map(response -> {
                    ArrayList<QuoteItem> quoteItems = ((QuoteResponse) response).quoteItems;
                    // A null item list maps to an empty bean instead of an error.
                    if (quoteItems == null) {
                        return new DealDetailsBean();
                    }

                    ArrayList<String> bidPriceList = quoteItems.get(0).buyPricesFormatted;
                    ArrayList<String> askPriceList = quoteItems.get(0).buyVolumesFormatted;

                    if (bidPriceList != null && askPriceList != null) {
                        Collections.reverse(bidPriceList);
                        Collections.reverse(askPriceList);
                    }

                    if (null == bidPriceList || bidPriceList.size() < 10) {
                        if (null == bidPriceList) {
                            bidPriceList = new ArrayList<>();
                            askPriceList = new ArrayList<>();
                        }
                        int size = 10 - bidPriceList.size();
                        for (int i = 0; i < size; i++) {
                            bidPriceList.add("--");
                            askPriceList.add("--");
                        }
                    }

                    ArrayList<String> bidVolumeList = quoteItems.get(0).sellPricesFormatted;
                    ArrayList<String> askVolumeList = quoteItems.get(0).sellVolumesFormatted;

                    if (null == bidVolumeList || bidVolumeList.size() < 10) {
                        if (null == bidVolumeList) {
                            bidVolumeList = new ArrayList<>();
                            askVolumeList = new ArrayList<>();
                        }
                        int size = 10 - bidVolumeList.size();
                        for (int i = 0; i < size; i++) {
                            bidVolumeList.add("--");
                            askVolumeList.add("--");
                        }
                    }

                    DealDetailsBean dealDetailsBean = new DealDetailsBean();

                    for (int i = bidVolumeList.size() - 1; i >= 0; i--) {
                        dealDetailsBean.getDealPriceList().add(NumberUtils.parseDouble(bidVolumeList.get(i)));
                        dealDetailsBean.getDealAmountList().add(NumberUtils.parseDouble(askVolumeList.get(i)));
                    }

                    for (int i = 0; i < bidPriceList.size(); i++) {
                        dealDetailsBean.getDealPriceList().add(NumberUtils.parseDouble(bidPriceList.get(i)));
                        dealDetailsBean.getDealAmountList().add(NumberUtils.parseDouble(askPriceList.get(i)));
                    }

                    dealDetailsBean.setYesterdayPrice(NumberUtils.parseDouble(quoteItems.get(0).preClosePriceFormatted));
                    float totalSellVol;
                    float totalBuyVol;
                    float avgBuyPrice;
                    float avgSellPrice;
                    totalBuyVol = NumberUtils.parseFloat(quoteItems.get(0).sumBuy);
                    totalSellVol = NumberUtils.parseFloat(quoteItems.get(0).sumSell);
                    avgBuyPrice = NumberUtils.parseFloat(quoteItems.get(0).averageBuy);
                    avgSellPrice = NumberUtils.parseFloat(quoteItems.get(0).averageSell);
                    dealDetailsBean.setTotalBuyVol(totalBuyVol);
                    dealDetailsBean.setTotalSellVol(totalSellVol);
                    dealDetailsBean.setAvgBuyPrice(avgBuyPrice);
                    dealDetailsBean.setAvgSellPrice(avgSellPrice);

                    return dealDetailsBean;
                })
                .firstElement()
                .toFlowable();
    }

    /**
     * Requests incremental trades with funcno 20005 through RequestObservableHelper and parses the
     * string payload on the computation scheduler.
     */
    @Override
    public Flowable<DealDetailsBean> getIncrementalDetailsData(String stockCode, String stockMarket, final boolean reverse) {
        Parameter mParameter = new Parameter();
        mParameter.addParameter("stock_code", stockCode);
        mParameter.addParameter("market", stockMarket);
        mParameter.addParameter("funcno", "20005");
        mParameter.addParameter("urlName", "HQ_URL_SOCKET");
        return RequestObservableHelper.requestStr(false, false, null, mParameter)
                .observeOn(SchedulerProvider.getInstance().computation())
                .map(request -> {
                    ResponseBean responseBean = (ResponseBean) request;
                    // Error code "0" marks success. Any other code is thrown as a
                    // ResponseException inside map, which RxJava delivers as an error signal. A
                    // JSONException from an unparseable payload ends the stream the same way.
                    if ("0".equals(responseBean.getErrorCode())) {
                        return parseDetailsDataReverseOrder(new JSONArray((String) responseBean.getT()), reverse);
                    }
                    throw new ResponseException(responseBean.getErrorCode(), responseBean.getErrorInfo());
                })
                .firstElement()
                .toFlowable();
    }

    /**
     * Requests the latest size trades with funcno 20006 and passes size on to parseDetailsData,
     * which pads short results up to that length.
     */
    @Override
    public Flowable<DealDetailsBean> getQuantitativeDetailsData(String stockCode, String stockMarket, final int size) {
        Parameter mParameter = new Parameter();
        mParameter.addParameter("stock_code", stockCode);
        mParameter.addParameter("market", stockMarket);
        mParameter.addParameter("count", size + "");
        mParameter.addParameter("funcno", "20006");
        mParameter.addParameter("urlName", "HQ_URL_SOCKET");
        return RequestObservableHelper.requestStr(false, false, null, mParameter)
                .observeOn(SchedulerProvider.getInstance().computation())
                .map(request -> {
                    ResponseBean responseBean = (ResponseBean) request;
                    if ("0".equals(responseBean.getErrorCode())) {
                        JSONObject jsonObject = responseBean.getResponseJson();
                        // The previous close is taken from "yesterdayClose" if present, else from
                        // "fLastClose". When neither key exists, the last branch calls optDouble
                        // on a missing key, which org.json returns as NaN.
                        double lastPrice = jsonObject.has("yesterdayClose") ? jsonObject.optDouble("yesterdayClose") :
                                jsonObject.has("fLastClose") ? jsonObject.optDouble("fLastClose") :
                                        jsonObject.optDouble("yesterdayClose");
                        return parseDetailsData(new JSONArray((String) responseBean.getT()), lastPrice, size);
                    }
                    throw new ResponseException(responseBean.getErrorCode(), responseBean.getErrorInfo());
                })
                .firstElement()
                .toFlowable();
    }

    /**
     * Uses the same paging string as reqPagingData; for example, pageNum "10" and curPage "2" give
     * "0,20,-1". The first response is converted by parseDetailsDataReverseSzyToSdBean.
     */
    @Override
    public Flowable<DealDetailsBean> getPagingData(String stockCode, String stockMarket, String curPage, String pageNum, final boolean reverse) {
        Object[] objects = {stockMarket, stockCode, "0," + (NumberUtils.parseInt(pageNum) * NumberUtils.parseInt(curPage)) + ",-1"};

        return new SzyCallBackEnqueueHandler(2042, objects)
                .firstElement()
                .toFlowable()
                .map(result -> parseDetailsDataReverseSzyToSdBean((SzyDealDetailsBean) result, reverse));
    }

    /**
     * Stream version of reqStockDetail: request 2013, first response only, and only its first
     * QuoteItem is mapped, on the computation scheduler.
     */
    @Override
    protected Flowable<BaseFieldBean> getStockDetail(String stockCode, String stockMarket, int[] fields) {
        Object[] objects = {stockMarket, stockCode};
        return new SzyCallBackEnqueueHandler(2013, objects)
                .firstElement()
                .toFlowable()
                .observeOn(SchedulerProvider.getInstance().computation())
                .map(response -> {
                    QuoteItem quoteItems = ((QuoteResponse) response).quoteItems.get(0);
                    return FieldTransFormUtils.szyTransForm(quoteItems, new StockFieldBean(), fields);
                });
    }

    /**
     * Batch detail request 2014. Each "|"-separated entry must have the form prefix:code and
     * becomes the code, a dot and the prefix in lower case; for example, "SZ:000001" becomes
     * "000001.sz". An entry without ":" throws ArrayIndexOutOfBoundsException here, before any
     * request is sent.
     */
    @Override
    protected Flowable<BaseFieldBean> getStockDetail(String stockCodes, int[] fields) {
        Object[] objects = new Object[1];
        String[] stock = stockCodes.split("\\|");
        String[] code = new String[stock.length];
        for (int i = 0; i < code.length; i++) {
            String[] stockCode = stock[i].split(":");
            code[i] = stockCode[1] + "." + stockCode[0].toLowerCase();
        }
        // The whole code array is passed as the single request argument rather than as separate
        // arguments.
        objects[0] = code;
        return new SzyCallBackEnqueueHandler(2014, objects)
                .firstElement()
                .toFlowable()
                .observeOn(SchedulerProvider.getInstance().computation())
                .map(response -> {
                    // Each returned QuoteItem becomes one StockFieldBean in response order, and
                    // the list itself is emitted as one item.
                    List<BaseFieldBean> stocksDetails = new ArrayList(((QuoteResponse) response).quoteItems.size());
                    for (QuoteItem item : ((QuoteResponse) response).quoteItems) {
                        stocksDetails.add(FieldTransFormUtils.szyTransForm(item, new StockFieldBean(), fields));
                    }
                    return stocksDetails;
                });
    }


    /**
     * 解析明细数据
     *
     * @param jsonArray 业务返回的明细json
     */
    @Override
    protected DealDetailsBean parseDetailsData(@NonNull JSONArray jsonArray) {
        DealDetailsBean dealDetailsBean = new DealDetailsBean();
        try {
            // Each row is read as [time string, price, hand amount, mark]. If a row is not a JSON
            // array, getJSONArray throws, and the rows collected so far are returned.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONArray stockDetail = jsonArray.getJSONArray(i);
                dealDetailsBean.getDealTimeList().add((stockDetail.optString(0)));
                dealDetailsBean.getDealPriceList().add(stockDetail.optDouble(1));
                dealDetailsBean.getDealHandAmountList().add(stockDetail.optLong(2));
                dealDetailsBean.getDealMarkList().add(stockDetail.optInt(3));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return dealDetailsBean;
    }

    /**
     * Produces up to size rows, putting -1 placeholders before the real rows when the array is
     * shorter. Example with size 5 and three rows: sizeIndex is 3 and isHave turns true at i == 2,
     * so positions 0 and 1 get placeholders and positions 2 to 4 read JSON rows 0 to 2. With at
     * least size rows, only the first size are read. In that case size - sizeIndex equals size +
     * 1, which i never reaches, so isHave stays false. An empty array with size 5 gives five
     * placeholder rows and isHave false.
     */
    @Override
    protected DealDetailsBean parseDetailsData(@NonNull JSONArray jsonArray, double yesterdayClose, int size) {
        DealDetailsBean dealDetailsBean = new DealDetailsBean();
        //实际数据条数，-1 表示数据足够
        int sizeIndex = -1;
        //如果数据长度小于需要的数据长度，记录实际数据条数
        if (jsonArray.length() < size) sizeIndex = jsonArray.length();
        //记录是否有数据的标志，如果为true标识有数据，反之无数据
        boolean isHave = false;
        for (int i = 0; i < size; i++) {
            //判断是否进入到有数据数组
            if ((size - sizeIndex) == i) {
                isHave = true;
            }
            //如果sizeIndex为-1标识jsonArray没有空数据
            if (sizeIndex == -1) {
                // optJSONArray yields null for a non-array row, and that row is skipped, so the
                // lists can end up shorter than size.
                JSONArray stockDetail = jsonArray.optJSONArray(i);
                if (stockDetail != null) {
                    dealDetailsBean.getDealTimeList().add((stockDetail.optString(0)));
                    dealDetailsBean.getDealPriceList().add(stockDetail.optDouble(1));
                    dealDetailsBean.getDealHandAmountList().add(stockDetail.optLong(2));
                    dealDetailsBean.getDealMarkList().add(stockDetail.optInt(3));
                }
            } else {
                //进入到这里说明jsonArray有空数据
                if (!isHave) {
                    //如果进入的是空数据数组位置，那么插入空数据
                    dealDetailsBean.getDealTimeList().add("-1");
                    // Placeholder rows put "-1" or -1 into every one of the four lists, so the
                    // lists keep equal length.
                    dealDetailsBean.getDealPriceList().add(-1.0);
                    dealDetailsBean.getDealHandAmountList().add(-1L);
                    dealDetailsBean.getDealMarkList().add(-1);
                } else {
                    //如果没有进入空数据数组，进入到的是有数据数组，那么就取出JsonArray的数据赋值
                    JSONArray stockDetail = jsonArray.optJSONArray(i - (size - sizeIndex));
                    if (stockDetail != null) {
                        dealDetailsBean.getDealTimeList().add((stockDetail.optString(0)));
                        dealDetailsBean.getDealPriceList().add(stockDetail.optDouble(1));
                        dealDetailsBean.getDealHandAmountList().add(stockDetail.optLong(2));
                        dealDetailsBean.getDealMarkList().add(stockDetail.optInt(3));
                    }
                }
            }
        }
        // The close is stored as passed in, including NaN when getQuantitativeDetailsData found
        // neither close key.
        dealDetailsBean.setYesterdayPrice(yesterdayClose);
        dealDetailsBean.setIsHave(isHave);
        return dealDetailsBean;
    }

    /**
     * 将数据转换成 DealDetailsBean类型
     *
     * @param dealDetailsBeans 深证源接口返回对象
     */
    private DealDetailsBean parseDetailsDataReverseSzyToSdBean(SzyDealDetailsBean dealDetailsBeans, boolean reverse) {
        // Any exception while converting, including a null tickResponse or tick list, is caught,
        // and the bean built so far is returned.
        DealDetailsBean dealDetailsBean = new DealDetailsBean();
        try {
            List<TickItem> tickItemList = dealDetailsBeans.tickResponse.tickItems;
            // Without reverse the ticks are taken from the last to the first; with reverse they
            // keep the response order.
            if (!reverse) {
                for (int i = tickItemList.size() - 1; i >= 0; i--) {
                    TickItem stockDetail = tickItemList.get(i);
                    dealDetailsBean = toSDBean(stockDetail, dealDetailsBean, dealDetailsBeans.lastPrice);
                }
            } else {
                for (int i = 0; i < tickItemList.size(); i++) {
                    TickItem stockDetail = tickItemList.get(i);
                    dealDetailsBean = toSDBean(stockDetail, dealDetailsBean, dealDetailsBeans.lastPrice);
                }
            }

            //与相邻一笔成交比较价格，标记涨跌
            if (!reverse) {
                // Each row's up-down flag compares it with the next row in the built list: 0 when
                // its price is higher, 1 when lower, -1 when equal. The final row is never
                // assigned a flag. For example, prices 10.2, 10.1, 10.1 give flags 0, -1 and none.
                for (int i = 0; i < tickItemList.size() - 1; i++) {
                    TransactionDetailsBean presentLine = dealDetailsBean.getTransactionDetailsBeans().get(i + 1);
                    TransactionDetailsBean lastLine = dealDetailsBean.getTransactionDetailsBeans().get(i);
                    if (lastLine.getPrice() > presentLine.getPrice()) {
                        lastLine.setUpDownFlag(0);
                    } else if (lastLine.getPrice() < presentLine.getPrice()) {
                        lastLine.setUpDownFlag(1);
                    } else {
                        lastLine.setUpDownFlag(-1);
                    }
                }
            } else {
                // Walks the same neighbouring pairs from the end, so each row again gets its flag
                // by comparison with the row after it, and the last row is left unset.
                for (int i = tickItemList.size() - 1; i > 0; i--) {
                    TransactionDetailsBean presentLine = dealDetailsBean.getTransactionDetailsBeans().get(i);
                    TransactionDetailsBean lastLine = dealDetailsBean.getTransactionDetailsBeans().get(i - 1);
                    if (lastLine.getPrice() > presentLine.getPrice()) {
                        lastLine.setUpDownFlag(0);
                    } else if (lastLine.getPrice() < presentLine.getPrice()) {
                        lastLine.setUpDownFlag(1);
                    } else {
                        lastLine.setUpDownFlag(-1);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dealDetailsBean;
    }

    /**
     * 解析明细数据（逆序排）
     *
     * @param jsonArray 业务返回的明细json
     */
    @Override
    protected DealDetailsBean parseDetailsDataReverseOrder(@NonNull JSONArray jsonArray, boolean reverse) {
        // With reverse, the JSON rows are taken from last to first and up-down flags are set;
        // without it, they keep their order and no flags are set. Each row is read as [minute,
        // price, num, flag, last price].
        DealDetailsBean dealDetailsBean = new DealDetailsBean();
        try {
            if (reverse) {
                for (int i = jsonArray.length() - 1; i >= 0; i--) {
                    JSONArray stockDetail = jsonArray.getJSONArray(i);
                    TransactionDetailsBean transactionDetailsBean = new TransactionDetailsBean();
                    transactionDetailsBean.setMinute(stockDetail.optInt(0));
                    transactionDetailsBean.setPrice(stockDetail.optDouble(1));
                    transactionDetailsBean.setNum(stockDetail.optInt(2));
                    transactionDetailsBean.setFlag(stockDetail.optInt(3));
                    transactionDetailsBean.setLastPrice(stockDetail.optDouble(4));
                    // yesterdayPrice is overwritten by every row, so it ends as the last price of
                    // the last row added, which is JSON row 0 when reversing.
                    dealDetailsBean.setYesterdayPrice((float) transactionDetailsBean.getLastPrice());
                    dealDetailsBean.getTransactionDetailsBeans().add(transactionDetailsBean);
                }

                //与后一笔成交比较价格，标记涨跌
                for (int i = 0; i < jsonArray.length() - 1; i++) {
                    // Same rule as the paging conversion: each row is compared with the following
                    // row, giving 0 when higher, 1 when lower and -1 when equal; the last row is
                    // untouched.
                    TransactionDetailsBean presentLine = dealDetailsBean.getTransactionDetailsBeans().get(i + 1);
                    TransactionDetailsBean lastLine = dealDetailsBean.getTransactionDetailsBeans().get(i);
                    if (lastLine.getPrice() > presentLine.getPrice()) {
                        lastLine.setUpDownFlag(0);
                    } else if (lastLine.getPrice() < presentLine.getPrice()) {
                        lastLine.setUpDownFlag(1);
                    } else {
                        lastLine.setUpDownFlag(-1);
                    }
                }
            } else {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONArray stockDetail = jsonArray.getJSONArray(i);
                    TransactionDetailsBean transactionDetailsBean = new TransactionDetailsBean();
                    transactionDetailsBean.setMinute(stockDetail.optInt(0));
                    transactionDetailsBean.setPrice(stockDetail.optDouble(1));
                    transactionDetailsBean.setNum(stockDetail.optInt(2));
                    transactionDetailsBean.setFlag(stockDetail.optInt(3));
                    transactionDetailsBean.setLastPrice(stockDetail.optDouble(4));
                    dealDetailsBean.setYesterdayPrice((float) transactionDetailsBean.getLastPrice());
                    dealDetailsBean.getTransactionDetailsBeans().add(transactionDetailsBean);
                }
            }
        } catch (Exception e) {
            // A failing row stops the loop, and the rows read so far are returned.
            e.printStackTrace();
        }
        return dealDetailsBean;
    }

    /**
     * Refreshes reuse the parameter cached for serviceType, so a type never requested through the
     * two-argument overload yields an empty Flowable.
     */
    @Override
    public Flowable getRefreshFlowAble(int serviceType) {
        return getPanKouData(serviceType);
    }

}
