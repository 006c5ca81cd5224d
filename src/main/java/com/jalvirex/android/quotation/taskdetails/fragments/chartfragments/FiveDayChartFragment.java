/*
 * Shows a five-day chart as a BaseStockTimeLineFragment variant. The constructor sets service type
 * 1, initObject creates a FiveDayFragmentController once, findViews binds the chart and progress
 * bar, and setListeners registers three chart events with that controller. initData tells the
 * presenter to load service type 1 and then fetches chart data. When the presenter holds no
 * time-sharing data, the chart is switched to an empty five-day layout, pan-kou loading is turned
 * off, and push service type 2 is reported.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.chartfragments;

import android.view.View;
import android.widget.ProgressBar;

import com.jalvirex.android.aqf.bean.BasicStockBean;
import com.jalvirex.android.aqf.bean.fieldBean.BaseFieldBean;
import com.jalvirex.android.quotation.taskdetails.fragments.chartfragments.controller.FiveDayFragmentController;
import com.jalvirex.android.tk_hq_quotation.R;
import com.jalvirex.android.view.quotationchartviews.SimpleChartView;

public class FiveDayChartFragment extends BaseStockTimeLineFragment {

    public static FiveDayChartFragment newInstance(BasicStockBean basicStockBeen) {
        FiveDayChartFragment fiveDayChartFragment = new FiveDayChartFragment();
        fiveDayChartFragment.basicStockBean = basicStockBeen;
        return fiveDayChartFragment;
    }

    /**
     * Also stores the index as tagNumber for the base fragment to use.
     */
    public static FiveDayChartFragment newInstance(BasicStockBean basicStockBeen, int index) {
        FiveDayChartFragment fiveDayChartFragment = new FiveDayChartFragment();
        fiveDayChartFragment.basicStockBean = basicStockBeen;
        fiveDayChartFragment.tagNumber = index;
        return fiveDayChartFragment;
    }

    public FiveDayChartFragment() {
        super();
        setServiceType(1);

    }

    @Override
    public int getCreateViewId() {
        return R.layout.fragment_fiveday_chart_layout;
    }

    @Override
    public void initObject() {
        super.initObject();
        // Reuses an existing controller, so calling initObject again does not replace its
        // registrations.
        if (null == mController) {
            mController = new FiveDayFragmentController(this, mActivity);
        }
    }

    @Override
    public void hideCrossLine() {
        if (mSimpleChartView != null) {
            mSimpleChartView.hideCrossLine();
        }
    }

    @Override
    public void showLoadingError() {
        // A loading failure falls through to the empty chart, with null summary data.
        super.showLoadingError();
        setAnEmptyChartData(null);
    }

    @Override
    public void showChartLoading() {
        // Only a bar in the GONE state is shown; closeChartLoading leaves it INVISIBLE, so it
        // reappears only after setAnEmptyChartData has set it to GONE.
        if (mLoadingBar != null && mLoadingBar.getVisibility() == View.GONE) {
            mLoadingBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void closeChartLoading() {
        if (mLoadingBar != null) {
            mLoadingBar.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setAnEmptyChartData(BaseFieldBean baseFieldBean) {
        super.setAnEmptyChartData(baseFieldBean);
        // The empty layout is applied only when the presenter has no time-sharing data; otherwise
        // only the base class handling runs.
        if (null == presenter.getTimeSharingBean()) {
            if (mLoadingBar != null) {
                mLoadingBar.setVisibility(View.GONE);
            }

            if (null != mSimpleChartView) {
                mSimpleChartView.setChartType(SimpleChartView.ChartType.FIVE_DAY);
                mSimpleChartView.setFiveSimpleChartViewEmpty();
                mSimpleChartView.invalidateAllView();
            }
        }
    }

    @Override
    public void findViews() {
        // Without an inflated root no views are bound, and mSimpleChartView stays null for the
        // null-checked methods.
        if (null == root) {
            return;
        }
        mSimpleChartView = (SimpleChartView) root.findViewById(R.id.fragment_fiveday_chartview);
        mSimpleChartView.isNeedSupportClick(true);
        mLoadingBar = (ProgressBar) root.findViewById(R.id.fragment_fiveday_progressbar);
    }

    @Override
    public void preLoading() {
        //不需要
    }

    @Override
    protected boolean isLoadPanKou() {
        return false;
    }


    /**
     * 事件注册
     */
    @Override
    protected void setListeners() {
        // Needs mController from initObject; all three events are bound to the same chart view.
        if (null != mController) {
            mController.register(FiveDayFragmentController.ON_CHART_DOUBLE_CLICK, mSimpleChartView);
            mController.register(FiveDayFragmentController.ON_SHOW_CROSSLINE, mSimpleChartView);
            mController.register(FiveDayFragmentController.ON_SIMPLE_VIEW_EXPAND, mSimpleChartView);

        }
    }


    @Override
    protected void initData() {
        super.initData();
        if (null != presenter) {
            // The load service type must be set before getChartData so the presenter requests
            // five-day data.
            presenter.setLoadServiceType(1);
        }
        getChartData();
    }

    @Override
    public int getPushServiceType() {
        return 2;
    }

}
