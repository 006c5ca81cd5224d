/*
 * Supplies the stock list page's data. fetchStockList hands a ReqStockList to StockApi's
 * fetchStockValue and returns that Observable unchanged. The repository manager arrives through
 * the constructor, SecurityEdgeModelMembersInjector sets Gson and Application afterward, and
 * onDestroy clears both fields.
 */
package com.velbedex.witinvest.securityedge.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.velbedex.witinvest.commonres.base.entity.BaseResponse;
import com.velbedex.witinvest.commonres.base.entity.ReqStockList;
import com.velbedex.witinvest.securityedge.mvp.contract.SecurityEdgeContract;
import com.velbedex.witinvest.securityedge.mvp.model.entity.ResStockInfo;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

@ActivityScope
public class SecurityEdgeModel extends BaseModel implements SecurityEdgeContract.StockListModel {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public SecurityEdgeModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<BaseResponse<List<ResStockInfo>>> fetchStockList(ReqStockList reqStockList) {
        // On StockApi the list request is fetchStockValue, not fetchStockList.
        return mRepositoryManager.obtainRetrofitService(com.velbedex.witinvest.securityedge.mvp.model.stock.StockApi.class).fetchStockValue(reqStockList);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        gson = null;
        application = null;
    }
}
