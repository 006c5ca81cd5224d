/*
 * The presenter registers listeners by id and answers the chosen change type; the view only takes
 * the presenter and can finish.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.stockchage;

import android.view.View;

/**
 * Contract between the abnormal-movement type settings and its presenter.
 */
public interface StockChangeSettingTaskContract {

    interface StockChangeSettingView {
        void setPresenter(IStockChangeSettingPresenter presenter);

        void finish();
    }

    interface IStockChangeSettingPresenter {
        void registerListener(int listenerId, View view);

        String getSelectChangeType();
    }
}
