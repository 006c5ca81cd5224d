/*
 * Presenter that pages through ResTodayHarden records and feeds them into an injected list and
 * adapter. loadHardenList builds a request for the current page and shows the matching progress
 * indicator on subscribe, then hides it in doFinally. On a successful response it replaces or
 * appends the list contents and then notifies the adapter with a matching change. page is shared
 * state across calls: it is reset to 0 on refresh and advanced only after a successful response.
 */
package com.velbedex.harden_decode.mvp.presenter;

import android.app.Application;
import android.support.v7.widget.RecyclerView;

import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;
import com.velbedex.harden_decode.event.EventMessage;
import com.velbedex.harden_decode.mvp.contract.HIStocksContract;
import com.velbedex.harden_decode.mvp.model.entity.ReqTodayHarden;
import com.velbedex.harden_decode.mvp.model.entity.ResTodayHarden;
import com.velbedex.witinvest.commonres.base.entity.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

@FragmentScope
public class HIStocksPresenter extends BasePresenter<HIStocksContract.HIStocksContractModel, HIStocksContract.HIStocksContractView> {
    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    ImageLoader imageLoader;
    @Inject
    AppManager appManager;

    @Inject
    List<ResTodayHarden> list;
    @Inject
    RecyclerView.Adapter adapter;

    /**
     * The next page number to request. It advances only inside onNext, so a second call made
     * before a response arrives sends the same page again.
     */
    private int page = 0;
    /**
     * Index of the first new row, captured before addAll so the insert notification names the
     * correct range.
     */
    private int insertStart;

    @Inject
    public HIStocksPresenter(HIStocksContract.HIStocksContractModel model, HIStocksContract.HIStocksContractView rootView) {
        super(model, rootView);
    }

    private void onSubscribeLoading(boolean isRefresh, Disposable disposable) throws Exception {
        if (isRefresh)
            mRootView.showLoading();//显示下拉刷新的进度条
        else
            mRootView.showLoadingMore();//显示上拉加载更多的进度条
    }

    private void onFinallyLoading(boolean isRefresh) throws Exception {
        if (isRefresh)
            mRootView.hideLoading();
        else
            mRootView.hideLoadingMore();
    }

    public void loadHardenList(boolean isRefresh) {
        // A refresh restarts from page 0, while load-more keeps the current value.
        if (isRefresh) page = 0;

        ReqTodayHarden item = new ReqTodayHarden();
        item.setPage(page);

        // retryWhen sits above doOnSubscribe, so retries resubscribe only upstream, and the
        // progress indicator is shown once per call rather than once per attempt.
        mModel.requestTodayHarden(item)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))//遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe(disposable -> onSubscribeLoading(isRefresh, disposable)).subscribeOn(AndroidSchedulers.mainThread())//在主线程中执行Subscriber的方法
                .observeOn(AndroidSchedulers.mainThread())//在主线程中执行 next complete 等回调方法
                .doFinally(() -> onFinallyLoading(isRefresh))//完成后隐藏进度条
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))//使用 Rxlifecycle,使 Disposable 和 View 一起销毁
                .subscribe(new ErrorHandleSubscriber<BaseResponse<List<ResTodayHarden>>>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse<List<ResTodayHarden>> response) {
                        // An unsuccessful response leaves page and list untouched, so the next
                        // load-more asks for the same page.
                        if (!response.isSuccess()) return;
                        page++;
                        if (isRefresh) {
                            list.clear();
                        }
                        // For example, with 20 rows held and 10 returned, insertStart is 20 and
                        // notifyItemRangeInserted(20, 10) follows; a refresh clears first, so
                        // notifyDataSetChanged covers the whole list.
                        insertStart = list.size();
                        List<ResTodayHarden> hardens = response.getData();
                        list.addAll(hardens);
                        if (isRefresh)
                            adapter.notifyDataSetChanged();
                        else
                            adapter.notifyItemRangeInserted(insertStart, hardens.size());
                        // Only a view whose getTabType() returns 0 posts the trade date.
                        if (mRootView.getTabType() == 0 && response != null) {
                            EventMessage.post(new EventMessage(response.getTradeDate()));
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Base teardown runs first, and then the injected references are cleared, so nothing in
        // this class may use them afterwards.
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }
}
