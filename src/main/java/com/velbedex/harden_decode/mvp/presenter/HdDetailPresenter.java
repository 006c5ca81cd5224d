/*
 * Fills a detail screen's list by loading three sections in sequence into adapterModels, notifying
 * the injected adapter after each change. The ON_CREATE callback sends the first request. Each
 * success handler appends its model and only then starts the next request, so an unsuccessful,
 * null or empty response ends the chain there. The last section is paged: a refresh resets the
 * page and replaces earlier rows of that type, while a load for more appends and reports only the
 * new range.
 */
package com.velbedex.harden_decode.mvp.presenter;

import android.app.Application;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.OnLifecycleEvent;
import android.support.v7.widget.RecyclerView;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;
import com.velbedex.harden_decode.mvp.contract.HdDetailContract;
import com.velbedex.harden_decode.mvp.model.entity.ReqResUpPotential;
import com.velbedex.harden_decode.mvp.model.entity.ReqUpDownStat;
import com.velbedex.harden_decode.mvp.model.entity.ResTodayHarden;
import com.velbedex.harden_decode.mvp.model.entity.ResUpDownStat;
import com.velbedex.harden_decode.mvp.model.entity.ResUpPotential;
import com.velbedex.harden_decode.mvp.model.entity.ResUpStopGene;
import com.velbedex.harden_decode.mvp.model.entity.adapter.DetailAdapterModel;
import com.velbedex.harden_decode.mvp.model.entity.adapter.UpDownStatModel;
import com.velbedex.harden_decode.mvp.model.entity.adapter.UpPotentialModel;
import com.velbedex.harden_decode.mvp.model.entity.adapter.UpStopGeneModel;
import com.velbedex.witinvest.commonres.base.entity.BaseResponse;
import com.velbedex.witinvest.commonres.base.entity.ReqStockDetail;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

/**
 * 加载顺序： UpStopGene --> UpDownStat --> UpPotential
 */
@ActivityScope
public class HdDetailPresenter extends BasePresenter<HdDetailContract.HdDetailContractModel, HdDetailContract.HdDetailContractView> {
    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    ImageLoader imageLoader;
    @Inject
    AppManager appManager;
    /**
     * Every change this presenter makes to the list is followed by a notify call on adapter, so
     * any new add or remove needs the same pairing.
     */
    @Inject
    List<DetailAdapterModel> adapterModels;
    @Inject
    RecyclerView.Adapter adapter;

    /**
     * Index of the next potential page to request. It starts at 0, is reset to 0 on refresh and
     * rises by one only after a successful response.
     */
    private int page = 0;
    /**
     * List size just before the newest potential rows were appended; it is the start position
     * passed to notifyItemRangeInserted.
     */
    private int previousSize;

    @Inject
    public HdDetailPresenter(HdDetailContract.HdDetailContractModel model, HdDetailContract.HdDetailContractView rootView) {
        super(model, rootView);
    }

    /**
     * Runs on the lifecycle's ON_CREATE event and starts only the first request; the later
     * requests are started from the success handlers.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate() {
        loadStopGene();
    }

    public void loadStopGene() {
        ReqStockDetail reqStockDetail = new ReqStockDetail();
        reqStockDetail.setSymbol(mRootView.getStockCode());
        // The request subscribes on an IO thread, and RetryWithDelay(3, 2) resubscribes after
        // errors, up to three retries two seconds apart. The second subscribeOn makes the
        // doOnSubscribe loading call run on the main thread. observeOn moves results and doFinally
        // there too, and the lifecycle binding disposes the stream with the view.
        mModel.requestStopGene(reqStockDetail)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .doOnSubscribe(this::showLoadingForStopGene)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(this::hideLoadingForStopGene)
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<List<ResUpStopGene>>>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse<List<ResUpStopGene>> response) {
                        handleStopGeneResponse(response);
                    }

                    public void handleStopGeneResponse(BaseResponse<List<ResUpStopGene>> response) {
                        // Only the first element of the returned list is used. On failure, null
                        // data or an empty list, nothing is added and loadDownStat is never
                        // called, so both later sections stay absent.
                        if (response.isSuccess() && response.getData() != null && response.getData().size() > 0) { /*返回的是一个 集合*/
                            UpStopGeneModel stopGeneModel = mModel.buildStopGeneModel(response.getData().get(0));
                            adapterModels.add(stopGeneModel);
                            adapter.notifyDataSetChanged();
                            loadDownStat();
                        }
                    }
                });
    }

    /**
     * showLoading doubles as the refresh flag: true starts over at page 0 and replaces existing
     * potential rows, false requests the current page and appends.
     */
    public void loadPotential(boolean showLoading) {
        if (showLoading) {
            page = 0;
        }
        ReqResUpPotential reqResUpPotential = new ReqResUpPotential();
        reqResUpPotential.setPage(page);
        // Same threading, retry and lifecycle chain as the other requests. For a refresh, the
        // loading view is shown and then hidden; a load for more only calls showContent at the
        // start and the end.
        mModel.requestUpPotential(reqResUpPotential)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .doOnSubscribe(disposable -> toggleLoadingForPotential(showLoading, disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> hideLoadingForPotential(showLoading))
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<List<ResUpPotential>>>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse<List<ResUpPotential>> response) {
                        handlePotentialResponse(response);
                    }

                    public void handlePotentialResponse(BaseResponse<List<ResUpPotential>> response) {
                        if (response.isSuccess()) {
                            // page advances only here, so a failed load for more asks for the same
                            // page again on the next call. For example, after page 0 loads, page
                            // is 1, and a failed attempt leaves it at 1.
                            page++;
                            if (showLoading) {
                                // Removing through the iterator lets elements be dropped mid-loop
                                // without a concurrent-modification error; the stop-gene and
                                // up/down rows are kept.
                                for (Iterator<DetailAdapterModel> it = adapterModels.iterator(); it.hasNext(); ) {
                                    if (it.next() instanceof UpPotentialModel) {
                                        it.remove();
                                    }
                                }
                            }
                            // Example: with one stop-gene row, one up/down row and ten potential
                            // rows, a load for more sets previousSize to 12, and ten new rows are
                            // reported at positions 12 to 21. A refresh first removes the ten, so
                            // previousSize is 2.
                            previousSize = adapterModels.size();
                            List<UpPotentialModel> potentialModels = mModel.buildPotentialModels(response.getData());
                            adapterModels.addAll(potentialModels);
                            // 刷新时整体通知，加载更多时只通知新增的条目
                            if (showLoading) {
                                adapter.notifyDataSetChanged();
                            } else {
                                adapter.notifyItemRangeInserted(previousSize, response.getData().size());
                            }
                        }
                    }
                });
    }

    /**
     * The view's todayHarden must be non-null here, because its three codes are read without a
     * check to form the request.
     */
    public void loadDownStat() {
        ResTodayHarden todayHarden = mRootView.getTodayHarden();
        ReqUpDownStat reqUpDownStat = new ReqUpDownStat();
        reqUpDownStat.setBidStrengthCode(todayHarden.getBidStrengthCode());
        reqUpDownStat.setPctChgOpenCode(todayHarden.getPctChgOpenCode());
        reqUpDownStat.setTurnoverCode(todayHarden.getTurnoverCode());
        mModel.requestUpDownStat(reqUpDownStat)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .doOnSubscribe(this::showLoadingForDownStat)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(this::hideLoadingForDownStat)
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<List<ResUpDownStat>>>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse<List<ResUpDownStat>> response) {
                        handleDownStatResponse(response);
                    }

                    public void handleDownStatResponse(BaseResponse<List<ResUpDownStat>> response) {
                        if (response.isSuccess() && response.getData() != null && response.getData().size() > 0) { /*返回的是一个 集合*/
                            // Again only the first element is used. Once it is appended,
                            // loadPotential(true) starts the paged section from page 0 with the
                            // full loading view.
                            UpDownStatModel model = mModel.buildDownStatModel(mRootView.getTodayHarden(), response.getData().get(0));
                            adapterModels.add(model);
                            adapter.notifyDataSetChanged();
                            loadPotential(true);
                        }
                    }
                });
    }

    private void toggleLoadingForPotential(boolean showLoading, Disposable disposable) throws Exception {
        if (showLoading) {
            mRootView.showLoading();
        } else {
            mRootView.showContent();
        }
    }

    private void hideLoadingForPotential(boolean showLoading) throws Exception {
        if (showLoading) {
            mRootView.hideLoading();
        } else {
            mRootView.showContent();
        }
    }

    /**
     * The Disposable parameter lets this method be referenced directly as the doOnSubscribe
     * consumer.
     */
    private void showLoadingForDownStat(Disposable disposable) throws Exception {
        mRootView.showLoading();
    }

    private void hideLoadingForDownStat() throws Exception {
        mRootView.hideLoading();
    }

    private void showLoadingForStopGene(Disposable disposable) throws Exception {
        mRootView.showLoading();
    }

    private void hideLoadingForStopGene() throws Exception {
        mRootView.hideLoading();
    }

    /**
     * Runs the base teardown first, then drops the four framework references; adapterModels,
     * adapter, page and previousSize are left as they are.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }

}
