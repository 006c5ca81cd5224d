/*
 * Declares one socket request that applies for an upload token by type and business code.
 */
package com.jalvirex.zhyt.android.api;

import com.jalvirex.android.rxandmvplib.rxnetwork.annotation.Param;
import com.jalvirex.android.rxandmvplib.rxnetwork.annotation.SERVICE;

import io.reactivex.Flowable;

import org.json.JSONObject;

public interface IMineInfoService {

    /**
     * Unlike FeedbackService.requestFileToken, it sends no header map and uses
     * ZHYW_FILE_CREATE_TOKEN.
     */
    @SERVICE(type = SERVICE.NETTYPE.SOCKET, urlname = "ZHYW_FILE_CREATE_TOKEN", funcNo = "5000")
    Flowable<JSONObject> applyUploadToken(@Param("type") String type,
                                          @Param("business_code") String businessCode);
}
