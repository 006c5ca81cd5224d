/*
 * Fetches level-2 tick detail for one symbol from /tickdetail_l2, gated by the user's info level
 * and by per-symbol market permission. A request is sent only when AppInfo.getInfoLevel() is "2"
 * and MarketPermission yields a permission for the symbol. That permission both goes into the
 * query as permis and picks the market passed to get. Responses are parsed by CatequoteParser
 * using the lowercase code after the first dot and the caller's dateStart, then delivered through
 * deliverResponse.
 */
package com.drateto.core.request;

import android.text.TextUtils;

import com.drateto.core.AppInfo;
import com.drateto.core.bean.log.ErrorInfo;
import com.drateto.core.disklrucache.L;
import com.drateto.core.network.HttpData;
import com.drateto.core.network.IRequestInfoCallback;
import com.drateto.core.parser.CatequoteParser;
import com.drateto.core.permission.MarketPermission;
import com.drateto.core.response.IResponseCallback;
import com.drateto.core.response.TickDetailResponse;

/**
 * 查询框
 */

public class TickDetailRequest  extends Request{

    /**
     * Checks run in this order: empty symbol (-4), then info level, then permission. Level "1"
     * yields code 9999, and any other level returns without sending anything or invoking callback.
     */
    public void send(final String symbol,final String dateRange,final String dateStart,final IResponseCallback callback){
        if(TextUtils.isEmpty(symbol)){
            exceptionWithCode(callback,-4, "参数有误");
            return;
        }
        if (AppInfo.getInfoLevel().equals("2")) {

            IRequestInfoCallback cb=new IRequestInfoCallback() {
                @Override
                public void callback(HttpData response) {
                    // Derives the bare code from the symbol. For example, " SH.600000" trims and
                    // lowercases to "sh.600000"; the dot is at index 2, so code is "600000".
                    // Without a dot, indexOf is -1 and the whole lowercased symbol is used.
                    String tipsCode = symbol.trim().toLowerCase();
                    int index = tipsCode.indexOf(".");
                    String code = tipsCode.substring(index + 1);
                    TickDetailResponse res = CatequoteParser.parseTickDetail(response.method,code,dateStart);

                    // Header values overwrite fields on the parsed result: pages into symbol,
                    // totalcount into marketCode and params into updateTime. Without headers, the
                    // parser's values stay.
                    if (response.headers != null) {
                        res.symbol = response.headers.get("pages");
                        res.marketCode = response.headers.get("totalcount");
                        res.updateTime = response.headers.get("params");
                    }
                    deliverResponse(callback, res);

                }

                @Override
                public void exception(ErrorInfo errorInfo) {
                    deliverError(callback,errorInfo);
                }
            };

            String permission;
            try {
                // A null permission means the user may not view this symbol type, and the call
                // fails with -8. Any exception from the lookup is reported as a -4 parameter
                // error.
                permission = MarketPermission.getInstance().getPermission(symbol);
                if (permission == null) {
                    if(callback != null)
                        exceptionWithCode(callback,-8, "抱歉,您无该股票类型权限");
                    return;
                }
            }catch (Exception e){
                L.printStackTrace(e);
                exceptionWithCode(callback,-4, "参数有误");
                return;
            }

            String[][] params={
                {"Token", AppInfo.userNumber},
                {"Symbol", symbol},
                {"Param", dateRange},
                {"permis",permission},
            };

            String path = "/tickdetail_l2";
            // The market argument for get is derived from the permission string, so it follows the
            // symbol's permission rather than a fixed market.
            String market = MarketPermission.getInstance().getMarket(permission);
            get(market, path, params, cb, apiVersion);
        } else if (AppInfo.getInfoLevel().equals("1")){
            exceptionWithCode(callback,9999,"No Permission");
        }
    }

    /**
     * Kept for older callers: dateEnd is ignored and the call is forwarded unchanged to the
     * four-argument send.
     */
    @Deprecated
    public void send(final String symbol,final String dateRange,final String dateEnd,final String dateStart,final IResponseCallback callback){
        send(symbol,dateRange,dateStart,callback);
    }

    /**
     * Same gating and parameters as send, but requests API version "v3", parses with
     * parseTickDetailV3 and copies only the params header, into updateTime.
     */
    public void sendV3(final String symbol,final String dateRange,final String dateStart,final IResponseCallback callback){
        if(TextUtils.isEmpty(symbol)){
            exceptionWithCode(callback,-4, "参数有误");
            return;
        }
        if (AppInfo.getInfoLevel().equals("2")) {

            IRequestInfoCallback cb=new IRequestInfoCallback() {
                @Override
                public void callback(HttpData response) {
                    String tipsCode = symbol.trim().toLowerCase();
                    int index = tipsCode.indexOf(".");
                    String code = tipsCode.substring(index + 1);
                    TickDetailResponse res = CatequoteParser.parseTickDetailV3(response.method,code,dateStart);
                    if (response.headers != null) {
                        res.updateTime = response.headers.get("params");
                    }
                    deliverResponse(callback, res);
                }

                @Override
                public void exception(ErrorInfo errorInfo) {
                    deliverError(callback,errorInfo);
                }
            };

            String permission;
            try {
                String tipsCode = symbol.trim().toLowerCase();
                int index = tipsCode.indexOf(".");
                String code = tipsCode.substring(index + 1);
                permission = MarketPermission.getInstance().getPermission(symbol);
                if (permission == null) {
                    if(callback != null)
                        exceptionWithCode(callback,-8, "抱歉,您无该股票类型权限");
                    return;
                }
            }catch (Exception e){
                L.printStackTrace(e);
                exceptionWithCode(callback,-4, "参数有误");
                return;
            }

            String[][] params={
                    {"Token", AppInfo.userNumber},
                    {"Symbol", symbol},
                    {"Param", dateRange},
                    {"permis",permission},
            };

            String path = "/tickdetail_l2";
            String market = MarketPermission.getInstance().getMarket(permission);
            get(market, path, params, cb, "v3");
        } else if (AppInfo.getInfoLevel().equals("1")){
            exceptionWithCode(callback,9999,"No Permission");
        }
    }

}
