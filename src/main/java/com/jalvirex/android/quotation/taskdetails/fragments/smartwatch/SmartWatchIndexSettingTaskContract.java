/*
 * Defines the paired view and presenter interfaces for an alert-setting screen. The view shows
 * quotation figures, the ratio layout and effective-time choices, and hands out its widgets. The
 * presenter holds the stock's name, code, market and type, loads its data, registers the alert,
 * and tracks effective time and ratio type.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.smartwatch;

import android.content.Context;
import android.view.View;

import com.jalvirex.android.aqf.event.SmartWatchSearchEvent;
import com.jalvirex.android.quotation.bases.BasePresenter;
import com.jalvirex.android.quotation.bases.BaseView;
import com.jalvirex.android.quotation.taskdetails.fragments.smartwatch.bean.SmartWatchListItemBean;
import com.jalvirex.android.quotation.taskdetails.fragments.smartwatch.helper.ISmartWatchRuleCallBack;

import java.util.ArrayList;
import java.util.Map;

public interface SmartWatchIndexSettingTaskContract {

    /**
     * The bound makes getPresenter return the concrete presenter type, and extending
     * ISmartWatchRuleCallBack lets the same view object receive rule callbacks.
     */
    interface SettingView<T extends SettingPresenter> extends BaseView<T>,
            ISmartWatchRuleCallBack {
        View getCreateView();

        void onEventBusCall(SmartWatchSearchEvent event);

        T getPresenter();

        void showQuotationData(String priceName, double price, double ratio, double value);

        Context getFragmentContext();

        String getStockName();

        String getStockCode();

        String getStockMarket();

        String getStockType();

        void resetRatioViewLayout(String startTime, boolean autoRatio, String defaultRatio);

        void selectEffectiveTime(String selectTime);

        void showEffectiveTimeErrorTv(String message);
        /**
         * 获取某控件实例
         */
        View getViewByID(int resId);

        /**
         * 从首页放入选中的信息
         */
        SmartWatchListItemBean getBringInInfoBean();
    }

    interface SettingPresenter extends BasePresenter {
        /**
         * The parameter map and type string are passed through as given; the contract fixes no
         * keys for them.
         */
        void regSmartWatch(Map<String, Object> param,String type);

        void ratioPopConfirm(String[] ratioArray, ArrayList<String> stockTypeArray);

        void getStockData();

        void initPush();

        String getStockCode();

        String getStockMarket();

        String getStockName();

        String getStockType();

        void setStockCode(String stockCode);

        void setStockMarket(String stockMarket);

        void setStockName(String stockName);

        void setStockType(String stockType);
        /**
         * 设置警报生效时长参数
         */
        void setEffectiveTime(String selectTime);
        /**
         * 设置变动比例类型参数
         */
         void setRatioTipType(int ratioTipTypePosition);


        /**
         * These are plain methods, not framework callbacks, so the owning view must forward its
         * own stop and resume to them.
         */
        void onStop();
        void onResume();
    }
}
