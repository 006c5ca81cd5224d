/*
 * Runs a landscape quote screen for one security. It reads the stock identity and the saved
 * indicator switches, then picks chart and order-book modules from a factory keyed by the stock's
 * type number. It shows time-share, five-day or K-line data in a SimpleChartView, beside a panel
 * of price levels or deals. Requests are RxJava Flowables held in one CompositeDisposable and
 * handled on the UI scheduler. State shared across calls lives in the service type, typeInt,
 * moduleParameter, count, lastCount, timeSharingBean and kLineBean. onCreateView runs its init
 * steps in a fixed order because each step uses fields the previous one filled.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.charthorizontalfragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.android.jalvirex.framework.util.PreferencesUtil;
import com.android.thinkive.framework.compatible.ListenerController;
import com.jalvirex.android.aqf.base.module.BaseModule;
import com.jalvirex.android.aqf.bean.DealDetailsBean;
import com.jalvirex.android.aqf.bean.fieldBean.StockFieldBean;
import com.jalvirex.android.aqf.bean.parameter.HandicapDetailsParam;
import com.jalvirex.android.aqf.bean.parameter.NDOContractDetailPanKouServiceParam;
import com.jalvirex.android.aqf.bean.parameter.StockDetailPanKouServiceParam;
import com.jalvirex.android.aqf.utils.DateUtils;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.ScreenUtils;
import com.jalvirex.android.aqf.utils.StockTypeUtils;
import com.jalvirex.android.quotation.taskdetails.fragments.chartfragments.adapter.DealDetailsAdapter;
import com.jalvirex.android.quotation.taskdetails.fragments.charthorizontalfragment.controller.FuncMenuManager;
import com.jalvirex.android.quotation.taskdetails.fragments.charthorizontalfragment.controller.StockChartHorizontalFragmentController;
import com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments.adapter.HandicapContainer;
import com.jalvirex.android.quotation.taskdetails.fragments.pankoufragments.module.BasePanKouModuleImpl;
import com.jalvirex.android.quotation.taskdetails.fragments.pankoufragments.module.PanKouModule;
import com.jalvirex.android.quotation.utils.factory.ServicesModuleFactory;
import com.jalvirex.android.quotation.views.ExpandableRecyclerView;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshInScrollListView;
import com.jalvirex.android.quotation.views.twowaylistview.RecyclerListAdapter;
import com.jalvirex.android.tk_hq_quotation.R;
import com.jalvirex.android.view.chart.interfaces.IPushDataCallBack;
import com.jalvirex.android.view.quotationchartviews.SimpleChartView;
import com.jalvirex.android.view.quotationchartviews.bean.KLineBean;
import com.jalvirex.android.view.quotationchartviews.bean.TimeSharingBean;
import com.jalvirex.android.view.quotationchartviews.module.BaseStockChartModuleImpl;
import com.jalvirex.android.view.quotationchartviews.module.SimpleChartModule;
import java.util.ArrayList;
import java.util.List;
import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import com.android.jalvirex.framework.util.ScreenUtil;
import com.jalvirex.android.quotation.views.adapter.manager.WrapHeightLinerLayoutManager;
import com.jalvirex.android.quotation.views.pulltorefresh.HeaderLoadingLayout;
import android.annotation.SuppressLint;
import com.android.thinkive.framework.JalvirexInitializer;
import com.jalvirex.android.aqf.bean.TransactionDetailsBean;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.aqf.utils.schedulers.SchedulerProvider;
import com.jalvirex.android.quotation.taskdetails.fragments.chartfragments.bean.event.DetailMaLineDataBean;
import com.jalvirex.android.quotation.taskdetails.fragments.chartfragments.util.PanKouUtil;
import com.jalvirex.android.view.quotationchartviews.util.SimpleChartUtil;
import com.jalvirex.android.aqf.utils.MapDataUtils;
import com.jalvirex.android.aqf.utils.datasource.DataSource;
import com.jalvirex.android.quotation.taskdetails.fragments.chartfragments.FenShiChartFragment;
import com.jalvirex.android.quotation.taskdetails.fragments.ndofragments.bean.StockDetailPanKouBean;
import com.jalvirex.android.quotation.taskdetails.fragments.pankoufragments.StockPanKouStructureUtil;
import com.jalvirex.android.quotation.utils.cache.DetailStateCache;
import com.jalvirex.android.view.chart.viewbeans.Histogram;
import java.util.Map;
import com.jalvirex.android.aqf.bean.fieldBean.BaseFieldBean;
import com.jalvirex.android.aqf.bean.message.TimeKInfoBean;
import com.jalvirex.android.view.chart.viewbeans.CandleLine;
import com.jalvirex.android.view.quotationchartviews.bean.StockDetailChartBean;
import com.jalvirex.android.view.quotationchartviews.util.KLinesUtils;
import com.jalvirex.skin.content.res.SkinCompatResources;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import com.jalvirex.android.aqf.utils.VerifyUtils;
import com.jalvirex.skin.utils.SkinPreferencesUtils;

// Horizontal stock chart screen: lifecycle, chart and pankou module setup,
// and the switches for technical indicators.
public class StockChartHorizontalFragment extends BasicStockDetailHorizontailFragment implements IPushDataCallBack {

    public static final String TAG = "StockChartHorizontalFragment";

    /**
     * Read only by isNormalTrade. When true, the saved trade-type preference decides whether the
     * trade counts as normal. Set from outside through setFinancingStock.
     */
    private boolean isFinancingStock = false;

    private RadioGroup mRadioGroup = null;

    /**
     * Row toggled by showOrCloseSelectLL and restored by loadingFinish. Neither path shows it for
     * service types 0, 1 and 5, and isSelectVisible remembers whether the user left it open.
     */
    private RelativeLayout mSelectLL;

    /**
     * 横屏选择的分时图的时间
     */
    private int minthBtnMode = 1;

    /**
     * 更多要弹出的PopupWindow
     */
    private PopupWindow minPOPWindow = null;

    /**
     * 盘口明细布局
     */
    private RelativeLayout mHandicapDetailsLayout = null;

    private LinearLayout mLoading = null;

    private LinearLayout mLoadingError = null;

    /**
     * 加载进度条
     */
    private ProgressBar mProgressBar = null;
    /**
     * 盘口切换明细五档RadioGroup
     */
    private RadioGroup mHandicapDetailsRg = null;

    /**
     * 盘口
     */
    private RadioButton mWuDangRb = null;

    /**
     * 明细
     */
    private RadioButton mDetailRb = null;

    /**
     * 盘口
     */
    private ExpandableRecyclerView mHandicapLv = null;

    /**
     * Recycler adapter over handicapContainer. The container holds the level rows, and this
     * adapter is notified after the container changes.
     */
    private RecyclerListAdapter mHandicapAdapter = null;

    /**
     * Holds the level rows: count, height, yesterday's price, amounts and prices, all set by
     * showHandicapDetailsData. setListeners also hands it the controller as its LISTENER_ID_4
     * listener.
     */
    private HandicapContainer handicapContainer = null;

    /**
     * 明细
     */
    private ListView mDetailsLv = null;

    /**
     * Parent of the deal list. showWd and showMx toggle this root rather than the inner list.
     */
    private View mDetailsLvRoot = null;

    /**
     * Fallback panel height of 245dp, computed in initObject. showHandicapDetailsData uses it
     * while mHandicapLv has not been measured and reports height 0.
     */
    private float mHandicapHeight = 0f;

    /**
     * Deal rows. Created in initObject and, if still null, by showHandicapDetailsData or
     * fakeDealDetailsDate.
     */
    DealDetailsAdapter mDealDetailsAdapter = null;

    /**
     * 请求参数
     */
    HandicapDetailsParam mParam = null;

    /**
     * 请求服务类对象
     */
    private PanKouModule wdDetailService;

    /**
     * K线、分时service
     */
    private SimpleChartModule<?> mServiceChart;

    /**
     * Recreated by resetObject on each change of stock type. NDO contracts get an
     * NDOContractDetailPanKouServiceParam and every other kind the base class.
     */
    private StockDetailPanKouServiceParam stockDetailPanKouServiceParam = null;

    /**
     * Rebuilt on every initObject. Receives all clicks and gestures registered in setListeners,
     * plus the MA settings label and the minute popup options.
     */
    private StockChartHorizontalFragmentController mController = null;

    SimpleChartView mSimpleChartView = null;

    /**
     * Time-share or five-day series currently drawn. Changed by setChartData, addALastPoint, the
     * overlay request in addOneContrastLine and setTheCurrentPointToTheEndData.
     */
    private TimeSharingBean timeSharingBean;

    /**
     * Last K-line answer. It is the source of the paging anchor for day, week and month
     * scroll-back and of the MA values in the labels.
     */
    private KLineBean kLineBean;


    /**
     * Which period button was last checked: 0 time-share, 1 five-day, 2 day, 3 week, 4 month, 5
     * the minute popup, 7 to 12 the individual minute buttons. changRadioButtonLive re-checks a
     * button only for values 0 to 5.
     */
    private int earlierVIewID = 0;
    /**
     * Page of the deal list and rows per page. reqWdMxDatas copies both into mParam before a deal
     * request and resets the page size to 30 each time.
     */
    private int curPage = 1;
    private int pageNum = 30;
    /**
     * Set false by showLoadingError and when the user closes the row in showOrCloseSelectLL.
     * loadingFinish shows the row for K-line types only while this is true.
     */
    private boolean isSelectVisible = true;
    /**
     * -1 until resetObject first runs, then the number StockTypeUtils.type2int gives for the stock
     * type. The type flags, module choice, button visibility, handicap layout and number
     * formatting all key off it.
     */
    private int typeInt = -1;

    /**
     * Bars asked for in chart requests. It starts at 310, and every page load (isLoading false) in
     * getChartData adds 310, so the first scroll-back asks for 620 and the next for 930.
     * resetRequestCount(true) puts it back to 310.
     */
    private int count = 310;
    /**
     * Paging anchor sent with chart requests. Minute K-lines, HK and boards advance it by 310 per
     * page load. Other periods take the first date of the loaded K-line parsed as an int.
     * resetObject and resetRequestCount set it to 0, or to today's date for NDO contracts outside
     * minute periods.
     */
    private int lastCount = 0;


    /**
     * True when the last chart request was a page load (isLoading false). setChartData then keeps
     * the chart type already set instead of choosing it again.
     */
    private boolean isPageLoad = false;

    /**
     * Price adjustment mode sent as fqType. getHorizonChartData treats 1 as unadjusted (plain
     * request, no-rehabilitation label) and 2 and 3 as before and after (adjusted request). The
     * default is 2, setRorType forces 1 for indexes, and futures and NDO contracts keep whatever
     * it holds.
     */
    public int rorType = 2;

    /**
     * Type flags derived from typeInt in resetObject. They choose the request branch in
     * getHorizonChartData, the empty-chart fallbacks and which labels and panels appear.
     */
    private boolean isQQQH = false;
    private boolean isHK = false;
    private boolean isNDOC = false;
    private boolean isBk = false;
    private boolean isIndex = false;

    /**
     * Sub-chart shown under the K-line. 0 is volume, and 1 to 12 follow the order of the switches
     * in getIsOpenForTargetSimpleShowType and of the labels in getTitleView. showKlineDf and
     * showSimpleChartView save it under optional_k_type, and initObject restores it.
     */
    private int sumViewChartType = 0;

    /**
     * Whether the deal list scrolls to its last row after new deals arrive. getHandicapDetailsData
     * sets it true only while the list is empty, so the first fill jumps to the newest deal and
     * later answers keep the scroll position.
     */
    private boolean goToLast = true;

    /**
     * Trend-line overlay state. showTIL pushes it to the chart, and changeTrendInvestmentState
     * reads it to colour its label.
     */
    private boolean showTIL = false;

    /**
     * Inflated once and kept, so findViews and initMAQuotaStub look up views in the same tree
     * across repeated onCreateView calls.
     */
    private View root = null;

    /**
     * True while the chart is expanded. loadingFinish then leaves the side panel hidden even for
     * time-share.
     */
    private boolean isExpand = false;//是否是扩展开的

    /**
     * Set false in initViews for HK, GGT, fund, third, bond and NDO types. When false, time-share
     * hides the zoom view and getContrastChartData adds no index overlays.
     */
    private boolean isShowIndexOverlayLine = true;//是否显示指数叠加列表

    /**
     * Mirror of the custom-line switch last passed to setCustomState.
     */
    private boolean isOpenCustomLine = false;

    /**
     * Service types of the three index overlay lines. Each number is both the prefix of its
     * preference key, e.g. 14_tk_hq_time_share_djx, and the serviceType sent in the overlay
     * request. loadingFinish also hides the selector row for these numbers.
     */
    private int[] mContrastCherArray = {14, 15, 16};

    /**
     * 盘口某段时期的最大值
     */
    protected float panKouMaxPrice = -1;
    /**
     * 盘口某段时期的最小值
     */
    protected float panKouMiniPrice = -1;
    /**
     * Collects every request subscription so onDestroy can cancel them in one call. It is null
     * after onDestroy, so no request method may run on a destroyed fragment.
     */
    CompositeDisposable disposable = new CompositeDisposable();

    /**
     * One parameter object reused by every chart request, created once in resetObject. Each
     * request overwrites service type, kType, fqType, count and lastCount on it. Any value a
     * request does not set keeps what the previous request left, including fields and the
     * overlay's day items.
     */
    private BaseStockChartModuleImpl.BaseStockParameter moduleParameter = null;

    /**
     * Latest order-book levels, from service type 0 or 5; handed out by getDetailsBean.
     */
    private DealDetailsBean detailsBean;
    /**
     * Latest deal list, from service type 4; handed out by getDealBean.
     */
    private DealDetailsBean dealBean;

    /**
     * Set from the stock type in initObject. When true, levels use service type 5 with 20 rows,
     * the levels tab reads 十档 and the total buy and sell rows show.
     */
    private boolean isLevel2 = false;

    /**
     * Periods printed before each MA value. initMAData reads them from preferences, with defaults
     * 5, 10, 20, 60 and 0.
     */
    private int maFirst = 0;
    private int maSecond = 0;
    private int maThird = 0;
    private int maFourth = 0;
    private int maFifth = 0;
    /**
     * Time-share series exactly as the last answer delivered it. addALastPoint decides whether
     * timeSharingBean takes it whole or only its last point.
     */
    private TimeSharingBean reqTimeSharingBean;

    /**
     * Reused for every K-line cross-line move, so each move overwrites the previous values. The
     * time-share branch builds a new StockFieldBean each time instead.
     */
    private StockFieldBean fieldBean = new StockFieldBean();

    /**
     * Period buttons. findViews sets their visibility from minthBtnMode and initViews from
     * typeInt.
     */
    private RadioButton horizontalFenshiRB;
    private RadioButton horizontalWuriRB;
    private RadioButton horizontalDayKRB;
    private RadioButton horizontalWeekKRB;
    private RadioButton horizontalMonthKRB;
    private RadioButton horizontalMinPop;
    private RadioButton horizontalMore;
    private RadioButton horizontalMinK1RB;
    private RadioButton horizontalMinK5RB;
    private RadioButton horizontalMinK15RB;
    private RadioButton horizontalMinK30RB;
    private RadioButton horizontalMinK60RB;
    private RadioButton horizontalMinK120RB;

    /**
     * Int date of the last point of the series that addALastPoint last took whole. A later answer
     * ending before this date only refreshes the last point.
     */
    private int addPointDate;
    /**
     * Created by initFunMenu around mRadioGroup.
     */
    private FuncMenuManager funcMenuManager;
    /**
     * Set by addALastPoint. True makes setTheCurrentPointToTheEndData append a new last point;
     * false makes it overwrite the existing last point.
     */
    private boolean isAddPoint;
    /**
     * Starts from the stock type in initObject, and setChartData recomputes it from each
     * time-share answer's point count. While true it suppresses index overlays and the time-share
     * zoom view and switches the axis precision to 6.
     */
    private boolean isKCB;
    /**
     * Visibility of the five MA labels, read from preferences. Only the fifth defaults to off.
     */
    private boolean mABooleanFif;
    private boolean mABooleanFirst;
    private boolean mABooleanFour;
    private boolean mABooleanSecond;
    private boolean mABooleanThird;
    private TextView mASITv;
    private TextView mAfterRehabilitationTv;
    private TextView mAvgBuyPriceTv;
    private TextView mAvgSellPriceTv;
    private TextView mBIASTv;
    private TextView mBOLLTv;
    private TextView mBeforeRehabilitationTv;
    private TextView mCCITv;
    private TextView mCRTv;
    private TextView mDMITv;
    private TextView mKDJTv;
    private View mLineViewOne;
    private View mLineViewTwo;
    private TextView mMACDTv;
    private ViewStub mMAQuotaStub;
    private RelativeLayout mMaRL;
    private TextView mNoRehabilitationTv;
    private TextView mOBVTv;
    private TextView mPSYTv;
    private PullToRefreshInScrollListView mPullToRefreshInScrollListView;
    private TextView mROCTv;
    private TextView mRSITv;
    private TextView mSettingIv;
    /**
     * Indicator switches loaded in initObject. Each one hides its label in initViews and blocks
     * restoring its sub-chart. mSwitchCCCB, which defaults to off, instead gates sendMsgToH5GetCC.
     */
    private boolean mSwitchBIAS;
    private boolean mSwitchBOLL;
    private boolean mSwitchCCCB;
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
    private View mTotalBuyLl;
    private TextView mTotalBuyVolTv;
    private View mTotalSellLl;
    private TextView mTotalSellVolTv;
    private TextView mTrendInvestmentTv;
    private TextView mVRTv;
    private TextView mVolumeTv;
    private TextView mWRTv;
    private TextView ma10;
    private TextView ma20;
    private TextView ma5;
    private TextView ma60;
    private TextView ma80;

    /**
     * 接收盘口、明细数据
     */
    private BaseModule.RefreshDataObserver mDealDetailsObserver = new DealDetailsRefreshObserver(this);


    /**
     * Releases both modules before dropping them so they stop delivering to the observers, then
     * nulls data, observers and views. disposable.clear cancels pending requests so none lands on
     * the nulled views. Nulling mActivity makes later showKlineDf and loadingFinish calls do
     * nothing.
     */
    @Override
    public void onDestroy() {

        super.onDestroy();
        // onRelease lives on the Impl classes, so the fields are cast. resetObject already cast
        // every module it stored, so any module held here has that class.
        if (mServiceChart != null) {
            ((BaseStockChartModuleImpl) (mServiceChart)).onRelease();
            mServiceChart = null;
        }
        if (wdDetailService != null) {
            ((BasePanKouModuleImpl) wdDetailService).onRelease();
            wdDetailService = null;
        }
        mController = null;
        mServiceChart = null;
        moduleParameter = null;
        mHandicapDetailsLayout = null;
        detailsBean = null;
        dealBean = null;
        mChartObserver = null;
        mDealDetailsObserver = null;
        stockDetailPanKouServiceParam = null;
        kLineBean = null;
        timeSharingBean = null;
        if (mSimpleChartView != null) {
            mSimpleChartView.destroy();
            mSimpleChartView = null;
        }
        disposable.clear();
        disposable = null;
        mActivity = null;
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the tree from a previous call; only the first call inflates.
        if (root == null) {
            root = inflater.inflate(R.layout.fragment_chart_horizontal_layout, container, false);
        }
        // Order matters. findViews fills the view fields; initObject reads the arguments and
        // builds the controller and modules; initData needs the moduleParameter made by
        // resetObject; setListeners needs the controller; initViews needs typeInt and the views to
        // pick buttons and start the first load.
        findViews();//初始化控件

        initObject(savedInstanceState);//初始化对象、传值

        initData();//一些首次的数据请求和判断

        setListeners();
        initViews();
        initMA();

        isCreate = true;
        return root;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // initObject prefers this saved value over the argument, so a recreated fragment reopens
        // the last period. The exception is time-share (0), which reads the same as no saved
        // value.
        outState.putInt("serviceType", getServiceType());
    }

    private void initObject(Bundle savedInstanceState) {
        // Example: saved 9 with argument 2 gives 9. Nothing saved, or 0 saved, with argument 2
        // gives 2.
        Bundle extras = getArguments();
        int serviceType = 0;
        if (savedInstanceState != null) {
            serviceType = savedInstanceState.getInt("serviceType", 0);
        }
        if (extras != null) {
            setStockName(extras.getString("stockName"));
            setStockMarket(extras.getString("stockMarket"));
            setStockCode(extras.getString("stockCode"));
            setStockType(extras.getString("stockType"));
            setSubType(extras.getString("subType"));
            isLevel2 = StockTypeUtils.isLevel2Show(getStockType());
            isKCB = StockTypeUtils.isKCB(getStockType(), getSubType());
            if (serviceType == 0) {
                serviceType = extras.getInt("serviceType", 0);
            }
        }
        // On the first run both modules are still null, so setServiceType only stores the type.
        // resetObject below registers it with the new modules.
        setServiceType(serviceType);

        // Every switch defaults to on except CCCB.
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
        mSwitchCCCB = PreferencesUtil.getBoolean(mActivity, "cccb_option_setting", false);

        // Restores the saved sub-chart only when its switch is still on. For example, saved 2 with
        // macd_option_setting now off falls back to 0 (volume). Numbers outside 1 to 12 pass
        // through unchanged.
        int mcType = PreferencesUtil.getInt(mActivity, "optional_k_type", 0);
        if (getIsOpenForTargetSimpleShowType(mcType)) {
            setSumViewChartType(mcType);
        } else {
            setSumViewChartType(0);
        }

        // The container and both adapters survive a repeat onCreateView, so rows shown before are
        // kept. The controller, by contrast, is rebuilt each time.
        if (handicapContainer == null) {
            handicapContainer = new HandicapContainer(mActivity);
        }

        if (mHandicapAdapter == null) {
            mHandicapAdapter = new RecyclerListAdapter(handicapContainer);
        }
        if (mDealDetailsAdapter == null) {
            mDealDetailsAdapter = new DealDetailsAdapter(mActivity);
        }
        mController = new StockChartHorizontalFragmentController(this, mActivity);
        // Example: on a screen where 1dp is 3px this gives 735px, used until mHandicapLv has a
        // measured height.
        mHandicapHeight = ScreenUtils.dp2px(mActivity, 245.0F);
        resetObject();
    }

    /**
     * Besides storing the type, keeps each module's registered service types in step. For 0 or 1
     * it removes both 0 and 1 and adds the new one, so at most one of them stays registered. For
     * any other type it only removes that type and adds nothing. The null checks let this run
     * before resetObject creates the modules.
     */
    @Override
    public void setServiceType(int serviceType) {

        super.setServiceType(serviceType);
        if (mServiceChart != null) {
            if (serviceType == 0 || serviceType == 1) {
                ((BaseStockChartModuleImpl) (mServiceChart)).reMoveServiceType(0);
                ((BaseStockChartModuleImpl) (mServiceChart)).reMoveServiceType(1);
                ((BaseStockChartModuleImpl) (mServiceChart)).addServiceType(serviceType);
            } else {
                ((BaseStockChartModuleImpl) (mServiceChart)).reMoveServiceType(serviceType);
            }
        }
        if (wdDetailService != null) {
            if (serviceType == 0 || serviceType == 1) {
                ((BasePanKouModuleImpl) wdDetailService).reMoveServiceType(0);
                ((BasePanKouModuleImpl) wdDetailService).reMoveServiceType(1);
                ((BasePanKouModuleImpl) wdDetailService).addServiceType(getServiceType());
            } else {
                ((BasePanKouModuleImpl) wdDetailService).reMoveServiceType(serviceType);
            }
        }

    }

    /**
     * 重置ServiceModule及request model数据
     */
    @Override
    protected void resetObject() {
        // -1 marks the first run. On later calls an unchanged type number returns at once, keeping
        // modules, request param and flags. Only a new stock type reaches the rebuild below.
        if (typeInt != -1) {
            int typeII = StockTypeUtils.type2int(getStockType());
            if (typeII != typeInt) {
                typeInt = typeII;
            } else {
                return;
            }
        } else {
            typeInt = StockTypeUtils.type2int(getStockType());
        }

        isQQQH = StockTypeUtils.isQH(typeInt);
        isHK = StockTypeUtils.isHK(typeInt);
        isNDOC = StockTypeUtils.isNDO(typeInt);
        isBk = StockTypeUtils.isBk(typeInt);
        isIndex = StockTypeUtils.isIndex(typeInt);

        // The factory gives a module for the type, and the current one is kept when its class
        // matches. Otherwise the old one is stopped and unhooked from mChartObserver, the new one
        // is resumed, and it gets the observer and the current service type. mChartObserver is
        // declared further down, but as a field initialiser it exists before this runs.
        SimpleChartModule chart = ServicesModuleFactory.getInstance().createChartModule(typeInt);
        if (mServiceChart == null || mServiceChart.getClass() != chart.getClass()) {
            if (mServiceChart != null) {
                ((BaseStockChartModuleImpl) (mServiceChart)).onStop();
                ((BaseStockChartModuleImpl) (mServiceChart)).reMoveDataObserver(mChartObserver);
                ((BaseStockChartModuleImpl) (chart)).onResume();
                mServiceChart = null;
            }
            ((BaseStockChartModuleImpl) (chart)).addDataObserver(mChartObserver);
            ((BaseStockChartModuleImpl) (chart)).addServiceType(getServiceType());
            mServiceChart = chart;
        }
        // Same swap for the order-book module, using mDealDetailsObserver.
        PanKouModule detail = ServicesModuleFactory.getInstance().createPanKouModule(typeInt);
        if (wdDetailService == null || wdDetailService.getClass() != detail.getClass()) {

            if (wdDetailService != null) {
                ((BasePanKouModuleImpl) wdDetailService).onStop();
                ((BasePanKouModuleImpl) wdDetailService).reMoveDataObserver(mDealDetailsObserver);
                ((BasePanKouModuleImpl) detail).onResume();
                wdDetailService = null;
            }

            ((BasePanKouModuleImpl) detail).addDataObserver(mDealDetailsObserver);
            ((BasePanKouModuleImpl) detail).addServiceType(getServiceType());
            wdDetailService = detail;
        }

        // NDO contracts anchor non-minute requests on today's date from
        // DateUtils.getStrTimeYearDay parsed as an int. Minute K-lines (9 to 13 and 18) and every
        // other stock kind start at 0.
        if (isNDOC) {
            stockDetailPanKouServiceParam = new NDOContractDetailPanKouServiceParam();
            switch (getServiceType()) {
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 18:
                    lastCount = 0;
                    break;
                default:
                    lastCount = NumberUtils.parseInt(DateUtils.getStrTimeYearDay());
                    break;
            }
        } else if (isQQQH) {
            stockDetailPanKouServiceParam = new StockDetailPanKouServiceParam();
            lastCount = 0;
        } else if (isHK) {
            stockDetailPanKouServiceParam = new StockDetailPanKouServiceParam();
            lastCount = 0;
        } else if (isBk) {
            stockDetailPanKouServiceParam = new StockDetailPanKouServiceParam();
            lastCount = 0;
        } else {
            stockDetailPanKouServiceParam = new StockDetailPanKouServiceParam();
            switch (getServiceType()) {
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 18:
                    lastCount = 0;
                    break;
                default:
                    lastCount = 0;
                    break;
            }
        }
        // Built once; initData rewrites code and market on every view creation.
        if (moduleParameter == null) {
            moduleParameter = new BaseStockChartModuleImpl.BaseStockParameter();
            moduleParameter.setStockCode(getStockCode());
            moduleParameter.setStockMarket(getStockMarket());
        }
    }

    /**
     * 接收分时、K线数据
     */
    private BaseModule.RefreshDataObserver mChartObserver = new ChartRefreshObserver(this);

    /**
     * Maps a sub-chart index to its switch: 1 KDJ, 2 MACD, 3 BOLL, 4 WR, 5 OBV, 6 RSI, 7 BIAS, 8
     * PSY, 9 ROC, 10 CR, 11 VR, 12 CCI. This is the same order as getTitleView. 0 and any other
     * number count as on, so volume cannot be switched off.
     */
    private boolean getIsOpenForTargetSimpleShowType(int sumViewChartType) {
        boolean flag = true;
        switch (sumViewChartType) {
            case 1:
                flag = mSwitchKDJ;
                break;
            case 2:
                flag = mSwitchMACD;
                break;
            case 3:
                flag = mSwitchBOLL;
                break;
            case 4:
                flag = mSwitchWR;
                break;
            case 5:
                flag = mSwitchOBV;
                break;
            case 6:
                flag = mSwitchRSI;
                break;
            case 7:
                flag = mSwitchBIAS;
                break;
            case 8:
                flag = mSwitchPSY;
                break;
            case 9:
                flag = mSwitchROC;
                break;
            case 10:
                flag = mSwitchCR;
                break;
            case 11:
                flag = mSwitchVR;
                break;
            case 12:
                flag = mSwitchCCI;
                break;
        }
        return flag;
    }


    /**
     * Every lookup sits behind root != null, so with no root all view fields stay null.
     * minthBtnMode 0 shows the six minute buttons and hides the popup button, and 1 does the
     * opposite. No method here changes minthBtnMode from its initial 1, so the popup path is the
     * one in use.
     */
    @Override
    protected void findViews() {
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
            // The pull-to-refresh wrapper owns the real ListView. Adapters go on this inner list,
            // and pull-load is switched on for the wrapper.
            mDetailsLv = mPullToRefreshInScrollListView.getRefreshableView();
            mPullToRefreshInScrollListView.setPullLoadEnabled(true);
            mDetailRb = (RadioButton) root.findViewById(R.id.fragment_chart_visible_details_rb);
            mWuDangRb = (RadioButton) root.findViewById(R.id.fragment_chart_visible_handicap_rb);
            mSelectLL = (RelativeLayout) root.findViewById(R.id.fragment_chart_horizontal_select_ll);

            mLineViewOne = root.findViewById(R.id.fragment_chart_horizontal_line_one);
            mLineViewTwo = root.findViewById(R.id.fragment_chart_horizontal_line_two);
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
            // Volume starts highlighted, matching sub-chart 0.
            mVolumeTv.setSelected(true);
            /**调整下拉刷新控件的字大小*/
            reSetHeadSize();
        }

    }

    /**
     * Shrinks the pull-to-refresh header. Text goes to 8sp, the arrow to 8x12dp, the progress bar
     * to 8x8dp, and the inner container to 30dp tall inside a 60dp header; the time line moves
     * under the hint. Each LayoutParams cast expects the parent type the header layout uses, and a
     * different parent would throw ClassCastException.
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

        mHintTextView.setTextSize(8);
        mHeaderTimeView.setTextSize(8);
        mHeaderTimeViewTitle.setTextSize(8);

        RelativeLayout.LayoutParams _HeaderTimeView_LayoutParams = (RelativeLayout.LayoutParams) mHeaderTimeView.getLayoutParams();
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
        params_HeaderContainerRL.height = (int) ScreenUtils.dp2px(mActivity, 30);
        mHeaderContainerRL.setLayoutParams(params_HeaderContainerRL);

        LinearLayout.LayoutParams params_HeaderContainer = (LinearLayout.LayoutParams) mHeaderContainer.getLayoutParams();
        params_HeaderContainer.height = (int) ScreenUtils.dp2px(mActivity, 60);
        params_HeaderContainer.width = LinearLayout.LayoutParams.MATCH_PARENT;
        mHeaderContainer.setLayoutParams(params_HeaderContainer);

    }


    /**
     * Sets button visibility by typeInt, restores the adjustment mode, checks the button for the
     * current service type and asks the controller to load it. It then wires lists, indicator
     * labels, overlays and level-2 rows. The period switch must follow the type switch, because
     * types 60 to 62 can move week, month or 120-minute to time-share first.
     */
    @Override
    protected void initViews() {
        mSimpleChartView.isNeedSupportClick(false);

        showSimpleExpendView(View.GONE);
        mHandicapDetailsLayout.setVisibility(View.VISIBLE);

        // Buttons are made visible first and then hidden per type, so each run starts from all
        // visible and only the current type's rules hide buttons.
        horizontalWuriRB.setVisibility(View.VISIBLE);
            horizontalWeekKRB.setVisibility(View.VISIBLE);
            horizontalMonthKRB.setVisibility(View.VISIBLE);
            if (minthBtnMode == 0) {
                horizontalMinK120RB.setVisibility(View.VISIBLE);
            }
            // Type numbers 7, 15, 42, 106 and 71 hide the whole side panel. 771 and 67 to 70 hide
            // five-day. 60 to 62 hide week, month and 120-minute, move a saved 3, 4 or 18 to
            // time-share, and relabel the popup when it is in use.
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
                    if (getServiceType() == 3 || getServiceType() == 4 || getServiceType() == 18) {
                        setServiceType(0);
                        if (minthBtnMode == 1) {
                            horizontalMinPop.setText("分钟");
                        }

                    }


                    break;
            }



        // Futures and NDO keep rorType as it is. Others read the saved mode, which setRorType
        // turns into 1 for indexes.
        if (!isQQQH && !isNDOC) {
            setRorType(PreferencesUtil.getInt(mActivity, "ror_option_setting_new", 2));
        }


        // Each case records earlierVIewID, checks its button and starts the load. Example: service
        // type 10 with minthBtnMode 1 checks the popup, records 5, labels it 15分 and calls
        // loadMinK(10). With mode 0 it would check the 15-minute button and record 9. A type not
        // listed loads nothing.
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
        // Gives the container the type before the adapter is attached.
        handicapContainer.setType(typeInt);
        mHandicapLv.setAdapter(mHandicapAdapter);
        // Anonymous layout manager whose canScrollVertically always answers true, so the level
        // list scrolls inside the panel.
        mHandicapLv.setLayoutManager(new WrapHeightLinerLayoutManager(mActivity) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        });
        mDetailsLv.setAdapter(mDealDetailsAdapter);
        // Only visibility follows the switches. The volume, DMI and ASI labels have no switch and
        // stay as laid out.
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


        // HK, GGT, fund, third, bond and NDO types get no overlay list. For the rest, each of the
        // three saved overlay switches is pushed to the chart, but only when the current period is
        // time-share (0). For other periods the chart's checkboxes are left as they were.
        if (StockTypeUtils.isHK(typeInt)||StockTypeUtils.isGGT(typeInt)||StockTypeUtils.isfound(typeInt)||StockTypeUtils.isThird(typeInt)||StockTypeUtils.isbond(typeInt) || isNDOC) {
        isShowIndexOverlayLine = false;
        } else {
        isShowIndexOverlayLine = true;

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
        // Runs after isShowIndexOverlayLine is settled, since it reads it.
        checkShowIndexOverlayLine();
        // Level-2 stocks relabel the levels tab and show the total buy and sell rows.
        if (isLevel2) {
            mWuDangRb.setText("十档");
            initTotalSellLayout();
            initTotalBuyLayout();
        }
    }

    /**
     * Reads MA preferences, inflates the MA row once, hides it for time-share and five-day, and
     * prints values for the last visible bar. fragmentOnResume calls it again, so MA settings
     * changed while paused apply on return.
     */
    private void initMA() {
        initMAData();
        initMAQuotaStub();
        initMaVisibility();
        updateMa(getkLineBean(), getCandleLineNewShowNum());
    }

    /**
     * With minthBtnMode 1, the menu is installed only while it is not already visible, so repeat
     * calls do not install it twice. Mode 0 hides it.
     */
    public void initFunMenu() {
        funcMenuManager = new FuncMenuManager(this, mRadioGroup);
        if (minthBtnMode == 1) {
            if (funcMenuManager.getMenuVisibility() != View.VISIBLE) {
                funcMenuManager.setMenuVisibility(View.VISIBLE);
                funcMenuManager.installMenu();
            }
        } else {
            funcMenuManager.setMenuVisibility(View.GONE);
        }
    }

    /**
     * Hidden for time-share (0) and five-day (1), shown for every other type. getMaRL inflates the
     * stub when needed.
     */
    public void initMaVisibility() {
        if (getServiceType() == 0 || getServiceType() == 1) {
            getMaRL().setVisibility(View.GONE);
        } else {
            getMaRL().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Show flags and periods come from shared preferences; the fifth line defaults to off with
     * period 0.
     */
    private void initMAData() {
        mABooleanFirst = PreferencesUtil.getBoolean(mActivity, "TK_HQ_K_SETTING_MA_FIRST", true);
        mABooleanSecond = PreferencesUtil.getBoolean(mActivity, "TK_HQ_K_SETTING_MA_SECOND", true);
        mABooleanThird = PreferencesUtil.getBoolean(mActivity, "TK_HQ_K_SETTING_MA_THIRD", true);
        mABooleanFour = PreferencesUtil.getBoolean(mActivity, "TK_HQ_K_SETTING_MA_FOUR", true);
        mABooleanFif = PreferencesUtil.getBoolean(mActivity, "TK_HQ_K_SETTING_MA_FIF", false);
        maFirst = PreferencesUtil.getInt(mActivity, "first_option_average", 5);
        maSecond = PreferencesUtil.getInt(mActivity, "second_option_average", 10);
        maThird = PreferencesUtil.getInt(mActivity, "third_option_average", 20);
        maFourth = PreferencesUtil.getInt(mActivity, "fourth_option_average", 60);
        maFifth = PreferencesUtil.getInt(mActivity, "fifth_option_average", 0);
    }

    /**
     * A ViewStub can be inflated only once (a second inflate throws), so a non-null stub field
     * marks it as done. The settings label is registered with the controller here, not in
     * setListeners, because it exists only after inflation.
     */
    private void initMAQuotaStub() {
        //已初始化则直接返回
        if (mMAQuotaStub != null) {
            return;
        }
        if (root != null) {
            // inflate swaps the stub for its layout, and the MA views are then looked up in root.
            mMAQuotaStub = (ViewStub) root.findViewById(R.id.ma_quota_layout_stub);
            mMAQuotaStub.inflate();
            mMaRL = (RelativeLayout) root.findViewById(R.id.fragment_chart_layout_ma_fq);
            ma5 = (TextView) root.findViewById(R.id.fragment_chart_layout_ma5);
            ma10 = (TextView) root.findViewById(R.id.fragment_chart_layout_ma10);
            ma20 = (TextView) root.findViewById(R.id.fragment_chart_layout_ma20);
            ma60 = (TextView) root.findViewById(R.id.fragment_chart_layout_ma60);
            ma80 = (TextView) root.findViewById(R.id.fragment_chart_layout_ma80);
            mSettingIv = (TextView) root.findViewById(R.id.fragment_chart_layout_setting);
            if (mController != null) {
                mController.register(ListenerController.LISTENER_ID_1, mSettingIv);
            }
        }
    }

    /**
     * Prints each enabled MA as period:value at the given bar. The period comes from maFirst to
     * maFifth, and the value comes from getMa5DataList to getMa80DataList at the same index. For
     * example, maFirst 5 and a value of 12.3 prints "5:" followed by NumberUtils.format of 12.3
     * for typeInt.
     */
    public void showMAKLineData(DetailMaLineDataBean detailMaLineDataBean) {

        // Inflates on demand when any label is missing.
        if (ma5 == null || ma10 == null || ma20 == null || ma60 == null || ma80 == null) {
            initMAQuotaStub();
        }
        // The catch covers a null MA array and an index outside the array, such as -1 from
        // getCandleLineNewShowNum on an empty K-line. Labels not yet reached keep their previous
        // text.
        try {

            KLineBean kLineBean = detailMaLineDataBean.getkLineBean();
            int index = detailMaLineDataBean.getIndex();
            // Nothing to show without a K-line bean, e.g. before the first K-line answer.
            if (kLineBean == null) {
                return;
            }
            if (!mABooleanFirst) {
                ma5.setVisibility(View.GONE);
            } else {
                ma5.setVisibility(View.VISIBLE);
                ma5.setText(maFirst + ":" + NumberUtils.format(kLineBean.getMa5DataList()[index], typeInt));

            }
            if (!mABooleanSecond) {
                ma10.setVisibility(View.GONE);
            } else {
                ma10.setVisibility(View.VISIBLE);
                ma10.setText(maSecond + ":" + NumberUtils.format(kLineBean.getMa10DataList()[index], typeInt));
            }
            if (!mABooleanThird) {
                ma20.setVisibility(View.GONE);
            } else {
                ma20.setVisibility(View.VISIBLE);
                ma20.setText(maThird + ":" + NumberUtils.format(kLineBean.getMa20DataList()[index], typeInt));

            }
            if (!mABooleanFour) {
                ma60.setVisibility(View.GONE);
            } else {
                ma60.setVisibility(View.VISIBLE);
                ma60.setText(maFourth + ":" + NumberUtils.format(kLineBean.getMa60DataList()[index], typeInt));
            }
            if (!mABooleanFif) {
                ma80.setVisibility(View.GONE);
            } else {
                ma80.setVisibility(View.VISIBLE);
                ma80.setText(maFifth + ":" + NumberUtils.format(kLineBean.getMa80DataList()[index], typeInt));
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Lazy getter that inflates the MA stub when the row is not there yet.
     */
    public RelativeLayout getMaRL() {
        if (mMaRL == null) {
            initMAQuotaStub();
        }
        return mMaRL;
    }

    /*
    * 添加 全部委卖均价，总委卖额
    * */
    private void initTotalSellLayout() {
        // Called only for level-2 stocks, from initViews, after root is inflated.
        mTotalSellLl = root.findViewById(R.id.fragment_chart_horizontal_handicap_total_sell);
        mTotalSellLl.setVisibility(View.VISIBLE);
        mAvgSellPriceTv = (TextView) root.findViewById(R.id.fragment_chart_horizontal_handicap_total_sell_priceTv);
        mTotalSellVolTv = (TextView) root.findViewById(R.id.fragment_chart_horizontal_handicap_total_sell_volTv);
    }

    /*
    * 添加 全部委买均价，总委买额
    * */
    private void initTotalBuyLayout() {
        // Same set-up for the buy side; both rows start visible.
        mTotalBuyLl = root.findViewById(R.id.fragment_chart_horizontal_handicap_total_buy);
        mTotalBuyLl.setVisibility(View.VISIBLE);
        mAvgBuyPriceTv = (TextView) root.findViewById(R.id.fragment_chart_horizontal_handicap_total_buy_priceTv);
        mTotalBuyVolTv = (TextView) root.findViewById(R.id.fragment_chart_horizontal_handicap_total_buy_volTv);
    }


    /**
     * Switches the panel to the levels tab. Total rows show only for level-2, the level list
     * shows, and the deal list root hides. Each view changes only if it exists and is in the other
     * state.
     */
    public void showWd() {
        if (isLevel2) {
            if (mTotalBuyLl != null && mTotalBuyLl.getVisibility() == View.GONE) {
                mTotalBuyLl.setVisibility(View.VISIBLE);
            }
            if (mTotalSellLl != null && mTotalSellLl.getVisibility() == View.GONE) {
                mTotalSellLl.setVisibility(View.VISIBLE);
            }
        } else {
            if (mTotalBuyLl != null && mTotalBuyLl.getVisibility() == View.VISIBLE) {
                mTotalBuyLl.setVisibility(View.GONE);
            }
            if (mTotalSellLl != null && mTotalSellLl.getVisibility() == View.VISIBLE) {
                mTotalSellLl.setVisibility(View.GONE);
            }
        }
        if (mHandicapLv != null && mHandicapLv.getVisibility() == View.GONE) {
            mHandicapLv.setVisibility(View.VISIBLE);
        }
        if (mDetailsLvRoot != null && mDetailsLvRoot.getVisibility() == View.VISIBLE) {
            mDetailsLvRoot.setVisibility(View.GONE);
        }
    }

    /**
     * Switches the panel to the deals tab. Both total rows and the level list hide, and the deal
     * list root shows.
     */
    public void showMx() {
        if (mTotalBuyLl != null && mTotalBuyLl.getVisibility() == View.VISIBLE) {
            mTotalBuyLl.setVisibility(View.GONE);
        }
        if (mTotalSellLl != null && mTotalSellLl.getVisibility() == View.VISIBLE) {
            mTotalSellLl.setVisibility(View.GONE);
        }

        if (mHandicapLv != null && mHandicapLv.getVisibility() == View.VISIBLE) {
            mHandicapLv.setVisibility(View.GONE);
        }
        if (mDetailsLvRoot != null && mDetailsLvRoot.getVisibility() == View.GONE) {
            mDetailsLvRoot.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Five-day hides the zoom view. Time-share shows it only when overlays are allowed and the
     * stock is not KCB. Every other type shows it.
     */
    public void checkShowIndexOverlayLine() {
        if (getServiceType() == 1) {
            mSimpleChartView.setZoomViewVisibility(View.GONE);
        } else if (getServiceType() == 0) {
            if (isShowIndexOverlayLine && !isKCB) {
                mSimpleChartView.setZoomViewVisibility(View.VISIBLE);
            } else {
                mSimpleChartView.setZoomViewVisibility(View.GONE);
            }
        } else {
            mSimpleChartView.setZoomViewVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills moduleParameter's fields for the current service type and builds mParam for the side
     * panel. Boards and HK keep whatever fields moduleParameter had. NDO contracts use their own
     * lists, and non-NDO day K-line (2) asks for a longer list than other K-lines.
     * resetRequestCount repeats these lists, so a change here must be made there too.
     */
    @Override
    protected void initData() {
        moduleParameter.setStockCode(getStockCode());
        moduleParameter.setStockMarket(getStockMarket());
        if (!isBk && !isHK) {
            switch (getServiceType()) {
                case 0:
                case 1:
                    if (isNDOC) {
                        moduleParameter.setFields("1:2:3:4:5:6:7:8:9:10:11");
                    }
                    break;
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 18:
                    // Minute K-lines restart paging from 0.
                    lastCount = 0;
                    if (!isNDOC) {
                        moduleParameter.setFields("1:2:3:4:5:6:7:8:9:10:11:17:18:19");
                    } else {
                        moduleParameter.setFields("1:15:2:4:3:5:6:7:8:9:10:17");
                    }
                    break;
                default:
                    lastCount = 0;
                    if (!isNDOC) {
                        if (getServiceType() == 2) {
                            moduleParameter.setFields("1:2:3:4:5:6:7:8:9:10:11:18:19:20:21:22");
                        } else {
                            moduleParameter.setFields("1:2:3:4:5:6:7:8:9:10:11:18:19");
                        }
                    } else {
                        moduleParameter.setFields("1:2:3:4:5:6:7:8:9:10:17");
                    }
                    break;
            }
        }
        // For boards and indexes mParam stays null, so getParam returns null for them and the
        // panel request methods need a non-null mParam.
        if (!isBk && !isIndex) {
            if (mParam == null) {
                mParam = new HandicapDetailsParam();
            }
            // Level-2 stocks ask for 5 (20 rows), others for 0 (10 rows); showHandicapDetailsData
            // routes on this value.
            mParam.setServiceType(isLevel2 ? 5 : 0);
            mParam.setStockCode(getStockCode());
            mParam.setMarket(getStockMarket());
            mParam.setId(getStockCode());
        }
    }

    /**
     * Indexes, boards, futures and NDO contracts always hide the expand view; others take the
     * given visibility.
     */
    public void showSimpleExpendView(int type) {
        if (mSimpleChartView != null) {
            if (isIndex || isBk || isQQQH || isNDOC) {
                mSimpleChartView.showOrHidenExpendView(View.GONE);
            } else {
                mSimpleChartView.showOrHidenExpendView(type);
            }
        }
    }

    /*获取盘口详情数据*/
    @SuppressLint("CheckResult")
    public void getHandicapDetailsData() {
        // Requests the panel data kind held in mParam's service type (0 or 5 for levels, 4 for
        // deals), with mParam's code, market and paging. Results are handled on the UI scheduler,
        // and failures are ignored, leaving the panel as it was. mParam must be non-null here.
        PanKouModule panKouModule = wdDetailService;

        if (panKouModule == null) {
            return;
        }
        BasePanKouModuleImpl.PanKouModuleParameter panKouModuleParameter = new BasePanKouModuleImpl.PanKouModuleParameter();
        panKouModuleParameter.setStockCode(mParam.getStockCode());
        panKouModuleParameter.setStockMarket(mParam.getMarket());
        panKouModuleParameter.setCurPage(mParam.getCurPage() + "");
        panKouModuleParameter.setPageNum(mParam.getPageNum() + "");
        // The five levels and the deals come as DealDetailsBean, not as the BaseFieldBean the
        // module's type names: the answer is taken untyped.
        disposable.add(((Flowable<?>) panKouModule.getPanKouData(mParam.getServiceType(), panKouModuleParameter))
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(response -> {
                    // Reset before each answer, so only an empty deal list scrolls to the end.
                    setGoToLast(false);
                    if (mDealDetailsAdapter == null || mDealDetailsAdapter.getCount() == 0) {
                        setGoToLast(true);
                    }
                    // isAsyc true means the answer refreshes the adapters itself.
                    showHandicapDetailsData(mParam, response, true);
                }, throwable -> {
                    // 请求失败时不做处理
                }));
    }

    /**
     * 模拟一些分笔数据
     *
     * @param mParam
     */
    private void fakeDealDetailsDate(HandicapDetailsParam mParam) {
        // Runs on the UI thread and acts only for deal requests (service type 4) while the adapter
        // is empty. It fills 15 rows, or 30 when level2IsReg is set, each priced -1, then
        // re-attaches the adapter and refreshes it.
        if (getActivity() != null) {

            getActivity().runOnUiThread(() -> {
                if (mParam != null && mParam.getServiceType() == 4)  {
                    int size = 15;
                    if (QuotationConfigUtils.level2IsReg)
                        size = 30;
                    if (mDealDetailsAdapter == null)
                        mDealDetailsAdapter = new DealDetailsAdapter(mActivity);
                    if (mDealDetailsAdapter.getCount() == 0) {
                        List<TransactionDetailsBean> list = new ArrayList<>(size);
                        TransactionDetailsBean item = null;
                        for (int i = 0; i < size; i++) {
                            item = new TransactionDetailsBean();
                            // 价格为 -1 的占位数据
                            item.setPrice(-1.0);
                            list.add(item);
                        }
                        mDealDetailsAdapter.setDateUpdate(list);
                    }
                    mDetailsLv.setAdapter(mDealDetailsAdapter);
                    mDealDetailsAdapter.notifyDataSetChanged();
                }


            });


        }
    }

    /**
     * Routes by the param's service type. 0 fills 10 level rows; 5 fills 20 rows plus the average
     * and total buy and sell figures; 4 replaces the deal list. Null answers, answers that are not
     * DealDetailsBean, and other service types are dropped. With isAsyc false nothing is notified,
     * and updateDetailsUi does that later.
     */
    public void showHandicapDetailsData(HandicapDetailsParam mParam, Object object, boolean isAsyc) {
        if (object == null) {
            return;
        }
        switch (mParam.getServiceType()) {
            case 0:
                if (!(object instanceof DealDetailsBean)) {
                    return;
                }
                detailsBean = (DealDetailsBean) object;
                // Height falls back to mHandicapHeight while the list has no measured height. The
                // level-2 branch does not set a height.
                handicapContainer.setCount(10);
                handicapContainer.setHeight(mHandicapLv.getHeight() == 0 ? mHandicapHeight : mHandicapLv.getHeight());
                handicapContainer.setYesterdayPrice(detailsBean.getYesterdayPrice());
                handicapContainer.setAmountList(detailsBean.getDealAmountList());
                handicapContainer.setPriceList(detailsBean.getDealPriceList());
                if (isAsyc) {
                    mHandicapAdapter.notifyDataSetChanged();
                }
                break;
            case 5:
                if (!(object instanceof DealDetailsBean)) {
                    return;
                }
                detailsBean = (DealDetailsBean) object;

                double yesterdayPrice = detailsBean.getYesterdayPrice();
                // A zero average or total prints as -- rather than 0.
                if (detailsBean.getAvgBuyPrice() == 0) {
                    mAvgBuyPriceTv.setText("--");
                } else {
                    mAvgBuyPriceTv.setText(NumberUtils.format(detailsBean.getAvgBuyPrice(), typeInt));
                }
                // The colour compares the average with yesterday's price through
                // PanKouUtil.getPriceColor.
                mAvgBuyPriceTv.setTextColor(PanKouUtil.getPriceColor(detailsBean.getAvgBuyPrice(), yesterdayPrice));
                float totalBuyVol = detailsBean.getTotalBuyVol();
                if (totalBuyVol == 0) {
                    mTotalBuyVolTv.setText("--");
                } else {
                    mTotalBuyVolTv.setText(NumberUtils.formatToChineseCount(totalBuyVol));
                }
                if (detailsBean.getAvgSellPrice() == 0) {
                    mAvgSellPriceTv.setText("--");
                } else {
                    mAvgSellPriceTv.setText(NumberUtils.format(detailsBean.getAvgSellPrice(), typeInt));
                }
                mAvgSellPriceTv.setTextColor(PanKouUtil.getPriceColor(detailsBean.getAvgSellPrice(), yesterdayPrice));
                float totalSellVol = detailsBean.getTotalSellVol();
                if (totalSellVol == 0) {
                    mTotalSellVolTv.setText("--");
                } else {
                    mTotalSellVolTv.setText(NumberUtils.formatToChineseCount(totalSellVol));
                }
                handicapContainer.setCount(20);
                handicapContainer.setYesterdayPrice(yesterdayPrice);
                handicapContainer.setAmountList(detailsBean.getDealAmountList());
                handicapContainer.setPriceList(detailsBean.getDealPriceList());
                if (isAsyc) {
                    mHandicapAdapter.notifyDataSetChanged();
                }
                break;
            case 4:

                if (!(object instanceof DealDetailsBean)) {
                    return;
                }
                dealBean = (DealDetailsBean) object;
                if (mDealDetailsAdapter == null)
                    mDealDetailsAdapter = new DealDetailsAdapter(mActivity);
                // The adapter gets the list, type and yesterday's price before the posted notify,
                // so rows bind with all three.
                mDealDetailsAdapter.setDateUpdate(dealBean.getTransactionDetailsBeans());
                mDealDetailsAdapter.setType(typeInt);
                mDealDetailsAdapter.setYesterdayPrice(dealBean.getYesterdayPrice());
                if (isAsyc) {
                    // Posted to the framework handler. It notifies, jumps to the last deal when
                    // goToLast is set, then finishes the pull-down and stamps the time of this
                    // update.
                    JalvirexInitializer.getInstance().getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            mDealDetailsAdapter.notifyDataSetChanged();
                            if (isGoToLast()) {
                                mDetailsLv.setSelection(mDealDetailsAdapter.getCount() - 1);
                            }
                            if (mPullToRefreshInScrollListView != null) {
                                mPullToRefreshInScrollListView.onPullDownRefreshComplete();
                                mPullToRefreshInScrollListView.setLastUpdatedLabel(DateUtils.getDateString("MM/dd HH:mm:ss"));
                            }
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    /**
     * 展开view，展开时隐藏盘口详情布局，收起时显示
     *
     * @param isExpand
     */
    public void expandView(boolean isExpand) {
        // Expanded hides the side panel, and collapsed shows it. loadingFinish reads the flag, so
        // a reload does not reopen the panel while expanded.
        this.isExpand = isExpand;
        if (isExpand
                ) {
            mHandicapDetailsLayout.setVisibility(View.GONE);
        } else {
            mHandicapDetailsLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Acts only with the CCCB switch on, which defaults to off.
     */
    public void sendMsgToH5GetCC() {
        if (mSwitchCCCB) {
            SimpleChartUtil.sendMsgToH5GetCC(mActivity, mSimpleChartView, getStockMarket(), getStockCode(), getStockType());
        }
    }

    /**
     * Chooses the request for a period by stock kind. NDO: plain chart, plus levels for
     * time-share. Futures: plain chart for 0, 2, 3 and 4, plus levels for 0; other periods send
     * nothing. HK: K-line periods follow rorType; 0 and 1 are plain, with levels for 0 unless
     * typeInt is 106. Others: K-line periods follow rorType only in markets SH, SZ, HK and SK;
     * time-share also fetches levels or deals unless it is an index or typeInt 71.
     */
    public void getHorizonChartData(int currentChartTypePosition, boolean isLoading) {
        if (isNDOC) {
            if (currentChartTypePosition == 0) {
                getParam().setServiceType(0);
                getHandicapDetailsData();
            }
            getChartData(currentChartTypePosition, isLoading, mServiceChart);
        } else if (isQQQH) {
            if (currentChartTypePosition == 2 || currentChartTypePosition == 3 || currentChartTypePosition == 4) {
                getChartData(currentChartTypePosition, isLoading, mServiceChart);
            } else if (currentChartTypePosition == 0) {
                //分时
                getChartData(currentChartTypePosition, isLoading, mServiceChart);
                getParam().setServiceType(0);
                getHandicapDetailsData();
            }
        } else if (isHK) {
            if (currentChartTypePosition == 2 || currentChartTypePosition == 3 || currentChartTypePosition == 4
                    || currentChartTypePosition == 13 || currentChartTypePosition == 9 || currentChartTypePosition == 10
                    || currentChartTypePosition == 11 || currentChartTypePosition == 12 || currentChartTypePosition == 18) {

                // rorType 1 sends the plain request and highlights the unadjusted label. 2 and 3
                // highlight before or after and go through getRORChartData. Example: day K with
                // rorType 3 highlights after-adjustment and calls getRORChartData(2, isLoading).
                if (rorType == 1) {
                    getChartData(currentChartTypePosition, isLoading, mServiceChart);
                    changeRehabilitationTvColor(getNoRehabilitationTv());
                } else {
                    if (rorType == 3) {
                        changeRehabilitationTvColor(mAfterRehabilitationTv);
                    } else if (rorType == 2) {
                        changeRehabilitationTvColor(mBeforeRehabilitationTv);
                    }
                    getRORChartData(currentChartTypePosition, isLoading);
                }
            } else if (currentChartTypePosition == 1 || currentChartTypePosition == 0) {
                //五日 分时
                getChartData(currentChartTypePosition, isLoading, mServiceChart);
                if (currentChartTypePosition == 0 && typeInt != 106) {
                    getParam().setServiceType(0);
                    getHandicapDetailsData();
                }
            }
        } else {
            if (currentChartTypePosition == 2 || currentChartTypePosition == 3 || currentChartTypePosition == 4
                    || currentChartTypePosition == 13 || currentChartTypePosition == 9 || currentChartTypePosition == 10
                    || currentChartTypePosition == 11 || currentChartTypePosition == 12 || currentChartTypePosition == 18) {
                // Outside these markets the adjustment mode is ignored and no label is recoloured.
                if ("SH".equals(getStockMarket()) || "SZ".equals(getStockMarket()) || "HK".equals(getStockMarket()) || "SK".equals(getStockMarket())) {
                    if (rorType == 1) {
                        changeRehabilitationTvColor(getNoRehabilitationTv());
                        getChartData(currentChartTypePosition, isLoading, mServiceChart);
                    } else {
                        if (rorType == 3) {
                            changeRehabilitationTvColor(mAfterRehabilitationTv);
                        } else if (rorType == 2) {
                            changeRehabilitationTvColor(mBeforeRehabilitationTv);
                        }
                        getRORChartData(currentChartTypePosition, isLoading);
                    }
                } else {
                    getChartData(currentChartTypePosition, isLoading, mServiceChart);
                }

            } else if (currentChartTypePosition == 1 || currentChartTypePosition == 0) {
                getChartData(currentChartTypePosition, isLoading, mServiceChart);
                if (currentChartTypePosition == 0 && !isIndex && typeInt != 71) {//不是指数的分时 才需要获取五档 和明细
                    reqWdMxDatas();
                }
            }
        }
    }

    /**
     * Re-requests whichever panel tab this stock had last, as cached in DetailStateCache. If that
     * tab's button is already checked, the request goes out here. Otherwise only the button is
     * checked, and the request is left to whatever handles that check change.
     */
    public void reqWdMxDatas() {
        // The cached choice is keyed by market followed by stock code.
        if (DetailStateCache.getInstance().getWudMingxTabSelectType(getStockMarket() + getStockCode()) == FenShiChartFragment.TIME_SHARE_DETAIL_CHECKED) {
            RadioButton detailRb = root.findViewById(R.id.fragment_chart_visible_details_rb);
            if (detailRb.isChecked()) {
                // Deals come in pages of 30 starting from curPage; service type 4 asks for deals.
                setPageNum(30);
                getParam().setCurPage(getCurPage());
                getParam().setPageNum(getPageNum());
                getParam().setServiceType(4);
                getHandicapDetailsData();
            } else {
                detailRb.setChecked(true);
            }
        } else {
            RadioButton handicapRb = root.findViewById(R.id.fragment_chart_visible_handicap_rb);
            if (handicapRb.isChecked()) {
                getParam().setServiceType(isLevel2 ? 5 :0);
                getHandicapDetailsData();
            } else {
                handicapRb.setChecked(true);
            }
        }
    }

    /**
     * Starts a chart request. isLoading true shows the spinner and keeps count and lastCount;
     * false is a page load that grows them first. The period, kType, adjustment mode, count and
     * anchor then go onto moduleParameter, and the answer reaches setChartData on the UI
     * scheduler. Example: a day K page load from count 310 sends 620, with lastCount set to the
     * first bar's date.
     */
    @SuppressLint("CheckResult")
    public void getChartData(int serviceType, boolean isLoading, SimpleChartModule mServiceModule) {
        // Remembered for setChartData, which skips choosing the chart type on page loads.
        isPageLoad = !isLoading;
        if (isLoading) {
            showLoading();
        } else {
            //ServiceType 0 分时 1五日 2日线 3周线 4月线 9 5分K 10 15分K 11 30分K 12 60分K 13 1分K 18 120分K
            if (isHK || isBk) {
                count += 310;
                lastCount += 310;
            } else {
                // Minute K-lines move lastCount by 310. Every other period, 0 and 1 included,
                // takes lastCount from kLineBean's first date and leaves it unchanged when there
                // is no K-line.
                switch (serviceType) {

                    case 9://5分k线
                    case 10://15分k线
                    case 11://30分k线
                    case 12://60分k线
                    case 13://1分k线
                        //完成scroll滚动  分钟K线数量
                        count += 310;
                        lastCount += 310;
                        break;
                    case 18://120分k
                        count += 310;
                        lastCount += 310;
                        break;
                    default:
                        count += 310;
                        if(kLineBean != null){
                            // The first date is a string; parsed as an int, it becomes the anchor
                            // for the next page.
                            lastCount = NumberUtils.parseInt((String) kLineBean.getDates().get(0));
                        }

                        break;
                }
            }

        }
        // setServiceType also re-registers the period with both modules, so the fragment's service
        // type follows every chart request.
        moduleParameter.setServiceType(serviceType);
        setServiceType(serviceType);
        setKType(serviceType);
        moduleParameter.setFqType(getRorType());
        moduleParameter.setCount(count + "");

        // DataSource type 1 sends the bar anchor, and type 2 sends the current minute time from
        // DateUtils. Any other type leaves lastCount as the previous request set it.
        if(DataSource.getInstance().getSourceType() == 1){
            moduleParameter.setLastCount(lastCount + "");
        }else if(DataSource.getInstance().getSourceType() == 2){
            moduleParameter.setLastCount(DateUtils.getStrTimeMinTime());
        }

        disposable.add(mServiceModule.getChartData(moduleParameter)
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(chartView -> {
                    // A null answer only hides the loading popup. For time-share, a real answer
                    // also loads the overlay lines.
                    if(chartView != null){
                        setChartData(chartView);
                        if (serviceType == 0) {
                            getContrastChartData();
                        }
                    }else {
                        mSimpleChartView.hideLoadingPop();
                    }
                }, throwable -> {
                    // On failure, NDO, HK and futures draw an empty time-share from the latest
                    // price, or for other periods an empty five-day once. Other K-line periods
                    // show the error page only if no K-line was loaded before, otherwise keep the
                    // old one. Time-share or five-day with no series yet gets an empty chart; with
                    // a series, loading just finishes.
                    if (isNDOC || isHK || isQQQH) {//牛电,港股，期货 没有分时、五日 显示当前状态
                        if (getServiceType() == 0) {
                            setAnEmptyChart();
                        } else if (timeSharingBean == null) {
                            timeSharingBean = new TimeSharingBean();
                            if (mSimpleChartView != null) {
                                mSimpleChartView.setChartType(SimpleChartView.ChartType.AB_ONE_DAY);
                                mSimpleChartView.setFiveSimpleChartViewEmpty();
                                // timeSharingBean is set just before, so this empty five-day is
                                // drawn only on the first failure.
                                showChartData();
                            }
                        }
                    } else if (getServiceType() != 0 && getServiceType() != 1) {
                        if (kLineBean == null) {
                            showLoadingError();
                        } else {
                            loadingFinish();
                        }
                    } else if (timeSharingBean == null) {
                        timeSharingBean = new TimeSharingBean();
                        SimpleChartView.ChartType chartType = SimpleChartView.ChartType.AB_ONE_DAY;
                        if (getServiceType() == 0) {

                            setAnEmptyChart();
                        } else if (getServiceType() == 1) {
                            if (mSimpleChartView != null) {
                                mSimpleChartView.setChartType(chartType);
                                mSimpleChartView.setFiveSimpleChartViewEmpty();
                                showChartData();
                            }
                        }
                    } else {
                        loadingFinish();
                    }
                }));

    }

    /**
     * Sets the kType that a K-line service type sends. Any other service type leaves the kType on
     * moduleParameter as it is.
     */
    private void setKType(int serviceType) {
        switch (serviceType) {
            case 0:
            case 1:
                break;
            case 2:
                moduleParameter.setkType("1");
                break;
            case 3:
                moduleParameter.setkType("2");
                break;
            case 4:
                moduleParameter.setkType("3");
                break;
            case 9:
                moduleParameter.setkType("5");
                break;
            case 10:
                moduleParameter.setkType("15");
                break;
            case 11:
                moduleParameter.setkType("30");
                break;
            case 12:
                moduleParameter.setkType("60");
                break;
            case 18:
                moduleParameter.setkType("120");
                break;
            // Both 13 (one minute) and 2 (day) send kType 1; the service type set on the same
            // parameter tells them apart.
            case 13:
                moduleParameter.setkType("1");
                break;
            default:
                break;
        }
    }

    @SuppressLint("CheckResult")
    private void setAnEmptyChart() {

        // Asks the levels module for data kind 6 and draws a one-day chart that is empty except
        // for the latest price. It reads field 4 for futures and field 12 for other kinds,
        // formatted for typeInt. An empty answer or a failure draws with 0. Without a levels
        // module nothing is drawn.
        if (wdDetailService != null) { //分时  没有数据，显示最新价
            disposable.add(wdDetailService.getPanKouData(6)
                    .observeOn(SchedulerProvider.getInstance().ui())
                    .subscribe(result -> {
                        if (mSimpleChartView != null) {
                            SimpleChartView.ChartType chartType = SimpleChartView.ChartType.AB_ONE_DAY;
                            mSimpleChartView.setChartType(chartType);
                            @SuppressWarnings("unchecked")
                            ArrayList<StockDetailPanKouBean> stockDetailPanKouBeanList = (ArrayList<StockDetailPanKouBean>) result;

                            if (stockDetailPanKouBeanList != null && stockDetailPanKouBeanList.size() > 0) {

                                Map<String, String> stockInfoMap = stockDetailPanKouBeanList.get(0).getDataMap();
                                String price = "";
                                if (isQQQH) {
                                    price = MapDataUtils.getDataFromMapByField(4, stockInfoMap);
                                    price = NumberUtils.format(price, typeInt);
                                    mSimpleChartView.setFenshiSimpleChartViewEmpty(typeInt, price);
                                } else if (isHK) {
                                    price = MapDataUtils.getDataFromMapByField(12, stockInfoMap);
                                    price = NumberUtils.format(price, typeInt);
                                    mSimpleChartView.setFenshiSimpleChartViewEmpty(typeInt, price);
                                } else {
                                    price = MapDataUtils.getDataFromMapByField(12, stockInfoMap);
                                    price = NumberUtils.format(price, typeInt);
                                    mSimpleChartView.setFenshiSimpleChartViewEmpty(typeInt, price);
                                }
                            } else {
                                mSimpleChartView.setFenshiSimpleChartViewEmpty(typeInt, "0");
                            }
                            showChartData();
                        }
                    }, throwable -> {
                        if (mSimpleChartView != null) {
                            SimpleChartView.ChartType chartType = SimpleChartView.ChartType.AB_ONE_DAY;
                            mSimpleChartView.setChartType(chartType);
                            mSimpleChartView.setFenshiSimpleChartViewEmpty(typeInt, "0");
                            showChartData();
                        }
                    }));
        }
    }

    /**
     * 除权除息的数据
     *
     * @param serviceType    ServiceType
     * @param isLoading      是否进行加载
     */
    @SuppressLint("CheckResult")
    public void getRORChartData(int serviceType, boolean isLoading) {
        // Page-load bookkeeping follows getChartData, except that the default branch does not
        // raise count. Day, week and month scroll-back keeps the same count and moves only
        // lastCount to the first bar's date.
        isPageLoad = !isLoading;
        if (isLoading) {
            showLoading();
        } else {
            //ServiceType 0 分时 1五日 2日线 3周线 4月线 9 5分K 10 15分K 11 30分K 12 60分K 13 1分K 18 120分K
            if (isHK || isBk) {
                count += 310;
                lastCount += 310;
            } else {
                switch (serviceType) {
                    case 9://5分k线
                    case 10://15分k线
                    case 11://30分k线
                    case 12://60分k线
                    case 13://1分k线
                        //完成scroll滚动  分钟K线数量
                        count += 310;
                        lastCount += 310;
                        break;
                    case 18://120分k
                        count += 310;
                        lastCount += 310;
                        break;
                    default:
                        if(kLineBean != null){
                            lastCount = NumberUtils.parseInt((String) kLineBean.getDates().get(0));
                        }

                        break;
                }
            }

        }

        // Unlike getChartData, this does not call setServiceType, so the fragment's service type
        // stays as it was.
        moduleParameter.setServiceType(serviceType);

        // Day, week, month and minute K-lines set kType here. Any other service type reuses
        // whatever kType the previous request left on moduleParameter.
        setKType(serviceType);

        moduleParameter.setFqType(getRorType());
        moduleParameter.setCount(count + "");
        // The bar anchor goes out whatever the DataSource type.
        moduleParameter.setLastCount(lastCount + "");

        disposable.add(mServiceChart.getChartData(moduleParameter)
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(baseView -> {
                    // Any failure shows the error page, even with a K-line already on screen.
                    if (null != baseView)
                        setChartData(baseView);
                    else {
                        mSimpleChartView.hideLoadingPop();
                    }
                },
                throwable -> {
                    showLoadingError();
                }));

    }

    /**
     * 根据返回的分时或K线数据设置图表类型并刷新图表
     *
     * @param dataModel 分时数据或K线数据
     */
    public void setChartData(Object dataModel) {
        // Stores the answer by type and picks the chart layout unless this was a page load. It
        // then draws time-share and five-day through setTodayPoint and K-lines through
        // showKChartData. The layout switch reads moduleParameter's service type, which is
        // whatever the last request set.
        mSimpleChartView.setStockType(typeInt);
        if (dataModel instanceof TimeSharingBean) {
            //分时数据
            timeSharingBean = (TimeSharingBean) dataModel;
            // reqTimeSharingBean keeps the answer as received; addALastPoint decides whether
            // timeSharingBean takes it whole.
            reqTimeSharingBean = timeSharingBean;
        } else if (dataModel instanceof KLineBean) {
            //  K 线数据
            kLineBean = (KLineBean) dataModel;
        }

        if (!isPageLoad) {
            switch (moduleParameter.getServiceType()) {
                case 0:

                    // Overwrites the value set from the stock type: true only when the series has
                    // exactly KCB_DAY's point count.
                    isKCB = timeSharingBean.getDrawPointSize() == SimpleChartView.ChartType.KCB_DAY.getPointNum();

                    // Types 99 and 98 use the GGT layout. An HG series shorter than a full HG_DAY
                    // passes its real point count to the chart.
                    if (typeInt == 99 || typeInt == 98) {//港股通
                        mSimpleChartView.setChartType(SimpleChartView.ChartType.GGT_ONE_DAY);
                    } else if (StockTypeUtils.isHG(typeInt)) {

                        if (timeSharingBean.getDrawPointSize()  < SimpleChartView.ChartType.HG_DAY.getPointNum() ) {
                            mSimpleChartView.setChartType(SimpleChartView.ChartType.HG_DAY);
                            mSimpleChartView.setPointNumbers(timeSharingBean.getDrawPointSize());
                        }else {
                            mSimpleChartView.setChartType(SimpleChartView.ChartType.HG_DAY);
                        }

                    } else if (isHK) {
                        mSimpleChartView.setChartType(SimpleChartView.ChartType.HK_ONE_DAY);
                    } else if (isKCB) {
                        if (timeSharingBean.getDrawPointSize()  < SimpleChartView.ChartType.KCB_DAY.getPointNum() ) {
                            mSimpleChartView.setChartType(SimpleChartView.ChartType.KCB_DAY);
                            mSimpleChartView.setPointNumbers(timeSharingBean.getDrawPointSize());
                        }else {
                            mSimpleChartView.setChartType(SimpleChartView.ChartType.KCB_DAY);
                        }
                        mSimpleChartView.setZoomViewVisibility(View.GONE);
                    } else {
                        mSimpleChartView.setChartType(SimpleChartView.ChartType.AB_ONE_DAY);
                    }
                    //分时请求时 只添加一个点
                    addALastPoint();

                    break;
                case 1:
                    if (typeInt == 99 || typeInt == 98) {//港股通
                        mSimpleChartView.setChartType(SimpleChartView.ChartType.GGT_FIVE_DAY);
                    } else {
                        if (isHK) {
                            mSimpleChartView.setChartType(SimpleChartView.ChartType.HK_FIVE_DAY);
                        } else {
                            if (StockTypeUtils.isHG(typeInt)) {
                                mSimpleChartView.setChartType(SimpleChartView.ChartType.FIVE_DAY);
                                // HG five-day passes its point count only when it is positive.
                                if (timeSharingBean.getDrawPointSize() > 0) {
                                    mSimpleChartView.setPointNumbers(timeSharingBean.getDrawPointSize());
                                }
                            } else {
                                mSimpleChartView.setChartType(SimpleChartView.ChartType.FIVE_DAY);
                            }
                        }
                    }
                    break;
                case 2:
                case 3:
                case 4:
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 18:
                    //日、周、月及分钟K线
                    mSimpleChartView.setChartType(SimpleChartView.ChartType.LANDSPACE_K_DAY);
                    break;
                default:
                    break;
            }
        }
        if (moduleParameter.getServiceType() == 0 ||
                moduleParameter.getServiceType() == 1) {
            setTodayPoint();
        } else {

            showKChartData();
            // Buy and sell points are requested only on day K (2) for a non-index when
            // QuotationConfigUtils enables them. The range runs from getTimeBeforeByDays of the
            // last bar's date with -89 to the same call with 0.
            if (moduleParameter.getServiceType() == 2 && QuotationConfigUtils.isShowBuySellPoint) {
                if (StockTypeUtils.isIndex(typeInt)) {
                    mSimpleChartView.setIsShowBuySellPoint(false);
                } else {
                    mSimpleChartView.setIsShowBuySellPoint(true);
                    if (dataModel instanceof KLineBean) {
                        List<String> dates = ((KLineBean) dataModel).getDates();
                        if (dates != null && dates.size() > 0) {
                            String startDate = DateUtils.getTimeBeforeByDays(dates.get(dates.size() - 1), -89);
                            String endDate = DateUtils.getTimeBeforeByDays(dates.get(dates.size() - 1), 0);
                            SimpleChartUtil.sendMsgToH5GetBSPoint(mSimpleChartView, getStockCode(), getStockType(), startDate, endDate);
                        }
                    }
                }
            } else {
                mSimpleChartView.setIsShowBuySellPoint(false);
            }
        }
    }

    /**
     * Merges a fresh time-share answer. If its last date is before addPointDate, the held series
     * stays and only its last price, average and turnover take the answer's last values, with
     * isAddPoint false. Otherwise the answer replaces the series and its last date becomes
     * addPointDate, with isAddPoint true. Example: addPointDate 1130 and an answer ending 1129
     * overwrites; one ending 1130 replaces. During trading status the latest quote then updates
     * the last point.
     */
    private void addALastPoint(){
        // Needs reqTimeSharingBean with at least one date; setChartData has just stored it.
        int newDate = DateUtils.getIntDate((String) reqTimeSharingBean.getDates().get(reqTimeSharingBean.getDates().size() - 1));
        if(timeSharingBean != null){
            if(newDate < addPointDate || newDate < addPointDate){
                isAddPoint = false;
                timeSharingBean.getPrices()[timeSharingBean.getPrices().length - 1] = (float)reqTimeSharingBean.getNowPrice();
                timeSharingBean.getAverages()[timeSharingBean.getAverages().length-1] = reqTimeSharingBean.getAveragePrice();
                Histogram.HistogramBean bean = new Histogram.HistogramBean();
                bean.setIsUp(((Histogram.HistogramBean) reqTimeSharingBean.getTurnovers().get(reqTimeSharingBean.getTurnovers().size() - 1)).isUp);
                bean.setTurnover(((Histogram.HistogramBean) reqTimeSharingBean.getTurnovers().get(reqTimeSharingBean.getTurnovers().size() - 1)).turnover);
                timeSharingBean.getTurnovers().set( timeSharingBean.getTurnovers().size() - 1, reqTimeSharingBean.getTurnovers().get(reqTimeSharingBean.getTurnovers().size() - 1));
            }else {
                addPointDate = newDate;
                timeSharingBean = reqTimeSharingBean;
                isAddPoint = true;
            }
        }else {
            addPointDate = newDate;
            timeSharingBean = reqTimeSharingBean;
            isAddPoint = true;
        }

        // An empty series skips the latest-quote fetch.
        if (timeSharingBean.getDates().size() >0){
            // GGT series check DateUtils.isHkStatus and others isHsStatus, both on the last date
            // of the series.
            int lastDate = DateUtils.getIntDate((String) timeSharingBean.getDates().get(timeSharingBean.getDates().size() - 1));
            if(StockTypeUtils.isGGT(typeInt)){
                if(DateUtils.isHkStatus(lastDate)){
                    addTheCurrentPointToTheEnd();
                }
            }else {
                if(DateUtils.isHsStatus(lastDate)){
                    addTheCurrentPointToTheEnd();
                }
            }

        }
    }

    /**
     * Asks a module from StockPanKouStructureUtil for data kind 6 with fields 2, 10 and 11, turns
     * the answer into timeSharingBean's last point in map, and redraws on success. subscribeOn and
     * observeOn both use the UI scheduler, so the map runs there too. A failure leaves the series
     * as it was.
     */
    private void addTheCurrentPointToTheEnd(){
        //调用最新数据接口，得到最新价格，并且在最后一个点添加当前点
        BasePanKouModuleImpl.PanKouModuleParameter wdDetailParam = new BasePanKouModuleImpl.PanKouModuleParameter();
        wdDetailParam.setStockCode(getStockCode());
        wdDetailParam.setStockMarket(getStockMarket());
        int[] fields = new int[]{2, 10, 11};
        wdDetailParam.setFields(fields);
         disposable.add(StockPanKouStructureUtil.createModule(typeInt)
                .getPanKouData(6, wdDetailParam)
                .map(result -> setTheCurrentPointToTheEndData(result))
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribeOn(SchedulerProvider.getInstance().ui())
                .subscribe(result -> {
                    if(result){
                        setTodayPoint();
                    }
                }, throwable -> {
                    // 获取最新价失败时保留现有分时数据
                }));
    }

    /**
     * Applies a quote to timeSharingBean. The Y range first widens to take in the high and low.
     * Then, with isAddPoint, a point is appended; otherwise the last one is overwritten. Returns
     * false only when the series or quote is missing. Example: YMax 10.5 with high 10.8 gives
     * 10.8; YMin 9.9 with low 10.0 keeps 9.9.
     */
    public boolean setTheCurrentPointToTheEndData(BaseFieldBean baseFieldBean)
    {

        // With a missing series or quote nothing changes and the chart is not redrawn.
        if (this.timeSharingBean == null || baseFieldBean == null)
        {
            return false;
        }

        double current = 0;
        double high = 0;
        double low = 0;

        // Only a StockFieldBean supplies prices; any other bean leaves current, high and low at 0.
        if (baseFieldBean instanceof StockFieldBean)
        {
            StockFieldBean currentStockFieldBean = ((StockFieldBean) baseFieldBean);
            current = currentStockFieldBean.getCurPri();
            high = currentStockFieldBean.getHighPri();
            low = currentStockFieldBean.getLowPri();
        }

        float currentAverages = timeSharingBean.getAverages()[timeSharingBean.getAverages().length - 1];
        String lastdate = timeSharingBean.getDates().get(timeSharingBean.getDates().size() - 1);
        timeSharingBean.setYMaxPrice((float) (timeSharingBean.getYMaxPrice() > high ?
                timeSharingBean.getYMaxPrice() : high));
        timeSharingBean.setYMinPrice((float) (timeSharingBean.getYMinPrice() < low ? timeSharingBean.getYMinPrice() :
                low));
        if (isAddPoint)
        {
            // Append: the price array grows by one, and the date is the last minute plus one
            // through getTimeByMinute. The average repeats the last one, and the new volume bar
            // copies the last bar's direction and size.
            timeSharingBean.setPrices(NumberUtils.ArrayIncrease(timeSharingBean.getPrices(), (float) current));
            timeSharingBean.addDate(DateUtils.getTimeByMinute(DateUtils.getIntDate(lastdate) + 1));
            timeSharingBean.setAverages(NumberUtils.ArrayIncrease(timeSharingBean.getAverages(), currentAverages));

            Histogram.HistogramBean histogramBean = new Histogram.HistogramBean();

            histogramBean.setIsUp(
                    timeSharingBean.getTurnovers().get(timeSharingBean.getTurnovers().size() - 1).isUp);
            histogramBean.setTurnover(
                    timeSharingBean.getTurnovers().get(timeSharingBean.getTurnovers().size() - 1).turnover);
            timeSharingBean.getTurnovers().add(histogramBean);
        }
        else
        {
            // Overwrite keeps the arrays the same length; the average is written back unchanged.
            timeSharingBean.getPrices()[timeSharingBean.getPrices().length - 1] = (float) current;
            timeSharingBean.getAverages()[timeSharingBean.getAverages().length - 1] = currentAverages;
        }
        return true;
    }

    /**
     * Order: data, then MA and sub-chart labels, then axis coordinates, then invalidate.
     */
    private void showKChartData()
    {
        mSimpleChartView.setKData(kLineBean, false);
        showKlineDf();
        calacCoordinatesCandle(kLineBean, mServiceChart);
        showChartData();
    }

    /**
     * Draws MA lines and labels for the last visible bar, saves sumViewChartType as
     * optional_k_type, and redraws the sub-chart. Its last flag is true for any sub-chart except
     * volume. Does nothing once mActivity is null.
     */
    public void showKlineDf()
    {

        if (mActivity != null)
        {
            SimpleChartUtil.candleLineShowIndexMA(mSimpleChartView,
                    getkLineBean(),
                    getCandleLineNewShowNum(),
                    false,
                    typeInt);

            updateMa(getkLineBean(),
                    getCandleLineNewShowNum());

            PreferencesUtil.putInt(mActivity,
                    "optional_k_type",
                    sumViewChartType);

            SimpleChartUtil.kLineTrans(mSimpleChartView,
                    kLineBean,
                    sumViewChartType);

            SimpleChartUtil.candleLineShowIndexKlineDF(sumViewChartType,
                    mSimpleChartView,
                    kLineBean,
                    getCandleLineNewShowNum(),
                    sumViewChartType != 0);
        }

    }

    public void showSimpleChartView(int sumViewChartType,
                                    boolean isNewDF)
    {
        // Switches the sub-chart by saving the choice, storing it and redrawing. With no chart or
        // no K-line nothing changes, not even the stored choice.
        if(mSimpleChartView != null && kLineBean != null) {
            PreferencesUtil.putInt(mActivity,
                    "optional_k_type",
                    sumViewChartType);

            setSumViewChartType(sumViewChartType);

            SimpleChartUtil.kLineTrans(mSimpleChartView,
                    kLineBean,
                    this.sumViewChartType);

            SimpleChartUtil.candleLineShowIndexKlineDF(this.sumViewChartType,
                    mSimpleChartView,
                    kLineBean,
                    getCandleLineNewShowNum(),
                    this.sumViewChartType != 0);
        }
    }
    public void showTIL(boolean isShow){
        showTIL = isShow;
        // The flag is stored even without a chart, so isShowTIL still reports it.
        if(mSimpleChartView != null){
            mSimpleChartView.setShowLIT(isShow);
        }

    }


    /**
     * 重新加载KLine
     */
    public void reloadKlineData()
    {
        // Forces the landscape K-line layout, then redraws indicators and the trend-line state for
        // kLineBean.
        if (mSimpleChartView != null)
        {
            mSimpleChartView.setChartType(SimpleChartView.ChartType.LANDSPACE_K_DAY);
            showKlineDf();
            mSimpleChartView.showTIL(kLineBean);
        }
    }

    /**
     * Label for a sub-chart index, in the same order as getIsOpenForTargetSimpleShowType. 13 is
     * DMI, 14 is ASI, and anything else returns the volume label.
     */
    public View getTitleView(int position)
    {
        switch (position)
        {
            case 0:
                return mVolumeTv;
            case 1:
                return mKDJTv;
            case 2:
                return mMACDTv;
            case 3:
                return mBOLLTv;
            case 4:
                return mWRTv;
            case 5:
                return mOBVTv;
            case 6:
                return mRSITv;
            case 7:
                return mBIASTv;
            case 8:
                return mPSYTv;
            case 9:
                return mROCTv;
            case 10:
                return mCRTv;
            case 11:
                return mVRTv;
            case 12:
                return mCCITv;
            case 13:
                return mDMITv;
            case 14:
                return mASITv;
            default:
                return mVolumeTv;
        }
    }

    /**
     * Pushes timeSharingBean into the chart, redraws the sub-chart at the chart's draw index with
     * the last flag false, recomputes the axes and invalidates. Every change to the time-share
     * series ends here.
     */
    private void setTodayPoint()
    {
        if (mSimpleChartView != null)
        {
            mSimpleChartView.setPriceData(timeSharingBean);
        }

        SimpleChartUtil.candleLineShowIndexKlineDF(sumViewChartType,
                mSimpleChartView,
                timeSharingBean,
                getChartView().getDrawCandleIndex(),
                false);

        calacCoordinatesPoint(timeSharingBean);

        showChartData();
    }

    /**
     * 显示实时新的数据
     */
    public void showChartData()
    {

        // Invalidates and hides the loading popup, then loadingFinish settles panels and rows.
        if(mSimpleChartView != null){
            mSimpleChartView.invalidateAllView();
            mSimpleChartView.hideLoadingPop();
        }
        loadingFinish();

    }

    public void hideCrossLine()
    {
        mSimpleChartView.hideCrossLine();
        crossLineHideCallBack();
    }

    /**
     * Time-share and five-day send an empty info bar of kind 1. K-lines first put MA values and
     * sub-chart back on the last visible bar, then send kind 2. Either way the chart's current
     * volume goes back to -1.
     */
    public void crossLineHideCallBack()
    {
        if (getServiceType() == 1 ||
                getServiceType() == 0)
        {

            // Needs an attached activity, since mActivity is null after onDestroy.
            mActivity.showInfoData(new TimeKInfoBean(0, false,
                    null
                    , 1,false));

        }
        else
        {
            SimpleChartUtil.candleLineShowIndexMA(mSimpleChartView,
                    kLineBean,
                    getCandleLineNewShowNum(),
                    true,
                    typeInt);

            updateMa(kLineBean,
                    getCandleLineNewShowNum()); //  刷新ma 成交量 重新赋值
            SimpleChartUtil.candleLineShowIndexKlineDF(sumViewChartType,
                    mSimpleChartView,
                    getkLineBean(),
                    getCandleLineNewShowNum(),
                    getSumViewChartType()==0?false:true);

            mActivity.showInfoData(new TimeKInfoBean(0, false,
                    null
                    , 2,false));
        }
        if(mSimpleChartView != null){
            mSimpleChartView.setCurrentVolume(-1.0);
        }

    }

    /**
     * 十字光标移动的回调
     */
    @SuppressLint("SetTextI18n")
    public void crossLineShowCallBack(StockDetailChartBean stockDetailChartBean,
                                      int location)
    {

        // Fills the info bar for the bar under the cross line. For a K-line, change = (close −
        // last close) / last close and the amount change = close − last close; close 10.5 over 10
        // gives 0.05 and 0.5. A zero last close gives 0 for both. NDO contracts use the bar's own
        // zdf and zd. Trade volume and amount go in only for day K; other periods get -1.
        TimeKInfoBean timeKInfoBean = null;
        if (stockDetailChartBean instanceof KLineBean)
        {

            SimpleChartUtil.candleLineShowIndexMA(mSimpleChartView,
                    stockDetailChartBean,
                    location,
                    false,
                    typeInt);
            updateMa(stockDetailChartBean,
                    location); //  刷新ma 成交量 重新赋值

            SimpleChartUtil.candleLineShowIndexKlineDF(sumViewChartType,
                    mSimpleChartView,
                    stockDetailChartBean,
                    location,
                    false);

            // location must be a valid index into the candle list.
            CandleLine.CandleLineBean candleLineBean = ((KLineBean) stockDetailChartBean).getCandleLineDataList().get(location);
            float currentPrice = candleLineBean.getClosePrice();
            float yesterdayPrice = candleLineBean.getLastClose();
            double chg;
            double kChg;

            if (isNDOC)
            {
                chg = candleLineBean.getZdf();
                kChg = candleLineBean.getZd();
            }
            else
            {
                chg = (yesterdayPrice == 0) ? 0 : (currentPrice - yesterdayPrice) / yesterdayPrice;
                kChg = (yesterdayPrice != 0) ? (currentPrice - yesterdayPrice) : 0;
            }

            float turnover = candleLineBean.getTurnover();//成交量
            float maxPrice = candleLineBean.getHeightPrice();//最高价
            float openPrice = candleLineBean.getOpenPrice();//开盘价
            float minPrice = candleLineBean.getLowPrice();//最低价
            float amount = candleLineBean.getAmount();
            float huan = candleLineBean.getHsl();
            float kcb_amount = candleLineBean.getTradeAmount();
            int kcb_volume = candleLineBean.getTradeVolume();

            fieldBean.setCurPri(currentPrice);
            fieldBean.setPrec(yesterdayPrice);
            fieldBean.setChangePer(chg);
            fieldBean.setChange(kChg);
            fieldBean.setVolume((long) turnover);
            fieldBean.setOpenPri(openPrice);
            fieldBean.setHighPri(maxPrice);
            fieldBean.setLowPri(minPrice);

            if(getServiceType() == 2){
                fieldBean.setKcbVolume(kcb_volume);
                fieldBean.setKcbAmount(kcb_amount);
            }else{
                fieldBean.setKcbVolume(-1.0);
                fieldBean.setKcbAmount(-1.0);
            }

            if (isHK)
            {
                fieldBean.setAmount(amount);
                fieldBean.setHsl(huan);
            }
            else if (isNDOC)
            {
                fieldBean.setTotalLongPosition((long) candleLineBean.getPosition());
            }
            else
            {
                fieldBean.setAmount(amount);
                fieldBean.setHsl(huan);
            }

            // Kind 2 marks a K-line info bar, kind 1 a time-share one.
            timeKInfoBean = new TimeKInfoBean(0, true, fieldBean, 2, true);
        }
        else if (stockDetailChartBean instanceof TimeSharingBean)
        {

            // Time-share change is computed against yesterday's price as above. Amount is -1 when
            // its array is missing or too short, and volume is the bar's turnover cut to a whole
            // number.
            TimeSharingBean timeSharingBean = ((TimeSharingBean) stockDetailChartBean);
            float currentPrice = timeSharingBean.getPrices()[location];
            double yesterdayPrice = ((TimeSharingBean) stockDetailChartBean).getYesterday();

            double chg = (yesterdayPrice == 0) ? 0 : (currentPrice - yesterdayPrice) / yesterdayPrice;
            double kChg = (yesterdayPrice == 0) ? 0 : (currentPrice - yesterdayPrice);

            List<Histogram.HistogramBean> turnovers = timeSharingBean.getTurnovers();
            float amount = timeSharingBean.getAmount() != null && timeSharingBean.getAmount().length > location ? timeSharingBean.getAmount()[location] : -1;

            StockFieldBean stockFieldBean = new StockFieldBean();
            stockFieldBean.setCurPri(currentPrice);
            stockFieldBean.setPrec(yesterdayPrice);
            stockFieldBean.setChangePer(chg);
            stockFieldBean.setChange(kChg);
            double volume = (long) turnovers.get(location).turnover;
            stockFieldBean.setVolume(volume);
            if(mSimpleChartView != null){
                mSimpleChartView.setCurrentVolume(volume);
            }

            if (isHK)
            {
                stockFieldBean.setAmount(amount);
            }
            else if (isNDOC)
            {
                // NDO arrays may be missing or short, and their values then fall back to 0.
                double position = timeSharingBean.getPositionList() != null && timeSharingBean.getPositionList().length > location ? timeSharingBean.getPositionList()[location] : 0;
                double preSettPri = timeSharingBean.getPreSettPriList() != null && timeSharingBean.getPreSettPriList().length > location ? timeSharingBean.getPreSettPriList()[location] : 0;
                stockFieldBean.setTotalLongPosition((long) position);
                stockFieldBean.setPreSettPri(preSettPri);
            }
            else if (isBk)
            {
                stockFieldBean.setAmount(amount);
            }
            else
            {
                stockFieldBean.setAmount(amount);
            }

            timeKInfoBean = new TimeKInfoBean(0, true, stockFieldBean, 1, true);
        }

        mActivity.showInfoData(timeKInfoBean);
    }

    /**
     * Shows MA labels for one bar. The bean must be a KLineBean; a null bean or a missing chart
     * view skips.
     */
    public void updateMa(StockDetailChartBean stockDetailChartBean,
                         int location)
    {
        SimpleChartView chartView = getChartView();
        if (stockDetailChartBean != null && chartView != null)
        {
            DetailMaLineDataBean detailMaLineDataBean = new DetailMaLineDataBean(location,
                    (KLineBean) stockDetailChartBean);

            showMAKLineData(detailMaLineDataBean);
        }
    }

    /**
     * Index of the last visible candle. If all bars fit, it is the last bar: 40 bars with 60
     * visible gives 39. Otherwise it is the draw index plus the visible count minus 1: 200 bars,
     * 60 visible and draw index 140 gives 199. No K-line gives 0, and an empty one gives -1.
     */
    public int getCandleLineNewShowNum()
    {
        if (kLineBean != null)
        {
            int kLineSize = kLineBean.getCandleLineDataList().size();
            //当k线可画出的蜡烛个数大于Kline线总个数时

            if (kLineSize <= getChartView().getCandleShowNums())
            {
                //当前蜡烛位置为可画的最大个数
                return kLineSize - 1;
            }
            else if (kLineSize > getChartView().getCandleShowNums())
            {
                return getChartView().getDrawCandleIndex() + getChartView().getCandleShowNums() - 1;
            }
        }
        return 0;
    }

    /**
     * Routes gestures and clicks to mController through the activity's registry: group changes,
     * chart gestures, pull-to-refresh, and LISTENER_ID_1 clicks for every label, period button and
     * panel tab. It needs mController and every view, so it runs after initObject and findViews.
     */
    @Override
    protected void setListeners()
    {
        mActivity.registerListener(StockChartHorizontalFragmentController.ON_CHANGE,
                mHandicapDetailsRg,
                mController);

        mActivity.registerListener(StockChartHorizontalFragmentController.ON_SHOW_CROSSLINE,
                mSimpleChartView,
                mController);
        mActivity.registerListener(StockChartHorizontalFragmentController.ON_SIMPLE_CHART_CLICK,
                mSimpleChartView,
                mController);
        mActivity.registerListener(StockChartHorizontalFragmentController.ON_CANDLE_ZOOM_MOVE,
                mSimpleChartView,
                mController);
        mActivity.registerListener(StockChartHorizontalFragmentController.ON_CANDLE_ZOOM_CLAC,
                mSimpleChartView,
                mController);
        mActivity.registerListener(StockChartHorizontalFragmentController.ON_SIMPLE_EXPAND_CLICK,
                mSimpleChartView,
                mController);

        mActivity.registerListener(ListenerController.LISTENER_ID_1,
                mNoRehabilitationTv,
                mController);
        mActivity.registerListener(ListenerController.LISTENER_ID_1,
                mBeforeRehabilitationTv,
                mController);
        mActivity.registerListener(ListenerController.LISTENER_ID_1,
                mAfterRehabilitationTv,
                mController);
        mActivity.registerListener(ListenerController.LISTENER_ID_1,
                mTrendInvestmentTv,
                mController);
        mActivity.registerListener(ListenerController.LISTENER_ID_1,
                mVolumeTv,
                mController);
        mActivity.registerListener(ListenerController.LISTENER_ID_1,
                mKDJTv,
                mController);
        mActivity.registerListener(ListenerController.LISTENER_ID_1,
                mMACDTv,
                mController);
        mActivity.registerListener(ListenerController.LISTENER_ID_1,
                mBOLLTv,
                mController);
        mActivity.registerListener(ListenerController.LISTENER_ID_1,
                mDMITv,
                mController);
        mActivity.registerListener(ListenerController.LISTENER_ID_1,
                mWRTv,
                mController);
        mActivity.registerListener(ListenerController.LISTENER_ID_1,
                mOBVTv,
                mController);
        mActivity.registerListener(ListenerController.LISTENER_ID_1,
                mRSITv,
                mController);
        mActivity.registerListener(ListenerController.LISTENER_ID_1,
                mROCTv,
                mController);
        mActivity.registerListener(ListenerController.LISTENER_ID_1,
                mVRTv,
                mController);
        mActivity.registerListener(ListenerController.LISTENER_ID_1,
                mCRTv,
                mController);
        mActivity.registerListener(ListenerController.LISTENER_ID_1,
                mBIASTv,
                mController);
        mActivity.registerListener(ListenerController.LISTENER_ID_1,
                mASITv,
                mController);
        mActivity.registerListener(ListenerController.LISTENER_ID_1,
                mCCITv,
                mController);
        mActivity.registerListener(ListenerController.LISTENER_ID_1,
                mPSYTv,
                mController);

        mActivity.registerListener(ListenerController.LISTENER_ID_1,
                horizontalFenshiRB,
                mController);
        mActivity.registerListener(ListenerController.LISTENER_ID_1,
                horizontalWuriRB,
                mController);
        mActivity.registerListener(ListenerController.LISTENER_ID_1,
                horizontalDayKRB,
                mController);
        mActivity.registerListener(ListenerController.LISTENER_ID_1,
                horizontalWeekKRB,
                mController);
        mActivity.registerListener(ListenerController.LISTENER_ID_1,
                horizontalMonthKRB,
                mController);
        mActivity.registerListener(ListenerController.LISTENER_ID_1,
                horizontalMinK1RB,
                mController);
        mActivity.registerListener(ListenerController.LISTENER_ID_1,
                horizontalMinK5RB,
                mController);
        mActivity.registerListener(ListenerController.LISTENER_ID_1,
                horizontalMinK15RB,
                mController);
        mActivity.registerListener(ListenerController.LISTENER_ID_1,
                horizontalMinK30RB,
                mController);
        mActivity.registerListener(ListenerController.LISTENER_ID_1,
                horizontalMinK60RB,
                mController);
        mActivity.registerListener(ListenerController.LISTENER_ID_1,
                horizontalMinK120RB,
                mController);

        mActivity.registerListener(ListenerController.LISTENER_ID_1,
                horizontalMinPop,
                mController);
        mActivity.registerListener(ListenerController.LISTENER_ID_1,
                horizontalMore,
                mController);


        mActivity.registerListener(ListenerController.LISTENER_ID_1,
                mWuDangRb,
                mController);
        mActivity.registerListener(ListenerController.LISTENER_ID_1,
                mDetailRb,
                mController);

        mActivity.registerListener(StockChartHorizontalFragmentController.ON_PULL_TO_REFRESH,
                mPullToRefreshInScrollListView,
                mController);
        mActivity.registerListener(StockChartHorizontalFragmentController.ON_PULL_TO_REFRESH_ONCLICK,
                mPullToRefreshInScrollListView,
                mController);

        // Reversed direction: the controller itself is handed to the container as its
        // LISTENER_ID_4 listener.
        mController.setListener(ListenerController.LISTENER_ID_4,
                handicapContainer);
        mActivity.registerListener(ListenerController.LISTENER_ID_4,
                mDetailsLv,
                mController);

        // The deal list is registered under both ID 4 and ID 8.
        mActivity.registerListener(ListenerController.LISTENER_ID_8,
                mDetailsLv,
                mController);

        mActivity.registerListener(StockChartHorizontalFragmentController.ON_SIMPLE_VIEW_INDEX_CLICK,
                mSimpleChartView,
                mController);

    }

    /**
     * 显示加载视图
     */
    private void showLoading()
    {
        // Loading hides chart, error view and panel together; loadingFinish brings them back.
        mSimpleChartView.setVisibility(View.GONE);
        mLoadingError.setVisibility(View.GONE);
        mHandicapDetailsLayout.setVisibility(View.GONE);
        mLoading.setVisibility(View.VISIBLE);

    }

    /**
     * 加载失败页面
     */
    private void showLoadingError()
    {
        // Also hides the selector row and clears isSelectVisible, so the row stays hidden after
        // the next successful load until the user opens it again.
        mSelectLL.setVisibility(View.GONE);
        isSelectVisible = false;
        mSimpleChartView.hideLoadingPop();
        mSimpleChartView.setVisibility(View.GONE);

        mLoading.setVisibility(View.GONE);
        mHandicapDetailsLayout.setVisibility(View.GONE);
        mLoadingError.setVisibility(View.VISIBLE);

    }

    /**
     * Settles views after any load and does nothing once mActivity is null. The side panel shows
     * only on time-share for a stock that is neither index nor board, and only while not expanded.
     * The selector row hides for service types 0, 1, 5 and 14 to 16. Adjustment labels show only
     * on day, week and month for adjustable kinds.
     */
    private void loadingFinish()
    {
        if (mActivity != null)
        {
            mLoadingError.setVisibility(View.GONE);
            mLoading.setVisibility(View.GONE);
            mSimpleChartView.setVisibility(View.VISIBLE);

            if (getServiceType() == 0)
            {
                if (isIndex || isBk)
                { //指数 板块没有卖五，买五包括明细
                    mHandicapDetailsLayout.setVisibility(View.GONE);
                }
                else
                {
                    if (!isExpand)
                    {
                        mHandicapDetailsLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
            else
            {
                mHandicapDetailsLayout.setVisibility(View.GONE);
            }

            if (getServiceType() == 0 ||
                    getServiceType() == 1 ||
                    getServiceType() == 16 ||
                    getServiceType() == 15 ||
                    getServiceType() == 14 ||
                    getServiceType() == 5)
            {

                mSelectLL.setVisibility(View.GONE);
            }
            else
            {
                if (getServiceType() == 2 ||
                        getServiceType() == 4 ||
                        getServiceType() == 3)
                {
                    if (isIndex || isBk || isQQQH || isNDOC)
                    {
                        mNoRehabilitationTv.setVisibility(View.GONE);
                        mBeforeRehabilitationTv.setVisibility(View.GONE);
                        mAfterRehabilitationTv.setVisibility(View.GONE);
                        mLineViewOne.setVisibility(View.GONE);
                    }
                    else
                    {
                        mNoRehabilitationTv.setVisibility(View.VISIBLE);
                        mBeforeRehabilitationTv.setVisibility(View.VISIBLE);
                        mAfterRehabilitationTv.setVisibility(View.VISIBLE);
                        mLineViewOne.setVisibility(View.VISIBLE);

                    }
                }
                else
                {
                    mNoRehabilitationTv.setVisibility(View.GONE);
                    mBeforeRehabilitationTv.setVisibility(View.GONE);
                    mAfterRehabilitationTv.setVisibility(View.GONE);
                    mLineViewOne.setVisibility(View.GONE);
                }

                // Shown only when neither the user nor an error has hidden it.
                if (isSelectVisible)
                {
                    mSelectLL.setVisibility(View.VISIBLE);
                }
            }
        }
    }
 //控制分时的趋势线 ,true 显示，false 隐藏

//设置时间周期
    public void showOrCloseSelectLL(){
        // Keeps the period button checked for the current type, then toggles the selector row.
        switch (getServiceType()) {
            case 2:// 日K
                horizontalDayKRB.setChecked(true);
                break;
            case 3:// 周K
                horizontalWeekKRB.setChecked(true);
                break;

            case 4:// 月K
                horizontalMonthKRB.setChecked(true);
                break;

            case 13:// 1分钟
                if(minthBtnMode == 0){
                    horizontalMinK1RB.setChecked(true);
                } else if(minthBtnMode == 1){
                    horizontalMinPop.setChecked(true);
                }
                break;
            case 9:// 5分钟
                if(minthBtnMode == 0){
                    horizontalMinK5RB.setChecked(true);
                } else if(minthBtnMode == 1){
                    horizontalMinPop.setChecked(true);
                }
                break;
            case 10:// 15分钟

                if(minthBtnMode == 0){
                    horizontalMinK15RB.setChecked(true);
                } else if(minthBtnMode == 1){
                    horizontalMinPop.setChecked(true);
                }
                break;
            case 11:// 30分钟

                if(minthBtnMode == 0){
                    horizontalMinK30RB.setChecked(true);
                } else if(minthBtnMode == 1){
                    horizontalMinPop.setChecked(true);
                }
                break;
            case 12:// 60分钟
                if(minthBtnMode == 0){
                    horizontalMinK60RB.setChecked(true);
                } else if(minthBtnMode == 1){
                    horizontalMinPop.setChecked(true);
                }
                break;
            case 18:// 120分钟
                if(minthBtnMode == 0){
                    horizontalMinK120RB.setChecked(true);
                } else if(minthBtnMode == 1){
                    horizontalMinPop.setChecked(true);
                }
                break;
        }

        // An open row closes whatever the period.
        if(mSelectLL.getVisibility() == View.VISIBLE){
            mSelectLL.setVisibility(View.GONE);
            isSelectVisible = false;

        } else {

            // Time-share, five-day and 5 never open the row.
            if(getServiceType() == 0 || getServiceType() == 1 || getServiceType() == 5){
                isSelectVisible = false;
                mSelectLL.setVisibility(View.GONE);
            } else {
                isSelectVisible = true;
                mSelectLL.setVisibility(View.VISIBLE);
                // Minute periods hide the adjustment labels; index, board, futures and NDO hide
                // them for every period.
                if(getServiceType() == 18 || getServiceType() == 13 || getServiceType() == 12
                        || getServiceType() == 9 || getServiceType() == 11|| getServiceType() == 10){// 显示分钟
                    mNoRehabilitationTv.setVisibility(View.GONE);
                    mBeforeRehabilitationTv.setVisibility(View.GONE);
                    mAfterRehabilitationTv.setVisibility(View.GONE);
                    mLineViewOne.setVisibility(View.GONE);
                } else {
                    mNoRehabilitationTv.setVisibility(View.VISIBLE);
                    mBeforeRehabilitationTv.setVisibility(View.VISIBLE);
                    mAfterRehabilitationTv.setVisibility(View.VISIBLE);
                    mLineViewOne.setVisibility(View.VISIBLE);
                }

                if(isIndex || isBk || isQQQH || isNDOC){
                    mNoRehabilitationTv.setVisibility(View.GONE);
                    mBeforeRehabilitationTv.setVisibility(View.GONE);
                    mAfterRehabilitationTv.setVisibility(View.GONE);
                    mLineViewOne.setVisibility(View.GONE);
                }
            }
        }
        if (mSimpleChartView != null) {
            // After the row changes, the chart's base values are reset and it is redrawn.
            mSimpleChartView.resetBaseValues();
            mSimpleChartView.invalidateAllView();
        }
    }

    //计算坐标点
    public void calacCoordinatesPoint(StockDetailChartBean bean) {
        // For time-share, widens the Y range to the level extremes when both are set (not -1);
        // e.g. YMin 9.8 with panKouMiniPrice 9.7 becomes 9.7. Axis precision is 5 for time-share
        // and 6 for five-day or KCB, and the chart then takes the computed values.
        if (bean != null) {
            TimeSharingBean timeSharingBean = (TimeSharingBean) bean;
            mSimpleChartView.calacCoordinatesValues(timeSharingBean);

            int axisPricePrecision = 5;// 分时股价坐标组数据保留位数
            if (getServiceType() == 0) {

                if(panKouMaxPrice != -1 && panKouMiniPrice != -1){
                    if(panKouMiniPrice < timeSharingBean.getYMinPrice() || panKouMaxPrice > timeSharingBean.getYMaxPrice()){
                        if(panKouMiniPrice < timeSharingBean.getYMinPrice()){
                            timeSharingBean.setYMinPrice(panKouMiniPrice);
                        }

                        if(panKouMaxPrice > timeSharingBean.getYMaxPrice()){
                            timeSharingBean.setYMaxPrice(panKouMaxPrice);
                        }
                    }
                }

                axisPricePrecision = 5;
            } else {
                axisPricePrecision = 6;
            }

            if(isKCB){
                axisPricePrecision = 6;
            }

            KLinesUtils.calculationTimeChartValues(timeSharingBean, isKCB,
                    typeInt, getServiceType(), 5, axisPricePrecision,
                    timeSharingBean.getYMaxPrice(), timeSharingBean.getYMinPrice(),
                    timeSharingBean.getYMaxTurnover());
            mSimpleChartView.setCoordinatesValues(timeSharingBean);
        }
    }


    public void calacCoordinatesCandle(StockDetailChartBean bean, SimpleChartModule module) {
        // Axis values depend on the chart's draw index and visible count, so they are recomputed
        // from the chart each time this runs.
        if (bean != null) {
            KLineBean mKLineBean = (KLineBean) bean;
            mSimpleChartView.calacCoordinatesValues(mKLineBean);
            KLinesUtils
                    .calacCandleChartCoordinatesValues(getServiceType(),
                            typeInt,
                            mSimpleChartView.getDrawCandleIndex(), mSimpleChartView.getCandleShowNums(),
                            mKLineBean, mKLineBean.getYMaxPrice(), mKLineBean.getYMinPrice(),
                            mKLineBean.getYMaxTurnover(), 5);
            mSimpleChartView.setCoordinatesValues(mKLineBean);
        }
    }


    //下拉刷新的实现方法
    @Override
    public void onRefresh() {
        // Pull-down reloads as a page load, so count grows by 310. It also re-adds overlays or
        // redraws time-share at once with the current series.
        getChartData(getServiceType(), false, mServiceChart);
        getContrastChartData();
    }


    @Override
    public void fragmentOnResume() {

        // Resumes the modules stopped by fragmentOnPause and reloads MA preferences.
        if (mServiceChart != null) {
            ((BaseStockChartModuleImpl) mServiceChart).onResume();
        }

        if (wdDetailService != null) {
            ((BasePanKouModuleImpl) wdDetailService).onResume();
        }

        initMA();
    }

    @Override
    public void fragmentOnPause() {

        if (mServiceChart != null) {
            ((BaseStockChartModuleImpl) mServiceChart).onStop();
        }

        if (wdDetailService != null) {
            ((BasePanKouModuleImpl) wdDetailService).onStop();
        }
    }



    //复权按钮被点击后切换文字颜色
    public void changeRehabilitationTvColor(View view) {

        // The chosen adjustment label takes the theme colour and the other two take the secondary
        // colour; the trend label is reset as well. Any other view id changes nothing.
        int irahabilitationColor = SkinCompatResources.getInstance().getColor(R.color.tk_hq_theme_color);
        if (view.getId() == R.id.fragment_chart_horizontal_no_rehabilitation) {//不复权被点击
            mNoRehabilitationTv.setTextColor(irahabilitationColor);
            mBeforeRehabilitationTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mAfterRehabilitationTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mTrendInvestmentTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));

        } else if (view.getId() == R.id.fragment_chart_horizontal_before_rehabilitation) {
            mNoRehabilitationTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mBeforeRehabilitationTv.setTextColor(irahabilitationColor);
            mAfterRehabilitationTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mTrendInvestmentTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));


        } else if (view.getId() == R.id.fragment_chart_horizontal_after_rehabilitation) {
            mNoRehabilitationTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mBeforeRehabilitationTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mAfterRehabilitationTv.setTextColor(irahabilitationColor);
            mTrendInvestmentTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
        }
    }

     /**
      * Colours the trend label from showTIL, and only when the given view is that label.
      */
     public void changeTrendInvestmentState(View view) {
         int irahabilitationColor = SkinCompatResources.getInstance().getColor(R.color.tk_hq_theme_color);
         if (view.getId() == R.id.fragment_chart_horizontal_after_trend_investment) {
             if (showTIL) {
                 mTrendInvestmentTv.setTextColor(irahabilitationColor);

             } else {
                 mTrendInvestmentTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
             }
         }
     }

    /**
     * Highlights the label of the selected technical indicator with the theme colour
     * and resets the other labels to the secondary colour.
     */
    public void changeIndexTvColor(View pView) {
        // Each branch sets all fifteen labels, so exactly one shows the theme colour. Only the
        // volume branch also marks its label selected. An id not listed changes nothing.
        int pressedColor = SkinCompatResources.getInstance().getColor(R.color.tk_hq_theme_color);
        // VOLUM
        if (pView.getId() == R.id.fragment_chart_horizontal_VOLUM) {
            mVolumeTv.setTextColor(pressedColor);
            mVolumeTv.setSelected(true);
            mKDJTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mMACDTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mDMITv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mWRTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mOBVTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mRSITv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mBOLLTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mROCTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mBIASTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mASITv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mCRTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mVRTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mPSYTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mCCITv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            // KDJ
        } else if (pView.getId() == R.id.fragment_chart_horizontal_KDJ) {
            mVolumeTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mKDJTv.setTextColor(pressedColor);
            mMACDTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mDMITv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mWRTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mOBVTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mRSITv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mBOLLTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mROCTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mBIASTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mASITv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mCRTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mVRTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mPSYTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mCCITv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            // MACD
        } else if (pView.getId() == R.id.fragment_chart_horizontal_MACD) {
            mVolumeTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mKDJTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mMACDTv.setTextColor(pressedColor);
            mDMITv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mWRTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mOBVTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mRSITv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mBOLLTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mROCTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mBIASTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mASITv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mCRTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mVRTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mPSYTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mCCITv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            // DMI
        } else if (pView.getId() == R.id.fragment_chart_horizontal_DMI) {
            mVolumeTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mKDJTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mMACDTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mDMITv.setTextColor(pressedColor);
            mWRTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mOBVTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mRSITv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mBOLLTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mROCTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mBIASTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mASITv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mCRTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mVRTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mPSYTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mCCITv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            // WR
        } else if (pView.getId() == R.id.fragment_chart_horizontal_WR) {
            mVolumeTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mKDJTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mMACDTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mDMITv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mWRTv.setTextColor(pressedColor);
            mOBVTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mRSITv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mBOLLTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mROCTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mBIASTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mASITv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mCRTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mVRTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mPSYTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mCCITv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            // OBV
        } else if (pView.getId() == R.id.fragment_chart_horizontal_OBV) {
            mVolumeTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mKDJTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mMACDTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mDMITv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mWRTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mOBVTv.setTextColor(pressedColor);
            mRSITv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mBOLLTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mROCTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mBIASTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mASITv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mCRTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mVRTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mPSYTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mCCITv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            // RSI
        } else if (pView.getId() == R.id.fragment_chart_horizontal_RSI) {
            mVolumeTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mKDJTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mMACDTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mDMITv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mWRTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mOBVTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mRSITv.setTextColor(pressedColor);
            mBOLLTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mROCTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mBIASTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mASITv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mCRTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mVRTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mPSYTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mCCITv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            // BOLL
        } else if (pView.getId() == R.id.fragment_chart_horizontal_BOLL) {
            mVolumeTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mKDJTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mMACDTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mDMITv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mWRTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mOBVTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mRSITv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mBOLLTv.setTextColor(pressedColor);
            mROCTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mBIASTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mASITv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mCRTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mVRTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mPSYTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mCCITv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            // ASI
        } else if (pView.getId() == R.id.fragment_chart_horizontal_ASI) {
            mVolumeTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mKDJTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mMACDTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mDMITv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mWRTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mOBVTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mRSITv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mBOLLTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mROCTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mBIASTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mASITv.setTextColor(pressedColor);
            mCRTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mVRTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mPSYTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mCCITv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            // CCI
        } else if (pView.getId() == R.id.fragment_chart_horizontal_CCI) {
            mVolumeTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mKDJTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mMACDTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mDMITv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mWRTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mOBVTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mRSITv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mBOLLTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mROCTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mBIASTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mASITv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mCRTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mVRTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mPSYTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mCCITv.setTextColor(pressedColor);
            // PSY
        } else if (pView.getId() == R.id.fragment_chart_horizontal_PSY) {
            mVolumeTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mKDJTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mMACDTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mDMITv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mWRTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mOBVTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mRSITv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mBOLLTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mROCTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mBIASTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mASITv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mCRTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mVRTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mPSYTv.setTextColor(pressedColor);
            mCCITv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            // CR
        } else if (pView.getId() == R.id.fragment_chart_horizontal_CR) {
            mVolumeTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mKDJTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mMACDTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mDMITv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mWRTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mOBVTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mRSITv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mBOLLTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mROCTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mBIASTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mASITv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mCRTv.setTextColor(pressedColor);
            mVRTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mPSYTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mCCITv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            // VR
        } else if (pView.getId() == R.id.fragment_chart_horizontal_VR) {
            mVolumeTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mKDJTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mMACDTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mDMITv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mWRTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mOBVTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mRSITv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mBOLLTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mROCTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mBIASTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mASITv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mCRTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mVRTv.setTextColor(pressedColor);
            mPSYTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mCCITv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            // BIAS
        } else if (pView.getId() == R.id.fragment_chart_horizontal_BIAS) {
            mVolumeTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mKDJTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mMACDTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mDMITv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mWRTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mOBVTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mRSITv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mBOLLTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mROCTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mBIASTv.setTextColor(pressedColor);
            mASITv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mCRTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mVRTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mPSYTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mCCITv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            // ROC
        } else if (pView.getId() == R.id.fragment_chart_horizontal_ROC) {
            mVolumeTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mKDJTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mMACDTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mDMITv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mWRTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mOBVTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mRSITv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mBOLLTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mROCTv.setTextColor(pressedColor);
            mBIASTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mASITv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mCRTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mVRTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mPSYTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
            mCCITv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_secondary_tv_color));
        }
    }

    public void setSelect(boolean isSelect) {

        // Sets the selected state of all fifteen labels at once.
        mVolumeTv.setSelected(isSelect);
        mKDJTv.setSelected(isSelect);
        mMACDTv.setSelected(isSelect);
        mDMITv.setSelected(isSelect);
        mWRTv.setSelected(isSelect);
        mOBVTv.setSelected(isSelect);
        mRSITv.setSelected(isSelect);
        mBOLLTv.setSelected(isSelect);
        mCCITv.setSelected(isSelect);
        mPSYTv.setSelected(isSelect);
        mCRTv.setSelected(isSelect);
        mASITv.setSelected(isSelect);
        mBIASTv.setSelected(isSelect);
        mVRTv.setSelected(isSelect);
        mROCTv.setSelected(isSelect);

    }

    /**
     * 设置副视图VOL、KDJ、BOLL、MACD的选中状态
     */
    public void setSelectVol(boolean isSelect) {

        // Covers only volume, KDJ, BOLL and MACD.
        mVolumeTv.setSelected(isSelect);
        mKDJTv.setSelected(isSelect);
        mBOLLTv.setSelected(isSelect);
        mMACDTv.setSelected(isSelect);
    }

    public void invalidateChart() {
        if (mSimpleChartView != null) {
            mSimpleChartView.invalidateAllView();
            mSimpleChartView.hideLoadingPop();
        }

    }

    /**
     * 大盘指数线的添加删除操作
     */
    public void checkDayContrastIndexLine(final int serviceType, final boolean isAdd, int dateType) {

        //保存对比线开关状态
        PreferencesUtil.putBoolean(mActivity, serviceType + "_tk_hq_time_share_djx", isAdd);

        // The switch is saved before acting, so getContrastChartData and initViews restore it
        // later. Removing redraws at once, while adding redraws when the overlay answer arrives.
        if (isAdd) {
            addOneContrastLine(serviceType, dateType);
        } else {
            moveContrastLine(serviceType);
            setTodayPoint();
        }


    }

    /**
     * dateType 0 asks for one day ('1') and 1 for five days ('5'); any other value returns before
     * the flags change. The chart is told to draw the line before the request goes out. The
     * request leaves moduleParameter's service type at 14, 15 or 16 until the next chart request
     * sets it again.
     */
    private void addOneContrastLine(int serviceType, int dateType) {
        String dayItems = "";

        //1 和 5  代表1日和5日
        if (dateType == 0) {
            // getContrastChartData passes the service type here only while it is 0, so that path
            // always asks for one day.
            dayItems = "1";
        } else if (1 == dateType) {
            dayItems = "5";
        }

        if (VerifyUtils.isEmptyStr(dayItems)) {
            return;
        }
        //根据不同的服务类型，添加不同的曲线，目前只支持3个指数曲线的添加
        switch (serviceType) {
            case 14://上证指数
                if (mSimpleChartView != null) {
                    mSimpleChartView.setNeedSHIndexLine(true);
                }
                break;
            case 15://深圳成指
                if (mSimpleChartView != null) {
                    mSimpleChartView.setNeedSZIndexLine(true);
                }
                break;
            case 16://创业指数
                if (mSimpleChartView != null) {
                    mSimpleChartView.setNeedCYIndexLine(true);
                }
                break;
            default:
                break;
        }
        // Without a series, showChartDateOnError with code -999 draws an empty chart instead.
        if (timeSharingBean == null) {
            showChartDateOnError("-999", "暂无数据");
            return;
        }

        // The current series goes out as the base of the overlay request.
        moduleParameter.setDetailChartBean(timeSharingBean);
        moduleParameter.setDayItems(dayItems);
        moduleParameter.setServiceType(serviceType);
        // The answer is unpacked on the computation scheduler, where it replaces timeSharingBean
        // and sets the chart type. The redraw runs back on the UI scheduler, and a failure shows
        // the error page.
        disposable.add(mServiceChart.getChartData(moduleParameter)
                // 搬到子线程处理数据封装
                .observeOn(SchedulerProvider.getInstance().computation())
                .map(o -> {
                    TimeSharingBean bean = (TimeSharingBean) o;
                    try {
                        setAddOneContrastLineType(serviceType, dateType, typeInt);

                        if (bean == null) {
                            return false;
                        } else {
                            timeSharingBean = bean;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                })
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(result -> {
                    if (result) {
                        setTodayPoint();
                    } else {
                        showLoadingError();
                    }

                }, o -> {
                    showLoadingError();
                }));

    }


    /**
     * dateType 0 picks the one-day layout and anything else five-day; GGT types use their own
     * pair.
     */
    public void setAddOneContrastLineType(final int serviceType, final int dateType, final int typeInt) {

        if (mSimpleChartView != null) {
            mSimpleChartView.setStockType(this.typeInt);

            if (StockTypeUtils.isGGT(this.typeInt)) {
                mSimpleChartView.setChartType(dateType == 0 ? SimpleChartView.ChartType.GGT_ONE_DAY : SimpleChartView.ChartType.GGT_FIVE_DAY);
            } else {
                mSimpleChartView.setChartType(dateType == 0 ? SimpleChartView.ChartType.AB_ONE_DAY : SimpleChartView.ChartType.FIVE_DAY);
            }
        }

    }

    /**
     * Clears the overlay flag and its relative prices. When the stock code equals the code tested
     * in that case, the main price line colour is reset too.
     */
    private void moveContrastLine(int serviceType) {
        switch (serviceType) {
            case 14://上证指数
                if (mSimpleChartView != null) {
                    mSimpleChartView.setNeedSHIndexLine(false);
                    String stockCode = getStockCode();
                    if ("000001".equals(stockCode)) {
                        mSimpleChartView.resetTimePriceLineColor();
                    }
                }
                if (timeSharingBean != null) {
                    timeSharingBean.setSHRelativePrice(null);
                }

                break;
            case 15://深圳成指
                if (mSimpleChartView != null) {
                    mSimpleChartView.setNeedSZIndexLine(false);
                    String stockCode = getStockCode();
                    if ("399001".equals(stockCode)) {
                        mSimpleChartView.resetTimePriceLineColor();
                    }
                }
                if (timeSharingBean != null) {
                    timeSharingBean.setSZRelativePrice(null);
                }
                break;
            case 16://创业指数
                if (mSimpleChartView != null) {
                    mSimpleChartView.setNeedCYIndexLine(false);
                    String stockCode = getStockCode();
                    if ("399006".equals(stockCode)) {
                        mSimpleChartView.resetTimePriceLineColor();
                    }
                }
                if (timeSharingBean != null) {
                    timeSharingBean.setCYRelativePrice(null);
                }
                break;
            default:
                break;
        }

    }


    /**
     * Code -1 shows the spinner. Any other code draws an empty chart only when no time-share
     * series exists yet.
     */
    public void showChartDateOnError(String code, String msg) {

        if ("-1".equals(code)) {
            showLoading();
        } else {
            if (timeSharingBean == null) {
                timeSharingBean = new TimeSharingBean();
                setAnEmptyChart();
            }
        }

    }

    /**
     * 获取对比线
     */
    protected void getContrastChartData() {
        // Acts only on time-share with overlays allowed and not KCB. Each switched-on overlay
        // starts its own request, and each answer redraws. With none switched on, the series is
        // drawn directly.
        boolean isNeedLoadTodayData = false;
        if (isShowIndexOverlayLine && !isKCB) {
            for (int i = 0; i < mContrastCherArray.length; i++) {
                if (PreferencesUtil.getBoolean(mActivity, mContrastCherArray[i] + "_tk_hq_time_share_djx", false) && getServiceType() == 0) {
                    addOneContrastLine(mContrastCherArray[i], getServiceType());
                    isNeedLoadTodayData = true;
                }
            }
        }

        if (!isNeedLoadTodayData) {
            setTodayPoint();
        }

    }


    /*****************************************************************************************/
    /*                                                                                       *
     *                                  添加数据回调刷新相关                                 *
     *                                                                                       *
    /*****************************************************************************************/

    public ExpandableRecyclerView getHandicapLv() {
        return mHandicapLv;
    }

    public BaseStockChartModuleImpl getServiceChartModule() {
        return (BaseStockChartModuleImpl) mServiceChart;
    }

    public KLineBean getkLineBean() {
        return kLineBean;
    }

    public void setkLineBean(KLineBean kLineBean) {
        this.kLineBean = kLineBean;
    }

    @Override
    public SimpleChartView getPushSimpleChartView() {
        // Pushes reach the chart only on time-share and five-day; K-line periods get null.
        if (getServiceType() == 0 || getServiceType() == 1) {
            return mSimpleChartView;
        }
        return null;
    }

    public SimpleChartView getChartView() {
        return mSimpleChartView;
    }

    @Override
    public void showDetailsData(int type, DealDetailsBean bean) {
        // Push path. A fresh param leaves mParam's paging untouched. Type 0 maps to 0 or 5 by
        // level-2, 4 stays 4, and other types keep the new param's own service type. Data is
        // applied without a notify; updateDetailsUi does the refresh.
        HandicapDetailsParam param = new HandicapDetailsParam();

        if (type == 0) {
            param.setServiceType(isLevel2 ? 5 : 0);
        } else if (type == 4) {
            param.setServiceType(4);
        }

        showHandicapDetailsData(param, bean, false);
    }


    @Override
    public void updateDetailsUi(final int serviceType) {
        // Posted to the framework handler. 0 and 5 refresh the levels, and 4 refreshes deals and
        // scrolls to the last one when goToLast is set.
        JalvirexInitializer.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                switch (serviceType) {
                    case 0:
                    case 5:
                        if (mHandicapAdapter != null) {
                            mHandicapAdapter.notifyDataSetChanged();
                        }
                        break;
                    case 4:
                        if (mDealDetailsAdapter != null) {
                            mDealDetailsAdapter.notifyDataSetChanged();
                            if (mDetailsLv != null && isGoToLast()) {
                                mDetailsLv.setSelection(mDealDetailsAdapter.getCount() - 1);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        });

    }

    @Override
    public void onChartRefresh() {

        // Only five-day reloads. It goes through getChartData as a page load, so each call adds
        // 310 to count.
        if (mController != null && getServiceType() == 1) {
            getChartData(getServiceType(), false, mServiceChart);
        }


    }

    @Override
    public int getPushServiceType() {
        // Push kind: 1 for time-share, 2 for five-day, 3 for anything else.
        int _new = 3;
        if (getServiceType() == 0) {
            _new = 1;
        } else if (getServiceType() == 1) {
            _new = 2;
        }

        return _new;
    }
    /*****************************************************************************************/
    /*                                                                                       *
     *                                     请求数据相关                                      *
     *                                                                                       *
    /*****************************************************************************************/


    public BaseStockChartModuleImpl.BaseStockParameter getServiceParam() {
        return moduleParameter;
    }

    public TimeSharingBean getTimeSharingBean() {
        return timeSharingBean;
    }

    public void setTimeSharingBean(TimeSharingBean timeSharingBean) {
        this.timeSharingBean = timeSharingBean;
    }

    public RadioGroup getHandicapDetailsRg() {
        return mHandicapDetailsRg;
    }

    public TextView getNoRehabilitationTv() {
        return mNoRehabilitationTv;
    }

    public TextView getVolumeTv() {
        return mVolumeTv;
    }

    //重置盘口明细去和k线的请求参数
    public void resetRequestCount(boolean hidden) {
        // Only hidden true resets anything. count goes back to 310; boards, HK and futures set
        // lastCount to 0; other kinds reset fields as initData does. Time-share and five-day keep
        // their lastCount.
        if (hidden) {
            count = 310;
        } else {
            return;
        }
        if (isBk || isHK || isQQQH) {
            lastCount = 0;
            return;
        }
        switch (getServiceType()) {
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 18:
                lastCount = 0;
                if (!isNDOC) {
                    moduleParameter.setFields("1:2:3:4:5:6:7:8:9:10:11:17:18:19");
                } else {
                    moduleParameter.setFields("1:15:2:4:3:5:6:7:8:9:10:17");
                }
                break;
            case 0:
            case 1:
                if (isNDOC) {
                    moduleParameter.setFields("1:2:3:4:5:6:7:8:9:10:11");
                }
                break;
            default:
                lastCount = 0;
                if (!isNDOC) {
                    if (getServiceType() == 2) {
                        moduleParameter.setFields("1:2:3:4:5:6:7:8:9:10:11:18:19:20:21:22");
                    } else {
                        moduleParameter.setFields("1:2:3:4:5:6:7:8:9:10:11:18:19");
                    }
                } else {
                    moduleParameter.setFields("1:2:3:4:5:6:7:8:9:10:17");
                }
                break;
        }


    }


    //获取复权方式
    public int getRorType() {
        return rorType;
    }

    /**
     * 设置复权方式
     */
    public void setRorType(int rorType) {
        // Futures and NDO contracts ignore the call; indexes are forced to 1 whatever is passed.
        if (isQQQH) {
            return;
        }
        if (isNDOC) {
            return;
        }
        this.rorType = isIndex ? 1 : rorType;
    }


    @Override
    public TimeSharingBean getTimeShareBean() {
        return timeSharingBean;
    }

    @Override
    public DealDetailsBean getDealBean() {
        return dealBean;
    }

    @Override
    public DealDetailsBean getDetailsBean() {
        return detailsBean;
    }

    public HandicapDetailsParam getParam() {
        return mParam;
    }

    public RelativeLayout getSelectLL() {
        return mSelectLL;
    }

    public boolean isGoToLast() {
        return goToLast;
    }

    public void setGoToLast(boolean goToLast) {
        this.goToLast = goToLast;
    }


    public int getSumViewChartType() {
        return sumViewChartType;
    }

    public void setSumViewChartType(int sumViewChartType) {
        this.sumViewChartType = sumViewChartType;
    }


    public void setIsPageLoad(boolean isPageLoad) {
        this.isPageLoad = isPageLoad;
    }

    public boolean isHK() {
        return isHK;
    }

    public void setHK(boolean HK) {
        isHK = HK;
    }

    public boolean isFinancingStock() {
        return isFinancingStock;
    }

    public void setFinancingStock(boolean financingStock) {
        isFinancingStock = financingStock;
    }

    //是否是普通交易
    public boolean isNormalTrade() {
        // Normal unless a financing stock has the saved trade-type preference set to false.
        boolean isNormalTrade = true;

        if (isFinancingStock) {
            isNormalTrade = PreferencesUtil.getBoolean(mActivity, "TK_HQ_IS_UN_FINANCING_TRADE_TYPE", true);
        }

        return isNormalTrade;
    }


    public TextView getBeforeRehabilitationTv() {
        return mBeforeRehabilitationTv;
    }

    public TextView getAfterRehabilitationTv() {
        return mAfterRehabilitationTv;
    }

    public View getDetailListRootView() {
        return mDetailsLvRoot;
    }

    public RelativeLayout getHandicapDetailsLayout() {
        return mHandicapDetailsLayout;
    }

    public RadioButton getHorizontalMore() {
        return horizontalMore;
    }


    public int getCurPage() {
        return curPage;
    }

    public void setCurPage(int curPage) {
        this.curPage = curPage;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public boolean isShowTIL() {
        return showTIL;
    }

    public boolean ismSwitchCCCB() {
        return mSwitchCCCB;
    }

    public int getTypeInt() {
        return typeInt;
    }


    public int getEarlierVIewID() {
        return earlierVIewID;
    }

    public void setEarlierVIewID(int earlierVIewID) {
        this.earlierVIewID = earlierVIewID;
    }


    public boolean isLevel2() {
        return isLevel2;
    }

    public void setCustomState(boolean isCustomLine) {
        isOpenCustomLine = isCustomLine;
        if (mSimpleChartView != null) {
            mSimpleChartView.setCustomState(isOpenCustomLine);
        }
    }



    //初始化分钟K线周期弹窗
    public void initMinPOP() {
        // Builds a new popup on every call. Height is 190dp, minus 30 when the one-minute row is
        // hidden for NDO and boards, plus 10 under the night skin; a board under night skin gets
        // 170dp. Width is a ninth of the screen width. Each option is registered with the
        // controller.
        if (mActivity != null) {
            // 一个自定义的布局，作为显示的内容
            View contentView = LayoutInflater.from(mActivity).inflate(R.layout.fragment_hq_bottom_select_pop, null);
            // 设置按钮的点击事件

            View horizontalOneMin = contentView.findViewById(R.id.fragment_hq_min_select_one);//1分钟
            View horizontalFiveMin = contentView.findViewById(R.id.fragment_hq_min_select_five);//5分钟
            View horizontalFifteenMin = contentView.findViewById(R.id.fragment_hq_min_select_fifteen);//15分钟
            View horizontalThirtyMin = contentView.findViewById(R.id.fragment_hq_min_select_thirty);//30分钟
            View horizontalSixtyMin = contentView.findViewById(R.id.fragment_hq_min_select_sixty);//60分钟
            View horizontalOneMinHead = contentView.findViewById(R.id.fragment_hq_min_select_one_head);//1分钟
            int popWindowHeight = 190;
            if (isNDOC || isBk) {
                horizontalOneMinHead.setVisibility(View.GONE);
                contentView.findViewById(R.id.line_1).setVisibility(View.GONE);//分隔线
                popWindowHeight = popWindowHeight - 30;//总高度--1分钟高度
            }

            //使用ThinkiveInitializer的Context来获取皮肤
            if ("night".equals(SkinPreferencesUtils.getSkinKayName(JalvirexInitializer.getInstance().getContext()))) {
                popWindowHeight = popWindowHeight + 10;
            }

            // 设置PopupWindow的View
            minPOPWindow = new PopupWindow(contentView, (int) (ScreenUtil.getScreenWidth(mActivity) / 9.0f), (int) ScreenUtil
                    .dpToPx(mActivity, popWindowHeight));

            // 设置PopupWindow的背景
            minPOPWindow.setBackgroundDrawable(new ColorDrawable());
            // 设置PopupWindow是否能动获得焦点
            minPOPWindow.setFocusable(true);
            // 设置PopupWindow是否能响应外部点击事件
            minPOPWindow.setOutsideTouchable(true);

            if (mController != null) {
                mController.register(ListenerController.LISTENER_ID_1, horizontalOneMin);
                mController.register(ListenerController.LISTENER_ID_1, horizontalFiveMin);
                mController.register(ListenerController.LISTENER_ID_1, horizontalFifteenMin);
                mController.register(ListenerController.LISTENER_ID_1, horizontalThirtyMin);
                mController.register(ListenerController.LISTENER_ID_1, horizontalSixtyMin);
                mController.register(ListenerController.LISTENER_ID_1, horizontalOneMinHead);
            }


        }

    }

    /**
     * Rebuilds the popup. Unless the popup is already the selected period, it is unchecked and the
     * earlier button re-checked until an option is chosen. It is shown below the popup button, 5dp
     * to the left; the gravity overload needs API 19.
     */
    public void showMinPOP() {
        initMinPOP();
        if (earlierVIewID != 5) {
            changRadioButtonLive(false, null);
        }
        if (minPOPWindow != null && !minPOPWindow.isShowing()) {
            //初始化数据
            minPOPWindow.update();

            //显示位置
            //左右微调的
            int left_right = -(int) ScreenUtil.dpToPx(mActivity, 5f);

            //显示弹窗
            if (Build.VERSION.SDK_INT >= 19) {
                minPOPWindow.showAsDropDown(horizontalMinPop, left_right, 0, Gravity.LEFT);
            } else {
                minPOPWindow.showAsDropDown(horizontalMinPop, left_right, 0);
            }
        }
    }

    /**
     * Checks the popup button, shows the chosen label and closes the popup.
     */
    public void selectMin(int typeId, String type, String label) {
        changRadioButtonLive(true, label);
        closePOP();
    }

    public void closePOP() {
        if (minPOPWindow != null && minPOPWindow.isShowing()) {
            minPOPWindow.dismiss();
        }
    }

    /**
     * After setting the popup's checked state, re-checks the button for earlierVIewID when it is 0
     * to 5; values 7 to 12 change nothing more. A non-null label replaces the popup text.
     */
    public void changRadioButtonLive(boolean isMin, String label) {
        if (horizontalMinPop != null) {
            horizontalMinPop.setChecked(isMin);

            switch (earlierVIewID) {
                case 0:
                    horizontalFenshiRB.setChecked(true);
                    break;
                case 1:
                    horizontalWuriRB.setChecked(true);
                    break;
                case 2:
                    horizontalDayKRB.setChecked(true);
                    break;
                case 3:
                    horizontalWeekKRB.setChecked(true);
                    break;
                case 4:
                    horizontalMonthKRB.setChecked(true);
                    break;
                case 5:
                    horizontalMinPop.setChecked(true);
                    break;
                default:
                    break;
            }

            if (label != null) {
                horizontalMinPop.setText(label);
            }
        }
    }


    //科创板的标识
    public String getKcbFlag() {
        // Empty string when detached.
        if (mActivity != null) {
            return mActivity.getSubType();
        }
        return "";

    }

    //科创板的实时交易状态
    public String getTradeStatus() {
        if (mActivity != null) {
            return mActivity.getTradeStatus();

        }
        return "";
    }

    private void getTodayQuotationData(PanKouModule panKouModule, boolean isShowLoding) {
    }
    public void onPauseService()
    {
    }


    public void onResumeService()
    {
    }


    @Override
    public void showPanKouData(int code, BaseFieldBean baseFieldBean)
    {
        // 图表，暂时没有五档
    }


    @Override
    public void showServiceTime(int status, String timeInf)
    {
        // 服务器时间
    }


    /**
     * This screen keeps no quote bean, so the answer is null.
     */
    @Override
    public BaseFieldBean getBaseFieldBean()
    {
        return null;
    }


    /**
     * The screen tracks no last price here and answers 0.
     */
    @Override
    public double getLastPrice()
    {
        return 0;
    }}
