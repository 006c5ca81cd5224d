/*
 * Pairs the multi-stock watchlist view with its presenter. The presenter loads the customize
 * groups, then the optional stocks of a chosen CustomizeBean, and the view shows each. The view
 * also keeps the current CustomizeBean, handles zoom gestures, drags and tab selection, and can
 * cancel push.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments;

import android.view.View;

import com.jalvirex.android.aqf.bean.CustomizeBean;
import com.jalvirex.android.aqf.bean.OptionalBean;
import com.jalvirex.android.quotation.views.adapter.BaseQuickAdapter;
import com.jalvirex.android.quotation.views.adapter.BaseViewHolder;

import java.util.List;

/**
 * Contract between the "multiple stocks" watchlist view and its presenter.
 */
public interface MultipleStocksContract {

    interface MultipleStocksView {
        void setPresenter(MultipleStocksPresenter presenter);

        void showCustomizeInfo(List<CustomizeBean> list);

        void showOptionalData(List<OptionalBean> list);

        /**
         * Shown when the customize groups cannot be loaded.
         */
        void showCustomizeError();

        void gestureZoomIn();

        void gestureZoomOut();

        void setCustomizeBean(CustomizeBean customizeBean);

        CustomizeBean getCustomizeBean();

        void startDrag(BaseViewHolder viewHolder);

        void setSelectNavigaterView(int position);

        /**
         * Takes a start and an end position.
         */
        void setVisible(int start, int end);

        void cancelPush();
    }

    interface MultipleStocksPresenter {
        void registerListener(int id, View v);

        /**
         * This overload attaches listeners to a quick adapter rather than a View.
         */
        void registerListener(int id, BaseQuickAdapter adapter);

        void loadCustomizeData();

        /**
         * Starts from a CustomizeBean; loadOptionalData starts from OptionalBean rows already at
         * hand.
         */
        void getOptionalsData(CustomizeBean customizeBean);

        void loadOptionalData(List<OptionalBean> beans);

        void release();
    }
}
