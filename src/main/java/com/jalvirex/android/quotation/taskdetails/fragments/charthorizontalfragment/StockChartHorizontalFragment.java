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

import io.reactivex.disposables.CompositeDisposable;

// Horizontal stock chart screen: lifecycle, chart and pankou module setup,
// and the switches for technical indicators.
public class StockChartHorizontalFragment extends BasicStockDetailHorizontailFragment implements IPushDataCallBack {

    public static final String TAG = "StockChartHorizontalFragment";

    private boolean isFinancingStock = false;

    private RadioGroup mRadioGroup = null;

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

    private RecyclerListAdapter mHandicapAdapter = null;

    private HandicapContainer handicapContainer = null;

    /**
     * 明细
     */
    private ListView mDetailsLv = null;

    private View mDetailsLvRoot = null;

    private float mHandicapHeight = 0f;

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
    private SimpleChartModule mServiceChart;

    private StockDetailPanKouServiceParam stockDetailPanKouServiceParam = null;

    private StockChartHorizontalFragmentController mController = null;

    SimpleChartView mSimpleChartView = null;

    private TimeSharingBean timeSharingBean;

    private KLineBean kLineBean;


    private int earlierVIewID = 0;
    private int curPage = 1;
    private int pageNum = 30;
    private boolean isSelectVisible = true;
    /**
     * -1 marks that resetObject has not resolved a stock type yet.
     */
    private int typeInt = -1;

    private int count = 310;
    private int lastCount = 0;


    private boolean isPageLoad = false;

    public int rorType = 2;

    private boolean isQQQH = false;
    private boolean isHK = false;
    private boolean isNDOC = false;
    private boolean isBk = false;
    private boolean isIndex = false;

    /**
     * 0 is the default chart type. Types 1 to 12 are indicators gated by the user switches.
     */
    private int sumViewChartType = 0;

    private boolean goToLast = true;

    private boolean showTIL = false;

    private View root = null;

    private boolean isExpand = false;//是否是扩展开的

    private boolean isShowIndexOverlayLine = true;//是否显示指数叠加列表

    private boolean isOpenCustomLine = false;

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
     * Cleared and set to null in onDestroy.
     */
    CompositeDisposable disposable = new CompositeDisposable();

    private BaseStockChartModuleImpl.BaseStockParameter moduleParameter = null;

    private DealDetailsBean detailsBean;
    private DealDetailsBean dealBean;

    private boolean isLevel2 = false;

    private int maFirst = 0;
    private int maSecond = 0;
    private int maThird = 0;
    private int maFourth = 0;
    private int maFifth = 0;
    private TimeSharingBean reqTimeSharingBean;

    private StockFieldBean fieldBean = new StockFieldBean();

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

    private int addPointDate;
    private FuncMenuManager funcMenuManager;
    private boolean isAddPoint;
    private boolean isKCB;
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
    private BaseModule.RefreshDataObserver mDealDetailsObserver = new BaseModule.RefreshDataObserver() {
        @Override
        public void onRefreshData(RefreshDataBean resultData) {

            int rid = resultData.getRid();
            if (isAlive) {

                // Empty-data results stop here. Only the no-data message is shown and the bundle
                // is not read.
                if (rid == NetResponseConstant.NETWORK_ERROR_EMPTY_DATA) {
                    mController.showErrorInChartOrDetails(mContext.getString(R.string.no_data), false, rid);

                } else if (rid != AQuotationConstant.RefreshDataType.CHART_REFRESH) {

                    // Any result other than a chart refresh is pankou or details data, and every
                    // period button is shown again.
                    horizontalFenshiRB.setVisibility(View.VISIBLE);
                    horizontalWuriRB.setVisibility(View.VISIBLE);
                    horizontalDayKRB.setVisibility(View.VISIBLE);
                    horizontalWeekKRB.setVisibility(View.VISIBLE);
                    horizontalMonthKRB.setVisibility(View.VISIBLE);
                    horizontalMinPop.setVisibility(View.VISIBLE);
                    horizontalMore.setVisibility(View.VISIBLE);
                    horizontalMinK1RB.setVisibility(View.VISIBLE);
                    horizontalMinK5RB.setVisibility(View.VISIBLE);
                    horizontalMinK15RB.setVisibility(View.VISIBLE);
                    horizontalMinK30RB.setVisibility(View.VISIBLE);
                    horizontalMinK60RB.setVisibility(View.VISIBLE);
                    horizontalMinK120RB.setVisibility(View.VISIBLE);

                    if (rid != NetResponseConstant.NETWORK_ERROR_EMPTY_DATA) {
                        setErrorTips(false);
                    }

                    Bundle bundle = resultData.getData();
                    // The bundle carries app Parcelable classes. The context class loader lets
                    // getParcelable resolve them.
                    bundle.setClassLoader(Thread.currentThread().getContextClassLoader());

                    // A bundle without a request code yields 0, which matches no case.
                    int requestCode = bundle.getInt(AQuotationConstant.RequestCode.REQUEST_CODE);
                    if (mLoading != null) {
                        mLoading.setVisibility(View.GONE);
                    }

                    switch (requestCode) {
                        case AQuotationConstant.RequestCode.REQUEST_CODE_MINE_DATA:// 明细
                            dealBean = bundle.getParcelable(AQuotationConstant.RequestBundleData.BUNDLE_DATA);
                            if (dealBean != null) {
                                List<DealBean> deal_list = dealBean.getDeal_list();
                                if (deal_list != null) {
                                    mDetailsLv.setVisibility(View.VISIBLE);
                                    mHandicapLv.setVisibility(View.GONE);
                                    // Options are opened only when ModuleUtils does not treat
                                    // dealBean as empty.
                                    mDealDetailsAdapter.setOpenOption(!ModuleUtils.isEmpty(dealBean));
                                    if (isQQQH) {
                                        ((HandicapDetailsFragment) originActivity).setHarNode(StockTypeUtils.isHarPengQi(mContext, dealBean.getHq(),
                                                dealBean.getHq_system(), dealBean.getHq_type(), dealBean.getCode()));
                                    }

                                    // An empty deal list still switches to the details list but
                                    // leaves its previous rows in place.
                                    if (deal_list != null && deal_list.size() > 0) {
                                        mDealDetailsAdapter.reset(deal_list, dealBean.getHq_type(), (BasicStockDetailHorizontailFragment) StockChartHorizontalFragment.this.getHost());

                                    }
                                }
                            }
                            // MA labels refresh after every details result, even when no bean
                            // arrived.
                            initMA();
                            break;

                        case AQuotationConstant.RequestCode.REQUEST_CODE_HANDICAP_DATA:// 盘口
                            detailsBean = bundle.getParcelable(AQuotationConstant.RequestBundleData.BUNDLE_DATA);

                            if (detailsBean != null) {
                                // The received hq and sj are overwritten with SystemConstant.APPLY
                                // and the current system time before display.
                                detailsBean.setHq(SystemConstant.APPLY);
                                detailsBean.setSj(SystemTime.getTime());

                                List<HandicapBean> buy_list = detailsBean.getBuyBeanList();
                                List<HandicapBean> sell_list = detailsBean.getSellBeanList();

                                // dataProvider is static on HandicapContainer, so these settings
                                // are shared by every container. The result id is passed as the
                                // service type.
                                HandicapContainer.dataProvider.setServiceType(resultData.getRid());
                                HandicapContainer.dataProvider.setStockField(fieldBean);

                                // When both the buy and sell lists are empty, the provider gets no
                                // new rows and is only set to expanding.
                                if (!ModuleUtils.isEmpty(buy_list) || !ModuleUtils.isEmpty(sell_list)) {
                                    HandicapContainer.dataProvider.setData(buy_list, sell_list, detailsBean);
                                } else {
                                    HandicapContainer.dataProvider.setExpanding(true);
                                }

                                mHandicapLv.setVisibility(View.VISIBLE);
                                mDetailsLv.setVisibility(View.GONE);
                            }
                            break;
                    }
                } else {

                    // Chart refreshes arriving through this observer hide the time-sharing and
                    // five-day buttons, leaving only the K-line periods.
                    if (NetResponseConstant.NETWORK_ERROR != rid) {
                        if (rid != NetResponseConstant.NETWORK_ERROR_EMPTY_DATA) {
                            setErrorTips(false);
                            isCreate = false;
                            mSimpleChartView.setIsCreate(isCreate);
                        }
                        horizontalFenshiRB.setVisibility(View.GONE);
                        horizontalWuriRB.setVisibility(View.GONE);
                        horizontalDayKRB.setVisibility(View.VISIBLE);
                        horizontalWeekKRB.setVisibility(View.VISIBLE);
                        horizontalMonthKRB.setVisibility(View.VISIBLE);
                        horizontalMinPop.setVisibility(View.VISIBLE);
                        horizontalMore.setVisibility(View.VISIBLE);
                        horizontalMinK1RB.setVisibility(View.VISIBLE);
                        horizontalMinK5RB.setVisibility(View.VISIBLE);
                        horizontalMinK15RB.setVisibility(View.VISIBLE);
                        horizontalMinK30RB.setVisibility(View.VISIBLE);
                        horizontalMinK60RB.setVisibility(View.VISIBLE);
                        horizontalMinK120RB.setVisibility(View.VISIBLE);
                    }

                    Bundle bundle = resultData.getData();

                    bundle.setClassLoader(Thread.currentThread().getContextClassLoader());

                    int requestCode = bundle.getInt(AQuotationConstant.RequestCode.REQUEST_CODE);

                    switch (requestCode) {

                        case AQuotationConstant.RequestCode.REQUEST_CODE_STOCK_CHART_KLINE://假分时KLine

                            if (mLoading != null) {
                                mLoading.setVisibility(View.GONE);
                            }
                            // K-line payloads set isCreate to false and time-sharing payloads set
                            // it to true. The chart view is told each time before any data is set.
                            isCreate = false;
                            mSimpleChartView.setIsCreate(isCreate);
                            kLineBean = bundle.getParcelable(AQuotationConstant.RequestBundleData.BUNDLE_DATA);

                            if (kLineBean != null) {
                                mSimpleChartView.setQQQH(isQQQH);
                                mSimpleChartView.setKLineData(kLineBean, sumViewChartType, isFinancingStock, false, (BasicStockDetailHorizontailFragment) StockChartHorizontalFragment.this.getHost());
                            }

                            break;

                        case AQuotationConstant.RequestCode.REQUEST_CODE_STOCK_CHART_TIMESHARING://假分时

                            if (mLoading != null) {
                                mLoading.setVisibility(View.GONE);
                            }
                            isCreate = true;
                            mSimpleChartView.setIsCreate(isCreate);
                            timeSharingBean = bundle.getParcelable(AQuotationConstant.RequestBundleData.BUNDLE_DATA);

                            if (timeSharingBean != null) {
                                mSimpleChartView.setQQQH(isQQQH);
                                mSimpleChartView.setTimeSharingData(timeSharingBean, minthBtnMode, isFinancingStock, false, (BasicStockDetailHorizontailFragment) StockChartHorizontalFragment.this.getHost());
                            }
                            break;

                        case AQuotationConstant.RequestCode.REQUEST_CODE_STOCK_CHART_K_CHART:// K线图数据
                            if (mLoading != null) {
                                mLoading.setVisibility(View.GONE);

                            }
                            isCreate = false;
                            mSimpleChartView.setIsCreate(isCreate);
                            kLineBean = bundle.getParcelable(AQuotationConstant.RequestBundleData.BUNDLE_DATA);

                            if (kLineBean != null) {
                                mSimpleChartView.setQQQH(isQQQH);
                                mSimpleChartView.setKLineData(kLineBean, sumViewChartType, isFinancingStock, false, (BasicStockDetailHorizontailFragment) StockChartHorizontalFragment.this.getHost());
                            }

                            break;

                        case AQuotationConstant.RequestCode.REQUEST_CODE_STOCK_CHART_TIMESHARING_DAYK:
                            if (mLoading != null) {
                                mLoading.setVisibility(View.GONE);
                            }
                            isCreate = true;
                            mSimpleChartView.setIsCreate(isCreate);
                            timeSharingBean = bundle.getParcelable(AQuotationConstant.RequestBundleData.BUNDLE_DATA);
                            if (timeSharingBean != null) {
                                // Time-sharing day-K data is drawn with the futures flag off,
                                // whatever isQQQH holds.
                                mSimpleChartView.setQQQH(false);
                                mSimpleChartView.setTimeSharingData(timeSharingBean, minthBtnMode, isFinancingStock, false, (BasicStockDetailHorizontailFragment) StockChartHorizontalFragment.this.getHost());
                            }
                            break;

                    }
                }
            }
        }
    };


    @Override
    public void onDestroy() {

        super.onDestroy();
        // Both modules are released before their references and observers are dropped.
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
        // The disposable is cleared and then set to null, so this instance cannot add
        // subscriptions after destroy.
        disposable.clear();
        disposable = null;
        mActivity = null;
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated once and reused when the view is recreated. The lookup and
        // setup steps below run on every call.
        if (root == null) {
            root = inflater.inflate(R.layout.fragment_chart_horizontal_layout, container, false);
        }
        findViews();//初始化控件

        // initObject runs before the data request step. It fills in the stock fields, service
        // type, switches and modules.
        initObject(savedInstanceState);//初始化对象、传值

        initData();//一些首次的数据请求和判断

        setListeners();
        initViews();
        initMA();

        // isCreate is set only after the views and MA labels are initialised.
        isCreate = true;
        return root;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // This keeps the current service type when the fragment is recreated, instead of the one
        // in its arguments.
        outState.putInt("serviceType", getServiceType());
    }

    private void initObject(Bundle savedInstanceState) {
        Bundle extras = getArguments();
        int serviceType = 0;
        // Saved state takes precedence over the arguments. A value of 0 means "not set", so a
        // saved type of 0 falls back to the argument value.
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
        setServiceType(serviceType);

        // Every indicator switch defaults to on except CCCB, which defaults to off.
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

        int mcType = PreferencesUtil.getInt(mActivity, "optional_k_type", 0);
        // A stored chart type whose indicator switch is off falls back to 0.
        if (getIsOpenForTargetSimpleShowType(mcType)) {
            setSumViewChartType(mcType);
        } else {
            setSumViewChartType(0);
        }

        // The container and adapters survive view recreation. The controller is created anew on
        // each call.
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
        // 245dp is converted to pixels for the current screen density.
        mHandicapHeight = ScreenUtils.dp2px(mActivity, 245.0F);
        resetObject();
    }

    @Override
    public void setServiceType(int serviceType) {

        super.setServiceType(serviceType);
        // Service types 0 and 1 exclude each other: both are removed before the new one is added.
        // Any other type is only removed. On first creation the modules are still null here, and
        // resetObject adds getServiceType() when it creates them.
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
        // A typeInt of -1 means no stock type has been resolved yet. After that, a call with an
        // unchanged stock type returns early, so the market flags, modules and pankou parameter
        // are rebuilt only when the type changes.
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

        SimpleChartModule chart = ServicesModuleFactory.getInstance().createChartModule(typeInt);
        // The chart module is swapped only when the factory returns a different class for the new
        // type. The old module is stopped and its observer removed before the new one is
        // registered, so mChartObserver never listens to two modules. The new module is resumed
        // only when it replaces an older one.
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
        PanKouModule detail = ServicesModuleFactory.getInstance().createPanKouModule(typeInt);
        // The pankou module follows the same swap rule as the chart module, using
        // mDealDetailsObserver.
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
                    // For NDO contracts outside service types 9 to 13 and 18, lastCount holds the
                    // current date string from DateUtils parsed as an int. Every other branch
                    // leaves it at 0.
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
        // The parameter is built once. Later resets keep the first stock code and market.
        if (moduleParameter == null) {
            moduleParameter = new BaseStockChartModuleImpl.BaseStockParameter();
            moduleParameter.setStockCode(getStockCode());
            moduleParameter.setStockMarket(getStockMarket());
        }
    }

    /**
     * 接收分时、K线数据
     */
    private BaseModule.RefreshDataObserver mChartObserver = new BaseModule.RefreshDataObserver() {
        @Override
        public void onRefreshData(RefreshDataBean refreshDataBean) {
            // The error tip is cleared before the alive check, so this runs even when the fragment
            // is no longer alive.
            setErrorTips(false);
            int rid = refreshDataBean.getRid();
            if (isAlive) {
                // An empty-data result shows the no-data message but, unlike the details observer,
                // still goes on to read the bundle.
                if (rid == NetResponseConstant.NETWORK_ERROR_EMPTY_DATA) {
                    mController.showErrorInChartOrDetails(mContext.getString(R.string.no_data), false, rid);
                }
                Bundle bundle = refreshDataBean.getData();
                // A result without a bundle carries nothing to draw.
                if (null == bundle) {
                    return;
                }
                // The context class loader is needed so that getParcelable can resolve the app
                // bean classes in the bundle.
                bundle.setClassLoader(Thread.currentThread().getContextClassLoader());

                int requestCode = bundle.getInt(AQuotationConstant.RequestCode.REQUEST_CODE);
                if (mLoading != null) {
                    mLoading.setVisibility(View.GONE);
                }
                switch (requestCode) {

                    case AQuotationConstant.RequestCode.REQUEST_CODE_STOCK_CHART_OVERLAY:// 均线
                        reqTimeSharingBean = bundle.getParcelable(AQuotationConstant.RequestBundleData.BUNDLE_DATA);
                        if ((sumViewChartType == AQuotationConstant.ChartType.CHART_TYPE_TIME_SHARING || sumViewChartType == AQuotationConstant.ChartType.CHART_TYPE_FIVE_MINE) && reqTimeSharingBean != null) {

                            List<TimeSharingBean> list = new ArrayList<>();

                            // Each point takes syOne and SM_mode from the sy and m of the point
                            // before it, and the first point copies its own. For sy values 10, 11,
                            // 12 the syOne values become 10, 10, 11. The beans are changed in
                            // place inside the received list.
                            for (int i = 0; i < reqTimeSharingBean.getTimeSharingBeanList().size(); i++) {
                                if (i == 0) {
                                    reqTimeSharingBean.getTimeSharingBeanList().get(i).setSyOne(reqTimeSharingBean.getTimeSharingBeanList().get(i).getSy());
                                    reqTimeSharingBean.getTimeSharingBeanList().get(i).setSM_mode(reqTimeSharingBean.getTimeSharingBeanList().get(i).getM());
                                } else {
                                    reqTimeSharingBean.getTimeSharingBeanList().get(i).setSyOne(reqTimeSharingBean.getTimeSharingBeanList().get(i-1).getSy());
                                    reqTimeSharingBean.getTimeSharingBeanList().get(i).setSM_mode(reqTimeSharingBean.getTimeSharingBeanList().get(i-1).getM());
                                }
                                list.add(reqTimeSharingBean.getTimeSharingBeanList().get(i));
                                // For index stocks and futures only the first point is kept. Other
                                // stocks keep adding points until getIsCJ is true for
                                // list.get(0).getSj(). That check always reads the first point, so
                                // the result is either that one point or the whole list.
                                if (!StockTypeUtils.isDapan(getStockType()) && !isQQQH) {
                                    if (getIsCJ(list.get(0).getSj())) {
                                        break;
                                    }
                                    continue;
                                }
                                break;
                            }

                            reqTimeSharingBean.setTimeSharingBeanList(list);
                        }
                        initMA();
                        break;

                    case AQuotationConstant.RequestCode.REQUEST_CODE_STOCK_CHART_TIMESHARING:// 分时
                        if (isHK) {
                            // HK stocks flag the indicator view before the data is read. The cast
                            // assumes the indicator view is a SimpleChartView.
                            SimpleChartView chartView = (SimpleChartView) getImindicatorView();
                            chartView.setIsDaHK(true);
                        }
                        reqTimeSharingBean = bundle.getParcelable(AQuotationConstant.RequestBundleData.BUNDLE_DATA);
                        // Shifting and trimming run only in time-sharing and five-day modes. In
                        // K-line modes the bean is stored as it arrived.
                        if ((sumViewChartType == AQuotationConstant.ChartType.CHART_TYPE_TIME_SHARING || sumViewChartType == AQuotationConstant.ChartType.CHART_TYPE_FIVE_MINE) && reqTimeSharingBean != null) {
                            List<TimeSharingBean> list = new ArrayList<>();
                            // The neighbour shift matches the overlay case: syOne and SM_mode come
                            // from the previous point, and the first point uses its own values.
                            for (int i = 0; i < reqTimeSharingBean.getTimeSharingBeanList().size(); i++) {
                                if (i == 0) {
                                    reqTimeSharingBean.getTimeSharingBeanList().get(i).setSyOne(reqTimeSharingBean.getTimeSharingBeanList().get(i).getSy());
                                    reqTimeSharingBean.getTimeSharingBeanList().get(i).setSM_mode(reqTimeSharingBean.getTimeSharingBeanList().get(i).getM());
                                } else {
                                    reqTimeSharingBean.getTimeSharingBeanList().get(i).setSyOne(reqTimeSharingBean.getTimeSharingBeanList().get(i-1).getSy());
                                    reqTimeSharingBean.getTimeSharingBeanList().get(i).setSM_mode(reqTimeSharingBean.getTimeSharingBeanList().get(i-1).getM());
                                }
                                list.add(reqTimeSharingBean.getTimeSharingBeanList().get(i));
                                // The trimming rule matches the overlay case: index and futures
                                // keep one point, other stocks keep one point or all of them.
                                if (!StockTypeUtils.isDapan(getStockType()) && !isQQQH) {
                                    if (getIsCJ(list.get(0).getSj())) {
                                        break;
                                    }
                                    continue;
                                }
                                break;
                            }
                            reqTimeSharingBean.setTimeSharingBeanList(list);
                        }
                        break;

                    // In this observer the KLINE request code is read as a TimeSharingBean and
                    // drawn only in time-sharing modes. The details observer reads the same code
                    // as a KLineBean.
                    case AQuotationConstant.RequestCode.REQUEST_CODE_STOCK_CHART_KLINE://假分时

                        timeSharingBean = bundle.getParcelable(AQuotationConstant.RequestBundleData.BUNDLE_DATA);

                        if (timeSharingBean != null) {

                            if ((sumViewChartType == AQuotationConstant.ChartType.CHART_TYPE_TIME_SHARING || sumViewChartType == AQuotationConstant.ChartType.CHART_TYPE_FIVE_MINE)) {
                                timeSharingBean = timeSharingBeanListSaveCJ(timeSharingBean);

                                mSimpleChartView.setNeiBarSXMode(false);
                                mSimpleChartView.setQQQH(isQQQH);
                                mSimpleChartView.setTechLineGone(true);
                                mSimpleChartView.setTimeSharingData(timeSharingBean, minthBtnMode, isFinancingStock, false, (BasicStockDetailHorizontailFragment) StockChartHorizontalFragment.this.getHost());
                            }
                        }
                        break;

                    case AQuotationConstant.RequestCode.REQUEST_CODE_STOCK_CHART_K_CHART:// K线图数据
                        kLineBean = bundle.getParcelable(AQuotationConstant.RequestBundleData.BUNDLE_DATA);

                        if (kLineBean != null) {
                            // If the current indicator type's switch is off, the chart falls back
                            // to type 0 before drawing.
                            if (!(getIsOpenForTargetSimpleShowType(sumViewChartType))) {
                                sumViewChartType = 0;
                            }
                            // K-line data is drawn only outside time-sharing and five-day modes,
                            // with the sub-chart bar mode on and technical lines shown.
                            if ((sumViewChartType != AQuotationConstant.ChartType.CHART_TYPE_TIME_SHARING && sumViewChartType != AQuotationConstant.ChartType.CHART_TYPE_FIVE_MINE)) {
                                mSimpleChartView.setNeiBarSXMode(true);
                                mSimpleChartView.setQQQH(isQQQH);
                                mSimpleChartView.setTechLineGone(false);
                                mSimpleChartView.setKLineData(kLineBean, sumViewChartType, isFinancingStock, false, (BasicStockDetailHorizontailFragment) StockChartHorizontalFragment.this.getHost());
                            }
                        }

                        break;

                    case AQuotationConstant.RequestCode.REQUEST_CODE_HISTORY_FIVE_DAMES_TIME_DATA://跟指数PK
                        timeSharingBean = bundle.getParcelable(AQuotationConstant.RequestBundleData.BUNDLE_DATA);
                        if (timeSharingBean != null) {
                            if (sumViewChartType == AQuotationConstant.ChartType.CHART_TYPE_TIME_SHARING || sumViewChartType == AQuotationConstant.ChartType.CHART_TYPE_FIVE_MINE) {
                                mSimpleChartView.setNeiBarSXMode(false);
                                // Index PK data is drawn with the futures flag off and technical
                                // lines hidden.
                                mSimpleChartView.setQQQH(false);
                                mSimpleChartView.setTechLineGone(true);
                                mSimpleChartView.setTimeSharingData(timeSharingBean, minthBtnMode, isFinancingStock, false, (BasicStockDetailHorizontailFragment) StockChartHorizontalFragment.this.getHost());
                            }
                        }
                        break;

                    case AQuotationConstant.RequestCode.REQUEST_CODE_STOCK_NEW_REPORT://最新消息
                        ArrayList<StockNotice> stockNoticeList = bundle.<StockNotice>getParcelableArrayList(AQuotationConstant.RequestBundleData.BUNDLE_DATA);
                        // Titles are forwarded only when at least one notice arrived.
                        if (null != stockNoticeList && 0 != stockNoticeList.size()) {
                            ArrayList<String> stringList = new ArrayList<>();
                            for (StockNotice notice : stockNoticeList) {
                                stringList.add(notice.getNg_title());
                            }
                            to(stringList);
                        }
                        break;
                    case AQuotationConstant.RequestCode.REQUEST_CODE_STOCK_CHART_TIMESHARING_DAYK:
                        timeSharingBean = bundle.getParcelable(AQuotationConstant.RequestBundleData.BUNDLE_DATA);
                        if (timeSharingBean != null) {
                            if ((sumViewChartType == AQuotationConstant.ChartType.CHART_TYPE_TIME_SHARING || sumViewChartType == AQuotationConstant.ChartType.CHART_TYPE_FIVE_MINE)) {
                                mSimpleChartView.setNeiBarSXMode(false);
                                // Time-sharing day-K data is drawn with the futures flag off, as
                                // in the details observer.
                                mSimpleChartView.setQQQH(false);
                                mSimpleChartView.setTechLineGone(true);
                                mSimpleChartView.setTimeSharingData(timeSharingBean, minthBtnMode, isFinancingStock, false, (BasicStockDetailHorizontailFragment) StockChartHorizontalFragment.this.getHost());
                            }
                        }
                        break;

                }
            } else {
                Log.d(TAG, "not alive");
            }

        }
    };

    /**
     * Indicator chart types 1 to 12 map to their user switches. Any other type, including 0,
     * counts as enabled. mSwitchCCCB is not consulted here.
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
}
