/*
 * Loads candlestick (K-line) data through a chart module chosen by the stock type and draws it in
 * a SimpleChartView: the data is set, Y coordinates are recalculated, the stored sub-chart
 * indicator is applied and moving-average data is posted on EventBus. onActivityCreated calls
 * initObject, initViews, initData and setListeners in that order, and initObject must run before
 * getChartData because it builds stockParameter and stockChartModule. getChartData sets data and
 * coordinates on the computation scheduler, then shows buy/sell points and visibility changes on
 * the UI scheduler. Its subscription sits in a CompositeDisposable that is cleared on pause. The
 * sub-chart type is kept in the "optional_k_type" preference, which showKlineDf resets to 0 when
 * that indicator is disabled or has no name.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.chartfragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.jalvirex.framework.util.PreferencesUtil;
import com.jalvirex.android.aqf.utils.DateUtils;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.aqf.utils.StockTypeUtils;
import com.jalvirex.android.aqf.utils.schedulers.SchedulerProvider;
import com.jalvirex.android.quotation.taskdetails.fragments.chartfragments.bean.event.DetailMaLineDataBean;
import com.jalvirex.android.quotation.utils.factory.ServicesModuleFactory;
import com.jalvirex.android.view.chart.viewbeans.CandleLine;
import com.jalvirex.android.view.quotationchartviews.SimpleChartView;
import com.jalvirex.android.view.quotationchartviews.bean.KLineBean;
import com.jalvirex.android.view.quotationchartviews.bean.StockDetailChartBean;
import com.jalvirex.android.view.quotationchartviews.module.BaseStockChartModuleImpl;
import com.jalvirex.android.view.quotationchartviews.module.SimpleChartModule;
import com.jalvirex.android.view.quotationchartviews.util.KLinesUtils;
import com.jalvirex.android.view.quotationchartviews.util.SimpleChartUtil;

import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 行情，分时，Ｋ线在公用的fragment
 *
 */
public abstract class BaseStockKlineChartFragment extends BaseStockChartFragment {
    /** 请求K线必须实体数据bean */
    protected StockDetailChartBean stockDetailChartBean;
    /** K线图Bean */
    protected KLineBean kLineBean;
    /** 基本请求参数实体类 */
    protected BaseStockChartModuleImpl.BaseStockParameter stockParameter;
    /** 当前副图类型 */
    protected int sumViewChartType = 0;
    /** 获取数据的module */
    protected SimpleChartModule stockChartModule = null;
    /** k线类型 日k，周k，月k ..etc */
    private String kLineType;
    /** Rx容器 **/
    private CompositeDisposable disposable = new CompositeDisposable();
    /**
     * Stays -1 until initObject sets it from StockTypeUtils.getStockInfoType(mTypeInt).
     */
    protected int mTempStockInfoType = -1;

    /**
     * 控件初始化
     */
    @Override
    protected void initViews() {

    }

    /**
     * 是否在缩放状态中
     */
    public boolean isZooming() {
        // Always false in this class.
        return false;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The root view is inflated only on the first call and reused afterwards; findViews still
        // runs every time so view references are rebound, and isCreated later gates reFreshView
        // and fragmentOnResume.
        if (root == null) {
            root = super.onCreateView(inflater, container, savedInstanceState);
        }

        findViews();

        isCreated = true;
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // initObject runs first so that stockParameter and stockChartModule exist before
        // initViews, initData and setListeners use them.
        initObject();

        initViews();

        initData();

        setListeners();
    }

    @Override
    public void initObject() {
        super.initObject();

        isQQQH = StockTypeUtils.isQH(mTypeInt);
        isHK = StockTypeUtils.isHK(mTypeInt);
        // An existing parameter object is kept; after fragmentViewOnDestroy nulls it, the next
        // call builds a new one.
        if (stockParameter == null) {
            stockParameter = new BaseStockChartModuleImpl.BaseStockParameter();
        }

        mTempStockInfoType = StockTypeUtils.getStockInfoType(mTypeInt);

        // The module is picked by mTypeInt and replaced on every initObject call.
        stockChartModule = ServicesModuleFactory.getInstance()
                .createChartModule(mTypeInt);
    }

    /**
     * 显示加载图标
     */
    private void showChartLoading() {
        // A GONE bar or one left INVISIBLE by closeChartLoading is made visible.
        if (mLoadingBar != null && mLoadingBar.getVisibility() != View.VISIBLE) {
            mLoadingBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 关闭加载图标
     */
    private void closeChartLoading() {
        if (mLoadingBar != null) {
            // INVISIBLE keeps the bar's layout space, whereas loadingFinish uses GONE.
            mLoadingBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 请求K线数据并展示
     *
     * @param isLoaded 是否先隐藏图表
     * @param stockModule 获取数据的module，为空时不请求
     */
    @SuppressLint("CheckResult")
    public void getChartData(boolean isLoaded, BaseStockChartModuleImpl stockModule) {
        if (isLoaded) {
            // With isLoaded true the chart is first hidden (showLoading sets it GONE) before the
            // request starts.
            isShowLoading = false;
            showLoading();
        }

        if (stockModule != null) {
            // Each request starts the module off with an empty KLineBean.
            stockModule.setKLineBean(new KLineBean());

            showChartLoading();
            BaseStockKlineChartFragment kLineFragment = this;
            // A null result or an exception inside the try still emits the kLineBean field; if
            // that field is null, Flowable.just throws, which reaches the error callback, where
            // the null check shows the error view.
            disposable.add(stockModule.getChartData(stockParameter)
                    .observeOn(SchedulerProvider.getInstance().computation())
                    .flatMap(o -> {
                        if (o != null) {
                            try {
                                kLineFragment.setChartData(o);
                                kLineFragment.calacCoordinates(kLineBean);
                                kLineFragment.showKlineDf();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        return Flowable.just(kLineBean);
                    }).observeOn(SchedulerProvider.getInstance().ui()).subscribe(o -> {
                        if (o != null) {
                            // Buy/sell points and the H5 message are skipped when isNDO is set;
                            // the chart is still marked finished.
                            if (!isNDO) {
                                kLineFragment.setMegBuySell();
                                kLineFragment.sendMsgToH5GetCC();
                            }
                            kLineFragment.loadingFinish();
                        } else {
                            kLineFragment.showLoadingError();
                        }
                        kLineFragment.closeChartLoading();
                    }, throwable -> {
                        // On failure the loading bar is hidden, and the empty error chart appears
                        // only when no earlier bean exists, so a previously drawn chart stays on
                        // screen.
                        kLineFragment.closeChartLoading();
                        if (kLineBean == null) {
                            kLineFragment.showLoadingError();
                        }
                    }));
        }
    }

    /**
     * Returns the index of the last visible candle: with 50 candles and 60 shown slots it is 49;
     * with 200 candles, 60 slots and draw index 100 it is 100 + 60 - 1 = 159; without a bean it is
     * 0.
     */
    public int getCandleLineNewShowNum() {
        // 根据滑动位置计算最后一根显示的K线下标
        if (kLineBean != null) {
            int totalSize = kLineBean.getCandleLineDataList().size();//总数
            if (totalSize <= getSimpleChartView().getCandleShowNums()) {
                return totalSize - 1;
            } else if (totalSize > getSimpleChartView().getCandleShowNums()) {
                return getSimpleChartView().getDrawCandleIndex() +
                        getSimpleChartView().getCandleShowNums() - 1;
            }
        }
        return 0;
    }

    /**
     * 设置数据到视图
     *
     * @param t
     */
    public void setChartData(Object t) {
        // Any object that is not a StockDetailChartBean throws ClassCastException here; inside
        // getChartData that is caught and printed.
        this.stockDetailChartBean = (StockDetailChartBean) t;
        if (stockDetailChartBean instanceof KLineBean) {
            kLineBean = (KLineBean) stockDetailChartBean;
        }
        if (mSimpleChartView != null) {
            mSimpleChartView.setChartType(SimpleChartView.ChartType.VERTICAL_K_DAY);
            mSimpleChartView.setStockType(mTypeInt);
            mSimpleChartView.setKData(kLineBean, true);
            // Listeners get the market, code, the last candle index (size - 1) and the bean, but
            // only when the list has at least one entry.
            List<CandleLine.CandleLineBean> dataList = kLineBean.getCandleLineDataList();
            if (dataList != null && dataList.size() > 0) {
                EventBus.getDefault().post(
                        new DetailMaLineDataBean(getMarket(), getCode(), dataList.size() - 1, kLineBean));
            }
        }
    }

    /**
     * Falls back to the empty chart when the view or bean is missing; otherwise it redraws without
     * scrolling, marks loading finished and checks buy/sell points.
     */
    private void showKChartData() {
        // 显示Ｋ线图
        if (mSimpleChartView == null || kLineBean == null) {
            //no data to show
            showLoadingErrorPre();
        } else {
            showKChartCrucialData(false);
            loadingFinish();
            setMegBuySell();
        }
    }

    private void setMegBuySell() {
        //发送一条消息检查是否显示买卖点
        boolean isShowBS = false;
        // Buy/sell points are requested only when kLineType is "1" and
        // QuotationConfigUtils.isShowBuySellPoint is set; index stocks never show them.
        if ("1".equals(kLineType)) {
            if (QuotationConfigUtils.isShowBuySellPoint) {
                isShowBS = true;
            }
        }
        if (isShowBS) {
            if (StockTypeUtils.isIndex(mTypeInt)) {
                mSimpleChartView.setIsShowBuySellPoint(false);
            } else {
                mSimpleChartView.setIsShowBuySellPoint(true);
                List<String> stringList = kLineBean.getDates();
                if (stringList != null && stringList.size() > 0) {
                    // The range sent to H5 comes from the last date in the bean, shifted by -89
                    // and by 0 days through DateUtils.getTimeBeforeByDays.
                    String d1 = DateUtils
                            .getTimeBeforeByDays(stringList.get(stringList.size() - 1), -89);
                    String d2 = DateUtils
                            .getTimeBeforeByDays(stringList.get(stringList.size() - 1), 0);
                    SimpleChartUtil.sendMsgToH5GetBSPoint(mSimpleChartView, mCode, mType, d1, d2);
                }
            }
        } else {
            mSimpleChartView.setIsShowBuySellPoint(false);
        }
    }

    /**
     * 重新绘制K线居中
     *
     * @param isScroll
     */
    private void showKChartCrucialData(boolean isScroll) {
        // Order matters: the view gets its data first, then indicator text, then coordinates that
        // depend on the drawn window.
        mSimpleChartView.setKData(kLineBean, isScroll);
        showKlineDf();
        calacCoordinates(kLineBean);
    }

    /**
     * 重新计算Y轴坐标值
     *
     * @param kLineBean
     */
    public void calacCoordinates(KLineBean kLineBean) {
        if (kLineBean == null || mSimpleChartView == null) {
            return;
        }
        // The view computes its own values first; KLinesUtils then recomputes coordinates for the
        // visible window (draw index and shown count) from the bean's Y max/min price and
        // turnover, and the view reads them back from the bean.
        mSimpleChartView.calacCoordinatesValues(kLineBean);
        KLinesUtils.calacCandleChartCoordinatesValues(stockParameter.getServiceType(), mTypeInt,
                mSimpleChartView.getDrawCandleIndex(), mSimpleChartView.getCandleShowNums(),
                kLineBean, kLineBean.getYMaxPrice(), kLineBean.getYMinPrice(),
                kLineBean.getYMaxTurnover(), 4);
        mSimpleChartView.setCoordinatesValues(kLineBean);
    }

    @Override
    public void onRefresh() {
        if (mSimpleChartView != null) {
            // Resets the last index to 0 before data is reloaded.
            mSimpleChartView.setLastIndex(0);
        }

        initData();
    }

    public void showLoading() {
        if (mSimpleChartView != null) {
            mSimpleChartView.setVisibility(View.GONE);
        }
    }

    /**
     * Same empty chart as showLoadingError, but the loading bar is left as it is.
     */
    public void showLoadingErrorPre() {
        if (mSimpleChartView != null) {
            mSimpleChartView.setFiveSimpleChartViewEmpty();
            mSimpleChartView.setVisibility(View.VISIBLE);

            mSimpleChartView.invalidateAllView();
        }
    }

    /**
     * 展示加载失败
     */
    public void showLoadingError() {
        if (mSimpleChartView != null) {
            mSimpleChartView.setFiveSimpleChartViewEmpty();
            mSimpleChartView.setVisibility(View.VISIBLE);

            mSimpleChartView.invalidateAllView();
        }
        // Unlike closeChartLoading, this leaves the loading bar visible on error.
        if (mLoadingBar != null) {
            mLoadingBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing until a load has finished. The work is posted to the UI thread.
     */
    public void showIndicatorLine() {
        if (isShowLoadFinished) {
            BaseStockKlineChartFragment kLineFragment = this;
            // Posting to the main looper lets this be called from any thread; the sub-chart type
            // is read again from preferences in case it changed.
            new Handler(Looper.getMainLooper()).post(() -> {
                kLineFragment.sumViewChartType = PreferencesUtil.getInt(kLineFragment.mActivity,
                        "optional_k_type", 0);
                kLineFragment.calacCoordinates(kLineFragment.kLineBean);
                SimpleChartUtil
                        .setSubViewDefInfoData(kLineFragment.sumViewChartType, kLineFragment.mSimpleChartView,
                                true);
                // 设置技术指标文字
                kLineFragment.showKlineDf();
                kLineFragment.mSimpleChartView.invalidateAllView();
            });
        }
    }

    public void loadingFinish() {
        // This flag is what lets showIndicatorLine run.
        isShowLoadFinished = true;
        if (mLoadingBar != null) {
            mLoadingBar.setVisibility(View.GONE);
        }

        if (mSimpleChartView != null) {
            mSimpleChartView.setVisibility(View.VISIBLE);
            mSimpleChartView.resetKLineFunction();
            mSimpleChartView.invalidateAllView();
        }
    }

    /**
     * 显示技术指标
     */
    public void showKlineDf() {
        if (mSimpleChartView != null) {
            // Example: a stored type whose indicator preference (keyed by the name from
            // getSumViewChartType) is false, or which has an empty name, becomes 0 and 0 is
            // written back, so later reads agree.
            sumViewChartType = PreferencesUtil.getInt(mActivity,
                    "optional_k_type",
                    0);

            if (sumViewChartType != 0) {
                String subType = SimpleChartUtil.getSumViewChartType(sumViewChartType);
                if (!TextUtils.isEmpty(subType)) {
                    boolean isEnable = PreferencesUtil.getBoolean(mActivity, subType, true);
                    if (!isEnable) {
                        sumViewChartType = 0;
                        PreferencesUtil.putInt(mActivity, "optional_k_type",
                                0);
                    }
                } else {
                    sumViewChartType = 0;
                    PreferencesUtil.putInt(mActivity, "optional_k_type",
                            0);
                }
            }
            mSimpleChartView.setSubViewIndexType(sumViewChartType);
            // The type is reduced modulo 13 before the name lookup, so 14 looks up the same name
            // as 1; the name "vol" is shown as 成交量.
            String indexStr = SimpleChartUtil
                    .getIndexENameByType(sumViewChartType % 13);
            mSimpleChartView
                    .setSubViewTv(
                            "vol".equalsIgnoreCase(indexStr) ? "成交量" :
                                    indexStr);
            SimpleChartUtil.kLineTrans(mSimpleChartView, kLineBean, sumViewChartType);
            // Indicator text is drawn for the last visible candle from getCandleLineNewShowNum.
            SimpleChartUtil.candleLineShowIndexKlineDF(sumViewChartType, mSimpleChartView,
                    kLineBean, getCandleLineNewShowNum(), false);
        }
    }

    public void invalidate() {
        if (mSimpleChartView != null) {
            mSimpleChartView.invalidateAllView();
        }
    }

    /**
     * 刷新指标点变更的通知
     */
    @SuppressLint("CheckResult")
    public void reFreshView(int scrollScreen, int position) {
        // Only after onCreateView has run; the cast requires the factory to have returned a
        // BaseStockChartModuleImpl, or ClassCastException is thrown.
        if (isCreated) {
            if (mSimpleChartView != null) {
                mSimpleChartView.reInitView();
            }
            if (stockChartModule != null) {
                ((BaseStockChartModuleImpl) stockChartModule).loadMAPreferences();
            }
        }
    }


    @Override
    public void fragmentViewRelease(int status) {
        super.fragmentViewRelease(status);
        // Lets the module release its resources along with the fragment's views.
        if (stockChartModule != null) {
            ((BaseStockChartModuleImpl) stockChartModule).onRelease();
        }
    }

    @Override
    public void fragmentViewOnDestroy() {
        super.fragmentViewOnDestroy();

        // Beans and parameters are dropped here; the methods above guard on null views and beans,
        // and initObject recreates stockParameter.
        stockParameter = null;
        kLineBean = null;
        stockDetailChartBean = null;
        mController = null;

        if (mSimpleChartView != null) {
            mSimpleChartView.destroy();
            mSimpleChartView = null;
        }
    }

    @Override
    public void fragmentOnPause() {
        super.fragmentOnPause();
        // clear() disposes in-flight requests but keeps the container usable, so later
        // getChartData calls can still add to it.
        disposable.clear();
    }

    @Override
    public void fragmentOnResume() {
        super.fragmentOnResume();
        if (isCreated) {
            // The indicator is redrawn on resume because the stored sub-chart type may have
            // changed meanwhile.
            showIndicatorLine();
        }
    }

    public void sendMsgToH5GetCC() {
        // Sent only when QuotationConfigUtils.mIsCCCB is set.
        if (QuotationConfigUtils.mIsCCCB) {
            SimpleChartUtil
                    .sendMsgToH5GetCC(mActivity, mSimpleChartView, mMarket, mCode, mType);
        }
    }

    public KLineBean getKLineBean() {
        return kLineBean;
    }

    public void setKLineBean(KLineBean kLineBean) {
        this.kLineBean = kLineBean;
    }

    public SimpleChartModule getServiceChart() {
        return stockChartModule;
    }

    public int getSumViewChartType() {
        return sumViewChartType;
    }

    public void setSumViewChartType(int sumViewChartType) {
        this.sumViewChartType = sumViewChartType;
    }

    public String getKLineType() {
        return kLineType;
    }

    public void setKLineType(String kLineType) {
        this.kLineType = kLineType;
    }
}
