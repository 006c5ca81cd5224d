package com.jalvirex.android.quotation.taskdetails.fragments.listfragment;

import android.view.View;

import com.jalvirex.android.quotation.views.twowaylistview.twowaylist.TwoWayItemBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

/**
 * Contract of the full ranking list: the host screen (title bar and tabs) and its child list.
 */
public interface ListMoreFragmentContract {

    interface ListMoreView {
        void setPresenter(ListMorePresenter presenter);

        void goBack();

        void onPageSelected(int index);

        void onTabClick(int index);
    }

    interface ListMorePresenter {
        /**
         * 1: click (back or search), 9999: tab switch of the NavigaterView.
         */
        void registerListener(int type, View view);
    }

    interface ListMoreChildView {
        void setPresenter(ListMoreChildPresenter presenter);

        void showListData(ArrayList<TwoWayItemBean> list);

        SmartRefreshLayout getSmartRefreshLayout();
    }

    interface ListMoreChildPresenter {
        void registerListener(int idFlag, View v);

        void getDataList();

        void getDataList(String type);

        void getDataList(String type, String listType);

        void onResume();

        void onPause();

        void onDestroy();
    }
}
