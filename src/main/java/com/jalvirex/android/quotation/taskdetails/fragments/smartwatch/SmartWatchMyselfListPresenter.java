/*
 * Loads the alert list from SmartWatchModuleImpl, builds an ordered map of header beans that each
 * hold item beans, and hands it to the view on the UI scheduler. serverType sets the status
 * filter. isNeedAutoGroup chooses between grouping items by stock code and one header per item.
 * Header-expand and slide-menu states from the view are kept in two maps under the presenter's
 * lock and copied onto the new beans on every load. Reloads come from the view, from
 * pull-to-refresh, from a successful delete, and from RxRefreshMangerHelper between onResume and
 * onStop.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.smartwatch;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.View;

import com.android.thinkive.framework.compatible.Parameter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.jalvirex.android.aqf.utils.DateFormantUtil;
import com.jalvirex.android.aqf.utils.DateUtils;
import com.jalvirex.android.aqf.utils.VerifyUtils;
import com.jalvirex.android.aqf.utils.schedulers.SchedulerProvider;
import com.jalvirex.android.aqf.utils.tkrxjave.RxRefreshMangerHelper;
import com.jalvirex.android.quotation.taskdetails.fragments.smartwatch.bean.SmartWatchListItemBean;
import com.jalvirex.android.quotation.taskdetails.fragments.smartwatch.bean.SmartWatchListItemHeadBean;
import com.jalvirex.android.quotation.taskdetails.fragments.smartwatch.module.SmartWatchModuleImpl;
import com.jalvirex.android.quotation.utils.TransactionJumpHelper;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class SmartWatchMyselfListPresenter implements OnRefreshListener, RxRefreshMangerHelper.RxRefreshCall, SmartWatchMyselfListContract.MyselfListPresenter {

    private SmartWatchMyselfListContract.MyselfListView mView;
    private int serverType = -1;
    //服务类型为0的时候需要进行自动分组,其他情况不需要
    private boolean isNeedAutoGroup = true;
    private SmartWatchModuleImpl smartWatchModule;

    public SmartWatchMyselfListPresenter(SmartWatchMyselfListContract.MyselfListView mView) {
        this.mView = mView;
        smartWatchModule = new SmartWatchModuleImpl();
        // Hands itself to the view during construction, so the view's presenter reference is set
        // before the constructor returns.
        this.mView.setPresenter(this);
    }


    @Override
    public void registerListener(int type, View view) {
        // Any other type is ignored. For type 8 the view must be a SmartRefreshLayout, or the cast
        // fails.
        if (type == 8) {
            ((SmartRefreshLayout) view).setOnRefreshListener(this);
        }
    }

    @Override
    public void setNeedAutoGroup(boolean isNeedAutoGroup) {
        this.isNeedAutoGroup = isNeedAutoGroup;
    }

    @Override
    public void deleteByWarnID(String warnId) {
        // Sends the push client id and one warn id. On success it reloads the list. Errors are
        // only logged, and the list is left as it was.
        Parameter parameter = new Parameter();
        parameter.addParameter("clientId", TransactionJumpHelper.getInstance().getExternalCall().getPushSUID());
        parameter.addParameter("warnIds", warnId);
        smartWatchModule.deleteSmartWatch(new HashMap<String, Object>(parameter.getParams()))
                .observeOn(SchedulerProvider.getInstance().computation())
                .subscribe(o -> getData(), throwable -> Log.e("zk", "deleteSmartWatch", (Throwable) throwable));
    }

    @Override
    public void setServerType(int serverType) {
        this.serverType = serverType;
    }

    @Override
    public void onResume() {
        RxRefreshMangerHelper.getInstance().register(this);
    }

    @Override
    public void onStop() {
        RxRefreshMangerHelper.getInstance().unRegister(this);
    }


    //map的key：香港:00700
    private HashMap<String, Boolean> headExpandStateMap = new HashMap<>();
    /**
     * Keyed by warnId; true means that item's slide menu was open.
     */
    private HashMap<String, Boolean> sideChangeStateMap = new HashMap<>();

    @Override
    public synchronized void headExpandState(boolean isExpanded, SmartWatchListItemHeadBean headBean) {
        headExpandStateMap.put(headBean.getStockMarket() + ":" + headBean.getStockCode(), isExpanded);
    }

    @Override
    public synchronized void sideChangeState(boolean isOpen, SmartWatchListItemBean itemBean) {
        sideChangeStateMap.put(itemBean.getWarnId(), isOpen);
    }

    @SuppressLint("CheckResult")
    @Override
    public void getData() {
        Parameter parameter = new Parameter();
        parameter.addParameter("clientId", TransactionJumpHelper.getInstance().getExternalCall().getPushSUID());
        // warnType is always "0". serverType 0, 1 and 2 send the same value as status; any other
        // value sends no status filter.
        parameter.addParameter("warnType", "0");
        switch (serverType) {
            case 0:
                parameter.addParameter("status", "0");
                break;
            case 1:
                parameter.addParameter("status", "1");
                break;
            case 2:
                parameter.addParameter("status", "2");
                break;
            default:
                break;
        }
        Flowable<List<SmartWatchListItemBean>> beanFlowable = smartWatchModule.querySmartWatch(new HashMap<String, Object>(parameter.getParams()));
        // With no Flowable, the method returns without calling the view, so whatever the view
        // shows stays.
        if (beanFlowable == null) {
            return;
        }

        beanFlowable.observeOn(SchedulerProvider.getInstance().computation())
                .flatMap((Function<List<SmartWatchListItemBean>, Flowable<LinkedHashMap<String, SmartWatchListItemHeadBean>>>) smartWatchListItemBeans -> {
                    LinkedHashMap<String, SmartWatchListItemHeadBean> mapData = new LinkedHashMap<>();
                    HashMap<String, Boolean> sideChangeStateMap;
                    HashMap<String, Boolean> headExpandStateMap;
                    // Copies both state maps under the lock, so the build below reads a stable
                    // snapshot without holding the lock.
                    synchronized (SmartWatchMyselfListPresenter.this) {
                        sideChangeStateMap = new HashMap<>(SmartWatchMyselfListPresenter.this.sideChangeStateMap);
                        headExpandStateMap = new HashMap<>(SmartWatchMyselfListPresenter.this.headExpandStateMap);
                    }
                    if (isNeedAutoGroup) {
                        for (SmartWatchListItemBean itemBean : smartWatchListItemBeans) {
                            //先分割stockCode返回数据没有market和Code
                            String[] codeContainMarketAndCode = itemBean.getStockCode().split(":");
                            if (codeContainMarketAndCode.length == 2) {
                                itemBean.setMarket(codeContainMarketAndCode[0]);
                                itemBean.setCode(codeContainMarketAndCode[1]);
                            }
                            if (sideChangeStateMap.containsKey(itemBean.getWarnId())) {
                                itemBean.setMenuOpen(sideChangeStateMap.get(itemBean.getWarnId()));
                            }
                            // Groups by the raw stock code. The first item of a code creates the
                            // header from its own name, price and change rate; later items with
                            // that code are only appended. Example: items A:1, B:2, A:1 give two
                            // headers in first-seen order, A:1 with two items and B:2 with one.
                            if (!mapData.keySet().contains(itemBean.getStockCode())) {
                                SmartWatchListItemHeadBean headBean = new SmartWatchListItemHeadBean();
                                headBean.setStockName(itemBean.getName());
                                headBean.setStockCode(itemBean.getCode());
                                headBean.setStockMarket(itemBean.getMarket());
                                headBean.setStockType(itemBean.getType() + "");
                                headBean.setNow(itemBean.getNowPrice());
                                headBean.setRatio(itemBean.getChangeRate() + "");
                                if (headExpandStateMap.containsKey(itemBean.getStockCode())) {
                                    headBean.setExpandByUser(headExpandStateMap.get(itemBean.getStockCode()));
                                }
                                mapData.put(itemBean.getStockCode(), headBean);
                            }
                            mapData.get(itemBean.getStockCode()).addSubItem(itemBean);
                        }

                    } else {
                        // One header per item, keyed by its index, so items with the same stock
                        // code stay separate rows.
                        for (int i = 0; i < smartWatchListItemBeans.size(); i++) {
                            SmartWatchListItemBean itemBeans = smartWatchListItemBeans.get(i);
                            //先分割stockCode返回数据没有market和Code
                            String[] codeContainMarketAndCode = itemBeans.getStockCode().split(":");
                            if (codeContainMarketAndCode.length == 2) {
                                itemBeans.setMarket(codeContainMarketAndCode[0]);
                                itemBeans.setCode(codeContainMarketAndCode[1]);
                            }
                            if (sideChangeStateMap.containsKey(itemBeans.getWarnId())) {
                                itemBeans.setMenuOpen(sideChangeStateMap.get(itemBeans.getWarnId()));
                            }
                            SmartWatchListItemHeadBean titleBeans = new SmartWatchListItemHeadBean();
                            titleBeans.setStockName(itemBeans.getName());
                            titleBeans.setStockCode(itemBeans.getCode());
                            titleBeans.setStockMarket(itemBeans.getMarket());
                            titleBeans.setStockType(itemBeans.getType() + "");
                            titleBeans.setNow(itemBeans.getNowPrice());
                            titleBeans.setRatio(itemBeans.getChangeRate() + "");
                            switch (serverType) {
                                case 1:
                                    // List 1 labels each header with its trigger time and "已触发".
                                    // If formatting returns an empty string, the raw trigger time
                                    // is shown instead.
                                    String timeString = DateFormantUtil.customFormat(itemBeans.getLastTriggerTime(), "yyyy-MM-dd HH:mm");
                                    timeString = VerifyUtils.isEmptyStr(timeString) ? itemBeans.getLastTriggerTime() : timeString;
                                    titleBeans.setCustomerString(timeString + " 已触发");
                                    break;
                                case 2:
                                    titleBeans.setCustomerString("已失效");
                                    break;
                                default:
                                    break;
                            }
                            titleBeans.addSubItem(itemBeans);
                            if (headExpandStateMap.containsKey(itemBeans.getStockCode())) {
                                titleBeans.setExpandByUser(headExpandStateMap.get(itemBeans.getStockCode()));
                            }
                            // Index keys such as "0", "1" keep server order and never collide.
                            mapData.put(i + "", titleBeans);
                        }
                    }
                    return Flowable.just(mapData);
                })
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(listAllData -> mView.showData(listAllData),
                        throwable -> Log.e("zk", ""));


    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Closes any open slide menu first. finishRefresh ends the spinner after a 360 ms delay,
        // whether or not the load has finished.
        mView.getAdapter().closeSlideItem();
        getData();
        refreshLayout.finishRefresh(360, true);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void refreshable(long period, long currentTimeMillis) {
        // Reloads only when DateUtils.isRefreshTime allows it for "HK". The expired list
        // (serverType 2) is never auto-reloaded, and period is not used.
        if (DateUtils.isRefreshTime(currentTimeMillis, "HK", false)) {
            if (serverType == 0 || serverType == 1) {
                getData();
            }
        }
    }
}
