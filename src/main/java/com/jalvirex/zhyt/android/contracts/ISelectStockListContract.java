/*
 * Fetches stock selection data from a query map and sort name, and hands a RefreshLoadMorePlusView
 * to the presenter; the view adds nothing to IMvpView.
 */
package com.jalvirex.zhyt.android.contracts;

import com.jalvirex.android.rxandmvplib.mvp.IMvpView;
import com.jalvirex.zhyt.android.views.RefreshLoadMorePlusView;

import java.util.Map;

public interface ISelectStockListContract {
    interface  ISelectStockListView extends IMvpView {
    }

    interface ISelectStockListPresenter {
        /**
         * 获取市场活动热度值
         * @param hashMap
         */
        void doGetStockSelectionInfo(Map<String, String> hashMap, String sortName, RefreshLoadMorePlusView refresh);
    }
}
