/*
 * Follows the request shape of the details contract, but for the list. The presenter takes the
 * query map, sort name, a RefreshLoadMorePlusView, a page type and a string flag.
 */
package com.jalvirex.zhyt.android.contracts;

import com.jalvirex.android.rxandmvplib.mvp.IMvpView;
import com.jalvirex.zhyt.android.views.RefreshLoadMorePlusView;

import java.util.Map;

public interface ISelectStockDeatailsListContract {
    /**
     * Declares no callbacks beyond IMvpView.
     */
    interface  ISelectStockDetailsListView extends IMvpView {
    }

    interface ISelectStockDetailsListPresenter {
        /**
         * 获取市场活动热度值
         * @param hashMap
         */
        void doGetStockSelectionInfo(Map<String, String> hashMap, String sortName, RefreshLoadMorePlusView refresh, String pageType, String flag);
    }
}
