/*
 * Loads one stock's value detail, profitability, factor and premium replies together, turns them
 * into list rows, and writes those rows into the list it shares with the adapter. refresh builds
 * the request from the view's code and zips the four model calls. The rows are built on the
 * background thread, and the shared list's contents are then replaced on the main thread.
 * buildRows adds each group of rows only when the replies that group needs have succeeded.
 */
package com.velbedex.witinvest.securityedge.mvp.presenter;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.OnLifecycleEvent;
import android.support.v7.widget.RecyclerView;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;
import com.velbedex.witinvest.commonres.base.entity.BaseResponse;
import com.velbedex.witinvest.commonres.base.entity.ReqStockDetail;
import com.velbedex.witinvest.securityedge.mvp.contract.SecurityEdgeDetailContract;
import com.velbedex.witinvest.securityedge.mvp.model.entity.ResPremium;
import com.velbedex.witinvest.securityedge.mvp.model.entity.ResProfitability;
import com.velbedex.witinvest.securityedge.mvp.model.entity.ResValueDetail;
import com.velbedex.witinvest.securityedge.mvp.model.entity.ResVmFactor;
import com.velbedex.witinvest.securityedge.mvp.model.entity.adapter.SeDetailAdapterModel;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

/**
 * Loads the four value-detail replies of one stock together and turns them into the list rows:
 * the manage-analysis cards, then the explanation, then the reference value.
 */
@ActivityScope
public class SecurityEdgeDetailPresenter extends BasePresenter<SecurityEdgeDetailContract.SecurityEdgeDetailModel2, SecurityEdgeDetailContract.SecurityEdgeDetailView> {
    private RxErrorHandler mErrorHandler;
    /**
     * The same list object the adapter draws from. It is changed in place and never replaced, so
     * the adapter sees each update.
     */
    private final List<SeDetailAdapterModel> details;
    private final RecyclerView.Adapter adapter;

    @Inject
    public SecurityEdgeDetailPresenter(SecurityEdgeDetailContract.SecurityEdgeDetailModel2 model,
                                       SecurityEdgeDetailContract.SecurityEdgeDetailView rootView,
                                       RxErrorHandler errorHandler, List<SeDetailAdapterModel> details,
                                       RecyclerView.Adapter adapter) {
        super(model, rootView);
        this.mErrorHandler = errorHandler;
        this.details = details;
        this.adapter = adapter;
    }

    /** The first load, when the screen is created; pull-to-refresh loads again through refresh(). */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate() {
        refresh();
    }

    public void refresh() {
        ReqStockDetail req = new ReqStockDetail();
        req.setSymbol(mRootView.getSecurityCode());
        // zip waits for all four replies and fails if any one fails, so a retry repeats all four
        // requests. The first subscribeOn puts the requests on the io thread, and the second makes
        // showLoading run on the main thread. observeOn delivers the rows on the main thread,
        // where notifyDataSetChanged must run.
        Observable.zip(mModel.fetchValueDetail(req), mModel.fetchProfitability(req), mModel.fetchVmFactor(req),
                mModel.fetchPremium(req), this::buildRows)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> mRootView.hideLoading())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<List<SeDetailAdapterModel>>(mErrorHandler) {
                    @Override
                    public void onNext(List<SeDetailAdapterModel> rows) {
                        // A reply that yields no rows still clears the list, so failed sections
                        // disappear instead of keeping old data.
                        details.clear();
                        details.addAll(rows);
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    private List<SeDetailAdapterModel> buildRows(BaseResponse<ResValueDetail> valueDetail,
                                                 BaseResponse<ResProfitability> profitability,
                                                 BaseResponse<ResVmFactor> vmFactor,
                                                 BaseResponse<ResPremium> premium) {
        List<SeDetailAdapterModel> rows = new ArrayList<>();
        // Example: if only the value-detail reply fails, the cards are skipped but the explanation
        // and reference rows are still added; if profitability fails, no rows are built at all.
        if (valueDetail.isSuccess() && profitability.isSuccess() && vmFactor.isSuccess()) {
            rows.addAll(mModel.buildManageAnalyzeModels(valueDetail.getData(), profitability.getData(), vmFactor.getData()));
        }
        if (premium.isSuccess() && profitability.isSuccess()) {
            // Added in this order, so the explanation row always comes just before the reference
            // row.
            rows.add(mModel.buildExplainModel(profitability.getData(), premium.getData(), mRootView.getStockInfo()));
            rows.add(mModel.buildReferenceModel(premium.getData()));
        }
        return rows;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropped after super.onDestroy so the handler is no longer held once the screen is gone.
        this.mErrorHandler = null;
    }
}
