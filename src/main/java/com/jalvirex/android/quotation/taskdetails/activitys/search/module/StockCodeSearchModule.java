package com.jalvirex.android.quotation.taskdetails.activitys.search.module;

import com.jalvirex.android.aqf.bean.OptionalBean;

import io.reactivex.Observable;

import java.util.ArrayList;

/**
 * Stock search by code or pinyin (socket funcno 23017 or the second quote source) plus the local
 * search history.
 */
public interface StockCodeSearchModule {

    int getHistoryListCount();

    ArrayList<OptionalBean> getHistoryList();

    ArrayList<OptionalBean> filter(ArrayList<OptionalBean> list, String[] filterStrs);

    Observable<ArrayList<OptionalBean>> getSearchList(String searchKay, int pageIndex, int pageSize, boolean isFilter, String[] filterTypeStr, boolean isAppend);

    ArrayList<OptionalBean> getSearchList();

    void insertHistory(int position);

    void clearHistoryAll();

    void clearSearchList();

    void historyAddSearchList(ArrayList<OptionalBean> optionalBeans);
}
