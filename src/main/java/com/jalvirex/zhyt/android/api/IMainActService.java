/*
 * Declares three socket requests: launch-page configuration, fetching the privacy agreement and
 * submitting the agreements the user accepted.
 */
package com.jalvirex.zhyt.android.api;

import com.jalvirex.android.rxandmvplib.jsonbean.BaseResultBean;
import com.jalvirex.android.rxandmvplib.rxnetwork.annotation.Param;
import com.jalvirex.android.rxandmvplib.rxnetwork.annotation.SERVICE;
import com.jalvirex.zhyt.android.beans.PrivacyBean;

import io.reactivex.Flowable;

import org.json.JSONObject;

/**
 * requestLaunchAd and updateAgreement return a raw JSONObject, so callers parse those replies
 * themselves, while requestAgreement is typed as BaseResultBean<PrivacyBean>. updateAgreement
 * sends all agreement numbers as one string.
 */
public interface IMainActService {
    /**
     * 接口1：获取启动页相关配置
     */
    @SERVICE(type = SERVICE.NETTYPE.SOCKET, urlname = "TK_SOCKET_URL", funcNo = "1108019")
    Flowable<JSONObject> requestLaunchAd(@Param("device_showp") String device_showp);

    /**
     * 获取隐私协议
     */
    @SERVICE(type = SERVICE.NETTYPE.SOCKET, urlname = "TK_SOCKET_URL", funcNo = "1108025")
    Flowable<BaseResultBean<PrivacyBean>> requestAgreement();

    /**
     * 提交已同意的协议
     */
    @SERVICE(type = SERVICE.NETTYPE.SOCKET, urlname = "TK_SOCKET_URL", funcNo = "1108027")
    Flowable<JSONObject> updateAgreement(
            @Param("agreement_nos") String agreement_nos,
            @Param("channel") String channel,
            @Param("device_id") String device_id,
            @Param("version_code_in") String version_code_in);
}
