/*
 * Loads a stock's history, keeps only the leading entries dated on a given day, and reports a
 * count value to the MVP view. It then hides the small list view or fills it with the kept
 * entries. The request map keys code, page and maxResult become the API's code, page and pageSize.
 * Errors are reported in the same way as in the list presenter: while offline, a refresh skips the
 * error and a load-more still receives it.
 */
package com.jalvirex.zhyt.android.contracts.impl;

import android.content.Context;
import android.view.View;

import com.jalvirex.android.rxandmvplib.mvp.BasePresenter;
import com.jalvirex.zhyt.android.beans.HistoryStockBean;
import com.jalvirex.zhyt.android.contracts.ISelectStockDeatailsContract;
import com.jalvirex.zhyt.android.retrofit.Constant;
import com.jalvirex.zhyt.android.retrofit.NetUtil;
import com.jalvirex.zhyt.android.retrofit.RxObserver;
import com.jalvirex.zhyt.android.retrofit.RxUtils;
import com.jalvirex.zhyt.android.utils.TimeUtils;
import com.jalvirex.zhyt.android.views.RefreshLoadMorePlusSmallView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectStockDetailsPresenterImpl extends BasePresenter<ISelectStockDeatailsContract.ISelectStockDetailsView> implements ISelectStockDeatailsContract.ISelectStockDetailsPresenter {

    private Context context;

    public SelectStockDetailsPresenterImpl(Context context) {
        this.context = context;
    }

    @Override
    public void doGetStockSelectionInfo(Map<String, String> requestMap, String action, RefreshLoadMorePlusSmallView view, String time, boolean isShow) {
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
                        // collect the leading entries dated on the given day
                        for(int i = 0; i < size; i++) {
                            String time_now = TimeUtils.timeStamp2Date(String.valueOf(list.get(i).getDateStamp()), "yyyy-MM-dd");
                            if(time_now.equals(time)) {
                                show_data.add(list.get(i));
                            } else {
                                break;
                            }
                        }

                        // Sends "0" when nothing matched; otherwise it sends the first entry's
                        // num, which is also the first kept entry because the run starts at index
                        // 0.
                        if(show_data.size() == 0) {
                            getMvpView().onGetStockSelectionInfo("0");
                        } else {
                            getMvpView().onGetStockSelectionInfo(list.get(0).getNum());
                        }

                        // When isShow is false the count has already been sent, and only the list
                        // update is skipped.
                        if(isShow == false) {
                            view.setVisibility(View.GONE);
                            return;
                        }


                            // Any other action value leaves the list view as it is.
                            if (action.equals("refresh")){
                                view.refreshOperation(show_data);
                            }else if(action.equals("loadMore")){
                                view.loadMoreOperation(show_data);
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
