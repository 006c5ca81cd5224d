/*
 * Requests a futures snapshot from the /snap API for one code with a chosen column list, and
 * parses it as either a trade quote or a detail quote. Both public entry points funnel into
 * requestQuote. requestQuote validates the code, joins the columns into a select string and builds
 * the call through FuturesHttpParameterUtil.
 */
package com.drateto.core.request;

import com.drateto.core.util.StockCatagoryUtil;
import android.text.TextUtils;

import com.drateto.core.bean.log.ErrorInfo;
import com.drateto.core.network.HttpData;
import com.drateto.core.network.IRequestInfoCallback;
import com.drateto.core.parser.QuoteFuturesParser;
import com.drateto.core.response.IResponseCallback;
import com.drateto.core.util.CodeUtil;

class QuoteDetailFuturesRequest extends Request {
    /**
     * This is the mode passed by sendTradeQuote.
     */
    final String defaultMode = "1";

    private void requestQuote(final String code, final String[] columns, final String mode, final IResponseCallback callback) {
        // Empty or non-futures codes are rejected with error -4, reported only when a callback
        // exists.
        if (TextUtils.isEmpty(code) || !StockCatagoryUtil.futuresCode(code)) {
            if (callback != null) {
                exceptionWithCode(callback, -4, "参数有误");
            }

            return;
        }

        StringBuilder select = new StringBuilder();

        for (String column : columns) {
            select.append(column).append(",");
        }
        // Joins the columns with commas and drops the last comma. columns must be non-empty, or
        // substring(0, -1) throws.
        select = new StringBuilder(select.substring(0, select.length() - 1));

        IRequestInfoCallback infoCallback = new IRequestInfoCallback() {
            @Override
            public void callback(HttpData httpData) {
                // With a null callback the reply is ignored.
                if (callback != null) {
                    QuoteFuturesParser parser = new QuoteFuturesParser();
                    String exchange = CodeUtil.extractFuturesExchange(code);

                    // "1" parses a trade quote, anything else a detail quote
                    if (mode.equals("1")) {
                        deliverResponse(callback, parser.parserQuoteTrade(httpData.method, exchange, columns));
                    } else {
                        deliverResponse(callback, parser.parserQuoteDetail(httpData.method, exchange, columns));
                    }
                }
            }

            @Override
            public void exception(ErrorInfo info) {
                deliverError(callback, info);
            }
        };

        FuturesHttpParameterUtil params = new FuturesHttpParameterUtil();
        params.setApi("/snap")
                .setCode(code)
                .setSelect(select.toString());
        get(params.getMarket(), params.getApi(), params.getCommand(), infoCallback, params.getVersion());
    }

    /**
     * Mode "0" gives a detail quote for the caller's own columns.
     */
    public void send(final String code, final String[] columns, final IResponseCallback callback) {
        requestQuote(code, columns, "0", callback);
    }

    /**
     * Trade quotes always use QuoteFuturesParser.tradeColumns.
     */
    public void sendTradeQuote(final String code, final IResponseCallback callback) {
        requestQuote(code, QuoteFuturesParser.tradeColumns, defaultMode, callback);
    }

}
