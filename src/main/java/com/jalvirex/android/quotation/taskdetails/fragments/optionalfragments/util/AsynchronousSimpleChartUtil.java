/*
 * Drives the small intraday chart and the price header of one stock in a watch list. A constructor
 * builds a chart module and, unless only the chart is wanted, a pan-kou module; their data
 * observers route each emitted Flowable into showTimeShare or showPanKou, and the load methods
 * bind a view or view holder and send the first requests. Chart values are computed on the
 * computation scheduler and the view is redrawn on the UI thread, with both kinds of subscription
 * kept in one composite so that cleanDisposable can drop them. Live quotes arrive through the
 * subscription chosen by sourceType and go to the push-analysis helper, which calls back through
 * the IPushDataCallBack methods. The isVisible flag gates loading, drawing and push handling.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments.util;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;

import com.android.jalvirex.framework.push.interfaces.IPush;
import com.android.jalvirex.framework.push.interfaces.IPushLifeCycle;
import com.android.jalvirex.framework.push.utils.SubscribePrice;
import com.android.thinkive.framework.push.utils.manger.PushMangerHelper;
import com.drateto.core.OrderQuantityItem;
import com.drateto.core.QuoteItem;
import com.drateto.core.network.NetworkManager;
import com.drateto.core.network.TCPManager;
import com.drateto.core.response.QuoteResponse;
import com.jalvirex.android.aqf.base.module.BaseModuleImpl;
import com.jalvirex.android.aqf.bean.BasicStockBean;
import com.jalvirex.android.aqf.bean.DealDetailsBean;
import com.jalvirex.android.aqf.bean.fieldBean.BaseFieldBean;
import com.jalvirex.android.aqf.bean.fieldBean.StockFieldBean;
import com.jalvirex.android.aqf.utils.DLOG;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.aqf.utils.StockTypeUtils;
import com.jalvirex.android.aqf.utils.VerifyUtils;
import com.jalvirex.android.aqf.utils.datasource.DataSource;
import com.jalvirex.android.aqf.utils.gson.ObjectUtil;
import com.jalvirex.android.aqf.utils.schedulers.SchedulerProvider;
import com.jalvirex.android.aqf.utils.tkrxjave.LimitCompositeDisposable;
import com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments.adapter.MultiplesStocksAdapter;
import com.jalvirex.android.quotation.taskdetails.fragments.pankoufragments.StockPanKouStructureUtil;
import com.jalvirex.android.quotation.taskdetails.fragments.pankoufragments.module.BasePanKouModuleImpl;
import com.jalvirex.android.quotation.taskdetails.fragments.pankoufragments.module.PanKouModule;
import com.jalvirex.android.quotation.utils.factory.ServicesModuleFactory;
import com.jalvirex.android.view.chart.interfaces.IPushDataCallBack;
import com.jalvirex.android.view.quotationchartviews.SimpleChartView;
import com.jalvirex.android.view.quotationchartviews.bean.StockDetailChartBean;
import com.jalvirex.android.view.quotationchartviews.bean.TimeSharingBean;
import com.jalvirex.android.view.quotationchartviews.module.BaseStockChartModuleImpl;
import com.jalvirex.android.view.quotationchartviews.module.SimpleChartModule;
import com.jalvirex.android.view.quotationchartviews.util.IPushAnalysisUtils;
import com.jalvirex.android.view.quotationchartviews.util.KLinesUtils;

import io.reactivex.Flowable;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 自选股列表中的图表处理类
 */
public class AsynchronousSimpleChartUtil implements IPush, IPushLifeCycle, NetworkManager.IPush, IPushDataCallBack {

    /***普通创建Thinkive分时图表*/
    private SimpleChartModule<StockDetailChartBean> chartModule;
    private final String TAG = "AsynchronousSimpleChartUtil";
    /***加载软解码拉取行情数据发送*/
    private BaseStockChartModuleImpl.BaseStockParameter parameter;
    /***图表View*/
    private SimpleChartView mSimpleChartView;
    /***保存 Disposable 对象，以取消内存泄漏*/
    private LimitCompositeDisposable disposable = new LimitCompositeDisposable();


    /***盘口信息实例 及需获取的个股行情字段*/
    private PanKouModule mPanKouModule;
    /**
     * Field ids for the pan-kou request, chosen from type and subtype; they stay null when
     * onlyChart is set.
     */
    private int[] panKouFields;

    /**
     * 手柄上下拉时 Item指示页面是否可见
     */
    private boolean isVisible = true;
    /**
     * 界面显示时的昨日的收盘价。
     */
    private double lastPrice = 0;
    /**
     * 自选股列表时的行情数据。
     */
    private BasicStockBean stockBean;
    /**
     * 注册推送的网络请求类型。
     */
    private int sourceType;
    /**
     * 分时图数据
     */
    private TimeSharingBean sharingBean;
    /**
     * 是否是港股
     */
    private boolean isHK = false;
    /**
     * 是否是港股通
     */
    private boolean isGGT = false;
    /**
     * 是否只加载自选股的图表
     */
    private boolean onlyChart = false;

    /**
     * 行情推送的解析工作类
     */
    private IPushAnalysisUtils pushAnalysisUtils;
    /**
     * Row widgets for price text, name and header colour; null when a bare chart view is bound, so
     * the header updates are skipped.
     */
    private MultiplesStocksAdapter.MultiplesStocksViewHolder holder;
    /**
     * Last StockFieldBean shown, returned by getBaseFieldBean to the push helper.
     */
    private StockFieldBean baseFieldBean;

    /**
     * Builds both modules in every case. sourceType is not assigned here, so it keeps 0, and
     * initPush, cancelPush, register and unRegister take none of their branches.
     */
    public AsynchronousSimpleChartUtil(@NonNull BasicStockBean stockBean) {
        this.stockBean = stockBean;
        //***普通分时K线图异步处理类**//
        chartModule = ServicesModuleFactory.getInstance().createChartModule(stockBean.getType());
        ((BaseModuleImpl) chartModule).addServiceType(0);
        ((BaseModuleImpl) chartModule).addDataObserver((page, data) -> showTimeShare(data));
        parameter = new BaseStockChartModuleImpl.BaseStockParameter();
        parameter.setServiceType(0);
        parameter.setStockCode(stockBean.getCode());
        parameter.setStockMarket(stockBean.getMarket());
        parameter.setFields("1:2:3:4:5:6:7:8:9:10:11");

        //***是否是港股**//
        isHK = StockTypeUtils.isHK(this.stockBean.getType());
        //***是否是港股通*//
        isGGT = StockTypeUtils.isGGT(this.stockBean.getType());

        //***详细信息 异步处理类**//
        mPanKouModule = StockPanKouStructureUtil.createModule(stockBean.getType());
        panKouFields = StockPanKouStructureUtil.createParam(stockBean.getType(), stockBean.getSubType());
        ((BaseModuleImpl) mPanKouModule).addServiceType(6);
        ((BaseModuleImpl) mPanKouModule).addDataObserver((page, data) -> showPanKou(data));
        //***行情推送 解析工具类**//
        pushAnalysisUtils = IPushAnalysisUtils.createIPushAnalysisUtils(stockBean.getMarket(), stockBean.getCode(), stockBean.getType());
        // Parsed push data comes back to this instance through getTimeShareBean, showPanKouData,
        // showDetailsData and the other callback methods.
        pushAnalysisUtils.setDataCallBack(this);
    }

    public AsynchronousSimpleChartUtil(boolean onlyChart, @NonNull BasicStockBean stockBean) {
        this.stockBean = stockBean;
        this.onlyChart = onlyChart;
        // The data source is read once, so the push methods keep using the source that was active
        // when this object was built.
        sourceType = DataSource.getInstance().getSourceType();
        parameter = new BaseStockChartModuleImpl.BaseStockParameter();
        parameter.setServiceType(0);
        parameter.setStockCode(stockBean.getCode());
        parameter.setStockMarket(stockBean.getMarket());
        parameter.setFields("1:2:3:4:5:6:7:8:9:10:11");
        //***是否是港股**//
        isHK = StockTypeUtils.isHK(this.stockBean.getType());
        //***是否是港股通*//
        isGGT = StockTypeUtils.isGGT(this.stockBean.getType());
        //***普通分时K线图异步处理类**//
        chartModule = ServicesModuleFactory.getInstance().createChartModule(stockBean.getType());
        ((BaseModuleImpl) chartModule).addServiceType(0);
        ((BaseModuleImpl) chartModule).addDataObserver((page, data) -> showTimeShare(data));
        // With onlyChart set, mPanKouModule and panKouFields stay null; showPanKou returns early
        // and onResume and onStop null-check the module.
        if (!onlyChart) {
            //***详细信息 异步处理类**//
            mPanKouModule = StockPanKouStructureUtil.createModule(stockBean.getType());
            panKouFields = StockPanKouStructureUtil.createParam(stockBean.getType(), stockBean.getSubType());
            ((BaseModuleImpl) mPanKouModule).addServiceType(6);
            ((BaseModuleImpl) mPanKouModule).addDataObserver((page, data) -> showPanKou(data));
        }
        //***行情推送 解析工具类**//
        pushAnalysisUtils = IPushAnalysisUtils.createIPushAnalysisUtils(stockBean.getMarket(), stockBean.getCode(), stockBean.getType());
        pushAnalysisUtils.setDataCallBack(this);
    }

    @Override
    public void initPush() {
        if (sourceType == 1) {
            final String code = stockBean.getCode();
            final String market = stockBean.getMarket();
            String type = "" + stockBean.getType();
            if (TextUtils.isEmpty(code) || TextUtils.isEmpty(market) || TextUtils.isEmpty(type))
                return;
            DLOG.i(TAG, "-----行情注册LV1推送----" + market + code);
            try {
                final ArrayList<String> stockCodeList = new ArrayList<String>();
                StockTypeUtils.type2int(type);
                // The subscription key depends on the stock kind: QH sends the bare code through
                // its own request, HK sends a fixed entry plus the padded code, and all others
                // send market plus code, with "0" inserted for GGT. For example, market "X" and
                // code "00700" give "X000700" for GGT and "X00700" otherwise.
                if (StockTypeUtils.isQH(type)) {

                    stockCodeList.add(code);
                    SubscribePrice.sendSubQQQHRequest(stockCodeList);
                } else if (StockTypeUtils.isHK(type)) {
                    stockCodeList.add("TS000004");
                    StringBuilder sb = new StringBuilder(code);
                    while (sb.length() < 8) sb.append('\0');
                    stockCodeList.add(sb.toString());
                    SubscribePrice.sendSubRequest(stockCodeList);
                } else {
                    if (StockTypeUtils.isGGT(type)) {
                        stockCodeList.add(market + "0" + code);
                    } else {
                        stockCodeList.add(market + code);
                    }
                    SubscribePrice.sendSubRequest(stockCodeList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (sourceType == 2) {
            // The TCP key is code, a dot and the lower-cased market, so "600000" and "SH" give
            // "600000.sh"; cancelPush builds the same key to unsubscribe.
            TCPManager.getInstance().subscribe(stockBean.getCode() + "." + stockBean.getMarket().toLowerCase());
        }
    }

    @Override
    public void cancelPush() {
        if (stockBean == null) return;
        if (sourceType == 2) {
            TCPManager.getInstance().unsubscribe(new String[]{stockBean.getCode() + "." + stockBean.getMarket().toLowerCase()});
            // Also clears the listener slot on NetworkManager that register filled with this
            // instance.
            NetworkManager.getInstance().setIPush(null);
        } else if (sourceType == 1) {
            SubscribePrice.cancelRequest();
        }
    }

    @Override
    public void register() {
        if (sourceType == 2) {
            NetworkManager.getInstance().setIPush(this);
        } else if (sourceType == 1) {
            // The key is the class's simple name, which is the same for every instance; unRegister
            // removes it by that same key.
            PushMangerHelper.getInstance().register(AsynchronousSimpleChartUtil.class.getSimpleName(), this);
        }
    }

    @Override
    public void unRegister() {
        if (sourceType == 2) {
            NetworkManager.getInstance().setIPush(null);
        } else if (sourceType == 1) {
            PushMangerHelper.getInstance().unRegister(AsynchronousSimpleChartUtil.class.getSimpleName());
        }
    }

    /**
     * 加载分时图数据.异步加载数据
     */
    @SuppressLint({"CheckResult", "SetTextI18n"})
    public void loadChartTimeShareData(MultiplesStocksAdapter.MultiplesStocksViewHolder holder) {
        // Returns without changing any state when the holder or its chart view is missing.
        if (null == holder || null == holder.simpleChartView) {
            return;
        }
        this.holder = holder;
        mSimpleChartView = holder.simpleChartView;
        // Seeds lastPrice with the last close; showPanKouData may later replace it, and the error
        // fallbacks draw the empty chart at this value.
        lastPrice = stockBean.getLastClosePrice();
        //***开始异步拉取行情  K线数据**//
        showTimeShare(chartModule.getChartData(parameter));
        if (!onlyChart) {
            //***开始异步拉取个股详细信息**//
            BasePanKouModuleImpl.PanKouModuleParameter parameter = new BasePanKouModuleImpl.PanKouModuleParameter();
            parameter.setStockCode(stockBean.getCode());
            parameter.setStockMarket(stockBean.getMarket());
            parameter.setFields(panKouFields);
            showPanKou(mPanKouModule.getPanKouData(6, parameter));
        }
    }

    /**
     * 加载分时图数据.异步加载数据
     */
    @SuppressLint({"CheckResult", "SetTextI18n"})
    public void loadChartTimeShareData(SimpleChartView chartView) {
        if (null == chartView) {
            return;
        }
        // The holder is cleared so that showPanKouData and the pan-kou error handler leave the row
        // widgets of an earlier binding alone.
        holder = null;
        mSimpleChartView = chartView;
        lastPrice = stockBean.getLastClosePrice();
        //***开始异步拉取行情  K线数据**//
        showTimeShare(chartModule.getChartData(parameter));
    }

    /**
     * Draws a placeholder without requesting data: GGT and HK stocks use GGT_ONE_DAY
     * (showTimeShare uses HK_ONE_DAY for HK), all others use AB_ONE_DAY, and the empty line sits
     * at the last close.
     */
    public void loadEmptyChart(MultiplesStocksAdapter.MultiplesStocksViewHolder holder) {
        if (null == holder || null == holder.simpleChartView) {
            return;
        }
        this.holder = holder;
        this.mSimpleChartView = holder.simpleChartView;
        this.lastPrice = stockBean.getLastClosePrice();
        if (isGGT || isHK) {
            mSimpleChartView.setChartType(SimpleChartView.ChartType.GGT_ONE_DAY);
        } else {
            mSimpleChartView.setChartType(SimpleChartView.ChartType.AB_ONE_DAY);
        }
        mSimpleChartView.setFenshiSimpleChartViewEmpty(stockBean.getType(), lastPrice + "");
        mSimpleChartView.invalidateAllView();
    }

    public void loadEmptyChart(SimpleChartView chartView) {
        if (null == chartView) {
            return;
        }
        holder = null;
        this.mSimpleChartView = chartView;
        this.lastPrice = stockBean.getLastClosePrice();
        if (isGGT || isHK) {
            mSimpleChartView.setChartType(SimpleChartView.ChartType.GGT_ONE_DAY);
        } else {
            mSimpleChartView.setChartType(SimpleChartView.ChartType.AB_ONE_DAY);
        }
        mSimpleChartView.setFenshiSimpleChartViewEmpty(stockBean.getType(), lastPrice + "");
        mSimpleChartView.invalidateAllView();
    }

    /**
     * 异步计算并显示分时图。
     */
    private void showTimeShare(Flowable flowable) {
        // While hidden the flowable is not subscribed, so nothing is computed or drawn for this
        // emission.
        if (!isVisible) return;
        disposable.add(flowable

                //**异步转换计算数据**//
                .observeOn(SchedulerProvider.getInstance().computation())
                .flatMap(obj -> {
                    // Kept in a field so that getTimeShareBean hands the latest series to the push
                    // helper; a non-TimeSharingBean emission fails this cast and lands in the
                    // error branch below.
                    sharingBean = (TimeSharingBean) obj;
                    //**初始化分时K线的显示，所有数据计算**//
                    boolean isEmpty = sharingBean.getDrawPointSize() == SimpleChartView.ChartType.KCB_DAY.getPointNum();

                    mSimpleChartView.setStockType(stockBean.getType());
                    // Passed to calculationTimeChartValues; it stays 5 in every case except the
                    // KCB branch, which sets 6.
                    int dgValuesLang = 5;
                    // The checks run in order GGT, HK, HG, KCB, then AB, so the first test that
                    // matches decides the layout.
                    if (StockTypeUtils.isGGT(stockBean.getType())) {
                        mSimpleChartView.setChartType(SimpleChartView.ChartType.GGT_ONE_DAY);
                    } else if (StockTypeUtils.isHK(stockBean.getType())) {
                        mSimpleChartView.setChartType(SimpleChartView.ChartType.HK_ONE_DAY);
                    } else if (StockTypeUtils.isHG(stockBean.getType())) {
                        // With fewer points than HG_DAY holds, the actual count is also passed to
                        // setPointNumbers; otherwise only the chart type is set.
                        if (sharingBean.getDrawPointSize() < SimpleChartView.ChartType.HG_DAY.getPointNum()) {
                            mSimpleChartView.setChartType(SimpleChartView.ChartType.HG_DAY);
                            mSimpleChartView.setPointNumbers(sharingBean.getDrawPointSize());
                        } else {
                            mSimpleChartView.setChartType(SimpleChartView.ChartType.HG_DAY);
                        }
                    } else if (isEmpty) {
                        dgValuesLang = 6;
                        if (sharingBean.getDrawPointSize() < SimpleChartView.ChartType.KCB_DAY.getPointNum()) {
                            mSimpleChartView.setChartType(SimpleChartView.ChartType.KCB_DAY);
                            mSimpleChartView.setPointNumbers(sharingBean.getDrawPointSize());
                        } else {
                            mSimpleChartView.setChartType(SimpleChartView.ChartType.KCB_DAY);
                        }
                    } else {
                        mSimpleChartView.setChartType(SimpleChartView.ChartType.AB_ONE_DAY);
                    }
                    // Price data, coordinate calculation, chart-value calculation and coordinate
                    // assignment run in this order on the computation thread; only the redraw
                    // below runs on the UI thread.
                    mSimpleChartView.setPriceData(sharingBean);
                    mSimpleChartView.calacCoordinatesValues(sharingBean);
                    // The scale uses the series' own maximum and minimum price and its maximum
                    // turnover.
                    KLinesUtils.calculationTimeChartValues(sharingBean, isEmpty, stockBean.getType(), 0, 5, dgValuesLang, sharingBean.getYMaxPrice(), sharingBean.getYMinPrice(), sharingBean.getYMaxTurnover());
                    mSimpleChartView.setCoordinatesValues(sharingBean);
                    return Flowable.just(true);
                })
                //*切换到主线程 发送通知 observeOn*//
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(obj -> {
                    mSimpleChartView.invalidateAllView();
                }, throwable -> {
                    // Any failure in the chain, including the cast above, replaces the chart with
                    // an empty one at lastPrice.
                    mSimpleChartView.setFenshiSimpleChartViewEmpty(stockBean.getType(), lastPrice + "");
                }));
    }


    /**
     * 个股详细界面推送。
     */
    @SuppressLint("SetTextI18n")
    private void showPanKou(Flowable flowable) {
        // Skipped both while hidden and in chart-only mode, where the holder's price widgets are
        // not driven by this object.
        if (!isVisible || onlyChart) return;
        disposable.add(
                flowable
                        .observeOn(SchedulerProvider.getInstance().ui())
                        .subscribe(obj -> {
                            // Emissions that are not BaseFieldBean are dropped without changing
                            // the header.
                            if (obj instanceof BaseFieldBean)
                                showPanKouData((BaseFieldBean) obj);
                        }, throwable -> {
                            // On error the price text falls back to the zero form.
                            if (null != holder && null != holder.mStockPriceChangeRate)
                                holder.mStockPriceChangeRate.setText("0.00  0.00%");
                        }));
    }

    @SuppressLint("SetTextI18n")
    private void showPanKouData(BaseFieldBean bean) {
        // These defaults apply when the bean is not a StockFieldBean: a zero price gives the zero
        // text, a zero change gives the flat colour, and a null name leaves the name untouched.
        String stockName = null;
        double newPrice = 0;
        double change = 0;
        double changeRatio = 0;

        if (bean instanceof StockFieldBean) {

            StockFieldBean fieldBean = (StockFieldBean) bean;
            newPrice = fieldBean.getCurPri();
            change = fieldBean.getChange();
            changeRatio = fieldBean.getChangePer();
            // Replaces the last close seeded at load time; later empty-chart fallbacks and
            // getLastPrice use this value.
            lastPrice = fieldBean.getPrec();
            stockName = fieldBean.getStockName();
            baseFieldBean = fieldBean;

        }

        if (null != holder) {
            String price_rate = "0.00  0.00%";
            // A price of exactly zero keeps the zero text; otherwise the ratio is multiplied by
            // 100, so 0.0123 becomes 1.23 before it is formatted with two decimals and a percent
            // sign.
            if (newPrice != 0) {
                price_rate = NumberUtils.format(newPrice, stockBean.getType()) + "  " + NumberUtils.format(changeRatio * 100, 2, false) + "%";
            }
            holder.mStockPriceChangeRate.setText(price_rate);
            // An empty name is ignored; a non-empty one is also written back to stockBean so that
            // it persists beyond this view.
            if (!VerifyUtils.isEmptyStrEx(stockName)) {
                stockBean.setName(stockName);
                holder.mStockName.setText(stockName);
            }
            // The header colour follows the sign of the change: up colour above zero, down colour
            // below zero, and the third colour at exactly zero.
            if (change > 0) {
                ViewCompat.setBackground(holder.mHeadRl, new ColorDrawable(QuotationConfigUtils.sPriceUpColorInt));
            } else if (change < 0) {
                ViewCompat.setBackground(holder.mHeadRl, new ColorDrawable(QuotationConfigUtils.sPriceDownColorInt));
            } else {
                ViewCompat.setBackground(holder.mHeadRl, new ColorDrawable(QuotationConfigUtils.sPricelowColorInt));
            }

        }
    }

    /**
     * 可见时将行情推送数据交给解析工具类处理。
     */
    @Override
    public void pushQuotationData(int sourceType, @NonNull JSONObject data) {
        // Pushes are dropped while the item is hidden.
        if (null != pushAnalysisUtils && isVisible) {
            pushAnalysisUtils.pushQuotationData(sourceType, data);
        }
    }

    @Override
    public TimeSharingBean getTimeShareBean() {
        // Latest series set in showTimeShare; null until the first chart emission has been
        // processed.
        return sharingBean;
    }

    @Override
    public DealDetailsBean getDealBean() {
        return null;
    }

    @Override
    public DealDetailsBean getDetailsBean() {
        return null;
    }

    @Override
    public int getPushServiceType() {
        // Fixed at 1 for every instance.
        return 1;
    }

    @Override
    public void updateDetailsUi(int model) {
        // The small list chart has no trade-analysis panel to update.
    }

    @Override
    public SimpleChartView getPushSimpleChartView() {
        return mSimpleChartView;
    }

    @Override
    public void onChartRefresh() {
    }

    @Override
    public void showDetailsData(int serverType, DealDetailsBean bean) {
        // Wraps the bean in a Flowable so it takes the same UI-thread path as module data; it is
        // shown only if it is a BaseFieldBean.
        if (isVisible) showPanKou(Flowable.just(bean));
    }

    @Override
    public void showServiceTime(int serverType, String forwardDate) {
    }

    @Override
    public BaseFieldBean getBaseFieldBean() {
        return baseFieldBean;
    }

    @Override
    public void showPanKouData(int code, BaseFieldBean baseFieldBean) {
        // A null bean returns before the visibility check, so it never reaches the header code.
        if (ObjectUtil.isNUll(baseFieldBean)) return;
        if (isVisible) showPanKouData(baseFieldBean);
    }

    @Override
    public double getLastPrice() {
        return lastPrice;
    }

    @Override
    public void push(final QuoteItem quoteItem, final ArrayList<OrderQuantityItem> orderQuantityItemBuyArray, final ArrayList<OrderQuantityItem> orderQuantityItemSellArray) {
        if (null != pushAnalysisUtils && isVisible) {
            // Same visibility gate as pushQuotationData, for the TCP source.
            pushAnalysisUtils.push(quoteItem, orderQuantityItemBuyArray, orderQuantityItemSellArray);
        }
    }

    @Override
    public void pushHttp(final QuoteResponse quoteResponse) {
    }


    /**
     * 行情切换界面，取消所有耗时的任务。
     */
    public void cleanDisposable() {
        // Stops the modules and the helper first, then drops the helper's subscriptions and this
        // object's own subscriptions.
        onStop();
        if (null != pushAnalysisUtils)
            pushAnalysisUtils.cleanDisposable();
        disposable.clear();
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void setVisible(boolean visible) {
        // The flag is set before the modules are resumed or stopped, so showTimeShare and
        // showPanKou already see the new state.
        isVisible = visible;
        if (isVisible) {
            onResume();
        } else {
            onStop();
        }
    }

    public void onResume() {
        // The null checks cover chart-only mode, where mPanKouModule was never created.
        if (null != chartModule) ((BaseModuleImpl) chartModule).onResume();
        if (null != mPanKouModule) ((BaseModuleImpl) mPanKouModule).onResume();
    }

    public void onStop() {
        if (null != chartModule) ((BaseModuleImpl) chartModule).onStop();
        if (null != mPanKouModule) ((BaseModuleImpl) mPanKouModule).onStop();
        if (null != pushAnalysisUtils) pushAnalysisUtils.onStop();
    }

}
