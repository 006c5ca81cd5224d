/*
 * Requests futures quotes for one or more comma-separated symbols in a single /list/self call and
 * delivers the parsed QuoteResponse. send joins the field codes into a select string and merges
 * the symbols into one underscore-joined code with a market suffix. It then configures
 * FuturesHttpParameterUtil and issues the GET with that utility's market, command and version.
 * Parsing happens in the reply callback, and more than 50 symbols are refused with error 444
 * before any request.
 */
package com.drateto.core.request;

import com.drateto.core.bean.log.ErrorInfo;
import com.drateto.core.disklrucache.L;
import com.drateto.core.network.HttpData;
import com.drateto.core.network.IRequestInfoCallback;
import com.drateto.core.parser.QuoteFuturesParser;
import com.drateto.core.response.IResponseCallback;
import com.drateto.core.response.QuoteResponse;
import com.drateto.core.util.CodeUtil;

/**
 * * 期货行情 <br>
 * * (多个代码) <br>
 * * 请求：/list/self 接口 <br>
 */

class QuoteFuturesRequest extends Request {

    /**
     * field must be non-empty: with no entries the builder stays empty and substring(0, -1)
     * throws. Otherwise the trailing comma is cut, e.g. {a, b} gives 'a,b'.
     */
    public void send(final String symbol, final String[] field, final IResponseCallback callback) {
        final FuturesHttpParameterUtil futuresHttpRequestUtil = new FuturesHttpParameterUtil();
        // 組成請求欄位
        final StringBuilder requestField = new StringBuilder();
        for (String f : field) {
            requestField.append(f);
            requestField.append(',');
        }
        String requestFieldString = requestField.substring(0, requestField.length() - 1);

        // 取得請求symbol的交易所，組成商品代號
        int index = 0;
        String marketStr = "";
        String[] symbols = symbol.split(",");
        StringBuilder code = new StringBuilder();
        // marketStr is overwritten on each pass, so only the last symbol's market is appended
        // after the loop. For example, 'X.a,Y.b' becomes extractCode(X) + '_' + extractCode(Y) +
        // '.b'.
        for (String singleSymbol : symbols) {
            marketStr = singleSymbol.substring(singleSymbol.lastIndexOf(".") + 1);
            code.append(CodeUtil.extractCode(singleSymbol));
            if (index != symbols.length - 1)
                code.append("_");
            index++;
        }

        code.append("." + marketStr);

        futuresHttpRequestUtil.setApi("/list/self").setCode(code.toString()).setSelect(requestFieldString);
        final IRequestInfoCallback requestCallback = new IRequestInfoCallback() {
            @Override
            public void callback(final HttpData data) {

                QuoteResponse quoteResponse = null;
                try {
                    QuoteFuturesParser parser = new QuoteFuturesParser();
                    // A parse exception is logged and the finally block still delivers, possibly a
                    // null response, so every reply reaches the callback once.
                    quoteResponse = parser.parserQuote(data.method, CodeUtil.extractFuturesExchange(symbol), field);
                } catch (Exception e) {
                    L.printStackTrace(e);
                } finally {
                    deliverResponse(callback, quoteResponse);
                }
            }

            @Override
            public void exception(ErrorInfo info) {
                deliverError(callback, info);
            }
        };

        String api = futuresHttpRequestUtil.getApi();

        // Checked after the code is built so the error can name the market and api; more than 50
        // symbols never reach the network.
        if (symbols.length > 50) {
            ErrorInfo info = new ErrorInfo(444, "超过自选股个数上限");
            info.setMarket(marketStr);
            info.setQuery(api);
            deliverError(callback, info);
            return;
        }

        get(futuresHttpRequestUtil.getMarket(), api, futuresHttpRequestUtil.getCommand(), requestCallback, futuresHttpRequestUtil.getVersion());
    }

}
