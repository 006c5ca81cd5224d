/*
 * Declares the socket requests for purchasing: reading pricing for a target and creating an order.
 */
package com.jalvirex.zhyt.android.api;

import com.jalvirex.android.rxandmvplib.rxnetwork.annotation.Param;
import com.jalvirex.android.rxandmvplib.rxnetwork.annotation.SERVICE;
import com.jalvirex.zhyt.android.beans.OrderBean;
import com.jalvirex.zhyt.android.beans.ProductPrice;

import io.reactivex.Flowable;

/**
 * getProductPrice takes string identifiers, while createOrder takes pricingId and paymentType as
 * int, so both must already be numeric before the call; userId stays a string.
 */
public interface IPayInfoService {

    /**
     * 接口二：获取定价信息
     */
    @SERVICE(type = SERVICE.NETTYPE.SOCKET, urlname = "TK_SOCKET_URL", funcNo = "1108040")
    Flowable<ProductPrice> getProductPrice(@Param("targetId") String targetId,
                                     @Param("targetType") String targetType);

    /**
     * 接口三：创建订单
     */
    @SERVICE(type = SERVICE.NETTYPE.SOCKET, urlname = "TK_SOCKET_URL", funcNo = "1108041")
    Flowable<OrderBean> createOrder(@Param("userId") String userId,
                                                   @Param("pricingId") int pricingId,
                                                   @Param("paymentType") int paymentType);
}
