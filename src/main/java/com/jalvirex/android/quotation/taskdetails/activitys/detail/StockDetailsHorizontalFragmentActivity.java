package com.jalvirex.android.quotation.taskdetails.activitys.detail;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.jalvirex.framework.push.interfaces.IPush;
import com.android.jalvirex.framework.push.interfaces.IPushLifeCycle;
import com.android.jalvirex.framework.push.utils.SubscribePrice;
import com.android.thinkive.framework.compatible.ListenerController;
import com.android.thinkive.framework.push.utils.manger.PushMangerHelper;
import com.android.jalvirex.framework.util.OrientationChangedHelper;
import com.drateto.core.OrderQuantityItem;
import com.drateto.core.QuoteItem;
import com.drateto.core.network.NetworkManager;
import com.drateto.core.network.TCPManager;
import com.drateto.core.response.QuoteResponse;
import com.jalvirex.android.aqf.actions.GlobalActionBus;
import com.jalvirex.android.aqf.base.module.BaseModule;
import com.jalvirex.android.aqf.base.module.BaseModuleImpl;
import com.jalvirex.android.aqf.base.module.ModuleLifeCircle;
import com.jalvirex.android.aqf.bean.BasicStockBean;
import com.jalvirex.android.aqf.bean.DealDetailsBean;
import com.jalvirex.android.aqf.bean.fieldBean.BaseFieldBean;
import com.jalvirex.android.aqf.bean.fieldBean.StockFieldBean;
import com.jalvirex.android.aqf.bean.message.TimeKInfoBean;
import com.jalvirex.android.aqf.utils.DisposableUtils;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.aqf.utils.StockTypeUtils;
import com.jalvirex.android.aqf.utils.StringUtils;
import com.jalvirex.android.aqf.utils.SzyTransUtil;
import com.jalvirex.android.aqf.utils.VerifyUtils;
import com.jalvirex.android.aqf.utils.datasource.DataSource;
import com.jalvirex.android.aqf.utils.gson.ObjectUtil;
import com.jalvirex.android.aqf.utils.schedulers.SchedulerProvider;
import com.jalvirex.android.quotation.bases.BaseQuotationActivity;
import com.jalvirex.android.quotation.taskdetails.activitys.detail.controller.StockDetailsHorizontalFragmentActivityController;
import com.jalvirex.android.quotation.taskdetails.fragments.charthorizontalfragment.StockChartHorizontalFragment;
import com.jalvirex.android.quotation.taskdetails.fragments.charthorizontalfragment.adapter.HorStocksListRecycleContainer;
import com.jalvirex.android.quotation.taskdetails.fragments.pankoufragments.StockPanKouStructureUtil;
import com.jalvirex.android.quotation.taskdetails.fragments.pankoufragments.module.BasePanKouModuleImpl;
import com.jalvirex.android.quotation.taskdetails.fragments.pankoufragments.module.PanKouModule;
import com.jalvirex.android.quotation.utils.cache.DetailStateCache;
import com.jalvirex.android.quotation.views.twowaylistview.RecyclerListAdapter;
import com.jalvirex.android.tk_hq_quotation.R;
import com.jalvirex.android.view.chart.interfaces.IPushDataCallBack;
import com.jalvirex.android.view.quotationchartviews.SimpleChartView;
import com.jalvirex.android.view.quotationchartviews.bean.TimeSharingBean;
import com.jalvirex.android.view.quotationchartviews.util.IPushAnalysisUtils;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 个股-- 横屏-- 走势分时K线
 */
public class StockDetailsHorizontalFragmentActivity extends BaseQuotationActivity implements IPush,
        IPushLifeCycle, OrientationChangedHelper.OrientationChangedListener, NetworkManager.IPush,
        BaseModule.RefreshDataObserver,
        IPushDataCallBack {

    private static final String TAG = "StockDetailsHorizontalActivity";

    private StockDetailsHorizontalFragmentActivityController controller;

    // 股票列表
    private ArrayList<BasicStockBean> mStockList;
    // 全屏状态布局
    // header布局
    private ImageView mCancelView = null;
    private ImageView mKDrawView = null;
    private TextView mNameView = null;
    private TextView mMarketCodeView = null;
    private ImageView mShowStocksIv = null;
    // 第一行
    private TextView mNowView = null;
    private TextView mUpamountView = null;
    private TextView mUppercentView = null;
    // 第二部分 TextView
    protected TextView[] mValuesTv = new TextView[8];
    // 第三部分 TextView
    protected TextView[] mTitlesTv = new TextView[8];

    // 头部数据获取
    private String mName = "";
    private String mCode = "";
    private String mMarket = "";
    private String mType = "";
    private String subType = ""; // 当前股票的所属的标签
    private Bundle mBundle = null;
    // 走势横屏Fragment对象
    private StockChartHorizontalFragment fragment = null;
    // 是否点击了十字光标;
    private boolean isCrossPress = false;
    // 是否打开过自定义画线
    private boolean isOpenCustomLine = false;
    private boolean isOpenStockList = false;

    private boolean isNeedCustomLineButton = false;

    private double yesterdayPrice = -1;

    private boolean isChange = true;
    protected int stockInfoType = -1;

    private int showType = 0;

    private String mSzyCodeMarket = "";

    protected BaseFieldBean fieldBean;
    private BaseFieldBean lastFieldBean;
    protected Object mObject;

    private PanKouModule mService;

    private Disposable disposable;

    private RecyclerView mStockListRv = null;

    private RecyclerListAdapter mStockListAdapter = null;
    private HorStocksListRecycleContainer mStockListContainer = null;

    private LinearLayout mLinearLayout4;

    private Object headObject;

    private int typeInt;

    private IPushAnalysisUtils pushAnalysisUtils;
    private boolean isSzy;
    private LinearLayout mTitle;
    private boolean isPh;
    private boolean isKcb;
    private String isSuspend;

    private BroadcastReceiver mScreenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 锁屏时退出横屏页面
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                StockDetailsHorizontalFragmentActivity.this.onBackPressed();
            }
        }
    };
    private boolean isLevel2;
    private int mTypeInt;

    @Override
    protected int initStatusBarColor() {
        return -1;
    }

    @Override
    protected boolean enableStatusBarColor() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quntation_detial_horizontal_wrap);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        findViews();
        initObject();
        setListeners();
        initViews();
        initData();
    }

    @Override
    public void onOrientationChanged(boolean is, int orientation) {
        if (is) {
            if (orientation == 1) {
                finish();
            }
        }
    }

    /**
     * 切换股票
     */
    public void resetStockInfo(String stockName, String stockCode, String stockMarket, String
            stockType, String subType) {
        unRegister();
        mName = stockName;
        mCode = stockCode;
        mMarket = stockMarket;
        mType = stockType;
        this.subType = subType;
        mTypeInt = StockTypeUtils.type2int(mType);
        isKcb = StockTypeUtils.isKCB(mTypeInt, subType);
        mSzyCodeMarket = mCode + "." + SzyTransUtil.transMarketToSzy(mType, mMarket);
        isLevel2 = StockTypeUtils.isLevel2Show(mType);
        isSzy = DataSource.getInstance().getSourceType() == 2;
        stockInfoType = StockTypeUtils.getStockInfoType(mTypeInt);
        if (mNameView != null) {
            mNameView.setText(this.mName);
        }
        if (mMarketCodeView != null) {
            String marketCode = (StockTypeUtils.isBk(mTypeInt) ? mMarket : "") + mCode;
            mMarketCodeView.setText(marketCode);
        }
        PanKouModule module = StockPanKouStructureUtil.createModule(mTypeInt);
        if (mService == null || module.getClass() != mService.getClass()) {
            if (mService != null) {
                BaseModuleImpl mServic1 = (BaseModuleImpl) module;
                mServic1.addServiceType(6);
                mServic1.addDataObserver(this);
                mServic1.onResume();
                ((BaseModuleImpl) mService).reMoveDataObserver(this);
                ((BaseModuleImpl) mService).reMoveServiceType(6);
                ((BaseModuleImpl) mService).onStop();
                mService = null;
            }
            mService = module;
        }
        pushAnalysisUtils.resetStockInfo(mMarket, mCode, mTypeInt);
        pushAnalysisUtils.setTempTurnover(0.0F);
        register();
        loadPanKouData();
    }

    @Override
    protected void findViews() {
        mStockListRv = (RecyclerView) findViewById(R.id
                .quntation_detial_horizontal_stockRv);
        mTitle = (LinearLayout) findViewById(R.id
               .quntation_detial_horizontal_title);
        mNameView = (TextView) findViewById(R.id
                .quntation_detial_horizontal_stock_name);
        mMarketCodeView = (TextView) findViewById(R.id
                .quntation_detial_horizontal_stock_code_market);
        mShowStocksIv = (ImageView) findViewById(R.id
                .quntation_detial_horizontal_title_icon_down);
        mNowView = (TextView) findViewById(R.id.quntation_detial_horizontal_now);
        mUpamountView = (TextView) findViewById(R.id.quntation_detial_horizontal_upamount);
        mUppercentView = (TextView) findViewById(R.id.quntation_detial_horizontal_uppercent);
        mCancelView = (ImageView) findViewById(R.id.quntation_detial_horizontal_cancel);
        mKDrawView = (ImageView) findViewById(R.id.quntation_detial_horizontal_draw);

        mLinearLayout4 = (LinearLayout) findViewById(R.id.quntation_detial_horizontal_title_4_ll);

        mValuesTv[0] = (TextView) findViewById(R.id.quntation_detial_horizontal_yesterday);
        mValuesTv[1] = (TextView) findViewById(R.id.quntation_detial_horizontal_maxheight);
        mValuesTv[2] = (TextView) findViewById(R.id.quntation_detial_horizontal_turnover);
        mValuesTv[3] = (TextView) findViewById(R.id.quntation_detial_horizontal_limit_high);
        mValuesTv[4] = (TextView) findViewById(R.id.quntation_detial_horizontal_open);
        mValuesTv[5] = (TextView) findViewById(R.id.quntation_detial_horizontal_maxlow);
        mValuesTv[6] = (TextView) findViewById(R.id.quntation_detial_horizontal_volume);
        mValuesTv[7] = (TextView) findViewById(R.id.quntation_detial_horizontal_limit_low);

        mTitlesTv[0] = (TextView) findViewById(R.id.quntation_detial_horizontal_title_1);
        mTitlesTv[1] = (TextView) findViewById(R.id.quntation_detial_horizontal_title_2);
        mTitlesTv[2] = (TextView) findViewById(R.id.quntation_detial_horizontal_title_3);
        mTitlesTv[3] = (TextView) findViewById(R.id.quntation_detial_horizontal_title_4);
        mTitlesTv[4] = (TextView) findViewById(R.id.quntation_detial_horizontal_title_5);
        mTitlesTv[5] = (TextView) findViewById(R.id.quntation_detial_horizontal_title_6);
        mTitlesTv[6] = (TextView) findViewById(R.id.quntation_detial_horizontal_title_7);
        mTitlesTv[7] = (TextView) findViewById(R.id.quntation_detial_horizontal_title_8);
    }

    /**
     * 初始化Object
     */
    private void initObject() {
        mBundle = getIntent().getExtras();
        if (mBundle != null) {
            mName = mBundle.getString("stockName");
            mCode = mBundle.getString("stockCode");
            mType = mBundle.getString("stockType");
            mMarket = mBundle.getString("stockMarket");
            subType = mBundle.getString("subType");
            ArrayList<BasicStockBean> data = mBundle.getParcelableArrayList("StockList");
            data = data == null ? DetailStateCache.getInstance().getDetailListDatas() : data;
            mStockList = new ArrayList<>(data);
            mTypeInt = StockTypeUtils.type2int(mType);
            isKcb = StockTypeUtils.isKCB(mTypeInt, subType);
            mSzyCodeMarket = mCode + "." + SzyTransUtil.transMarketToSzy(mType, mMarket);
            isLevel2 = StockTypeUtils.isLevel2Show(mType);
            isSzy = DataSource.getInstance().getSourceType() == 2;
        }
        stockInfoType = StockTypeUtils.getStockInfoType(mTypeInt);
        isNeedCustomLineButton = "true"
                .equalsIgnoreCase(QuotationConfigUtils.getConfigValue("NEED_HOR_K_CUSTOM_LINE"));
        controller = new StockDetailsHorizontalFragmentActivityController(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(mScreenReceiver, intentFilter);


        // pankou 相关 begin
        mService = StockPanKouStructureUtil.createModule(mTypeInt);
        ((BaseModuleImpl) mService).addServiceType(6);
        ((BaseModuleImpl) mService).addDataObserver(this);
        pushAnalysisUtils = IPushAnalysisUtils.createIPushAnalysisUtils(mMarket, mCode, mTypeInt);
        pushAnalysisUtils.setDataCallBack(this);
        if (mStockListContainer == null) {
            mStockListContainer = new HorStocksListRecycleContainer<>(0);
        }
        if (mStockListAdapter == null) {
            mStockListAdapter = new RecyclerListAdapter<>(mStockListRv, mStockListContainer);
        }
    }

    @Override
    public void initPush() {
        if (TextUtils.isEmpty(mCode) || TextUtils.isEmpty(mMarket) || TextUtils.isEmpty(mType)) {
            return;
        }

        if (isSzy || isLevel2) {
            NetworkManager.getInstance().setIPush(this);
            TCPManager.getInstance().subscribe(mSzyCodeMarket);
        }
        try {
            ArrayList<String> codeList = new ArrayList<>();

            if (StockTypeUtils.isQH(mTypeInt)) {
                codeList.add(mCode);
                SubscribePrice.sendSubQQQHRequest(codeList);
            } else if (StockTypeUtils.isHK(mTypeInt)) {
                codeList.add("TS000004");
                // 港股代码补足8位
                StringBuilder paddedCode = new StringBuilder(mCode);
                while (paddedCode.length() < 8) {
                    paddedCode.append("\u0000");
                }
                codeList.add(paddedCode.toString());
                SubscribePrice.sendSubRequest(codeList);
            } else {
                if (!StockTypeUtils.isNDO(mTypeInt)) {
                    if (mTypeInt == 7) {
                        codeList.add("TS000001");
                    } else if (mTypeInt == 15) {
                        codeList.add("TS000002");
                    }
                    if (!StockTypeUtils.isHK(mTypeInt) && !StockTypeUtils.isGGT(mTypeInt)
                            && !StockTypeUtils.isfound(mTypeInt) && !StockTypeUtils.isThird(mTypeInt) &&
                            !StockTypeUtils.isbond(mTypeInt)) {
                        codeList.add("SZ399001");
                        codeList.add("SZ399006");
                        codeList.add("SH000001");
                    }
                    if (StockTypeUtils.isGGT(mTypeInt)) {
                        String codeNoPush = mMarket + "0" + mCode;
                        if (!codeList.contains(codeNoPush)) {
                            codeList.add(codeNoPush);
                        }
                    } else {
                        String marketCode = mMarket + mCode;
                        if (!codeList.contains(marketCode)) {
                            codeList.add(marketCode);
                        }
                    }
                }
                SubscribePrice.sendSubRequest(codeList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void cancelPush() {
        SubscribePrice.cancelRequest();
        if (isSzy || isLevel2) {
            TCPManager.getInstance().unsubscribe(new String[]{mSzyCodeMarket});
            NetworkManager.getInstance().setIPush(null);
        }

    }

    // 注册推送
    @Override
    public void register() {
        initPush();
        PushMangerHelper.getInstance().register(StockDetailsHorizontalFragmentActivity.class
                .getSimpleName(), this);
    }

    // 注销推送
    @Override
    public void unRegister() {
        cancelPush();
        PushMangerHelper.getInstance().unRegister(StockDetailsHorizontalFragmentActivity.class
                .getSimpleName());
    }

    @Override
    protected void setListeners() {
        registerListener(ListenerController.LISTENER_ID_1,
                mCancelView, controller);
        registerListener(ListenerController.LISTENER_ID_1,
                mKDrawView, controller);
        registerListener(ListenerController.LISTENER_ID_1,
                mNameView, controller);
        registerListener(ListenerController.LISTENER_ID_1,
                mMarketCodeView, controller);
        registerListener(ListenerController.LISTENER_ID_1,
                mShowStocksIv, controller);
        mStockListContainer.setItemClickListener(new RecyclerListAdapter
                .RecyclerGeneralClickListener() {
            @Override
            public void onItemClickListener(RecyclerView parent, RecyclerView.Adapter adapter,
                                            View view, int position) {
                if ((mStockList != null)
                        && (mStockList.size() > position)) {
                    BasicStockBean stockBean = mStockList.get(position);

                    if (!(mMarket + mCode)
                            .equalsIgnoreCase(stockBean.getMarket() + stockBean.getCode())) {
                        if (fragment != null) {
                            mStockListContainer.setSelectedStock(stockBean.getMarket(),
                                    stockBean.getCode());
                            changeStocksState();
                            fragment.resetStockInfo
                                    (stockBean.getName(),
                                            stockBean.getCode(), stockBean.getMarket(),
                                            stockBean.getType() + "", stockBean.getSubType());

                            GlobalActionBus.getInstance()
                                    .sendGlobalAction("GLOBAL_ACTION_CUR_POSITION_CHANCHED",
                                            position);
                        }
                    }

                }
            }
        });
    }

    @Override
    protected void initViews() {
        typeInt = StockTypeUtils.type2int(mType);
        if (!VerifyUtils.isEmptyStrEx(mName)) {
            mNameView.setText(mName);
        }
        String marketCode = (StockTypeUtils.isBk(mTypeInt) ? mMarket : "") + mCode;
        mMarketCodeView.setText(marketCode);
        // 根据配置文件判断是否需要自定义画线按钮显示。
        mKDrawView.setVisibility(isNeedCustomLineButton ? View.VISIBLE : View.GONE);
        initFragments();
        if (StockTypeUtils.isNDO(typeInt)) {
            mLinearLayout4.setVisibility(View.GONE);
        }
        if (mStockListRv.getAdapter() == null) {
            mStockListRv.setAdapter(mStockListAdapter);
            mStockListRv.setLayoutManager(new LinearLayoutManager(this));
            mStockListAdapter.setItems(mStockList);
        }
        mStockListContainer.setSelectedStock(mMarket, mCode);
    }

    /**
     * 初始化Fragment组件
     */
    private void initFragments() {
        // 将Bundle对象传递到StockChartHorizontalFragment中。
        fragment = new StockChartHorizontalFragment();
        fragment.setArguments(mBundle);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // 当Fragment未创建的时候。创建Fragment
        if (!fragment.isAdded()) {
            ft.add(R.id.quntation_detial_horizontal_fragment_container, fragment,
                    TAG);
        }
        ft.commit();
    }

    // 从service端获取数据
    public void loadPanKouData() {
        DisposableUtils.disposableClear(disposable);
        BasePanKouModuleImpl.PanKouModuleParameter parameter = new BasePanKouModuleImpl
                .PanKouModuleParameter();
        parameter.setStockCode(mCode);
        parameter.setStockMarket(mMarket);
        parameter.setFields(StockPanKouStructureUtil.createParam(mTypeInt, subType));

        disposable = mService.getPanKouData(6, parameter)
                .subscribeOn(SchedulerProvider.getInstance().io())
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(object -> showData(object, true, true, 0, true), throwable -> {
                });
    }

    @SuppressLint("SetTextI18n")
    public void showData(Object object, boolean isSave, boolean isFull, int isPrd, boolean
            isSubTypeUpdate) {
        if (object == null) return;
        if (isSave) {
            mObject = object;
        }
        if (isPrd != showType) {
            return;
        }
        String chengStr = "";
        String persentStr = "";
        double curPri = 0.0;
        double change = 0.0;
        double changePer = 0.0;
        if (object instanceof StockFieldBean) {
            StockFieldBean stockFieldBean = (StockFieldBean) object;
            curPri = stockFieldBean.getCurPri();
            change = stockFieldBean.getChange();
            changePer = stockFieldBean.getChangePer();
            if (isSubTypeUpdate) {
                subType = stockFieldBean.getSubType();
                isKcb = StockTypeUtils.isKCB(mTypeInt, subType);
                checkIsTradeTime(stockFieldBean.getSourceDate());
            }
            if (TextUtils.isEmpty(isSuspend)) {
                isSuspend = stockFieldBean.getIssuspend();
            }

            if (yesterdayPrice <= 0 || yesterdayPrice != stockFieldBean.getPrec()) {
                yesterdayPrice = stockFieldBean.getPrec();
            }
            int lrState = NumberUtils.parseInt(stockFieldBean.getLrState());
            if (lrState != 1 && lrState != 2 && lrState != 3) {
                fragment.setFinancingStock(false);
            } else {
                fragment.setFinancingStock(true);
            }

            fragment.initFunMenu();
            lastFieldBean = fieldBean;
            fieldBean = (StockFieldBean) object;
        }
        if (change > 0.0) {
            chengStr = "+" + NumberUtils.format(change, mTypeInt);
            persentStr = "+" + NumberUtils.format((changePer * 100), 2, false)
                    + "%";
            mNowView.setTextColor(QuotationConfigUtils.sPriceUpColorInt);
            mUpamountView.setTextColor(QuotationConfigUtils.sPriceUpColorInt);
            mUppercentView.setTextColor(QuotationConfigUtils.sPriceUpColorInt);
        } else if (change < 0.0) {
            chengStr = NumberUtils.format(change, mTypeInt);
            persentStr = NumberUtils.format((changePer * 100), 2, false)
                    + "%";
            mNowView.setTextColor(QuotationConfigUtils.sPriceDownColorInt);
            mUpamountView.setTextColor(QuotationConfigUtils.sPriceDownColorInt);
            mUppercentView.setTextColor(QuotationConfigUtils.sPriceDownColorInt);
        } else {
            chengStr = NumberUtils.format(change, mTypeInt);
            persentStr = NumberUtils.format((changePer * 100), 2, false)
                    + "%";
            mNowView.setTextColor(QuotationConfigUtils.sPricelowColorInt);
            mUpamountView.setTextColor(QuotationConfigUtils.sPricelowColorInt);
            mUppercentView.setTextColor(QuotationConfigUtils.sPricelowColorInt);
        }

        mNowView.setText(NumberUtils.format(curPri,mTypeInt));
        mUpamountView.setText(chengStr);
        mUppercentView.setText(persentStr);
        if (isFull) {
            StockPanKouStructureUtil.showPanKouData(stockInfoType, mTypeInt, mTitlesTv, mValuesTv,
                    fieldBean, yesterdayPrice, isChange);
        } else {
            if (isPrd == 1) {
                StockPanKouStructureUtil.showPanKouDataPrd(
                        stockInfoType, mTypeInt, mTitlesTv, mValuesTv, fieldBean, yesterdayPrice,
                        false);
            } else if (isPrd == 2) {
                StockPanKouStructureUtil.showPanKouDataPrdK(
                        stockInfoType, mTypeInt, mTitlesTv, mValuesTv, fieldBean, yesterdayPrice,
                        isChange);
            }

        }
    }

    public void refresh() {
        fragment.onRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        OrientationChangedHelper.getInstance().registerRotationListener(this);
        register();
        if (mService != null) {
            ((ModuleLifeCircle) mService).onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        OrientationChangedHelper.getInstance().unRegisterRotationListener(this);
        unRegister();
        cleanDisposable();
        if (mService != null) {
            ((ModuleLifeCircle) mService).onStop();
        }
    }

    @Override
    protected void initData() {
        loadPanKouData();
    }

    public Object getHeadObject() {
        return headObject;
    }

    public void setHeadObject(Object headObject) {
        this.headObject = headObject;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DisposableUtils.disposableClear(disposable);
        fragment = null;
        controller = null;
        unregisterReceiver(mScreenReceiver);
    }

    @Override
    public void finish() {
        super.finish();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onBackPressed() {

        finish();
    }

    /**
     * 改变画线状态
     */
    public void changeCustomState() {
        isOpenCustomLine = !isOpenCustomLine;
        if (isOpenCustomLine) {
            mKDrawView.setImageResource(R.drawable.tk_hq_customline_btn_enable);
        } else {
            mKDrawView.setImageResource(R.drawable.tk_hq_customline_btn_unable);
        }
        fragment.setCustomState(isOpenCustomLine);
    }

    /**
     * 展开或收起股票列表
     */
    public void changeStocksState() {
        isOpenStockList = !isOpenStockList;
        if (isOpenStockList) {
            mShowStocksIv.setImageResource(R.drawable.hq_optional_head_chart_icon_up);
        } else {
            mShowStocksIv.setImageResource(R.drawable.hq_optional_head_chart_icon_down);
        }
        if (mStockList != null) {
            mStockListRv.setVisibility(isOpenStockList ? View.VISIBLE : View.GONE);
            if (isOpenStockList) {
                mStockListAdapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * 隐藏画线按钮
     */
    public void hideCustomBtn() {
        mKDrawView.setVisibility(View.GONE);
        isOpenCustomLine = false;
        mKDrawView.setImageResource(R.drawable.tk_hq_customline_btn_unable);
        fragment.setCustomState(isOpenCustomLine);
    }

    /**
     * 显示画线按钮
     */
    public void showCustomBtn() {
        mKDrawView.setVisibility(isNeedCustomLineButton ? View.VISIBLE : View.GONE);
        isOpenCustomLine = false;
        mKDrawView.setImageResource(R.drawable.tk_hq_customline_btn_unable);
        fragment.setCustomState(isOpenCustomLine);
    }


    @Override
    public void pushQuotationData(int service, @NonNull JSONObject data) {
        if (pushAnalysisUtils != null) {
            pushAnalysisUtils.pushQuotationData(service, data);
        }
    }

    public void cleanDisposable() {
        if (pushAnalysisUtils != null) {
            pushAnalysisUtils.onStop();
        }
    }

    @Override
    public void refresh(int service, @NonNull Flowable flowable) {
        if (service == 6) {
            DisposableUtils.disposableClear(disposable);
            disposable = flowable.observeOn(SchedulerProvider.getInstance().ui())
                    .subscribe(o -> {
                        showData(o, true, true, 0, true);
                        DisposableUtils.disposableClear(disposable);
                    }, throwable -> DisposableUtils.disposableClear(disposable));
        }
    }

    public void showInfoData(TimeKInfoBean bean) {
        if (bean.isShow()) {
            showType = bean.getShowType();
            StockFieldBean infoFieldBean = (StockFieldBean) bean.getFieldBean();
            infoFieldBean.setSubType(((StockFieldBean) fieldBean).getSubType());
            infoFieldBean.setLimitDownPri(((StockFieldBean) fieldBean).getLimitDownPri());
            infoFieldBean.setLimitUpPri(((StockFieldBean) fieldBean).getLimitUpPri());
            showData(infoFieldBean, false, false, bean.getShowType(), false);
        } else {
            showType = 0;
            showData(mObject, false, true, showType, false);
        }
    }

    @Override
    public TimeSharingBean getTimeShareBean() {
        return fragment == null ? null : fragment.getTimeShareBean();
    }

    @Override
    public DealDetailsBean getDealBean() {
        return fragment == null ? null : fragment.getDealBean();
    }

    @Override
    public DealDetailsBean getDetailsBean() {
        return fragment == null ? null : fragment.getDetailsBean();
    }

    @Override
    public SimpleChartView getPushSimpleChartView() {
        return fragment == null ? null : fragment.getPushSimpleChartView();
    }

    @Override
    public void showDetailsData(int kType, DealDetailsBean bean) {
        if (fragment != null)
            fragment.showDetailsData(kType, bean);
    }

    @Override
    public void updateDetailsUi(int kType) {
        if (fragment != null)
            fragment.updateDetailsUi(kType);
    }

    @Override
    public BaseFieldBean getBaseFieldBean() {
        return (BaseFieldBean) mObject;
    }

    @Override
    public void onChartRefresh() {
        runOnUiThread(() -> {
            if (fragment != null) {
                fragment.onChartRefresh();
            }
        });
    }

    @Override
    public void showPanKouData(int serviceCode, BaseFieldBean t) {
        if (serviceCode == 10004 || serviceCode ==
                10005 || serviceCode == 10008) {
            StockFieldBean stockFieldBean = null;
            if (t instanceof StockFieldBean) {
                stockFieldBean = (StockFieldBean) mObject;
                StockFieldBean stockFieldBean1 = (StockFieldBean) t;
                stockFieldBean.setUpAmount(stockFieldBean1.getUpAmount());
                stockFieldBean.setDownAmount(stockFieldBean1.getDownAmount());
                stockFieldBean.setFlatAmount(stockFieldBean1.getFlatAmount());
            }
            showData(stockFieldBean, true, true, 0, false);
        } else {
            showData(t, true, true, 0, false);
        }
    }

    @Override
    public void showServiceTime(int serviceCode, String serviceTime) {
        if (fragment != null) {
            fragment.showServiceTime(serviceCode, serviceTime);
        }
        if (isKcb && serviceCode == 10011) {
            checkIsTradeTime(serviceTime);
        }

    }

    @Override
    public double getLastPrice() {
        return yesterdayPrice;
    }

    @Override
    public int getPushServiceType() {
        return fragment == null ? 0 : fragment.getPushServiceType();
    }

    @Override
    public void push(QuoteItem item, ArrayList<OrderQuantityItem> bidItems,
                     ArrayList<OrderQuantityItem> askItems) {
        if (item == null) {
            return;
        }
        if (checkLV2PushID(item.symbol, mSzyCodeMarket)) {
            return;
        }
        if (!ObjectUtil.isNUll(pushAnalysisUtils)) {
            pushAnalysisUtils.push(item, bidItems, askItems);
        }
    }

    private boolean checkLV2PushID(String pushID, String myID) {
        return (TextUtils.isEmpty(pushID) || TextUtils.isEmpty(myID) || !pushID.equals(myID));
    }

    @Override
    public void pushHttp(QuoteResponse response) {

    }

    private void checkIsTradeTime(String timeStr) {
        if (StringUtils.isEmptyAsString(timeStr)) {
            isPh = false;
            return;
        }
        try {

            String[] s = timeStr.split(" ");
            String[] ss = s[1].split(":");
            String hour = ss[0];
            String min = ss[1];
            int hourI = NumberUtils.parseInt(hour);
            int minI = NumberUtils.parseInt(min);
            isPh = hourI == 15 && minI >= 5 && minI < 30;
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    public String getSubType() {
        return subType == null ? "" : subType;
    }

    public String getTradeStatus() {
        return isPh ? "I" : "";
    }
}
