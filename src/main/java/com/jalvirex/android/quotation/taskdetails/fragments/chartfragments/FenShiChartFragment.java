/*
 * Drives the intraday chart page of one stock. It binds the chart view and loading bar and
 * registers the chart with a FenShiFragmentController. It then asks the inherited presenter for
 * chart data, and a timer refreshes the contrast chart data. Detail data goes to either a bottom
 * or a right-side WuDang widget, chosen by QuotationConfigUtils.lowerPart. When isLevel2Show is
 * set, it also inflates a ViewStub holding a LargeRetailChartView and four net-inflow labels, and
 * fills them from presenter callbacks. Detail beans arriving from the presenter are cached in two
 * fields, and a guide overlay is shown over the widget area until one of its buttons sets a
 * persisted flag.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.chartfragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.jalvirex.framework.util.PreferencesUtil;
import com.android.thinkive.framework.compatible.ListenerController;
import com.drateto.core.AddValueModel;
import com.jalvirex.android.aqf.actions.GlobalActionBus;
import com.jalvirex.android.aqf.bean.BasicStockBean;
import com.jalvirex.android.aqf.bean.DealDetailsBean;
import com.jalvirex.android.aqf.bean.fieldBean.BaseFieldBean;
import com.jalvirex.android.aqf.bean.fieldBean.StockFieldBean;
import com.jalvirex.android.aqf.utils.DateUtils;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.aqf.utils.ScreenUtils;
import com.jalvirex.android.aqf.utils.StockTypeUtils;
import com.jalvirex.android.aqf.utils.TimerRefreshTask;
import com.jalvirex.android.aqf.utils.VerifyUtils;
import com.jalvirex.android.aqf.utils.gson.ObjectUtil;
import com.jalvirex.android.quotation.taskdetails.activitys.other.OthersListShowInfoActivity;
import com.jalvirex.android.quotation.taskdetails.fragments.chartfragments.controller.FenShiFragmentController;
import com.jalvirex.android.quotation.taskdetails.fragments.chartfragments.widget.FSBottomWuDangWidget;
import com.jalvirex.android.quotation.taskdetails.fragments.chartfragments.widget.FSRightWuDangWidget;
import com.jalvirex.android.quotation.taskdetails.fragments.detailsfragments.StockDetailsFragment;
import com.jalvirex.android.quotation.taskdetails.fragments.detailsfragments.StockDetailsHelper;
import com.jalvirex.android.quotation.taskdetails.fragments.pankoufragments.module.BasePanKouModuleImpl;
import com.jalvirex.android.quotation.taskdetails.fragments.setting.StockSettingFragment;
import com.jalvirex.android.quotation.utils.TransactionJumpHelper;
import com.jalvirex.android.quotation.utils.cache.DetailStateCache;
import com.jalvirex.android.quotation.views.guideview.GuideView;
import com.jalvirex.android.quotation.views.guideview.GuideViewHelper;
import com.jalvirex.android.quotation.views.guideview.style.CenterLeftStyle;
import com.jalvirex.android.quotation.views.guideview.style.CenterTopStyle;
import com.jalvirex.android.tk_hq_quotation.R;
import com.jalvirex.android.view.quotationchartviews.LargeRetailChartView;
import com.jalvirex.android.view.quotationchartviews.SimpleChartView;
import com.jalvirex.android.view.quotationchartviews.bean.LargeRetailBean;
import com.jalvirex.android.view.quotationchartviews.util.KLinesUtils;

import java.util.List;

import org.json.JSONObject;

/**
 * Relies on inherited state it never declares: presenter, mController, root, mActivity,
 * mSimpleChartView, mLoadingBar, mMarket, mCode, mTypeInt and the stock-kind flags such as
 * isIndex, isBk, isHK, isQQQH and isLevel2Show.
 */
public class FenShiChartFragment extends BaseStockTimeLineFragment {

    public static int TIME_SHARE_FIVE_CHECKED = 1;
    public static int TIME_SHARE_DETAIL_CHECKED = 2;

    /**
     * These views stay null until initSellBuyLayout inflates the ViewStub; getLargeRetailData uses
     * a null mVeryLargeTv as the sign that inflation has not happened yet.
     */
    private LargeRetailChartView mLargeCharView; //巨大单流入流出的图
    private View mLargeClickV;
    private TextView mVeryLargeTv;
    private TextView mLargeTv;
    private TextView mMidTv;
    private TextView mSmallTv;
    /**
     * Holds data for service types 0 and 5, while dealBean holds every other type; both are filled
     * by setTimeShareDetailData and cleared in fragmentViewOnDestroy.
     */
    private DealDetailsBean detailsBean;
    private DealDetailsBean dealBean;

    /**
     * Only the widget matching lowerPart when loadWuDangShow runs gets created, so either field
     * may be null; switching areas later creates the other one and keeps the first.
     */
    private FSRightWuDangWidget rightWuDangWidget;
    private FSBottomWuDangWidget bottomWuDangWidget;
    /**
     * Set only by the two-argument newInstance overload or setStockDetailsFragment;
     * showTimeShareDetailsData skips pushing prices and openShanBuySell returns early while it is
     * null.
     */
    private StockDetailsFragment stockDetailsFragment;
    /**
     * Null means the stub has not been inflated; after inflation the reference is kept so
     * setFenShiSellBuyVisibility can still reach it.
     */
    private ViewStub mFenShiSellBuy;

    /**
     * Paging passed to reqDatasAndShow on each initData: page 1 with 30 rows unless changed
     * through the setters below.
     */
    private int curPage = 1, pageNum = 30;

    /**
     * Set by expandView; loadingFinish and showLoadingError hide the widget area instead of
     * showing it while this is true.
     */
    private boolean isExpand = false;//明细是否全屏展开

    /**
     * Only read and written through isGoToLast and setGoToLast; nothing in this class acts on it.
     */
    private boolean goToLast = true;

    // 默认5档明细
    private int checkStyle = TIME_SHARE_FIVE_CHECKED;
    //之前的状态 1:底部 0：右侧
    private int oldWdShowArea =  QuotationConfigUtils.lowerPart ? 1 : 0;

    /**
     * Created once by timerGetContrastChartData, started in fragmentOnResume, paused in
     * fragmentOnPause, and destroyed and nulled in onDestroy.
     */
    private TimerRefreshTask timerRefreshTask;

    /**
     * getServiceType is overridden to return 0 as well, so initData hands 0 to the presenter
     * whatever the inherited field holds.
     */
    public FenShiChartFragment() {
        setServiceType(0);
    }

    /**
     * The only factory that wires stockDetailsFragment; the other overloads leave it null until
     * setStockDetailsFragment is called.
     */
    public static FenShiChartFragment newInstance(BasicStockBean basicStockBean, StockDetailsFragment stockDetailsFragment) {
        FenShiChartFragment fenShiChartFragment = new FenShiChartFragment();
        fenShiChartFragment.basicStockBean = basicStockBean;
        fenShiChartFragment.stockDetailsFragment = stockDetailsFragment;
        return fenShiChartFragment;
    }

    /**
     * 实例化分时图Fragment
     *
     * @param basicStockBean
     * @return FenShiChartFragment
     */
    public static FenShiChartFragment newInstance(BasicStockBean basicStockBean, boolean isCacheMode) {
        // Stores the inherited isCacheMode flag; stockDetailsFragment stays null on this path.
        FenShiChartFragment fenShiChartFragment = new FenShiChartFragment();
        fenShiChartFragment.basicStockBean = basicStockBean;
        fenShiChartFragment.isCacheMode = isCacheMode;
        return fenShiChartFragment;
    }

    /**
     * 实例化分时图Fragment
     *
     * @param basicStockBean
     * @return FenShiChartFragment
     */
    public static FenShiChartFragment newInstance(BasicStockBean basicStockBean, int tagNumber) {
        // Stores the inherited tagNumber; like the other overloads, it writes fields directly
        // instead of using a Bundle.
        FenShiChartFragment fenShiChartFragment = new FenShiChartFragment();
        fenShiChartFragment.basicStockBean = basicStockBean;
        fenShiChartFragment.tagNumber = tagNumber;
        return fenShiChartFragment;
    }

    /**
     * 实例化分时图Fragment
     *
     * @param basicStockBean
     * @return FenShiChartFragment
     */
    public static FenShiChartFragment newInstance(BasicStockBean basicStockBean) {
        FenShiChartFragment fenShiChartFragment = new FenShiChartFragment();
        fenShiChartFragment.basicStockBean = basicStockBean;
        return fenShiChartFragment;
    }


    /**
     * 定义Fragment的layoutID
     *
     * @return int
     */
    @Override
    public int getCreateViewId() {
        return R.layout.fragment_fenshi_chart_layout;
    }


    @Override
    public void initObject() {
        super.initObject();
        // The controller is created only when absent, so a repeated initObject keeps existing
        // registrations; the widget constructors and initSellBuyLayout cast or use it without a
        // null check.
        if (mController == null) {
            mController = new FenShiFragmentController(this, mActivity);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //这里需要加上一个判断，判断当前Fragment是否是刚开始进详情页的Fragment，
        if ((mMarket + mCode).equalsIgnoreCase(StockDetailsHelper.newInstance().getSelectedFragmentMarketCode())) {
            initGuideView();
        }
    }

    @Override
    public void fragmentOnResume() {
        super.fragmentOnResume();
        // Restores the tab last chosen for this stock, so returning to the page reselects detail
        // or WuDang.
        int wudMingxTabSelectType = DetailStateCache.getInstance().getWudMingxTabSelectType(mMarket + mCode);
        // Only the widget of the current layout is updated; a null widget is skipped.
        if (isNeedWD()) {
            if (QuotationConfigUtils.lowerPart) {
                if (bottomWuDangWidget != null) {
                    bottomWuDangWidget.setCheckStyle(wudMingxTabSelectType);
                    // Any cached value other than TIME_SHARE_DETAIL_CHECKED, including an unset
                    // one, checks the WuDang button.
                    if (wudMingxTabSelectType == FenShiChartFragment.TIME_SHARE_DETAIL_CHECKED) {
                        if (bottomWuDangWidget.getDetailRb() != null) {
                            bottomWuDangWidget.getDetailRb().setChecked(true);
                        }
                    } else {
                        if (bottomWuDangWidget.getWuDangRb() != null) {
                            bottomWuDangWidget.getWuDangRb().setChecked(true);
                        }
                    }
                }
            } else {
                if (rightWuDangWidget != null) {
                    rightWuDangWidget.setCheckStyle(wudMingxTabSelectType);
                    if (wudMingxTabSelectType == FenShiChartFragment.TIME_SHARE_DETAIL_CHECKED) {
                        if (rightWuDangWidget.getDetailRb() != null) {
                            rightWuDangWidget.getDetailRb().setChecked(true);
                        }
                    } else {
                        if (rightWuDangWidget.getWuDangRb() != null) {
                            rightWuDangWidget.getWuDangRb().setChecked(true);
                        }
                    }
                }

            }
        }
        // The timer exists only after initData has run timerGetContrastChartData, so an early
        // resume starts nothing.
        if (timerRefreshTask != null) {
            timerRefreshTask.start();
        }
    }

    @Override
    public void fragmentOnPause() {
        super.fragmentOnPause();
        // Pausing keeps the task object, so the next resume can start it again.
        if (timerRefreshTask != null) {
            timerRefreshTask.pause();
        }
    }

    @Override
    public void setFragmentViewVisible(boolean visible, int itemPosition) {
        super.setFragmentViewVisible(visible, itemPosition);
        // Skips the guide once it has been acknowledged or while the page is not visible.
        if (QuotationConfigUtils.DETAIL_WD_GUIDE_VIEW_SHOW || !isVisible) {
            return;
        }
        initGuideView();
    }

    @Override
    public void findViews() {
        // With a null root, both views stay null; later methods guard against that with null
        // checks.
        if (root != null) {
            mSimpleChartView = (SimpleChartView) root.findViewById(R.id.fragment_fenshi_chartview);
            mSimpleChartView.isNeedSupportClick(true);
            mLoadingBar = (ProgressBar) root.findViewById(R.id.fragment_fenshi_progressbar);
        }
    }


    @Override
    protected void setListeners() {
        // Routes four chart events to the controller; if either object is null, the chart raises
        // nothing to it.
        if (mController != null && mSimpleChartView != null) {
            mController.register(FenShiFragmentController.ON_CHART_DOUBLE_CLICK, mSimpleChartView);
            mController.register(FenShiFragmentController.ON_SHOW_CROSSLINE, mSimpleChartView);
            mController.register(FenShiFragmentController.ON_SIMPLE_VIEW_EXPAND, mSimpleChartView);
            mController.register(FenShiFragmentController.ON_SIMPLE_VIEW_INDEX_CLICK, mSimpleChartView);
        }
    }


    /**
     * @Description: 隐藏十字线
     */
    @Override
    public void hideCrossLine() {
        if (mSimpleChartView != null) {
            mSimpleChartView.hideCrossLine();
        }
    }

    @Override
    public void showChartLoading() {
        if (mLoadingBar != null) {
            // Only a GONE bar is made visible, which is the state setAnEmptyChartData leaves it
            // in.
            if (mLoadingBar.getVisibility() == View.GONE) {
                mLoadingBar.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public void closeChartLoading() {
        if (mLoadingBar != null) {
            // INVISIBLE keeps the bar's layout space, unlike the GONE used in setAnEmptyChartData.
            mLoadingBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        // Can run several times, from onRefresh and from loadWuDangShow when the area changes.
        // Each run sets the service type, adds timer request 0, reloads the chart and asks the
        // active widget for page curPage of pageNum rows.
        super.initData();
        if (presenter != null) {
            presenter.setLoadServiceType(getServiceType());
            presenter.addTimerRequest(0);
        }
        getChartData();
        // Safe to repeat, because timerGetContrastChartData returns early once the task exists, so
        // a single timer ever drives the contrast refresh.
        timerGetContrastChartData();
        if (isNeedWD()) {
            if (QuotationConfigUtils.lowerPart) {
                if (bottomWuDangWidget != null) {
                    bottomWuDangWidget.reqDatasAndShow(mTypeInt, mMarket, mCode, curPage, pageNum);
                }
            } else {
                if (rightWuDangWidget != null) {
                    rightWuDangWidget.reqDatasAndShow(mTypeInt, mMarket, mCode, curPage, pageNum);
                }
            }
        }
        // The large-order figures are requested only in Level-2 mode, which also triggers lazy
        // inflation of their views.
        if (isLevel2Show) {
            //获取巨大单流入流出
            getLargeRetailData();
        }
    }

    /**
     * Builds the task without starting it; fragmentOnResume starts it.
     */
    private void timerGetContrastChartData() {
        if (timerRefreshTask != null) {
            return;
        }
        timerRefreshTask = new TimerRefreshTask();
        timerRefreshTask.addTimerRefreshObserver(new TimerRefreshTask.OnTimeRefreshObserver() {
            @Override
            public boolean isAutoRefresh(long currentMills) {
                // Auto refresh fires only when DateUtils.isRefreshTime accepts the current time
                // for the fixed tag "AB".
                return DateUtils.isRefreshTime(currentMills, "AB");
            }

            @Override
            public void onAutoRefresh(long currentMills) {
                getContrastChartData();
            }

            @Override
            public boolean isForceRefresh() {
                // Always asks for a forced refresh and never intercepts the automatic one.
                return true;
            }

            @Override
            public boolean onInterceptAutoRefresh(long currentMills) {
                return false;
            }
        });
    }


    /**
     * Records the flag and forwards it to the right widget only. Expanding hides the right widget
     * in the right-side layout. Collapsing calls showMXWD, which hides the area again for stocks
     * that need no WuDang.
     */
    public void expandView(boolean expand) {
        this.isExpand = expand;
        if (rightWuDangWidget != null) {
            rightWuDangWidget.setExpand(expand);
        }
        if (expand) {//显示全部
            if (!QuotationConfigUtils.lowerPart) {
                hideRight();
            }
        } else {
            showMXWD();
        }
    }


    /**
     * 获取巨大单流入流出数据
     */
    @Override
    @SuppressLint("CheckResult")
    public void getLargeRetailData() {
        // The first call inflates the stub, so the labels and chart exist before any data arrives.
        if (mVeryLargeTv == null) {
            initSellBuyLayout();
        }
        if (mLargeCharView != null) {
            mLargeCharView.setType(mTypeInt);
            // HG types use HG_ONE_DAY and all others AB_ONE_DAY; the chart type is set before the
            // request goes out.
            if (StockTypeUtils.isHG(mTypeInt)) {
                mLargeCharView.setChartType(LargeRetailChartView.ChartType.HG_ONE_DAY);
            } else {
                mLargeCharView.setChartType(LargeRetailChartView.ChartType.AB_ONE_DAY);
            }
        }
        presenter.getLargeRetailData();
    }


    @Override
    public void showLV2FoundData(AddValueModel data) {
        super.showLV2FoundData(data);
        // The same rule applies to all four inflow labels. An empty string shows "--". Otherwise
        // the value is parsed, zero shows "0.00" and anything else goes through
        // formatToChinesePri. Colour is up for positive, down for negative and normal for zero.
        // Example: "-1500" parses to -1500, so it is formatted and coloured down; "0" shows "0.00"
        // in the normal colour.
        if (VerifyUtils.isEmptyStr(data.getUltraLargeNetInflow())) {
            mVeryLargeTv.setText("--");
        } else {
            double money = NumberUtils.parseDouble(data.getUltraLargeNetInflow());
            mVeryLargeTv.setText(money == 0 ? "0.00" : NumberUtils.formatToChinesePri(money));
            if (money > 0) {
                mVeryLargeTv.setTextColor(QuotationConfigUtils.sPriceUpColorInt);
            } else if (money < 0) {
                mVeryLargeTv.setTextColor(QuotationConfigUtils.sPriceDownColorInt);
            } else {
                mVeryLargeTv.setTextColor(QuotationConfigUtils.sPriceNorColorInt);
            }
        }

        // Large net inflow, same empty, zero and sign rules as above.
        if (VerifyUtils.isEmptyStr(data.getLargeNetInflow())) {
            mLargeTv.setText("--");
        } else {
            double money = NumberUtils.parseDouble(data.getLargeNetInflow());
            mLargeTv.setText((money == 0) ? "0.00" : NumberUtils.formatToChinesePri(money));
            if (money > 0) {
                mLargeTv.setTextColor(QuotationConfigUtils.sPriceUpColorInt);
            } else if (money < 0) {
                mLargeTv.setTextColor(QuotationConfigUtils.sPriceDownColorInt);
            } else {
                mLargeTv.setTextColor(QuotationConfigUtils.sPriceNorColorInt);
            }
        }

        // Medium net inflow, same rules.
        if (VerifyUtils.isEmptyStr(data.getMediumNetInflow())) {
            mMidTv.setText("--");
        } else {
            double money = NumberUtils.parseDouble(data.getMediumNetInflow());
            mMidTv.setText((money == 0) ? "0.00" : NumberUtils.formatToChinesePri(money));
            if (money > 0) {
                mMidTv.setTextColor(QuotationConfigUtils.sPriceUpColorInt);
            } else if (money < 0) {
                mMidTv.setTextColor(QuotationConfigUtils.sPriceDownColorInt);
            } else {
                mMidTv.setTextColor(QuotationConfigUtils.sPriceNorColorInt);
            }
        }

        // Small net inflow, same rules.
        if (VerifyUtils.isEmptyStr(data.getSmallNetInflow())) {
            mSmallTv.setText("--");
        } else {
            double money = NumberUtils.parseDouble(data.getSmallNetInflow());
            mSmallTv.setText((money == 0) ? "0.00" : NumberUtils.formatToChinesePri(money));
            if (money > 0) {
                mSmallTv.setTextColor(QuotationConfigUtils.sPriceUpColorInt);
            } else if (money < 0) {
                mSmallTv.setTextColor(QuotationConfigUtils.sPriceDownColorInt);
            } else {
                mSmallTv.setTextColor(QuotationConfigUtils.sPriceNorColorInt);
            }
        }
    }

    @Override
    public void setLargeRetailChartData(LargeRetailBean data) {
        super.setLargeRetailChartData(data);
        // The order matters: the data is attached first, the view computes coordinates,
        // KLinesUtils recomputes them from the bean's own Y max and min, and the result is pushed
        // back; showLargeRetailChart then redraws.
        if (mLargeCharView != null) {
            mLargeCharView.setChartData(data);
            mLargeCharView.calacCoordinatesValues(data);
            KLinesUtils.calacTimeChartCoordinatesValues(mTypeInt, data, data.getYMaxPrice(), data.getYMinPrice());
            mLargeCharView.setCoordinatesValues(data);
        }
    }

    @Override
    public void showLargeRetailChart() {
        if (mLargeCharView != null) {
            mLargeCharView.invalidateAllView();
        }
    }

    /***
     * 是否需要展示五档或者明细
     *
     * @return
     */
    public boolean isNeedWD() {
        // Index and Bk stocks get no WuDang or detail area; this gate is used for layout, guide,
        // data requests and the cached bean getters.
        return !isIndex && !isBk;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Lays out the area now and again whenever the global area-switch action fires.
        loadWuDangShow();
        GlobalActionBus.getInstance().registerGlobalAction("GLOBAL_ACTION_SWITCH_WUDANG_AREA_SUCCESS", new GlobalActionBus.OnActionListener() {
            @Override
            public void onAction(String key, Object message) {
                loadWuDangShow();
            }
        });
    }

    public void loadWuDangShow() {
        // Nothing can be laid out before findViews has bound the chart view.
        if (mSimpleChartView == null) {
            return;
        }
        int wdShowArea;//1 底部 0:右侧
        // Stocks without a WuDang area hide both widgets and the chart's expand control.
        if (!isNeedWD()) {
            hideMAndW();
            mSimpleChartView.showOrHidenExpendView(View.GONE);
        } else {
            // In the bottom layout, area 1 hides the chart's expand control and the right widget,
            // then creates the bottom widget once and rebinds it on every call; the else branch
            // mirrors this for area 0 on the right.
            if (QuotationConfigUtils.lowerPart) {
                wdShowArea = 1;
                mSimpleChartView.showOrHidenExpendView(View.GONE);
                hideRight();
                if (bottomWuDangWidget == null) {
                    bottomWuDangWidget = new FSBottomWuDangWidget(mActivity, root, (FenShiFragmentController) mController);
                }
                bottomWuDangWidget.setFenShiChartFragment(this);
                bottomWuDangWidget.initView();
            } else {
                wdShowArea = 0;
                mSimpleChartView.showOrHidenExpendView(View.VISIBLE);
                hideBottom();
                if (rightWuDangWidget == null) {
                    rightWuDangWidget = new FSRightWuDangWidget(mActivity, root, (FenShiFragmentController) mController);
                }
                rightWuDangWidget.setStockDetailsFragment(stockDetailsFragment);
                rightWuDangWidget.setFenShiChartFragment(this);
                rightWuDangWidget.initView();
            }
            // oldWdShowArea starts from lowerPart at construction, so the first layout does not
            // reload. Example: it starts at 0, the user switches to the bottom layout, wdShowArea
            // becomes 1, and initData runs so the new widget requests its data.
            if (oldWdShowArea != wdShowArea) {
                oldWdShowArea = wdShowArea;
                initData();
            }
        }
    }

    /**
     * True for Bk, NDO, HK and QQQH stocks, false for all others.
     */
    public boolean isGoneLv2TvBotton() {
        boolean flag = false;
        if (isBk || isNDO || isHK || isQQQH) {
            flag = true;
        }
        return flag;
    }

    @SuppressLint("CheckResult")
    public void getHandicapDetailsData(int panKouServiceType, BasePanKouModuleImpl.PanKouModuleParameter parameter) {
        // Records the service type with the presenter after the request is made, keyed by the same
        // panKouServiceType.
        presenter.getHandicapDetailsData(panKouServiceType, parameter);
        presenter.addMXServiceType(panKouServiceType);
    }

    @Override
    public boolean setTimeShareDetailData(int serviceType, DealDetailsBean data) {
        // Types 0 and 5 overwrite detailsBean and all others overwrite dealBean, before display.
        if (serviceType == 0 || serviceType == 5) {
            detailsBean = data;
        } else {
            dealBean = data;
        }
        return showTimeShareDetailsData(serviceType, data);
    }

    /**
     * 填充买卖盘口数据
     */
    @Override
    public boolean showTimeShareDetailsData(int serviceType, DealDetailsBean data) {
        // Types 0 and 5 feed stockDetailsFragment. When arriving from showDetailsData, detailsBean
        // is only filled if it is still empty.
        if (serviceType == 0 || serviceType == 5) {

            if (detailsBean == null) {
                detailsBean = data;
            }
            if (data != null && stockDetailsFragment != null) {
                List<Double> list = data.getDealPriceList();
                if (isLevel2Show) {
                    // A Level-2 list must hold exactly 20 prices, split at indexes 9 and 10;
                    // otherwise 10 prices split at 4 and 5. Any other size pushes nothing.
                    // Example: ten entries give setSell(list[4]) and setBuy(list[5]).
                    if (list.size() == 20) {
                        stockDetailsFragment.setSell(list.get(9));
                        stockDetailsFragment.setBuy(list.get(10));
                    }
                } else {
                    if (list.size() == 10) {
                        stockDetailsFragment.setSell(list.get(4));
                        stockDetailsFragment.setBuy(list.get(5));
                    }
                }
            }
        } else {
            if (dealBean == null) {
                dealBean = data;
            }
        }
        // In Level-2 mode, every detail update also re-requests the large-order data.
        if (isLevel2Show) {
            presenter.getLargeRetailData();
        }
        // The result comes from the widget of the current layout, which must already exist.
        return QuotationConfigUtils.lowerPart ? bottomWuDangWidget.showTimeShareDetailsData(serviceType, data) : rightWuDangWidget.showTimeShareDetailsData(serviceType, data);
    }

    @Override
    public void updateDetailsData(int serviceType, boolean result) {
        super.updateDetailsData(serviceType, result);
        // Forwards to the widget of the current layout without a null check, so loadWuDangShow
        // must have created it.
        if (QuotationConfigUtils.lowerPart) {
            bottomWuDangWidget.updateDetailsData(serviceType, result);
        } else {
            rightWuDangWidget.updateDetailsData(serviceType, result);
        }
    }

    @Override
    public void setAnEmptyChartData(BaseFieldBean data) {
        // A null bean draws an empty chart based on "0". Otherwise the base is the previous close
        // from getPrec, formatted for mTypeInt, which requires the bean to be a StockFieldBean.
        // QQQH formats an empty string instead. HK stocks use GGT_ONE_DAY and others AB_ONE_DAY.
        super.setAnEmptyChartData(data);
        if (data == null) {
            if (mSimpleChartView != null) {
                if (isHK) {
                    mSimpleChartView.setChartType(SimpleChartView.ChartType.GGT_ONE_DAY);
                } else {
                    mSimpleChartView.setChartType(SimpleChartView.ChartType.AB_ONE_DAY);
                }
                mSimpleChartView.setFenshiSimpleChartViewEmpty(mTypeInt, "0");
                mSimpleChartView.setVisibility(View.VISIBLE);
                mSimpleChartView.invalidateAllView();
            }
        } else {//创建一个虚拟的对象
            if (mSimpleChartView != null) {
                if (isHK) {
                    mSimpleChartView.setChartType(SimpleChartView.ChartType.GGT_ONE_DAY);
                } else {
                    mSimpleChartView.setChartType(SimpleChartView.ChartType.AB_ONE_DAY);
                }
                //期权的接口返回的
                if (isQQQH) {
                    mSimpleChartView.setFenshiSimpleChartViewEmpty(mTypeInt,
                            NumberUtils.format(
                                    "",
                                    mTypeInt));
                } else {//正常的昨收的返回
                    if (isHK) {
                        mSimpleChartView.setFenshiSimpleChartViewEmpty(mTypeInt,
                                NumberUtils.format(
                                        ((StockFieldBean) data).getPrec(),
                                        mTypeInt));
                    } else {
                        mSimpleChartView.setFenshiSimpleChartViewEmpty(mTypeInt,
                                NumberUtils.format(
                                        ((StockFieldBean) data).getPrec(),
                                        mTypeInt));
                    }

                }
                mSimpleChartView.setVisibility(View.VISIBLE);
                mSimpleChartView.invalidateAllView();
            }
        }
        // The bar becomes GONE on every path, which showChartLoading can later reverse.
        if (mLoadingBar != null) {//进度条
            mLoadingBar.setVisibility(View.GONE);
        }
    }


    /**
     * @param optionId
     * @Description: 选择和屏蔽日线指数线的回调
     */
    public void checkDayContrastIndexLine(int optionId, boolean isChecked) {
        // Supplies the presenter's current service type to the base three-argument overload.
        super.checkDayContrastIndexLine(optionId, isChecked, presenter.getServiceType());
    }

    @Override
    public void showChartDateOnError(String code, String message) {
        if ("-1".equals(code)) {//一字板的处理，返回code是-1
            showLoading();
        } else {//其他的返回错误都用图形校正请求错误显示
            presenter.setAnEmptyChart();
        }
    }

    /**
     * Has an effect only in the right-side layout; the bottom widget is not involved.
     */
    public void showLeftTimeSharing(boolean isShow) {
        if (rightWuDangWidget != null) {
            rightWuDangWidget.showLeftTimeSharing(isShow);
        }
    }

    /**
     * 初始化巨单
     */
    public void initSellBuyLayout() {
        // Runs once. It inflates the stub, binds the chart and four labels, and registers the
        // chart and its top click view under LISTENER_ID_1; mController must be set by then.
        if (mFenShiSellBuy == null) {//懒加载
            //切换成ViewStub，不然对所有人都会有影响
            mFenShiSellBuy = (ViewStub) root.findViewById(R.id.fragmnet_chart_fenshi_bottom_stub);
            mFenShiSellBuy.inflate();
            mLargeCharView = (LargeRetailChartView) root.findViewById(R.id.fragment_fenshi_larger_retail_chartview);
            mLargeCharView.isNeedSupportClick(true);
            mLargeClickV = root.findViewById(R.id.fragment_fenshi_larger_retail_top_v);
            mVeryLargeTv = (TextView) root.findViewById(R.id.time_share_game_very_large_tv);
            mLargeTv = (TextView) root.findViewById(R.id.time_share_game_large_tv);
            mMidTv = (TextView) root.findViewById(R.id.time_share_game_mid_tv);
            mSmallTv = (TextView) root.findViewById(R.id.time_share_game_small_tv);

            mController.register(ListenerController.LISTENER_ID_1, mLargeCharView);
            mController.register(ListenerController.LISTENER_ID_1, mLargeClickV);
        }
    }

    /**
     * Once inflated, ViewStub.setVisibility applies to the inflated layout; before
     * initSellBuyLayout runs this does nothing.
     */
    public void setFenShiSellBuyVisibility(int visibility) {
        if (mFenShiSellBuy != null) {
            mFenShiSellBuy.setVisibility(visibility);
        }
    }

    /**
     * Forwards only to the right widget; a bottom layout gets no call.
     */
    public void refreshComplete() {
        if (rightWuDangWidget != null) {
            rightWuDangWidget.refreshComplete();
        }
    }


    /**
     * 显示加载页
     */
    @Override
    public void showLoading() {
        super.showLoading();
    }

    @Override
    public void showLoadingError() {
        // On error, the presenter is asked for an empty chart. The area is then hidden for
        // non-WuDang stocks or while expanded, and shown otherwise.
        super.showLoadingError();
        if (presenter != null) {
            presenter.setAnEmptyChart();
        }
        if (!isNeedWD()) {
            hideMXWD();
        } else {
            if (!isExpand) {
                //未展开时显示明细或者五档
                showMXWD();
            } else {
                hideMXWD();
            }
        }
    }

    @Override
    public void loadingFinish() {
        // Uses the same show or hide rule as showLoadingError, without requesting an empty chart.
        super.loadingFinish();
        if (!isNeedWD()) {
            hideMXWD();
        } else {
            if (!isExpand) {
                showMXWD();
            } else {
                hideMXWD();
            }
        }
    }

    @Override
    public void onRefresh() {

        // A full reload through initData; the existing timer is reused, not recreated.
        initData();
    }


    @Override
    public void fragmentViewOnDestroy() {
        // Drops the cached beans, the controller and the chart reference with the view; the
        // widgets and timer survive, and initObject recreates the controller when it is null.
        super.fragmentViewOnDestroy();
        detailsBean = null;
        dealBean = null;
        mController = null;
        mSimpleChartView = null;
    }

    /**
     * The paging getters and setters take effect on the next initData call.
     */
    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getCurPage() {
        return curPage;
    }

    public void setCurPage(int curPage) {
        this.curPage = curPage;
    }

    public void hideMXWD() {
        if (QuotationConfigUtils.lowerPart) {
            hideRight();
        } else {
            hideBottom();
        }
    }

    /**
     * Hides both widgets, whichever exist.
     */
    private void hideMAndW() {
        hideBottom();
        hideRight();
    }

    /**
     * The right widget's hideLeft is what hides it.
     */
    private void hideRight() {
        if (rightWuDangWidget != null) {
            rightWuDangWidget.hideLeft();
        }
    }

    private void hideBottom() {
        if (bottomWuDangWidget != null) {
            bottomWuDangWidget.hideBottom();
        }
    }

    public void showMXWD() {
        // Stocks without a WuDang area are routed to hideMXWD. Otherwise the widget of the current
        // layout must already exist.
        if (!isNeedWD()) {
            hideMXWD();
            return;
        }
        if (QuotationConfigUtils.lowerPart) {
            bottomWuDangWidget.showMXWD();
        } else {
            rightWuDangWidget.showMXWD();
        }
    }

    /**
     * Has no null check, so it expects loadWuDangShow to have created the widget for the current
     * layout.
     */
    public void showWD() {
        if (QuotationConfigUtils.lowerPart) {
            bottomWuDangWidget.showWD();
        } else {
            rightWuDangWidget.showWD();
        }
    }

    /**
     * Unlike showWD, this is null-guarded and silently does nothing without a widget.
     */
    public void showMX() {
        if (QuotationConfigUtils.lowerPart) {
            if (bottomWuDangWidget != null) {
                bottomWuDangWidget.showMX();
            }
        } else {
            if (rightWuDangWidget != null) {
                rightWuDangWidget.showMX();
            }
        }
    }

    private void initGuideView() {
        // The right-side guide needs the right widget, its details view and an unset flag;
        // otherwise the bottom branch runs.
        if (isNeedWD()) {
            if (!QuotationConfigUtils.lowerPart && rightWuDangWidget != null && rightWuDangWidget.getDetailsRl() != null && !QuotationConfigUtils.DETAIL_WD_GUIDE_VIEW_SHOW) {
                View childView = LayoutInflater.from(mActivity).inflate(R.layout.fragment_detail_wd_right_guide, (ViewGroup) mActivity.getWindow().getDecorView(), false);
                //添加一个图层的主动点击事件
                GuideView.DocRectF fs = null;
                // In Level-2 mode, the fourth DocRectF value is an offset computed from a 563dp
                // guide and an 80dp list, against screen height minus 210dp (plus the status bar
                // on non-all-screen devices). Example at 1px per dp, all-screen, screen 700:
                // curHeight is 490, which is not above 563, so the offset is -(563-(490-80)) =
                // -153. A screen of 900 gives 690, which is above 563, so the offset is 47.
                if (isLevel2Show) {
                    int targetHeight = 0;
                    int guideTotalHeight = (int) ScreenUtils.dp2px(mActivity, 563);
                    int fiveListHeight = (int) ScreenUtils.dp2px(mActivity, 80);
                    boolean allScreen = ScreenUtils.isAllScreenDevice(mActivity);
                    if (allScreen) {//全面屏
                        targetHeight = (int) ScreenUtils.dp2px(mActivity, 210);
                    } else {
                        targetHeight = (int) ScreenUtils.dp2px(mActivity, 210) + ScreenUtils.getStatusBarHeight(mActivity);
                    }
                    int curHeight = (int) ScreenUtils.getScreenHeight(mActivity) - targetHeight;
                    if (curHeight > guideTotalHeight) {
                        if (allScreen) {//全面屏
                            fs  = new GuideView.DocRectF(0, 0, 10, -(guideTotalHeight - (curHeight-fiveListHeight)));
                        }else{
                            fs = new GuideView.DocRectF(0, 0, 10, 0);
                        }
                    } else {
                        fs = new GuideView.DocRectF(0, 0, 10, -(guideTotalHeight - (curHeight-fiveListHeight)));
                    }
                } else {
                    fs = new GuideView.DocRectF(0, 0, 10, 0);
                }
                // Captured so the anonymous listeners can reach mActivity.
                final FenShiChartFragment fragment = this;
                GuideViewHelper.getInstance()
                        .initGuideView(mActivity)
                        .alpha(180)
                        .addRoundXY(10/*圆角大小*/, 10/*圆角大小*/)
                        .addPadding(0/*内边距离*/)
                        .addView(rightWuDangWidget.getDetailsRl()/*设置要显示图层位置的View*/, fs, new CenterLeftStyle(childView, 0, (int) ScreenUtils.dp2px(mActivity, 45)))
                        .addChildView(childView.findViewById(R.id.fragment_optional_quotation_list_guide_ok_bt), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Closes the overlay, releases the helper, then sets the static
                                // flag and stores it under the same key, so later checks skip the
                                // guide.
                                GuideViewHelper.getInstance().closeGuideView();
                                GuideViewHelper.getInstance().release();
                                QuotationConfigUtils.DETAIL_WD_GUIDE_VIEW_SHOW = true;
                                PreferencesUtil.putBoolean(fragment.mActivity, "DETAIL_WD_GUIDE_VIEW_SHOW", true);
                            }
                        })
                        .addChildView(childView.findViewById(R.id.fragment_optional_quotation_list_guide_setting_bt), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Opens OthersListShowInfoActivity hosting StockSettingFragment
                                // with NEW_TASK, then closes and marks the guide exactly like the
                                // OK button.
                                Intent intent = new Intent(fragment.mActivity, OthersListShowInfoActivity.class);
                                intent.putExtra("fragmentPath", StockSettingFragment.class.getName());
                                intent.putExtra("title", "五档位置设置");
                                intent.putExtra("isNeedRefresh", false);
                                intent.putExtra("isShowTitle", false);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                fragment.mActivity.startActivity(intent);
                                GuideViewHelper.getInstance().closeGuideView();
                                GuideViewHelper.getInstance().release();
                                QuotationConfigUtils.DETAIL_WD_GUIDE_VIEW_SHOW = true;
                                PreferencesUtil.putBoolean(fragment.mActivity, "DETAIL_WD_GUIDE_VIEW_SHOW", true);
                            }
                        })
                        .postShowAll();
            } else {
                if (QuotationConfigUtils.lowerPart) {
                    // The bottom layout targets getFenshiLowLl with a zero DocRectF and a
                    // CenterTopStyle placement.
                    if (bottomWuDangWidget != null && bottomWuDangWidget.getFenshiLowLl() != null && !QuotationConfigUtils.DETAIL_WD_GUIDE_VIEW_SHOW) {
                        View childView = LayoutInflater.from(mActivity).inflate(R.layout.fragment_detail_wd_low_guide, (ViewGroup) mActivity.getWindow().getDecorView(), false);
                        //添加一个图层的主动点击事件
                        final FenShiChartFragment fragment = this;
                        GuideViewHelper.getInstance()
                                .initGuideView(mActivity)
                                .alpha(180)
                                .addRoundXY(10/*圆角大小*/, 10/*圆角大小*/)
                                .addPadding(0/*内边距离*/)
                                .addView(bottomWuDangWidget.getFenshiLowLl()/*设置要显示图层位置的View*/, new GuideView.DocRectF(0, 0, 0, 0), new CenterTopStyle(childView, 0, 0))
                                .addChildView(childView.findViewById(R.id.fragment_optional_quotation_list_guide_ok_bt), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        GuideViewHelper.getInstance().closeGuideView();
                                        GuideViewHelper.getInstance().release();
                                        QuotationConfigUtils.DETAIL_WD_GUIDE_VIEW_SHOW = true;
                                        PreferencesUtil.putBoolean(fragment.mActivity, "DETAIL_WD_GUIDE_VIEW_SHOW", true);
                                    }
                                })
                                .addChildView(childView.findViewById(R.id.fragment_optional_quotation_list_guide_setting_bt), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(fragment.mActivity, OthersListShowInfoActivity.class);
                                        intent.putExtra("fragmentPath", StockSettingFragment.class.getName());
                                        intent.putExtra("title", "五档位置设置");
                                        intent.putExtra("isNeedRefresh", false);
                                        intent.putExtra("isShowTitle", false);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        fragment.mActivity.startActivity(intent);
                                        GuideViewHelper.getInstance().closeGuideView();
                                        GuideViewHelper.getInstance().release();
                                        QuotationConfigUtils.DETAIL_WD_GUIDE_VIEW_SHOW = true;
                                        PreferencesUtil.putBoolean(fragment.mActivity, "DETAIL_WD_GUIDE_VIEW_SHOW", true);
                                    }
                                })
                                .postShowAll();
                    }
                }
            }
        }
    }

    public RadioGroup getRadioGroup() {
        // Returns from the widget of the current layout without a null check.
        return QuotationConfigUtils.lowerPart ? bottomWuDangWidget.getRadioGroup() : rightWuDangWidget.getRadioGroup();
    }

    @Override
    public DealDetailsBean getDealBean() {
        // Returns null for stocks without a WuDang area, even if a bean was cached.
        if (!isNeedWD()) {
            return null;
        }
        return dealBean;
    }


    public boolean isNeedShowLV2() {
        return isNeedShowLV2;
    }

    @Override
    public DealDetailsBean getDetailsBean() {
        if (!isNeedWD()) {
            return null;
        }
        return detailsBean;
    }

    @Override
    public void showDetailsData(int serviceType, DealDetailsBean data) {
        if (isLevel2Show) {
            // In Level-2 mode, type 0 is passed on as 5, so the widget receives 5; any other type,
            // such as 3, passes through unchanged.
            showTimeShareDetailsData(serviceType == 0 ? 5 : serviceType, data);
        } else {
            showTimeShareDetailsData(serviceType, data);
        }
    }

    @Override
    public void updateDetailsUi(int serviceType) {
        // Always reports success to updateDetailsData.
        updateDetailsData(serviceType, true);
    }

    public boolean isLevel2Show() {
        return isLevel2Show;
    }

    public RadioButton getDetailRb() {
        return QuotationConfigUtils.lowerPart ? bottomWuDangWidget.getDetailRb() : rightWuDangWidget.getDetailRb();
    }

    public RadioButton getWuDangRb() {
        return QuotationConfigUtils.lowerPart ? bottomWuDangWidget.getWuDangRb() : rightWuDangWidget.getWuDangRb();
    }


    /**
     * Stores the style and pushes it to every widget that exists, whichever layout is active.
     */
    public void setCheckStyle(int checkStyle) {
        this.checkStyle = checkStyle;
        if (rightWuDangWidget != null) {
            rightWuDangWidget.setCheckStyle(checkStyle);
        }
        if (bottomWuDangWidget != null) {
            bottomWuDangWidget.setCheckStyle(checkStyle);
        }
    }

    public int getCheckStyle() {
        return checkStyle;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The guide helper is a shared singleton, so its overlay state is cleaned and released
        // when the fragment dies.
        GuideViewHelper.getInstance().clean();
        GuideViewHelper.getInstance().release();
        if (timerRefreshTask != null) {
            // Destroying and nulling the task lets a later initData build a fresh timer.
            timerRefreshTask.destroy();
            timerRefreshTask = null;
        }
    }

    @Override
    protected boolean isLoadPanKou() {
        // Always returns true.
        return true;
    }

    public boolean isGoToLast() {
        return goToLast;
    }

    public void setGoToLast(boolean goToLast) {
        this.goToLast = goToLast;
    }

    @Override
    public int getPushServiceType() {
        // A fixed 1, independent of the service type of 0 returned below.
        return 1;
    }

    @Override
    public int getServiceType() {
        return 0;
    }

    public void setStockDetailsFragment(StockDetailsFragment stockDetailsFragment) {
        this.stockDetailsFragment = stockDetailsFragment;
    }

    public void openShanBuySell(int position) {
        // Nothing is sent without stockDetailsFragment, since the current price and limits come
        // from it.
        if (stockDetailsFragment == null) {
            return;
        }
        String categoryType = "0";
        // Types accepted by isfound use category "6"; every other type uses "0".
        if (StockTypeUtils.isfound(mTypeInt)) {
            categoryType = "6";
        }
        String buySellPrice = "";
        // The price is taken only when the list exists, is longer than position, and has exactly
        // 20 entries in Level-2 mode or 10 otherwise; a size mismatch returns without calling out.
        // Example: not Level-2, ten prices, position 3 formats list[3]. A missing or short list
        // keeps the price as "".
        if (detailsBean != null && !ObjectUtil.isEmpty(detailsBean.getDealPriceList()) && detailsBean.getDealPriceList().size() > position) {
            if (isLevel2Show) {
                if (detailsBean.getDealPriceList().size() != 20) {
                    return;
                }
            } else {
                if (detailsBean.getDealPriceList().size() != 10) {
                    return;
                }
            }
            buySellPrice = NumberUtils.format(String.valueOf(detailsBean.getDealPriceList().get(position)), mTypeInt);
        }
        final FenShiChartFragment fragment = FenShiChartFragment.this;
        // The fixed "100" is passed along with the callback.
        TransactionJumpHelper.getInstance().getExternalInteraction().shanFresh(mName, mCode, mMarket, mType, categoryType, stockDetailsFragment.getNowPrice(), buySellPrice, stockDetailsFragment.getLimitUp(), stockDetailsFragment.getLimtDown(), "100", s -> {
            try {
                // A response whose "isShowing" is "0" selects the detail tab; a string that is not
                // valid JSON leaves the tab unchanged.
                JSONObject jsonObject = new JSONObject(s);
                if ("0".equals(jsonObject.optString("isShowing"))) {
                    if(fragment.getDetailRb() != null) {
                        fragment.getDetailRb().setChecked(true);
                    }
                }
            } catch (Exception e) {
            }
        });
    }
}
