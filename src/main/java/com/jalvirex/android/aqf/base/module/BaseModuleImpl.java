/*
 * Serves as the base for modules that refresh data on timer ticks. Between onResume and onStop the
 * module is registered with RxRefreshMangerHelper as an RxRefreshCall. Each refreshable call
 * decides whether to refresh, from the subclass's isRefresh plus the network changes it detects.
 * On a refresh it asks getRefreshFlowAble for a Flowable per registered service type and hands
 * each one to every RefreshDataObserver. State from the previous call is kept in fields so a
 * reconnect or a network type change can be spotted.
 */
package com.jalvirex.android.aqf.base.module;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.thinkive.framework.push.utils.manger.PushMangerHelper;
import com.android.jalvirex.framework.util.NetWorkUtil;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.aqf.utils.gson.ObjectUtil;
import com.jalvirex.android.aqf.utils.tkrxjave.RxRefreshMangerHelper;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * @类描述：模块基类
 */

public abstract class BaseModuleImpl implements BaseModule, ModuleLifeCircle, RxRefreshMangerHelper.RxRefreshCall {

    protected ModuleParameter moduleParameter;

    protected HashMap<String, ModuleParameter> cacheParameters = new HashMap<>();

    /**
     * Observers that receive each Flowable. Set semantics drop duplicates, and copy-on-write
     * allows iteration while others are added or removed.
     */
    private CopyOnWriteArraySet<RefreshDataObserver> dataObservers = new CopyOnWriteArraySet<>();

    /**
     * Service types to refresh. Each one is passed to getRefreshFlowAble on every refresh pass.
     */
    private CopyOnWriteArraySet<Integer> refreshServiceType = new CopyOnWriteArraySet<>();

    protected String refreshType = "AB";

    /**
     * True until the first refreshable call. That call skips the change checks because no earlier
     * network state has been recorded yet.
     */
    private boolean isFirst = true;

    /**
     * Connection state seen on the current pass. It is compared with oldNetworkDisToConnected to
     * detect a reconnect.
     */
    private boolean networkDisToConnected = false;

    private boolean oldNetworkDisToConnected = false;

    /**
     * Network type value from the previous pass. It starts at 0.
     */
    private int oldNetWorkStatusType = 0;


    @Override
    public void onRefresh() {
    }

    @Override
    public void onResume() {
        // Registers with the helper while the module is resumed. onStop removes the registration.
        RxRefreshMangerHelper.getInstance().register(this);
    }

    @Override
    public void onStop() {
        RxRefreshMangerHelper.getInstance().unRegister(this);
    }

    @Override
    public void onRelease() {
        // Clears only the observers. Service types and parameters remain.
        dataObservers.clear();
    }


    /**
     * sleepTime is passed to isRefresh and compared with the push helper's lastPushTime.
     * afterSurplusTime is not read here.
     */
    @Override
    public void refreshable(long afterSurplusTime, long sleepTime) {
        /*判断网络是否连接*/
        int curNetType = NetWorkUtil.getNetWorkStatusTypeValue(JalvirexInitializer.getInstance().getContext());
        // Tracks whether the network is connected now. A disconnect resets the flag, so the next
        // connected pass counts as a reconnect.
        if (NetWorkUtil.isNetworkConnected(JalvirexInitializer.getInstance().getContext())) {
            if (!networkDisToConnected) {
                networkDisToConnected = true;
            }
        } else {
            networkDisToConnected = false;
        }
        // Starts from the subclass's decision. The checks below can only turn a refresh on, never
        // off.
        boolean isShouldRefresh = isRefresh(sleepTime);
        /*判断网络是否变换*/
        if (!isFirst) {
            // Example: the previous pass saw type 1 and this one sees type 2 while connected, so a
            // refresh happens even if isRefresh returned false.
            if (curNetType != oldNetWorkStatusType && networkDisToConnected) {
                isShouldRefresh = true;
            }
            // Example: disconnected on the last pass and connected on this one, so a refresh is
            // forced.
            if(networkDisToConnected&&!oldNetworkDisToConnected){
                isShouldRefresh = true;
            }
        }
        isFirst = false;
        if (isShouldRefresh) {
            // A forced refresh skips the push check below.
            if (isForceRefresh()) {
                for (Integer item : refreshServiceType) {
                    // A null Flowable, which is what the base getRefreshFlowAble returns, skips
                    // the observers for that type.
                    Flowable flowable = getRefreshFlowAble(item);
                    if (!ObjectUtil.isNUll(flowable))
                        for (RefreshDataObserver refreshDataObserver : dataObservers) {
                            refreshDataObserver.refresh(item, flowable);
                        }
                }
            } else {
                // When QuotationConfigUtils.IsPushHadLife is false, every service type is
                // refreshed on this pass.
                if (!QuotationConfigUtils.IsPushHadLife) {
                    //判断开关是否开启
                    for (Integer item : refreshServiceType) {
                        Flowable flowable = getRefreshFlowAble(item);
                        if (!ObjectUtil.isNUll(flowable))
                            for (RefreshDataObserver refreshDataObserver : dataObservers) {
                                refreshDataObserver.refresh(item, flowable);
                            }
                    }
                } else {
                    //判断是否已经推送
                    if (sleepTime - PushMangerHelper.getInstance().lastPushTime > PushMangerHelper.getInstance().pushIntervalMillis) {
                        // Reached only when sleepTime minus the last push time is greater than the
                        // push interval. Example: lastPushTime 10000 and interval 3000 give no
                        // refresh at sleepTime 12000 and a refresh at 14000.
                        for (Integer item : refreshServiceType) {
                            Flowable flowable = getRefreshFlowAble(item);
                            if (!ObjectUtil.isNUll(flowable))
                                for (RefreshDataObserver refreshDataObserver : dataObservers) {
                                    refreshDataObserver.refresh(item, flowable);
                                }
                        }
                    }
                }
            }
        }
        // Saves this pass's state for the next comparison. It runs whether or not a refresh
        // happened.
        oldNetworkDisToConnected = networkDisToConnected;
        oldNetWorkStatusType = curNetType;
    }


    /**
     * 添加一个对象的数据刷新
     */
    public void addDataObserver(RefreshDataObserver refreshDataObserver) {
        // A null observer is ignored, and a duplicate is not added again.
        if (refreshDataObserver != null) dataObservers.add(refreshDataObserver);
    }


    /**
     * 移除一个对象的数据刷新
     */
    public boolean reMoveDataObserver(RefreshDataObserver refreshDataObserver) {
        // Returns false for null or for an observer that was not registered.
        return refreshDataObserver != null && dataObservers.remove(refreshDataObserver);
    }


    /**
     * 清空所有数据对象的刷新
     */
    public void cleanDataObserver() {
        dataObservers.clear();
    }


    /**
     * 刷新服务类型
     */
    public void addServiceType(int serviceType) {
        refreshServiceType.add(serviceType);
    }


    /**
     * 移除某个服务
     */
    public boolean reMoveServiceType(int serviceType) {
        // The int is boxed to Integer, so the entry is matched by value.
        return refreshServiceType.remove(serviceType);
    }


    public ModuleParameter getModuleParameter() {
        return moduleParameter;
    }

    public void setModuleParameter(ModuleParameter moduleParameter) {
        this.moduleParameter = moduleParameter;
    }

    /**
     * Returns null by default, so no type emits anything until a subclass overrides this.
     */
    public Flowable getRefreshFlowAble(int refreshType) {
        return null;
    }

    /**
     * 是否强制刷新
     */
    public abstract boolean isForceRefresh();

    /**
     * 是否可以刷新
     */
    public abstract boolean isRefresh(long sleepTime);

}
