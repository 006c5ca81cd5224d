/*
 * Pairs the watchlist group settings view with its presenter. The view shows CustomizeBean rows,
 * starts drags by view holder and exposes its adapter. The presenter registers listeners on views
 * or on a quick adapter, loads data and releases.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments;

import android.view.View;

import com.jalvirex.android.aqf.bean.CustomizeBean;
import com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments.adapter.CustomizeListAdapter;
import com.jalvirex.android.quotation.views.adapter.BaseQuickAdapter;
import com.jalvirex.android.quotation.views.adapter.BaseViewHolder;

import java.util.List;

/**
 * Contract between the watchlist group settings screen and its presenter.
 */
public interface CustomizeOptionalSettingContract {

    interface CustomizeOptionalSettingView {
        void setPresenter(CustomizeOptionalSettingViewPresenter mPresenter);

        void showListData(List<CustomizeBean> data);

        /**
         * Starts a drag on one row's holder.
         */
        void startDrag(BaseViewHolder viewHolder);

        /**
         * Returns the concrete CustomizeListAdapter rather than the BaseQuickAdapter the presenter
         * registers on.
         */
        CustomizeListAdapter getAdapter();
    }

    interface CustomizeOptionalSettingViewPresenter {
        void registerListener(int flag, View view);

        /**
         * This overload attaches listeners to a quick adapter rather than a View; the int is named
         * orign.
         */
        void registerListener(int orign, BaseQuickAdapter quickAdapter);

        void loadData();

        void onRelease();
    }
}
