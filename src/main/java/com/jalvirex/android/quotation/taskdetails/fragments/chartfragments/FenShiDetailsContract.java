/*
 * Pairs the trade-details view with its presenter. The view supplies the stock's identity (code,
 * market, type, subtype), its current beans, last price and refresh layout. The presenter loads
 * quote and detail data and follows the host's resume, stop and release.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.chartfragments;

import android.view.View;

import com.jalvirex.android.aqf.bean.DealDetailsBean;
import com.jalvirex.android.aqf.bean.fieldBean.BaseFieldBean;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Contract between the full-screen trade details page and its presenter.
 */
public interface FenShiDetailsContract {

    interface DetailsView {
        void setPresenter(DetailsPresenter mPresenter);

        void showBaseData(Object object);

        void showDetailsData(Object object);

        /**
         * An overload next to the untyped showDetailsData(Object): it carries a type number with a
         * typed DealDetailsBean.
         */
        void showDetailsData(int type, DealDetailsBean tData);

        void updateDetailsUi(int type);

        BaseFieldBean getBaseFieldBean();

        DealDetailsBean getDealBean();

        /**
         * Returned as a double, so a price with no value must be shown by a number of the caller's
         * choice.
         */
        double getLastPrice();

        RefreshLayout getSmartRefreshLayout();

        String getStockCode();

        String getStockMarket();

        String getSzyStockMarket();

        int getStockTypeInt();

        String getSubType();

        void goBack();
    }

    interface DetailsPresenter {
        void registerListener(int type, View view);

        void loadPanKouData();

        void loadDetailsData();

        /**
         * This and onStop let the presenter follow the page's lifecycle; release is separate from
         * both.
         */
        void onResume();

        void onStop();

        void release();
    }
}
