package com.jalvirex.android.quotation.taskdetails.fragments.infos;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.jalvirex.framework.support.mvp.TkMvpBaseView;

/**
 * Contract between the info area of the stock detail page and its presenter.
 */
public interface IStockInfoContract {

    interface IStockInfoView extends TkMvpBaseView {
        void showFragment(int index);

        void showFragment(FragmentTransaction transaction, Fragment fragment, int index);

        void showIndexCheck(int index);
    }

    interface IStockInfoAction {
        boolean isNeedShowZDH(String market, String code, int stockType);
    }
}
