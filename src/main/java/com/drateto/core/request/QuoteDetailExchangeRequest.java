/*
 * Fetches quotes through QuoteRequestBuilder with the "/giservice/quote" token, either for one
 * symbol or for a symbol list under market info. Both overloads handle replies the same way:
 * QuoteParser parses the response body together with the host it came from, and errors go to
 * deliverError.
 */
package com.drateto.core.request;

import com.drateto.core.bean.log.ErrorInfo;
import com.drateto.core.network.HttpData;
import com.drateto.core.network.IRequestInfoCallback;
import com.drateto.core.parser.chart.QuoteParser;
import com.drateto.core.response.IResponseCallback;
import com.drateto.core.util.QuoteRequestBuilder;

class QuoteDetailExchangeRequest extends Request {
    public void send(String symbol, final IResponseCallback callback) {

        IRequestInfoCallback infoCallback = new IRequestInfoCallback() {

            @Override
            public void callback(HttpData httpData) {
                // With a null callback the reply is dropped without parsing.
                if (callback != null) {
                    QuoteParser parser = new QuoteParser();
                    callback.callback(parser.parseQuote(httpData.method, httpData.host));
                }
            }

            @Override
            public void exception(ErrorInfo info) {
                deliverError(callback, info);
            }
        };

        // requestWithArgs takes the finished builder and routes the reply to infoCallback.
        QuoteRequestBuilder builder = new QuoteRequestBuilder();
        builder.setSymbol(symbol)
                .setToken("/giservice/quote");
        requestWithArgs(builder, infoCallback);

    }

    /**
     * Differs from the single-symbol send only in calling setSymbols with the market info and the
     * symbol list.
     */
    public void send(String marketInfo, String symbols, final IResponseCallback callback) {

        IRequestInfoCallback infoCallback = new IRequestInfoCallback() {

            @Override
            public void callback(HttpData httpData) {
                if (callback != null) {
                    QuoteParser parser = new QuoteParser();
                    callback.callback(parser.parseQuote(httpData.method, httpData.host));
                }
            }

            @Override
            public void exception(ErrorInfo info) {
                deliverError(callback, info);
            }
        };

        QuoteRequestBuilder builder = new QuoteRequestBuilder();
        builder.setSymbols(marketInfo, symbols)
                .setToken("/giservice/quote");
        requestWithArgs(builder, infoCallback);
    }

}
