/*
 * Shows a minute-level K-line chart. It fills a reused BaseStockParameter request and passes it to
 * the stock chart module through the base class's getChartData. initObject adds a
 * MinutesKFragmentController. setListeners registers the chart view with that controller for zoom,
 * click, expand, side-index and cross-line events.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.chartfragments;

import android.widget.ProgressBar;

import com.jalvirex.android.aqf.bean.BasicStockBean;
import com.jalvirex.android.aqf.utils.DateUtils;
import com.jalvirex.android.aqf.utils.datasource.DataSource;
import com.jalvirex.android.quotation.taskdetails.fragments.chartfragments.controller.MinutesKFragmentController;
import com.jalvirex.android.tk_hq_quotation.R;
import com.jalvirex.android.view.quotationchartviews.SimpleChartView;
import com.jalvirex.android.view.quotationchartviews.module.BaseStockChartModuleImpl;

public class MinutesKChartFragment extends BaseStockKlineChartFragment {

    public static MinutesKChartFragment newInstance(BasicStockBean basicStockBean) {
        MinutesKChartFragment minutesKChartFragment = new MinutesKChartFragment();
        minutesKChartFragment.basicStockBean = basicStockBean;
        return minutesKChartFragment;
    }

    public static MinutesKChartFragment newInstance(BasicStockBean basicStockBean,int tagNumber) {
        MinutesKChartFragment minutesKChartFragment = new MinutesKChartFragment();
        minutesKChartFragment.tagNumber = tagNumber;
        minutesKChartFragment.basicStockBean = basicStockBean;
        return minutesKChartFragment;
    }

    @Override
    public int getCreateViewId() {
        return R.layout.fragment_minutesk_chart_layout;
    }

    @Override
    public void initObject() {
        super.initObject();
        if (mController == null) {
            mController = new MinutesKFragmentController(this, mActivity);
        }
    }

    @Override
    public void hideCrossLine() {
        if (mSimpleChartView != null) {
            mSimpleChartView.hideCrossLine();
        }
    }

    @Override
    public void findViews() {
        // With no root view, the chart view and the loading bar both stay null, and later null
        // checks skip them.
        if (root != null) {
            mSimpleChartView = (SimpleChartView) root.findViewById(R.id.fragment_minutesk_chartview);
            mSimpleChartView.isNeedSupportClick(true);
            mLoadingBar = (ProgressBar) root.findViewById(R.id.fragment_minutesk_progressbar);
        }
    }

    @Override
    protected void setListeners() {
        // Registration is skipped entirely when there is no controller. All seven event ids target
        // the same chart view.
        if (mController != null) {
            mController.register(MinutesKFragmentController.ON_CHART_DOUBLE_CLICK, mSimpleChartView);
            mController.register(MinutesKFragmentController.ON_SHOW_CROSSLINE, mSimpleChartView);
            mController.register(MinutesKFragmentController.ON_CANDLE_ZOOM_MOVE, mSimpleChartView);
            mController.register(MinutesKFragmentController.ON_CANDLE_ZOOM_CLAC, mSimpleChartView);
            mController.register(MinutesKFragmentController.ON_SIMPLE_CHART_CLICK, mSimpleChartView);
            mController.register(MinutesKFragmentController.ON_SIMPLE_VIEW_EXPAND, mSimpleChartView);
            mController.register(MinutesKFragmentController.ON_SIMPLE_SIDE_INDEX_CLICK, mSimpleChartView);
        }
    }

    @Override
    protected void initData() {
        // The parameter object is reused across loads. The cached chart and K-line beans are
        // cleared so a reload never mixes in data from the previous stock or period.
        if (null == stockParameter) {
            stockParameter = new BaseStockChartModuleImpl.BaseStockParameter();
        }
        stockDetailChartBean = null;
        kLineBean = null;
        stockParameter.setStockCode(mCode);
        stockParameter.setStockMarket(mMarket);
        // Requests 310 bars per load.
        stockParameter.setCount("310");
        // The last-count field depends on the data source: 1 sends "0", 2 sends the current
        // minute-time string from DateUtils. Any other source type keeps the value from a previous
        // load, because the parameter object is reused.
        int sourceType = DataSource.getInstance().getSourceType();
        if (sourceType == 1) {
            stockParameter.setLastCount("0");
        } else if (sourceType == 2) {
            stockParameter.setLastCount(DateUtils.getStrTimeMinTime());
        }
        // The K-line type and service type come from the base class, so this same request covers
        // whichever period the fragment is set to.
        stockParameter.setkType(getKLineType());
        stockParameter.setFqType(1);
        stockParameter.setServiceType(getServiceType());
        stockParameter.setFields("1:2:3:4:5:6:7:8:9:10:11:17");
        // Forces a fresh fetch instead of reusing earlier data.
        stockParameter.setReloadData(true);
        // The module is built lazily by initObject. The cast requires it to be a
        // BaseStockChartModuleImpl.
        if (stockChartModule == null) {
            initObject();
        }
        getChartData(isShowLoading, (BaseStockChartModuleImpl) stockChartModule);
    }

    @Override
    public void preLoading() {

    }
}
