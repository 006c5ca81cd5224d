package com.jalvirex.android.quotation.taskdetails.fragments.charthorizontalfragment;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;
import com.jalvirex.android.aqf.utils.DateUtils;
import com.jalvirex.android.aqf.utils.MapDataUtils;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.aqf.utils.StockTypeUtils;
import com.jalvirex.android.aqf.utils.datasource.DataSource;
import com.jalvirex.android.aqf.utils.schedulers.SchedulerProvider;
import com.jalvirex.android.quotation.taskdetails.fragments.chartfragments.FenShiChartFragment;
import com.jalvirex.android.quotation.taskdetails.fragments.ndofragments.bean.StockDetailPanKouBean;
import com.jalvirex.android.quotation.taskdetails.fragments.pankoufragments.StockPanKouStructureUtil;
import com.jalvirex.android.quotation.taskdetails.fragments.pankoufragments.module.BasePanKouModuleImpl;
import com.jalvirex.android.quotation.taskdetails.fragments.pankoufragments.module.PanKouModule;
import com.jalvirex.android.quotation.utils.cache.DetailStateCache;
import com.jalvirex.android.tk_hq_quotation.R;
import com.jalvirex.android.view.chart.interfaces.IPushDataCallBack;
import com.jalvirex.android.view.chart.viewbeans.Histogram;
import com.jalvirex.android.view.quotationchartviews.SimpleChartView;
import com.jalvirex.android.view.quotationchartviews.bean.KLineBean;
import com.jalvirex.android.view.quotationchartviews.bean.TimeSharingBean;
import com.jalvirex.android.view.quotationchartviews.module.BaseStockChartModuleImpl;
import com.jalvirex.android.view.quotationchartviews.module.SimpleChartModule;
import com.jalvirex.android.view.quotationchartviews.util.SimpleChartUtil;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StockChartHorizontalFragment extends BasicStockDetailHorizontailFragment implements IPushDataCallBack{

    private SimpleChartModule mServiceChart = null;
    SimpleChartView mSimpleChartView = null;
    private int typeInt = -1;
    /**
     * Starts at 310 and grows by 310 with every paging request.
     */
    private int count = 310; //数量，暂定310
    private int lastCount=0;//结束位置（针对[服务器]数据源），时间戳
    private boolean isPageLoad = false;//是否是推送加载（如果为true，则不显示进度动画）

    private TimeSharingBean timeSharingBean;
    private TimeSharingBean reqTimeSharingBean;
    private KLineBean kLineBean;
    private TextView mBeforeRehabilitationTv;
    private TextView mAfterRehabilitationTv;
    /**
     * Starts at 2, which pairs with mBeforeRehabilitationTv.
     */
    public int rorType = 2;
    private boolean isAddPoint;
    private int addPointDate;
    private boolean isKCB;
    private boolean isQQQH = false;
    private boolean isHK = false;
    private boolean isNDOC = false;
    private boolean isBk = false;
    private boolean isIndex = false;
    private PanKouModule wdDetailService;
    private View root = null;
    /**
     * Holds every chart and handicap subscription of this fragment.
     */
    CompositeDisposable disposable = new CompositeDisposable();

    private BaseStockChartModuleImpl.BaseStockParameter moduleParameter = null;
    private boolean isLevel2 = false;

    /**
     * The flags are checked in the order NDOC, futures, HK, then the rest, so the first true flag
     * decides the path. Positions are service types: 0 time-sharing, 1 five-day, 2 to 4 day, week
     * and month, and 9 to 13 and 18 minute K-lines.
     */
    public void getHorizonChartData(int currentChartTypePosition, boolean isLoading) {
        if (isNDOC) {
            if (currentChartTypePosition == 0) {
                getParam().setServiceType(0);
                getHandicapDetailsData();
            }
            getChartData(currentChartTypePosition, isLoading, mServiceChart);
        } else if (isQQQH) {
            // Futures request only time-sharing and day, week and month. Positions 1, 9 to 13 and
            // 18 send nothing.
            if (currentChartTypePosition == 2 || currentChartTypePosition == 3 || currentChartTypePosition == 4) {
                getChartData(currentChartTypePosition, isLoading, mServiceChart);
            } else if (currentChartTypePosition == 0) {
                //分时
                getChartData(currentChartTypePosition, isLoading, mServiceChart);
                getParam().setServiceType(0);
                getHandicapDetailsData();
            }
        } else if (isHK) {
            if (currentChartTypePosition == 2 || currentChartTypePosition == 3 || currentChartTypePosition == 4
                    || currentChartTypePosition == 13 || currentChartTypePosition == 9 || currentChartTypePosition == 10
                    || currentChartTypePosition == 11 || currentChartTypePosition == 12 || currentChartTypePosition == 18) {

                // rorType 1 requests plain data and highlights getNoRehabilitationTv. Values 3 and
                // 2 highlight mAfterRehabilitationTv and mBeforeRehabilitationTv and go through
                // getRORChartData. Any other value keeps the highlight and still requests adjusted
                // data.
                if (rorType == 1) {
                    getChartData(currentChartTypePosition, isLoading, mServiceChart);
                    changeRehabilitationTvColor(getNoRehabilitationTv());
                } else {
                    if (rorType == 3) {
                        changeRehabilitationTvColor(mAfterRehabilitationTv);
                    } else if (rorType == 2) {
                        changeRehabilitationTvColor(mBeforeRehabilitationTv);
                    }
                    getRORChartData(currentChartTypePosition, isLoading);
                }
            } else if (currentChartTypePosition == 1 || currentChartTypePosition == 0) {
                //五日 分时
                getChartData(currentChartTypePosition, isLoading, mServiceChart);
                // HK time-sharing skips the handicap request when typeInt is 106.
                if (currentChartTypePosition == 0 && typeInt != 106) {
                    getParam().setServiceType(0);
                    getHandicapDetailsData();
                }
            }
        } else {
            if (currentChartTypePosition == 2 || currentChartTypePosition == 3 || currentChartTypePosition == 4
                    || currentChartTypePosition == 13 || currentChartTypePosition == 9 || currentChartTypePosition == 10
                    || currentChartTypePosition == 11 || currentChartTypePosition == 12 || currentChartTypePosition == 18) {
                // Adjusted data is requested only for SH, SZ, HK and SK. Other markets always get
                // plain data, whatever rorType is.
                if ("SH".equals(getStockMarket()) || "SZ".equals(getStockMarket()) || "HK".equals(getStockMarket()) || "SK".equals(getStockMarket())) {
                    if (rorType == 1) {
                        changeRehabilitationTvColor(getNoRehabilitationTv());
                        getChartData(currentChartTypePosition, isLoading, mServiceChart);
                    } else {
                        if (rorType == 3) {
                            changeRehabilitationTvColor(mAfterRehabilitationTv);
                        } else if (rorType == 2) {
                            changeRehabilitationTvColor(mBeforeRehabilitationTv);
                        }
                        getRORChartData(currentChartTypePosition, isLoading);
                    }
                } else {
                    getChartData(currentChartTypePosition, isLoading, mServiceChart);
                }

            } else if (currentChartTypePosition == 1 || currentChartTypePosition == 0) {
                getChartData(currentChartTypePosition, isLoading, mServiceChart);
                // typeInt 71 is skipped as well.
                if (currentChartTypePosition == 0 && !isIndex && typeInt != 71) {//不是指数的分时 才需要获取五档 和明细
                    reqWdMxDatas();
                }
            }
        }
    }

    public void reqWdMxDatas() {
        // The chosen tab is cached per market plus code. When the matching radio button is not yet
        // checked, this method only checks it and sends no request.
        if (DetailStateCache.getInstance().getWudMingxTabSelectType(getStockMarket() + getStockCode()) == FenShiChartFragment.TIME_SHARE_DETAIL_CHECKED) {
            RadioButton detailRb = root.findViewById(R.id.fragment_chart_visible_details_rb);
            if (detailRb.isChecked()) {
                // The page size must be set before it is copied into the request parameters.
                setPageNum(30);
                getParam().setCurPage(getCurPage());
                getParam().setPageNum(getPageNum());
                getParam().setServiceType(4);
                getHandicapDetailsData();
            } else {
                detailRb.setChecked(true);
            }
        } else {
            RadioButton handicapRb = root.findViewById(R.id.fragment_chart_visible_handicap_rb);
            if (handicapRb.isChecked()) {
                // Level-2 quotes use service type 5 for the handicap, otherwise 0.
                getParam().setServiceType(isLevel2 ? 5 :0);
                getHandicapDetailsData();
            } else {
                handicapRb.setChecked(true);
            }
        }
    }

    @SuppressLint("CheckResult")
    public void getChartData(int serviceType, boolean isLoading, SimpleChartModule mServiceModule) {
        // Any non-loading call counts as paging: no progress animation, a larger request and the
        // chart type kept.
        isPageLoad = !isLoading;
        if (isLoading) {
            showLoading();
        } else {
            //ServiceType 0 分时 1五日 2日线 3周线 4月线 9 5分K 10 15分K 11 30分K 12 60分K 13 1分K 18 120分K
            if (isHK || isBk) {
                // Each paging call widens the request by 310. Starting from 310, two scrolls give
                // count 930 and lastCount 620. HK and sector charts grow both values for every
                // chart type.
                count += 310;
                lastCount += 310;
            } else {
                switch (serviceType) {

                    case 9://5分k线
                    case 10://15分k线
                    case 11://30分k线
                    case 12://60分k线
                    case 13://1分k线
                        //完成scroll滚动  分钟K线数量
                        count += 310;
                        lastCount += 310;
                        break;
                    case 18://120分k
                        count += 310;
                        lastCount += 310;
                        break;
                    // For day, week and month K-lines, lastCount stops being a counter and becomes
                    // the first loaded date parsed as an int, so the next page is anchored at the
                    // first bar already held. This needs kLineBean's dates to be non-empty
                    // strings.
                    default:
                        count += 310;
                        if(kLineBean != null){
                            lastCount = NumberUtils.parseInt((String) kLineBean.getDates().get(0));
                        }

                        break;
                }
            }

        }
        moduleParameter.setServiceType(serviceType);
        setServiceType(serviceType);
        // Service types 2 and 13 both send kType "1"; only the service type set above separates
        // them.
        switch (serviceType) {
            case 0:
            case 1:
                break;
            case 2:
                moduleParameter.setkType("1");
                break;
            case 3:
                moduleParameter.setkType("2");
                break;
            case 4:
                moduleParameter.setkType("3");
                break;
            case 9:
                moduleParameter.setkType("5");
                break;
            case 10:
                moduleParameter.setkType("15");
                break;
            case 11:
                moduleParameter.setkType("30");
                break;
            case 12:
                moduleParameter.setkType("60");
                break;
            case 18:
                moduleParameter.setkType("120");
                break;
            case 13:
                moduleParameter.setkType("1");
                break;
            default:
                break;
        }
        moduleParameter.setFqType(getRorType());
        moduleParameter.setCount(count + "");

        // Source type 1 sends the lastCount counter and source type 2 sends the current time from
        // DateUtils. Any other source keeps the lastCount left on moduleParameter by an earlier
        // call.
        if(DataSource.getInstance().getSourceType() == 1){
            moduleParameter.setLastCount(lastCount + "");
        }else if(DataSource.getInstance().getSourceType() == 2){
            moduleParameter.setLastCount(DateUtils.getStrTimeMinTime());
        }

        disposable.add(mServiceModule.getChartData(moduleParameter)
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(chartView -> {
                    // A null result only hides the loading popup and leaves the current chart in
                    // place.
                    if(chartView != null){
                        setChartData(chartView);
                        // Contrast data is requested only after a time-sharing chart has been set.
                        if (serviceType == 0) {
                            getContrastChartData();
                        }
                    }else {
                        mSimpleChartView.hideLoadingPop();
                    }
                }, throwable -> {
                    // For NDOC, HK and futures, a failed time-sharing request still draws an empty
                    // chart with the latest price. Any other failed request draws an empty
                    // five-day chart, and only while timeSharingBean is null.
                    if (isNDOC || isHK || isQQQH) {//牛电,港股，期货 没有分时、五日 显示当前状态
                        if (getServiceType() == 0) {
                            setAnEmptyChart();
                        } else if (timeSharingBean == null) {
                            timeSharingBean = new TimeSharingBean();
                            if (mSimpleChartView != null) {
                                mSimpleChartView.setChartType(SimpleChartView.ChartType.AB_ONE_DAY);
                                mSimpleChartView.setFiveSimpleChartViewEmpty();
                                showChartData();
                            }
                        }
                    } else if (getServiceType() != 0 && getServiceType() != 1) {
                        // A failed K-line request shows the error state only when no K-line was
                        // ever loaded. Otherwise the loaded bars stay and loading just ends.
                        if (kLineBean == null) {
                            showLoadingError();
                        } else {
                            loadingFinish();
                        }
                    } else if (timeSharingBean == null) {
                        // Assigning an empty bean makes later failures fall through to
                        // loadingFinish instead of rebuilding the placeholder.
                        timeSharingBean = new TimeSharingBean();
                        SimpleChartView.ChartType chartType = SimpleChartView.ChartType.AB_ONE_DAY;
                        if (getServiceType() == 0) {

                            setAnEmptyChart();
                        } else if (getServiceType() == 1) {
                            if (mSimpleChartView != null) {
                                mSimpleChartView.setChartType(chartType);
                                mSimpleChartView.setFiveSimpleChartViewEmpty();
                                showChartData();
                            }
                        }
                    } else {
                        loadingFinish();
                    }
                }));

    }

    @SuppressLint("CheckResult")
    private void setAnEmptyChart() {

        // With no wdDetailService nothing is drawn, and the loading state stays as it was.
        if (wdDetailService != null) { //分时  没有数据，显示最新价
            disposable.add(wdDetailService.getPanKouData(6)
                    .observeOn(SchedulerProvider.getInstance().ui())
                    .subscribe(result -> {
                        if (mSimpleChartView != null) {
                            SimpleChartView.ChartType chartType = SimpleChartView.ChartType.AB_ONE_DAY;
                            mSimpleChartView.setChartType(chartType);
                            @SuppressWarnings("unchecked")
                            ArrayList<StockDetailPanKouBean> stockDetailPanKouBeanList = (ArrayList<StockDetailPanKouBean>) result;

                            // A null or empty result, like a failed request, shows "0" as the
                            // price.
                            if (stockDetailPanKouBeanList != null && stockDetailPanKouBeanList.size() > 0) {

                                Map<String, String> stockInfoMap = stockDetailPanKouBeanList.get(0).getDataMap();
                                String price = "";
                                // isQQQH reads field 4 and all others read field 12. The value is
                                // formatted by typeInt before display.
                                if (isQQQH) {
                                    price = MapDataUtils.getDataFromMapByField(4, stockInfoMap);
                                    price = NumberUtils.format(price, typeInt);
                                    mSimpleChartView.setFenshiSimpleChartViewEmpty(typeInt, price);
                                } else if (isHK) {
                                    price = MapDataUtils.getDataFromMapByField(12, stockInfoMap);
                                    price = NumberUtils.format(price, typeInt);
                                    mSimpleChartView.setFenshiSimpleChartViewEmpty(typeInt, price);
                                } else {
                                    price = MapDataUtils.getDataFromMapByField(12, stockInfoMap);
                                    price = NumberUtils.format(price, typeInt);
                                    mSimpleChartView.setFenshiSimpleChartViewEmpty(typeInt, price);
                                }
                            } else {
                                mSimpleChartView.setFenshiSimpleChartViewEmpty(typeInt, "0");
                            }
                            showChartData();
                        }
                    }, throwable -> {
                        if (mSimpleChartView != null) {
                            SimpleChartView.ChartType chartType = SimpleChartView.ChartType.AB_ONE_DAY;
                            mSimpleChartView.setChartType(chartType);
                            mSimpleChartView.setFenshiSimpleChartViewEmpty(typeInt, "0");
                            showChartData();
                        }
                    }));
        }
    }

    /**
     * 除权除息的数据
     *
     * @param serviceType    ServiceType
     * @param isLoading      是否进行加载
     */
    @SuppressLint("CheckResult")
    public void getRORChartData(int serviceType, boolean isLoading) {
        isPageLoad = !isLoading;
        if (isLoading) {
            showLoading();
        } else {
            //ServiceType 0 分时 1五日 2日线 3周线 4月线 9 5分K 10 15分K 11 30分K 12 60分K 13 1分K 18 120分K
            if (isHK || isBk) {
                count += 310;
                lastCount += 310;
            } else {
                switch (serviceType) {
                    case 9://5分k线
                    case 10://15分k线
                    case 11://30分k线
                    case 12://60分k线
                    case 13://1分k线
                        //完成scroll滚动  分钟K线数量
                        count += 310;
                        lastCount += 310;
                        break;
                    case 18://120分k
                        count += 310;
                        lastCount += 310;
                        break;
                    // Unlike getChartData, this branch leaves count unchanged for day, week and
                    // month pages; only lastCount moves to the first loaded date.
                    default:
                        if(kLineBean != null){
                            lastCount = NumberUtils.parseInt((String) kLineBean.getDates().get(0));
                        }

                        break;
                }
            }

        }

        // Only moduleParameter gets the service type here; the fragment's own setServiceType is
        // not called.
        moduleParameter.setServiceType(serviceType);

        // Only day, week and month set kType here. Any other service type reuses whatever kType
        // the previous request left on moduleParameter.
        switch (serviceType) {
            case 2:
                moduleParameter.setkType("1");
                break;
            case 3:
                moduleParameter.setkType("2");
                break;
            case 4:
                moduleParameter.setkType("3");
                break;
            default:
                break;
        }

        moduleParameter.setFqType(getRorType());
        moduleParameter.setCount(count + "");
        // Here lastCount is sent whatever the data source type is.
        moduleParameter.setLastCount(lastCount + "");

        disposable.add(mServiceChart.getChartData(moduleParameter)
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(baseView -> {
                    if (null != baseView)
                        setChartData(baseView);
                    else {
                        mSimpleChartView.hideLoadingPop();
                    }
                },
                throwable -> {
                    // Any failure here shows the error state, even when bars are already loaded.
                    showLoadingError();
                }));

    }

    /**
     * 根据返回的分时或K线数据设置图表类型并刷新图表
     *
     * @param dataModel 分时数据或K线数据
     */
    public void setChartData(Object dataModel) {
        mSimpleChartView.setStockType(typeInt);
        if (dataModel instanceof TimeSharingBean) {
            //分时数据
            timeSharingBean = (TimeSharingBean) dataModel;
            // reqTimeSharingBean always holds the last raw response. timeSharingBean may instead
            // keep an earlier bean whose last point addALastPoint overwrote.
            reqTimeSharingBean = timeSharingBean;
        } else if (dataModel instanceof KLineBean) {
            //  K 线数据
            kLineBean = (KLineBean) dataModel;
        }

        // The chart type is chosen only on a loading request. Paging and push refreshes
        // (isPageLoad true) keep the current chart type.
        if (!isPageLoad) {
            switch (moduleParameter.getServiceType()) {
                case 0:

                    // Service type 0 expects a TimeSharingBean to have been stored, since
                    // timeSharingBean is read without a null check. A point count equal to a full
                    // KCB_DAY marks the stock as KCB.
                    isKCB = timeSharingBean.getDrawPointSize() == SimpleChartView.ChartType.KCB_DAY.getPointNum();

                    if (typeInt == 99 || typeInt == 98) {//港股通
                        mSimpleChartView.setChartType(SimpleChartView.ChartType.GGT_ONE_DAY);
                    } else if (StockTypeUtils.isHG(typeInt)) {

                        // When fewer points than a full HG_DAY arrive, the drawn point count is
                        // limited to what was received. The chart type is the same either way.
                        if (timeSharingBean.getDrawPointSize()  < SimpleChartView.ChartType.HG_DAY.getPointNum() ) {
                            mSimpleChartView.setChartType(SimpleChartView.ChartType.HG_DAY);
                            mSimpleChartView.setPointNumbers(timeSharingBean.getDrawPointSize());
                        }else {
                            mSimpleChartView.setChartType(SimpleChartView.ChartType.HG_DAY);
                        }

                    } else if (isHK) {
                        mSimpleChartView.setChartType(SimpleChartView.ChartType.HK_ONE_DAY);
                    } else if (isKCB) {
                        if (timeSharingBean.getDrawPointSize()  < SimpleChartView.ChartType.KCB_DAY.getPointNum() ) {
                            mSimpleChartView.setChartType(SimpleChartView.ChartType.KCB_DAY);
                            mSimpleChartView.setPointNumbers(timeSharingBean.getDrawPointSize());
                        }else {
                            mSimpleChartView.setChartType(SimpleChartView.ChartType.KCB_DAY);
                        }
                        // KCB time-sharing hides the zoom view.
                        mSimpleChartView.setZoomViewVisibility(View.GONE);
                    } else {
                        mSimpleChartView.setChartType(SimpleChartView.ChartType.AB_ONE_DAY);
                    }
                    //分时请求时 只添加一个点
                    addALastPoint();

                    break;
                case 1:
                    if (typeInt == 99 || typeInt == 98) {//港股通
                        mSimpleChartView.setChartType(SimpleChartView.ChartType.GGT_FIVE_DAY);
                    } else {
                        if (isHK) {
                            mSimpleChartView.setChartType(SimpleChartView.ChartType.HK_FIVE_DAY);
                        } else {
                            if (StockTypeUtils.isHG(typeInt)) {
                                mSimpleChartView.setChartType(SimpleChartView.ChartType.FIVE_DAY);
                                // The five-day point count is set only when at least one point was
                                // received.
                                if (timeSharingBean.getDrawPointSize() > 0) {
                                    mSimpleChartView.setPointNumbers(timeSharingBean.getDrawPointSize());
                                }
                            } else {
                                mSimpleChartView.setChartType(SimpleChartView.ChartType.FIVE_DAY);
                            }
                        }
                    }
                    break;
                case 2:
                case 3:
                case 4:
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 18:
                    //日、周、月及分钟K线
                    mSimpleChartView.setChartType(SimpleChartView.ChartType.LANDSPACE_K_DAY);
                    break;
                default:
                    break;
            }
        }
        // Time-sharing and five-day refresh the today point on every response, paging ones
        // included.
        if (moduleParameter.getServiceType() == 0 ||
                moduleParameter.getServiceType() == 1) {
            setTodayPoint();
        } else {

            showKChartData();
            // Buy and sell points are shown only for day K-lines with the config flag on, and
            // never for indexes.
            if (moduleParameter.getServiceType() == 2 && QuotationConfigUtils.isShowBuySellPoint) {
                if (StockTypeUtils.isIndex(typeInt)) {
                    mSimpleChartView.setIsShowBuySellPoint(false);
                } else {
                    mSimpleChartView.setIsShowBuySellPoint(true);
                    if (dataModel instanceof KLineBean) {
                        List<String> dates = ((KLineBean) dataModel).getDates();
                        // Without dates, no buy and sell point request is sent.
                        if (dates != null && dates.size() > 0) {
                            String startDate = DateUtils.getTimeBeforeByDays(dates.get(dates.size() - 1), -89);
                            String endDate = DateUtils.getTimeBeforeByDays(dates.get(dates.size() - 1), 0);
                            SimpleChartUtil.sendMsgToH5GetBSPoint(mSimpleChartView, getStockCode(), getStockType(), startDate, endDate);
                        }
                    }
                }
            } else {
                mSimpleChartView.setIsShowBuySellPoint(false);
            }
        }
    }

    /**
     * Merges the latest time-sharing response into timeSharingBean. reqTimeSharingBean must hold
     * at least one date, since its last date is read without a check. When that date is below
     * addPointDate, only the last price, average and turnover of the kept bean are overwritten.
     * Otherwise the whole bean is replaced and addPointDate moves to the new date.
     */
    private void addALastPoint(){
        int newDate = DateUtils.getIntDate((String) reqTimeSharingBean.getDates().get(reqTimeSharingBean.getDates().size() - 1));
        if(timeSharingBean != null){
            if(newDate < addPointDate || newDate < addPointDate){
                isAddPoint = false;
                timeSharingBean.getPrices()[timeSharingBean.getPrices().length - 1] = (float)reqTimeSharingBean.getNowPrice();
                timeSharingBean.getAverages()[timeSharingBean.getAverages().length-1] = reqTimeSharingBean.getAveragePrice();
                Histogram.HistogramBean bean = new Histogram.HistogramBean();
                bean.setIsUp(((Histogram.HistogramBean) reqTimeSharingBean.getTurnovers().get(reqTimeSharingBean.getTurnovers().size() - 1)).isUp);
                bean.setTurnover(((Histogram.HistogramBean) reqTimeSharingBean.getTurnovers().get(reqTimeSharingBean.getTurnovers().size() - 1)).turnover);
                timeSharingBean.getTurnovers().set( timeSharingBean.getTurnovers().size() - 1, reqTimeSharingBean.getTurnovers().get(reqTimeSharingBean.getTurnovers().size() - 1));
            }else {
                addPointDate = newDate;
                timeSharingBean = reqTimeSharingBean;
                isAddPoint = true;
            }
        }else {
            addPointDate = newDate;
            timeSharingBean = reqTimeSharingBean;
            isAddPoint = true;
        }

        // The live point is appended only while the last date passes isHkStatus for GGT stocks, or
        // isHsStatus otherwise.
        if (timeSharingBean.getDates().size() >0){
            int lastDate = DateUtils.getIntDate((String) timeSharingBean.getDates().get(timeSharingBean.getDates().size() - 1));
            if(StockTypeUtils.isGGT(typeInt)){
                if(DateUtils.isHkStatus(lastDate)){
                    addTheCurrentPointToTheEnd();
                }
            }else {
                if(DateUtils.isHsStatus(lastDate)){
                    addTheCurrentPointToTheEnd();
                }
            }

        }
    }

    private void addTheCurrentPointToTheEnd(){
        //调用最新数据接口，得到最新价格，并且在最后一个点添加当前点
        BasePanKouModuleImpl.PanKouModuleParameter wdDetailParam = new BasePanKouModuleImpl.PanKouModuleParameter();
        wdDetailParam.setStockCode(getStockCode());
        wdDetailParam.setStockMarket(getStockMarket());
        int[] fields = new int[]{2, 10, 11};
        wdDetailParam.setFields(fields);
         // setTodayPoint runs only when the mapping step returns true.
         disposable.add(StockPanKouStructureUtil.createModule(typeInt)
                .getPanKouData(6, wdDetailParam)
                .map(result -> setTheCurrentPointToTheEndData(result))
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribeOn(SchedulerProvider.getInstance().ui())
                .subscribe(result -> {
                    if(result){
                        setTodayPoint();
                    }
                }));
    }

}
