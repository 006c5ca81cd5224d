package com.velbedex.witinvest.securityedge.mvp.model.stock;

import com.velbedex.witinvest.commonres.base.entity.BaseResponse;
import com.velbedex.witinvest.commonres.base.entity.ReqStockDetail;
import com.velbedex.witinvest.commonres.base.entity.ReqStockList;
import com.velbedex.witinvest.securityedge.mvp.model.entity.ResPremium;
import com.velbedex.witinvest.securityedge.mvp.model.entity.ResProfitability;
import com.velbedex.witinvest.securityedge.mvp.model.entity.ResStockInfo;
import com.velbedex.witinvest.securityedge.mvp.model.entity.ResValueDetail;
import com.velbedex.witinvest.securityedge.mvp.model.entity.ResVmFactor;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 具体业务接口
 */
public interface StockApi {

    /**
     * 获取证券天眼数据列表
     */
    @POST("stock/value")
    Observable<BaseResponse<List<ResStockInfo>>> fetchStockValue(@Body ReqStockList request);

    /**
     * 获取价值详情
     */
    @POST("stock/valueDetail")
    Observable<BaseResponse<ResValueDetail>> fetchValueDetail(@Body ReqStockDetail request);

    /**
     * 获取价值管理因子值
     */
    @POST("stock/vmFactor")
    Observable<BaseResponse<ResVmFactor>> fetchVmFactor(@Body ReqStockDetail request);

    /**
     * 获取价值溢价
     */
    @POST("stock/premium")
    Observable<BaseResponse<ResPremium>> fetchPremium(@Body ReqStockDetail request);

    /**
     * 获取盈利能力
     */
    @POST("stock/profitability")
    Observable<BaseResponse<ResProfitability>> fetchProfitability(@Body ReqStockDetail request);

}
