/*
 * Routes a price-detail request by symbol: codes that StockCatagoryUtil.futuresCode accepts go to
 * MorePriceFuturesRequest.sendCff, and the rest are sent to /pv on the market chosen from the
 * symbol's permission string and parsed by CatequoteParser. An empty symbol fails with -4 and a
 * symbol with no permission fails with -8, both before any network call. An exception while
 * preparing the request is logged and also reported as -4. The two deprecated overloads forward
 * into this logic.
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

public class MorePriceRequest extends Request
{

    @Deprecated
    public void send(String symbol, IResponseCallback responseCallback)
    {
        // Always takes the futures path with an empty tag, so a non-futures symbol gets the -4
        // error from sendCff instead of a /pv request.
        new MorePriceFuturesRequest().sendCff(symbol, "", responseCallback);
    }

    @Deprecated
    public void send(String symbol, String market, String version, IResponseCallback responseCallback)
    {
        // The market argument is ignored; the version is passed on and ends up as the parse tag.
        send(symbol, version, responseCallback);
    }

    public void send(String symbol, String version, IResponseCallback responseCallback)
    {
        if (TextUtils.isEmpty(symbol))
        {
            if (null != responseCallback)
            {//参数有误
                exceptionWithCode(responseCallback, -4, "\u53c2\u6570\u6709\u8bef");
            }
            return;
        }

        if (StockCatagoryUtil.futuresCode(symbol))
        {
            new MorePriceFuturesRequest().sendCff(symbol, version, responseCallback);
        }
        else
        {
            try
            {
                final String tag = version;
                String lowerSymbol = symbol.toLowerCase().trim();
                // Keeps the text after the first dot: "600000.SH" lowers to "600000.sh" and yields
                // "sh"; with no dot indexOf is -1 and the whole lowered, trimmed symbol is kept.
                final String code = lowerSymbol.substring(lowerSymbol.indexOf(".") + 1);
                // The lookup uses the symbol exactly as given, not the lowered copy.
                String permisStr = MarketPermission.getInstance().getPermission(symbol);

                if (null == permisStr)
                {//没有权限
                    if (null != responseCallback)
                    {//抱歉，您无该股票类型权限
                        exceptionWithCode(responseCallback, -8, "\u62b1\u6b49,\u60a8\u65e0\u8be5\u80a1\u7968\u7c7b\u578b\u6743\u9650");
                    }
                    return;
                }

                IRequestInfoCallback requestCallback = new IRequestInfoCallback()
                {
                    @Override
                    public void callback(HttpData httpData)
                    {
                        // Parses httpData.payload rather than the text body, using the code and
                        // tag captured before the request was sent.
                        responseCallback.callback(CatequoteParser.parseCatequote(httpData.payload, code, tag));
                    }

                    @Override
                    public void exception(ErrorInfo errorInfo)
                    {
                        deliverError(responseCallback, errorInfo);
                    }
                };

                // The permission string is both sent as permis and used below to pick the market
                // for get.
                String[][] parameters = {
                    {"Token", AppInfo.userNumber},
                    {"Symbol", symbol},
                    {"permis", permisStr}};
                get(MarketPermission.getInstance().getMarket(permisStr), "/pv",
                        parameters, requestCallback, apiVersion);
            }
            catch (Exception e)
            {
                // Covers failures from the string handling and permission lookup above, all
                // reported to the caller as -4.
                L.printStackTrace(e);
                //参数有误
                exceptionWithCode(responseCallback, -4, "\u53c2\u6570\u6709\u8bef");
            }
        }
    }

}
