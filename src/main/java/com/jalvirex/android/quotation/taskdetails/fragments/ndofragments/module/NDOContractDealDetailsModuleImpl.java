/*
 * Fetches quote-panel data for a contract from a socket quote service and turns the replies into
 * beans: a fixed price and amount snapshot, lists of trade details, a detail field set and profit
 * rows. The public entry points take a service type, store the type and the parameter object in
 * inherited state, cache the parameter under the type, and then dispatch to a request method.
 * reqPanKouData reports through an ICallBack, while getPanKouData returns an RxJava Flowable. The
 * one-argument getPanKouData replays the parameter cached by an earlier call for the same type, so
 * a call with a parameter must come first. Each request builds a Parameter with a function number
 * and a URL name, and the parse helpers below convert the JSON rows of the reply.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.ndofragments.module;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;

import com.android.thinkive.framework.compatible.Parameter;
import com.android.thinkive.framework.network.CacheType;
import com.jalvirex.android.aqf.bean.DealDetailsBean;
import com.jalvirex.android.aqf.bean.fieldBean.BaseFieldBean;
import com.jalvirex.android.aqf.bean.parameter.HandicapDetailsParam;
import com.jalvirex.android.aqf.interfaces.ICallBack;
import com.jalvirex.android.aqf.requests.RequestHelper;
import com.jalvirex.android.aqf.requests.RequestObservableHelper;
import com.jalvirex.android.aqf.requests.ResponseBean;
import com.jalvirex.android.aqf.utils.gson.ObjectUtil;
import com.jalvirex.android.aqf.utils.schedulers.SchedulerProvider;
import com.jalvirex.android.quotation.taskdetails.fragments.ndofragments.bean.NDOProfitBean;
import com.jalvirex.android.quotation.taskdetails.fragments.ndofragments.bean.StockDetailPanKouBean;
import com.jalvirex.android.quotation.taskdetails.fragments.pankoufragments.module.BasePanKouModuleImpl;

import io.reactivex.Flowable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NDOContractDealDetailsModuleImpl extends BasePanKouModuleImpl {
    private static final String	DEALDETAILS_TIMER		= "NDO_CONTRACT_DEALDETAILS_TIMER";
    /**
     * Field codes sent with snapshot requests, joined by ObjectUtil.FieldTypeArrayToString. The
     * position maps built below refer to places in this order: 0–9 feed dealPriceList, 10–19 feed
     * dealAmountList and 20 feeds yesterdayPrice. Any reordering or resizing here must be matched
     * in those maps.
     */
    private final int[]			fields					= {60, 59, 58, 57, 56, 51, 52, 53, 54, 55, 70, 69, 68, 67, 66, 61, 62, 63, 64, 65, 12};

    /**
     * Callback form of the request. It records the type and parameter, caches the parameter, then
     * starts the matching request. Only types 0, 4 and 6 issue a request. Any other type still
     * caches the parameter but never calls the callback, so callers waiting on it get no answer.
     */
    @Override
    public void reqPanKouData(int serviceType, @NonNull PanKouModuleParameter parameter, ICallBack callBack) {
        this.serviceType = serviceType;
        this.moduleParameter = parameter;
        // The key is the type as text, for example 4 becomes "4". Caching before the dispatch lets
        // getPanKouData(int) replay this request later with the same stock, market and paging
        // values.
        cacheParameters.put(serviceType + "", parameter);
        switch (serviceType) {
            case 0:
                reqHandicapData(callBack, parameter.getStockCode(), parameter.getStockMarket());
                break;
            case 4:
                reqPagingData(callBack, parameter.getStockCode(), parameter.getStockMarket(), parameter.getCurPage(), parameter.getPageNum(), parameter.isReverse());
                break;
            case 6:
                reqStockDetail(callBack, parameter.getStockCode(), parameter.getStockMarket(), parameter.getFields());
                break;
        }
    }

    /**
     * Asks function 6207 for the latest trades, sending pageNum as the row count. The success
     * callback parses the results array into a DealDetailsBean whose times are converted to
     * minutes by parseDetailsDataReverseOrder.
     */
    private void reqPagingData(ICallBack callBack, String stockCode, String marketId, String curPage, String pageNum, final boolean isDescending) {
        Parameter parameter = new Parameter();
        parameter.addParameter("SecurityID", stockCode);
        parameter.addParameter("market", marketId);
        parameter.addParameter("count", pageNum);
        parameter.addParameter("funcno", "6207");
        parameter.addParameter("urlName", "HQ_OP_URL_SOCKET");
        RequestObservableHelper.requestStr(false, false, null, parameter, new ICallBack() {
            @Override
            public void successCallBack(Object response) {
                // With no callback there is nobody to receive the result, so parsing is skipped.
                if (callBack == null) {
                    return;
                }
                // Anything thrown while parsing ends in failCallBack with code "-1" and an empty
                // message. This includes the NullPointerException raised when results is absent
                // and optJSONArray returned null, because the parser's own catches do not cover
                // it.
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    JSONArray jsonArray = jsonObject.optJSONArray("results");
                    DealDetailsBean bean = parseDetailsDataReverseOrder(jsonArray, isDescending);
                    callBack.successCallBack(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                    callBack.failCallBack("-1", "");
                }
            }

            @Override
            public void failCallBack(String errorCode, String errorInfo) {
                if (callBack != null) {
                    callBack.failCallBack(errorCode, errorInfo);
                }
            }
        });
    }

    /**
     * Snapshot request on function 6204 for the codes in fields. requestObj is given
     * arrayFieldsPosition, whose keys name DealDetailsBean properties and whose values give reply
     * positions. A comma-separated list of indexes is used for each ten-entry list, and a single
     * index is used for yesterdayPrice.
     */
    private void reqHandicapData(ICallBack callBack, String stockCode, String marketId) {
        Parameter parameter = new Parameter();
        parameter.addParameter("field", ObjectUtil.FieldTypeArrayToString(this.fields));
        parameter.addParameter("SecurityID", stockCode);
        parameter.addParameter("market", marketId);
        parameter.addParameter("funcno", "6204");
        parameter.addParameter("urlName", "HQ_OP_URL_SOCKET");
        HashMap<String, Object> arrayFieldsPosition = new HashMap<>(3);
        arrayFieldsPosition.put("dealPriceList", "0,1,2,3,4,5,6,7,8,9");
        arrayFieldsPosition.put("dealAmountList", "10,11,12,13,14,15,16,17,18,19");
        arrayFieldsPosition.put("yesterdayPrice", 20);
        RequestObservableHelper.requestObj(false, false, null, parameter, arrayFieldsPosition, DealDetailsBean.class, new ICallBack() {
            @Override
            public void successCallBack(Object o) {
                if (callBack == null) {
                    return;
                }
                // The unchecked cast expects requestObj to deliver a ResponseBean. Any error code
                // other than "0" is forwarded as a failure that carries the server's own code and
                // text.
                ResponseBean<DealDetailsBean> responseBean = (ResponseBean<DealDetailsBean>) o;
                String errCode = responseBean.getErrorCode();
                if (!"0".equals(errCode)) {
                    callBack.failCallBack(responseBean.getErrorCode(), responseBean.getErrorInfo());
                    return;
                }
                // 返回对象
                DealDetailsBean bean = responseBean.getT();
                // A success reply with no body still counts as success and carries an empty bean,
                // so the callback never receives null on this path.
                if (bean == null) {
                    bean = new DealDetailsBean();
                }
                callBack.successCallBack(bean);
            }

            @Override
            public void failCallBack(String errorCode, String errorInfo) {
                if (callBack != null) {
                    callBack.failCallBack(errorCode, errorInfo);
                }
            }
        });
    }

    /**
     * Requests a fixed list of 38 detail codes with function 6204. The reply from requestList,
     * typed as StockDetailPanKouBean, is handed on to the callback unchanged.
     */
    private void reqStockDetail(ICallBack callBack, String stockCode, String marketId, final int[] fields) {
        // 参数字段列表
        List<Integer> fieldList = new ArrayList<>();
        // The order matters: each code is paired in dataMap with its index in this list, starting
        // from 0 and ending at 37.
        fieldList.add(56);
        fieldList.add(66);
        fieldList.add(51);
        fieldList.add(61);
        fieldList.add(2);
        fieldList.add(3);
        fieldList.add(1);
        fieldList.add(30);
        fieldList.add(26);
        fieldList.add(27);
        fieldList.add(31);
        fieldList.add(71);
        fieldList.add(28);
        fieldList.add(29);
        fieldList.add(72);
        fieldList.add(73);
        fieldList.add(74);
        fieldList.add(75);
        fieldList.add(40);
        fieldList.add(76);
        fieldList.add(17);
        fieldList.add(44);
        fieldList.add(9);
        fieldList.add(45);
        fieldList.add(10);
        fieldList.add(6);
        fieldList.add(11);
        fieldList.add(19);
        fieldList.add(36);
        fieldList.add(18);
        fieldList.add(12);
        fieldList.add(4);
        fieldList.add(21);
        fieldList.add(5);
        fieldList.add(16);
        fieldList.add(14);
        fieldList.add(37);
        fieldList.add(46);

        StringBuilder field = new StringBuilder();
        StringBuilder dataMap = new StringBuilder();

        // For the first three entries this builds field as "56:66:51:" and dataMap as
        // "56:0,66:1,51:2,". Each string ends with one extra separator until the trim below.
        for (int i = 0; i < fieldList.size(); i++) {
            dataMap.append(fieldList.get(i)).append(":").append(i).append(",");
            field.append(fieldList.get(i)).append(":");
        }
        HashMap<String, Object> mapStockDetail = new HashMap<>();
        // The map receives dataMap's string at this point, before the trim below, so the stored
        // value keeps its trailing comma.
        mapStockDetail.put("dataMap", dataMap.toString());

        // The guard stops delete from getting a negative start index when the list is empty. When
        // the list has entries, it drops the last ':' of field and the last ',' of dataMap.
        if (field.length() > 0) {
            field.delete(field.length() - 1, field.length());
            dataMap.delete(dataMap.length() - 1, dataMap.length());
        }

        // 请求参数
        Parameter parameter = new Parameter();
        parameter.addParameter("field", field.toString());
        parameter.addParameter("SecurityID", stockCode);
        parameter.addParameter("market", marketId);
        parameter.addParameter("funcno", "6204");
        parameter.addParameter("urlName", "HQ_OP_URL_SOCKET");
        RequestObservableHelper.requestList(false, false, null, parameter, mapStockDetail, StockDetailPanKouBean.class, new ICallBack() {
            @Override
            public void successCallBack(Object o) {
                // Results are passed on as received, without an error-code check. A null callback
                // simply drops them.
                if (callBack != null) {
                    callBack.successCallBack(o);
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
     * Reactive counterpart of reqPanKouData. It stores and caches the parameter in the same way,
     * then returns the Flowable for the type. Cases exist for 0, 1, 2, 4, 5, 6, 7 and 8. Type 3
     * and any other unlisted value fall back to the snapshot request of type 0.
     */
    @Override
    public Flowable getPanKouData(int serviceType, @NonNull PanKouModuleParameter parameter) {
        this.serviceType = serviceType;
        this.moduleParameter = parameter;
        cacheParameters.put(serviceType + "", parameter);
        switch (serviceType) {
            case 0:
                return getHandicapData(parameter.getStockCode(), parameter.getStockMarket());
            case 2:
                return getIncrementalDetailsData(parameter.getStockCode(), parameter.getStockMarket(), parameter.isReverse());
            case 5:
                return getTenHandicapData(parameter.getStockCode(), parameter.getStockMarket());
            case 4:
                return getPagingData(parameter.getStockCode(), parameter.getStockMarket(), parameter.getCurPage(), parameter.getPageNum(), parameter.isReverse());
            case 1:
                return getQuantitativeDetailsData(parameter.getStockCode(), parameter.getStockMarket(), parameter.getSize());
            case 7:
                return getStockDetail(parameter.getStockCode(), parameter.getFields());
            case 6:
                return getStockDetail(parameter.getStockCode(), parameter.getStockMarket(), parameter.getFields());
            case 8:
                return getProfitDetails(parameter.getStockCode(), parameter.getStockMarket(), parameter.getPriceRatioChange(), parameter.getPriceLevel());
            default:
                return getHandicapData(parameter.getStockCode(), parameter.getStockMarket());
        }
    }

    /**
     * Replays the request for a type using the parameter cached by an earlier two-argument call or
     * reqPanKouData with the same type. The dispatch table matches the two-argument overload.
     */
    @Override
    public Flowable getPanKouData(int serviceType) {
        this.serviceType = serviceType;
        // moduleParameter is overwritten here even when nothing is cached, so after a miss it
        // holds null.
        moduleParameter = cacheParameters.get(serviceType + "");
        if (moduleParameter != null) {
            PanKouModuleParameter parameter = (PanKouModuleParameter) moduleParameter;
            switch (serviceType) {
                case 0:
                    return getHandicapData(parameter.getStockCode(), parameter.getStockMarket());
                case 2:
                    return getIncrementalDetailsData(parameter.getStockCode(), parameter.getStockMarket(), parameter.isReverse());
                case 4:
                    return getPagingData(parameter.getStockCode(), parameter.getStockMarket(), parameter.getCurPage(), parameter.getPageNum(), parameter.isReverse());
                case 5:
                    return getTenHandicapData(parameter.getStockCode(), parameter.getStockMarket());
                case 1:
                    return getQuantitativeDetailsData(parameter.getStockCode(), parameter.getStockMarket(), parameter.getSize());
                case 7:
                    return getStockDetail(parameter.getStockCode(), parameter.getFields());
                case 6:
                    return getStockDetail(parameter.getStockCode(), parameter.getStockMarket(), parameter.getFields());
                case 8:
                    return getProfitDetails(parameter.getStockCode(), parameter.getStockMarket(), parameter.getPriceRatioChange(), parameter.getPriceLevel());
                default:
                    return getHandicapData(parameter.getStockCode(), parameter.getStockMarket());
            }
        } else {
            // No cached parameter for this type gives a Flowable that completes at once without
            // emitting anything and without an error.
            return Flowable.empty();
        }
    }

    /**
     * Same snapshot request and position map as reqHandicapData, returned as a Flowable instead of
     * through a callback.
     */
    @Override
    protected Flowable<DealDetailsBean> getHandicapData(String stockCode, String marketId) {
        Parameter parameter = new Parameter();
        parameter.addParameter("field", ObjectUtil.FieldTypeArrayToString(fields));
        parameter.addParameter("SecurityID", stockCode);
        parameter.addParameter("market", marketId);
        parameter.addParameter("funcno", "6204");
        parameter.addParameter("urlName", "HQ_OP_URL_SOCKET");
        HashMap<String, Object> arrayFieldsPosition = new HashMap<>(3);
        arrayFieldsPosition.put("dealPriceList", "0,1,2,3,4,5,6,7,8,9");
        arrayFieldsPosition.put("dealAmountList", "10,11,12,13,14,15,16,17,18,19");
        arrayFieldsPosition.put("yesterdayPrice", 20);
        // firstElement() keeps only the first emission and ends the upstream. toFlowable() turns
        // that Maybe back into a Flowable, which completes empty if the source emitted nothing.
        return RequestObservableHelper.requestObj(false, false, null, parameter, arrayFieldsPosition, DealDetailsBean.class).firstElement().toFlowable();
    }

    /**
     * Fetches trade rows from start position "0" with function 6206. The rows go through
     * parseDetailsData, which keeps time strings as sent and also reads the add-position and
     * status columns.
     */
    @Override
    protected Flowable<DealDetailsBean> getIncrementalDetailsData(String stockCode, String marketId, final boolean isDescending) {
        Parameter parameter = new Parameter();
        parameter.addParameter("SecurityID", stockCode);
        parameter.addParameter("market", marketId);
        parameter.addParameter("start", "0");
        parameter.addParameter("funcno", "6206");
        parameter.addParameter("urlName", "HQ_OP_URL_SOCKET");
        // Only JSONException is caught and turned into an error signal. Runtime exceptions
        // rethrown by parseDetailsData escape the lambda, and flatMap also delivers them
        // downstream as onError.
        return RequestObservableHelper.requestStr(true, true, null, parameter).firstElement().toFlowable().flatMap(response -> {
            try {
                JSONObject jsonObject = new JSONObject(String.valueOf(response));
                JSONArray jsonArray = jsonObject.optJSONArray("results");
                DealDetailsBean bean = parseDetailsData(jsonArray);
                return Flowable.just(bean);
            } catch (JSONException e) {
                e.printStackTrace();
                return Flowable.error(new Throwable(e));
            }
        });
    }

    /**
     * Requests the most recent count rows from function 6207, the same function the paging methods
     * use. This method parses them with parseDetailsData, so times are not converted to minutes
     * and columns 5 and 6 are filled.
     */
    @Override
    protected Flowable<DealDetailsBean> getQuantitativeDetailsData(String stockCode, String marketId, int count) {
        Parameter parameter = new Parameter();
        parameter.addParameter("SecurityID", stockCode);
        parameter.addParameter("market", marketId);
        parameter.addParameter("count", count);
        parameter.addParameter("funcno", "6207");
        parameter.addParameter("urlName", "HQ_OP_URL_SOCKET");
        return RequestObservableHelper.requestStr(false, false, null, parameter).firstElement().toFlowable()
                .flatMap(o -> {
                    try {
                        // A missing results key gives null to parseDetailsData, which wraps the
                        // resulting exception and rethrows it; it reaches subscribers as onError.
                        return Flowable.just(parseDetailsData(new JSONObject(String.valueOf(o)).optJSONArray("results")));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return Flowable.error(new Throwable(e));
                    }
                });
    }

    /**
     * Paged trade rows as a Flowable: asks 6207 for pageNum rows and parses them with times
     * converted to minutes. Subscribers receive one DealDetailsBean or one error.
     */
    @Override
    @SuppressLint("CheckResult")
    protected Flowable<DealDetailsBean> getPagingData(String stockCode, String marketId, String curPage, String pageNum, final boolean isScending) {
        Parameter parameter = new Parameter();
        parameter.addParameter("SecurityID", stockCode);
        parameter.addParameter("market", marketId);
        parameter.addParameter("count", pageNum);
        parameter.addParameter("funcno", "6207");
        parameter.addParameter("urlName", "HQ_OP_URL_SOCKET");
        // observeOn moves the parsing below onto the computation scheduler, so JSON work does not
        // run on the thread that delivered the response.
        return RequestObservableHelper.requestStr(false, false, null, parameter).firstElement().toFlowable()
                .observeOn(SchedulerProvider.getInstance().computation()).flatMap(new Function() {
                    @Override
                    public Object apply(Object response) throws Exception {
                        // Unlike the other Flowable parsers, this catch wraps every exception into
                        // an error signal, including the NullPointerException caused by a missing
                        // results array.
                        try {
                            JSONObject jsonObject = new JSONObject(response.toString());
                            JSONArray jsonArray = jsonObject.optJSONArray("results");
                            DealDetailsBean bean = parseDetailsDataReverseOrder(jsonArray, isScending);
                            return Flowable.just(bean);
                        } catch (Exception e) {
                            e.printStackTrace();
                            return Flowable.error(new Throwable(e));
                        }
                    }
                });
    }

    /**
     * Flowable form of reqStockDetail. It uses the same 38-code list and builds the same field and
     * dataMap strings in the same way.
     */
    @Override
    protected Flowable<BaseFieldBean> getStockDetail(String stockCode, String marketId, final int[] fields) {
        // 参数字段列表
        List<Integer> fieldList = new ArrayList<>();
        fieldList.add(56);
        fieldList.add(66);
        fieldList.add(51);
        fieldList.add(61);
        fieldList.add(2);
        fieldList.add(3);
        fieldList.add(1);
        fieldList.add(30);
        fieldList.add(26);
        fieldList.add(27);
        fieldList.add(31);
        fieldList.add(71);
        fieldList.add(28);
        fieldList.add(29);
        fieldList.add(72);
        fieldList.add(73);
        fieldList.add(74);
        fieldList.add(75);
        fieldList.add(40);
        fieldList.add(76);
        fieldList.add(17);
        fieldList.add(44);
        fieldList.add(9);
        fieldList.add(45);
        fieldList.add(10);
        fieldList.add(6);
        fieldList.add(11);
        fieldList.add(19);
        fieldList.add(36);
        fieldList.add(18);
        fieldList.add(12);
        fieldList.add(4);
        fieldList.add(21);
        fieldList.add(5);
        fieldList.add(16);
        fieldList.add(14);
        fieldList.add(37);
        fieldList.add(46);

        StringBuilder field = new StringBuilder();
        StringBuilder dataMap = new StringBuilder();

        // As in reqStockDetail, index i pairs each code with its position in the list, for example
        // "56:0,66:1,…".
        for (int i = 0; i < fieldList.size(); i++) {
            dataMap.append(fieldList.get(i)).append(":").append(i).append(",");
            field.append(fieldList.get(i)).append(":");
        }
        HashMap<String, Object> mapStockDetail = new HashMap<>();
        mapStockDetail.put("dataMap", dataMap.toString());

        if (field.length() > 0) {
            field.delete(field.length() - 1, field.length());
            dataMap.delete(dataMap.length() - 1, dataMap.length());
        }

        // 请求参数
        Parameter parameter = new Parameter();
        parameter.addParameter("field", field.toString());
        parameter.addParameter("SecurityID", stockCode);
        parameter.addParameter("market", marketId);
        parameter.addParameter("funcno", "6204");
        parameter.addParameter("urlName", "HQ_OP_URL_SOCKET");
        // Only the first reply is kept, so a subscriber gets a single list result and then
        // completion.
        return RequestObservableHelper.requestList(false, false, null, parameter, mapStockDetail, StockDetailPanKouBean.class).firstElement().toFlowable();
    }

    /**
     * Profit request on function 6212, sending the price change ratio as percent and the price
     * level as level.
     */
    @Override
    public Flowable<ArrayList<NDOProfitBean>> getProfitDetails(String stockCode, String marketId, String priceRatioChange, String priceLevel) {
        Parameter parameter = new Parameter();
        parameter.addParameter("SecurityID", stockCode);
        parameter.addParameter("market", marketId);
        parameter.addParameter("percent", priceRatioChange);
        parameter.addParameter("level", priceLevel);
        parameter.addParameter("funcno", "6212");
        parameter.addParameter("urlName", "HQ_OP_URL_SOCKET");
        // Unlike the other Flowable requests, the emission is cast to ResponseBean<String>, and
        // its payload string is parsed directly as a JSON array of rows instead of an object with
        // a results key.
        return RequestObservableHelper.requestStr(false, false, null, parameter).firstElement().toFlowable().flatMap(o -> {
            try {
                // A ClassCastException from an emission of another type is not caught here.
                // flatMap still turns it into onError, as it does for any exception thrown inside
                // the lambda.
                JSONArray jsonArray = new JSONArray(((ResponseBean<String>) o).getT());
                return Flowable.just(parseProfitData(jsonArray));
            } catch (JSONException e) {
                e.printStackTrace();
                return Flowable.error(new Throwable(e));
            }
        });
    }

    @Override
    protected Flowable<DealDetailsBean> getTenHandicapData(String stockCode, String marketId) {
        return null;
    }

    @Override
    protected Flowable<BaseFieldBean> getStockDetail(String stockCode, int[] fields) {
        return null;
    }

    /**
     * Each row is an array: index 0 is the time string, 1 the price, 2 the hand amount, 3 the deal
     * mark, 5 the add position and 6 the status. Values are appended in reply order to the bean's
     * parallel lists. optDouble gives NaN and optLong or optInt give 0 for missing cells, so every
     * list stays as long as the number of rows. Any failure is rethrown through
     * Exceptions.propagate, which wraps checked exceptions in a RuntimeException.
     */
    @Override
    protected DealDetailsBean parseDetailsData(@NonNull JSONArray jsonArray) {
        DealDetailsBean dealDetailsBean = new DealDetailsBean();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONArray json = jsonArray.getJSONArray(i);
                String time = json.optString(0);
                dealDetailsBean.getDealTimeList().add(time);
                Double dealPrice = json.optDouble(1);
                dealDetailsBean.getDealPriceList().add(dealPrice);
                Long hand = json.optLong(2);
                dealDetailsBean.getDealHandAmountList().add(hand);
                int dealMark = json.optInt(3);
                dealDetailsBean.getDealMarkList().add(dealMark);
                int addPosition = json.optInt(5);
                dealDetailsBean.getAddPositionList().add(addPosition);
                int shStatus = json.optInt(6);
                dealDetailsBean.getShStatusList().add(shStatus);
            }
            // The guard avoids getJSONArray(0) on an empty reply. In that case the bean keeps
            // whatever default yesterday price it was created with.
            if (jsonArray.length() > 0) {
                dealDetailsBean.setYesterdayPrice(jsonArray.getJSONArray(0).optDouble(4));
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw Exceptions.propagate(e);
        }
        return dealDetailsBean;
    }

    @Override
    protected DealDetailsBean parseDetailsData(@NonNull JSONArray jsonArray, double yesterdayPrice, int decimalNumLevel) {
        return null;
    }

    /**
     * Reads columns 0–4 of each row and keeps rows in reply order. The time "HH:MM" is stored as
     * the text of hours*60+minutes. A JSONException or NumberFormatException stops the loop, and
     * the rows read so far are returned. Other exceptions, such as a null array, propagate to the
     * caller.
     */
    @Override
    protected DealDetailsBean parseDetailsDataReverseOrder(@NonNull JSONArray jsonArray, boolean isReverse) {
        DealDetailsBean dealDetailsBean = new DealDetailsBean();
        double yesterdayPrice = 0;   //昨收
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONArray json = jsonArray.getJSONArray(i);
                // 时间，换算为分钟数
                String time = json.optString(0);
                String[] timeArray = time.split(":");
                // Only the first two parts split on ':' are used. For example, "09:35" becomes
                // 9*60+35 = "575", and "09:35:12" gives the same result. A part that is not an
                // integer throws NumberFormatException and ends the loop.
                dealDetailsBean.getDealTimeList().add("" + (Integer.parseInt(timeArray[0]) * 60 + Integer.parseInt(timeArray[1])));
                // 成交价格
                Double dealPrice = json.optDouble(1);
                dealDetailsBean.getDealPriceList().add(dealPrice);
                // 成交量
                Long hand = json.optLong(2);
                dealDetailsBean.getDealHandAmountList().add(hand);
                // 内外盘标志
                int dealMark = json.optInt(3);
                dealDetailsBean.getDealMarkList().add(dealMark);
                // 昨收
                yesterdayPrice = json.optDouble(4);
                dealDetailsBean.setYesterdayPrice(yesterdayPrice);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return dealDetailsBean;
    }

    /**
     * Callback variant of the profit request, sent through RequestHelper.requestString with
     * CacheType.DISK_W. Unlike the Flowable form, it reads the rows from the results key of a JSON
     * object. The callback is used without a null check.
     */
    private void getProfitDetails(final ICallBack callBack, HandicapDetailsParam parameter) {
        Parameter param = new Parameter();
        param.addParameter("SecurityID", parameter.getStockCode());
        param.addParameter("market", parameter.getMarket());
        param.addParameter("percent", parameter.getPriceRatioChange());
        param.addParameter("level", parameter.getPriceLevel());
        param.addParameter("funcno", "6212");
        param.addParameter("urlName", "HQ_OP_URL_SOCKET");
        RequestHelper.requestString(true, CacheType.DISK_W, param, new ICallBack() {
            @Override
            public void successCallBack(Object response) {
                try {
                    JSONObject jsonObject = new JSONObject(String.valueOf(response));
                    JSONArray jsonArray = jsonObject.optJSONArray("results");
                    parseProfitData(jsonArray, callBack);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Parse failures reach the caller as code "-999" with a fixed message followed
                    // by the exception text.
                    callBack.failCallBack("-999", "解析成交明细数据失败," + e.getMessage());
                }
            }

            @Override
            public void failCallBack(String errorCode, String errorInfo) {
                callBack.failCallBack(errorCode, errorInfo);
            }
        });
    }

    /**
     * Paging request on function 6205 with the HQ_URL_SOCKET URL name. It sends stock_code instead
     * of SecurityID, and curPage and pageNum are converted to strings. The rows go through the
     * callback form of parseDetailsData.
     */
    private void getPagingData(final ICallBack callBack, String stockCode, String marketId, int curPage, int pageNum) {
        Parameter parameter = new Parameter();
        parameter.addParameter("stock_code", stockCode);
        parameter.addParameter("market", marketId);
        parameter.addParameter("curPage", curPage + "");
        parameter.addParameter("pageNum", pageNum + "");
        parameter.addParameter("funcno", "6205");
        parameter.addParameter("urlName", "HQ_URL_SOCKET");
        RequestHelper.requestString(true, CacheType.DISK_W, parameter, new ICallBack() {
            @Override
            public void successCallBack(Object response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    JSONArray jsonArray = jsonObject.optJSONArray("results");
                    parseDetailsData(jsonArray, callBack);
                } catch (JSONException e) {
                    e.printStackTrace();
                    callBack.failCallBack("-999", "解析成交明细数据失败," + e.getMessage());
                }
            }

            @Override
            public void failCallBack(String errorCode, String errorInfo) {
                callBack.failCallBack(errorCode, errorInfo);
            }
        });
    }

    /**
     * Callback snapshot request through RequestHelper.requestObject, with the same field list and
     * position map as getHandicapData. The reply object is forwarded as is, without checking its
     * error code.
     */
    private void getHandicapData(final ICallBack callBack, HandicapDetailsParam parameter) {
        Parameter param = new Parameter();
        param.addParameter("field", ObjectUtil.FieldTypeArrayToString(this.fields));
        param.addParameter("SecurityID", parameter.getStockCode());
        param.addParameter("market", parameter.getMarket());
        param.addParameter("funcno", "6204");
        param.addParameter("urlName", "HQ_OP_URL_SOCKET");
        HashMap<String, Object> arrayFieldsPosition = new HashMap<>(3);
        arrayFieldsPosition.put("dealPriceList", "0,1,2,3,4,5,6,7,8,9");
        arrayFieldsPosition.put("dealAmountList", "10,11,12,13,14,15,16,17,18,19");
        arrayFieldsPosition.put("yesterdayPrice", 20);
        RequestHelper.requestObject(false, CacheType.DISK_W, param, arrayFieldsPosition, DealDetailsBean.class, new ICallBack() {
            @Override
            public void successCallBack(Object response) {
                callBack.successCallBack(response);
            }

            @Override
            public void failCallBack(String errorCode, String errorInfo) {
                callBack.failCallBack(errorCode, errorInfo);
            }
        });
    }

    /**
     * Fetches pageNum rows from function 6207 and parses them with times converted to minutes. A
     * missing or empty results array is reported as failure "-999" rather than as an empty
     * success.
     */
    private void getDetailsData(final ICallBack callBack, HandicapDetailsParam parameter) {
        Parameter param = new Parameter();
        param.addParameter("SecurityID", parameter.getStockCode());
        param.addParameter("market", parameter.getMarket());
        param.addParameter("count", parameter.getPageNum() + "");
        param.addParameter("funcno", "6207");
        param.addParameter("urlName", "HQ_OP_URL_SOCKET");
        RequestHelper.requestString(true, CacheType.DISK_W, param, new ICallBack() {
            @Override
            public void successCallBack(Object response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    JSONArray jsonArray = jsonObject.optJSONArray("results");
                    // The null check matters because optJSONArray returns null when the key is
                    // absent or its value is not an array.
                    if (jsonArray != null && jsonArray.length() > 0) {
                        parseDetailsDataReverseOrder(jsonArray, callBack);
                    } else {
                        callBack.failCallBack("-999", " 服务器无数据返回");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callBack.failCallBack("-999", "解析成交明细数据失败," + e.getMessage());
                }
            }

            @Override
            public void failCallBack(String errorCode, String errorInfo) {
                callBack.failCallBack(errorCode, errorInfo);
            }
        });
    }

    /**
     * Fetches every row up to the current page in one request. For example, 20 rows per page on
     * page 3 gives a count of 20*3 = 60. Times are kept as sent.
     */
    private void _getDetailsData(final ICallBack callBack, HandicapDetailsParam parameter) {
        Parameter param = new Parameter();
        param.addParameter("SecurityID", parameter.getStockCode());
        param.addParameter("market", parameter.getMarket());
        param.addParameter("count", (parameter.getPageNum() * parameter.getCurPage()) + "");
        param.addParameter("funcno", "6207");
        param.addParameter("urlName", "HQ_OP_URL_SOCKET");
        RequestHelper.requestString(true, CacheType.DISK_W, param, new ICallBack() {
            @Override
            public void successCallBack(Object response) {
                try {
                    JSONObject jsonObject = new JSONObject(String.valueOf(response));
                    JSONArray jsonArray = jsonObject.optJSONArray("results");
                    parseDetailsData(jsonArray, callBack);
                } catch (JSONException e) {
                    e.printStackTrace();
                    callBack.failCallBack("-999", "解析成交明细数据失败," + e.getMessage());
                }
            }

            @Override
            public void failCallBack(String errorCode, String errorInfo) {
                callBack.failCallBack(errorCode, errorInfo);
            }
        });
    }

    /**
     * Callback request on function 60004 with version "1". It sends only the security ID, with no
     * market. The reply is handled like the other callback variants.
     */
    @Deprecated
    private void getIncrementalDetailsData(final ICallBack callBack, String stockCode) {
        Parameter parameter = new Parameter();
        parameter.addParameter("SecurityID", stockCode);
        parameter.addParameter("funcno", "60004");
        parameter.addParameter("version", "1");
        parameter.addParameter("urlName", "HQ_OP_URL_SOCKET");
        RequestHelper.requestString(true, CacheType.DISK_W, parameter, new ICallBack() {
            @Override
            public void successCallBack(Object response) {
                try {
                    JSONObject jsonObject = new JSONObject(String.valueOf(response));
                    JSONArray jsonArray = jsonObject.optJSONArray("results");
                    parseDetailsData(jsonArray, callBack);
                } catch (JSONException e) {
                    e.printStackTrace();
                    callBack.failCallBack("-999", "解析成交明细数据失败," + e.getMessage());
                }
            }

            @Override
            public void failCallBack(String errorCode, String errorInfo) {
                callBack.failCallBack(errorCode, errorInfo);
            }
        });
    }

    /**
     * Incremental request on function 6206 whose start position is taken from the parameter's page
     * number. Parsing and failure reporting are the same as in the other callback variants.
     */
    private void _getIncrementalDetailsData(final ICallBack callBack, HandicapDetailsParam parameter) {
        Parameter param = new Parameter();
        param.addParameter("SecurityID", parameter.getStockCode());
        param.addParameter("market", parameter.getMarket());
        param.addParameter("start", parameter.getPageNum());
        param.addParameter("funcno", "6206");
        param.addParameter("urlName", "HQ_OP_URL_SOCKET");
        RequestHelper.requestString(true, CacheType.DISK_W, param, new ICallBack() {
            @Override
            public void successCallBack(Object response) {
                try {
                    JSONObject jsonObject = new JSONObject(String.valueOf(response));
                    JSONArray jsonArray = jsonObject.optJSONArray("results");
                    parseDetailsData(jsonArray, callBack);
                } catch (JSONException e) {
                    e.printStackTrace();
                    callBack.failCallBack("-999", "解析成交明细数据失败," + e.getMessage());
                }
            }

            @Override
            public void failCallBack(String errorCode, String errorInfo) {
                callBack.failCallBack(errorCode, errorInfo);
            }
        });
    }

    /**
     * Same column layout as the Flowable-side parseDetailsData, except that the bean goes to the
     * callback instead of being returned. A JSONException is left for the caller, whose catch
     * turns it into a "-999" failure.
     */
    private void parseDetailsData(final JSONArray jsonArray, ICallBack tempCallBack) throws JSONException {
        DealDetailsBean bean = new DealDetailsBean();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONArray json = jsonArray.getJSONArray(i);
            String time = json.optString(0);
            bean.getDealTimeList().add(time);
            Double dealPrice = json.optDouble(1);
            bean.getDealPriceList().add(dealPrice);
            Long hand = json.optLong(2);
            bean.getDealHandAmountList().add(hand);
            int dealMark = json.optInt(3);
            bean.getDealMarkList().add(dealMark);
            int addPosition = json.optInt(5);
            bean.getAddPositionList().add(addPosition);
            int shStatus = json.optInt(6);
            bean.getShStatusList().add(shStatus);
        }
        // Column 4 of the first row supplies the yesterday price. An empty array skips this step
        // and still reports success with empty lists.
        if (jsonArray.length() > 0) {
            bean.setYesterdayPrice(jsonArray.getJSONArray(0).optDouble(4));
        }
        tempCallBack.successCallBack(bean);
    }

    /**
     * Callback form of the minute-converting parser. Success is reported even when a JSONException
     * or NumberFormatException cut the loop short, and then the bean holds only the rows read
     * before that point. The same bean is also returned.
     */
    private DealDetailsBean parseDetailsDataReverseOrder(final JSONArray jsonArray, ICallBack tempCallBack) throws JSONException {
        DealDetailsBean dealDetailsBean = new DealDetailsBean();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONArray json = jsonArray.getJSONArray(i);
                // 时间
                String time = json.optString(0);
                String[] timeArray = time.split(":");
                dealDetailsBean.getDealTimeList().add("" + (Integer.parseInt(timeArray[0]) * 60 + Integer.parseInt(timeArray[1])));
                // 成交价格
                double dealPrice = json.optDouble(1);
                dealDetailsBean.getDealPriceList().add(dealPrice);
                // 成交量
                long hand = json.optLong(2);
                dealDetailsBean.getDealHandAmountList().add(hand);
                // 内外盘标志
                int dealMark = json.optInt(3);
                dealDetailsBean.getDealMarkList().add(dealMark);
                // 昨收
                double yesterdayPrice = json.optDouble(4);
                dealDetailsBean.setYesterdayPrice(yesterdayPrice);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // The callback is invoked before the return, so it runs synchronously on the thread that
        // did the parsing.
        tempCallBack.successCallBack(dealDetailsBean);
        return dealDetailsBean;
    }

    /**
     * Turns each row array into an NDOProfitBean, with index 0 as price, 1 as profit and 2 as
     * profit ratio. A missing cell becomes NaN. getJSONArray throws JSONException for a row that
     * is not an array, and the Flowable caller turns that into an error signal.
     */
    @Override
    public ArrayList<NDOProfitBean> parseProfitData(JSONArray jsonArray) throws Exception {
        ArrayList<NDOProfitBean> profitList = new ArrayList<>();

        for (int i = 0; i < jsonArray.length(); i++) {
            NDOProfitBean profitBean = new NDOProfitBean();
            JSONArray json = jsonArray.getJSONArray(i);
            //价格 收益 收益率
            profitBean.setPrice(json.optDouble(0));
            profitBean.setProfit(json.optDouble(1));
            profitBean.setProfitRatio(json.optDouble(2));

            profitList.add(profitBean);
        }
        return profitList;
    }

    /**
     * Callback twin of parseProfitData(JSONArray). It builds the same list and passes it to
     * successCallBack, and it leaves exceptions to its caller.
     */
    private void parseProfitData(final JSONArray jsonArray, ICallBack tempCallBack) throws JSONException {
        ArrayList<NDOProfitBean> profitList = new ArrayList<>();

        for (int i = 0; i < jsonArray.length(); i++) {
            NDOProfitBean profitBean = new NDOProfitBean();
            JSONArray json = jsonArray.getJSONArray(i);
            //价格 收益 收益率
            profitBean.setPrice(json.optDouble(0));
            profitBean.setProfit(json.optDouble(1));
            profitBean.setProfitRatio(json.optDouble(2));

            profitList.add(profitBean);
        }
        tempCallBack.successCallBack(profitList);
    }

    /**
     * Stores the stock type in the inherited stockType field and does nothing else.
     */
    @Override
    public void setStockType(int stockType) {
        this.stockType = stockType;
    }
}
