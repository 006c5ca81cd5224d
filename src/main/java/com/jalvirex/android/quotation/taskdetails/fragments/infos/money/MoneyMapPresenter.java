/*
 * Loads money-flow and order-size data for the subscribed view and reloads it on a timer. init
 * builds the data service, the shared request parameter, the field list and a TimerRefreshTask
 * whose observer calls getMoneyMapData when DateUtils reports refresh time. getMoneyMapData copies
 * the view's market, code and type into the one MoneyParam, sends request 16 for flow data, then
 * sets the field list and sends request 17 for order sizes. onResume and onPause start and pause
 * the timer, and release destroys it.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.infos.money;

import com.jalvirex.android.aqf.interfaces.ICallBack;
import com.jalvirex.android.aqf.utils.DateUtils;
import com.jalvirex.android.aqf.utils.TimerRefreshTask;
import com.jalvirex.android.quotation.taskdetails.fragments.infos.module.StockDetailInfoModuleImpl;
import com.jalvirex.android.quotation.taskdetails.fragments.infos.money.param.MoneyParam;
import com.jalvirex.framework.support.mvp.TkMvpPresenter;

public class MoneyMapPresenter extends TkMvpPresenter<MoneyMapContract.MoneyMapView> implements MoneyMapContract.MoneyMapAction{

    private MoneyParam mMoneyParam;
    private StockDetailInfoModuleImpl mInfoService;
    private TimerRefreshTask timerRefreshTask;

    /**
     * Colon-separated field list sent with the order-size request; it is set once in init.
     */
    private String mFieldListStr;

    @Override
    public void init() {

        if(mInfoService == null) {
            mInfoService = new StockDetailInfoModuleImpl();
        }

        if(mMoneyParam == null) {
            mMoneyParam = new MoneyParam();
        }

        if(mFieldListStr == null) {
            mFieldListStr = "1:2:3:4:5:6:7:8:9:10:11:12:13";
        }

        // The timer is built only while null, so after release a new call to init creates a fresh
        // one.
        if(timerRefreshTask == null) {
            timerRefreshTask = new TimerRefreshTask();
            timerRefreshTask.addTimerRefreshObserver(new TimerRefreshTask.OnTimeRefreshObserver(){

                @Override
                public boolean isAutoRefresh(long delayTime) {
                    // Refresh time is decided by DateUtils with the fixed key "HK", whatever
                    // market the view holds.
                    return DateUtils.isRefreshTime(delayTime, "HK", false);
                }

                @Override
                public void onAutoRefresh(long delayTime) {
                    getMoneyMapData();
                }

                @Override
                public boolean isForceRefresh() {
                    return true;
                }

                @Override
                public boolean onInterceptAutoRefresh(long delayTime) {
                    return false;
                }
            });

        }

    }

    @Override
    public void getMoneyMapData() {

        // Loading is a silent no-op before init has run or when no view is subscribed.
        if(mInfoService == null) {
            return;
        }

        if(!hasViewSubscribers()) {
            return;
        }

        if(mMoneyParam == null) {
            mMoneyParam = new MoneyParam();
        }
        // Stock identity is read from the view on every call, so each timer tick uses the current
        // stock.
        mMoneyParam.setStockMarket(getView().getStockMarket());
        mMoneyParam.setStockCode(getView().getStockCode());
        mMoneyParam.setStockType(getView().getStockType());

        // 16: money flow data
        mInfoService.getDataList(16, mMoneyParam, new ICallBack() {
            @Override
            public void successCallBack(Object object) {
                // Any exception thrown while the view handles the data, including a failed cast or
                // a null view, is caught and printed.
                try {
                    getView().showMoneyFlowData(object);
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }

            @Override
            public void failCallBack(String errorCode, String failMsg) {

            }
        });

        mMoneyParam.setFieldList(mFieldListStr);
        // 17: large order data
        mInfoService.getDataList(17, mMoneyParam, new ICallBack() {
            @Override
            public void successCallBack(Object object) {
                // The view is null-checked here because the response can arrive after unsubscribe.
                if(getView() != null) {
                    getView().showLargeData(object);
                }
            }

            @Override
            public void failCallBack(String errorCode, String failMsg) {

                if(getView() != null) {
                    getView().showNoLargeData();
                }
            }
        });

    }

    @Override
    public void onResume() {
        if(timerRefreshTask != null) {
            timerRefreshTask.start();
        }
    }

    @Override
    public void onPause() {
        if(timerRefreshTask != null) {
            timerRefreshTask.pause();
        }
    }

    @Override
    public void release() {
        // The timer is destroyed and nulled, so onResume and onPause do nothing until init runs
        // again.
        if(timerRefreshTask != null) {
            timerRefreshTask.destroy();
            timerRefreshTask = null;
        }
    }
}
