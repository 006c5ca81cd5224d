/*
 * Declares the socket request that lists the app's past versions.
 */
package com.jalvirex.zhyt.android.api;

import com.jalvirex.android.rxandmvplib.jsonbean.BaseResultBean;
import com.jalvirex.android.rxandmvplib.rxnetwork.annotation.SERVICE;
import com.jalvirex.zhyt.android.beans.VersionDescBean;

import io.reactivex.Flowable;

public interface IVersionDescService {

    /**
     * Takes no parameters; its items are the type UpdatedHistoryAdapter displays.
     */
    @SERVICE(type = SERVICE.NETTYPE.SOCKET, urlname = "TK_SOCKET_URL", funcNo = "1108012")
    Flowable<BaseResultBean<VersionDescBean>> getAppHistoryVersionlList();
}
