/*
 * Fetches an F10 image for a symbol as raw bytes, serving it from CacheImageFinInfoList when
 * possible. On a cache miss the image path is requested from "nf" with getImage, the reply's
 * payload becomes the response bytes, and non-null bytes are stored under the symbol. On a hit the
 * callback runs at once with the cached bytes and no request is made. sendV2 differs only by
 * sending src and asking for version "v2".
 */
package com.drateto.core.request;

import com.drateto.core.AppInfo;
import com.drateto.core.CacheImageFinInfoList;
import com.drateto.core.bean.log.ErrorInfo;
import com.drateto.core.network.HttpData;
import com.drateto.core.network.IRequestInfoCallback;
import com.drateto.core.response.FinInfoImageResponse;
import com.drateto.core.response.IResponseCallback;

/**
 * Has no constructor of its own, so creating it leaves F10Request's shared source untouched;
 * neither method reads that field.
 */
public class FinInfoImageRequest extends F10Request {

    public void send(final String symbol, final IResponseCallback callback) {

        IRequestInfoCallback requestCallback = new IRequestInfoCallback() {

            @Override
            public void callback(HttpData data) {

                FinInfoImageResponse response = new FinInfoImageResponse();
                response.imageBytes = data.payload;

                // Null payloads are still delivered but not cached, so the next call for the
                // symbol requests again.
                if (response.imageBytes != null) {

                    CacheImageFinInfoList.getInstance().addToCache(symbol, response.imageBytes);
                }

                callback.callback(response);
            }

            @Override
            public void exception(ErrorInfo errorInfo) {

                // 异常信息反馈
                deliverError(callback, errorInfo);
            }
        };

        // On a hit the callback runs synchronously inside send, before it returns.
        if (CacheImageFinInfoList.getInstance().getFromCache(symbol) == null) {

            String[][] params2 = {

                    {"Token", AppInfo.userNumber},
                    {"Symbol", symbol},
            };

            getImage("nf", F10Type.FININFO_IMAGE, params2, requestCallback);
        } else {

            FinInfoImageResponse response = new FinInfoImageResponse();
            response.imageBytes = CacheImageFinInfoList.getInstance().getFromCache(symbol);
            callback.callback(response);
        }
    }

    /**
     * 带src的快讯图请求
     * 
     * @param symbol
     * @param source
     *            src
     * @param callback
     */
    public void sendV2(final String symbol, String source, final IResponseCallback callback) {

        IRequestInfoCallback requestCallback = new IRequestInfoCallback() {

            @Override
            public void callback(HttpData data) {

                FinInfoImageResponse response = new FinInfoImageResponse();
                response.imageBytes = data.payload;

                if (response.imageBytes != null) {

                    CacheImageFinInfoList.getInstance().addToCache(symbol, response.imageBytes);
                }

                callback.callback(response);
            }

            @Override
            public void exception(ErrorInfo errorInfo) {

                // 异常信息反馈
                deliverError(callback, errorInfo);
            }
        };

        // The cache is keyed by symbol alone, so bytes stored by either method are returned here
        // whatever source is passed.
        if (CacheImageFinInfoList.getInstance().getFromCache(symbol) == null) {

            String[][] params2 = {

                    {"Token", AppInfo.userNumber},
                    {"Symbol", symbol},
                    {"src", source},
            };

            getImage("nf", F10Type.FININFO_IMAGE, params2, requestCallback, "v2");
        } else {

            FinInfoImageResponse response = new FinInfoImageResponse();
            response.imageBytes = CacheImageFinInfoList.getInstance().getFromCache(symbol);
            callback.callback(response);
        }
    }
}
