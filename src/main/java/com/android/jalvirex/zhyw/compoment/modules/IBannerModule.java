/*
 * Declares the banner request, marked for socket transport to the URL named TK_SOCKET_URL under
 * its function number. @Param names the field each argument fills, and the reply is raw
 * JSONObject.
 */
package com.android.jalvirex.zhyw.compoment.modules;

import com.jalvirex.android.rxandmvplib.rxnetwork.annotation.Param;
import com.jalvirex.android.rxandmvplib.rxnetwork.annotation.SERVICE;

import io.reactivex.Flowable;

import org.json.JSONObject;

public interface IBannerModule {

    @SERVICE(funcNo = "1108016",type = SERVICE.NETTYPE.SOCKET,urlname = "TK_SOCKET_URL")
    Flowable<JSONObject> requestBanner(@Param("channel") String channel, @Param("soft_no") String soft_no,
                                       @Param("version_code") String version_code, @Param("group_no") String group_no);

}
