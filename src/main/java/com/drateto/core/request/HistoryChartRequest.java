/*
 * Loads a one-day minute chart for a stock or a plate. Both send overloads reject empty input with
 * -4 and send plate codes, as judged by StockCatagoryUtil.isPlateCode, to requestPlateChart.
 * Otherwise the string overload first fetches a QuoteItem through QuoteDetailRequest and then
 * re-enters the QuoteItem overload. That overload builds a /mink URL from the symbol suffix,
 * subtype and date, checks permission, and parses the reply with OhlcParser2.
 */
package com.drateto.core.request;

import android.text.TextUtils;

import com.drateto.core.AppInfo;
import com.drateto.core.QuoteItem;
import com.drateto.core.bean.log.ErrorInfo;
import com.drateto.core.network.HttpData;
import com.drateto.core.network.IRequestCallback;
import com.drateto.core.network.IRequestInfoCallback;
import com.drateto.core.parser.OhlcParser2;
import com.drateto.core.parser.chart2.OhlcResponseParser;
import com.drateto.core.permission.MarketPermission;
import com.drateto.core.response.IResponseCallback;
import com.drateto.core.response.IResponseInfoCallback;
import com.drateto.core.response.OHLCResponse;
import com.drateto.core.response.QuoteResponse;
import com.drateto.core.response.Response;
import com.drateto.core.util.StockCatagoryUtil;

import java.util.regex.Pattern;

public class HistoryChartRequest extends Request {

    public void send(final QuoteItem item, final String date, final IResponseCallback callback) {
        if ((item == null)
                || TextUtils.isEmpty(item.symbol)
                || TextUtils.isEmpty(date)) {
            if (callback != null)
                exceptionWithCode(callback, -4, "参数有误");
            return;
        }
        if (StockCatagoryUtil.isPlateCode(item.symbol)) {
            requestPlateChart(item.symbol, date, callback);
            return;
        }
        IRequestCallback infoCallback = new IRequestCallback() {
            @Override
            public void callback(HttpData httpData) {
                // The reply is filtered to the requested date and read using the item's market and
                // subtype.
                OHLCResponse apiContent = OhlcParser2.parseKlineJsonFiltered(date, httpData.method, item.market, item.subtype);
                callback.callback(apiContent);
            }

            @Override
            public void exception(int code, String msg) {
                if (callback != null) {
                    exceptionWithCode(callback, code, msg);
                }
            }
        };

        String symbol = item.symbol;
        String url = buildMinkUrl(symbol, item.subtype, date);
        String permis;
        String market;
        try {
            permis = MarketPermission.getInstance().getPermission(symbol);
            if (permis == null) {
                if (callback != null)
                    exceptionWithCode(callback, -8, "抱歉,您无该股票类型权限");
                return;
            }
            // Symbols ending in sh or sz go to the pb market whatever the permission maps to; the
            // permission is still required and still sent.
            if (symbol.endsWith("sh") || symbol.endsWith("sz")) {
                market = "pb";
            } else {
                market = MarketPermission.getInstance().getMarket(permis);
            }
        } catch (Exception e) {
            e.printStackTrace();
            exceptionWithCode(callback, -4, "参数有误");
            return;
        }
        // Symbol carries the fixed value getline rather than the stock symbol, because the stock
        // is already named in the URL path.
        String[][] params = {{"Token", AppInfo.userNumber}, {"Symbol", "getline"}, {"permis", permis}};
        get(market, url, params, infoCallback, "v1");
    }

    public void send(final String symbol, final String date, final IResponseCallback callback) {
        if (TextUtils.isEmpty(symbol) || TextUtils.isEmpty(date)) {
            if (callback != null)
                exceptionWithCode(callback, -4, "参数有误");
            return;
        }
        if (StockCatagoryUtil.isPlateCode(symbol)) {
            requestPlateChart(symbol, date, callback);
            return;
        }
        // 先查询个股详情, 再用返回的 QuoteItem 请求分时
        new QuoteDetailRequest().send(symbol, new int[]{1}, new int[]{-2}, new IResponseInfoCallback() {
            @Override
            public void callback(Response response) {
                // With no item, the QuoteItem send reports -4.
                QuoteResponse quotes = (QuoteResponse) response;
                // Only the first returned quote is used; the date and callback are passed on
                // unchanged.
                QuoteItem item = quotes.quoteItems != null && quotes.quoteItems.size() > 0 ? quotes.quoteItems.get(0) : null;
                HistoryChartRequest.this.send(item, date, callback);
            }

            @Override
            public void exception(ErrorInfo info) {
                deliverError(callback, info);
            }
        });
    }

    /**
     * Builds the minute-line path from the text after the first dot (the prefix) and the text
     * before it (the code). For example, symbol 600000.sh with type 3002 and date D gives
     * /sho/mink/600000?begin=D000000&end=D240000&period=1&select=date,close,volume,avg,prevClose&today=y.
     * Suffixes not listed keep the sh1 default.
     */
    private String buildMinkUrl(String symbol, String type, String date) {
        String tempURL;

        String markPf = "sh1";

        switch (symbol.substring(symbol.indexOf(".") + 1)) {
            case "sh":
                // Subtype 3002 selects the sho prefix; every other sh subtype uses sh1.
                markPf = type.equals("3002") ? "sho" : "sh1";
                break;
            case "sz":
                markPf = "sz1";
                break;
            case "hk":
                markPf = "hk";
                break;
            case "bj":
                markPf = "bj";
                break;
        }
        String market = markPf;
        tempURL = "/" + market + "/mink/"
                + symbol.substring(0, symbol.indexOf(".")) + "?begin=" + date + "000000&end="
                + date + "240000" + "&period=1&select=date,close,volume,avg,prevClose&today=y";


        return tempURL;
    }

    /**
     * Requests a plate's minute K-line through PlateKLineParamProvider, which supplies the URL,
     * headers and market. The same select list is both sent and used to name the parsed columns.
     */
    private void requestPlateChart(final String code, final String date,
                                   final IResponseCallback callback) {
        if (TextUtils.isEmpty(code) || TextUtils.isEmpty(date)) {
            if (callback != null)
                exceptionWithCode(callback, -4, "参数有误");
            return;
        }

        final String select = "tradeDay,time,highBlockIndex,blockIndex,openBlockIndex,lowBlockIndex,preCloseBlockIndex,totalTrdVolume,totalTradeMoney";
        // Splitting select on commas gives the nine column names in request order, so the parser
        // reads the fields in the order they were asked for.
        final Pattern pattern = Pattern.compile(",");

        IRequestInfoCallback http = new IRequestInfoCallback() {

            @Override
            public void callback(HttpData httpData) {
                OHLCResponse result = OhlcResponseParser.parseOhlc(httpData.method, true, pattern.split(select));
                if (callback != null) {
                    callback.callback(result);
                }
            }

            @Override
            public void exception(ErrorInfo info) {
                deliverError(callback, info);

            }
        };

        // begin and end get the fixed values -301 and -1, while the date is passed as period.
        PlateKLineParamProvider provider = PlateKLineParamProvider.create("m1");
        provider.stockCode(code)
                .begin("-301")
                .end("-1")
                .period(date)
                .today("y")
                .select(select);

        String url = provider.getUrl();
        // The provider's headers are passed in the params position of get.
        String[][] headers = provider.getHeaders();
        String market = provider.getMarket(code);
        get(market, url, headers, http, "v1");
    }
}
