/*
 * Drives a paged list screen bound to a pull-to-refresh layout and a RecyclerView adapter. init
 * wires the layout so that refresh clears the shared items list and both gestures call the
 * caller's IRequestData. toSubscribe runs a request observable on an io thread with retries and
 * delivers on the main thread, bound to the view's lifecycle. Its subscriber appends each
 * successful page to items and notifies the adapter. Paging advances either by a page counter or
 * by the id of the last loaded item, read by reflection, depending on the useLastId flag; callers
 * read getPage or getLastId.
 */
package com.velbedex.witinvest.commonres.http;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.jess.arms.mvp.IView;
import com.jess.arms.utils.RxLifecycleUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.velbedex.witinvest.commonres.base.entity.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class ListSubscriberManager<T> {
    /**
     * A page shorter than this is taken as the last one: 30 items disables load-more, while 50
     * leaves it on.
     */
    public static final int pageSize = 50;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView.Adapter adapter;
    private List<T> items;
    private RxErrorHandler errorHandler;
    /**
     * Size of items after the latest append, used to work out where the inserted rows start.
     */
    private int itemCount;
    /**
     * Starts at 0, is reset by resetAdapter, and rises by one after each successful page when
     * useLastId is false.
     */
    private int page;
    /**
     * Id of the last item in items, read by reflection after each successful page when useLastId
     * is true.
     */
    private String lastId;
    private boolean useLastId;
    private IView view;
    private IRequestData requestData;
    /**
     * Subscription of the latest request; toSubscribe disposes it first, so a newer request
     * replaces an older one.
     */
    private Disposable disposable;
    private IRequestListenner listenner;

    public interface IRequestData {
        void requestData();
    }

    public void dispose() {
        if (disposable != null)
            disposable.dispose();
    }

    public String getLastId() {
        return lastId;
    }

    public int getPage() {
        return page;
    }

    public interface IRequestListenner<T> {
        void onCompleted(List<T> data);
    }

    /**
     * Runs from doFinally when the request ends: it closes the refresh animation if the layout is
     * finishing, otherwise the load-more animation.
     */
    private void finishLoading() throws Exception {
        if (refreshLayout.getState().isFinishing) {
            refreshLayout.finishRefresh();
        } else refreshLayout.finishLoadMore();
    }

    private void setDisposable(Disposable disposable) throws Exception {
        this.disposable = disposable;
    }

    /**
     * Builds a fresh subscriber for each request; errors go to errorHandler and only onNext is
     * customised.
     */
    public ErrorHandleSubscriber getSubscriber() {
        return new ErrorHandleSubscriber<BaseResponse<List<T>>>(errorHandler) {
            @Override
            public void onNext(BaseResponse<List<T>> response) {
                // Both indicators stop first, so they end even when the response is unsuccessful
                // or empty.
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                    refreshLayout.finishRefresh();
                }
                if (response.isSuccess()) {
                    // A null payload is treated as the end of data: load-more is disabled and
                    // nothing is added or counted.
                    if (response.getData() == null) {
                        if (refreshLayout != null) {
                            refreshLayout.setEnableLoadMore(false);
                        }
                        return;
                    }
                    if (response.getData().size() < pageSize) {
                        if (refreshLayout != null) {
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }

                    // The listener sees the raw page before it is merged into items.
                    if (listenner != null) listenner.onCompleted(response.getData());

                    // In a finishing state the whole list is redrawn; otherwise only the new rows
                    // are announced. For example, with 50 rows present and 20 arriving, itemCount
                    // becomes 70 and the insert starts at 50 with a count of 20.
                    if (refreshLayout.getState().isFinishing) {
                        items.addAll(response.getData());
                        adapter.notifyDataSetChanged();
                        itemCount = items.size();
                    } else {
                        items.addAll(response.getData());
                        itemCount = items.size();
                        adapter.notifyItemRangeInserted(itemCount - response.getData().size(), response.getData().size());
                    }

                    //设置ID
                    if (useLastId) {
                        // The last item needs a public getId returning a String; otherwise the
                        // exception is printed and lastId keeps its previous value.
                        if (items != null && items.size() > 0) {
                            try {
                                Object itm = items.get(items.size() - 1);
                                Method method = itm.getClass().getMethod("getId");
                                lastId = (String) method.invoke(itm);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // The page advances only on success, so a failed request is sent again
                        // with the same page.
                        page++;
                    }
                }

            }
        };
    }


    /**
     * Must run before refresh or toSubscribe. It keeps the list passed in, so the adapter and this
     * manager share it, installs the refresh and load-more listeners, and returns this for
     * chaining.
     */
    public ListSubscriberManager init(IView view, IRequestData requestData, SmartRefreshLayout refreshLayout, RecyclerView.Adapter adapter, List<T> items, RxErrorHandler errorHandler) {
        this.refreshLayout = refreshLayout;
        this.errorHandler = errorHandler;
        this.adapter = adapter;
        this.items = new ArrayList<>();
        this.view = view;
        this.requestData = requestData;
        this.items = items;
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh();
            }
        });
        // Load-more calls requestData without a reset, so the next request uses the current page
        // or lastId.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                if (ListSubscriberManager.this.requestData != null) {
                    ListSubscriberManager.this.requestData.requestData();
                }
            }
        });

        return this;
    }

    /**
     * 刷新
     */
    public void refresh() {
        // The reset comes first, so any request built by requestData sees page 0 and an empty
        // list.
        resetAdapter();
        if (requestData != null) requestData.requestData();
    }

    /**
     * Sets the page back to 0 and clears the shared list with a full adapter redraw when it has
     * rows. It re-enables both gestures, so load-more works again after a short page disabled it.
     */
    public void resetAdapter() {
        setPage(0);
        if (items.size() > 0) {
            if (items != null && adapter != null) {
                items.clear();
                adapter.notifyDataSetChanged();
            }
        }

        if (refreshLayout != null) {
            refreshLayout.setEnableLoadMore(true);
            refreshLayout.setEnableRefresh(true);
        }
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setLastId(String lastId) {
        this.lastId = lastId;
    }

    public void setRequestListenner(IRequestListenner listenner) {
        this.listenner = listenner;
    }

    public void toSubscribe(Observable<BaseResponse<List<T>>> observable) {
        if (disposable != null) {
            disposable.dispose();
        }
        // doOnSubscribe stores the Disposable so that dispose and the next toSubscribe can cancel
        // it; doFinally then ends the running animation after success, error or cancellation.
        observable.subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))//遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe(disposable -> setDisposable(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> finishLoading())
                .compose(RxLifecycleUtils.bindToLifecycle(view))
                .subscribe(getSubscriber());
    }


}
