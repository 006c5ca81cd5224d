/*
 * Declares the limit-up HTTP endpoints as a Retrofit interface: each method sends a POST to a path
 * relative to the client's base URL and returns an RxJava Observable of a BaseResponse wrapper.
 * Four methods pass a request object as the body, serialized by the client's converter.
 */
package com.velbedex.harden_decode.mvp.model.api;

import com.velbedex.harden_decode.mvp.model.entity.ReqResUpPotential;
import com.velbedex.harden_decode.mvp.model.entity.ReqTodayHarden;
import com.velbedex.harden_decode.mvp.model.entity.ReqUpDownStat;
import com.velbedex.harden_decode.mvp.model.entity.ResTodayHarden;
import com.velbedex.harden_decode.mvp.model.entity.ResUpDownStat;
import com.velbedex.harden_decode.mvp.model.entity.ResUpPotential;
import com.velbedex.harden_decode.mvp.model.entity.ResUpStopGene;
import com.velbedex.harden_decode.mvp.model.entity.ResYestodayHarden;
import com.velbedex.witinvest.commonres.base.entity.BaseResponse;
import com.velbedex.witinvest.commonres.base.entity.ReqStockDetail;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface LimitUpApi {

    /**
     * Takes no parameters, so the POST carries no body; the payload is a single ResYestodayHarden
     * rather than a list.
     */
    @POST("limitUp/yesterday")
    Observable<BaseResponse<ResYestodayHarden>> fetchYesterdayHarden();

    /**
     * The request object holds only a page number, which stays 0 unless set.
     */
    @POST("limitUp/potentialV2")
    Observable<BaseResponse<List<ResUpPotential>>> fetchUpPotential(@Body ReqResUpPotential request);

    @POST("limitUp/stock")
    Observable<BaseResponse<List<ResTodayHarden>>> fetchTodayHarden(@Body ReqTodayHarden reqTodayHarden);

    @POST("limitUp/stats")
    Observable<BaseResponse<List<ResUpDownStat>>> fetchUpDownStat(@Body ReqUpDownStat reqUpDownStat);

    @POST("limitUp/gene")
    Observable<BaseResponse<List<ResUpStopGene>>> fetchStockGene(@Body ReqStockDetail request);
}
