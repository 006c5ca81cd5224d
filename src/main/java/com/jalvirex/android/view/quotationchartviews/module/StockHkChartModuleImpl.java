/*
 * Loads chart data for one stock in the "HK" market through RequestObservableHelper and turns the
 * JSON row arrays it gets back into chart beans: time-sharing lines (one or five days),
 * day/week/month K-lines with or without an fqType adjustment, minute K-lines, and index lines
 * scaled onto an existing time-sharing bean. Both getChartData overloads dispatch on a
 * service-type code to one request method, and each request method maps its response through a
 * parsing method on the computation scheduler. The module parameter is the shared state:
 * getChartData(parameter) or reqChartData stores it, and getChartData(int) and getRefreshFlowAble
 * read it later, so they return an empty Flowable until one of the first two has run. The K-line
 * parsers keep filling the inherited kLineBean across calls unless the parameter asks for a
 * reload.
 */
package com.jalvirex.android.view.quotationchartviews.module;

import com.android.thinkive.framework.compatible.Parameter;
import com.jalvirex.android.aqf.base.module.BaseModule;
import com.jalvirex.android.aqf.interfaces.ICallBack;
import com.jalvirex.android.aqf.requests.RequestObservableHelper;
import com.jalvirex.android.aqf.requests.ResponseBean;
import com.jalvirex.android.aqf.utils.DateUtils;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.schedulers.SchedulerProvider;
import com.jalvirex.android.view.chart.viewbeans.CandleLine;
import com.jalvirex.android.view.chart.viewbeans.Histogram;
import com.jalvirex.android.view.quotationchartviews.bean.KLineBean;
import com.jalvirex.android.view.quotationchartviews.bean.StockDetailChartBean;
import com.jalvirex.android.view.quotationchartviews.bean.TimeSharingBean;

import io.reactivex.Flowable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Gives BaseStockChartModuleImpl the "HK" request parameters and the JSON row layouts for the
 * quotation chart views. It reuses the inherited moduleParameter, kLineBean and stockType fields
 * rather than declaring its own.
 */
public class StockHkChartModuleImpl extends BaseStockChartModuleImpl<StockDetailChartBean> {

    /**
     * Overwritten from the parameter's market on each reqChartData and getChartData(parameter)
     * call.
     */
    private String stockMarket;

    /**
     * Callback form of the request. It handles only service type 0, a one-day time-sharing
     * request. For any other type, or a null parameter, nothing is sent and the callback is never
     * invoked.
     */
    @Override
    public void reqChartData(BaseModule.ModuleParameter parameter, final ICallBack callBack) {
        this.moduleParameter = parameter;
        if (null != moduleParameter) {
            // The parameter must be a BaseStockParameter, or this cast throws ClassCastException.
            final int serviceType = ((BaseStockParameter) moduleParameter).getServiceType();
            stockMarket = ((BaseStockParameter) moduleParameter).getStockMarket();
            int fqType = ((BaseStockParameter) moduleParameter).getFqType();
            if (serviceType == 0) {
                // Arguments are passed as (market, code, dayitems). reqTimeShareData reads only
                // the code and "1". The market is always sent as "HK".
                reqTimeShareData(callBack, serviceType,
                        ((BaseStockParameter) moduleParameter).getStockMarket(),
                        ((BaseStockParameter) moduleParameter).getStockCode(), "1");
            }
        }
    }

    /**
     * Callback twin of getTimeShareData with the same request keys. params[1] is the stock code
     * and params[2] is the dayitems count, and params[0] is not read. Unlike the Flowable version,
     * every parse failure is swallowed here.
     */
    private void reqTimeShareData(final ICallBack callBack, final int serviceTpye, String... params) {
        Parameter param = new Parameter();
        param.addParameter("stock_code", params[1]);
        param.addParameter("market", "HK");
        param.addParameter("start", "0");
        param.addParameter("dayitems", params[2]);
        param.addParameter("funcno", "9033");
        param.addParameter("urlName", "HQ_HK_URL_SOCKET");
        // The two false flags and the null argument match every other request in this class, so
        // this call differs only in the keys of param.
        RequestObservableHelper.requestStr(false, false, null, param, new ICallBack() {
            @Override
            public void successCallBack(Object o) {
                // Without a callback there is nobody to hand the result to, so the response is not
                // even parsed.
                if (callBack == null) {
                    return;
                }
                ResponseBean responseBean = (ResponseBean) o;
                StockDetailChartBean chartBean = null;
                JSONArray jsonArray = null;
                // The callback always gets success. It receives null when the array is empty or
                // when any step throws, for example a payload that is not a JSON array, so callers
                // must null-check.
                try {
                    jsonArray = new JSONArray((String) responseBean.getT());
                    JSONObject js = responseBean.getResponseJson();
                    if (jsonArray.length() > 0) {
                        // The response's fHighPrice and fLowPrice go into the parameters named
                        // closePrice and openingPrice. figureDataParsing uses them only as the
                        // Y-axis maximum and minimum.
                        chartBean = figureDataParsing(jsonArray, serviceTpye, (float) js.optDouble("fHighPrice"), (float) js.optDouble("fLowPrice"));
                    }
                } catch (Exception e) {

                }
                callBack.successCallBack(chartBean);
            }

            @Override
            public void failCallBack(String errCode, String errMsg) {
                if (callBack != null) {
                    callBack.failCallBack(errCode, errMsg);
                }
            }
        });
    }

    /**
     * Stores the parameter and maps its service type to a request. 0 is one-day time-sharing and 1
     * is five-day. 2 to 4 are K-lines, adjusted when fqType is 2 or 3. 9 to 13 and 18 are minute
     * K-lines, and 14 to 16 are index lines. A null parameter or any other code gives
     * Flowable.empty().
     */
    @Override
    public synchronized Flowable<StockDetailChartBean> getChartData(BaseModule.ModuleParameter parameter) {
        this.moduleParameter = parameter;
        if (null != moduleParameter) {
            int serviceType = ((BaseStockParameter) moduleParameter).getServiceType();
            stockMarket = ((BaseStockParameter) moduleParameter).getStockMarket();
            int fqType = ((BaseStockParameter) moduleParameter).getFqType();
            switch (serviceType) {
                case 0:
                    return getTimeShareData(serviceType,
                            ((BaseStockParameter) moduleParameter).getStockMarket(),
                            ((BaseStockParameter) moduleParameter).getStockCode(), "1");
                case 1:
                    return getTimeShareData(serviceType,
                            ((BaseStockParameter) moduleParameter).getStockMarket(),
                            ((BaseStockParameter) moduleParameter).getStockCode(), "5");
                case 2:
                case 3:
                case 4:
                    // Only fqType 2 and 3 take the adjusted path. getRorKLineData turns them into
                    // "1" and "2" before sending. Every other fqType, including 1, falls back to
                    // the plain K-line request.
                    if ((fqType == 2) || fqType == 3) {
                        // Argument order matters because getRorKLineData reads by position: code,
                        // market, kType, fqType as a string, count, lastCount.
                        return getRorKLineData(((BaseStockParameter) moduleParameter).getStockCode(),
                                ((BaseStockParameter) moduleParameter).getStockMarket(),
                                ((BaseStockParameter) moduleParameter).getkType(),
                                "" + ((BaseStockParameter) moduleParameter).getFqType(),
                                ((BaseStockParameter) moduleParameter).getCount(),
                                ((BaseStockParameter) moduleParameter).getLastCount());
                    }
                    // Plain K-line arguments by position: code, market, kType, count, lastCount.
                    // There is no fqType slot, so the indexes differ from the adjusted request.
                    return getKLineData(((BaseStockParameter) moduleParameter).getStockCode(),
                            ((BaseStockParameter) moduleParameter).getStockMarket(),
                            ((BaseStockParameter) moduleParameter).getkType(),
                            ((BaseStockParameter) moduleParameter).getCount(),
                            ((BaseStockParameter) moduleParameter).getLastCount());
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 18:
                    return getMinKLineData(((BaseStockParameter) moduleParameter).getStockCode(),
                            ((BaseStockParameter) moduleParameter).getStockMarket(),
                            ((BaseStockParameter) moduleParameter).getkType(),
                            ((BaseStockParameter) moduleParameter).getCount(),
                            ((BaseStockParameter) moduleParameter).getLastCount());
                case 14:
                case 15:
                case 16:
                    // The comparison lines are added to the time-sharing bean already held by the
                    // parameter, so that bean should come from an earlier service type 0 or 1
                    // result.
                    return getIndexTimeShareData(serviceType, ((BaseStockParameter) moduleParameter).getDetailChartBean(), ((BaseStockParameter) moduleParameter).getDayItems());
            }
        }
        return Flowable.empty();
    }

    /**
     * Uses the same dispatch table as getChartData(parameter), but the service type comes from the
     * argument and everything else from the parameter stored by the last getChartData(parameter)
     * or reqChartData call. Before any such call it returns Flowable.empty().
     */
    @Override
    public synchronized Flowable getChartData(int serviceType) {
        if (null != moduleParameter) {
            // fqType is read from the stored parameter, so switching between adjusted and plain
            // K-lines requires storing a new parameter first.
            int fqType = ((BaseStockParameter) moduleParameter).getFqType();
            switch (serviceType) {
                case 0:
                    return getTimeShareData(serviceType,
                            ((BaseStockParameter) moduleParameter).getStockMarket(),
                            ((BaseStockParameter) moduleParameter).getStockCode(), "1");
                case 1:
                    return getTimeShareData(serviceType,
                            ((BaseStockParameter) moduleParameter).getStockMarket(),
                            ((BaseStockParameter) moduleParameter).getStockCode(), "5");
                case 2:
                case 3:
                case 4:
                    if ((fqType == 2) || fqType == 3) {
                        return getRorKLineData(((BaseStockParameter) moduleParameter).getStockCode(),
                                ((BaseStockParameter) moduleParameter).getStockMarket(),
                                ((BaseStockParameter) moduleParameter).getkType(),
                                "" + ((BaseStockParameter) moduleParameter).getFqType(),
                                ((BaseStockParameter) moduleParameter).getCount(),
                                ((BaseStockParameter) moduleParameter).getLastCount());
                    }
                    return getKLineData(((BaseStockParameter) moduleParameter).getStockCode(),
                            ((BaseStockParameter) moduleParameter).getStockMarket(),
                            ((BaseStockParameter) moduleParameter).getkType(),
                            ((BaseStockParameter) moduleParameter).getCount(),
                            ((BaseStockParameter) moduleParameter).getLastCount());
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 18:
                    return getMinKLineData(((BaseStockParameter) moduleParameter).getStockCode(),
                            ((BaseStockParameter) moduleParameter).getStockMarket(),
                            ((BaseStockParameter) moduleParameter).getkType(),
                            ((BaseStockParameter) moduleParameter).getCount(),
                            ((BaseStockParameter) moduleParameter).getLastCount());
                case 14:
                case 15:
                case 16:
                    return getIndexTimeShareData(serviceType, ((BaseStockParameter) moduleParameter).getDetailChartBean(), ((BaseStockParameter) moduleParameter).getDayItems());
            }
        }
        return Flowable.empty();
    }

    /**
     * Requests one index series and writes it into the given bean as a price line scaled onto the
     * stock's previous close. It returns that same bean, changed in place. Codes 14, 15 and 16
     * each pick their own index code and market, and the matching relative-price slot.
     */
    private Flowable<StockDetailChartBean> getIndexTimeShareData(final int serviceType, StockDetailChartBean chartBean, final String dayItems) {
        // Without a base bean there is no previous close to scale against, so a new empty bean is
        // emitted instead.
        if (chartBean == null) {
            return Flowable.just(new TimeSharingBean());
        }
        // The cast requires a TimeSharingBean, which is what the time-sharing parsers return.
        final TimeSharingBean timeSharingBean = (TimeSharingBean) chartBean;
        String stockCode = "";
        String market = "";
        switch (serviceType) {
            case 14:
                stockCode = "000001";
                market = "SH";
                // Clearing the slot before the request means a failed or empty response leaves it
                // null, so an old comparison line is not kept.
                timeSharingBean.setSHRelativePrice(null);
                break;
            case 15:
                stockCode = "399001";
                market = "SZ";
                timeSharingBean.setSZRelativePrice(null);
                break;
            case 16:
                stockCode = "399006";
                market = "SZ";
                timeSharingBean.setCYRelativePrice(null);
                break;
        }
        Parameter parameter = new Parameter();
        parameter.addParameter("dayitems", dayItems);
        parameter.addParameter("stock_code", stockCode);
        parameter.addParameter("market", market);
        parameter.addParameter("funcno", "30069");
        parameter.addParameter("urlName", "HQ_URL_SOCKET");
        // Unlike the other requests, this one also subscribes on the io scheduler. The parsing in
        // map runs on the computation scheduler, and firstElement makes the result emit at most
        // one bean.
        return RequestObservableHelper.requestStr(false, false, null, parameter)
                .subscribeOn(SchedulerProvider.getInstance().io())
                .observeOn(SchedulerProvider.getInstance().computation())
                .map(o -> {
                    ResponseBean responseBean = (ResponseBean) o;
                    JSONArray jsonArray;
                    // Both the outer and inner catch blocks only print the error, so the bean is
                    // still emitted with its relative-price slot left null.
                    try {
                        jsonArray = new JSONArray((String) responseBean.getT());
                        if (jsonArray.length() > 0) {
                            try {
                                indexFigureDataParsing(serviceType, dayItems, timeSharingBean, jsonArray);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return timeSharingBean;
                })
                .firstElement().toFlowable();
    }

    /**
     * params[1] is the stock code and params[2] is dayitems ("1" for service type 0, "5" for type
     * 1). params[0] is not read. JSON errors here are not caught, so they reach the subscriber as
     * an onError.
     */
    @Override
    public Flowable<StockDetailChartBean> getTimeShareData(final int serviceTpye, String... params) {
        Parameter parameter = new Parameter();
        parameter.addParameter("stock_code", params[1]);
        parameter.addParameter("market", "HK");
        parameter.addParameter("start", "0");
        parameter.addParameter("dayitems", params[2]);
        parameter.addParameter("funcno", "9033");
        parameter.addParameter("urlName", "HQ_HK_URL_SOCKET");
        return RequestObservableHelper.requestStr(false, false, null, parameter)
                .observeOn(SchedulerProvider.getInstance().computation())
                .map(o -> {
                    ResponseBean responseBean = (ResponseBean) o;
                    JSONArray jsonArray = new JSONArray((String) responseBean.getT());
                    JSONObject js = responseBean.getResponseJson();
                    // An empty array yields a fresh TimeSharingBean with no data. A missing
                    // fHighPrice or fLowPrice key makes optDouble return NaN, which then becomes
                    // the Y-axis bound.
                    return jsonArray.length() > 0 ? figureDataParsing(jsonArray, serviceTpye, (float) js.optDouble("fHighPrice"), (float) js.optDouble("fLowPrice")) : new TimeSharingBean();
                }).firstElement()
                .toFlowable();
    }

    /**
     * Position-based arguments: code, market (not read, "HK" is sent), kType, count, lastCount.
     * The request keys are sent verbatim, and the last-count key is spelled with different casing
     * in each of the three K-line requests, so keep each as written.
     */
    @Override
    public Flowable<StockDetailChartBean> getKLineData(String... params) {
        Parameter parameter = new Parameter();
        parameter.addParameter("stock_code", params[0]);
        parameter.addParameter("market", "HK");
        // "1", "2" and "3" become "day", "week" and "month". Any other value is sent unchanged.
        String kType = params[2];
        if ("1".equals(kType)) {
            kType = "day";
        } else if ("2".equals(kType)) {
            kType = "week";
        } else if ("3".equals(kType)) {
            kType = "month";
        }
        parameter.addParameter("type", kType);
        parameter.addParameter("count", params[3]);
        parameter.addParameter("Lastcount", params[4]);
        parameter.addParameter("funcno", "9028");
        parameter.addParameter("urlName", "HQ_HK_URL_SOCKET");
        return RequestObservableHelper.requestStr(false, false, null, parameter)
                .observeOn(SchedulerProvider.getInstance().computation())
                .map(o -> {
                    ResponseBean responseBean = (ResponseBean) o;
                    JSONArray jsonArray = new JSONArray((String) responseBean.getT());
                    // The "K" tag is passed through, but figureKLineDataParsing does not branch on
                    // it.
                    return figureKLineDataParsing(jsonArray, "K");
                }).firstElement()
                .toFlowable();
    }

    /**
     * Minute K-line request. Unlike the day/week/month request, kType is sent as given with no
     * mapping.
     */
    @Override
    public Flowable<StockDetailChartBean> getMinKLineData(String... params) {
        Parameter parameter = new Parameter();
        parameter.addParameter("stock_code", params[0]);
        parameter.addParameter("market", "HK");
        parameter.addParameter("type", params[2]);
        parameter.addParameter("count", params[3]);
        parameter.addParameter("lastCount", params[4]);
        parameter.addParameter("urlName", "HQ_HK_URL_SOCKET");
        parameter.addParameter("funcno", "9030");
        return RequestObservableHelper.requestStr(false, false, null, parameter)
                .observeOn(SchedulerProvider.getInstance().computation())
                .map(o -> {
                    ResponseBean responseBean = (ResponseBean) o;
                    JSONArray jsonArray = new JSONArray((String) responseBean.getT());
                    return figureMinKLineDataParsing(jsonArray, "");
                }).firstElement()
                .toFlowable();
    }

    /**
     * Adjusted K-line request with position-based arguments: code, market (not read), kType,
     * fqType, count, lastCount.
     */
    @Override
    public Flowable<StockDetailChartBean> getRorKLineData(String... params) {
        Parameter parameter = new Parameter();
        parameter.addParameter("stock_code", params[0]);
        parameter.addParameter("market", "HK");
        String ktype = params[2];
        if ("1".equals(ktype)) {
            ktype = "day";
        } else if ("2".equals(ktype)) {
            ktype = "week";
        } else if ("3".equals(ktype)) {
            ktype = "month";
        }
        parameter.addParameter("type", ktype);
        // Each of "1", "2" and "3" is shifted down by one, so fqType 2 from the dispatcher is sent
        // as "1" and fqType 3 as "2". Other strings pass through unchanged.
        String fqtype = params[3];
        if ("1".equals(fqtype)) {
            fqtype = "0";
        } else if ("2".equals(fqtype)) {
            fqtype = "1";
        } else if ("3".equals(fqtype)) {
            fqtype = "2";
        }
        parameter.addParameter("fqType", fqtype);
        parameter.addParameter("count", params[4]);
        parameter.addParameter("LastCount", params[5]);
        parameter.addParameter("funcno", "9032");
        parameter.addParameter("urlName", "HQ_HK_URL_SOCKET");
        return RequestObservableHelper.requestStr(false, false, null, parameter)
                .observeOn(SchedulerProvider.getInstance().computation())
                .map(o -> {
                    ResponseBean responseBean = (ResponseBean) o;
                    JSONArray jsonArray = new JSONArray((String) responseBean.getT());
                    return figureKLineDataParsing(jsonArray, "ror");
                }).firstElement()
                .toFlowable();
    }

    /**
     * Parses time-sharing rows in the layout [day, previous close, minute, price, average,
     * turnover]. It fills the dates, prices, averages and turnover bars of a new bean. The two
     * float arguments are used only as the Y-axis maximum and minimum.
     */
    @Override
    public StockDetailChartBean figureDataParsing(JSONArray jsonArray, int serviceType, float closePrice, float openingPrice) {
        TimeSharingBean timeSharingBean = new TimeSharingBean();
        // The five-day bounds are set here so that they are present even when the array is empty.
        // For non-empty arrays, the same values are written again after the loop.
        if (serviceType == 1) {
            timeSharingBean.setYMaxPrice(closePrice);
            timeSharingBean.setYMinPrice(openingPrice);
        }
        if (jsonArray.length() > 0) {
            // Both arrays have one slot per row. A null row leaves its slot at 0 and adds no date
            // or bar, so the arrays can be longer than the date and turnover lists.
            float[] prices = new float[jsonArray.length()];
            float[] averages = new float[jsonArray.length()];
            float yesterday = 0;
            float maxTurnOver = 0f;
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONArray timeSharingJsonArray = jsonArray.optJSONArray(i);
                if (timeSharingJsonArray != null) {
                    if (i == 0) {
                        // In the first row, "yesterday" is the row's own price, so its bar value
                        // is 0. Later rows compare against the previous row's price.
                        yesterday = timeSharingJsonArray.optDouble(3) == 0 ? 0f : (float) timeSharingJsonArray.optDouble(3);
                        maxTurnOver = (float) timeSharingJsonArray.optDouble(5);
                    } else {
                        yesterday = (float) jsonArray.optJSONArray(i - 1).optDouble(3);
                        // Running maximum of column 5. It becomes the top of the turnover axis,
                        // and the bottom is fixed at 0.
                        maxTurnOver = maxTurnOver > jsonArray.optJSONArray(i).optDouble(5) ? maxTurnOver : (float) jsonArray.optJSONArray(i).optDouble(5);
                    }
                    // Type 1 records the day string and then falls through to record the time as
                    // well. Type 0 records only the time. Any other type adds no dates at all.
                    switch (serviceType) {
                        case 1:
                            timeSharingBean.getDays().add(timeSharingJsonArray.optString(0));
                            // falls through to also add the time
                        case 0:
                            timeSharingBean.addDate(DateUtils.getTimeByMinute(timeSharingJsonArray.optInt(2)));
                            break;
                    }
                    if (timeSharingJsonArray.optDouble(3) == 0) {
                        prices[i] = 0f;
                    } else {
                        prices[i] = (float) timeSharingJsonArray.optDouble(3);
                    }
                    if (timeSharingJsonArray.optDouble(4) == 0) {
                        averages[i] = 0f;
                    } else {
                        averages[i] = (float) timeSharingJsonArray.optDouble(4);
                    }
                    // Bar value is the price change from the previous row. For prices 10.0, 10.2
                    // and 10.1 the values are 0, 0.2 and -0.1, and the bar heights come from
                    // column 5.
                    timeSharingBean.getTurnovers()
                            .add(new Histogram.HistogramBean((float) timeSharingJsonArray.optDouble(3) - yesterday, (float) timeSharingJsonArray.optDouble(5)));
                }
                // The previous close comes from column 1 of the first row every time, and a zero
                // there gives 0. A non-numeric string there makes optDouble return NaN, so
                // Float.parseFloat throws NumberFormatException.
                if (jsonArray.optJSONArray(0).optDouble(1) == 0) {
                    timeSharingBean.setYesterday(0);
                } else {
                    timeSharingBean.setYesterday(Float.parseFloat(jsonArray.optJSONArray(0).optString(1)));
                }
            }
            timeSharingBean.setYMaxPrice(closePrice);
            timeSharingBean.setYMinPrice(openingPrice);
            timeSharingBean.setYMinTurnover(0f);
            timeSharingBean.setYMaxTurnover(maxTurnOver);
            timeSharingBean.setAverages(averages);
            timeSharingBean.setPrices(prices);
        }
        return timeSharingBean;
    }

    /**
     * Parses rows in a second layout: [minute, price, average, turnover, lx value, rise trend,
     * flag]. Zero prices, averages and lx values are replaced by a fallback. The fallback is
     * previousClose, or the row's own price when previousClose is 0.
     */
    @Override
    public StockDetailChartBean figureDataParsing(JSONArray jsonArray, float previousClose) {
        TimeSharingBean timeSharingBean = new TimeSharingBean();
        if (jsonArray.length() > 0) {
            float[] prices = new float[jsonArray.length()];
            float[] averages = new float[jsonArray.length()];
            float[] lxValues = new float[jsonArray.length()];
            float[] riseTend = new float[jsonArray.length()];
            int[] flag = new int[jsonArray.length()];
            float yesterday;
            float everyOneYesterday;
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONArray timeSharingJsonArray = jsonArray.optJSONArray(i);
                if (timeSharingJsonArray != null) {
                    // With previousClose 8.5, a row whose price is 0 is drawn at 8.5. With
                    // previousClose 0, the fallback is the row's own price, so a zero price stays
                    // 0.
                    if (previousClose == 0) {
                        everyOneYesterday = (float) timeSharingJsonArray.optDouble(1);
                    } else {
                        everyOneYesterday = previousClose;
                    }
                    if (i == 0) {
                        yesterday = everyOneYesterday;
                    } else {
                        // A previous row with price 0 is treated as being at the fallback, so the
                        // change is not measured against zero.
                        yesterday = (float) jsonArray.optJSONArray(i - 1).optDouble(1) == 0
                                ? everyOneYesterday
                                : (float) jsonArray.optJSONArray(i - 1).optDouble(1);
                    }
                    timeSharingBean.addDate(DateUtils.getTimeByMinute(timeSharingJsonArray.optInt(0)));
                    if (timeSharingJsonArray.optDouble(1) == 0) {
                        prices[i] = everyOneYesterday;
                    } else {
                        prices[i] = (float) timeSharingJsonArray.optDouble(1);
                    }
                    if (timeSharingJsonArray.optDouble(2) == 0) {
                        averages[i] = everyOneYesterday;
                    } else {
                        averages[i] = (float) timeSharingJsonArray.optDouble(2);
                    }
                    if (timeSharingJsonArray.optDouble(4) == 0) {
                        lxValues[i] = everyOneYesterday;
                    } else {
                        lxValues[i] = (float) timeSharingJsonArray.optDouble(4);
                    }
                    riseTend[i] = (float) timeSharingJsonArray.optDouble(5);
                    flag[i] = timeSharingJsonArray.optInt(6);
                    // Rise bars take the flag as their value, and a flag of 0 is stored as -1.0.
                    // Their height comes from column 5.
                    timeSharingBean.getRise()
                            .add(new Histogram.HistogramBean(timeSharingJsonArray.optInt(6) == 0 ? -1.0 : timeSharingJsonArray.optInt(6), (float) timeSharingJsonArray.optDouble(5)));
                    timeSharingBean.getTurnovers()
                            .add(new Histogram.HistogramBean((float) timeSharingJsonArray.optDouble(1) - yesterday, (float) timeSharingJsonArray.optDouble(3)));
                }
                // Written on every pass with the same value, so the result is previousClose even
                // when every row is null.
                timeSharingBean.setYesterday(previousClose);
            }
            timeSharingBean.setAverages(averages);
            timeSharingBean.setPrices(prices);
            timeSharingBean.setLxValues(lxValues);
            timeSharingBean.setRiseTend(riseTend);
            timeSharingBean.setFlag(flag);
        }
        return timeSharingBean;
    }

    /**
     * Scales an index series onto the stock's previous close and stores it, together with the
     * index's own base price, in the slot chosen by serviceType. Any exception, including a bean
     * with null prices, is caught here and leaves the slot unchanged.
     */
    private void indexFigureDataParsing(int serviceType, String dayItems, TimeSharingBean timeSharingBean, JSONArray jsonArray) {
        try {
            float[] indexPrices = null;
            // This is the stock's previous close, set earlier by a time-sharing parser. If it is
            // 0, every scaled value becomes 0.
            double yesterday = timeSharingBean.getYesterday();
            double nowClosePrice = 0;
            if (jsonArray.length() > 0) {
                // first non-zero price of the index, used as a fallback
                double firstPrice = 0;
                double yesterday1;
                double minPizzas;
                double maxPizzas = 0;
                indexPrices = new float[jsonArray.length()];
                for (int j = 0; j < jsonArray.length(); j++) {
                    if (jsonArray.optJSONArray(j).optDouble(1) != 0) {
                        firstPrice = jsonArray.optJSONArray(j).optDouble(1);
                        break;
                    }
                }
                // The index base is column 1 of the first row, or the first non-zero column 1 when
                // that is 0. If all rows are 0 the base stays 0, and the division below gives
                // Infinity or NaN instead of throwing.
                if (jsonArray.optJSONArray(0).optDouble(1) == 0) {
                    yesterday1 = firstPrice;
                } else {
                    yesterday1 = jsonArray.optJSONArray(0).optDouble(1);
                }
                minPizzas = firstPrice;
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONArray timeSharingJsonArray = jsonArray.optJSONArray(i);
                    if (timeSharingJsonArray != null) {
                        if (i == 0) {
                            if (timeSharingJsonArray.optDouble(3) == 0) {
                                minPizzas = firstPrice;
                                maxPizzas = minPizzas;
                            } else {
                                maxPizzas = (float) timeSharingJsonArray.optDouble(3);
                                minPizzas = (float) timeSharingJsonArray.optDouble(3);
                            }

                        } else {
                            if (jsonArray.optJSONArray(i).optDouble(3) > maxPizzas) {
                                maxPizzas = (float) jsonArray.optJSONArray(i).optDouble(3);
                            }
                            if (jsonArray.optJSONArray(i).optDouble(3) < minPizzas && jsonArray.optJSONArray(i).optDouble(3) > 0) {
                                minPizzas = (float) jsonArray.optJSONArray(i).optDouble(3);
                            }
                        }
                        nowClosePrice = timeSharingJsonArray.optDouble(3);
                        // scale the index price onto the stock's previous close
                        if (nowClosePrice == 0) {
                            // Example: stock close 50, index base 3000, index value 3030 gives
                            // 3030 / 3000 * 50 = 50.5. A zero index value is drawn at the first
                            // index price instead.
                            indexPrices[i] = (float) (firstPrice / yesterday1 * yesterday);
                        } else {
                            indexPrices[i] = (float) (nowClosePrice / yesterday1 * yesterday);
                        }
                    }
                }
                // For five days, the index may have more points than the stock. With 1200 index
                // points and 1000 stock prices, blank is 200, and ArrayIntercept is given the
                // range 200 to 1200 so that the two lines line up.
                if ("5".equals(dayItems)) {
                    int blank = indexPrices.length - timeSharingBean.getPrices().length;
                    if (blank > 0) {
                        indexPrices = NumberUtils.ArrayIntercept(indexPrices, blank, indexPrices.length);
                    }
                    switch (serviceType) {
                        case 14:
                            timeSharingBean.setContrast1YesPrice(yesterday1);
                            timeSharingBean.setSHRelativePrice(indexPrices);
                            break;
                        case 15:
                            timeSharingBean.setContrast2YesPrice(yesterday1);
                            timeSharingBean.setSZRelativePrice(indexPrices);
                            break;
                        case 16:
                            timeSharingBean.setContrast3YesPrice(yesterday1);
                            timeSharingBean.setCYRelativePrice(indexPrices);
                            break;
                    }
                } else {
                    // For any other day count the full index array is stored without trimming.
                    switch (serviceType) {
                        case 14:
                            timeSharingBean.setContrast1YesPrice(yesterday1);
                            timeSharingBean.setSHRelativePrice(indexPrices);
                            break;
                        case 15:
                            timeSharingBean.setContrast2YesPrice(yesterday1);
                            timeSharingBean.setSZRelativePrice(indexPrices);
                            break;

                        case 16:
                            timeSharingBean.setContrast3YesPrice(yesterday1);
                            timeSharingBean.setCYRelativePrice(indexPrices);
                            break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses K-line rows [date, open, high, close, low, previous close, turnover, amount] into
     * candles, dates and turnover bars. It keeps filling the inherited kLineBean unless the
     * parameter asks for a reload. The t argument is not read.
     */
    @Override
    public StockDetailChartBean figureKLineDataParsing(JSONArray jsonArray, String t) {
        float maxPrice = 0;
        float minPrice = 0;
        float maxTurnOver = 0;
        // A fresh bean is made on reload or when none exists. Otherwise new rows are inserted at
        // positions 0 to n-1 in front of the existing ones. For example, 100 old candles plus 50
        // new ones leave the old candles at positions 50 to 149.
        if (moduleParameter != null) {
            if (((BaseStockParameter) moduleParameter).isReloadData()) {
                kLineBean = new KLineBean();
            } else {
                if (kLineBean == null) {
                    kLineBean = new KLineBean();
                }
            }
        } else {
            if (kLineBean == null) {
                kLineBean = new KLineBean();
            }
        }
        try {
            // getJSONArray, getDouble and getString throw on a missing or non-numeric field. The
            // loop then stops, the rows already inserted stay, and the partly filled bean is still
            // returned.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONArray js = jsonArray.getJSONArray(i);
                CandleLine.CandleLineBean candleLineBean = new CandleLine.CandleLineBean();
                candleLineBean.setOpenPrice((float) js.getDouble(1) / 1);
                candleLineBean.setHeightPrice((float) js.getDouble(2) / 1);
                candleLineBean.setLowPrice((float) js.getDouble(4) / 1);
                candleLineBean.setIndex(i);
                //昨日收盘价
                float preClosePrice = (float) js.getDouble(5) / 1;
                float closePrice = (float) js.getDouble(3) / 1;
                candleLineBean.setClosePrice(closePrice);
                candleLineBean.setLastClose(preClosePrice);
                candleLineBean.setZd(closePrice - preClosePrice);
                // Example: close 10.5 with previous close 10 gives zd 0.5 and zdf 0.05. A previous
                // close of 0 makes zdf Infinity or NaN.
                candleLineBean.setZdf((closePrice - preClosePrice) / preClosePrice);
                candleLineBean.setAmount((float) js.getDouble(7) / 1);
                candleLineBean.setTurnover((float) (js.getDouble(6) / 1));
                if (i == 0) {
                    maxPrice = candleLineBean.getHeightPrice();
                    minPrice = candleLineBean.getLowPrice();
                    maxTurnOver = (float) js.optDouble(6) / 1;
                } else {
                    float maxPrice2 = maxPrice;
                    if (candleLineBean.getHeightPrice() > maxPrice) {
                        maxPrice2 = candleLineBean.getHeightPrice();
                    }

                    float minPrice2 = minPrice;
                    if (candleLineBean.getLowPrice() > 0) {
                        if (candleLineBean.getLowPrice() < minPrice) {
                            minPrice2 = candleLineBean.getLowPrice();
                        }
                    }
                    minPrice = minPrice2;
                    maxPrice = maxPrice2;
                    if (!(maxTurnOver > js.optDouble(6) / 1)) {
                        maxTurnOver = (float) js.optDouble(6) / 1;
                    }
                }
                kLineBean.getDates().add(i, js.getString(0));
                candleLineBean.setCandleTimeStype2(js.getString(0));
                kLineBean.getCandleLineDataList().add(i, candleLineBean);
                // A flat candle has no body to sign its bar, so the sign of zdf decides it. Open
                // 10, close 10 and previous close 9.8 give 1.0. Otherwise the bar value is close
                // minus open.
                if (candleLineBean.getClosePrice() == candleLineBean.getOpenPrice()) {
                    kLineBean.getTurnovers().add(i, new Histogram.HistogramBean(candleLineBean.getZdf() >= 0 ? 1.0 : -1.0, candleLineBean.getTurnover()));
                } else {
                    kLineBean.getTurnovers().add(i, new Histogram.HistogramBean(candleLineBean.getClosePrice() - candleLineBean.getOpenPrice(), (float) js.getDouble(6) / 1));
                }
            }
            // Runs only after the whole batch is inserted, so it sees the merged list. It is
            // skipped if a row throws.
            getChartDataMA(kLineBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return kLineBean;
    }

    /**
     * Parses minute K-line rows [date, minute, open, close, high, low, previous close, turnover,
     * amount]. It uses the same bean reuse, insert-at-front and flat-candle rules as
     * figureKLineDataParsing. Column 1 is turned into the candle time through
     * DateUtils.getTimeByMinute. The t argument is not read.
     */
    @Override
    protected StockDetailChartBean figureMinKLineDataParsing(JSONArray jsonArray, String t) {
        float maxPrice = 0;
        float minPrice = 0;
        float everyDayMaxTurnOver = 0;
        if (moduleParameter != null) {
            if (((BaseStockParameter) moduleParameter).isReloadData()) {
                kLineBean = new KLineBean();
            } else {
                if (kLineBean == null) {
                    kLineBean = new KLineBean();
                }
            }
        } else {
            if (kLineBean == null) {
                kLineBean = new KLineBean();
            }
        }
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONArray row = jsonArray.getJSONArray(i);
                CandleLine.CandleLineBean candleLineBean = new CandleLine.CandleLineBean();
                candleLineBean.setCandleTime(DateUtils.getTimeByMinute((int) row.getDouble(1)));
                candleLineBean.setOpenPrice((float) row.getDouble(2) / 1);
                candleLineBean.setClosePrice((float) row.getDouble(3) / 1);
                candleLineBean.setHeightPrice((float) row.getDouble(4) / 1);
                candleLineBean.setLowPrice((float) row.getDouble(5) / 1);
                candleLineBean.setLastClose((float) row.getDouble(6) / 1);
                candleLineBean.setAmount((float) row.getDouble(8));
                candleLineBean.setIndex(i);
                candleLineBean.setTurnover((float) row.getDouble(7) / 1);
                // Change and percentage are measured against column 6. A zero there makes zdf
                // Infinity or NaN.
                candleLineBean.setZdf((candleLineBean.getClosePrice() - candleLineBean.getLastClose()) / candleLineBean.getLastClose());
                candleLineBean.setZd(candleLineBean.getClosePrice() - candleLineBean.getLastClose());
                if (i == 0) {
                    maxPrice = candleLineBean.getHeightPrice();
                    minPrice = candleLineBean.getLowPrice();
                    everyDayMaxTurnOver = (float) jsonArray.optJSONArray(i).optDouble(7) / 1;
                } else {
                    float maxPrice2 = maxPrice;
                    if (candleLineBean.getHeightPrice() > maxPrice) {
                        maxPrice2 = candleLineBean.getHeightPrice();
                    }

                    float minPrice2 = minPrice;
                    if (candleLineBean.getLowPrice() > 0) {
                        if (candleLineBean.getLowPrice() < minPrice) {
                            minPrice2 = candleLineBean.getLowPrice();
                        }

                    }
                    minPrice = minPrice2;
                    maxPrice = maxPrice2;
                    if (!(everyDayMaxTurnOver > jsonArray.optJSONArray(i).optDouble(7) / 1)) {
                        everyDayMaxTurnOver = (float) jsonArray.optJSONArray(i).optDouble(7) / 1;
                    }
                }
                kLineBean.getDates().add(i, row.getString(0));
                kLineBean.getCandleLineDataList().add(i, candleLineBean);
                // As with day K-lines, a flat candle's bar gets the sign of zdf as ±1.0. Any other
                // candle gets close minus open.
                if (candleLineBean.getClosePrice() == candleLineBean.getOpenPrice()) {
                    kLineBean.getTurnovers().add(i, new Histogram.HistogramBean(candleLineBean.getZdf() >= 0 ? 1.0 : -1.0, candleLineBean.getTurnover()));
                } else {
                    kLineBean.getTurnovers().add(i, new Histogram.HistogramBean(candleLineBean.getClosePrice() - candleLineBean.getOpenPrice(), (float) row.getDouble(7) / 1));
                }
            }
            // Computed after all rows are added, and skipped when a row throws.
            getChartDataMA(kLineBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return kLineBean;
    }

    @Override
    public void setStockType(int type) {
        this.stockType = type;
    }

    @Override
    public Flowable getRefreshFlowAble(int kType) {
        return getChartData(kType);
    }
}
