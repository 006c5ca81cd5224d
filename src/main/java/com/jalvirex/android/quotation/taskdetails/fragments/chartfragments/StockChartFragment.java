/*
 * Hosts the chart area of a stock detail screen: a radio-button strip picks one of seven child
 * chart pages (intraday, five-day, day/week/month K, minute K, NDO profit/loss), created lazily
 * into the fragments array and swapped by child fragment transactions inside one container. Two
 * indexes track the page: currentIndex addresses the array slot and earlierVIewID drives data
 * routing, lifecycle and height choices, and showFragment sets both to the chosen index. Calls
 * from the parent for lifecycle, visibility, stock data, push data and refresh are passed on to
 * the children that exist, and a level-2 order book child sits beside the intraday chart when the
 * stock type allows. EventBus messages feed MA values, order book fields and period switches.
 * initObject must run before view setup, because initData writes into the array it creates.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.chartfragments;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.jalvirex.framework.push.interfaces.IPush;
import com.android.jalvirex.framework.util.PreferencesUtil;
import com.android.jalvirex.framework.util.ScreenUtil;
import com.android.thinkive.framework.compatible.ListenerController;
import com.drateto.core.OrderQuantityItem;
import com.drateto.core.QuoteItem;
import com.drateto.core.network.NetworkManager;
import com.drateto.core.response.QuoteResponse;
import com.jalvirex.android.aqf.actions.GlobalActionBus;
import com.jalvirex.android.aqf.bean.BasicStockBean;
import com.jalvirex.android.aqf.bean.DealDetailsBean;
import com.jalvirex.android.aqf.bean.fieldBean.BaseFieldBean;
import com.jalvirex.android.aqf.bean.fieldBean.StockFieldBean;
import com.jalvirex.android.aqf.bean.message.DetailPanKouInfoMessage;
import com.jalvirex.android.aqf.bean.message.TimeKInfoBean;
import com.jalvirex.android.aqf.interfaces.FragmentSlidingLifeCycle;
import com.jalvirex.android.aqf.interfaces.ICallBack;
import com.jalvirex.android.aqf.requests.SzyRequestUtil;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.aqf.utils.StockTypeUtils;
import com.jalvirex.android.aqf.utils.VerifyUtils;
import com.jalvirex.android.quotation.bases.BaseTkDetailFragment;
import com.jalvirex.android.quotation.bases.IBaseFragment;
import com.jalvirex.android.quotation.taskdetails.fragments.chartfragments.bean.event.DetailMaLineDataBean;
import com.jalvirex.android.quotation.taskdetails.fragments.chartfragments.bean.event.EventBusState;
import com.jalvirex.android.quotation.taskdetails.fragments.chartfragments.controller.StockChartFragmentController;
import com.jalvirex.android.quotation.taskdetails.fragments.detailsfragments.StockDetailsFragment;
import com.jalvirex.android.quotation.taskdetails.fragments.levelfragments.details.StockLevelTwoFragment;
import com.jalvirex.android.quotation.utils.cache.DetailStateCache;
import com.jalvirex.android.tk_hq_quotation.R;
import com.jalvirex.android.view.chart.interfaces.IPushDataCallBack;
import com.jalvirex.android.view.quotationchartviews.SimpleChartView;
import com.jalvirex.android.view.quotationchartviews.bean.KLineBean;
import com.jalvirex.android.view.quotationchartviews.bean.TimeSharingBean;
import com.jalvirex.skin.utils.SkinPreferencesUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 1:上下分割布局
 * 2:展示主要布局,并且里面动态显示分时,5日,日K,周K,月K几个子页面
 * 3:此页面作为父Fragment
 * <p>
 * 添加逻辑:
 * 1:切换的时候,需要hide上一个显示的页面,show制定的页面,同时要改变data
 * 切换页面的时候--需要有个参数区分--默认展示页面的index 还需要展示RadioButton的index
 */
public class StockChartFragment extends BaseTkDetailFragment implements IPush, NetworkManager.IPush, IPushDataCallBack {


    /**
     * Its height is set in dp on every page change, so the chart area grows or shrinks with the
     * chosen page and with the level-2 panel.
     */
    private FrameLayout mFenShiLayout;//分时等周期的容器

    /**
     * Made VISIBLE only on the intraday path when isLevel2Show is true; every other page sets it
     * GONE.
     */
    private FrameLayout mLv2FrameLayout;//二档盘口的容器

    private RadioGroup mRadioGroup = null;
    /**
     * Its label is rewritten to the chosen period, such as "15分", by selectMin, and reset to "分钟"
     * when reFreshView or updateChartView picks a non-minute page.
     */
    private RadioButton minRadioButton = null;//分钟线---只是一个入口
    private RadioButton profitRadioButton = null;//盈亏的---只是一个入口--只针对NDO
    private RadioButton fenShiRadioButton = null;//分时线---只是一个入口
    private RadioButton fiveRadioButton = null;//五日线
    private RadioButton dayKRadioButton = null;//日K
    private RadioButton weekKRadioButton = null;//周K
    private RadioButton monthKRadioButton = null;//月K
    /**
     * Built by initMinPOP on the first showMinPOP call and reused afterwards.
     */
    private PopupWindow minPOPWindow = null;//pop

    /**
     * These MA views are inflated from a ViewStub by initMAQuotaStub, so they stay null until an
     * MA message arrives or getMaRL is called.
     */
    private TextView ma5;
    private TextView ma10;
    private TextView ma20;
    private TextView ma60;
    private TextView ma80;
    private TextView mSettingIv;
    private RelativeLayout mMaRL;

    private ViewStub mMAQuotaStub;
    private ViewStub mFunctionStub;
    private LinearLayout mFunctionButtons;
    private TextView mZNZGTv;
    private TextView mXSKLTv;
    private TextView mLSHKTv;
    private TextView mRZZJTv;
    private TextView mZWFTv;//占位符必须用这个,需要不可见
    private TextView mZWFTv2;//占位符2必须用这个,需要不可见

    /**
     * MA periods used as label prefixes, read from preferences in initMAData; the defaults are 5,
     * 10, 20, 60 and 0.
     */
    private int maFirst = 0;
    private int maSecond = 0;
    private int maThird = 0;
    private int maFourth = 0;
    private int maFifth = 0;

    /**
     * Per-line visibility switches read from preferences; the first four default to shown and the
     * fifth to hidden.
     */
    private boolean mABooleanFirst;
    private boolean mABooleanSecond;
    private boolean mABooleanThird;
    private boolean mABooleanFour;
    private boolean mABooleanFif;

    /**
     * Chart container heights in dp, turned into pixels by changeFenShiFragmentHeight: 650 or 410
     * for intraday with level-2 (lowerPart picks 650), 430 for intraday without it, 265 for
     * five-day, NDO and the remaining intraday case, 240 for K-line and minute pages. They are
     * public and non-final, so a change made anywhere applies to every instance.
     */
    public static int STOCK_CHART_LV2_LOWER_PART_HEIGHT = 650;
    public static int STOCK_CHART_LV2_HEIGHT = 410;
    public static int STOCK_CHART_NORMAL_HEIGHT = 430;
    public static int STOCK_CHART_NORMAL_K_HEIGHT = 240;
    public static int STOCK_CHART_FIF_NORMAL_HEIGHT = 265;

    //先后位置
    private int earlierVIewID = 0;//默认是分时,0--分时,1--五日,2--日K,3--周K,4--月K,5--分钟,6--收益
    //当前位置
    private int currentIndex = 0;//默认是分时,0--分时,1--五日,2--日K,3--周K,4--月K,5--分钟,6--收益,7--一分钟
    //分时线页面
    private FenShiChartFragment fenShiChartFragment;
    //盈亏仓线页面
    private NdoProfitLossFragment profitLossFragment;
    //五日页面
    private FiveDayChartFragment fiveDayChartFragment;
    //分钟线
    private MinutesKChartFragment minutesKChartFragment;
    //日K页面
    private DayKChartFragment dayKChartFragment;
    //周K页面
    private DayKChartFragment weekKChartFragment;
    //月K页面
    private DayKChartFragment monthKChartFragment;

    /**
     * Order-book fields from the latest DetailPanKouInfoMessage that matched this stock and tag;
     * changeFunctionView casts it to StockFieldBean for A-shares.
     */
    private BaseFieldBean fieldBean;

    private BaseTkDetailFragment tempFragment = null;//记录当前展示的K线页面--MA线展示需要
    /**
     * When true, showFragment updates the indexes without hiding or showing any child; set by
     * setMinutesKChartFragmentNoData and cleared before each non-minute switch.
     */
    private boolean isNeedReFresh = false;

    /**
     * Created once in initObject and nulled in fragmentViewOnDestroy; the radio buttons, popup
     * rows, function buttons and MA setting view register their clicks with it under
     * LISTENER_ID_1.
     */
    private StockChartFragmentController mController = null;

    /**
     * Seven slots addressed by page index 0 to 6, filled lazily by initFragments and initData, set
     * to null in fragmentViewOnDestroy and recreated by initObject.
     */
    private BaseTkDetailFragment[] fragments;//当前作为容器的fragment

    /**
     * Optional; showFragment reports each requested index to it before switching.
     */
    private StockClickItemCallBack mClickItemCallBack;

    private StockDetailsFragment stockDetailsFragment;//主页面fragment

    //是否展示2档盘口
    protected boolean isLevel2Show = false;
    /**
     * Created only when isLevel2Show is true, then kept and given the same stock data, visibility
     * and push data as the chart pages.
     */
    private FragmentSlidingLifeCycle levelTwoFragment = null;//盘口2档页面
    /**
     * Skin key read in initObject and handed out by getSkinStr.
     */
    private String skinStr;

    /**
     * Last quote delivered by the asynchronous pre-close lookup in getLevel2Yst.
     */
    private QuoteItem quoteItem;



    /**
     * Each factory sets only the fields it receives; the rest keep their defaults until a setter
     * or setStockData fills them.
     */
    public static StockChartFragment newInstance(int tagNumber) {
        StockChartFragment fragment = new StockChartFragment();
        fragment.tagNumber = tagNumber;
        return fragment;
    }

    public static StockChartFragment newInstance(BasicStockBean basicStockBean) {
        StockChartFragment fragment = new StockChartFragment();
        fragment.basicStockBean = basicStockBean;
        return fragment;
    }

    public static StockChartFragment newInstance(int tagNumber, StockDetailsFragment stockDetailsFragment) {
        StockChartFragment fragment = new StockChartFragment();
        fragment.tagNumber = tagNumber;
        fragment.stockDetailsFragment = stockDetailsFragment;
        return fragment;
    }

    /**
     * With isCacheMode true, onCreateView only finds views and skips initObject, initViews,
     * initData and setListeners; preLoading can still run initObject ahead of display.
     */
    public static StockChartFragment newInstance(int tagNumber, boolean isCacheMode) {
        StockChartFragment fragment = new StockChartFragment();
        fragment.tagNumber = tagNumber;
        fragment.isCacheMode = isCacheMode;
        return fragment;
    }

    public static StockChartFragment newInstance(int tagNumber, StockClickItemCallBack listener) {
        StockChartFragment fragment = new StockChartFragment();
        fragment.tagNumber = tagNumber;
        fragment.mClickItemCallBack = listener;
        return fragment;
    }

    public void setStockDetailsFragment(StockDetailsFragment stockDetailsFragment) {
        this.stockDetailsFragment = stockDetailsFragment;
    }

    public void setClickItemCallBack(StockClickItemCallBack listener) {
        this.mClickItemCallBack = listener;
    }

    /**
     * Lets a caller supply an intraday page built elsewhere; initFragments and initData then
     * rebind it to this stock instead of creating a new one.
     */
    public void setFenShiChartFragment(FenShiChartFragment fenShiChartFragment) {
        this.fenShiChartFragment = fenShiChartFragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The root view is kept across view recreation, so findViews runs only once per instance.
        if (root == null) {
            root = super.onCreateView(inflater, container, savedInstanceState);
            findViews();
        }

        // Setup runs on every non-cache view creation; isCreated, set last, later tells initNdo
        // that the default NDO page was already chosen.
        if (!isCacheMode) {
            initObject();
            initViews();
            initData();
            setListeners();
            mControlLife = true;
            isCreated = true;
        }

        return root;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * 预加载
     */
    @Override
    public void preLoading() {
        // Builds only the controller, the array and the MA settings ahead of display; no view is
        // touched.
        initObject();
    }

    @Override
    public int getCreateViewId() {
        return R.layout.fragment_chart_layout;
    }

    @Override
    public void initObject() {
        initBundle();
        skinStr = SkinPreferencesUtils.getSkinKayName(mActivity);
        // Controller and array are created once, so repeated calls keep them and only refresh the
        // skin key, the level-2 flag and the MA settings.
        if (null == mController) {
            mController = new StockChartFragmentController(this, mActivity);
        }
        //初始化盘口2档问题
        isLevel2Show = StockTypeUtils.isLevel2Show(mTypeInt);
        ///记录父页面所有(7 个)的Fragment
        if (null == fragments) {
            fragments = new BaseTkDetailFragment[7];
        }

        initMAData();
    }


    @Override
    public void onStart() {
        super.onStart();
        // The isRegistered check stops repeated onStart calls from registering twice, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The EventBus registration made in onStart is removed here, in onDestroy, together with
        // the level-2 global action registered in setListeners.
        EventBus.getDefault().unregister(this);
        GlobalActionBus.getInstance().unRegisterGlobalAction("GLOBAL_ACTION_SWITCH_WUDANG_LEVEL2_AUTH_COMPLETE");
    }

    @Override
    public void findViews() {
        // Does nothing without a root; the button lookups go through the radio group, so all seven
        // buttons must be its descendants.
        if (root != null) {
            mRadioGroup = (RadioGroup) root.findViewById(R.id.fragment_chart_radiogroup);
            profitRadioButton = (RadioButton) mRadioGroup.findViewById(R.id.fragment_chart_radio_profit);
            fenShiRadioButton = (RadioButton) mRadioGroup.findViewById(R.id.fragment_chart_radio_fenshi);
            fiveRadioButton = (RadioButton) mRadioGroup.findViewById(R.id.fragment_chart_radio_five_fenshi);
            dayKRadioButton = (RadioButton) mRadioGroup.findViewById(R.id.fragment_chart_radio_dayk);
            weekKRadioButton = (RadioButton) mRadioGroup.findViewById(R.id.fragment_chart_radio_weekk);
            monthKRadioButton = (RadioButton) mRadioGroup.findViewById(R.id.fragment_chart_radio_monthk);
            minRadioButton = (RadioButton) mRadioGroup.findViewById(R.id.fragment_chart_radio_minutesk);

            mFenShiLayout = (FrameLayout) root.findViewById(R.id.fragment_chart_container);
            mLv2FrameLayout = (FrameLayout) root.findViewById(R.id.fragment_chart_handicap_lv2_layout);
        }
    }

    //根据当前页面是不是NDO页面进行初始化按钮
    private void initNdo() {
        // Visibility is applied on every call, but the default selection only before isCreated is
        // set, so a page the user picked later is not overwritten.
        if (isNDO) {
            //首次加载的时候,需要设定默认页面
            if (!isCreated) {
                // Index 6 is the profit/loss page; both indexes are set so showFragment and the
                // routing methods agree from the start.
                currentIndex = 6;
                earlierVIewID = 6;
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) profitRadioButton.getLayoutParams();
                //设置权重
                params.weight = 1.2f;
                profitRadioButton.setChecked(true);
                fenShiRadioButton.setChecked(false);
            }
            profitRadioButton.setVisibility(View.VISIBLE);
            weekKRadioButton.setVisibility(View.GONE);
            monthKRadioButton.setVisibility(View.GONE);
        } else {
            //--如果NDO切换成非NDO,需要切换fenShiRadioButton入口
            if (earlierVIewID == 6) {
                profitRadioButton.setChecked(false);
                fenShiRadioButton.setChecked(true);
            }
            profitRadioButton.setVisibility(View.GONE);
            weekKRadioButton.setVisibility(View.VISIBLE);
            monthKRadioButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Inflates the function-button row once, using the stub field as the guard, and registers the
     * four visible buttons with the controller; the two placeholders get no listener.
     */
    private void initFunction() {
        if (null == mFunctionStub) {
            mFunctionStub = (ViewStub) root.findViewById(R.id.fragment_chart_function_layout_stub);
            mFunctionStub.inflate();

            mFunctionButtons = (LinearLayout) root.findViewById(R.id.fragment_fenshi_bottom_function_buttons);
            mZNZGTv = (TextView) root.findViewById(R.id.fragment_fenshi_bottom_function_buttons_znzg);
            mXSKLTv = (TextView) root.findViewById(R.id.fragment_fenshi_bottom_function_buttons_xskl);
            mLSHKTv = (TextView) root.findViewById(R.id.fragment_fenshi_bottom_function_buttons_lshk);
            mRZZJTv = (TextView) root.findViewById(R.id.fragment_fenshi_bottom_function_buttons_rzzj);

            mZWFTv = (TextView) root.findViewById(R.id.fragment_fenshi_bottom_function_buttons_zwf);
            mZWFTv2 = (TextView) root.findViewById(R.id.fragment_fenshi_bottom_function_buttons_zwf2);

            mController.register(ListenerController.LISTENER_ID_1, mZNZGTv);
            mController.register(ListenerController.LISTENER_ID_1, mXSKLTv);
            mController.register(ListenerController.LISTENER_ID_1, mLSHKTv);
            mController.register(ListenerController.LISTENER_ID_1, mRZZJTv);
        }
    }

    /**
     * Acts only for A-share types with a known fieldBean, which must then be a StockFieldBean for
     * the cast. lrState "1", "2" or "3" shows the RZZJ button and removes the first placeholder;
     * any other value hides RZZJ and leaves the placeholder INVISIBLE so it still takes space. The
     * null checks cover the row before it has been inflated.
     */
    private void changeFunctionView(int type) {
        if (StockTypeUtils.isA(mTypeInt)) {
            if (fieldBean != null) {
                String lrState = ((StockFieldBean) fieldBean).getLrState();
                if ("1".equals(lrState) ||
                        "2".equals(lrState) ||
                        "3".equals(lrState)) {
                    if (mRZZJTv != null) {
                        mRZZJTv.setVisibility(View.VISIBLE);
                    }
                    if (mZWFTv != null) {
                        mZWFTv.setVisibility(View.GONE);
                    }
                } else {
                    if (mRZZJTv != null) {
                        mRZZJTv.setVisibility(View.GONE);
                    }
                    if (mZWFTv != null) {
                        mZWFTv.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }

    //初始化MA与复权布局
    private void initMAQuotaStub() {
        // The stub field doubles as an inflated flag, since a ViewStub can be inflated only once.
        if (mMAQuotaStub != null) return;

        if (root != null) {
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


    @Override
    protected void initViews() {
        // QQQH products hide the five-day entry; non-A types hide the function row, but only if it
        // was already inflated.
        if (isQQQH) {
            fiveRadioButton.setVisibility(View.GONE);
        }
        if (!StockTypeUtils.isA(mTypeInt)) {
            if (null != mFunctionStub) {
                mFunctionStub.setVisibility(View.GONE);
            }
        }
        initLevelTwoFragment();
    }

    private void initLevelTwoFragment() {
        // Runs on view setup and again from resetStateUi, so the child is added only once while
        // height and panel visibility are reapplied each time.
        if (isLevel2Show) {
            if (levelTwoFragment == null) {
                levelTwoFragment = StockLevelTwoFragment.newInstance(tagNumber);
                levelTwoFragment.setStockData(basicStockBean, tagNumber);
                levelTwoFragment.setFragmentViewVisible(isVisible, tagNumber);
                getChildFragmentManager()
                        .beginTransaction()
                        .add(R.id.fragment_chart_handicap_lv2_layout, (StockLevelTwoFragment) levelTwoFragment)
                        .show((StockLevelTwoFragment) levelTwoFragment)
                        .commitAllowingStateLoss();
            }
            // Intraday with level-2: lowerPart picks 650 dp, otherwise 410 dp.
            if (QuotationConfigUtils.lowerPart) {
                changeFenShiFragmentHeight(mFenShiLayout, STOCK_CHART_LV2_LOWER_PART_HEIGHT);
            } else {
                changeFenShiFragmentHeight(mFenShiLayout, STOCK_CHART_LV2_HEIGHT);
            }
            mLv2FrameLayout.setVisibility(View.VISIBLE);
            addChildFragment((IBaseFragment) levelTwoFragment);
        } else {
            // Without level-2, lowerPart gives 430 dp only for stocks that are neither index nor
            // Bk; every other case gets 265 dp.
            if (QuotationConfigUtils.lowerPart && !isIndex && !isBk) {
                changeFenShiFragmentHeight(mFenShiLayout, STOCK_CHART_NORMAL_HEIGHT);
            } else {
                changeFenShiFragmentHeight(mFenShiLayout, STOCK_CHART_FIF_NORMAL_HEIGHT);
            }
            mLv2FrameLayout.setVisibility(View.GONE);
        }

        // Fetches the previous close for the level-2 child; it does nothing when level-2 is off.
        getLevel2Yst();
    }

    /**
     * @param index 此处只需要加载几个子页面的fragment
     */
    private void initFragments(int index) {
        // Returns quietly after fragmentViewOnDestroy has cleared the array.
        if (fragments == null) return;
        //0:分时, 1:5日, 2:日k线, 3:周k线, 4:月k线, 5及7~12:分钟线, 6:盈亏/仓
        if (fragments[index] == null) {
            // Each branch reuses the page object if it exists, syncs its visibility flag and
            // stores it; day, week and month share DayKChartFragment with period arguments "1",
            // "2" and "3".
            if (index == 1) {
                // 5日
                if (fiveDayChartFragment == null) {
                    fiveDayChartFragment = FiveDayChartFragment.newInstance
                            (basicStockBean);
                }
                fiveDayChartFragment.setFragmentViewVisible(isVisible, tagNumber);
                fragments[index] = fiveDayChartFragment;
            } else if (index == 2) {
                // 日k
                if (dayKChartFragment == null) {
                    dayKChartFragment = DayKChartFragment.newInstance
                            (basicStockBean, "1");
                }
                dayKChartFragment.setFragmentViewVisible(isVisible, tagNumber);
                fragments[index] = dayKChartFragment;
            } else if (index == 3) {
                // 周k
                if (weekKChartFragment == null) {
                    weekKChartFragment = DayKChartFragment.newInstance
                            (basicStockBean, "2");
                }
                weekKChartFragment.setFragmentViewVisible(isVisible, tagNumber);
                fragments[index] = weekKChartFragment;
            } else if (index == 4) {
                // 月k
                if (monthKChartFragment == null) {
                    monthKChartFragment = DayKChartFragment.newInstance
                            (basicStockBean, "3");
                }
                monthKChartFragment.setFragmentViewVisible(isVisible, tagNumber);
                fragments[index] = monthKChartFragment;
            } else if (index == 5 || index == 7 || index == 9 || index == 8 || index == 11 || index == 10|| index == 12) {
                //分钟线各周期共用一个Fragment
                if (minutesKChartFragment == null) {
                    minutesKChartFragment = MinutesKChartFragment.newInstance
                            (basicStockBean);
                }
                minutesKChartFragment.setFragmentViewVisible(isVisible, tagNumber);
                fragments[index] = minutesKChartFragment;
            } else if (index == 6) {
                //NDO页面的入口
                if (profitLossFragment == null) {
                    profitLossFragment = NdoProfitLossFragment.newInstance
                            (basicStockBean);
                }
                profitLossFragment.setFragmentViewVisible(isVisible, tagNumber);
                fragments[index] = profitLossFragment;
            } else if (index == 0) {
                //分时页面
                //将fenShiChartFragment重新赋值
                if (fenShiChartFragment == null) {
                    fenShiChartFragment = FenShiChartFragment.newInstance
                            (basicStockBean, stockDetailsFragment);
                } else {
                    // A preset intraday page is rebound to the current stock and detail fragment
                    // and taken out of cache mode so it loads as a live page.
                    fenShiChartFragment.setStockDetailsFragment(stockDetailsFragment);
                    fenShiChartFragment.setStockData(basicStockBean, tagNumber);
                    fenShiChartFragment.setCacheMode(false);
                }
                fenShiChartFragment.setFragmentViewVisible(isVisible, tagNumber);
                fragments[index] = fenShiChartFragment;
            }
        }
        //设置serviceType
        int serviceType = fragments[index].getServiceType();
        setServiceType(serviceType);
        BasicStockBean mBean = fragments[index].getBasicStockBean();
        if (fragments[index].getBasicStockBean() != null) {
            String name = mBean.getName();
            String code = mBean.getCode();
            String market = mBean.getMarket();
            String type = "" + mBean.getType();
            String subType = mBean.getSubType();
            //设置当前页面的初始化信息
            DetailStateCache.getInstance().putCurPageBaseDatas(market+code,name, code, market, type, subType, serviceType);
        }
    }

    /**
     * 子Fragment的切换
     *
     * @param index
     */
    public void showFragment(int index) {
        // The callback hears every request, including a repeat of the current index.
        if (mClickItemCallBack != null) {
            mClickItemCallBack.clickItem(index);
        }
        //切换页面的时候,index先将相应的页面都初始化一下
        initFragments(index);

        // The transaction is committed only inside the private showFragment overload; on a refresh
        // or an isNeedReFresh switch it is left uncommitted.
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();

        if (currentIndex != index) {

            // Order matters: the old page pauses, the new one resumes only if its view already
            // exists, then the hide/show runs and removeChildFragment and addChildFragment move
            // the child registration to the new page.
            if (!isNeedReFresh) {
                //首先隐藏原来显示的
                fragments[currentIndex].fragmentOnPause();
                if (fragments[index].isCreated()) {
                    fragments[index].fragmentOnResume();
                }
                ft.hide(fragments[currentIndex]);
                showFragment(ft, fragments[index]);

                //childFragmentManager处理
                removeChildFragment(fragments[currentIndex]);
                addChildFragment(fragments[index]);
            }

            setEarlierVIewID(index);
        } else {
            // Requesting the page already shown refreshes it instead of switching.
            if (fragments[index].isCreated()) {
                fragments[index].onRefresh();
            }
        }

        // currentIndex still holds the old page here, so the crosshair is hidden on the page being
        // left, or on the same page after a refresh; the cast needs every child to extend
        // BaseStockChartFragment.
        BaseStockChartFragment mStockChartFragment = (BaseStockChartFragment) fragments[currentIndex];
        mStockChartFragment.hideCrossLine();//隐藏十字线

        // Posted 100 ms later on the framework handler: a TimeKInfoBean for this tag with false
        // flags, a null payload and 0, reaching subscribers after the switch has been queued.
        JalvirexInitializer.getInstance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new TimeKInfoBean(getTagNumber(), false, null, 0, false));
            }
        }, 100);

        // Updated last, so every step above still sees the previous index.
        currentIndex = index;
        //如果打开的不是日K，那么就关闭掉周期选择弹框
        if (currentIndex != 2) {
            GlobalActionBus.getInstance().sendGlobalAction("ACTION_TIMER_SHARE_POP_CLOSE");
        }
    }


    /**
     * Applies the per-page layout before committing: the MA row is hidden for intraday, five-day
     * and NDO pages and shown for K-line and minute pages, whose fragment becomes tempFragment for
     * the MA display; then the container height is chosen by page type.
     */
    private void showFragment(FragmentTransaction ft, BaseTkDetailFragment child) {
        if (child instanceof FenShiChartFragment || child instanceof
                FiveDayChartFragment || child instanceof NdoProfitLossFragment) {
            getMaRL().setVisibility(View.GONE);
        } else {
            tempFragment = null;
            tempFragment = child;
            getMaRL().setVisibility(View.VISIBLE);
        }

        if (child instanceof FenShiChartFragment) {
            //2档盘口展示
            if (isLevel2Show) {
                if (QuotationConfigUtils.lowerPart) {
                    changeFenShiFragmentHeight(mFenShiLayout, STOCK_CHART_LV2_LOWER_PART_HEIGHT);
                } else {
                    changeFenShiFragmentHeight(mFenShiLayout, STOCK_CHART_LV2_HEIGHT);
                }
                mLv2FrameLayout.setVisibility(View.VISIBLE);
            } else {
                if (QuotationConfigUtils.lowerPart && !isIndex && !isBk) {
                    changeFenShiFragmentHeight(mFenShiLayout, STOCK_CHART_NORMAL_HEIGHT);
                } else {
                    changeFenShiFragmentHeight(mFenShiLayout, STOCK_CHART_FIF_NORMAL_HEIGHT);
                }
                mLv2FrameLayout.setVisibility(View.GONE);
            }
        } else if (child instanceof FiveDayChartFragment) {
            //五日与K线的折线图高度不同
            changeFenShiFragmentHeight(mFenShiLayout, STOCK_CHART_FIF_NORMAL_HEIGHT);
            mLv2FrameLayout.setVisibility(View.GONE);
        } else if (child instanceof NdoProfitLossFragment) {
            changeFenShiFragmentHeight(mFenShiLayout, STOCK_CHART_FIF_NORMAL_HEIGHT);
            mLv2FrameLayout.setVisibility(View.GONE);
        } else {
            changeFenShiFragmentHeight(mFenShiLayout, STOCK_CHART_NORMAL_K_HEIGHT);
            mLv2FrameLayout.setVisibility(View.GONE);
        }

        // A child is added to the container on first display only; later switches just show it,
        // and an already created child refreshes before it appears.
        if (!child.isAdded()) {
            ft.add(R.id.fragment_chart_container, child);
        }
        if (child.isCreated()) {
            child.onRefresh();
        }
        // commitAllowingStateLoss lets the switch go through even after state has been saved,
        // though such a change is not restored with that state.
        ft.show(child).commitAllowingStateLoss();
    }

    /**
     * Takes a height in dp and sets the pixel value from ScreenUtil.dpToPx; a null layout is
     * ignored, and the container's parent must be a LinearLayout for the params cast.
     */
    public void changeFenShiFragmentHeight(FrameLayout mLayout, int dpValue) {
        if (mLayout != null) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mLayout.getLayoutParams();
            if (dpValue != params.height) {
                params.height = (int) ScreenUtil.dpToPx(mActivity, dpValue);
                mLayout.setLayoutParams(params);
            }
        }
    }

    @Override
    protected void initData() {
        //1:判断当前产品是不是NDO--根据页面的一个参数--只处理初次展示的问题
        initNdo();

        // Non-NDO stocks open on intraday in slot 0 and NDO stocks on profit/loss in slot 6,
        // matching currentIndex, which is 0 by default and 6 after initNdo for NDO.
        if (!isNDO) {
            //默认展示分时线布局
            //添加分时线页面
            //将fenShiChartFragment重新赋值
            if (fenShiChartFragment == null) {
                fenShiChartFragment = FenShiChartFragment.newInstance
                        (basicStockBean, stockDetailsFragment);
            } else {
                fenShiChartFragment.setStockDetailsFragment(stockDetailsFragment);
                fenShiChartFragment.setStockData(basicStockBean, tagNumber);
                fenShiChartFragment.setCacheMode(false);//更改缓存模式
            }
            //同步可见状态
            fenShiChartFragment.setFragmentViewVisible(isVisible, tagNumber);
            addChildFragment(fragments[0] = fenShiChartFragment);
            // Same bookkeeping as initFragments: the host adopts the page's service type and
            // records it in DetailStateCache.
            int serviceType = fenShiChartFragment.getServiceType();
            setServiceType(serviceType);
            if (basicStockBean != null) {
                String name = basicStockBean.getName();
                String code = basicStockBean.getCode();
                String market = basicStockBean.getMarket();
                String type = "" + basicStockBean.getType();
                String subType = basicStockBean.getSubType();
                //设置当前页面的初始化信息
                DetailStateCache.getInstance().putCurPageBaseDatas(market+code,name, code, market, type, subType, serviceType);
            }

            // Adding only when not yet added keeps a recreated view from attaching the page twice;
            // an IllegalStateException from the transaction is swallowed, which leaves the page
            // unadded.
            try{
                if (!fenShiChartFragment.isAdded()) {
                    FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                    ft.add(R.id.fragment_chart_container, fenShiChartFragment);
                    ft.show(fenShiChartFragment);
                    ft.commitAllowingStateLoss();
                    // The level-2 height is applied here only while intraday is the current page.
                    if (isLevel2Show && earlierVIewID == 0) {
                        if (QuotationConfigUtils.lowerPart) {
                            changeFenShiFragmentHeight(mFenShiLayout, STOCK_CHART_LV2_LOWER_PART_HEIGHT);
                        } else {
                            changeFenShiFragmentHeight(mFenShiLayout, STOCK_CHART_LV2_HEIGHT);
                        }
                    }
                }
            }catch (IllegalStateException e){

            }
        } else {
            //NDO盈亏仓页面
            if (profitLossFragment == null) {
                profitLossFragment = NdoProfitLossFragment.newInstance
                        (basicStockBean);
            }
            //同步可见状态
            profitLossFragment.setFragmentViewVisible(isVisible, tagNumber);
            addChildFragment(fragments[6] = profitLossFragment);

            if (!profitLossFragment.isAdded()) {
                FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                ft.add(R.id.fragment_chart_container, profitLossFragment);
                ft.show(profitLossFragment);
                ft.commitAllowingStateLoss();
            }
        }
    }

    /**
     * Also re-read on every EventBusState message, so changed preferences take effect on the next
     * MA update.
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

    @Override
    protected void setListeners() {
        // Every period entry, the NDO one included, sends its clicks to the controller under
        // LISTENER_ID_1.
        if (mController != null) {
            mController.register(ListenerController.LISTENER_ID_1, profitRadioButton);
            mController.register(ListenerController.LISTENER_ID_1, fenShiRadioButton);
            mController.register(ListenerController.LISTENER_ID_1, fiveRadioButton);
            mController.register(ListenerController.LISTENER_ID_1, dayKRadioButton);
            mController.register(ListenerController.LISTENER_ID_1, weekKRadioButton);
            mController.register(ListenerController.LISTENER_ID_1, monthKRadioButton);
            mController.register(ListenerController.LISTENER_ID_1, minRadioButton);
        }
        //添加GlobalAction
        GlobalActionBus.getInstance().registerGlobalAction(
                "GLOBAL_ACTION_SWITCH_WUDANG_LEVEL2_AUTH_COMPLETE", new GlobalActionBus
                .OnActionListener() {
            @Override
            public void onAction(String action, Object object) {
                JalvirexInitializer.getInstance().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        resetStateUi();
                    }
                });
            }
        });
    }

    //重新改变分时与五日UI界面
    private void resetStateUi() {
        // Acts only when intraday is current: it re-reads isLevel2Show from the stock type,
        // updates the intraday page's level-2 and five-level state, builds or reshows the level-2
        // child and refreshes the current page.
        if (null != fragments && fragments.length > currentIndex) {
            BaseTkDetailFragment fragment = fragments[currentIndex];
            if (fragment instanceof FenShiChartFragment) {
                FenShiChartFragment fSFragment = (FenShiChartFragment) fragment;

                isLevel2Show = StockTypeUtils.isLevel2Show(mTypeInt);
                fSFragment.updateLevel2ShowState();
                fSFragment.loadWuDangShow();
                //创建添加2档盘口
                initLevelTwoFragment();
                onRefresh();
            }
        }
    }

    @Override
    public TimeSharingBean getTimeShareBean() {
        // Only intraday (0) and five-day (1) provide time-sharing data; every other page yields
        // null.
        TimeSharingBean timeShareBean = null;
        if (earlierVIewID == 0) {
            if (fenShiChartFragment != null) {
                timeShareBean = fenShiChartFragment.getTimeShareBean();
            }
            return timeShareBean;
        } else if (earlierVIewID == 1) {
            if (fiveDayChartFragment != null) {
                timeShareBean = fiveDayChartFragment.getTimeShareBean();
            }
            return timeShareBean;
        }
        return null;

    }

    @Override
    public DealDetailsBean getDealBean() {
        // Deal data exists only on the intraday page; any other page returns null.
        DealDetailsBean dealBean = null;
        if (earlierVIewID == 0) {
            if (fenShiChartFragment != null) {
                dealBean = fenShiChartFragment.getDealBean();
            }
            return dealBean;
        } else {
            return null;
        }
    }

    @Override
    public DealDetailsBean getDetailsBean() {
        // Like getDealBean, only intraday answers; other pages return null.
        DealDetailsBean detailsBean = null;
        if (earlierVIewID == 0) {
            if (fenShiChartFragment != null) {
                detailsBean = fenShiChartFragment.getDetailsBean();
            }
            return detailsBean;
        } else {
            return null;
        }
    }

    @Override
    public SimpleChartView getPushSimpleChartView() {
        // Intraday and five-day each expose their own chart view for pushes; other pages return
        // null.
        SimpleChartView mChartView = null;
        if (earlierVIewID == 0) {
            if (fenShiChartFragment != null) {
                mChartView = fenShiChartFragment.getPushSimpleChartView();
            }
            return mChartView;
        } else if (earlierVIewID == 1) {
            if (fiveDayChartFragment != null) {
                mChartView = fiveDayChartFragment.getPushSimpleChartView();
            }
            return mChartView;
        }
        return null;
    }

    @Override
    public void showDetailsData(int serviceType, DealDetailsBean dealDetailsBean) {
        // Ignored unless intraday is the current page.
        if (earlierVIewID == 0) {
            if (fenShiChartFragment != null) {
                fenShiChartFragment.showDetailsData(serviceType, dealDetailsBean);
            }
        }
    }

    @Override
    public void updateDetailsUi(int serviceType) {
        if (earlierVIewID == 0) {
            if (fenShiChartFragment != null) {
                fenShiChartFragment.updateDetailsUi(serviceType);
            }
        }
    }

    @Override
    public BaseFieldBean getBaseFieldBean() {
        return fieldBean;
    }

    @Override
    public void onChartRefresh() {
        // Only intraday and five-day charts take this refresh; K-line, minute and NDO pages ignore
        // it.
        if (earlierVIewID == 0) {
            if (fenShiChartFragment != null) {
                fenShiChartFragment.onChartRefresh();
            }
        } else if (earlierVIewID == 1) {
            if (fiveDayChartFragment != null) {
                fiveDayChartFragment.onChartRefresh();
            }
        }
    }

    @Override
    public void onRefresh() {
        // Guards against a cleared array, an index past its length and a slot not built yet.
        if (fragments != null && fragments.length > 0) {
            if (currentIndex < fragments.length) {
                if (fragments[currentIndex] != null) {
                    fragments[currentIndex].onRefresh();
                }
            }
        }
    }


    @Override
    public int getPushServiceType() {
        // Maps the page to a push service type: intraday 1, five-day 2, every other page (K-line,
        // minute, NDO) 3.
        if (earlierVIewID == 0) {
            return 1;
        } else if (earlierVIewID == 1) {
            return 2;
        } else {
            return 3;
        }
    }

    @Override
    public void fragmentOnPause() {
        super.fragmentOnPause();

        // Of all the children, only the NDO page is paused here.
        switch (earlierVIewID) {
            case 6:
                if (profitLossFragment != null) {
                    //暂停NDO盈亏页面
                    profitLossFragment.fragmentOnPause();
                }
                break;
        }
    }

    @Override
    public void fragmentOnResume() {
        super.fragmentOnResume();
        //再次进入,恢复,需要判断当前serviceType与缓存的是否一样,不一样,进行切换
        int serviceType = getServiceType();
        String marketCode = getMarket() + getCode();
        int serviceType1 = DetailStateCache.getInstance().getServiceType(marketCode);
        // Example: this host last adopted service type 1 but the cache for its market+code now
        // holds 10, so updateChartView(10) switches to the 15-minute chart.
        if (serviceType != serviceType1) {
            updateChartView(serviceType1);
        }
        // The NDO page resumes after any switch above has run.
        switch (earlierVIewID) {
            case 6:
                if (profitLossFragment != null) {
                    //恢复NDO盈亏页面
                    profitLossFragment.fragmentOnResume();
                }
                break;
        }
    }


    /**
     * 初始化分钟线子POP
     */
    public void initMinPOP() {
        // Builds the popup of minute periods; its height is counted in dp before conversion.
        if (mActivity != null) {
            //分钟--弹出框
            LayoutInflater mInflater = LayoutInflater.from(mActivity);
            View popMinV = mInflater.inflate(R.layout.fragment_hq_min_select_pop, null);

            View oneView = popMinV.findViewById(R.id.fragment_hq_min_select_one);
            View fiveView = popMinV.findViewById(R.id.fragment_hq_min_select_five);
            View fifteenView = popMinV.findViewById(R.id.fragment_hq_min_select_fifteen);
            View thirtyView = popMinV.findViewById(R.id.fragment_hq_min_select_thirty);
            View sixtyView = popMinV.findViewById(R.id.fragment_hq_min_select_sixty);

            //1分钟K线入口
            View oneHeadView = popMinV.findViewById(R.id.fragment_hq_min_select_one_head);
            // Example: 190 dp by default, 160 when NDO or Bk hides the 1-minute row, then 10 more
            // on the night skin, so an NDO stock at night gets 170 dp.
            int popHeight = 190;
            if (isNDO || isBk) {
                oneHeadView.setVisibility(View.GONE);
                popMinV.findViewById(R.id.line_4).setVisibility(View.GONE);
                popHeight = 160;
            }

            String skin = SkinPreferencesUtils.getSkinKayName(JalvirexInitializer.getInstance().getContext());
            if ("night".equals(skin)) {
                popHeight = popHeight + 10;
            }

            // Width is a fixed share of the screen: 1080 px divided by 4.9 gives 220 px after
            // truncation.
            int width = (int) (ScreenUtil.getScreenWidth(mActivity) / 4.9f);
            minPOPWindow = new PopupWindow(popMinV, width, (int) ScreenUtil.dpToPx
                    (mActivity, popHeight));

            // The empty ColorDrawable background with outside touch enabled lets a tap outside the
            // popup dismiss it.
            minPOPWindow.setBackgroundDrawable(new ColorDrawable());
            minPOPWindow.setFocusable(true);
            minPOPWindow.setOutsideTouchable(true);

            //message 注册
            if (mController != null) {
                mController.register(ListenerController.LISTENER_ID_1, oneView);
                mController.register(ListenerController.LISTENER_ID_1, fiveView);
                mController.register(ListenerController.LISTENER_ID_1, fifteenView);
                mController.register(ListenerController.LISTENER_ID_1, thirtyView);
                mController.register(ListenerController.LISTENER_ID_1, sixtyView);

                //1分钟
                mController.register(ListenerController.LISTENER_ID_1, oneHeadView);
            }
        }
    }

    /**
     * 展示分钟线子pop
     */
    public void showMinPOP() {
        // Creates the popup on first use. When another page is current, its own button is
        // re-checked, which clears the minutes button until a period is chosen.
        if (minPOPWindow == null) {
            initMinPOP();
        }
        //在分钟页面,点分钟,什么都不处理
        if (earlierVIewID != 5) {
            changRadioButtonLive(false, null);
        }
        if (minPOPWindow != null) {
            if (!minPOPWindow.isShowing()) {
                minPOPWindow.update();
                // From KITKAT on, the gravity overload is used; both calls place the popup under
                // the radio group with its right edge 6 dp in from the group's right edge and no
                // vertical offset.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    minPOPWindow.showAsDropDown(mRadioGroup, mRadioGroup.getWidth()
                            - minPOPWindow.getWidth() - (int) ScreenUtil.dpToPx(mActivity,
                            6), -(int) ScreenUtil.dpToPx(mActivity, .0f), Gravity.LEFT);
                } else {
                    minPOPWindow.showAsDropDown(mRadioGroup, mRadioGroup.getWidth()
                            - minPOPWindow.getWidth() - (int) ScreenUtil.dpToPx(mActivity,
                            6), -(int) ScreenUtil.dpToPx(mActivity, .0f));
                }
            }
        }
    }

    /**
     * 选择分钟线 展示的时间周期
     *
     * @param index 服务类型
     * @param peroid 时间参数
     * @param minStr RadioButton显示的文字
     */
    public void selectMin(int index, String peroid, String minStr) {
        // Example: selectMin(10, "15", "15分") sets service type 10 and period "15" on the shared
        // minute page, records them in DetailStateCache, marks a refresh-only switch if minutes
        // are already current, shows slot 5, checks the minutes button with label "15分" and closes
        // the popup.
        if (minutesKChartFragment == null) {
            // Slot 5 holds the minute page; initFragments builds it if needed.
            initFragments(5);
        }
        minutesKChartFragment.setServiceType(index);
        minutesKChartFragment.setKLineType(peroid);
        String name = minutesKChartFragment.getName();
        String code = minutesKChartFragment.getCode();
        String market = minutesKChartFragment.getMarket();
        String type = minutesKChartFragment.getType();
        String subType = minutesKChartFragment.getSubType();
        int serviceType = minutesKChartFragment.getServiceType();
        //设置当前页面的初始化信息
        DetailStateCache.getInstance().putCurPageBaseDatas(market+code,name, code, market, type, subType, serviceType);
        setServiceType(index);
        // Must run before showFragment, because it decides whether showFragment swaps children.
        setMinutesKChartFragmentNoData();
        showFragment(5);
        changRadioButtonLive(true, minStr);
        closePOP();
    }


    /**
     * 切换的时候--RadioButton的选中与文字显示
     *
     * @param minChecked
     * @param minLabel
     */
    public void changRadioButtonLive(boolean minChecked, String minLabel) {
        // The minutes button is set to minChecked, and then the button for earlierVIewID is checked. In a
        // RadioGroup, checking one button clears the others, so with minChecked false the minutes button
        // ends unchecked unless earlierVIewID is 5. A null minLabel keeps the current label.
        changeFunctionView(earlierVIewID);
        if (minRadioButton != null) {
            minRadioButton.setChecked(minChecked);
            switch (earlierVIewID) {
                case 0:
                    fenShiRadioButton.setChecked(true);
                    break;
                case 1:
                    fiveRadioButton.setChecked(true);
                    break;
                case 2:
                    dayKRadioButton.setChecked(true);
                    break;
                case 3:
                    weekKRadioButton.setChecked(true);
                    break;
                case 4:
                    monthKRadioButton.setChecked(true);
                    break;
                case 5:
                    minRadioButton.setChecked(true);
                    break;
                case 6:
                    profitRadioButton.setChecked(true);
                    break;
            }
            if (minLabel != null) {
                minRadioButton.setText(minLabel);
            }
        }
    }

    /**
     * 展示MA线数据等的数据
     */
    @SuppressLint("SetTextI18n")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showMAKLineData(DetailMaLineDataBean detailMaLineDataBean) {
        // Matches on market+code only, not on tag number, so any instance showing the same stock
        // updates its MA row; the MA views are inflated on first use.
        if ((mMarket + mCode).equalsIgnoreCase(detailMaLineDataBean.getMarketCode())) {
            if (null == ma5 || null == ma10 || null == ma20 || null == ma60 || null == ma80) {
                initMAQuotaStub();
            }
            // index selects one bar in each MA array; a null array or an index outside it throws
            // and is caught, leaving the earlier values on screen.
            try {
                KLineBean k = detailMaLineDataBean.getkLineBean();
                int index = detailMaLineDataBean.getIndex();
                if (null == k) {
                    return;
                }

                // Each line is hidden or shown by its preference flag and labelled with its
                // period, a colon and the value at index formatted for this stock type.
                if (!mABooleanFirst) {
                    ma5.setVisibility(View.GONE);
                } else {
                    ma5.setVisibility(View.VISIBLE);
                    ma5.setText(maFirst + ":" + NumberUtils.format(k.getMa5DataList()
                            [index], mTypeInt));
                }
                if (!mABooleanSecond) {
                    ma10.setVisibility(View.GONE);
                } else {
                    ma10.setVisibility(View.VISIBLE);
                    ma10.setText(maSecond + ":" + NumberUtils.format(k.getMa10DataList()
                            [index], mTypeInt));
                }
                if (!mABooleanThird) {
                    ma20.setVisibility(View.GONE);
                } else {
                    ma20.setVisibility(View.VISIBLE);
                    ma20.setText(maThird + ":" + NumberUtils.format(k.getMa20DataList()
                            [index], mTypeInt));
                }
                if (!mABooleanFour) {
                    ma60.setVisibility(View.GONE);
                } else {
                    ma60.setVisibility(View.VISIBLE);
                    ma60.setText(maFourth + ":" + NumberUtils.format(k.getMa60DataList()
                            [index], mTypeInt));
                }
                if (!mABooleanFif) {
                    ma80.setVisibility(View.GONE);
                } else {
                    ma80.setVisibility(View.VISIBLE);
                    ma80.setText(maFifth + ":" + NumberUtils.format(k.getMa80DataList()
                            [index], mTypeInt));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 关闭分钟线POP
     */
    public void closePOP() {
        if (minPOPWindow != null && minPOPWindow.isShowing()) {
            minPOPWindow.dismiss();
        }
    }

    /**
     * 当前已在分钟线页面时,标记为只刷新而不切换页面
     */
    public void setMinutesKChartFragmentNoData() {
        // Has an effect only once the minute page exists: true when minutes are already current,
        // so the page refreshes in place, otherwise false for a normal swap.
        if (minutesKChartFragment != null) {
            if (earlierVIewID == 5) {
                setIsNeedRefresh(true);
            } else {
                setIsNeedRefresh(false);
            }
        }
    }

    @Override
    public void setStockData(BasicStockBean data, int position) {
        // Passes the new stock to every child built so far; children built later take it from
        // basicStockBean in initFragments.
        super.setStockData(data, position);

        if (fenShiChartFragment != null) {
            fenShiChartFragment.setStockData(data, position);
        }
        if (profitLossFragment != null) {
            profitLossFragment.setStockData(data, position);
        }
        if (fiveDayChartFragment != null) {
            fiveDayChartFragment.setStockData(data, position);
        }
        if (dayKChartFragment != null) {
            dayKChartFragment.setStockData(data, position);
        }
        if (weekKChartFragment != null) {
            weekKChartFragment.setStockData(data, position);
        }
        if (monthKChartFragment != null) {
            monthKChartFragment.setStockData(data, position);
        }
        if (minutesKChartFragment != null) {
            minutesKChartFragment.setStockData(data, position);
        }
        if (levelTwoFragment != null) {
            levelTwoFragment.setStockData(data, position);
        }
    }

    @Override
    public void updateFragmentView(int serviceType) {
        super.updateFragmentView(serviceType);
        // Before the view is created this only updates the host; afterwards the current page, plus
        // level-2 on intraday, is updated and the container height recomputed.
        if (isCreated) {
            switch (earlierVIewID) {
                case 0:
                    //分时
                    if (fenShiChartFragment != null) {
                        fenShiChartFragment.updateFragmentView(serviceType);
                    }
                    if (levelTwoFragment != null) {
                        levelTwoFragment.updateFragmentView(serviceType);
                    }
                    break;
                case 1:
                    //五日
                    if (fiveDayChartFragment != null) {
                        fiveDayChartFragment.updateFragmentView(serviceType);
                    }
                    break;
                case 2:
                    //日K
                    if (dayKChartFragment != null) {
                        dayKChartFragment.updateFragmentView(serviceType);
                    }
                    break;
                case 3:
                    //周K
                    if (weekKChartFragment != null) {
                        weekKChartFragment.updateFragmentView(serviceType);
                    }
                    break;
                case 4:
                    //月K
                    if (monthKChartFragment != null) {
                        monthKChartFragment.updateFragmentView(serviceType);
                    }
                    break;
                case 5:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                    if (minutesKChartFragment != null) {
                        minutesKChartFragment.updateFragmentView(serviceType);
                    }
                    break;
                case 6:
                    //盈亏仓
                    if (profitLossFragment != null) {
                        profitLossFragment.updateFragmentView(serviceType);
                    }
                    break;
            }
            // Same height rules as showFragment, keyed on earlierVIewID: five-day and NDO get 265
            // dp, K-line and minute pages 240 dp.
            if (earlierVIewID == 0) {
                if (isLevel2Show) {
                    if (QuotationConfigUtils.lowerPart) {
                        changeFenShiFragmentHeight(mFenShiLayout, STOCK_CHART_LV2_LOWER_PART_HEIGHT);
                    } else {
                        changeFenShiFragmentHeight(mFenShiLayout, STOCK_CHART_LV2_HEIGHT);
                    }
                } else {
                    if (QuotationConfigUtils.lowerPart && !isIndex && !isBk) {
                        changeFenShiFragmentHeight(mFenShiLayout, STOCK_CHART_NORMAL_HEIGHT);
                    } else {
                        changeFenShiFragmentHeight(mFenShiLayout, STOCK_CHART_FIF_NORMAL_HEIGHT);
                    }
                }
            } else if (earlierVIewID == 1 || earlierVIewID == 6) {
                changeFenShiFragmentHeight(mFenShiLayout, STOCK_CHART_FIF_NORMAL_HEIGHT);
            } else {
                changeFenShiFragmentHeight(mFenShiLayout, STOCK_CHART_NORMAL_K_HEIGHT);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the container height for the current page with the same rules as showFragment.
        if (earlierVIewID == 0) {
            if (isLevel2Show) {
                if (QuotationConfigUtils.lowerPart) {
                    changeFenShiFragmentHeight(mFenShiLayout, STOCK_CHART_LV2_LOWER_PART_HEIGHT);
                } else {
                    changeFenShiFragmentHeight(mFenShiLayout, STOCK_CHART_LV2_HEIGHT);
                }
            } else {
                if (QuotationConfigUtils.lowerPart && !isIndex && !isBk) {
                    changeFenShiFragmentHeight(mFenShiLayout, STOCK_CHART_NORMAL_HEIGHT);
                } else {
                    changeFenShiFragmentHeight(mFenShiLayout, STOCK_CHART_FIF_NORMAL_HEIGHT);
                }
            }
        } else if (earlierVIewID == 1) {
            changeFenShiFragmentHeight(mFenShiLayout, STOCK_CHART_FIF_NORMAL_HEIGHT);
        } else if (earlierVIewID == 6) {
            changeFenShiFragmentHeight(mFenShiLayout, STOCK_CHART_FIF_NORMAL_HEIGHT);
        } else {
            changeFenShiFragmentHeight(mFenShiLayout, STOCK_CHART_NORMAL_K_HEIGHT);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void updateFragmentViewData(int serviceType) {
        super.updateFragmentViewData(serviceType);
        // New data goes only to the current page, plus the level-2 child when intraday is current.
        switch (earlierVIewID) {
            case 0:
                //分时
                if (fenShiChartFragment != null) {
                    fenShiChartFragment.updateFragmentViewData(serviceType);
                }
                if (levelTwoFragment != null) {
                    levelTwoFragment.updateFragmentViewData(serviceType);
                }
                break;
            case 1:
                //五日
                if (fiveDayChartFragment != null) {
                    fiveDayChartFragment.updateFragmentViewData(serviceType);
                }
                break;
            case 2:
                //日K
                if (dayKChartFragment != null) {
                    dayKChartFragment.updateFragmentViewData(serviceType);
                }
                break;
            case 3:
                //周K
                if (weekKChartFragment != null) {
                    weekKChartFragment.updateFragmentViewData(serviceType);
                }
                break;
            case 4:
                //月K
                if (monthKChartFragment != null) {
                    monthKChartFragment.updateFragmentViewData(serviceType);
                }
                break;
            case 5:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
                if (minutesKChartFragment != null) {
                    minutesKChartFragment.updateFragmentViewData(serviceType);
                }
                break;
            case 6:
                //盈亏仓
                if (profitLossFragment != null) {
                    profitLossFragment.updateFragmentViewData(serviceType);
                }
                break;
        }
    }

    @Override
    public void setFragmentViewVisible(boolean isVisible, int id) {
        // Visibility reaches every existing child, not only the current one.
        super.setFragmentViewVisible(isVisible, id);

        if (fenShiChartFragment != null) {
            fenShiChartFragment.setFragmentViewVisible(isVisible, id);
        }

        if (profitLossFragment != null) {
            profitLossFragment.setFragmentViewVisible(isVisible, id);
        }

        if (levelTwoFragment != null) {
            levelTwoFragment.setFragmentViewVisible(isVisible, id);
        }

        if (fiveDayChartFragment != null) {
            fiveDayChartFragment.setFragmentViewVisible(isVisible, id);
        }

        if (dayKChartFragment != null) {
            dayKChartFragment.setFragmentViewVisible(isVisible, id);
        }

        if (weekKChartFragment != null) {
            weekKChartFragment.setFragmentViewVisible(isVisible, id);
        }

        if (monthKChartFragment != null) {
            monthKChartFragment.setFragmentViewVisible(isVisible, id);
        }

        if (minutesKChartFragment != null) {
            minutesKChartFragment.setFragmentViewVisible(isVisible, id);
        }
    }


    @Override
    public void fragmentViewRelease(int serviceType) {
        // Every child built so far is released, whichever page is current.
        super.fragmentViewRelease(serviceType);

        if (fenShiChartFragment != null) {
            fenShiChartFragment.fragmentViewRelease(serviceType);
        }

        if (profitLossFragment != null) {
            profitLossFragment.fragmentViewRelease(serviceType);
        }

        if (fiveDayChartFragment != null) {
            fiveDayChartFragment.fragmentViewRelease(serviceType);
        }

        if (dayKChartFragment != null) {
            dayKChartFragment.fragmentViewRelease(serviceType);
        }

        if (weekKChartFragment != null) {
            weekKChartFragment.fragmentViewRelease(serviceType);
        }

        if (monthKChartFragment != null) {
            monthKChartFragment.fragmentViewRelease(serviceType);
        }

        if (minutesKChartFragment != null) {
            minutesKChartFragment.fragmentViewRelease(serviceType);
        }

        if (levelTwoFragment != null) {
            levelTwoFragment.fragmentViewRelease(serviceType);
        }

    }

    @Override
    public void fragmentViewOnDestroy() {
        // Destroys every child, then drops all references and the controller; until initObject
        // recreates the array, initFragments returns early.
        if (fenShiChartFragment != null) {
            fenShiChartFragment.fragmentViewOnDestroy();
        }
        if (profitLossFragment != null) {
            profitLossFragment.fragmentViewOnDestroy();
        }
        if (fiveDayChartFragment != null) {
            fiveDayChartFragment.fragmentViewOnDestroy();
        }
        if (dayKChartFragment != null) {
            dayKChartFragment.fragmentViewOnDestroy();
        }
        if (weekKChartFragment != null) {
            weekKChartFragment.fragmentViewOnDestroy();
        }
        if (monthKChartFragment != null) {
            monthKChartFragment.fragmentViewOnDestroy();
        }
        if (minutesKChartFragment != null) {
            minutesKChartFragment.fragmentViewOnDestroy();
        }
        if (levelTwoFragment != null) {
            levelTwoFragment.fragmentViewOnDestroy();
        }

        fragments = null;
        fenShiChartFragment = null;
        profitLossFragment = null;
        fiveDayChartFragment = null;
        dayKChartFragment = null;
        weekKChartFragment = null;
        monthKChartFragment = null;
        minutesKChartFragment = null;
        tempFragment = null;

        mController = null;

    }


    /**
     * 刷新分钟,K线界面  --动态刷新
     *
     * @param viewGroup 1:切换周期页面, 2:刷新K线页面
     * @param index     0:分时, 1:5日, 2:日k线, 3:周k线, 4:月k线, 7~12:分钟线各周期
     */
    public void reFreshView(int viewGroup, int index) {
        // Action 1 switches page: indexes 7 to 12 pick minute periods with their own service types
        // (7 gives 13 "1", 8 gives 9 "5", 9 gives 10 "15", 10 gives 11 "30", 11 gives 12 "60", 12
        // gives 18 "120"); 0 to 4 clear isNeedReFresh, show that page and reset the minutes label
        // to "分钟". Action 2 forwards to every K-line and minute page that exists. Other values do
        // nothing.
        switch (viewGroup) {
            case 1:
                switch (index) {
                    //进行分钟的切换---全局,ServiceType跟其他的不一样--这里单独拿出来进行设置
                    case 7:
                        selectMin(13, "1", "1分");
                        break;
                    case 8:
                        selectMin(9, "5", "5分");
                        break;
                    case 9:
                        selectMin(10, "15", "15分");
                        break;
                    case 10:
                        selectMin(11, "30", "30分");
                        break;
                    case 11:
                        selectMin(12, "60", "60分");
                        break;
                    case 12:
                        selectMin(18, "120", "120分");
                        break;
                    case 0:
                        setIsNeedRefresh(false);
                        showFragment(0);
                        changRadioButtonLive(false, "分钟");
                        break;
                    case 1:
                        setIsNeedRefresh(false);
                        showFragment(1);
                        changRadioButtonLive(false, "分钟");
                        break;
                    case 2:
                        setIsNeedRefresh(false);
                        showFragment(2);
                        changRadioButtonLive(false, "分钟");
                        break;
                    case 3:
                        setIsNeedRefresh(false);
                        showFragment(3);
                        changRadioButtonLive(false, "分钟");
                        break;
                    case 4:
                        setIsNeedRefresh(false);
                        showFragment(4);
                        changRadioButtonLive(false, "分钟");
                        break;
                }
                break;
            case 2:
                if (dayKChartFragment != null) {
                    dayKChartFragment.reFreshView(viewGroup, index);
                }
                if (weekKChartFragment != null) {
                    weekKChartFragment.reFreshView(viewGroup, index);
                }
                if (monthKChartFragment != null) {
                    monthKChartFragment.reFreshView(viewGroup, index);
                }
                if (minutesKChartFragment != null) {
                    minutesKChartFragment.reFreshView(viewGroup, index);
                }
                break;
        }

    }

    public void updateChartView(int serviceType1) {
        // Takes a service type: 13, 9, 10, 11, 12 and 18 pick minute periods, while 0 to 4 are
        // shown as page indexes; any other value is ignored.
        switch (serviceType1) {
            //进行分钟的切换---全局,ServiceType跟其他的不一样--这里单独拿出来进行设置
            case 13:
                selectMin(13, "1", "1分");
                break;
            case 9:
                selectMin(9, "5", "5分");
                break;
            case 10:
                selectMin(10, "15", "15分");
                break;
            case 11:
                selectMin(11, "30", "30分");
                break;
            case 12:
                selectMin(12, "60", "60分");
                break;
            case 18:
                selectMin(18, "120", "120分");
                break;
            case 0:
                setIsNeedRefresh(false);
                showFragment(0);
                changRadioButtonLive(false, "分钟");
                break;
            case 1:
                setIsNeedRefresh(false);
                showFragment(1);
                changRadioButtonLive(false, "分钟");
                break;
            case 2:
                setIsNeedRefresh(false);
                showFragment(2);
                changRadioButtonLive(false, "分钟");
                break;
            case 3:
                setIsNeedRefresh(false);
                showFragment(3);
                changRadioButtonLive(false, "分钟");
                break;
            case 4:
                setIsNeedRefresh(false);
                showFragment(4);
                changRadioButtonLive(false, "分钟");
                break;
        }


    }

    public int getEarlierVIewID() {
        return earlierVIewID;
    }

    /**
     * Changes only the routing index; no page is switched.
     */
    public void setEarlierVIewID(int earlierVIewID) {
        this.earlierVIewID = earlierVIewID;
    }


    public boolean isNeedReFresh() {
        return isNeedReFresh;
    }

    public void setIsNeedRefresh(boolean isNeedReFresh) {
        this.isNeedReFresh = isNeedReFresh;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setPanKouFieldBean(DetailPanKouInfoMessage message) {
        // Needs both market+code and tag number to match. The function row is re-evaluated only
        // for the first field bean; later ones replace the data without touching it. With a
        // StockFieldBean the intraday page also gets the high and low prices.
        if ((mMarket + mCode).equalsIgnoreCase(message.getMarketCode()) &&
                this.tagNumber == message.getTagNumber()) {
            if (fieldBean == null) {
                fieldBean = message.getFieldBean();
                changeFunctionView(earlierVIewID);
            }
            fieldBean = message.getFieldBean();
            if (fenShiChartFragment != null) {
                if (this.fieldBean instanceof StockFieldBean) {
                    StockFieldBean stockFieldBean = (StockFieldBean) this.fieldBean;
                    fenShiChartFragment.setPanKouPrice(stockFieldBean.getHighPri(), stockFieldBean.getLowPri());
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshFragmentLayout(EventBusState eventBusState) {
        int viewGroup = eventBusState.getAction();
        int index = eventBusState.getWhat();
        // MA preferences are reloaded before the refresh, so a K-line redraw uses the current
        // settings.
        initMAData();
        reFreshView(viewGroup, index);
    }


    public RelativeLayout getMaRL() {
        // Inflates the MA row on first access; returns null while the root is not yet set.
        if (null == mMaRL) {
            initMAQuotaStub();
        }
        return mMaRL;
    }

    public FrameLayout getChartFragmentContainer() {
        return mFenShiLayout;
    }

    public RadioGroup getRadioGroup() {
        return mRadioGroup;
    }

    public BaseTkDetailFragment getTempFragment() {
        return tempFragment;
    }

    public void setTempFragment(BaseTkDetailFragment tempFragment) {
        this.tempFragment = tempFragment;
    }

    @Override
    public double getLastPrice() {
        // Always 0; this host keeps no price of its own.
        return 0;
    }

    /**
     * Pushed quotation data is not handled at this level.
     */
    @Override
    public void pushQuotationData(int serviceType, @NonNull JSONObject object) {

    }

    /**
     * Order-book pushes are not handled here; the field bean arrives through setPanKouFieldBean
     * instead.
     */
    @Override
    public void showPanKouData(int serviceType, BaseFieldBean fieldBean) {

    }

    @Override
    public void showServiceTime(int pushType, String serviceTime) {
    }

    public String getSkinStr() {
        return skinStr;
    }

    //获取昨收价并设置给2档盘口页面
    private void getLevel2Yst() {
        // Two sources may set the previous close: the array returned at once, whose element 1 is
        // used when non-empty and above 0, and the asynchronous callback, which uses the quote's
        // formatted pre-close. The later of the two overwrites the earlier.
        if (isLevel2Show) {
            String[] yClose = SzyRequestUtil.getInstance().checkStockSubType(mMarket, mCode, new ICallBack() {
                @Override
                public void successCallBack(Object obj) {
                    quoteItem = (QuoteItem) obj;
                    if (levelTwoFragment != null) {
                        ((StockLevelTwoFragment) levelTwoFragment).setYesterdayClose(quoteItem.preClosePriceFormatted);
                    }
                }

                @Override
                public void failCallBack(String errType, String errMsg) {

                }
            });

            if (yClose != null && !VerifyUtils.isEmptyStr(yClose[1]) &&
                    NumberUtils.parseDouble(yClose[1]) > 0) {
                if (levelTwoFragment != null) {
                    ((StockLevelTwoFragment) levelTwoFragment).setYesterdayClose(yClose[1]);
                }
            }
        }
    }

    @Override
    public void pushHttp(QuoteResponse quoteResponse) {
        // Forwards to the level-2 child only when it implements NetworkManager.IPush; otherwise
        // the response is dropped.
        NetworkManager.IPush levelTwoPush = null;
        if (levelTwoFragment instanceof NetworkManager.IPush) {
            levelTwoPush = (NetworkManager.IPush) levelTwoFragment;
        }
        if (levelTwoPush != null) {
            levelTwoPush.pushHttp(quoteResponse);
        }
    }

    @Override
    public void push(QuoteItem quoteItem, ArrayList<OrderQuantityItem> buys, ArrayList<OrderQuantityItem> sells) {
        // Same rule as pushHttp: quote and order-queue pushes go only to a level-2 child that
        // implements NetworkManager.IPush.
        NetworkManager.IPush levelTwoPush = null;
        if (levelTwoFragment instanceof NetworkManager.IPush) {
            levelTwoPush = (NetworkManager.IPush) levelTwoFragment;
        }
        if (levelTwoPush != null) {
            levelTwoPush.push(quoteItem, buys, sells);
        }
    }

    //当前页面为BaseStockKlineChartFragment时返回其缩放状态
    public boolean isZooming() {
        // False unless the current slot holds a BaseStockKlineChartFragment that reports zooming.
        boolean isZooming = false;
        if (fragments != null && fragments.length > currentIndex && null != fragments[currentIndex]) {
            if (fragments[currentIndex] instanceof BaseStockKlineChartFragment) {
                BaseStockKlineChartFragment mfragment = (BaseStockKlineChartFragment) fragments[currentIndex];
                isZooming = mfragment.isZooming();
            }
        }
        return isZooming;
    }


    /**
     * Receives the requested page index from showFragment before any switch happens.
     */
    public interface StockClickItemCallBack {
        void clickItem(int index);
    }


}
