/*
 * Declares one socket request that fetches agreements, with detail_flag as its only parameter.
 */
package com.jalvirex.zhyt.android.api;

import com.jalvirex.android.rxandmvplib.jsonbean.BaseResultBean;
import com.jalvirex.android.rxandmvplib.rxnetwork.annotation.Param;
import com.jalvirex.android.rxandmvplib.rxnetwork.annotation.SERVICE;
import com.jalvirex.zhyt.android.beans.AgreementBean;

import io.reactivex.Flowable;

/**
 * Same funcNo as IAgreementService.requestAgreement, but sends no agreement_no.
 */
public interface IAgreementListService {

    /**
     * 获取协议列表
     */
    @SERVICE(type = SERVICE.NETTYPE.SOCKET, urlname = "TK_SOCKET_URL", funcNo = "1108026")
    Flowable<BaseResultBean<AgreementBean>> requestAgreementList(
            @Param("detail_flag") String detail_flag);

}
