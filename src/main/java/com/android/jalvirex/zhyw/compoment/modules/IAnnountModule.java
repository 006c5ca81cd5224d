/*
 * Declares the announcement request. @SERVICE carries its function number and the URL key name
 * TK_SOCKET_URL, and each @Param gives the field name its argument fills. The reply comes back as
 * a Flowable of raw JSONObject.
 */
package com.android.jalvirex.zhyw.compoment.modules;

import com.jalvirex.android.rxandmvplib.rxnetwork.annotation.Param;
import com.jalvirex.android.rxandmvplib.rxnetwork.annotation.SERVICE;

import io.reactivex.Flowable;

import org.json.JSONObject;

public interface IAnnountModule {

    @SERVICE(funcNo = "1108014", urlname = "TK_SOCKET_URL")
    Flowable<JSONObject> getAnnount(@Param("soft_no") String soft_no,@Param("channel") String channel,
                                    @Param("device_os_version") String device_os_version,
                                    @Param("device_model") String device_model,
                                    @Param("version_code") String version_code);
}
