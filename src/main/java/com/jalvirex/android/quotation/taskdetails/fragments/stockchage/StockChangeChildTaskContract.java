/*
 * The presenter loads a day's movements and hands them over with showData, or with appendData to
 * add to the list. It reads the list count, page number, selected date and server type from the
 * view, and can set the date back. It also turns a change type and value into a description and
 * display strings.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.stockchage;

import android.view.View;

import com.jalvirex.android.quotation.taskdetails.fragments.stockchage.bean.StockChangeBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

/**
 * Contract between a per-day page of abnormal movements and its presenter.
 */
public interface StockChangeChildTaskContract {

    interface IStockChangeChildView {
        void setPresenter(IStockChangeChildPresenter presenter);

        void showData(ArrayList<StockChangeBean> dataList);

        void appendData(ArrayList<StockChangeBean> dataList);

        int getListCount();

        int getPageNumber();

        SmartRefreshLayout getRefreshView();

        String getSelectTime();

        void setSelectTime(String selectTime);

        int getServerType();
    }

    interface IStockChangeChildPresenter {
        void registerListener(int eventResId, View view);

        void getDataList();

        void getAppendDataList();

        String getSelectChangeType();

        String getChangeDescriptionByType(int changeType);

        String[] getChangeValueByType(int type, double changeValue, int valueType);

        void onResume();

        void onStop();
    }
}
