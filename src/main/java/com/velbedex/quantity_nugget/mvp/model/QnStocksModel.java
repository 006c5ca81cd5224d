/*
 * Supplies the stock list: fetchStockList obtains StockService from the repository manager and
 * returns its Observable untouched, so subscription, threading and error handling belong to the
 * caller. Gson and Application arrive by field injection after construction and are cleared in
 * onDestroy once the base class has cleaned up.
 */
package com.velbedex.quantity_nugget.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.velbedex.quantity_nugget.mvp.contract.QnStocksContract;
import com.velbedex.quantity_nugget.mvp.model.api.StockService;
import com.velbedex.quantity_nugget.mvp.model.entity.ResQNStock;
import com.velbedex.witinvest.commonres.base.entity.BaseResponse;
import com.velbedex.witinvest.commonres.base.entity.ReqStockList;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

/**
 * FragmentScope binds one instance to the fragment's component.
 */
@FragmentScope
public class QnStocksModel extends BaseModel implements QnStocksContract.Model {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public QnStocksModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<BaseResponse<List<ResQNStock>>> fetchStockList(ReqStockList reqStockList) {
        return mRepositoryManager.obtainRetrofitService(StockService.class).fetchStockList(reqStockList);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }
}
