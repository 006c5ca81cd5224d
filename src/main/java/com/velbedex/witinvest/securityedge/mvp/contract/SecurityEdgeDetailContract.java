/*
 * Declares what the stock detail page's view and model must supply. The model returns one
 * Observable per detail response, and every fetch takes the same ReqStockDetail. Three builders
 * then turn responses that have already been fetched into adapter models. Because the builders
 * take those responses as arguments, each can run only after the responses it needs have arrived.
 */
package com.velbedex.witinvest.securityedge.mvp.contract;

import android.app.Activity;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.velbedex.witinvest.commonres.base.entity.BaseResponse;
import com.velbedex.witinvest.commonres.base.entity.ReqStockDetail;
import com.velbedex.witinvest.securityedge.mvp.model.entity.ResPremium;
import com.velbedex.witinvest.securityedge.mvp.model.entity.ResProfitability;
import com.velbedex.witinvest.securityedge.mvp.model.entity.ResStockInfo;
import com.velbedex.witinvest.securityedge.mvp.model.entity.ResValueDetail;
import com.velbedex.witinvest.securityedge.mvp.model.entity.ResVmFactor;
import com.velbedex.witinvest.securityedge.mvp.model.entity.adapter.ManageAnalyzeModel;
import com.velbedex.witinvest.securityedge.mvp.model.entity.adapter.SeDetailAdapterModel;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;

/**
 * View and model interfaces of the security edge detail page.
 */

public interface SecurityEdgeDetailContract {

    interface SecurityEdgeDetailView extends IView {

        Activity getHostActivity();

        String getSecurityCode();

        String getStockName();

        /**
         * Full list entry for the stock; buildExplainModel takes a ResStockInfo and reads its safe
         * margin from it.
         */
        ResStockInfo getStockInfo();
    }

    public interface SecurityEdgeDetailModel2 extends IModel {

        Observable<BaseResponse<ResValueDetail>> fetchValueDetail(ReqStockDetail reqStockDetail);

        /**
         * Combines three responses into one list of chart cards, so all three must be fetched
         * before it is called.
         */
        List<ManageAnalyzeModel> buildManageAnalyzeModels(ResValueDetail resValueDetail, ResProfitability resProfitability, ResVmFactor resVmFactor);

        Observable<BaseResponse<ResPremium>> fetchPremium(@Body ReqStockDetail reqStockDetail);

        Observable<BaseResponse<ResProfitability>> fetchProfitability(@Body ReqStockDetail reqStockDetail);

        Observable<BaseResponse<ResVmFactor>> fetchVmFactor(ReqStockDetail reqStockDetail);

        SeDetailAdapterModel buildReferenceModel(ResPremium resPremium);

        SeDetailAdapterModel buildExplainModel(ResProfitability resProfitability, ResPremium resPremium, ResStockInfo resStockInfo);

    }
}
