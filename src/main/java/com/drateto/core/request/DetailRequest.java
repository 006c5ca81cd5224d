/*
 * Builds and sends tick-detail requests for one symbol, choosing between a stock route and a
 * futures route. Both public send methods end in one of two routes. The first is the
 * permission-checked "/tick" request, whose reply CatequoteParser turns into a
 * QuoteDetailResponse. The second is sendFutures, which rewrites the comma-separated range
 * parameter into begin and end values for a "/trd1" request parsed by TickDataParser. Bad input is
 * reported through exceptionWithCode with -4, a missing permission with -8, and network failures
 * through deliverError; each check returns before any request is issued.
 */
package com.drateto.core.request;

import com.drateto.core.util.StockCatagoryUtil;
import android.text.TextUtils;

import com.drateto.core.AppInfo;
import com.drateto.core.bean.log.ErrorInfo;
import com.drateto.core.disklrucache.L;
import com.drateto.core.network.HttpData;
import com.drateto.core.network.IRequestInfoCallback;
import com.drateto.core.parser.CatequoteParser;
import com.drateto.core.parser.TickDataParser;
import com.drateto.core.permission.MarketPermission;
import com.drateto.core.response.IResponseCallback;
import com.drateto.core.response.QuoteDetailResponse;
import com.drateto.core.util.FormatUtility;

/**
 * 明细分笔
 * 
 * --------------------------------------------------------
 * 
 * 1、Token
 * <p>
 * 2、Symbol 通过Symbol传递品种代码
 * <p>
 * 3、Param 区间参数
 * <p>
 * 4、permis 通过permis字段进行服务器的选择
 */
@Deprecated
public class DetailRequest extends Request {

    /**
     * Symbols ending in ".cff" go straight to the futures path. All others go through send(),
     * which checks StockCatagoryUtil.futuresCode again, so a futures code without that suffix still
     * reaches sendFutures.
     */
    @Deprecated
    public void send(String symbol, String param, String oldPermis, String oldSrc,
            IResponseCallback callback) {

        // Only the ".cff" suffix is tested here; an empty or null symbol falls through to the
        // four-argument send, which reports it.
        boolean isFutures = false;
        if (!TextUtils.isEmpty(symbol) && symbol.endsWith(".cff")) {

            isFutures = true;
        }

        if (isFutures) {

            sendFutures(symbol, param, oldSrc, callback);
        } else {

            send(symbol, param, oldSrc, callback);
        }
    }

    public void send(String symbol, String param, String oldSrc, final IResponseCallback callback) {

        if (TextUtils.isEmpty(symbol)) {

            if (callback != null) {

                exceptionWithCode(callback, -4, "参数有误");
            }

            return;
        }

        // Futures codes are diverted before any permission lookup, so the futures route never
        // consults MarketPermission.
        if (StockCatagoryUtil.futuresCode(symbol)) {

            sendFutures(symbol, param, oldSrc, callback);

            return;
        }

        final String extra = oldSrc;

        IRequestInfoCallback requestCallback = new IRequestInfoCallback() {

            @Override
            public void callback(HttpData data) {

                // The market code is everything after the first dot of the lower-cased symbol,
                // e.g. "abc.SH" gives "sh"; with no dot indexOf returns -1, so the whole symbol is
                // used.
                String lowerSymbol = symbol.toLowerCase().trim();
                String marketCode = lowerSymbol.substring(lowerSymbol.indexOf(".") + 1);

                QuoteDetailResponse response = CatequoteParser.parseDetail(data.method, marketCode, extra);

                // A "params" response header, when present, overwrites response.marketCode after
                // parsing.
                if (data.headers != null && data.headers.get("params") != null) {

                    response.marketCode = data.headers.get("params");
                }

                if (callback != null) {

                    callback.callback(response);
                }
            }

            @Override
            public void exception(ErrorInfo errorInfo) {

                // 异常信息反馈
                deliverError(callback, errorInfo);
            }
        };

        // 权限处理
        String permis = null;

        try {

            // A null permission means the symbol's type is not granted and ends with -8; an
            // exception from the lookup ends with -4.
            permis = MarketPermission.getInstance().getPermission(symbol);

            // 版本权限未找到
            if (permis == null) {

                if (callback != null) {

                    exceptionWithCode(callback, -8, "抱歉,您无该股票类型权限");
                }

                return;
            }
        } catch (Exception e) {

            L.printStackTrace(e);

            exceptionWithCode(callback, -4, "参数有误");

            return;
        }

        // The same permission string is sent as permis and mapped here to the target market passed
        // to get.
        String market = MarketPermission.getInstance().getMarket(permis);

        String api = "/tick";
        String[][] params = {

                {"Token", AppInfo.userNumber},
                {"Symbol", symbol},
                {"Param", param},
                {"permis", permis},
        };

        get(market, api, params, requestCallback, apiVersion);
    }

    /**
     * Checks the symbol again because the public five-argument send reaches here on the ".cff"
     * suffix alone.
     */
    private void sendFutures(String symbol, String param, String oldSrc,
            final IResponseCallback callback) {

        if (TextUtils.isEmpty(symbol) || !StockCatagoryUtil.futuresCode(symbol)) {

            if (callback != null) {

                exceptionWithCode(callback, -4, "参数有误");
            }

            return;
        }

        final String extra = oldSrc;
        IRequestInfoCallback requestCallback = new IRequestInfoCallback() {

            @Override
            public void callback(HttpData data) {

                // Without a callback the reply is not parsed at all.
                if (callback != null) {

                    TickDataParser p = new TickDataParser();

                    QuoteDetailResponse response =
                            p.parseQuoteDetail(symbol, data.method, null, extra);

                    callback.callback(response);
                }
            }

            @Override
            public void exception(ErrorInfo errorInfo) {

                // 异常信息反馈
                deliverError(callback, errorInfo);
            }
        };


        FuturesHttpParameterUtil utill = new FuturesHttpParameterUtil();
        utill.setApi("/trd1");
        utill.setCode(symbol);

        // An empty param sends the request with only api and code set, leaving begin and end
        // unset.
        if (!TextUtils.isEmpty(param)) {

            String[] ps = param.split(",");

            // A leading "0" with fewer than three parts gets ",-1" appended, so "0,50" becomes
            // "0,50,-1"; a lone "0" becomes only two parts and is rejected below.
            if ("0".equals(ps[0]) && ps.length < 3) {

                ps = (param + ",-1").split(",");
            }

            if (ps.length != 3) {

                if (callback != null) {

                    exceptionWithCode(callback, -4, "参数有误");
                }

                return;
            }

            // Mode "-1" is valid only with a first part of "0" and counts back from the end:
            // "0,50,-1" sends begin "-51" and end "-1".
            if ("-1".equals(ps[2])) {

                if (!"0".equals(ps[0])) {

                    if (callback != null) {

                        exceptionWithCode(callback, -4, "参数有误");
                    }

                    return;
                }

                try {

                    // Number parse failures from FormatUtility are caught and reported as -4 like
                    // the other parameter errors.
                    int pNextTo = FormatUtility.formatStringToInt(ps[1]);

                    utill.setBegin("-" + (pNextTo + 1));
                    utill.setEnd("-1");
                } catch (Exception e) {

                    L.printStackTrace(e);

                    if (callback != null) {

                        exceptionWithCode(callback, -4, "参数有误");
                    }

                    return;
                }
            } else if ("0".equals(ps[2])) {

                try {

                    // Mode "0" counts forward from a non-negative start: "100,20,0" sends begin
                    // 100 and end 120.
                    int begin = FormatUtility.formatStringToInt(ps[0]);

                    if (begin < 0) {

                        if (callback != null) {

                            exceptionWithCode(callback, -4, "参数有误");
                        }

                        return;
                    }

                    int pNextTo = FormatUtility.formatStringToInt(ps[1]);

                    int end = begin + pNextTo;

                    utill.setBegin(begin + "");
                    utill.setEnd(end + "");
                } catch (Exception e) {

                    L.printStackTrace(e);

                    if (callback != null) {

                        exceptionWithCode(callback, -4, "参数有误");
                    }

                    return;
                }
            } else {

                try {

                    // Any other third part counts backward, using the start as the end and
                    // clamping begin at 0: "100,20,1" gives 80 to 100, and "10,20,1" gives 0 to
                    // 10.
                    int begin = FormatUtility.formatStringToInt(ps[0]);

                    if (begin < 0) {

                        if (callback != null) {

                            exceptionWithCode(callback, -4, "参数有误");
                        }

                        return;
                    }

                    int pNextTo = FormatUtility.formatStringToInt(ps[1]);

                    int end = begin;

                    begin = begin - pNextTo;

                    if (begin < 0) {

                        begin = 0;
                    }

                    utill.setBegin(begin + "");
                    utill.setEnd(end + "");
                } catch (Exception e) {

                    L.printStackTrace(e);

                    if (callback != null) {

                        exceptionWithCode(callback, -4, "参数有误");
                    }

                    return;
                }
            }
        }

        get(utill.getMarket(), utill.getApi(), utill.getCommand(), requestCallback, "v1");
    }
}
