/*
 * Loads the N-type offer list through NDONTypeOfferListModuleImpl, using the request parameter the
 * view builds, and passes the results or the failure to the view. A radio tab change sets the
 * contract type and the filter state, shows a loading message and reloads. Between onResume and
 * onPause the presenter is registered with RxRefreshMangerHelper, whose refreshable callback
 * reloads on a timer once a first load has happened. onDestroy releases the data module, and
 * loadData builds a new one if it is needed again.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.ndofragments;

import android.view.View;
import android.widget.RadioGroup;

import com.jalvirex.android.aqf.bean.reflection.HighEfficiencyAnalysisObjectBean;
import com.jalvirex.android.aqf.interfaces.ICallBack;
import com.jalvirex.android.aqf.utils.DateUtils;
import com.jalvirex.android.aqf.utils.tkrxjave.RxRefreshMangerHelper;
import com.jalvirex.android.quotation.taskdetails.fragments.ndofragments.module.NDONTypeOfferListModuleImpl;
import com.jalvirex.android.tk_hq_quotation.R;

/**
 * N型机会Presenter
 */
public class NDONTypeOfferPresenter implements RadioGroup.OnCheckedChangeListener, RxRefreshMangerHelper.RxRefreshCall,
        NDONTypeOfferTaskContract.NTypeOfferViewPresenter {

    /**
     * Held for the presenter's whole life and used unguarded in onCheckedChanged, so tab changes
     * must not arrive before the constructor runs.
     */
    private NDONTypeOfferTaskContract.NTypeOfferView nTypeOfferView;
    private NDONTypeOfferListModuleImpl typeOfferList;//数据层
    /**
     * -1 means no load has happened yet, and refreshable skips reloading until loadData has set
     * it.
     */
    private int mType = -1;

    /**
     * 构造方法
     *
     * @param nTypeOfferView
     */
    public NDONTypeOfferPresenter(NDONTypeOfferTaskContract.NTypeOfferView nTypeOfferView) {
        this.nTypeOfferView = nTypeOfferView;
        this.nTypeOfferView.setPresenter(this);
        // The module is created at once, so loadData works straight after construction.
        init();
    }

    /**
     * 初始化参数
     */
    private void init() {
        typeOfferList = new NDONTypeOfferListModuleImpl();
    }

    /**
     * 注册监听 1为Click 2为RadioGroup.OnCheckedChange
     *
     * @param type   1为Click 2为RadioGroup.OnCheckedChange
     * @param object 组件本身
     */
    @Override
    public void registerListener(int type, View object) {
        // Only type 2, the RadioGroup case, is handled; click registrations (type 1) are accepted
        // and ignored here.
        switch (type) {
            case 2:
                RadioGroup.class.cast(object).setOnCheckedChangeListener(this);
                break;
            default:
                break;
        }
    }

    /**
     * 加载数据
     *
     * @param type
     */
    @Override
    public void loadData(int type) {
        // The type is recorded before the request so periodic refreshes repeat it. It is not part
        // of the request itself.
        mType = type;
        // Recreates the module after onDestroy released it, so a late load still works.
        if (typeOfferList == null) {
            init();
        }
        // With no view there is nothing to build the parameter from, so no request is sent, though
        // mType is already set.
        if (nTypeOfferView != null) {
            typeOfferList.getDataList(nTypeOfferView.getBasicServiceParameter(), new ICallBack() {
                @Override
                public void successCallBack(Object object) {
                    // The success payload must be a HighEfficiencyAnalysisObjectBean, or the cast
                    // throws.
                    HighEfficiencyAnalysisObjectBean bean = HighEfficiencyAnalysisObjectBean.class.cast(object);
                    nTypeOfferView.showLoadData(bean.getResults());
                }

                @Override
                public void failCallBack(String failCode, String failMessage) {
                    nTypeOfferView.showLoadDataError(failCode, failMessage);
                }
            });
        }
    }

    /**
     * 生命周期
     */
    @Override
    public void onResume() {
        // Paired with onPause so refresh ticks reach this presenter only while the screen is
        // visible.
        RxRefreshMangerHelper.getInstance().register(this);
    }

    @Override
    public void onPause() {
        RxRefreshMangerHelper.getInstance().unRegister(this);
    }

    /**
     * 释放数据层
     */
    @Override
    public void onDestroy() {
        if (typeOfferList != null) {
            typeOfferList.onRelease();
        }
        // The reference is dropped after release so loadData knows to call init again.
        typeOfferList = null;
    }

    /**
     * 点击监听
     *
     * @param group
     * @param checkedId
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Tabs map to contract types: all gives 0, rengou gives 2, rengu gives 1 and rchy gives 0.
        // The filter stays enabled only for the all tab, and every tab reloads with type 0.
        if (checkedId == R.id.fragment_ndo_n_type_offer_list_layout_all) {//全部
            nTypeOfferView.changeContractType(0);
            nTypeOfferView.changeFilterState(true);
            nTypeOfferView.showLoading("正在加载数据");
            loadData(0);

        } else if (checkedId == R.id.fragment_ndo_n_type_offer_list_layout_rengou) {//认购
            nTypeOfferView.changeContractType(2);
            nTypeOfferView.changeFilterState(false);
            nTypeOfferView.showLoading("正在加载数据");
            loadData(0);

        } else if (checkedId == R.id.fragment_ndo_n_type_offer_list_layout_rengu) {//认沽
            nTypeOfferView.changeContractType(1);
            nTypeOfferView.changeFilterState(false);
            nTypeOfferView.showLoading("正在加载数据");
            loadData(0);

        } else if (checkedId == R.id.fragment_ndo_n_type_offer_list_layout_rchy) {
            nTypeOfferView.changeContractType(0);
            nTypeOfferView.changeFilterState(false);
            nTypeOfferView.showLoading("正在加载数据");
            loadData(0);
        }
    }

    /**
     * 刷新接口
     *
     * @param period
     * @param currentTimeMillis
     */
    @Override
    public void refreshable(long period, long currentTimeMillis) {
        // Reloads only after a first load, and only when DateUtils.isRefreshTime accepts
        // currentTimeMillis for "SH".
        if (mType != -1 && DateUtils.isRefreshTime(currentTimeMillis, "SH", false)) {
            // The stored type is passed back in, but the request is rebuilt from the view, so a
            // refresh sends the view's current selection.
            loadData(mType);
        }
    }
}
