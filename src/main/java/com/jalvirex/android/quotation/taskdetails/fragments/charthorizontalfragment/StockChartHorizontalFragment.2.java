package com.jalvirex.android.quotation.taskdetails.fragments.charthorizontalfragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.android.jalvirex.framework.util.PreferencesUtil;
import com.android.jalvirex.framework.util.ScreenUtil;
import com.jalvirex.android.aqf.utils.ScreenUtils;
import com.jalvirex.android.aqf.utils.StockTypeUtils;
import com.jalvirex.android.quotation.taskdetails.fragments.chartfragments.adapter.DealDetailsAdapter;
import com.jalvirex.android.quotation.taskdetails.fragments.charthorizontalfragment.controller.StockChartHorizontalFragmentController;
import com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments.adapter.HandicapContainer;
import com.jalvirex.android.quotation.views.ExpandableRecyclerView;
import com.jalvirex.android.quotation.views.adapter.manager.WrapHeightLinerLayoutManager;
import com.jalvirex.android.quotation.views.pulltorefresh.HeaderLoadingLayout;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshInScrollListView;
import com.jalvirex.android.quotation.views.twowaylistview.RecyclerListAdapter;
import com.jalvirex.android.tk_hq_quotation.R;
import com.jalvirex.android.view.chart.interfaces.IPushDataCallBack;
import com.jalvirex.android.view.quotationchartviews.SimpleChartView;

// The horizontal stock chart fragment's view lookup, header sizing, and initial view state.
// Members used here but declared elsewhere:
//   public void setServiceType(int i)
//   private void initTotalSellLayout()
//   private void initTotalBuyLayout()
//   public void checkShowIndexOverlayLine()
//   public void showSimpleExpendView(int i)
//   public void setRorType(int i)
//   public void setEarlierVIewID(int earlierVIewID)
public class StockChartHorizontalFragment extends BasicStockDetailHorizontailFragment implements IPushDataCallBack {
    private RadioButton horizontalDayKRB; //日K
    private RadioButton horizontalFenshiRB;
    private RadioButton horizontalMinK120RB;
    private RadioButton horizontalMinK15RB;
    private RadioButton horizontalMinK1RB;
    private RadioButton horizontalMinK30RB;
    private RadioButton horizontalMinK5RB;
    private RadioButton horizontalMinK60RB;
    private RadioButton horizontalMinPop;
    private RadioButton horizontalMonthKRB;
    private RadioButton horizontalMore;
    private RadioButton horizontalWeekKRB;//周K
    private RadioButton horizontalWuriRB; //五日
    private TextView mASITv;
    private TextView mAfterRehabilitationTv;
    private TextView mBIASTv;
    private TextView mBOLLTv;
    private TextView mBeforeRehabilitationTv;
    private TextView mCCITv;
    private TextView mCRTv;
    private TextView mDMITv;
    private View mDetailsLvRoot;
    private TextView mKDJTv;
    private View mLineViewOne;
    private View mLineViewTwo;
    private TextView mMACDTv;
    private TextView mNoRehabilitationTv;
    private TextView mOBVTv;
    private TextView mPSYTv;
    private PullToRefreshInScrollListView mPullToRefreshInScrollListView;
    private TextView mROCTv;
    private TextView mRSITv;
    private RelativeLayout mSelectLL;
    private boolean mSwitchBIAS;
    private boolean mSwitchBOLL;
    private boolean mSwitchCCI;
    private boolean mSwitchCR;
    private boolean mSwitchKDJ;
    private boolean mSwitchMACD;
    private boolean mSwitchOBV;
    private boolean mSwitchPSY;
    private boolean mSwitchROC;
    private boolean mSwitchRSI;
    private boolean mSwitchVR;
    private boolean mSwitchWR;
    private TextView mTrendInvestmentTv;
    private TextView mVRTv;
    private TextView mVolumeTv;
    private TextView mWRTv;
    private RadioGroup mRadioGroup = null;//按钮组
    /**
     * 0 means one button per minute period and 1 means a single popup button. Both findViews and
     * initViews branch on this value.
     */
    private int minthBtnMode = 1;
    private RelativeLayout mHandicapDetailsLayout = null;
    private LinearLayout mLoading = null;
    private LinearLayout mLoadingError = null;
    private ProgressBar mProgressBar = null;
    private RadioGroup mHandicapDetailsRg = null;
    private RadioButton mWuDangRb = null;
    private RadioButton mDetailRb = null;
    private ExpandableRecyclerView mHandicapLv = null;//买卖五档
    private RecyclerListAdapter mHandicapAdapter = null;
    private HandicapContainer handicapContainer = null;
    private ListView mDetailsLv = null;//明细
    DealDetailsAdapter mDealDetailsAdapter = null;
    private StockChartHorizontalFragmentController mController = null;
    SimpleChartView mSimpleChartView = null;
    /**
     * -1 matches none of the type cases in initViews.
     */
    private int typeInt = -1;
    private boolean isQQQH = false;
    private boolean isNDOC = false;
    private View root = null;
    /**
     * This is recomputed in initViews before checkShowIndexOverlayLine runs.
     */
    private boolean isShowIndexOverlayLine = true;
    /**
     * These are the overlay codes whose saved states are restored for the time-share chart.
     */
    private int[] mContrastCherArray = {14, 15, 16};
    private boolean isLevel2 = false;

    @Override
    protected void findViews() {
        // When root is null nothing is looked up and every view field stays null. initViews
        // dereferences these fields without checks, so it may only run after findViews has found
        // root.
        if (root != null) {
            mRadioGroup = (RadioGroup) root.findViewById(R.id.fragment_chart_horizontal_radiogroup);//按钮组
            horizontalFenshiRB = (RadioButton) root.findViewById(R.id.fragment_chart_horizontal_radio_fenshi);//分时
            horizontalWuriRB = (RadioButton) root.findViewById(R.id.fragment_chart_horizontal_radio_five_fenshi);//五日
            horizontalDayKRB = (RadioButton) root.findViewById(R.id.fragment_chart_horizontal_radio_dayk);//日K
            horizontalWeekKRB = (RadioButton) root.findViewById(R.id.fragment_chart_horizontal_radio_weekk);//周K
            horizontalMonthKRB = (RadioButton) root.findViewById(R.id.fragment_chart_horizontal_radio_monthk);//月K
            horizontalMinK1RB = (RadioButton) root.findViewById(R.id.fragment_chart_horizontal_radio_minthk1);//一分钟
            horizontalMinK5RB = (RadioButton) root.findViewById(R.id.fragment_chart_horizontal_radio_minthk5);//五分
            horizontalMinK15RB = (RadioButton) root.findViewById(R.id.fragment_chart_horizontal_radio_minthk15);//十五分钟
            horizontalMinK30RB = (RadioButton) root.findViewById(R.id.fragment_chart_horizontal_radio_minthk30);//三十分
            horizontalMinK60RB = (RadioButton) root.findViewById(R.id.fragment_chart_horizontal_radio_minthk60);//六十分
            horizontalMinK120RB = (RadioButton) root.findViewById(R.id.fragment_chart_horizontal_radio_minthk120);//一百二十分钟
            horizontalMinPop = (RadioButton) root.findViewById(R.id.fragment_chart_radio_minutesk);//分钟K

            // With minthBtnMode 0, the six separate minute buttons are shown and the popup button
            // is hidden. With 1 it is the reverse. Any other value leaves the visibility set by
            // the layout.
            if (minthBtnMode == 0) {
                horizontalMinK1RB.setVisibility(View.VISIBLE);
                horizontalMinK5RB.setVisibility(View.VISIBLE);
                horizontalMinK15RB.setVisibility(View.VISIBLE);
                horizontalMinK30RB.setVisibility(View.VISIBLE);
                horizontalMinK60RB.setVisibility(View.VISIBLE);
                horizontalMinK120RB.setVisibility(View.VISIBLE);
                horizontalMinPop.setVisibility(View.GONE);
            } else if (minthBtnMode == 1) {
                horizontalMinK1RB.setVisibility(View.GONE);
                horizontalMinK5RB.setVisibility(View.GONE);
                horizontalMinK15RB.setVisibility(View.GONE);
                horizontalMinK30RB.setVisibility(View.GONE);
                horizontalMinK60RB.setVisibility(View.GONE);
                horizontalMinK120RB.setVisibility(View.GONE);
                horizontalMinPop.setVisibility(View.VISIBLE);

            }
            horizontalMore = (RadioButton) root.findViewById(R.id.fragment_chart_horizontal_radio_more);//更多

            mSimpleChartView = (SimpleChartView) root.findViewById(R.id.fragment_chart_horizontal_chartview);
            mLoading = (LinearLayout) root.findViewById(R.id.fragment_chart_horizontal_chart_layout_loading);
            mLoadingError = (LinearLayout) root.findViewById(R.id.fragment_chart_horizontal_chart_layout_loading_error);
            mProgressBar = (ProgressBar) root.findViewById(R.id.fragment_chart_horizontal_chart_layout_progressbar);

            mHandicapDetailsLayout = (RelativeLayout) root.findViewById(R.id.fragment_chart_horizontal_handicap_details_ll);
            mHandicapDetailsRg = (RadioGroup) root.findViewById(R.id.fragment_chart_horizontal_handicap_details_rg);
            mHandicapLv = (ExpandableRecyclerView) root.findViewById(R.id.fragment_chart_horizontal_handicap_lv);
            mDetailsLvRoot = root.findViewById(R.id.fragment_chart_horizontal_details_root);
            mPullToRefreshInScrollListView = (PullToRefreshInScrollListView) root.findViewById(R.id.fragment_chart_horizontal_details_lv);
            // Adapters go on this inner ListView, not on the pull-to-refresh wrapper.
            // setPullLoadEnabled lets the list load more rows when pulled at the bottom.
            mDetailsLv = mPullToRefreshInScrollListView.getRefreshableView();
            mPullToRefreshInScrollListView.setPullLoadEnabled(true);
            mDetailRb = (RadioButton) root.findViewById(R.id.fragment_chart_visible_details_rb);
            mWuDangRb = (RadioButton) root.findViewById(R.id.fragment_chart_visible_handicap_rb);
            mSelectLL = (RelativeLayout) root.findViewById(R.id.fragment_chart_horizontal_select_ll);

            mLineViewOne = (View) root.findViewById(R.id.fragment_chart_horizontal_line_one);
            mLineViewTwo = (View) root.findViewById(R.id.fragment_chart_horizontal_line_two);
            mNoRehabilitationTv = (TextView) root.findViewById(R.id.fragment_chart_horizontal_no_rehabilitation);
            mBeforeRehabilitationTv = (TextView) root.findViewById(R.id.fragment_chart_horizontal_before_rehabilitation);
            mAfterRehabilitationTv = (TextView) root.findViewById(R.id.fragment_chart_horizontal_after_rehabilitation);
            mTrendInvestmentTv = (TextView) root.findViewById(R.id.fragment_chart_horizontal_after_trend_investment);
            mVolumeTv = (TextView) root.findViewById(R.id.fragment_chart_horizontal_VOLUM);
            mKDJTv = (TextView) root.findViewById(R.id.fragment_chart_horizontal_KDJ);
            mMACDTv = (TextView) root.findViewById(R.id.fragment_chart_horizontal_MACD);
            mBOLLTv = (TextView) root.findViewById(R.id.fragment_chart_horizontal_BOLL);
            mDMITv = (TextView) root.findViewById(R.id.fragment_chart_horizontal_DMI);
            mWRTv = (TextView) root.findViewById(R.id.fragment_chart_horizontal_WR);
            mOBVTv = (TextView) root.findViewById(R.id.fragment_chart_horizontal_OBV);
            mRSITv = (TextView) root.findViewById(R.id.fragment_chart_horizontal_RSI);
            mASITv = (TextView) root.findViewById(R.id.fragment_chart_horizontal_ASI);
            mCRTv = (TextView) root.findViewById(R.id.fragment_chart_horizontal_CR);
            mVRTv = (TextView) root.findViewById(R.id.fragment_chart_horizontal_VR);
            mROCTv = (TextView) root.findViewById(R.id.fragment_chart_horizontal_ROC);
            mBIASTv = (TextView) root.findViewById(R.id.fragment_chart_horizontal_BIAS);
            mCCITv = (TextView) root.findViewById(R.id.fragment_chart_horizontal_CCI);
            mPSYTv = (TextView) root.findViewById(R.id.fragment_chart_horizontal_PSY);
            // The volume label starts out selected.
            mVolumeTv.setSelected(true);
            /**调整下拉刷新控件的字大小*/
            reSetHeadSize();
        }

    }

    /**
     * This must run after mPullToRefreshInScrollListView has been assigned. The casts below rely
     * on the header being a HeaderLoadingLayout. They also rely on the parent types of each child:
     * FrameLayout for the arrow, progress bar and inner RelativeLayout, and LinearLayout for the
     * header container.
     */
    private void reSetHeadSize() {
        HeaderLoadingLayout headerLoadingLayout = (HeaderLoadingLayout) mPullToRefreshInScrollListView.getHeaderLoadingLayout();
        ProgressBar progressBar = headerLoadingLayout.getmProgressBar();
        TextView mHintTextView = headerLoadingLayout.getmHintTextView();
        TextView mHeaderTimeView = headerLoadingLayout.getmHeaderTimeView();
        TextView mHeaderTimeViewTitle = headerLoadingLayout.getmHeaderTimeViewTitle();
        ImageView mArrowImageView = headerLoadingLayout.getmArrowImageView();
        FrameLayout mHeaderContainer = headerLoadingLayout.getmHeaderContainer();
        RelativeLayout mHeaderContainerRL = headerLoadingLayout.getmHeaderContainerRl();

        // setTextSize(float) takes scaled pixels, so these labels stay at 8sp on every density.
        mHintTextView.setTextSize(8);
        mHeaderTimeView.setTextSize(8);
        mHeaderTimeViewTitle.setTextSize(8);

        RelativeLayout.LayoutParams _HeaderTimeView_LayoutParams = (RelativeLayout.LayoutParams) mHeaderTimeView.getLayoutParams();
        // Aligning the time view to the parent's left and below the hint stacks the two labels
        // vertically inside the smaller header.
        _HeaderTimeView_LayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        _HeaderTimeView_LayoutParams.addRule(RelativeLayout.BELOW, mHintTextView.getId());
        mHeaderTimeView.setLayoutParams(_HeaderTimeView_LayoutParams);

        FrameLayout.LayoutParams params_ArrowImageView = (FrameLayout.LayoutParams) mArrowImageView.getLayoutParams();
        params_ArrowImageView.width = (int) ScreenUtil.dpToPx(mActivity, 8);
        params_ArrowImageView.height = (int) ScreenUtil.dpToPx(mActivity, 12);
        mArrowImageView.setLayoutParams(params_ArrowImageView);

        FrameLayout.LayoutParams params_ProgressBar = (FrameLayout.LayoutParams) progressBar.getLayoutParams();
        params_ProgressBar.width = (int) ScreenUtils.dp2px(mActivity, 8);
        params_ProgressBar.height = (int) ScreenUtils.dp2px(mActivity, 8);
        progressBar.setLayoutParams(params_ProgressBar);

        FrameLayout.LayoutParams params_HeaderContainerRL = (FrameLayout.LayoutParams) mHeaderContainerRL.getLayoutParams();
        params_HeaderContainerRL.width = FrameLayout.LayoutParams.MATCH_PARENT;
        // The inner container is 30dp tall inside a 60dp outer container.
        params_HeaderContainerRL.height = (int) ScreenUtils.dp2px(mActivity, 30);
        mHeaderContainerRL.setLayoutParams(params_HeaderContainerRL);

        LinearLayout.LayoutParams params_HeaderContainer = (LinearLayout.LayoutParams) mHeaderContainer.getLayoutParams();
        params_HeaderContainer.height = (int) ScreenUtils.dp2px(mActivity, 60);
        params_HeaderContainer.width = LinearLayout.LayoutParams.MATCH_PARENT;
        mHeaderContainer.setLayoutParams(params_HeaderContainer);

    }


    @Override
    protected void initViews() {
        // The chart in this view ignores clicks.
        mSimpleChartView.isNeedSupportClick(false);

        showSimpleExpendView(View.GONE);
        mHandicapDetailsLayout.setVisibility(View.VISIBLE);

        // The five-day, week and month buttons are made visible first, so the type switch below
        // only ever needs to hide them. The same applies to the handicap layout above.
        horizontalWuriRB.setVisibility(View.VISIBLE);
            horizontalWeekKRB.setVisibility(View.VISIBLE);
            horizontalMonthKRB.setVisibility(View.VISIBLE);
            // The 120-minute button is made visible only in mode 0. In mode 1, findViews has
            // already hidden it.
            if (minthBtnMode == 0) {
                horizontalMinK120RB.setVisibility(View.VISIBLE);
            }
            // The default typeInt of -1 matches no case, so every button and the handicap layout
            // stay visible.
            switch (typeInt) {
                case 7:
                case 15:
                case 42:
                case 106:
                case 71:
                    mHandicapDetailsLayout.setVisibility(View.GONE);
                    break;
                case 771:
                case 67:
                case 68:
                case 69:
                case 70:
                    horizontalWuriRB.setVisibility(View.GONE);
                    break;
                case 60:
                case 61:
                case 62:
                    horizontalWeekKRB.setVisibility(View.GONE);
                    horizontalMonthKRB.setVisibility(View.GONE);
                    horizontalMinK120RB.setVisibility(View.GONE);
                    // Types 60–62 hide the week, month and 120-minute buttons, so a service type
                    // of 3, 4 or 18 would point at a hidden button. It falls back to 0
                    // (time-share) before the service-type switch below runs, and that switch then
                    // checks the time-share button and loads it.
                    if (getServiceType() == 3 || getServiceType() == 4 || getServiceType() == 18) {
                        setServiceType(0);
                        if (minthBtnMode == 1) {
                            horizontalMinPop.setText("分钟");
                        }

                    }


                    break;
            }



        // The ror setting comes from preferences, with 2 when it has never been stored. For QQQH
        // and NDOC instances it is not applied at all.
        if (!isQQQH && !isNDOC) {
            setRorType(PreferencesUtil.getInt(mActivity, "ror_option_setting_new", 2));
        }


        // Service types not listed here, such as 5–8 or 14–17, check no button and load no chart.
        switch (getServiceType()) {
            case 0://分时
                setEarlierVIewID(0);
                horizontalFenshiRB.setChecked(true);
                mController.loadFenshi();
                break;
            case 1://五日
                setEarlierVIewID(1);
                horizontalWuriRB.setChecked(true);
                mController.loadWuri();
                break;
            case 2://日K
                setEarlierVIewID(2);
                horizontalDayKRB.setChecked(true);
                mController.loadDayK();
                break;
            case 3://周K
                setEarlierVIewID(3);
                horizontalWeekKRB.setChecked(true);
                mController.loadWeekK();
                break;
            case 4://月K
                setEarlierVIewID(4);
                horizontalMonthKRB.setChecked(true);
                mController.loadMonthK();
                break;
            // Mode 0 gives each minute button its own earlier-view id: 7, 8, 9, 10, 11, 12 for 1,
            // 5, 15, 30, 60 and 120 minutes. Mode 1 routes them all through the popup with id 5
            // and writes the period into its label. For example, service 10 gives id 9 in mode 0
            // and id 5 with the label "15分" in mode 1. loadMinK always gets the service type
            // itself.
            case 9://五分钟
                if (minthBtnMode == 0) {
                    horizontalMinK5RB.setChecked(true);
                    setEarlierVIewID(8);
                } else if (minthBtnMode == 1) {
                    horizontalMinPop.setChecked(true);
                    setEarlierVIewID(5);
                    horizontalMinPop.setText("5分");
                }
                mController.loadMinK(9);
                break;
            case 10://十五分钟
                if (minthBtnMode == 0) {
                    horizontalMinK15RB.setChecked(true);
                    setEarlierVIewID(9);
                } else if (minthBtnMode == 1) {
                    horizontalMinPop.setChecked(true);
                    setEarlierVIewID(5);
                    horizontalMinPop.setText("15分");
                }
                mController.loadMinK(10);
                break;
            case 11://三十分钟
                if (minthBtnMode == 0) {
                    horizontalMinK30RB.setChecked(true);
                    setEarlierVIewID(10);
                } else if (minthBtnMode == 1) {
                    horizontalMinPop.setChecked(true);
                    setEarlierVIewID(5);
                    horizontalMinPop.setText("30分");
                }
                mController.loadMinK(11);
                break;
            case 12://六十分钟
                if (minthBtnMode == 0) {
                    horizontalMinK60RB.setChecked(true);
                    setEarlierVIewID(11);
                } else if (minthBtnMode == 1) {
                    horizontalMinPop.setChecked(true);
                    setEarlierVIewID(5);
                    horizontalMinPop.setText("60分");
                }
                mController.loadMinK(12);
                break;
            case 13://一分钟
                if (minthBtnMode == 0) {
                    horizontalMinK1RB.setChecked(true);
                    setEarlierVIewID(7);
                } else if (minthBtnMode == 1) {
                    horizontalMinPop.setChecked(true);
                    setEarlierVIewID(5);
                    horizontalMinPop.setText("1分");
                }
                mController.loadMinK(13);
                break;
            case 18://一百二十分钟
                if (minthBtnMode == 0) {
                    horizontalMinK120RB.setChecked(true);
                    setEarlierVIewID(12);
                } else if (minthBtnMode == 1) {
                    horizontalMinPop.setChecked(true);
                    setEarlierVIewID(5);
                    horizontalMinPop.setText("120分");
                }
                mController.loadMinK(18);
                break;
        }
        // The handicap container is given the stock type before the list gets its adapter.
        handicapContainer.setType(typeInt);
        mHandicapLv.setAdapter(mHandicapAdapter);
        // The override forces vertical scrolling on, whatever this layout manager would otherwise
        // report.
        mHandicapLv.setLayoutManager(new WrapHeightLinerLayoutManager(mActivity) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        });
        mDetailsLv.setAdapter(mDealDetailsAdapter);
        // Each indicator label is shown only when its switch flag is set. The flags default to
        // false, so these labels stay hidden unless a flag is set before initViews runs. The
        // volume, DMI and ASI labels are not touched here.
        if (mSwitchKDJ){
            mKDJTv.setVisibility(View.VISIBLE);
        }else {
            mKDJTv.setVisibility(View.GONE);
        }
        if (mSwitchMACD){
            mMACDTv.setVisibility(View.VISIBLE);
        }else {
            mMACDTv.setVisibility(View.GONE);
        }
        if (mSwitchBOLL){
            mBOLLTv.setVisibility(View.VISIBLE);
        }else {
            mBOLLTv.setVisibility(View.GONE);
        }
        if (mSwitchWR){
            mWRTv.setVisibility(View.VISIBLE);
        }else {
            mWRTv.setVisibility(View.GONE);
        }
        if (mSwitchOBV){
            mOBVTv.setVisibility(View.VISIBLE);
        }else {
            mOBVTv.setVisibility(View.GONE);
        }
        if (mSwitchRSI){
            mRSITv.setVisibility(View.VISIBLE);
        }else {
            mRSITv.setVisibility(View.GONE);
        }
        if (mSwitchBIAS){
            mBIASTv.setVisibility(View.VISIBLE);
        }else {
            mBIASTv.setVisibility(View.GONE);
        }
        if (mSwitchPSY){
            mPSYTv.setVisibility(View.VISIBLE);
        }else {
            mPSYTv.setVisibility(View.GONE);
        }
        if (mSwitchROC){
            mROCTv.setVisibility(View.VISIBLE);
        }else {
            mROCTv.setVisibility(View.GONE);
        }
        if (mSwitchCR){
            mCRTv.setVisibility(View.VISIBLE);
        }else {

            mCRTv.setVisibility(View.GONE);
        }
        if (mSwitchVR){
            mVRTv.setVisibility(View.VISIBLE);
        }else {
            mVRTv.setVisibility(View.GONE);
        }
        if (mSwitchCCI){
            mCCITv.setVisibility(View.VISIBLE);
        }else {
            mCCITv.setVisibility(View.GONE);
        }


        // Hong Kong, GGT, fund, third-board and bond types, and any NDOC instance, get no index
        // overlay, and their saved overlay states are not applied.
        if (StockTypeUtils.isHK(typeInt)||StockTypeUtils.isGGT(typeInt)||StockTypeUtils.isfound(typeInt)||StockTypeUtils.isThird(typeInt)||StockTypeUtils.isbond(typeInt) || isNDOC) {
        isShowIndexOverlayLine = false;
        } else {
        isShowIndexOverlayLine = true;

        // Each saved overlay state is read from the key "<code>_tk_hq_time_share_djx", for example
        // "14_tk_hq_time_share_djx", and is false when the key is absent. Code 14 maps to the Hu
        // index, 15 to ShenZheng and 16 to GEM. States are applied only while the service type is
        // 0. False is set explicitly as well, so an overlay switched off in preferences does not
        // stay checked.
        int[] array = mContrastCherArray;

        // Restore the saved index overlay lines (14, 15, 16) for the time-share chart
        for (int s : array) {
            Integer item = s;
            boolean isShowDJXLine = PreferencesUtil.getBoolean(mActivity, item + "_tk_hq_time_share_djx", false);
            if (isShowDJXLine) {
                if (getServiceType() == 0) {
                    if (item == 14) {
                        mSimpleChartView.setHuIndexChecked(true);
                    } else if (item == 15) {
                        mSimpleChartView.setShenZhengIndexChecked(true);
                    } else if (item == 16) {
                        mSimpleChartView.setGEMIndexChecked(true);
                    }
                }

            } else {
                if (getServiceType() == 0) {
                    if (item == 14) {
                        mSimpleChartView.setHuIndexChecked(false);
                    } else if (item == 15) {
                        mSimpleChartView.setShenZhengIndexChecked(false);
                    } else if (item == 16) {
                        mSimpleChartView.setGEMIndexChecked(false);
                    }
                }
            }
        }

        }
        // This must run after isShowIndexOverlayLine has been set by the branch above.
        checkShowIndexOverlayLine();
        // Level-2 data relabels the depth button to "十档" and builds the total buy and sell
        // layouts.
        if (isLevel2) {
            mWuDangRb.setText("十档");
            initTotalSellLayout();
            initTotalBuyLayout();
        }
    }

}
