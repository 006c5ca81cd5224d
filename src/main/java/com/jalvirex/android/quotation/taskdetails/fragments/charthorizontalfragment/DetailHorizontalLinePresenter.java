/*
 * Drives a landscape stock chart screen: it asks a view for the stock, builds chart and quote
 * modules from a factory, and loads either intraday (time-sharing) or K-line data through RxJava.
 * Each load resets the chart and fills the shared request parameter. The result is turned into
 * chart settings and coordinates on the computation scheduler, and the chart or a loading error is
 * then shown on the UI scheduler. The request's service type doubles as the current chart type
 * that later steps read through getServiceType. The constructor must run init before
 * initStockInfo, and onDestroy clears every pending subscription.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.charthorizontalfragment;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;

import com.android.jalvirex.framework.util.PreferencesUtil;
import com.jalvirex.android.aqf.bean.fieldBean.BaseFieldBean;
import com.jalvirex.android.aqf.bean.fieldBean.StockFieldBean;
import com.jalvirex.android.aqf.utils.DateUtils;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.aqf.utils.StockTypeUtils;
import com.jalvirex.android.aqf.utils.schedulers.SchedulerProvider;
import com.jalvirex.android.quotation.bases.BaseTkDetailFragment;
import com.jalvirex.android.quotation.taskdetails.fragments.pankoufragments.module.BasePanKouModuleImpl;
import com.jalvirex.android.quotation.taskdetails.fragments.pankoufragments.module.PanKouModule;
import com.jalvirex.android.quotation.utils.factory.ServicesModuleFactory;
import com.jalvirex.android.tk_hq_quotation.R;
import com.jalvirex.android.view.chart.interfaces.CrossLineCallBack;
import com.jalvirex.android.view.chart.interfaces.ZoomMoveCallBack;
import com.jalvirex.android.view.chart.viewbeans.Histogram;
import com.jalvirex.android.view.quotationchartviews.SimpleChartView;
import com.jalvirex.android.view.quotationchartviews.bean.KLineBean;
import com.jalvirex.android.view.quotationchartviews.bean.StockDetailChartBean;
import com.jalvirex.android.view.quotationchartviews.bean.TimeSharingBean;
import com.jalvirex.android.view.quotationchartviews.module.BaseStockChartModuleImpl;
import com.jalvirex.android.view.quotationchartviews.module.SimpleChartModule;
import com.jalvirex.android.view.quotationchartviews.util.DoubleClickListener;
import com.jalvirex.android.view.quotationchartviews.util.KLinesUtils;
import com.jalvirex.android.view.quotationchartviews.util.SimpleChartUtil;

import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

/**
 * @description: 横屏走势图的控制器
 */
public class DetailHorizontalLinePresenter implements View.OnClickListener, RadioGroup.OnCheckedChangeListener,
         DetailHorizontalLineContract.DetailHorizontalLinePresenter,CrossLineCallBack, ZoomMoveCallBack,
        SimpleChartView.SimpleChartChildViewClick, SimpleChartView.SimpleChartSideIndexClick,
        SimpleChartView.SimpleExpandClick, SimpleChartView.ZoomCalculate, DoubleClickListener {

    /**
     * Set once in the constructor; only loadData and getSimpleChartView check it for null, the
     * other methods call it directly.
     */
    private DetailHorizontalLineContract.DetailHorizontalLineView mDetailHorizontalView;
    /**
     * Created in init for the view's stock type; addTheCurrentPointToTheEnd skips its request when
     * this is null.
     */
    private PanKouModule panKouModule;
    /**
     * Supplies both intraday and K-line data; loadTimeShareData does nothing when this is null.
     */
    private SimpleChartModule<?> simpleChartModule;
    /**
     * One request object is reused by every load, so each call overwrites the previous fields. Its
     * service type is what getServiceType returns, and setChartData and setMegBuySell use it to
     * tell intraday from K-line.
     */
    private BaseStockChartModuleImpl.BaseStockParameter parameter;
    private TimeSharingBean timeSharingBean;//分时数据bean
    private KLineBean kLineBean;//K线
    private StockDetailChartBean stockDetailChartBean;
    /**
     * Number of K bars requested, sent as a string, for example "300".
     */
    private int count = 300;
    /**
     * Sent as the last-count value only for board, HK and QQQH stocks; the others send today's
     * date instead.
     */
    private int lastCount = 0;//最后一条的时间
    /**
     * Passed unchanged to the request through setFqType on every K-line load.
     */
    private int fqType = 2; //复权类型
    private int stockType;
    /**
     * Refreshed from preferences by each showKlineDf call, and forced back to 0 when the stored
     * choice is switched off.
     */
    private int sumViewChartType = 0;//副图指标类型
    private String stockCode;
    private String stockMarket;
    /**
     * Holds every request subscription so that onDestroy can stop callbacks that are still
     * pending.
     */
    private CompositeDisposable disposable = new CompositeDisposable();

    public DetailHorizontalLinePresenter(DetailHorizontalLineContract.DetailHorizontalLineView detailHorizontalView) {
        this.mDetailHorizontalView = detailHorizontalView;
        // Registers first, so the view has its presenter before init reads the view's stock type.
        mDetailHorizontalView.setPresenter(this);
        // Must come before any load, because loadTimeShareData and loadKData assume parameter
        // already exists.
        init();
        initStockInfo();
    }


    /**
     * 初始化 对象
     *
     */

    @Override
    public void init() {
        // The factory chooses the module implementation from the view's stock type; the same type
        // is used for the chart module.
        panKouModule = ServicesModuleFactory.getInstance().createPanKouModule(mDetailHorizontalView.getStockType());
        simpleChartModule = ServicesModuleFactory.getInstance().createChartModule(mDetailHorizontalView.getStockType());
        parameter = new BaseStockChartModuleImpl.BaseStockParameter();
    }

    /**
     * 填充对应的行情信息
     *
     */
    @Override
    public void initStockInfo() {
        // The view must be a BaseTkDetailFragment, otherwise these casts throw ClassCastException.
        // The cached values are used by addTheCurrentPointToTheEnd and setMegBuySell, while the
        // loaders read code and market from the view on each call.
        stockCode = ((BaseTkDetailFragment) mDetailHorizontalView).getCode();
        stockMarket = ((BaseTkDetailFragment) mDetailHorizontalView).getMarket();
        stockType = ((BaseTkDetailFragment) mDetailHorizontalView).getTypeInt();
    }

    /**
     * 在分时的数据上增加最新的点
     */
    @Override
    @SuppressLint("CheckResult")
    public void addTheCurrentPointToTheEnd() {
        if (panKouModule != null) {
            // A separate quote parameter, distinct from the chart request field of the same name.
            BasePanKouModuleImpl.PanKouModuleParameter parameter = new BasePanKouModuleImpl.PanKouModuleParameter();
            parameter.setStockCode(stockCode);
            parameter.setStockMarket(stockMarket);
            parameter.setFields(new int[]{2, 10, 11});
            // The quote reply is merged into the intraday data on the computation scheduler, and
            // the chart is redrawn on the UI scheduler only when the merge returns true. Errors
            // are only printed, so the chart keeps its last data.
            disposable.add(panKouModule.getPanKouData(6, parameter)
                    .observeOn(SchedulerProvider.getInstance().computation())
                    .map(pankou -> setTheCurrentPointToTheEndData(timeSharingBean, pankou))
                    .observeOn(SchedulerProvider.getInstance().ui()).subscribeOn(SchedulerProvider.getInstance().ui())
                    .subscribe(success -> {
                        if(success){
                            mDetailHorizontalView.showChartData();
                        }
                    }, Throwable::printStackTrace));
        }
    }

    @Override
    public SimpleChartView getSimpleChartView() {
        // Callers treat a null result as "no chart yet" and skip their drawing steps.
        if (mDetailHorizontalView == null){
            return  null;
        }else{
            return  mDetailHorizontalView.getSimpleChartView();
        }
    }

    /**
     * 在分时的数据上增加最新的点
     */
    @Override
    public boolean setTheCurrentPointToTheEndData(TimeSharingBean timeSharingBean, BaseFieldBean fieldBean) {
        // Reads and updates the presenter's own timeSharingBean field; the argument of the same
        // name is not read. It returns false when no intraday data has been loaded yet.
        if (DetailHorizontalLinePresenter.this.timeSharingBean == null || fieldBean == null) {
            return false;
        } else {
            // These stay 0 when the quote is not a StockFieldBean.
            double curPri = 0.0;
            double highPri = 0.0;
            double lowPri = 0.0;
            if (fieldBean instanceof StockFieldBean) {
                StockFieldBean stockFieldBean = (StockFieldBean) fieldBean;
                curPri = stockFieldBean.getCurPri();
                highPri = stockFieldBean.getHighPri();
                lowPri = stockFieldBean.getLowPri();
            }
            // The new point repeats the last average and follows the last date, so both lists must
            // be non-empty; with no entries, index -1 throws.
            float tempMa = DetailHorizontalLinePresenter.this.timeSharingBean.getAverages()[DetailHorizontalLinePresenter.this.timeSharingBean.getAverages().length - 1];
            String tempDate = DetailHorizontalLinePresenter.this.timeSharingBean.getDates().get(DetailHorizontalLinePresenter.this.timeSharingBean.getDates().size() - 1);
            Histogram.HistogramBean turnoverBean = new Histogram.HistogramBean();
            // The volume bar of the appended point takes the view's temporary turnover value.
            turnoverBean.setTurnover(mDetailHorizontalView.getTempTurnover());
            // The result is the larger of the current maximum and highPri, which widens the Y
            // range. For example, max 10.5 and high 10.8 give 10.8, while max 11.0 and high 10.8
            // keep 11.0.
            DetailHorizontalLinePresenter.this.timeSharingBean.setYMaxPrice((float) (!(DetailHorizontalLinePresenter.this.timeSharingBean.getYMaxPrice() <= highPri) ? DetailHorizontalLinePresenter.this.timeSharingBean.getYMaxPrice() : highPri));
            // Mirrors the line above: the result is the smaller of the current minimum and lowPri.
            DetailHorizontalLinePresenter.this.timeSharingBean.setYMinPrice((float) (!(DetailHorizontalLinePresenter.this.timeSharingBean.getYMinPrice() >= lowPri) ? DetailHorizontalLinePresenter.this.timeSharingBean.getYMinPrice() : lowPri));
            DetailHorizontalLinePresenter.this.timeSharingBean.setPrices(NumberUtils.ArrayIncrease(DetailHorizontalLinePresenter.this.timeSharingBean.getPrices(), (float) curPri));
            // The new date is the last date converted by DateUtils.getIntDate, plus one, then
            // converted back by getTimeByMinute.
            DetailHorizontalLinePresenter.this.timeSharingBean.addDate(DateUtils.getTimeByMinute(DateUtils.getIntDate(tempDate) + 1));
            DetailHorizontalLinePresenter.this.timeSharingBean.setAverages((NumberUtils.ArrayIncrease(DetailHorizontalLinePresenter.this.timeSharingBean.getAverages(), tempMa)));
            DetailHorizontalLinePresenter.this.timeSharingBean.getTurnovers().add(turnoverBean);

            // Redraws the price data and recomputes coordinates so that the extra point becomes
            // visible.
            setTodayPoint();
            return true;
        }
    }

    @Override
    public void registerListener(int type, View childView) {
        // Type 1 makes this presenter the click listener and type 2 the checked-change listener,
        // and type 2 requires a RadioGroup or the cast throws. Types 3 to 5 and any other value
        // register nothing.
        switch (type) {
            case 1:
                childView.setOnClickListener(this);
                break;
            case 2:
                ((RadioGroup) childView).setOnCheckedChangeListener(this);
                break;
            case 3:
                break;
            case 4:
                break;
            case 5:
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Maps each period button to a service type. For example, the 5-minute button loads type
        // 9, which loadData sends as kType "5".
        int id = v.getId();
        if (id == R.id.fragment_chart_horizontal_radio_fenshi) {
            loadData(0);
        } else if (id == R.id.fragment_chart_horizontal_radio_five_fenshi) {
            loadData(1);
        } else if (id == R.id.fragment_chart_horizontal_radio_dayk) {
            loadData(2);
        } else if (id == R.id.fragment_chart_horizontal_radio_weekk) {
            loadData(3);
        } else if (id == R.id.fragment_chart_horizontal_radio_monthk) {
            loadData(4);
        } else if (id == R.id.fragment_chart_horizontal_radio_minthk1) {
            loadData(13);
        } else if (id == R.id.fragment_chart_horizontal_radio_minthk5) {
            loadData(9);
        } else if (id == R.id.fragment_chart_horizontal_radio_minthk15) {
            loadData(10);
        } else if (id == R.id.fragment_chart_horizontal_radio_minthk30) {
            loadData(11);
        } else if (id == R.id.fragment_chart_horizontal_radio_minthk60) {
            loadData(12);
        } else if (id == R.id.fragment_chart_horizontal_radio_minthk120) {
            loadData(18);
        }

    }

    /**
     * Left empty: period switching goes through onClick only.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

    }

    @Override
    public void loadData(int chartType) {
        if (mDetailHorizontalView != null) {
            // Resets the chart before the request starts, so the old series does not remain under
            // the new period.
            mDetailHorizontalView.simpleChartReset(chartType);
            // Types 0 and 1 load intraday data, while the K-line types turn the MA row on and hide
            // the expand view. Day K (2) and 1-minute K (13) both send kType "1" and differ only
            // by their service type.
            switch (chartType) {
                case 0://分时线
                    mDetailHorizontalView.setMaVisible(View.GONE);
                    mDetailHorizontalView.showSimpleExpendView(View.VISIBLE);
                    loadTimeShareData(chartType);
                    // Only the one-day intraday view and unknown types also call loadWMData.
                    loadWMData(chartType);
                    break;
                case 1://五日分时
                    mDetailHorizontalView.setMaVisible(View.GONE);
                    mDetailHorizontalView.showSimpleExpendView(View.GONE);
                    loadTimeShareData(chartType);
                    break;
                case 2://日K
                    mDetailHorizontalView.setMaVisible(View.VISIBLE);
                    mDetailHorizontalView.showSimpleExpendView(View.GONE);
                    loadKData(false, chartType, "1");
                    break;
                case 3://周K
                    mDetailHorizontalView.setMaVisible(View.VISIBLE);
                    mDetailHorizontalView.showSimpleExpendView(View.GONE);
                    loadKData(false, chartType, "2");
                    break;
                case 4://月K
                    mDetailHorizontalView.setMaVisible(View.VISIBLE);
                    mDetailHorizontalView.showSimpleExpendView(View.GONE);
                    loadKData(false, chartType, "3");
                    break;
                case 13://1分钟K
                    mDetailHorizontalView.setMaVisible(View.VISIBLE);
                    mDetailHorizontalView.showSimpleExpendView(View.GONE);
                    loadKData(false, chartType, "1");
                    break;
                case 9://5分钟K
                    mDetailHorizontalView.setMaVisible(View.VISIBLE);
                    mDetailHorizontalView.showSimpleExpendView(View.GONE);
                    loadKData(false, chartType, "5");
                    break;
                case 10://15分钟K
                    mDetailHorizontalView.setMaVisible(View.VISIBLE);
                    mDetailHorizontalView.showSimpleExpendView(View.GONE);
                    loadKData(false, chartType, "15");
                    break;
                case 11://30分钟K
                    mDetailHorizontalView.setMaVisible(View.VISIBLE);
                    mDetailHorizontalView.showSimpleExpendView(View.GONE);
                    loadKData(false, chartType, "30");
                    break;
                case 12://60分钟K
                    mDetailHorizontalView.setMaVisible(View.VISIBLE);
                    mDetailHorizontalView.showSimpleExpendView(View.GONE);
                    loadKData(false, chartType, "60");
                    break;
                case 18://120分钟K
                    mDetailHorizontalView.setMaVisible(View.VISIBLE);
                    mDetailHorizontalView.showSimpleExpendView(View.GONE);
                    loadKData(false, chartType, "120");
                    break;
                // Any other value is treated like one-day intraday, and its own number becomes the
                // service type.
                default:
                    mDetailHorizontalView.showSimpleExpendView(View.VISIBLE);
                    mDetailHorizontalView.setMaVisible(View.GONE);
                    loadTimeShareData(chartType);
                    loadWMData(chartType);
                    break;
            }
        }
    }

    /**
     * The callbacks below are required by the chart interfaces and have empty bodies, so these
     * events change nothing here.
     */
    @Override
    public void calculateData() {

    }

    @Override
    public void crossLineHideCallBack() {

    }

    @Override
    public void crossLineShowCallBack(int index) {

    }

    @Override
    public void pageLoadChart() {

    }

    @Override
    public void sideViewIndexClick(View view) {

    }

    @Override
    public void mainViewClick(View view) {

    }


    @Override
    public void onDoubleClick(View v) {

    }

    @Override
    public void expandView(boolean isExpand) {

    }

    @Override
    public void expandHorView(View expandView) {

    }

    @Override
    public void sideViewClick(View view) {

    }

    @Override
    public void calacCoordinates() {
        // Three steps in order: the view computes its values from the bean, KLinesUtils fills the
        // coordinate values using the bean's Y bounds and max turnover, and the view then applies
        // them.
        if (getSimpleChartView() != null) {
            getSimpleChartView().calacCoordinatesValues(timeSharingBean);
        }
        // Not guarded, so timeSharingBean must be non-null; setTodayPoint checks that before
        // calling.
        KLinesUtils.calculationTimeChartValues(timeSharingBean, stockType,
                getServiceType(), 5, 5,
                timeSharingBean.getYMaxPrice(), timeSharingBean.getYMinPrice(),
                timeSharingBean.getYMaxTurnover());
        if (getSimpleChartView() != null) {
            getSimpleChartView().setCoordinatesValues(timeSharingBean);
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void  loadTimeShareData(int chartType) {
        if (simpleChartModule != null) {
            // The service type is set before the request, so setChartData later reads this
            // chartType through getServiceType.
            parameter.setServiceType(chartType);
            // A fresh bean each time, so no points from an earlier load are carried over.
            parameter.setDetailChartBean(new TimeSharingBean());
            parameter.setStockCode(mDetailHorizontalView.getStockCode());
            parameter.setStockMarket(mDetailHorizontalView.getStockMarket());
            disposable.add(simpleChartModule.getChartData(parameter)
                    .observeOn(SchedulerProvider.getInstance().computation())
                    .map(stockDetailChartBean -> {
                        boolean isSuccess = false;
                        try {
                            setChartData(stockDetailChartBean);
                            // Runs only after setChartData has succeeded, so the contrast and H5
                            // requests see the new data.
                            mDetailHorizontalView.getContrastChartData();
                            mDetailHorizontalView.sendMsgToH5GetCC();
                            isSuccess = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return isSuccess;
                    })
                    .observeOn(SchedulerProvider.getInstance().ui())
                    .subscribe(success -> {
                        if (success) {
                            mDetailHorizontalView.showChartData();
                        } else {
                            mDetailHorizontalView.showLoadingError();
                        }
                    }, throwable -> {
                        mDetailHorizontalView.showLoadingError();
                    }));

        }
    }



    /**
     * 获取K线数据
     *
     * @param isOnlyVolMa 为 false 时重置图表数据对象
     * @param type        请求的服务ID
     * @param kType       1表示日线，2周线，3月线
     */
    @SuppressLint("CheckResult")
    private void loadKData(boolean isOnlyVolMa, int type, String kType) {
        // When isOnlyVolMa is true, the bean from the previous request stays in the parameter.
        if (!isOnlyVolMa)
            parameter.setDetailChartBean(new KLineBean());
        parameter.setStockCode(mDetailHorizontalView.getStockCode());
        parameter.setStockMarket(mDetailHorizontalView.getStockMarket());
        parameter.setkType(kType);
        parameter.setCount(count + "");
        // Board, HK and QQQH stocks send the lastCount field, and the others send today's date
        // from DateUtils.
        if (mDetailHorizontalView.isBk() || mDetailHorizontalView.isHK() || mDetailHorizontalView.isQQQH())
            parameter.setLastCount(lastCount + "");
        else {
            parameter.setLastCount(DateUtils.getStrTimeYearDay());// 获取当天的时间
        }
        parameter.setServiceType(type);
        parameter.setFqType(fqType);
        // The field list depends on the service type just set. For example, type 2 (day K) adds 20
        // to 22 after 19, and NDO stocks use a shorter list ending in 17.
        if (mDetailHorizontalView.isNDO())
            parameter.setFields("1:2:3:4:5:6:7:8:9:10:17");
        else if (getServiceType() == 2)
            parameter.setFields("1:2:3:4:5:6:7:8:9:10:11:18:19:20:21:22");
        else
            parameter.setFields("1:2:3:4:5:6:7:8:9:10:11:18:19");

        // The bean is applied, its coordinates are computed and the sub-chart is filled on the
        // computation scheduler. The UI step then enables buy/sell points and the H5 request for
        // non-NDO stocks and shows the chart.
        disposable.add(simpleChartModule.getChartData(parameter)
                .observeOn(SchedulerProvider.getInstance().computation())
                .map(stockDetailChartBean -> {
                    if (stockDetailChartBean != null) {
                        setChartData(stockDetailChartBean);
                        calacCoordinates(kLineBean);
                        showKlineDf();
                    }
                    return Flowable.just(kLineBean);
                })
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(kLineBean -> {
                    if (kLineBean != null) {
                        if (!mDetailHorizontalView.isNDO()) {
                            setMegBuySell();
                            mDetailHorizontalView.sendMsgToH5GetCC();
                        }
                        mDetailHorizontalView.showChartData();
                    } else {
                       mDetailHorizontalView.showLoadingError();
                    }
                }, throwable -> {
                    // On error, the loading error is shown after a full reload reset the chart, or
                    // when no K data exists yet; otherwise earlier data stays on screen.
                    if (!isOnlyVolMa || this.kLineBean == null) {
                        mDetailHorizontalView.showLoadingError();
                    }

                }));
    }

    private void showMaData(){
        if (kLineBean != null){
            kLineBean.getCandleLineDataList().size();
        }
    }


    /**
     * 设置图表数据
     */
    @Override
    public void setChartData(Object chartBean) {
        // The chart style is chosen from the service type. Type 0 selects a one-day style and 1 a
        // five-day style, and in both cases stock types 99 and 98 get GGT, HK gets HK and the rest
        // get the AB or plain five-day style. Every other type selects VERTICAL_K_DAY.
        int chartType = getServiceType();
        SimpleChartView simpleChartView = getSimpleChartView();
        //设置图表view的类型
        if (simpleChartView != null) {
            simpleChartView.setStockType(stockType);
            if (chartType == 0) {
                if (!(stockType == 99 || stockType == 98)) {
                    if (mDetailHorizontalView.isHK()) {
                        simpleChartView.setChartType(SimpleChartView.ChartType.HK_ONE_DAY);
                    } else {
                        simpleChartView.setChartType(SimpleChartView.ChartType.AB_ONE_DAY);
                    }
                } else
                    simpleChartView.setChartType(SimpleChartView.ChartType.GGT_ONE_DAY);//港股通图表类型

            } else if (chartType == 1) {
                if (!(stockType == 99 || stockType == 98)) {
                    if (mDetailHorizontalView.isHK()) {
                        simpleChartView.setChartType(SimpleChartView.ChartType.HK_FIVE_DAY);
                    } else {
                        simpleChartView.setChartType(SimpleChartView.ChartType.FIVE_DAY);
                    }
                } else
                    simpleChartView.setChartType(SimpleChartView.ChartType.GGT_FIVE_DAY);
            } else {
                simpleChartView.setChartType(SimpleChartView.ChartType.VERTICAL_K_DAY);
                simpleChartView.setStockType(stockType);
            }
        }

        // The cast throws ClassCastException for any bean that is not a StockDetailChartBean.
        // loadTimeShareData catches this, but in loadKData it goes to the error handler.
        stockDetailChartBean = (StockDetailChartBean) chartBean;
        if (stockDetailChartBean instanceof KLineBean) {
            kLineBean = (KLineBean) stockDetailChartBean;
            if (simpleChartView != null) {
                simpleChartView.setKData(kLineBean, true);
            }
        } else if (chartBean instanceof TimeSharingBean) {
            timeSharingBean = (TimeSharingBean) chartBean;
            if (chartType == 0) {
                // One-day data for stocks other than HK, QQQH and NDO is drawn only when dates
                // exist. A live point is requested only when the last minute falls inside the HK
                // session (for GGT) or the HS session.
                if (!(mDetailHorizontalView.isHK() || mDetailHorizontalView.isQQQH() || mDetailHorizontalView.isNDO())) {
                    if (timeSharingBean.getDates().size() > 0) {
                        int currentTime = DateUtils.getIntDate(timeSharingBean.getDates().get(timeSharingBean.getDates().size() - 1));
                        if (StockTypeUtils.isGGT(stockType)) { //判断港股通分时是否显示实时点
                            if (DateUtils.isHkStatus(currentTime))
                                addTheCurrentPointToTheEnd();
                        } else {//其余按沪深交易时段判断
                            if (DateUtils.isHsStatus(currentTime))
                                addTheCurrentPointToTheEnd();
                        }
                        // Draws right away with the loaded points, and the live point, if
                        // requested, is added later by the asynchronous merge.
                        setTodayPoint();
                    }
                } else {
                    setTodayPoint();
                }
            } else if (chartType == 1) {
                setTodayPoint();
            }
        }
    }

    /**
     * 展示买卖点
     */
    private void setMegBuySell() {
        // Buy/sell points are considered only for day K (service type 2) and only when the config
        // flag is on; index stocks always have them switched off.
        boolean hasMegBuySell = (parameter.getServiceType() == 2
                && QuotationConfigUtils.isShowBuySellPoint);
        if (hasMegBuySell) {
            if (StockTypeUtils.isIndex(stockType))
                getSimpleChartView().setIsShowBuySellPoint(false);
            else {
                getSimpleChartView().setIsShowBuySellPoint(true);
                List<String> dates = kLineBean.getDates();
                if (dates != null && dates.size() > 0) {
                    // Both dates are relative to the last K date: the start comes from
                    // getTimeBeforeByDays with -89 and the end with 0. Nothing is sent when there
                    // are no dates.
                    String startDate = DateUtils.getTimeBeforeByDays(dates.get(dates.size() - 1), -89);
                    String endDate = DateUtils.getTimeBeforeByDays(dates.get(dates.size() - 1), 0);
                    SimpleChartUtil.sendMsgToH5GetBSPoint(getSimpleChartView(), stockType + "", stockCode, startDate,
                            endDate);
                }
            }
        } else {
            getSimpleChartView().setIsShowBuySellPoint(false);
        }
    }

    /**
     * Redraws the K data, then the sub-chart, then the coordinates, all for the current kLineBean.
     */
    private void showKChartCrucialData(boolean showDrawLine) {
        if (getSimpleChartView() != null) {
            getSimpleChartView().setKData(kLineBean, showDrawLine);
            showKlineDf();
            calacCoordinates(kLineBean);
        }
    }

    public void calacCoordinates(KLineBean kLineBean) {
        if (kLineBean != null && getSimpleChartView() != null) {
            SimpleChartView simpleChartView = getSimpleChartView();
            simpleChartView.calacCoordinatesValues(kLineBean);
            // Coordinates cover only the visible window, which starts at the draw index and spans
            // the number of candles shown.
            KLinesUtils.calacCandleChartCoordinatesValues(parameter.getServiceType(),
                    mDetailHorizontalView.getStockType(), simpleChartView.getDrawCandleIndex(),
                    simpleChartView.getCandleShowNums(),
                    kLineBean, kLineBean.getYMaxPrice(), kLineBean.getYMinPrice(),
                    kLineBean.getYMaxTurnover(), 4);
            simpleChartView.setCoordinatesValues(kLineBean);
        }
    }

    /**
     * 展示K线数据
     */
    private void showKlineDf() {
        SimpleChartView simpleChartView = getSimpleChartView();
        if (simpleChartView != null) {
            // Reads the saved sub-chart indicator, which defaults to 0. If it is non-zero but has
            // no switch key, or its switch is stored as false (a missing switch counts as true),
            // it is reset to 0 both here and in preferences.
            sumViewChartType = PreferencesUtil.getInt(mDetailHorizontalView.getActivityContext(),
                    "optional_k_type", 0);
            if (sumViewChartType != 0) {
                String sumTypeKey = SimpleChartUtil.getSumViewChartType(sumViewChartType);
                if (!TextUtils.isEmpty(sumTypeKey)) {
                    if (!PreferencesUtil.getBoolean(mDetailHorizontalView.getActivityContext(),
                            sumTypeKey, true)) {
                        sumViewChartType = 0;
                        PreferencesUtil.putInt(mDetailHorizontalView.getActivityContext(),
                                "optional_k_type", 0);
                    }
                } else {
                    sumViewChartType = 0;
                    PreferencesUtil.putInt(mDetailHorizontalView.getActivityContext(),
                            "optional_k_type", 0);
                }
            }
            simpleChartView.setSubViewIndexType(sumViewChartType);
            // The name is looked up from the type modulo 13. For example, a stored 14 looks up
            // entry 1, and a "vol" name is shown as the volume label 成交量.
            String subViewTv = SimpleChartUtil.getIndexENameByType(sumViewChartType % 13);
            if ("vol".equalsIgnoreCase(subViewTv)) {
                subViewTv = "成交量";
            }
            simpleChartView.setSubViewTv(subViewTv);
            SimpleChartUtil.kLineTrans(simpleChartView, kLineBean, sumViewChartType);
            // Fills the sub-chart up to the last candle visible on screen.
            SimpleChartUtil.candleLineShowIndexKlineDF(sumViewChartType, simpleChartView,
                    kLineBean, getCandleLineNewShowNum(), false);
        }
    }

    /**
     * 获取当前显示的最后一根K线的索引
     */
    private int getCandleLineNewShowNum() {
        // Gives the index of the last candle on screen. For example, 120 candles with 200 slots
        // gives 119, and 300 candles with 100 shown from draw index 200 gives 299. A null bean
        // gives 0 and an empty list gives -1. The chart view must be non-null; showKlineDf checks
        // that first.
        if (kLineBean != null) {
            int screenCount = kLineBean.getCandleLineDataList().size();
            if (screenCount <= getSimpleChartView().getCandleShowNums())
                return screenCount - 1;
            else if (screenCount > getSimpleChartView().getCandleShowNums()) {
                return getSimpleChartView().getDrawCandleIndex() + getSimpleChartView().getCandleShowNums() - 1;
            }
        }
        return 0;
    }

    /**
     * 当前图表的服务类型
     *
     */
    @Override
    public int getServiceType() {
        // Holds whatever type the most recent loadTimeShareData or loadKData call set.
        return parameter.getServiceType();
    }

    /**
     * 加入即时数据
     */
    private void setTodayPoint() {
        // Does nothing until intraday data exists, which also keeps calacCoordinates from reading
        // a null bean.
        if (timeSharingBean != null) {
            if (getSimpleChartView() != null) {
                getSimpleChartView().setPriceData(timeSharingBean);// 分钟线+即时画图
            }
            calacCoordinates();
        }

    }

    private void  loadFenShiTimeData(boolean b, int chartFiveMin, String time){

    }


    /**
     * 加载分钟k线
     */
    private void loadMinKData(boolean b, int chartMinthk1, String s) {

    }

    /**
     * loadData calls this for chart type 0 and for unknown types, but its body is empty, so
     * nothing extra is loaded.
     */
    @Override
    public void loadWMData(int chartType) {
    }

    @Override
    public void onDestroy() {
        if (disposable != null) {
            // clear disposes every pending request but leaves the container usable, so later loads
            // can still add to it.
            disposable.clear();
        }
    }
}
