/*
 * Fetches a term structure of month and day entries for the stock list held in a stored parameter
 * object, returned as an RxJava Flowable. Callers must store the parameter with
 * setNDOTargetContractTimeListParam before asking for data. getDataList and getRefreshFlowAble
 * both send type 1 to the same request and return an empty Flowable for any other type. isRefresh
 * decides polling from the current clock and the SH market.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.ndofragments.module;

import com.android.thinkive.framework.compatible.Parameter;
import com.android.thinkive.framework.network.CacheType;
import com.jalvirex.android.aqf.base.module.BaseModuleImpl;
import com.jalvirex.android.aqf.bean.parameter.BasicServiceParameter;
import com.jalvirex.android.aqf.bean.parameter.NDOTargetContractTimeListServiceParam;
import com.jalvirex.android.aqf.requests.RequestObservableHelper;
import com.jalvirex.android.aqf.utils.DateUtils;
import com.jalvirex.android.quotation.taskdetails.fragments.ndofragments.bean.NDOTargetContractTimeBean;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.Map;

/**
 * 标的合约期限结构
 */

public class NDOTargetContractTimeListModuleImpl extends BaseModuleImpl{

    public NDOTargetContractTimeListModuleImpl() {
        super();
        // param stays null until the setter runs, so building the request before then throws a
        // NullPointerException at getMarketCodes.
        param = null;
    }

    private BasicServiceParameter param;
    public static final int NDO_TARGET_CONTRACT_TIME_LIST_TYPE = 1;//标的合约期限结构

    public Flowable getDataList(int type) {
        switch (type) {
            case NDO_TARGET_CONTRACT_TIME_LIST_TYPE:
                return newNdoTargetContractTimeList();
        }
        return Flowable.empty();
    }

    private Flowable newNdoTargetContractTimeList() {
        // The stored parameter must be an NDOTargetContractTimeListServiceParam, otherwise this
        // cast throws.
        NDOTargetContractTimeListServiceParam param = (NDOTargetContractTimeListServiceParam) getNDOTargetContractTimeListParam();
        String marketcodes = param.getMarketCodes();

        // Pairs the month and day bean properties with indexes 0 and 1. This map is passed to
        // requestList together with NDOTargetContractTimeBean.
        Map fielditeMap = new HashMap(2);
        fielditeMap.put("month",0);
        fielditeMap.put("day",1);

        Parameter parameter = new Parameter();
        parameter.addParameter("stock_list",marketcodes);
        parameter.addParameter("funcno","6202");
        parameter.addParameter("urlName", "HQ_OP_URL_SOCKET");


        // firstElement keeps only the first emission and then completes, so the returned Flowable
        // emits at most one result per call, even if the request source emits more.
        return RequestObservableHelper.requestList(false, CacheType.DISK_W,
                false, false,
                null,
                parameter,
                fielditeMap,
                NDOTargetContractTimeBean.class)
                .firstElement().toFlowable();
    }

    @Override
    public boolean isForceRefresh() {
        return false;
    }

    @Override
    public Flowable getRefreshFlowAble(int listType) {
        switch (listType) {
            case NDO_TARGET_CONTRACT_TIME_LIST_TYPE:
                return newNdoTargetContractTimeList();
        }
        return Flowable.empty();
    }

    /**
     * 是否需要轮询请求
     *
     * @param currentTimeMillis 本次轮询的时间戳
     * @return true---需要继续请求 false---不用继续请求
     */
    @Override
    public boolean isRefresh(long currentTimeMillis) {
        // The result depends only on System.currentTimeMillis() checked for "SH". The parameter is
        // not used.
        long time = System.currentTimeMillis();
        return DateUtils.isRefreshTime(time, "SH");
    }

    public void setNDOTargetContractTimeListParam(BasicServiceParameter param) {
        this.param = param;
    }

    public BasicServiceParameter getNDOTargetContractTimeListParam() {
        return param;
    }
}
