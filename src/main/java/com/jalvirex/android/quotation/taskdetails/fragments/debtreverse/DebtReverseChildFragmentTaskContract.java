/*
 * Pairs a reverse-repo list page with its presenter. The presenter loads a list by type string,
 * and the view shows the rows or an empty state.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.debtreverse;

import android.view.View;

import com.jalvirex.android.quotation.taskdetails.fragments.debtreverse.bean.DebtReverseBean;

import java.util.ArrayList;

/**
 * Contract between a reverse-repo list page and its presenter.
 */
public interface DebtReverseChildFragmentTaskContract {

    /**
     * The bound on P lets each view take a narrower presenter type while still meeting this
     * contract.
     */
    interface DebtReverseChildView<P extends DebtReverseChildFragmentPresenter> {
        void setPresenter(P presenter);

        void showData(ArrayList<DebtReverseBean> debtReverseBeen);

        /**
         * The empty state is opened with showNOData and closed with closeNOData.
         */
        void showNOData();

        void closeNOData();
    }

    interface DebtReverseChildFragmentPresenter {
        void registerListener(int requestCode, View view);

        void getReverseListData(String type);

        void onResume();

        void onHide();
    }
}
