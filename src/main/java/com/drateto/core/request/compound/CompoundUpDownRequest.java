/*
 * Requests the composite up/down line for a market segment, either intraday or over 30 days. The
 * market and param are checked locally before anything is sent. A successful reply is parsed and
 * handed to the listener.
 */
package com.drateto.core.request.compound;

import android.text.TextUtils;

import com.drateto.core.AppInfo;
import com.drateto.core.bean.log.ErrorInfo;
import com.drateto.core.network.HttpData;
import com.drateto.core.network.IRequestInfoCallback;
import com.drateto.core.parser.compound.CompoundUpDownParser;
import com.drateto.core.request.Request;
import com.drateto.core.response.IResponseInfoCallback;
import com.drateto.core.response.compound.CompoundUpDownResponse;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 *  合成大盘涨跌请求支持
 */
public class CompoundUpDownRequest extends Request {

    /**
     * Source-only annotation marking which market strings are accepted. isValidMarket checks for
     * exactly these four values.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface MarketType {

        /**
         * 上海市场
         */
        String MARKET_SH = "sh";
        /**
         * 深圳市场
         */
        String MARKET_SZ = "sz";

        /**
         * 创业板
         */
        String MARKET_CY = "cy";

        /**
         * 全市场
         */
        String MARKET_ALL = "all";
    }

    /**
     * Source-only marker for the period. DATE_DAY needs a full param, and any other value selects
     * the 30-day endpoint.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DateType {
        int DATE_DAY = 0;
        int DATE_30_DAYS = 1;
    }

    private boolean isValidMarket(@MarketType String market) {
        return MarketType.MARKET_SH.equals(market) || MarketType.MARKET_SZ.equals(market) ||
                MarketType.MARKET_CY.equals(market) || MarketType.MARKET_ALL.equals(market);
    }

    /**
     * Only DATE_DAY needs a param of at least 12 characters. For any other dateType every param
     * passes, including null.
     */
    private boolean isValidParam(String param, @DateType int dateType) {
        if (dateType == DateType.DATE_DAY) {
            if (TextUtils.isEmpty(param) || param.length() < 12) {
                return false;
            }
        }

        return true;
    }

    private boolean isValidRequest(@MarketType String market, String param, @DateType int dateType) {
        return isValidMarket(market) && isValidParam(param, dateType);
    }

    /**
     * 合成大盘涨跌请求
     *
     * @param market 需要的市场,见 {@link MarketType}
     * @param listener 回调
     */
    public void send(@MarketType String market, String param, @DateType int dateType,
                     final IResponseInfoCallback<CompoundUpDownResponse> listener) {

        // Invalid input is reported straight to listener.exception with -4, and nothing is sent.
        if (!isValidRequest(market, param, dateType)) {
            if (listener != null) {
                listener.exception(-4, "参数有误");
            }
            return;
        }

        IRequestInfoCallback callback = new IRequestInfoCallback() {

            @Override
            public void callback(HttpData result) {
                CompoundUpDownResponse response = CompoundUpDownParser.parse(result);
                if (listener != null) {
                    listener.callback(response);
                }
            }

            @Override
            public void exception(ErrorInfo errorInfo) {
                deliverError(listener, errorInfo);
            }
        };

        String url = "/zdline";

        // Any dateType other than DATE_DAY, not just DATE_30_DAYS, changes the path to
        // "/zdline30d".
        if (dateType != DateType.DATE_DAY) {
            url = url + "30d";
        }

        get("pb", url, new String[][]{
                {"Token", AppInfo.userNumber},
                {"Symbol", market},
                {"Param", param}
        }, callback, "v1");
    }
}
