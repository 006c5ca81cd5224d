/*
 * Serves price info from the XmlModel cache when it parses to a non-empty item list, and otherwise
 * requests /service/hkpriceinfo with the first HK permission. A reply with items is written back
 * to the cache as raw text, so later calls skip the network. A reply without items is still
 * delivered but not cached.
 */
package com.drateto.core.request;

import com.drateto.core.AppInfo;
import com.drateto.core.bean.log.ErrorInfo;
import com.drateto.core.model.XmlModel;
import com.drateto.core.network.HttpData;
import com.drateto.core.network.IRequestInfoCallback;
import com.drateto.core.parser.quote.HkPriceInfoParser;
import com.drateto.core.permission.MarketPermission;
import com.drateto.core.response.IResponseCallback;
import com.drateto.core.response.quote.HkPriceInfoResponse;

/**
 * @Description 港股相关的配置接口请求类
 */
public class HkPriceInfoRequest extends Request {

    public void send(final IResponseCallback callback) {
        IRequestInfoCallback infoCallback = new IRequestInfoCallback() {

            @Override
            public void callback(HttpData httpData) {
                HkPriceInfoParser parser = new HkPriceInfoParser();
                HkPriceInfoResponse response = parser.parse(httpData.method);
                if (response.items == null || response.items.isEmpty()) {
                } else {
                    XmlModel.getInstance().putHkPriceInfo(httpData.method);
                }
                callback.callback(response);

            }

            @Override
            public void exception(ErrorInfo info) {
                deliverError(callback, info);
            }
        };

        //获取缓存
        String cachePriceInfo = XmlModel.getInstance().getHkPriceInfo();
        HkPriceInfoParser parser = new HkPriceInfoParser();
        HkPriceInfoResponse response = parser.parse(cachePriceInfo);
        // On a cache hit the callback runs synchronously inside send, before any request is built.
        if (response.items != null && !response.items.isEmpty()) {
            callback.callback(response);
            return;
        }

        // The first HK permission decides both the permis parameter and the market host.
        String permisPrams = MarketPermission.getInstance().takeHkFirstPermission();
        String[][] params = {{"Token", AppInfo.userNumber}, {"permis", permisPrams}};
        String market = MarketPermission.getInstance().getMarket(permisPrams);
        get(market, "/service/hkpriceinfo", params, infoCallback, "v1");

    }
}
