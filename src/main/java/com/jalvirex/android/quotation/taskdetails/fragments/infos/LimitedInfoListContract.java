package com.jalvirex.android.quotation.taskdetails.fragments.infos;

import com.jalvirex.framework.support.mvp.TkMvpBaseView;

/**
 * Contract between the short info lists of the detail page (news, filings, profile, finance,
 * shareholders) and their presenters.
 */
public interface LimitedInfoListContract {

    interface LimitedInfoListView extends TkMvpBaseView {
        String getStockCode();

        String getStockMarket();

        String getStockType();

        int getShowType();

        void showListData(Object data);

        void showListLoadingFinish();

        void showListLoadingError();
    }

    interface LimitedInfoListAction {
        void init();

        void getInfoData();

        int getPageSize();

        void release();
    }
}
