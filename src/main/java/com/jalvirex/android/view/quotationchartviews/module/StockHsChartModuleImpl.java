/*
 * Requests stock and index chart data through RequestObservableHelper and turns the JSON array
 * replies into StockDetailChartBean objects for one-day, five-day, historical, index-comparison,
 * daily-style K-line and minute K-line charts. reqChartData and both getChartData overloads pick a
 * request builder by serviceType. Each builder fills a Parameter, keeps the first reply and hands
 * the parsed JSONArray to one of the figure...Parsing methods. The moduleParameter field is
 * written by reqChartData and getChartData(ModuleParameter), then read by getChartData(int),
 * getRefreshFlowAble and the K-line parsers, so one of those two must run first or the int
 * overload returns an empty Flowable. The kLineBean field is kept across K-line replies and is
 * rebuilt only when it is null or the parameter asks for a reload.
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

import java.util.List;

import org.json.JSONArray;

public class StockHsChartModuleImpl extends BaseStockChartModuleImpl<StockDetailChartBean> {

    /**
     * Market prefix plus code strings that isIndexLXX compares with the joined market and code. A
     * match on a one-day request switches the time-share request to 13 fields and to the parser
     * that also fills the lxx, rise and flag arrays.
     */
    private static final String[] INDEX_CODES = {"SH000001", "SH000002", "SH000003", "SZ399001", "SZ399002", "SZ399003", "SZ399005", "SZ399006"};

    /**
     * Callback variant of the one-day time-share load. It stores the parameter for later refreshes
     * and handles only serviceType 0, so for any other type callBack is never invoked.
     */
    @Override
    public void reqChartData(BaseModule.ModuleParameter moduleParameter, final ICallBack callBack) {
        // Stored before the null check, so passing null also clears the parameter saved for
        // refreshes.
        this.moduleParameter = moduleParameter;
        if (this.moduleParameter != null) {
            int fqType = ((BaseStockParameter) this.moduleParameter).getFqType();
            final int serviceType = ((BaseStockParameter) this.moduleParameter).getServiceType();

            switch (serviceType) {
                case 0:
                    reqTimeShareData(callBack, serviceType, ((BaseStockParameter) this.moduleParameter).getStockMarket(), ((BaseStockParameter) this.moduleParameter).getStockCode(), "1");
                    break;
            }
        }
    }

    /**
     * Builds the same request as getTimeShareData, with args as market, code and day count, but
     * reports through callBack instead of a Flowable. Market and code are joined without a
     * separator for stock_list, so market "SZ" and code "399006" give "SZ399006".
     */
    private void reqTimeShareData(final ICallBack callBack, final int serviceType, final String... args) {
        Parameter mParameter = new Parameter();

        final boolean isIndexLXX = isIndexLXX(args[0] + args[1]);
        // Only an index from INDEX_CODES on a one-day request asks for fields 11 to 13. Five-day
        // requests and ordinary stocks get the ten-field reply.
        if (isIndexLXX && "1".equals(args[2])) {
            mParameter.addParameter("field", "1:2:3:4:5:6:7:8:9:10:11:12:13");// 消息请求字段
        } else {
            mParameter.addParameter("field", "1:2:3:4:5:6:7:8:9:10");// 消息请求字段
        }
        mParameter.addParameter("dayitem", args[2]);// 请求天数
        mParameter.addParameter("stock_list", args[0] + args[1]);
        mParameter.addParameter("funcno", "30189");
        mParameter.addParameter("urlName", "HQ_URL_SOCKET");

        // Any parse failure is printed and swallowed, which leaves bean null, and successCallBack
        // is still called with that null, so callers must treat a null bean as no data. A null
        // callBack makes both branches return without doing anything.
        RequestObservableHelper.requestStr(false, false, null, mParameter, new ICallBack() {
            @Override
            public void successCallBack(Object object) {
                if (callBack == null) {
                    return;
                }
                StockDetailChartBean bean = null;
                try {
                    ResponseBean responseBean = (ResponseBean) object;
                    JSONArray jsonArray = new JSONArray((String) responseBean.getT());
                    // The reply is an outer array whose element 0 holds the summary: index 4 and 5
                    // are the y-axis maximum and minimum, 6 is the point count to draw and 7 holds
                    // the per-minute rows. If the outer array is empty, rootJSON is null and the
                    // resulting exception ends in the catch below.
                    JSONArray rootJSON = jsonArray.optJSONArray(0);
                    float yMaxPrice = (float) rootJSON.optDouble(4);
                    float yMinPrice = (float) rootJSON.optDouble(5);
                    int pointSize = rootJSON.optInt(6);
                    JSONArray data = rootJSON.optJSONArray(7);
                    if (jsonArray.length() > 0) {
                        // Picks the parser that matches the field count requested above, so this
                        // condition must stay the same as the one that chose the field list.
                        if (isIndexLXX && "1".equals(args[2])) {
                            bean = figureDataParsing(data, 0f);
                        } else {
                            bean = figureDataParsing(data, serviceType, yMaxPrice, yMinPrice);
                        }
                    }
                    if (bean != null) {
                        // The drawn point count comes from the summary, not from the number of
                        // rows in data.
                        bean.setDrawPointSize(pointSize);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callBack.successCallBack(bean);
            }

            @Override
            public void failCallBack(String errorCode, String errorMessage) {
                if (callBack == null) {
                    return;
                }
                callBack.failCallBack(errorCode, errorMessage);
            }
        });
    }

    /**
     * Saves the parameter for later getChartData(int) calls and maps serviceType to a request: 14
     * to 16 give an index comparison series, 0 one day and 1 five days of time-share, 2 to 4
     * daily-style K-lines, 9 to 13 and 18 minute K-lines, and 20 one historical day. Unknown types
     * and a null parameter give Flowable.empty(), which completes without emitting. Both overloads
     * are synchronized on this object, so their reads and writes of moduleParameter do not
     * interleave.
     */
    @Override
    public synchronized Flowable<StockDetailChartBean> getChartData(BaseModule.ModuleParameter moduleParameter) {
        this.moduleParameter = moduleParameter;
        if (this.moduleParameter != null) {
            int fqType = ((BaseStockParameter) this.moduleParameter).getFqType();
            int serviceType = ((BaseStockParameter) this.moduleParameter).getServiceType();

            switch (serviceType) {
                case 14:
                case 15:
                case 16:
                    // The detail bean passed in is filled in place with the chosen index's series,
                    // and the same instance is emitted.
                    return getIndexTimeShareData(serviceType, ((BaseStockParameter) this.moduleParameter).getDetailChartBean(), ((BaseStockParameter) this.moduleParameter).getDayItems());
                case 0:
                    return getTimeShareData(serviceType, ((BaseStockParameter) this.moduleParameter).getStockMarket(), ((BaseStockParameter) this.moduleParameter).getStockCode(), "1");
                case 1:
                    // The last argument is the day count sent as dayitem: "1" for case 0 and "5"
                    // for case 1.
                    return getTimeShareData(serviceType, ((BaseStockParameter) this.moduleParameter).getStockMarket(), ((BaseStockParameter) this.moduleParameter).getStockCode(), "5");
                case 2:
                case 3:
                case 4:

                    // fqType 2 or 3 goes to getRorKLineData and any other value goes to
                    // getKLineData. Both send the same fields. The argument order code, market,
                    // kType, count, lastCount, fqType text, fields must match the args indexes
                    // that the builders read.
                    if (fqType == 2 || fqType == 3) {
                        return getRorKLineData(
                                ((BaseStockParameter) this.moduleParameter).getStockCode(),
                                ((BaseStockParameter) this.moduleParameter).getStockMarket(),
                                ((BaseStockParameter) this.moduleParameter).getkType(),
                                ((BaseStockParameter) this.moduleParameter).getCount(),
                                ((BaseStockParameter) this.moduleParameter).getLastCount(),
                                ((BaseStockParameter) this.moduleParameter).getFqType() + "",
                                ((BaseStockParameter) this.moduleParameter).getFields());
                    } else {
                        return getKLineData(
                                ((BaseStockParameter) this.moduleParameter).getStockCode(),
                                ((BaseStockParameter) this.moduleParameter).getStockMarket(),
                                ((BaseStockParameter) this.moduleParameter).getkType(),
                                ((BaseStockParameter) this.moduleParameter).getCount(),
                                ((BaseStockParameter) this.moduleParameter).getLastCount(),
                                ((BaseStockParameter) this.moduleParameter).getFqType() + "",
                                ((BaseStockParameter) this.moduleParameter).getFields());
                    }
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 18:
                    // Minute K-lines do not branch on fqType but still send it as FQType.
                    return getMinKLineData(
                            ((BaseStockParameter) this.moduleParameter).getStockCode(),
                            ((BaseStockParameter) this.moduleParameter).getStockMarket(),
                            ((BaseStockParameter) this.moduleParameter).getkType(),
                            ((BaseStockParameter) this.moduleParameter).getCount(),
                            ((BaseStockParameter) this.moduleParameter).getLastCount(),
                            ((BaseStockParameter) this.moduleParameter).getFqType() + "",
                            ((BaseStockParameter) this.moduleParameter).getFields());
                case 20:
                    // Only this overload reaches historical data, because getChartData(int) has no
                    // case 20.
                    return getHistoricalTimeSharing(((BaseStockParameter) this.moduleParameter).getStockMarket(), ((BaseStockParameter) this.moduleParameter).getStockCode(), ((BaseStockParameter) this.moduleParameter).getHisDate());
            }
            return Flowable.empty();
        } else {
            return Flowable.empty();
        }
    }


    /**
     * Refresh path that reuses the parameter stored by an earlier call and takes serviceType from
     * the argument. It maps the same types as the other overload except 20, which ends in
     * Flowable.empty().
     */
    @Override
    public synchronized Flowable getChartData(int serviceType) {

        if (moduleParameter != null) {
            // fqType still comes from the stored parameter, so a refresh keeps the same choice
            // between getKLineData and getRorKLineData.
            int fqType = ((BaseStockParameter) moduleParameter).getFqType();

            switch (serviceType) {
                case 14:
                case 15:
                case 16:
                    return getIndexTimeShareData(serviceType, ((BaseStockParameter) moduleParameter).getDetailChartBean(), ((BaseStockParameter) moduleParameter).getDayItems());
                case 0:
                    return getTimeShareData(serviceType, ((BaseStockParameter) moduleParameter).getStockMarket(), ((BaseStockParameter) moduleParameter).getStockCode(), "1");
                case 1:
                    return getTimeShareData(serviceType, ((BaseStockParameter) moduleParameter).getStockMarket(), ((BaseStockParameter) moduleParameter).getStockCode(), "5");
                case 2:
                case 3:
                case 4:

                    if (fqType == 2 || fqType == 3) {
                        return getRorKLineData(
                                ((BaseStockParameter) moduleParameter).getStockCode(),
                                ((BaseStockParameter) moduleParameter).getStockMarket(),
                                ((BaseStockParameter) moduleParameter).getkType(),
                                ((BaseStockParameter) moduleParameter).getCount(),
                                ((BaseStockParameter) moduleParameter).getLastCount(),
                                ((BaseStockParameter) moduleParameter).getFqType() + "",
                                ((BaseStockParameter) moduleParameter).getFields());
                    } else {
                        return getKLineData(
                                ((BaseStockParameter) moduleParameter).getStockCode(),
                                ((BaseStockParameter) moduleParameter).getStockMarket(),
                                ((BaseStockParameter) moduleParameter).getkType(),
                                ((BaseStockParameter) moduleParameter).getCount(),
                                ((BaseStockParameter) moduleParameter).getLastCount(),
                                ((BaseStockParameter) moduleParameter).getFqType() + "",
                                ((BaseStockParameter) moduleParameter).getFields());
                    }
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 18:
                    return getMinKLineData(
                            ((BaseStockParameter) moduleParameter).getStockCode(),
                            ((BaseStockParameter) moduleParameter).getStockMarket(),
                            ((BaseStockParameter) moduleParameter).getkType(),
                            ((BaseStockParameter) moduleParameter).getCount(),
                            ((BaseStockParameter) moduleParameter).getLastCount(),
                            ((BaseStockParameter) moduleParameter).getFqType() + "",
                            ((BaseStockParameter) moduleParameter).getFields());
            }
            return Flowable.empty();
        } else {
            return Flowable.empty();
        }
    }


    /**
     * 获取历史分时
     *
     * @param market    市场
     * @param stockCode 股票代码
     * @param date      日期
     */
    @Override
    protected Flowable<StockDetailChartBean> getHistoricalTimeSharing(String market, String stockCode, String date) {
        // Requests the rows of one past day. The reply is parsed by the single-argument
        // figureDataParsing, whose rows use column 1 for price and column 5 for the minute.
        Parameter mParameter = new Parameter();
        mParameter.addParameter("date", date);// 日期
        mParameter.addParameter("market", market);
        mParameter.addParameter("stock_code", stockCode);// 股票代码
        mParameter.addParameter("funcno", "30109");
        mParameter.addParameter("urlName", "HQ_URL_SOCKET");
        // firstElement keeps only the first reply and then completes. Parsing then runs on the
        // computation scheduler from SchedulerProvider.
        return RequestObservableHelper.requestStr(false, false, null, mParameter)
                .firstElement()
                .toFlowable()
                .observeOn(SchedulerProvider.getInstance().computation())
                .map((object) -> {
                    try {
                        ResponseBean responseBean = (ResponseBean) object;
                        JSONArray jsonArray = new JSONArray((String) responseBean.getT());
                        return figureDataParsing(jsonArray);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Rethrowing sends parse failures to the subscriber as onError instead of
                        // as an empty bean.
                        throw e;
                    }
                });
    }


    /**
     * Loads one of three fixed index series (14, 15, 16) and writes it into the caller's
     * TimeSharingBean as a price-scaled comparison line. The slot for that index is cleared before
     * the request, so an empty or unparsable reply leaves it null instead of keeping the previous
     * series.
     */
    private Flowable<StockDetailChartBean> getIndexTimeShareData(final int marketZS, StockDetailChartBean indexBean, String dayItems) {

        if (indexBean == null) {
            // With no bean there is no stock previous close to scale against, so no request is
            // made and a new empty TimeSharingBean is emitted.
            return Flowable.just(new TimeSharingBean());
        }
        // A bean that is not a TimeSharingBean throws ClassCastException here, before any Flowable
        // is returned.
        TimeSharingBean timeSharingBean = (TimeSharingBean) indexBean;
        String stockId = "";
        String marketAlias = "";
        switch (marketZS) {
            case 14:
                stockId = "000001";
                marketAlias = "SH";
                timeSharingBean.setSHRelativePrice(null);
                break;
            case 15:
                stockId = "399001";
                marketAlias = "SZ";
                timeSharingBean.setSZRelativePrice(null);
                break;
            case 16:
                stockId = "399006";
                marketAlias = "SZ";
                timeSharingBean.setCYRelativePrice(null);
                break;
        }

        Parameter mParameter = new Parameter();
        // The day count is sent under the key dayitems, while the time-share request uses dayitem.
        mParameter.addParameter("dayitems", dayItems);// 请求天数
        mParameter.addParameter("stock_code", stockId);
        mParameter.addParameter("market", marketAlias);
        mParameter.addParameter("funcno", "30069");
        mParameter.addParameter("urlName", "HQ_URL_SOCKET");

        // Both catches swallow errors, so the subscriber always receives timeSharingBean itself,
        // changed or not. No observeOn is applied, so the map runs on whatever thread the request
        // helper emits on.
        return RequestObservableHelper.requestStr(false, false, null, mParameter)
                .firstElement()
                .map((object) -> {
                    ResponseBean responseBean = (ResponseBean) object;
                    try {
                        JSONArray jsonArray = new JSONArray((String) responseBean.getT());
                        // An empty reply leaves the slot null, as it was cleared above.
                        if (jsonArray.length() > 0) {
                            try {
                                indexFigureDataParsing(marketZS, dayItems, timeSharingBean, jsonArray);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return timeSharingBean;
                })
                .toFlowable();
    }

    /**
     * Flowable form of reqTimeShareData, with the same fields, reply layout and parser choice.
     * Here parse failures are rethrown and reach the subscriber as onError.
     */
    @Override
    public Flowable<StockDetailChartBean> getTimeShareData(final int serviceType, final String... args) {
        Parameter mParameter = new Parameter();

        final boolean isIndexLXX = isIndexLXX(args[0] + args[1]);
        if (isIndexLXX && "1".equals(args[2])) {
            mParameter.addParameter("field", "1:2:3:4:5:6:7:8:9:10:11:12:13");// 消息请求字段
        } else {
            mParameter.addParameter("field", "1:2:3:4:5:6:7:8:9:10");// 消息请求字段
        }
        mParameter.addParameter("dayitem", args[2]);// 请求天数
        mParameter.addParameter("stock_list", args[0] + args[1]);
        mParameter.addParameter("funcno", "30189");
        mParameter.addParameter("urlName", "HQ_URL_SOCKET");


        // observeOn comes before firstElement here, so the first reply is taken and mapped on the
        // computation scheduler.
        return RequestObservableHelper.requestStr(false, false, null, mParameter)
                .observeOn(SchedulerProvider.getInstance().computation())
                .firstElement()
                .toFlowable()
                .map((object) -> {
                    try {
                        ResponseBean responseBean = (ResponseBean) object;
                        JSONArray jsonArray = new JSONArray((String) responseBean.getT());
                        JSONArray rootJSON = jsonArray.optJSONArray(0);
                        float yMaxPrice = (float) rootJSON.optDouble(4);
                        float yMinPrice = (float) rootJSON.optDouble(5);
                        int pointSize = rootJSON.optInt(6);
                        JSONArray data = rootJSON.optJSONArray(7);
                        StockDetailChartBean bean = null;
                        if (jsonArray.length() > 0) {
                            if (isIndexLXX && "1".equals(args[2])) {
                                // The 0f is only a starting value, because that parser overwrites
                                // yesterday from column 6 of each row.
                                bean = figureDataParsing(data, 0f);
                            } else {
                                bean = figureDataParsing(data, serviceType, yMaxPrice, yMinPrice);
                            }
                        }
                        if (bean != null) {
                            bean.setDrawPointSize(pointSize);
                        }
                        return bean;
                    } catch (Exception e) {
                        e.printStackTrace();
                        throw e;
                    }
                });
    }

    /**
     * Daily-style K-line request. args are [0] code, [1] market, [2] kType sent as type, [3]
     * count, [4] lastCount sent as date, [5] fq type and [6] field list, and stock_list is market
     * followed by code. A malformed reply string makes the JSONArray constructor throw, which
     * reaches the subscriber as onError. Errors inside rows are caught within
     * figureKLineDataParsing.
     */
    @Override
    public Flowable<StockDetailChartBean> getKLineData(String... args) {
        Parameter mParameter = new Parameter();
        mParameter.addParameter("type", args[2]);// 周期
        mParameter.addParameter("FQType", args[5]); // 复权类型
        mParameter.addParameter("count", args[3]); // 显示条数
        mParameter.addParameter("date", args[4]);
        mParameter.addParameter("field", args[6]); // 消息请求字段
        mParameter.addParameter("stock_list", args[1] + args[0]); // market + stock_code
        mParameter.addParameter("funcno", "20147");
        mParameter.addParameter("urlName", "HQ_URL_SOCKET");

        return RequestObservableHelper.requestStr(false, false, null, mParameter)
                .firstElement()
                .toFlowable()
                .observeOn(SchedulerProvider.getInstance().computation())
                .map((object) -> {
                    ResponseBean responseBean = (ResponseBean) object;
                    JSONArray jsonArray = new JSONArray((String) responseBean.getT());
                    return figureKLineDataParsing(jsonArray, "K");
                });

    }


    /**
     * Minute K-line request with the same args layout as getKLineData, except that args[4] is sent
     * as Lastcount. Its rows are read from a different position in the reply.
     */
    @Override
    public Flowable<StockDetailChartBean> getMinKLineData(String... args) {
        Parameter mParameter = new Parameter();

        mParameter.addParameter("stock_list", args[1] + args[0]);   //market + stock_code
        mParameter.addParameter("type", args[2]);
        mParameter.addParameter("count", args[3]);
        mParameter.addParameter("Lastcount", args[4]);
        mParameter.addParameter("FQType", args[5]);// 复权类型
        mParameter.addParameter("field", args[6]); // 消息请求字段
        mParameter.addParameter("funcno", "20026");
        mParameter.addParameter("urlName", "HQ_URL_SOCKET");

        return RequestObservableHelper.requestStr(false, false, null, mParameter)
                .firstElement()
                .toFlowable()
                .observeOn(SchedulerProvider.getInstance().computation())
                .map((object) -> {
                    ResponseBean responseBean = (ResponseBean) object;
                    JSONArray jsonArray = new JSONArray((String) responseBean.getT());
                    return figureMinKLineDataParsing(jsonArray, "");
                });


    }

    /**
     * Sends the same parameters as getKLineData. Callers choose it for fqType 2 or 3, and it
     * passes "ror" as the parse type.
     */
    @Override
    public Flowable<StockDetailChartBean> getRorKLineData(String... args) {
        Parameter mParameter = new Parameter();
        mParameter.addParameter("type", args[2]); // 周期
        mParameter.addParameter("FQType", args[5]); // 复权类型
        mParameter.addParameter("count", args[3]); // 显示条数
        mParameter.addParameter("date", args[4]);
        mParameter.addParameter("field", args[6]); // 消息请求字段
        mParameter.addParameter("stock_list", args[1] + args[0]); // market + stock_code
        mParameter.addParameter("funcno", "20147");
        mParameter.addParameter("urlName", "HQ_URL_SOCKET");

        return RequestObservableHelper.requestStr(false, false, null, mParameter)
                .firstElement()
                .toFlowable()
                .observeOn(SchedulerProvider.getInstance().computation())
                .map((object) -> {
                    ResponseBean responseBean = (ResponseBean) object;
                    JSONArray jsonArray = new JSONArray((String) responseBean.getT());
                    return figureKLineDataParsing(jsonArray, "ror");
                });


    }


    /**
     * Parser for historical rows: column 1 is price, 2 the turnover bar value, 3 average, 4
     * amount, 5 minute of day and 6 previous close. Zero prices and averages are replaced by the
     * previous close, so with a previous close of 10.0 a row price of 0 stores 10.0.
     */
    public StockDetailChartBean figureDataParsing(JSONArray jsonArray) {
        TimeSharingBean baseBean = new TimeSharingBean();
        if (jsonArray.length() > 0) {
            float[] prices = new float[jsonArray.length()];
            float[] averages = new float[jsonArray.length()];
            float[] amount = new float[jsonArray.length()];
            float yesterday = 0;
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONArray child = jsonArray.optJSONArray(i);
                // A null row is skipped. Its array slots stay 0 and it adds no date and no
                // turnover bar, so those lists can end up shorter than the arrays.
                if (child == null) {
                    continue;
                }
                // yesterday comes from the first row whose column 6 is nonzero and then stays
                // fixed for all later rows.
                if (yesterday == 0) {
                    yesterday = (float) child.optDouble(6);
                }

                float price = (float) child.optDouble(1);
                // The bar's first value is the change from the previous row's price, or from
                // yesterday on the first row or after a zero price. A previous 10.2 and a current
                // 10.5 give about 0.3. A raw price of 0 gives the negative of preprice, because
                // the bar uses the raw price and not the substituted one.
                float preprice = yesterday;
                if (i == 0) {
                    preprice = yesterday;
                } else {
                    preprice = (float) jsonArray.optJSONArray(i - 1).optDouble(1);
                    if (preprice == 0) {
                        preprice = yesterday;
                    }
                }

                // Column 5 is a minute count that DateUtils.getTimeByMinute converts into the
                // stored date entry.
                baseBean.addDate(DateUtils.getTimeByMinute(child.optInt(5)));
                if (price == 0f) {
                    prices[i] = yesterday;
                } else {
                    prices[i] = price;
                }
                float avgfloat = (float) child.optDouble(3);
                if (avgfloat == 0f) {
                    averages[i] = yesterday;
                } else {
                    averages[i] = avgfloat;
                }
                amount[i] = (float) child.optDouble(4);
                baseBean.getTurnovers().add(new Histogram.HistogramBean(price - preprice, (float) child.optDouble(2)));
                baseBean.setYesterday(yesterday);
            }
            baseBean.setAverages(averages);
            baseBean.setPrices(prices);
            baseBean.setAmount(amount);
        }
        return baseBean;
    }

    /**
     * Parser for live time-share rows: column 0 is day, 1 minute, 4 price, 6 previous close, 7
     * turnover bar value, 8 amount and 9 average. The y-axis range from the reply summary is
     * stored as given and is not recomputed from the rows.
     */
    @Override
    public StockDetailChartBean figureDataParsing(JSONArray jsonArray, int sType,
                                                  float yMaxPrice, float yMinPrice) {
        TimeSharingBean baseBean = new TimeSharingBean();
        baseBean.setYMaxPrice(yMaxPrice);
        baseBean.setYMinPrice(yMinPrice);
        if (jsonArray.length() > 0) {
            float[] prices = new float[jsonArray.length()];
            float[] averages = new float[jsonArray.length()];
            float[] amount = new float[jsonArray.length()];
            float yesterday = 0;
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONArray child = jsonArray.optJSONArray(i);
                if (child == null) {
                    continue;
                }
                if (yesterday == 0) {
                    yesterday = (float) child.optDouble(6);
                }

                float price = (float) child.optDouble(4);
                float preprice = yesterday;
                if (i == 0) {
                    preprice = yesterday;
                } else {
                    // Same bar rule as the historical parser, with column 4 as the price on both
                    // rows.
                    preprice = (float) jsonArray.optJSONArray(i - 1).optDouble(4);
                    if (preprice == 0) {
                        preprice = yesterday;
                    }
                }

                // sType 0 records only minutes. Other types also record each row's day string in
                // getDays, so multi-day rows carry their day.
                if (sType == 0) {
                    baseBean.addDate(DateUtils.getTimeByMinute(child.optInt(1)));
                } else {
                    baseBean.getDays().add(child.optString(0));
                    baseBean.addDate(DateUtils.getTimeByMinute(child.optInt(1)));
                }
                if (price == 0f) {
                    prices[i] = yesterday;
                } else {
                    prices[i] = price;
                }
                float avgfloat = (float) child.optDouble(9);
                if (avgfloat == 0f) {
                    averages[i] = yesterday;
                } else {
                    averages[i] = avgfloat;
                }
                amount[i] = (float) child.optDouble(8);
                baseBean.getTurnovers().add(new Histogram.HistogramBean(price - preprice, (float) child.optDouble(7)));
                baseBean.setYesterday(yesterday);
            }
            baseBean.setAverages(averages);
            baseBean.setPrices(prices);
            baseBean.setAmount(amount);
        }
        return baseBean;
    }

    /**
     * Parser for a 13-field one-day reply for an INDEX_CODES entry. Besides price, average and
     * amount, it fills lxx values from column 10, rise tend from 11 and flag from 12, and marks
     * the bean with setDrawIndexLxx(true).
     */
    @Override
    public StockDetailChartBean figureDataParsing(JSONArray jsonArray, float yesterday) {
        TimeSharingBean baseBean = new TimeSharingBean();
        baseBean.setDrawIndexLxx(true);
        if (jsonArray.length() > 0) {
            float[] prices = new float[jsonArray.length()];
            float[] averages = new float[jsonArray.length()];
            float[] lxxVal = new float[jsonArray.length()];
            float[] riseTend = new float[jsonArray.length()];
            int[] flag = new int[jsonArray.length()];
            float[] totalAmount = new float[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONArray child = jsonArray.optJSONArray(i);
                if (child == null) {
                    continue;
                }
                // Unlike the other two parsers, yesterday is reread from column 6 on every row, so
                // the bean ends with the last row's value.
                yesterday = (float) child.optDouble(6);

                float preprice = yesterday;
                if (i == 0) {
                    preprice = yesterday;
                } else {
                    preprice = (float) jsonArray.optJSONArray(i - 1).optDouble(4);
                    if (preprice == 0) {
                        preprice = yesterday;
                    }
                }

                baseBean.addDate(DateUtils.getTimeByMinute(child.optInt(1)));

                float price = (float) child.optDouble(4);
                if (price == 0f) {
                    prices[i] = yesterday;
                } else {
                    prices[i] = price;
                }

                float avgfloat = (float) child.optDouble(9);
                if (avgfloat == 0f) {
                    averages[i] = yesterday;
                } else {
                    averages[i] = avgfloat;
                }

                float lxx = (float) child.optDouble(10);
                // A zero lxx value falls back to the row's previous close, as prices and averages
                // do.
                if (lxx == 0f) {
                    lxxVal[i] = yesterday;
                } else {
                    lxxVal[i] = lxx;
                }
                riseTend[i] = (float) child.optDouble(11);
                flag[i] = child.optInt(12);
                // Flag 0 is drawn as -1 and any other flag is used as it is. Flag 0 with rise tend
                // 5.0 gives a bar of (-1, 5.0), and flag 1 gives (1, 5.0).
                baseBean.getRise().add(new Histogram.HistogramBean(flag[i] == 0 ? -1 : flag[i], riseTend[i]));

                baseBean.getTurnovers().add(new Histogram.HistogramBean(price - preprice, (float) child.optDouble(7)));

                totalAmount[i] = (float) child.optDouble(8);

                baseBean.setYesterday(yesterday);
            }

            baseBean.setAmount(totalAmount);
            baseBean.setAverages(averages);
            baseBean.setPrices(prices);
            baseBean.setLxValues(lxxVal);
            baseBean.setRiseTend(riseTend);
            baseBean.setFlag(flag);
        }
        return baseBean;
    }

    /**
     * Rescales one index's minute prices onto the stock's previous-close scale. Each point is
     * index price / index base close * stock previous close, so base 3000, index 3030 and stock
     * previous close 10 give 10.1. Column 1 supplies the base close and column 3 the price. Any
     * error is printed and the bean keeps whatever was already written.
     */
    private void indexFigureDataParsing(int marketZS, String dayItems, TimeSharingBean timeSharingBean, JSONArray jsonArray) {
        try {
            // yesterday is the stock's own previous close already held in the bean. If it is 0,
            // every point comes out 0.
            double yesterday = timeSharingBean.getYesterday();
            if (jsonArray.length() > 0) {
                float[] prices = new float[jsonArray.length()];
                double timeShareYestClose = 0;

                // Finds the first row with a nonzero column 1. That value is the fallback base and
                // also stands in for zero-price points.
                for (int i = 0; i < jsonArray.length(); i++) {
                    if (jsonArray.optJSONArray(i).optDouble(1) != 0) {
                        timeShareYestClose = jsonArray.optJSONArray(i).optDouble(1);
                        break;
                    }
                }

                //分时首张收盘价，数据部分为0时，用timeShareYestClose作为结算昨收
                double yestclose = jsonArray.optJSONArray(0).optDouble(1) == 0 ? timeShareYestClose : jsonArray.optJSONArray(0).optDouble(1);

                // These track the highest and the lowest positive column 3 values. The first row
                // seeds both, and uses the fallback base when its price is 0.
                double yMaxPrice = 0;
                double yMinPrice = timeShareYestClose;
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONArray child = jsonArray.optJSONArray(i);
                    if (child == null) {
                        continue;
                    }
                    if (i == 0) {
                        if (child.optDouble(3) == 0) {
                            yMaxPrice = timeShareYestClose;
                            yMinPrice = timeShareYestClose;
                        } else {
                            yMaxPrice = (float) child.optDouble(3);
                            yMinPrice = (float) child.optDouble(3);
                        }
                    } else {
                        if (jsonArray.optJSONArray(i).optDouble(3) > yMaxPrice) {
                            yMaxPrice = (float) jsonArray.optJSONArray(i).optDouble(3);
                        }
                        if (jsonArray.optJSONArray(i).optDouble(3) < yMinPrice && jsonArray.optJSONArray(i).optDouble(3) > 0) {
                            yMinPrice = (float) jsonArray.optJSONArray(i).optDouble(3);
                        }
                    }


                    double price = child.optDouble(3);
                    // A zero price is replaced by the fallback base, giving timeShareYestClose /
                    // yestclose times the stock close. That is the stock close itself when row 0
                    // already had a nonzero base.
                    if (price == 0) {
                        prices[i] = (float) ((timeShareYestClose / yestclose) * yesterday);
                    } else {
                        prices[i] = (float) ((price / yestclose) * yesterday);
                    }
                }
                // For the five-day series, when the index has more points than the stock's prices
                // array, the excess count and the full length go to NumberUtils.ArrayIntercept.
                // For example, 1205 index points against 1200 stock prices give length 5 and the
                // call (prices, 5, 1205). A shorter or equal series is stored unchanged.
                if ("5".equals(dayItems)) {
                    float pricesParam[] = prices;
                    int length = pricesParam.length - timeSharingBean.getPrices().length;
                    if (length > 0) {
                        pricesParam = NumberUtils.ArrayIntercept(pricesParam, length, pricesParam.length);
                    }
                    // 14, 15 and 16 write to contrast slots 1, 2 and 3 and to the SH, SZ and CY
                    // price arrays respectively, each together with the base close used for
                    // scaling.
                    switch (marketZS) {
                        case 14:
                            timeSharingBean.setContrast1YesPrice(yestclose);
                            timeSharingBean.setSHRelativePrice(pricesParam);
                            break;
                        case 15:
                            timeSharingBean.setContrast2YesPrice(yestclose);
                            timeSharingBean.setSZRelativePrice(pricesParam);
                            break;
                        case 16:
                            timeSharingBean.setContrast3YesPrice(yestclose);
                            timeSharingBean.setCYRelativePrice(pricesParam);
                            break;
                    }
                } else {
                    // The one-day series is stored at full length without trimming.
                    switch (marketZS) {
                        case 14:
                            timeSharingBean.setContrast1YesPrice(yestclose);
                            timeSharingBean.setSHRelativePrice(prices);
                            break;
                        case 15:
                            timeSharingBean.setContrast2YesPrice(yestclose);
                            timeSharingBean.setSZRelativePrice(prices);
                            break;
                        case 16:
                            timeSharingBean.setContrast3YesPrice(yestclose);
                            timeSharingBean.setCYRelativePrice(prices);
                            break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses daily-style K-line replies. New rows are inserted at positions 0 to size-1, ahead of
     * what kLineBean already holds, so each later reply is placed before the stored rows. A reload
     * parameter starts a fresh bean instead.
     */
    @Override
    public StockDetailChartBean figureKLineDataParsing(JSONArray jsonArray, String type) {
        // kLineBean is the same field for getKLineData, getRorKLineData and getMinKLineData
        // replies, so replies from any of them land in one bean unless a reload is requested.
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
            // Element 5 of the first reply row holds the candle rows. When it is absent, no rows
            // are added and only getChartDataMA runs.
            JSONArray retObj = jsonArray.optJSONArray(0).optJSONArray(5);
            if (retObj != null) {
                int size = retObj.length();
                //返回数据的最后一个日期与已保存的第一个日期相同时，不再添加该条数据
                if (size > 0) {
                    // If 60 rows come back and the last one's date equals the stored first date,
                    // size becomes 59 and that overlapping candle is not added twice.
                    int position = size - 1;
                    JSONArray lastRow = retObj.getJSONArray(position);
                    List<String> candles = kLineBean.getDates();
                    if (candles.size() > 0) {
                        if (candles.get(0) != null && candles.get(0).equals(lastRow.getString(0))) {
                            size = position;
                        }
                    }
                }
                float yMaxPrice = 0;
                float yMinPrice = 0;
                float yMaxTurnover = 0;
                // getJSONArray, getDouble, getInt and getBoolean throw on a missing or wrongly
                // typed column. The catch then ends the loop, keeps the rows already inserted and
                // skips getChartDataMA.
                for (int i = 0; i < size; i++) {
                    JSONArray row = retObj.getJSONArray(i);
                    CandleLine.CandleLineBean kLineDataBean = new CandleLine.CandleLineBean();
                    kLineDataBean.setIndex(i);
                    kLineDataBean.setOpenPrice((float) row.getDouble(1));
                    kLineDataBean.setHeightPrice((float) row.getDouble(2));
                    kLineDataBean.setClosePrice((float) row.getDouble(3));
                    kLineDataBean.setLowPrice((float) row.getDouble(4));
                    kLineDataBean.setLastClose((float) row.getDouble(5));
                    kLineDataBean.setTurnover((float) row.getDouble(6));
                    kLineDataBean.setAmount((float) row.getDouble(7));
                    kLineDataBean.setZd((float) row.getDouble(8));
                    kLineDataBean.setZdf(row.getDouble(9));
                    kLineDataBean.setHsl((float) row.getDouble(10));
                    // Columns 11 and 12 are read only when the row has at least 13 entries.
                    if (row.length() > 12) {
                        kLineDataBean.setTradeAmount((float) row.getDouble(11));
                        kLineDataBean.setTradeVolume(row.getInt(12));
                    }
                    if (row.length() > 15) {// 含除权除息数据时才解析
                        kLineDataBean.setbIsXR(row.getBoolean(13));//对应数据中的日K是否除权字段
                        kLineDataBean.setfIntoShares((float) row.getDouble(14));//对应数据中的除权送股字段
                        kLineDataBean.setfFenHong((float) row.getDouble(15));//对应数据中的分红字段
                    }
                    // yMaxPrice, yMinPrice and yMaxTurnover are seeded from row 0 and then
                    // widened. Lows of 0 or below are ignored for the minimum.
                    if (i == 0) {
                        yMaxPrice = kLineDataBean.getHeightPrice();
                        yMinPrice = kLineDataBean.getLowPrice();
                        yMaxTurnover = (float) row.optDouble(6);
                    } else {
                        if (kLineDataBean.getHeightPrice() > yMaxPrice) {
                            yMaxPrice = kLineDataBean.getHeightPrice();
                        }
                        if (kLineDataBean.getLowPrice() > 0 && kLineDataBean.getLowPrice() < yMinPrice) {
                            yMinPrice = kLineDataBean.getLowPrice();
                        }
                        if (yMaxTurnover > kLineDataBean.getTurnover()) {
                        } else {
                            yMaxTurnover = kLineDataBean.getTurnover();
                        }
                    }
                    kLineBean.getDates().add(i, row.getString(0));

                    kLineDataBean.setCandleTimeStype2(row.getString(0));

                    kLineBean.getCandleLineDataList().add(i, kLineDataBean);

                    // Bar sign: a flat candle takes +1 or -1 from the sign of zdf, with 0 counting
                    // as +1, and any other candle uses close minus open. Open 10, close 10 and zdf
                    // -0.5 give -1. Open 10 and close 10.3 give about 0.3.
                    if (kLineDataBean.getClosePrice() == kLineDataBean.getOpenPrice()) {
                        kLineBean.getTurnovers().add(i, new Histogram.HistogramBean(kLineDataBean.getZdf() >= 0 ? 1 : -1, kLineDataBean.getTurnover()));
                    } else {
                        kLineBean.getTurnovers().add(i, new Histogram.HistogramBean(kLineDataBean.getClosePrice() - kLineDataBean.getOpenPrice(), kLineDataBean.getTurnover()));
                    }
                }

            }
            // Runs on the whole bean after all rows are in place, so it covers both the stored
            // rows and the newly inserted ones.
            getChartDataMA(kLineBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return kLineBean;
    }


    /**
     * Minute K-line parser: rows come from element 4 of the first reply row, and column 11 is a
     * minute value turned into the candle time. Rows are inserted at the front in the same way as
     * for daily K-lines, but there is no check for a repeated boundary date.
     */
    @Override
    protected StockDetailChartBean figureMinKLineDataParsing(JSONArray jsonArray, String type) {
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
            // If element 4 is missing, retObj is null and the loop's length call throws. The catch
            // then returns kLineBean without new rows.
            JSONArray retObj = jsonArray.optJSONArray(0).optJSONArray(4);
            float yMaxPrice = 0;
            float yMinPrice = 0;
            float yMaxTurnover = 0;
            for (int i = 0; i < retObj.length(); i++) {
                JSONArray row = retObj.getJSONArray(i);
                CandleLine.CandleLineBean kLineDataBean = new CandleLine.CandleLineBean();
                kLineDataBean.setIndex(i);
                kLineDataBean.setOpenPrice((float) row.getDouble(1));
                kLineDataBean.setHeightPrice((float) row.getDouble(2));
                kLineDataBean.setClosePrice((float) row.getDouble(3));
                kLineDataBean.setLowPrice((float) row.getDouble(4));
                kLineDataBean.setLastClose((float) row.getDouble(5));
                kLineDataBean.setTurnover((float) row.getDouble(6));
                kLineDataBean.setAmount((float) row.getDouble(7));
                kLineDataBean.setZd((float) row.getDouble(8));
                kLineDataBean.setZdf((float) row.getDouble(9));
                kLineDataBean.setHsl((float) row.getDouble(10));
                kLineDataBean.setCandleTime(DateUtils.getTimeByMinute((int) row.getDouble(11)));

                if (i == 0) {
                    yMaxPrice = kLineDataBean.getHeightPrice();
                    yMinPrice = kLineDataBean.getLowPrice();
                    yMaxTurnover = (float) row.optDouble(6);
                } else {
                    if (kLineDataBean.getHeightPrice() > yMaxPrice) {
                        yMaxPrice = kLineDataBean.getHeightPrice();
                    }
                    if (kLineDataBean.getLowPrice() > 0 && kLineDataBean.getLowPrice() < yMinPrice) {
                        yMinPrice = kLineDataBean.getLowPrice();
                    }
                    if (yMaxTurnover > kLineDataBean.getTurnover()) {
                    } else {
                        yMaxTurnover = kLineDataBean.getTurnover();
                    }
                }
                kLineBean.getDates().add(i, row.getString(0));

                kLineBean.getCandleLineDataList().add(i, kLineDataBean);

                if (kLineDataBean.getClosePrice() == kLineDataBean.getOpenPrice()) {
                    kLineBean.getTurnovers().add(i, new Histogram.HistogramBean(kLineDataBean.getZdf() >= 0 ? 1 : -1, kLineDataBean.getTurnover()));
                } else {
                    kLineBean.getTurnovers().add(i, new Histogram.HistogramBean(kLineDataBean.getClosePrice() - kLineDataBean.getOpenPrice(), kLineDataBean.getTurnover()));
                }
            }
            getChartDataMA(kLineBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return kLineBean;
    }


    /**
     * Exact, case-sensitive match of the joined market and code, so "SZ399006" matches and
     * "sz399006" does not.
     */
    private boolean isIndexLXX(String stockStr) {
        for (String code : INDEX_CODES) {
            if (code.equals(stockStr)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stores the type in the stockType field.
     */
    @Override
    public void setStockType(int type) {
        this.stockType = type;
    }

    /**
     * Refresh entry that delegates to getChartData(int). It relies on moduleParameter from an
     * earlier call and returns an empty Flowable when none is stored or when serviceType is 20.
     */
    @Override
    public Flowable getRefreshFlowAble(int serviceType) {
        return getChartData(serviceType);
    }
}
