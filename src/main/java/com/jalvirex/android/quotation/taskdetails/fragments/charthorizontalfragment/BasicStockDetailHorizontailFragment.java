/*
 * Abstract landscape stock detail fragment that holds the current stock's name, code, market, type
 * and subtype plus the chosen serviceType. resetStockInfo switches the stock: it updates these
 * fields, forwards them to the hosting landscape activity, then has the subclass clear its state
 * and reload data and views. Resume and pause are forwarded to the fragmentOnResume and
 * fragmentOnPause hooks.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.charthorizontalfragment;

import android.app.Activity;

import com.android.thinkive.framework.compatible.TKFragment;
import com.jalvirex.android.quotation.bases.IBaseFragment;
import com.jalvirex.android.quotation.taskdetails.activitys.detail.StockDetailsHorizontalFragmentActivity;
import com.jalvirex.android.quotation.utils.cache.DetailStateCache;

/**
 * 横屏详情
 */
public abstract class BasicStockDetailHorizontailFragment extends TKFragment implements IBaseFragment {

    /**
     * Set only in onAttach, so it is null before attach and after a fresh instance is created.
     */
    protected StockDetailsHorizontalFragmentActivity mActivity = null;
    private String mName = "";
    private String mCode = "";
    private String mMarket = "";
    private String mType = "";
    private String subType;
    /**
     * -1 means no period has been chosen yet.
     */
    private int serviceType = -1;
    protected boolean isCreate = false;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast limits hosts to StockDetailsHorizontalFragmentActivity. Any other activity
        // throws ClassCastException here.
        mActivity = (StockDetailsHorizontalFragmentActivity) activity;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        fragmentOnResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        fragmentOnPause();
    }

    public boolean isCreate() {
        return isCreate;
    }

    public void setCreate(boolean create) {
        isCreate = create;
    }

    /**
     * 更新股票基本信息
     *
     * @param name    股票名字
     * @param code    股票代码
     * @param market  股票市场
     * @param type    股票类型
     * @param subType 股票子类型
     */
    public void resetStockInfo(String name, String code, String market, String type, String subType) {
        mName = name;
        mCode = code;
        mMarket = market;
        mType = type;
        this.subType = subType;
        // This uses mActivity, so calling it before onAttach throws NullPointerException.
        mActivity.resetStockInfo(name, code, market, type, subType);
        // The order matters. resetObject clears per-stock state before initData loads the new
        // stock, and initViews runs last.
        resetObject();
        initData();
        initViews();
    }

    public String getStockName() {
        return mName;
    }

    public void setStockName(String mName) {
        this.mName = mName;
    }

    public String getStockMarket() {
        return mMarket;
    }

    public void setStockMarket(String mMarket) {
        this.mMarket = mMarket;
    }

    public String getStockCode() {
        return mCode;
    }

    public void setStockCode(String mCode) {
        this.mCode = mCode;
    }

    public String getStockType() {
        return mType;
    }

    public void setStockType(String mType) {
        this.mType = mType;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    /**
     * 获取每个Fragment的ServiceType
     */
    public int getServiceType() {
        return serviceType;
    }

    /**
     * 设置每个Fragment的ServiceType
     */
    public void setServiceType(int serviceType) {
        // The cache key is market followed by code. For example, market "SH" and code "600000"
        // give "SH600000". Set the stock before the service type, otherwise the key uses the
        // previous or empty values.
        DetailStateCache.getInstance().putCurPageServiceType(mMarket + mCode, serviceType);
        this.serviceType = serviceType;
    }

    @Override
    @Deprecated
    protected void findViews() {
    }

    // 初始化所有变量，用来切换股票的时候使用
    protected abstract void resetObject();

    /**
     * 设置颜色
     */
    public void setColor(int color) {
    }

}
