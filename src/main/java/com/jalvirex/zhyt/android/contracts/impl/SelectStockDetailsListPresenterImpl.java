/*
 * Loads one page of a stock's history, removes the entries dated on a given day, and hands the
 * rest to a refresh or load-more list view together with a page number. The caller's request map
 * supplies code, page and maxResult, and these are copied into the API's code, page and pageSize
 * parameters. The response callback filters the entries, stores a page value in currentPage and
 * calls the view method that matches the action. A failed request sends its message to the view
 * unless the network is down during a refresh.
 */
package com.jalvirex.zhyt.android.contracts.impl;

import android.content.Context;
import android.util.Log;

import com.jalvirex.android.rxandmvplib.mvp.BasePresenter;
import com.jalvirex.zhyt.android.beans.HistoryStockBean;
import com.jalvirex.zhyt.android.contracts.ISelectStockDeatailsListContract;
import com.jalvirex.zhyt.android.retrofit.Constant;
import com.jalvirex.zhyt.android.retrofit.NetUtil;
import com.jalvirex.zhyt.android.retrofit.RxObserver;
import com.jalvirex.zhyt.android.retrofit.RxUtils;
import com.jalvirex.zhyt.android.utils.TimeUtils;
import com.jalvirex.zhyt.android.views.RefreshLoadMorePlusView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectStockDetailsListPresenterImpl extends BasePresenter<ISelectStockDeatailsListContract.ISelectStockDetailsListView> implements ISelectStockDeatailsListContract.ISelectStockDetailsListPresenter {

    private Context context;
    /**
     * Holds the page number last passed to the view; only the response callback changes it.
     */
    private int currentPage = 0;

    public SelectStockDetailsListPresenterImpl(Context context) {
        this.context = context;
    }

    @Override
    public void doGetStockSelectionInfo(Map<String, String> requestMap, String action, RefreshLoadMorePlusView view, String time, String page) {
        // A key missing from requestMap is put with a null value, and maxResult is sent under the
        // name pageSize.
        Map<String, String> map = new HashMap<>();
        map.put("code", requestMap.get("code"));
        map.put("page", requestMap.get("page"));
        map.put("pageSize", requestMap.get("maxResult"));

        Constant.MY_API.getStockHistoryInfo(map)
                .compose(RxUtils.applySchedulersLife())
                .subscribe(new RxObserver<HistoryStockBean>() {
                    @Override
                    public void onNext(HistoryStockBean info) {
                        List<HistoryStockBean.DataBean> list = info.getData();
                        List<HistoryStockBean.DataBean> show_data = new ArrayList<>();
                        int size = list.size();
                        // keep only entries not dated on the given day
                        for(int i = 0; i < size; i++) {
                            // Each entry's stamp is formatted as yyyy-MM-dd text so it can be
                            // compared with time, which must use the same pattern or no entry is
                            // dropped.
                            String time_now = TimeUtils.timeStamp2Date(String.valueOf(list.get(i).getDateStamp()), "yyyy-MM-dd");
                            if(!time_now.equals(time)) {
                                show_data.add(list.get(i));
                            }
                        }

                        Log.e("MyTag", show_data.size() + "!!!!!!!!!!!");
                        // An action other than refresh or loadMore updates neither the view nor
                        // currentPage.
                        if (action.equals("refresh")){
                                // A page value that is not an integer throws NumberFormatException
                                // here, before the view is updated.
                                currentPage = Integer.parseInt(page);
                                view.refreshOperation(show_data, currentPage);
                        }else if(action.equals("loadMore")){
                                // Load-more always passes 0 as the page, whatever the request
                                // asked for.
                                currentPage = 0;
                                view.loadMoreOperation(show_data, currentPage);
                        }
                        Log.e("MyTag", show_data.size() + "");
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
