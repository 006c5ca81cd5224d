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
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.widget.FrameLayout;
import com.jalvirex.android.aqf.utils.event.EventHelper;
import com.jalvirex.android.view.chart.viewbeans.CrossLine;
import android.graphics.Color;
import android.os.Build;
import android.view.ViewGroup;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.view.chart.interfaces.DrawBeforeCallBack;
import com.jalvirex.android.view.chart.interfaces.IFlingAnimatorListener;
import com.jalvirex.android.view.chart.interfaces.IMoveInScreenRecoveListener;
import com.jalvirex.android.view.chart.viewbeans.ViewContainer;
import com.jalvirex.android.view.quotationchartviews.bean.KLineBean;
import com.jalvirex.android.view.quotationchartviews.bean.TimeSharingBean;
import java.util.List;
import android.view.MotionEvent;
import com.android.jalvirex.framework.util.ScreenUtil;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.view.chart.interfaces.ChartDatasChangedCallBack;
import com.jalvirex.android.view.chart.interfaces.CrossLineCallBack;
import com.jalvirex.android.view.chart.interfaces.ICrossLineCursor;
import com.jalvirex.android.view.chart.interfaces.ZoomMoveCallBack;
import com.jalvirex.android.view.quotationchartviews.bean.StockDetailChartBean;
import java.util.Arrays;
import android.support.annotation.ColorInt;
import android.text.TextUtils;
import android.view.Gravity;
import com.jalvirex.android.aqf.utils.StockTypeUtils;
import com.jalvirex.android.view.chart.interfaces.CrossCursorMoveCallBack;
import com.jalvirex.android.view.quotationchartviews.bean.BuySellPointBean;
import java.util.ArrayList;

/**
 * Implements ZoomStopCallBack, which initKElements registers on the candle element, and
 * Swipe2LineInterface, whose swipe methods relay to both chart views. The overridden zoom and move
 * callbacks near the end of the class dim or restore the toolbar buttons to show when a zoom or
 * scroll limit has been reached.
 */
public class SimpleChartView extends BaseChartView implements ZoomStopCallBack, Swipe2LineInterface {

    private final static String             TAG              = "SimpleChartView";
    private              Context            mContext;
    //////////////////////////////////////////////////
    // 定义Index类型
    public static final  int                VOLUME_TYPE      = 0;
    /**
     * These codes are the values held in mSubViewIndexType, whose default 0 is VOLUME_TYPE.
     * setSubViewData switches on them to rebuild the sub chart, touch() uses them to choose which
     * indicator lines receive events, and both axis methods branch on them to compute and label
     * the sub axis.
     */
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
    /**
     * Stored by setMainTrendChartData. Neither axis method has a case for this value, so the sub
     * axis keeps whatever extremes were set before it.
     */
    public static final  int                MAIN_TREND_TYPE  = 16;
    public static final  int                TREND_INVEST_LAW = 17;

    /**
     * These colors are public and mutable, but they are read only when initPriceElements builds
     * the three index ratio lines. A change made after that has no effect until those lines are
     * built again.
     */
    public static String CY_INDEX_LINT_ELEMENT_COLOR = "#22aacc";//创业板颜色定义
    public static String SH_INDEX_LINT_ELEMENT_COLOR = "#8222cc";//上证指数颜色定义
    public static String SZ_INDEX_LINT_ELEMENT_COLOR = "#cc227a";//深圳指数颜色定义

    /**
     * Each constant carries a point count. getChartPointNum returns it for the intraday lines when
     * pointNums is -1, setKData uses VERTICAL_K_DAY's 55 as the visible candle window, and
     * resetHorDrawIndexCount uses LANDSPACE_K_DAY's 100. Several constants share a count; for
     * example, AB_ONE_DAY and LARGE_RETAIL both carry 242.
     */
    public enum ChartType {
        AB_ONE_DAY(242),//A股一日
        GGT_ONE_DAY(342), HK_ONE_DAY(342), FF_ONE_DAY(270),//港股通
        /**
         * LARGE_RETAIL has no case in setChartType or in the switch button listener. Selecting it
         * changes no children; only the orientation step at the end of setChartType runs.
         */
        FIVE_DAY(305), HG_DAY(272), KCB_DAY(268), GGT_FIVE_DAY(345), HK_FIVE_DAY(350), HG_FIVE_DAY(345),LARGE_RETAIL(242),
        PROFIT(4),
        VERTICAL_K_DAY(55), LANDSPACE_K_DAY(100);
        /**
         * Set once by the enum constructor and only read afterwards through getPointNum.
         */
        private int pointNum = 0;

        ChartType(int pointNum) {
            this.pointNum = pointNum;
        }

        public int getPointNum() {
            return pointNum;
        }
    }

    /**
     * Starts as AB_ONE_DAY, but no chart elements exist until setChartType runs a mode method. The
     * switch button, touch() and setKData all branch on this value, so it must match the mode that
     * was last built.
     */
    private ChartType chartType = ChartType.AB_ONE_DAY;
    /**
     * Stays -1 until setStockType is called. oneDay and fiveDay skip the average line for types 30
     * and 24, and calacCoordinatesValues maps this value through NumberUtils.format to choose its
     * flat-range tolerance.
     */
    private int       mStockType = -1;
    /**
     * 自定义点数，-1时使用chartType的点数
     */
    private int       pointNums  = -1;
    private String    mKLineType;
    private int       mViewWidth;
    /**
     * Touch slop taken from ViewConfiguration in initObj. In onTouchEvent, a horizontal move
     * farther than this from the down point stops the gesture from counting as a click.
     */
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
    /**
     * Zoom buttons taken from the zoomView toolbar. zoomInStop, zoomOutStop, zoomIng and
     * resetKLineFunction set one of them to alpha 100 or both to 255, which shows whether further
     * zooming is possible.
     */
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
    /**
     * Sub-chart title label. It is created only in portrait when isKChartView is set and a sub
     * view exists, and stays null otherwise, so every method that uses it checks for null first.
     */
    private TextView mSideIndexTv;
    /**
     * 指数上的点击事件（点击至，沪深指数）
     */
    private CheckBox mShenZhengIndexTv;
    /**
     * These CheckBoxes report their checked state only through simpleViewThereIndexClick; the view
     * itself does not read them when adding index lines.
     */
    private CheckBox mHuIndexTv;
    private CheckBox mGEMIndexTv;

    /**
     * Slide buttons. A click swipes both views by one step. The long-click callback does the same
     * and then calls loopHandler on the same button, as initViews wires it.
     */
    private LongClickImageView          mSlideRightTv;
    private LongClickImageView          mSlideLeftTv;
    /**
     * Hook supplied by the owner and called after each zoom button press, so indicator values can
     * be recomputed for the new window. When it is null, nothing is recalculated.
     */
    private ZoomCalculate               zoomCalculate;
    /**
     * 主View里面包含主图、附图、坐标系等等
     */
    private QuotationChartView          mainView      = null;
    /**
     * Null when isOnlyShowFirstOne is set, because initViews then never builds the lower chart.
     * Every sub-chart path checks it before use.
     */
    private QuotationChartView          sideView      = null;
    /**
     * loading布局PopupWindow
     */
    private PopupWindow                 mLoadingPop   = null;
    /**
     * 展开布局view
     */
    private View                        expendView;
    /**
     * Arrow image inside the expand handle, present only when isShowExpendImg caused expendView to
     * be created. The expand listener still toggles isExpend when it is null, but skips both the
     * image swap and the callback.
     */
    private ImageView                   expendViewIg;
    /**
     * Flipped by each tap on the expand handle, and the new value is passed to
     * SimpleExpandClick.expandView.
     */
    private boolean                     isExpend      = false;
    /**
     * Read from the function attribute. The blocks that oneDay, fiveDay and kDay post show the
     * zoomView toolbar when this is true and hide it when false.
     */
    private boolean                     isShowFunction   = true;
    /**
     * Holds the main view at index 0, zoomView at index 1 and the optional expand handle at index
     * 2. setIsHorizontal removes zoomView and re-adds it at index 1.
     */
    private RelativeLayout              frameLayout;
    /**
     * Created once in init and reused across calls. touch() hands it both views' containers before
     * each forwarded event, and the landscape gesture detector wraps it.
     */
    private ChartGestureProcessor       mChartGestureProcessor;
    /**
     * True while the switch button's sliding panel is open. The switch listener flips it and
     * resetSwitchButton clears it.
     */
    private boolean                     mSwitchOpen      = false;
    /**
     * Read from the expendHor attribute. When false, the horizontal-expand button is hidden and
     * the switch animations leave its margin alone.
     */
    private boolean                     mExpendHor       = true;
    /**
     * Read from preferences with a default of 3, and passed to the candle line's setQueKou on
     * every K-line rebuild.
     */
    private int                         queKouNumber     = 0;
    /**
     * The two most recent qualifying release times. onTouchEvent shifts them on each release, so
     * their difference is the gap between consecutive taps.
     */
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
    /**
     * The SZ and CY ratio lines, built together with the SH line in initPriceElements.
     * setPriceData feeds them only while their need flags are set.
     */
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
    /**
     * Volume histogram for the K-line modes, while turnoverLineElement serves the intraday modes.
     * setVolumeChartData chooses between the two by chartType.
     */
    private Histogram                   turnoverLineKElement = null;
    /**
     * K线 主流方向
     */
    private Histogram                   mainTrendElement    = null;
    /**
     * Drawn from the ma6 and ma18 lists. kDay adds it only when showLIT is set, and
     * calacCoordinatesValues includes those lists in the price range under the same flag.
     */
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
    /**
     * The five price average lines map in order to showMaFirst through showMaFifth. Each is fed
     * from the bean list named after it (ma5 from getMa5DataList, and so on), whatever periods the
     * preferences hold.
     */
    private BrokenLine                  ma20                 = null;
    private BrokenLine                  ma60                 = null;
    private BrokenLine                  ma80                 = null;
    /**
     * Volume average lines, paired one to one with the price averages. They share the price
     * averages' colors and show flags.
     */
    private BrokenLine                  volumeMa5            = null;
    private BrokenLine                  volumeMa10           = null;
    private BrokenLine                  volumeMa20           = null;
    private BrokenLine                  volumeMa60           = null;
    private BrokenLine                  volumeMa80           = null;

    /**
     * Close-price line that can stand in for the candles. It starts hidden, and
     * hideCancleShowOneLine swaps it with the candles when the cells become narrow.
     */
    private BrokenLine klineBroken = null;
    /**
     * KDJ
     */
    private View                        kdjTitleView         = null;
    /**
     * The KDJ lines k, d and j are created together by initKDJElements the first time
     * setKDJChartData finds k null.
     */
    private BrokenLine                  k                    = null;

    private BrokenLine d = null;

    private BrokenLine j = null;
    /**
     * MACD
     */
    private View                        macdTitleView        = null;
    /**
     * dif, ema and macdHistogram make up the MACD sub chart. initMACDElements creates all three
     * whenever dif is still null.
     */
    private BrokenLine                  dif                  = null;

    private BrokenLine ema = null;

    private Histogram macdHistogram = null;
    /**
     * DMI
     */
    private View                        dmiTitleView         = null;
    /**
     * The four DMI lines, created together on the first setDMIChartData call.
     */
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

    /**
     * Band fill drawn from the candle list, added to the sub view before the three BOLL lines.
     */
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
     * The default 0 is VOLUME_TYPE. Each set*ChartData method overwrites this value, while
     * setSubViewIndexType changes it without touching the sub view.
     */
    private int                         mSubViewIndexType = 0;
    /**
     * Index overlay flags. oneDay and fiveDay add a line only if its flag is already set, and
     * setPriceData clears a line's data while its flag is off, so set these before setChartType.
     */
    private boolean                     isNeedSHIndexLine = false;
    private boolean                     isNeedSZIndexLine = false;
    private boolean                     isNeedCYIndexLine = false;
    /**
     * Created in the constructor before init runs, because initViews inflates the toolbar and
     * expand handle through it.
     */
    private LayoutInflater  layoutInflater;
    private ImageView       expendHorIv;
    /**
     * mSlideIndexLl is the panel of three index CheckBoxes that the switch button opens in
     * intraday modes. mSlideMoreLt is the zoom-and-slide panel used in the two K-line modes.
     */
    private LinearLayout                       mSlideIndexLl;
    private LinearLayout                       mSlideMoreLt;
    /**
     * Created only by profit(). setProfitLossValues and setNdoNowPrice use it directly, so profit
     * mode must be selected before either is called.
     */
    private ProfitLossLine                     profitLossElement;
    private ImageView                          mPromptTilView;
    /**
     * 横竖屏共用控件
     */
    private View                               tilPromptView;
    /**
     * Handler on the main looper used to post UI work: toolbar visibility after a mode switch and
     * the zoomView re-layout after an orientation change. destroy removes anything still pending
     * on it.
     */
    private Handler                            longClickHandler  = new Handler(Looper.getMainLooper());
    /**
     * Candle count seen by the previous setKData call. The next call uses the difference to place
     * the draw index, and resetHorDrawIndexCount and setLastIndex overwrite it.
     */
    private int                                lastIndex         = 0;
    //均线周期配置
    private int                                maFirst           = 0;
    /**
     * Average periods read from preferences, with defaults 5, 10, 20, 60 and 0. They are only
     * stored and exposed through the getMa getters; the lines are not rebuilt from them.
     */
    private int                                maSecond          = 0;
    private int                                maThird           = 0;
    private int                                maFourth          = 0;
    private int                                maFifth           = 0;
    //各均线是否显示
    private boolean                            showMaFirst;
    /**
     * Visibility flags for the five average lines. They also decide which averages count toward
     * the price range in calacCoordinatesValues.
     */
    private boolean                            showMaSecond;
    private boolean                            showMaThird;
    private boolean                            showMaFourth;
    private boolean                            showMaFifth;
    /**
     * Trend-line flag read only by kDay and calacCoordinatesValues. A change shows only after the
     * next K-line rebuild or axis recompute.
     */
    private boolean                            showLIT           = false;
    /**
     * While true, onTouchEvent sends down, move and up events to the main view's drawCustomLine
     * instead of the chart gestures and cross lines.
     */
    private boolean                            isCustomState     = false;
    /**
     * 15 dp in pixels, set in initObj. init runs initViews before initObj, so this is still 0
     * during initViews. The element builders run later, at mode or data setup, and read the final
     * value.
     */
    private int                                maHeight          = 0;
    /**
     * From the isKChart attribute; together with portrait orientation, it decides whether
     * initViews builds the sub-chart title label.
     */
    private boolean                            isKChartView      = false;            //是否是K线图;
    /**
     * Read by oneDay and fiveDay to decide whether the radar layer is added after the price line.
     */
    private boolean                            isRadarMapView    = true;            //是否是雷达图;
    /**
     * Preference-driven style. kDay fills the candles and the K-mode volume bars when this is
     * false and leaves them unfilled when it is true.
     */
    private boolean                            kStyle            = false;            //true是新样式 false是旧样式;
    private final float                        MAIN_VIEW_WEIGHT  = 0.25F;
    private final float                        SIDE_VIEW_WEIGHT  = 0.75F;
    /**
     * Coordinates of the last ACTION_DOWN. The move threshold, the sub-chart tap test and the
     * double-tap region test all compare against them.
     */
    private float                              downX             = 0.0F;
    private float                              downY             = 0.0F;
    /**
     * Set when a release is handled as a tap on the sub chart. It is cleared again at the next
     * ACTION_DOWN.
     */
    private boolean                            isTouchSubView    = false;
    /**
     * Cleared by drags, double taps, sub-chart taps, custom drawing and releases while the cross
     * line is showing. performClick skips the normal click while it is false.
     */
    private boolean                            isHasClickEvent   = true;
    /**
     * When set, onTouchEvent reports every gesture as consumed. In portrait, a second quick tap in
     * the upper two thirds of the view calls it.
     */
    private DoubleClickListener                mDoubleClickListener;
    /**
     * Created on the first landscape touch that qualifies, then reused for later touches.
     */
    private GestureDetector                    mGestureDetector;

    /**
     * After the base class's skin update, reapplies the inherited colors to both views and the gap
     * color to the candle line, then redraws.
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
        // Delegates with no attributes, so every styleable attribute read in initStyle takes its
        // default.
        this(context, null);
    }

    public SimpleChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    /**
     * initStyle must run before init, because initViews reads isOnlyShowFirstOne, mExpendHor and
     * isKChartView to decide what to build.
     */
    public SimpleChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        layoutInflater = LayoutInflater.from(context);
        initStyle(context, attrs);
        init(context);
    }

    /**
     * Rereads the average and gap preferences, then rebuilds the K-line children. It runs kDay
     * even when the view is currently in an intraday mode.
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
        // The context is stored first, because loadMAData, the element builders and the loading
        // popup all use mContext.
        mContext = context;
        TypedArray simpleChartView = mContext.obtainStyledAttributes(attrs, R.styleable.SimpleChartView);
        isOnlyShowFirstOne = simpleChartView.getBoolean(R.styleable.SimpleChartView_isOnlyShowFirstOne, false);
        isShowFunction = simpleChartView.getBoolean(R.styleable.SimpleChartView_function, true);
        mExpendHor = simpleChartView.getBoolean(R.styleable.SimpleChartView_expendHor, true);
        isKChartView = simpleChartView.getBoolean(R.styleable.SimpleChartView_isKChart, false);
        // The TypedArray is recycled once the four attributes have been copied into fields.
        simpleChartView.recycle();
    }

    /**
     * Example: with pointNums -1 and chartType FIVE_DAY this returns 305. After
     * setPointNumbers(300) it returns 300, whatever the type.
     */
    private int getChartPointNum() {
        return pointNums == -1 ? chartType.getPointNum() : pointNums;
    }

    /**
     * 加载MA配置数据
     */
    private void loadMAData(Context context) {
        //读取spf内容
        showMaFirst = PreferencesUtil.getBoolean(context, "TK_HQ_K_SETTING_MA_FIRST", true);
        // Visibility defaults: the first four averages are shown and the fifth is hidden.
        showMaSecond = PreferencesUtil.getBoolean(context, "TK_HQ_K_SETTING_MA_SECOND", true);
        showMaThird = PreferencesUtil.getBoolean(context, "TK_HQ_K_SETTING_MA_THIRD", true);
        showMaFourth = PreferencesUtil.getBoolean(context, "TK_HQ_K_SETTING_MA_FOUR", true);
        showMaFifth = PreferencesUtil.getBoolean(context, "TK_HQ_K_SETTING_MA_FIF", false);
        // Each period falls back to its default when the preference is missing: 5, 10, 20, 60 and
        // 0.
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
     * Builds the whole widget. The gesture processor survives repeated calls and removeAllViews
     * discards any earlier children. Preferences load before the views are built, and initObj sets
     * maHeight and the touch slop last.
     */
    private void init(Context context) {
        if (mChartGestureProcessor == null) {
            mChartGestureProcessor = new ChartGestureProcessor();
        }

        setOrientation(LinearLayout.VERTICAL);
        removeAllViews();
        loadMAData(context);
        initViews(context);
        initObj(context);
    }

    private void initObj(Context context) {
        // 15 dp converted to pixels, reserved by the sub-chart lines and volume bars built later
        // with maHeight.
        this.maHeight = (int) ScreenUtils.dp2px(context, 15F);
        mScaledTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Pushes the current inherited colors into both views and the gap color into the candle line,
     * then redraws. Each target may not exist yet, so each is checked for null.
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
        /**
         * Each method receives the new checked state from the matching CheckBox listener in
         * initViews.
         */
        void clickShenzhenIndex(boolean isChecked);

        void clickHuIndex(boolean isChecked);

        void clickGEMIndex(boolean isChecked);
    }

    //子视图点击事件
    public interface SimpleChartChildViewClick {
        void mainViewClick(View view);

        /**
         * Called from onTouchEvent when a short tap went down in the lower third of the view; the
         * sub view is passed as the argument.
         */
        void sideViewClick(View view);
    }

    //指数事件方法
    public interface SimpleChartSideIndexClick {
        /**
         * Fired by a tap on the sub-chart title label, with that label as the argument.
         */
        void sideViewIndexClick(View view);
    }

    public interface SimpleExpandClick {
        /**
         * Receives the flipped isExpend value after each tap on the expand handle.
         */
        void expandView(boolean isExpand);

        /**
         * Receives this SimpleChartView when the horizontal-expand button is tapped.
         */
        void expandHorView(View view);
    }

    /**
     * 需要重新测量K线的各个指标
     */
    public interface ZoomCalculate {
        /**
         * Called after a zoom-in or zoom-out button press, once both views have zoomed and hidden
         * their cross lines.
         */
        void calculateData();
    }

    private SimpleChartChildViewClick simpleChartChildViewClick;

    private SimpleChartSideIndexClick chartSideIndexClick;
    private SimpleExpandClick        simpleExpandClick;

    private SimpleViewThereIndexClick simpleViewThereIndexClick;


    /**
     * Portrait only. Sets the disallow-intercept flag on every ancestor from the direct parent up
     * to the root, so scrolling containers do not take the touch while the cross line is visible.
     */
    private void requestAllDisallowInterceptTouchEvent(boolean disallowIntercept) {
        if (!isHorizontal) {
            ViewParent parent = null;
            // parent starts null, so the first pass reads this view's own parent and each later
            // pass climbs one level. The loop ends when getParent returns null at the root.
            while (true) {
                if (parent == null) {
                    parent = getParent();
                } else {
                    parent = parent.getParent();
                }

                if (parent == null) {
                    break;
                }
                parent.requestDisallowInterceptTouchEvent(disallowIntercept);
            }
        }
    }

	/**
	 * 创建子view
	 */
	@SuppressLint("ClickableViewAccessibility") private void initViews(Context context) {
		// 创建主view
		frameLayout = new RelativeLayout(context);
		// Both children use MATCH_PARENT height inside a vertical LinearLayout, so the weights
		// split negative leftover space. For a 400 px tall view, the main area gets 400 - 0.25 ×
		// 400 = 300 px and the sub area gets 400 - 0.75 × 400 = 100 px. With no sub area, the main
		// area keeps the full height.
		LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		layoutParams1.weight = 0.25f;

		frameLayout.setLayoutParams(layoutParams1);

		// setIsSubView(false) marks the upper chart; the lower one gets true.
		mainView = new QuotationChartView(context);
		mainView.setIsSubView(false);
		LinearLayout.LayoutParams lotParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		mainView.setLayoutParams(lotParams);
		mainView.setBaseColor(mCoorTextColor, mCoordLineColor, mCrossLineColor, mCrossRectBg, mCrossRectTv);
		mainView.setCoordinateTextSize(coordinateTextSize);

		// Redraw requests coming from the main view's cross line repaint both views.
		mainView.setInvalidateViewRequestListener(new CrossLine.RequestInvalidateView() {

			@Override public void onInvalidateAllView() {
				invalidateAllView();

			}
		});
		// While the cross line is shown, ancestors are told not to intercept touches; hiding it
		// releases them again.
		mainView.setCrossLineShowHideListener(new CrossLine.CrossLineShowHide() {

			@Override public void onShowed() {
				requestAllDisallowInterceptTouchEvent(true);
				// Reports the cross-line display through EventHelper with fixed IDs and an empty
				// chart-type value.
				EventHelper.getInstance().setObjID("tk.hq.app.4.103077").setActionID("tk.hq.app.4.13012").addEventParamValue("i_chart_type", "").putEvent(1);
			}

			@Override public void onHided() {
				requestAllDisallowInterceptTouchEvent(false);
			}

			@Override public void onShowing() {

			}
		});

		// 添加缩放button
		zoomView = layoutInflater.inflate(R.layout.hq_simpleview_zoom, this, false);
		// zoomView is inflated without attaching. These params place it in the bottom-left corner
		// with a 40 px bottom margin, and setIsHorizontal later rebuilds the same params.
		RelativeLayout.LayoutParams zoomViewLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		zoomViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		zoomViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		zoomViewLayoutParams.setMargins(0, 0, 0, 40);

		zoomView.setLayoutParams(zoomViewLayoutParams);

		if (isShowExpendImg) {
			// 是否显示展开图片
			expendView = layoutInflater.inflate(R.layout.hq_simpleview_expend, this, false);
			// The handle is 15 dp wide and 45 dp tall, centred vertically on the right edge of the
			// main area.
			RelativeLayout.LayoutParams expendParams = new RelativeLayout.LayoutParams((int) ScreenUtils.dp2px(getContext(), 15), (int) ScreenUtils.dp2px(getContext(), 45));
			expendParams.addRule(RelativeLayout.CENTER_VERTICAL);
			expendParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			expendView.setLayoutParams(expendParams);
			expendViewIg = (ImageView) expendView.findViewById(R.id.hq_simple_view_expend_img);
		}

		// Index order matters: setIsHorizontal removes zoomView and re-adds it at index 1, just
		// above the main view.
		frameLayout.addView(mainView, 0);
		frameLayout.addView(zoomView, 1);

		if (expendView != null) {
			frameLayout.addView(expendView, 2);
		}

		// frameLayout becomes child 0 of this LinearLayout; the sub area, when built, becomes
		// child 1.
		addView(frameLayout, 0);

		// 是否只显示一个图
		if (!isOnlyShowFirstOne) {
			// Sub-chart area, built only when more than the first chart is shown.
			final FrameLayout mFrameLayout2 = new FrameLayout(getContext());
			LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			layoutParams2.weight = 0.75f;
			mFrameLayout2.setLayoutParams(layoutParams2);

			sideView = new QuotationChartView(context);
			// The sub view's cross line is bound to the main view before the sub view is styled or
			// attached.
			mainView.bindingSubCrossLine(sideView);
			sideView.setIsSubView(true);
			sideView.setBaseColor(mCoorTextColor, mCoordLineColor, mCrossLineColor, mCrossRectBg, mCrossRectTv);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			sideView.setLayoutParams(layoutParams);
			sideView.setCoordinateTextSize(coordinateTextSize);
			mFrameLayout2.addView(sideView);

			// The title label is made only in portrait K-line layouts.
			if (!isHorizontal && isKChartView) {
				mSideIndexTv = (TextView) layoutInflater.inflate(R.layout.hq_simpleview_side_index, null, false);
				final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
						(int) ScreenUtils.dp2px(getContext(), 44), (int) ScreenUtils.dp2px(getContext(), 13));
				params.setMargins((int) ScreenUtils.dp2px(getContext(), 2), (int) ScreenUtils.dp2px(getContext(), 2), 0, 0);
				mSideIndexTv.setLayoutParams(params);
				// This listener reads chartSideIndexClick at tap time. setChartSideIndexClick
				// later replaces it with a listener bound to the object passed to it.
				mSideIndexTv.setOnClickListener(view -> {
                    if (chartSideIndexClick != null) {
                        chartSideIndexClick.sideViewIndexClick(mSideIndexTv);
                    }
                });
				// The sub view's top-left button width becomes 48 dp, which leaves room for the 44
				// by 13 dp label set 2 dp in from the corner.
				sideView.getCoordinates().setLeftTopButtonWidth((int) ScreenUtils.dp2px(getContext(), 48));
				mFrameLayout2.addView(mSideIndexTv);
			}
			addView(mFrameLayout2, 1);
		}

		// 初始化控件
		expendHorIv = (ImageView) zoomView.findViewById(R.id.hq_k_chart_simple_expend);
		// Every toolbar control is looked up inside zoomView, so these ids must exist in that
		// layout.
		mZoomInIv = (ImageView) zoomView.findViewById(R.id.hq_k_chart_simple_big);
		mZoomOutIv = (ImageView) zoomView.findViewById(R.id.hq_k_chart_simple_small);
		mSlideLeftTv = (LongClickImageView) zoomView.findViewById(R.id.hq_k_chart_simple_left);
		mSlideRightTv = (LongClickImageView) zoomView.findViewById(R.id.hq_k_chart_simple_right);
		mSwitchButton = (ImageView) zoomView.findViewById(R.id.hq_k_chart_simple_switch);
		mSlideMoreLt = (LinearLayout) zoomView.findViewById(R.id.hq_k_chart_simple_more_layout);

		mHuIndexTv = (CheckBox) zoomView.findViewById(R.id.hq_k_chart_simple_hu);
		mShenZhengIndexTv = (CheckBox) zoomView.findViewById(R.id.hq_k_chart_simple_shen);
		mGEMIndexTv = (CheckBox) zoomView.findViewById(R.id.hq_k_chart_simple_chuang);
		mSlideIndexLl = (LinearLayout) zoomView.findViewById(R.id.hq_k_chart_simple_there_index_layout);

		if (expendView != null) {
			// Each tap flips isExpend, swaps the arrow image to match, and passes the new state
			// on.
			expendView.setOnClickListener(view -> {
                isExpend = !isExpend;
                if (expendViewIg != null) {
                    if (isExpend) {
                        expendViewIg.setImageResource(R.drawable.hq_simple_chart_view_expend_left);
                    } else {
                        expendViewIg.setImageResource(R.drawable.hq_simple_chart_view_expend_right);
                    }
                    if (simpleExpandClick != null) {
                        simpleExpandClick.expandView(isExpend);
                    }
                }
            });
		}
		// Zoom in: each view zooms, hides its cross line and keeps its cursor position, sub view
		// first. Then the owner's recalculation hook runs and an event is reported.
		mZoomInIv.setOnClickListener(view -> {
            if (sideView != null) {
                sideView.zoomIn();
                sideView.hideCrossLine();
                sideView.keepCursorSite();
            }
            if (mainView != null) {
                mainView.zoomIn();
                mainView.hideCrossLine();
                mainView.keepCursorSite();
            }
            if (zoomCalculate != null) {
                zoomCalculate.calculateData();
            }
            EventHelper.getInstance().setObjID("tk.hq.app.4.103081").setActionID("tk.hq.app.4.13013").addEventParamValue("i_btn_type", "放大").putEvent(1);
        });
		// Same sequence as zoom in, without the event report.
		mZoomOutIv.setOnClickListener(view -> {
            if (sideView != null) {
                sideView.zoomOut();
                sideView.hideCrossLine();
                sideView.keepCursorSite();
            }
            if (mainView != null) {
                mainView.zoomOut();
                mainView.hideCrossLine();
                mainView.keepCursorSite();
            }
            if (zoomCalculate != null) {
                zoomCalculate.calculateData();
            }
        });
		// The horizontal-expand button is shown only when the expendHor attribute allows it.
		if (!mExpendHor) {
			expendHorIv.setVisibility(View.GONE);
		} else {
			expendHorIv.setVisibility(View.VISIBLE);
		}
		// The tap passes this whole chart view to the owner.
		expendHorIv.setOnClickListener(view -> {
            if (simpleExpandClick != null) {
                simpleExpandClick.expandHorView(this);
            }
        });
		// A single tap moves both views by one step.
		mSlideLeftTv.setOnClickListener(view -> {
            swipe2Left(1);
        });
		mSlideRightTv.setOnClickListener(view -> {
            swipe2Right(1);
        });
		// Long press: move one step, then call loopHandler on the same button, so each loop call
		// comes after a swipe.
		mSlideLeftTv.setLongClickResponseInterface(() -> {
            swipe2Left(1);
            mSlideLeftTv.loopHandler();
        });
		mSlideRightTv.setLongClickResponseInterface(() -> {
            swipe2Right(1);
            mSlideRightTv.loopHandler();
        });
		// setHuIndexChecked and its siblings call setChecked, which also fires these listeners
		// when the state actually changes, so programmatic changes reach the callback as well.
		mHuIndexTv.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (simpleViewThereIndexClick != null) {
                simpleViewThereIndexClick.clickHuIndex(isChecked);
            }
        });
		mShenZhengIndexTv.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (simpleViewThereIndexClick != null) {
                simpleViewThereIndexClick.clickShenzhenIndex(isChecked);
            }
        });
		mGEMIndexTv.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (simpleViewThereIndexClick != null) {
                simpleViewThereIndexClick.clickGEMIndex(isChecked);
            }
        });

		// 10 dp in pixels, the resting left margin of the horizontal-expand button in the
		// animations below.
		int dp10 = (int) ScreenUtils.dp2px(getContext(), 10);

		// The switch acts by chart type. Intraday types open or close the index CheckBox panel,
		// and the two K-line types open or close the zoom-and-slide panel. HG_DAY, KCB_DAY, PROFIT
		// and LARGE_RETAIL do nothing.
		mSwitchButton.setOnClickListener(view -> {
            switch (chartType) {
                case AB_ONE_DAY:
                case GGT_ONE_DAY:
                case FF_ONE_DAY:
                case HK_ONE_DAY:
                case HK_FIVE_DAY:
                case FIVE_DAY:
                case GGT_FIVE_DAY:
                case HG_FIVE_DAY:
                    // 隐藏更多按钮
                    mSlideMoreLt.setVisibility(View.GONE);
                    // 显示指标按钮
                    mSlideIndexLl.setVisibility(View.VISIBLE);
					// Closing: the panel shrinks horizontally from its left edge over 500 ms,
					// while the expand button's left margin follows it.
					if (mSwitchOpen) {
						// 数据回到中心位置
						mSwitchButton.setImageResource(R.drawable.hq_kchart_func_close);
						mSlideIndexLl.setPivotY(0);
						mSlideIndexLl.setPivotX(0);
						ObjectAnimator animTwo = ObjectAnimator.ofFloat(mSlideIndexLl, View.SCALE_X, 1f, 0f);
						animTwo.addUpdateListener(animation -> {
							if (expendHorIv != null) {
								if (mExpendHor) {
									float fraction = animation.getAnimatedFraction();
									if (fraction > 0f && fraction < 1) {
										LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) expendHorIv.getLayoutParams();
										// Example with a 200 px panel at fraction 0.25: (1 - 0.25)
										// × 200 - 200 = -50, so the margin is dp10 - 50 and the
										// button slides left as the panel shrinks.
										int rightMargin = (int) (((1f - fraction) * mSlideIndexLl.getWidth())
												- mSlideIndexLl.getWidth());
										lp.setMargins(rightMargin + dp10, 0, 0, 0);
										expendHorIv.setLayoutParams(lp);
									} else if (fraction == 1) {
										// At the end, the margin returns to dp10 and the index
										// CheckBoxes are hidden. Both steps run only when
										// mExpendHor is set.
										LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) expendHorIv.getLayoutParams();
										lp.setMargins(dp10, 0, 0, 0);
										expendHorIv.setLayoutParams(lp);
										setSlideIndexButtonVisibility(View.GONE);
									}
								}
							}
						});
						animTwo.setDuration(500);
						animTwo.start();
						// The flag flips at once, while the animation is still running.
						mSwitchOpen = false;
					} else {
						// 数据靠右位置
						if (kLineElement != null) {
							// Before opening, the candle line is asked to check its move state.
							kLineElement.checkMoveState();
						}
						mSwitchButton.setImageResource(R.drawable.hq_kchart_func_open);
						mSlideIndexLl.setPivotY(0);
						mSlideIndexLl.setPivotX(0);
						// Opening grows the panel from scale 0 to 1 over 500 ms.
						ObjectAnimator animTwo = ObjectAnimator.ofFloat(mSlideIndexLl, View.SCALE_X, 0f, 1f);
						animTwo.setDuration(500);
						animTwo.addUpdateListener(animation -> {
							if (expendHorIv != null) {
								if (mExpendHor) {
									float fraction = animation.getAnimatedFraction();
									if (fraction > 0f && fraction < 1) {
										expendHorIv.setVisibility(View.VISIBLE);
										LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) expendHorIv.getLayoutParams();
										// Example with a 200 px panel at fraction 0.5: 0.5 × 200 -
										// 200 = -100, giving a margin of dp10 - 100. Fraction 0
										// takes the last branch and hides the button.
										int rightMargin = (int) ((fraction * mSlideIndexLl.getWidth()) - mSlideIndexLl.getWidth());
										lp.setMargins(rightMargin + dp10, 0, 0, 0);
										expendHorIv.setLayoutParams(lp);
									} else if (fraction == 1) {
										LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) expendHorIv.getLayoutParams();
										lp.setMargins(dp10, 0, 0, 0);
										expendHorIv.setLayoutParams(lp);
									} else {
										expendHorIv.setVisibility(View.GONE);
									}
								}
							}
						});
						animTwo.start();
						// The index CheckBoxes become visible as the opening animation starts, not
						// at its end.
						setSlideIndexButtonVisibility(View.VISIBLE);
						mSwitchOpen = true;
					}
                    break;
                case VERTICAL_K_DAY:
                case LANDSPACE_K_DAY:
                    // k 线图
                    // 隐藏指标按钮
                    mSlideIndexLl.setVisibility(View.GONE);
                    // 显示更多按钮
                    mSlideMoreLt.setVisibility(View.VISIBLE);
					// Same close animation applied to the K-line panel; at its end, the zoom and
					// slide buttons are hidden.
					if (mSwitchOpen) {
						// 数据回到中心位置
						mSwitchButton.setImageResource(R.drawable.hq_kchart_func_close);
						mSlideMoreLt.setPivotY(0);
						mSlideMoreLt.setPivotX(0);
						ObjectAnimator animTwo = ObjectAnimator.ofFloat(mSlideMoreLt, View.SCALE_X, 1f, 0f);
						animTwo.setDuration(500);
						animTwo.addUpdateListener(animation -> {
							if (expendHorIv != null) {
								if (mExpendHor) {
									float fraction = animation.getAnimatedFraction();
									if (fraction > 0f && fraction < 1) {
										LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) expendHorIv.getLayoutParams();
										int rightMargin = (int) (((1f - fraction) * mSlideMoreLt.getWidth())
												- mSlideMoreLt.getWidth());
										lp.setMargins(rightMargin + dp10, 0, 0, 0);
										expendHorIv.setLayoutParams(lp);
									} else if (fraction == 1) {
										LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) expendHorIv.getLayoutParams();
										lp.setMargins(dp10, 0, 0, 0);
										expendHorIv.setLayoutParams(lp);
										setSlideMoreButtonVisibility(View.GONE);
									}
								}
							}
						});
						animTwo.start();
						mSwitchOpen = false;
					} else {
						// 数据靠右位置
						kLineElement.checkMoveState();
						mSwitchButton.setImageResource(R.drawable.hq_kchart_func_open);
						mSlideMoreLt.setPivotY(0);
						mSlideMoreLt.setPivotX(0);
						ObjectAnimator animTwo = ObjectAnimator.ofFloat(mSlideMoreLt, View.SCALE_X, 0f, 1f);
						animTwo.setDuration(500);
						animTwo.addUpdateListener(animation -> {
							if (expendHorIv != null) {
								if (mExpendHor) {
									float fraction = animation.getAnimatedFraction();
									if (fraction > 0f && fraction < 1) {
										expendHorIv.setVisibility(View.VISIBLE);
										LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) expendHorIv.getLayoutParams();
										int rightMargin = (int) ((fraction * mSlideMoreLt.getWidth()) - mSlideMoreLt.getWidth());
										lp.setMargins(rightMargin + dp10, 0, 0, 0);
										expendHorIv.setLayoutParams(lp);
									} else if (fraction == 1) {
										LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) expendHorIv.getLayoutParams();
										lp.setMargins(dp10, 0, 0, 0);
										expendHorIv.setLayoutParams(lp);
									} else {
										expendHorIv.setVisibility(View.GONE);
									}
								}
							}
						});
						animTwo.start();
						setSlideMoreButtonVisibility(View.VISIBLE);
						mSwitchOpen = true;
					}
                    break;
                default:
                    break;
            }
        });
	}

	/**
	 * 设置缩放隐藏或显示
	 */
	public void setSlideOtherVisibility(int visibility, boolean isAnimator) {
		// Shows or hides the whole zoomView toolbar; the blocks posted by the mode methods call
		// this.
		if (zoomView != null) {
			zoomView.setVisibility(visibility);
		}
	}

	/**
	 * Visibility of the three index CheckBoxes inside their panel.
	 */
	private void setSlideIndexButtonVisibility(int visibility) {
		if (mHuIndexTv != null) {
			mHuIndexTv.setVisibility(visibility);
		}

		if (mShenZhengIndexTv != null) {
			mShenZhengIndexTv.setVisibility(visibility);
		}

		if (mGEMIndexTv != null) {
			mGEMIndexTv.setVisibility(visibility);
		}
	}

	/**
	 * Visibility of the zoom and slide buttons inside the K-line panel.
	 */
	private void setSlideMoreButtonVisibility(int visibility) {
		if (mZoomInIv != null) {
			mZoomInIv.setVisibility(visibility);
		}

		if (mZoomOutIv != null) {
			mZoomOutIv.setVisibility(visibility);
		}

		if (mSlideLeftTv != null) {
			mSlideLeftTv.setVisibility(visibility);
		}

		if (mSlideRightTv != null) {
			mSlideRightTv.setVisibility(visibility);
		}
	}

	/**
	 * 显示或者隐藏展开/收缩view
	 */
	public void showOrHidenExpendView(int state) {
		// Visibility of the expand handle, when isShowExpendImg created one.
		if (expendView != null) {
			expendView.setVisibility(state);
		}
	}

    /**
     * Creates every intraday element at once as new objects. oneDay and fiveDay call it when
     * priceLineElement is null, and setMainTrendChartData calls it when mainTrendElement is null.
     * Each call replaces all of these instances.
     */
    private void initPriceElements(){
        radarMap = new RadarMap(mContext);
        // Each intraday element starts with 200 as its default show count; setPriceData later sets
        // the real count from getChartPointNum.
        radarMap.setDefaultShowNumbers(200);
        radarMap.setCalculateDataExtremumber(false);
        // The themed getColor overload exists only from API 23, so older devices use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            radarMap.setColor(mContext.getResources().getColor(R.color.tk_hq_theme_color_blue, mContext.getTheme()));
        } else {
            radarMap.setColor(mContext.getResources().getColor(R.color.tk_hq_theme_color_blue));
        }
        lxLineElement = new BrokenLine();
        lxLineElement.setFill(false);
        lxLineElement.setLineColor(Color.parseColor("#d79e15"), brokenLineWidth);
        lxLineElement.setDefaultShowNumbers(200);
        lxLineElement.setCalculateDataExtremumber(false);
        riseLineElement = new MidHistogram();
        riseLineElement.setFill(true);
        // Up, even and down colors. The up and down colors come from QuotationConfigUtils and the
        // middle one is a fixed literal.
        riseLineElement.setColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor),Color.parseColor("#fc4638"),Color.parseColor(QuotationConfigUtils.sPriceDownColor));
        riseLineElement.setDefaultShowNumbers(200);
        averageLineElement = new BrokenLine(BrokenLine.DrawBrokenType.AVERAGE);
        averageLineElement.setFill(false);
        averageLineElement.setLineColor(Color.parseColor("#d79e15"), brokenLineWidth);
        averageLineElement.setDefaultShowNumbers(200);
        averageLineElement.setCalculateDataExtremumber(false);
        priceLineElement = new BrokenLine();
        priceLineElement.setFill(true);
        priceLineElement.setLineColor(timeSharePriceLineColor, brokenLineWidth);
        priceLineElement.setDefaultShowNumbers(200);
        priceLineElement.setLineFillColor(timeSharePriceLineColor, timeSharePriceFillAlpha);
        priceLineElement.setCalculateDataExtremumber(false);
        // Main-trend bars use the down color for all three states.
        mainTrendElement = new Histogram(true);
        mainTrendElement.setFill(true);
        mainTrendElement.setColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor),
                Color.parseColor(QuotationConfigUtils.sPriceDownColor), Color.parseColor(QuotationConfigUtils.sPriceDownColor));
        mainTrendElement.setDefaultShowNumbers(200);
        // Intraday volume bars, constructed with maHeight like the volume average lines.
        turnoverLineElement = new Histogram(false, maHeight);
        turnoverLineElement.setFill(true);
        turnoverLineElement.setColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor),Color.parseColor("#fc4638"),
                Color.parseColor(QuotationConfigUtils.sPriceDownColor));
        turnoverLineElement.setDefaultShowNumbers(200);

        // The three index ratio lines differ only in their color constant.
        shIndexRatioElement = new BrokenLine();
        shIndexRatioElement.setFill(false);
        shIndexRatioElement.setLineColor(Color.parseColor(SH_INDEX_LINT_ELEMENT_COLOR), brokenLineWidth);
        shIndexRatioElement.setDefaultShowNumbers(200);
        shIndexRatioElement.setCalculateDataExtremumber(false);
        szIndexRatioElement = new BrokenLine();
        szIndexRatioElement.setFill(false);
        szIndexRatioElement.setLineColor(Color.parseColor(SZ_INDEX_LINT_ELEMENT_COLOR), brokenLineWidth);
        szIndexRatioElement.setDefaultShowNumbers(200);
        szIndexRatioElement.setCalculateDataExtremumber(false);
        cyIndexRatioElement = new BrokenLine();
        cyIndexRatioElement.setFill(false);
        cyIndexRatioElement.setLineColor(Color.parseColor(CY_INDEX_LINT_ELEMENT_COLOR), brokenLineWidth);
        cyIndexRatioElement.setDefaultShowNumbers(200);
        cyIndexRatioElement.setCalculateDataExtremumber(false);
    }

    /**
     * k线图
     */
    private synchronized void initKElements() {
        // Synchronized on this, the same lock used by kDay's creation block, setPriceData and
        // setKData, so element creation cannot interleave with a data load. It also creates the
        // loading text and popup, so showLoadingPop does nothing before this first runs.
        loadTv = new TextView(mContext);
        loadTv.setTextSize(12.0F);
        loadTv.setTextColor(Color.parseColor("#999999"));
        loadTv.setText("\u52a0\u8f7d\u4e2d...");
        mLoadingPop = new PopupWindow(loadTv, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        kLineElement = new CandleLine(mContext);
        kLineElement.setUpColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
        kLineElement.setEvenColor(Color.parseColor("#fc4638"));
        kLineElement.setDownColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
        // The gap color comes from the inherited skin fields; reSetBaseColor reapplies it after a
        // skin change.
        kLineElement.setQueKouColor(queKouColor);
        kLineElement.setCalculateDataExtremumber(false);
        // Registers this view so the candle element's zoom events reach zoomInStop, zoomOutStop
        // and zoomIng.
        kLineElement.setZoomStopCallBack(this);
        // Before each candle draw, decides again whether the candles or the close line should show
        // at the current cell width.
        kLineElement.setOnDrawBeforeCallBack(new DrawBeforeCallBack() {
            @Override
            public void onDrawBefore() {
                hideCancleShowOneLine();
            }
        });
        // Scroll recovery fans out to every child container of the sub view, then of the main
        // view.
        kLineElement.setOnMoveInScreenRecoveListener(new IMoveInScreenRecoveListener() {
            @Override
            public void startRecove() {
                // mainView must be assigned before the K line can fire this listener. sideView,
                // the containers and the children are null-checked, and null ones are skipped.
                if (sideView != null && sideView.getViewContainer() != null) {
                    for (ViewContainer childrenContainer : sideView.getViewContainer().getChildrenList()) {
                        if (childrenContainer != null) childrenContainer.moveInScreenStartRecove();
                    }
                }
                if (mainView.getViewContainer() != null) {
                    for (ViewContainer childrenContainer : mainView.getViewContainer().getChildrenList()) {
                        if (childrenContainer != null) {
                            childrenContainer.moveInScreenStartRecove();
                        }
                    }
                }
            }
        });
        // Each fling frame moves every child container of both views by the animated value. When
        // the fling ends, the same recovery as startRecove begins.
        kLineElement.setOnFlingAnimatorListener(new IFlingAnimatorListener() {
            @Override
            public void animUpdated(float animatedValue) {
                if (sideView != null && sideView.getViewContainer() != null) {
                    for (ViewContainer childrenContainer : sideView.getViewContainer().getChildrenList()) {
                        if (childrenContainer != null) {
                            childrenContainer.startMoving(animatedValue, true);
                        }
                    }
                }
                if (mainView.getViewContainer() != null) {
                    for (ViewContainer childrenContainer : mainView.getViewContainer().getChildrenList()) {
                        if (childrenContainer != null) {
                            childrenContainer.startMoving(animatedValue, true);
                        }
                    }
                }
            }

            @Override
            public void animEnd() {
                if (sideView != null && sideView.getViewContainer() != null) {
                    for (ViewContainer childrenContainer : sideView.getViewContainer().getChildrenList()) {
                        if (childrenContainer != null)
                            childrenContainer.moveInScreenStartRecove();
                    }
                }
                if (mainView.getViewContainer() != null) {
                    for (ViewContainer childrenContainer : mainView.getViewContainer().getChildrenList()) {
                        if (childrenContainer != null) {
                            childrenContainer.moveInScreenStartRecove();
                        }
                    }
                }
            }
        });
        // K 线 5 日线
        ma5 = new BrokenLine();
        // Price average colors; the volume averages below reuse the same five colors in the same
        // order.
        ma5.setFill(false);
        ma5.setLineColor(Color.parseColor("#fe4365"), brokenLineWidth);
        ma5.setCalculateDataExtremumber(false);
        // K 线 10 日线
        ma10 = new BrokenLine();
        ma10.setFill(false);
        ma10.setLineColor(Color.parseColor("#FFC730"), brokenLineWidth);
        ma10.setCalculateDataExtremumber(false);
        // K 线 20 日线
        ma20 = new BrokenLine();
        ma20.setFill(false);
        ma20.setLineColor(Color.parseColor("#00CCFA"), brokenLineWidth);
        ma20.setCalculateDataExtremumber(false);
        // K 线 60 日线
        ma60 = new BrokenLine();
        ma60.setFill(false);
        ma60.setLineColor(Color.parseColor("#DF79F7"), brokenLineWidth);
        ma60.setCalculateDataExtremumber(false);
        // K 线 80 日线
        ma80 = new BrokenLine();
        ma80.setFill(false);
        ma80.setLineColor(Color.parseColor("#8D8D8D"), brokenLineWidth);
        ma80.setCalculateDataExtremumber(false);

        // 成交量 5 日线
        volumeMa5 = new BrokenLine(true, maHeight);
        // Volume average lines take maHeight, like the other sub-chart lines.
        volumeMa5.setFill(false);
        volumeMa5.setLineColor(Color.parseColor("#fe4365"), brokenLineWidth);
        volumeMa5.setCalculateDataExtremumber(false);
        // 成交量 10 日线
        volumeMa10 = new BrokenLine(true, maHeight);
        volumeMa10.setFill(false);
        volumeMa10.setLineColor(Color.parseColor("#FFC730"), brokenLineWidth);
        volumeMa10.setCalculateDataExtremumber(false);
        // 成交量 20 日线
        volumeMa20 = new BrokenLine(true, maHeight);
        volumeMa20.setFill(false);
        volumeMa20.setLineColor(Color.parseColor("#00CCFA"), brokenLineWidth);
        volumeMa20.setCalculateDataExtremumber(false);
        // 成交量 60 日线
        volumeMa60 = new BrokenLine(true, maHeight);
        volumeMa60.setFill(false);
        volumeMa60.setLineColor(Color.parseColor("#DF79F7"), brokenLineWidth);
        volumeMa60.setCalculateDataExtremumber(false);
        // 成交量 80 日线
        volumeMa80 = new BrokenLine(true, maHeight);
        volumeMa80.setFill(false);
        volumeMa80.setLineColor(Color.parseColor("#8D8D8D"), brokenLineWidth);
        volumeMa80.setCalculateDataExtremumber(false);
        // 趋势投资线
        trendInvestmentLawLine = new TrendInvestmentLawLine(mContext);
        // Trend line built with the context; kDay decides whether it joins the main view.
        trendInvestmentLawLine.setCalculateDataExtremumber(false);

        //分时成交量（首页K线面板）
        turnoverLineKElement = new Histogram(true,maHeight,mContext);
        // K-mode volume bars get their colors here, and kDay sets them again on each rebuild.
        turnoverLineKElement.setColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor),
                Color.parseColor("#fc4638"), Color.parseColor(QuotationConfigUtils.sPriceDownColor));
        turnoverLineKElement.setDefaultShowNumbers(200);

        //分时价与K线切换
        klineBroken = new BrokenLine();
        // Hidden at first; hideCancleShowOneLine shows it in place of the candles when the cells
        // become narrow.
        klineBroken.setFill(false);
        klineBroken.setLineColor(Color.parseColor("#FF00A1F7"), brokenLineWidth);
        klineBroken.setCalculateDataExtremumber(false);
        klineBroken.setHideLine(true);
        // This line's own draw callback runs the same check, so whichever of the two draws first
        // can switch the display.
        klineBroken.setOnDrawBeforeCallBack(new DrawBeforeCallBack() {
            @Override
            public void onDrawBefore() {
                hideCancleShowOneLine();
            }
        });
    }

    /**
     * kdj
     */
    private void initKDJElements() {
        // KDJ lines use the sub-chart constructor with maHeight. This runs once, when
        // setKDJChartData finds k null.
        k = new BrokenLine(true, maHeight);
        k.setFill(false);
        k.setLineColor(Color.parseColor("#DCC244"), brokenLineWidth);
        k.setCalculateDataExtremumber(false);
        d = new BrokenLine(true, maHeight);
        d.setFill(false);
        d.setLineColor(Color.parseColor("#5AC3FB"), brokenLineWidth);
        d.setCalculateDataExtremumber(false);
        j = new BrokenLine(true, maHeight);
        j.setFill(false);
        j.setLineColor(Color.parseColor("#D939FA"), brokenLineWidth);
        j.setCalculateDataExtremumber(false);
    }

    /**
     * macd
     */
    private void initMACDElements() {
        // MACD lines and histogram. The histogram is built with a context and shows its MA number.
        dif = new BrokenLine(true, maHeight);
        dif.setFill(false);
        dif.setLineColor(0xffdcc244, brokenLineWidth);
        dif.setCalculateDataExtremumber(false);
        ema = new BrokenLine(true, maHeight);
        ema.setFill(false);
        ema.setLineColor(0xff5ac3fb, brokenLineWidth);
        ema.setCalculateDataExtremumber(false);
        macdHistogram = new Histogram(true, maHeight, getContext());
        macdHistogram.setFill(true);
        macdHistogram.setShowMANumber(true);
        // The histogram takes integer colors, the up color and down color from
        // QuotationConfigUtils, with a fixed literal for the even state.
        macdHistogram.setColor(QuotationConfigUtils.sPriceUpColorInt, 0xfffc4638, QuotationConfigUtils.sPriceDownColorInt);
        macdHistogram.setCalculateDataExtremumber(false);
    }

    /**
     * dmi
     */
    private void initDMIElements() {
        pdi = new BrokenLine(true, maHeight);
        pdi.setFill(false);
        pdi.setLineColor(Color.parseColor("#95E2F7"), brokenLineWidth);
        pdi.setCalculateDataExtremumber(false);
        mdi = new BrokenLine(true, maHeight);
        mdi.setFill(false);
        mdi.setLineColor(Color.parseColor("#F888A6"), brokenLineWidth);
        mdi.setCalculateDataExtremumber(false);
        adx = new BrokenLine(true, maHeight);
        adx.setFill(false);
        adx.setLineColor(Color.parseColor("#FFB415"), brokenLineWidth);
        adx.setCalculateDataExtremumber(false);
        adxr = new BrokenLine(true, maHeight);
        adxr.setFill(false);
        adxr.setLineColor(Color.parseColor("#4CB649"), brokenLineWidth);
        adxr.setCalculateDataExtremumber(false);
    }

    /**
     * wr
     */
    private void initWRElements() {
        wr = new BrokenLine(true, maHeight);
        wr.setFill(false);
        wr.setLineColor(Color.parseColor("#DCC244"), brokenLineWidth);
        wr.setCalculateDataExtremumber(false);
    }
    /**
     * obv
     */
    private void initOBVElements() {
        obv = new BrokenLine(true, maHeight);
        obv.setFill(false);
        obv.setLineColor(Color.parseColor("#DCC244"), brokenLineWidth);
        obv.setCalculateDataExtremumber(false);
    }

    /**
     * rsi
     */
    private void initRSIElements() {
        rsi6 = new BrokenLine(true, maHeight);
        rsi6.setFill(false);
        rsi6.setLineColor(Color.parseColor("#DCC244"), brokenLineWidth);
        rsi6.setCalculateDataExtremumber(false);
        rsi12 = new BrokenLine(true, maHeight);
        rsi12.setFill(false);
        rsi12.setLineColor(Color.parseColor("#5AC3FB"), brokenLineWidth);
        rsi12.setCalculateDataExtremumber(false);
        rsi24 = new BrokenLine(true, maHeight);
        rsi24.setFill(false);
        rsi24.setLineColor(Color.parseColor("#D939FA"), brokenLineWidth);
        rsi24.setCalculateDataExtremumber(false);
    }

    /**
     * boll
     */
    private void initBOLLElements() {
        // Three band lines built in the sub-chart style.
        up = new BrokenLine(true, maHeight);
        up.setFill(false);
        up.setLineColor(Color.parseColor("#2bdc00"), brokenLineWidth);
        up.setCalculateDataExtremumber(false);
        middle = new BrokenLine(true, maHeight);
        middle.setFill(false);
        middle.setLineColor(Color.parseColor("#d939fa"), brokenLineWidth);
        middle.setCalculateDataExtremumber(false);
        down = new BrokenLine(true, maHeight);
        down.setFill(false);
        down.setLineColor(Color.parseColor("#dcc244"), brokenLineWidth);
        down.setCalculateDataExtremumber(false);

        // Band fill constructed with maHeight like the lines.
        boll = new Boll(true, maHeight);
        boll.setFill(true);

        // If MACD has not been set up yet, a plain histogram is created here. A later
        // setMACDChartData still finds dif null and lets initMACDElements replace it.
        if (macdHistogram == null) {
            macdHistogram = new Histogram();
            macdHistogram.setFill(false);
            macdHistogram.setColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor),
                    Color.parseColor("#fc4638"), Color.parseColor(QuotationConfigUtils.sPriceDownColor));
            macdHistogram.setCalculateDataExtremumber(false);
        }
        macdHistogram.setCalculateDataExtremumber(false);
    }
    /**
     * asi
     */
    private void initASIElements() {
        // ASI, VR, CR, ROC, CCI and PSY each have one line in this same style, created on first
        // use by their set method.
        asi = new BrokenLine(true, maHeight);
        asi.setFill(false);
        asi.setLineColor(Color.parseColor("#DCC244"), brokenLineWidth);
        asi.setCalculateDataExtremumber(false);
    }
    /**
     * vr
     */
    private void initVRElements() {
        vr = new BrokenLine(true, maHeight);
        vr.setFill(false);
        vr.setLineColor(Color.parseColor("#DCC244"), brokenLineWidth);
        vr.setCalculateDataExtremumber(false);
    }

    /**
     * cr
     */
    private void initCRElements() {
        cr = new BrokenLine(true, maHeight);
        cr.setFill(false);
        cr.setLineColor(Color.parseColor("#DCC244"), brokenLineWidth);
        cr.setCalculateDataExtremumber(false);
    }
    /**
     * roc
     */
    private void initROCElements() {
        roc = new BrokenLine(true, maHeight);
        roc.setFill(false);
        roc.setLineColor(Color.parseColor("#DCC244"), brokenLineWidth);
        roc.setCalculateDataExtremumber(false);
    }
    /**
     * bias
     */
    private void initBIASElements() {
        // BIAS has three lines, colored like the KDJ and RSI sets.
        bias6 = new BrokenLine(true, maHeight);
        bias6.setFill(false);
        bias6.setLineColor(Color.parseColor("#DCC244"), brokenLineWidth);
        bias6.setCalculateDataExtremumber(false);
        bias12 = new BrokenLine(true, maHeight);
        bias12.setFill(false);
        bias12.setLineColor(Color.parseColor("#5AC3FB"), brokenLineWidth);
        bias12.setCalculateDataExtremumber(false);
        bias24 = new BrokenLine(true, maHeight);
        bias24.setFill(false);
        bias24.setLineColor(Color.parseColor("#D939FA"), brokenLineWidth);
        bias24.setCalculateDataExtremumber(false);
    }
    /**
     * cci
     */
    private void initCCIElements() {
        cci = new BrokenLine(true, maHeight);
        cci.setFill(false);
        cci.setLineColor(Color.parseColor("#DCC244"), brokenLineWidth);
        cci.setCalculateDataExtremumber(false);
    }
    /**
     * psy
     */
    private void initPSYElements() {
        psy = new BrokenLine(true, maHeight);
        psy.setFill(false);
        psy.setLineColor(Color.parseColor("#DCC244"), brokenLineWidth);
        psy.setCalculateDataExtremumber(false);
    }


    /**
     * Loads intraday data into each intraday element that exists. Each gets the bean's list, draw
     * index 0, the point count from getChartPointNum and a default count of 200. Missing elements
     * are skipped, but the bean itself must not be null.
     */
    public synchronized void setPriceData(TimeSharingBean _timesharingData) {
        if (shIndexRatioElement != null) {
            // An index line gets its list only while its flag is set and the bean has data for it;
            // otherwise its data is cleared with null.
            if (isNeedSHIndexLine && _timesharingData.getSHRelativePrice() != null) {
                shIndexRatioElement.setDataListFloat(_timesharingData.getSHRelativePrice());
            } else {
                shIndexRatioElement.setDataListFloat(null);
            }
            shIndexRatioElement.setDrawIndex(0);
            shIndexRatioElement.setShowNumbers(getChartPointNum());
            shIndexRatioElement.setDefaultShowNumbers(200);
        }

        if (szIndexRatioElement != null) {
            if (isNeedSZIndexLine && _timesharingData.getSZRelativePrice() != null) {
                szIndexRatioElement.setDataListFloat(_timesharingData.getSZRelativePrice());
            } else {
                szIndexRatioElement.setDataListFloat(null);
            }
            szIndexRatioElement.setDrawIndex(0);
            szIndexRatioElement.setShowNumbers(getChartPointNum());
            szIndexRatioElement.setDefaultShowNumbers(200);
        }

        if (cyIndexRatioElement != null) {
            if (isNeedCYIndexLine && _timesharingData.getCYRelativePrice() != null) {
                cyIndexRatioElement.setDataListFloat(_timesharingData.getCYRelativePrice());
            } else {
                cyIndexRatioElement.setDataListFloat(null);
            }
            cyIndexRatioElement.setDrawIndex(0);
            cyIndexRatioElement.setShowNumbers(getChartPointNum());
            cyIndexRatioElement.setDefaultShowNumbers(200);
        }

        // The radar layer reads the same price array as the price line.
        if (radarMap != null) {
            radarMap.setDataList(_timesharingData.getPrices());
            radarMap.setDrawIndex(0);
            radarMap.setShowNumbers(getChartPointNum());
            radarMap.setDefaultShowNumbers(200);
        }
        // The Lx line takes the bean's Lx values, which may be empty.
        if (lxLineElement != null) {
            lxLineElement.setDataListFloat(_timesharingData.getLxValues());
            lxLineElement.setDrawIndex(0);
            lxLineElement.setShowNumbers(getChartPointNum());
            lxLineElement.setDefaultShowNumbers(200);
        }
        if (riseLineElement != null) {
            riseLineElement.setDataList(_timesharingData.getRise());
            riseLineElement.setDrawIndex(0);
            riseLineElement.setShowNumbers(getChartPointNum());
            riseLineElement.setDefaultShowNumbers(200);
        }
        if (priceLineElement != null) {
            priceLineElement.setDataListFloat(_timesharingData.getPrices());
            priceLineElement.setDrawIndex(0);
            priceLineElement.setShowNumbers(getChartPointNum());
            priceLineElement.setDefaultShowNumbers(200);
        }

        // The average line is fed only when the bean has no Lx values. With Lx values present it
        // keeps its previous data, which oneDay and fiveDay clear.
        if (averageLineElement != null) {
            if (_timesharingData.getLxValues() == null || _timesharingData.getLxValues().length == 0) {
                averageLineElement.setDataListFloat(_timesharingData.getAverages());
                averageLineElement.setDrawIndex(0);
                averageLineElement.setShowNumbers(getChartPointNum());
                averageLineElement.setDefaultShowNumbers(200);
            }
        }

        // Volume bars show the MA number and reserve maHeight before taking the turnover list.
        if (turnoverLineElement != null) {
            turnoverLineElement.setShowMANumber(true);
            turnoverLineElement.setMaHeight(maHeight);
            turnoverLineElement.setDataList(_timesharingData.getTurnovers());
            turnoverLineElement.setDrawIndex(0);
            turnoverLineElement.setShowNumbers(getChartPointNum());
            turnoverLineElement.setDefaultShowNumbers(200);
        }

        // Both views get a default count of 200, the bean for cross-line lookup, draw index 0 and
        // the same show count as the lines.
        mainView.setDefaultShowNumbers(200);
        if (sideView != null) {
            sideView.setDefaultShowNumbers(200);
        }

        // 画出竖线
        mainView.setCrossLinePointData(_timesharingData);
        if (sideView != null) {
            sideView.setCrossLinePointData(_timesharingData);
        }

        mainView.setDrawIndex(0);
        if (sideView != null) {
            sideView.setDrawIndex(0);
        }

        // The cross-line point count matches the lines, so the cursor steps over the same slots.
        mainView.setCrossLineShowNums(getChartPointNum());
        if (sideView != null) {
            sideView.setCrossLineShowNums(getChartPointNum());
        }
    }

    /**
     * Loads K-line data and places every K-mode element on the same draw index. Page loading is
     * switched off on both views first, even when the bean is null.
     */
    public synchronized void setKData(KLineBean _kLineData, boolean resetData) {
        if (sideView != null) {
            sideView.setPageLoading(false);
        }
        if (mainView != null) {
            mainView.setPageLoading(false);
        }

        if (_kLineData == null) {
            // A null bean leaves every element's data unchanged.
            return;
        }
        List<CandleLine.CandleLineBean> candleLineDataList = _kLineData.getCandleLineDataList();

        int index = 0;
        // resetData forgets the previous candle count. Example in VERTICAL_K_DAY: with 300 candles
        // and resetData true, index = 300 - 0 = 300, and subtracting the 55-candle window gives
        // 245, so the last 55 candles show.
        if (resetData) lastIndex = 0;

        if (kLineElement != null) {
            // If no candles were added, the index stays at the element's current draw index. If
            // some were added, it becomes the number added since the last call.
            index = kLineElement.getDrawIndex();
        }

        if (candleLineDataList.size() - lastIndex > 0) {
            index = candleLineDataList.size() - lastIndex;
        }
        // Remembers this candle count for the next call.
        lastIndex = candleLineDataList.size();

        if (chartType == ChartType.VERTICAL_K_DAY) {
            index -= chartType.getPointNum();
            if (index < 0)
                index = 0;
        }

        if (kLineElement != null) {
            kLineElement.setDataList(candleLineDataList);
            kLineElement.setDrawIndex(index);
            // VERTICAL_K_DAY fixes the window at 55 candles; other types keep the candle element's
            // current show count.
            kLineElement.setShowNumbers(chartType == ChartType.VERTICAL_K_DAY ? chartType.getPointNum() : getCandleShowNums());
            kLineElement.setDefaultShowNumbers(200);
        }

        // An average line is refreshed only while its show flag is set, so a hidden line keeps its
        // old data until it is shown and reloaded.
        if (ma5 != null) {
            if (showMaFirst) {
                ma5.setDataListFloat(_kLineData.getMa5DataList());
                ma5.setDrawIndex(index);
                ma5.setShowNumbers(chartType == ChartType.VERTICAL_K_DAY ? chartType.getPointNum() : getCandleShowNums());
                ma5.setDefaultShowNumbers(200);
            }
        }

        if (ma10 != null) {
            if (showMaSecond) {
                ma10.setDataListFloat(_kLineData.getMa10DataList());
                ma10.setDrawIndex(index);
                ma10.setShowNumbers(chartType == ChartType.VERTICAL_K_DAY ? chartType.getPointNum() : getCandleShowNums());
                ma10.setDefaultShowNumbers(200);
            }
        }

        if (ma20 != null) {
            if (showMaThird) {
                ma20.setDataListFloat(_kLineData.getMa20DataList());
                ma20.setDrawIndex(index);
                ma20.setShowNumbers(chartType == ChartType.VERTICAL_K_DAY ? chartType.getPointNum() : getCandleShowNums());
                ma20.setDefaultShowNumbers(200);
            }
        }

        if (ma60 != null) {
            if (showMaFourth) {
                ma60.setDataListFloat(_kLineData.getMa60DataList());
                ma60.setDrawIndex(index);
                ma60.setShowNumbers(chartType == ChartType.VERTICAL_K_DAY ? chartType.getPointNum() : getCandleShowNums());
                ma60.setDefaultShowNumbers(200);
            }
        }

        if (ma80 != null) {
            if (showMaFifth) {
                ma80.setDataListFloat(_kLineData.getMa80DataList());
                ma80.setDrawIndex(index);
                ma80.setShowNumbers(chartType == ChartType.VERTICAL_K_DAY ? chartType.getPointNum() : getCandleShowNums());
                ma80.setDefaultShowNumbers(200);
            }
        }

        // The trend line receives ma6 and ma18 whether or not showLIT is set.
        if (trendInvestmentLawLine != null) {
            trendInvestmentLawLine.setData(_kLineData.getMa6DataList(), _kLineData.getMa18DataList());
            trendInvestmentLawLine.setDrawIndex(index);
            trendInvestmentLawLine.setShowNumbers(chartType == ChartType.VERTICAL_K_DAY ? chartType.getPointNum() : getCandleShowNums());
            trendInvestmentLawLine.setDefaultShowNumbers(200);
        }

        // The close line follows the candles' index and window, so it can replace them without a
        // jump.
        if (klineBroken != null) {
            klineBroken.setDataListFloat(_kLineData.getKlineCloseDataList());
            klineBroken.setDrawIndex(index);
            klineBroken.setShowNumbers(chartType == ChartType.VERTICAL_K_DAY ? chartType.getPointNum() : getCandleShowNums());
            klineBroken.setDefaultShowNumbers(200);
        }

        // The K-mode volume histogram shares the candles' index and window.
        if (turnoverLineKElement != null) {
            turnoverLineKElement.setShowMANumber(true);
            turnoverLineKElement.setMaHeight(maHeight);
            turnoverLineKElement.setDataList(_kLineData.getTurnovers());
            turnoverLineKElement.setDrawIndex(index);
            turnoverLineKElement.setShowNumbers(chartType == ChartType.VERTICAL_K_DAY ? chartType.getPointNum() : getCandleShowNums());
            turnoverLineKElement.setDefaultShowNumbers(200);
        }

        if (volumeMa5 != null) {
            if (showMaFirst) {
                volumeMa5.setDataListFloat(_kLineData.getVolumeMa5DataList());
                volumeMa5.setDrawIndex(index);
                volumeMa5.setShowNumbers(chartType == ChartType.VERTICAL_K_DAY ? chartType.getPointNum() : getCandleShowNums());
                volumeMa5.setDefaultShowNumbers(200);
            }
        }

        if (volumeMa10 != null) {
            if (showMaSecond) {
                volumeMa10.setDataListFloat(_kLineData.getVolumeMa10DataList());
                volumeMa10.setDrawIndex(index);
                volumeMa10.setShowNumbers(chartType == ChartType.VERTICAL_K_DAY ? chartType.getPointNum() : getCandleShowNums());
                volumeMa10.setDefaultShowNumbers(200);
            }
        }

        if (volumeMa20 != null) {
            if (showMaThird) {
                volumeMa20.setDataListFloat(_kLineData.getVolumeMa20DataList());
                volumeMa20.setDrawIndex(index);
                volumeMa20.setShowNumbers(chartType == ChartType.VERTICAL_K_DAY ? chartType.getPointNum() : getCandleShowNums());
                volumeMa20.setDefaultShowNumbers(200);
            }
        }

        if (volumeMa60 != null) {
            if (showMaFourth) {
                volumeMa60.setDataListFloat(_kLineData.getVolumeMa60DataList());
                volumeMa60.setDrawIndex(index);
                volumeMa60.setShowNumbers(chartType == ChartType.VERTICAL_K_DAY ? chartType.getPointNum() : getCandleShowNums());
                volumeMa60.setDefaultShowNumbers(200);
            }
        }

        if (volumeMa80 != null) {
            if (showMaFifth) {
                volumeMa80.setDataListFloat(_kLineData.getVolumeMa80DataList());
                volumeMa80.setDrawIndex(index);
                volumeMa80.setShowNumbers(chartType == ChartType.VERTICAL_K_DAY ? chartType.getPointNum() : getCandleShowNums());
                volumeMa80.setDefaultShowNumbers(200);
            }
        }

        mainView.setDefaultShowNumbers(200);
        if (sideView != null) {
            sideView.setDefaultShowNumbers(200);
        }


        //画竖线
        mainView.setCrossLineCandleData(candleLineDataList);
        // Both views receive the candle list for cross-line lookup.
        if (sideView != null) {
            sideView.setCrossLineCandleData(candleLineDataList);
        }

        // The views' own draw index is reset to 0 here; calacCoordinatesValues later sets it to
        // the candle draw index.
        mainView.setDrawIndex(0);
        if (sideView != null) {
            sideView.setDrawIndex(0);
        }

        // The cross-line window reads back the candle element's show count.
        int crossLineShowNums = getCandleShowNums();
        if (sideView != null) {
            sideView.setCrossLineShowNums(crossLineShowNums);
        }
        mainView.setCrossLineShowNums(crossLineShowNums);

    }

    /**
     * Sets the main chart's y range; setCoordinatesValues passes the bean's padded price extremes.
     */
    public void setMainCoordinatesExtremum(float _yMax, float _yMin) {
        mainView.setYMax(_yMax);
        mainView.setYMin(_yMin);
    }

    /**
     * Sets the sub chart's y range and does nothing without a sub view.
     */
    public void setSubCoordinatesExtremum(float _yMax, float _yMin) {
        if (sideView != null) {
            sideView.setYMax(_yMax);
            sideView.setYMin(_yMin);
        }
    }

    /**
     * Left, right and bottom labels and the bottom label positions go to the main view as given.
     */
    public void setMainChartScale(String[] leftScaleTexts, String[] rightScaleTexts, String[] bottomScaleTexts, Float[] _bottomYValue) {
        this.mainView.setLeftScaleTextArray(leftScaleTexts);
        this.mainView.setRightScaleTextArray(rightScaleTexts);
        this.mainView.setBottomScaleTextArray(bottomScaleTexts, _bottomYValue);
    }

    /**
     * Same for the sub view, when it exists.
     */
    public void setSubChartScale(String[] leftScaleTexts, String[] rightScaleTexts, String[] bottomScaleTexts, Float[] _bottomYValue) {
        if (sideView != null) {
            this.sideView.setLeftScaleTextArray(leftScaleTexts);
            this.sideView.setRightScaleTextArray(rightScaleTexts);
            this.sideView.setBottomScaleTextArray(bottomScaleTexts, _bottomYValue);
        }
    }

    /**
     * 获取图表类型
     */
    public ChartType getChartType() {
        return chartType;
    }

    /**
     * 设置图表类型
     */
    public void setChartType(ChartType _chartType) {
        // Assigned before dispatch, because oneDay reads chartType to pick its show type, and
        // touch() and the switch button read it later.
        chartType = _chartType;
        // isProfit is passed as the second argument of the two-argument setIsHorizontal (named
        // isnightmode there), so the main view learns whether profit mode is active.
        boolean isProfit = false;
        switch (_chartType) {
            case AB_ONE_DAY:
            case GGT_ONE_DAY:
            case FF_ONE_DAY:
            case HK_ONE_DAY:
            case HG_DAY:
            case KCB_DAY:
                isProfit = false;
                oneDay();
                break;
            case FIVE_DAY:
            case HK_FIVE_DAY:
            case GGT_FIVE_DAY:
            case HG_FIVE_DAY:
                isProfit = false;
                fiveDay();
                break;
            case VERTICAL_K_DAY:
            case LANDSPACE_K_DAY:
                isProfit = false;
                kDay();
                break;
            case PROFIT:
                isProfit = true;
                profit();
                break;
        }
        // Reapplies the current orientation, which also re-posts the zoomView re-layout.
        setIsHorizontal(isHorizontal, isProfit);
    }

    /**
     * One-day intraday mode: builds the price elements if needed, clears both views and the old
     * data, then adds the intraday layers in a fixed order.
     */
    private void oneDay() {
        if (priceLineElement == null) {
            initPriceElements();
        }
        mainView.removeAllChildren();
        if (sideView != null) {
            sideView.removeAllChildren();
        }
        // cleanData empties the old series so stale points do not show before the next
        // setPriceData.
        averageLineElement.cleanData();
        priceLineElement.cleanData();
        turnoverLineElement.cleanData();
        radarMap.cleanData();

        // Cross-line style differs between the views: all three options for the main view, only
        // the first for the sub view.
        mainView.setCrossLineStyle(true, true, true);
        if (sideView != null) {
            sideView.setCrossLineStyle(true, false, false);
        }

        // The Lx line and the rise histogram are added first; fiveDay adds neither.
        mainView.addChildren(this.lxLineElement);
        mainView.addChildren(this.riseLineElement);

        if (sideView != null) {
            sideView.addChildren(turnoverLineElement);
        }
        // Index ratio lines, each added only if its flag is already set.
        if (isNeedCYIndexLine) {
            mainView.addChildren(cyIndexRatioElement);
        }

        if (isNeedSHIndexLine) {
            mainView.addChildren(shIndexRatioElement);
        }

        if (isNeedSZIndexLine) {
            mainView.addChildren(szIndexRatioElement);
        }

        //类别 30、24 不需要均价线
        if (mStockType != 30 && mStockType != 24) {
            mainView.addChildren(averageLineElement);
        }
        mainView.addChildren(priceLineElement);

        // The radar layer is added last, after the price line, when enabled.
        if (isRadarMapView) {
            mainView.addChildren(radarMap);
        }

        // Main view show type: 19 for GGT and HK one-day charts, 26 for HG_DAY, 27 for KCB_DAY and
        // 1 for the rest. The sub view uses 20.
        if (chartType == ChartType.GGT_ONE_DAY || chartType == ChartType.HK_ONE_DAY) {
            mainView.setChartShowType(19);
        } else if (chartType == ChartType.HG_DAY) {
            mainView.setChartShowType(26);
        } else if (chartType == ChartType.KCB_DAY) {
            mainView.setChartShowType(27);
        } else {
            mainView.setChartShowType(1);
        }
        if (sideView != null) {
            sideView.setChartShowType(20);
        }


        // Posted, so the toolbar visibility changes run on the main looper after the current work.
        // The prompt view, when set, is hidden.
        longClickHandler.post(() -> {

            if (isShowFunction) {
                setSlideOtherVisibility(View.VISIBLE, false);
            } else {
                setSlideOtherVisibility(View.GONE, true);
            }
            if (tilPromptView != null) tilPromptView.setVisibility(View.GONE);
        });
    }

    /**
     * Five-day mode follows oneDay, but it clears only the average line, adds no Lx or rise
     * layers, uses main show type 11 and hides the switch button.
     */
    private void fiveDay() {
        if (priceLineElement == null) {
            initPriceElements();
        }
        mainView.removeAllChildren();
        if (sideView != null) {
            sideView.removeAllChildren();
        }
        averageLineElement.cleanData();

        mainView.setCrossLineStyle(true, true, true);
        if (sideView != null) {
            sideView.setCrossLineStyle(true, false, false);
        }

        if (isNeedCYIndexLine) {
            mainView.addChildren(cyIndexRatioElement);
        }

        if (isNeedSHIndexLine) {
            mainView.addChildren(shIndexRatioElement);
        }

        if (isNeedSZIndexLine) {
            mainView.addChildren(szIndexRatioElement);
        }

        //类别 30、24 不需要均价线
        if (mStockType != 30 && mStockType != 24) {
            mainView.addChildren(averageLineElement);
        }
        mainView.addChildren(priceLineElement);

        if (isRadarMapView) {
            mainView.addChildren(radarMap);
        }

        if (sideView != null) {
            sideView.addChildren(turnoverLineElement);
        }
        mainView.setChartShowType(11);
        if (sideView != null) {
            sideView.setChartShowType(20);
        }

        longClickHandler.post(() -> {
            if (isShowFunction) {
                setSlideOtherVisibility(View.VISIBLE, false);
            } else {
                setSlideOtherVisibility(View.GONE, true);
            }
            // Five-day charts have no switch panel, so the switch button is hidden.
            setZoomViewVisibility(View.GONE);
            if (tilPromptView != null) tilPromptView.setVisibility(View.GONE);
        });
    }

    /**
     * 主图 K 线图
     */
    private void kDay() {
        // the data arrives on a worker thread while the main thread may be creating the elements
        synchronized (this) {
            if (kLineElement == null) {
                initKElements();
            }
        }
        // kStyle true leaves the candles and K-mode volume bars unfilled; false fills them.
        if (kLineElement != null) {
            kLineElement.setFill(!kStyle);
        }
        if (turnoverLineKElement != null) {
            turnoverLineKElement.setFill(!kStyle);
        }
        // Both views are emptied before the K-line layers are added.
        mainView.removeAllChildren();
        if (sideView != null) {
            sideView.removeAllChildren();
        }

        //设置交叉线样式
        mainView.setCrossLineStyle(true, true, true);
        if (sideView != null) {
            sideView.setCrossLineStyle(true, false, false);
        }
        // Gap count from preferences, reapplied on each K-line rebuild.
        kLineElement.setQueKou(queKouNumber);
        //设置K线颜色
        kLineElement.setColor(QuotationConfigUtils.sPriceUpColorInt, QuotationConfigUtils.sPriceDownColorInt,
                QuotationConfigUtils.sPriceDownColorInt);
        // K-mode volume bars use the up color, and the down color for both the even and down
        // states, matching the candles.
        turnoverLineKElement.setColor(QuotationConfigUtils.sPriceUpColorInt,
                QuotationConfigUtils.sPriceDownColorInt, QuotationConfigUtils.sPriceDownColorInt);
        // Candles go in first, then the enabled averages, the trend line if showLIT is set, and
        // the close line last.
        mainView.addChildren(kLineElement);
        if (showMaFirst) {
            mainView.addChildren(ma5);
        }
        if (showMaSecond) {
            mainView.addChildren(ma10);
        }
        if (showMaThird) {
            mainView.addChildren(ma20);
        }
        if (showMaFourth) {
            mainView.addChildren(ma60);
        }
        if (showMaFifth) {
            mainView.addChildren(ma80);
        }
        if (showLIT) {
            mainView.addChildren(trendInvestmentLawLine);
        }
        mainView.addChildren(klineBroken);

        // The sub view gets the K-mode volume bars and each volume average whose flag is set.
        if (sideView != null) {
            sideView.addChildren(turnoverLineKElement);
            if (showMaFirst) {
                sideView.addChildren(volumeMa5);
            }
            if (showMaSecond) {
                sideView.addChildren(volumeMa10);
            }
            if (showMaThird) {
                sideView.addChildren(volumeMa20);
            }
            if (showMaFourth) {
                sideView.addChildren(volumeMa60);
            }
            if (showMaFifth) {
                sideView.addChildren(volumeMa80);
            }
        }

        //设置视图显示类型
        mainView.setChartShowType(2);
        // Main show type 2 and sub show type 3 are used for K-line mode.
        if (sideView != null) {
            sideView.setChartShowType(3);
        }
        // Unlike in fiveDay, the switch button is shown.
        longClickHandler.post(() -> {
            if (isShowFunction) {
                // With functions shown the other slide views are visible and passed false;
                // otherwise they are gone and passed true.
                setSlideOtherVisibility(View.VISIBLE, false);
            } else {
                setSlideOtherVisibility(View.GONE, true);
            }
            setZoomViewVisibility(View.VISIBLE);
        });
    }
    /*=================================end===================================================*/

    /*================================= 分时图功能===========================================*/
    /************************ 设置主力成交图数据 ************************/
    public void showMainTrendChart(KLineBean data) {
        // Loads the main-trend data, reapplies the sub view orientation and redraws.
        setMainTrendChartData(data);
        setSubviewIsHorizontal(isHorizontal);
        invalidateAllView();
    }

    //    设置主力图谱数据
    public void setMainTrendChartData(KLineBean data) {
        // Does nothing without a sub view or data. It calls getDrawCandleIndex, so the candle
        // element must already exist.
        if (sideView == null) {
            return;
        }
        if (data == null) {
            return;
        }
        mSubViewIndexType = MAIN_TREND_TYPE;
        // mainTrendElement comes from initPriceElements, which recreates every intraday element
        // along with it.
        if (mainTrendElement == null) {
            initPriceElements();
        }
        sideView.removeAllChildren();
        mainTrendElement.setDrawIndex(getDrawCandleIndex());
        mainTrendElement.setShowNumbers(getCandleShowNums());
        mainTrendElement.setDefaultShowNumbers(200);
        mainTrendElement.setDataList(data.getTurnovers());
        if (!sideView.getViewContainer().getChildrenList().contains(mainTrendElement)) {
            sideView.addChildren(mainTrendElement);
        }
        sideView.setChartShowType(3);
        // calacCoordinatesValues writes the ranges into the bean before setCoordinatesValues reads
        // them. Every set*ChartData method keeps this order.
        calacCoordinatesValues(data);
        setCoordinatesValues(data);
    }

    /**
     * Only recomputes and pushes the axes. The trend line itself is added by kDay when showLIT is
     * set, and the range includes ma6 and ma18 under the same flag.
     */
    public void showTIL(KLineBean datas) {
        if (mainView == null) {
            return;
        }
        if (datas == null) {
            return;
        }
        calacCoordinatesValues(datas);
        setCoordinatesValues(datas);
        invalidateAllView();
    }

    public void showVolumeChart(KLineBean data) {
        /*设置成交量柱状线图数据*/
        setVolumeChartData(data);
        setSubviewIsHorizontal(isHorizontal);
        invalidateAllView();
    }

    /**
     * Rebuilds the volume sub chart. It picks the K-mode or intraday histogram, loads every
     * existing volume average, then adds the averages whose flags are set.
     */
    public void setVolumeChartData(KLineBean data) {
        if (sideView == null) {
            return;
        }
        if (data == null) {
            return;
        }
        mSubViewIndexType = VOLUME_TYPE;
        sideView.removeAllChildren();
        //显示五日均量线
        if (chartType == ChartType.VERTICAL_K_DAY || chartType == ChartType.LANDSPACE_K_DAY) {
            // K-line types use turnoverLineKElement. Any other type uses turnoverLineElement,
            // which must already exist from initPriceElements.
            turnoverLineKElement.setShowMANumber(true);
            turnoverLineKElement.setMaHeight(maHeight);
            turnoverLineKElement.setDrawIndex(getDrawCandleIndex());
            turnoverLineKElement.setShowNumbers(getCandleShowNums());
            turnoverLineKElement.setDefaultShowNumbers(200);
            turnoverLineKElement.setDataList(data.getTurnovers());
        } else {
            //显示五日均量线
            turnoverLineElement.setShowMANumber(true);
            turnoverLineElement.setMaHeight(maHeight);
            turnoverLineElement.setDrawIndex(getDrawCandleIndex());
            turnoverLineElement.setShowNumbers(getCandleShowNums());
            turnoverLineElement.setDefaultShowNumbers(200);
            turnoverLineElement.setDataList(data.getTurnovers());
        }
        //五日均量
        if (volumeMa5 != null) {
            // Each existing volume average is loaded even if hidden; only the add step below
            // checks the flags.
            volumeMa5.setDrawIndex(getDrawCandleIndex());
            volumeMa5.setShowNumbers(getCandleShowNums());
            volumeMa5.setDefaultShowNumbers(200);
            volumeMa5.setDataListFloat(data.getVolumeMa5DataList());
        }
        //十日均量
        if (volumeMa10 != null) {
            volumeMa10.setDrawIndex(getDrawCandleIndex());
            volumeMa10.setShowNumbers(getCandleShowNums());
            volumeMa10.setDefaultShowNumbers(200);
            volumeMa10.setDataListFloat(data.getVolumeMa10DataList());
        }
        //二十日均量
        if (volumeMa20 != null) {
            volumeMa20.setDrawIndex(getDrawCandleIndex());
            volumeMa20.setShowNumbers(getCandleShowNums());
            volumeMa20.setDefaultShowNumbers(200);
            volumeMa20.setDataListFloat(data.getVolumeMa20DataList());
        }
        //六十日均量
        if (volumeMa60 != null) {
            volumeMa60.setDrawIndex(getDrawCandleIndex());
            volumeMa60.setShowNumbers(getCandleShowNums());
            volumeMa60.setDefaultShowNumbers(200);
            volumeMa60.setDataListFloat(data.getVolumeMa60DataList());
        }
        //八十日均量
        if (volumeMa80 != null) {
            volumeMa80.setDrawIndex(getDrawCandleIndex());
            volumeMa80.setShowNumbers(getCandleShowNums());
            volumeMa80.setDefaultShowNumbers(200);
            volumeMa80.setDataListFloat(data.getVolumeMa80DataList());
        }
        //解析后的成交量数据
        if (chartType == ChartType.VERTICAL_K_DAY || chartType == ChartType.LANDSPACE_K_DAY) {
            // The contains check keeps a histogram from being added twice.
            if (!sideView.getViewContainer().getChildrenList().contains(turnoverLineKElement)) {
                sideView.addChildren(turnoverLineKElement);
            }
        } else {
            //添加成交量柱状线图(分时)
            if (!sideView.getViewContainer().getChildrenList().contains(turnoverLineElement)) {
                sideView.addChildren(turnoverLineElement);
            }
        }

        //按照设置的显示状态显示均量线
        if (volumeMa5 != null && showMaFirst) {
            if (!sideView.getViewContainer().getChildrenList()
                    .contains(volumeMa5)) {
                sideView.addChildren(volumeMa5);
            }
        }

        if (volumeMa10 != null && showMaSecond) {
            if (!sideView.getViewContainer().getChildrenList()
                    .contains(volumeMa10)) {
                sideView.addChildren(volumeMa10);
            }
        }

        if (volumeMa20 != null && showMaThird) {
            if (!sideView.getViewContainer().getChildrenList()
                    .contains(volumeMa20)) {
                sideView.addChildren(volumeMa20);
            }
        }

        if (volumeMa60 != null && showMaFourth) {
            if (!sideView.getViewContainer().getChildrenList()
                    .contains(volumeMa60)) {
                sideView.addChildren(volumeMa60);
            }
        }
        // 八十日均量
        if (volumeMa80 != null && showMaFifth) {
            if (!sideView.getViewContainer().getChildrenList()
                    .contains(volumeMa80)) {
                sideView.addChildren(volumeMa80);
            }
        }

        // Sub show type 3 is shared with K-line mode and the main-trend chart.
        sideView.setChartShowType(3);
        calacCoordinatesValues(data);
        setCoordinatesValues(data);
    }

    public void hideVolumeTitleView() {
        if (turnoverTitleView != null) {
            turnoverTitleView.setVisibility(View.GONE);
        }
    }

    /**
     * Any exception thrown while loading MACD data or redrawing is caught and dropped, so the
     * previous drawing stays.
     */
    public void showMACDChart(KLineBean data) {
        try {
            /*设置MACD图数据*/
            setMACDChartData(data);
            setSubviewIsHorizontal(isHorizontal);
            invalidateAllView();
        } catch (Exception e) {
        }
    }

    /**
     * 设置MACD图数据
     * 副图 MACD 指标
     */
    public void setMACDChartData(KLineBean data) {
        // The indicator setters share one pattern. Each returns without a sub view, builds its
        // lines on first use, stores its type and clears the sub view. It then sets the draw
        // index, a default count of 200 and the window from the candle element, loads the bean
        // arrays and adds the lines. Finally it sets a show type, then computes and pushes the
        // axes.
        if (sideView == null) {
            return;
        }
        if (dif == null) {
            initMACDElements();
        }
        mSubViewIndexType = MACD_TYPE;

        if (sideView != null) {
            sideView.removeAllChildren();
        }
        dif.setDrawIndex(getDrawCandleIndex());
        ema.setDrawIndex(getDrawCandleIndex());
        macdHistogram.setDrawIndex(getDrawCandleIndex());

        dif.setDefaultShowNumbers(200);
        ema.setDefaultShowNumbers(200);
        macdHistogram.setDefaultShowNumbers(200);

        dif.setShowNumbers(getCandleShowNums());
        ema.setShowNumbers(getCandleShowNums());
        macdHistogram.setShowNumbers(getCandleShowNums());

        // The lines take the DIF and EMA arrays, the bars take the MACD bean list, and
        // calacCoordinatesValues ranges over the getMACD array.
        dif.setDataListFloat(data.getDIF());
        ema.setDataListFloat(data.getEMA());
        macdHistogram.setDataList(data.getMacdTurnoversList());

        if (!sideView.getViewContainer().getChildrenList().contains(macdHistogram)) {
            sideView.addChildren(macdHistogram);
        }
        if (!sideView.getViewContainer().getChildrenList().contains(dif)) {
            sideView.addChildren(dif);
        }
        if (!sideView.getViewContainer().getChildrenList().contains(ema)) {
            sideView.addChildren(ema);
        }
        // Sub show type 5 for MACD.
        sideView.setChartShowType(5);
        calacCoordinatesValues(data);
        setCoordinatesValues(data);
    }

    private void hideMACDTitleView() {
        if (macdTitleView != null) {
            macdTitleView.setVisibility(View.GONE);
        }
    }


    public void showDMIChart(KLineBean data) {
        setDMIChartData(data);
        setSubviewIsHorizontal(isHorizontal);
        invalidateAllView();
    }

    /**
     * 设置DMI图数据
     * 副图 DMI 指标
     */
    public void setDMIChartData(KLineBean data) {
        // Four lines with sub show type 6; the axis comes from the largest of the four maxima.
        if (sideView == null) {
            return;
        }
        if (pdi == null) {
            initDMIElements();
        }
        mSubViewIndexType = DMI_TYPE;

        sideView.removeAllChildren();
        pdi.setDrawIndex(getDrawCandleIndex());
        mdi.setDrawIndex(getDrawCandleIndex());
        adx.setDrawIndex(getDrawCandleIndex());
        adxr.setDrawIndex(getDrawCandleIndex());

        pdi.setDefaultShowNumbers(200);
        mdi.setDefaultShowNumbers(200);
        adx.setDefaultShowNumbers(200);
        adxr.setDefaultShowNumbers(200);

        pdi.setShowNumbers(getCandleShowNums());
        mdi.setShowNumbers(getCandleShowNums());
        adx.setShowNumbers(getCandleShowNums());
        adxr.setShowNumbers(getCandleShowNums());

        pdi.setDataListFloat(data.getPdi());
        mdi.setDataListFloat(data.getMdi());
        adx.setDataListFloat(data.getAdx());
        adxr.setDataListFloat(data.getAdxr());

        if (!sideView.getViewContainer().getChildrenList().contains(pdi)) {
            sideView.addChildren(pdi);
        }
        if (!sideView.getViewContainer().getChildrenList().contains(mdi)) {
            sideView.addChildren(mdi);
        }
        if (!sideView.getViewContainer().getChildrenList().contains(adx)) {
            sideView.addChildren(adx);
        }
        if (!sideView.getViewContainer().getChildrenList().contains(adxr)) {
            sideView.addChildren(adxr);
        }
        sideView.setChartShowType(6);
        calacCoordinatesValues(data);
        setCoordinatesValues(data);
    }

    private void hideDMITitleView() {
        if (dmiTitleView != null) {
            dmiTitleView.setVisibility(View.GONE);
        }
    }
    /*==================================end===================================================*/

    public void showKDJChart(KLineBean data) {
        setKDJChartData(data);
        setSubviewIsHorizontal(isHorizontal);
        invalidateAllView();
    }

    /**
     * 副图 KDJ 指标
     */
    public void setKDJChartData(KLineBean data) {
        if (sideView == null) {
            return;
        }
        if (k == null) {
            initKDJElements();
        }
        // Three lines fed from getK, getD and getJ, with sub show type 4.
        mSubViewIndexType = KDJ_TYPE;
        if (sideView != null) {
            sideView.removeAllChildren();
        }
        k.setDrawIndex(getDrawCandleIndex());
        d.setDrawIndex(getDrawCandleIndex());
        j.setDrawIndex(getDrawCandleIndex());

        k.setDefaultShowNumbers(200);
        d.setDefaultShowNumbers(200);
        j.setDefaultShowNumbers(200);

        k.setShowNumbers(getCandleShowNums());
        d.setShowNumbers(getCandleShowNums());
        j.setShowNumbers(getCandleShowNums());

        k.setDataListFloat(data.getK());
        d.setDataListFloat(data.getD());
        j.setDataListFloat(data.getJ());

        if (!sideView.getViewContainer().getChildrenList().contains(k)) {
            sideView.addChildren(k);
        }
        if (!sideView.getViewContainer().getChildrenList().contains(d)) {
            sideView.addChildren(d);
        }
        if (!sideView.getViewContainer().getChildrenList().contains(j)) {
            sideView.addChildren(j);
        }
        sideView.setChartShowType(4);
        calacCoordinatesValues(data);
        setCoordinatesValues(data);
    }

    private void hideKDJTitleView() {
        if (kdjTitleView != null) {
            kdjTitleView.setVisibility(View.GONE);
        }
    }

    // 布林线指标
    public void showBOLLChart(KLineBean data) {
        setBOLLChartData(data);
        setSubviewIsHorizontal(isHorizontal);
        invalidateAllView();
    }

    /**
     * 副图 BOLL 指标
     */
    public void setBOLLChartData(KLineBean data) {
        if (sideView == null) {
            return;
        }
        if (up == null) {
            initBOLLElements();
        }
        mSubViewIndexType = BOLL_TYPE;

        sideView.removeAllChildren();
        up.setDrawIndex(getDrawCandleIndex());
        middle.setDrawIndex(getDrawCandleIndex());
        down.setDrawIndex(getDrawCandleIndex());
        boll.setDrawIndex(getDrawCandleIndex());

        up.setDefaultShowNumbers(200);
        middle.setDefaultShowNumbers(200);
        down.setDefaultShowNumbers(200);
        boll.setDefaultShowNumbers(200);

        up.setShowNumbers(getCandleShowNums());
        middle.setShowNumbers(getCandleShowNums());
        down.setShowNumbers(getCandleShowNums());
        boll.setShowNumbers(getCandleShowNums());

        up.setDataListFloat(data.getUp());
        middle.setDataListFloat(data.getMiddle());
        down.setDataListFloat(data.getDown());
        // The fill reads the candle list while the three lines read up, middle and down; the fill
        // is added first, and the show type is 9.
        boll.setDataList(data.getCandleLineDataList());

        if (!sideView.getViewContainer().getChildrenList().contains(boll)) {
            sideView.addChildren(boll);
        }
        if (!sideView.getViewContainer().getChildrenList().contains(up)) {
            sideView.addChildren(up);
        }
        if (!sideView.getViewContainer().getChildrenList().contains(middle)) {
            sideView.addChildren(middle);
        }
        if (!sideView.getViewContainer().getChildrenList().contains(down)) {
            sideView.addChildren(down);
        }
        sideView.setChartShowType(9);
        calacCoordinatesValues(data);
        setCoordinatesValues(data);
    }

    private void hideBOLLTitleView() {
        if (bollTitleView != null) {
            bollTitleView.setVisibility(View.GONE);
        }
    }

    //W&R 指标
    public void showWRChart(KLineBean data) {
        setWRChartData(data);
        setSubviewIsHorizontal(isHorizontal);
        invalidateAllView();
    }

    /**
     * 副图 W&R 指标
     */
    public void setWRChartData(KLineBean data) {
        // Single line with show type 7; setCoordinatesValues gives it a fixed axis.
        if (sideView == null) {
            return;
        }
        if (wr == null) {
            initWRElements();
        }
        mSubViewIndexType = WR_TYPE;

        sideView.removeAllChildren();
        wr.setDrawIndex(getDrawCandleIndex());
        wr.setDefaultShowNumbers(200);
        wr.setShowNumbers(getCandleShowNums());
        wr.setDataListFloat(data.getWr());

        if (!sideView.getViewContainer().getChildrenList().contains(wr)) {
            sideView.addChildren(wr);
        }

        sideView.setChartShowType(7);
        calacCoordinatesValues(data);
        setCoordinatesValues(data);
    }

    private void hideWRTitleView() {
        if (wrTitleView != null) {
            wrTitleView.setVisibility(View.GONE);
        }
    }

    //OBV 指标
    public void showOBVChart(KLineBean data) {
        setOBVChartData(data);
        setSubviewIsHorizontal(isHorizontal);
        invalidateAllView();
    }

    /**
     * 副图 OBV 指标
     */
    public void setOBVChartData(KLineBean data) {
        if (sideView == null) {
            return;
        }
        if (obv == null) {
            initOBVElements();
        }
        mSubViewIndexType = OBV_TYPE;

        sideView.removeAllChildren();
        obv.setDrawIndex(getDrawCandleIndex());
        obv.setDefaultShowNumbers(200);
        obv.setShowNumbers(getCandleShowNums());
        // OBV data is a double array, hence setDataListDouble; the show type is 8.
        obv.setDataListDouble(data.getObv());

        if (!sideView.getViewContainer().getChildrenList().contains(obv)) {
            sideView.addChildren(obv);
        }

        sideView.setChartShowType(8);
        calacCoordinatesValues(data);
        setCoordinatesValues(data);
    }

    private void hideOBVTitleView() {
        if (obvTitleView != null) {
            obvTitleView.setVisibility(View.GONE);
        }
    }

    // RSI 指标
    public void showRSIChart(KLineBean data) {
        setRSIChartData(data);
        setSubviewIsHorizontal(isHorizontal);
        invalidateAllView();
    }

    /**
     * Three RSI lines with show type 10. The ranges are taken over a window that shrinks to the
     * array length when the array is shorter.
     */
    public void setRSIChartData(KLineBean dataList) {
        if(null==sideView) return;

        if(null==rsi6){
            initRSIElements();
        }

        mSubViewIndexType = RSI_TYPE;
        if(null!=sideView)
            sideView.removeAllChildren();

        rsi6.setDrawIndex(getDrawCandleIndex());
        rsi12.setDrawIndex(getDrawCandleIndex());
        rsi24.setDrawIndex(getDrawCandleIndex());

        rsi6.setDefaultShowNumbers(200);
        rsi12.setDefaultShowNumbers(200);
        rsi24.setDefaultShowNumbers(200);
        rsi6.setShowNumbers(getCandleShowNums());
        rsi12.setShowNumbers(getCandleShowNums());
        rsi24.setShowNumbers(getCandleShowNums());

        rsi6.setDataListFloat(dataList.getRsi6());
        rsi12.setDataListFloat(dataList.getRsi12());
        rsi24.setDataListFloat(dataList.getRsi24());

        if(!sideView.getViewContainer().getChildrenList().contains(rsi6))
            sideView.addChildren(rsi6);
        if(!sideView.getViewContainer().getChildrenList().contains(rsi12))
            sideView.addChildren(rsi12);
        if(!sideView.getViewContainer().getChildrenList().contains(rsi24))
            sideView.addChildren(rsi24);
        sideView.setChartShowType(10);
        calacCoordinatesValues(dataList);
        setCoordinatesValues(dataList);
    }

    private void hideRSITitleView() {
        if(null!=rsiTitleView)
            rsiTitleView.setVisibility(GONE);
    }

    public void showROCChart(KLineBean dataList) {
        setROCChartData(dataList);

        setSubviewIsHorizontal(isHorizontal);
        invalidateAllView();
    }

    /**
     * Private, reached through showROCChart or setSubViewData; a single line with show type 12.
     */
    private void setROCChartData(KLineBean dataList) {
        if(null==sideView) return;

        if(null==roc){
            initROCElements();
        }

        mSubViewIndexType = ROC_TYPE;

        if(null!=sideView)
            sideView.removeAllChildren();

        roc.setDrawIndex(getDrawCandleIndex());

        roc.setDefaultShowNumbers(200);
        roc.setShowNumbers(getCandleShowNums());

        roc.setDataListFloat(dataList.getRoc());

        if(!sideView.getViewContainer().getChildrenList().contains(roc))
            sideView.addChildren(roc);
        sideView.setChartShowType(12);
        calacCoordinatesValues(dataList);
        setCoordinatesValues(dataList);
    }

    private void hideROCTitleView() {
        if(null!=rocTitleView)
            rocTitleView.setVisibility(GONE);
    }

    public void showCRChart(KLineBean dataList) {
        setCRChartData(dataList);

        setSubviewIsHorizontal(isHorizontal);
        invalidateAllView();
    }

    /**
     * Private CR setter; a single line with show type 14.
     */
    private void setCRChartData(KLineBean dataList) {
        if(null==sideView) return;

        if(null==cr){
            initCRElements();
        }

        mSubViewIndexType = CR_TYPE;

        if(null!=sideView)
            sideView.removeAllChildren();

        cr.setDrawIndex(getDrawCandleIndex());

        cr.setDefaultShowNumbers(200);
        cr.setShowNumbers(getCandleShowNums());

        cr.setDataListFloat(dataList.getCr());

        if(!sideView.getViewContainer().getChildrenList().contains(cr))
            sideView.addChildren(cr);
        sideView.setChartShowType(14);
        calacCoordinatesValues(dataList);
        setCoordinatesValues(dataList);
    }

    private void hideCRTitleView() {
        if(null!=crTitleiew)
            crTitleiew.setVisibility(GONE);
    }

    public void showASIChart(KLineBean dataList) {
        setASIChartData(dataList);

        setSubviewIsHorizontal(isHorizontal);
        invalidateAllView();
    }

    /**
     * Private ASI setter; a single line with show type 16.
     */
    private void setASIChartData(KLineBean dataList) {
        if(null==sideView) return;

        if(null==asi){
            initASIElements();
        }

        mSubViewIndexType = ASI_TYPE;

        if(null!=sideView)
            sideView.removeAllChildren();

        asi.setDrawIndex(getDrawCandleIndex());

        asi.setDefaultShowNumbers(200);
        asi.setShowNumbers(getCandleShowNums());

        asi.setDataListFloat(dataList.getAsi());

        if(!sideView.getViewContainer().getChildrenList().contains(asi))
            sideView.addChildren(asi);
        sideView.setChartShowType(16);
        calacCoordinatesValues(dataList);
        setCoordinatesValues(dataList);
    }

    private void hideASITitleView() {
        if(null!=asiTitleView)
            asiTitleView.setVisibility(GONE);
    }

    public void showVRChart(KLineBean dataList) {
        setVRChartData(dataList);

        setSubviewIsHorizontal(isHorizontal);
        invalidateAllView();
    }

    /**
     * Private VR setter; a single line with show type 13.
     */
    private void setVRChartData(KLineBean dataList) {
        if(null==sideView) return;

        if(null==vr){
            initVRElements();
        }

        mSubViewIndexType = VR_TYPE;

        if(null!=sideView)
            sideView.removeAllChildren();

        vr.setDrawIndex(getDrawCandleIndex());

        vr.setDefaultShowNumbers(200);
        vr.setShowNumbers(getCandleShowNums());

        vr.setDataListFloat(dataList.getVr());

        if(!sideView.getViewContainer().getChildrenList().contains(vr))
            sideView.addChildren(vr);
        sideView.setChartShowType(13);
        calacCoordinatesValues(dataList);
        setCoordinatesValues(dataList);
    }

    private void hideVRTitleView() {
        if(null!=vrTitleView)
            vrTitleView.setVisibility(GONE);
    }

    public void showBIASChart(KLineBean dataList) {
        setBIASChartData(dataList);

        setSubviewIsHorizontal(isHorizontal);
        invalidateAllView();
    }

    /**
     * Three BIAS lines with show type 15, each loaded right after its own window settings.
     */
    private void setBIASChartData(KLineBean dataList) {
        if(null==sideView) return;

        if(null==bias6){
            initBIASElements();
        }

        mSubViewIndexType = BIAS_TYPE;

        if(null!=sideView)
            sideView.removeAllChildren();

        bias6.setDrawIndex(getDrawCandleIndex());
        bias6.setDefaultShowNumbers(200);
        bias6.setShowNumbers(getCandleShowNums());
        bias6.setDataListFloat(dataList.getBias6());

        bias12.setDrawIndex(getDrawCandleIndex());
        bias12.setDefaultShowNumbers(200);
        bias12.setShowNumbers(getCandleShowNums());
        bias12.setDataListFloat(dataList.getBias12());

        bias24.setDrawIndex(getDrawCandleIndex());
        bias24.setDefaultShowNumbers(200);
        bias24.setShowNumbers(getCandleShowNums());
        bias24.setDataListFloat(dataList.getBias24());

        if(!sideView.getViewContainer().getChildrenList().contains(bias6))
            sideView.addChildren(bias6);
        if(!sideView.getViewContainer().getChildrenList().contains(bias12))
            sideView.addChildren(bias12);
        if(!sideView.getViewContainer().getChildrenList().contains(bias24))
            sideView.addChildren(bias24);
        sideView.setChartShowType(15);
        calacCoordinatesValues(dataList);
        setCoordinatesValues(dataList);
    }

    private void hideBIASTitleView() {
        if(null!=biasTitleView)
            biasTitleView.setVisibility(GONE);
    }

    public void showCCIChart(KLineBean dataList) {
        setCCIChartData(dataList);

        setSubviewIsHorizontal(isHorizontal);
        invalidateAllView();
    }

    /**
     * Private CCI setter; a single line with show type 17.
     */
    private void setCCIChartData(KLineBean dataList) {
        if(null==sideView) return;

        if(null==cci){
            initCCIElements();
        }

        mSubViewIndexType = CCI_TYPE;

        if(null!=sideView)
            sideView.removeAllChildren();

        cci.setDrawIndex(getDrawCandleIndex());

        cci.setDefaultShowNumbers(200);
        cci.setShowNumbers(getCandleShowNums());

        cci.setDataListFloat(dataList.getCci());

        if(!sideView.getViewContainer().getChildrenList().contains(cci))
            sideView.addChildren(cci);
        sideView.setChartShowType(17);
        calacCoordinatesValues(dataList);
        setCoordinatesValues(dataList);
    }

    private void hideCCITitleView() {
        if(null!=cciTitleView)
            cciTitleView.setVisibility(GONE);
    }

    public void showPSYChart(KLineBean dataList) {
        setPSYChartData(dataList);

        setSubviewIsHorizontal(isHorizontal);
        invalidateAllView();
    }

    /**
     * Private PSY setter; a single line with show type 18, drawn on the fixed axis that
     * setCoordinatesValues gives PSY.
     */
    private void setPSYChartData(KLineBean dataList) {
        if(null==sideView) return;

        if(null==psy){
            initPSYElements();
        }

        mSubViewIndexType = PSY_TYPE;

        if(null!=sideView)
            sideView.removeAllChildren();

        psy.setDrawIndex(getDrawCandleIndex());

        psy.setDefaultShowNumbers(200);
        psy.setShowNumbers(getCandleShowNums());

        psy.setDataListFloat(dataList.getPsy());

        if(!sideView.getViewContainer().getChildrenList().contains(psy))
            sideView.addChildren(psy);
        sideView.setChartShowType(18);
        calacCoordinatesValues(dataList);
        setCoordinatesValues(dataList);
    }

    private void hidePSYTitleView() {
        if(null!=psyTitleView)
            psyTitleView.setVisibility(GONE);
    }

    public void setSubViewData(KLineBean dataList) {
        // A null bean changes nothing, including the current indicator.
        if (null == dataList) {
            return;
        }

        // mSubViewIndexType picks which indicator to rebuild. Cases BIAS_TYPE to CCI_TYPE (7 to 12)
        // and ASI_TYPE (14) go through the show methods, which also reapply orientation and redraw.
        // The others only set data. Any unknown value falls back to volume.
        switch (mSubViewIndexType) {
            case VOLUME_TYPE:
                setVolumeChartData(dataList);
                break;
            case KDJ_TYPE:
                setKDJChartData(dataList);
                break;
            case MACD_TYPE:
                setMACDChartData(dataList);
                break;
            case BOLL_TYPE:
                setBOLLChartData(dataList);
                break;
            case WR_TYPE:
                setWRChartData(dataList);
                break;
            case OBV_TYPE:
                setOBVChartData(dataList);
                break;
            case RSI_TYPE:
                setRSIChartData(dataList);
                break;
            case BIAS_TYPE:
                showBIASChart(dataList);
                break;
            case PSY_TYPE:
                showPSYChart(dataList);
                break;
            case ROC_TYPE:
                showROCChart(dataList);
                break;
            case CR_TYPE:
                showCRChart(dataList);
                break;
            case VR_TYPE:
                showVRChart(dataList);
                break;
            case CCI_TYPE:
                showCCIChart(dataList);
                break;
            case DMI_TYPE:
                setDMIChartData(dataList);
                break;
            case ASI_TYPE:
                showASIChart(dataList);
                break;
            case MAIN_TREND_TYPE:
                setMainTrendChartData(dataList);
                break;
            default:
                setVolumeChartData(dataList);
        }
        // Afterwards, the ranges are computed into the bean once more and the current orientation
        // is reapplied, which also re-posts the zoomView re-layout.
        calacCoordinatesValues(dataList);
        setIsHorizontal(isHorizontal);
    }

    /**
     * Stored only; getKLineType returns it, and no drawing path here reads it.
     */
    public void setKLineType(String kLineType){
        mKLineType = kLineType;
    }

    /**
     * 设置是否支持历史图
     */
    public void setSupportHistoryChart(boolean supportHistoryChart){
        // Passed straight to the main view; the sub view is not told.
        if(null != mainView){
            mainView.setSupportHistoryChart(supportHistoryChart);
        }
    }

    public String getKLineType(){
        return mKLineType;
    }

    /**
     * After a drag, a double tap, a sub-chart tap or custom drawing, isHasClickEvent is false, and
     * the click is reported as handled without running the listener.
     */
    @Override
    public boolean performClick() {
        if (isHasClickEvent) {
            return super.performClick();
        }
        return true;
    }

    @Override
    public void hideCrossLine() {
        // Only the main view's cross line is hidden.
        if(null != mainView){
            mainView.hideCrossLine();
        }
    }

    /**
     * Touch pipeline: the gesture detector in landscape, then both cross lines when touch support
     * is on, then per-action bookkeeping that forwards events to touch() or to custom drawing.
     * Finally, the return value decides whether the gesture is consumed.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Refreshed from the main view first, then overwritten by crossLineTouchEvent when
        // cross-line touch support is on.
        isShowCrossLine = mainView.isShowCrossLine();
        //滑动事件
        if (isHorizontal && !isShowCrossLine && !isCustomState) {
            // Fling and scroll gestures are handled only in landscape, with no visible cross line
            // and no custom drawing. The detector is created on first use around the shared
            // gesture processor.
            if(null == mGestureDetector){
                mGestureDetector = new GestureDetector(getContext(),mChartGestureProcessor);
            }
            mGestureDetector.onTouchEvent(event);
        }

        // The main view's cross-line result sets isShowCrossLine for this event; the sub view's
        // result is not used.
        if(isNeedSupportTouch && !isCustomState){
            if (null != mainView) {
                isShowCrossLine = mainView.crossLineTouchEvent(event);
                if (null != sideView)
                    sideView.crossLineTouchEvent(event);
            }
        }

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture re-enables clicks and clears the sub-chart tap mark.
                isHasClickEvent = true;
                isTouchSubView = false;
                downX = event.getX();
                downY = event.getY();
                if (isCustomState) {
                    mainView.drawCustomLine(event);
                } else {
                    touch(event);
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (!isCustomState)
                    touch(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // Only horizontal distance counts toward cancelling the click.
                if (Math.abs(event.getX() - downX) > mScaledTouchSlop) {
                    isHasClickEvent = false;
                }
                if (isCustomState) {
                    mainView.drawCustomLine(event);
                    invalidate();
                    return true;
                } else if (Math.abs(event.getX() - downX) > ScreenUtil.dpToPx(mContext,10.0F) || event.getPointerCount() == 2) {
                    if (event.getPointerCount() == 2) {
                        isZooming = true;
                    }
                    touch(event);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting one of two fingers ends zooming; the event is forwarded unless the cross
                // line is visible.
                isZooming = false;
                if (!isShowCrossLine)
                    touch(event);

                break;
            case MotionEvent.ACTION_UP:
                isZooming = false;
                if (isCustomState) {
                    isHasClickEvent = false;
                    mainView.drawCustomLine(event);
                    invalidate();
                } else{
                    if (!isShowCrossLine) {
                        // Shift the release times, so secondUpTime is this release and firstUpTime
                        // is the previous one.
                        firstUpTime = secondUpTime;
                        secondUpTime = System.currentTimeMillis();
                        float upX = event.getX();
                        // a short tap in the lower third of the view is a click on the sub chart
                        if (Math.abs(upX - downX) < ScreenUtil.dpToPx(mContext,10.0F) && event.getPointerCount() < 2
                                && null != simpleChartChildViewClick && downY > getMeasuredHeight() / 3 * 2) {
                            // Example on a 600 px view: 600 / 3 * 2 = 400 in integer math, so a
                            // tap that went down below y = 400 reaches sideViewClick and ends the
                            // handling here.
                            isTouchSubView = true;
                            simpleChartChildViewClick.sideViewClick(sideView);
                            isHasClickEvent = false;
                            return true;
                        }
                        // Example: releases at 1000 ms and 1250 ms differ by 250 ms, under 300, so
                        // a press above that line counts as a double tap. The listener runs only
                        // in portrait, but the event is consumed either way.
                        if (secondUpTime - firstUpTime < 300 && downY < getMeasuredHeight() / 3 * 2) {
                            if (!isHorizontal && null != mDoubleClickListener) {
                                mDoubleClickListener.onDoubleClick(this);
                            }
                            isHasClickEvent = false;
                            return true;
                        }
                        // A single release in landscape is forwarded to the elements.
                        if (isHorizontal) {
                            touch(event);
                        }
                    }else {
                        // A release while the cross line shows is not a click.
                        isHasClickEvent = false;
                    }
                }
                break;
        }

        // Without click support, the view consumes every event.
        if(!isNeedSupportClick){
            return true;
        }

        // Otherwise the gesture is consumed whenever a double-tap listener is set; if not, the
        // normal View handling decides.
        return (null != mDoubleClickListener || isTouchSubView || super.onTouchEvent(event));
    }


    /**
     * Hands both views' containers to the gesture processor, then forwards the event to the
     * elements of the active mode and indicator.
     */
    private void touch(MotionEvent event) {
        mChartGestureProcessor.setChartContainer(sideView == null ? null : sideView.
                        getViewContainer(),
                mainView != null ? mainView.getViewContainer() : null);
        // The K-line and average elements get the event only for types outside the listed intraday
        // set, that is the two K-line types, KCB_DAY, PROFIT and LARGE_RETAIL. Elements that were
        // never created are skipped.
        if (chartType != ChartType.AB_ONE_DAY && chartType != ChartType.FIVE_DAY && chartType !=
                ChartType.GGT_FIVE_DAY && chartType != ChartType.GGT_ONE_DAY && chartType !=
                ChartType.FF_ONE_DAY && chartType != ChartType.HK_FIVE_DAY && chartType !=
                ChartType.HK_ONE_DAY && chartType != ChartType.HG_FIVE_DAY && chartType !=
                ChartType.HG_DAY) {
            //指标
            if (kLineElement != null) {
                kLineElement.onTouchEvent(event);
            }
            if (ma5 != null) {
                ma5.onTouchEvent(event);
            }
            if (ma10 != null) {
                ma10.onTouchEvent(event);
            }
            if (ma20 != null) {
                ma20.onTouchEvent(event);
            }
            if (ma60 != null) {
                ma60.onTouchEvent(event);
            }
            if (ma80 != null) {
                ma80.onTouchEvent(event);
            }
            if (volumeMa5 != null) {
                volumeMa5.onTouchEvent(event);
            }
            if (volumeMa10 != null) {
                volumeMa10.onTouchEvent(event);
            }
            if (volumeMa20 != null) {
                volumeMa20.onTouchEvent(event);
            }
            if (volumeMa60 != null) {
                volumeMa60.onTouchEvent(event);
            }
            if (volumeMa80 != null) {
                volumeMa80.onTouchEvent(event);
            }
            if (trendInvestmentLawLine != null) {
                trendInvestmentLawLine.onTouchEvent(event);
            }
            if (klineBroken != null) {
                klineBroken.onTouchEvent(event);
            }
            // In volume mode, the two volume histograms get the event only once
            // trendInvestmentLawLine exists, that is after initKElements; mainTrendElement gets it
            // whenever it exists.
            if (mSubViewIndexType == VOLUME_TYPE) {
                if (null != trendInvestmentLawLine) {
                    if (null != turnoverLineElement) {
                        turnoverLineElement.onTouchEvent(event);
                    }
                    if (null != turnoverLineKElement) {
                        turnoverLineKElement.onTouchEvent(event);
                    }
                }
                if (mainTrendElement != null) {
                    mainTrendElement.onTouchEvent(event);
                }
            }

            if (mSubViewIndexType == KDJ_TYPE) {
                if (k != null) {
                    k.onTouchEvent(event);
                }
                if (d != null) {
                    d.onTouchEvent(event);
                }
                if (j != null) {
                    j.onTouchEvent(event);
                }
            }
            if (mSubViewIndexType == MACD_TYPE) {
                if (macdHistogram != null) {
                    macdHistogram.onTouchEvent(event);
                }
                if (dif != null) {
                    dif.onTouchEvent(event);
                }
                if (ema != null) {
                    ema.onTouchEvent(event);
                }
            }
        }

        // Unlike KDJ and MACD above, these indicator checks sit outside the chart-type test, so
        // the selected indicator gets events in every chart type.
        if (mSubViewIndexType == DMI_TYPE) {
            if (pdi != null) {
                pdi.onTouchEvent(event);
            }
            if (mdi != null) {
                mdi.onTouchEvent(event);
            }
            if (adx != null) {
                adx.onTouchEvent(event);
            }
            if (adxr != null) {
                adxr.onTouchEvent(event);
            }
        }
        if (mSubViewIndexType == WR_TYPE) {
            if (wr != null) {
                wr.onTouchEvent(event);
            }
        }
        if (mSubViewIndexType == OBV_TYPE) {
            if (obv != null) {
                obv.onTouchEvent(event);
            }
        }
        if (mSubViewIndexType == RSI_TYPE) {
            if (rsi6 != null) {
                rsi6.onTouchEvent(event);
            }
            if (rsi12 != null) {
                rsi12.onTouchEvent(event);
            }
            if (rsi24 != null) {
                rsi24.onTouchEvent(event);
            }
        }
        if (mSubViewIndexType == BOLL_TYPE) {
            if (up != null) {
                up.onTouchEvent(event);
            }
            if (middle != null) {
                middle.onTouchEvent(event);
            }
            if (down != null) {
                down.onTouchEvent(event);
            }
            if (boll != null) {
                boll.onTouchEvent(event);
            }
        }

        if (mSubViewIndexType == ROC_TYPE) {
            if (roc != null) {
                roc.onTouchEvent(event);
            }
        }
        if (mSubViewIndexType == CR_TYPE) {
            if (cr != null) {
                cr.onTouchEvent(event);
            }
        }
        if (mSubViewIndexType == VR_TYPE) {
            if (vr != null) {
                vr.onTouchEvent(event);
            }
        }

        if (mSubViewIndexType == ASI_TYPE) {
            if (asi != null) {
                asi.onTouchEvent(event);
            }
        }

        if (mSubViewIndexType == BIAS_TYPE) {
            if (bias6 != null) {
                bias6.onTouchEvent(event);
            }
            if (bias12 != null) {
                bias12.onTouchEvent(event);
            }
            if (bias24 != null) {
                bias24.onTouchEvent(event);
            }
        }
        if (mSubViewIndexType == CCI_TYPE) {
            if (cci != null) {
                cci.onTouchEvent(event);
            }
        }

        if (mSubViewIndexType == PSY_TYPE) {
            if (psy != null) {
                psy.onTouchEvent(event);
            }
        }
    }


    /**
     * 更新所有的视图，并设置十字线是否隐藏
     */
    public void invalidateAllView(boolean mCrossLineHide) {
        // Sets the cross-line hide flag on both views before queuing their redraws.
        if (mainView != null) {
            mainView.setCrossLineHide(mCrossLineHide);
        }
        if (sideView != null) {
            sideView.setCrossLineHide(mCrossLineHide);
        }
        invalidateMainView();
        invalidateSubView();
    }

    /**
     * 更新主图与副图
     */
    public void invalidateAllView() {
        // Redraws both views without touching the cross-line flag.
        invalidateMainView();
        invalidateSubView();
    }

    /**
     * 更新主图（分时，k线，指标）
     */
    public void invalidateMainView() {
        if (null != mainView) {
            // postInvalidate queues the redraw through the view's message queue, so these methods
            // can be called off the UI thread.
            mainView.postInvalidate();
        }
    }

    /**
     * 更新副图(指标)
     */
    private void invalidateSubView() {
        if (null != sideView) {
            sideView.postInvalidate();
        }
    }

    /**
     * 重置页面正常状态
     */
    public void resetBaseValues() {
        if (null != mainView) {
            mainView.resetBaseValues();
        }
        if (null != sideView) {
            sideView.resetBaseValues();
        }
    }

    /**
     * 是否需要支持点击
     */
    public void isNeedSupportClick(boolean mIsNeedSupportClick) {
        // When false, onTouchEvent consumes every event after its own handling.
        this.isNeedSupportClick = mIsNeedSupportClick;
    }


    /**
     * k线Candle宽度
     */
    public void setCellWidth(float width) {
        // Both views get the same cell width, so their columns stay aligned.
        if (null != mainView) {
            mainView.setCellWidth(width);
        }
        if (null != sideView) {
            sideView.setCellWidth(width);
        }
    }


    public void setShowCrossLineCallBack(CrossLineCallBack back) {
        // Registered on the main view only.
        mainView.setCrossLineCallBack(back);
    }

    /**
     * 读取十字线坐标
     *
     * @param cursor 十字线坐标接口
     */
    public void setCrossLineCursor(ICrossLineCursor cursor) {
        mainView.setCrossLineCursor(cursor);
    }

    /**
     * k线缩放移动回调
     */
    public void setCandleZoomMoveCallBack(ZoomMoveCallBack back) {

        // Creates the K-line elements if needed, so getDrawCandleIndex and the other candle
        // getters work afterwards, even before kDay runs. The data-change callback copies each new
        // start and end index to both views.
        if (null == kLineElement) initKElements();
        kLineElement.setZoomMoveCallBack(back);
        kLineElement.setDatasChangedCallBack(new ChartDatasChangedCallBack() {
            @Override
            public void drawStartEndIndex(int startIndex, int endIndex) {
                if (null != mainView) {
                    mainView.setDrawIndex(startIndex);
                    mainView.setEndIndex(endIndex);
                }
                if (null != sideView) {
                    sideView.setDrawIndex(startIndex);
                    sideView.setEndIndex(endIndex);
                }
            }

        });
    }

    /**
     * 获取当前的绘制Candle的起始位置。
     */
    public int getDrawCandleIndex() {
        // Reads the candle element directly, so it throws NullPointerException until kDay or
        // setCandleZoomMoveCallBack has created it. Most K-line paths call it.
        return kLineElement.getDrawIndex();

    }

    /**
     * 获取当前的绘制Candle的结束位置。
     */
    public int getDrawLastIndexByKline() {
        // Example: with draw index 40 and 55 candles shown this returns 95. At draw index 0 it
        // returns the whole data size instead.
        if (getDrawCandleIndex() == 0) {
            return kLineElement.getDataSize();
        }
        return getDrawCandleIndex() + getCandleShowNums();
    }

    /**
     * 获取页面能显示的k线的根数
     */
    public int getCandleShowNums() {
        return kLineElement.getShowNumbers();
    }

    /**
     * k线Candle宽度
     */
    public float getCellWidth() {
        // Returns 0 before the candle element exists, which hideCancleShowOneLine treats as no
        // decision.
        if (null == kLineElement) return 0f;
        return kLineElement.getCellWidth();
    }

    /**
     * k线数据startX
     */
    public float getStartX() {
        return kLineElement.getStartX();
    }


    /**
     * 设置网格线的值等公共坐标值
     */
    public void setCoordinatesValues(StockDetailChartBean bean) {
        // Pushes the bean's main range and labels to the main view, then the sub axis for the
        // current indicator. Any exception, such as a missing label list, is printed and stops the
        // remaining steps.
        try {
            setMainCoordinatesExtremum(bean.getYMaxPrice(), bean.getYMinPrice());
            setMainChartScale(bean.getLeftScale().toArray(new String[]{}),
                    bean.getRightScale().toArray(new String[]{}),
                    bean.getBottomScale().toArray(new String[]{}),
                    bean.getBottomScaleIndex().toArray(new Float[]{}));
            KLineBean kLineBean = null;
            // Only a KLineBean carries indicator extremes. A TimeSharingBean instead sets the rise
            // histogram's maximum, and each indicator case below is then skipped because kLineBean
            // is null.
            if (bean instanceof KLineBean) {
                kLineBean = (KLineBean) bean;
            } else if (bean instanceof TimeSharingBean) {
                if (null != riseLineElement) {
                    riseLineElement.setYMax(bean.getMaxRise());
                }
            }

            //副图（指标）
            switch (mSubViewIndexType) {
                // Volume works for both bean types: two left labels, the formatted maximum and an
                // empty one, and an axis from 0 to the maximum turnover.
                case VOLUME_TYPE:
                    setSubChartScale(new String[]{NumberUtils.formatToChineseCount(bean
                            .getYMaxTurnover()), ""}, new String[]{"", ""}, bean
                            .getBottomScale().toArray(new String[]{}), bean
                            .getBottomScaleIndex().toArray(new Float[]{}));
                    setSubCoordinatesExtremum(bean.getYMaxTurnover(), 0);
                    break;
                case KDJ_TYPE:
                    if (kLineBean != null) {
                        // Labels and axis come from the KDJ extremes that calacCoordinatesValues
                        // stored in the bean.
                        setSubChartScale(new String[]{NumberUtils.formatToChinese(kLineBean
                                .getMaxkdj(), 2, true), NumberUtils.formatToChinese(kLineBean
                                .getMinkdj(), 2, true)}, new String[]{"", "", ""}, bean
                                .getBottomScale().toArray(new String[]{}),
                                bean.getBottomScaleIndex().toArray(new Float[]{}));
                        setSubCoordinatesExtremum(kLineBean.getMaxkdj(), kLineBean.getMinkdj());
                    }
                    break;
                case MACD_TYPE:
                    if (kLineBean != null) {
                        // Symmetric axis around zero: a maximum of 1.5 gives labels for 1.5 and
                        // its negation, and a range from -1.5 to 1.5.
                        setSubChartScale(new String[]{NumberUtils.formatToChinese(kLineBean
                                .getMaxMacd(), 2, true), "-" + NumberUtils.formatToChinese(kLineBean
                                .getMaxMacd(), 2, true)}, new String[]{"", "", ""}, bean
                                .getBottomScale().toArray(new String[]{}),
                                bean.getBottomScaleIndex().toArray(new Float[]{}));
                        setSubCoordinatesExtremum(kLineBean.getMaxMacd(), kLineBean.getMaxMacd()
                                * -1);
                    }
                    break;
                case BOLL_TYPE:
                    if (kLineBean != null) {
                        setSubChartScale(new String[]{NumberUtils.formatToChinese(kLineBean
                                .getMaxBoll(), 2, true), NumberUtils.formatToChinese(kLineBean
                                .getMinBoll(), 2, true)}, new String[]{"", "", ""}, bean
                                .getBottomScale().toArray(new String[]{}),
                                bean.getBottomScaleIndex().toArray(new Float[]{}));
                        setSubCoordinatesExtremum(kLineBean.getMaxBoll(), kLineBean.getMinBoll());
                    }
                    break;
                case WR_TYPE:
                    if (kLineBean != null) {
                        // Fixed 0 to 100 axis regardless of the data. The PSY_TYPE case uses the
                        // same fixed range.
                        setSubChartScale(new String[]{"100", "0"}, new String[]{"", "", ""}, bean
                                .getBottomScale().toArray(new String[]{}), bean
                                .getBottomScaleIndex().toArray(new Float[]{}));
                        setSubCoordinatesExtremum(100, 0);
                    }
                    break;
                case OBV_TYPE:
                    if (kLineBean != null) {
                        // A unit character at the end of the formatted maximum moves into its own
                        // label. For example, the text 12.34万 would become scale 12.34 and unit 万.
                        String scale = NumberUtils.formatToChinese(kLineBean.getMaxObv(),
                                2, true);
                        String unit = "";
                        if (scale.endsWith("万") || scale.endsWith("亿")) {
                            unit = scale.substring(scale.length() - 1, scale.length());
                            scale = scale.replace(unit, "");
                        } else if (scale.endsWith("万亿")) {
                            unit = scale.substring(scale.length() - 1,
                                    scale.length());
                            scale = scale.replace(unit, "");
                        }

                        setSubChartScale(new String[]{scale, unit}, new String[]{"", "", ""},
                                bean.getBottomScale().toArray(new String[]{}), bean
                                        .getBottomScaleIndex().toArray(new Float[]{}));
                        setSubCoordinatesExtremum(kLineBean.getMaxObv(), kLineBean.getMinObv());
                    }
                    break;

                case RSI_TYPE:
                    if (kLineBean != null) {
                        setSubChartScale(new String[]{NumberUtils.formatToChinese(kLineBean
                                .getMaxRsi(), 2, true), NumberUtils.formatToChinese(kLineBean
                                .getMinRsi(), 2, true)}, new String[]{"", ""}, bean.getBottomScale
                                ().toArray
                                (new
                                        String[]{}), bean.getBottomScaleIndex().toArray(new Float[]{}));
                        setSubCoordinatesExtremum(kLineBean.getMaxRsi(), kLineBean.getMinRsi());
                    }
                    break;
                case BIAS_TYPE:
                    if (kLineBean != null) {
                        setSubChartScale(new String[]{NumberUtils.formatToChinese(kLineBean
                                .getMaxBias(), 2, true), NumberUtils.formatToChinese(kLineBean
                                .getMinBias(), 2, true)}, new String[]{"", "", ""}, bean
                                .getBottomScale().toArray(new String[]{}),
                                bean.getBottomScaleIndex().toArray(new Float[]{}));
                        setSubCoordinatesExtremum(kLineBean.getMaxBias(), kLineBean.getMinBias());
                    }
                    break;

                case PSY_TYPE:
                    if (kLineBean != null) {
                        setSubChartScale(new String[]{"100", "0"}, new String[]{"", "", ""}, bean
                                .getBottomScale().toArray(new String[]{}), bean
                                .getBottomScaleIndex().toArray(new Float[]{}));
                        setSubCoordinatesExtremum(100, 0);
                    }
                    break;

                case ROC_TYPE:
                    if (kLineBean != null) {
                        setSubChartScale(new String[]{NumberUtils.formatToChinese(kLineBean
                                .getMaxRoc(), 2, true), NumberUtils.formatToChinese(kLineBean
                                .getMinRoc(), 2, true)}, new String[]{"", "", ""}, bean
                                .getBottomScale().toArray(new String[]{}),
                                bean.getBottomScaleIndex().toArray(new Float[]{}));
                        setSubCoordinatesExtremum(kLineBean.getMaxRoc(), kLineBean.getMinRoc());
                    }
                    break;
                case CR_TYPE:
                    if (kLineBean != null) {
                        setSubChartScale(new String[]{NumberUtils.formatToChinese(kLineBean
                                .getMaxCr(), 2, true), NumberUtils.formatToChinese(kLineBean
                                .getMinCr(), 2, true)}, new String[]{"", "", ""}, bean
                                .getBottomScale().toArray(new String[]{}),
                                bean.getBottomScaleIndex().toArray(new Float[]{}));
                        setSubCoordinatesExtremum(kLineBean.getMaxCr(), kLineBean.getMinCr());
                    }
                    break;
                case VR_TYPE:
                    if (kLineBean != null) {
                        setSubChartScale(new String[]{NumberUtils.formatToChinese(kLineBean
                                .getMaxVr(), 2, true), NumberUtils.formatToChinese(kLineBean
                                .getMinVr(), 2, true)}, new String[]{"", "", ""}, bean
                                .getBottomScale().toArray(new String[]{}),
                                bean.getBottomScaleIndex().toArray(new Float[]{}));
                        setSubCoordinatesExtremum(kLineBean.getMaxVr(), kLineBean.getMinVr());
                    }
                    break;
                case CCI_TYPE:
                    if (kLineBean != null) {
                        setSubChartScale(new String[]{NumberUtils.formatToChinese(kLineBean
                                .getMaxCci(), 2, true), NumberUtils.formatToChinese(kLineBean
                                .getMinCci(), 2, true)}, new String[]{"", "", ""}, bean
                                .getBottomScale().toArray(new String[]{}),
                                bean.getBottomScaleIndex().toArray(new Float[]{}));
                        setSubCoordinatesExtremum(kLineBean.getMaxCci(), kLineBean.getMinCci());
                    }
                    break;
                case DMI_TYPE:
                    if (kLineBean != null) {
                        setSubChartScale(new String[]{NumberUtils.formatToChinese(kLineBean
                                .getMaxDmi(), 2, true), "-" + NumberUtils.formatToChinese((kLineBean.getMaxDmi() + kLineBean.getMinDmi()) / 2f, 2, true)},
                                new String[]{"", "", ""}, bean
                                        .getBottomScale().toArray(new String[]{}),
                                bean
                                        .getBottomScaleIndex().toArray(new Float[]{}));
                        // The DMI axis is symmetric around zero, built from the stored DMI
                        // maximum.
                        setSubCoordinatesExtremum(kLineBean.getMaxDmi(), kLineBean.getMaxDmi() *
                                -1);
                    }
                    break;

                case ASI_TYPE:
                    if (kLineBean != null) {
                        setSubChartScale(new String[]{NumberUtils.formatToChinese(kLineBean.getMaxAsi(), 2, true), NumberUtils.formatToChinese(kLineBean
                                .getMinAsi(), 2, true)}, new String[]{"", "", ""}, bean
                                .getBottomScale().toArray(new String[]{}),
                                bean.getBottomScaleIndex().toArray(new Float[]{}));
                        setSubCoordinatesExtremum(kLineBean.getMaxAsi(), kLineBean.getMinAsi());
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 计算坐标轴的相关信息
     */
    public void calacCoordinatesValues(KLineBean bean) {
        // Works on the visible window only. It finds the price range of the candles and enabled
        // lines, the volume maximum and the current indicator's extremes, and stores them in the
        // bean. It then pads the price range and syncs both views' draw index and cross-line
        // count. Any exception is printed and leaves the later steps undone.
        try{
            // 计算蜡烛图的最大最小值
            float[] maxPrice = new float[]{-1,-1, -1, -1,-1,-1, -1, -1};
            // Slot 0 holds candle prices, slots 1 to 5 the five averages, and slots 6 and 7 the
            // ma6 and ma18 lines; -1 marks a slot that saw no value.
            float[] minPrice = new float[]{-1,-1, -1, -1,-1,-1, -1, -1};

            // Highest candle high and lowest candle low, ignoring the averages; they become the
            // views' flow extremes.
            float maxHead = 0, minLow = 0;

            List<CandleLine.CandleLineBean> candleLineBeans = bean.getCandleLineDataList();
            float[] ma5 = bean.getMa5DataList();
            float[] ma10 = bean.getMa10DataList();
            float[] ma20 = bean.getMa20DataList();
            float[] ma60 = bean.getMa60DataList();
            float[] ma80 = bean.getMa80DataList();
            float[] ma6 = bean.getMa6DataList();
            float[] ma18 = bean.getMa18DataList();
            float[] volMa5 = bean.getVolumeMa5DataList();
            float[] volMa10 = bean.getVolumeMa10DataList();
            float[] volMa20 = bean.getVolumeMa20DataList();
            float[] volMa60 = bean.getVolumeMa60DataList();
            float[] volMa80 = bean.getVolumeMa80DataList();
            // Largest turnover or volume average in the window; it sets the volume axis.
            float maxVol = 0;
            // The window runs from drawIndex to drawIndex + show count. Example: drawIndex 200
            // with 55 candles gives indices 200 to 254, and indices outside the candle list are
            // skipped.
            for (int index = getDrawCandleIndex(); index < getDrawCandleIndex() + getCandleShowNums(); index++) {
                // 计算价格的最大值

                if (index < 0 || index >= candleLineBeans.size()) {
                    continue;
                }
                CandleLine.CandleLineBean candleLineBean = candleLineBeans.get(index);
                // Written as !(maxVol > x), so an equal value also replaces maxVol. All five
                // volume averages compete, whatever the show flags.
                if(!(maxVol > candleLineBean.getTurnover())){
                    maxVol = candleLineBean.getTurnover();
                }
                if(!(maxVol > volMa5[index])){
                    maxVol = volMa5[index];
                }

                if(!(maxVol > volMa10[index])){
                    maxVol = volMa10[index];
                }

                if(!(maxVol > volMa20[index])){
                    maxVol = volMa20[index];
                }

                if(!(maxVol > volMa60[index])){
                    maxVol = volMa60[index];
                }

                if(!(maxVol > volMa80[index])){
                    maxVol = volMa80[index];
                }

                if (maxPrice[0] < candleLineBean.getHeightPrice()) {
                    maxPrice[0] = candleLineBean.getHeightPrice();
                    maxHead = candleLineBean.getHeightPrice();
                }

                // 计算K线图的最小值
                if (minPrice[0] == -1) {
                    // The first candle fills slot 0 because -1 marks it empty; later candles only
                    // lower it.
                    minPrice[0] = candleLineBean.getLowPrice();
                    minLow = candleLineBean.getLowPrice();
                } else if (minPrice[0] > candleLineBean.getLowPrice()) {
                    minPrice[0] = candleLineBean.getLowPrice();
                    minLow = candleLineBean.getLowPrice();
                }

                // MA 最大值
                if (ma5[index] > 0 && ma5[index] != Float.MIN_VALUE && maxPrice[1] < ma5[index] && showMaFirst) {
                    // An average counts only when it is positive, not Float.MIN_VALUE, and its
                    // line is shown.
                    maxPrice[1] = ma5[index];
                }
                if (ma10[index] > 0 && ma10[index] != Float.MIN_VALUE && maxPrice[2] < ma10[index] && showMaSecond) {
                    maxPrice[2] = ma10[index];
                }
                if (ma20[index] > 0 && ma20[index] != Float.MIN_VALUE && maxPrice[3] < ma20[index] && showMaThird) {
                    maxPrice[3] = ma20[index];
                }
                if (ma60[index] > 0 && ma60[index] != Float.MIN_VALUE && maxPrice[4] < ma60[index] && showMaFourth) {
                    maxPrice[4] = ma60[index];
                }
				if (ma80[index] > 0 && ma80[index] != Float.MIN_VALUE && maxPrice[5] < ma80[index] && showMaFifth) {
					maxPrice[5] = ma80[index];
				}

                // MA 最小值
                if (ma5[index] > 0 && ma5[index] != Float.MIN_VALUE && showMaFirst) {
                    if (minPrice[1] == -1) {
                        minPrice[1] = ma5[index];
                    } else if (minPrice[1] > ma5[index]) {
                        minPrice[1] = ma5[index];
                    }
                }
                if (ma10[index] > 0 && ma10[index] != Float.MIN_VALUE && showMaSecond) {
                    if (minPrice[2] == -1) {
                        minPrice[2] = ma10[index];
                    } else if (minPrice[2] > ma10[index]) {
                        minPrice[2] = ma10[index];
                    }
                }
                if (ma20[index] > 0 && ma20[index] != Float.MIN_VALUE && showMaThird) {
                    if (minPrice[3] == -1) {
                        minPrice[3] = ma20[index];
                    } else if (minPrice[3] > ma20[index]) {
                        minPrice[3] = ma20[index];
                    }
                }
                if (ma60[index] > 0 && ma60[index] != Float.MIN_VALUE&& showMaFourth) {
                    if (minPrice[4] == -1) {
                        minPrice[4] = ma60[index];
                    } else if (minPrice[4] > ma60[index]) {
                        minPrice[4] = ma60[index];
                    }
                }
				if (ma80[index] > 0 && ma80[index] != Float.MIN_VALUE&& showMaFifth) {
					if (minPrice[5] == -1) {
						minPrice[5] = ma80[index];
					} else if (minPrice[5] > ma80[index]) {
						minPrice[5] = ma80[index];
					}
				}
				
				if(showLIT){
					// The trend-line lists count only when showLIT is set.
					if (ma6[index] > 0 && ma6[index] != Float.MIN_VALUE && maxPrice[6] < ma6[index]) {
						maxPrice[6] = ma6[index];
					}
					if (ma18[index] > 0 && ma18[index] != Float.MIN_VALUE && maxPrice[7] < ma18[index]) {
						maxPrice[7] = ma18[index];
					}
					
					if (ma6[index] > 0 && ma6[index] != Float.MIN_VALUE ) {
						if (minPrice[6] == -1) {
							minPrice[6] = ma6[index];
						} else if (minPrice[6] > ma6[index]) {
							minPrice[6] = ma6[index];
						}
					}
					if (ma18[index] > 0 && ma18[index] != Float.MIN_VALUE) {
						if (minPrice[7] == -1) {
							minPrice[7] = ma18[index];
						} else if (minPrice[7] > ma18[index]) {
							minPrice[7] = ma18[index];
						}
					}
				}
            }
            // After sorting, the largest non-negative slot wins. Example: slots {12.5, 12.1, -1,
            // 12.3, -1, -1, -1, -1} sort to five -1 values then 12.1, 12.3, 12.5, and the loop
            // from the end takes 12.5.
            Arrays.sort(maxPrice);
            float maxValueTemp = 0;
            // If the largest value is 0, the loop stops without assigning, so maxValueTemp stays
            // 0.
            for (int i = maxPrice.length - 1; i >= 0; i--) {
                if (Float.isNaN(maxPrice[i]) || !(maxPrice[i] >= 0)) {
                    continue;
                }
                if (maxPrice[i] > 0) {
                    maxValueTemp = maxPrice[i];
                }
                break;
            }
            // The smallest non-negative slot wins; the -1 placeholders sort first and fail the
            // check. Example: {11.0, 11.4, -1, ...} gives 11.0.
            Arrays.sort(minPrice);
            float minValueTemp = 0;
            for (float aMinPrice : minPrice) {
                if (!(Float.isNaN(aMinPrice) || !(aMinPrice >= 0))) {
                    minValueTemp = aMinPrice;
                    break;
                }
            }
            // 计算副图指标的max和min
            switch (mSubViewIndexType) {
                case VOLUME_TYPE: // 成交量
                    // The volume maximum is written to the bean for setCoordinatesValues and set
                    // on each existing volume average, with a floor of 0.
                    bean.setYMaxTurnover(maxVol);
                    if(volumeMa5!=null){
                        volumeMa5.setYMax(maxVol);
                        volumeMa5.setYMin(0);
                    }
                    if(volumeMa10!=null){
                        volumeMa10.setYMax(maxVol);
                        volumeMa10.setYMin(0);
                    }
                    if(volumeMa20!=null){
                        volumeMa20.setYMax(maxVol);
                        volumeMa20.setYMin(0);
                    }
                    if(volumeMa60!=null){
                        volumeMa60.setYMax(maxVol);
                        volumeMa60.setYMin(0);
                    }
                    if(volumeMa80!=null){
                        volumeMa80.setYMax(maxVol);
                        volumeMa80.setYMin(0);
                    }
                    break;
                case KDJ_TYPE: // KDJ
                case RSI_TYPE: // RSI
                case BIAS_TYPE: // BIAS
                    // Three slots for the per-line maxima and minima; a line whose helper returns
                    // null keeps 0 in its slot.
                    float[] max = new float[3];
                    float[] min = new float[3];
                    if (KDJ_TYPE == mSubViewIndexType) {
                        if(bean.getK() !=null && bean.getD() !=null && bean.getJ() !=null){
                            float[] k;
                            float[] d;
                            float[] j;
                            // When the array is shorter than the window, the copy length is the
                            // array length. Example: 30 values, a 55 window and draw index 5 copy
                            // indices 5 to 34, and Arrays.copyOfRange fills the 5 positions past
                            // the end with 0.
                            if(bean.getK().length<getCandleShowNums()){
                                k = Arrays.copyOfRange(bean.getK(), getDrawCandleIndex(), getDrawCandleIndex()+bean.getK().length);
                                d = Arrays.copyOfRange(bean.getD(), getDrawCandleIndex(), getDrawCandleIndex()+bean.getD().length);
                                j = Arrays.copyOfRange(bean.getJ(), getDrawCandleIndex(), getDrawCandleIndex()+bean.getJ().length);
                            }else{
                                k = Arrays.copyOfRange(bean.getK(), getDrawCandleIndex(), getDrawCandleIndex()+getCandleShowNums());
                                d = Arrays.copyOfRange(bean.getD(), getDrawCandleIndex(), getDrawCandleIndex()+getCandleShowNums());
                                j = Arrays.copyOfRange(bean.getJ(), getDrawCandleIndex(), getDrawCandleIndex()+getCandleShowNums());
                            }
                            // The helper's result is read with its last element as the maximum and
                            // its first as the minimum.
                            float[] maxks = NumberUtils.maxMiniWithoutMiniValue(k);
                            float[] maxds = NumberUtils.maxMiniWithoutMiniValue(d);
                            float[] maxjs = NumberUtils.maxMiniWithoutMiniValue(j);
                            if(maxks!=null) max[0] = maxks[maxks.length-1];
                            if(maxds!=null) max[1] = maxds[maxds.length-1];
                            if(maxjs!=null) max[2] = maxjs[maxjs.length-1];
                            if(maxks!=null) min[0] = maxks[0];
                            if(maxds!=null) min[1] = maxds[0];
                            if(maxjs!=null) min[2] = maxjs[0];
                            // A second pass over the three per-line results gives the overall
                            // extremes.
                            max = NumberUtils.maxMiniWithoutMiniValue(max);
                            min = NumberUtils.maxMiniWithoutMiniValue(min);
                        }
                        if (max != null)
                            bean.setMaxkdj(max[max.length-1]);
                        if (min != null)
                            bean.setMinkdj(min[0]);
                    } else if (BIAS_TYPE == mSubViewIndexType) {
                        if(bean.getBias6() !=null && bean.getBias12() !=null && bean.getBias24() !=null){
                            // BIAS copies a full window from the draw index with no shorter-array
                            // branch.
                            float[] k = Arrays.copyOfRange(bean.getBias6(), getDrawCandleIndex(), getDrawCandleIndex()+getCandleShowNums());
                            float[] d = Arrays.copyOfRange(bean.getBias12(), getDrawCandleIndex(), getDrawCandleIndex()+getCandleShowNums());
                            float[] j = Arrays.copyOfRange(bean.getBias24(), getDrawCandleIndex(), getDrawCandleIndex()+getCandleShowNums());
                            float[] maxks = NumberUtils.maxMiniWithoutMiniValue(k);
                            float[] maxds = NumberUtils.maxMiniWithoutMiniValue(d);
                            float[] maxjs = NumberUtils.maxMiniWithoutMiniValue(j);
                            if(maxks!=null) max[0] = maxks[maxks.length-1];
                            if(maxds!=null) max[1] = maxds[maxds.length-1];
                            if(maxjs!=null) max[2] = maxjs[maxjs.length-1];
                            if(maxks!=null) min[0] = maxks[0];
                            if(maxds!=null) min[1] = maxds[0];
                            if(maxjs!=null) min[2] = maxjs[0];
                            max = NumberUtils.maxMiniWithoutMiniValue(max);
                            min = NumberUtils.maxMiniWithoutMiniValue(min);
                        }
                        if (max != null)
                            bean.setMaxBias(max[max.length-1]);
                        if (min != null)
                            bean.setMinBias(min[0]);
                    }else if (RSI_TYPE == mSubViewIndexType) {
                        if(bean.getRsi6() !=null && bean.getRsi12() !=null && bean.getRsi24() !=null){
                            float[] k;
                            float[] d;
                            float[] j;
                            if(bean.getRsi6().length<getCandleShowNums()){
                                k = Arrays.copyOfRange(bean.getRsi6(), getDrawCandleIndex(), getDrawCandleIndex()+bean.getRsi6().length);
                                d = Arrays.copyOfRange(bean.getRsi12(), getDrawCandleIndex(), getDrawCandleIndex()+bean.getRsi12().length);
                                j = Arrays.copyOfRange(bean.getRsi24(), getDrawCandleIndex(), getDrawCandleIndex()+bean.getRsi24().length);
                            }else{
                                k = Arrays.copyOfRange(bean.getRsi6(), getDrawCandleIndex(), getDrawCandleIndex()+getCandleShowNums());
                                d = Arrays.copyOfRange(bean.getRsi12(), getDrawCandleIndex(), getDrawCandleIndex()+getCandleShowNums());
                                j = Arrays.copyOfRange(bean.getRsi24(), getDrawCandleIndex(), getDrawCandleIndex()+getCandleShowNums());
                            }
                            float[] maxks = NumberUtils.maxMiniWithoutMiniValue(k);
                            float[] maxds = NumberUtils.maxMiniWithoutMiniValue(d);
                            float[] maxjs = NumberUtils.maxMiniWithoutMiniValue(j);
                            if(maxks!=null) max[0] = maxks[maxks.length-1];
                            if(maxds!=null) max[1] = maxds[maxds.length-1];
                            if(maxjs!=null) max[2] = maxjs[maxjs.length-1];
                            if(maxks!=null) min[0] = maxks[0];
                            if(maxds!=null) min[1] = maxds[0];
                            if(maxjs!=null) min[2] = maxjs[0];
                            max = NumberUtils.maxMiniWithoutMiniValue(max);
                            min = NumberUtils.maxMiniWithoutMiniValue(min);
                        }
                        if (max != null)
                            bean.setMaxRsi(max[max.length-1]);
                        if (min != null)
                            bean.setMinRsi(min[0]);
                    }
                    break;
                case MACD_TYPE: // MACD
                    float[] max2 = new float[3];
                    // Each MACD series is sorted and its largest magnitude taken from either end.
                    // Example: dif from -0.8 to 0.5 gives 0.8, ema gives 0.6, and macd from -1.1
                    // to 0.9 gives 1.1, so after sorting max2[2] is 1.1. If any series is null,
                    // the maximum stays 0.
                    if (bean.getDIF() !=null && bean.getEMA() !=null && bean.getMACD() !=null){
                        float[] dif = Arrays.copyOfRange(bean.getDIF(), getDrawCandleIndex(), getDrawCandleIndex()+getCandleShowNums());
                        float[] ema = Arrays.copyOfRange(bean.getEMA(), getDrawCandleIndex(), getDrawCandleIndex()+getCandleShowNums());
                        float[] macd = Arrays.copyOfRange(bean.getMACD(), getDrawCandleIndex(), getDrawCandleIndex()+getCandleShowNums());
                        Arrays.sort(dif);
                        Arrays.sort(ema);
                        Arrays.sort(macd);
                        max2[0] = (Math.abs(dif[dif.length - 1]) > Math.abs(dif[0])) ? Math.abs(dif[dif.length - 1]) : Math.abs(dif[0]);
                        max2[1] = (Math.abs(ema[ema.length - 1]) > Math.abs(ema[0])) ? Math.abs(ema[ema.length - 1]) : Math.abs(ema[0]);
                        max2[2] = (Math.abs(macd[macd.length - 1]) > Math.abs(macd[0])) ? Math.abs(macd[macd.length - 1]) : Math.abs(macd[0]);
                        Arrays.sort(max2);
                    }
                    bean.setMaxMacd(max2[2]);
                    break;
                case BOLL_TYPE: // BOLL
                    float[] maxBoll = new float[3];
                    float[] minBoll = new float[3];
                    if (bean.getUp() !=null && bean.getMiddle() !=null && bean.getDown() !=null){
						float[] up;
						float[] middle;
						float[] down;
						if(bean.getUp().length<getCandleShowNums()){
							up = Arrays.copyOfRange(bean.getUp(),getDrawCandleIndex(),getDrawCandleIndex()+bean.getUp().length);
							middle = Arrays.copyOfRange(bean.getMiddle(),getDrawCandleIndex(),getDrawCandleIndex()+bean.getMiddle().length);
							down = Arrays.copyOfRange(bean.getDown(),getDrawCandleIndex(),getDrawCandleIndex()+bean.getDown().length);
						}else{
							up = Arrays.copyOfRange(bean.getUp(),getDrawCandleIndex(),getDrawCandleIndex()+getCandleShowNums());
							middle = Arrays.copyOfRange(bean.getMiddle(),getDrawCandleIndex(),getDrawCandleIndex()+getCandleShowNums());
							down = Arrays.copyOfRange(bean.getDown(),getDrawCandleIndex(),getDrawCandleIndex()+getCandleShowNums());
						}
                        float[] maxups = NumberUtils.maxMiniWithoutMiniValue(up);
                        float[] maxmiddles = NumberUtils.maxMiniWithoutMiniValue(middle);
                        float[] maxdowns = NumberUtils.maxMiniWithoutMiniValue(down);
                        if(maxups!=null) maxBoll[0] = maxups[maxups.length-1];
                        if(maxmiddles!=null) maxBoll[1] = maxmiddles[maxmiddles.length-1];
                        if(maxdowns!=null) maxBoll[2] = maxdowns[maxdowns.length-1];
                        if(maxups!=null) minBoll[0] = maxups[0];
                        if(maxmiddles!=null) minBoll[1] = maxmiddles[0];
                        if(maxdowns!=null) minBoll[2] = maxdowns[0];
                        Arrays.sort(maxBoll);
                        Arrays.sort(minBoll);
                    }

                    // 取第一个非零的最小值
                    float mMinBoll = 0;
                    // Takes the first non-zero entry of the sorted minima; example {0, 9.8, 10.2}
                    // gives 9.8.
                    for(float temp : minBoll){
                        if(mMinBoll == 0 && temp!=0){
                            mMinBoll = temp;
                        }
                    }
                    // The band range is widened to the price range. The upper bound is the larger
                    // of the band maximum and maxValueTemp, and the lower bound is the smaller of
                    // the band minimum and maxValueTemp's partner, minValueTemp.
                    bean.setMaxBoll((maxBoll[2]<maxValueTemp)?maxValueTemp:maxBoll[2]);
                    bean.setMinBoll((mMinBoll>minValueTemp)?minValueTemp:mMinBoll);
                    break;
                case OBV_TYPE: // OBV
                    if (bean.getObv() !=null){
                        // OBV is a double array; the helper's ordered result gives the maximum and
                        // minimum, cast to float.
                        double[] max3 = Arrays.copyOfRange(bean.getObv(), getDrawCandleIndex(), getDrawCandleIndex()+getCandleShowNums());
                        max3 = NumberUtils.maxMiniWithoutMiniValue(max3);
                        bean.setMaxObv((float)max3[max3.length-1]);
                        bean.setMinObv((float)max3[0]);
                    }
                    break;
                case DMI_TYPE: // DMI
                    // Largest of the four DMI maxima, or 0 when any array is null.
                    float[] max5 = new float[4];
                    if (bean.getPdi() !=null && bean.getMdi() !=null && bean.getAdx() !=null && bean.getAdxr() !=null){
                        float[] pdi;
                        float[] mdi;
                        float[] adx;
                        float[] adxr;
                        if(bean.getPdi().length<getCandleShowNums()){
                            pdi = Arrays.copyOfRange(bean.getPdi(), getDrawCandleIndex(), getDrawCandleIndex()+bean.getPdi().length);
                            mdi = Arrays.copyOfRange(bean.getMdi(), getDrawCandleIndex(), getDrawCandleIndex()+bean.getMdi().length);
                            adx = Arrays.copyOfRange(bean.getAdx(), getDrawCandleIndex(), getDrawCandleIndex()+bean.getAdx().length);
                            adxr = Arrays.copyOfRange(bean.getAdxr(), getDrawCandleIndex(), getDrawCandleIndex()+bean.getAdxr().length);
                        }else{
                            pdi = Arrays.copyOfRange(bean.getPdi(), getDrawCandleIndex(), getDrawCandleIndex()+getCandleShowNums());
                            mdi = Arrays.copyOfRange(bean.getMdi(), getDrawCandleIndex(), getDrawCandleIndex()+getCandleShowNums());
                            adx = Arrays.copyOfRange(bean.getAdx(), getDrawCandleIndex(), getDrawCandleIndex()+getCandleShowNums());
                            adxr = Arrays.copyOfRange(bean.getAdxr(), getDrawCandleIndex(), getDrawCandleIndex()+getCandleShowNums());
                        }
                        Arrays.sort(pdi);
                        Arrays.sort(mdi);
                        Arrays.sort(adx);
                        Arrays.sort(adxr);

                        max5[0] = pdi[pdi.length - 1];
                        max5[1] = mdi[mdi.length - 1];
                        max5[2] = adx[adx.length - 1];
                        max5[3] = adxr[adxr.length - 1];
                        Arrays.sort(max5);

                    }
                    bean.setMaxDmi(max5[3]);
                    break;
                case ROC_TYPE: // ROC
                    if (bean.getRoc() !=null){
                        float[] roc;
                        if(bean.getRoc().length<getCandleShowNums()){
                            roc = Arrays.copyOfRange(bean.getRoc(),getDrawCandleIndex(),getDrawCandleIndex()+bean.getRoc().length);
                        }else{
                            roc = Arrays.copyOfRange(bean.getRoc(),getDrawCandleIndex(),getDrawCandleIndex()+getCandleShowNums());
                        }
                        roc = NumberUtils.maxMiniWithoutMiniValue(roc);
                        if(roc != null ) bean.setMaxRoc(roc[roc.length-1]);
                        if(roc != null ) bean.setMinRoc(roc[0]);
                    }
                    break;
                case CR_TYPE: // CR
                    if (bean.getCr() !=null){
                        float[] cr = Arrays.copyOfRange(bean.getCr(), getDrawCandleIndex(), getDrawCandleIndex()+getCandleShowNums());
                        cr = NumberUtils.maxMiniWithoutMiniValue(cr);
                        bean.setMaxCr(cr[cr.length-1]);
                        bean.setMinCr(cr[0]);
                    }
                    break;
                case VR_TYPE: // VR
                    if (bean.getVr() !=null){
                        float[] vr = Arrays.copyOfRange(bean.getVr(), getDrawCandleIndex(), getDrawCandleIndex()+getCandleShowNums());
                        vr = NumberUtils.maxMiniWithoutMiniValue(vr);
                        bean.setMaxVr(vr[vr.length-1]);
                        bean.setMinVr(vr[0]);
                    }
                    break;
                case ASI_TYPE: // ASI
                    if (bean.getAsi() !=null){
                        float[] asi = Arrays.copyOfRange(bean.getAsi(), getDrawCandleIndex(), getDrawCandleIndex()+getCandleShowNums());
                        asi = NumberUtils.maxMiniWithoutMiniValue(asi);
                        bean.setMaxAsi(asi[asi.length-1]);
                        bean.setMinAsi(asi[0]);
                    }
                    break;
                case CCI_TYPE: // CCI
                    if (bean.getCci() !=null){
                        float[] cci;
                        if(bean.getCci().length < getCandleShowNums()){
                            cci = Arrays.copyOfRange(bean.getCci(), getDrawCandleIndex(), getDrawCandleIndex()+bean.getCci().length);
                        }else{
                            cci = Arrays.copyOfRange(bean.getCci(), getDrawCandleIndex(), getDrawCandleIndex()+getCandleShowNums());
                        }

                        cci = NumberUtils.maxMiniWithoutMiniValue(cci);
                        if(cci != null) bean.setMaxCci(cci[cci.length-1]);
                        if(cci != null) bean.setMinCci(cci[0]);
                    }
                    break;
            }
            // The flow extremes use candle highs and lows only.
            mainView.setYMaxFlow(maxHead);
            if (sideView != null) {
                sideView.setYMaxFlow(maxHead);
            }
            mainView.setYMinFlow(minLow);
            if (sideView != null) {
                sideView.setYMinFlow(minLow);
            }
            // Padding stretches the price range so the data fills 80 percent of the axis. Example:
            // 12.5 and 11.0 differ by 1.5, and 1.5 / 0.8 × 0.1 = 0.1875, so the axis runs from
            // 10.8125 to 12.6875.
            float chazhi = maxValueTemp - minValueTemp;
            float temp = 0.01f ;
            // The flat-range tolerance defaults to 0.01, and drops to 0.001 or 0.0001 when
            // NumberUtils.format(mStockType) returns 3 or 4.
            switch (NumberUtils.format(mStockType)){
                case 2:
                    break;
                case 3:
                    temp = 0.001f;
                    break;
                case 4:
                    temp = 0.0001f;
                    break;
                default:
                    break;
            }


            // A flat or near-flat range gets ±10 percent instead; example: a maximum and minimum
            // of 10 give 11 and 9.
            if (chazhi == 0 || chazhi < temp) {
                bean.setYMaxPrice(maxValueTemp * 1.1F);
                bean.setYMinPrice(minValueTemp * 0.9F);
            }else {
                float temps = chazhi/0.8f*0.1f;
                bean.setYMaxPrice(maxValueTemp + temps);
                bean.setYMinPrice(minValueTemp - temps);
            }
            // Both views adopt the candle window, so the cross line lines up with the drawn
            // candles.
            mainView.setDrawIndex(getDrawCandleIndex());
            if (sideView != null) {
                sideView.setDrawIndex(getDrawCandleIndex());
            }
            mainView.setCrossLineShowNums(getCandleShowNums());
            if (sideView != null) {
                sideView.setCrossLineShowNums(getCandleShowNums());
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }


	/**
	 * @param timeBean @Description: 计算折线图的坐标轴points的x和y坐标
	 * @return void
	 */
	public void calacCoordinatesValues(TimeSharingBean timeBean) {
		// 计算主图
		try {
			// Finds the intraday extremes across prices, averages, Lx values and the three index
			// lines. It then only widens the bean's existing price range and stores the maximum
			// rise and turnover. Exceptions are printed and skip the rest.
			float[] points = timeBean.getPrices();
			float[] avgPoints = timeBean.getAverages();
			float[] sh_points = timeBean.getSHRelativePrice();
			float[] sz_points = timeBean.getSZRelativePrice();
			float[] sy_points = timeBean.getCYRelativePrice();
			float[] lxx_Points = timeBean.getLxValues();
			// Float.MIN_VALUE, the smallest positive float, marks an empty slot. Slots: 0 prices,
			// 1 averages, 2 Lx values, 3 to 5 the index lines.
			float max = Float.MIN_VALUE;
			float min = Float.MIN_VALUE;
			float maxIndex = Float.MIN_VALUE;
			float minIndex = Float.MIN_VALUE;
			float shmax = Float.MIN_VALUE;
			float shmin = Float.MIN_VALUE;
			float szmax = Float.MIN_VALUE;
			float szmin = Float.MIN_VALUE;
			float symax = Float.MIN_VALUE;
			float symin = Float.MIN_VALUE;
			float[] maxArray = new float[]
					{max, maxIndex, minIndex, shmax, szmax, symax};
			// 最大数
			float[] minArray = new float[]
					{min, maxIndex, minIndex, shmin, szmin, symin};
			// 最小数

			List<Histogram.HistogramBean> turnoverLines = timeBean.getRise();
			// 最大涨跌数
			List<Histogram.HistogramBean> turnoverBeans = timeBean.getTurnovers();
			float maxRise = 0;
			// 最大交易量
			float maxTurnover = 0;
			// The loop runs over the turnover list, so price, average and Lx entries beyond its
			// length are not scanned; shorter arrays are guarded by the length checks.
			for (int i = 0; i < turnoverBeans.size(); i++) {
				if (i <= points.length - 1) {
					maxArray[0] = maxArray[0] < points[i] ? points[i] : maxArray[0];
					// Zero and the sentinel are left out of the minimum.
					if (points[i] != 0 && points[i] != Float.MIN_VALUE) {
						if (minArray[0] == Float.MIN_VALUE) {
							minArray[0] = points[i];
						} else if (minArray[0] > points[i]) {
							minArray[0] = points[i];
						}
					}
				}
				// Averages are left out when the bean draws the Lx line.
				if (!timeBean.isDrawIndexLxx() && i <= avgPoints.length - 1) {
					maxArray[1] = maxArray[1] < avgPoints[i] ? avgPoints[i] : maxArray[1];
					if (avgPoints[i] != 0 && avgPoints[i] != Float.MIN_VALUE) {
						if (minArray[1] == Float.MIN_VALUE) {
							minArray[1] = avgPoints[i];
						} else if (minArray[1] > avgPoints[i]) {
							minArray[1] = avgPoints[i];
						}
					}
				}
				if (null != lxx_Points && i <= lxx_Points.length - 1) {
					maxArray[2] = maxArray[2] < lxx_Points[i] ? lxx_Points[i] : maxArray[2];
					if (lxx_Points[i] != 0 && lxx_Points[i] != Float.MIN_VALUE) {
						if (minArray[2] == Float.MIN_VALUE) {
							minArray[2] = lxx_Points[i];
						} else if (minArray[2] > lxx_Points[i]) {
							minArray[2] = lxx_Points[i];
						}
					}
				}
				if (null != turnoverLines && turnoverLines.size() > 0) {
					if (turnoverLines.size() > i) {
						if (maxRise < turnoverLines.get(i).getTurnover()) {
							maxRise = turnoverLines.get(i).getTurnover();
						}
					}
				}
				if (maxTurnover < turnoverBeans.get(i).getTurnover()) {
					maxTurnover = turnoverBeans.get(i).getTurnover();
				}
			}
			// Index lines are scanned over their own length; a missing line resets its slots to
			// the sentinel.
			if (null != sh_points && sh_points.length > 0) {
				for (int i = 0; i < sh_points.length; i++) {
					if (i <= sh_points.length - 1) {
						maxArray[3] = maxArray[3] < sh_points[i] ? sh_points[i] : maxArray[3];
						if (sh_points[i] != 0 && sh_points[i] != Float.MIN_VALUE) {
							if (minArray[3] == Float.MIN_VALUE) {
								minArray[3] = sh_points[i];
							} else if (minArray[3] > sh_points[i]) {
								minArray[3] = sh_points[i];
							}
						}
					}
				}
			} else {
				maxArray[3] = Float.MIN_VALUE;
				minArray[3] = Float.MIN_VALUE;
			}

			if (null != sz_points && sz_points.length > 0) {
				for (int i = 0; i < sz_points.length; i++) {
					if (i <= sz_points.length - 1) {
						maxArray[4] = maxArray[4] < sz_points[i] ? sz_points[i] : maxArray[4];
						if (sz_points[i] != 0 && sz_points[i] != Float.MIN_VALUE) {
							if (minArray[4] == Float.MIN_VALUE) {
								minArray[4] = sz_points[i];
							} else if (minArray[4] > sz_points[i]) {
								minArray[4] = sz_points[i];
							}
						}
					}
				}
			} else {
				maxArray[4] = Float.MIN_VALUE;
				minArray[4] = Float.MIN_VALUE;
			}

			if (null != sy_points && sy_points.length > 0) {
				for (int i = 0; i < sy_points.length; i++) {
					if (i <= sy_points.length - 1) {
						maxArray[5] = maxArray[5] < sy_points[i] ? sy_points[i] : maxArray[5];
						if (sy_points[i] != 0 && sy_points[i] != Float.MIN_VALUE) {
							if (minArray[5] == Float.MIN_VALUE) {
								minArray[5] = sy_points[i];
							} else if (minArray[5] > sy_points[i]) {
								minArray[5] = sy_points[i];
							}
						}
					}
				}
			} else {
				maxArray[5] = Float.MIN_VALUE;
				minArray[5] = Float.MIN_VALUE;
			}
			// An ascending sort puts the largest value at slot 5. Arrays.sort places NaN after
			// every number, so a NaN in slot 5 moves the check to the next slot down.
			Arrays.sort(maxArray); // 自然升序
			Arrays.sort(minArray);
			float maxPrice = timeBean.getYMaxPrice();
			float minPrice = timeBean.getYMinPrice();
			// The maximum only ever raises the bean's current value. Example: a bean maximum of
			// 10.5 and a computed 10.8 give 10.8, while a computed 10.2 leaves 10.5.
			if (!Float.isNaN(maxArray[5])) {
				if (maxArray[5] > maxPrice) {
					timeBean.setYMaxPrice(maxArray[5]);
				}
			} else if (!Float.isNaN(maxArray[4])) {
				if (maxArray[4] > maxPrice) {
					timeBean.setYMaxPrice(maxArray[4]);
				}
			} else if (!Float.isNaN(maxArray[3])) {
				if (maxArray[3] > maxPrice) {
					timeBean.setYMaxPrice(maxArray[3]);
				}
			} else if (!Float.isNaN(maxArray[2])) {
				if (maxArray[2] > maxPrice) {
					timeBean.setYMaxPrice(maxArray[2]);
				}
			} else if (!Float.isNaN(maxArray[1])) {
				if (maxArray[1] > maxPrice) {
					timeBean.setYMaxPrice(maxArray[1]);
				}
			} else {
				if (maxArray[0] > maxPrice) {
					timeBean.setYMaxPrice(maxArray[0]);
				}
			}
			//=========  取最小值
			if (!Float.isNaN(minArray[0]) && minArray[0] > Float.MIN_VALUE) {
				if (minPrice <= 0 || minArray[0] < minPrice) {
					timeBean.setYMinPrice(minArray[0]);
				}
			} else if (!Float.isNaN(minArray[1]) && minArray[1] > Float.MIN_VALUE) {
				if (minPrice <= 0 || minArray[1] < minPrice) {
					timeBean.setYMinPrice(minArray[1]);
				}
			} else if (!Float.isNaN(minArray[1]) && minArray[2] > Float.MIN_VALUE) {
				if (minPrice <= 0 || minArray[2] < minPrice) {
					timeBean.setYMinPrice(minArray[2]);
				}
			} else if (!Float.isNaN(minArray[3]) && minArray[3] > Float.MIN_VALUE) {
				if (minPrice <= 0 || minArray[3] < minPrice) {
					timeBean.setYMinPrice(minArray[3]);
				}
			} else if (!Float.isNaN(minArray[4]) && minArray[4] > Float.MIN_VALUE) {
				if (minPrice <= 0 || minArray[4] < minPrice) {
					timeBean.setYMinPrice(minArray[4]);
				}
			} else {
				if (minPrice <= 0 || minArray[5] < minPrice) {
					timeBean.setYMinPrice(minArray[5]);
				}
			}

			// If one side is still the sentinel, it copies the other, so a one-sided range
			// collapses to a single value.
			if (timeBean.getYMinPrice() == Float.MIN_VALUE) {
				timeBean.setYMinPrice(timeBean.getYMaxPrice());
			} else if (timeBean.getYMaxPrice() == Float.MIN_VALUE) {
				timeBean.setYMaxPrice(timeBean.getYMinPrice());
			}
			timeBean.setMaxRise(maxRise);
			timeBean.setYMaxTurnover(maxTurnover);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 分时图空数据
	 * 有昨收价时,涨跌幅标尺为0.06%,0.03%,0.00%,-0.03%,-0.06%
	 */
	public void setFenshiSimpleChartViewEmpty(int digit, String preclose) {
		// Empty intraday state. Example: preclose 10 and digit 2 give left labels formatted from
		// 10.006, 10.003, 10, 9.997 and 9.994, and right labels from 0.06% down to -0.06%. Without
		// a preclose the products are 0 and each right label is 0.00%. A non-numeric preclose
		// makes Float.parseFloat throw.
		float mPreclose = 0;
		String[] leftScaleTexts = new String[]{"0.00%", "0.00%", "0.00%", "0.00%", "0.00%"};
		String[] rightScaleTexts = new String[]{"0.00%", "0.00%", "0.00%", "0.00%", "0.00%"};
		if (!TextUtils.isEmpty(preclose)) {
			mPreclose = Float.parseFloat(preclose);
			rightScaleTexts = new String[]{"0.06%", "0.03%", "0.00%", "-0.03%", "-0.06%"};
		}
		leftScaleTexts[0] = NumberUtils.format((double) mPreclose * 1.0006f, digit);
		leftScaleTexts[1] = NumberUtils.format((double) mPreclose * 1.0003f, digit);
		leftScaleTexts[2] = NumberUtils.format(mPreclose * 1.0f, digit);
		leftScaleTexts[3] = NumberUtils.format((double) mPreclose * 0.9997f, digit);
		leftScaleTexts[4] = NumberUtils.format((double) mPreclose * 0.9994f, digit);
		// Time labels by stock type, first match wins: HK and GGT types share one set, while NDO,
		// QH and all others share another.
		if (StockTypeUtils.isHK(mStockType)) {
			setMainChartScale(leftScaleTexts, rightScaleTexts, new String[]{"9:30", "", "12:00/13:00", "", "16:10"}, new Float[0]);
		} else if (StockTypeUtils.isNDO(mStockType)) {
			setMainChartScale(leftScaleTexts, rightScaleTexts, new String[]{"9:30", "", "11:30/13:00", "", "15:00"}, new Float[0]);
		} else if (StockTypeUtils.isGGT(mStockType)) {
			setMainChartScale(leftScaleTexts, rightScaleTexts, new String[]{"9:30", "", "12:00/13:00", "", "16:10"}, new Float[0]);
		} else if (StockTypeUtils.isQH(mStockType)) {
			setMainChartScale(leftScaleTexts, rightScaleTexts, new String[]{"9:30", "", "11:30/13:00", "", "15:00"}, new Float[0]);
		} else {
			setMainChartScale(leftScaleTexts, rightScaleTexts, new String[]{"9:30", "", "11:30/13:00", "", "15:00"}, new Float[0]);
		}
		// Both axes collapse to 0, and the sub chart gets three zero labels and no bottom labels.
		setMainCoordinatesExtremum(0, 0);
		setSubChartScale(new String[]{"0", "0", "0"}, new String[]{"", "", ""}, new String[]{"", ""}, new Float[0]);
		setSubCoordinatesExtremum(0, 0);
	}

	public void setFiveSimpleChartViewEmpty() {
		// Five-day empty state: zero labels on both sides and blank time labels.
		setMainChartScale(new String[]{"0.00",
						"0.00", "0.00", "0.00", "0.00"}, new String[]{"0.00%",
						"0.00%", "0.00%", "0.00%", "0.00%"}, new String[]{"", "", "", "", ""},
				new Float[0]);
		setMainCoordinatesExtremum(0, 0);
		setSubChartScale(new String[]{"0", "0", "0"}, new String[]{"", "", ""}, new String[]{"", ""}, new Float[0]);
		setSubCoordinatesExtremum(0, 0);
	}

	/**
	 * 设置K线、均线及成交量的绘制起始索引
	 */
	public void setDrawCandleIndex(int num) {
		// Moves only the candles, the first three average lines and the K-mode volume bars. All of
		// them must exist, so K-line mode must have been built.
		kLineElement.setDrawIndex(num);
		ma5.setDrawIndex(num);
		ma10.setDrawIndex(num);
		ma20.setDrawIndex(num);
		turnoverLineKElement.setDrawIndex(num);
	}

	/**
	 * @Description: 隐藏各指标标题及加载框
	 * @return void
	 */
	public void hideView() {
		// Hides every indicator title view that was set, then dismisses the loading popup.
		hideMACDTitleView();
		hideDMITitleView();
		hideKDJTitleView();
		hideWRTitleView();
		hideOBVTitleView();
		hideRSITitleView();
		hideBOLLTitleView();
		hideASITitleView();
		hideBIASTitleView();
		hideCCITitleView();
		hidePSYTitleView();
		hideROCTitleView();
		hideCRTitleView();
		hideVRTitleView();
		hideLoadingPop();
	}

	/**
	 * 显示加载pop
	 **/
	public void showLoadingPop() {
		// Shows the loading text centred on the main view and shifted left by half its width;
		// example: a width of 800 gives an x offset of -400. offsetX is dpToPx of 0 in both
		// orientations.
		if (null != mLoadingPop) {
			int offsetX = 0;
			if (isHorizontal) {
				offsetX = (int) ScreenUtil.dpToPx(mContext, 0);
			}
			mLoadingPop.showAtLocation(mainView, Gravity.CENTER, (mainView.getWidth() / 2 - offsetX) * -1, 0);
		}
	}

	/**
	 * 隐藏加载pop
	 **/
	public void hideLoadingPop() {
		if (null != mLoadingPop) {
			mLoadingPop.dismiss();
		}
	}

	public boolean isShowPop() {
		return mLoadingPop.isShowing();
	}

	public void resetHorDrawIndexCount() {
		// Prepares a landscape reload: lastIndex becomes 100 and the candles show 100 from index
		// 0. Example: if the next setKData without resetData brings 300 candles, the index becomes
		// 300 - 100 = 200.
		lastIndex = ChartType.LANDSPACE_K_DAY.getPointNum();
		if (null != kLineElement) {
			kLineElement.setShowNumbers(ChartType.LANDSPACE_K_DAY.getPointNum());
			kLineElement.setDrawIndex(0);
		}
	}

	/**
	 * @Description: 释放资源
	 * @return void
	 */
	public void destroy() {
		// Pending posted work is removed before both views release.
		if (null != longClickHandler) {
			longClickHandler.removeCallbacksAndMessages(null);
		}
		release();
	}

	/**
	 * @Description: 释放资源
	 * @return void
	 */
	public void release() {
		if (mainView != null) {
			mainView.release();
		}
		if (sideView != null) {
			sideView.release();
		}
	}

	public int getSubViewIndexType() {
		return mSubViewIndexType;
	}

	public void setSubViewIndexType(int type) {
		// Changes only the stored type; the sub view is rebuilt by the next setSubViewData.
		this.mSubViewIndexType = type;
	}

	/**
	 * @return the mainView
	 */
	public QuotationChartView getMainView() {
		return mainView;
	}

	/**
	 * @return the sideView
	 */
	public QuotationChartView getSideView() {
		return sideView;
	}

	public int getMaFifth() {
		return maFifth;
	}

	public int getMaFirst() {
		return maFirst;
	}

	public int getMaSecond() {
		return maSecond;
	}

	public int getMaThird() {
		return maThird;
	}

	public int getMaFourth() {
		return maFourth;
	}

	/**
	 * 是否为横屏
	 */
	public void setIsHorizontal(boolean isHorizontal, boolean isnightmode) {
		// Orientation goes to both views, the main one with the extra flag. A posted runnable then
		// removes zoomView and re-adds it at index 1 with bottom-left params offset by dpToPx of
		// 0.
		this.isHorizontal = isHorizontal;
		if (mainView != null) {
			mainView.setIsHorizontal(isHorizontal, isnightmode);
		}
		if (sideView != null) {
			sideView.setIsHorizontal(isHorizontal);
		}
		longClickHandler.post(() -> {
			int offsetX = 0;
			if (isHorizontal) {
				offsetX = (int) ScreenUtil.dpToPx(getContext(), 0);
			}
			frameLayout.removeView(zoomView);
			RelativeLayout.LayoutParams crossLayoutParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			crossLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			crossLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			crossLayoutParam.setMargins(offsetX, 0, 0, 40);
			zoomView.setLayoutParams(crossLayoutParam);
			frameLayout.addView(zoomView, 1);
		});

	}

    /**
     * Same as the two-argument form, but the main view gets the one-argument call.
     */
    public void setIsHorizontal(boolean isHorizontal) {
        this.isHorizontal = isHorizontal;
        if (mainView != null) {
            mainView.setIsHorizontal(isHorizontal);
        }
        if (sideView != null) {
            sideView.setIsHorizontal(isHorizontal);
        }
        longClickHandler.post(() -> {
            int offsetX = 0;
            if (isHorizontal) {
                offsetX = (int) ScreenUtil.dpToPx(getContext(), 0);
            }
            frameLayout.removeView(zoomView);
            RelativeLayout.LayoutParams crossLayoutParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            crossLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            crossLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            crossLayoutParam.setMargins(offsetX, 0, 0, 40);
            zoomView.setLayoutParams(crossLayoutParam);
            frameLayout.addView(zoomView, 1);
        });
    }

	/**
	 * Also forwards the state to the main view; toggling it either way resets the main view's
	 * custom path.
	 */
	public void setCustomState(boolean isCustomState) {
        this.isCustomState = isCustomState;
	    if(mainView != null){
            mainView.setCustomState(isCustomState);
            mainView.restCustomPath();
        }
    }

	public boolean isShowLIT() {
		return showLIT;
	}

	/**
	 * Takes effect only at the next kDay and axis recompute.
	 */
	public void setShowLIT(boolean showLIT) {
		this.showLIT = showLIT;
	}

	/**
	 * 设置副图 横竖屏
	 */
	public void setSubviewIsHorizontal(boolean isHorizontal) {
		// Only the sub view's orientation changes; zoomView is not re-laid out.
		if (sideView != null) {
			sideView.setIsHorizontal(isHorizontal);
		}
	}

	public int getType() {
		return mStockType;
	}

	/**
	 * Also pushed to both views. Set it before setChartType so that oneDay and fiveDay see it.
	 */
	public void setStockType(int type) {
		this.mStockType = type;
		if (mainView != null) {
			mainView.setStockType(type);
		}
		if (sideView != null) {
			sideView.setStockType(type);
		}
	}

	public int getPointNumbers() {
		return pointNums;
	}

	/**
	 * A value other than -1 overrides the chart type's point count on the next setPriceData.
	 */
	public void setPointNumbers(int pointNumbers) {
		this.pointNums = pointNumbers;
	}

	public void setZoomCalculate(ZoomCalculate zoomCalculate) {
		this.zoomCalculate = zoomCalculate;
	}

	/**
	 * 修改分时价格线颜色
	 */
	public void changTimePriceLineColor(@ColorInt int timeSharePriceLineColor) {
		if (null != priceLineElement) {
			priceLineElement.setLineColor(timeSharePriceLineColor);
		}
	}

	/**
	 * 重置价格线颜色
	 */
	public void resetTimePriceLineColor() {
		// Restores the inherited default price-line color.
		if (null != priceLineElement) {
			priceLineElement.setLineColor(timeSharePriceLineColor);
		}
	}

	public void setLastIndex(int lastIndex) {
		this.lastIndex = lastIndex;
	}

	/**
	 * @param posPrice 设置成本价为规则的绘制类型
	 */
	public void setPositionPrice(float posPrice) {
		// Draws a position line at the given price on the main view, then redraws both views.
		if (null != mainView) {
			mainView.drawPositionLine(posPrice);
		}
		invalidateAllView();
	}

    /**
     *获取主view画布宽度
     */
    public float getViewMainWidth() {
        // Returns 0 when there is no main view.
        float coordinateWidth = 0.0f;
        if (null != mainView) {
            coordinateWidth = mainView.getCoordinateWidth();
        }
        return coordinateWidth;
    }

	/**
	 * 是否隐藏蜡烛图
	 */
	private void hideCancleShowOneLine() {
		//当涨宽小于预警值时,只显示折线不显示蜡烛图
		//屏幕w/涨宽=预警值
		float minRate = getCellWidth() / getMeasuredWidth() * 100;
		// Cell width as a percentage of the view width. Example: 4 px cells in an 800 px view give
		// 0.5, below 0.57, so the close line replaces the candles; 6 px gives 0.75 and the candles
		// return. A value of 0 changes nothing.
		if (minRate > 0) {
			if (minRate < 0.57f) {
				klineBroken.setHideLine(false);
				kLineElement.setHideCandle(true);
			} else {
				klineBroken.setHideLine(true);
				kLineElement.setHideCandle(false);
			}
		}
	}

	@Override
	public void zoomInStop() {
		// At the zoom-in limit, the zoom-in button drops to alpha 100 and zoom-out returns to 255.
		// setImageAlpha needs API 16, so older devices use setAlpha.
		if (null != mZoomInIv) {
			if (android.os.Build.VERSION.SDK_INT >= 16) {
				mZoomInIv.setImageAlpha(100);
			} else {
				mZoomInIv.setAlpha(100);
			}
		}
		if (null != mZoomOutIv) {
			if (android.os.Build.VERSION.SDK_INT >= 16) {
				mZoomOutIv.setImageAlpha(255);
			} else {
				mZoomOutIv.setAlpha(255);
			}
		}
	}

	@Override
	public void zoomOutStop() {
		// The mirror case at the zoom-out limit.
		if (null != mZoomInIv) {
			if (android.os.Build.VERSION.SDK_INT >= 16) {
				mZoomInIv.setImageAlpha(255);
			} else {
				mZoomInIv.setAlpha(255);
			}
		}
		if (null != mZoomOutIv) {
			if (android.os.Build.VERSION.SDK_INT >= 16) {
				mZoomOutIv.setImageAlpha(100);
			} else {
				mZoomOutIv.setAlpha(100);
			}
		}
	}

	@Override
	public void zoomIng() {
		// While zooming, both cross lines take the new cell width and start x, and both zoom
		// buttons are made fully opaque.
		mainView.setCrossLineCellwidth(getCellWidth());
		if (null != sideView) {
			sideView.setCrossLineCellwidth(getCellWidth());
		}
		mainView.setCrossLineStartX(getStartX());
		if (null != sideView) {
			sideView.setCrossLineStartX(getStartX());
		}
		if (null != mZoomInIv) {
			if (android.os.Build.VERSION.SDK_INT >= 16) {
				mZoomInIv.setImageAlpha(255);
			} else {
				mZoomInIv.setAlpha(255);
			}
		}
		if (null != mZoomOutIv) {
			if (android.os.Build.VERSION.SDK_INT >= 16) {
				mZoomOutIv.setImageAlpha(255);
			} else {
				mZoomOutIv.setAlpha(255);
			}
		}
	}

    /**
     * 手势滑动时移动十字光标
     *
     * @param cellwidth
     */
    @Override
    public void moveIng(float cellwidth) {
        // 未到极限时按滑动方向移动十字光标
        if (cellwidth < 0) {
            // A negative value moves the cursor right and a positive one moves it left, unless
            // that side is at its limit; 0 moves nothing. Afterwards the cross lines resync and
            // both slide buttons are re-enabled.
            if (!isMoveRightStop) {
                rightMoveCrossCursor();
            }

        } else if (cellwidth > 0) {
            if (!isMoveLeftStop) {
                leftMoveCrossCursor();
            }
        }
        // 刷新十字光标
        mainView.setCrossLineCellwidth(getCellWidth());
        // 刷新副图十字光标
        if (sideView != null) {
            sideView.setCrossLineCellwidth(getCellWidth());
        }
        // 刷新十字光标
        mainView.setCrossLineStartX(getStartX());
        // 刷新副图十字光标
        if (sideView != null) {
            sideView.setCrossLineStartX(getStartX());
        }
        // 恢复按钮
        if (mSlideLeftTv != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                mSlideLeftTv.setImageAlpha(255);
            } else {
                mSlideLeftTv.setAlpha(255);
            }
            isMoveLeftStop = false;
        }
        if (mSlideRightTv != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                mSlideRightTv.setImageAlpha(255);
            } else {
                mSlideRightTv.setAlpha(255);
            }
            isMoveRightStop = false;
        }
    }

    @Override
    public void moveLeftStop() {
        // Left limit: the left button is dimmed and its stop flag set, and the right button is
        // restored.
        if (mSlideLeftTv != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                mSlideLeftTv.setImageAlpha(100);
            } else {
                mSlideLeftTv.setAlpha(100);
            }
            isMoveLeftStop = true;
        }
        if (mSlideRightTv != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                mSlideRightTv.setImageAlpha(255);
            } else {
                mSlideRightTv.setAlpha(255);
            }
            isMoveRightStop = false;
        }

    }

    @Override
    public void moveRightStop() {
        // Right limit: the mirror of moveLeftStop.
        if (mSlideLeftTv != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                mSlideLeftTv.setImageAlpha(255);
            } else {
                mSlideLeftTv.setAlpha(255);
            }
            isMoveLeftStop = false;
        }
        if (mSlideRightTv != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                mSlideRightTv.setImageAlpha(100);
            } else {
                mSlideRightTv.setAlpha(100);
            }
            isMoveRightStop = true;
        }
    }

    @Override
    public void moveLeftRightStop() {
        // Both directions are blocked: both buttons are dimmed and both flags set.
        if (mSlideLeftTv != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                mSlideLeftTv.setImageAlpha(100);
            } else {
                mSlideLeftTv.setAlpha(100);
            }
            isMoveLeftStop = true;
        }
        if (mSlideRightTv != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                mSlideRightTv.setImageAlpha(100);
            } else {
                mSlideRightTv.setAlpha(100);
            }
            isMoveRightStop = true;
        }
    }

    public void setMainSomethingInfo(List<String> infos, List<Integer> colors) {
        if (mainView != null) {
            mainView.setSomethingInfo(infos, colors);
        }
    }

    public void setSubSomethingInfo(List<String> infos, List<Integer> colors) {
        if (sideView != null) {
            sideView.setSomethingInfo(infos, colors);
        }
    }

    @Override
    public void swipe2Right(int distance) {
        // Swipes go to both views with the same distance, so they stay aligned.
        if (mainView != null) {
            mainView.swipe2Right(distance);
        }
        if (sideView != null) {
            sideView.swipe2Right(distance);
        }
    }

    @Override
    public void swipe2Right() {
        if (mainView != null) {
            mainView.swipe2Right();
        }
        if (sideView != null) {
            sideView.swipe2Right();
        }
    }

    @Override
    public void swipe2Left(int distance) {
        if (mainView != null) {
            mainView.swipe2Left(distance);
        }
        if (sideView != null) {
            sideView.swipe2Left(distance);
        }
    }

    @Override
    public void swipe2Left() {
        if (mainView != null) {
            mainView.swipe2Left();
        }
        if (sideView != null) {
            sideView.swipe2Left();
        }
    }

    public boolean isNeedSHIndexLine() {
        return isNeedSHIndexLine;
    }

    /**
     * The index flag setters only store the value; the lines appear after the next setChartType
     * and setPriceData.
     */
    public void setNeedSHIndexLine(boolean needSHIndexLine) {
        isNeedSHIndexLine = needSHIndexLine;
    }

    public boolean isNeedSZIndexLine() {
        return isNeedSZIndexLine;
    }

    public void setNeedSZIndexLine(boolean needSZIndexLine) {
        isNeedSZIndexLine = needSZIndexLine;
    }

    public boolean isNeedCYIndexLine() {
        return isNeedCYIndexLine;
    }

    public void setNeedCYIndexLine(boolean needCYIndexLine) {
        isNeedCYIndexLine = needCYIndexLine;
    }

    public void setSimpleChartChildViewClick(SimpleChartChildViewClick simpleChartChildViewClick) {
        this.simpleChartChildViewClick = simpleChartChildViewClick;
    }

    public SimpleExpandClick getSimpleExpandClick() {
        return simpleExpandClick;
    }

    public void setSimpleExpandClick(SimpleExpandClick simpleExpandClick) {
        this.simpleExpandClick = simpleExpandClick;
    }

    public void setSimpleViewThereIndexClick(SimpleViewThereIndexClick simpleViewThereIndexClick) {
        this.simpleViewThereIndexClick = simpleViewThereIndexClick;
    }

    /**
     * Read by oneDay and fiveDay, so change it before selecting an intraday type.
     */
    public void setRadarMapView(boolean radarMapView) {
        isRadarMapView = radarMapView;
    }

    public void setHuIndexChecked(boolean isChecked) {
        if (mHuIndexTv != null) {
            mHuIndexTv.setChecked(isChecked);
        }
    }

    public void setShenZhengIndexChecked(boolean isChecked) {
        if (mShenZhengIndexTv != null) {
            mShenZhengIndexTv.setChecked(isChecked);
        }
    }

    public void setGEMIndexChecked(boolean isChecked) {
        if (mGEMIndexTv != null) {
            mGEMIndexTv.setChecked(isChecked);
        }
    }

    /**
     * 隐藏指数布局和更多布局
     */
    public void reSetSimpleChartFunction() {
        // Hides both sliding panels without animation.
        if (mSlideIndexLl != null) mSlideIndexLl.setVisibility(View.GONE);
        if (mSlideMoreLt != null) mSlideMoreLt.setVisibility(View.GONE);
    }

    /**
     * 重置开关按钮
     */
    public void resetSwitchButton() {
        // Resets only the icon and flag; the panel is not animated.
        if (mSwitchButton != null)
            mSwitchButton.setImageResource(R.drawable.hq_kchart_func_close);
        mSwitchOpen = false;
    }

    /**
     * 重置k线图功能
     */
    public void resetKLineFunction() {
        // Restores both zoom buttons and resets zoom in both views.
        if (mZoomInIv != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                mZoomInIv.setImageAlpha(255);
            } else {
                mZoomInIv.setAlpha(255);
            }
        }
        if (mZoomOutIv != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                mZoomOutIv.setImageAlpha(255);
            } else {
                mZoomOutIv.setAlpha(255);
            }

        }
        if (mainView != null) {
            mainView.resetZoom();
        }
        if (sideView != null) {
            sideView.resetZoom();
        }
    }

    /**
     * 设置开关按钮的可见性
     */
    public void setZoomViewVisibility(int visibility) {
        // Only the switch button is affected; zoomView itself keeps its visibility.
        if (mSwitchButton != null) {
            mSwitchButton.setVisibility(visibility);
        }
    }

    public void setDoubleClickListener(DoubleClickListener mDoubleClickListener) {
        this.mDoubleClickListener = mDoubleClickListener;
    }

    public void setChartSideIndexClick(SimpleChartSideIndexClick simpleChartSideIndexClick) {
        // Replaces the label listener set in initViews with one that calls the passed object
        // directly.
        this.chartSideIndexClick = simpleChartSideIndexClick;
        if (mSideIndexTv != null) {
            mSideIndexTv.setOnClickListener(v -> simpleChartSideIndexClick.sideViewIndexClick(mSideIndexTv));
        }
    }

    public TextView getSubViewTv() {
        return mSideIndexTv;
    }

    public void setSubViewTv(String title) {
        if (mSideIndexTv != null) {
            // The text is set by a runnable posted to the view's handler, which View.getHandler
            // returns only while the view is attached.
            getHandler().post(() -> mSideIndexTv.setText(title));
        }
    }

    /**
     * 设置是否显示买卖点
     */
    public void setIsShowBuySellPoint(boolean isShow) {
        if (kLineElement != null) {
            kLineElement.setShowBuySellPoint(isShow);
        }
    }

    public boolean isShowMaFirst() {
        return showMaFirst;
    }

    public boolean isShowMaSecond() {
        return showMaSecond;
    }

    public boolean isShowMaThird() {
        return showMaThird;
    }

    public boolean isShowMaFourth() {
        return showMaFourth;
    }

    public boolean isShowMaFifth() {
        return showMaFifth;
    }

    /**
     * 个人收益视图
     */
    private void profit() {
        // Profit mode clears only the main view, so the sub view keeps its children; the show type
        // is 25.
        if (profitLossElement == null) {
            profitLossElement = new ProfitLossLine();
        }
        mainView.removeAllChildren();
        mainView.addChildren(profitLossElement);
        mainView.setChartShowType(25);
    }

    /**
     * 设置数据源
     */
    public void setProfitLossValues(ProfitLossLine.ProfitLossBean data) {
        // Needs profit() to have created the element. The y range comes from the rate extremes,
        // and the labels are spread over the larger magnitude.
        profitLossElement.setData(data);
        // 处理最大最小值
        setMainCoordinatesExtremum((float) data.getdHighRate(), (float) data.getdLowRate());
        float maxHigh = Math.abs((float) data.getdHighRate());
        float maxLow = Math.abs((float) data.getdLowRate());
        maxHigh = maxHigh > maxLow ? maxHigh : maxLow;
        String[] lineLeft = new String[9];
        for (int i = 0; i < 9; i++) {
            // Example with a larger magnitude of 8: v runs -8, -6, ... 8, so after negation slots
            // 1 to 8 read 6, 4, 2, 0, -2, -4, -6, -8, and slot 0 holds a text label instead.
            float v = 2 * maxHigh / 8 * i - maxHigh;
            if (i == 0) {
                lineLeft[i] = "收益";
            } else {
                // Negating 0 would produce -0.0, so zero is formatted unnegated.
                lineLeft[i] = NumberUtils.formatToChinese(v != 0 ? String.valueOf(-v) : String.valueOf(v), 4, true);
            }
        }

        // The price scale starts at the low price and rises in six steps toward the value with the
        // larger magnitude. Example: high 12 and low 9 give 9, 9.5, 10, 10.5, 11 and 11.5 before
        // the final text label.
        double maxPirce = Math.abs(data.getdHighPrice()) > Math.abs(data.getdLowPrice()) ? data.getdHighPrice() : data.getdLowPrice();
        double minPrice = data.getdLowPrice();
        String[] lineR = new String[7];
        for (int i = 0; i < 7; i++) {
            if (i == 6) {
                lineR[i] = "价格";
            } else {
                double v = (maxPirce - minPrice) / 6;
                lineR[i] = NumberUtils.formatToChinese(String.valueOf(minPrice + (v * i)), 4, true);
            }
        }

        // lineR is passed as the bottom scale, with no right labels.
        setMainChartScale(lineLeft, new String[0], lineR, new Float[0]);
    }

    public void setNdoNowPrice(double now) {
        // Needs profit() to have run first.
        profitLossElement.setNdoPrice(now);
    }

    public void setBuySellPointList(ArrayList<BuySellPointBean> buySellPointList) {
        if (kLineElement != null) {
            kLineElement.setBuySellList(buySellPointList);
        }
        invalidateAllView();
    }

    public void setCrossCursorMoveCallBack(CrossCursorMoveCallBack callBack) {
        if (mainView != null) {
            mainView.setCrossCursorMoveCallBack(callBack);
        }
        if (sideView != null) {
            sideView.setCrossCursorMoveCallBack(callBack);
        }

    }

    /**
     * With both views present, the sub view's result overwrites the main view's and is the one
     * returned.
     */
    public int leftMoveCrossCursor() {
        int ret = 0;
        if (mainView != null) {
            ret = mainView.leftMoveCrossCursor();
        }
        if (sideView != null) {
            ret = sideView.leftMoveCrossCursor();
        }
        return ret;
    }

    /**
     * The variants that take an argument also redraw both views.
     */
    public int leftMoveCrossCursor(boolean isMoveOneStep) {
        int ret = 0;
        if (mainView != null) {
            ret = mainView.leftMoveCrossCursor(isMoveOneStep);
        }
        if (sideView != null) {
            ret = sideView.leftMoveCrossCursor(isMoveOneStep);
        }
        invalidateAllView();
        return ret;
    }

    public int rightMoveCrossCursor() {
        int ret = 0;
        if (mainView != null) {
            ret = mainView.rightMoveCrossCursor();
        }
        if (sideView != null) {
            ret = sideView.rightMoveCrossCursor();
        }
        return ret;
    }

    public int rightMoveCrossCursor(boolean isMoveOneScreen) {
        int ret = 0;
        if (mainView != null) {
            ret = mainView.rightMoveCrossCursor(isMoveOneScreen);
        }
        if (sideView != null) {
            ret = sideView.rightMoveCrossCursor(isMoveOneScreen);
        }
        invalidateAllView();
        return ret;
    }

    public int resetCursorToFirstPosition() {
        int ret = 0;
        if (mainView != null) {
            ret = mainView.resetCursorToFirstPosition();
        }
        if (sideView != null) {
            ret = sideView.resetCursorToFirstPosition();
        }
        invalidateAllView();
        return ret;
    }

    public int resetCursorToFirstPosition(boolean isMainView) {
        int ret = 0;
        if (mainView != null) {
            ret = mainView.resetCursorToFirstPosition(isMainView);
        }
        if (sideView != null) {
            ret = sideView.resetCursorToFirstPosition(isMainView);
        }
        invalidateAllView();
        return ret;
    }

    /**
     * The main view's answer is used whenever it exists.
     */
    public boolean isCrosslineExceedLeft() {
        if (mainView != null) {
            return mainView.isCrosslineExceedLeft();
        } else if (sideView != null) {
            return sideView.isCrosslineExceedLeft();
        }
        return false;
    }

    public void setCrossLineClick(CrossLine.CrossLineClick crossLineClick) {
        if (mainView != null){
            mainView.setCrossLineClick(crossLineClick);
        }
    }

    public void setCrossLineMode(int crossLineMode) {
        if (mainView != null) {
            mainView.setCrossLineMode(crossLineMode);
        }
        if (sideView != null) {
            sideView.setCrossLineMode(crossLineMode);
        }
    }

    public int getCrossLineMode() {
        if (mainView != null) {
            return mainView.getCrossLineMode();
        }
        return 0;
    }

    /**
     * True from a two-finger move until the next pointer-up or up.
     */
    public boolean isZooming() {
        return isZooming;
    }

    public void setCurrentVolume(double currentVolume) {
        if (sideView != null) {
            sideView.setCurrentVolume(currentVolume);
        }
    }
}
