/*
 * Declares three Retrofit POST calls, each relative to the service base URL. Each call sends its
 * request object as the body and returns the reply wrapped in BaseResponse inside an RxJava
 * Observable. The list call yields ResQNStock items, and the detail and transaction calls take the
 * same ReqStockDetail request type.
 */
package com.velbedex.quantity_nugget.mvp.model.api;

import com.velbedex.quantity_nugget.mvp.model.entity.ResQNStock;
import com.velbedex.quantity_nugget.mvp.model.entity.ResQNStockDetail;
import com.velbedex.quantity_nugget.mvp.model.entity.ResTransaction;
import com.velbedex.witinvest.commonres.base.entity.BaseResponse;
import com.velbedex.witinvest.commonres.base.entity.ReqStockDetail;
import com.velbedex.witinvest.commonres.base.entity.ReqStockList;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit sends the request when the returned Observable is subscribed, not when the method is
 * called.
 */
public interface StockService {
    /**
     * 获取股票列表
     */
    @POST("stock/list")
    Observable<BaseResponse<List<ResQNStock>>> fetchStockList(@Body ReqStockList param);

    /**
     * 获取股票详细
     */
    @POST("stock/techDetail")
    Observable<BaseResponse<ResQNStockDetail>> fetchStockDetail(@Body ReqStockDetail param);

    /**
     * 分笔
     */
    @POST("stock/transactionDetail")
    Observable<BaseResponse<List<ResTransaction>>> fetchTransactions(@Body ReqStockDetail param);
}
