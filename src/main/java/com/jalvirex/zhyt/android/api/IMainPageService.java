/*
 * Declares the HTTP news feed request and a socket upload-token request.
 */
package com.jalvirex.zhyt.android.api;

import com.jalvirex.android.rxandmvplib.rxnetwork.annotation.Param;
import com.jalvirex.android.rxandmvplib.rxnetwork.annotation.SERVICE;
import com.jalvirex.zhyt.android.beans.NewsBean;

import io.reactivex.Flowable;

import org.json.JSONObject;

/**
 * 接口服务，请求接口 首页资讯api
 */
public interface IMainPageService {


    /**
     * The only HTTP call in these services; page and pagesize travel as strings, so callers
     * convert numbers first.
     */
    @SERVICE(type = SERVICE.NETTYPE.HTTP, urlname = "ZHYT_NEW_INFO")
    Flowable<NewsBean> loadNewsInfo(@Param("page") String page, @Param("pagesize") String pageSize);


    /**
     * Same urlname, funcNo and parameters as IMineInfoService.applyUploadToken.
     */
    @SERVICE(type = SERVICE.NETTYPE.SOCKET, urlname = "ZHYW_FILE_CREATE_TOKEN", funcNo = "5000")
    Flowable<JSONObject> applyUploadToken(@Param("type") String type,
                                          @Param("business_code") String businessCode);
}
