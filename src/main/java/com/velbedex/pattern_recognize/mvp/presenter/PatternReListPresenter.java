/*
 * Fetches pattern rows for the view's current tab and merges them into a list shared with the
 * injected adapter. requestPatterns runs the request off the main thread with retries and brackets
 * it with one of two loading states. On success it rewrites the list in place: the list is cleared
 * on refresh or stripped of the old footer, then the new rows are appended, the list is re-sorted
 * and a new footer ends it.
 */
package com.velbedex.pattern_recognize.mvp.presenter;

import android.app.Application;
import android.support.v7.widget.RecyclerView;

import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;
import com.velbedex.pattern_recognize.mvp.contract.PatternReListContract;
import com.velbedex.pattern_recognize.mvp.model.entity.ReqPattern;
import com.velbedex.pattern_recognize.mvp.model.entity.ResPattern;
import com.velbedex.witinvest.commonres.base.entity.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

@FragmentScope
public class PatternReListPresenter extends BasePresenter<PatternReListContract.Model, PatternReListContract.PatternReListView> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    AppManager mAppManager;
    /**
     * The presenter mutates this list in place, and every change is followed by
     * notifyDataSetChanged on mAdapter.
     */
    @Inject
    List<ResPattern> resPatterns;
    @Inject
    RecyclerView.Adapter mAdapter;
    /**
     * Reference to the footer appended last. The next load-more uses it to remove that footer by
     * identity.
     */
    private ResPattern footer;

    @Inject
    public PatternReListPresenter(PatternReListContract.Model model, PatternReListContract.PatternReListView rootView) {
        super(model, rootView);
    }

    public void requestPatterns(boolean refresh) {
        ReqPattern reqPattern = new ReqPattern();
        // The sign depends on the view's tab, not on refresh: 100 for the first tab, -100 otherwise.
        reqPattern.setSign(
                mRootView.getTabType() == 0 ? 100 : -100
        );

        // The first subscribeOn puts the network call on the IO scheduler. The second, placed
        // below doOnSubscribe, makes the loading callback run on the main thread. doFinally fires
        // on completion, error or disposal, so each show or start call is paired with a hide or
        // stop call. Binding to the view lifecycle ends the stream along with the screen.
        mModel.getPatterns(reqPattern)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .doOnSubscribe(disposable ->
                        loadingOnSubscribe(refresh, disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> loadingOnFinally(refresh))
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<List<ResPattern>>>(mErrorHandler) {

                    @Override
                    public void onNext(BaseResponse<List<ResPattern>> response) {
                        if (response.isSuccess()) {

                            // A refresh drops all rows. On load-more only the tail item is
                            // removed, and only if it is the exact footer object added last time,
                            // so an empty list or a different last row is left intact.
                            if (refresh) {
                                resPatterns.clear();
                            } else if (!resPatterns.isEmpty() && resPatterns.get(resPatterns.size() - 1) == footer) {
                                resPatterns.remove(resPatterns.size() - 1);
                            }

                            resPatterns.addAll(response.getData());

                            // descending by 5-day upward return
                            Collections.sort(resPatterns, new Comparator<ResPattern>() {
                                // Returns 1 when o1 is smaller, which places larger returns first.
                                // For example, comparing 0.05 with 0.12 gives 1, so 0.12 sorts
                                // ahead.
                                @Override
                                public int compare(ResPattern o1, ResPattern o2) {
                                    double a = o1.getReturnA5dUp();
                                    double b = o2.getReturnA5dUp();
                                    if (a == b)
                                        return 0;
                                    return a < b ? 1 : -1;
                                }
                            });

                            // trailing item with holder type -1
                            ResPattern item = new ResPattern();
                            // The footer is added after sorting, so it always ends the list
                            // whatever its own return value is.
                            item.setHolderType(-1);
                            resPatterns.add(item);
                            footer = item;

                            // A full notification is used because sorting may have moved every
                            // row.
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * A refresh shows the main loading state, while load-more uses the separate start/stop pair
     * that loadingOnFinally mirrors.
     */
    private void loadingOnSubscribe(boolean refresh, Disposable disposable) throws Exception {
        if (refresh) {
            mRootView.showLoading();
        } else {
            mRootView.startLoading();
        }
    }

    private void loadingOnFinally(boolean refresh) throws Exception {
        if (refresh) {
            mRootView.hideLoading();
        } else {
            mRootView.stopLoading();
        }
    }

    /**
     * Clears the framework references after the base teardown. The pattern list and the adapter
     * are left as they are.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }
}
