/*
 * Requests stock info for one symbol from the /hk_stockinfo endpoint and passes the parsed result
 * to the caller's callback. send first looks up a permission string for the symbol through
 * MarketPermission. A null permission ends with error -8 and a thrown lookup ends with -4, and
 * neither case sends a request. Otherwise the permission chooses the market and is sent along with
 * the token and symbol.
 */
package com.drateto.core.request;

import com.drateto.core.AppInfo;
import com.drateto.core.bean.log.ErrorInfo;
import com.drateto.core.disklrucache.L;
import com.drateto.core.network.HttpData;
import com.drateto.core.network.IRequestInfoCallback;
import com.drateto.core.parser.CatequoteParser;
import com.drateto.core.permission.MarketPermission;
import com.drateto.core.response.IResponseCallback;

import org.json.JSONException;

public class HKStockInfoRequest extends Request {

    public void send(final String symbol, final String type, final IResponseCallback callback) {

        IRequestInfoCallback infoCallback = new IRequestInfoCallback() {
            @Override
            public void callback(HttpData httpData) {
                try {
                    // The text after the first dot is taken, so "00700.hk" gives "hk"; with no dot
                    // indexOf is -1 and the whole symbol is kept.
                    String code = symbol.substring(symbol.indexOf(".") + 1);
                    callback.callback(CatequoteParser.parseCatequote(httpData.method, code, type));
                } catch (JSONException e1) {
                    L.printStackTrace(e1);
                    deliverHttpError(callback, httpData);
                }

            }

            @Override
            public void exception(ErrorInfo info) {
                deliverError(callback, info);
            }
        };

        String permis;
        String market;
        try {
            permis = MarketPermission.getInstance().getPermission(symbol);
            if (permis == null) {
                if (callback != null)
                    exceptionWithCode(callback, -8, "抱歉,您无该股票类型权限");
                return;
            }
        } catch (Exception e) {
            L.printStackTrace(e);
            exceptionWithCode(callback, -4, "参数有误");
            return;
        }
        String[][] params = {{"Token", AppInfo.userNumber}, {"Symbol", symbol}, {"permis", permis}};
        market = MarketPermission.getInstance().getMarket(permis);

        get(market, "/hk_stockinfo", params, infoCallback, "v1");
    }

}
