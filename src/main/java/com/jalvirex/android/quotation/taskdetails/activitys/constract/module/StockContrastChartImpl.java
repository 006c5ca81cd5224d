/*
 * Fetches quote data for one security at a time, turns it into percent-change series, and collects
 * them as lines in one shared ContrastChartBean keyed by market:code. setChartDataType picks the
 * range; addOneContrastLine and getTodayLineData both call getChartData. getChartData sends an
 * intraday request for range 1, or otherwise a request for days + 1 daily bars, and switches to
 * HK-specific parameters by market. The results array goes to figureTodayLineDataParsing or
 * figureLineDataParsing, which store the line, replace the bean's dates and call back with the
 * bean. The two calac methods then rebuild the left, right and bottom scale lists of a given bean
 * in place.
 */
package com.jalvirex.android.quotation.taskdetails.activitys.constract.module;

import com.android.thinkive.framework.compatible.Parameter;
import com.android.thinkive.framework.network.CacheType;
import com.android.thinkive.framework.util.Log;
import com.jalvirex.android.aqf.bean.parameter.BasicServiceParameter;
import com.jalvirex.android.aqf.interfaces.ICallBack;
import com.jalvirex.android.aqf.requests.RequestHelper;
import com.jalvirex.android.aqf.utils.DateUtils;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.StockTypeUtils;
import com.jalvirex.android.view.quotationchartviews.bean.ContrastChartBean;
import com.jalvirex.android.view.quotationchartviews.bean.ContrastLineBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StockContrastChartImpl extends BaseDetailService{
    public static int CHART_DATA_TODAY_TYPE = 1; // 今天
    public static int CHART_DATA_FIVE_TYPE = 2; // 近五日
    public static int CHART_DATA_MONTH_TYPE = 3; // 近一个月
    public static int CHART_DATA_QUARTER_TYPE = 4; //近一季
    public static int CHART_DATA_HALFYEAR_TYPE = 5; // 近半年
    public static int CHART_DATA_YEAR_TYPE = 6; // 近一年

    private static final String TAG = "zk_StockContrastListImpl_";
    /**
     * Read at request time by both public request methods, so set the range before requesting.
     */
    private int chartShowType = CHART_DATA_TODAY_TYPE;

    /**
     * Shared across calls: each parse adds its line to the lines map and replaces the date list,
     * so the dates always come from the most recently parsed line.
     */
    private ContrastChartBean chartBean = new ContrastChartBean();

    /**
     * 设置走势图显示
     */
    public void setChartDataType(int showType) {
        // No range check: values outside 1–6 take the daily branch of getChartData with the
        // default of 5 days.
        this.chartShowType = showType;
    }

    /**
     * 按当前图表类型添加一条对比线
     */
    public void addOneContrastLine(final String market, final String code, final String stockType, final String name, final ICallBack callBack) {
        // Forwards both outcomes unchanged to the caller's callback; the request uses whatever
        // range was last set.
        getChartData(name, code, market, stockType, chartShowType, new ICallBack() {
            @Override
            public void successCallBack(Object response) {
                callBack.successCallBack(response);
            }

            @Override
            public void failCallBack(String errorNo, String errorInfo) {
                callBack.failCallBack(errorNo, errorInfo);
            }
        });
    }

    /**
     * 获取对比折线图数据
     */
    public void getTodayLineData(final String name, final String code, final String market, String stockType, final ICallBack back) {
        getChartData(name, code, market, stockType, chartShowType, back);
    }

    /**
     * 请求数据，根据不同的showType显示不同走势数据
     */
    private void getChartData(final String name, final String code, final String market, String stockType, final int showType, final ICallBack callBack) {

        String stockCode = code;
        // Numeric security type that the parsers store on the line bean.
        final int finalIntType = StockTypeUtils.type2int(stockType);
        // Intraday (1) and unknown types keep this 5. For example, a month request asks for days +
        // 1 = 31 daily bars.
        int days = 5;
        switch (showType) {
            case 1:
                break;
            default:
                break;
            case 2:
                days = 5;
                break;
            case 3:
                days = 30;
                break;
            case 4:
                days = 90;
                break;
            case 5:
                days = 182;
                break;
            case 6:
                days = 365;
                break;
        }

        // Every range other than intraday requests daily bars. isHKByMarket switches to the HK
        // function number, the literal market HK and the HK URL name.
        if (showType != 1) {
            //日更新
            Parameter param = new Parameter();
            if (!StockTypeUtils.isHKByMarket(market)) {
                param.addParameter("stock_code", code);
                param.addParameter("market", market);
                param.addParameter("type", "day");
                param.addParameter("count", (days + 1) + "");
                param.addParameter("Lastcount", "0");
                param.addParameter("funcno", "20044");
                param.addParameter("version", "1");
                param.addParameter("urlName", "HQ_URL_SOCKET");
            } else {
                param.addParameter("stock_code", code);
                param.addParameter("market", "HK");
                param.addParameter("type", "1");
                param.addParameter("count", (days + 1) + "");
                param.addParameter("Lastcount", "0");
                param.addParameter("funcno", "9028");
                param.addParameter("urlName", "HQ_HK_URL_SOCKET");
            }

            // A failed request is logged and passed on to the caller's callback, and so is a JSON
            // parse error.
            RequestHelper.requestString(false, CacheType.DISK_W, param, new ICallBack() {
                @Override
                public void successCallBack(Object response) {

                    try {
                        JSONObject object = new JSONObject(response.toString());
                        JSONArray resultsArray = object.optJSONArray("results");
                        // A missing results array is reported as success with a null response, so
                        // callers must handle null. An empty array still goes to the parser.
                        if (resultsArray != null) {
                            figureLineDataParsing(market, code, name, finalIntType, resultsArray, callBack);
                        } else {
                            callBack.successCallBack(null);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        callBack.failCallBack("", "");
                    }
                }

                @Override
                public void failCallBack(String errorNo, String errorInfo) {
                    Log.e(errorNo + errorInfo);
                    callBack.failCallBack(errorNo, errorInfo);
                }
            });
        } else {
            Parameter param = new Parameter();
            // Intraday requests on markets HK and SK get a leading 0 on the code, e.g. 700 becomes
            // 0700. The parsers still store the unprefixed code.
            if ("HK".equals(market) || "SK".equals(market)) {
                stockCode = "0" + code;
            }
            if (!StockTypeUtils.isHKByMarket(market)) {
                param.addParameter("dayitems", "1");
                param.addParameter("stock_code", stockCode);
                param.addParameter("market", market);
                param.addParameter("funcno", "30069");
                param.addParameter("version", "1");
                param.addParameter("urlName", "HQ_URL_SOCKET");
            } else {
                param.addParameter("dayitems", "1");
                param.addParameter("stock_code", stockCode);
                param.addParameter("market", "HK");
                param.addParameter("funcno", "9029");
                param.addParameter("nStart", "0");
                param.addParameter("version", "1");
                param.addParameter("urlName", "HQ_HK_URL_SOCKET");
            }
            RequestHelper.requestString(false, CacheType.DISK_W, param, new ICallBack() {
                @Override
                public void successCallBack(Object response) {

                    try {
                        JSONObject object = new JSONObject(response.toString());
                        JSONArray resultsArray = object.optJSONArray("results");
                        // Unlike the daily branch, an empty results array is also reported as
                        // success with null.
                        if (resultsArray != null && resultsArray.length() > 0) {
                            figureTodayLineDataParsing(market, code, finalIntType, name, resultsArray, callBack);
                        } else {
                            callBack.successCallBack(null);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        callBack.failCallBack("", "");
                    }

                }

                @Override
                public void failCallBack(String errorNo, String errorInfo) {
                    Log.e(errorNo + errorInfo);
                    callBack.failCallBack(errorNo, errorInfo);
                }
            });
        }

    }

    /**
     * 走势解析
     */
    private void figureTodayLineDataParsing(String market, String code, int type, String name, JSONArray collection, ICallBack back) {
        // Each intraday row is read as an array. Index 1 holds the previous close, taken from the
        // first row only. Index 2 holds a minute value that DateUtils.getTimeByMinute turns into a
        // time label, and index 3 holds the price.
        float[] mZdfArr = new float[collection.length()];
        float[] mPriceArr = new float[collection.length()];

        LinkedHashMap<String, ContrastLineBean> lineBeanLinkedHashMap = chartBean.getLines();
        ContrastLineBean lineBean = new ContrastLineBean();
        lineBean.setName(name);
        lineBean.setCode(code);
        lineBean.setType(type);
        lineBean.setMarket(market);
        ArrayList<String> lineDates = new ArrayList<>();
        try {
            float nYesterdayClose = 0;

            JSONArray dArr1 = collection.optJSONArray(0);
            nYesterdayClose = (float) dArr1.optDouble(1);
            for (int i = 0; i < collection.length(); i++) {
                JSONArray dArr = collection.optJSONArray(i);
                mPriceArr[i] = (float) dArr.optDouble(3);
                // Percent change against the previous close, e.g. close 10 and price 10.5 give 5.
                mZdfArr[i] = calZfByClose(nYesterdayClose, mPriceArr[i]);
                String timeStr = DateUtils.getTimeByMinute(dArr.optInt(2));
                String dateStr = timeStr;
                lineDates.add(dateStr);

            }

            lineBean.setYesterdayClose(nYesterdayClose);
            lineBean.setPrice(mPriceArr);
            lineBean.setZdf(mZdfArr);
            lineBean.getDatas().addAll(lineDates);
            // Replaces any earlier line for the same market:code in the shared bean; other lines
            // stay.
            lineBeanLinkedHashMap.put(market + ":" + code, lineBean);

            // The bean's date axis becomes this line's time labels.
            chartBean.setDates(lineDates);
            back.successCallBack(chartBean);
        } catch (Exception e) {
            back.failCallBack("", "");
        }

    }

    /**
     * 走势解析
     */
    private void figureLineDataParsing(String market, String code, String name, int type, JSONArray collection, ICallBack back) {

        // The price and change arrays are always 365 slots and right-aligned. Slots before the
        // first real bar keep price 0, change 0 and the placeholder date 00000000.
        int maxDay = 365;
        float[] mZdfArr = new float[maxDay];
        float[] mPriceArr = new float[maxDay];

        HashMap<String, ContrastLineBean> lineBeanLinkedHashMap = chartBean.getLines();
        ContrastLineBean lineBean = new ContrastLineBean();
        lineBean.setName(name);
        lineBean.setCode(code);
        lineBean.setType(type);
        lineBean.setMarket(market);
        ArrayList<String> lineDates = new ArrayList<>();

        int count = collection.length();
        boolean isIncludeToDayData = false;
        // Rows run oldest to newest, so the last row's date string at index 0 decides whether
        // today's bar is included.
        if (count > 0) {
            JSONArray firstItem = collection.optJSONArray(count - 1);
            if (DateUtils.isToday(firstItem.optString(0))) {
                isIncludeToDayData = true;
            }
        }
        float nYesterdayClose = 0;
        if (isIncludeToDayData) {
            try {
                int rightBarCount = maxDay + 1; // 最近一个交易日数据排最后,数据是累加一天上去的

                // Example: 31 rows that include today give nonAvl 366 - 31 = 335, so slots 335–364
                // take rows 0–29. Row 30 lies past the last slot and is not placed.
                int nonAvl = rightBarCount - count;
                for (int i = 0; i < maxDay; i++) {
                    if (i >= nonAvl) {
                        int day = i - nonAvl;

                        JSONArray dArr = collection.optJSONArray(day);
                        mPriceArr[i] = (float) (dArr.optDouble(3) / 1);
                        // The first placed row's close becomes the baseline, so its change is 0
                        // and later slots are measured against it.
                        if (day == 0) {
                            nYesterdayClose = mPriceArr[i];
                        }
                        mZdfArr[i] = calZfByClose(nYesterdayClose, mPriceArr[i]);
                        String timeStr = dArr.optString(0);
                        String dateStr = timeStr;
                        lineDates.add(dateStr);
                    } else {
                        lineDates.add("00000000");
                    }

                }
                lineBean.setPrice(mPriceArr);
                lineBean.setZdf(mZdfArr);
                lineBean.getDatas().addAll(lineDates);
                // The effective index marks the first slot that holds real data. The axis code
                // prefers the shown line with the smallest one.
                lineBean.setEffectiveIndex(nonAvl);
                lineBeanLinkedHashMap.put(market + ":" + code, lineBean);
                chartBean.setDates(lineDates);
                back.successCallBack(chartBean);
            } catch (Exception e) {
                back.failCallBack("", "");
            }

        } else {
            // Example: 31 rows without today give nonAvl 365 - 31 = 334, so rows 0–30 fill slots
            // 334–364.
            int nonAvl = maxDay - count;
            try {
                // With more than 365 rows, nonAvl is negative and only the newest 365 rows are
                // placed, e.g. 366 rows put rows 1–365 in slots 0–364. Because day never reaches
                // 0, the close of row 0 set here stays the baseline.
                if (count > maxDay) {
                    nYesterdayClose = (float) (collection.optJSONArray(0).optDouble(3) / 1);
                }
                for (int i = 0; i < maxDay; i++) {
                    if (i >= nonAvl) {
                        int day = i - nonAvl;

                        JSONArray dArr = collection.optJSONArray(day);
                        mPriceArr[i] = (float) (dArr.optDouble(3) / 1);
                        if (day == 0) {
                            nYesterdayClose = mPriceArr[i];
                        }
                        mZdfArr[i] = calZfByClose(nYesterdayClose, mPriceArr[i]);
                        String timeStr = dArr.optString(0);
                        String dateStr = timeStr;
                        lineDates.add(dateStr);
                    } else {
                        lineDates.add("00000000");
                    }

                }
                lineBean.setPrice(mPriceArr);
                lineBean.setZdf(mZdfArr);
                lineBean.getDatas().addAll(lineDates);
                // Clamped so that a negative nonAvl, from more than 365 rows, is stored as 0.
                lineBean.setEffectiveIndex(Math.max(nonAvl, 0));
                lineBeanLinkedHashMap.put(market + ":" + code, lineBean);
                chartBean.setDates(lineDates);
                back.successCallBack(chartBean);
            } catch (Exception e) {
                back.failCallBack("", "");
            }

        }

    }

    /**
     * 计算数据，价格，涨跌幅等走势图坐标轴数据
     */
    public void calacChartCoordinatesValues(ContrastChartBean data, int xBottomSpanCount, int yLeftRightSpanCount) {
        if (data == null) {
            return;
        }
        //主动刷新时数据还没获取到，要在这里赋值
        if (chartBean == null) {
            chartBean = data;
        }
        try {

            // Scales are rebuilt in place on the passed bean, not on chartBean.
            data.getLeftScale().clear();
            data.getRightScale().clear();
            data.getBottomScale().clear();

            // Left labels span MiniPrice to MaxPrice, and right labels span YMinPrice to YMaxPrice
            // with a % suffix. Both run from the top value down, e.g. 5 steps over 0 to 8 give 8,
            // 6, 4, 2, 0.
            float priceSpan = data.getYMaxPrice() - data.getYMinPrice();
            float zdfSpan = data.getMaxPrice() - data.getMiniPrice();
            double pSpan = 0;
            double zSpan = 0;

            // Counts below 2 are raised to 2, which keeps the divisor (count - 1) at 1 or more.
            if (yLeftRightSpanCount < 2) {
                yLeftRightSpanCount = 2;
            }
            if (xBottomSpanCount < 2) {
                xBottomSpanCount = 2;
            }
            pSpan = priceSpan / (yLeftRightSpanCount - 1);
            zSpan = zdfSpan / (yLeftRightSpanCount - 1);
            for (int i = yLeftRightSpanCount - 1; i >= 0; i--) {
                data.getLeftScale().add(NumberUtils.format(data.getMiniPrice() + zSpan * i, 2, true));
                data.getRightScale().add(NumberUtils.format(data.getYMinPrice() + pSpan * i, 2, true) + "%");
            }

            String key = "";
            String priceKey = "";
            int shortIndex = -1;
            // Picks the shown line with the smallest effective index, which is the one with the
            // most real bars. On a tie, the first line in map order wins.
            Iterator<String> itr = data.getLines().keySet().iterator();
            while (itr.hasNext()) {
                key = itr.next();
                ContrastLineBean lineBean = data.getLines().get(key);
                if (shortIndex == -1 && lineBean.isNeedShow()) {
                    priceKey = key;
                    shortIndex = lineBean.getEffectiveIndex();
                } else if (lineBean.getEffectiveIndex() < shortIndex && lineBean.isNeedShow()) {
                    shortIndex = lineBean.getEffectiveIndex();
                    priceKey = key;
                }
            }
            List<String> bottomDates = null;
            // With no shown line, the bottom axis gets one -- placeholder for each date of the
            // last line iterated.
            if (shortIndex == -1) {
                //if dosen't put any line date,so x axis date all  set '--'
                int datelength = data.getLines().get(key).getDatas().size();
                bottomDates = new ArrayList<>();
                for (int k = 0; k < datelength; k++) {
                    bottomDates.add("--");
                }
            } else {
                //put the line with most nosuspension date into bottomDates list
                bottomDates = data.getLines().get(priceKey).getDatas();
            }
            int datesize = bottomDates.size();
            String dateStr;
            String d;
            // Labels fall at multiples of datesize / (count - 1), and the last label is forced to
            // the final date. For example, 365 dates and 5 labels use indices 0, 91, 182, 273 and
            // 364.
            if (xBottomSpanCount <= datesize) {
                int span = datesize / (xBottomSpanCount - 1);
                for (int j = 0; j < xBottomSpanCount; j++) {

                    if (j == xBottomSpanCount - 1) {

                        dateStr = bottomDates.get(datesize - 1);

                    } else {
                        dateStr = bottomDates.get(j * span);
                    }

                    // Placeholder dates parse to 0 and become --. Other dates of 8 or more
                    // characters become characters 4–5 and 6–7 joined by a dash. After the first
                    // label, a repeat of an earlier label is dropped, so the axis can end up with
                    // fewer entries than the count.
                    if (0 == NumberUtils.parseLong(dateStr)) {
                        data.getBottomScale().add("--");
                    } else if (dateStr.length() >= 8) {
                        d = dateStr.substring(4, 6) + "-" + dateStr.substring(6, 8);


                        if (j == 0) {
                            data.getBottomScale().add(d);
                        } else {
                            if (!data.getBottomScale().contains(d)) {
                                data.getBottomScale().add(d);

                            }
                        }
                    }
                }
            } else {
                int span = datesize / (xBottomSpanCount - 1);
                span = span - 1;


                for (int j = 0; j < xBottomSpanCount; j++) {

                    dateStr = bottomDates.get(j * span + span);
                    if (0 == NumberUtils.parseLong(dateStr)) {
                        data.getBottomScale().add("--");
                    } else if (dateStr.length() >= 8) {
                        d = dateStr.substring(4, 6) + "-" + dateStr.substring(6, 8);


                        if (j == 0) {
                            data.getBottomScale().add(d);
                        } else {
                            if (!data.getBottomScale().contains(d)) {
                                data.getBottomScale().add(d);

                            }
                        }
                    }
                }


            }


        } catch (Exception e) {
            // Any exception is only printed, and the scales filled so far stay on the bean.
            e.printStackTrace();
        }
    }

    /**
     * 当日折线图 显示
     */
    public void calacTodayChartCoordinatesValues(ContrastChartBean data, int xBottomSpanCount, int yLeftRightSpanCount) {
        if (data == null) {
            return;
        }
        try {

            data.getLeftScale().clear();
            data.getRightScale().clear();
            data.getBottomScale().clear();

            // 分割价钱
            float priceSpan = data.getYMaxPrice() - data.getYMinPrice();
            // 分割百分比
            float zdfSpan = data.getMaxPrice() - data.getMiniPrice();
            double pSpan = 0;
            double zSpan = 0;
            // 分割个数最小为2
            if (yLeftRightSpanCount < 2) {
                yLeftRightSpanCount = 2;
            }
            // 分割个数最小为2
            if (xBottomSpanCount < 2) {
                xBottomSpanCount = 2;
            }
            pSpan = priceSpan / (yLeftRightSpanCount - 1);
            zSpan = zdfSpan / (yLeftRightSpanCount - 1);
            for (int i = yLeftRightSpanCount - 1; i >= 0; i--) {
                data.getLeftScale().add(NumberUtils.format(data.getMiniPrice() + zSpan * i, 2, true));
                data.getRightScale().add(NumberUtils.format(data.getYMinPrice() + pSpan * i, 2, true) + "%");
            }

            String time = "";
            List<String> bottomDates = null;
            // The date list is only checked for null; the intraday labels are fixed session times,
            // not the stored dates.
            bottomDates = data.getDates();
            if (bottomDates != null) {
                // Produces exactly count entries, with blanks in between. For example, 5 gives
                // 9:30, blank, 11:30/13:00, blank, 15:00; with 2 the middle label is skipped,
                // giving 9:30 and 15:00.
                for (int j = 0; j < xBottomSpanCount; j++) {
                    time = "";
                    if (j == 0) {
                        time = "9:30";
                    } else if (j == (xBottomSpanCount / 2) && xBottomSpanCount > 2) {
                        time = "11:30/13:00";
                    } else if (j == (xBottomSpanCount - 1)) {
                        time = "15:00";
                    }
                    data.getBottomScale().add(time);
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns the shared bean holding every line parsed so far.
     */
    public ContrastChartBean getChartBean() {
        return chartBean;
    }

    /**
     * Returns 0 when the current price is 0, and otherwise the percent change, e.g. 10 to 11 gives
     * 10.
     */
    private float calZfByClose(float yesterClose, float currentPrice) {
        float zdf = 0;
        if (currentPrice != 0) {
            zdf = ((currentPrice - yesterClose) / yesterClose) * 100;

        }
        return zdf;
    }

    /**
     * Data is requested through addOneContrastLine and getTodayLineData; both getDataList
     * overrides have empty bodies.
     */
    @Override
    public void getDataList(BasicServiceParameter _param, ICallBack callBack) {

    }

    @Override
    public void getDataList(ICallBack callBack) {

    }
}
