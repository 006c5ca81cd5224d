/*
 * The list view shows the grouped watches and lends its adapter. The presenter loads the data,
 * deletes by warn id and reacts to a head being expanded or a row being slid open. It also has
 * onResume and onStop for the screen to call.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.smartwatch;

import android.view.View;

import com.jalvirex.android.quotation.taskdetails.fragments.smartwatch.adapter.SmartWatchListAdapter;
import com.jalvirex.android.quotation.taskdetails.fragments.smartwatch.bean.SmartWatchListItemBean;
import com.jalvirex.android.quotation.taskdetails.fragments.smartwatch.bean.SmartWatchListItemHeadBean;
import com.jalvirex.android.quotation.views.adapter.BaseViewHolder;

import java.util.LinkedHashMap;

/**
 * Contract between the "my smart watches" list and its presenter.
 */
public interface SmartWatchMyselfListContract {

    interface MyselfListView {
        void setPresenter(MyselfListPresenter presenter);

        /**
         * A LinkedHashMap keeps its insertion order, so the head beans reach the view in the order
         * the presenter added them, each under its string key.
         */
        void showData(LinkedHashMap<String, SmartWatchListItemHeadBean> stringListLinkedHashMap);

        SmartWatchListAdapter<SmartWatchListItemHeadBean, BaseViewHolder> getAdapter();
    }

    interface MyselfListPresenter {
        void registerListener(int type, View view);

        void getData();

        void deleteByWarnID(String warnId);

        void headExpandState(boolean isExpanded, SmartWatchListItemHeadBean headBean);

        void sideChangeState(boolean isOpen, SmartWatchListItemBean itemBean);

        void setNeedAutoGroup(boolean isNeedAutoGroup);

        void setServerType(int serverType);

        void onResume();

        void onStop();
    }
}
