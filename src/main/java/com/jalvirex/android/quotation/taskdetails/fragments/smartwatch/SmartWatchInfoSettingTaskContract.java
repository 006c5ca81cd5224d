/*
 * Defines the presenter and view pair for the info-type smart-watch settings. The presenter holds
 * the stock identity and starts the quote, alert and score queries. The view exposes the switches,
 * score boxes, create button, context and finish that the presenter reads and writes.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.smartwatch;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.jalvirex.android.aqf.event.SmartWatchSearchEvent;
import com.jalvirex.android.quotation.bases.BasePresenter;
import com.jalvirex.android.quotation.bases.BaseView;
import com.jalvirex.android.quotation.views.SwitchView;

/**
 * 智能盯盘------资讯盯盘大类
 */
public interface SmartWatchInfoSettingTaskContract {

    /**
     * The lifecycle methods listed here stand alongside those inherited from BasePresenter.
     */
    interface SettingPresenter extends BasePresenter {

        /**
         * app生命周期
         */
        void onResume();
        void onStop();

        /**
         * 开启信鸽订阅主题
         */
        void initPush();

        /**
         * 获取股票行情数据
         */
        void getStockData();

        /**
         * 查询 智能盯盘
         */
        void querySmartWatch();

        /**
         * 查询资讯类 原始分数
         */
        void queryInfoFraction();


        /**
         * The presenter shown keeps these as fields, and setting the type also rebuilds its
         * request field list.
         */
        void setStockCode(String code);
        void setStockName(String name);
        void setStockMarket(String market);
        void setStockType(String type);

        String getStockCode();

        String getStockName();

        String getStockMarket();

        String getStockType();

    }

    /**
     * The presenter receives its own type through T, so getPresenter needs no cast.
     */
    interface SettingView<T extends SettingPresenter> extends BaseView<T> {

        /**
         * 展示数据
         */
        void showQuotationData(String stockName, double curPrice, double riseFall, double perNumber);

        /**
         * 创建
         */
        View getCreateView();

        /**
         * 收到EventBus 通知的数据
         */
        void onEventBusCall(SmartWatchSearchEvent event);

        /**
         * 公告提醒
         */
        SwitchView getNoticeSw();

        /**
         * 研报提醒
         */
        SwitchView getReportSw();

        /**
         * 龙虎榜提醒
         */
        SwitchView getTigerListSw();

        /**
         * 大宗交易提醒
         */
        SwitchView getBigTradeSw();

        /**
         * 诊股评分高于
         */
        EditText getDiagnosisUpEdit();

        /**
         * 诊股评分低于
         */
        EditText getDiagnosisDownEdit();

        /**
         * 获取 股票的代码
         */
        String getStockCode();

        /**
         * 获取股票的市场
         */
        String getStockMarket();

        /**
         * 获取股票的名字
         */
        String getStockName();

        /**
         * 获取股票的类型 stock、index等
         */
        String getStockType();

        /**
         * Used for toasts and for starting activities.
         */
        Context getFragmentContext();

        T getPresenter();

        /**
         * Called after a registration reports success.
         */
        void finish();
    }

}
