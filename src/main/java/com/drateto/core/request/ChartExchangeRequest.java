/*
 * Requests line chart data for a symbol from /giservice/line and passes the ResponseParser result
 * to the callback. For one-day charts and for five-day charts with cached bars, the param asks for
 * bars starting at the time of the last bar in the CacheChartModel response. A five-day chart with
 * no cached bars asks for five full days, and other chart types are sent with no param.
 */
package com.drateto.core.request;

import android.text.TextUtils;

import com.drateto.core.OHLCItem;
import com.drateto.core.bean.log.ErrorInfo;
import com.drateto.core.model.CacheChartModel;
import com.drateto.core.network.HttpData;
import com.drateto.core.network.IRequestInfoCallback;
import com.drateto.core.parser.chart.ResponseParser;
import com.drateto.core.response.ChartResponse;
import com.drateto.core.response.IResponseCallback;
import com.drateto.core.util.QuoteRequestBuilder;

class ChartExchangeRequest extends Request {

    public void send(final String code, final String chartType, final IResponseCallback callback) {
        // An empty code or chart type reports -4 and sends nothing.
        if (TextUtils.isEmpty(code) || TextUtils.isEmpty(chartType)) {
            if (callback != null) {
                exceptionWithCode(callback, -4, "参数有误");
            }
            return;
        }

        IRequestInfoCallback requestCallback = new IRequestInfoCallback() {
            @Override
            public void callback(final HttpData data) {
                if (callback != null) {
                    // Parsing and the callback run inside a block synchronized on the
                    // interned concatenation of path and chart type.
                    synchronized ((data.path + chartType).intern()) {
                        ResponseParser parser = new ResponseParser();
                        ChartResponse chartResponse = parser.parseChart(data, chartType);
                        if (chartResponse == null) {
                            // A null parse result is delivered as an HTTP error.
                            deliverHttpError(callback, data);
                        } else {
                            callback.callback(chartResponse);
                        }
                    }
                }
            }

            @Override
            public void exception(ErrorInfo info) {
                deliverError(callback, info);
            }
        };

        QuoteRequestBuilder builder = new QuoteRequestBuilder();
        synchronized (code + chartType) {
            builder.setSymbol(code);
            builder.setToken("/giservice/line");
            // Chart types other than one-day and five-day set no param.
            switch (chartType) {
                case "ChartTypeOneDay": {
                    appendTimeRange(code, builder, "ChartTypeOneDay");
                    break;
                }
                case "ChartTypeFiveDay": {
                    // With no cached bars the request covers five days from the start; otherwise
                    // only bars since the last cached bar are requested.
                    ChartResponse fiveDayResponse = CacheChartModel.getInstance().getChartResponseByType(code, "ChartTypeFiveDay");
                    if (fiveDayResponse == null || fiveDayResponse.ohlcItems == null || fiveDayResponse.ohlcItems.isEmpty()) {
                        builder.setParam("prefix=0&days=5");
                    } else {
                        appendTimeRange(code, builder, "ChartTypeFiveDay");
                    }
                    break;
                }
                default:
                    break;
            }
        }
        requestWithArgs(builder, requestCallback);
    }

    // 有缓存数据时从最后一根线的时间开始增量请求
    private void appendTimeRange(String code, QuoteRequestBuilder builder, String chartType) {
        StringBuilder paramsBuilder = new StringBuilder();
        paramsBuilder.append("prefix=0&");
        ChartResponse lastResponse = CacheChartModel.getInstance().getChartResponseByType(code, chartType);
        if (lastResponse != null && lastResponse.ohlcItems != null && !lastResponse.ohlcItems.isEmpty()) {
            OHLCItem item = lastResponse.ohlcItems.get(lastResponse.ohlcItems.size() - 1);
            // The datetime is split into its first eight characters and the rest, joined by a dash
            // with "00" added at the end. With no usable cached bar the param is just "prefix=0&".
            if (item != null && item.datetime != null && item.datetime.length() > 8) {
                String date = item.datetime.substring(0, 8);
                String time = item.datetime.substring(8, item.datetime.length());
                paramsBuilder.append("start=2").append("&")
                        .append("begin_time=").append(date).append("-").append(time).append("00");
            }
        }
        // The param is set in every case, even when it holds only the prefix.
        builder.setParam(paramsBuilder.toString());
    }
}
