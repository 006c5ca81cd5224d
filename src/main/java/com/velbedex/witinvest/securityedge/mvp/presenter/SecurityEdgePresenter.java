/*
 * Pages the stock list through a ListSubscriberManager, which owns the page number, the refresh
 * layout, and the shared adapter and list. The view supplies the keyword and the sort group
 * supplies the field and order. Each request is built from these plus the manager's current page.
 * setRefreshLayout must come first, since requestData and reset both work through the manager it
 * creates.
 */
package com.velbedex.witinvest.securityedge.mvp.presenter;

import android.app.Application;
import android.support.v7.widget.RecyclerView;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velbedex.witinvest.commonres.base.entity.ReqStockList;
import com.velbedex.witinvest.commonres.http.ListSubscriberManager;
import com.velbedex.witinvest.commonres.view.sort.SortRadioGroup;
import com.velbedex.witinvest.securityedge.mvp.contract.SecurityEdgeContract;
import com.velbedex.witinvest.securityedge.mvp.model.entity.ResStockInfo;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Feeds the value list page by page through ListSubscriberManager, with the view's search text as the
 * keyword and the sort chosen in the sort group.
 */
@ActivityScope
public class SecurityEdgePresenter extends BasePresenter<SecurityEdgeContract.StockListModel, SecurityEdgeContract.SecurityEdgeView>
        implements ListSubscriberManager.IRequestData, SortRadioGroup.Listenner {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    AppManager mAppManager;
    /**
     * The list and adapter the component shares with the activity; they are handed to the manager
     * rather than changed here.
     */
    @Inject
    List<ResStockInfo> mStockInfos;
    @Inject
    RecyclerView.Adapter mAdapter;

    private ListSubscriberManager<ResStockInfo> subscriberManager;
    /**
     * sort and order stay null until a sort is chosen, and are sent as null until then.
     */
    private String sort;
    private String order;

    @Inject
    public SecurityEdgePresenter(SecurityEdgeContract.StockListModel model, SecurityEdgeContract.SecurityEdgeView rootView) {
        super(model, rootView);
    }

    public void setSort(String sort, String order) {
        this.sort = sort;
        this.order = order;
    }

    /** Must run before requestData: the manager pages the list and drives the refresh layout. */
    public void setRefreshLayout(SmartRefreshLayout refreshLayout) {
        subscriberManager = new ListSubscriberManager<ResStockInfo>()
                .init(mRootView, this, refreshLayout, mAdapter, mStockInfos, mErrorHandler);
    }

    /** Empties the list and starts again from the first page. */
    public void reset() {
        if (subscriberManager != null) {
            subscriberManager.resetAdapter();
        }
    }

    @Override
    public void requestData() {
        ReqStockList reqStockList = new ReqStockList();
        reqStockList.setKeyword(mRootView.getKeyword());
        reqStockList.setSort(sort);
        reqStockList.setOrder(order);
        // The page comes from the manager, so after reset this asks for the first page again.
        reqStockList.setPage(subscriberManager.getPage());
        subscriberManager.toSubscribe(mModel.fetchStockList(reqStockList));
    }

    @Override
    public void onSortValue(String field, String order) {
        setSort(field, order);
        // Reset runs before the request so the new sort starts on a fresh list, instead of
        // appending to rows sorted the old way.
        reset();
        requestData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscriberManager != null) {
            // Disposes the manager's subscriptions; this is skipped when setRefreshLayout never
            // ran.
            subscriberManager.dispose();
        }
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }
}
