/*
 * Requests offer quotes from the "pb" host. One overload fetches a list using a comma-joined
 * parameter, and the other fetches a single symbol. Both parse the reply with OfferQuoteParser and
 * pass it to the listener.
 */
package com.drateto.core.request.offer;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.drateto.core.AppInfo;
import com.drateto.core.bean.log.ErrorInfo;
import com.drateto.core.network.HttpData;
import com.drateto.core.network.IRequestInfoCallback;
import com.drateto.core.parser.offer.OfferQuoteParser;
import com.drateto.core.request.Request;
import com.drateto.core.response.IResponseInfoCallback;
import com.drateto.core.response.offer.OfferQuoteResponse;

/**
 *
 * 类名称：OfferQuoteRequest
 */

public class OfferQuoteRequest extends Request {

    /**
     * The four values are joined without validation. For example, type 0, size 20, style 1 and
     * code "abc" give "0,20,1,abc". A null code becomes the text "null".
     */
    public void send(@IntRange(from = 0) int type, @IntRange(from = 1) int size, int style, String code, final IResponseInfoCallback<OfferQuoteResponse> listener) {
        String param = type + "," + size + "," + style + "," + code;

        IRequestInfoCallback callback = new IRequestInfoCallback() {
            @Override
            public void callback(HttpData result) {
                OfferQuoteResponse response = OfferQuoteParser.parse(result);
                if (listener != null) {
                    listener.callback(response);
                }
            }

            @Override
            public void exception(ErrorInfo errorInfo) {
                deliverError(listener, errorInfo);
            }
        };

        get("pb", "/offerquotelist", new String[][]{
                {"Token", AppInfo.userNumber},
                {"Param", param}
        }, callback, "v1");

    }

    /**
     * The symbol must contain a dot, as in "600000.sh". A bare code or an empty string is rejected
     * with -4 before sending.
     */
    public void send(@NonNull String symbol, final IResponseInfoCallback<OfferQuoteResponse> listener) {

        if (TextUtils.isEmpty(symbol) || !symbol.contains(".")) {
            if (listener != null) {
                exceptionWithCode(listener, -4, "参数有误");
            }
            return;
        }

        IRequestInfoCallback callback = new IRequestInfoCallback() {

            @Override
            public void callback(HttpData result) {
                // A null listener is allowed: the parsed response is then discarded.
                OfferQuoteResponse response = OfferQuoteParser.parse(result);
                if (listener != null) {
                    listener.callback(response);
                }
            }

            @Override
            public void exception(ErrorInfo errorInfo) {
                deliverError(listener, errorInfo);
            }
        };

        get("pb", "/offerquote", new String[][]{
                {"Token", AppInfo.userNumber},
                {"Symbol", symbol}
        }, callback, "v1");
    }
}
