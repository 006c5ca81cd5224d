/*
 * Declares four views and two presenters. NTTypeOfferView, the host, pairs with
 * NTTypeOfferPresenter. NTypeOfferView, TTypeOfferView and NTypeOfferChooseView all take an
 * NTypeOfferViewPresenter through setPresenter, so one presenter interface serves three views. The
 * host exposes the jump code, market, name and type and switches between the N and T fragments.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.ndofragments;

import android.content.Context;
import android.view.View;

import com.jalvirex.android.aqf.bean.fieldBean.StockFieldBean;
import com.jalvirex.android.aqf.bean.parameter.BasicServiceParameter;
import com.jalvirex.android.quotation.taskdetails.fragments.ndofragments.bean.NDOTTypeBean;

import java.util.ArrayList;

/**
 * Contracts of the option (NDO) boards: the T/N host, the T-type and N-type boards and the N-type
 * filter page, with their presenters.
 */
public interface NDONTypeOfferTaskContract {

    interface NTTypeOfferView {
        void setPresenter(NTTypeOfferPresenter presenter);

        /**
         * Gives the presenter an activity context rather than a plain Context.
         */
        Context getActivityContext();

        String getJumpCode();

        String getJumpMarket();

        String getJumpName();

        /**
         * The jump type is an int, while code, market and name are strings.
         */
        int getJumpType();

        /**
         * Shows a single StockFieldBean in the host.
         */
        void showData(StockFieldBean bean);

        void showNFragment();

        void showTFragment();

        void openChooseFragment();

        void openSearchFragment();

        void openStockUnderlying();
    }

    /**
     * This presenter has onStop; NTypeOfferViewPresenter has onPause and onDestroy instead.
     */
    interface NTTypeOfferPresenter {
        void registerListener(int index, View view);

        void loadData();

        void onResume();

        void onStop();
    }

    interface NTypeOfferViewPresenter {
        void registerListener(int type, View object);

        /**
         * Takes a type, so one presenter can load different data for the three views that share
         * it.
         */
        void loadData(int type);

        void onResume();

        void onPause();

        void onDestroy();
    }

    interface NTypeOfferView {
        void setPresenter(NTypeOfferViewPresenter presenter);

        BasicServiceParameter getBasicServiceParameter();

        void changeContractType(int type);

        void changeFilterState(boolean isShowFilter);

        /**
         * Reports the state last set through changeFilterState.
         */
        boolean getFilterShowState();

        /**
         * Receives the FilterStateChangeInterface through which the host shows or hides its filter
         * icon.
         */
        void setFilterStateChangeInterface(FilterStateChangeInterface filterStateChangeInterface);

        void showLoading(String msg);

        void closeLoading();

        void showLoadData(Object modelClass);

        /**
         * The error arrives as an error code string and a message string.
         */
        void showLoadDataError(String errorCode, String errorMessage);

        void goBack();
    }

    interface TTypeOfferView {
        void setPresenter(NTypeOfferViewPresenter presenter);

        BasicServiceParameter getBasicServiceParameter();

        BasicServiceParameter getTimeListParameter();

        /**
         * Has the same name as NTypeOfferView's changeContractType, but the int parameter is named
         * isCall.
         */
        void changeContractType(int isCall);

        void showLoading(String info);

        void closeLoading();

        void showLoadData(Object object);

        /**
         * Three lists of NDOTTypeBean: left, right and middle.
         */
        void showLoadData(ArrayList<NDOTTypeBean> leftBeans, ArrayList<NDOTTypeBean> rightBeans, ArrayList<NDOTTypeBean> middleBeans);

        void showLoadDataError(String responseCode, String info);

        /**
         * Pairs with hideTimeData; the time parameter comes from getTimeListParameter.
         */
        void showTimeData(Object object);

        void hideTimeData();

        void showTimePOP();

        void closeTimePOP();

        /**
         * Selects the time popup entry by its position.
         */
        void selectTimePOP(int position);

        void goBack();
    }

    interface NTypeOfferChooseView {
        void setPresenter(NTypeOfferViewPresenter presenter);

        void showChoose();

        void closeChoose();

        void selectChoose(int checkIndex);

        void clickFilter();

        /**
         * Three click handlers each take an int type.
         */
        void doingCLick(int type);

        void leverClick(int type);

        void tacticsClick(int type);

        void goBack();
    }
}
