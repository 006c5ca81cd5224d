/*
 * Singleton that runs a popup for three fixed indexes (SH000001, SZ399001, SZ399006), showing each
 * one's price and change ratio beside a radio button and an intraday chart for the checked one.
 * showPop places the caller's PopupWindow, binds its views and checks the radio for the given
 * code; getPopData then requests quotes for all three and the chart for the checked one, and
 * onResume registers a push callback and two timer observers. Pushes and timer refreshes feed the
 * shared quote list, the cached closes and the chart bean, and then redraw the views on the UI
 * thread. A radio click refetches and stores the choice, and a chart click opens the detail
 * activity. dismissPop undoes what onResume set up, and release also drops the modules and the
 * popup reference.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.detailsfragments.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.thinkive.framework.push.PushRequestService;
import com.android.thinkive.framework.util.Log;
import com.android.jalvirex.framework.util.PreferencesUtil;
import com.jalvirex.android.aqf.bean.DealDetailsBean;
import com.jalvirex.android.aqf.bean.OptionalBean;
import com.jalvirex.android.aqf.bean.fieldBean.BaseFieldBean;
import com.jalvirex.android.aqf.bean.fieldBean.StockFieldBean;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.aqf.utils.ScreenUtils;
import com.jalvirex.android.aqf.utils.TimerRefreshTask;
import com.jalvirex.android.aqf.utils.schedulers.SchedulerProvider;
import com.jalvirex.android.aqf.utils.tkrxjave.LimitCompositeDisposable;
import com.jalvirex.android.quotation.taskdetails.activitys.detail.StockDetailsFragmentsActivity;
import com.jalvirex.android.quotation.taskdetails.fragments.pankoufragments.module.BasePanKouModuleImpl;
import com.jalvirex.android.quotation.taskdetails.fragments.pankoufragments.module.PanKouHsModuleImpl;
import com.jalvirex.android.tk_hq_quotation.R;
import com.jalvirex.android.view.chart.interfaces.IPushDataCallBack;
import com.jalvirex.android.view.quotationchartviews.SimpleChartView;
import com.jalvirex.android.view.quotationchartviews.bean.TimeSharingBean;
import com.jalvirex.android.view.quotationchartviews.module.BaseStockChartModuleImpl;
import com.jalvirex.android.view.quotationchartviews.module.StockHsChartModuleImpl;
import com.jalvirex.android.view.quotationchartviews.util.IPushAnalysisUtils;
import com.jalvirex.android.view.quotationchartviews.util.KLinesUtils;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;
import io.reactivex.subscribers.DisposableSubscriber;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 上证&深证&创业板 3个指数的弹窗 <br>
 * 采用单例模式 <br>
 */
public class DetailIndexChartPopUtil implements View.OnClickListener {

    /**
     * Held in a static field, so the instance and the views it binds live longer than any one
     * popup; onPause and release null several view fields so less is held between showings.
     */
    @SuppressLint("StaticFieldLeak")
    private static DetailIndexChartPopUtil mInstance;
    private final String TAG = "DetailIndexChartPopUtil";
    /**
     * Built once in the constructor in SH, SZ, CY order, the same order as the radio buttons.
     * onClick sends the whole list to the detail activity together with the clicked entry's
     * position.
     */
    private final ArrayList<OptionalBean> mIndexBeans; //点击分时图跳转详情的三个指数
    // 盘口请求的字段
    private final int[] fields = new int[]{2, 3, 1, 12, 10, 11, 24, 23, 22, 21};
    /**
     * Weak, so the singleton does not keep a dismissed popup alive. showPop repoints it when a
     * different popup is shown, and the chart and down-image clicks dismiss through it.
     */
    private WeakReference<PopupWindow> mPopWeak;
    /**
     * 上证、深证、创业板的现价
     */
    private TextView mSHNowTv, mSZNowTv, mCYNowTv;
    private TextView mSHRatioTv, mSZRatioTv, mCYRatioTv;
    private RadioButton mShRb, mSzRb, mCyRb;
    private TextView mCallTimeTv, mCallPriceTv, mCallRatioTv, mCallVolTv;
    private View mCallBackLl, mDownImg, mViewGroup, mViewGroupCover;
    private SimpleChartView mChartView;
    /**
     * Collects the quote and chart requests from getPopData, the timer's quote refresh and the
     * push parsing stream; onPause clears it so none of them reaches the views after the popup
     * closes. The timer's chart refresh is not added here and disposes itself instead.
     */
    final LimitCompositeDisposable disposable = new LimitCompositeDisposable();
    /**
     * Created lazily by the first push that matches the checked index and reused after that; each
     * push calls resetStockInfo on it so it follows the current selection.
     */
    private IPushAnalysisUtils iPushAnalysisUtils;
    /**
     * Latest intraday data for the checked index. The chart part of push handling is skipped until
     * a chart response has set it, and the push analyser reads it through its callback.
     */
    private TimeSharingBean mChartBean;
    /**
     * Filled from getPrec of each quote response. A 10000 push computes the change as the pushed
     * price minus this value and the ratio as that change divided by it.
     */
    private double mSHYesClose, mSZYesClose, mCYYesClose; // 上证、深证、创业板的昨收。推送需要使用
    /**
     * Set by showPop and cleared by onPause. It is called only for the checked index, and only
     * after a radio click or a timer quote refresh.
     */
    private ChangeSelectIndexListen mChangeSelectIndexListen;
    /**
     * 分时图模块
     */
    private StockHsChartModuleImpl mChartImpl;
    /**
     * Shared request parameter; getPopData overwrites its code, market and service type before
     * every chart request, so no earlier selection carries over.
     */
    private BaseStockChartModuleImpl.BaseStockParameter mChartParam;
    /**
     * 盘口模块
     */
    BasePanKouModuleImpl mPanKouImpl;
    /**
     * 推送请求服务
     */
    private PushRequestService pushRequestService;

    /**
     * Replaced as a whole by each quote response and changed in place by 10000 pushes. The code
     * reads positions 0, 1 and 2 as SH, SZ and CY, which is the order of the codes in the quote
     * request.
     */
    private final ArrayList<StockFieldBean> mPanKouBeans; //盘口的三个指数数据
    private String mCheckedMarket, mCheckedCode, mCheckedName;//当前选中指数的市场、代码、名称
    /**
     * Stock type handed to the chart view and the push analyser: 15 for the SH entry and 7 for
     * both SZ entries, as set in getPopData.
     */
    private int mCheckedType;
    /**
     * Copied from the checked index's quote in setPanKouData. onClick narrows them to float for
     * the OptionalBean given to the detail activity, and the push callback returns the yesterday
     * close as its last price.
     */
    private double mCheckedPriceD, mCheckedRatioD, mCheckedUpDownD,//传递给详情页的数据
            mCheckedYesterClose; //传递给SimpleChartView的
    /**
     * constructor method
     */
    private DetailIndexChartPopUtil() {
        // The three beans are built in the SH, SZ, CY order that the rest of the class indexes by;
        // the request modules are left to initObject.
        mIndexBeans = new ArrayList<>();
        OptionalBean bean = new OptionalBean();
        bean.setMarket("SH");
        bean.setName("上证指数");
        bean.setCode("000001");
        bean.setType(15);
        mIndexBeans.add(bean);
        OptionalBean bean2 = new OptionalBean();
        bean2.setMarket("SZ");
        bean2.setName("深圳成指");
        bean2.setCode("399001");
        bean2.setType(7);
        mIndexBeans.add(bean2);
        OptionalBean bean3 = new OptionalBean();
        bean3.setMarket("SZ");
        bean3.setName("创业板指");
        bean3.setCode("399006");
        bean3.setType(7);
        mIndexBeans.add(bean3);
        mPanKouBeans = new ArrayList<>();
    }

    /**
     * Synchronized lazy creation. initObject runs on every call, not only the first, so the
     * modules that release nulls are rebuilt the next time the instance is fetched.
     */
    public static synchronized DetailIndexChartPopUtil getInstance() {
        if (mInstance == null) {
            mInstance = new DetailIndexChartPopUtil();
        }
        mInstance.initObject();
        return mInstance;
    }

    // 只能利用懒加载的方式创建了
    private void initObject() {
        // Each module is created only while it is null, so the repeated calls from getInstance and
        // getPopData cost nothing once the modules exist.
        if (mPanKouImpl == null)
            mPanKouImpl = new PanKouHsModuleImpl();
        if (mChartImpl == null) {
            mChartImpl = new StockHsChartModuleImpl();
            mChartParam = new BaseStockChartModuleImpl.BaseStockParameter();
            mChartParam.setServiceType(0);
        }
        if (pushRequestService == null)
            pushRequestService = new PushRequestService();
    }

    /**
     * Maps a market-prefixed code to its radio. The "" + concatenation turns a null code into the
     * string "null", which falls to the default, so a null or unknown code checks SH. findViews
     * must already have bound the radios.
     */
    private void referenceSelectStock(String code) {
        switch ("" + code) {
            case "SH000001":
                mShRb.setChecked(true);
                break;
            case "SZ399001":
                mSzRb.setChecked(true);
                break;
            case "SZ399006":
                mCyRb.setChecked(true);
                break;
            default:
                mShRb.setChecked(true);
                break;
        }
    }

    /**
     * Returns at once if the popup is null or already showing. If a different popup is still
     * referenced, that one is dismissed and the weak reference is pointed at the new one; showing
     * the same popup again keeps the existing reference.
     */
    public void showPop(PopupWindow popupWindow, View windowFather, ChangeSelectIndexListen callBack, String code) {
        if (popupWindow == null || popupWindow.isShowing()) return;
        PopupWindow oldPop = mPopWeak == null ? null : mPopWeak.get();
        if (oldPop == null) mPopWeak = new WeakReference<>(popupWindow);
        else if (!oldPop.equals(popupWindow)) {
            oldPop.dismiss();
            mPopWeak = null;
            mPopWeak = new WeakReference<>(popupWindow);
        }
        // The y offset lifts the popup by the anchor's measured height plus 241 dp. Example: a 48
        // px anchor at density 2 (241 dp = 482 px) gives -530. The overload that takes a gravity
        // exists only from KitKat, so older versions use the one without it.
        int fatherHeight = windowFather.getMeasuredHeight();
        Context context = windowFather.getContext();
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        int coverHeight = (int) ScreenUtils.dp2px(context, 241);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            popupWindow.showAsDropDown(windowFather, 0, -(coverHeight + fatherHeight), Gravity.BOTTOM);
        else popupWindow.showAsDropDown(windowFather, 0, -(coverHeight + fatherHeight));
        // Order matters: the listener, the views and the checked radio must be in place before
        // getPopData reads which radio is checked, and onResume starts the push and timer
        // callbacks only after the first requests have been issued.
        mChangeSelectIndexListen = callBack;
        findViews(popupWindow);
        referenceSelectStock(code);

        getPopData(false);
        onResume();
    }

    /**
     * onPause runs even when the popup is null or already closed, so the subscriptions, timers and
     * push callback are always torn down.
     */
    public void dismissPop(PopupWindow pop) {
        if (pop != null && pop.isShowing()) pop.dismiss();
        onPause();
    }

    /**
     * Turns the checked radio into market, code, name and type, using SH when no radio is checked
     * or the radios are not bound. It then issues two requests: quotes for all three indexes,
     * whose handler gets isClick to decide whether to notify the listener, and chart data for the
     * checked index only. Errors from both requests go to an empty consumer and are dropped.
     */
    @SuppressLint("CheckResult")
    private void getPopData(final boolean isClick) {
        if (mShRb != null && mShRb.isChecked()) {
            mCheckedMarket = "SH";
            mCheckedCode = "000001";
            mCheckedName = "上证指数";
            mCheckedType = 15;
        } else if (mSzRb != null && mSzRb.isChecked()) {
            mCheckedMarket = "SZ";
            mCheckedCode = "399001";
            mCheckedName = "深圳成指";
            mCheckedType = 7;
        } else if (mCyRb != null && mCyRb.isChecked()) {
            mCheckedMarket = "SZ";
            mCheckedCode = "399006";
            mCheckedName = "创业板指";
            mCheckedType = 7;
        } else {
            mCheckedMarket = "SH";
            mCheckedCode = "000001";
            mCheckedName = "上证指数";
            mCheckedType = 15;
        }
        // Covers calls made after release, which nulls both modules.
        if (mPanKouImpl == null || mChartImpl == null) {
            initObject();
        }

        if (iPushAnalysisUtils != null) {
            iPushAnalysisUtils.setNeedRefresh(false);
            if (!mCheckedCode.equals(mCheckedCode)) {
                iPushAnalysisUtils.resetStockInfo(mCheckedMarket, mCheckedCode, mCheckedType);
            }
        }

        BasePanKouModuleImpl.PanKouModuleParameter parameter = new BasePanKouModuleImpl.PanKouModuleParameter();
        // Quotes are always requested for all three codes, whatever the selection, so every entry
        // in the strip stays current. The response must keep this order, because showPanKouData
        // takes entries 0, 1 and 2 as SH, SZ and CY.
        parameter.setStockCodes("SH:000001|SZ:399001|SZ:399006");
        parameter.setFields(fields);
        disposable.add(mPanKouImpl.getPanKouData(7, parameter)
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        if (o != null)
                            showPanKouData((ArrayList<StockFieldBean>) o, isClick);
                    }
                }, Functions.emptyConsumer()));

        // Only the checked index is charted. Because the parameter object is shared, it is reset
        // here on every call.
        mChartParam.setStockCode(mCheckedCode);
        mChartParam.setStockMarket(mCheckedMarket);
        mChartParam.setServiceType(0);
        // 分时图
        disposable.add(mChartImpl.getChartData(mChartParam)
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        if (o != null) showChartData(o);
                    }
                }, Functions.emptyConsumer()));
    }

    /**
     * Needs at least three beans in SH, SZ, CY order, or get(2) throws. The yesterday closes are
     * cached before the views update, and the list is copied into mPanKouBeans last, so later
     * pushes change the newest beans. When isChange is false, the && stops before any radio is
     * read. When it is true, only the checked index's row notifies the listener.
     */
    @SuppressLint("SetTextI18n")
    final void showPanKouData(ArrayList<StockFieldBean> beans, final boolean isChange) {
        StockFieldBean shBean = beans.get(0);
        StockFieldBean szBean = beans.get(1);
        StockFieldBean cyBean = beans.get(2);
        mSHYesClose = shBean.getPrec();
        mSZYesClose = szBean.getPrec();
        mCYYesClose = cyBean.getPrec();
        setPanKouData(shBean, mSHNowTv, mSHRatioTv, isChange && mShRb.isChecked());
        setPanKouData(szBean, mSZNowTv, mSZRatioTv, isChange && mSzRb.isChecked());
        setPanKouData(cyBean, mCYNowTv, mCYRatioTv, isChange && mCyRb.isChecked());
        mPanKouBeans.clear();
        mPanKouBeans.addAll(beans);
    }

    /**
     * 设置数据
     *
     * @param bean      POJO
     * @param priceView 指数现价
     * @param ratioView 指数涨跌幅
     */
    @SuppressLint("SetTextI18n")
    private void setPanKouData(StockFieldBean bean, TextView priceView, TextView ratioView, boolean isChangeSelect) {
        // getChangePer is a fraction that is multiplied by 100 for display: 0.0123 becomes 1.23
        // before formatting, and positive values get a leading plus sign.
        double nowPrice = bean.getCurPri();
        double upDownNumber = bean.getChange();
        double ratioNumber = bean.getChangePer();
        // Runs before the values are cached and the views are written. It receives the same bean
        // object that is later kept in mPanKouBeans.
        if (isChangeSelect && mChangeSelectIndexListen != null)
            mChangeSelectIndexListen.changeSelectIndexCall(bean);
        // Only the bare code is compared, without the market, which works because the three codes
        // differ. This caches the values that onClick and the push analyser read.
        if (bean.getStockCode().equals(mCheckedCode)) {
            mCheckedYesterClose = bean.getPrec();
            mCheckedPriceD = nowPrice;
            mCheckedUpDownD = upDownNumber;
            mCheckedRatioD = ratioNumber;
        }
        // 颜色 不能根据涨跌额状态判断，要拿涨跌幅判断
        if (ratioNumber > 0) {
            priceView.setText(NumberUtils.format(nowPrice, bean.getType()));
            ratioView.setText("+" + NumberUtils.format(ratioNumber * 100, 2, true) + "%");
            priceView.setTextColor(QuotationConfigUtils.sPriceUpColorInt);
            ratioView.setTextColor(QuotationConfigUtils.sPriceUpColorInt);
        } else if (ratioNumber < 0) {
            priceView.setText(NumberUtils.format(nowPrice, bean.getType()));
            ratioView.setText(NumberUtils.format(ratioNumber * 100, 2, true) + "%");
            priceView.setTextColor(QuotationConfigUtils.sPriceDownColorInt);
            ratioView.setTextColor(QuotationConfigUtils.sPriceDownColorInt);
        } else {
            priceView.setText(NumberUtils.format(nowPrice, bean.getType()));
            ratioView.setText(NumberUtils.format(ratioNumber * 100, 2, true) + "%");
            priceView.setTextColor(QuotationConfigUtils.sPriceNorColorInt);
            ratioView.setTextColor(QuotationConfigUtils.sPriceNorColorInt);
        }
    }

    /**
     * The cast expects a TimeSharingBean. The bean is kept even when the chart view has been
     * unbound, so a later push can still pass the chart-data check; drawing happens only while a
     * chart view is bound.
     */
    private void showChartData(Object object) {
        mChartBean = (TimeSharingBean) object;

        // 1.设置chartType
        if (mChartView != null) {
            mChartView.setStockType(mCheckedType);
            mChartView.setChartType(SimpleChartView.ChartType.AB_ONE_DAY);
            mChartView.setPriceData(mChartBean);
            mChartView.calacCoordinatesValues(mChartBean);
            /**
             * 为什么需要calculationTimeChartValues ？因为需要计算 侧边栏的最大、最小数据
             */
            KLinesUtils.calculationTimeChartValues(mChartBean,
                    mCheckedType, 0,
                    5, 5,
                    mChartBean.getYMaxPrice(), mChartBean.getYMinPrice(),
                    mChartBean.getYMaxTurnover());
            // Called after calculationTimeChartValues, so the view gets the values that call has
            // just written into the bean.
            mChartView.setCoordinatesValues(mChartBean);
            mChartView.invalidateAllView();
        }
    }

    /**
     * Registers one push callback and two timer observers, which onPause removes with
     * cancelCallback and destroyTasks. Type 10000 is passed on as a string, while 10003, 10025 and
     * 10037 are cast to JSONObject; any other type is ignored.
     */
    private void onResume() {
        pushRequestService.setOnPushCallback((pushServiceType, respParam) -> {
            switch (pushServiceType) {
                case 10000:
                    pushQuotation10000Data(pushServiceType, respParam.toString());
                    break;
                case 10003:
                case 10025:
                case 10037:
                    pushQuotation10003Data(pushServiceType, (JSONObject) respParam);
                    break;
                default:
                    break;
            }
        });

        // Both observers never intercept and never force a refresh, so when each one runs is
        // decided only by its module's isRefresh.
        TimerRefreshTask.getManager().addTaskObserver("盘口的定时任务", new TimerRefreshTask.OnTimeRefreshObserver() {
            @Override
            public boolean isAutoRefresh(long refreshTime) {
                return mPanKouImpl.isRefresh(refreshTime);
            }

            @SuppressLint("CheckResult")
            @Override
            public void onAutoRefresh(long refreshTime) {
                // 添加到事务管理中，onPause的时候 清理
                disposable.add(mPanKouImpl.getPanKouData(7)
                        .observeOn(SchedulerProvider.getInstance().ui())
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object object) {
                                if (object != null) {
                                    ArrayList<StockFieldBean> beans = (ArrayList<StockFieldBean>) object;
                                    // Passes true, so a timer refresh also notifies the listener
                                    // with the checked index's bean.
                                    showPanKouData(beans, true);
                                }
                            }
                        }, Functions.emptyConsumer()));
            }

            @Override
            public boolean onInterceptAutoRefresh(long refreshTime) {
                return false;
            }

            @Override
            public boolean isForceRefresh() {
                return false;
            }
        }).addTaskObserver("分时图的定时任务", new TimerRefreshTask.OnTimeRefreshObserver() {
            @Override
            public boolean isAutoRefresh(long refreshTime) {
                return mChartImpl.isRefresh(refreshTime);
            }

            @SuppressLint("CheckResult")
            @Override
            public void onAutoRefresh(long refreshTime) {
                // This request is not added to the composite. Its subscriber disposes itself after
                // the first item, and errors are dropped.
                mChartImpl.getChartData(0)
                        .observeOn(SchedulerProvider.getInstance().ui())
                        .subscribe(new DisposableSubscriber() {
                            @Override
                            public void onNext(Object objects) {
                                showChartData(objects);
                                dispose();
                            }

                            @Override
                            public void onError(Throwable t) {
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
            }

            @Override
            public boolean onInterceptAutoRefresh(long refreshTime) {
                return false;
            }

            @Override
            public boolean isForceRefresh() {
                return false;
            }
        });
    }

    /**
     * The push callback and the timers are stopped first. Pending requests and push work are
     * disposed next, and only then is the chart view destroyed and its reference dropped;
     * showChartData checks that reference for null. The radios and the quote text views stay
     * bound, and release nulls the radios.
     */
    private void onPause() {
        pushRequestService.cancelCallback();
        TimerRefreshTask.getManager().destroyTasks();
        disposable.clear(); //清理掉轮训实例
        if (iPushAnalysisUtils != null) iPushAnalysisUtils.cleanDisposable(); //清理掉推送的实例
        if (mChartView != null) mChartView.destroy();
        mChangeSelectIndexListen = null;
        mChartView = null;
        mCallTimeTv = null;
        mCallRatioTv = null;
        mCallPriceTv = null;
        mCallVolTv = null;
        mCallBackLl = null;
    }

    /**
     * Full teardown: after onPause it drops the modules, the radios and the popup reference. The
     * next getInstance rebuilds the modules through initObject.
     */
    public void release() {
        onPause();
        mPanKouImpl = null;
        mChartImpl = null;
        mShRb = null;
        mSzRb = null;
        mCyRb = null;
        if (mPopWeak != null) mPopWeak.clear();
        mPopWeak = null;
    }

    /**
     * Binds every view from the popup's content view, which must contain all of these ids; the
     * chart view, the radios and the down image are used right away, so a missing one throws. It
     * runs on every showPop because onPause nulls several of these fields.
     */
    private void findViews(PopupWindow windowFather) {
        View fatherView = windowFather.getContentView();
        // 2.显示RadioGroup控件
        mViewGroup = fatherView.findViewById(R.id.detail_index_chart_pop_rg);
        mViewGroupCover = fatherView.findViewById(R.id.detail_index_chart_pop_rg1);
        mShRb = (RadioButton) fatherView.findViewById(R.id.detail_index_chart_pop_shRb);
        mSzRb = (RadioButton) fatherView.findViewById(R.id.detail_index_chart_pop_szRb);
        mCyRb = (RadioButton) fatherView.findViewById(R.id.detail_index_chart_pop_cyRb);

        mSHNowTv = (TextView) fatherView.findViewById(R.id.detail_index_chart_pop_shBt_price);
        mSHRatioTv = (TextView) fatherView.findViewById(R.id.detail_index_chart_pop_shBt_ratio);
        mSZNowTv = (TextView) fatherView.findViewById(R.id.detail_index_chart_pop_szBt_price);
        mSZRatioTv = (TextView) fatherView.findViewById(R.id.detail_index_chart_pop_szBt_ratio);
        mCYNowTv = (TextView) fatherView.findViewById(R.id.detail_index_chart_pop_cyBt_price);
        mCYRatioTv = (TextView) fatherView.findViewById(R.id.detail_index_chart_pop_cyBt_ratio);
        mDownImg = fatherView.findViewById(R.id.tkhq_quntation_detial_wrap_bottombar_indexChange_img);

        mCallBackLl = fatherView.findViewById(R.id.detail_index_chart_pop_call_ll);
        mCallTimeTv = (TextView) fatherView.findViewById(R.id.detail_index_chart_pop_call_timeTv);
        mCallPriceTv = (TextView) fatherView.findViewById(R.id.detail_index_chart_pop_call_priceTv);
        mCallRatioTv = (TextView) fatherView.findViewById(R.id.detail_index_chart_pop_call_ratioTv);
        mCallVolTv = (TextView) fatherView.findViewById(R.id.detail_index_chart_pop_call_volTv);
        // 3.显示SimpleChartView控件
        mChartView = (SimpleChartView) fatherView.findViewById(R.id.detail_index_chart_pop_chartView);
        mChartView.isNeedSupportClick(true);

        mShRb.setOnClickListener(this);
        mSzRb.setOnClickListener(this);
        mCyRb.setOnClickListener(this);
        mDownImg.setOnClickListener(this);
        mChartView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A radio click refetches with isClick true and stores the selection as market:code, for
        // example "SZ:399006", under a fixed preferences key. The stored value is right because
        // getPopData has already set mCheckedMarket and mCheckedCode before it returns.
        int id = v.getId();
        if (id == R.id.detail_index_chart_pop_shRb) {
            getPopData(true); //如果是点击，一定要把selectChange的事件放入到里面去
            PreferencesUtil.putString(JalvirexInitializer.getInstance().getContext(), "TK_HQ_DETAIL_INDEX_POP_CHECK_ID", mCheckedMarket + ":" + mCheckedCode);
        } else if (id == R.id.detail_index_chart_pop_szRb) {
            getPopData(true);
            PreferencesUtil.putString(JalvirexInitializer.getInstance().getContext(), "TK_HQ_DETAIL_INDEX_POP_CHECK_ID", mCheckedMarket + ":" + mCheckedCode);
        } else if (id == R.id.detail_index_chart_pop_cyRb) {
            getPopData(true);
            PreferencesUtil.putString(JalvirexInitializer.getInstance().getContext(), "TK_HQ_DETAIL_INDEX_POP_CHECK_ID", mCheckedMarket + ":" + mCheckedCode);
        } else if (id == R.id.detail_index_chart_pop_chartView) {// 这里注意 可能会重复进入
            // Writes the cached price, change and ratio, narrowed to float, into the OptionalBean
            // at the checked position, then starts the detail activity with the full three-item
            // list and that position.
            if (mShRb.isChecked()) {
                OptionalBean shBean = mIndexBeans.get(0);
                shBean.setNow((float) mCheckedPriceD);
                shBean.setChangeValue((float) mCheckedUpDownD);
                shBean.setChangeRatio((float) mCheckedRatioD);
                Intent intent = new Intent(JalvirexInitializer.getInstance().getContext(), StockDetailsFragmentsActivity.class);
                intent.putExtra("StockListIndex", 0);
                intent.putParcelableArrayListExtra("StockList", mIndexBeans);
                // The start goes through the application context held by JalvirexInitializer, not
                // an activity, so the new-task flag is required.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                JalvirexInitializer.getInstance().getContext().startActivity(intent);
            } else if (mSzRb.isChecked()) {
                OptionalBean shBean = mIndexBeans.get(1);
                shBean.setNow((float) mCheckedPriceD);
                shBean.setChangeValue((float) mCheckedUpDownD);
                shBean.setChangeRatio((float) mCheckedRatioD);
                Intent intent = new Intent(JalvirexInitializer.getInstance().getContext(), StockDetailsFragmentsActivity.class);
                intent.putExtra("StockListIndex", 1);
                intent.putParcelableArrayListExtra("StockList", mIndexBeans);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                JalvirexInitializer.getInstance().getContext().startActivity(intent);
            } else if (mCyRb.isChecked()) {
                OptionalBean shBean = mIndexBeans.get(2);
                shBean.setNow((float) mCheckedPriceD);
                shBean.setChangeValue((float) mCheckedUpDownD);
                shBean.setChangeRatio((float) mCheckedRatioD);
                Intent intent = new Intent(JalvirexInitializer.getInstance().getContext(), StockDetailsFragmentsActivity.class);
                intent.putExtra("StockListIndex", 2);
                intent.putParcelableArrayListExtra("StockList", mIndexBeans);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                JalvirexInitializer.getInstance().getContext().startActivity(intent);
            }
            mPopWeak.get().dismiss();
        } else if (id == R.id.tkhq_quntation_detial_wrap_bottombar_indexChange_img) {
            if (mPopWeak != null) {
                PopupWindow p = mPopWeak.get();
                if (p != null) p.dismiss();
            }
        }
    }

    // -----------push--------

    private void pushQuotation10000Data(final int pushServiceType, final String result) {
        // Two paths follow. First, the quote strip is updated from the push, off the UI thread.
        // Second, if chart data exists and the push is for the checked index, the message goes to
        // the push analyser for the chart. Any exception in this code, such as a JSON parse error,
        // is caught and printed.
        try {
            disposable.add(Observable.just(result).toFlowable(BackpressureStrategy.BUFFER)
                    .observeOn(SchedulerProvider.getInstance().computation())
                    .flatMap(new Function<String, Flowable<StockFieldBean>>() {
                        @Override
                        public Flowable<StockFieldBean> apply(String json) throws Exception {
                            JSONObject expObj = new JSONObject(json);
                            StockFieldBean bean = null;
                            // Prices are narrowed through float before the change is computed.
                            // Example: now 3010 with a yesterday close of 3000 gives a change of
                            // 10 and a ratio of 10/3000 ≈ 0.00333, which setPanKouData shows as
                            // 0.33 with a plus sign.
                            double now = 0, changeValue = 0, changeRatio = 0, high = 0, low = 0;
                            String stockCode = expObj.optString("mStockCode");
                            // The match ignores case and needs the market prefix, while the
                            // subscriber below switches on the bean's bare code.
                            if ("SH000001".equalsIgnoreCase(stockCode)) {
                                now = (float) expObj.optDouble("now");
                                changeValue = now - mSHYesClose;
                                changeRatio = changeValue / mSHYesClose;
                                high = (float) expObj.optDouble("high");
                                low = (float) expObj.optDouble("low");
                                bean = mPanKouBeans.get(0);
                            } else if ("SZ399001".equalsIgnoreCase(stockCode)) {
                                now = (float) expObj.optDouble("now");
                                changeValue = now - mSZYesClose;
                                changeRatio = changeValue / mSZYesClose;
                                high = (float) expObj.optDouble("high");
                                low = (float) expObj.optDouble("low");
                                bean = mPanKouBeans.get(1);
                            } else if ("SZ399006".equalsIgnoreCase(stockCode)) {
                                now = (float) expObj.optDouble("now");
                                changeValue = now - mCYYesClose;
                                changeRatio = changeValue / mCYYesClose;
                                high = (float) expObj.optDouble("high");
                                low = (float) expObj.optDouble("low");
                                bean = mPanKouBeans.get(2);
                            }

                            // The cached bean is changed in place on the computation thread, so
                            // the strip list keeps the latest pushed values. A code outside the
                            // three gives an empty stream and no UI update. Before the first quote
                            // response the list is empty, get throws, and the error consumer only
                            // logs it.
                            if (bean != null) {
                                bean.setCurPri(now);
                                bean.setChange(changeValue);
                                bean.setChangePer(changeRatio);
                                bean.setHighPri(high);
                                bean.setLowPri(low);
                            }
                            if (bean != null)
                                return Flowable.just(bean);
                            return Flowable.empty();
                        }
                    })
                    .observeOn(SchedulerProvider.getInstance().ui())
                    .subscribe(new Consumer<StockFieldBean>() {
                        @Override
                        public void accept(StockFieldBean stockFieldBean) {
                            // Pushes always pass false, so they never notify the listener; they
                            // only repaint the row for the index they carry.
                            String stockCode = stockFieldBean.getStockCode();
                            switch (stockCode) {
                                case "000001":
                                    setPanKouData(stockFieldBean, mSHNowTv, mSHRatioTv, false);
                                    break;
                                case "399001":
                                    setPanKouData(stockFieldBean, mSZNowTv, mSZRatioTv, false);
                                    break;
                                case "399006":
                                    setPanKouData(stockFieldBean, mCYNowTv, mCYRatioTv, false);
                                    break;
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            Log.e("rxHQError" + throwable.toString());
                        }
                    }));


            // The chart part needs a chart response first and is skipped for pushes about any
            // index other than the checked one. The message is parsed again here because the
            // stream above works from the raw string.
            if (mChartBean == null)
                return;
            JSONObject expObj = new JSONObject(result);
            String stockCode = expObj.optString("mStockCode");
            // Splits a code such as "SZ399006" into "SZ" and "399006". A code shorter than two
            // characters makes substring throw, which the catch below prints.
            String market = stockCode.substring(0, 2);
            String code = stockCode.substring(2);
            if (!mCheckedMarket.equalsIgnoreCase(market) || !mCheckedCode.equalsIgnoreCase(code))
                return;
            // Built once, with callbacks that expose only the chart bean, the chart view and the
            // cached yesterday close. When the analyser asks for a chart refresh, it calls
            // getPopData, which refetches both the quotes and the chart.
            if (iPushAnalysisUtils == null) {
                iPushAnalysisUtils = IPushAnalysisUtils.createIPushAnalysisUtils(mCheckedMarket, mCheckedCode, mCheckedType);
                iPushAnalysisUtils.setDataCallBack(new IPushDataCallBack() {

                    @Override
                    public BaseFieldBean getBaseFieldBean() {
                        return null;
                    }

                    @Override
                    public DealDetailsBean getDetailsBean() {
                        return null;
                    }

                    @Override
                    public DealDetailsBean getDealBean() {
                        return null;
                    }

                    @Override
                    public TimeSharingBean getTimeShareBean() {
                        return mChartBean;
                    }

                    @Override
                    public int getPushServiceType() {
                        return 1;
                    }

                    @Override
                    public void onChartRefresh() {
                        getPopData(false);
                    }

                    @Override
                    public double getLastPrice() {
                        return mCheckedYesterClose;
                    }

                    @Override
                    public void updateDetailsUi(int dealNum) {
                    }

                    @Override
                    public void showServiceTime(int remainTime, String serviceTime) {
                    }

                    @Override
                    public void showPanKouData(int type, BaseFieldBean result) {
                    }

                    @Override
                    public void showDetailsData(int type, DealDetailsBean dealDetailsBean) {
                    }

                    @Override
                    public SimpleChartView getPushSimpleChartView() {
                        return mChartView;
                    }
                });
            }
            // Runs on every push, so the analyser follows the current selection even if it was
            // created while a different index was checked.
            iPushAnalysisUtils.resetStockInfo(mCheckedMarket, mCheckedCode, mCheckedType);
            iPushAnalysisUtils.pushQuotationData(pushServiceType, expObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does only the chart part of the 10000 handler and leaves the quote strip alone. It shares
     * iPushAnalysisUtils with that handler, so whichever handler first matches the checked index
     * creates the analyser.
     */
    private void pushQuotation10003Data(int pushServiceType, JSONObject expObj) {
        try {
            if (mChartBean == null)
                return;

            String stockCode = expObj.optString("mStockCode");
            String market = stockCode.substring(0, 2);
            String code = stockCode.substring(2, stockCode.length());
            if (!mCheckedMarket.equalsIgnoreCase(market) || !mCheckedCode.equalsIgnoreCase(code))
                return;
            // The same callback set as in the 10000 handler, so the analyser behaves the same
            // whichever handler created it.
            if (iPushAnalysisUtils == null) {
                iPushAnalysisUtils = IPushAnalysisUtils.createIPushAnalysisUtils(mCheckedMarket, mCheckedCode, mCheckedType);
                iPushAnalysisUtils.setDataCallBack(new IPushDataCallBack() {

                    @Override
                    public BaseFieldBean getBaseFieldBean() {
                        return null;
                    }

                    @Override
                    public DealDetailsBean getDetailsBean() {
                        return null;
                    }

                    @Override
                    public DealDetailsBean getDealBean() {
                        return null;
                    }

                    @Override
                    public TimeSharingBean getTimeShareBean() {
                        return mChartBean;
                    }

                    @Override
                    public int getPushServiceType() {
                        return 1;
                    }

                    @Override
                    public void onChartRefresh() {
                        getPopData(false);
                    }

                    @Override
                    public double getLastPrice() {
                        return mCheckedYesterClose;
                    }

                    @Override
                    public void updateDetailsUi(int dealNum) {
                    }

                    @Override
                    public void showServiceTime(int remainTime, String serviceTime) {
                    }

                    @Override
                    public void showPanKouData(int type, BaseFieldBean result) {
                    }

                    @Override
                    public void showDetailsData(int type, DealDetailsBean dealDetailsBean) {
                    }

                    @Override
                    public SimpleChartView getPushSimpleChartView() {
                        return mChartView;
                    }
                });
            }
            iPushAnalysisUtils.resetStockInfo(mCheckedMarket, mCheckedCode, mCheckedType);
            iPushAnalysisUtils.pushQuotationData(pushServiceType, expObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Implemented by whoever shows the popup. It is told which index's quote applies after a radio
     * click or a timer refresh and receives the bean held in the strip list.
     */
    public interface ChangeSelectIndexListen {
        void changeSelectIndexCall(StockFieldBean mNewSelectBean);
    }

}
