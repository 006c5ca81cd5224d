/*
 * Pairs the view interface that the quote panel presenter drives with the actions that the
 * presenter exposes to it.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.pankoufragments;

import com.jalvirex.android.aqf.bean.fieldBean.StockFieldBean;
import com.jalvirex.android.aqf.bean.message.TimeKInfoBean;
import com.jalvirex.framework.support.mvp.TkMvpBaseView;

import java.util.HashMap;
import java.util.List;

public interface StockPanKouTaskContract {
    /**
     * Show-type constants; the presenter passes 0 as showData's type argument on every call.
     */
    int NORMAL_SHOW_TYPE = 0;
    int TIME_SHARE_SHOW_TYPE = 1;
    int K_LINE_SHOW_TYPE = 2;
    /**
     * 股票盘口界面view
     */
    interface StockPanKouTaskView extends TkMvpBaseView {
        void setPlantData(HashMap<String, List<StockFieldBean>> data);

        void showLoadPlantDialogDataError(String errorCode, String errorMsg, boolean isPlate);

        /**
         * The presenter passes true, true and 0 on every call it makes.
         */
        void showData(Object o, boolean isRefresh, boolean isRealtime, int type);

        void showPlant(Object o);

        void showPlantPanKouDialog(boolean isPlate, HashMap<String, List<StockFieldBean>> hashMap, boolean isPlateType);

        void showInfoData(TimeKInfoBean o);

        /**
         * refreshKzzData changes the returned bean in place and then shows it again.
         */
        StockFieldBean getFieldBean();

        void getDialogPlateData(boolean isNow);


        String getStockType();

        /**
         * init reads this to set the type flags and to choose the quote and plate modules.
         */
        int getStockTypeInt();

        String getStockCode();

        String getStockMarket();

        String getSubType();

        int getStockInfoType();

        void showNdoUnderlyingData(Object object);

        String getNdoStockCode();

        String getNdoStockMarket();

        String getNdoStockName();

        /**
         * init uses this to choose the NDO module.
         */
        int getNdoStockType();
    }

    /**
     * 股票盘口界面action
     */
    interface StockPanKouTaskAction {

        void init();

        void loadData();

        void loadPlateData();

        void loadPanKouData();

        void release();

        void onResume();

        void onStop();

        void stopPlateDialogTimeTask();

        void loadNdoUnderlyingData();
    }
}
