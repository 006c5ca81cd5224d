package com.jalvirex.android.quotation.taskdetails.fragments.levelfragments;

import android.content.Context;
import android.view.View;

/**
 * Contract shared by the Level-2 tabs hosted in LevelListsFragment and their presenters.
 */
public interface StockLevelFragmentTaskContract {

    /**
     * A Level-2 tab; the presenter is handed in through setPresenter.
     */
    interface LevelFragment<P extends LevelPresenter> {
        void setPresenter(Object presenter);

        Context getContext();

        String getStockCode();

        String getStockMarket();

        String getStockName();

        String getStockType();

        int getLevelShowType();

        void setLoadData(int type, Object... values);

        void refreshComplete();

        void loadMoreComplete();

        void showLoading();

        void showLoadingError();
    }

    /**
     * The presenter of a Level-2 tab.
     */
    interface LevelPresenter {
        void loadData();

        void registerListener(int type, View view);

        void release();

        void onResume();

        void onPause();
    }
}
