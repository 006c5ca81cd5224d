/*
 * Requests quote fields for one sector code. It builds a permission-scoped query with
 * QuoteParamBuilder, sends it to "/bkquote" with version "v2", and parses the selected indices
 * into a QuoteResponse for the caller.
 */
package com.drateto.core.request.plate;

import android.text.TextUtils;

import com.drateto.core.bean.log.ErrorInfo;
import com.drateto.core.network.HttpData;
import com.drateto.core.network.IRequestInfoCallback;
import com.drateto.core.parser.chart2.ResponseParser;
import com.drateto.core.permission.MarketPermission;
import com.drateto.core.request.Request;
import com.drateto.core.response.IResponseCallback;
import com.drateto.core.response.QuoteResponse;
import com.drateto.core.util.QuoteParamBuilder;

public class PlateIndexQuoteRequest extends Request {
    public void send(String stockCode, final int[] indices, final IResponseCallback callback) {
        if (TextUtils.isEmpty(stockCode)) {
            exceptionWithCode(callback,
                    -4,
                    "\u53c2\u6570\u6709\u8bef");
            return;
        }

        // Uses the same indices array to parse the response as was sent in the query, so both stay
        // aligned.
        IRequestInfoCallback c = new IRequestInfoCallback() {
            @Override
            public void callback(HttpData e) {
                QuoteResponse response = ResponseParser.toQuoteResponse(new ResponseParser().parsePlateIndex(e.method, indices));
                deliverResponse(callback, response);
            }

            @Override
            public void exception(ErrorInfo e) {
                deliverError(callback, e);
            }
        };

        // Unlike the chart requests, a null permission is not rejected here; it is passed into the
        // query and into getMarket as it is.
        String permission = MarketPermission.getInstance().getPermission(stockCode);
        QuoteParamBuilder builder = QuoteParamBuilder.newBuilder()
                .symbol(stockCode)
                .indices(indices)
                .permission(permission);

        String market = MarketPermission.getInstance().getMarket(permission);
        this.get(market, "/bkquote", builder.build(), c, "v2");
    }
}
