/*
 * Requests one page of the stock selection list and passes the returned entries to a refresh or
 * load-more list view without filtering them. The page and maxResult values from the caller become
 * integer page and pageSize parameters. The response goes to the view method that matches the
 * action. A failed request sends its message to the view unless the network is down during a
 * refresh.
 */
package com.jalvirex.zhyt.android.contracts.impl;

import android.content.Context;

import com.jalvirex.android.rxandmvplib.mvp.BasePresenter;
import com.jalvirex.zhyt.android.beans.SelectStockBean;
import com.jalvirex.zhyt.android.contracts.ISelectStockListContract;
import com.jalvirex.zhyt.android.retrofit.Constant;
import com.jalvirex.zhyt.android.retrofit.NetUtil;
import com.jalvirex.zhyt.android.retrofit.RxObserver;
import com.jalvirex.zhyt.android.retrofit.RxUtils;
import com.jalvirex.zhyt.android.views.RefreshLoadMorePlusView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectStockListPresenterImpl extends BasePresenter<ISelectStockListContract.ISelectStockListView> implements ISelectStockListContract.ISelectStockListPresenter {
    private Context context;

    public SelectStockListPresenterImpl(Context context) {
        this.context = context;
    }

    @Override
    public void doGetStockSelectionInfo(Map<String, String> requestMap, String action, RefreshLoadMorePlusView view) {
        // Both values are parsed before the request is built, so a missing or non-numeric page or
        // maxResult throws NumberFormatException and no request is sent.
        HashMap<String, Integer> map = new HashMap<>();
        map.put("page", Integer.parseInt(requestMap.get("page")));
        map.put("pageSize", Integer.parseInt(requestMap.get("maxResult")));

        Constant.MY_API.getStockSelectionInfo(map)
                .compose(RxUtils.applySchedulersLife())
                .subscribe(new RxObserver<SelectStockBean>() {
                    @Override
                    public void onNext(SelectStockBean info) {
                        List<SelectStockBean.DataBean> list = info.getData();
                            // The list is forwarded as returned, and an action other than refresh
                            // or loadMore leaves the view unchanged.
                            if (action.equals("refresh")){
                                view.refreshOperation(list);
                            }else if(action.equals("loadMore")){
                                view.loadMoreOperation(list);
                            }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // With no network a refresh keeps the loading view's offline message;
                        // a load-more still gets the error, which frees its footer.
                        if (!NetUtil.isNetworkAvailable() && !action.equals("loadMore")) {
                            //网络不可用
                            return;
                        }
                        view.setErrorString(e.getMessage());
                    }
                });
    }
}
