/*
 * Retrofit interface for the two pattern endpoints. Each method POSTs its request object as the
 * body and yields a cold Observable of a BaseResponse wrapping a list.
 */
package com.velbedex.pattern_recognize.mvp.model.api;

import com.velbedex.pattern_recognize.mvp.model.entity.ReqDetail;
import com.velbedex.pattern_recognize.mvp.model.entity.ReqPattern;
import com.velbedex.pattern_recognize.mvp.model.entity.ResDetail;
import com.velbedex.pattern_recognize.mvp.model.entity.ResPattern;
import com.velbedex.witinvest.commonres.base.entity.BaseResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The paths are relative, so they resolve against the base URL of the Retrofit instance that
 * creates this service.
 */
public interface ShapeApi {
    /**
     * 按形态查询股票
     */
    @POST("shape/stock")
    Observable<BaseResponse<List<ResDetail>>> shapeStock(@Body ReqDetail req);

    /**
     * 形态列表
     */
    @POST("shape/list")
    Observable<BaseResponse<List<ResPattern>>> shapeList(@Body ReqPattern req);

}
