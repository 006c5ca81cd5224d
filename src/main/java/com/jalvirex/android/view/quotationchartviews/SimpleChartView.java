package com.jalvirex.android.view.quotationchartviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.jalvirex.framework.util.PreferencesUtil;
import com.jalvirex.android.aqf.utils.ScreenUtils;
import com.jalvirex.android.chart.R;
import com.jalvirex.android.view.chart.interfaces.ChartGestureProcessor;
import com.jalvirex.android.view.chart.interfaces.Swipe2LineInterface;
import com.jalvirex.android.view.chart.interfaces.ZoomStopCallBack;
import com.jalvirex.android.view.chart.viewbeans.Boll;
import com.jalvirex.android.view.chart.viewbeans.BrokenLine;
import com.jalvirex.android.view.chart.viewbeans.CandleLine;
import com.jalvirex.android.view.chart.viewbeans.Histogram;
import com.jalvirex.android.view.chart.viewbeans.MidHistogram;
import com.jalvirex.android.view.chart.viewbeans.ProfitLossLine;
import com.jalvirex.android.view.chart.viewbeans.RadarMap;
import com.jalvirex.android.view.chart.viewbeans.TrendInvestmentLawLine;
import com.jalvirex.android.view.chart.views.QuotationChartView;
import com.jalvirex.android.view.quotationchartviews.util.DoubleClickListener;

public class SimpleChartView extends BaseChartView implements ZoomStopCallBack, Swipe2LineInterface {

    private final static String             TAG              = "SimpleChartView";
    private              Context            mContext;
    //////////////////////////////////////////////////
    // 定义Index类型
    public static final  int                VOLUME_TYPE      = 0;
    public static final  int                KDJ_TYPE         = 1;
    public static final  int                MACD_TYPE        = 2;
    public static final  int                BOLL_TYPE        = 3;
    public static final  int                WR_TYPE          = 4;
    public static final  int                OBV_TYPE         = 5;
    public static final  int                RSI_TYPE         = 6;
    public static final  int                BIAS_TYPE        = 7;
    public static final  int                PSY_TYPE         = 8;
    public static final  int                ROC_TYPE         = 9;
    public static final  int                CR_TYPE          = 10;
    public static final  int                VR_TYPE          = 11;
    public static final  int                CCI_TYPE         = 12;
    public static final  int                DMI_TYPE         = 13;
    public static final  int                ASI_TYPE         = 14;
    public static final  int                MAIN_TREND_TYPE  = 16;
    public static final  int                TREND_INVEST_LAW = 17;

    /**
     * These colors are static and not final, so an assignment changes the color for every
     * instance.
     */
    public static String CY_INDEX_LINT_ELEMENT_COLOR = "#22aacc";//创业板颜色定义
    public static String SH_INDEX_LINT_ELEMENT_COLOR = "#8222cc";//上证指数颜色定义
    public static String SZ_INDEX_LINT_ELEMENT_COLOR = "#cc227a";//深圳指数颜色定义

    /**
     * Each chart type carries a fixed point count that getChartPointNum falls back on. For
     * example, AB_ONE_DAY gives 242 and VERTICAL_K_DAY gives 55.
     */
    public enum ChartType {
        AB_ONE_DAY(242),//A股一日
        GGT_ONE_DAY(342), HK_ONE_DAY(342), FF_ONE_DAY(270),//港股通
        FIVE_DAY(305), HG_DAY(272), KCB_DAY(268), GGT_FIVE_DAY(345), HK_FIVE_DAY(350), HG_FIVE_DAY(345),LARGE_RETAIL(242),
        PROFIT(4),
        VERTICAL_K_DAY(55), LANDSPACE_K_DAY(100);
        private int pointNum = 0;

        ChartType(int pointNum) {
            this.pointNum = pointNum;
        }

        public int getPointNum() {
            return pointNum;
        }
    }

    private ChartType chartType = ChartType.AB_ONE_DAY;
    private int       mStockType = -1;
    /**
     * 自定义点数，-1时使用chartType的点数
     */
    private int       pointNums  = -1;
    private String    mKLineType;
    private int       mViewWidth;
    private int       mScaledTouchSlop;

    /**
     * 是否有十字线
     */
    private boolean isShowCrossLine     = false;
    /**
     * 是否只显示分时图
     */
    private boolean isOnlyShowFirstOne  = false;
    /**
     * 是否正在缩放
     */
    private boolean isZooming           = false;
    /**
     * 缩放板块布局
     */
    private View    zoomView;
    private ImageView mZoomOutIv;
    private ImageView mZoomInIv;

    /**
     * 滑块向右移动到达极限，禁止滑动，定义完成
     */
    private boolean isMoveRightStop;
    /**
     * 滑块向左移动到达极限，禁止滑动，定义完成
     */
    private boolean isMoveLeftStop;
    private TextView mSideIndexTv;
    /**
     * 指数上的点击事件（点击至，沪深指数）
     */
    private CheckBox mShenZhengIndexTv;
    private CheckBox mHuIndexTv;
    private CheckBox mGEMIndexTv;

    private LongClickImageView          mSlideRightTv;
    private LongClickImageView          mSlideLeftTv;
    private ZoomCalculate               zoomCalculate;
    /**
     * 主View里面包含主图、附图、坐标系等等
     */
    private QuotationChartView          mainView      = null;
    private QuotationChartView          sideView      = null;
    /**
     * loading布局PopupWindow
     */
    private PopupWindow                 mLoadingPop   = null;
    /**
     * 展开布局view
     */
    private View                        expendView;
    private ImageView                   expendViewIg;
    private boolean                     isExpend      = false;
    private boolean                     isShowFunction   = true;
    private RelativeLayout              frameLayout;
    private ChartGestureProcessor       mChartGestureProcessor;
    private boolean                     mSwitchOpen      = false;
    private boolean                     mExpendHor       = true;
    private int                         queKouNumber     = 0;
    private long                        firstUpTime;
    private long                        secondUpTime;
    private ImageView                   mSwitchButton;
    /**
     * 需要显示的注释
     */
    private TextView                    loadTv           = null;
    /**
     * 沪深指数的比例折线
     */
    private BrokenLine                  shIndexRatioElement = null;
    private BrokenLine                  szIndexRatioElement = null;
    private BrokenLine                  cyIndexRatioElement = null;

    //定义雷达图类
    private RadarMap radarMap = null;

    /**
     * 分时线成员
     */
    private BrokenLine                  lxLineElement        = null;
    /**
     * 分时成交量
     */
    private MidHistogram                riseLineElement      = null;
    /**
     * 最新价格
     */
    private BrokenLine                  priceLineElement     = null;
    /**
     * 均价
     */
    private BrokenLine                  averageLineElement   = null;
    /**
     * 成交量
     */
    private Histogram                   turnoverLineElement  = null;
    private Histogram                   turnoverLineKElement = null;
    /**
     * K线 主流方向
     */
    private Histogram                   mainTrendElement    = null;
    private TrendInvestmentLawLine      trendInvestmentLawLine;
    /**
     * 分时成交量图title
     */
    private View                        turnoverTitleView    = null;
    /**
     * K线蜡烛线
     */
    private CandleLine                  kLineElement         = null;
    /**
     * 五日线
     */
    private BrokenLine                  ma5                  = null;
    /**
     * 十日線
     */
    private BrokenLine                  ma10                 = null;
    private BrokenLine                  ma20                 = null;
    private BrokenLine                  ma60                 = null;
    private BrokenLine                  ma80                 = null;
    private BrokenLine                  volumeMa5            = null;
    private BrokenLine                  volumeMa10           = null;
    private BrokenLine                  volumeMa20           = null;
    private BrokenLine                  volumeMa60           = null;
    private BrokenLine                  volumeMa80           = null;

    private BrokenLine klineBroken = null;
    /**
     * KDJ
     */
    private View                        kdjTitleView         = null;
    private BrokenLine                  k                    = null;

    private BrokenLine d = null;

    private BrokenLine j = null;
    /**
     * MACD
     */
    private View                        macdTitleView        = null;
    private BrokenLine                  dif                  = null;

    private BrokenLine ema = null;

    private Histogram macdHistogram = null;
    /**
     * DMI
     */
    private View                        dmiTitleView         = null;
    private BrokenLine                  pdi                  = null;

    private BrokenLine mdi = null;

    private BrokenLine adx = null;

    private BrokenLine adxr = null;
    /**
     * WR
     */
    private View                        wrTitleView          = null;
    private BrokenLine                  wr                   = null;
    /**
     * OBV
     */
    private View                        obvTitleView         = null;
    private BrokenLine                  obv                  = null;
    /**
     * RSI
     */
    private View                        rsiTitleView         = null;
    private BrokenLine                  rsi6                 = null;

    private BrokenLine rsi12 = null;

    private BrokenLine rsi24 = null;
    /**
     * BOLL
     */
    private View                        bollTitleView        = null;

    private BrokenLine up = null;

    private BrokenLine middle = null;

    private BrokenLine down = null;

    private Boll boll = null;
    /**
     * ASI
     */
    private View                        asiTitleView         = null;
    private BrokenLine                  asi            = null;
    /**
     * ROC
     */
    private View                        rocTitleView  = null;
    private BrokenLine                  roc      = null;

    private View                        crTitleiew   = null;
    private BrokenLine                  cr     = null;

    private View                        vrTitleView   = null;
    private BrokenLine                  vr      = null;

    private View                        biasTitleView = null;
    private BrokenLine                  bias6   = null;

    private BrokenLine bias12  = null;

    private BrokenLine bias24  = null;

    private View                        cciTitleView = null;
    private BrokenLine                  cci    = null;

    private View                        psyTitleView = null;
    private BrokenLine                  psy    = null;
    /**
     * Starts at 0, which equals VOLUME_TYPE.
     */
    private int                         mSubViewIndexType = 0;
    private boolean                     isNeedSHIndexLine = false;
    private boolean                     isNeedSZIndexLine = false;
    private boolean                     isNeedCYIndexLine = false;
    private LayoutInflater  layoutInflater;
    private ImageView       expendHorIv;
    private LinearLayout                       mSlideIndexLl;
    private LinearLayout                       mSlideMoreLt;
    private ProfitLossLine                     profitLossElement;
    private ImageView                          mPromptTilView;
    /**
     * 横竖屏共用控件
     */
    private View                               tilPromptView;
    /**
     * This handler is bound to the main looper, so anything posted through it runs on the UI
     * thread whichever thread posts it.
     */
    private Handler                            longClickHandler  = new Handler(Looper.getMainLooper());
    private int                                lastIndex         = 0;
    //均线周期配置
    private int                                maFirst           = 0;
    private int                                maSecond          = 0;
    private int                                maThird           = 0;
    private int                                maFourth          = 0;
    private int                                maFifth           = 0;
    //各均线是否显示
    private boolean                            mABooleanFirst;
    private boolean                            mABooleanSecond;
    private boolean                            mABooleanThird;
    private boolean                            mABooleanFour;
    private boolean                            mABooleanFif;
    private boolean                            showLIT           = false;
    private boolean                            isCustomState     = false;
    private int                                maHeight          = 0;
    private boolean                            isKChartView      = false;            //是否是K线图;
    private boolean                            isRadarMapView    = true;            //是否是雷达图;
    private boolean                            kStyle            = false;            //true是新样式 false是旧样式;
    /**
     * The two weights add up to 1.0.
     */
    private final float                        MAIN_VIEW_WEIGHT  = 0.25F;
    private final float                        SIDE_VIEW_WEIGHT  = 0.75F;
    private float                              downX             = 0.0F;
    private float                              downY             = 0.0F;
    private boolean                            isTouchSubView    = false;
    private boolean                            isHasClickEvent   = true;
    private DoubleClickListener                mDoubleClickListener;
    private GestureDetector                    mGestureDetector;

    /**
     * Changing the skin resets the colors of the child charts through reSetBaseColor.
     */
    @Override
    public void updateSkin() {
        super.updateSkin();
        //换肤修改色值
        reSetBaseColor();
    }

    /**
     * 初始化时调用，该方法会调用initViews完成各个子视图的实例化工作
     */
    public SimpleChartView(Context context) {
        // Passing null attrs means obtainStyledAttributes finds no XML values, so every flag takes
        // its default from initStyle.
        this(context, null);
    }

    public SimpleChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    /**
     * initStyle runs first because it sets mContext and the attribute flags. These are then
     * already in place when init loads the MA settings and builds the child views.
     */
    public SimpleChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        layoutInflater = LayoutInflater.from(context);
        initStyle(context, attrs);
        init(context);
    }

    /**
     * Reads the MA settings again, then redraws the K-line, so settings changed since construction
     * take effect. mContext is always set by the constructor through initStyle.
     */
    public void reInitView() {
        // 重新读取均线配置并刷新K线
        loadMAData(mContext);
        kDay();
    }

    /**
     * 查出输入属性配置
     * @param context 上下文
     * @param attrs 属性
     */
    private void initStyle(Context context, AttributeSet attrs) {
        mContext = context;
        TypedArray simpleChartView = mContext.obtainStyledAttributes(attrs, R.styleable.SimpleChartView);
        isOnlyShowFirstOne = simpleChartView.getBoolean(R.styleable.SimpleChartView_isOnlyShowFirstOne, false);
        isShowFunction = simpleChartView.getBoolean(R.styleable.SimpleChartView_function, true);
        mExpendHor = simpleChartView.getBoolean(R.styleable.SimpleChartView_expendHor, true);
        isKChartView = simpleChartView.getBoolean(R.styleable.SimpleChartView_isKChart, false);
        // The TypedArray is recycled only after all four flags are read. It must not be used after
        // this call.
        simpleChartView.recycle();
    }

    /**
     * pointNums is -1 by default and then the chart type decides. For example, with AB_ONE_DAY and
     * pointNums -1 this gives 242, while pointNums 120 gives 120 whatever the type. Any value
     * other than -1, including 0, is returned as is.
     */
    private int getChartPointNum() {
        return pointNums == -1 ? chartType.getPointNum() : pointNums;
    }

    /**
     * 加载MA配置数据
     */
    private void loadMAData(Context context) {
        //读取spf内容
        mABooleanFirst = PreferencesUtil.getBoolean(context, "TK_HQ_K_SETTING_MA_FIRST", true);
        mABooleanSecond = PreferencesUtil.getBoolean(context, "TK_HQ_K_SETTING_MA_SECOND", true);
        mABooleanThird = PreferencesUtil.getBoolean(context, "TK_HQ_K_SETTING_MA_THIRD", true);
        mABooleanFour = PreferencesUtil.getBoolean(context, "TK_HQ_K_SETTING_MA_FOUR", true);
        mABooleanFif = PreferencesUtil.getBoolean(context, "TK_HQ_K_SETTING_MA_FIF", false);
        maFirst = PreferencesUtil.getInt(context, "first_option_average", 5);
        maSecond = PreferencesUtil.getInt(context, "second_option_average", 10);
        maThird = PreferencesUtil.getInt(context, "third_option_average", 20);
        maFourth = PreferencesUtil.getInt(context, "fourth_option_average", 60);
        maFifth = PreferencesUtil.getInt(context, "fifth_option_average", 0);
        //缺口
        queKouNumber = PreferencesUtil.getInt(context, "quekou_option_setting", 3);
        //k线配置
        kStyle = PreferencesUtil.getBoolean(context, "TK_HQ_K_LINE_KXSX_PART", true);
    }

    /**
     * The gesture processor is created only once and kept if it already exists. The MA settings
     * are loaded before initViews so the new views see the current configuration.
     */
    private void init(Context context) {
        if (mChartGestureProcessor == null) {
            mChartGestureProcessor = new ChartGestureProcessor();
        }

        setOrientation(LinearLayout.VERTICAL);
        // Clears any children already attached, so the views added by initViews are the only ones
        // present.
        removeAllViews();
        loadMAData(context);
        initViews(context);
        initObj(context);
    }

    private void initObj(Context context) {
        // A height of 15dp converted to pixels and truncated by the int cast. For example, at
        // density 2.0 this is 30.
        this.maHeight = (int) ScreenUtils.dp2px(context, 15F);
        // The system distance a finger must move before the gesture counts as a drag instead of a
        // tap.
        mScaledTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Pushes the inherited coordinate, cross-line and gap colors into whichever charts exist. Any
     * that are still null are skipped, and every view is redrawn at the end.
     */
    private void reSetBaseColor() {
        if (mainView != null) {
            mainView.setBaseColor(mCoorTextColor, mCoordLineColor, mCrossLineColor, mCrossRectBg, mCrossRectTv);
        }

        if (sideView != null) {
            sideView.setBaseColor(mCoorTextColor, mCoordLineColor, mCrossLineColor, mCrossRectBg, mCrossRectTv);
        }

        if (kLineElement != null) {
            kLineElement.setQueKouColor(queKouColor);
        }
        invalidateAllView();
    }

    //指数勾选事件
    public interface SimpleViewThereIndexClick {
        void clickShenzhenIndex(boolean isChecked);

        void clickHuIndex(boolean isChecked);

        void clickGEMIndex(boolean isChecked);
    }

    //子视图点击事件
    public interface SimpleChartChildViewClick {
        void mainViewClick(View view);

        void sideViewClick(View view);
    }

    //指数事件方法
    public interface SimpleChartSideIndexClick {
        void sideViewIndexClick(View view);
    }

    public interface SimpleExpandClick {
        void expandView(boolean isExpand);

        void expandHorView(View view);
    }

    /**
     * 需要重新测量K线的各个指标
     */
    public interface ZoomCalculate {
        void calculateData();
    }

    private SimpleChartChildViewClick simpleChartChildViewClick;

    private SimpleChartSideIndexClick chartSideIndexClick;
    private SimpleExpandClick        simpleExpandClick;

    private SimpleViewThereIndexClick simpleViewThereIndexClick;


    /**
     * Walks up the whole ancestor chain, asking each parent in turn to stop or resume intercepting
     * touch events. It does nothing when isHorizontal is true.
     */
    private void requestAllDisallowInterceptTouchEvent(boolean disallowIntercept) {
        if (!isHorizontal) {
            ViewParent parent = null;
            while (true) {
                // On the first pass, parent is still null, so the walk starts from this view's own
                // parent rather than skipping it.
                if (parent == null) {
                    parent = getParent();
                } else {
                    parent = parent.getParent();
                }

                // The loop ends at the top of the hierarchy, where getParent returns null. A view
                // not yet attached has no parent, so nothing is called.
                if (parent == null) {
                    break;
                }
                parent.requestDisallowInterceptTouchEvent(disallowIntercept);
            }
        }
    }
}
