package com.jalvirex.zhyt.android.api;

import com.jalvirex.android.loginlib.helper.NewUserStatusBean;
import com.jalvirex.android.rxandmvplib.rxnetwork.annotation.Param;
import com.jalvirex.android.rxandmvplib.rxnetwork.annotation.SERVICE;
import com.jalvirex.zhyt.android.beans.PrivilegesInfoBean;
import com.jalvirex.zhyt.android.beans.PurchaseInfoBean;

import io.reactivex.Flowable;

/**
 * 会员权益api
 */
public interface IEquityService {
    /**
     * 接口1：获取特权信息
     */
    @SERVICE(type = SERVICE.NETTYPE.SOCKET, urlname = "TK_SOCKET_URL", funcNo = "1108035")
    Flowable<PrivilegesInfoBean> getPrivilegesInfo();

    /**
     * 接口2：申购信息
     */
    @SERVICE(type = SERVICE.NETTYPE.SOCKET, urlname = "TK_SOCKET_URL", funcNo = "1108037")
    Flowable<PurchaseInfoBean> getPurchaseInfo();

    /**
     * 接口3：获取新用户状态
     */
    @SERVICE(type = SERVICE.NETTYPE.SOCKET, urlname = "TK_SOCKET_URL", funcNo = "1108039")
    Flowable<NewUserStatusBean> getNewUserStatus(@Param("tokens") String tokens);
}
