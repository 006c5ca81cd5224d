/*
 * Pairs a search view with its presenter. The view exposes its adapter, the typed key,
 * loading-state hooks and keyboard control. The presenter runs searches, holds the result and
 * history lists and pages through results. Each side can reach the other through setPresenter and
 * getIView.
 */
package com.jalvirex.android.quotation.taskdetails.activitys.search;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import com.jalvirex.android.aqf.bean.OptionalBean;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Flowable;

/**
 * Contract between the stock search screens (code/pinyin search, smart-watch search) and their
 * presenters.
 */
public interface StockSearchTaskContract {

    interface ISearchView {
        void setPresenter(ISearchPresenter presenter);

        Context getContext();

        BaseAdapter getSearchAdapter();

        String getSearchKey();

        void doSearch();

        void searchStart();

        void searchStop();

        void showResult(ArrayList<OptionalBean> datas, String keyword);

        void showHistory(ArrayList<OptionalBean> datas);

        void cleanEditTv();

        void showKeyboard();

        void hideKeyboard();

        void showYYDialog();
    }

    interface ISearchPresenter {
        void registerListener(int actionType, View view);

        ISearchView getIView();

        /**
         * Takes the key and an isAppend flag. Page position and size are set beforehand through
         * setCurrentPage and setPageSize rather than passed here.
         */
        void startSearch(String searchKey, boolean isAppend);

        void setCurrentPage(int currentPage);

        void setPageSize(int pageSize);

        ArrayList<OptionalBean> getAdapterList();

        ArrayList<OptionalBean> getHistoryList();

        Flowable<List<OptionalBean>> getOptionalList();

        /**
         * Takes a list position rather than a bean, so the position must index the list the caller
         * is showing.
         */
        void insertHistory(int position);

        void clearHistoryAll();

        void clearSearchList();

        /**
         * Receives the view that triggered the pull-up.
         */
        void onPullUpToRefresh(View view);

        void showYYDialog();

        /**
         * The presenter's teardown hook.
         */
        void release();
    }
}
