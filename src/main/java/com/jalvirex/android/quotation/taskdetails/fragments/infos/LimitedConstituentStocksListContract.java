/*
 * Pairs the constituent list view with its action. The action reads the stock, the show type and
 * the field beans from the view, fetches the list, and reports back through the three loading
 * calls and showIndexData.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.infos;

import com.jalvirex.android.aqf.bean.fieldBean.BaseFieldBean;
import com.jalvirex.framework.support.mvp.TkMvpBaseView;

import java.util.ArrayList;

/**
 * Contract between the constituent stocks list (index/plate members) and its presenter.
 */
public interface LimitedConstituentStocksListContract {

    interface LimitedConstituentStocksListView extends TkMvpBaseView {
        String getStockCode();

        String getStockMarket();

        /**
         * The stock type is an int here, while the sibling info contracts pass it as a String.
         */
        int getStockType();

        int getShowType();

        ArrayList<BaseFieldBean> getBaseFieldBeans();

        void showIndexData(Object mIndexDataList, int serviceType);

        void showListIndexLoading();

        void showListIndexLoadingFinish();

        void showListIndexLoadingError();
    }

    interface LimitedConstituentStocksListAction {
        void init();

        void getIndexData();

        void onRefresh();

        void onResume();

        void onStop();

        void release();
    }
}
