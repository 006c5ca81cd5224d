package com.jalvirex.android.quotation.taskdetails.fragments.chartfragments.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.jalvirex.framework.util.ScreenUtil;
import com.android.thinkive.framework.compatible.ListenerController;
import com.jalvirex.android.aqf.bean.DealDetailsBean;
import com.jalvirex.android.aqf.utils.DateUtils;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.aqf.utils.ScreenUtils;
import com.jalvirex.android.quotation.taskdetails.fragments.chartfragments.FenShiChartFragment;
import com.jalvirex.android.quotation.taskdetails.fragments.chartfragments.adapter.DealDetailsAdapter;
import com.jalvirex.android.quotation.taskdetails.fragments.chartfragments.controller.FenShiFragmentController;
import com.jalvirex.android.quotation.taskdetails.fragments.chartfragments.util.PanKouUtil;
import com.jalvirex.android.quotation.taskdetails.fragments.detailsfragments.StockDetailsFragment;
import com.jalvirex.android.quotation.taskdetails.fragments.pankoufragments.module.BasePanKouModuleImpl;
import com.jalvirex.android.quotation.views.FifthGear.FifthGearView;
import com.jalvirex.android.quotation.views.InViewScrollListView;
import com.jalvirex.android.quotation.views.pulltorefresh.HeaderLoadingLayout;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshInScrollListView;
import com.jalvirex.android.tk_hq_quotation.R;

public class FSRightWuDangWidget implements IWuDangWidget {

    private Activity mActivity;
    private View root;
    private RelativeLayout mDetailsRl;
    private FifthGearView fifthGearView;
    private ListView mDetailsLv;
    private RadioGroup mRadioGroupLeft;
    private TextView mLv2TitleTv;
    private LinearLayout mLeftTimeShareLevelLL;
    private RadioButton mDetailRbLeft;
    private RadioButton mWuDangRbLeft;
    private DealDetailsAdapter mDealDetailsAdapter;
    /**
     * Guards `reSetHeadSize` so the pull-to-refresh header is restyled only once, even though the
     * adapter check around it could be reached again.
     */
    private boolean isResetPullRefreshLayout;
    private PullToRefreshInScrollListView mPullToRefreshInScrollListView;
    /**
     * When true, `initView` hides the whole left panel through `hideLeft`; it is set with
     * `setExpand` and only takes effect on the next `initView`.
     */
    private boolean isExpand;
    private FenShiChartFragment fenShiChartFragment;
    private FenShiFragmentController mController;
    private StockDetailsFragment stockDetailsFragment;

    /**
     * Null until the first `initView` finds the stub; once set, it marks the panel as inflated, so
     * later `initView` calls skip the lookup and the controller registration.
     */
    private ViewStub mDetailStub;

    /**
     * Serialises the trade-details path (code 4) between `showTimeShareDetailsData`, which fills
     * the adapter, and `updateDetailsData`, which posts the adapter refresh; the lock covers the
     * posting, not the later run on the UI thread.
     */
    private final Object refreshLock = new Object();

    /**
     * Holds the first order-book bean received (codes 0 or 5) and is never replaced; while it is
     * still null, a failed refresh shows the empty view.
     */
    private DealDetailsBean detailsBean;//五档数据
    /**
     * Type value handed to `PanKouUtil`; it keeps the constructor default until `reqDatasAndShow`
     * overwrites it with the caller's value.
     */
    private int mTypeInt;

    /**
     * Holds the first bean received for any code other than 0 or 5; later beans do not replace it.
     */
    private DealDetailsBean dealBean;
    /**
     * Decides which request `reqDatasAndShow` sends and which branch of `updateDetailsData`
     * refreshes; any value other than `TIME_SHARE_FIVE_CHECKED` is treated as the details view
     * when choosing the radio button.
     */
    private int checkStyle = FenShiChartFragment.TIME_SHARE_FIVE_CHECKED;

    public FSRightWuDangWidget(Activity activity, View view, FenShiFragmentController controller) {
        this.fifthGearView = null;
        this.mDetailsLv = null;
        this.mWuDangRbLeft = null;
        this.mDetailRbLeft = null;
        this.mDealDetailsAdapter = null;
        this.isResetPullRefreshLayout = false;

        this.mActivity = activity;
        this.root = view;
        this.mTypeInt = 9;
        this.isExpand = false;
        this.mController = controller;
    }

    public void setStockDetailsFragment(StockDetailsFragment stockDetailsFragment) {
        this.stockDetailsFragment = stockDetailsFragment;
    }

    public void setFenShiChartFragment(FenShiChartFragment fenShiChartFragment) {
        this.fenShiChartFragment = fenShiChartFragment;
    }

    @Override
    public void initView() {
        // First call only: find the stub, inflate it, look up the children and register them. If
        // the layout has no stub, the method returns here and every view field stays null. After
        // inflation a ViewStub removes itself from the hierarchy, so the stub field is the only
        // handle left to it.
        if (mDetailStub == null) {
            View tempView = root.findViewById(R.id.fragmnet_chart_fenshi_detail_stub);
            if (tempView instanceof ViewStub) {
                mDetailStub = (ViewStub) tempView;
            }
            if (mDetailStub == null) {
                return;
            }
            mDetailStub.inflate();

//            左侧详情
            mDetailsRl = (RelativeLayout) root.findViewById(R.id.fragment_fenshi_details_rl);

            fifthGearView = (FifthGearView) root.findViewById(R.id.fragment_fenshi_handicap_lv);//五档
            mPullToRefreshInScrollListView = (PullToRefreshInScrollListView) root.findViewById(R.id.fragment_fenshi_details_lv);//分时成交明细
            // The inner ListView receives the adapter and is cast to `InViewScrollListView`
            // further down.
            mDetailsLv = mPullToRefreshInScrollListView.getRefreshableView();

            mPullToRefreshInScrollListView.setPullLoadEnabled(true);

            mWuDangRbLeft = (RadioButton) root.findViewById(R.id.fragment_chart_visible_handicap_rb_left);//左侧五档
            mDetailRbLeft = (RadioButton) root.findViewById(R.id.fragment_chart_visible_details_rb_left);//左侧明细

            mRadioGroupLeft = (RadioGroup) root.findViewById(R.id.fragment_fenshi_chart_layout_rg_left);//左侧切换按钮
            mLv2TitleTv = (TextView) root.findViewById(R.id.fragment_fenshi_my_level_two_tv);
            mLeftTimeShareLevelLL = (LinearLayout) root.findViewById(R.id.fragment_fenshi_my_level_two_ll);

            //注册到控制器中
            mController.register(FenShiFragmentController.ON_PULL_TO_REFRESH, mPullToRefreshInScrollListView);

            mController.register(ListenerController.LISTENER_ID_1, mWuDangRbLeft);
            mController.register(ListenerController.LISTENER_ID_1, mDetailRbLeft);
            mController.register(ListenerController.LISTENER_ID_1, mLv2TitleTv);

            mController.register(FenShiFragmentController.ON_PULL_TO_REFRESH_ONCLICK, mPullToRefreshInScrollListView);
            mController.register(ListenerController.LISTENER_ID_4, mDetailsLv);
            mController.register(FenShiFragmentController.ON_SCROLL_CHANGE, mDetailsLv);
            mController.register(FenShiFragmentController.ON_CHANGE, mRadioGroupLeft);
            //注册到更新五档界面中
            mController.register(FenShiFragmentController.ON_FIF_ITEM_CLICK, fifthGearView);

        } else if (isExpand) {
            // On repeat calls the stub was already inflated, and `ViewStub.setVisibility` then
            // forwards to the inflated layout, so this toggles the whole panel.
            mDetailStub.setVisibility(View.GONE);
        } else {
            mDetailStub.setVisibility(View.VISIBLE);
        }

        // The cast assumes the refreshable view is an `InViewScrollListView`. It receives the
        // details fragment's key and outer scroll view so the list can scroll inside that parent.
        if (stockDetailsFragment != null) {
            ((InViewScrollListView) mDetailsLv).setKey(stockDetailsFragment.getTarNumber());
            if (stockDetailsFragment != null) {
                ((InViewScrollListView) mDetailsLv).setScrollView(stockDetailsFragment.getScrollView());//分时成交明细滑动解决方案
            }
        }

        //设定五档或者明细界面
        if (checkStyle == FenShiChartFragment.TIME_SHARE_FIVE_CHECKED) {
            mWuDangRbLeft.setChecked(true);
        } else {
            mDetailRbLeft.setChecked(true);
        }

        // With level 2, the order book has ten levels and the chart's buy/sell layout is built and
        // shown; otherwise it has five levels and that layout is hidden.
        if (fenShiChartFragment.isLevel2Show()) {
            fenShiChartFragment.initSellBuyLayout();
            fenShiChartFragment.setFenShiSellBuyVisibility(View.VISIBLE);
            mWuDangRbLeft.setText("十档");
        } else {
            fenShiChartFragment.setFenShiSellBuyVisibility(View.GONE);
            mWuDangRbLeft.setText("五档");
        }

        //Level2标题栏
        if (this.mLv2TitleTv != null) {
            if (!fenShiChartFragment.isNeedShowLV2()) {
                showLeftTimeSharing(false);
            } else {
                showLeftTimeSharing(true);
            }

            if (checkStyle == FenShiChartFragment.TIME_SHARE_FIVE_CHECKED) {
                if (QuotationConfigUtils.level2IsReg) {
                    fifthGearView.showEmptyView(false, QuotationConfigUtils.lowerPart, false);
                    this.mLv2TitleTv.setText(mActivity.getResources().getString(R.string.tk_hq_level_fs_name_have));
                } else {
                    fifthGearView.showEmptyView(true, QuotationConfigUtils.lowerPart, false);
                    this.mLv2TitleTv.setText(mActivity.getResources().getString(R.string.tk_hq_level_fs_name_no));
                }
            } else {
                showLeftTimeSharing(true);
                this.mLv2TitleTv.setText(mActivity.getResources().getString(R.string.tk_hq_stock_details_search));
            }

        }

        //显示或隐藏左侧明细和五档界面
        if (!isExpand) {
            showMXWD();
        } else {
            hideLeft();
        }

        //添加适配器
        if (mDealDetailsAdapter == null) {
            mDealDetailsAdapter = new DealDetailsAdapter(mActivity);
            reSetHeadSize();
            mDetailsLv.setAdapter(mDealDetailsAdapter);
        }
    }

//    设置被选中的是5档还是明细
    public void setCheckStyle(int checkStyle) {
        this.checkStyle = checkStyle;
    }

    public int getCheckStyle() {
        return this.checkStyle;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public RelativeLayout getDetailsRl() {
        return mDetailsRl;
    }

    @Override
    public RadioGroup getRadioGroup() {
        return mRadioGroupLeft;
    }

    @Override
    public RadioButton getDetailRb() {
        return mDetailRbLeft;
    }

    @Override
    public RadioButton getWuDangRb() {
        return mWuDangRbLeft;
    }

    /**
     * Each view is null-checked, so this can be called before `initView` has inflated anything.
     */
    public void hideLeft() {
        if (mDetailStub != null) {
            mDetailStub.setVisibility(View.GONE);
        }
        if (mDetailsRl != null) {
            mDetailsRl.setVisibility(View.GONE);
        }
        if (fifthGearView != null) {
            fifthGearView.setVisibility(View.GONE);
        }
        if (mPullToRefreshInScrollListView != null) {
            mPullToRefreshInScrollListView.setVisibility(View.GONE);
        }
        if (mRadioGroupLeft != null) {
            mRadioGroupLeft.setVisibility(View.GONE);
        }
    }

    /**
     * @describe: 切换明细界面和五档界面.
     */
    public void showMXWD() {

        // Shows the details list only when the details button exists and is checked; in every
        // other case, including before inflation, it falls back to the order book.
        if (mDetailRbLeft != null && mDetailRbLeft.isChecked()) {
            showMX();
        } else {
            showWD();
        }
    }

    /**
     * 显示五档界面.
     */
    public void showWD() {

        // Makes the panel, tabs and order book visible and hides the details list. The title text
        // then follows `level2IsReg`, and `mLv2TitleTv` must already be set by `initView`.
        if (mDetailStub != null) {
            mDetailStub.setVisibility(View.VISIBLE);
        }
        if (mRadioGroupLeft != null) {
            mRadioGroupLeft.setVisibility(View.VISIBLE);
        }
        if (fifthGearView != null) {
            fifthGearView.setVisibility(View.VISIBLE);
        }
        if (mPullToRefreshInScrollListView != null) {
            mPullToRefreshInScrollListView.setVisibility(View.GONE);
        }

        if (!fenShiChartFragment.isNeedShowLV2()) {
            showLeftTimeSharing(false);
        } else {
            showLeftTimeSharing(true);
        }

        if (QuotationConfigUtils.level2IsReg) {
            this.mLv2TitleTv.setText(mActivity.getResources().getString(R.string.tk_hq_level_fs_name_have));
        } else {
            this.mLv2TitleTv.setText(mActivity.getResources().getString(R.string.tk_hq_level_fs_name_no));
        }

        if (mWuDangRbLeft != null) {
            mWuDangRbLeft.setChecked(true);
        }

    }

    /**
     * 显示明细界面.
     */
    public void showMX() {

        // Mirror of `showWD`: the list is shown, the order book hidden, and the title bar always
        // shown with the search caption; `mLv2TitleTv` must already be set.
        if (mDetailStub != null) {
            mDetailStub.setVisibility(View.VISIBLE);
        }
        if (mRadioGroupLeft != null) {
            mRadioGroupLeft.setVisibility(View.VISIBLE);
        }
        if (fifthGearView != null) {
            fifthGearView.setVisibility(View.GONE);
        }
        if (mPullToRefreshInScrollListView != null) {
            mPullToRefreshInScrollListView.setVisibility(View.VISIBLE);
        }

        showLeftTimeSharing(true);
        this.mLv2TitleTv.setText(mActivity.getResources().getString(R.string.tk_hq_stock_details_search));

        if (mDetailRbLeft != null) {
            mDetailRbLeft.setChecked(true);
        }

    }

    /**
     * @describe: 对下拉刷新头部的文字和尺寸进行重置.
     */
    private void reSetHeadSize() {
        // Restyles the header once. Texts become 8 (`TextView.setTextSize(float)` uses sp), and
        // the time label moves below the hint, aligned left. The arrow becomes 8x12 dp, the
        // progress bar 8x8 dp, the inner container 30 dp high and the outer one 60 dp high. Each
        // cast assumes the parent layout type of that header child.
        if (!isResetPullRefreshLayout) {
            isResetPullRefreshLayout = true;

            HeaderLoadingLayout headerLoadingLayout = (HeaderLoadingLayout) mPullToRefreshInScrollListView.getHeaderLoadingLayout();

            ProgressBar mProgressBar = headerLoadingLayout.getmProgressBar();
            TextView mHintTextView = headerLoadingLayout.getmHintTextView();
            TextView mHeaderTimeView = headerLoadingLayout.getmHeaderTimeView();
            TextView mHeaderTimeViewTitle = headerLoadingLayout.getmHeaderTimeViewTitle();
            ImageView mArrowImageView = headerLoadingLayout.getmArrowImageView();
            FrameLayout mHeaderContainer = headerLoadingLayout.getmHeaderContainer();
            RelativeLayout mHeaderContainerRl = headerLoadingLayout.getmHeaderContainerRl();

            mHintTextView.setTextSize(8f);
            mHeaderTimeView.setTextSize(8f);
            mHeaderTimeViewTitle.setTextSize(8f);
            RelativeLayout.LayoutParams mHeaderTimeViewParams = (RelativeLayout.LayoutParams)mHeaderTimeView.getLayoutParams();
            mHeaderTimeViewParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            mHeaderTimeViewParams.addRule(RelativeLayout.BELOW,mHintTextView.getId());
            mHeaderTimeView.setLayoutParams(mHeaderTimeViewParams);

            FrameLayout.LayoutParams mArrowImageViewParams = (FrameLayout.LayoutParams)mArrowImageView.getLayoutParams();
            mArrowImageViewParams.width = (int)ScreenUtil.dpToPx(mActivity,8f);
            mArrowImageViewParams.height = (int)ScreenUtil.dpToPx(mActivity,12f);
            mArrowImageView.setLayoutParams(mArrowImageViewParams);

            FrameLayout.LayoutParams mProgressBarParams = (FrameLayout.LayoutParams)mProgressBar.getLayoutParams();
            mProgressBarParams.width = (int)ScreenUtils.dp2px(mActivity,8f);
            mProgressBarParams.height = (int)ScreenUtils.dp2px(mActivity,8f);
            mProgressBar.setLayoutParams(mProgressBarParams);

            FrameLayout.LayoutParams mHeaderContainerRlParams = (FrameLayout.LayoutParams)mHeaderContainerRl.getLayoutParams();
            mHeaderContainerRlParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            mHeaderContainerRlParams.height = (int)ScreenUtils.dp2px(mActivity,30f);
            mHeaderContainerRl.setLayoutParams(mHeaderContainerRlParams);

            LinearLayout.LayoutParams mHeaderContainerParams = (LinearLayout.LayoutParams)mHeaderContainer.getLayoutParams();
            mHeaderContainerParams.height = (int)ScreenUtils.dp2px(mActivity,60f);
            mHeaderContainerParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            mHeaderContainer.setLayoutParams(mHeaderContainerParams);

        }

    }

    /**
     * @describe: 请求左下角根据不同的页面加载对应的数据
     * @param: stockMarke 股票的类型
     * @param: stockCode 股票的代码
     * @param: currentPage 当前页数
     * @param: pageNum 每页显示条数
     */
    @Override
    public void reqDatasAndShow(int typeInt, String stockMarke, String stockCode, int currentPage, int pageNum) {
        // Codes sent: level 2 with the order book checked gives 5, and without level 2 it gives 0.
        // The details view gives 4 in both cases, with paging as strings. Example: page 2, size 20
        // sends curPage "2", pageNum "20", reverse false, code 4. Nothing is requested when
        // `isNeedWD` is false, but the type is still stored.
        this.mTypeInt = typeInt;
        if (fenShiChartFragment.isNeedWD()) {
            BasePanKouModuleImpl.PanKouModuleParameter panKouModuleParameter = new BasePanKouModuleImpl.PanKouModuleParameter();
            panKouModuleParameter.setStockMarket(stockMarke);
            panKouModuleParameter.setStockCode(stockCode);
            if (fenShiChartFragment.isLevel2Show()) {
                if (checkStyle == FenShiChartFragment.TIME_SHARE_FIVE_CHECKED) {
                    fenShiChartFragment.getHandicapDetailsData(5, panKouModuleParameter);
                } else {
                    panKouModuleParameter.setCurPage("" + currentPage);
                    panKouModuleParameter.setPageNum("" + pageNum);
                    panKouModuleParameter.setReverse(false);
                    fenShiChartFragment.getHandicapDetailsData(4, panKouModuleParameter);
                }

            } else {
                if (checkStyle == FenShiChartFragment.TIME_SHARE_FIVE_CHECKED) {
                    fenShiChartFragment.getHandicapDetailsData(0, panKouModuleParameter);
                } else {
                    panKouModuleParameter.setCurPage("" + currentPage);
                    panKouModuleParameter.setPageNum("" + pageNum);
                    panKouModuleParameter.setReverse(false);
                    fenShiChartFragment.getHandicapDetailsData(4, panKouModuleParameter);
                }

            }
        }
    }

    /**
     * @describe: 完成刷新.
     */
    public void refreshComplete() {
        // Ends the pull-down animation and stamps the header with the current time as hours,
        // minutes and seconds; it does nothing before inflation.
        if (mPullToRefreshInScrollListView != null) {
            mPullToRefreshInScrollListView.onPullDownRefreshComplete();
            mPullToRefreshInScrollListView.setLastUpdatedLabel(DateUtils.getDateString("HH:mm:ss"));
        }
    }

    /**
     * @param isShow
     * @describe: 是否显示左侧的Level2标题栏.
     */
    public void showLeftTimeSharing(boolean isShow) {
        // No-op before inflation, because the title bar is only found in `initView`.
        if (mLeftTimeShareLevelLL != null) {
            mLeftTimeShareLevelLL.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }


    /**
     * The cached field is set only while it is still null, but the call below passes the
     * parameter, which shadows the field, so the newest bean is always shown. It returns false
     * when the views or the adapter are not ready, and otherwise returns the result of
     * `PanKouUtil`. Code 4 fills the adapter under `refreshLock`.
     */
    @Override
    public boolean showTimeShareDetailsData(int market, DealDetailsBean detailsBean) {
        //5档数据
        if (market == 0 || market == 5) {
            //如果没有请求过的话，显示
            if (this.detailsBean == null) {
                this.detailsBean = detailsBean;
            }
        } else {//成交明细数据
            //如果没有请求过的话，显示
            if (this.dealBean == null) {
                this.dealBean = detailsBean;
            }
        }

        if (fifthGearView != null && mDealDetailsAdapter != null) {

            if (market == 4) {
                synchronized (refreshLock) {
                    return PanKouUtil.showHandicapDetailsData(market, mTypeInt, mActivity, detailsBean, mDealDetailsAdapter, fifthGearView);
                }
            } else {
                return PanKouUtil.showHandicapDetailsData(market, mTypeInt, mActivity, detailsBean, mDealDetailsAdapter, fifthGearView);
            }
        }
        return false;
    }

    @Override
    public void updateDetailsData(int market, boolean isNormalTask) {

        //成功刷新
        if (isNormalTask) {
            // Success path: order-book codes refresh the gear view only when it is the checked
            // view. Code 4 refreshes only in the details view, and gives up if the chart fragment
            // has no activity.
            switch (market) {
                case 0:
                case 5: {
                    if (checkStyle == FenShiChartFragment.TIME_SHARE_FIVE_CHECKED) {
                        if (fifthGearView != null) {
                            fifthGearView.notifyDateSetChanged();
                        }
                    }
                    break;
                }
                case 4: {
                    //成功刷新
                    if (checkStyle == FenShiChartFragment.TIME_SHARE_DETAIL_CHECKED) {
                        synchronized (refreshLock) {
                            if (fenShiChartFragment.getActivity() == null) {
                                return;
                            }
                            // The adapter and the list must be touched on the UI thread. With
                            // `isGoToLast` the list jumps to the final row; for example, 50 rows
                            // select position 49. The pull refresh is then closed and its time
                            // label updated.
                            fenShiChartFragment.getActivity().runOnUiThread(() -> {
                                if (mDealDetailsAdapter != null) {
                                    mDealDetailsAdapter.notifyDataSetChanged();
                                    if(fenShiChartFragment.isGoToLast()) {
                                        if (mDetailsLv != null) {
                                            mDetailsLv.setSelection(mDealDetailsAdapter.getCount() - 1);
                                        }
                                    }
                                }
                                if (mPullToRefreshInScrollListView != null) {
                                    mPullToRefreshInScrollListView.onPullDownRefreshComplete();
                                    mPullToRefreshInScrollListView.setLastUpdatedLabel(DateUtils.getDateString("HH:mm:ss"));
                                }
                            });
                        }
                        return;
                    }
                    break;
                }
            }
        } else {
            //错误刷新
            switch (market) {
                // Failure path: the empty view is shown only when no order-book bean was ever
                // cached, so data already on screen stays. Codes 0 and 5 differ only in the first
                // flag passed to `showEmptyView`.
                case 0: {
                    if (checkStyle == FenShiChartFragment.TIME_SHARE_FIVE_CHECKED) {
                        if (detailsBean == null) {
                            if (fifthGearView != null) {
                                fifthGearView.showEmptyView(true, QuotationConfigUtils.lowerPart, false);
                                fifthGearView.notifyDateSetChanged();
                            }
                        }
                    }
                    break;
                }
                case 5: {
                    if (checkStyle == FenShiChartFragment.TIME_SHARE_FIVE_CHECKED) {
                        if (detailsBean == null) {
                            if (fifthGearView != null) {
                                fifthGearView.showEmptyView(false, QuotationConfigUtils.lowerPart, false);
                                fifthGearView.notifyDateSetChanged();
                            }
                        }
                    }
                    break;
                }
                // A failed details request still re-notifies the adapter on the UI thread, through
                // the constructor's activity rather than the fragment's.
                case 4: {
                    if (checkStyle == FenShiChartFragment.TIME_SHARE_DETAIL_CHECKED) {
                        if (mActivity != null) {
                            mActivity.runOnUiThread(() -> {
                                if (mDealDetailsAdapter != null) {
                                    mDealDetailsAdapter.notifyDataSetChanged();
                                }
                            });
                        }
                    }
                    break;
                }
            }
        }
    }
}
