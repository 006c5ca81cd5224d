/*
 * Loads one stock's detail screen in two steps and fills a shared list of rows, whose changes are
 * announced to the injected adapter. loadStockDetail fetches the detail for the view's stock code,
 * rebuilds the list from the model's explain, band and content rows, and then calls
 * loadTransactions. loadTransactions fetches the transactions and inserts the model's bargain row
 * at index 1. Each request shows the view's loading state on subscribe, hides it when the request
 * ends, and is tied to the view's lifecycle.
 */
package com.velbedex.quantity_nugget.mvp.presenter;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.RxLifecycleUtils;
import com.velbedex.quantity_nugget.mvp.contract.QNDetailContract;
import com.velbedex.quantity_nugget.mvp.model.entity.ResQNStockDetail;
import com.velbedex.quantity_nugget.mvp.model.entity.ResTransaction;
import com.velbedex.quantity_nugget.mvp.model.entity.adapter.BaseDetail;
import com.velbedex.witinvest.commonres.base.entity.BaseResponse;
import com.velbedex.witinvest.commonres.base.entity.ReqStockDetail;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

@ActivityScope
public class QNDetailPresenter extends BasePresenter<QNDetailContract.Model, QNDetailContract.View2> {

    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    ImageLoader imageLoader;
    @Inject
    AppManager appManager;
    @Inject
    RecyclerView.Adapter adapter;
    /**
     * Both load methods edit this list in place on the main thread, where observeOn delivers their
     * results.
     */
    @Inject
    List<BaseDetail> details;

    @Inject
    public QNDetailPresenter(QNDetailContract.Model model, QNDetailContract.View2 rootView) {
        super(model, rootView);
    }
    /**
     * The loading helpers match the doOnSubscribe and doFinally lambdas, whose functional
     * interfaces allow Exception to be thrown.
     */
    private void showLoadingForTransactions(Disposable disposable) throws Exception {
        mRootView.showLoading();
    }
    private void showLoadingForDetail(Disposable disposable) throws Exception {
        mRootView.showLoading();
    }

    private void hideLoadingForTransactions() throws Exception {
        mRootView.hideLoading();
    }

    private void hideLoadingForDetail() throws Exception {
        mRootView.hideLoading();
    }

    /**
     * Does nothing when the view has no stock code. Otherwise it makes one fetch for the symbol. A
     * successful response rebuilds the rows and starts the transaction request, while an
     * unsuccessful one leaves the list as it was. Errors go to errorHandler through
     * ErrorHandleSubscriber.
     */
    public void loadStockDetail(){
        String symbol = mRootView.getStockCode();
        if(TextUtils.isEmpty(symbol))
            return;
        LogUtils.warnInfo(mRootView.isFirstLoad() + "");
        ReqStockDetail reqStockDetail = new ReqStockDetail();
        reqStockDetail.setSymbol(symbol);
        // The first subscribeOn puts the fetch on the io scheduler. The later
        // subscribeOn(mainThread) only moves the subscribe step, so doOnSubscribe shows loading on
        // the main thread. A failed fetch is retried up to 3 times, 2 seconds apart, before the
        // error reaches the subscriber.
        mModel.fetchStockDetail(reqStockDetail)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .doOnSubscribe(disposable -> showLoadingForDetail(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> hideLoadingForDetail())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<ResQNStockDetail>>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse<ResQNStockDetail> baseResponse) {
                        if(baseResponse.isSuccess()){
                            ResQNStockDetail resQNStockDetail = baseResponse.getData();
                            // Clearing and notifying first keeps the adapter from seeing stale
                            // rows. The rows added next are not announced until the
                            // notifyDataSetChanged in loadTransactions.
                            details.clear();
                            adapter.notifyDataSetChanged();
                            LogUtils.warnInfo("mDetails.clear()");
                            // Before the transactions arrive, the order is the explain row, the
                            // band row, then all content rows.
                            details.add(mModel.getExplainBean(resQNStockDetail));
                            details.add(mModel.getBandSection(resQNStockDetail));
                            details.addAll(mModel.getContentBeans(resQNStockDetail));
                            loadTransactions();
                        }
                    }
                });
    }

    public void loadTransactions(){
        String symbol = mRootView.getStockCode();
        if(TextUtils.isEmpty(symbol))
            return;
        ReqStockDetail reqStockDetail = new ReqStockDetail();
        reqStockDetail.setSymbol(symbol);
        reqStockDetail.setDay(1);
        mModel.fetchTransactions(reqStockDetail)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .doOnSubscribe(disposable -> showLoadingForTransactions(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> hideLoadingForTransactions())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<List<ResTransaction>>>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse<List<ResTransaction>> transactions) {
                        if(transactions.isSuccess()){
                            // Inserting at index 1 needs at least one row already in details.
                            // After loadStockDetail the explain row sits at 0, so the final order
                            // is explain, bargain, band, then the content rows.
                            details.add(1, mModel.getBargainDetail(transactions.getData()));
                            LogUtils.warnInfo("notifyDataSetChanged");
                            adapter.notifyDataSetChanged();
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
}
