/*
 * Draws a profit/loss chart (chart type PROFIT, clicks off) loaded with service type 19. It
 * overlays the current price of the underlying, which arrives as sticky NdoUnderlyingPriBean
 * events over EventBus. The subscription is registered in onStart and removed in onDestroy, which
 * also drops the cached sticky event.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.chartfragments;

import android.text.TextUtils;

import com.jalvirex.android.aqf.bean.BasicStockBean;
import com.jalvirex.android.aqf.bean.message.NdoUnderlyingPriBean;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.tk_hq_quotation.R;
import com.jalvirex.android.view.quotationchartviews.SimpleChartView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NdoProfitLossFragment extends BaseStockTimeLineFragment {
    private double mNdoPri;

    /**
     * Setting the service type in the constructor means initData, which reads getServiceType,
     * already sees 19.
     */
    public NdoProfitLossFragment() {
        setServiceType(19);
    }

    public static NdoProfitLossFragment newInstance(BasicStockBean basicStockBean) {
        NdoProfitLossFragment profitLossFragment = new NdoProfitLossFragment();
        profitLossFragment.basicStockBean = basicStockBean;
        return profitLossFragment;
    }

    public static NdoProfitLossFragment newInstance(BasicStockBean basicStockBean,int tagNumber) {
        NdoProfitLossFragment profitLossFragment = new NdoProfitLossFragment();
        profitLossFragment.basicStockBean = basicStockBean;
        profitLossFragment.tagNumber = tagNumber;
        return profitLossFragment;
    }

    @Override
    protected boolean isLoadPanKou() {
        return false;
    }

    @Override
    public int getCreateViewId() {
        return R.layout.fragment_profit_loss_chart_layout;
    }

    @Override
    public void initObject() {
        super.initObject();
    }

    @Override
    protected void setListeners() {
    }

    @Override
    public void showChartDateOnError(String code, String message) {
        // The code "-1" keeps the loading state. Any other code clears the chart and shows it, but
        // only if the chart view exists.
        if ("-1".equals(code)) {
            showLoading();
        } else {
            if(mSimpleChartView != null){
                mSimpleChartView.setFiveSimpleChartViewEmpty();
                showChartData();
            }
        }
    }

    @Override
    public void findViews() {
        if (root != null) {
            mSimpleChartView = (SimpleChartView) root.findViewById(R.id.fragment_profit_loss_chartview);
            mSimpleChartView.setChartType(SimpleChartView.ChartType.PROFIT);
            mSimpleChartView.isNeedSupportClick(false);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Passes 19, the type set in the constructor, to the presenter before loading.
        presenter.setLoadServiceType(getServiceType());
        getChartData();
    }
    /**
     * Sticky delivery means a price posted before onStart registers the fragment still arrives at
     * registration, on the main thread. Only events whose tagNumber matches this fragment's are
     * applied, and empty prices are ignored. mNdoPri is updated even without a chart view, so
     * getNdoPri returns the latest value.
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void getNdoNow(NdoUnderlyingPriBean bigViewDataBean){
        if(bigViewDataBean.getTagNumber() == tagNumber) {
            if (!TextUtils.isEmpty(bigViewDataBean.getNowPri())) {
                mNdoPri = NumberUtils.parseDouble(bigViewDataBean.getNowPri());
                if (mSimpleChartView != null) {
                    mSimpleChartView.setNdoNowPrice(mNdoPri);
                    mSimpleChartView.invalidateMainView();
                }
            }
        }
    }



    @Override
    public void onStart() {
        super.onStart();
        // The check prevents a second registration on repeated onStart calls, which EventBus
        // rejects with an exception.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the cached sticky price so a fragment created later does not receive a stale
        // value at registration.
        NdoUnderlyingPriBean isCacheBean = EventBus.getDefault().getStickyEvent(NdoUnderlyingPriBean.class);
        if(isCacheBean != null){
            EventBus.getDefault().removeStickyEvent(isCacheBean);
        }
        EventBus.getDefault().unregister(this);
    }

    public double getNdoPri() {
        return mNdoPri;
    }

    @Override
    public int getPushServiceType() {
        return 0;
    }

    @Override
    public void preLoading() {

    }

    @Override
    public void showChartLoading() {

    }

    @Override
    public void closeChartLoading() {

    }
}
