/*
 * Requests futures line data from /line through FuturesHttpParameterUtil, which supplies the
 * market, API, command and version for the GET. Both overloads map the one-day chart type to
 * period "0" and the five-day type to "-4", and report -4 for any other type or an unrecognized
 * futures code. ChartParser2 supplies the selected columns and parses the reply. The QuoteItem
 * overload also updates trade dates through ChartDataUtil; the code overload takes the parse
 * market from the code's suffix.
 */
package com.drateto.core.request;

import com.drateto.core.util.StockCatagoryUtil;
import android.text.TextUtils;

import com.drateto.core.QuoteItem;
import com.drateto.core.bean.log.ErrorInfo;
import com.drateto.core.disklrucache.L;
import com.drateto.core.network.HttpData;
import com.drateto.core.network.IRequestInfoCallback;
import com.drateto.core.parser.ChartParser2;
import com.drateto.core.response.ChartResponse;
import com.drateto.core.response.IResponseCallback;
import com.drateto.core.util.ChartDataUtil;

class ChartFuturesRequest extends Request {

    public void send(final QuoteItem quoteItem, final String chartType, final int extendType, final IResponseCallback callback) {
        // The symbol must be non-empty and recognized as a futures code by StockCatagoryUtil.
        if (TextUtils.isEmpty(quoteItem.symbol) || !StockCatagoryUtil.futuresCode(quoteItem.symbol)) {
            if (callback != null) {
                exceptionWithCode(callback, -4, "参数有误");
            }
            return;
        }

        String period;
        try {
            // A null chart type falls through to the final branch and reports -4.
            if ("ChartTypeOneDay".equals(chartType)) {
                period = "0";
            } else if ("ChartTypeFiveDay".equals(chartType)) {
                period = "-4";
            } else {
                if (callback != null) {
                    exceptionWithCode(callback, -4, "参数有误");
                }
                return;
            }
        } catch (Exception e) {
            L.printStackTrace(e);
            if (callback != null) {
                exceptionWithCode(callback, -4, "参数有误");
            }
            return;
        }

        // One parser instance both lists the requested columns through getChartKeys and parses the
        // reply.
        final ChartParser2 chartParser = new ChartParser2();
        IRequestInfoCallback requestCallback = new IRequestInfoCallback() {

            @Override
            public void callback(HttpData data) {
                if (callback != null) {
                    ChartResponse chartResponse;
                    // Market, subtype and symbol are taken from the quote item.
                    chartResponse = chartParser.parseChart(quoteItem, data.method, chartType, quoteItem.market, quoteItem.subtype, quoteItem.symbol);
                    // The quote item and the parsed response are handed to updateTradeDates before
                    // the callback runs.
                    ChartDataUtil.updateTradeDates(quoteItem, chartResponse);
                    callback.callback(chartResponse);
                }
            }

            @Override
            public void exception(ErrorInfo info) {
                deliverError(callback, info);
            }
        };
        FuturesHttpParameterUtil builder = new FuturesHttpParameterUtil();
        // The GET below reads its market, API, command and version back from this builder.
        builder.setApi("/line").setCode(quoteItem.symbol).setPeriod(period).setSelect(chartParser.getChartKeys());
        get(builder.getMarket(), builder.getApi(), builder.getCommand(), requestCallback, builder.getVersion());

    }

    /**
     * The code-based variant has no QuoteItem, so trade dates are not updated.
     */
    public void send(final String code, final String chartType, final String market, final IResponseCallback callback) {
        if (TextUtils.isEmpty(code) || !StockCatagoryUtil.futuresCode(code)) {
            if (callback != null) {
                exceptionWithCode(callback, -4, "参数有误");
            }
            return;
        }

        String period;
        try {
            if ("ChartTypeOneDay".equals(chartType)) {
                period = "0";
            } else if ("ChartTypeFiveDay".equals(chartType)) {
                period = "-4";
            } else {
                if (callback != null) {
                    exceptionWithCode(callback, -4, "参数有误");
                }
                return;
            }
        } catch (Exception e) {
            L.printStackTrace(e);
            if (callback != null) {
                exceptionWithCode(callback, -4, "参数有误");
            }
            return;
        }

        final ChartParser2 chartParser = new ChartParser2();
        // The text after the last dot: "X.Y" gives "Y", and a code with no dot is used whole,
        // because lastIndexOf returns -1.
        final String parseMarket = code.substring(code.lastIndexOf(".") + 1);
        IRequestInfoCallback requestCallback = new IRequestInfoCallback() {

            @Override
            public void callback(HttpData data) {
                if (callback != null) {
                    ChartResponse chartResponse;
                    // No quote item is passed; the code's suffix goes in the market position, and
                    // the caller's market goes where the other overload passes the item's subtype.
                    chartResponse = chartParser.parseChart(null, data.method, chartType, parseMarket, market, code);
                    callback.callback(chartResponse);
                }
            }

            @Override
            public void exception(ErrorInfo info) {
                deliverError(callback, info);
            }
        };
        FuturesHttpParameterUtil builder = new FuturesHttpParameterUtil();
        // Same request build as the QuoteItem overload, using the raw code as the symbol.
        builder.setApi("/line").setCode(code).setPeriod(period).setSelect(chartParser.getChartKeys());
        get(builder.getMarket(), builder.getApi(), builder.getCommand(), requestCallback, builder.getVersion());

    }
}
