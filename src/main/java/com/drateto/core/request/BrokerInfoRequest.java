/*
 * Requests broker detail for an HK symbol, but only when the user's HK permission allows it. The
 * permission string from MarketPermission decides whether get is called at all and which market it
 * targets. Its upper-cased form is sent as the permis parameter, together with Token and Symbol,
 * to "/hk_brokerinfo". Replies are parsed by BrokerParser.parseBrokerInfo and passed on directly,
 * and reported exceptions go to deliverError.
 */
package com.drateto.core.request;

import android.text.TextUtils;

import com.drateto.core.AppInfo;
import com.drateto.core.bean.log.ErrorInfo;
import com.drateto.core.disklrucache.L;
import com.drateto.core.network.HttpData;
import com.drateto.core.network.IRequestInfoCallback;
import com.drateto.core.parser.BrokerParser;
import com.drateto.core.permission.MarketPermission;
import com.drateto.core.response.IResponseCallback;

/**
 * 經紀商詳細資料
 */

public class BrokerInfoRequest extends Request {

    private final String TAG = BrokerInfoRequest.class.getSimpleName();

    /**
     * 發送經紀商的數據請求
     *
     * @param symbolID 股票代碼
     * @param callback 回應回調
     */

    public void send(String symbolID, final IResponseCallback callback) {
        L.i(TAG, "BrokerInfoRequest:send: [symbolID, callback]= " + symbolID);
        IRequestInfoCallback requestCallback = new IRequestInfoCallback() {
            public void callback(HttpData response) {
                callback.callback(BrokerParser.parseBrokerInfo(response.method));
            }

            @Override
            public void exception(ErrorInfo errorInfo) {
                deliverError(callback, errorInfo);
            }
        };
//       增加權限過濾
        String permission = MarketPermission.getInstance().getHkFirstPermission();
        // Only a non-empty permission ending in "10" passes: for example "ab10" is sent as "AB10",
        // while "ab11" or an empty value skips the request.
        if (!TextUtils.isEmpty(permission) && permission.endsWith("10")) {
            String upperPermission = permission.toUpperCase();
            String[][] params = new String[][]{{"Token", AppInfo.userNumber}, {"Symbol", symbolID}, {"permis", upperPermission}};
            get(MarketPermission.getInstance().getMarket(permission), "/hk_brokerinfo", params, requestCallback);
        } else {
            // Without the permission no request is made; the caller gets code -8, or nothing at
            // all when callback is null.
            if (callback != null)
                exceptionWithCode(callback, -8, "抱歉,您无该股票类型权限");
        }
    }
}
