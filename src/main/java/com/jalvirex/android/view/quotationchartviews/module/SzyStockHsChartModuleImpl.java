/*
 * Fetches chart quotations for a stock and builds the beans the chart views draw: one-day and
 * five-day time-share lines, day/week/month and minute candlesticks, and comparison-index lines
 * scaled onto a time-share bean the caller already holds. getChartData(ModuleParameter) stores the
 * parameter and dispatches on its service type; each branch sends one request, keeps the first
 * answer and parses it into a TimeSharingBean or the inherited kLineBean. The stored
 * moduleParameter must be set before getChartData(int) or getRefreshFlowAble, which read it.
 * K-line answers are merged into the same kLineBean across calls unless the parameter asks for a
 * reload.
 */
package com.jalvirex.android.view.quotationchartviews.module;

import android.text.TextUtils;

import com.android.thinkive.framework.compatible.Parameter;
import com.drateto.core.OHLCItem;
import com.drateto.core.response.ChartResponse;
import com.drateto.core.response.OHLCResponse;
import com.jalvirex.android.aqf.base.module.BaseModule;
import com.jalvirex.android.aqf.exceptions.ResponseException;
import com.jalvirex.android.aqf.interfaces.ICallBack;
import com.jalvirex.android.aqf.interfaces.RxCallback;
import com.jalvirex.android.aqf.requests.RequestObservableHelper;
import com.jalvirex.android.aqf.requests.ResponseBean;
import com.jalvirex.android.aqf.requests.SzyCallBackEnqueueHandler;
import com.jalvirex.android.aqf.requests.SzyRxRequestHandler;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.StockTypeUtils;
import com.jalvirex.android.aqf.utils.SzyTransUtil;
import com.jalvirex.android.aqf.utils.schedulers.SchedulerProvider;
import com.jalvirex.android.view.chart.viewbeans.CandleLine;
import com.jalvirex.android.view.chart.viewbeans.Histogram;
import com.jalvirex.android.view.quotationchartviews.bean.KLineBean;
import com.jalvirex.android.view.quotationchartviews.bean.StockDetailChartBean;
import com.jalvirex.android.view.quotationchartviews.bean.TimeSharingBean;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.util.Arrays;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;

/**
 * Uses fields it does not declare (moduleParameter, kLineBean, stockType and the five-day
 * time-point lists), which come from SzyBaseStockChartModuleImpl; the overridden methods supply
 * its fetching and parsing steps.
 */
public class SzyStockHsChartModuleImpl extends SzyBaseStockChartModuleImpl {

    /**
     * Market prefix plus code keys, matched by exact, case-sensitive equality in isIndexLXX; a
     * listed key sends the one-day line through the parser branch that also fills rise/fall bars,
     * flags and lxValues.
     */
    private final String[] INDEX_CODES = new String[]{
            "SH000001",
            "SH000002",
            "SH000003",
            "SZ399001",
            "SZ399002",
            "SZ399003",
            "SZ399005",
            "SZ399006",
    };


    /**
     * Maps serviceType 0 to the one-day chart type and 1 to the five-day type; any other value
     * leaves the type null, which figureDataParsing handles in its five-day branch. p[0] is the
     * market and p[1] the code, but the request array lists the code first.
     */
    @Override
    protected Flowable<? extends StockDetailChartBean> getTimeShareData(final int serviceType, String... p) {
        // Captured so the anonymous Function below can call figureDataParsing on this module.
        final SzyStockHsChartModuleImpl ref = this;
        String code = p[1];
        String marketID = p[0];
        String kType = null;
        switch (serviceType) {
            case 1:
                kType = "ChartTypeFiveDay";
                break;
            case 0:
                kType = "ChartTypeOneDay";
                break;
        }
        final String type = kType;

        // Computed once on the calling thread and captured by the Function; the key is market then
        // code, e.g. "SZ" + "399006".
        boolean isIndexLXX = isIndexLXX(p[0] + p[1]);
        // Request 2009 is subscribed on the io scheduler; firstElement keeps only the first
        // ChartResponse and cancels the source after it, so any later emissions are not parsed
        // here, and parsing moves to the computation scheduler.
        return new SzyCallBackEnqueueHandler(2009, (Object[]) new String[]{code, marketID, kType})
                .subscribeOn(SchedulerProvider.getInstance().io())
                .firstElement()
                .toFlowable()
                .observeOn(SchedulerProvider.getInstance().computation())
                .flatMap(new Function<ChartResponse, Flowable<? extends StockDetailChartBean>>() {
                    @Override
                    public Flowable<? extends StockDetailChartBean> apply(ChartResponse chartResponse) {
                        // figureDataParsing never returns null, so Flowable.just always gets a
                        // bean; a response without items gives an empty TimeSharingBean rather
                        // than an error.
                        StockDetailChartBean responseData = ref.figureDataParsing(chartResponse, type, isIndexLXX);
                        return Flowable.just(responseData);
                    }
                });
    }



    /**
     * Loads one comparison index, picked by service type 14, 15 or 16, and writes its relative
     * price line into the caller's time-share bean, returning that same bean.
     */
    private Flowable<StockDetailChartBean> getIndexTimeShareData(int serviceType, StockDetailChartBean chartBean, String dayitems) {
        // Without a base line there is nothing to scale against, so an empty bean is returned and
        // no request is sent.
        if (chartBean == null) {
            return Flowable.just(new TimeSharingBean());
        }
        String hsCode = "";
        String marketId = "";
        // The parameter must carry a TimeSharingBean; it is updated in place, so the caller sees
        // the new series through its own reference.
        TimeSharingBean tsBean = (TimeSharingBean) chartBean;
        // Clearing the target series first means a failed or empty index answer leaves it null
        // instead of showing the previous index line.
        switch (serviceType) {
            case 14:
                hsCode = "000001";
                marketId = "SH";
                tsBean.setSHRelativePrice(null);
                break;
            case 15:
                hsCode = "399001";
                marketId = "SZ";
                tsBean.setSZRelativePrice(null);
                break;
            case 16:
                hsCode = "399006";
                marketId = "SZ";
                tsBean.setCYRelativePrice(null);
                break;
        }
        // The request names the function number, socket URL key, index code, market and day count;
        // dayitems is passed through unchanged and also decides the trimming step in
        // indexFigureDataParsing.
        Parameter p = new Parameter();
        p.addParameter("dayitems", dayitems);
        p.addParameter("stock_code", hsCode);
        p.addParameter("market",marketId);
        p.addParameter("funcno","30069");
        p.addParameter("urlName","HQ_URL_SOCKET");

        // Only the first response is used. Parse errors are printed and swallowed, so the stream
        // still emits tsBean, possibly with its series left null.
        return RequestObservableHelper.requestStr(false, false, null, p)
                .subscribeOn(SchedulerProvider.getInstance().io())
                .observeOn(SchedulerProvider.getInstance().computation())
                .map(res -> {
                    ResponseBean responseBean = (ResponseBean) res;
                    try {
                        // The payload is read as a JSON array of rows, each itself an array read
                        // by position in indexFigureDataParsing; a payload that is not a String
                        // lands in the outer catch.
                        JSONArray indexDatas = new JSONArray((String) responseBean.getT());
                        if (indexDatas.length() > 0) {
                            try {
                                indexFigureDataParsing(serviceType, dayitems, tsBean, indexDatas);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return tsBean;
                }).firstElement()
                .toFlowable();
    }


    /**
     * 计算对比指数的相对价格并写入分时数据
     *
     * @param serviceType
     * @param dayitems
     * @param detailChartBean
     * @param indexdatas
     */
    private void indexFigureDataParsing(int serviceType, String dayitems, TimeSharingBean detailChartBean, JSONArray indexdatas) {
        // The stock's previous close from the bean is the scale target; if it is zero, every
        // relative price comes out zero.
        try {
            // 获取昨收
            double yesterday = detailChartBean.getYesterday();
            // 判断是否为空
            int length = indexdatas.length();
            if (length > 0) {
                float[] prices = new float[length];
                double firstPrice = 0;
                double maxValue = 0;
                double minValue = 0;

                // 昨收（要比较的股票的昨收或第一天的）
                double y_price = 0;

                // 获取第一条有效约定价格
                for (int i = 0; i < indexdatas.length(); i++) {
                    // Column 1 of each row is the base price; the first non-zero one becomes
                    // firstPrice, used when row 0's base or a row's price is zero. Example: column
                    // 1 values 0, 3000 give firstPrice 3000 and y_price 3000; with 2990 in row 0,
                    // y_price is 2990.
                    if (indexdatas.optJSONArray(i).optDouble(1) != 0) {
                        firstPrice = indexdatas.optJSONArray(i).optDouble(1);
                        break;
                    }
                }
                // 第一条的约定价格，为0时取第一条有效约定价格
                y_price = indexdatas.optJSONArray(0).optDouble(1) == 0 ? firstPrice : indexdatas.optJSONArray(0).optDouble(1);


                // Column 3 is the index price at each point, scaled by yesterday / y_price so the
                // line starts at the stock's previous close: yesterday 20, y_price 3000, price
                // 3030 gives 3030 / 3000 * 20 = 20.2, and a zero price uses firstPrice instead.
                // Null rows keep a 0 at their position in prices.
                for (int j = 0; j < indexdatas.length(); j++) {
                    JSONArray indexdata = indexdatas.optJSONArray(j);
                    if (indexdata != null) {
                        // The first row seeds the running maximum and minimum, falling back to
                        // firstPrice when its column 3 is zero.
                        if (j == 0) {
                            if (indexdatas.optJSONArray(j).optDouble(3) == 0) {
                                minValue = maxValue = firstPrice;
                            } else {
                                maxValue = (float) indexdatas.optJSONArray(j).optDouble(3);
                                minValue = (float) indexdatas.optJSONArray(j).optDouble(3);
                            }
                        } else {
                            if (indexdatas.optJSONArray(j).optDouble(3) > maxValue) {
                                maxValue = (float) indexdatas.optJSONArray(j).optDouble(3);
                            }
                            // Zero prices are kept out of the minimum so gaps do not pull it down
                            // to 0.
                            if ((indexdatas.optJSONArray(j).optDouble(3) < minValue) && (indexdatas.optJSONArray(j).optDouble(3) > 0)) {
                                minValue = (float) indexdatas.optJSONArray(j).optDouble(3);
                            }
                        }

                        // 约定价格
                        Double price = indexdatas.optJSONArray(j).optDouble(3);
                        // 相对价格 = 约定价格 / 约定昨收 * 昨收
                        prices[j] = (float) ((price == 0 ? firstPrice / y_price : price / y_price) * yesterday);

                    }

                }
                // For the five-day request the index series may be longer than the stock's price
                // array; delta is the surplus.
                if ("5".equals(dayitems)) {
                    // Example: 1205 index points against 1200 stock prices gives delta 5, and
                    // ArrayIntercept receives the range from 5 to 1205.
                    int delta = prices.length - detailChartBean.getPrices().length;
                    if (delta > 0) {
                        prices = NumberUtils.ArrayIntercept(prices, delta, prices.length);

                    }
                    // Case 14 stores its base price and line in the first contrast slot and SH
                    // series, 15 in the second slot and SZ, 16 in the third slot and CY; other
                    // values store nothing.
                    switch (serviceType) {
                        case 14:
                            detailChartBean.setContrast1YesPrice(y_price);
                            detailChartBean.setSHRelativePrice(prices);
                            break;
                        case 15:
                            detailChartBean.setContrast2YesPrice(y_price);
                            detailChartBean.setSZRelativePrice(prices);
                            break;
                        case 16:
                            detailChartBean.setContrast3YesPrice(y_price);
                            detailChartBean.setCYRelativePrice(prices);
                            break;
                    }
                } else {
                    // Same slot choice as the five-day branch, without any length trimming.
                    switch (serviceType) {
                        case 14:
                            detailChartBean.setContrast1YesPrice(y_price);
                            detailChartBean.setSHRelativePrice(prices);
                            break;
                        case 15:
                            detailChartBean.setContrast2YesPrice(y_price);
                            detailChartBean.setSZRelativePrice(prices);
                            break;
                        case 16:
                            detailChartBean.setContrast3YesPrice(y_price);
                            detailChartBean.setCYRelativePrice(prices);
                            break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Builds a fresh TimeSharingBean from the ChartResponse items in one of three layouts chosen
     * by the flag and type: listed-index one-day, plain one-day, or any other type, which keeps
     * only points on the five-day time grid. A null response or empty item list returns the empty
     * bean.
     */
    @Override
    protected StockDetailChartBean figureDataParsing(ChartResponse chartResponse, String type, boolean isIndexLXX) {
        TimeSharingBean timeSharingBean = new TimeSharingBean();
        if (chartResponse != null) {
            CopyOnWriteArrayList<OHLCItem> items = chartResponse.ohlcItems;
            if (items != null && items.size() > 0) {
                int itemCount = items.size();
                // The listed-index one-day layout adds rise/fall data from each item's getMd value
                // on top of the plain one-day fields.
                if (isIndexLXX && "ChartTypeOneDay".equals(type)) {
                    // All arrays are sized to the item count and indexed by item position, so they
                    // line up with the dates added in the loop.
                    float[] prices = new float[itemCount];
                    float[] averages = new float[itemCount];
                    float[] zb_zhangs = new float[itemCount];
                    float[] amount = new float[itemCount];
                    float[] exponentV = new float[itemCount];
                    int[] flag = new int[itemCount];
                    // 昨收
                    float lastColse = 0;
                    for (int i = 0; i < itemCount; i++) {
                        final OHLCItem item = items.get(i);
                        // Empty strings count as 0, and 0 marks a missing value throughout: it
                        // triggers the previous-close fallbacks below.
                        float price = TextUtils.isEmpty(item.closePrice) ? 0 : NumberUtils.parseFloat(item.closePrice);
                        float refPrice = TextUtils.isEmpty(item.none) ? 0 : NumberUtils.parseFloat(item.none);

                        // The previous close is fixed by the first item with a non-zero value,
                        // taken from its none field (the reference price) or, failing that, its
                        // price. For example, an empty none with price 10.5 fixes it at 10.5.
                        if (lastColse == 0) {
                            lastColse = refPrice == 0 ? price : refPrice;
                        }
                        // lastPrice is the reference for the volume bar's sign: the previous
                        // item's close, or the fixed previous close for the first item or when the
                        // previous close is missing.
                        float lastPrice = 0;
                        if (i == 0) {
                            lastPrice = lastColse;
                        } else {
                            final OHLCItem prevItem = items.get(i - 1);
                            lastPrice = TextUtils.isEmpty(prevItem.closePrice) ? 0 : NumberUtils.parseFloat(prevItem.closePrice);
                            if (lastPrice == 0) {
                                lastPrice = lastColse;
                            }
                        }

                        //获取时间
                        timeSharingBean.addDate(SzyTransUtil.transSzyDateStyleOne(item.datetime));

                        //获取收盘价
                        float filledPrice = price == 0 ? lastColse : price;
                        // A missing close is drawn at the previous close, so the line has no drops
                        // to zero; e.g. a previous close of 10.5 and an empty close plot 10.5.
                        prices[i] = filledPrice;

                        //获取均线
                        float averagePrice = TextUtils.isEmpty(item.averagePrice) ? 0 : NumberUtils.parseFloat(item.averagePrice);
                        // Missing averages likewise fall back to the previous close.
                        averagePrice = averagePrice == 0 ? lastColse : averagePrice;
                        averages[i] = averagePrice == 0 ? lastColse : averagePrice;


                        // lxValues receives the same numbers as averages in this layout.
                        exponentV[i] = averagePrice == 0 ? lastColse : averagePrice;


                        //获取张跌默认为0

                        float zhangs = item.getMd() == null ? 0 : item.getMd();
                        // The bar height is the magnitude of getMd and its direction comes from
                        // flag: positive values give 1, zero or negative give 0, drawn as -1.
                        // Example: getMd -3.5 yields flag 0 and a bar of (-1, 3.5); a null getMd
                        // counts as 0.
                        zb_zhangs[i] = Math.abs(zhangs);

                        flag[i] = zhangs > 0 ? 1 : 0;


                        //添加到涨跌柱
                        timeSharingBean.getRise().add(new Histogram.HistogramBean(flag[i] == 0 ? -1 : flag[i],
                                zb_zhangs[i]));
                        // The volume bar's first value is the unfilled close minus lastPrice,
                        // giving its direction; e.g. close 10.6 after 10.5 gives 0.1, while an
                        // empty close gives 0 minus lastPrice, a negative value.
                        float turnove = TextUtils.isEmpty(item.tradeVolume) ? 0 : NumberUtils.parseFloat(item.tradeVolume);
                        //添加到成交量
                        timeSharingBean.getTurnovers().add(
                                new Histogram.HistogramBean(price - lastPrice, // 增幅
                                        turnove));
                        // 获取成交额

                        amount[i] = NumberUtils.parseFloat(item.amount);

                        //获取昨收
                        timeSharingBean.setYesterday(lastColse);

                    }
                    // setYesterday runs on every pass, but lastColse no longer changes once it is
                    // non-zero, so the bean ends up with that fixed value; the arrays are attached
                    // only after the loop.
                    timeSharingBean.setAverages(averages);
                    timeSharingBean.setPrices(prices);
                    timeSharingBean.setLxValues(exponentV);

                    // setRiseTend and setFlag carry the same per-item magnitudes and directions
                    // already used to build the rise histogram.
                    timeSharingBean.setRiseTend(zb_zhangs);

                    timeSharingBean.setFlag(flag);

                    timeSharingBean.setAmount(amount);
                }

                else if ("ChartTypeOneDay".equals(type)) {


                    // Plain one-day layout: the same previous-close fallbacks and volume bars as
                    // above, without rise/fall data or lxValues.
                    float[] prices = new float[itemCount];
                    float[] averages = new float[itemCount];
                    float[] amount = new float[itemCount];
                    // 昨收
                    float lastColse = 0;
                    for (int i = 0; i < itemCount; i++) {
                        final OHLCItem item = items.get(i);
                        // Close and reference values go through Float.parseFloat here, while
                        // average, volume and amount use NumberUtils.parseFloat.
                        float price = TextUtils.isEmpty(item.closePrice) ? 0 : Float.parseFloat(item.closePrice);
                        float refPrice = TextUtils.isEmpty(item.none) ? 0 : Float.parseFloat(item.none);

                        if (lastColse == 0) {
                            lastColse = refPrice == 0 ? price : refPrice;
                        }
                        float lastPrice = 0;
                        if (i == 0) {
                            lastPrice = lastColse;
                        } else {
                            final OHLCItem prevItem = items.get(i - 1);
                            lastPrice = TextUtils.isEmpty(prevItem.closePrice) ? 0 : Float.parseFloat(prevItem.closePrice);
                            if (lastPrice == 0) {
                                lastPrice = lastColse;
                            }
                        }

                        //获取时间
                        timeSharingBean.addDate(SzyTransUtil.transSzyDateStyleOne(item.datetime));

                        //获取收盘价
                        float filledPrice = price == 0 ? lastColse : price;

                        //获取均线
                        float averagePrice = TextUtils.isEmpty(item.averagePrice) ? 0 : NumberUtils.parseFloat(item.averagePrice);
                        averagePrice = averagePrice == 0 ? lastColse : averagePrice;

                        prices[i] = filledPrice;
                        averages[i] = averagePrice;

                        float turnove = TextUtils.isEmpty(item.tradeVolume) ? 0 : NumberUtils.parseFloat(item.tradeVolume);
                        //添加到成交量
                        timeSharingBean.getTurnovers().add(
                                new Histogram.HistogramBean(price - lastPrice, // 增幅
                                        turnove));
                        // 获取成交额

                        amount[i] = NumberUtils.parseFloat(item.amount);

                        //获取昨收
                        timeSharingBean.setYesterday(lastColse);

                    }
                    timeSharingBean.setAverages(averages);
                    timeSharingBean.setPrices(prices);

                    timeSharingBean.setAmount(amount);
                }

                else {

                    // Any other type, including the null type from an unmapped service type, takes
                    // the five-day layout; prices and averages get a fixed capacity of 350 kept
                    // points and are cut to validIndex afterwards.
                    int size = 350;

                    float[] prices = new float[size];
                    float[] averages = new float[size];
                    // amount is sized to the item count instead, and is also cut to validIndex.
                    float[] amount = new float[itemCount];

                    // The stock type from the base class picks which five-day time grid filters
                    // the points: the GGT list for HK or GGT stocks, otherwise the HG or the Hs
                    // list.
                    boolean isHK = false;
                    if (StockTypeUtils.isHK(stockType) || StockTypeUtils.isGGT(stockType)) {
                        isHK = true;
                    }
                    boolean isHG = StockTypeUtils.isHG(stockType);
                    float lastColse = 0;
                    // validIndex counts kept points and is the write position for prices, averages
                    // and amount.
                    int validIndex = 0;//有效的点

                    for (int i = 0; i < itemCount; i++) {
                        final OHLCItem item = items.get(i);
                        final String pureTime = item.datetime;
                        final String ntime = SzyTransUtil.transSzyDateStyleOne(pureTime);
                        boolean isStockTime = false;
                        if (isHK) {
                            isStockTime = mGGTFiveDayTimePointList.contains(ntime);
                        } else {
                            isStockTime = isHG ? mHGFiveDayTimePointList.contains(ntime) : mHsFiveDayTimePointList.contains(ntime);
                        }
                        // Items whose formatted time is not on the grid are skipped entirely,
                        // adding no date, day, price or volume bar.
                        if (!isStockTime) {
                            continue;
                        }
                        // Days and dates are only added for kept points, so they stay
                        // index-aligned with validPrices and validAverages.
                        timeSharingBean.getDays().add(SzyTransUtil.transSzyDateStyleTwo(pureTime));
                        timeSharingBean.addDate(ntime);

                        float price = TextUtils.isEmpty(item.closePrice) ? 0 : NumberUtils.parseFloat(item.closePrice);
                        float refPrice = TextUtils.isEmpty(item.none) ? 0 : NumberUtils.parseFloat(item.none);
                        if (lastColse == 0) {
                            lastColse = refPrice == 0 ? price : refPrice;
                        }

                        // lastPrice still looks at the raw previous item, whether or not that item
                        // was kept; i == 0 means the first raw item, so if that item was skipped,
                        // the first kept point compares against the preceding raw item's close.
                        float lastPrice = 0;
                        if (i == 0) {
                            lastPrice = lastColse;
                        } else {
                            final OHLCItem item2 = items.get(i - 1);
                            lastPrice = TextUtils.isEmpty(item2.closePrice) ? 0 : NumberUtils.parseFloat(item2.closePrice);
                            if (lastPrice == 0) {
                                lastPrice = lastColse;
                            }
                        }


                        //获取收盘价
                        float filledPrice = price == 0 ? lastColse : price;
                        prices[validIndex] = filledPrice;

                        //获取均线
                        float averagePrice = TextUtils.isEmpty(item.averagePrice) ? 0 : NumberUtils.parseFloat(item.averagePrice);
                        averagePrice = averagePrice == 0 ? lastColse : averagePrice;
                        averages[validIndex] = averagePrice;

                        float turnove = TextUtils.isEmpty(item.tradeVolume) ? 0 : NumberUtils.parseFloat(item.tradeVolume);
                        //添加到成交量
                        timeSharingBean.getTurnovers().add(new Histogram.HistogramBean(price - lastPrice, // 增幅
                                turnove));

                        // 获取成交额

                        amount[validIndex] = NumberUtils.parseFloat(item.amount);

                        //获取昨收
                        timeSharingBean.setYesterday(lastColse);
                        // Incremented last so every array written in this pass uses the same
                        // index.
                        validIndex++;

                    }
                    // Trimming drops the unused tail of the fixed-size arrays; e.g. 1200 kept
                    // points out of 1250 items give arrays of length 1200.
                    float[] validPrices = Arrays.copyOf(prices, validIndex);
                    float[] validAverages = Arrays.copyOf(averages, validIndex);
                    timeSharingBean.setAmount(Arrays.copyOf(amount, validIndex));
                    timeSharingBean.setAverages(validAverages);
                    timeSharingBean.setPrices(validPrices);
                }


            }
        }


        // Every path returns a bean, never null, so callers can pass it straight to Flowable.just.
        return timeSharingBean;
    }




    /**
     * Builds the five request fields for candlesticks by translating the period and adjustment
     * codes, then parses the first answer on the computation scheduler.
     */
    @Override
    protected Flowable<? extends StockDetailChartBean> getKLineData(String... p) {
        final SzyStockHsChartModuleImpl ref = this;
        // Request layout: code, market, period name, adjustment and p[4], which is the lastCount
        // argument from getChartData.
        String[] parameters = new String[5];
        parameters[0] = p[0];
        parameters[1] = p[1];//marketId
        // Period codes 1, 2 and 3 become the day, week and month names; anything else falls back
        // to the day name.
        switch (p[2]) {
            case "1":
                parameters[2] = "dayk";
                break;

            case "2":
                parameters[2] = "weekk";
                break;
            case "3":
                parameters[2] = "monthk";
                break;
            default:
                parameters[2] = "dayk";

        }

        // 复权类型 1/2/3 转换为 -1/0/1

        switch (p[5]) {
            // Example: adjustment "2" sends "0", and an unknown value sends "-1" just like "1".
            case "1":
                parameters[3] = "-1";

                break;
            case "2":
                parameters[3] = "0";
                break;
            case "3":

                parameters[3] = "1";

                break;
            default:
                parameters[3] = "-1";
        }
        parameters[4] = p[4];


        // No subscribeOn is applied here; only the first OHLCResponse is kept, and parsing moves
        // to the computation scheduler.
        return new SzyCallBackEnqueueHandler(2010, (Object[]) parameters)
                .firstElement()
                .toFlowable()
                .observeOn(SchedulerProvider.getInstance().computation())
                .flatMap(new Function<OHLCResponse, Flowable<StockDetailChartBean>>() {
                    @Override
                    public Flowable<StockDetailChartBean> apply(OHLCResponse ohlcResponse) {
                        // isMin false selects date-only keys and the none-field previous close in
                        // the shared parser.
                        StockDetailChartBean responseData = ref.figureKLineDataParsing(ohlcResponse, false);
                        return Flowable.just(responseData);
                    }
                });
    }


    /**
     * Merges one page of candlesticks into the shared kLineBean: the new bars are inserted at the
     * front, ahead of any bars already held, and moving averages are then recomputed.
     */
    @Override
    protected StockDetailChartBean figureKLineDataParsing(OHLCResponse response, boolean isMin) {
        // kLineBean is reset only when the parameter asks for a reload; otherwise it is created
        // once and reused, so successive pages accumulate.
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

        if (response != null) {
            CopyOnWriteArrayList<OHLCItem> ohlcItems = response.ohlcItems;
            if (ohlcItems != null && ohlcItems.size() > 0) {
                // Item i goes to position i, so the new block keeps the answer's order and sits
                // before the existing bars.
                int totalCount = ohlcItems.size();

                // The answer's last item may repeat the oldest bar already held, and is then left
                // out; day bars compare dates, minute bars compare the stored date-plus-time key.
                if (!isMin) {
                    // 最后一条与已有数据首条时间相同时不再重复添加
                    if (kLineBean.getDates().size() > 0
                            && kLineBean.getDates().get(0).equals(ohlcItems.get(totalCount - 1).datetime)) {
                        totalCount = totalCount - 1;
                    }
                } else {
                    if (kLineBean.getDates().size() > 0
                            && kLineBean.getCandleLineDataList().get(0).getCandleTime().equals(ohlcItems.get(totalCount - 1).datetime+ohlcItems.get(totalCount - 1).time)) {
                        totalCount = totalCount - 1;
                    }
                }

                // If that overlap was the only item, nothing is added and the bean returns without
                // recomputing averages.
                if (totalCount == 0) {
                    return kLineBean;
                }
                float maxHPrice = 0;
                float minLPrice = 0;
                float minTurnver = 0;
                for (int i = 0; i < totalCount; i++) {
                    OHLCItem ohlcItem = ohlcItems.get(i);
                    CandleLine.CandleLineBean candleLineBean = new CandleLine.CandleLineBean();

                    if(isMin){
                        // This time is replaced further down by the date-plus-time string, which
                        // is the key the overlap check reads.
                        candleLineBean.setCandleTime(SzyTransUtil.transSubTime(ohlcItem.time));
                    }

                    // The index restarts at 0 for each page, so bars held from earlier pages keep
                    // their old indices.
                    candleLineBean.setIndex(i);

                    // Empty price fields become 0.
                    candleLineBean.setOpenPrice(SzyTransUtil.isEmptyAsString(ohlcItem.openPrice) ? 0 : Float.parseFloat(ohlcItem.openPrice));
                    candleLineBean.setHeightPrice(SzyTransUtil.isEmptyAsString(ohlcItem.highPrice) ? 0 : Float.parseFloat(ohlcItem.highPrice));
                    candleLineBean.setClosePrice(SzyTransUtil.isEmptyAsString(ohlcItem.closePrice) ? 0 : Float.parseFloat(ohlcItem.closePrice));
                    // For the previous close, day bars and the first minute bar read the none
                    // field; later minute bars take the close of the bar inserted just before them
                    // in this loop, at position i-1.
                    candleLineBean.setLowPrice(SzyTransUtil.isEmptyAsString(ohlcItem.lowPrice) ? 0 : Float.parseFloat(ohlcItem.lowPrice));
                    //分钟K线从第2条开始时，用上一条收盘价覆盖昨收
                    candleLineBean.setLastClose(
                            isMin?
                                    i==0?
                                            SzyTransUtil.isEmptyAsString(ohlcItem.none) ? 0 : Float.parseFloat(ohlcItem.none)
                                            :kLineBean.getCandleLineDataList().get(i-1).getClosePrice()
                                    :SzyTransUtil.isEmptyAsString(ohlcItem.none) ? 0 : Float.parseFloat(ohlcItem.none)

                    );
                    float tnop =  SzyTransUtil.isEmptyAsString(ohlcItem.tradeVolume) ? 0 : Float.parseFloat(ohlcItem.tradeVolume);
                    candleLineBean.setTurnover(tnop);
                    candleLineBean.setAmount(SzyTransUtil.isEmptyAsString(ohlcItem.amount) ? 0 : Float.parseFloat(ohlcItem.amount));


                    // Change is close minus previous close, and the rate is that change over the
                    // previous close; e.g. close 10.5 after 10.0 gives 0.5 and 0.05. A previous
                    // close of 0 makes the float rate infinite or NaN.
                    candleLineBean.setZd(candleLineBean.getClosePrice() - candleLineBean.getLastClose());
                    candleLineBean.setZdf(candleLineBean.getZd() / candleLineBean.getLastClose());

                    //处理最大最小，需要按照价格的最值和量的最值计算
                    if (i == 0) {
                        maxHPrice = candleLineBean.getHeightPrice();
                        minLPrice = candleLineBean.getLowPrice();
                        minTurnver = tnop;
                    } else {
                        if (candleLineBean.getHeightPrice() > maxHPrice) {
                            maxHPrice = candleLineBean.getHeightPrice();
                        }
                        if (candleLineBean.getLowPrice() > 0 && candleLineBean.getLowPrice() < minLPrice) {
                            minLPrice = candleLineBean.getLowPrice();
                        }
                        if (!(minTurnver > candleLineBean.getTurnover())) {
                            minTurnver = candleLineBean.getTurnover();
                        }
                    }

                    // A missing date is stored as an empty string so the dates list stays aligned
                    // with the candle list.
                    String dateTime = TextUtils.isEmpty(ohlcItem.datetime) ? "" : ohlcItem.datetime;
                    kLineBean.getDates().add(i,dateTime);
                    if(isMin){

                        candleLineBean.setCandleTime(dateTime+(TextUtils.isEmpty(ohlcItem.time) ? "" : ohlcItem.time));

                    }
                    candleLineBean.setCandleTimeStype2(dateTime);
                    // Dates, candles and turnovers are all inserted at the same position i,
                    // keeping the three lists index-aligned.
                    kLineBean.getCandleLineDataList().add(i, candleLineBean);
                    // A flat bar has no open-close difference, so its volume bar takes its
                    // direction from the change rate: 1 for zero or rising, -1 for falling.
                    // Otherwise the value is close minus open; e.g. open 10 and close 9.8 give
                    // -0.2.
                    if (candleLineBean.getClosePrice() == candleLineBean.getOpenPrice()) {
                        kLineBean.getTurnovers().add(i, new Histogram.HistogramBean(candleLineBean.getZdf() >= 0 ? 1 : -1, candleLineBean.getTurnover()));
                    } else {
                        kLineBean.getTurnovers().add(i, new Histogram.HistogramBean(candleLineBean.getClosePrice() - candleLineBean.getOpenPrice(), candleLineBean.getTurnover()));
                    }

                }
            }
        }
        // Moving averages are recomputed over the whole merged list, not just the new batch; an
        // answer with no bars still gets its (empty) average lists, which the chart reads.
        getChartDataMA(kLineBean);

        return kLineBean;
    }

    /**
     * Same request fields as getKLineData except the period, which maps minute counts 1, 5, 15,
     * 30, 60 and 120 to m-names, defaulting to m1.
     */
    @Override
    protected Flowable<? extends StockDetailChartBean> getMinKLineData(String... p) {
        final SzyStockHsChartModuleImpl ref = this;
        String[] parameters = new String[5];
        parameters[0] = p[0];
        parameters[1] = p[1];//marketId
        switch (p[2]) {
            case "1":
                parameters[2] = "m1";
                break;
            case "5":
                parameters[2] = "m5";
                break;
            case "15":
                parameters[2] = "m15";
                break;
            case "30":
                parameters[2] = "m30";
                break;
            case "60":
                parameters[2] = "m60";
                break;
            case "120":
                parameters[2] = "m120";
                break;
            default:
                parameters[2] = "m1";
        }

        // 复权类型 1/2/3 转换为 -1/0/1

        switch (p[5]) {
            case "1":
                parameters[3] = "-1";

                break;
            case "2":
                parameters[3] = "0";
                break;
            case "3":

                parameters[3] = "1";

                break;
            default:
                parameters[3] = "-1";
        }
        parameters[4] = p[4];


        // No observeOn is applied here, so the minute parser runs on whatever thread emits the
        // response.
        return new SzyCallBackEnqueueHandler(2010, (Object[]) parameters)
                .firstElement()
                .toFlowable()
                .flatMap(new Function<OHLCResponse, Flowable<StockDetailChartBean>>() {
                    @Override
                    public Flowable<StockDetailChartBean> apply(OHLCResponse ohlcResponse) {
                        // isMin true makes the parser build date-plus-time keys and chain previous
                        // closes from bar to bar.
                        StockDetailChartBean responseData = ref.figureKLineDataParsing(ohlcResponse, true);
                        return Flowable.just(responseData);
                    }
                });


    }

    /**
     * Adjustment types 2 and 3 take this route, which sends the same request as getKLineData; the
     * adjustment value already travels in p[5].
     */
    @Override
    protected Flowable<? extends StockDetailChartBean> getRorKLineData(String... p) {
        return getKLineData(p);
    }

    /**
     * Callback form: stores the parameter for later getChartData(int) and refresh calls; only
     * service type 0 sends a request, and a null parameter returns without calling back.
     */
    @Override
    public void reqChartData(BaseModule.ModuleParameter moduleParameter, ICallBack callBack) {

        this.moduleParameter = moduleParameter;
        if (this.moduleParameter == null) {
            return;
        }
        ((BaseStockParameter) this.moduleParameter).getFqType();
        int serviceType = ((BaseStockParameter) this.moduleParameter).getServiceType();

        // 只请求分时图，其他类型用getChartData请求
        if (serviceType == 0) {
            // The market goes first and the code second, matching the p[0] and p[1] order that
            // reqTimeShareData reads.
            reqTimeShareData(callBack, serviceType,
                    ((BaseStockParameter) this.moduleParameter).getStockMarket(),
                    ((BaseStockParameter) this.moduleParameter).getStockCode(),
                    "1"
            );
        }
    }

    /**
     * Same request and parsing as getTimeShareData, but sent through SzyRxRequestHandler, with the
     * result handed to the callback instead of a Flowable.
     */
    private void reqTimeShareData(ICallBack callback, final int serviceType, String... p) {
        final SzyStockHsChartModuleImpl ref = this;
        String code = p[1];
        String marketID = p[0];
        String kType = null;
        switch (serviceType) {
            case 1:
                kType = "ChartTypeFiveDay";
                break;
            case 0:
                kType = "ChartTypeOneDay";
                break;
        }
        final String type = kType;

        boolean isIndexLXX = isIndexLXX(p[0] + p[1]);

        SzyRxRequestHandler.getInstance().sendRequest(2009, new String[]{code, marketID, kType}, new RxCallback<Object>() {
            @Override
            public void success(Object o) {
                // A null callback drops the result; answers that are not a ChartResponse are
                // ignored without any callback.
                if(callback == null){ return;}
                if(o instanceof ChartResponse) {
                    ChartResponse chartResponse = (ChartResponse) o;
                    StockDetailChartBean bean = ref.figureDataParsing(chartResponse, type, isIndexLXX);
                    callback.successCallBack(bean);
                }
            }

            @Override
            public void error(Exception e) {
                // Only ResponseException errors reach failCallBack with their code and info; any
                // other exception produces no callback at all.
                if (null != callback && (e instanceof ResponseException)) {
                    ResponseException responseException = (ResponseException) e;
                    callback.failCallBack(responseException.getErrorCode(), responseException.getErrorInfo());
                }
            }
        });
    }

    /**
     * Main entry: stores the parameter, then dispatches on its service type. A null parameter
     * yields an empty Flowable rather than an error.
     */
    @Override
    public Flowable getChartData(BaseModule.ModuleParameter moduleParameter) {
        this.moduleParameter = moduleParameter;
        if (this.moduleParameter == null) {
            return Flowable.empty();
        }
        int fqType = ((BaseStockParameter) this.moduleParameter).getFqType();
        int serviceType = ((BaseStockParameter) this.moduleParameter).getServiceType();
        // Service types: 0 one-day and 1 five-day time share, 2 to 4 candlesticks, 9 to 13 and 18
        // minute bars, 14 to 16 comparison indexes; anything else completes empty.
        switch (serviceType) {
            case 0:
                return getTimeShareData(serviceType,
                        ((BaseStockParameter) this.moduleParameter).getStockMarket(),
                        ((BaseStockParameter) this.moduleParameter).getStockCode(),
                        "1"
                );

            case 1:
                return getTimeShareData(serviceType,
                        ((BaseStockParameter) this.moduleParameter).getStockMarket(),
                        ((BaseStockParameter) this.moduleParameter).getStockCode(),
                        "5"
                );

            case 2:
            case 3:
            case 4:


                // Adjustment types 2 and 3 go through getRorKLineData; others, including 1 and
                // out-of-range values, go straight to getKLineData. Both receive code, market,
                // kType, count, lastCount, adjustment and fields in that order.
                if (fqType == 3 || fqType == 2) {

                    return getRorKLineData(((BaseStockParameter) this.moduleParameter).getStockCode(),
                            ((BaseStockParameter) this.moduleParameter).getStockMarket(),
                            ((BaseStockParameter) this.moduleParameter).getkType(),
                            ((BaseStockParameter) this.moduleParameter).getCount(),
                            ((BaseStockParameter) this.moduleParameter).getLastCount(),
                            fqType + "", ((BaseStockParameter) this.moduleParameter).getFields()
                    );

                } else {

                    return getKLineData(((BaseStockParameter) this.moduleParameter).getStockCode(),
                            ((BaseStockParameter) this.moduleParameter).getStockMarket(),
                            ((BaseStockParameter) this.moduleParameter).getkType(),
                            ((BaseStockParameter) this.moduleParameter).getCount(),
                            ((BaseStockParameter) this.moduleParameter).getLastCount(),
                            fqType + "", ((BaseStockParameter) this.moduleParameter).getFields());

                }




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
                        ((BaseStockParameter) this.moduleParameter).getLastCount(),
                        fqType + "", ((BaseStockParameter) this.moduleParameter).getFields()

                );

            // Comparison-index requests need the detail bean and day count carried in the
            // parameter; the result is that bean with one index series filled.
            case 14:
            case 15:
            case 16:
                return getIndexTimeShareData(serviceType,
                        ((BaseStockParameter) this.moduleParameter).getDetailChartBean(),
                        ((BaseStockParameter) this.moduleParameter).getDayItems());

            default:
                return Flowable.empty();
        }
    }


    /**
     * Refresh form: reuses the parameter stored by the last getChartData or reqChartData call,
     * with the service type given by the caller, and returns an empty Flowable if none was stored.
     * It dispatches with the same table as getChartData(ModuleParameter).
     */
    @Override
    public Flowable getChartData(int serviceType) {
        if (moduleParameter == null) {
            return Flowable.empty();
        }
        int fqType = ((BaseStockParameter) moduleParameter).getFqType();
        switch (serviceType) {
            case 0:
                return getTimeShareData(serviceType,
                        ((BaseStockParameter) moduleParameter).getStockMarket(),
                        ((BaseStockParameter) moduleParameter).getStockCode(),
                        "1"
                );

            case 1:
                return getTimeShareData(serviceType,
                        ((BaseStockParameter) moduleParameter).getStockMarket(),
                        ((BaseStockParameter) moduleParameter).getStockCode(),
                        "5"
                );

            case 2:
            case 3:
            case 4:


                if (fqType == 3 || fqType == 2) {

                    return getRorKLineData(((BaseStockParameter) moduleParameter).getStockCode(),
                            ((BaseStockParameter) moduleParameter).getStockMarket(),
                            ((BaseStockParameter) moduleParameter).getkType(),
                            ((BaseStockParameter) moduleParameter).getCount(),
                            ((BaseStockParameter) moduleParameter).getLastCount(),
                            fqType + "", ((BaseStockParameter) moduleParameter).getFields()
                    );

                } else {

                    return getKLineData(((BaseStockParameter) moduleParameter).getStockCode(),
                            ((BaseStockParameter) moduleParameter).getStockMarket(),
                            ((BaseStockParameter) moduleParameter).getkType(),
                            ((BaseStockParameter) moduleParameter).getCount(),
                            ((BaseStockParameter) moduleParameter).getLastCount(),
                            fqType + "", ((BaseStockParameter) moduleParameter).getFields());

                }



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
                        ((BaseStockParameter) moduleParameter).getLastCount(),
                        fqType + "", ((BaseStockParameter) moduleParameter).getFields()

                );

            case 14:
            case 15:
            case 16:
                return getIndexTimeShareData(serviceType,
                        ((BaseStockParameter) moduleParameter).getDetailChartBean(),
                        ((BaseStockParameter) moduleParameter).getDayItems());

            default:
                return Flowable.empty();
        }
    }

    /**
     * Linear scan over INDEX_CODES. The argument is a concatenation, so it is never null; a null
     * market or code just becomes the text "null" and fails to match.
     */
    private boolean isIndexLXX(String code) {
        for (String item : INDEX_CODES) {
            if (code.equals(item)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Refreshes rebuild the same chart as getChartData(int), so they depend on a previously stored
     * parameter.
     */
    @Override
    public Flowable getRefreshFlowAble(int serviceType) {
        return getChartData(serviceType);
    }

    /**
     * Returns true whatever refreshCount is.
     */
    @Override
    public boolean isRefresh(long refreshCount) {
        return true;
    }
}
