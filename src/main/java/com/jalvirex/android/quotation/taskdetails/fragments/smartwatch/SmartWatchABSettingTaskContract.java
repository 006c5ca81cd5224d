/*
 * Defines the contract for the reminder setting screen. The presenter holds the stock identity,
 * the reminder options and the calls that register or query a reminder. The view offers one
 * inflate method for each of the eleven reminder kinds numbered by the presenter's constants,
 * along with quote display, loading dialog and error display hooks.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.smartwatch;

import android.content.Context;
import android.view.View;

import com.jalvirex.android.aqf.event.SmartWatchSearchEvent;
import com.jalvirex.android.aqf.interfaces.ICallBack;
import com.jalvirex.android.quotation.bases.BasePresenter;
import com.jalvirex.android.quotation.bases.BaseView;
import com.jalvirex.android.quotation.taskdetails.fragments.smartwatch.bean.SmartWatchListItemBean;
import com.jalvirex.android.quotation.taskdetails.fragments.smartwatch.helper.ISmartWatchRuleCallBack;

import java.util.ArrayList;
import java.util.Map;

public interface SmartWatchABSettingTaskContract {



    /**
     * These constants are compile-time ints shared by every implementation.
     * SmartWatchABEntrancePresenter passes the literals 0 to 10 in its "viewType" extra rather
     * than these names, so changing a value here does not update that caller.
     */
    interface SettingPresenter extends BasePresenter {
        /**
         * A:买入价提醒 B:涨跌幅买入提醒 C:反弹买入提醒 D:买一价买入提醒 E:卖一价买入提醒
         */
        int BUY_PRICE_TYPE = 0;
        int BUY_RATIO_TYPE = 1;
        int BUY_REBOUND_TYPE = 2;
        int BUY_BUY_PRICE_ONE_TYPE = 3;
        int BUY_SELL_PRICE_ONE_TYPE = 4;
        /**
         * A:卖出价提醒 B:涨跌幅卖出提醒 C:止盈止损提醒 D:回落卖出提醒 E:买一价卖出提醒 F:卖一价卖出提醒
         */
        int SELL_PRICE_TYPE = 5;
        int SELL_RATIO_TYPE = 6;
        int SELL_STOP_LOSS_TYPE = 7;
        int SELL_FALL_BACK_TYPE = 8;
        int SELL_BUY_PRICE_ONE_TYPE = 9;
        int SELL_SELL_PRICE_ONE_TYPE = 10;

        /**
         * get StockMarket
         */
        String getStockMarket();

        /**
         * get StockCode
         */
        String getStockCode();

        /*
         * get StockType
         */
        String getStockType();

        /**
         * set StockCode
         */
        void setStockCode(String stockCode);

        /**
         * set StockMarket
         */
        void setStockMarket(String stockMarket);

        /**
         * set StockName
         */
        void setStockName(String stockName);

        /**
         * set StockType
         */
        void setStockType(String stockType);

        /**
         * get StockName
         */
        String getStockName();

        /**
         * Mirrors the lifecycle hooks of the entrance presenter, so a setting screen can start and
         * stop its own quote feed.
         */
        void onResume();

        void onStop();

        int getRatioTipType();

        void setRatioTipType(int ratioTipType);

        int getLossProfitTipType();
        void setLossProfitTipType(int profitTipType);

        void setEffectiveTime(String effectiveTime);

        void setServerType(int serverType);

        /**
         * Takes the request parameters as a map along with the code and msg strings. Unlike
         * querySmartWatch, it takes no callback, so any result has to come back through the view.
         */
        void regSmartWatch(Map<String, Object> params, String code, String msg);

        /**
         * Query results come back through the given ICallBack and are not returned, so callers
         * must handle the result asynchronously.
         */
        void querySmartWatch(Map<String, Object> params, ICallBack callBack);

        void getStockData();

        void ratioPopConfirm(String[] valueTip, ArrayList<String> valueList);

        void initPush();
    }

    /**
     * The view must implement both BaseView and ISmartWatchRuleCallBack, so any class used as this
     * view has to provide both sets of methods.
     */
    interface SettingView<T extends SettingPresenter> extends BaseView<T>, ISmartWatchRuleCallBack {
        View getCreateView();

        View getViewByID(int id);

        Context getFragmentContext();

        SmartWatchListItemBean getBringInInfoBean();

        void showEffectiveTimeErrorTv(String showText);

        T getPresenter();

        /**
         * Has the same signature as the entrance view's method, so one quote feed can drive either
         * screen.
         */
        void showQuotationData(String stockName, double zx, double zdf, double prec);

        /**
         * Eleven inflate methods follow, one for each reminder kind in SettingPresenter, six for
         * selling and five for buying.
         */
        void inflateSellPriceLayout();

        void inflateSellRatioLayout();

        void inflateSellStopLossLayout();

        void inflateSellFallBackLayout();

        void inflateSellBuyPriceOneLayout();

        void inflateSellSellPriceOneLayout();

        void inflateBuyPriceLayout();

        void inflateBuyRatioLayout();

        void inflateBuyReboundLayout();

        void inflateBuyBuyPriceOneLayout();

        void inflateBuySellPriceOneLayout();

        void resetRatioViewLayout(String ration, boolean isAdjust, String ruleStr);

        void resetProfitLossViewLayout(String ration, boolean isAdjust, boolean isShow);

        void selectEffectiveTime(String value);

        /**
         * Shown and hidden as a pair, so each showLoadingDialog call needs a matching
         * hideLoadingDialog call, including on failure paths.
         */
        void showLoadingDialog();

        void hideLoadingDialog();

        void onEventBusCall(SmartWatchSearchEvent smartWatchSearchEvent);
    }

}
