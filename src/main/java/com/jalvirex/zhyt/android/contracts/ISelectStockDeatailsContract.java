/*
 * Declares a stock selection details view that receives a count as a string, and a presenter that
 * fetches selection data.
 */
package com.jalvirex.zhyt.android.contracts;

import com.jalvirex.android.rxandmvplib.mvp.IMvpView;
import com.jalvirex.zhyt.android.views.RefreshLoadMorePlusSmallView;

import java.util.Map;

public interface ISelectStockDeatailsContract {
    interface  ISelectStockDetailsView extends IMvpView {
        /**
         * 获取市场活动热度平台
         * @param count
         */
        void onGetStockSelectionInfo(String  count);

    }

    /**
     * Besides the query map and sort name, the presenter is given the refresh view itself, a page
     * type and an isRefresh flag, so it holds a reference to that widget.
     */
    interface ISelectStockDetailsPresenter {
        /**
         * 获取市场活动热度值
         * @param hashMap
         */
        void doGetStockSelectionInfo(Map<String, String> hashMap,String sortName,RefreshLoadMorePlusSmallView refreshView,
                                     String pageType,boolean isRefresh);
    }
}
