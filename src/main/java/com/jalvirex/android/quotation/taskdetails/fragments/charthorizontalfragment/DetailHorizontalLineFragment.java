/*
 * Landscape chart fragment for one stock, with a SimpleChartView, a row of period buttons and two
 * ViewStub side panels that are inflated on demand. A presenter owns data loading and event
 * handling. This class finds the views, registers them with the presenter under numeric listener
 * types, and answers the presenter's view callbacks. The integer serviceType picks the period:
 * initObject resolves it from saved state, arguments or 0, initViews checks the matching button,
 * and simpleChartReset prepares the chart for it. Indicator tab visibility comes from boolean
 * preferences read in initIndexTarget.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.charthorizontalfragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.android.jalvirex.framework.util.PreferencesUtil;
import com.jalvirex.android.aqf.bean.BasicStockBean;
import com.jalvirex.android.quotation.views.FifthGear.FifthGearView;
import com.jalvirex.android.quotation.views.LineRadioButton;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshInScrollListView;
import com.jalvirex.android.tk_hq_quotation.R;
import com.jalvirex.android.view.quotationchartviews.SimpleChartView;

/**
 * <p>Description: 横屏详情图表</p>
 */
public class DetailHorizontalLineFragment extends BaseHorizontalFragment implements DetailHorizontalLineContract.DetailHorizontalLineView {

    // 切换周期
    private LineRadioButton mTimeShareRb; // 分时
    private LineRadioButton mFiveRb; // 五日
    private LineRadioButton mDayKRb; // 日k
    private LineRadioButton mWeekDayRb; // 周k
    private LineRadioButton mMonthDayRb; // 月k
    private LineRadioButton mOneMinuteKRb; // 1分钟k
    private LineRadioButton mFiveMinuteKRb; // 五分钟k
    private LineRadioButton mFifMinuteKRb; // 15分钟
    private LineRadioButton mThirtyMinuteKRb; // 30分钟
    private LineRadioButton mSixtyMinuteKRb; // 60分钟
    private LineRadioButton mOhtMinuteKRb; // 120分钟

    private RadioGroup mBottomRadioGroup;

    //指标开关
    private boolean mSwitchKDJ;
    private boolean mSwitchMACD;
    private boolean mSwitchBOLL;
    private boolean mSwitchWR;
    private boolean mSwitchOBV;
    private boolean mSwitchRSI;
    private boolean mSwitchBIAS;
    private boolean mSwitchPSY;
    private boolean mSwitchROC;
    private boolean mSwitchCR;
    private boolean mSwitchVR;
    private boolean mSwitchCCI;
    private boolean mSwitchCCCB;
    //指标开关end

    private SimpleChartView mDetailSimpleChart;
    private FifthGearView mDetailFifGv;
    /**
     * Stub for the panel holding the two tab buttons and their lists. initTViewSub inflates it and
     * only then finds its children.
     */
    private ViewStub mDetailViewSubT;
    private ViewStub mDetailViewSubK;
    private ViewStub mDetailHorizontalTSub;
    private ViewStub mDetailHorizontalKSub;
    private RadioButton mDetailWdRb;
    private RadioButton mDetailMxRb;
    private PullToRefreshInScrollListView mDetailPullRefreshLv;
    private RadioGroup mDetailKFqRg;
    private RadioGroup mDetailKIndexRg;
    private RadioButton mDetailKIndexCJLRb;
    private RadioButton mDetailKIndexKDJRb;
    private RadioButton mDetailKIndexMACDRb;
    private RadioButton mDetailKIndexBOLLRb;
    private RadioButton mDetailKIndexWRRb;
    private RadioButton mDetailKIndexOBVRb;
    private RadioButton mDetailKIndexRSIRb;
    private RadioButton mDetailKIndexBIASRb;
    private RadioButton mDetailKIndexPSYRb;
    private RadioButton mDetailKIndexROCRb;
    private RadioButton mDetailKIndexCRRb;
    private RadioButton mDetailKIndexVRRb;
    private RadioButton mDetailKIndexCCIRb;
    private View mDetailKIndexVl;

    /**
     * Created once in initObject or injected through setPresenter. Every listener registration and
     * data load is skipped or fails while it is null.
     */
    private DetailHorizontalLineContract.DetailHorizontalLinePresenter presenter;

    // 分时是否展示叠加线
    private boolean isShowIndexOverlayLine = true;

    /**
     * Values are set directly on inherited fields, not through setArguments, so getArguments() is
     * null for instances built here and initObject falls back to serviceType 0 unless saved state
     * holds one.
     */
    public static DetailHorizontalLineFragment newInstance(BasicStockBean basicStockBean, int tagNumber) {
        DetailHorizontalLineFragment fragment = new DetailHorizontalLineFragment();
        fragment.basicStockBean = basicStockBean;
        fragment.tagNumber = tagNumber;
        return fragment;
    }

    @Override
    public void initObject() {
        super.initObject();
        // The guard keeps one presenter even though initObject runs both from preLoading and from
        // the posted setup.
        if (null == presenter) {
            presenter = new DetailHorizontalLinePresenter(this);
        }
        // Arguments are read before the checks below but are consulted only when no usable saved
        // value exists.
        Bundle bundle = getArguments();
        // Saved state wins over any value already held. A saved -1, or a missing key, leaves
        // serviceType unresolved for the next step.
        if (null != savedInstanceState) {
            serviceType = savedInstanceState.getInt("serviceType", -1);
        }
        // Fallback chain: the arguments' "serviceType" (default 0), else 0. For example, with no
        // saved state and arguments holding 3, serviceType becomes 3. A value other than -1
        // already set and no saved state is kept as is.
        if (serviceType == -1) {
            if (null != bundle) {
                serviceType = bundle.getInt("serviceType", 0);
            } else {
                serviceType = 0;
            }
        }
        // Indicator switches are loaded here, before initKViewSub uses them to hide tabs.
        initIndexTarget();
    }

    @Override
    public int getCreateViewId() {
        return R.layout.fragment_detail_k_chart_horizontal_layout;
    }

    @Override
    protected void findViews() {
        // Without a root view, every view field stays null. showChartData, showSimpleExpendView
        // and simpleChartReset check the chart for null for this reason.
        if (root == null) {
            return;
        }

        mDetailSimpleChart = root.findViewById(R.id.fragment_detail_k_chart_horizontal_layout_chart);
        mDetailSimpleChart.isNeedSupportClick(false);

        // Only the stubs are found here. Their contents exist only after inflation, in
        // initTViewSub and initKViewSub.
        mDetailViewSubT = root.findViewById(R.id.fragment_detail_k_chart_horizontal_layout_group_sub_t);
        mDetailViewSubK = root.findViewById(R.id.fragment_detail_k_chart_horizontal_layout_group_sub_k);

        mTimeShareRb = root.findViewById(R.id.fragment_chart_horizontal_radio_fenshi);
        mFiveRb = root.findViewById(R.id.fragment_chart_horizontal_radio_five_fenshi);
        mDayKRb = root.findViewById(R.id.fragment_chart_horizontal_radio_dayk);
        mWeekDayRb = root.findViewById(R.id.fragment_chart_horizontal_radio_weekk);
        mMonthDayRb = root.findViewById(R.id.fragment_chart_horizontal_radio_monthk);
        mOneMinuteKRb = root.findViewById(R.id.fragment_chart_horizontal_radio_minthk1);
        mFiveMinuteKRb = root.findViewById(R.id.fragment_chart_horizontal_radio_minthk5);
        mFifMinuteKRb = root.findViewById(R.id.fragment_chart_horizontal_radio_minthk15);
        mThirtyMinuteKRb = root.findViewById(R.id.fragment_chart_horizontal_radio_minthk30);
        mSixtyMinuteKRb = root.findViewById(R.id.fragment_chart_horizontal_radio_minthk60);
        mOhtMinuteKRb = root.findViewById(R.id.fragment_chart_horizontal_radio_minthk120);
    }

    @Override
    protected void setListeners() {
        if (null != presenter) {
            // The chart is registered under six consecutive listener type codes. Their meaning
            // belongs to the presenter, which dispatches on the code passed here.
            presenter.registerListener(10066322, mDetailSimpleChart);
            presenter.registerListener(10066323, mDetailSimpleChart);
            presenter.registerListener(10066324, mDetailSimpleChart);
            presenter.registerListener(10066325, mDetailSimpleChart);
            presenter.registerListener(10066326, mDetailSimpleChart);
            presenter.registerListener(10066327, mDetailSimpleChart);

            // All eleven period buttons share listener type 1, so the presenter must tell them
            // apart by the view it receives.
            presenter.registerListener(1, mTimeShareRb);
            presenter.registerListener(1, mFiveRb);
            presenter.registerListener(1, mDayKRb);
            presenter.registerListener(1, mWeekDayRb);
            presenter.registerListener(1, mMonthDayRb);
            presenter.registerListener(1, mOneMinuteKRb);
            presenter.registerListener(1, mFiveMinuteKRb);
            presenter.registerListener(1, mFifMinuteKRb);
            presenter.registerListener(1, mThirtyMinuteKRb);
            presenter.registerListener(1, mSixtyMinuteKRb);
            presenter.registerListener(1, mOhtMinuteKRb);
        }
    }

    @Override
    protected void initData() {
        if (null != presenter) {
            // Loading is keyed by the resolved serviceType. It runs in the posted setup and again
            // on each stock switch.
            presenter.loadData(serviceType);
        }
    }

    @Override
    protected void initViews() {
        // Maps serviceType to its button: 0 time-share, 1 five-day, 2/3/4 day/week/month K, and
        // 13, 9, 10, 11, 12, 18 for 1, 5, 15, 30, 60 and 120-minute K. Any other value falls back
        // to time-share. For example, 10 checks mFifMinuteKRb. This runs without null checks, so
        // findViews must have found the buttons.
        switch (serviceType) {
            case 0://分时
                mTimeShareRb.setChecked(true);
                // Time-share and five-day pass GONE, while every K-line period passes VISIBLE.
                setMaVisible(View.GONE);
                break;
            case 1://5日
                mFiveRb.setChecked(true);
                setMaVisible(View.GONE);
                break;
            case 2://日k
                mDayKRb.setChecked(true);
                setMaVisible(View.VISIBLE);
                break;
            case 3://周k
                mWeekDayRb.setChecked(true);
                setMaVisible(View.VISIBLE);
                break;
            case 4://月k
                mMonthDayRb.setChecked(true);
                setMaVisible(View.VISIBLE);
                break;
            case 13://1分钟
                mOneMinuteKRb.setChecked(true);
                setMaVisible(View.VISIBLE);
                break;
            case 9://5分钟
                mFiveMinuteKRb.setChecked(true);
                setMaVisible(View.VISIBLE);
                break;
            case 10://15分钟
                mFifMinuteKRb.setChecked(true);
                setMaVisible(View.VISIBLE);
                break;
            case 11://30分钟
                mThirtyMinuteKRb.setChecked(true);
                setMaVisible(View.VISIBLE);
                break;
            case 12://60分钟
                mSixtyMinuteKRb.setChecked(true);
                setMaVisible(View.VISIBLE);
                break;
            case 18://120分钟
                mOhtMinuteKRb.setChecked(true);
                setMaVisible(View.VISIBLE);
                break;
            default:
                mTimeShareRb.setChecked(true);
                setMaVisible(View.GONE);
                break;
        }
    }

    @Override
    public void setPresenter(DetailHorizontalLineContract.DetailHorizontalLinePresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * These overrides answer the presenter from inherited fields. getStockType gives the int form
     * rather than a String.
     */
    @Override
    public String getStockMarket() {
        return mMarket;
    }

    @Override
    public String getStockCode() {
        return mCode;
    }

    @Override
    public int getStockType() {
        return mTypeInt;
    }

    @Override
    public void initTViewSub() {
        // The guard only covers a stub that was never found. Views looked up below come from root
        // because they exist only once inflate() has run.
        if (mDetailViewSubT != null) {
            mDetailViewSubT.inflate();
            mDetailWdRb = root.findViewById(R.id.fragment_detail_k_chart_horizontal_layout_handicap_rb);
            mDetailMxRb = root.findViewById(R.id.fragment_detail_k_chart_horizontal_layout_details_rb);
            mDetailFifGv = root.findViewById(R.id.fragment_detail_k_chart_horizontal_layout_handicap_lv);
            mDetailPullRefreshLv = root.findViewById(R.id.fragment_detail_k_chart_horizontal_layout_details_lv);
            // The two tab buttons share type 1 with the period buttons. presenter must already
            // exist here.
            presenter.registerListener(1, mDetailWdRb);
            presenter.registerListener(1, mDetailMxRb);
        }
    }

    @Override
    public void initKViewSub() {
        // This inflates the K-line panel, then finds the adjustment group, the indicator group and
        // the indicator tabs inside it.
        if (mDetailViewSubK != null) {
            mDetailViewSubK.inflate();
            mDetailKFqRg = root.findViewById(R.id.fragment_detail_k_chart_horizontal_layout_group_fq);
            mDetailKIndexRg = root.findViewById(R.id.fragment_detail_k_chart_horizontal_layout_group_index);
            mDetailKIndexVl = root.findViewById(R.id.fragment_detail_k_chart_horizontal_layout_group_line);
            mDetailKIndexCJLRb = root.findViewById(R.id.fragment_detail_k_chart_horizontal_layout_group_cjl);
            mDetailKIndexKDJRb = root.findViewById(R.id.fragment_detail_k_chart_horizontal_layout_group_kdj);
            mDetailKIndexMACDRb = root.findViewById(R.id.fragment_detail_k_chart_horizontal_layout_group_macd);
            mDetailKIndexBOLLRb = root.findViewById(R.id.fragment_detail_k_chart_horizontal_layout_group_boll);
            mDetailKIndexWRRb = root.findViewById(R.id.fragment_detail_k_chart_horizontal_layout_group_wr);
            mDetailKIndexOBVRb = root.findViewById(R.id.fragment_detail_k_chart_horizontal_layout_group_obv);
            mDetailKIndexRSIRb = root.findViewById(R.id.fragment_detail_k_chart_horizontal_layout_group_rsi);
            mDetailKIndexBIASRb = root.findViewById(R.id.fragment_detail_k_chart_horizontal_layout_group_bias);
            mDetailKIndexPSYRb = root.findViewById(R.id.fragment_detail_k_chart_horizontal_layout_group_psy);
            mDetailKIndexROCRb = root.findViewById(R.id.fragment_detail_k_chart_horizontal_layout_group_roc);
            mDetailKIndexCRRb = root.findViewById(R.id.fragment_detail_k_chart_horizontal_layout_group_cr);
            mDetailKIndexVRRb = root.findViewById(R.id.fragment_detail_k_chart_horizontal_layout_group_vr);
            mDetailKIndexCCIRb = root.findViewById(R.id.fragment_detail_k_chart_horizontal_layout_group_cci);

            // Each tab with a switch is hidden when its preference is off. CJL has no switch and
            // keeps its layout visibility. The switches must already be loaded by initIndexTarget.
            indexTargetVisibility(mDetailKIndexKDJRb, mSwitchKDJ);
            indexTargetVisibility(mDetailKIndexMACDRb, mSwitchMACD);
            indexTargetVisibility(mDetailKIndexBOLLRb, mSwitchBOLL);
            indexTargetVisibility(mDetailKIndexWRRb, mSwitchWR);
            indexTargetVisibility(mDetailKIndexOBVRb, mSwitchOBV);
            indexTargetVisibility(mDetailKIndexRSIRb, mSwitchRSI);
            indexTargetVisibility(mDetailKIndexBIASRb, mSwitchBIAS);
            indexTargetVisibility(mDetailKIndexPSYRb, mSwitchPSY);
            indexTargetVisibility(mDetailKIndexROCRb, mSwitchROC);
            indexTargetVisibility(mDetailKIndexCRRb, mSwitchCR);
            indexTargetVisibility(mDetailKIndexVRRb, mSwitchVR);
            indexTargetVisibility(mDetailKIndexCCIRb, mSwitchCCI);
            // Both groups are registered as type 2, separately from the type 1 buttons.
            presenter.registerListener(2, mDetailKFqRg);
            presenter.registerListener(2, mDetailKIndexRg);
        }
    }

    @Override
    public void initIndexTarget() {
        // A missing preference counts as on for every indicator listed here. mActivity is the
        // context for the reads.
        mSwitchKDJ = PreferencesUtil.getBoolean(mActivity, "kdj_option_setting", true);
        mSwitchMACD = PreferencesUtil.getBoolean(mActivity, "macd_option_setting", true);
        mSwitchBOLL = PreferencesUtil.getBoolean(mActivity, "boll_option_setting", true);
        mSwitchWR = PreferencesUtil.getBoolean(mActivity, "wr_option_setting", true);
        mSwitchOBV = PreferencesUtil.getBoolean(mActivity, "obv_option_setting", true);
        mSwitchRSI = PreferencesUtil.getBoolean(mActivity, "rsi_option_setting", true);
        mSwitchBIAS = PreferencesUtil.getBoolean(mActivity, "bias_option_setting", true);
        mSwitchPSY = PreferencesUtil.getBoolean(mActivity, "psy_option_setting", true);
        mSwitchROC = PreferencesUtil.getBoolean(mActivity, "roc_option_setting", true);
        mSwitchCR = PreferencesUtil.getBoolean(mActivity, "cr_option_setting", true);
        mSwitchVR = PreferencesUtil.getBoolean(mActivity, "vr_option_setting", true);
        mSwitchCCI = PreferencesUtil.getBoolean(mActivity, "cci_option_setting", true);
        // CCCB is the only switch that defaults to off.
        mSwitchCCCB = PreferencesUtil.getBoolean(mActivity, "cccb_option_setting", false);
    }

    @Override
    public void indexTargetVisibility(RadioButton targetRb, boolean b) {
        // GONE rather than INVISIBLE, so hidden tabs take no space in the indicator group.
        if (b) {
            targetRb.setVisibility(View.VISIBLE);
        } else {
            targetRb.setVisibility(View.GONE);
        }
    }

    @Override
    public void showChartData() {
        // This is a no-op until findViews has found the chart. Otherwise it shows the chart,
        // resets its K-line functions, then redraws every part.
        if (null != mDetailSimpleChart) {
            mDetailSimpleChart.setVisibility(View.VISIBLE);
            mDetailSimpleChart.resetKLineFunction();
            mDetailSimpleChart.invalidateAllView();
        }
    }

    @Override
    public SimpleChartView getSimpleChartView() {
        return mDetailSimpleChart;
    }

    @Override
    public Context getActivityContext() {
        return mActivity;
    }

    @Override
    public void getContrastChartData() {
    }

    @Override
    public float getTempTurnover() {
        return 0;
    }

    @Override
    public void setMaVisible(int visible) {
    }

    @Override
    public void showSimpleExpendView(int isVisible) {
        if (null != mDetailSimpleChart) {
            // The requested visibility applies only when one of the inherited flags isIndex, isBk
            // or isQQQH is true. For any other stock the expand view is hidden whatever is passed.
            if (isIndex || isBk || isQQQH) {
                mDetailSimpleChart.showOrHidenExpendView(isVisible);
            } else {
                mDetailSimpleChart.showOrHidenExpendView(View.GONE);
            }
        }
    }

    public void checkShowIndexOverlayLine() {
        // Zoom view rules: hidden for five-day (1), shown for every period other than 0 and 1, and
        // for time-share (0) controlled by isShowIndexOverlayLine. The chart is not null-checked
        // here.
        if (serviceType == 1) {// 五日
            mDetailSimpleChart.setZoomViewVisibility(View.GONE);
        } else if (serviceType == 0) {// 分时
            // isShowIndexOverlayLine starts true, so time-share shows the zoom view unless the
            // flag is cleared.
            if (isShowIndexOverlayLine) {
                mDetailSimpleChart.setZoomViewVisibility(View.VISIBLE);
            } else {
                mDetailSimpleChart.setZoomViewVisibility(View.GONE);
            }
        } else {
            mDetailSimpleChart.setZoomViewVisibility(View.VISIBLE);
        }
    }

    @Override
    public void simpleChartReset(int servicetype) {
        if (null != mDetailSimpleChart) {
            // Every branch starts with hideView and resetHorDrawIndexCount, then does
            // period-specific steps. Codes outside the listed ones leave the chart untouched.
            switch (servicetype) {
                case 0://分时
                    mDetailSimpleChart.hideView();
                    mDetailSimpleChart.resetHorDrawIndexCount();
                    // Time-share disables clicking and, unlike the other branches, does not call
                    // release.
                    mDetailSimpleChart.setClickable(false);
                    mDetailSimpleChart.hideVolumeTitleView();
                    mDetailSimpleChart.reSetSimpleChartFunction();
                    mDetailSimpleChart.resetSwitchButton();
                    break;
                case 1://5日
                    mDetailSimpleChart.hideView();
                    mDetailSimpleChart.resetHorDrawIndexCount();
                    mDetailSimpleChart.release();
                    // The volume title is hidden only for time-share and five-day. Five-day also
                    // resets the time-price line color.
                    mDetailSimpleChart.hideVolumeTitleView();
                    mDetailSimpleChart.reSetSimpleChartFunction();
                    mDetailSimpleChart.resetSwitchButton();
                    mDetailSimpleChart.resetTimePriceLineColor();
                    break;
                case 18://120分钟
                case 2://日k
                case 3://周k
                case 4://月k
                case 13://1分钟
                case 9://5分钟
                case 10://15分钟
                case 11://30分钟
                case 12://60分钟
                    // All K-line periods share this branch, so 120-minute (18) gets the same reset
                    // as day K (2). resetKLineFunction is called only here.
                    mDetailSimpleChart.hideView();
                    mDetailSimpleChart.resetHorDrawIndexCount();
                    mDetailSimpleChart.release();
                    mDetailSimpleChart.reSetSimpleChartFunction();
                    mDetailSimpleChart.resetSwitchButton();
                    mDetailSimpleChart.resetKLineFunction();
                    break;
            }
        }
    }

    @Override
    public void showLoadingError() {

    }

    @Override
    public void sendMsgToH5GetCC() {

    }
}
