/*
 * Presenter for a paged list of stock details for one pattern, which hands the paging work to a
 * ListSubscriberManager. initList must run first, because it creates the manager from the view,
 * this presenter, the refresh layout, the adapter, the injected details list and the error
 * handler. requestData then builds a request from the view's pattern name plus the manager's last
 * id, if there is one, and passes the model's response to the manager.
 */
package com.velbedex.pattern_recognize.mvp.presenter;

import android.app.Application;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.OnLifecycleEvent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velbedex.pattern_recognize.mvp.contract.PrStocksContract;
import com.velbedex.pattern_recognize.mvp.model.entity.ReqDetail;
import com.velbedex.pattern_recognize.mvp.model.entity.ResDetail;
import com.velbedex.witinvest.commonres.http.ListSubscriberManager;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class PrStocksPresenter extends BasePresenter<PrStocksContract.Model, PrStocksContract.PrStocksView>
        implements ListSubscriberManager.IRequestData {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    AppManager mAppManager;
    @Inject
    List<ResDetail> details;
    @Inject
    RecyclerView.Adapter mAdapter;

    /**
     * Lifecycle hook with an empty body, so nothing happens on create.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate() {

    }

    private ListSubscriberManager subscriberManager;

    /**
     * Calling this again replaces the manager, and later requests use the new one.
     */
    public void initList(SmartRefreshLayout smartRefreshLayout) {
        subscriberManager = new ListSubscriberManager<ResDetail>()
                .init(mRootView, this, smartRefreshLayout, mAdapter, details, mErrorHandler);


        // The completion listener ignores the page it receives.
        subscriberManager.setRequestListenner(new ListSubscriberManager.IRequestListenner<ResDetail>() {
            @Override
            public void onCompleted(List<ResDetail> resDetails) {

            }
        });
    }


    @Inject
    public PrStocksPresenter(PrStocksContract.Model model, PrStocksContract.PrStocksView rootView) {
        super(model, rootView);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

    /**
     * This method dereferences subscriberManager, so calling it before initList throws a
     * NullPointerException.
     */
    @Override
    public void requestData() {
        ReqDetail reqDetail = new ReqDetail();
        reqDetail.setPattern(mRootView.getPatternName());
        // An empty or null last id leaves lastSymbol unset, so the request carries only the
        // pattern name.
        if (!TextUtils.isEmpty(subscriberManager.getLastId()))
            reqDetail.setLastSymbol(subscriberManager.getLastId());

        subscriberManager.toSubscribe(mModel.getDetails(reqDetail));
    }
}
