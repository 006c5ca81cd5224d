/*
 * Pairs the money flow view with its action. The action reads the stock from the view and answers
 * through showMoneyFlowData, and through showLargeData or showNoLargeData.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.infos.money;

import com.jalvirex.framework.support.mvp.TkMvpBaseView;

/**
 * Contract between the money flow page and its presenter.
 */
public interface MoneyMapContract {

    interface MoneyMapView extends TkMvpBaseView {
        String getStockCode();

        String getStockMarket();

        String getStockType();

        void showMoneyFlowData(Object obj);

        void showLargeData(Object obj);

        void showNoLargeData();
    }

    interface MoneyMapAction {
        void init();

        void getMoneyMapData();

        void onResume();

        void onPause();

        void release();
    }
}
