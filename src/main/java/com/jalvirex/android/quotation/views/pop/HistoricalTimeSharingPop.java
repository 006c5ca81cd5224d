/*
 * Shows a bottom popup with one past day's intraday time-sharing chart for a stock, driven by the
 * candle list of a day K-line fragment. A position index into that list picks a candle. The popup
 * writes that day's close, change and change percent, then asks the chart module for the intraday
 * series of that date. The series is mapped into the chart view on the emitting thread, and the UI
 * thread then shows either the chart with its last average price or a placeholder. The before and
 * after buttons do not move the index themselves; they report -1 or +1 to the listener. Repeated
 * position changes are debounced through a delayed runnable. While shown, a global action closes
 * the popup.
 */
package com.jalvirex.android.quotation.views.pop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.thinkive.framework.JalvirexInitializer;
import com.jalvirex.android.aqf.actions.GlobalActionBus;
import com.jalvirex.android.aqf.bean.BasicStockBean;
import com.jalvirex.android.aqf.utils.DateFormantUtil;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.aqf.utils.StockTypeUtils;
import com.jalvirex.android.aqf.utils.gson.ObjectUtil;
import com.jalvirex.android.aqf.utils.schedulers.SchedulerProvider;
import com.jalvirex.android.quotation.taskdetails.fragments.chartfragments.DayKChartFragment;
import com.jalvirex.android.quotation.views.LongClickLinearLayout;
import com.jalvirex.android.tk_hq_quotation.R;
import com.jalvirex.android.view.chart.viewbeans.CandleLine;
import com.jalvirex.android.view.quotationchartviews.SimpleChartView;
import com.jalvirex.android.view.quotationchartviews.bean.KLineBean;
import com.jalvirex.android.view.quotationchartviews.bean.StockDetailChartBean;
import com.jalvirex.android.view.quotationchartviews.bean.TimeSharingBean;
import com.jalvirex.android.view.quotationchartviews.module.BaseStockChartModuleImpl;
import com.jalvirex.android.view.quotationchartviews.module.SimpleChartModule;
import com.jalvirex.android.view.quotationchartviews.util.KLinesUtils;
import com.jalvirex.skin.content.res.SkinCompatResources;

import io.reactivex.functions.Function;
import io.reactivex.subscribers.DisposableSubscriber;

/**
 * Handles both taps and long-press callbacks from the two day buttons; each long-press callback is
 * treated exactly like a click.
 */
public class HistoricalTimeSharingPop implements View.OnClickListener, LongClickLinearLayout.LongClickResponseInterface {
    private SimpleChartView simpleChartView;
    private LinearLayout simpleChartNorView;
    private PopupWindow mTimeSharePop;
    private String mCode;
    private String mMarket;
    private int stockType;
    private String mSubType;
    private TextView mInfoTv;
    private TextView mDataTv;
    private TextView mAverageTv;
    private ImageView mCloseIg;
    private LongClickLinearLayout mBeforeParent;
    private TextView mBeforeTv;
    private LongClickLinearLayout mAfterParent;
    private TextView mAfterTv;
    private View mRoot;
    private OnShowPopListener mOnShowPopListener;
    private Context mContext;
    private TimeSharingBean timeSharingBean;
    private SimpleChartModule mChartModule;
    private boolean isKCB = false;
    private boolean isHG = false;
    private boolean isGGT = false;
    /**
     * Index into the fragment's candle list, with -1 meaning none chosen yet; setters store it
     * unchecked, so every reader must check bounds.
     */
    int currentPosition = -1;
    /**
     * Debounce delay in milliseconds between a position change and the data load.
     */
    private final int DELAY_TIME = 120;
    /**
     * Bound to the main looper so the delayed runnable is queued on the UI thread and can be
     * removed before it runs.
     */
    private Handler mHistoryHandler = new Handler(Looper.getMainLooper());
    /**
     * Reads the fragment's KLineBean and currentPosition when it runs, not when posted, so only
     * the latest position is loaded; the bounds check skips -1 or an index equal to the list size.
     */
    private Runnable mShowDataRunnable = new Runnable() {
        @Override
        public void run() {
            JalvirexInitializer.getInstance().getHandler().post(()->{
                KLineBean kLineBean = mFragment.getKLineBean();
                if (kLineBean != null && currentPosition >= 0 && currentPosition < kLineBean.getCandleLineDataList().size()) {
                    showTimeSharePopData(kLineBean.getCandleLineDataList().get(currentPosition), kLineBean.getDates().get(currentPosition));
                }
            });
        }
    };
    DayKChartFragment mFragment;

    /**
     * Stock identity and the KCB, HG and GGT flags are read once here; initPop runs now so the
     * button labels exist before setCurrentPosition first recolors them.
     */
    public HistoricalTimeSharingPop(Context context, DayKChartFragment fragment, BasicStockBean stockInfo,
                                    @NonNull SimpleChartModule chartModule) {
        mContext = context;
        mFragment = fragment;
        mCode = stockInfo.getCode();
        mMarket = stockInfo.getMarket();
        stockType = stockInfo.getType();
        mSubType = stockInfo.getSubType();
        mChartModule = chartModule;
        // 科创板判断
        isKCB = StockTypeUtils.isKCB(stockType, mSubType);
        isHG = StockTypeUtils.isHG(stockType);
        isGGT = StockTypeUtils.isGGT(stockType);
        initPop();
    }

    @SuppressLint("InflateParams")
    private void initPop() {
        // mRoot is inflated only once and reused, while mTimeSharePop is set to null by close and
        // rebuilt here; the views found below therefore belong to the same root each time.
        if (mRoot == null) {
            mRoot = LayoutInflater.from(mContext).inflate(R.layout.hq_simpleview_time_sharing_pop, null, false);
        }
        if (mTimeSharePop == null) {
            mTimeSharePop = new PopupWindow(mRoot, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        mTimeSharePop.setBackgroundDrawable(new ColorDrawable());
        // Not focusable and not outside-touchable, so the popup does not take focus and touches
        // outside it go to the window underneath.
        mTimeSharePop.setFocusable(false);
        mTimeSharePop.setOutsideTouchable(false);
        mTimeSharePop.setAnimationStyle(R.style.pop_menu_animstyle);
        mTimeSharePop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mDataTv = mRoot.findViewById(R.id.hq_historical_time_sharing_pop_data);
        mAverageTv = mRoot.findViewById(R.id.hq_historical_time_sharing_pop_average);
        mInfoTv = mRoot.findViewById(R.id.hq_historical_time_sharing_pop_info);
        mCloseIg = mRoot.findViewById(R.id.hq_historical_time_sharing_pop_close);
        simpleChartView = mRoot.findViewById(R.id.hq_historical_time_sharing_pop_chart_view);
        // The small chart inside the popup is display-only and does not react to taps.
        simpleChartView.isNeedSupportClick(false);
        simpleChartNorView = mRoot.findViewById(R.id.ll_hq_histori_time_chart_nor);
        mAfterParent = mRoot.findViewById(R.id.hq_historical_time_sharing_pop_after_day_parent);
        mAfterTv = mRoot.findViewById(R.id.hq_historical_time_sharing_pop_after_day);
        mBeforeParent = mRoot.findViewById(R.id.hq_historical_time_sharing_pop_before_day_parent);
        mBeforeTv = mRoot.findViewById(R.id.hq_historical_time_sharing_pop_before_day);
        mCloseIg.setOnClickListener(this);
        mAfterParent.setOnClickListener(this);
        // The true flag enables repeated long-press callbacks, and onLongClick forwards each one
        // to onClick.
        mAfterParent.setLongClickResponseInterface(this, true);
        mBeforeParent.setOnClickListener(this);
        mBeforeParent.setLongClickResponseInterface(this, true);
    }

    public void setOnShowPopListener(OnShowPopListener onShowPopListener) {
        mOnShowPopListener = onShowPopListener;
    }

    /**
     * 显示pop
     *
     * @param anchor   用于显示pop的view
     * @param activity 依托的当前Activity
     */
    public void showTimeSharePop(View anchor, Activity activity, OnShowPopListener onShowPopListener) {
        // Returns without showing anything if either argument is null; the activity is not
        // otherwise used.
        if (ObjectUtil.isNUll(anchor) || ObjectUtil.isNUll(activity)) {
            return;
        }

        // Needed because close nulls the PopupWindow; without this a second show after close would
        // fail.
        initPop();
        // Full width at the bottom of the window that holds the anchor.
        mTimeSharePop.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        setOnShowPopListener(onShowPopListener);
        if (mOnShowPopListener != null) {
            mOnShowPopListener.onShow(true);
        }
        // Any sender of this action closes the popup; close unregisters the same name again.
        GlobalActionBus.getInstance().registerGlobalAction("ACTION_TIMER_SHARE_POP_CLOSE", new GlobalActionBus.OnActionListener() {
            @Override
            public void onAction(String action, Object obj) {
                close();
            }
        });
    }

    /**
     * 设置自己的当前位置
     *
     * @param currentPosition
     */
    public void setCurrentPosition(int currentPosition) {
        // No clamping here; the caller or the later load must keep the index in range.
        this.currentPosition = currentPosition;
        chanagedBtnState();
    }

    @SuppressLint("SetTextI18n")
    final void showTimeSharePopData(CandleLine.CandleLineBean kBean, String date) {
        // An empty date leaves the previous header text in place.
        if (!TextUtils.isEmpty(date)) {
            mDataTv.setText(DateFormantUtil.formatToYY_MM_DD(date) + "    收盘");
        }
        // 收盘价格
        String closePrice = NumberUtils.format(kBean.getClosePrice(), stockType);
        // 涨跌
        double zd = kBean.getZd();
        String zdStr = NumberUtils.format(zd, stockType);
        // 涨跌幅
        String zdf = NumberUtils.format(kBean.getZdf() * 100.0, 2, true) + "%";
        mInfoTv.setText(closePrice + "  " + zdStr + "  " + zdf);
        // The text color follows the sign of the absolute change: positive uses the up color,
        // negative the down color, zero the neutral color.
        if (zd > 0) {
            mInfoTv.setTextColor(QuotationConfigUtils.sPriceUpColorInt);
        } else if (zd < 0) {
            mInfoTv.setTextColor(QuotationConfigUtils.sPriceDownColorInt);
        } else {
            mInfoTv.setTextColor(QuotationConfigUtils.sPriceNorColorInt);
        }
        getChartData(date);
    }


    @SuppressLint("CheckResult")
    private void getChartData(String hisDate) {
        BaseStockChartModuleImpl.BaseStockParameter baseStockParameter = new BaseStockChartModuleImpl.BaseStockParameter();
        // Request for the intraday series of one stock on the given history date.
        baseStockParameter.setServiceType(20);
        baseStockParameter.setStockCode(mCode);
        baseStockParameter.setStockMarket(mMarket);
        baseStockParameter.setHisDate(hisDate);
        // map runs on the thread that emits the data, and any exception in setChartData, such as a
        // failed cast, becomes false instead of reaching onError. Only after observeOn are the
        // view visibility changes made on the UI thread.
        mChartModule.getChartData(baseStockParameter).map(new Function<Object, Boolean>() {
            @Override
            public Boolean apply(@NonNull Object data) {
                boolean isSuccess = false;
                try {
                    setChartData(data);
                    isSuccess = true;
                } catch (Exception e) {
                    isSuccess = false;
                    e.printStackTrace();
                }
                return isSuccess;
            }
        }).observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(new DisposableSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean isSuccess) {
                        if (isSuccess) {
                            showChartData();
                        } else {
                            showLoadingError();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showLoadingError();
                    }

                    @Override
                    public void onComplete() {
                        // The subscriber disposes itself once the stream completes.
                        dispose();
                    }
                });
    }

    @SuppressLint("SetTextI18n")
    public void showChartData() {
        if (simpleChartView != null) {
            simpleChartView.setVisibility(View.VISIBLE);
            simpleChartView.invalidateAllView();
        }
        if (simpleChartNorView != null) {
            simpleChartNorView.setVisibility(View.GONE);
        }

        if (mAverageTv != null && timeSharingBean.getAverages() != null && timeSharingBean.getAverages().length > 0) {
            int length = timeSharingBean.getAverages().length;
            // Shows the last average in the series, so averages {10.1, 10.2, 10.25} show 10.25
            // formatted for the stock type.
            float average = timeSharingBean.getAverages()[length - 1];
            mAverageTv.setText("均价  " + NumberUtils.format(average, stockType));
        }
    }

    /**
     * Picks a chart type from the flags in the order KCB, HG, GGT, then A/B shares. It then hides
     * the chart and shows the placeholder, but only when the chart view exists.
     */
    public void showLoadingError() {
        if (simpleChartView != null) {
            if (isKCB) {
                simpleChartView.setChartType(SimpleChartView.ChartType.KCB_DAY);
            } else if (isHG) {
                simpleChartView.setChartType(SimpleChartView.ChartType.HG_DAY);
            } else if (isGGT) {
                simpleChartView.setChartType(SimpleChartView.ChartType.GGT_ONE_DAY);
            } else {
                simpleChartView.setChartType(SimpleChartView.ChartType.AB_ONE_DAY);
            }
            simpleChartView.setVisibility(View.GONE);
            if (simpleChartNorView != null) {
                simpleChartNorView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void setChartData(Object data) {
        // A non-TimeSharingBean payload throws here, and the map in getChartData turns that into
        // false.
        timeSharingBean = (TimeSharingBean) data;
        if (simpleChartView != null) {
            simpleChartView.setStockType(stockType);
            // GGT is tested before HK, so a type that matches both gets the GGT layout.
            if (StockTypeUtils.isGGT(stockType)) {
                simpleChartView.setChartType(SimpleChartView.ChartType.GGT_ONE_DAY);
            } else if (StockTypeUtils.isHK(stockType)) {
                simpleChartView.setChartType(SimpleChartView.ChartType.HK_ONE_DAY);
            } else if (StockTypeUtils.isHG(stockType)) {
                // Both branches set HG_DAY; a shorter series also limits the axis point count. For
                // example, 100 drawn points against a larger full-day count tells the view to use
                // 100.
                if (timeSharingBean.getDrawPointSize() < SimpleChartView.ChartType.HG_DAY.getPointNum()) {
                    simpleChartView.setChartType(SimpleChartView.ChartType.HG_DAY);
                    simpleChartView.setPointNumbers(timeSharingBean.getDrawPointSize());
                } else {
                    simpleChartView.setChartType(SimpleChartView.ChartType.HG_DAY);
                }
            } else if (isKCB) {
                // Same rule for KCB: a series shorter than the full KCB day sets the point count
                // to the drawn size.
                if (timeSharingBean.getDrawPointSize() < SimpleChartView.ChartType.KCB_DAY.getPointNum()) {
                    simpleChartView.setChartType(SimpleChartView.ChartType.KCB_DAY);
                    simpleChartView.setPointNumbers(timeSharingBean.getDrawPointSize());
                } else {
                    simpleChartView.setChartType(SimpleChartView.ChartType.KCB_DAY);
                }
            } else {
                simpleChartView.setChartType(SimpleChartView.ChartType.AB_ONE_DAY);
            }
        }
        // Coordinates are computed after the chart type and point count are set on the view.
        setTodayPoint(timeSharingBean);
    }

    /**
     * 画一天分时点
     *
     * @param timeSharingBean
     */
    private void setTodayPoint(TimeSharingBean timeSharingBean) {
        if (timeSharingBean != null) {
            calacCoordinates(timeSharingBean);
        }
    }

    /**
     * Order matters here. The view first takes the price data and computes its coordinate values.
     * KLinesUtils then fills the axis values into the bean from its max and min price and max
     * turnover. Finally the bean goes back to the view. The last count passed is 6 for KCB and 5
     * otherwise.
     */
    private void calacCoordinates(StockDetailChartBean stockChartModel) {
        TimeSharingBean timeSharingBean = (TimeSharingBean) stockChartModel;
        if (simpleChartView == null) {
            return;
        }
        simpleChartView.setPriceData(timeSharingBean);
        simpleChartView.calacCoordinatesValues(timeSharingBean);
        int pointNum = isKCB ? 6 : 5;
        KLinesUtils.calculationTimeChartValues(timeSharingBean, isKCB, stockType, 0, 5, pointNum, timeSharingBean.getYMaxPrice(), timeSharingBean.getYMinPrice(), timeSharingBean.getYMaxTurnover());
        simpleChartView.setCoordinatesValues(timeSharingBean);
    }

    /**
     * 按钮状态改变
     */
    private void chanagedBtnState() {
        // The hint color dims the label of any direction that cannot move. With 10 candles,
        // position 9 dims after and position 0 dims before. With 0 candles, size - 1 is -1, so
        // position -1 falls into the second branch.
        KLineBean kLineBean = mFragment.getKLineBean();
        if (kLineBean != null) {
            SkinCompatResources instence = SkinCompatResources.getInstance();
            if (kLineBean.getCandleLineDataList().size() == 1) {
                mAfterTv.setTextColor(instence.getColor(R.color.tk_hq_other_hint_color));
                mBeforeTv.setTextColor(instence.getColor(R.color.tk_hq_other_hint_color));
            } else if (currentPosition >= kLineBean.getCandleLineDataList().size() - 1) {
                mAfterTv.setTextColor(instence.getColor(R.color.tk_hq_other_hint_color));
                mBeforeTv.setTextColor(instence.getColor(R.color.tk_hq_main_tv_color));
            } else if (currentPosition <= 0) {
                mAfterTv.setTextColor(instence.getColor(R.color.tk_hq_main_tv_color));
                mBeforeTv.setTextColor(instence.getColor(R.color.tk_hq_other_hint_color));
            } else {
                mAfterTv.setTextColor(instence.getColor(R.color.tk_hq_main_tv_color));
                mBeforeTv.setTextColor(instence.getColor(R.color.tk_hq_main_tv_color));
            }
        }
    }

    @Override
    public void onLongClick(View view) {
        // Holding a button repeats the same cursor move as tapping it.
        onClick(view);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.hq_historical_time_sharing_pop_close) {
            close();
        } else if (id == R.id.hq_historical_time_sharing_pop_before_day_parent) {
            if (mOnShowPopListener != null) {
                mOnShowPopListener.onMoveCursor(-1);
            }
        } else if (id == R.id.hq_historical_time_sharing_pop_after_day_parent) {
            if (mOnShowPopListener != null) {
                mOnShowPopListener.onMoveCursor(1);
            }
        }
    }

    /**
     * 隐藏pop
     */
    public void close() {
        // The action is unregistered first, so it is removed even when the popup is already gone.
        GlobalActionBus.getInstance().unRegisterGlobalAction("ACTION_TIMER_SHARE_POP_CLOSE");
        try {
            if (mTimeSharePop != null) {
                // Exceptions from dismiss are swallowed. The popup is nulled so that show rebuilds
                // it, and onShow(false) fires only when a popup existed, so a second close does
                // not notify again.
                mTimeSharePop.dismiss();
                mTimeSharePop = null;
                if (mOnShowPopListener != null) {
                    mOnShowPopListener.onShow(false);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 前一天
     */
    public void showBeforeDayDatas() {
        // Clamps at the first candle: position 5 moves to 4, position 0 stays 0, and -1 stays -1,
        // which the runnable then skips.
        int beforePosition = currentPosition - 1;
        setCurrentPosition(beforePosition >= 0 ? beforePosition : currentPosition);
        // Removing before posting debounces the load: of several calls within 120 ms, only the
        // last one loads data.
        mHistoryHandler.removeCallbacks(mShowDataRunnable);
        mHistoryHandler.postDelayed(mShowDataRunnable, DELAY_TIME);
    }

    /**
     * 后一天
     */
    public void showAfterDayDatas() {
        KLineBean kLineBean = mFragment.getKLineBean();
        // Clamps at the last candle: with 10 candles, position 9 stays 9 and position 8 moves to
        // 9.
        int afterPosition = currentPosition + 1;
        setCurrentPosition(afterPosition >= kLineBean.getCandleLineDataList().size() ? currentPosition : afterPosition);
        mHistoryHandler.removeCallbacks(mShowDataRunnable);
        mHistoryHandler.postDelayed(mShowDataRunnable, DELAY_TIME);
    }

    /**
     * 切换数据，延时加载，连续调用时只加载最后一次
     *
     * @param newPostion
     */
    public void loadHistoryDatasDelay(int newPostion) {
        // No clamping here; an out-of-range index is kept and then skipped by the runnable's
        // bounds check.
        setCurrentPosition(newPostion);
        mHistoryHandler.removeCallbacks(mShowDataRunnable);
        mHistoryHandler.postDelayed(mShowDataRunnable, DELAY_TIME);
    }

    /**
     * 切换数据
     */
    public void loadHistoryDatas(int newPostion) {
        // Loads at once without the delay. A missing bean or an out-of-range index throws, and the
        // exception is swallowed, so the new position is kept while the display still shows the
        // previous day.
        try {
            setCurrentPosition(newPostion);
            KLineBean kLineBean = mFragment.getKLineBean();
            showTimeSharePopData(kLineBean.getCandleLineDataList().get(currentPosition), kLineBean.getDates().get(currentPosition));
        } catch (Exception e) {
        }
    }

    /**
     * onShow reports true when the popup is shown and false when it is closed, and onMoveCursor
     * receives the step from the day buttons.
     */
    public interface OnShowPopListener {
        /**
         * pop显示或者返回调用
         *
         * @param isShow true或false
         */
        void onShow(boolean isShow);

        /**
         * 移动时间轴
         *
         * @param move 正或负 向后或向前
         */
        void onMoveCursor(int move);
    }
}
