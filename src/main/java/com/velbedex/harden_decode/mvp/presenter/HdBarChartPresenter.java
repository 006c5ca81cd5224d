/*
 * Loads the ResYestodayHarden statistics and shows them as UpDownStatModel entries in an injected
 * list that an injected adapter is notified about. loadYesterdayHarden starts the request through
 * a RequestSubscriberManager initialised with the view and the error handler, and reacts only in
 * the completion listener. The model converts the open and close parts, so after each successful
 * load the list holds exactly two entries, open at index 0 and close at index 1.
 */
package com.velbedex.harden_decode.mvp.presenter;

import android.app.Application;
import android.support.v7.widget.RecyclerView;

import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.velbedex.harden_decode.mvp.contract.HdBarChartContract;
import com.velbedex.harden_decode.mvp.model.entity.ResYestodayHarden;
import com.velbedex.harden_decode.mvp.model.entity.adapter.UpDownStatModel;
import com.velbedex.witinvest.commonres.http.RequestSubscriberManager;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@FragmentScope
public class HdBarChartPresenter extends BasePresenter<HdBarChartContract.HdBarChartContractModel, HdBarChartContract.HdBarChartContractView> {
    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    ImageLoader imageLoader;
    @Inject
    AppManager appManager;

    @Inject
    List<UpDownStatModel> stats;
    @Inject
    RecyclerView.Adapter adapter;


    @Inject
    public HdBarChartPresenter(HdBarChartContract.HdBarChartContractModel model, HdBarChartContract.HdBarChartContractView rootView) {
        super(model, rootView);
    }


    public void loadYesterdayHarden() {
        RequestSubscriberManager<ResYestodayHarden> requestManager = new RequestSubscriberManager<ResYestodayHarden>().init(mRootView, errorHandler);

        requestManager.toSubscribe(mModel.requestYestodayHarden());

        requestManager.setRequestListenner(new RequestSubscriberManager.IRequestListenner<ResYestodayHarden>() {
            @Override
            public void onCompleted(ResYestodayHarden data) {
                // Existing rows are cleared and announced before the new ones are added, so a
                // reload replaces the previous pair instead of growing the list to four.
                if (stats != null && stats.size() > 0) {
                    stats.clear();
                    adapter.notifyDataSetChanged();
                }
                // Open is added before close, which fixes their positions for the adapter.
                stats.add(mModel.toUpDownStatModel(data.getOpen()));
                stats.add(mModel.toUpDownStatModel(data.getClose()));
                adapter.notifyDataSetChanged();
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
}
