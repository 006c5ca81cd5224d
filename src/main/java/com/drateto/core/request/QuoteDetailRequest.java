/*
 * Fetches the detail quote for one symbol, optionally with a second symbol, and hands a
 * QuoteResponse to the caller's callback. Every public send overload ends in the five-argument
 * send. That method validates the symbol, picks the column lists from the market suffix, and
 * passes futures, exchange and plate codes to their own request classes. Other symbols become one
 * GET whose host, path and headers depend on the suffix, the user's market permission and
 * AppInfo's info level. For an option, the parsed reply triggers a second quote request for its
 * underlying. Fields from that reply are copied onto the option item and Greeks are computed
 * before the callback fires.
 */
package com.drateto.core.request;

import android.text.TextUtils;

import com.drateto.core.AppInfo;
import com.drateto.core.bean.log.ErrorInfo;
import com.drateto.core.model.MarketTypeUtils;
import com.drateto.core.network.HttpData;
import com.drateto.core.network.IRequestInfoCallback;
import com.drateto.core.parser.CatequoteParser;
import com.drateto.core.parser.QuoteFuturesParser;
import com.drateto.core.parser.option.BlackScholes;
import com.drateto.core.parser.option.OptionQuoteCalculator;
import com.drateto.core.parser.chart2.ResponseParser;
import com.drateto.core.permission.MarketPermission;
import com.drateto.core.request.plate.PlateIndexQuoteRequest;
import com.drateto.core.response.IResponseCallback;
import com.drateto.core.response.IResponseInfoCallback;
import com.drateto.core.response.QuoteResponse;
import com.drateto.core.response.Response;
import com.drateto.core.util.FormatUtility;
import com.drateto.core.util.StockCatagoryUtil;

public class QuoteDetailRequest extends Request {

    /**
     * Column list for markets other than bj/gb. A null or empty list becomes {-1}; any other list
     * goes through MarketTypeUtils.normalizeMarketTypes. QuoteRequest's method of the same name
     * defaults to {2} instead and normalizes in both cases.
     */
    private int[] convertColumns(int[] columns) {
        if (columns == null || columns.length == 0) {
            columns = new int[]{(int)-1};
        } else {
            columns = MarketTypeUtils.normalizeMarketTypes(columns);
        }
        return columns;
    }

    /**
     * Second column list: null or empty becomes {-1}, and anything else is returned as given,
     * without normalization.
     */
    private int[] defaultColumns(int[] columns) {
        if (columns == null || columns.length == 0) {
            columns = new int[]{(int)-1};
        }
        return columns;
    }

    /**
     * The field argument is ignored; the null second argument resolves to send(String, String,
     * IResponseCallback), so no second symbol and default columns are used.
     */
    @Deprecated
    public void send(final String symbol, final int field, final IResponseCallback callback) {
        this.send(symbol, null, callback);
    }

    /**
     * field is ignored; symbol2 is kept and both column lists fall back to their defaults.
     */
    @Deprecated
    public void send(final String symbol, final int field, final String symbol2, final IResponseCallback callback) {
        this.send(symbol, symbol2, null, null, callback);
    }

    /**
     * field is dropped; otherwise the same as the five-argument send.
     */
    @Deprecated
    public void send(final String symbol, final int field, final String symbol2, final int[] columns1, final int[] columns2, final IResponseCallback callback) {
        this.send(symbol, symbol2, columns1, columns2, callback);
    }

    /**
     * field is dropped and no second symbol is sent.
     */
    @Deprecated
    public void send(final String symbol, final int field, final int[] columns1, final int[] columns2, final IResponseCallback callback) {
        this.send(symbol, null, columns1, columns2, callback);
    }

    /**
     * Single-symbol form with default columns.
     */
    public void send(final String symbol, final IResponseCallback callback) {
        this.send(symbol, null, callback);
    }

    public void send(final String symbol, final String symbol2, final IResponseCallback callback) {
        this.send(symbol, symbol2, null, null, callback);
    }

    /**
     * The symbol must contain a '.' between the code and the market suffix. Otherwise error -4 is
     * delivered and no request is made.
     */
    public void send(final String symbol, final String symbol2, final int[] columns1, final int[] columns2, final IResponseCallback callback) {
        if (TextUtils.isEmpty(symbol) || !symbol.contains(".")) {
            this.exceptionWithCode(callback, -4, "参数有误");
            return;
        }

        final int[] finalColumns1, finalColumns2;
        // The suffix is everything after the first dot, e.g. 'abc.hk' gives 'hk'.
        int prePos = symbol.indexOf(".");
        final String marketSuffix = symbol.substring(prePos + 1);
        // Suffixes containing bj or gb ignore the caller's columns and request {-1} with no second
        // list.
        if (marketSuffix.contains("bj") || marketSuffix.contains("gb")) {
            finalColumns1 = new int[]{-1};
            finalColumns2 = null;
        } else {
            finalColumns1 = convertColumns(columns1);
            finalColumns2 = defaultColumns(columns2);
        }

        // Futures, exchange and plate symbols are delegated whole, and symbol2 is forwarded to
        // none of them. Futures column codes come from QuoteFuturesParser with second argument 1
        // (QuoteRequest passes 0). Plates get the two lists merged by
        // ResponseParser.resolveColumns.
        if (StockCatagoryUtil.futuresCode(symbol)) {
            String[] codes = QuoteFuturesParser.getFuturesColumns(finalColumns1, 1);
            final QuoteDetailFuturesRequest quoteDetailFuturesRequest = new QuoteDetailFuturesRequest();
            quoteDetailFuturesRequest.send(symbol, codes, callback);
            return;
        } else if (StockCatagoryUtil.exchangeCode(symbol)) {
            final QuoteDetailExchangeRequest request = new QuoteDetailExchangeRequest();
            request.send(symbol, callback);
            return;
        } else if (StockCatagoryUtil.isPlateCode(symbol)) {
            int[] newColumns = ResponseParser.resolveColumns(finalColumns1, finalColumns2);
            PlateIndexQuoteRequest plateIndexQuoteRequest = new PlateIndexQuoteRequest();
            plateIndexQuoteRequest.send(symbol, newColumns, callback);
            return;
        }

        // Handles the raw reply of the GET issued at the end of this method, so it runs only for
        // symbols not delegated above.
        final IRequestInfoCallback callback0 = new IRequestInfoCallback() {

            @Override
            public void callback(final HttpData data) {
                final QuoteResponse quoteResponse;

                // 港股
                if (marketSuffix.equalsIgnoreCase("hk")) {
                    // For hk, a reply without fileName is reported as missing permission (-8). A
                    // fileName of hk10 selects the level-2 parser; anything else selects the basic
                    // one.
                    if (data.fileName == null) {
                        exceptionWithCode(callback, -8, "抱歉,您无该股票类型权限");
                        return;
                    }
                    if ("hk10".equalsIgnoreCase(data.fileName)) {
                        quoteResponse = CatequoteParser.parseQuoteLevel2(finalColumns1, finalColumns2, data.method);
                    } else {
                        quoteResponse = CatequoteParser.parseQuote(finalColumns1, finalColumns2, data.method);
                    }
                } else {
                    // For markets other than hk, info level '2' selects the level-2 parser, except
                    // when the suffix is exactly 'bj'.
                    if ("2".equals(AppInfo.getInfoLevel()) && !(marketSuffix.equals("bj"))) {
                        quoteResponse = CatequoteParser.parseQuoteLevel2(finalColumns1, finalColumns2, data.method);
                    } else {
                        quoteResponse = CatequoteParser.parseQuote(finalColumns1, finalColumns2, data.method);
                    }
                    // Only the first item is checked. If it is an option, its objectID is quoted
                    // through this same send with the same symbol2 and column lists, and the
                    // option reply waits for that nested request.
                    if (quoteResponse.quoteItems != null && quoteResponse.quoteItems.size() > 0) {
                        if (StockCatagoryUtil.isOptionStock(quoteResponse.quoteItems.get(0).symbol, quoteResponse.quoteItems.get(0).subtype)) {  // 期权则再请求标的股行情
                            send(quoteResponse.quoteItems.get(0).objectID, symbol2, finalColumns1, finalColumns2, new IResponseInfoCallback() {

                                @Override
                                public void callback(Response response) {
                                    // If the underlying quote comes back empty, the option
                                    // response is delivered without underlying fields or Greeks.
                                    if (((QuoteResponse) response).quoteItems == null || ((QuoteResponse) response).quoteItems.isEmpty()) {
                                        callback.callback(quoteResponse);
                                        return;
                                    }
                                    // 补齐标的股的最新价、名称、类型、昨收
                                    quoteResponse.quoteItems.get(0).stockLast2 = ((QuoteResponse) response).quoteItems.get(0).lastPrice2;// 股票的最新价
                                    quoteResponse.quoteItems.get(0).stockSymbol2 = ((QuoteResponse) response).quoteItems.get(0).name;// 股票的名称
                                    quoteResponse.quoteItems.get(0).stockType2 = ((QuoteResponse) response).quoteItems.get(0).subtype;// 股票的类型
                                    quoteResponse.quoteItems.get(0).stockClose2 = ((QuoteResponse) response).quoteItems.get(0).preClosePrice2;// 股票的昨收

                                    // 格式化行权价格
                                    quoteResponse.quoteItems.get(0).exePrice = FormatUtility.formatOptionExePrice(quoteResponse.quoteItems.get(0).exePrice, quoteResponse.quoteItems.get(0).market, quoteResponse.quoteItems.get(0).subtype, ((QuoteResponse) response).quoteItems.get(0).subtype);

                                    // 计算Delta Theta 等
                                    OptionQuoteCalculator optionQuoteCalculator = new OptionQuoteCalculator(new BlackScholes());
                                    // Runs only after the underlying's price, name, type and close
                                    // have been copied onto the item and its strike has been
                                    // formatted.
                                    optionQuoteCalculator.calculateGreeks(quoteResponse.quoteItems.get(0));

                                    callback.callback(quoteResponse);
                                }

                                @Override
                                public void exception(ErrorInfo info) {
                                    // If the underlying request fails, the whole call fails, and
                                    // the already parsed option response is not delivered.
                                    deliverError(callback, info);
                                }

                            });
                            // Skips the direct delivery below; the nested callback delivers
                            // instead.
                            return;
                        }
                    }
                }
                // hk replies and non-option replies are delivered here directly.
                callback.callback(quoteResponse);
            }

            @Override
            public void exception(ErrorInfo info) {
                deliverError(callback, info);
            }

        };

        String[][] htmls;
        // The column lists are combined into the Param header value. When symbol2 is given, it is
        // appended after a comma, so both symbols travel in one Symbol header.
        String Param = MarketTypeUtils.combineIds(finalColumns1, finalColumns2);
        String symbolN;
        if (!TextUtils.isEmpty(symbol2)) {
            symbolN = symbol + "," + symbol2;
        } else {
            symbolN = symbol;
        }

        String mb;
        String maurel;
        if (marketSuffix.equalsIgnoreCase("hk")) {  // 香港
            // hk requires a stored permission for this symbol. Without one, error -8 is delivered
            // before any request is made.
            String permis = MarketPermission.getInstance().getPermission(symbol);
            if (TextUtils.isEmpty(permis)) {
                exceptionWithCode(callback, -8, "抱歉,您无该股票类型权限");
                return;
            }
            htmls = new String[][]{
                    {"Token", AppInfo.userNumber},
                    {"Symbol", symbolN},
                    {"permis", permis},
                    {"Param", Param}};
            // Permissions hkaz, hkdz and hk10 use the /quotentrd10 path and all others use
            // /quotentrd5. In both cases the host is the market mapped from the permission.
            if (("hkaz".equalsIgnoreCase(permis)) || ("hkdz".equalsIgnoreCase(permis)) || ("hk10".equalsIgnoreCase(permis))) {
                mb = MarketPermission.getInstance().getMarket(permis);
                maurel = "/quotentrd10";
            } else {
                mb = MarketPermission.getInstance().getMarket(permis);
                maurel = "/quotentrd5";
            }
        } else {
            String permis = MarketPermission.getInstance().getPermission(symbol);
            // 请求头用默认权限，市场仍按原权限取
            String headPermis = permis;
            // For szopt, the header carries the default permission, while mb below is still looked
            // up with the szopt permission.
            if ("szopt".equalsIgnoreCase(permis)) {
                headPermis = MarketPermission.getInstance().getDefaultPermission();
            }

            // The Param header is omitted when combineIds returns null.
            if (Param != null) {
                htmls = new String[][]{
                        {"Token", AppInfo.userNumber},
                        {"Symbol", symbolN},
                        {"Param", Param},
                        {"permis", headPermis}};
            } else {
                htmls = new String[][]{
                        {"Token", AppInfo.userNumber},
                        {"Symbol", symbolN},
                        {"permis", headPermis}};
            }
            // bj, gi and fe always use /quotentrd5, whatever the info level.
            if (marketSuffix.equalsIgnoreCase("bj") || (marketSuffix.equalsIgnoreCase("gi")) || (marketSuffix.equalsIgnoreCase("fe"))) {
                mb = MarketPermission.getInstance().getMarket(permis);
                maurel = "/quotentrd5";
            } else {
                // For other markets, level '1' uses /quotentrd5 and level '2' uses /quotentrd10.
                // Any other level returns here without sending a request or calling the callback.
                switch (AppInfo.getInfoLevel()) {
                    case "1":
                        mb = MarketPermission.getInstance().getMarket(permis);
                        maurel = "/quotentrd5";
                        break;
                    case "2":
                        mb = MarketPermission.getInstance().getMarket(permis);
                        maurel = "/quotentrd10";
                        break;
                    default:
                        return;
                }
            }
        }

        get(mb, maurel, htmls, callback0, "v3");
    }

    /**
     * Four-argument form; same as the five-argument send with no second symbol.
     */
    @Deprecated
    public void send(final String symbol, final int[] columns1, final int[] columns2, final IResponseCallback callback) {
        this.send(symbol, null, columns1, columns2, callback);
    }

    /*----------------------------------------------------------------------------------------------------------------
                                                        国内期货
     ----------------------------------------------------------------------------------------------------------------*/

    @Deprecated
    public void sendCff(final String symbol, final String symbol2, final IResponseCallback callback) {
        // Here symbol2 is not a second symbol but a comma-separated list of futures column codes,
        // split into the field array. A null or empty value passes null columns.
        if (TextUtils.isEmpty(symbol) || !symbol.contains(".")) {
            this.exceptionWithCode(callback, -4, "参数有误");
            return;
        }

        String[] columns = null;
        if (!TextUtils.isEmpty(symbol2)) {
            columns = symbol2.split(",");
        }

        final QuoteDetailFuturesRequest quoteDetailFuturesRequest = new QuoteDetailFuturesRequest();
        quoteDetailFuturesRequest.send(symbol, columns, callback);
    }

    /**
     * Passes straight to QuoteDetailFuturesRequest, without the symbol validation the other entry
     * points do.
     */
    public void sendFutures(final String symbol, final String[] columns, final IResponseCallback callback) {
        final QuoteDetailFuturesRequest quoteDetailFuturesRequest = new QuoteDetailFuturesRequest();
        quoteDetailFuturesRequest.send(symbol, columns, callback);
    }

}
