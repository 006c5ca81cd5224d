/*
 * Requests the futures price table for a code that StockCatagoryUtil.futuresCode accepts and
 * parses the text body with MorePriceParser, passing the caller's tag through. An empty or
 * non-futures code ends with a local -4 error and no network call. The request parameters come
 * from a FuturesHttpParameterUtil set up with the /trd2 api and the code, which then supplies
 * market, api, command and version to get.
 */
package com.drateto.core.request;

import com.drateto.core.util.StockCatagoryUtil;
import android.text.TextUtils;

import com.drateto.core.bean.log.ErrorInfo;
import com.drateto.core.network.HttpData;
import com.drateto.core.network.IRequestInfoCallback;
import com.drateto.core.parser.MorePriceParser;
import com.drateto.core.response.IResponseCallback;

class MorePriceFuturesRequest extends Request
{

    public void sendCff(final String code, final String tag, final IResponseCallback responseCallback)
    {
        // Only non-empty codes that StockCatagoryUtil.futuresCode accepts as futures are sent; anything else fails
        // locally with code -4.
        if (TextUtils.isEmpty(code) || !StockCatagoryUtil.futuresCode(code))
        {
            // With no callback a bad code is dropped silently rather than reported.
            if (null != responseCallback)
            {//参数有误
                exceptionWithCode(responseCallback, -4, "\u53c2\u6570\u6709\u8bef");
            }
            return;
        }
        IRequestInfoCallback requestCallback = new IRequestInfoCallback()
        {
            @Override
            public void callback(HttpData httpData)
            {
                // A null callback still lets the request go out; the result is simply not parsed
                // or delivered.
                if (null != responseCallback)
                {
                    MorePriceParser morePriceParser = new MorePriceParser();
                    // The code and tag captured from the call are handed to the parser along with
                    // the raw body.
                    responseCallback.callback(morePriceParser.parseMorePrice(code, httpData.method, tag));
                }
            }

            @Override
            public void exception(ErrorInfo errorInfo)
            {
                deliverError(responseCallback, errorInfo);
            }
        };

        FuturesHttpParameterUtil futuresHttpParameterUtil = new FuturesHttpParameterUtil();
        // setApi returns the util, so setCode is chained on it; both are set before get reads
        // market, api, command and version back from the same object.
        futuresHttpParameterUtil.setApi("/trd2")
                .setCode(code);

        get(futuresHttpParameterUtil.getMarket(), futuresHttpParameterUtil.getApi(),
                futuresHttpParameterUtil.getCommand(), requestCallback, futuresHttpParameterUtil.getVersion());
    }

}
