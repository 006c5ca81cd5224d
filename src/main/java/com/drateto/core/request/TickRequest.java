/*
 * Entry point for tick queries. Futures codes are forwarded to TickFuturesRequest, exchange codes
 * to TickExchangeRequest, and the rest go to /tick with a market permission check. On that last
 * path, the symbol's permission is sent as permis and selects the market for get. The body is
 * parsed by CatequoteParser.parseTick, and the params response header becomes the next page key.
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
import com.drateto.core.permission.MarketPermission;
import com.drateto.core.response.IResponseCallback;
import com.drateto.core.response.TickResponse;

/**
 * 查询框－分笔
 *
 */
public class TickRequest extends Request {


    /**
     * 根据指定参数获取对应的实时分笔数据
     * @param symbol 股票代号
     * @param dateRange 时间范围
     * @param nextPageKey 翻页key,即上一次分页查询获得的key
     * @param callback 响应回调，获得分笔实时数据
     * */
    public void send(final String symbol,final String dateRange,final String nextPageKey,final IResponseCallback callback){
        if(TextUtils.isEmpty(symbol)){
            if(callback!=null){
                String errorMsg = "参数有误";
                exceptionWithCode(callback, -4,errorMsg);
            }
            return;
        }

        // Futures is tested before exchange, so a symbol matching both goes to TickFuturesRequest.
        // dateRange and nextPageKey are passed on unchanged, and TickExchangeRequest receives
        // nextPageKey in its dateStart slot.
        if (StockCatagoryUtil.futuresCode(symbol)) {
            TickFuturesRequest request = new TickFuturesRequest();
            request.send(symbol, dateRange, nextPageKey, callback);
            return;
        }else if(StockCatagoryUtil.exchangeCode(symbol)){
            TickExchangeRequest request = new TickExchangeRequest();
            request.send(symbol,dateRange,nextPageKey,callback);
            return;
        }

        // Only this path requires a nextPageKey; an empty one fails with -4.
        if(TextUtils.isEmpty(nextPageKey)){
            String errorMsg = "参数有误";
            if(callback!=null){
                exceptionWithCode(callback, -4,errorMsg);
            }
            return;
        }

        IRequestInfoCallback cb=new IRequestInfoCallback() {
            @Override
            public void callback(HttpData response) {
                // code is the lowercase text after the first dot of symbol, or the whole
                // lowercased symbol if it has no dot.
                String tipsCode = symbol.trim().toLowerCase();
                int index = tipsCode.indexOf(".");
                String code = tipsCode.substring(index + 1);
                TickResponse res = CatequoteParser.parseTick(response.method,code,nextPageKey);
                // The params header replaces the parser's nextPageKey, so the caller can pass it
                // to the following send.
                if (response.headers != null) {
                    res.nextPageKey = response.headers.get("params");
                }
                // Success calls callback directly instead of going through deliverResponse, and is
                // skipped when callback is null.
                if (callback != null) {
                    callback.callback(res);
                }
            }

            @Override
            public void exception(ErrorInfo errorInfo) {
                deliverError(callback,errorInfo);
            }
        };
        String permission;
        try {
            // A null permission ends with -8; an exception from the lookup ends with -4.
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

        String path = "/tick";
        String market = MarketPermission.getInstance().getMarket(permission);
        get(market, path, params, cb, apiVersion);
    }
}
