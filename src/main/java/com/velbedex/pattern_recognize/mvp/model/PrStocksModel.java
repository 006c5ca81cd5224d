/*
 * Activity-scoped model that fetches the stocks matching a pattern. getDetails forwards a
 * ReqDetail to the ShapeApi shape/stock endpoint and hands back the resulting Observable of a
 * BaseResponse wrapping a list of ResDetail. Gson and Application are field-injected after the
 * constructor passes the repository manager to BaseModel, and both are cleared on destroy.
 */
package com.velbedex.pattern_recognize.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.velbedex.pattern_recognize.mvp.contract.PrStocksContract;
import com.velbedex.pattern_recognize.mvp.model.api.ShapeApi;
import com.velbedex.pattern_recognize.mvp.model.entity.ReqDetail;
import com.velbedex.pattern_recognize.mvp.model.entity.ResDetail;
import com.velbedex.witinvest.commonres.base.entity.BaseResponse;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

@ActivityScope
public class PrStocksModel extends BaseModel implements PrStocksContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public PrStocksModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<BaseResponse<List<ResDetail>>> getDetails(ReqDetail req) {
        // Nothing is sent until the returned Observable is subscribed, and errors reach the
        // subscriber untouched.
        return mRepositoryManager.obtainRetrofitService(ShapeApi.class).shapeStock(req);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
