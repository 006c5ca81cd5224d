/*
 * Drives a paged, sortable stock list for a fragment. initList builds a ListSubscriberManager from
 * the view, this presenter as the request source, the refresh layout, the injected adapter and
 * stock list, and the error handler. requestData then builds each page request from the view's
 * sort field, order and keyword, and hands the model's observable to that manager.
 */
package com.velbedex.quantity_nugget.mvp.presenter;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velbedex.quantity_nugget.mvp.contract.QnStocksContract;
import com.velbedex.quantity_nugget.mvp.model.entity.ResQNStock;
import com.velbedex.witinvest.commonres.base.entity.ReqStockList;
import com.velbedex.witinvest.commonres.http.ListSubscriberManager;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@FragmentScope
public class QnStocksPresenter extends BasePresenter<QnStocksContract.Model, QnStocksContract.View2>
        implements ListSubscriberManager.IRequestData{
    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    ImageLoader imageLoader;
    @Inject
    AppManager appManager;
    @Inject
    List<ResQNStock> stocks;
    @Inject
    RecyclerView.Adapter adapter;

    /**
     * This is null until initList runs; resetAdapter skips its call while it is null.
     */
    private ListSubscriberManager subscriberManager;
    private String keyword;
    @Inject
    public QnStocksPresenter(QnStocksContract.Model model, QnStocksContract.View2 rootView) {
        super(model, rootView);
    }

    /**
     * Forwards to the manager's resetAdapter; before initList runs, this does nothing.
     */
    public void resetAdapter(){
        if(subscriberManager != null){
            subscriberManager.resetAdapter();
        }
    }
    /**
     * Must run before requestData, which dereferences subscriberManager. Each completed page sets
     * every item's tab type to the view's tab type.
     */
    public void initList(SmartRefreshLayout smartRefreshLayout){
        subscriberManager = new ListSubscriberManager().init(mRootView, this, smartRefreshLayout, adapter, stocks, errorHandler);
        subscriberManager.setRequestListenner(new ListSubscriberManager.IRequestListenner() {
            @Override
            public void onCompleted(List datas) {
                // The cast assumes every item in the completed page is a ResQNStock; any other
                // type throws ClassCastException. An empty page leaves nothing to stamp.
                for(int i=0; i<datas.size(); i++){
                    ((ResQNStock)datas.get(i)).setTabType(mRootView.getTabType());
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }

    /**
     * A non-empty keyword from the view is remembered and sent. When it is empty, no keyword
     * is sent and any remembered keyword is cleared. The page number comes from the manager.
     */
    @Override
    public void requestData() {
        ReqStockList reqStockList = new ReqStockList();
        // The sort field and order are read from the view on every request, so a change there
        // applies to the next page fetched.
        reqStockList.setSort(mRootView.getSortField());
        reqStockList.setOrder(mRootView.getSortOrder());
        String newKeyword = mRootView.getKeyword();
        if(!TextUtils.isEmpty(newKeyword)){
            keyword = newKeyword;
            reqStockList.setKeyword(newKeyword);
        }else if(!TextUtils.isEmpty(keyword) && keyword.length() > 0){
            keyword = null;
        }
        // The page is read from the manager before subscribing, so the manager alone decides which
        // page is requested.
        reqStockList.setPage(subscriberManager.getPage());
        subscriberManager.toSubscribe(mModel.fetchStockList(reqStockList));
    }
}
