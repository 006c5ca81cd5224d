/*
 * Fetches chart data for one instrument over the quote socket and parses the JSON array replies
 * into chart beans: TimeSharingBean for intraday and five-day price lines, with optional index
 * comparison curves laid over them, and KLineBean for day, week, month and minute candles.
 * reqChartData and getChartData(ModuleParameter) store a ModuleParameter that getChartData(int),
 * getRefreshFlowAble and the candle parsers read later, so one of them must run first or the int
 * overload emits nothing. Requests go through RequestObservableHelper, either with an ICallBack or
 * as a Flowable that is parsed on the computation scheduler and cut to its first element. The
 * candle parsers share the inherited kLineBean, which is kept and extended between calls unless
 * the parameter asks for a reload.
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

/**
 * 板块图表 数据处理
 **/
public class StockBkChartModuleImpl extends BaseStockChartModuleImpl<StockDetailChartBean> {




    public StockBkChartModuleImpl() {
        super();
        // refreshType is the value isRefresh passes to DateUtils.isRefreshTime, so it decides
        // which time windows count as refresh time for this module.
        refreshType = "AB";
    }

    @Override
    public boolean isRefresh(long currentTimeMillis) {
        // Delegates the decision entirely to DateUtils.isRefreshTime, with this instance's
        // refreshType and a fixed false as the third argument.
        return DateUtils.isRefreshTime(currentTimeMillis, refreshType, false);
    }

    /**
     * 请求图表数据
     *
     * @param moduleParameter 参数
     * @param iCallBack       回调
     */
    @Override
    public void reqChartData(BaseModule.ModuleParameter moduleParameter, final ICallBack iCallBack) {
        // Stored before the null check, so a null argument also clears the parameter that
        // getChartData(int) relies on later.
        this.moduleParameter = moduleParameter;
        if (this.moduleParameter != null) {
            // The stored parameter must be a BaseStockParameter; any other ModuleParameter subtype
            // makes this cast throw ClassCastException.
            final int serviceType = ((BaseStockParameter) this.moduleParameter).getServiceType();
            // Only service type 0, the one-day time-share chart, is served here; for any other
            // value the method returns without calling iCallBack at all.
            switch (serviceType) {
                //分时图
                case 0:
                    // Arguments go in the order market, code, day count, which matches how
                    // reqTimeShareData indexes timeShareParams.
                    reqTimeShareData(iCallBack, serviceType, ((BaseStockParameter) this.moduleParameter).getStockMarket(),
                            ((BaseStockParameter) this.moduleParameter).getStockCode(), "1");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 分时接口数据
     *
     * @param iCallBack       回调
     * @param serviceType     接口内容值
     * @param timeShareParams 市场、代码、天数
     */
    private void reqTimeShareData(final ICallBack iCallBack, final int serviceType,
                                  String... timeShareParams) {
        // timeShareParams must hold at least three entries: [0] market, [1] stock code, [2] number
        // of days. Fewer entries throw ArrayIndexOutOfBoundsException while the parameters are
        // built.
        Parameter parameter = new Parameter();
        parameter.addParameter("field", "1:2:3:4:5:6:7:8:9:10");
        parameter.addParameter("dayitem", timeShareParams[2]);
        // The instrument is sent as market and code joined with no separator, for example "SH" and
        // "600000" give "SH600000".
        parameter.addParameter("stock_list", timeShareParams[0] + timeShareParams[1]);
        parameter.addParameter("funcno", "30189");
        parameter.addParameter("urlName", "HQ_URL_SOCKET");

        // Callback form of the same request and parsing that getTimeShareData performs as a
        // Flowable; the two must be changed together to keep the parsed bean identical.
        RequestObservableHelper.requestStr(false, false, null, parameter, new ICallBack() {
            @Override
            public void successCallBack(Object o) {
                // With no caller callback the parsed reply has nowhere to go, so parsing is
                // skipped.
                if (iCallBack == null) {
                    return;
                }
                StockDetailChartBean stockDetailChartBean = null;
                // The reply payload is expected to be a String held in a ResponseBean; any other
                // type throws ClassCastException here, outside the try block.
                String result = (String) ((ResponseBean) o).getT();
                try {
                    JSONArray jsonArray = new JSONArray(result);
                    // Element 0 of the reply is a header row: index 4 and 5 become the y-axis
                    // bounds, 6 the number of points to draw, and 7 the nested array of per-minute
                    // rows handed to figureDataParsing.
                    JSONArray header = jsonArray.optJSONArray(0);
                    float yMaxPrice = (float) header.optDouble(4);
                    float yMinPrice = (float) header.optDouble(5);
                    int drawPointSize = header.optInt(6);
                    JSONArray array = header.optJSONArray(7);
                    if (jsonArray.length() > 0) {
                        stockDetailChartBean = figureDataParsing(array, serviceType, yMaxPrice,
                                yMinPrice);

                    }
                    // drawPointSize is only applied when parsing produced a bean.
                    if (stockDetailChartBean != null) {
                        stockDetailChartBean.setDrawPointSize(drawPointSize);
                    }

                } catch (Exception e) {
                    // A parse error is only printed; the caller still gets successCallBack,
                    // possibly with null, not failCallBack.
                    e.printStackTrace();
                }
                iCallBack.successCallBack(stockDetailChartBean);
            }

            @Override
            public void failCallBack(String s, String s1) {
                // Request failures are forwarded unchanged when a callback exists, and dropped
                // otherwise.
                if (iCallBack != null) {
                    iCallBack.failCallBack(s, s1);
                }

            }
        });


    }



    //配置数据源类型
    @Override
    public void setStockType(int stockType){
        // Stores the data-source type in the inherited stockType field for code that reads it
        // elsewhere.
        this.stockType=stockType;
    }

    /**
     * 获取数据Flowable
     *
     * @param serviceType 服务类型
     */
    @Override
    public Flowable getRefreshFlowAble(int serviceType) {
        // Refreshes reuse the parameter stored by an earlier getChartData(ModuleParameter) or
        // reqChartData call, through getChartData(int).
        return getChartData(serviceType);
    }

    @Override
    public synchronized Flowable<StockDetailChartBean> getChartData(BaseModule.ModuleParameter moduleParameter) {
        // Storing the parameter lets later getChartData(int) and refresh calls rebuild the same
        // request, and lets the candle parsers read isReloadData.
        this.moduleParameter = moduleParameter;
        if (this.moduleParameter != null) {
            // The service type picks the chart: 0 one-day time share, 1 five-day time share, 2 to
            // 4 day, week or month candles, 9 to 13 and 18 minute candles, 14 to 16 an index
            // comparison curve.
            int serviceType = ((BaseStockParameter) this.moduleParameter).getServiceType();
            switch (serviceType) {
                //分时图
                case 0:
                    // Time-share arguments are market first, then code, then the day count "1";
                    // the candle calls below take code first and market second.
                    return getTimeShareData(serviceType,
                            ((BaseStockParameter) this.moduleParameter).getStockMarket(),
                            ((BaseStockParameter) this.moduleParameter).getStockCode(), "1");
                //五日图
                case 1:
                    // Same request as case 0 with a day count of "5"; figureDataParsing then also
                    // records each row's day string.
                    return getTimeShareData(serviceType,
                            ((BaseStockParameter) this.moduleParameter).getStockMarket(),
                            ((BaseStockParameter) this.moduleParameter).getStockCode(), "5");
                //日、周、月K
                case 2:
                case 3:
                case 4:
                    // Candle arguments are passed as code, market, kType, count and lastCount, the
                    // order getKLineData reads them by index.
                    return getKLineData(((BaseStockParameter) this.moduleParameter).getStockCode(),
                            ((BaseStockParameter) this.moduleParameter).getStockMarket(),
                            ((BaseStockParameter) this.moduleParameter).getkType(),
                            ((BaseStockParameter) this.moduleParameter).getCount(),
                            ((BaseStockParameter) this.moduleParameter).getLastCount());
                //分钟K
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 18:
                    // Minute candles use the same argument order as day candles but a different
                    // request and row layout in getMinKLineData.
                    return getMinKLineData(((BaseStockParameter) this.moduleParameter).getStockCode(),
                            ((BaseStockParameter) this.moduleParameter).getStockMarket(),
                            ((BaseStockParameter) this.moduleParameter).getkType(),
                            ((BaseStockParameter) this.moduleParameter).getCount(),
                            ((BaseStockParameter) this.moduleParameter).getLastCount());
                //指数比较曲线
                case 14:
                case 15:
                case 16:
                    // Comparison curves need the time-share bean already on screen and its day
                    // items; the chosen index is fetched and rescaled onto that bean.
                    return getIndexTimeShareData(serviceType, ((BaseStockParameter) this.moduleParameter)
                            .getDetailChartBean(), ((BaseStockParameter) this.moduleParameter).getDayItems());
            }
        }
        // Reached for a null parameter or an unlisted service type; the empty Flowable completes
        // without emitting a bean.
        return Flowable.empty();
    }


    @Override
    public synchronized Flowable getChartData(int serviceType) {
        // Same dispatch as the ModuleParameter overload, but the service type comes from the
        // argument and every other value from the stored parameter, so a tab switch can reuse the
        // last request settings. Both switches must list the same cases.
        if (moduleParameter != null) {
            switch (serviceType) {
                //分时图
                case 0:
                    return getTimeShareData(serviceType,
                            ((BaseStockParameter) this.moduleParameter).getStockMarket(),
                            ((BaseStockParameter) this.moduleParameter).getStockCode(), "1");
                //五日图
                case 1:
                    return getTimeShareData(serviceType,
                            ((BaseStockParameter) this.moduleParameter).getStockMarket(),
                            ((BaseStockParameter) this.moduleParameter).getStockCode(), "5");
                //日、周、月K
                case 2:
                case 3:
                case 4:
                    return getKLineData(((BaseStockParameter) this.moduleParameter).getStockCode(),
                            ((BaseStockParameter) this.moduleParameter).getStockMarket(),
                            ((BaseStockParameter) this.moduleParameter).getkType(),
                            ((BaseStockParameter) this.moduleParameter).getCount(),
                            ((BaseStockParameter) this.moduleParameter).getLastCount());
                //分钟K
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 18:
                    return getMinKLineData(((BaseStockParameter) this.moduleParameter).getStockCode(),
                            ((BaseStockParameter) this.moduleParameter).getStockMarket(),
                            ((BaseStockParameter) this.moduleParameter).getkType(),
                            ((BaseStockParameter) this.moduleParameter).getCount(),
                            ((BaseStockParameter) this.moduleParameter).getLastCount());
                //指数比较曲线
                case 14:
                case 15:
                case 16:
                    return getIndexTimeShareData(serviceType, ((BaseStockParameter) this.moduleParameter)
                            .getDetailChartBean(), ((BaseStockParameter) this.moduleParameter).getDayItems());
            }
        }
        // With no stored parameter or an unlisted type nothing is requested and the Flowable
        // completes empty.
        return Flowable.empty();
    }


    /**
     * 比较曲线类型数据
     * 查询的大盘曲线
     *
     * @param serviceType     比较类型
     * @param detailChartBean 分时数据
     * @param dayItems        天数
     * @return 带比较曲线的分时数据
     */
    private Flowable<StockDetailChartBean> getIndexTimeShareData(int serviceType, StockDetailChartBean detailChartBean, final String dayItems) {
        // Without a base time-share bean there is nothing to overlay, so an empty TimeSharingBean
        // is emitted instead of making a request.
        if (detailChartBean == null) {
            return Flowable.just(new TimeSharingBean());
        }
        // The bean must be a TimeSharingBean; other StockDetailChartBean subtypes throw
        // ClassCastException.
        TimeSharingBean sharingBean = (TimeSharingBean) detailChartBean;
        final String market;
        final String stockCode;
        // Each comparison type fixes the index code and market to request, and clears that index's
        // curve on the shared bean first, so a failed parse leaves no curve rather than the
        // previous one.
        switch (serviceType) {
            case 14:
                stockCode = "000001";
                market = "SH";
                sharingBean.setSHRelativePrice(null);
                break;
            case 15:
                stockCode = "399001";
                market = "SZ";
                sharingBean.setSZRelativePrice(null);
                break;
            case 16:
                stockCode = "399006";
                market = "SZ";
                sharingBean.setCYRelativePrice(null);
                break;
            // Unlisted types send empty code and market; indexFigureDataParsing then stores no
            // curve for them.
            default:
                market = "";
                stockCode = "";
        }

        Parameter parameter = new Parameter();
        // This request uses the key "dayitems", while the time-share requests use "dayitem".
        parameter.addParameter("dayitems", dayItems);
        parameter.addParameter("stock_code", stockCode);
        parameter.addParameter("market", market);
        parameter.addParameter("funcno", "30069");
        parameter.addParameter("urlName", "HQ_URL_SOCKET");

        // The request is subscribed on the IO scheduler and parsed on the computation scheduler;
        // map mutates the bean passed in and emits that same instance, and firstElement keeps only
        // the first reply.
        return RequestObservableHelper.requestStr(false, false, null, parameter)
                .subscribeOn(SchedulerProvider.getInstance().io())
                .observeOn(SchedulerProvider.getInstance().computation())
                .map(responseBean -> {

                    String result = (String) ((ResponseBean) responseBean).getT();
                    try {
                        JSONArray jsonArray = new JSONArray(result);
                        if (jsonArray.length() > 0) {
                            // An empty reply array leaves the bean unchanged apart from the curve
                            // cleared above.
                            indexFigureDataParsing(serviceType, dayItems, sharingBean, jsonArray);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The same bean is returned even when parsing threw, so subscribers always get
                    // the base time-share data.
                    return sharingBean;
                }).firstElement().toFlowable();
    }

    @Override
    public Flowable<StockDetailChartBean> getTimeShareData(int serviceType, String... timeShareParams) {
        // timeShareParams follows the same order as in reqTimeShareData: market, code, day count.
        Parameter parameter = new Parameter();
        parameter.addParameter("field", "1:2:3:4:5:6:7:8:9:10");
        parameter.addParameter("dayitem", timeShareParams[2]);
        parameter.addParameter("stock_list", timeShareParams[0] + timeShareParams[1]);
        parameter.addParameter("funcno", "30189");
        parameter.addParameter("urlName", "HQ_URL_SOCKET");

        // Only observeOn is applied here, so parsing runs on the computation scheduler; the header
        // layout read below is the same as in reqTimeShareData.
        return RequestObservableHelper.requestStr(false, false, null, parameter)
                .observeOn(SchedulerProvider.getInstance().computation())
                .map(responseBean -> {
                    StockDetailChartBean stockDetailChartBean = null;
                    String result = (String) ((ResponseBean) responseBean).getT();
                    try {
                        JSONArray jsonArray = new JSONArray(result);
                        JSONArray header = jsonArray.optJSONArray(0);
                        float yMaxPrice = (float) header.optDouble(4);
                        float yMinPrice = (float) header.optDouble(5);
                        int drawPointSize = header.optInt(6);
                        JSONArray array = header.optJSONArray(7);
                        if (jsonArray.length() > 0) {
                            stockDetailChartBean = figureDataParsing(array, serviceType, yMaxPrice,
                                    yMinPrice);

                        }
                        if (stockDetailChartBean != null) {
                            stockDetailChartBean.setDrawPointSize(drawPointSize);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Unlike the callback version, parse errors are rethrown so they reach the
                        // subscriber through onError instead of yielding null.
                        throw new RuntimeException(e);
                    }
                    return stockDetailChartBean;
                }).firstElement().toFlowable();
    }

    @Override
    public Flowable<StockDetailChartBean> getKLineData(String... kLineParams) {
        Parameter parameter = new Parameter();
        parameter.addParameter("stock_code", kLineParams[0]);
        parameter.addParameter("market", kLineParams[1]);
        String type = kLineParams[2];
        // Numeric types "1", "2" and "3" are sent as "day", "week" and "month"; any other value is
        // sent unchanged.
        if ("1".equals(type)) {
            type = "day";
        } else if ("2".equals(type)) {
            type = "week";
        } else if ("3".equals(type)) {
            type = "month";
        }
        parameter.addParameter("type", type);
        parameter.addParameter("count", kLineParams[3]);
        parameter.addParameter("LastCount", kLineParams[4]);
        parameter.addParameter("funcno", "32005");
        parameter.addParameter("urlName", "HQ_URL_SOCKET");

        return RequestObservableHelper.requestStr(false, false, null, parameter)
                .observeOn(SchedulerProvider.getInstance().computation())
                .map(bean -> {
                    String result = (String) ((ResponseBean) bean).getT();
                    // A reply that is not a JSON array throws JSONException here, which RxJava
                    // delivers as onError; the "K" type selects the non-ROR volume and amount
                    // columns.
                    return figureKLineDataParsing(new JSONArray(result), "K");

                }).firstElement().toFlowable();
    }

    @Override
    public Flowable<StockDetailChartBean> getMinKLineData(String... kLineParams) {
        Parameter parameter = new Parameter();
        parameter.addParameter("stock_code", kLineParams[0]);
        parameter.addParameter("market", kLineParams[1]);
        parameter.addParameter("type", kLineParams[2]);
        parameter.addParameter("count", kLineParams[3]);
        parameter.addParameter("LastCount", kLineParams[4]);
        parameter.addParameter("funcno", "32004");
        parameter.addParameter("urlName", "HQ_URL_SOCKET");

        return RequestObservableHelper.requestStr(false, false, null, parameter)
                .observeOn(SchedulerProvider.getInstance().computation())
                .map(bean -> {
                    String result = (String) ((ResponseBean) bean).getT();
                    return figureMinKLineDataParsing(new JSONArray(result), "");

                }).firstElement().toFlowable();
    }

    @Override
    public Flowable<StockDetailChartBean> getRorKLineData(String... kLineParams) {
        Parameter parameter = new Parameter();
        parameter.addParameter("code", kLineParams[0]);
        parameter.addParameter("market", kLineParams[1]);
        parameter.addParameter("type", kLineParams[2]);
        parameter.addParameter("fqType", kLineParams[3]);
        parameter.addParameter("count", kLineParams[4]);
        parameter.addParameter("lastCount", kLineParams[5]);
        parameter.addParameter("funcno", "20045");
        parameter.addParameter("urlName", "HQ_URL_SOCKET");

        return RequestObservableHelper.requestStr(false, false, null, parameter)
                .observeOn(SchedulerProvider.getInstance().computation())
                .map(bean -> {
                    String result = (String) ((ResponseBean) bean).getT();
                    // Replies are parsed with the minute-candle row layout and an empty type
                    // string.
                    return figureMinKLineDataParsing(new JSONArray(result), "");

                }).firstElement().toFlowable();
    }

    @Override
    public StockDetailChartBean figureDataParsing(JSONArray array, int serviceType, float yMaxPrice, float yMinPrice) {
        TimeSharingBean stockDetailChartBean;
        stockDetailChartBean = new TimeSharingBean();

        TimeSharingBean timeSharingBean = (TimeSharingBean) stockDetailChartBean;
        timeSharingBean.setYMaxPrice(yMaxPrice);
        timeSharingBean.setYMinPrice(yMinPrice);
        // An empty row array yields a bean holding only the y bounds, with no price, average or
        // amount arrays set.
        if (array.length() > 0) {
            float[] priceArr = new float[array.length()];//成交价
            float[] averageArr = new float[array.length()];//均价
            float[] amountArr = new float[array.length()];//总额
            float avgYesPrice = 0;
            // The three arrays are indexed by row position, so a null row leaves zeros at its
            // index instead of shifting later points.
            for (int i = 0; i < array.length(); i++) {
                JSONArray jsonArray = array.optJSONArray(i);
                if (jsonArray==null){
                    continue;
                }
                // The previous close is taken from the first row whose index 6 is non-zero and
                // then kept for all later rows.
                if (avgYesPrice == 0) {
                    avgYesPrice = (float) jsonArray.optDouble(6);
                }
                float avg = (float) jsonArray.optDouble(4);
                float beginAvg;
                // beginAvg is the price the volume bar is compared with: the previous close for
                // the first row, otherwise the previous row's price, falling back to the previous
                // close when that row is null or zero.
                if (i == 0) {
                    beginAvg = avgYesPrice;
                } else {
                    beginAvg = array.optJSONArray(i - 1) == null ? 0 : (float) array.optJSONArray(i - 1).optDouble(4);
                    if (beginAvg == 0) {
                        beginAvg = avgYesPrice;
                    }
                }

                if (serviceType == 0) { //返回一个分时图
                    stockDetailChartBean.addDate(DateUtils.getTimeByMinute(jsonArray.optInt(1)));
                } else { //返回一个五日图
                    stockDetailChartBean.getDays().add(jsonArray.optString(0));
                    stockDetailChartBean.addDate(DateUtils.getTimeByMinute(jsonArray.optInt(1)));
                }
                // A zero price is drawn at the previous close so the line does not drop to zero;
                // for example a previous close of 10.0 and a price of 0 give 10.0.
                if (avg == 0) { //成交价解析
                    priceArr[i] = avgYesPrice;
                } else {
                    priceArr[i] = avg;
                }
                float average = (float) jsonArray.optDouble(9);
                if (average == 0) { //均价解析
                    averageArr[i] = avgYesPrice;
                } else {
                    averageArr[i] = average;
                }
                amountArr[i] = (float) jsonArray.optDouble(8); //量比解析

                // The bar's first value is the price change since beginAvg, so its sign follows
                // the move: a previous price of 10.2 and a price of 10.5 give 0.3, a rising bar
                // with the volume from index 7.
                stockDetailChartBean.getTurnovers().add(new Histogram.
                        HistogramBean(avg - beginAvg, (float) jsonArray.optDouble(7))); //成交量

                // Set on every row; the value left is the previous close settled above, or 0 if no
                // row supplied one.
                stockDetailChartBean.setYesterday(avgYesPrice); //昨收
            }
            stockDetailChartBean.setAverages(averageArr);
            stockDetailChartBean.setPrices(priceArr);
            stockDetailChartBean.setAmount(amountArr);
        }
        return stockDetailChartBean;
    }

    @Override
    public StockDetailChartBean figureDataParsing(JSONArray array, float avgYesPrice) {
        TimeSharingBean stockDetailChartBean = new TimeSharingBean();
        if (array.length() > 0) {

            float[] priceArr = new float[array.length()];//成交价
            float[] averageArr = new float[array.length()];//均价
            float[] lxValueArr = new float[array.length()];
            float[] riseTendArr = new float[array.length()];
            int[] flag = new int[array.length()];

            for (int i = 0; i < array.length(); i++) { //遍历并解析分时数据
                JSONArray jsonArray = array.optJSONArray(i);
                if (jsonArray != null) { //跳过错误数据

                    // 未给昨收时用本条成交价代替
                    float yesPrice;
                    // With no previous close given, each row's own price serves as its baseline,
                    // so zero fields on that row fall back to the row price.
                    if (avgYesPrice == 0) {
                        yesPrice = (float) jsonArray.optDouble(1);
                    } else {
                        yesPrice = avgYesPrice;
                    }

                    // Same baseline rule as the other figureDataParsing: the previous row's price,
                    // or the baseline when that row is missing or zero.
                    float beginAvg;
                    if (i == 0) {
                        beginAvg = yesPrice;
                    } else {
                        beginAvg = array.optJSONArray(i - 1) == null ? 0 : (float) array.optJSONArray(i - 1).optDouble(1);
                        if (beginAvg == 0) {
                            beginAvg = yesPrice;
                        }
                    }
                    stockDetailChartBean.addDate(DateUtils.getTimeByMinute(jsonArray.optInt(0)));//时间差
                    if (jsonArray.optDouble(1) == 0) { //成交价解析
                        priceArr[i] = yesPrice;
                    } else {
                        priceArr[i] = (float) jsonArray.optDouble(1);
                    }
                    if (jsonArray.optDouble(2) == 0) { //均价解析
                        averageArr[i] = yesPrice;
                    } else {
                        averageArr[i] = (float) jsonArray.optDouble(2);
                    }
                    // Zero lx values are drawn at the baseline, as prices and averages are.
                    if (jsonArray.optDouble(4) == 0) { //领先 lx 解析
                        lxValueArr[i] = yesPrice;
                    } else {
                        lxValueArr[i] = (float) jsonArray.optDouble(4);
                    }
                    riseTendArr[i] = (float) jsonArray.optDouble(5); //量比解析
                    flag[i] = (int) jsonArray.optInt(6); //内外盘解析

                    // A flag of 0 becomes -1 and any other flag is kept, giving the rise histogram
                    // a signed value; for example flag 0 with value 1.5 becomes (-1, 1.5).
                    stockDetailChartBean.getRise().add(new Histogram.HistogramBean((int) jsonArray.optInt(6) == 0 ? -1 : (int) jsonArray.optInt(6),
                            (float) jsonArray.optDouble(5))); //外盘解析

                    // The volume bar uses the price change from beginAvg, so a price of 10.5 after
                    // 10.2 gives a bar value of 0.3 with the volume from index 3.
                    stockDetailChartBean.getTurnovers().add(new Histogram.
                            HistogramBean((float) jsonArray.optDouble(1) - beginAvg, (float) jsonArray.optDouble(3))); //成交量
                }
                // Runs for every row including null ones and stores the avgYesPrice argument as
                // passed, which may be 0.
                stockDetailChartBean.setYesterday(avgYesPrice); //昨收
            }
            stockDetailChartBean.setAverages(averageArr);
            stockDetailChartBean.setPrices(priceArr);
            stockDetailChartBean.setLxValues(lxValueArr);
            stockDetailChartBean.setRiseTend(riseTendArr);
            stockDetailChartBean.setFlag(flag);
        }
        return stockDetailChartBean;
    }


    /**
     * 比较数据解析
     *
     * @param serviceType  比较类型
     * @param dayItems     天数
     * @param tunShareBean 分时数据
     * @param jsonArray    比较指数数据
     */
    private void indexFigureDataParsing(int serviceType, String dayItems, TimeSharingBean tunShareBean,
                                        JSONArray jsonArray) {
        // Rescales an index series onto the stock's price axis: each index value is divided by the
        // index's own base price and multiplied by the stock's previous close taken from the bean.
        try {
            double avgYesPrice = tunShareBean.getYesterday(); //昨收解析
            double max = 0; //最大值
            double min = 0; //最小值
            if (jsonArray.length() > 0) {
                float[] priceArr = new float[jsonArray.length()]; //成交价

                // beginContrastPrice is the first non-zero value at index 1, used as a fallback
                // base when the first row's value is zero.
                double beginContrastPrice = 0;
                for (int i = 0; i < jsonArray.length(); i++) {
                    if (jsonArray.optJSONArray(i).optDouble(1) != 0) {
                        beginContrastPrice = jsonArray.optJSONArray(i).optDouble(1);
                        break;
                    }
                }
                // The index's base price is the first row's value at index 1, or
                // beginContrastPrice when that value is zero.
                double yesContrastPrice = 0;
                if (jsonArray.optJSONArray(0).optDouble(1) == 0) { //数据解析
                    yesContrastPrice = beginContrastPrice;
                } else {
                    yesContrastPrice = jsonArray.optJSONArray(0).optDouble(1);
                }
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONArray row = jsonArray.optJSONArray(i);
                    if (row == null) { //数据错误
                        continue;
                    }
                    // Index 3 holds the index value plotted for this row.
                    double contrastPrice = row.optDouble(3);
                    if (i == 0) {
                        if (contrastPrice == 0) { //错误数据处理
                            min = max = beginContrastPrice;
                        } else {
                            max = min = (float) row.optDouble(3);
                        }
                    } else {
                        //最大值解析
                        if (jsonArray.optJSONArray(i).optDouble(3) > max) {
                            max = (float) jsonArray.optJSONArray(i).optDouble(3);
                        }
                        //最小值解析
                        if (jsonArray.optJSONArray(i).optDouble(3) < min
                                && jsonArray.optJSONArray(i).optDouble(3) > 0) {
                            min = (float) jsonArray.optJSONArray(i).optDouble(3);
                        }
                    }

                    //相对于昨收的曲线
                    double temp = contrastPrice / yesContrastPrice;
                    if (contrastPrice == 0) {
                        temp = beginContrastPrice / yesContrastPrice;
                    }
                    priceArr[i] = (float) (temp * avgYesPrice);
                }
                // For five-day curves, size is how many more points the index series has than the
                // stock's price array, for example 250 against 242 gives 8;
                // NumberUtils.ArrayIntercept is only called with that offset and the full length
                // when size is positive.
                if ("5".equals(dayItems)) { //五日曲线数据处理
                    int size = priceArr.length - tunShareBean.getPrices().length;
                    if (size > 0) {
                        priceArr = NumberUtils.ArrayIntercept(priceArr, size, priceArr.length);
                    }

                    // Service types 14, 15 and 16 each store their own base price and curve on the
                    // bean; other types store nothing.
                    switch (serviceType) {
                        case 14:  // 上证指数
                            tunShareBean.setContrast1YesPrice(yesContrastPrice);
                            tunShareBean.setSHRelativePrice(priceArr);
                            break;
                        case 15: // 深证指数
                            tunShareBean.setContrast2YesPrice(yesContrastPrice);
                            tunShareBean.setSZRelativePrice(priceArr);
                            break;
                        case 16: // 创业板指数
                            tunShareBean.setContrast3YesPrice(yesContrastPrice);
                            tunShareBean.setCYRelativePrice(priceArr);
                            break;
                    }
                } else {
                    // One-day curves are stored at their full length without trimming.
                    switch (serviceType) {
                        case 14:  // 上证指数
                            tunShareBean.setContrast1YesPrice(yesContrastPrice);
                            tunShareBean.setSHRelativePrice(priceArr);
                            break;
                        case 15: // 深证指数
                            tunShareBean.setContrast2YesPrice(yesContrastPrice);
                            tunShareBean.setSZRelativePrice(priceArr);
                            break;
                        case 16: // 创业板指数
                            tunShareBean.setContrast3YesPrice(yesContrastPrice);
                            tunShareBean.setCYRelativePrice(priceArr);
                            break;
                    }

                }
            }
        } catch (Exception e) {
            // Errors are only printed; the curve cleared by getIndexTimeShareData then stays null
            // on the bean.
            e.printStackTrace();
        }
    }

    @Override
    public StockDetailChartBean figureKLineDataParsing(JSONArray jsonArray, String type) {
        float maxHeightPrice = 0.0f;
        float minHeightPrice = 0.0f;
        float maxTurnover = 0.0f;

        // A reload request starts a new KLineBean; otherwise the existing bean is kept, so each
        // new batch is added to the data already held.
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

        //ROR 类型的成交量、金额字段位置不同
        boolean isRORK = ("ROR".equals(type));
        // For "ROR" replies volume and amount sit at 6 and 7; for other types at 7 and 8.
        int turnoverIndex = isRORK ? 6 : 7;
        int amountIndex = isRORK ? 7 : 8;

        // rowIndex only advances after a row parses fully, so a row that throws is skipped without
        // leaving a gap in the lists.
        int rowIndex = 0;
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                // getJSONArray, getDouble and getString throw on missing or non-numeric fields,
                // which skips just that row through the catch below.
                JSONArray row = jsonArray.getJSONArray(i);
                CandleLine.CandleLineBean candleLineBean = new CandleLine.CandleLineBean();
                candleLineBean.setIndex(i);
                candleLineBean.setOpenPrice((float) row.getDouble(1));//开盘价
                candleLineBean.setHeightPrice((float) row.getDouble(2));//最高价
                candleLineBean.setClosePrice((float) row.getDouble(3));//收盘价
                candleLineBean.setLowPrice((float) row.getDouble(4));//最低价
                candleLineBean.setLastClose((float) row.getDouble(5));//昨收
                candleLineBean.setTurnover((float) row.getDouble(turnoverIndex));//成交量
                candleLineBean.setAmount((float) row.getDouble(amountIndex));//金额
                // Change and change rate against the previous close: a close of 10.5 on a previous
                // close of 10.0 gives 0.5 and 0.05. A previous close of 0 gives an infinite or NaN
                // rate, as float division does not throw.
                candleLineBean.setZd(candleLineBean.getClosePrice() - candleLineBean.getLastClose());//涨跌
                candleLineBean.setZdf(candleLineBean.getZd() / candleLineBean.getLastClose());//涨跌幅
                if (i == 0) {
                    maxHeightPrice = candleLineBean.getHeightPrice(); //最高价
                    minHeightPrice = candleLineBean.getLowPrice(); //最低价
                    maxTurnover = (float) row.optDouble(turnoverIndex); //最大成交量
                } else {
                    if (candleLineBean.getHeightPrice() > maxHeightPrice) {
                        maxHeightPrice = candleLineBean.getHeightPrice(); //最高价解析
                    }
                    if (candleLineBean.getLowPrice() > 0
                            && candleLineBean.getLowPrice() < minHeightPrice) {
                        minHeightPrice = candleLineBean.getLowPrice(); //最低价解析
                    }
                    if (!(maxTurnover > candleLineBean.getTurnover())) {
                        maxTurnover = candleLineBean.getTurnover(); //最大成交量解析
                    }
                }
                // Insertion starts at position 0, so this batch goes ahead of any entries already
                // in a reused bean while keeping its own order.
                kLineBean.getDates().add(rowIndex, row.getString(0));
                candleLineBean.setCandleTimeStype2(row.getString(0));
                kLineBean.getCandleLineDataList().add(rowIndex, candleLineBean);
                //成交量
                if (candleLineBean.getClosePrice() == candleLineBean.getOpenPrice()) { //相同的处理
                    kLineBean.getTurnovers().add(rowIndex, new Histogram.HistogramBean(candleLineBean.getZdf() >= 0 ? 1 :
                            -1, candleLineBean.getTurnover()));
                } else { //不同的处理
                    kLineBean.getTurnovers().add(rowIndex, new Histogram.HistogramBean(candleLineBean.getClosePrice() -
                            candleLineBean.getOpenPrice(), candleLineBean.getTurnover()));
                }
                rowIndex++;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The inherited getChartDataMA receives the whole bean, including entries kept from
        // earlier batches.
        getChartDataMA(kLineBean); //处理均线数据
        return kLineBean;
    }

    @Override
    protected StockDetailChartBean figureMinKLineDataParsing(JSONArray jsonArray, String type) {
        float maxHeightPrice = 0.0f;
        float minHeightPrice = 0.0f;
        float maxTurnover = 0.0f;

        // Same bean reuse rule as figureKLineDataParsing: a new bean only on reload or when none
        // exists yet.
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
        // One try block wraps the whole loop, so the first bad row ends parsing and only the rows
        // before it are kept.
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONArray row = jsonArray.getJSONArray(i);
                CandleLine.CandleLineBean candleLineBean = new CandleLine.CandleLineBean();
                candleLineBean.setIndex(i);
                candleLineBean.setCandleTime(DateUtils.getTimeByMinute((int) row.getDouble(1)));
                candleLineBean.setOpenPrice((float) row.getDouble(2));//开盘价
                candleLineBean.setClosePrice((float) row.getDouble(3));//收盘价
                candleLineBean.setHeightPrice((float) row.getDouble(4));//最高价
                candleLineBean.setLowPrice((float) row.getDouble(5));//最低价
                candleLineBean.setLastClose((float) row.getDouble(6));//昨收
                candleLineBean.setTurnover((float) row.getDouble(7));//成交量
                candleLineBean.setAmount((float) row.getDouble(8));//金额
                // Change and change rate are derived the same way as for day candles, with the
                // same result for a zero previous close.
                candleLineBean.setZd(candleLineBean.getClosePrice() - candleLineBean.getLastClose());//涨跌
                candleLineBean.setZdf(candleLineBean.getZd() / candleLineBean.getLastClose());//涨跌幅
                if (i == 0) {
                    maxHeightPrice = candleLineBean.getHeightPrice(); //最高价
                    minHeightPrice = candleLineBean.getLowPrice(); //最低价
                    maxTurnover = (float) candleLineBean.getTurnover(); //最大成交量
                } else {
                    if (candleLineBean.getHeightPrice() > maxHeightPrice) {
                        maxHeightPrice = candleLineBean.getHeightPrice(); //最高价解析
                    }
                    if (candleLineBean.getLowPrice() > 0
                            && candleLineBean.getLowPrice() < minHeightPrice) {
                        minHeightPrice = candleLineBean.getLowPrice(); //最低价解析
                    }
                    if (!(maxTurnover > candleLineBean.getTurnover())) {
                        maxTurnover = (float) candleLineBean.getTurnover(); //最大成交量解析
                    }
                }
                // Rows are inserted at their loop position, placing the batch ahead of any entries
                // already held in a reused bean.
                kLineBean.getDates().add(i, row.getString(0));
                kLineBean.getCandleLineDataList().add(i, candleLineBean);
                //成交量
                if (candleLineBean.getClosePrice() == candleLineBean.getOpenPrice()) { //相同的处理
                    kLineBean.getTurnovers().add(i, new Histogram.HistogramBean(candleLineBean.getZdf() >= 0 ? 1 :
                            -1, candleLineBean.getTurnover()));
                } else { //不同的处理
                    kLineBean.getTurnovers().add(i, new Histogram.HistogramBean(candleLineBean.getClosePrice() -
                            candleLineBean.getOpenPrice(), candleLineBean.getTurnover()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        getChartDataMA(kLineBean); //处理均线数据
        return kLineBean;
    }

    @Override
    public boolean isForceRefresh() {
        // Returns true unconditionally, whatever the time or parameters.
        return true;
    }
}
