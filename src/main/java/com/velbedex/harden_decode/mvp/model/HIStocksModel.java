/*
 * Fragment-scoped model for HIStocksContract. requestTodayHarden gets the LimitUpApi service from
 * the repository manager and returns its fetchTodayHarden Observable unchanged, leaving
 * subscription, threading and error handling to the caller. Gson and Application are
 * field-injected and cleared in onDestroy.
 */
package com.velbedex.harden_decode.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.velbedex.harden_decode.mvp.contract.HIStocksContract;
import com.velbedex.harden_decode.mvp.model.api.LimitUpApi;
import com.velbedex.harden_decode.mvp.model.entity.ReqTodayHarden;
import com.velbedex.harden_decode.mvp.model.entity.ResTodayHarden;
import com.velbedex.witinvest.commonres.base.entity.BaseResponse;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

@FragmentScope
public class HIStocksModel extends BaseModel implements HIStocksContract.HIStocksContractModel {

    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public HIStocksModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<BaseResponse<List<ResTodayHarden>>> requestTodayHarden(ReqTodayHarden reqTodayHarden) {
        return mRepositoryManager.obtainRetrofitService(LimitUpApi.class)
                .fetchTodayHarden(reqTodayHarden);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The fields are cleared after BaseModel's own onDestroy, so once destroyed this model
        // holds no references to them.
        this.gson = null;
        this.application = null;
    }
}
