/*
 * Defines the entrance screen's presenter and view pair. The presenter holds the stock identity
 * and drives quote loading through onResume, onStop and getStockData, while the view shows quotes
 * and receives search events.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.smartwatch;

import com.jalvirex.android.aqf.event.SmartWatchSearchEvent;
import com.jalvirex.android.quotation.bases.BasePresenter;
import com.jalvirex.android.quotation.bases.BaseView;

public interface SmartWatchABEntranceTaskContract {

    interface EntrancePresenter extends BasePresenter {
        /**
         * get StockMarket
         */
        String getStockMarket();

        /**
         * get StockCode
         */
        String getStockCode();

        /*
         * get StockType
         */
        String getStockType();



        /**
         * get StockName
         */
        String getStockName();

        void onResume();

        void onStop();

        void getStockData();

        void setStockCode(String stockCode);

        void setStockMarket(String stockMarket);

        void setStockName(String stockName);

        void setStockType(String stockType);

        void initPush();
    }

    interface  EntranceView<T extends EntrancePresenter> extends BaseView<T>{
        T getPresenter();

        /**
         * SmartWatchABEntrancePresenter fills these arguments from getCurPri, getChangePer and
         * getPrec, in that order.
         */
        void showQuotationData(String stockName, double zx, double zdf, double prec);

        void onEventBusCall(SmartWatchSearchEvent smartWatchSearchEvent);
    }

}
