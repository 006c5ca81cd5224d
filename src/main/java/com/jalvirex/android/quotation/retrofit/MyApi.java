package com.jalvirex.android.quotation.retrofit;

import com.jalvirex.android.quotation.beans.BriefIntroConstitute;
import com.jalvirex.android.quotation.beans.BriefIntroIndicator;
import com.jalvirex.android.quotation.beans.BriefIntroReferral;
import com.jalvirex.android.quotation.beans.BriefIntroShareholder;
import com.jalvirex.android.quotation.beans.BriefIntroTrend;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 生命 获取网络请求啊的接口
 */
public interface MyApi {

    /**
     * 简介
     */
    @FormUrlEncoded
    @POST("intro/constitute")
    Observable<BriefIntroConstitute> doGetBriefIntroConstitute(@FieldMap Map<String, String> params);

    /**
     * 简介
     */
    @FormUrlEncoded
    @POST("intro/referral")
    Observable<BriefIntroReferral> doGetBriefIntroReferral(@FieldMap Map<String, String> params);

    /**
     * 简介
     */
    @FormUrlEncoded
    @POST("intro/indicator")
    Observable<BriefIntroIndicator> doGetBriefIntroIndicator(@FieldMap Map<String, String> params);

    /**
     * 简介
     */
    @FormUrlEncoded
    @POST("intro/shareholder")
    Observable<BriefIntroShareholder> doGetBriefIntroShareholder(@FieldMap Map<String, String> params);

    /*
    * 简介
     */
    @FormUrlEncoded
    @POST("intro/trend")
    Observable<BriefIntroTrend> doGetBriefIntroTrend(@FieldMap Map<String, String> params);
}
