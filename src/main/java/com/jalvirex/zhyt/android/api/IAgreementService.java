/*
 * Declares a socket request that fetches agreements selected by agreement number.
 */
package com.jalvirex.zhyt.android.api;

import com.jalvirex.android.rxandmvplib.jsonbean.BaseResultBean;
import com.jalvirex.android.rxandmvplib.rxnetwork.annotation.Param;
import com.jalvirex.android.rxandmvplib.rxnetwork.annotation.SERVICE;
import com.jalvirex.zhyt.android.beans.AgreementBean;

import io.reactivex.Flowable;

/**
 * Uses the same funcNo "1108026" as IAgreementListService; agreement_no is the added field, and
 * detail_flag is sent in both.
 */
public interface IAgreementService {

    /**
     * 按协议编号获取协议
     */
    @SERVICE(type = SERVICE.NETTYPE.SOCKET, urlname = "TK_SOCKET_URL", funcNo = "1108026")
    Flowable<BaseResultBean<AgreementBean>> requestAgreement(
            @Param("agreement_no") String agreement_no,
            @Param("detail_flag") String detail_flag);

}
