/*
 * Loads time-sharing chart data for one stock, lays it out on a SimpleChartView, and keeps it
 * current from a timer and from pushed quotes. setChartType and setMarketCode fill the request
 * parameters and create the chart module. getData fetches through that module and passes the
 * result to calculateData on the UI thread. calculateData sets up the view and stores the bean as
 * chartBean. onResume subscribes to the price push and starts the timer, and onStop undoes both.
 * Pushed messages are moved to the UI thread and either append points to chartBean or are
 * forwarded to a PushCallBack, so getData must have stored a view and a bean first.
 */
package com.jalvirex.android.quotation.trade;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.thinkive.framework.config.ConfigManager;
import com.android.thinkive.framework.push.PricePushService;
import com.android.jalvirex.framework.push.interfaces.IPush;
import com.android.jalvirex.framework.push.utils.SubscribePrice;
import com.android.thinkive.framework.push.utils.manger.PushMangerHelper;
import com.jalvirex.android.aqf.base.module.BaseModuleImpl;
import com.jalvirex.android.aqf.interfaces.ICallBack;
import com.jalvirex.android.aqf.utils.DateUtils;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.aqf.utils.StockTypeUtils;
import com.jalvirex.android.aqf.utils.TimerRefreshTask;
import com.jalvirex.android.aqf.utils.VerifyUtils;
import com.jalvirex.android.aqf.utils.schedulers.SchedulerProvider;
import com.jalvirex.android.aqf.utils.tkrxjave.LimitCompositeDisposable;
import com.jalvirex.android.quotation.taskdetails.fragments.infos.infofragments.module.BasicQuotationService;
import com.jalvirex.android.quotation.utils.ToastUtils;
import com.jalvirex.android.quotation.utils.factory.ServicesModuleFactory;
import com.jalvirex.android.view.chart.viewbeans.Histogram;
import com.jalvirex.android.view.quotationchartviews.SimpleChartView;
import com.jalvirex.android.view.quotationchartviews.bean.KLineBean;
import com.jalvirex.android.view.quotationchartviews.bean.StockDetailChartBean;
import com.jalvirex.android.view.quotationchartviews.bean.TimeSharingBean;
import com.jalvirex.android.view.quotationchartviews.module.BaseStockChartModuleImpl;
import com.jalvirex.android.view.quotationchartviews.module.SimpleChartModule;
import com.jalvirex.android.view.quotationchartviews.util.KLinesUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * IPush delivers pushed quotes through pushQuotationData, and DataChangeObserver hands in ready
 * beans through onDataChanged.
 */
public class ChartDateCalculateUtil implements IPush, BasicQuotationService.DataChangeObserver {
	
    /**
     * 图表类型
     */
    public int chartType = 0;

    /**
     * Stock type code; calculateData treats 98 and 99 as its GGT case before any other check.
     */
    private int typeInt = 0;
    private String mMarket, mCode;
    /**
     * Null until setMarketCode runs; getData returns early while it is null.
     */
    private SimpleChartModule chartService;
    private BaseStockChartModuleImpl.BaseStockParameter param;
    private TimerRefreshTask timerRefreshTask;
    /**
     * Starts at 5, so a first typeInt that maps to 5 takes the else branch in setMarketCode, where
     * the null module is still created.
     */
    private int stockInfoType = 5;
    private SimpleChartView chartView;
    /**
     * Latest bean laid out by calculateData; the push handlers append points to it in place.
     */
    private StockDetailChartBean chartBean;
    /**
     * Close price that the first pushed point's up/down value is measured against.
     */
    private double yesterdayPrice;
    /**
     * 将各种回调都合并到同一个对象中，用于统一管理
     */
    private LimitCompositeDisposable disposable = new LimitCompositeDisposable();

    private PushCallBack pushCallBack;

    public ChartDateCalculateUtil() {
        // At construction chartType is 0, so the request starts with service type 0 until
        // setChartType changes it.
        initObject();
    }

    /**
     * 初始化组件
     */
    private void initObject() {
        // The null checks keep an existing parameter object and timer if this runs again.
        if (param == null) {
            param = new BaseStockChartModuleImpl.BaseStockParameter();
        }
        param.setServiceType(chartType);
        if (timerRefreshTask == null) {
            timerRefreshTask = new TimerRefreshTask();
        }
    }

    /**
     * 设置图表类型，分时 日 周 月 等
     */
    public void setChartType(int chartType) {
        // getData later reads this service type back as the layout type: 0 picks the one-day chart
        // types and 1 the five-day ones.
        this.chartType = chartType;
        if (param != null) {
            param.setServiceType(this.chartType);
        }
    }

    /**
     * 设置所需要的行情参数
     */
    public void setMarketCode(String market, String code, int typeInt, double yesterdayPrice) {
        this.mMarket = market;
        this.mCode = code;
        this.typeInt = typeInt;
        this.yesterdayPrice = yesterdayPrice;
        if (param != null) {
            param.setStockCode(code);
            param.setStockMarket(market);
            // Only NDO types get an explicit field list; other types keep whatever the parameter
            // already holds.
            if (StockTypeUtils.isNDO(typeInt)) {
                param.setFields("1:2:3:4:5:6:7:8:9:10:11");
            }
        }
        //图表类型不同时，重新创建 model
        int tempInfoType = StockTypeUtils.getStockInfoType(typeInt);
        // The module is rebuilt only when the info type changes, and each creation adds another
        // observer to the same timer.
        if (tempInfoType != stockInfoType) {
            stockInfoType = tempInfoType;
            chartService = null;
            chartService = ServicesModuleFactory.getInstance().createChartModule(this.typeInt);
            if (timerRefreshTask != null) {
                //添加监听
                timerRefreshTask.addTimerRefreshObserver(new TimerRefreshTask.OnTimeRefreshObserver() {

                    @Override
                    public boolean isAutoRefresh(long currentTime) {
                        // Reads the chartService field at call time, so it uses the newest module;
                        // that module must be a BaseModuleImpl or the cast throws.
                        return ((BaseModuleImpl) chartService).isRefresh(currentTime);
                    }

                    @Override
                    public boolean onInterceptAutoRefresh(long currentTime) {
                        // Timer refreshes are never vetoed and never forced; the module's
                        // isRefresh alone decides.
                        return false;
                    }

                    @Override
                    public void onAutoRefresh(long currentTime) {
                        // Refetches into the last view passed to getData, with no callback.
                        getData(chartView, null);
                    }

                    @Override
                    public boolean isForceRefresh() {
                        return false;
                    }

                });
            }
        } else {
            // Same info type: a module is created only if none exists yet.
            if (chartService == null) {
                chartService = ServicesModuleFactory.getInstance().createChartModule(this.typeInt);
                if (timerRefreshTask != null) {
                    //添加监听
                    timerRefreshTask.addTimerRefreshObserver(new TimerRefreshTask.OnTimeRefreshObserver() {

                        @Override
                        public boolean isAutoRefresh(long currentTime) {
                            return ((BaseModuleImpl) chartService).isRefresh(currentTime);
                        }

                        @Override
                        public boolean onInterceptAutoRefresh(long currentTime) {
                            return false;
                        }

                        @Override
                        public void onAutoRefresh(long currentTime) {
                            getData(chartView, null);
                        }

                        @Override
                        public boolean isForceRefresh() {
                            return false;
                        }

                    });
                }
            }
        }
    }

    public void onResume() {
        // Drops any earlier subscription before subscribing again below.
        SubscribePrice.cancelRequest();
        if (QuotationConfigUtils.IsPushHadLife) {
            //具备推送功能
            QuotationConfigUtils.IsPushHadLife = false;
        }
        // Unregistering first stops a repeated resume from registering twice; the key is the
        // class's simple name, which is the same for every instance.
        PushMangerHelper.getInstance().unRegister(ChartDateCalculateUtil.class.getSimpleName());
        //注册推送监听
        registerPush();
        PushMangerHelper.getInstance().register(ChartDateCalculateUtil.class.getSimpleName(), this);
        if (timerRefreshTask != null) {
            // Starts timed refreshes only after the push is in place; after release the timer is
            // null and stays stopped.
            timerRefreshTask.start();
        }
    }

    public void onStop() {
        SubscribePrice.cancelRequest();
        QuotationConfigUtils.IsPushHadLife = false;
        PushMangerHelper.getInstance().unRegister(ChartDateCalculateUtil.class.getSimpleName());
        // Disposes pending chart requests and push dispatches so none reach the view after
        // stopping.
        cleanDisposable();
        if (timerRefreshTask != null) {
            timerRefreshTask.pause();
        }
    }

    /**
     * 注册推送数据
     */
    private void registerPush() {
        // Without both a code and a market, no subscription is sent.
        if (VerifyUtils.isEmptyStr(mCode) || VerifyUtils.isEmptyStr(mMarket)) {
            return;
        }
        try {
            ArrayList<String> paramsList = new ArrayList<>();
            // The configured value is split at ':' into host and port. A null value gives the
            // NullPointerException toast, a value with no ':' gives the index toast, and a
            // non-numeric port falls through to the generic catch and returns silently.
            String pushAddressValue = ConfigManager.getInstance().getAddressConfigValue("HQ_PUSH_SOCKET");
            try {
                String[] pushAddressArray = pushAddressValue.split(":");
                // Host and port are set as static pending values on PricePushService before the
                // subscription is sent.
                PricePushService.pendingHost = pushAddressArray[0];
                PricePushService.pendingPort = Integer.parseInt(pushAddressArray[1]);
            } catch (NullPointerException e) {
                ToastUtils.Toast(JalvirexInitializer.getInstance().getContext(), "请检查地址推送配置是否配置");
                return;
            } catch (ArrayIndexOutOfBoundsException e) {
                ToastUtils.Toast(JalvirexInitializer.getInstance().getContext(), "请检查地址推送配置是否正确");
                return;
            } catch (Exception e) {
                return;
            }
            // Five-character codes get a '0' between market and code, e.g. "SK" and "12345" become
            // "SK012345"; other lengths are joined directly.
            if (mCode.length() == 5) {
                String stockCode = mMarket + "0" + mCode;
                if (!paramsList.contains(stockCode)) {
                    paramsList.add(stockCode);
                }
            } else {
                String stockCode = mMarket + mCode;
                if (!paramsList.contains(stockCode)) {
                    paramsList.add(stockCode);
                }
            }
            SubscribePrice.sendSubRequest(paramsList);
        } catch (Exception e) {
            e.printStackTrace();
            //具备推送功能
            if (QuotationConfigUtils.IsPushHadLife) {
                QuotationConfigUtils.IsPushHadLife = false;
            }
        }
    }

    @Override
    public void onDataChanged(int type, Object obj) {
        // Beans arriving before getData has stored a view are dropped; a non-null obj must be a
        // StockDetailChartBean or the cast throws.
        if (obj == null || chartView == null) {
            return;
        }
        calculateData(type, chartView, (StockDetailChartBean) obj);
    }

    public void getData(SimpleChartView chartView, final ICallBack callBack) {
        if (chartView == null) {
            return;
        }
        // The view is kept even if no module exists yet, so timer and push updates can draw into
        // it later.
        this.chartView = chartView;
        if (chartService == null) {
            return;
        }
        // Above 50 held subscriptions, all are cleared first, which also disposes any still in
        // flight.
        if (disposable.size() > 50) {
            disposable.clear();
        }
        disposable.add(chartService.getChartData(param)
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(o -> {
                    // Null results are skipped and no callback fires.
                    if (o != null) {
                        calculateData(param.getServiceType(), chartView, (StockDetailChartBean) o);
                        if (callBack != null) {
                            callBack.successCallBack(o);
                        }
                    }
                }, throwable -> {
                    // With no callback the error is swallowed; otherwise an empty code and a fixed
                    // message are reported.
                    if (callBack != null) {
                        callBack.failCallBack("", "请求失败");
                    }
                }));
    }

    /**
     * 推送 10003 消息
     */
    private void pushQuotation10003Data(JSONObject jsonObj) {
        try {
            String marketCode = jsonObj.optString("mStockCode");
            // Acts only on pushes for the current stock; the cast and redraw throw if no
            // time-sharing bean or view is stored, and the catch prints the error.
            if (checkMarketCode(marketCode)) {
                setTimeSharingPushData(0, jsonObj, (TimeSharingBean) chartBean);
                chartView.invalidateAllView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void pushQuotation10035Data(JSONObject jsonObj) {
        try {
            String marketCode = jsonObj.optString("mStockCode");
            // Handled the same way as message 10003.
            if (checkMarketCode(marketCode)) {
                setTimeSharingPushData(0, jsonObj, (TimeSharingBean) chartBean);
                chartView.invalidateAllView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 十档买卖盘数据
     *
     * @param jsonObj
     */
    private void pushQuotation10000Data(JSONObject jsonObj) {
        // Without a callback the message is ignored.
        if (pushCallBack != null) {
            try {
                String code = jsonObj.optString("mStockCode");
                // The first two characters are taken as the market and the rest as the code, e.g.
                // "SK012345" gives "SK" and "012345", keeping any inserted zero. A code shorter
                // than two characters throws, and the catch prints it.
                String market = code.substring(0, 2);
                String stockCode = code.substring(2, code.length());
                pushCallBack.pushCall(PushCallBack.PUSH_10000, market, stockCode, jsonObj);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 校验 market code是否合法
     *
     * @param marketCode 推送的 code
     * @return
     */
    private boolean checkMarketCode(String marketCode) {
        if (TextUtils.isEmpty(marketCode)) {
            return false;
        }
        // SK and HK pushes carry a '0' between market and code, e.g. "SK" with "12345" must arrive
        // as "SK012345"; other markets must arrive as market plus code.
        if ("SK".equals(mMarket) || "HK".equals(mMarket)) {
            if (marketCode.equals(mMarket + "0" + mCode)) {
                return true;
            }
        } else {
            if (marketCode.equals(mMarket + mCode)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 推送历史分时数据解析
     *
     * @param type
     * @param jsonObj
     * @throws Exception
     */
    private void setTimeSharingPushData(int type, JSONObject jsonObj, TimeSharingBean timeSharingBean) throws Exception {
        if (type == 0) {
            // The pushed minute is compared with the last stored date after DateUtils.getIntDate
            // converts it to a number.
            int time = NumberUtils.parseInt(jsonObj.optString("minute"));
            //chartBean 在外部一定为不为空，因此此处不做非空判断，如果为空 则执行到此时 必定出现异常
            if (timeSharingBean.getDates() != null && timeSharingBean.getDates().size() == 0) {
                addFirstPoint(jsonObj);
            } else if (timeSharingBean.getDates() != null && timeSharingBean.getDates().size() > 0) {
                int lastTime = DateUtils.getIntDate(timeSharingBean.getDates().get(timeSharingBean.getDates().size() - 1));
                // A push in the same minute as the last point changes nothing.
                if (lastTime != time) {
                    int differenceTime = time - lastTime;
                    // A gap of 1 or 2 appends one point, e.g. last 100 and pushed 102 give 2. A
                    // gap of 3 or more refetches everything. A negative gap is ignored.
                    if (differenceTime > 0 && differenceTime < 3) {
                        addPoint(jsonObj, timeSharingBean, true);
                    } else if (differenceTime >= 3) {
                        getData(chartView, null);
                    }
                }
            }
        } else if (type == 1) {
            // Both callers in this class pass 0; this branch only decides on a refetch and needs a
            // non-empty date list.
            int time = NumberUtils.parseInt(jsonObj.optString("minute"));
            int lastTime = DateUtils.getIntDate(timeSharingBean.getDates().get(timeSharingBean.getDates().size() - 1));
            // HK and GGT types refetch after a gap of 5, all others after 4.
            if (StockTypeUtils.isHK(typeInt) || StockTypeUtils.isGGT(typeInt)) {
                if (time - lastTime >= 5) {
                    getData(chartView, null);
                }
            } else {
                if (time - lastTime >= 4) {
                    getData(chartView, null);
                }
            }
        }
    }

    /**
     * 添加第一个点
     *
     * @param jsonObj
     */
    private void addFirstPoint(JSONObject jsonObj) {
        if (chartBean == null) {
            return;
        }
        // The local name shadows the field with the time-sharing view of the same bean.
        TimeSharingBean chartBean = (TimeSharingBean) this.chartBean;
        // 更新昨日收盘价
        chartBean.setYesterday(yesterdayPrice);
        String now = jsonObj.optString("now");
        Histogram.HistogramBean entity = new Histogram.HistogramBean();
        entity.setIsUp(NumberUtils.parseDouble(now) - yesterdayPrice);
        entity.setTurnover(NumberUtils.parseFloat(jsonObj.optString("thedeal")));
        chartBean.getTurnovers().add(entity);
        chartBean.getDates().add(DateUtils.getTimeByMinute(NumberUtils.parseInt(jsonObj.optString("minute"))));
        // Prices and averages take the arrays that ArrayIncrease returns from the old array and
        // the new value.
        chartBean.setPrices(NumberUtils.ArrayIncrease(chartBean.getPrices(), NumberUtils.parseFloat(now)));
        chartBean.setAverages(NumberUtils.ArrayIncrease(chartBean.getAverages(), NumberUtils.parseFloat(jsonObj.optString("avgPrice"))));
        //添加新的极值
        chartBean.setYMaxPrice(NumberUtils.parseFloat(now));
        chartBean.setYMinPrice(NumberUtils.parseFloat(now));
        // Laid out as one-day (type 0), whatever chartType is.
        calculateData(0, chartView, this.chartBean);
    }

    /**
     * 向中添加最新数据
     *
     * @param jsonObj
     */
    private void addPoint(JSONObject jsonObj, TimeSharingBean chartBean, boolean isNull) throws Exception {
        if (chartBean == null) {
            return;
        }
        String now = jsonObj.optString("now");
        Histogram.HistogramBean entity = new Histogram.HistogramBean();
        // Up/down is measured against the previous point, e.g. last 10.00 and now 10.05 give 0.05;
        // an empty prices array throws here.
        entity.setIsUp(NumberUtils.parseDouble(now) - chartBean.getPrices()[chartBean.getPrices().length - 1]);
        entity.setTurnover(NumberUtils.parseFloat(jsonObj.optString("thedeal")));
        chartBean.getTurnovers().add(entity);
        // The only caller passes true, so the pushed minute is used; false would stamp the last
        // date plus one minute.
        if (isNull) {
            chartBean.getDates().add(DateUtils.getTimeByMinute(NumberUtils.parseInt(jsonObj.optString("minute"))));
        } else {
            chartBean.getDates().add(DateUtils.getTimeByMinute(DateUtils.getIntDate(chartBean.getDates().get(chartBean.getDates().size() - 1)) + 1));
        }
        chartBean.setPrices(NumberUtils.ArrayIncrease(chartBean.getPrices(), NumberUtils.parseFloat(now)));
        // Without avgPrice, the previous average is repeated so the two arrays stay the same
        // length as prices.
        if (jsonObj.has("avgPrice")) {
            chartBean.setAverages(NumberUtils.ArrayIncrease(chartBean.getAverages(), NumberUtils.parseFloat(jsonObj.optString("avgPrice"))));
        } else {
            chartBean.setAverages(NumberUtils.ArrayIncrease(chartBean.getAverages(), chartBean.getAverages()[chartBean.getAverages().length - 1]));
        }
        //添加新的极值
        chartBean.setYMaxPrice(chartBean.getYMaxPrice() <= NumberUtils.parseFloat(now) ? NumberUtils.parseFloat(now) : chartBean.getYMaxPrice());
        chartBean.setYMinPrice(chartBean.getYMinPrice() >= NumberUtils.parseFloat(now) ? NumberUtils.parseFloat(now) : chartBean.getYMinPrice());
        calculateData(0, chartView, this.chartBean);
    }

    /**
     * 数据计算分发
     *
     * @param type      接口所对应的图类型
     * @param chartView 图表 view
     * @param chartBean 数据
     */
    private void calculateData(int type, SimpleChartView chartView, StockDetailChartBean chartBean) {
        // Only time-sharing beans are laid out; any other bean is only stored.
        if (chartBean instanceof TimeSharingBean) {
            calculateData(type, chartView, (TimeSharingBean) chartBean);
        }
        // Stored after layout, so later pushes append to the bean now on screen.
        this.chartBean = chartBean;
    }

    /**
     * 分时数据计算
     *
     * @param type      接口所对应的图类型
     * @param chartView 图表 view
     * @param chartBean 数据
     */
    private void calculateData(int type, SimpleChartView chartView, TimeSharingBean chartBean) {
        chartView.setStockType(typeInt);
        // KCB is recognised from the bean's point count matching KCB_DAY, not from typeInt.
        boolean isKcb = chartBean.getDrawPointSize() == SimpleChartView.ChartType.KCB_DAY.getPointNum();
        //设置图表类型，ggt 特殊处理
        if (type == 0) {
            if (typeInt == 99 || typeInt == 98) {
                chartView.setChartType(SimpleChartView.ChartType.GGT_ONE_DAY);
            } else if (StockTypeUtils.isHG(typeInt)) {
                // Both branches set HG_DAY; the point count is narrowed only when the bean has
                // fewer points than a full day.
                if (chartBean.getDrawPointSize() < SimpleChartView.ChartType.HG_DAY.getPointNum()) {
                    chartView.setChartType(SimpleChartView.ChartType.HG_DAY);
                    chartView.setPointNumbers(chartBean.getDrawPointSize());
                } else {
                    chartView.setChartType(SimpleChartView.ChartType.HG_DAY);
                }
            } else if (isKcb) {
                if (chartBean.getDrawPointSize() < SimpleChartView.ChartType.KCB_DAY.getPointNum()) {
                    chartView.setChartType(SimpleChartView.ChartType.KCB_DAY);
                    chartView.setPointNumbers(chartBean.getDrawPointSize());
                } else {
                    chartView.setChartType(SimpleChartView.ChartType.KCB_DAY);
                }
            } else {
                chartView.setChartType(SimpleChartView.ChartType.AB_ONE_DAY);
            }
        } else if (type == 1) {
            if (typeInt == 99 || typeInt == 98) {
                chartView.setChartType(SimpleChartView.ChartType.GGT_FIVE_DAY);
            } else {
                if (StockTypeUtils.isHG(typeInt)) {
                    chartView.setChartType(SimpleChartView.ChartType.FIVE_DAY);
                    // Five-day HG charts use the bean's own count when it is positive.
                    if (chartBean.getDrawPointSize() > 0) {
                        chartView.setPointNumbers(chartBean.getDrawPointSize());
                    }
                } else {
                    chartView.setChartType(SimpleChartView.ChartType.FIVE_DAY);
                }
            }
        }
        // Price data and coordinates are set before the axis values are calculated and applied
        // below.
        chartView.setPriceData(chartBean);
        chartView.calacCoordinatesValues(chartBean);
        int sectionDeference;
        // KCB and multi-day charts use 6, plain one-day charts 5.
        if (isKcb) {
            // 科创板分时/多日
            sectionDeference = 6;
        } else if (type == 0) {
            // 分时
            sectionDeference = 5;
        } else {
            // 分时 多日
            sectionDeference = 6;
        }
        // The bean's current extremes are passed in, so bounds widened by addPoint rescale the
        // axis.
        KLinesUtils.calculationTimeChartValues(chartBean, isKcb, typeInt, type, 5, sectionDeference, chartBean.getYMaxPrice(), chartBean.getYMinPrice
                (), chartBean.getYMaxTurnover());
        chartView.setCoordinatesValues(chartBean);
    }

    /**
     * k线数据计算
     * 日 周 月
     *
     * @param chartView 图表view
     * @param chartBean 图表数据
     */
    private void calculateData(SimpleChartView chartView, KLineBean chartBean) {

    }

    public void setPushCallBack(PushCallBack pushCallBack) {
        this.pushCallBack = pushCallBack;
    }

    @Override
    public void pushQuotationData(int type, @NonNull final JSONObject jsonObj) {
        // The same cap of 50 applies here; clearing disposes dispatches that have not run yet.
        if (disposable.size() > 50) {
            disposable.clear();
        }
        // Handling moves to the UI thread because the handlers change the chart view.
        disposable.add(Observable.just(jsonObj)
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Unlisted message types are ignored.
                        switch (type) {
                            case 10003:
                                pushQuotation10003Data(jsonObj);
                                break;
                            case 10035:
                                pushQuotation10035Data(jsonObj);
                                break;
                            case 10000:
                                pushQuotation10000Data(jsonObj);
                                break;
                            default:
                                break;
                        }
                    }
                }));
    }

    /**
     * clean
     */
    public void cleanDisposable() {
        disposable.clear();
    }

    /**
     * 清空图表切换的不必使用的数据
     */
    public void release() {
        // Stops first, then drops the module, view and bean; getData then returns early until
        // setMarketCode creates a module, and the timer is gone for good.
        onStop();
        chartService = null;
        chartView = null;
        chartBean = null;
        if (timerRefreshTask != null) {
            timerRefreshTask.destroy();
            timerRefreshTask = null;
        }
    }

    /**
     * Receives message 10000 split into market and code, with PUSH_10000 as its type value.
     */
    public interface PushCallBack {

        int PUSH_10000 = 1;

        void pushCall(int type, String market, String stockCode, JSONObject jsonObj);

    }

}
