/*
 * Response pairing a success flag with the raw HttpData of the request.
 */
package com.drateto.core.response;

import com.drateto.core.network.HttpData;

public class MarketInfoResponse extends Response {
    /**
     * 是否获取市场信息成功
     */
    public boolean success;
    /**
     * 返回结果
     */
    public HttpData httpData;
}
