/*
 * Presenter for a stock detail time-sharing chart, plus its handicap (pan-kou) detail lists and
 * large/retail flow chart, driven by a fragment view. The expected order is: initStockInfo reads
 * code, market and type from the view; loadService builds or reuses the chart and pan-kou modules
 * for that type; initData and setLoadServiceType fill the shared request parameter; getChartData
 * then fetches data. Each chart bean passes through setChartData. That method merges cached push
 * points and the current pan-kou quote into timeSharingBean, picks a chart type, and lays out axis
 * values including any enabled contrast index lines. Rx work runs on the computation or io
 * scheduler and reports on the ui scheduler, and the subscriptions made here are collected in one
 * limited composite that onRelease clears.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.chartfragments;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;

import com.android.thinkive.framework.JalvirexInitializer;
import com.drateto.core.AddValueModel;
import com.drateto.core.QuoteItem;
import com.drateto.core.response.AddValueResponse;
import com.drateto.core.response.ChartSubResponse;
import com.drateto.core.response.QuoteResponse;
import com.drateto.core.response.Response;
import com.jalvirex.android.aqf.base.module.BaseModule;
import com.jalvirex.android.aqf.base.module.BaseModuleImpl;
import com.jalvirex.android.aqf.bean.DealDetailsBean;
import com.jalvirex.android.aqf.bean.fieldBean.BaseFieldBean;
import com.jalvirex.android.aqf.bean.fieldBean.StockFieldBean;
import com.jalvirex.android.aqf.exceptions.ResponseException;
import com.jalvirex.android.aqf.interfaces.ICallBack;
import com.jalvirex.android.aqf.requests.SzyCallBackEnqueueHandler;
import com.jalvirex.android.aqf.utils.DLOG;
import com.jalvirex.android.aqf.utils.DateUtils;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.aqf.utils.StockTypeUtils;
import com.jalvirex.android.aqf.utils.VerifyUtils;
import com.jalvirex.android.aqf.utils.schedulers.SchedulerProvider;
import com.jalvirex.android.aqf.utils.tkrxjave.LimitCompositeDisposable;
import com.jalvirex.android.quotation.bases.BaseTkDetailFragment;
import com.jalvirex.android.quotation.taskdetails.fragments.pankoufragments.StockPanKouStructureUtil;
import com.jalvirex.android.quotation.taskdetails.fragments.pankoufragments.module.BasePanKouModuleImpl;
import com.jalvirex.android.quotation.taskdetails.fragments.pankoufragments.module.PanKouModule;
import com.jalvirex.android.quotation.utils.cache.DetailStateCache;
import com.jalvirex.android.quotation.utils.factory.ServicesModuleFactory;
import com.jalvirex.android.view.chart.viewbeans.Histogram;
import com.jalvirex.android.view.chart.viewbeans.ProfitLossLine;
import com.jalvirex.android.view.quotationchartviews.SimpleChartView;
import com.jalvirex.android.view.quotationchartviews.bean.LargeRetailBean;
import com.jalvirex.android.view.quotationchartviews.bean.StockDetailChartBean;
import com.jalvirex.android.view.quotationchartviews.bean.TimeSharingBean;
import com.jalvirex.android.view.quotationchartviews.module.BaseStockChartModuleImpl;
import com.jalvirex.android.view.quotationchartviews.module.SimpleChartModule;
import com.jalvirex.android.view.quotationchartviews.util.KLinesUtils;
import com.jalvirex.framework.support.mvp.TkMvpPresenter;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import org.json.JSONObject;

/**
 * Besides the view's action contract, it is a module refresh observer: pan-kou modules created
 * when others is set push detail updates into refresh.
 */
public class BaseTimeChartPresenter extends TkMvpPresenter<BaseStockTimeContract.BaseStockTimeView> implements BaseModule.RefreshDataObserver, BaseStockTimeContract.BaseStockTimeAction {

    /**
     * Last bean handed over by the chart module. addOneContrastLine does nothing until this is
     * set.
     */
    protected StockDetailChartBean stockDetailChartBean;
    private String stockCode;
    private String stockMarket;
    private QuoteItem quoteItem;
    private int stockType;
    /**
     * Set from the stock type in initStockInfo, then overwritten in setChartData from the bean's
     * draw-point count. It selects the KCB chart type and six price digits.
     */
    private boolean isKCB = false; // 是否是科创板  默认false
    /**
     * When true, loadService also creates a pan-kou module with this presenter as its observer.
     * Without it, the handicap methods return early or hand the view null.
     */
    private boolean others = false;// 默认false
    /**
     * Created lazily by loadService and replaced only when the stock info type changes.
     * getChartData returns early while it is null.
     */
    private SimpleChartModule<?> stockChartModule = null;
    /**
     * Starts at 5, so loadService releases and rebuilds modules only when StockTypeUtils yields a
     * different info type. An equal type keeps the current modules.
     */
    private int stockInfoType = 5;
    /**
     * -1 means "not supplied". calacCoordinates widens the one-day Y range with the pan-kou high
     * and low only when both have been set.
     */
    private double panKouMaxPrice = -1;
    private double panKouMinPrice = -1;
    /**
     * Holds every Rx subscription made by this presenter. addOneContrastLine clears it once it
     * exceeds 30 entries, and onRelease clears it.
     */
    private LimitCompositeDisposable disposable = new LimitCompositeDisposable();
    /**
     * Large/retail flow rows accumulated page by page. Null makes the next load start again from
     * index 0.
     */
    private LargeRetailBean mRetailBean;
    private String subType;
    /**
     * The bean the chart actually draws. addALastPoint either adopts a new response as this bean
     * or patches its last point. Contrast series, push points and pan-kou quotes are all written
     * into it.
     */
    protected TimeSharingBean timeSharingBean;
    /**
     * Minute value, as DateUtils.getIntDate gives it, of the bean's last point. Each locally
     * appended pan-kou point moves it on by one.
     */
    private int addPointDate;
    /**
     * True when the latest chart response was adopted whole. The current quote is then appended as
     * a new point; when false, the quote overwrites the last point.
     */
    private boolean isAddPoint;
    private boolean isNdo = false; //是否是大盘走势

    /**
     * Per-index flags for contrast types 14, 15 and 16, set by addOneContrastLine, with the
     * matching base prices and series below. setTodayPoint copies a series into each bean it draws
     * only when its flag is set, and otherwise clears it.
     */
    private boolean mShPricesCheck = false;
    private boolean mSzPricesCheck = false;
    private boolean mCyPricesCheck = false;
    private double mShYesPrice;
    private double mSzYesPrice;
    private double mCyYesPrice;
    private float[] mShPrices;
    private float[] mSzPrices;
    private float[] mCyPrices;
    /**
     * Y range captured in setChartData before contrast lines are merged. removeOneContrastLine
     * restores it.
     */
    private float currentYMaxPrice;  //   Y轴最大值
    private float currentYMinPrice; //  Y轴最小值
    /**
     * Shared request parameter, created by loadService. getServiceType reports 0 while it is null.
     */
    private BaseStockChartModuleImpl.BaseStockParameter stockParameter;
    private PanKouModule stockPanKouService;
    /**
     * Success flag for the callback path of getChartData. It is written in the callback and read
     * later in the posted runnable.
     */
    private boolean results = true;

    public BaseTimeChartPresenter() {
    }

    /**
     * others controls whether a pan-kou module is built alongside the chart module; see
     * loadService.
     */
    public BaseTimeChartPresenter(boolean others) {
        this.others = others;
    }

    /**
     * Must run before loadService and initData, which read the stock type, code and market cached
     * here. All reads cast the view to BaseTkDetailFragment. Clearing timeSharingBean makes the
     * next chart response for this stock be adopted whole, not patched onto the previous stock's
     * bean.
     */
    @Override
    public void initStockInfo() {
        if (!hasViewSubscribers()) return;
        stockCode = ((BaseTkDetailFragment) getView()).getCode();
        stockMarket = ((BaseTkDetailFragment) getView()).getMarket();
        stockType = ((BaseTkDetailFragment) getView()).getTypeInt();
        subType = ((BaseTkDetailFragment) getView()).getSubType();
        isNdo = StockTypeUtils.isNDO(stockType);
        isKCB = StockTypeUtils.isKCB(stockType, subType);
        // Clears any failure left over from an earlier stock.
        results = true;
        timeSharingBean = null;
    }

    /**
     * Two paths. Service type 0 uses the callback request: its success handler runs setChartData
     * on the callback's thread and posts the outcome to the initializer handler. Any other type
     * subscribes to the module's Flowable, maps through setChartData on the computation scheduler
     * and reports on ui. Both show loading first and close it at the end, showing an error when
     * parsing threw or the request failed. Nothing happens until loadService has created a module.
     */
    @Override
    @SuppressLint("CheckResult")
    public void getChartData() {
        if (stockChartModule == null || !hasViewSubscribers()) return;
        getView().showChartLoading();
        // stockParameter is non-null here: loadService creates it before it creates any chart
        // module.
        if (stockParameter.getServiceType() == 0) {
            stockChartModule.reqChartData(stockParameter, new ICallBack() {
                @Override
                public void successCallBack(Object o) {
                    // Reset before parsing so that only this response decides the outcome.
                    results = true;
                    try {
                        DLOG.i("  ======= get Chart Data ========");
                        setChartData(o);
                        // Contrast and H5 requests follow the main bean, so the contrast series
                        // have a bean to merge into.
                        if (!isNdo && hasViewSubscribers()) { // 大盘走势不需要加载对比走势
                            getView().getContrastChartData();
                            getView().sendMsgToH5GetCC();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        results = false;
                    }
                    // View calls are posted to the initializer's handler; results was already set
                    // on this thread before the post.
                    JalvirexInitializer.getInstance().getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (hasViewSubscribers()) {
                                getView().showChartData();
                                // The chart is still shown on a parse failure, and the error is
                                // shown over it.
                                if (!results) {
                                    getView().showLoadingError();
                                }
                                getView().closeChartLoading();
                            }
                        }
                    });
                }

                @Override
                public void failCallBack(String code, String errMsg) {
                    // Nothing is posted when the view has already gone; the posted runnable checks
                    // again because the view may detach before it runs.
                    if (!hasViewSubscribers()) return;
                    JalvirexInitializer.getInstance().getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (hasViewSubscribers()) {
                                getView().closeChartLoading();
                                getView().showLoadingError();
                            }
                        }
                    });
                }
            });
        } else {
            // Same steps as the callback path, expressed as a chain: parse off the ui scheduler,
            // then map the boolean outcome to view calls.
            disposable.add(stockChartModule.getChartData(stockParameter)
                    .observeOn(SchedulerProvider.getInstance().computation())
                    .map(o -> {
                        boolean flag;
                        try {
                            DLOG.i("  ======= get Chart Data ========");
                            setChartData(o);
                            if (!isNdo && hasViewSubscribers()) { // 大盘走势不需要加载对比走势
                                getView().getContrastChartData();
                                getView().sendMsgToH5GetCC();
                            }
                            // Any exception from setChartData or the view calls turns into false
                            // rather than an Rx error, so the subscriber shows the loading error
                            // itself.
                            flag = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                            flag = false;
                        }
                        return flag;
                    })
                    .observeOn(SchedulerProvider.getInstance().ui())
                    .subscribe(b -> {
                        if (hasViewSubscribers()) {
                            if (b) {
                                getView().showChartData();
                            } else {
                                getView().showLoadingError();
                            }
                            getView().closeChartLoading();
                        }
                    }, o -> {
                        if (hasViewSubscribers()) {
                            getView().closeChartLoading();
                            getView().showLoadingError();
                        }
                    }));
        }
    }

    /**
     * Two kinds of input. A ProfitLossBean on an ndo view goes straight into the push chart of
     * NdoProfitLossFragment. Anything else is cast to StockDetailChartBean, reconciled by
     * addALastPoint and then merged with the cached push point for this market and code. After
     * that, when a chart view and timeSharingBean exist, it chooses a chart type by service type
     * and stock kind, snapshots the Y range and lays out coordinates. Failed casts throw, and both
     * callers catch that and report an error.
     */
    private void setChartData(Object o) {
        if (!hasViewSubscribers()) return;
        if (isNdo && o instanceof ProfitLossLine.ProfitLossBean) {
            NdoProfitLossFragment fragment = (NdoProfitLossFragment) getView();
            SimpleChartView simpleChartView = fragment.getPushSimpleChartView();
            if (simpleChartView != null) {
                ProfitLossLine.ProfitLossBean profitLossBean = (ProfitLossLine.ProfitLossBean) o;
                simpleChartView.setProfitLossValues(profitLossBean);
                simpleChartView.setNdoNowPrice(fragment.getNdoPri());
            }
        } else {
            stockDetailChartBean = (StockDetailChartBean) o;
            addALastPoint();
            try {
                // Push data is cached per market-plus-code key. The cached JSON either appends a
                // new minute or replaces the last one; any failure to read or parse it is
                // swallowed, leaving the bean as fetched.
                String subscribeKey = timeSharingBean.getMarket() + timeSharingBean.getCode();
                addPushPoint(new JSONObject(DetailStateCache.getInstance().getAddChartPointDatas(subscribeKey)), timeSharingBean);
            } catch (Exception e) {

            }
        }

        // Reaching here requires the view to be a BaseStockChartFragment; layout is skipped while
        // no time-sharing bean exists.
        SimpleChartView simpleChartView = ((BaseStockChartFragment) getView()).getSimpleChartView();
        if (simpleChartView != null && timeSharingBean != null) {
            simpleChartView.setStockType(stockType);
            // KCB mode follows the bean: it is on exactly when the draw-point count equals
            // KCB_DAY's point count. This replaces the type-based value from initStockInfo and is
            // pushed back to the fragment.
            isKCB = stockDetailChartBean.getDrawPointSize() == SimpleChartView.ChartType.KCB_DAY.getPointNum();
            ((BaseStockChartFragment) getView()).setKCB(isKCB);
            // Service type 0 selects one-day chart types. The order matters: GGT is checked before
            // HK, and HG before KCB, so a stock matching several takes the first.
            if (getServiceType() == 0) {
                if (StockTypeUtils.isGGT(stockType)) {
                    simpleChartView.setChartType(SimpleChartView.ChartType.GGT_ONE_DAY);
                } else if (((BaseTkDetailFragment) getView()).isHK()) {
                    simpleChartView.setChartType(SimpleChartView.ChartType.HK_ONE_DAY);
                } else if (StockTypeUtils.isHG(stockType)) {
                    // A partial HG day passes its real count to the view. For example, a bean
                    // reporting 120 draw points, below HG_DAY's count, gets setPointNumbers(120);
                    // a full day keeps the type's own count.
                    if (timeSharingBean.getDrawPointSize() < SimpleChartView.ChartType.HG_DAY.getPointNum()) {
                        simpleChartView.setChartType(SimpleChartView.ChartType.HG_DAY);
                        simpleChartView.setPointNumbers(timeSharingBean.getDrawPointSize());
                    } else {
                        simpleChartView.setChartType(SimpleChartView.ChartType.HG_DAY);
                    }
                } else if (isKCB) {
                    // Same partial-day handling as HG: fewer points than KCB_DAY sets the actual
                    // count on the view.
                    if (timeSharingBean.getDrawPointSize() < SimpleChartView.ChartType.KCB_DAY.getPointNum()) {
                        simpleChartView.setChartType(SimpleChartView.ChartType.KCB_DAY);
                        simpleChartView.setPointNumbers(timeSharingBean.getDrawPointSize());
                    } else {
                        simpleChartView.setChartType(SimpleChartView.ChartType.KCB_DAY);
                    }
                } else {
                    simpleChartView.setChartType(SimpleChartView.ChartType.AB_ONE_DAY);
                }
            } else if (getServiceType() == 1) {
                // Types 99 and 98 are matched by value here, whereas the one-day branch asks
                // StockTypeUtils.isGGT.
                if (stockType == 99 || stockType == 98) {
                    simpleChartView.setChartType(SimpleChartView.ChartType.GGT_FIVE_DAY);
                } else if (((BaseTkDetailFragment) getView()).isHK()) {
                    simpleChartView.setChartType(SimpleChartView.ChartType.HK_FIVE_DAY);
                } else if (StockTypeUtils.isHG(stockType)) {
                    // A positive draw size is passed through as the point count; zero or less
                    // leaves the FIVE_DAY default.
                    if (timeSharingBean.getDrawPointSize() > 0) {
                        simpleChartView.setChartType(SimpleChartView.ChartType.FIVE_DAY);
                        simpleChartView.setPointNumbers(timeSharingBean.getDrawPointSize());
                    } else {
                        simpleChartView.setChartType(SimpleChartView.ChartType.FIVE_DAY);
                    }
                } else {
                    simpleChartView.setChartType(SimpleChartView.ChartType.FIVE_DAY);
                }
            } else if (getServiceType() == 19) {
                simpleChartView.setChartType(SimpleChartView.ChartType.PROFIT);
            }
            // Taken before setTodayPoint merges contrast series, so removeOneContrastLine can
            // return to the plain range.
            currentYMaxPrice = timeSharingBean.getYMaxPrice();
            currentYMinPrice = timeSharingBean.getYMinPrice();
            setTodayPoint(timeSharingBean, simpleChartView);
        }
    }

    /**
     * Writes the enabled contrast series into the bean, and nulls the disabled ones, before
     * handing it to the chart, so every redraw reflects the current flags. Coordinates are then
     * recomputed. A null view or bean does nothing.
     */
    private void setTodayPoint(final TimeSharingBean bean, SimpleChartView chartView) {
        if (chartView == null || bean == null) return;
        if (mShPricesCheck) {
            bean.setContrast1YesPrice(mShYesPrice);
            bean.setSHRelativePrice(mShPrices);
        } else {
            bean.setSHRelativePrice(null);
        }

        if (mSzPricesCheck) {
            bean.setContrast2YesPrice(mSzYesPrice);
            bean.setSZRelativePrice(mSzPrices);
        } else {
            bean.setSZRelativePrice(null);
        }

        if (mCyPricesCheck) {
            bean.setContrast3YesPrice(mCyYesPrice);
            bean.setCYRelativePrice(mCyPrices);
        } else {
            bean.setCYRelativePrice(null);
        }

        chartView.setPriceData(bean);
        calacCoordinates(bean, chartView);
    }

    /**
     * Gives the view the prices, lets it compute raw coordinate values, then hands KLinesUtils the
     * final Y range to build axis values. For service type 0, a pan-kou low below the bean's min,
     * or a high above its max, widens the range. For example, a bean range of 10.0 to 10.5 with
     * pan-kou 9.8 and 10.6 becomes 9.8 to 10.6. A pan-kou low of 0 is never used, and a high is
     * not applied while the bean's max is 0.
     */
    private void calacCoordinates(TimeSharingBean bean, SimpleChartView chartView) {
        chartView.setPriceData(bean);
        chartView.calacCoordinatesValues(bean);
        int priceDigit = 5;
        if (getServiceType() == 0) {
            // Entered only when both pan-kou values were supplied (not -1) and at least one lies
            // outside the bean's range.
            if (panKouMaxPrice != -1 && panKouMinPrice != -1 && (panKouMinPrice < bean.getYMinPrice() || panKouMaxPrice > bean.getYMaxPrice())) {
                if (panKouMinPrice < bean.getYMinPrice() && panKouMinPrice != 0) {
                    bean.setYMinPrice((float) panKouMinPrice);
                }
                if (panKouMaxPrice > bean.getYMaxPrice() && bean.getYMaxPrice() != 0) {
                    bean.setYMaxPrice((float) panKouMaxPrice);
                }
            }
        } else {
            // Non-one-day charts use six price digits; KCB forces six as well.
            priceDigit = 6;
        }
        if (isKCB) {
            priceDigit = 6;
        }
        DLOG.i(" 行情的最大值  =  " + bean.getYMaxPrice() + "  最小值 =  " + bean.getYMinPrice());
        KLinesUtils.calculationTimeChartValues(bean, isKCB, stockType, getServiceType(), 5, priceDigit, bean.getYMaxPrice(),
                bean.getYMinPrice(), bean.getYMaxTurnover());
        // The view is given the coordinates only after KLinesUtils has filled them in on the bean.
        chartView.setCoordinatesValues(bean);
    }

    /**
     * 解析推送消息
     */
    private void addPushPoint(JSONObject result, TimeSharingBean bean) {
        // Compares the pushed minute with the minute of the bean's last date. A later minute
        // appends a point, the same minute replaces the last point, and an earlier one is ignored.
        // For example, a last date giving 600 and a push minute of 601 appends, while 600
        // refreshes. The bean needs at least one date for the last-date lookup.
        if (result == null) return;
        int minute = result.optInt("minute");
        int lastMinuteData = DateUtils.getIntDate(bean.getDates().get(bean.getDates().size() - 1));
        if (lastMinuteData < minute) {
            addPoint(result, bean, true);
        } else if (lastMinuteData == minute) {
            refreshPoint(result, bean);
        }
    }

    /**
     * 添加数据点
     */
    private void addPoint(JSONObject result, TimeSharingBean bean, boolean isAddPoint) {
        // Appends one point. The price is now. The average is avgPrice when present, otherwise the
        // previous average, or now when there is none. The date comes from the pushed minute, or,
        // with isAddPoint false, one minute after the last date (9:30 for an empty list). A
        // histogram bar records the deal volume and the move from the previous price. Finally the
        // Y range is widened to include now.
        if (result == null) return;
        float now = (float) result.optDouble("now");
        // Read before the append. With no prices yet, the previous close gives the bar's
        // direction.
        float lastPrice = bean.getPrices().length == 0 ? (float) bean.getLastClosePrice() : bean.getPrices()[bean.getPrices().length - 1];
        bean.setPrices(NumberUtils.ArrayIncrease(bean.getPrices(), now));
        if (result.has("avgPrice")) {
            bean.setAverages(NumberUtils.ArrayIncrease(bean.getAverages(), (float) result.optDouble("avgPrice")));
        } else {
            // With no avgPrice, the average line stays flat, or starts at the current price.
            if (bean.getAverages().length <= 0) {
                bean.setAverages(NumberUtils.ArrayIncrease(bean.getAverages(), now));
            } else {
                bean.setAverages(NumberUtils.ArrayIncrease(bean.getAverages(), bean.getAverages()[bean.getAverages().length - 1]));
            }
        }
        if (isAddPoint) {
            bean.addDate(DateUtils.getTimeByMinute(result.optInt("minute")));
        } else {
            if (bean.getDates().size() == 0) {
                bean.addDate("9:30");
            } else {
                int index = bean.getDates().size() == 0 ? 0 : bean.getDates().size() - 1;
                bean.addDate(DateUtils.getTimeByMinute(DateUtils.getIntDate(bean.getDates().get(index)) + 1));
            }
        }
        Histogram.HistogramBean histogramBean = new Histogram.HistogramBean();
        // The bar direction is a signed difference. For example, a previous 10.00 and now 10.02
        // give 0.02, an up bar.
        histogramBean.setIsUp((now - lastPrice));
        histogramBean.setTurnover((float) result.optDouble("thedeal"));
        bean.getTurnovers().add(histogramBean);

        // 此处只获取相最大值和最小值 不传值给服务端
        float tempMax = bean.getYMaxPrice() <= now ? now : bean.getYMaxPrice();
        // For example, a max of 10.50 and now 10.60 give a max of 10.60; the min changes only when
        // now is at or below it.
        bean.setYMaxPrice(tempMax);
        float tempMin = bean.getYMinPrice() >= now ? now : bean.getYMinPrice();
        bean.setYMinPrice(tempMin);
    }


    /**
     * 替换数据点
     */
    private void refreshPoint(JSONObject result, TimeSharingBean bean) {
        // Replaces the bean's last minute with pushed values instead of appending. The last
        // histogram bar is rebuilt, and the last price and average are overwritten, as is the last
        // amount when the push carries one. Existing dates are left alone; only an empty list gets
        // 9:30.
        if (bean.getDates().size() == 0) {
            bean.addDate("9:30");
        }
        float now = (float) result.optDouble("now");
        // Drops the old last bar before adding its replacement, so the turnover list keeps one bar
        // per point.
        if (bean.getTurnovers().size() > 0) {
            bean.getTurnovers().remove(bean.getTurnovers().size() - 1);
        }
        double theDeal = result.optDouble("thedeal");
        Histogram.HistogramBean histogramBean = new Histogram.HistogramBean();
        if (bean.getPrices().length == 0) {
            // Direction is measured against the previous close when there are no prices, otherwise
            // against the old last price before it is overwritten. For example, 10.00 followed by
            // 9.98 gives -0.02.
            histogramBean.setIsUp(now - bean.getLastClosePrice());
        } else {
            histogramBean.setIsUp(now - bean.getPrices()[bean.getPrices().length - 1]);
            bean.getPrices()[bean.getPrices().length - 1] = now;
            bean.getAverages()[bean.getPrices().length - 1] = (float) result.optDouble("avgPrice");
        }
        bean.getTurnovers().add(histogramBean);
        String date = DateUtils.getTimeByMinute(result.optInt("minute"));
        // Index 0 is used when no prices exist yet.
        bean.getAverages()[bean.getPrices().length == 0 ? 0 : bean.getPrices().length - 1] = (float) result.optDouble("avgPrice");
        if (result.has("amount")) {
            bean.getAmount()[bean.getAmount().length == 0 ? 0 : bean.getAmount().length - 1] = (float) result.optDouble("amount");
        }

        // 此处只获取相最大值和最小值 不传值给服务端
        float tempMax = bean.getYMaxPrice() <= now ? now : bean.getYMaxPrice();
        // Widens the Y range with the refreshed price, as addPoint does.
        bean.setYMaxPrice(tempMax);
        float tempMin = bean.getYMinPrice() >= now ? now : bean.getYMinPrice();
        bean.setYMinPrice(tempMin);
    }

    /**
     * Copies the code and market cached by initStockInfo into the shared parameter. It has effect
     * only after loadService has created the parameter, so the order is initStockInfo, then
     * loadService, then initData. Ndo charts also get a fixed field list.
     */
    @Override
    public void initData() {
        if (stockParameter != null) {
            stockParameter.setStockCode(stockCode);
            stockParameter.setStockMarket(stockMarket);
            if (isNdo) {
                stockParameter.setFields("1:2:3:4:5:6:7:8:9:10:11");
            }
        }

    }

    /**
     * -1 keeps the pan-kou high unset for calacCoordinates.
     */
    @Override
    public void setPanKouMaxPrice(double maxPrice) {
        this.panKouMaxPrice = maxPrice;
    }

    /**
     * -1 keeps the pan-kou low unset for calacCoordinates.
     */
    @Override
    public void setPanKouMinPrice(double panKouMinPrice) {
        this.panKouMinPrice = panKouMinPrice;
    }

    /**
     * Chooses modules by the info type StockTypeUtils derives from stockType. A changed type
     * releases both old modules and builds new ones through the factory; an unchanged type only
     * fills in whichever module is missing. The pan-kou module exists only when others is set,
     * with this presenter as its observer. When the chart module is new, an observer is attached
     * that redraws type-0 pushes through setChartData.
     */
    @Override
    public void loadService() {
        if (stockParameter == null)
            stockParameter = new BaseStockChartModuleImpl.BaseStockParameter();

        // Kept to detect whether this call produced a new chart module.
        final SimpleChartModule<?> previousChartModule = stockChartModule;
        final int newStockInfoType = StockTypeUtils.getStockInfoType(stockType);
        if (newStockInfoType != stockInfoType) {
            this.stockInfoType = newStockInfoType;
            if (stockChartModule != null) {
                ((BaseModuleImpl) stockChartModule).onRelease();
            }
            if (stockPanKouService != null) {
                ((BaseModuleImpl) stockPanKouService).onRelease();
            }
            stockChartModule = ServicesModuleFactory.getInstance().createChartModule(stockType);
            if (others) {
                stockPanKouService = ServicesModuleFactory.getInstance().createPanKouModule(stockType);
                ((BaseModuleImpl) stockPanKouService).addDataObserver(this);
            }
        } else {
            if (stockChartModule == null) {
                stockChartModule = ServicesModuleFactory.getInstance().createChartModule(stockType);
            }
            if (others && stockPanKouService == null) {
                stockPanKouService = ServicesModuleFactory.getInstance().createPanKouModule(stockType);
                ((BaseModuleImpl) stockPanKouService).addDataObserver(this);
            }
        }

        // An unchanged module already carries its observer, so returning here avoids attaching a
        // second one.
        if (stockChartModule == previousChartModule) return;
        final BaseTimeChartPresenter presenter = this;
        ((BaseModuleImpl) stockChartModule).addDataObserver((ty, dataFlowable) -> {
            // Only push type 0 redraws the chart. Parse failures map to false and show an error,
            // as in getChartData.
            if (ty == 0) {
                presenter.disposable.add(dataFlowable.observeOn(SchedulerProvider.getInstance().computation())
                        .map(o -> {
                            boolean flag;
                            try {
                                presenter.setChartData(o);
                                flag = true;
                            } catch (Exception e) {
                                e.printStackTrace();
                                flag = false;
                            }
                            return flag;
                        })
                        .observeOn(SchedulerProvider.getInstance().ui())
                        .subscribe(b -> {
                            if (presenter.hasViewSubscribers()) {
                                if ((Boolean) b) {
                                    presenter.getView().showChartData();
                                } else {
                                    presenter.getView().showLoadingError();
                                }
                            }
                        }, o -> {
                            if (presenter.hasViewSubscribers()) {
                                presenter.getView().showLoadingError();
                            }
                        }));
            }
        });
    }

    /**
     * Switches the pan-kou module's detail subscription between two groups. For 0 or 5, it drops 4
     * and 1 and adds 5 when level-2 applies to the stock type, else 0. For 4 or 1, it drops 5 and
     * 0 and adds 1 or 4 depending on QuotationConfigUtils.lowerPart. Each branch removes the other
     * group first, so the two groups are not registered together. Other values and a missing
     * module are ignored.
     */
    @Override
    public void addMXServiceType(int ty) {
        if (stockPanKouService == null) return;
        switch (ty) {
            case 0:
            case 5:
                ((BaseModuleImpl) stockPanKouService).reMoveServiceType(4);
                ((BaseModuleImpl) stockPanKouService).reMoveServiceType(1);
                if (StockTypeUtils.isLevel2Show(stockType)) {
                    ((BaseModuleImpl) stockPanKouService).addServiceType(5);
                } else {
                    ((BaseModuleImpl) stockPanKouService).addServiceType(0);
                }
                break;
            case 4:
            case 1:
                ((BaseModuleImpl) stockPanKouService).reMoveServiceType(5);
                ((BaseModuleImpl) stockPanKouService).reMoveServiceType(0);
                if (QuotationConfigUtils.lowerPart) {
                    ((BaseModuleImpl) stockPanKouService).reMoveServiceType(4);
                    ((BaseModuleImpl) stockPanKouService).addServiceType(1);
                } else {
                    ((BaseModuleImpl) stockPanKouService).reMoveServiceType(1);
                    ((BaseModuleImpl) stockPanKouService).addServiceType(4);
                }
                break;
        }

    }

    /**
     * Only 0 is handled; it registers service type 0 on the chart module once one exists.
     */
    @Override
    public void addTimerRequest(int ty) {
        switch (ty) {
            case 0:
                if (stockChartModule != null) {
                    ((BaseModuleImpl) stockChartModule).addServiceType(0);
                }
                break;
        }
    }


    /**
     * Ignored until loadService has created the parameter. getChartData and setChartData both
     * branch on this value.
     */
    @Override
    public void setLoadServiceType(int serviceType) {
        if (stockParameter != null) {
            stockParameter.setServiceType(serviceType);
        }
    }

    /**
     * Defaults to 0, so before loadService the chart is treated as one-day.
     */
    @Override
    public int getServiceType() {
        return stockParameter == null ? 0 : stockParameter.getServiceType();
    }

    /**
     * Turns on one contrast index line (14, 15 or 16) for a one-day (chartType 0) or five-day (1)
     * chart and fetches its series. Any other chartType, or no chart loaded yet, returns with
     * nothing changed. The flag is set before the fetch; the reply's base price and series are
     * stored in the matching fields and the reply bean is redrawn through setTodayPoint. A null
     * reply maps to false and shows a loading error.
     */
    @SuppressLint("CheckResult")
    @Override
    public void addOneContrastLine(int indexType, int chartType) {
        // Day count sent with the request: chartType 0 gives "1", 1 gives "5", and anything else
        // leaves it empty, which stops the call below.
        String dayItems = "";
        if (0 == chartType) {
            dayItems = "1";
        } else if (1 == chartType) {
            dayItems = "5";
        }

        if (VerifyUtils.isEmptyStr(dayItems) || stockDetailChartBean == null) {
            return;
        }

        // An index type other than 14 to 16 sets no flag and no view line, but the fetch below
        // still runs.
        SimpleChartView simpleChartView = ((BaseStockChartFragment) getView()).getSimpleChartView();
        switch (indexType) {
            case 14:
                if (simpleChartView != null) {
                    simpleChartView.setNeedSHIndexLine(true);
                }
                mShPricesCheck = true;
                break;
            case 15:
                if (simpleChartView != null) {
                    simpleChartView.setNeedSZIndexLine(true);
                }
                mSzPricesCheck = true;
                break;
            case 16:
                if (simpleChartView != null) {
                    simpleChartView.setNeedCYIndexLine(true);
                }
                mCyPricesCheck = true;
                break;

        }

        // Only time-sharing beans get contrast lines, since the series are stored on
        // TimeSharingBean.
        if (stockDetailChartBean instanceof TimeSharingBean) {
            if (stockParameter == null) {
                loadService();
            }
            stockParameter.setDetailChartBean(stockDetailChartBean);
            stockParameter.setDayItems(dayItems);

            // Clearing disposes every subscription held, not only finished ones, whenever the
            // count passes 30.
            if (disposable.size() > 30) {
                disposable.clear();
            }

            final BaseTimeChartPresenter presenter = this;
            disposable.add(stockChartModule.getChartData(indexType)
                    .observeOn(SchedulerProvider.getInstance().computation())
                    .map(object -> {
                        if (presenter.hasViewSubscribers()) {
                            TimeSharingBean item = (TimeSharingBean) object;
                            try {
                                // The view is told the line type before the null check, so it sees
                                // the request even when no data comes back.
                                presenter.getView().setAddOneContrastLineType(indexType, chartType, stockType);
                                if (item == null) {
                                    return false;
                                }
                                switch (indexType) {
                                    case 14:
                                        mShYesPrice = item.getContrast1YesPrice();
                                        mShPrices = item.getSHRelativePrice();
                                        break;
                                    case 15:
                                        mSzYesPrice = item.getContrast2YesPrice();
                                        mSzPrices = item.getSZRelativePrice();
                                        break;
                                    case 16:
                                        mCyYesPrice = item.getContrast3YesPrice();
                                        mCyPrices = item.getCYRelativePrice();
                                        break;
                                }
                                // Redraws the reply bean, which now carries all enabled contrast
                                // series via setTodayPoint.
                                presenter.setTodayPoint(item, ((BaseStockChartFragment) presenter.getView()).getSimpleChartView());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // A caught exception or a detached view still yields true; only a null
                        // reply yields false.
                        return true;
                    })
                    .observeOn(SchedulerProvider.getInstance().ui())
                    .subscribe(b -> {
                        if (presenter.hasViewSubscribers()) {
                            if (b) {
                                presenter.getView().showChartData();
                            } else {
                                presenter.getView().showLoadingError();
                            }
                        }
                    }, e -> {
                        if (presenter.hasViewSubscribers()) {
                            presenter.getView().showLoadingError();
                        }
                    }));
        }

    }

    /**
     * Hides the line and clears its series via moveContrastLine, restores the Y range captured in
     * setChartData, then redraws timeSharingBean through the same computation-then-ui chain as the
     * other redraws. Without a loaded bean it only shows an error.
     */
    @SuppressLint("CheckResult")
    @Override
    public void removeOneContrastLine(int indexType, int chartType) {
        moveContrastLine(indexType);
        if (timeSharingBean == null) {
            if (hasViewSubscribers()) {
                getView().showLoadingError();
            }
            return;
        }
        // Undoes any widening of the Y range made since setChartData took its snapshot.
        timeSharingBean.setYMaxPrice(currentYMaxPrice);
        timeSharingBean.setYMinPrice(currentYMinPrice);

        final BaseTimeChartPresenter presenter = this;
        disposable.add(Flowable.just(timeSharingBean)
                .observeOn(SchedulerProvider.getInstance().computation())
                .map(item -> {
                    if (item == null) {
                        return false;
                    }
                    if (presenter.hasViewSubscribers()) {
                        presenter.setTodayPoint(item, ((BaseStockChartFragment) presenter.getView()).getSimpleChartView());
                    }
                    return true;
                })
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(b -> {
                    if (presenter.hasViewSubscribers()) {
                        if (b) {
                            presenter.getView().showChartData();
                        } else {
                            presenter.getView().showLoadingError();
                        }
                    }
                }, e -> {
                    if (presenter.hasViewSubscribers()) {
                        presenter.getView().showLoadingError();
                    }
                }));

    }

    /**
     * Hides the line on the view and clears its series and base price, on both the bean and the
     * stored fields, so setTodayPoint will not bring them back. When the stock on screen matches
     * the literal symbol checked for that line, the main price line colour is reset as well.
     */
    private void moveContrastLine(int indexType) {
        SimpleChartView simpleChartView = ((BaseStockChartFragment) getView()).getSimpleChartView();
        switch (indexType) {
            case 14:
                if (simpleChartView != null) {
                    simpleChartView.setNeedSHIndexLine(false);
                    if ("SH000001".equalsIgnoreCase(stockMarket + stockCode)) {
                        simpleChartView.resetTimePriceLineColor(); // 还原走势线的颜色
                    }
                }
                if (timeSharingBean != null) {
                    timeSharingBean.setSHRelativePrice(null);
                    timeSharingBean.setContrast1YesPrice(0);
                }
                mShYesPrice = 0.0;
                mShPrices = null;
                break;
            case 15:
                if (simpleChartView != null) {
                    simpleChartView.setNeedSZIndexLine(false);
                    if ("SZ399001".equalsIgnoreCase(stockMarket + stockCode)) {
                        simpleChartView.resetTimePriceLineColor(); // 还原走势线的颜色
                    }
                }
                if (timeSharingBean != null) {
                    timeSharingBean.setSZRelativePrice(null);
                    timeSharingBean.setContrast2YesPrice(0);
                }
                mSzYesPrice = 0.0;
                mSzPrices = null;
                break;
            case 16:
                if (simpleChartView != null) {
                    simpleChartView.setNeedCYIndexLine(false);
                    if ("SZ399006".equalsIgnoreCase(stockMarket + stockCode)) {
                        simpleChartView.resetTimePriceLineColor(); // 还原走势线的颜色
                    }
                }
                if (timeSharingBean != null) {
                    timeSharingBean.setCYRelativePrice(null);
                    timeSharingBean.setContrast3YesPrice(0);
                }
                mCyYesPrice = 0.0;
                mCyPrices = null;
                break;
        }
    }

    /**
     * Requests a one-off pan-kou snapshot from a module created by StockPanKouStructureUtil for
     * this call, not from stockPanKouService, so it works even when others is false. The reply is
     * folded into timeSharingBean by setTheCurrentPointToTheEndData, and the chart is redrawn on
     * success. A false result, for example no bean yet, shows an error.
     */
    @Override
    @SuppressLint("CheckResult")
    public void addTheCurrentPointToTheEnd() {
        BasePanKouModuleImpl.PanKouModuleParameter parameter = new BasePanKouModuleImpl.PanKouModuleParameter();
        parameter.setStockCode(stockCode);
        parameter.setStockMarket(stockMarket);
        parameter.setFields(new int[]{2, 10, 11});

        final BaseTimeChartPresenter presenter = this;
        disposable.add(StockPanKouStructureUtil.createModule(stockType)
                .getPanKouData(6, parameter)
                .map(object -> presenter.setTheCurrentPointToTheEndData(presenter.timeSharingBean, object))
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribeOn(SchedulerProvider.getInstance().ui())
                .subscribe(b -> {
                    if (b) {
                        if (presenter.hasViewSubscribers()) {
                            presenter.setTodayPoint(presenter.timeSharingBean, ((BaseStockChartFragment) presenter.getView()).getSimpleChartView());
                            presenter.getView().showChartData();
                        }
                    } else if (presenter.hasViewSubscribers()) {
                        presenter.getView().showLoadingError();
                    }
                }, e -> {
                    if (presenter.hasViewSubscribers()) {
                        presenter.getView().showLoadingError();
                    }
                }));
    }

    /**
     * Merges a quote into the bean. First the Y range is widened with the high and low. With
     * isAddPoint, it then appends the current price at the minute after addPointDate, repeating
     * the last average and copying the last turnover bar. Otherwise it overwrites the last price
     * and keeps the last average. A field that is not a StockFieldBean leaves all three prices at
     * 0. The bean needs non-empty averages and dates, and turnovers too when appending.
     */
    @Override
    public boolean setTheCurrentPointToTheEndData(TimeSharingBean bean, BaseFieldBean baseField) {
        if (bean == null || baseField == null) return false;
        double curPrice = 0;
        double maxPrice = 0;
        double minPrice = 0;

        if (baseField instanceof StockFieldBean) {
            StockFieldBean field = (StockFieldBean) baseField;
            curPrice = field.getCurPri();  //现价
            maxPrice = field.getHighPri(); // 最高价
            minPrice = field.getLowPri(); // 最低价
        }
        float averagePrice = bean.getAverages()[bean.getAverages().length - 1];
        String date = bean.getDates().get(bean.getDates().size() - 1);

        bean.setYMaxPrice((float) (bean.getYMaxPrice() <= maxPrice ? maxPrice : bean.getYMaxPrice()));
        bean.setYMinPrice((float) (bean.getYMinPrice() >= minPrice ? minPrice : bean.getYMinPrice()));
        if (isAddPoint) {
            bean.setPrices(NumberUtils.ArrayIncrease(bean.getPrices(), (float) curPrice));
            // Each append advances the local clock by one: addPointDate 600 becomes 601, and the
            // new date is built from 601.
            addPointDate += 1;
            bean.addDate(DateUtils.getTimeByMinute(addPointDate));
            bean.setAverages(NumberUtils.ArrayIncrease(bean.getAverages(), averagePrice));
            Histogram.HistogramBean turnover = new Histogram.HistogramBean();
            turnover.setIsUp(bean.getTurnovers().get(bean.getTurnovers().size() - 1).isUp);
            turnover.setTurnover(bean.getTurnovers().get(bean.getTurnovers().size() - 1).turnover);
            bean.getTurnovers().add(turnover);
        } else {
            bean.getPrices()[bean.getPrices().length - 1] = (float) curPrice;
            bean.getAverages()[bean.getAverages().length - 1] = averagePrice;
        }
        return true;
    }

    /**
     * Reconciles a new chart response with the bean on screen. With no bean yet, or when the
     * response's last minute is at or past addPointDate, the response becomes timeSharingBean and
     * isAddPoint is set. An earlier last minute means the screen bean holds a point appended
     * locally beyond the server's data. In that case only its last price, average and turnover bar
     * are patched from the response, and isAddPoint is cleared. For example, after a local append
     * to 601, a response ending at 600 patches, and one ending at 602 is adopted.
     */
    private void addALastPoint() {
        if (stockDetailChartBean instanceof TimeSharingBean) {
            // This local shadows the field. In this block, "this." refers to the bean on screen
            // and the local to the new response.
            TimeSharingBean timeSharingBean = (TimeSharingBean) stockDetailChartBean;
            int lastMinuteData = DateUtils.getIntDate(timeSharingBean.getDates().get(timeSharingBean.getDates().size() - 1));
            if (this.timeSharingBean != null) {
                if (lastMinuteData >= addPointDate) {
                    addPointDate = lastMinuteData;
                    this.timeSharingBean = timeSharingBean;
                    isAddPoint = true;
                } else if (lastMinuteData < addPointDate) {
                    this.isAddPoint = false;
                    this.timeSharingBean.getPrices()[this.timeSharingBean.getPrices().length - 1] = (float) timeSharingBean.getNowPrice();
                    this.timeSharingBean.getAverages()[this.timeSharingBean.getAverages().length - 1] = timeSharingBean.getAveragePrice();
                    Histogram.HistogramBean turnover = new Histogram.HistogramBean();
                    turnover.setIsUp(timeSharingBean.getTurnovers().get(timeSharingBean.getTurnovers().size() - 1).isUp);
                    turnover.setTurnover(timeSharingBean.getTurnovers().get(timeSharingBean.getTurnovers().size() - 1).turnover);
                    // The screen bean's last bar is replaced by the response's own last bar
                    // object.
                    this.timeSharingBean.getTurnovers().set(this.timeSharingBean.getTurnovers().size() - 1, timeSharingBean.getTurnovers().get(timeSharingBean.getTurnovers().size() - 1));
                }
            } else {
                addPointDate = lastMinuteData;
                this.timeSharingBean = timeSharingBean;
                isAddPoint = true;
            }
        }

        // Pulls in the live quote only while the last point's time is in trading status per
        // DateUtils: HK rules for GGT stocks and Hs rules otherwise.
        if (this.timeSharingBean != null && this.timeSharingBean.getDates().size() > 0) {
            int lastTime = DateUtils.getIntDate(this.timeSharingBean.getDates().get(this.timeSharingBean.getDates().size() - 1));
            if (StockTypeUtils.isGGT(stockType)) {
                if (DateUtils.isHkStatus(lastTime)) {
                    addTheCurrentPointToTheEnd();
                }
            } else {
                if (DateUtils.isHsStatus(lastTime)) {
                    addTheCurrentPointToTheEnd();
                }
            }
        }
    }

    /**
     * 设置更新盘口后的数据
     */
    @Override
    @SuppressLint("CheckResult")
    public void setAnEmptyChart() {
        // Fills the placeholder chart from a pan-kou snapshot while no time-sharing data exists.
        // Without a pan-kou module the view gets null. A reply or error arriving after a real
        // chart has loaded (timeSharingBean set) is dropped.
        if (stockPanKouService == null || !hasViewSubscribers()) {
            if (hasViewSubscribers()) {
                getView().setAnEmptyChartData(null);
            }
            return;
        }

        int[] fields = ((BaseTkDetailFragment) getView()).isQQQH() ? new int[]{4} : ((BaseTkDetailFragment) getView()).isHK() ? new int[]{12} : new int[]{12};
        BasePanKouModuleImpl.PanKouModuleParameter parameter = new BasePanKouModuleImpl.PanKouModuleParameter();
        parameter.setStockCode(stockCode);
        parameter.setStockMarket(stockMarket);
        parameter.setFields(fields);

        final BaseTimeChartPresenter presenter = this;
        disposable.add(stockPanKouService.getPanKouData(6, parameter)
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(o -> {
                    if (timeSharingBean == null && presenter.hasViewSubscribers()) {
                        presenter.getView().setAnEmptyChartData(o);
                    }
                }, o -> {
                    if (timeSharingBean == null && presenter.hasViewSubscribers()) {
                        presenter.getView().setAnEmptyChartData(null);
                    }
                }));
    }

    /**
     * Service types 5, 4 and 0 use the callback request, with or without the given parameter.
     * Other types subscribe to the module's Flowable: a ResponseException item becomes an error, a
     * DealDetailsBean becomes the view's setTimeShareDetailData result, and any other item is cast
     * to a Flowable and flattened. Every outcome lands in updateDetailsData, with false on error.
     * Nothing happens without a pan-kou module or view.
     */
    @SuppressLint("CheckResult")
    @Override
    public void getHandicapDetailsData(final int serviceType, BasePanKouModuleImpl.PanKouModuleParameter parameter) {
        if (stockPanKouService != null && hasViewSubscribers()) {
            if (serviceType == 5 || serviceType == 4 || serviceType == 0) {
                if (parameter == null) {
                    stockPanKouService.reqPanKouData(serviceType, new PanKouDataCallBack(serviceType));
                } else {
                    stockPanKouService.reqPanKouData(serviceType, parameter, new PanKouDataCallBack(serviceType));
                }
            } else {
                final BaseTimeChartPresenter presenter = this;
                disposable.add(stockPanKouService.getPanKouData(serviceType, parameter)
                        .observeOn(SchedulerProvider.getInstance().computation())
                        .flatMap(new Function<Object, Flowable<?>>() {
                            @Override
                            public Flowable<?> apply(Object o) throws Exception {
                                if (o instanceof ResponseException) {
                                    return Flowable.error((ResponseException) o);
                                } else if (o instanceof DealDetailsBean) {
                                    return Flowable.just(hasViewSubscribers() && getView().setTimeShareDetailData(serviceType, (DealDetailsBean) o));
                                }
                                // A value that is not a Flowable fails this cast; Rx routes that
                                // to the error consumer, which reports false.
                                return (Flowable<?>) o;
                            }
                        })
                        .observeOn(SchedulerProvider.getInstance().ui())
                        .subscribe(b -> {
                            if (presenter.hasViewSubscribers()){
                                presenter.getView().updateDetailsData(serviceType, (boolean) b);
                            }
                        }, o -> {
                            if (presenter.hasViewSubscribers()) {
                                presenter.getView().updateDetailsData(serviceType, false);
                            }
                        }));
            }
        }
    }

    /**
     * Wraps request 2007 for the item's rows from startIndex to endIndex, subscribed on io, and
     * keeps only the first emission, so the returned Flowable completes after one response.
     */
    @Override
    public Flowable<Response> getLargeRetailChart(@NonNull QuoteItem item, @NonNull String chartType, @NonNull String startIndex, @NonNull String endIndex) {
        return new SzyCallBackEnqueueHandler(2007, item, chartType, startIndex, endIndex)
                .subscribeOn(SchedulerProvider.getInstance().io()).firstElement().toFlowable();
    }

    /**
     * Clearing mRetailBean makes the chart load restart at index 0, so a fresh bean replaces the
     * old flows.
     */
    @Override
    public void getLargeRetailData() {
        mRetailBean = null;
        loadLv2FundsData();
        loadRetailChartData();
    }

    /**
     * Requests 2006 for this market and code and passes the first AddValueModel to the view. A
     * null response, empty list or null element yields an empty model instead, so the view always
     * receives one. Errors are ignored.
     */
    @Override
    @SuppressLint("CheckResult")
    public void loadLv2FundsData() {
        if (!hasViewSubscribers()) return;
        final BaseTimeChartPresenter presenter = this;
        disposable.add(new SzyCallBackEnqueueHandler(2006, stockMarket, stockCode)
                .firstElement().toFlowable()
                .observeOn(SchedulerProvider.getInstance().computation())
                .flatMap(response -> {
                    if (response != null) {
                        AddValueResponse addValueResponse = (AddValueResponse) response;
                        if (addValueResponse.addValueList != null && addValueResponse.addValueList.size() > 0) {
                            AddValueModel addValueModel = addValueResponse.addValueList.get(0);
                            return Flowable.just(addValueModel == null ? new AddValueModel() : addValueModel);
                        }
                    }
                    return Flowable.just(new AddValueModel());
                })
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(addValueModel -> {
                    if (presenter.hasViewSubscribers()) {
                        presenter.getView().showLV2FoundData((AddValueModel) addValueModel);
                    }
                }, o -> {
                }));
    }


    /**
     * Loads large/retail flow rows page by page. quoteItem is refetched with request 2000 when it
     * is missing or belongs to another symbol; rows are then requested from the count already
     * held. A reply starting at 0 begins a fresh bean, while a non-zero start appends to the
     * existing arrays. Failures and empty replies call this method again, which stops once the
     * view has detached.
     */
    @Override
    @SuppressLint("CheckResult")
    public void loadRetailChartData() {
        if (!hasViewSubscribers()) return;
        // The cached item is reused only when its symbol starts with stockCode and ends with
        // stockMarket. For example, code ABC and market XY accept "ABC.XY" and refetch for
        // "ABD.XY".
        boolean isNeedGet = quoteItem == null || quoteItem.symbol == null ||
                !quoteItem.symbol.startsWith(stockCode) || !quoteItem.symbol.endsWith(stockMarket);

        final BaseTimeChartPresenter presenter = this;
        disposable.add(Flowable.just(isNeedGet)
                .observeOn(SchedulerProvider.getInstance().io())
                .flatMap(isNeedGetItem -> {
                    if (isNeedGetItem) {
                        return new SzyCallBackEnqueueHandler(2000, presenter.stockMarket, presenter.stockCode)
                                .firstElement().toFlowable()
                                .observeOn(SchedulerProvider.getInstance().io())
                                .flatMap(response -> {
                                    QuoteResponse quoteResponse = (QuoteResponse) response;
                                    if (quoteResponse.quoteItems != null && quoteResponse.quoteItems.size() != 0) {
                                        presenter.quoteItem = quoteResponse.quoteItems.get(0);
                                        // The next page starts after the rows already held: 120
                                        // stored dates request from "120", no bean requests from
                                        // "0".
                                        String startIndex = presenter.mRetailBean != null ? ("" + presenter.mRetailBean.getDates().size()) : "0";
                                        String endIndex1 = "-1";
                                        return presenter.getLargeRetailChart(presenter.quoteItem, "ChartTypeOneDay", startIndex, endIndex1);
                                    }
                                    // No quote items becomes an error, which triggers the retry in
                                    // the error consumer.
                                    return Flowable.error(new ResponseException("-999", "无法获取subType"));
                                });
                    }
                    String startIndex = presenter.mRetailBean != null ? ("" + presenter.mRetailBean.getDates().size()) : "0";
                    String endIndex1 = "-1";
                    return presenter.getLargeRetailChart(presenter.quoteItem, "ChartTypeOneDay", startIndex, endIndex1);
                })
                .observeOn(SchedulerProvider.getInstance().computation())
                .map(response -> {
                    ChartSubResponse chartSubResposne = (ChartSubResponse) response;
                    String[][] rows = chartSubResposne.rows;
                    // An empty page maps to false, and false also leads to a retry.
                    if (rows == null || rows.length == 0) return false;
                    int startIndex = chartSubResposne.startIndex;
                    // A continuation page with no bean to append to is rejected. The retry then
                    // asks from 0, because mRetailBean is null.
                    if (startIndex != 0 && presenter.mRetailBean == null) {
                        return false;
                    }
                    if (startIndex == 0) {
                        presenter.mRetailBean = new LargeRetailBean();
                    }

                    // Suspension comes from the first character of quoteItem.status: 2 or 3 marks it,
                    // and an empty value counts as 0.
                    int status = NumberUtils.parseInt(VerifyUtils.isEmptyStr(presenter.quoteItem.status) ? "0" : presenter.quoteItem.status.substring(0, 1));
                    presenter.mRetailBean.setSuspension(status == 2 || status == 3);
                    presenter.mRetailBean.setType(presenter.stockType);

                    String date = null;
                    float[] veryBigFlows = new float[rows.length];
                    float[] bigFlows = new float[rows.length];
                    float[] middleFlows = new float[rows.length];
                    float[] smallFlows = new float[rows.length];

                    // Each row holds a date in column 0 and four flows in columns 1 to 4, stored
                    // in the very-big, big, middle and small arrays in that order.
                    for (int i = 0; i < rows.length; i++) {
                        String[] row = rows[i];
                        date = row[0];
                        presenter.mRetailBean.getDates().add(date);
                        veryBigFlows[i] = NumberUtils.parseFloat(row[1]);
                        bigFlows[i] = NumberUtils.parseFloat(row[2]);
                        middleFlows[i] = NumberUtils.parseFloat(row[3]);
                        smallFlows[i] = NumberUtils.parseFloat(row[4]);
                    }

                    if (startIndex == 0) {
                        presenter.mRetailBean.setVeryBigFlows(veryBigFlows);
                        presenter.mRetailBean.setBigFlows(bigFlows);
                        presenter.mRetailBean.setMiddleFlows(middleFlows);
                        presenter.mRetailBean.setSmallFlows(smallFlows);
                    } else {
                        // Each flow array grows by the page size. For example, 120 held plus 3 new
                        // gives 123, with the new values copied in after the existing 120.
                        float[] newVeryBigFlows = new float[presenter.mRetailBean.getVeryBigFlows().length + veryBigFlows.length];
                        System.arraycopy(presenter.mRetailBean.getVeryBigFlows(), 0, newVeryBigFlows, 0, presenter.mRetailBean.getVeryBigFlows().length);
                        System.arraycopy(veryBigFlows, 0, newVeryBigFlows, presenter.mRetailBean.getVeryBigFlows().length, veryBigFlows.length);
                        presenter.mRetailBean.setVeryBigFlows(newVeryBigFlows);

                        float[] newBigFlows = new float[presenter.mRetailBean.getBigFlows().length + bigFlows.length];
                        System.arraycopy(presenter.mRetailBean.getBigFlows(), 0, newBigFlows, 0, presenter.mRetailBean.getBigFlows().length);
                        System.arraycopy(bigFlows, 0, newBigFlows, presenter.mRetailBean.getBigFlows().length, bigFlows.length);
                        presenter.mRetailBean.setBigFlows(newBigFlows);

                        float[] newMiddleFlows = new float[presenter.mRetailBean.getMiddleFlows().length + middleFlows.length];
                        System.arraycopy(presenter.mRetailBean.getMiddleFlows(), 0, newMiddleFlows, 0, presenter.mRetailBean.getMiddleFlows().length);
                        System.arraycopy(middleFlows, 0, newMiddleFlows, presenter.mRetailBean.getMiddleFlows().length, middleFlows.length);
                        presenter.mRetailBean.setMiddleFlows(newMiddleFlows);

                        float[] newSmallFlows = new float[presenter.mRetailBean.getSmallFlows().length + smallFlows.length];
                        System.arraycopy(presenter.mRetailBean.getSmallFlows(), 0, newSmallFlows, 0, presenter.mRetailBean.getSmallFlows().length);
                        System.arraycopy(smallFlows, 0, newSmallFlows, presenter.mRetailBean.getSmallFlows().length, smallFlows.length);
                        presenter.mRetailBean.setSmallFlows(newSmallFlows);
                    }
                    // The view gets the data on the computation scheduler; showLargeRetailChart
                    // follows on ui.
                    if (presenter.mRetailBean != null && presenter.hasViewSubscribers()) {
                        presenter.getView().setLargeRetailChartData(presenter.mRetailBean);
                    }
                    return true;
                })
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribeOn(SchedulerProvider.getInstance().ui())
                .subscribe(b -> {
                    if ((Boolean) b) {
                        if (presenter.mRetailBean != null && presenter.hasViewSubscribers()) {
                            presenter.getView().showLargeRetailChart();
                        }
                    } else { // 分时大单异常重新请求
                        presenter.loadRetailChartData();
                    }
                }, e -> {
                    presenter.loadRetailChartData();
                }));
    }


    /**
     * Disposes every held subscription first, so no pending callback touches the modules after
     * they are released.
     */
    @Override
    public void onRelease() {
        disposable.clear();
        if (stockChartModule != null) {
            ((BaseModuleImpl) stockChartModule).onRelease();
        }
        if (stockPanKouService != null) {
            ((BaseModuleImpl) stockPanKouService).onRelease();
        }
    }

    /**
     * Stops both modules; onResume restarts them.
     */
    @Override
    public void onPause() {
        if (stockChartModule != null) {
            ((BaseModuleImpl) stockChartModule).onStop();
        }
        if (stockPanKouService != null) {
            ((BaseModuleImpl) stockPanKouService).onStop();
        }
    }

    /**
     * Counterpart of onPause for whichever modules exist.
     */
    @Override
    public void onResume() {
        if (stockChartModule != null) {
            ((BaseModuleImpl) stockChartModule).onResume();
        }
        if (stockPanKouService != null) {
            ((BaseModuleImpl) stockPanKouService).onResume();
        }
    }

    /**
     * May be null before the first chart response or after initStockInfo.
     */
    @Override
    public TimeSharingBean getTimeSharingBean() {
        return timeSharingBean;
    }

    /**
     * Observer callback from the pan-kou module. Detail pushes of types 0, 1, 4 and 5 are cast to
     * DealDetailsBean and given to showTimeShareDetailsData on the computation scheduler, and the
     * result is reported through updateDetailsData on ui. Other types are ignored.
     */
    @Override
    public void refresh(int ty, @NonNull Flowable data) {
        switch (ty) {
            case 0:
            case 1:
            case 4:
            case 5:
                if (hasViewSubscribers()) {
                    final BaseTimeChartPresenter presenter = this;
                    disposable.add(data.observeOn(SchedulerProvider.getInstance().computation())
                            .map(o -> presenter.hasViewSubscribers() && presenter.getView().showTimeShareDetailsData(ty, (DealDetailsBean) o))
                            .observeOn(SchedulerProvider.getInstance().ui())
                            .subscribe(b -> {
                                if (presenter.hasViewSubscribers()) {
                                    presenter.getView().updateDetailsData(ty, (boolean) b);
                                }
                            }, o -> {
                                if (presenter.hasViewSubscribers()) {
                                    presenter.getView().updateDetailsData(ty, false);
                                }
                            }));
                }
                break;
        }
    }

    /**
     * Callback used by getHandicapDetailsData for the request path. On success it hands the bean
     * to setTimeShareDetailData on the callback's thread, then posts updateDetailsData(true) to
     * the handler. A result that is not a DealDetailsBean produces no view update. Failure reports
     * false directly, without posting.
     */
    private class PanKouDataCallBack implements ICallBack {

        /**
         * The service type the request was made for, echoed back to the view so it can tell which
         * detail list to update.
         */
        private int serviceType;

        public PanKouDataCallBack(int serviceType) {
            this.serviceType = serviceType;
        }

        @Override
        public void successCallBack(Object o) {
            if (o instanceof DealDetailsBean) {
                if (hasViewSubscribers()) {
                    getView().setTimeShareDetailData(serviceType,(DealDetailsBean) o);
                    JalvirexInitializer.getInstance().getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (hasViewSubscribers()) {
                                getView().updateDetailsData(serviceType, true);
                            }
                        }
                    });
                }
            }
        }

        @Override
        public void failCallBack(String code, String errMsg) {
            if (hasViewSubscribers()) {
                getView().updateDetailsData(serviceType, false);
            }
        }

    }

}
